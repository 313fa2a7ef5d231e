/*
 * Holds one row of an individual's field/value table, with the same fields as
 * CompanyBackgroundDetailsVO: its own id, the owning record's id, a row number, the field name,
 * the value and a comment.
 */
package com.mirivio.juno.vo.component;

public class IndividualDetailsVO {

	private Long id;
	private Long parentId;
	/**
	 * A primitive int, so a row whose number was never set reads 0, while both ids read null.
	 */
	private int rowNo;
	private String fieldName;
	private String fieldValue;
	private String comment;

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

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldValue() {
		return fieldValue;
	}

	public void setFieldValue(String fieldValue) {
		this.fieldValue = fieldValue;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

}
