/*
 * Holds one entry of the first LbreVO subtype: article text, notes, country, summary ids, a
 * same-name subject string and six title/value string pairs for serial number, case number, court,
 * plaintiff, defendant and date. Text fields start as empty strings, while countryId and
 * summaryHstId start null. Each accessor stores or returns its field as given. The risk-set
 * overrides at the end read and write the field declared in LbreVO. Unlike LbreTableVO, this class
 * defines no equals or hashCode of its own.
 */
package com.mirivio.juno.vo.component;

import java.util.Set;

public class LbreTypeOneVO extends LbreVO {

	private String articleText = "";
	private String tableBottomNotes = "";
	private Long countryId;
	private String countryName = "";
	private String sameNameSubject = "";
	private Long summaryHstId;
	/**
	 * Each Title field is paired with the Value field after it. Both start as empty strings, so
	 * reading an unset pair yields "" rather than null.
	 */
	private String serialNoTitle = "";
	private String serialNoValue = "";
	private String caseNoTitle = "";
	private String caseNoValue = "";
	private String courtTitle = "";
	private String courtValue = "";
	private String plaintiffTitle = "";
	private String plaintiffValue = "";
	private String defendantTitle = "";
	private String defendantValue = "";
	private String dateTitle = "";
	private String dateValue = "";
	/**
	 * A text identifier defaulting to "". It differs from the Long summaryHstId, which is null
	 * until set, and nothing here converts between them.
	 */
	private String summaryId = "";

	public String getSummaryId() {
		return summaryId;
	}
	public void setSummaryId(String summaryId) {
		this.summaryId = summaryId;
	}
	public String getDateTitle() {
		return dateTitle;
	}
	public void setDateTitle(String dateTitle) {
		this.dateTitle = dateTitle;
	}
	public String getDateValue() {
		return dateValue;
	}
	public void setDateValue(String dateValue) {
		this.dateValue = dateValue;
	}
	public String getSameNameSubject() {
		return sameNameSubject;
	}
	public void setSameNameSubject(String sameNameSubject) {
		this.sameNameSubject = sameNameSubject;
	}
	public String getSerialNoTitle() {
		return serialNoTitle;
	}
	public void setSerialNoTitle(String serialNoTitle) {
		this.serialNoTitle = serialNoTitle;
	}
	public String getSerialNoValue() {
		return serialNoValue;
	}
	public void setSerialNoValue(String serialNoValue) {
		this.serialNoValue = serialNoValue;
	}
	public String getCaseNoTitle() {
		return caseNoTitle;
	}
	public void setCaseNoTitle(String caseNoTitle) {
		this.caseNoTitle = caseNoTitle;
	}
	public String getCaseNoValue() {
		return caseNoValue;
	}
	public void setCaseNoValue(String caseNoValue) {
		this.caseNoValue = caseNoValue;
	}
	public String getCourtTitle() {
		return courtTitle;
	}
	public void setCourtTitle(String courtTitle) {
		this.courtTitle = courtTitle;
	}
	public String getCourtValue() {
		return courtValue;
	}
	public void setCourtValue(String courtValue) {
		this.courtValue = courtValue;
	}
	public String getPlaintiffTitle() {
		return plaintiffTitle;
	}
	public void setPlaintiffTitle(String plaintiffTitle) {
		this.plaintiffTitle = plaintiffTitle;
	}
	public String getPlaintiffValue() {
		return plaintiffValue;
	}
	public void setPlaintiffValue(String plaintiffValue) {
		this.plaintiffValue = plaintiffValue;
	}
	public String getDefendantTitle() {
		return defendantTitle;
	}
	public void setDefendantTitle(String defendantTitle) {
		this.defendantTitle = defendantTitle;
	}
	public String getDefendantValue() {
		return defendantValue;
	}
	public void setDefendantValue(String defendantValue) {
		this.defendantValue = defendantValue;
	}
	public Long getSummaryHstId() {
		return summaryHstId;
	}

	public void setSummaryHstId(Long summaryHstId) {
		this.summaryHstId = summaryHstId;
	}

	public Long getCountryId() {
		return countryId;
	}

	public void setCountryId(Long countryId) {
		this.countryId = countryId;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getArticleText() {
		return articleText;
	}

	public void setArticleText(String articleText) {
		this.articleText = articleText;
	}

	public String getTableBottomNotes() {
		return tableBottomNotes;
	}

	public void setTableBottomNotes(String tableBottomNotes) {
		this.tableBottomNotes = tableBottomNotes;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Set<GccWCRiskVO> getGccRiskSet() {
		// Returns the field inherited from LbreVO itself, not a copy, so changes made through the
		// returned set show up in this object.
		return gccRiskSet;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setGccRiskSet(Set<GccWCRiskVO> gccRiskSet) {
		// Stores the caller's set reference as it is, so the set stays shared with the caller.
		// Null is accepted, and later reads then return null.
		this.gccRiskSet = gccRiskSet;
	}

}
