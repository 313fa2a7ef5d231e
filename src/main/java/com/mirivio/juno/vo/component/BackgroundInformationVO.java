package com.mirivio.juno.vo.component;

import com.mirivio.juno.vo.common.CommonVO;

public class BackgroundInformationVO extends CommonVO {

	private Long subjectId;
	private String subjectName;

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
