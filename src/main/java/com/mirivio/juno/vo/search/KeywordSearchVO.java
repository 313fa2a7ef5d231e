/*
 * Holds the criteria for a keyword search: a crn, primary and other subject, case status and
 * primary subject country. All five fields are strings with no default, so each is null until its
 * setter is called, and setters store values unchanged.
 */
package com.mirivio.juno.vo.search;

/**
 * Class represents Object for Keyword Search
 */
public class KeywordSearchVO {
	
	// Crn value
	private String crn;
	
	// Primary Subject value
	private String primarySubject;
	
	// Other subject value
	private String otherSubject;
	
	// Case status
	private String caseStatus;
	
	// Primary subject country value
	private String primarySubjectCountry;

	public String getCrn() {
		return crn;
	}

	public void setCrn(String crn) {
		this.crn = crn;
	}

	public String getPrimarySubject() {
		return primarySubject;
	}

	public void setPrimarySubject(String primarySubject) {
		this.primarySubject = primarySubject;
	}

	public String getOtherSubject() {
		return otherSubject;
	}

	public void setOtherSubject(String otherSubject) {
		this.otherSubject = otherSubject;
	}

	/**
	 * Returns the status exactly as set; nothing limits it to known values.
	 */
	public String getCaseStatus() {
		return caseStatus;
	}

	public void setCaseStatus(String caseStatus) {
		this.caseStatus = caseStatus;
	}

	public String getPrimarySubjectCountry() {
		return primarySubjectCountry;
	}

	public void setPrimarySubjectCountry(String primarySubjectCountry) {
		this.primarySubjectCountry = primarySubjectCountry;
	}
	
	
	

}
