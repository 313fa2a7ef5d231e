package com.mirivio.juno.vo.component;

import java.util.LinkedHashSet;

/**
 * Orders instances by the name of their own riskVO.
 */
public class GccWCVO extends GccVO implements Comparable<GccWCVO>{

	private String worldCheckUi ="";
	private String officialList ="";
	private String subjectNameWc ="";
	private String articleText ="";	
	private String tableBottomNotes ="";	
	/**
	 * A LinkedHashSet keeps the order entries were added. This field hides GccVO.gccRiskSet. The
	 * inherited setGccRiskSet(Set) writes the parent's field, so only setGccRiskSet(LinkedHashSet)
	 * changes what getGccRiskSet returns.
	 */
	LinkedHashSet<GccWCRiskVO> gccRiskSet = new LinkedHashSet<GccWCRiskVO>();
	private RiskVO riskVO = new RiskVO();
	private String gccRiskVal;
	private String displayDate="";	
	
	/**
	 * Both risk names must be non-null, or a NullPointerException is thrown. Equal names compare
	 * as 0 even when other fields differ.
	 */
	@Override
	public int compareTo(GccWCVO o) {
		return this.riskVO.getName().compareTo(o.getRiskVO().getName());
	}
	
	public RiskVO getRiskVO() {
		return riskVO;
	}
	public void setRiskVO(RiskVO riskVO) {
		this.riskVO = riskVO;
	}
	// additional properties
	/**
	 * @return the gccRiskVal
	 */
	public String getGccRiskVal() {
		return gccRiskVal;
	}
	/**
	 * @param gccRiskVal the gccRiskVal to set
	 */
	public void setGccRiskVal(String gccRiskVal) {
		this.gccRiskVal = gccRiskVal;
	}
	
	/**
	 * @return the displayDate
	 */
	public String getDisplayDate() {
		return displayDate;
	}
	/**
	 * @param displayDate the displayDate to set
	 */
	public void setDisplayDate(String displayDate) {
		this.displayDate = displayDate;
	}

	
	/**
	 * @return the worldCheckUi
	 */
	public String getWorldCheckUi() {
		return worldCheckUi;
	}
	/**
	 * @param worldCheckUi the worldCheckUi to set
	 */
	public void setWorldCheckUi(String worldCheckUi) {
		this.worldCheckUi = worldCheckUi;
	}
	/**
	 * @return the officialList
	 */
	public String getOfficialList() {
		return officialList;
	}
	/**
	 * @param officialList the officialList to set
	 */
	public void setOfficialList(String officialList) {
		this.officialList = officialList;
	}
	
	/**
	 * @return the subjectNameWc
	 */
	public String getSubjectNameWc() {
		return subjectNameWc;
	}
	/**
	 * @param subjectNameWc the subjectNameWc to set
	 */
	public void setSubjectNameWc(String subjectNameWc) {
		this.subjectNameWc = subjectNameWc;
	}
	/**
	 * @return the articleText
	 */
	public String getArticleText() {
		return articleText;
	}
	/**
	 * @param articleText the articleText to set
	 */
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
	 * The covariant return type overrides GccVO's getter, so callers get this class's set, never
	 * the parent's hidden one.
	 */
	@Override
	public LinkedHashSet<GccWCRiskVO> getGccRiskSet() {
		return gccRiskSet;
	}
	public void setGccRiskSet(LinkedHashSet<GccWCRiskVO> gccRiskSet) {
		this.gccRiskSet = gccRiskSet;
	}
	

}
