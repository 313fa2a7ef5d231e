package com.mirivio.juno.dao.common;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.h2.tools.SimpleResultSet;

/**
 * The stored procedures that the sqlmaps call with <code>{call ...}</code>, as static methods for H2 aliases
 * (<code>CREATE ALIAS IF NOT EXISTS ... FOR 'com.mirivio.juno.dao.common.JunoProcedures.method'</code> in
 * db/schema_AREA.sql). Each is generic over the component table, which the sqlmap passes as the last argument, a
 * literal.
 * <p>
 * H2 hands an OUT parameter back from the column at the same position of the result set that the method returns,
 * so such a method returns one row holding its arguments in call order, the OUT values set.
 */
public final class JunoProcedures {

	private JunoProcedures() {
	}

	/**
	 * Includes the main records of a component table in the report (flag "Y") or excludes them ("N").
	 * <p>
	 * sqlmap: <code>{call JUNO_INC_EXD_REPORT(?, ?, ?, ?, 'TABLE')}</code> with the parameters includeExcludeIds,
	 * includeExcludeIdentifire, userCode (IN) and errorCode (OUT, INTEGER).
	 * 
	 * @param conn
	 *            the connection of the call
	 * @param ids
	 *            the comma separated record ids (empty entries are skipped)
	 * @param flag
	 *            Y to include, N to exclude
	 * @param userCode
	 *            the user, written to UPDATED_BY
	 * @param errorCode
	 *            the OUT parameter (its input is ignored)
	 * @param tableName
	 *            the component table: ID, INCLUDE_IN_REPORT, IS_AUTO_SAVE, UPDATED_BY, UPDATED_ON
	 * @return one row (ids, flag, userCode, errorCode): errorCode 0 when every id was a record of the table, else the
	 *         number of ids that were not
	 * @throws SQLException
	 *             on a database error, a flag other than Y/N or a table name that is not a plain name
	 */
	public static ResultSet callIncExdReport(Connection conn, String ids, String flag, String userCode,
			Integer errorCode, String tableName) throws SQLException {
		// The columns follow the call's arguments in order, so the OUT errorCode is read from the
		// fourth column.
		SimpleResultSet result = new SimpleResultSet();
		result.addColumn("INCLUDE_EXCLUDE_IDS", Types.VARCHAR, 4000, 0);
		result.addColumn("INCLUDE_EXCLUDE_IDENTIFIRE", Types.VARCHAR, 1, 0);
		result.addColumn("USER_CODE", Types.VARCHAR, 100, 0);
		result.addColumn("ERROR_CODE", Types.INTEGER, 10, 0);
		// H2 first calls the alias on a connection with this URL to learn the result columns.
		// Returning here, before any check or update, keeps that probe free of side effects.
		if ("jdbc:columnlist:connection".equals(conn.getMetaData().getURL())) {
			// H2 asks for the columns only
			return result;
		}
		// The table name is joined into the SQL text, so it is checked before any statement is
		// prepared.
		checkTableName(tableName);
		if (!"Y".equals(flag) && !"N".equals(flag)) {
			throw new SQLException("include/exclude flag must be Y or N: " + flag);
		}
		int notFound = 0;
		// Auto-saved rows are never updated, so an id that matches only an auto-saved row counts
		// as not found.
		PreparedStatement update = conn.prepareStatement("UPDATE " + tableName
				+ " SET INCLUDE_IN_REPORT = ?, UPDATED_BY = ?, UPDATED_ON = CURRENT_TIMESTAMP"
				+ " WHERE ID = ? AND IS_AUTO_SAVE = 'N'");
		try {
			// A null or empty list runs no update and gives errorCode 0. For "1,,2" only ids 1 and
			// 2 are updated.
			for (String id : (ids == null ? "" : ids).split(",")) {
				if (id.trim().length() == 0) {
					continue;
				}
				update.setString(1, flag);
				update.setString(2, userCode);
				update.setLong(3, Long.parseLong(id.trim()));
				// A non-numeric id ends the call with an SQLException, after the updates for the
				// ids before it have run.
				if (update.executeUpdate() == 0) {
					notFound++;
				}
			}
		} catch (NumberFormatException e) {
			throw new SQLException("not a record id list: " + ids);
		} finally {
			update.close();
		}
		result.addRow(ids, flag, userCode, notFound);
		return result;
	}

