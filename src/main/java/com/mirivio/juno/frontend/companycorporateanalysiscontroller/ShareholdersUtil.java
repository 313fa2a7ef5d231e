package com.mirivio.juno.frontend.companycorporateanalysiscontroller;

import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.component.MatrixCellVO;
import com.mirivio.juno.vo.component.ShareholdersFCPAVO;

import java.util.ArrayList;
import java.util.List;

public class ShareholdersUtil {
	/**
	 * This method takes the vo,cellids,cellValues,columnCount and builds matrix.
	 * 
	 * @param vo
	 * @param cellIds 
	 * 			All cellIds as an array of String
	 * @param cellValues
	 * 			All values as an array of String
	 * @param columnCount
	 * 			Column count of the matrix
	 */
	public static void buildMatrix(ShareholdersFCPAVO vo, String[] cellIds, String[] cellValues, int columnCount) {
		List<MatrixCellVO> tableCells = new ArrayList<MatrixCellVO>();

		// Cells are numbered row by row, with rows from 1 and columns from 0. For example, 5
		// values with columnCount 2 give (1,0) (1,1) (2,0) (2,1) (3,0). If columnCount is 0 or
		// less, every cell stays in row 1.
		int rowNo = 1, columnNo = 0;
		// Null values give an empty cell list.
		if (cellValues != null) {        	
			MatrixCellVO cell = null;
			String cellValue = "";
			for (int i = 0 ; i < cellValues.length ; i++) {
				cell = new MatrixCellVO();
				// A value with no matching id keeps the cell's default id.
				if (cellIds != null && cellIds.length > i) {
					cell.setId(JunoUtils.parseLong(cellIds[i]));
				}
				cellValue = cellValues[i];
				cell.setFieldValue(cellValue);
				cell.setRowNo(rowNo);
				cell.setColumnNo(columnNo);
				cell.setParentId(vo.getAutoSaveId());
				columnNo++;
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
