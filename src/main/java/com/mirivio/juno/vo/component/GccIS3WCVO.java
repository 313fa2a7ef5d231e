/*
 * Extends GccVO with world-check and official-list text, a subject name, article text, table
 * notes, a RiskVO with its value and display date, and an insertion-ordered set of GccWCRiskVO
 * entries. Instances sort by their risk's name.
 */
package com.mirivio.juno.vo.component;

import java.util.LinkedHashSet;

public class GccIS3WCVO extends GccVO implements Comparable<GccIS3WCVO>{
    /**
     * String fields start as empty strings rather than null, so reads return "" until a setter
     * runs; gccRiskVal has no default and starts null.
     */
    private String worldCheckUi = "";
    private String officialList = "";
    private String subjectNameWc = "";

    private String articleText = "";
    private String tableBottomNotes = "";
    /**
     * Holds GccWCRiskVO, not GccIS3WCRiskVO, so duplicates are judged by GccWCRiskVO's equals; the
     * getter hands out this live set.
     */
    LinkedHashSet<GccWCRiskVO> gccRiskSet = new LinkedHashSet<GccWCRiskVO>();
    private RiskVO riskVO= new RiskVO();
    private String gccRiskVal;
    private String displayDate = "";
    
    
    /**
     * Orders by RiskVO name with String.compareTo, which is case-sensitive: "Zeta" sorts before
     * "alpha" because uppercase letters come first. It throws if either risk or this risk's name
     * is null, and unlike GCCIS3DirectRiskVO, it ignores risk codes.
     */
    public int compareTo(GccIS3WCVO o) {
	return riskVO.getName().compareTo(o.getRiskVO().getName());
    }
    
    public RiskVO getRiskVO() {
        return riskVO;
    }

    public void setRiskVO(RiskVO riskVO) {
        this.riskVO = riskVO;
    }

    public String getGccRiskVal() {
        return gccRiskVal;
    }

    public void setGccRiskVal(String gccRiskVal) {
        this.gccRiskVal = gccRiskVal;
    }

    public String getDisplayDate() {
        return displayDate;
    }

    public void setDisplayDate(String displayDate) {
        this.displayDate = displayDate;
    }

    public String getWorldCheckUi() {
	return worldCheckUi;
    }

    public void setWorldCheckUi(String worldCheckUi) {
	this.worldCheckUi = worldCheckUi;
    }

    public String getOfficialList() {
	return officialList;
    }

    public void setOfficialList(String officialList) {
	this.officialList = officialList;
    }

    public String getSubjectNameWc() {
	return subjectNameWc;
    }

    public void setSubjectNameWc(String subjectNameWc) {
	this.subjectNameWc = subjectNameWc;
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

    public LinkedHashSet<GccWCRiskVO> getGccRiskSet() {
        return gccRiskSet;
    }

    public void setGccRiskSet(LinkedHashSet<GccWCRiskVO> gccRiskSet) {
	this.gccRiskSet = gccRiskSet;
    }
}
