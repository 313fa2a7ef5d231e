/*
 * Carries one check record for a subject between layers: subject and document fields, three
 * numbered source and date slots, report texts, and three ordered child collections. Every
 * accessor reads or writes its field directly with no checks or copies, so values such as the
 * child sets are shared with whoever passes or fetches them. Identity comes only from the id
 * inherited from CommonVO, which equals and hashCode both use. Keep that id fixed while the object
 * sits in a hash-based collection, because changing it changes the hash.
 */
package com.mirivio.juno.vo.component;

import com.mirivio.juno.vo.common.CommonVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;

import java.util.LinkedHashSet;

public class LMCheckVO extends CommonVO {

	private Integer rdNumber;
	private String subjectName;
	private Long subjectId;
	private String processCycleName;
	private String identifiedSubject;
	private Long documentNumber;
	/**
	 * The three numbered source slots and the three numbered date slots below are plain strings.
	 * Nothing here checks their format or links a source to a date, and each starts null.
	 */
	private String source1;
	private String source2;
	private String source3;
	private String date1;
	private String date2;
	private String date3;
	private String link;
	private String summaryOfRisk;
	private String headline;
	private String article;
	private String tableBottomNotes;
	private String sameNameSubject;
	/**
	 * Stored as a string and preset to "1", unlike the other scalar fields, which start null. A
	 * newly built object therefore already carries that value, and nothing here parses it as a
	 * number.
	 */
	private String canPerformLMC="1";
	private String localLanguage;
	private String team;
	private String displayDate;
	private Long linkSubParentDocId;
	private String linkSubParentSubjectName;
	
	public String getDisplayDate() {
		return displayDate;
	}
	public void setDisplayDate(String displayDate) {
		this.displayDate = displayDate;
	}
	public String getTeam() {
		return team;
	}
	public void setTeam(String team) {
		this.team = team;
	}
	public String getLocalLanguage() {
		return localLanguage;
	}
	public void setLocalLanguage(String localLanguage) {
		this.localLanguage = localLanguage;
	}
	/**
	 * These three collections have package access, not private, and each starts as an empty
	 * LinkedHashSet. Iteration follows insertion order, and an element is dropped as a duplicate
	 * when the element's own equals says so. The getters hand out the live set, so adding through
	 * a getter changes this object. A setter swaps in the caller's set, which may be null.
	 */
	LinkedHashSet<LMCheckRiskVO> lmCheckRiskSet=new LinkedHashSet<LMCheckRiskVO>();
	LinkedHashSet<LMCheckRelSubVO> lmCheckRelSubSet=new LinkedHashSet<LMCheckRelSubVO>();
	LinkedHashSet<LMCheckRelDocVO> lmCheckRelDocSet=new LinkedHashSet<LMCheckRelDocVO>();
	private ReportSubjectVO subjectConfigVO;
	private String linkedDocIdValues;
	
