/*
 * Holds the background-information section for one subject and process cycle. It extends CommonVO
 * with a title, a cycle name, notes shown under the table, and the subject's id and name.
 */
package com.mirivio.juno.vo.component;

import com.mirivio.juno.vo.common.CommonVO;

public class BackgroundInformationVO extends CommonVO {

	/**
	 * Starts as "Background Information", so a new instance has a heading until setTitle replaces
	 * it. Passing null to setTitle clears it.
	 */
	private String title = "Background Information";
	private String processCycleName;
	private String tableBottomNotes;
	private Long subjectId;
	private String subjectName;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getProcessCycleName() {
		return processCycleName;
	}

	public void setProcessCycleName(String processCycleName) {
		this.processCycleName = processCycleName;
	}

	public String getTableBottomNotes() {
		return tableBottomNotes;
	}

	public void setTableBottomNotes(String tableBottomNotes) {
		this.tableBottomNotes = tableBottomNotes;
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
