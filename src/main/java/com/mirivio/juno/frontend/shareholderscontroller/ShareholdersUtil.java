/*
 * Converts a flat array of submitted cell values into row-major MatrixCellVO cells on a
 * ShareholdersVO, with columnCount cells per row. Each cell is linked to the VO's auto-save id.
 */
package com.mirivio.juno.frontend.shareholderscontroller;

import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.component.MatrixCellVO;
import com.mirivio.juno.vo.component.ShareholdersVO;

import java.util.ArrayList;
import java.util.List;

public class ShareholdersUtil {

	public static void buildMatrix(final ShareholdersVO vo, final String[] cellIds, final String[] cellValues, final int columnCount) {

		List<MatrixCellVO> tableCells = new ArrayList<MatrixCellVO>();
		// Rows are counted from 1 and columns from 0.
		int rowNo = 1;
		int columnNo = 0;
		// A null value array still leaves the VO with an empty cell list.
		if (cellValues != null) {
			MatrixCellVO cell = null;
			String cellValue = "";
			for (int i = 0; i < cellValues.length; i++) {
				cell = new MatrixCellVO();
				// Ids are optional: a null array or one shorter than the values leaves the
				// remaining cells without an id.
				if (cellIds != null && cellIds.length > i)
					cell.setId(JunoUtils.parseLong(cellIds[i]));
				cellValue = cellValues[i];
				cell.setFieldValue(cellValue);
				cell.setRowNo(rowNo);
				cell.setColumnNo(columnNo);
				cell.setParentId(vo.getAutoSaveId());
				columnNo++;
				// With columnCount 2 and 3 values the cells become (1,0), (1,1), (2,0); a
				// columnCount of 0 is never matched, so every cell stays in row 1.
				if (columnNo == columnCount) {
					columnNo = 0;
					rowNo++;
				}
				tableCells.add(cell);
			}
		}
		vo.setTableCells(tableCells);
	}
}
