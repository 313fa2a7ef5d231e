package com.mirivio.juno.dao.integration;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stored procedures of the TouchPoints sqlmap, run by H2 as aliases (db/schema_gen.sql).
 */
public class AtlasJunoInterfaceProcedures {

	/**
	 * TouchPoints.callDeleteAutoSaveData: drops the auto-saved rows (IS_AUTO_SAVE 'Y') of a case's process cycle
	 * from every component table that keeps them.
	 */
	public static void deleteAutoSaveData(Connection connection, String crn, int processCycleId) throws SQLException {
		List<String> tables = new ArrayList<String>();
		// Only tables of the current schema that have all three columns qualify; HAVING COUNT(*) =
		// 3 needs every one of them.
		PreparedStatement find = connection.prepareStatement("SELECT TABLE_NAME FROM INFORMATION_SCHEMA.COLUMNS"
				+ " WHERE TABLE_SCHEMA = SCHEMA() AND COLUMN_NAME IN ('CRN', 'PROCESS_CYCLE_ID', 'IS_AUTO_SAVE')"
				+ " GROUP BY TABLE_NAME HAVING COUNT(*) = 3");
		try {
			ResultSet rs = find.executeQuery();
			while (rs.next()) {
				tables.add(rs.getString(1));
			}
		} finally {
			find.close();
		}
		for (String table : tables) {
			// The names come from INFORMATION_SCHEMA and are quoted exactly as stored, so their
			// case is kept.
			PreparedStatement delete = connection.prepareStatement("DELETE FROM \"" + table
					+ "\" WHERE CRN = ? AND PROCESS_CYCLE_ID = ? AND IS_AUTO_SAVE = 'Y'");
			try {
				delete.setString(1, crn);
				delete.setInt(2, processCycleId);
				delete.executeUpdate();
			} finally {
				delete.close();
			}
		}
	}
}
