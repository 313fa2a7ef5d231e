/*
 * Holds a remarks block for one subject: preset remark text, an include-in-report flag, subject
 * identity, a display date and a component type string, all behind plain accessors. The preset
 * values let a new instance carry text and flags before any setter runs.
 */
package com.mirivio.juno.vo.component;

import com.mirivio.juno.vo.common.CommonVO;

public class RemarksFCPAVO extends CommonVO {

	private String processCycleName;

	/**
	 * The default holds both sentences separated by " / " and is returned as-is until setRemarks
	 * replaces it.
	 */
	private String remarks = "Searches revealed negative information pertaining to the subject company as mentioned above. / Searches did not reveal any negative information pertaining to the subject company";

	/**
	 * Starts as "Y"; any string may be set, and nothing here checks it.
	 */
	private String includeInReport = "Y";

	private Long subjectId;

	private String subjectName;

	/**
	 * Backs the overriding autosave accessors below, starting at "N", so the inherited accessors
	 * are not used for this value.
	 */
	private String isAutoSave = "N";

	/**
	 * Unlike compType, has no default and stays null until set.
	 */
	private String displayDate;

	private String compType = "";

	public String getCompType() {
		return compType;
	}

	public void setCompType(String compType) {
		this.compType = compType;
	}

	public String getDisplayDate() {
		return displayDate;
	}

	public void setDisplayDate(String displayDate) {
		this.displayDate = displayDate;
	}

	public String getIncludeInReport() {
		return includeInReport;
	}

	public void setIncludeInReport(String includeInReport) {
		this.includeInReport = includeInReport;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public Long getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(Long subjectId) {
		this.subjectId = subjectId;
	}

	@Override
	public String getIsAutoSave() {
		return isAutoSave;
	}

	@Override
	public void setIsAutoSave(String isAutoSave) {
		this.isAutoSave = isAutoSave;
	}

	public String getProcessCycleName() {
		return processCycleName;
	}

	public void setProcessCycleName(String processCycleName) {
		this.processCycleName = processCycleName;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

}
