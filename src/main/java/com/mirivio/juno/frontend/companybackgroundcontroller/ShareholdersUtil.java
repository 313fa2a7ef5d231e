/*
 * Converts a flat array of posted grid values into MatrixCellVO objects, each with a row and
 * column position, and stores them on a ShareholdersVO.
 */
package com.mirivio.juno.frontend.companybackgroundcontroller;

import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.component.MatrixCellVO;
import com.mirivio.juno.vo.component.ShareholdersVO;

import java.util.ArrayList;
import java.util.List;

public class ShareholdersUtil {

	/**
	 * Lays the cell values out row by row, columnCount cells per row,
	 * and stores the resulting cells on the given VO.
	 */
	public static void buildMatrix(ShareholdersVO shareholdersVO, String[] cellIds, String[] cellValues, int columnCount) {
		List<MatrixCellVO> tableCells = new ArrayList<MatrixCellVO>();
		// Rows are numbered from 1 and columns from 0. With columnCount 3 and seven values, the
		// cells land at (1,0), (1,1), (1,2), (2,0), (2,1), (2,2), (3,0).
		int rowNo = 1;
		int columnNo = 0;
		String cellValue = "";
		// With null values the VO still receives an empty list, which replaces any cells it held.
		if (cellValues != null) {
			MatrixCellVO cell = null;
			for (int i = 0; i < cellValues.length; i++) {
				cell = new MatrixCellVO();
				// An id is applied only where cellIds has an entry at the same index. With a null
				// array, as passed by ShareholdersBGFormController, no cell gets an id.
				if (cellIds != null && cellIds.length > i){
					cell.setId(JunoUtils.parseLong(cellIds[i]));
				}
				cellValue = cellValues[i];
				cell.setFieldValue(cellValue);
				cell.setRowNo(rowNo);
				cell.setColumnNo(columnNo);
				cell.setParentId(shareholdersVO.getAutoSaveId());
				columnNo++;
				// columnNo is at least 1 when this test runs, so a columnCount of 0 or less never
				// wraps and every cell stays on row 1.
				if (columnNo == columnCount) {
					columnNo = 0;
					rowNo++;
				}
				tableCells.add(cell);
			}
		}
		shareholdersVO.setTableCells(tableCells);
	}
}
