/*
 * Holds one cell of a grid: its id, the owning record's id, its row and column positions, and its
 * text value.
 */
package com.mirivio.juno.vo.component;

public class MatrixCellVO {

	private Long id;
	private Long parentId;
	/**
	 * Both positions are primitive ints, so a cell whose positions were never set sits at row 0,
	 * column 0.
	 */
	private int rowNo;
	private int columnNo;
	private String fieldValue;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public int getRowNo() {
		return rowNo;
	}

	public void setRowNo(int rowNo) {
		this.rowNo = rowNo;
	}

	public int getColumnNo() {
		return columnNo;
	}

	public void setColumnNo(int columnNo) {
		this.columnNo = columnNo;
	}

	public String getFieldValue() {
		return fieldValue;
	}

	public void setFieldValue(String fieldValue) {
		this.fieldValue = fieldValue;
	}

}
