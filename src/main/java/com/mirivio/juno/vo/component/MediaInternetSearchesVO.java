/*
 * Carries one media and internet search entry for a subject: a headline and article, fixed source
 * and date slots, notes and issue texts, an ordered set of MediaInternetSearchesRiskVO entries,
 * and a ReportSubjectVO. It extends CommonVO and only holds state behind plain accessors; no
 * method validates or derives a value.
 */
package com.mirivio.juno.vo.component;

import com.mirivio.juno.vo.common.CommonVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;

import java.util.LinkedHashSet;
import java.util.Set;

public class MediaInternetSearchesVO extends CommonVO {

    /**
     * An Integer, so it can be null when no number has been assigned; unboxing a null value into
     * an int throws NullPointerException.
     */
    private Integer rdNumber;
    /**
     * A primitive long, unlike the Long subject ids of the other component VOs, so it cannot be
     * null and reads 0 until it is set.
     */
    private long subjectId;
    private String processCycleName;
    private String sameNameSubject;
    /**
     * There are three fixed source slots and three date slots, each a separate field, so holding a
     * fourth would need new fields and accessors rather than a list entry.
     */
    private String source1;
    private String source2;
    private String source3;
    private String date1;
    private String date2;
    private String date3;
    private String headline;
    private String article;
    private String tableBottomNotes;
    private String issueOfHeadline;
    private String issueOfSummary;
    /**
     * LinkedHashSet keeps insertion order, so risks come back in the order they were added. An
     * element equal to one already present is not added again.
     */
    private Set<MediaInternetSearchesRiskVO> mediaInternetSearchesRiskSet = new LinkedHashSet<MediaInternetSearchesRiskVO>();
    /**
     * Starts null, so dereferencing it before setSubjectConfigVO is called throws
     * NullPointerException.
     */
    private ReportSubjectVO subjectConfigVO;

    public Integer getRdNumber() {
        return rdNumber;
    }

    public void setRdNumber(Integer rdNumber) {
        this.rdNumber = rdNumber;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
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

    public String getIssueOfHeadline() {
        return issueOfHeadline;
    }

    public void setIssueOfHeadline(String issueOfHeadline) {
        this.issueOfHeadline = issueOfHeadline;
    }

    public String getIssueOfSummary() {
        return issueOfSummary;
    }

    public void setIssueOfSummary(String issueOfSummary) {
        this.issueOfSummary = issueOfSummary;
    }

    public Set<MediaInternetSearchesRiskVO> getMediaInternetSearchesRiskSet() {
        return mediaInternetSearchesRiskSet;
    }

    /**
     * Replaces the set object itself, so passing a HashSet here loses the insertion order that the
     * default set keeps.
     */
    public void setMediaInternetSearchesRiskSet(Set<MediaInternetSearchesRiskVO> mediaInternetSearchesRiskSet) {
        this.mediaInternetSearchesRiskSet = mediaInternetSearchesRiskSet;
    }

    public ReportSubjectVO getSubjectConfigVO() {
        return subjectConfigVO;
    }

    public void setSubjectConfigVO(ReportSubjectVO subjectConfigVO) {
        this.subjectConfigVO = subjectConfigVO;
    }
}
