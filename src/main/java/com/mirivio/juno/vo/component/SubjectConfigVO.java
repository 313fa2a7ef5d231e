/*
 * Holds subject settings as plain fields: an int id and order, three subject name and type strings
 * and a crnId string.
 */
package com.mirivio.juno.vo.component;

public class SubjectConfigVO {

	/**
	 * Primitive ints, so id and order read 0 until set; the other fields start null.
	 */
	int id;
	/**
	 * Fields have package access, so code in the same package may read them directly.
	 */
	String reportSubjectName;
	String savvionSubjectName;
	String reportSubjectType;
	String crnId;
	int order;

	public void setCrnId(String crnId) {
		this.crnId = crnId;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getReportSubjectName() {
		return reportSubjectName;
	}

	public void setReportSubjectName(String reportSubjectName) {
		this.reportSubjectName = reportSubjectName;
	}

	public String getSavvionSubjectName() {
		return savvionSubjectName;
	}

	public void setSavvionSubjectName(String savvionSubjectName) {
		this.savvionSubjectName = savvionSubjectName;
	}

	public String getReportSubjectType() {
		return reportSubjectType;
	}

	public void setReportSubjectType(String reportSubjectType) {
		this.reportSubjectType = reportSubjectType;
	}

}
