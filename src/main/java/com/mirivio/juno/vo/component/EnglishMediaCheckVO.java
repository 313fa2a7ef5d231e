/*
 * Carries one English media check entry for a report subject: source, date and link text, headline
 * and article, plus sets of risks, related subjects, related documents and local-language names
 * tied to it. Identity comes only from the id inherited from CommonVO, so equals and hashCode let
 * sets and maps deduplicate entries by that id. The collection getters hand out the live sets, so
 * callers fill or change them in place rather than through setters.
 */
package com.mirivio.juno.vo.component;

import com.mirivio.juno.vo.common.CommonVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class EnglishMediaCheckVO extends CommonVO implements Cloneable {

    private Integer rdNumber;
    private String subjectName;
    private Long subjectId;
    private String processCycleName;
    private String sameNameSubject;
    private Long documentNumber;
    /**
     * Sources and dates are kept as unparsed strings; nothing here checks their format or pairs
     * them up.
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
    private Long linkSubParentDocId;
    private String linkSubParentSubjectName;

    /**
     * Insertion-ordered sets, so iteration follows the order in which entries were added.
     * Duplicates are judged by each element type's equals; for EnglishMediaCheckRiskVO that means
     * by RiskVO, so adding a second entry with an equal risk leaves the set unchanged.
     */
    LinkedHashSet<EnglishMediaCheckRiskVO> englishMediaCheckRiskSet = new LinkedHashSet<EnglishMediaCheckRiskVO>();
    LinkedHashSet<EnglishMediaCheckRelSubVO> englishMediaCheckRelSubSet = new LinkedHashSet<EnglishMediaCheckRelSubVO>();
    LinkedHashSet<EnglishMediaCheckRelDocVO> englishMediaCheckRelDocSet = new LinkedHashSet<EnglishMediaCheckRelDocVO>();
    /**
     * A plain HashSet, so unlike the three sets above, its iteration order is not fixed.
     */
    Set<LocalLanguageNameVO> localLanguageNameVO = new HashSet<LocalLanguageNameVO>();
    /**
     * Has no default, so it reads as null until setSubjectConfigVO runs, unlike the sets, which
     * start empty.
     */
    private ReportSubjectVO subjectConfigVO ;
    
    private String issueOfHeadline;
    private String compName;
    private String canPerformLMC;
    private String reportSubjectName;
    private String team;
    /**
     * Kept as a single string; nothing in this class splits or checks it.
     */
    private String linkedDocIdValues;

    
    public String getLinkedDocIdValues() {
	return linkedDocIdValues;
    }

    public void setLinkedDocIdValues(String linkedDocIdValues) {
        this.linkedDocIdValues = linkedDocIdValues;
    }

    /**
     * Returns the live set, not a copy, so adding to it changes this object directly.
     */
    public LinkedHashSet<EnglishMediaCheckRelSubVO> getEnglishMediaCheckRelSubSet() {
        return englishMediaCheckRelSubSet;
    }

    /**
     * Replaces the set reference outright; null is accepted, and the getter then returns null.
     */
    public void setEnglishMediaCheckRelSubSet(
	    LinkedHashSet<EnglishMediaCheckRelSubVO> englishMediaCheckRelSubSet) {
	this.englishMediaCheckRelSubSet = englishMediaCheckRelSubSet;
    }

    public LinkedHashSet<EnglishMediaCheckRelDocVO> getEnglishMediaCheckRelDocSet() {
        return englishMediaCheckRelDocSet;
    }

    public void setEnglishMediaCheckRelDocSet(
	    LinkedHashSet<EnglishMediaCheckRelDocVO> englishMediaCheckRelDocSet) {
        this.englishMediaCheckRelDocSet = englishMediaCheckRelDocSet;
    }

    public ReportSubjectVO getSubjectConfigVO() {
	return subjectConfigVO;
    }

    public void setSubjectConfigVO(ReportSubjectVO subjectConfigVO) {
	this.subjectConfigVO = subjectConfigVO;
    }

    public LinkedHashSet<EnglishMediaCheckRiskVO> getEnglishMediaCheckRiskSet() {
	return englishMediaCheckRiskSet;
    }

    public void setEnglishMediaCheckRiskSet(
	    LinkedHashSet<EnglishMediaCheckRiskVO> englishMediaCheckRiskSet) {
	this.englishMediaCheckRiskSet = englishMediaCheckRiskSet;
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

    public String getSameNameSubject() {
	return sameNameSubject;
    }

    public void setSameNameSubject(String sameNameSubject) {
	this.sameNameSubject = sameNameSubject;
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
     * Only the id counts: two entries with the same non-null id are equal even if every other
     * field differs. The result is false whenever either id is null, because the argument's id is
     * checked and Long.equals(null) is false.
     */
    public boolean equals(Object object){
	if(object instanceof EnglishMediaCheckVO) {
	    EnglishMediaCheckVO englishMediaCheckVO = (EnglishMediaCheckVO)object;
	    return englishMediaCheckVO.getId() != null && englishMediaCheckVO.getId().equals(getId());
	}
	return false;
    }

    /**
     * Matches equals by hashing the id alone, with 0 for a null id. intValue keeps only the low 32
     * bits, so ids 1 and 4294967297 both hash to 1 yet stay unequal.
     */
    public int hashCode() {
	return getId() == null ? 0 : getId().intValue();
    }
    
    public String getIssueOfHeadline() {
	return issueOfHeadline;
    }

    public void setIssueOfHeadline(String issueOfHeadline) {
	this.issueOfHeadline = issueOfHeadline;
    }

    public Set<LocalLanguageNameVO> getLocalLanguageNameVO() {
        return localLanguageNameVO;
    }

    public void setLocalLanguageNameVO(Set<LocalLanguageNameVO> localLanguageNameVO) {
        this.localLanguageNameVO = localLanguageNameVO;
    }
   
    public String getCanPerformLMC() {
        return canPerformLMC;
    }

    public void setCanPerformLMC(String canPerformLMC) {
	this.canPerformLMC = canPerformLMC;
    }

    public String getReportSubjectName() {
        return reportSubjectName;
    }

    public void setReportSubjectName(String reportSubjectName) {
        this.reportSubjectName = reportSubjectName;
    }
    
    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    /**
     * Delegates to the superclass clone; with Object's field-by-field copy the clone shares the
     * same set instances and subjectConfigVO as the original, so changing a set through either
     * object affects both.
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
	return super.clone();
    }
    
}
