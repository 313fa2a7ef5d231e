package com.mirivio.juno.vo.component;

/**
 * A subject listed in the table of contents. sectionId is the id of the section it sits under; it
 * is a Long and may be null.
 */
public class TocSubject {

	private Long sectionId;

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	/** the subject's id and report name, shown in the table of contents and offered as links in the editor */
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
