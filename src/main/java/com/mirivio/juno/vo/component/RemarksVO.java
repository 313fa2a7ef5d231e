/*
 * Carries a remarks text together with the process cycle name and the subject's id and name, on
 * top of the fields inherited from CommonVO. Only accessors, with no checks.
 */
package com.mirivio.juno.vo.component;

import com.mirivio.juno.vo.common.CommonVO;

public class RemarksVO extends CommonVO {

	private String remarks;
	private String processCycleName;
	/**
	 * This is a boxed Long, so a subject id that is never set stays null.
	 */
	private Long subjectId;
	private String subjectName;

	public String getProcessCycleName() {
		return processCycleName;
	}

	public void setProcessCycleName(String processCycleName) {
		this.processCycleName = processCycleName;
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

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

}
