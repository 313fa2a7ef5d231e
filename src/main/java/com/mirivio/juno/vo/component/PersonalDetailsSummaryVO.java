package com.mirivio.juno.vo.component;

import com.mirivio.juno.vo.common.CommonVO;

import java.util.ArrayList;
import java.util.List;

public class PersonalDetailsSummaryVO extends CommonVO {

	private Long subjectId;
	private String title = "";
	private List<PersonalDetailsVO> personalDetailsTableRows = new ArrayList<PersonalDetailsVO>();

	public Long getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(Long subjectId) {
		this.subjectId = subjectId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<PersonalDetailsVO> getPersonalDetailsTableRows() {
		return personalDetailsTableRows;
	}

	public void setPersonalDetailsTableRows(List<PersonalDetailsVO> personalDetailsTableRows) {
		this.personalDetailsTableRows = personalDetailsTableRows;
	}

}
