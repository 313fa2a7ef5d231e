/*
 * Turns a flat array of posted cell values into row and column table cells on a ManagementVO.
 */
package com.mirivio.juno.frontend.managementcontroller;

import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.component.ManagementVO;
import com.mirivio.juno.vo.component.MatrixCellVO;

import java.util.ArrayList;
import java.util.List;

public class ManagementUtil {

	  public static void buildMatrix(
		      ManagementVO vo, String[] cellIds, String[] cellValues, int columnCount) {
		    List<MatrixCellVO> tableCells = new ArrayList<MatrixCellVO>();
		    int rowNo = 1;
		    int columnNo = 0;
		    if (cellValues != null) {
		      MatrixCellVO cell = null;
		      String cellValue = null;
		      for (int i = 0; i < cellValues.length; i++) {
		        cell = new MatrixCellVO();
		        // A cell gets an id only where cellIds has an entry at the same index.
		        if (cellIds != null && cellIds.length > i) {
		          cell.setId(JunoUtils.parseLong(cellIds[i]));
		        }
		        cellValue = cellValues[i];
		        cell.setFieldValue(cellValue);
		        //set the row and column numbers to later identify them uniquely
		        cell.setRowNo(rowNo);
		        cell.setColumnNo(columnNo);
		        cell.setParentId(vo.getAutoSaveId());
		        // Rows count from 1 and columns from 0. With columnCount 3, five values become
		        // (1,0),(1,1),(1,2),(2,0),(2,1). A columnCount of 0 or less never wraps, so every
		        // cell stays on row 1.
		        if (++columnNo == columnCount) {
		          columnNo = 0;
		          rowNo++;
		        }
		        tableCells.add(cell);
		      }
		    }
		    vo.setTableCells(tableCells);
		  }
	}