	/**
	 * Numbers the included type 1, 2 and 3 records of a subject in a process cycle "Table 1", "Table 2", ...: first
	 * those on the identified subject, then those on a subject of the same name (SAME_NAME_SUBJECT 'Y'), each group
	 * in the order of the numbers they had (a new "Table Z" or changed "Table _" last), then of the ids; excluded
	 * records lose their name.
	 * <p>
	 * sqlmap: <code>{call LBRE_RESET_TABLE_NAME(?, ?, ?, ?, 'TABLE')}</code> with crn, processCycleId, subjectId (IN)
	 * and errorCode (INOUT, VARCHAR).
	 * 
	 * @return one row (crn, processCycleId, subjectId, errorCode): errorCode "0"
	 */
	public static ResultSet callResetTableName(Connection conn, String crn, Long processCycleId, Long subjectId,
			String errorCode, String tableName) throws SQLException {
		SimpleResultSet result = new SimpleResultSet();
		result.addColumn("CRN", Types.VARCHAR, 50, 0);
		result.addColumn("PROCESS_CYCLE_ID", Types.BIGINT, 19, 0);
		result.addColumn("SUBJECT_ID", Types.BIGINT, 19, 0);
		result.addColumn("ERROR_CODE", Types.VARCHAR, 10, 0);
		if ("jdbc:columnlist:connection".equals(conn.getMetaData().getURL())) {
			return result;
		}
		checkTableName(tableName);
		String records = " FROM " + tableName + " WHERE CRN = ? AND PROCESS_CYCLE_ID = ? AND SUBJECT_ID = ?"
				+ " AND IS_AUTO_SAVE = 'N' AND RECORD_TYPE <> 'LBRE'";
		PreparedStatement select = conn.prepareStatement("SELECT ID, TABLE_NAME, SAME_NAME_SUBJECT, INCLUDE_IN_REPORT"
				+ records);
		PreparedStatement rename = conn.prepareStatement("UPDATE " + tableName + " SET TABLE_NAME = ? WHERE ID = ?");
		try {
			select.setString(1, crn);
			select.setObject(2, processCycleId);
			select.setObject(3, subjectId);
			List<long[]> included = new ArrayList<long[]>();
			ResultSet rows = select.executeQuery();
			while (rows.next()) {
				// Only "N" clears the name; a null flag counts as included.
				if ("N".equals(rows.getString(4))) {
					rename.setString(1, null);
					rename.setLong(2, rows.getLong(1));
					rename.executeUpdate();
				} else {
					String name = rows.getString(2);
					// "Table 12" keeps 12 as its number. "Table Z", a null name or a number of 10
					// or more digits takes Integer.MAX_VALUE and sorts after every real number.
					// The 9-digit cap keeps parseLong in range.
					long number = name != null && name.matches("Table [0-9]{1,9}") ? Long.parseLong(name.substring(6))
							: Integer.MAX_VALUE;
					// The sort key is (same-name flag 0/1, old number, id). The identified
					// subject's records come first, and ties are broken by id.
					included.add(new long[] {"Y".equals(rows.getString(3)) ? 1 : 0, number, rows.getLong(1)});
				}
			}
			Collections.sort(included, new Comparator<long[]>() {
				public int compare(long[] a, long[] b) {
					for (int i = 0; i < a.length; i++) {
						if (a[i] != b[i]) {
							return a[i] < b[i] ? -1 : 1;
						}
					}
					return 0;
				}
			});
			// Names restart at 1 in sorted order. For example, the identified subject's "Table 3",
			// "Table 1" and "Table Z" become "Table 2", "Table 1" and "Table 3".
			for (int i = 0; i < included.size(); i++) {
				rename.setString(1, "Table " + (i + 1));
				rename.setLong(2, included.get(i)[2]);
				rename.executeUpdate();
			}
		} finally {
			select.close();
			rename.close();
		}
		result.addRow(crn, processCycleId, subjectId, "0");
		return result;
	}

	/**
	 * The name a new type 1-3 record of the subject in the process cycle gets: the last of its group (identified
	 * subject, or sameNameIdentifier 'Y': a subject of the same name, numbered after the identified one's).
	 * <p>
	 * sqlmap: <code>{call LBRE_GET_TABLE_NAME(?, ?, ?, ?, ?, 'TABLE')}</code> with crn, processCycleId, subjectId,
	 * sameNameIdentifier (IN) and tableName (OUT, VARCHAR).
	 * 
	 * @return one row (crn, processCycleId, subjectId, sameNameIdentifier, tableName)
	 */
	public static ResultSet callGetTableName(Connection conn, String crn, Long processCycleId, Long subjectId,
			String sameNameIdentifier, String tableNameOut, String tableName) throws SQLException {
		SimpleResultSet result = new SimpleResultSet();
		result.addColumn("CRN", Types.VARCHAR, 50, 0);
		result.addColumn("PROCESS_CYCLE_ID", Types.BIGINT, 19, 0);
		result.addColumn("SUBJECT_ID", Types.BIGINT, 19, 0);
		result.addColumn("SAME_NAME_IDENTIFIER", Types.VARCHAR, 10, 0);
		result.addColumn("TABLE_NAME", Types.VARCHAR, 50, 0);
		if ("jdbc:columnlist:connection".equals(conn.getMetaData().getURL())) {
			return result;
		}
		checkTableName(tableName);
		// Only "Y" counts the same-name records; null or any other value leaves them out.
		boolean sameName = "Y".equals(sameNameIdentifier);
		// Without sameName, records marked as a same-name subject (a null mark counts as not
		// same-name) are left out of the count. The new record then follows the identified
		// subject's own records. For example, 2 included records give "Table 3".
		PreparedStatement count = conn.prepareStatement("SELECT COUNT(*) FROM " + tableName
				+ " WHERE CRN = ? AND PROCESS_CYCLE_ID = ? AND SUBJECT_ID = ? AND IS_AUTO_SAVE = 'N'"
				+ " AND RECORD_TYPE <> 'LBRE' AND INCLUDE_IN_REPORT = 'Y'"
				+ (sameName ? "" : " AND COALESCE(SAME_NAME_SUBJECT, 'N') <> 'Y'"));
		long before;
		try {
			count.setString(1, crn);
			count.setObject(2, processCycleId);
			count.setObject(3, subjectId);
			ResultSet rows = count.executeQuery();
			// COUNT(*) always returns exactly one row, so next() is not checked.
			rows.next();
			before = rows.getLong(1);
		} finally {
			count.close();
		}
		result.addRow(crn, processCycleId, subjectId, sameNameIdentifier, "Table " + (before + 1));
		return result;
	}

	private static void checkTableName(String tableName) throws SQLException {
		// Only upper-case letters, digits and underscores, starting with a letter. Quotes, spaces
		// and a schema prefix are refused.
		if (tableName == null || !tableName.matches("[A-Z][A-Z0-9_]*")) {
			throw new SQLException("not a table name: " + tableName);
		}
	}
}
