package com.mirivio.juno.vo.component;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * <p>
 * The <b>LbreTableVO</b> class acts as a Data transfer object, which holds all
 * attributes of an LBR table component.
 * </p>
 * 
 */
public class LbreTableVO extends LbreVO {

	public LbreTableVO() {
		super();
	}

	/**
	 * Sets the id through the inherited setter. Since equality here is by id alone, this gives an
	 * instance that equals any stored table with the same id.
	 */
	public LbreTableVO(Long id) {
		super();
		this.setId(id);
	}

	/**
	 * String fields start as "" rather than null. countryId and summaryHstId are Long and start
	 * null.
	 */
	private String articleText = "";

	private String tableBottomNotes = "";

	private String topDescription = "";

	private String bottomDescription = "";

	private String hcountryCmb = "";

	private Long countryId;

	private Long summaryHstId;

	private String countryName = "";

	/**
	 * Starts empty and is returned live, so rows can be added through the getter. The setter
	 * replaces the whole list and accepts null.
	 */
	private List<LbrDatasetTableVO> lbrDatasetTableVO = new ArrayList<LbrDatasetTableVO>();

	/**
	 * Stays null until set. Callers must check before reading its length.
	 */
	private String[] listOfVos;

	public Long getSummaryHstId() {
		return summaryHstId;
	}

	public void setSummaryHstId(Long summaryHstId) {
		this.summaryHstId = summaryHstId;
	}

	public String getHcountryCmb() {
		return hcountryCmb;
	}

	public void setHcountryCmb(String hcountryCmb) {
		this.hcountryCmb = hcountryCmb;
	}

	/***
	 * <b>getTopDescription</b> method is used to get Top Description.
	 * 
	 * @return topDescription String
	 */
	public String getTopDescription() {
		return topDescription;
	}

	/***
	 * <b>setTopDescription</b> method is used to set Top Description.
	 * 
	 * @param topDescription
	 *            - top description as string
	 */
	public void setTopDescription(String topDescription) {
		this.topDescription = topDescription;
	}

	/***
	 * <b>getBottomDescription</b> method is used to get Bottom Description
	 * 
	 * @return String bottomDescription
	 */
	public String getBottomDescription() {
		return bottomDescription;
	}

	/***
	 * <b>setBottomDescription</b> method is used to set Bottom Description
	 * 
	 * @param bottomDescription
	 *            - bottom Description as string
	 */
	public void setBottomDescription(String bottomDescription) {
		this.bottomDescription = bottomDescription;
	}

	/**
	 * This will return the listOfVos.
	 * 
	 * @return String[]
	 */
	public String[] getListOfVos() {
		return listOfVos;
	}

	/**
	 * This will set the listOfVos.
	 * 
	 * @param listOfVos
	 */
	public void setListOfVos(String[] listOfVos) {
		this.listOfVos = listOfVos;
	}

	/**
	 * This will return the lbrDatasetTableVO.
	 * 
	 * @return lbrDatasetTableVO
	 */
	public List<LbrDatasetTableVO> getLbrDatasetTableVO() {
		return lbrDatasetTableVO;
	}

	/**
	 * This will set the lbrDatasetTableVO.
	 * 
	 * @param lbrDatasetTableVO
	 */
	public void setLbrDatasetTableVO(List<LbrDatasetTableVO> lbrDatasetTableVO) {
		this.lbrDatasetTableVO = lbrDatasetTableVO;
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
		return gccRiskSet;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setGccRiskSet(Set<GccWCRiskVO> gccRiskSet) {
		this.gccRiskSet = gccRiskSet;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(final Object obj) {
		// A null id on either side counts as 0. So two tables built with the no-argument
		// constructor are equal, and new LbreTableVO() equals new LbreTableVO(0L).
		if (obj instanceof LbreTableVO) {
			final long id = this.getId() != null ? this.getId() : 0;
			final LbreTableVO other = (LbreTableVO) obj;
			final long otherId = other.getId() != null ? other.getId() : 0;
			return id == otherId;
		}
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		// Consistent with equals, because Long.valueOf(0).hashCode() is 0, the same value returned
		// for a null id.
		return this.getId() != null ? this.getId().hashCode() : 0;
	}
}
