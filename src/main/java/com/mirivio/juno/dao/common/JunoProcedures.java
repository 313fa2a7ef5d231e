package com.mirivio.juno.dao.common;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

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
		SimpleResultSet result = new SimpleResultSet();
		result.addColumn("INCLUDE_EXCLUDE_IDS", Types.VARCHAR, 4000, 0);
		result.addColumn("INCLUDE_EXCLUDE_IDENTIFIRE", Types.VARCHAR, 1, 0);
		result.addColumn("USER_CODE", Types.VARCHAR, 100, 0);
		result.addColumn("ERROR_CODE", Types.INTEGER, 10, 0);
		if ("jdbc:columnlist:connection".equals(conn.getMetaData().getURL())) {
			// H2 asks for the columns only
			return result;
		}
		checkTableName(tableName);
		if (!"Y".equals(flag) && !"N".equals(flag)) {
			throw new SQLException("include/exclude flag must be Y or N: " + flag);
		}
		int notFound = 0;
		PreparedStatement update = conn.prepareStatement("UPDATE " + tableName
				+ " SET INCLUDE_IN_REPORT = ?, UPDATED_BY = ?, UPDATED_ON = CURRENT_TIMESTAMP"
				+ " WHERE ID = ? AND IS_AUTO_SAVE = 'N'");
		try {
			for (String id : (ids == null ? "" : ids).split(",")) {
				if (id.trim().length() == 0) {
					continue;
				}
				update.setString(1, flag);
				update.setString(2, userCode);
				update.setLong(3, Long.parseLong(id.trim()));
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

	private static void checkTableName(String tableName) throws SQLException {
		if (tableName == null || !tableName.matches("[A-Z][A-Z0-9_]*")) {
			throw new SQLException("not a table name: " + tableName);
		}
	}
}
