package com.mirivio.juno.vo.master;

/**
 * Class represents object for Master Report Type Table
 */
public class ReportTypeVO {

	// ID of the report type
	private Long rptId;

	// Name of the report type
	private String rptName;

	/**
	 * Unlike the other master records, rptId has no default and starts as null.
	 */
	public Long getRptId() {
		return rptId;
	}

	public void setRptId(Long rptId) {
		this.rptId = rptId;
	}

	public String getRptName() {
		return rptName;
	}

	public void setRptName(String rptName) {
		this.rptName = rptName;
	}
}
