/*
 * Groups a subject's personal-details table rows with the subject's id, name and process cycle
 * name, a history id and a title. It extends CommonVO. The row list and the title start non-null
 * (an empty list and an empty string), while the other fields start null.
 */
package com.mirivio.juno.vo.component;

import com.mirivio.juno.vo.common.CommonVO;

import java.util.ArrayList;
import java.util.List;

public class PersonalDetailsSummaryVO extends CommonVO {

	private Long subjectId;
	private String title = "";
	/**
	 * The setter stores the given list itself, so later changes made by the caller show through
	 * here, and passing null replaces the empty default.
	 */
	private List<PersonalDetailsVO> personalDetailsTableRows = new ArrayList<PersonalDetailsVO>();
	// shown by the summary list and the history, as IndividualDetailsSummaryVO does
	private String subjectName;
	private String processCycleName;
	private Long historyId;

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

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public String getProcessCycleName() {
		return processCycleName;
	}

	public void setProcessCycleName(String processCycleName) {
		this.processCycleName = processCycleName;
	}

	public Long getHistoryId() {
		return historyId;
	}

	public void setHistoryId(Long historyId) {
		this.historyId = historyId;
	}

}