	public String getLinkedDocIdValues() {
		return linkedDocIdValues;
	}
	public void setLinkedDocIdValues(String linkedDocIdValues) {
		this.linkedDocIdValues = linkedDocIdValues;
	}
	public ReportSubjectVO getSubjectConfigVO() {
		return subjectConfigVO;
	}
	public void setSubjectConfigVO(ReportSubjectVO subjectConfigVO) {
		this.subjectConfigVO = subjectConfigVO;
	}
	public Integer getRdNumber() {
		return rdNumber;
	}
	public void setRdNumber(Integer rdNumber) {
		this.rdNumber = rdNumber;
	}
	public String getSubjectName() {
		return subjectName;
	}
	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}
	public Long getSubjectId() {
		return subjectId;
	}
	public void setSubjectId(Long subjectId) {
		this.subjectId = subjectId;
	}
	public String getProcessCycleName() {
		return processCycleName;
	}
	public void setProcessCycleName(String processCycleName) {
		this.processCycleName = processCycleName;
	}
	public String getIdentifiedSubject() {
		return identifiedSubject;
	}
	public void setIdentifiedSubject(String identifiedSubject) {
		this.identifiedSubject = identifiedSubject;
	}
	public Long getDocumentNumber() {
		return documentNumber;
	}
	public void setDocumentNumber(Long documentNumber) {
		this.documentNumber = documentNumber;
	}
	public String getSource1() {
		return source1;
	}
	public void setSource1(String source1) {
		this.source1 = source1;
	}
	public String getSource2() {
		return source2;
	}
	public void setSource2(String source2) {
		this.source2 = source2;
	}
	public String getSource3() {
		return source3;
	}
	public void setSource3(String source3) {
		this.source3 = source3;
	}
	public String getDate1() {
		return date1;
	}
	public void setDate1(String date1) {
		this.date1 = date1;
	}
	public String getDate2() {
		return date2;
	}
	public void setDate2(String date2) {
		this.date2 = date2;
	}
	public String getDate3() {
		return date3;
	}
	public void setDate3(String date3) {
		this.date3 = date3;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public String getSummaryOfRisk() {
		return summaryOfRisk;
	}
	public void setSummaryOfRisk(String summaryOfRisk) {
		this.summaryOfRisk = summaryOfRisk;
	}
	public String getHeadline() {
		return headline;
	}
	public void setHeadline(String headline) {
		this.headline = headline;
	}
	public String getArticle() {
		return article;
	}
	public void setArticle(String article) {
		this.article = article;
	}
	public String getTableBottomNotes() {
		return tableBottomNotes;
	}
	public void setTableBottomNotes(String tableBottomNotes) {
		this.tableBottomNotes = tableBottomNotes;
	}
	
	public Long getLinkSubParentDocId() {
		return linkSubParentDocId;
	}
	public void setLinkSubParentDocId(Long linkSubParentDocId) {
		this.linkSubParentDocId = linkSubParentDocId;
	}
	public String getLinkSubParentSubjectName() {
		return linkSubParentSubjectName;
	}
	public void setLinkSubParentSubjectName(String linkSubParentSubjectName) {
		this.linkSubParentSubjectName = linkSubParentSubjectName;
	}
	/**
	 * Only ids are compared. The result is true when the argument is an LMCheckVO whose id is
	 * non-null and equal to this one's. Two records with different field values but one id are
	 * equal, and an argument with a null id matches nothing.
	 */
	@Override
	public boolean equals(Object object) {
		if(object instanceof LMCheckVO)
		{
			LMCheckVO lmCheckVO = (LMCheckVO) object;
			return lmCheckVO.getId() != null && lmCheckVO.getId().equals(this.getId());
		}
		return false;
	}
	/**
	 * Narrows the Long id to its low 32 bits, so id 4294967297 hashes to 1, the same as id 1. Such
	 * collisions only slow lookups, since equals still compares the full id. A null id hashes to
	 * 0, as do ids that are multiples of 4294967296.
	 */
	@Override
	public int hashCode()
	{
		return this.getId() == null ? 0 : this.getId().intValue();
	}
	public String getCanPerformLMC() {
		return canPerformLMC;
	}
	public void setCanPerformLMC(String canPerformLMC) {
		this.canPerformLMC = canPerformLMC;
	}
	public LinkedHashSet<LMCheckRiskVO> getLmCheckRiskSet() {
		return lmCheckRiskSet;
	}
	public void setLmCheckRiskSet(LinkedHashSet<LMCheckRiskVO> lmCheckRiskSet) {
		this.lmCheckRiskSet = lmCheckRiskSet;
	}
	
	public LinkedHashSet<LMCheckRelSubVO> getLmCheckRelSubSet() {
		return lmCheckRelSubSet;
	}
	public void setLmCheckRelSubSet(LinkedHashSet<LMCheckRelSubVO> lmCheckRelSubSet) {
		this.lmCheckRelSubSet = lmCheckRelSubSet;
	}
	public LinkedHashSet<LMCheckRelDocVO> getLmCheckRelDocSet() {
		return lmCheckRelDocSet;
	}
	public void setLmCheckRelDocSet(LinkedHashSet<LMCheckRelDocVO> lmCheckRelDocSet) {
		this.lmCheckRelDocSet = lmCheckRelDocSet;
	}
	public String getSameNameSubject() {
		return sameNameSubject;
	}
	public void setSameNameSubject(String sameNameSubject) {
		this.sameNameSubject = sameNameSubject;
	}

}
