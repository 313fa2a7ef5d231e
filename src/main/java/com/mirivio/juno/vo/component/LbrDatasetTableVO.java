/*
 * Holds one row of a dataset table: four descriptive strings, a comment, an info id and a
 * reference to its table. LbreTableVO keeps a list of these rows, and each row may also point back
 * to that table.
 */
package com.mirivio.juno.vo.component;

/**
 * <b> LbrDatasetTableVO </b> class acts as a Data transfer object, which holds
 *        the attributes of one row of an LBR dataset table.
 * 
 */
public class LbrDatasetTableVO {

	private String countryId = "";
	private String dataSet = "";
	private String dataSetDescription = "";
	private String lbrHeader = "";

	private String comment = "";

	/**
	 * The four text fields and the comment above start as empty strings. This field, lbrInfoId and
	 * lbreTableVO start null, so readers must null-check them.
	 */
	private String nonAvailableComments;

	private String lbrInfoId;
	
	/**
	 * Back reference to the owning table. Neither this setter nor LbreTableVO's list setter fills
	 * in the other side, so adding a row to a table's list leaves this null until it is set here.
	 */
	private LbreTableVO lbreTableVO;

	public LbreTableVO getLbreTableVO() {
		return lbreTableVO;
	}

	public void setLbreTableVO(LbreTableVO lbreTableVO) {
		this.lbreTableVO = lbreTableVO;
	}

	public String getCountryId() {
		return countryId;
	}

	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}

	public String getDataSet() {
		return dataSet;
	}

	public void setDataSet(String dataSet) {
		this.dataSet = dataSet;
	}

	public String getDataSetDescription() {
		return dataSetDescription;
	}

	public void setDataSetDescription(String dataSetDescription) {
		this.dataSetDescription = dataSetDescription;
	}

	public String getLbrHeader() {
		return lbrHeader;
	}

	public void setLbrHeader(String lbrHeader) {
		this.lbrHeader = lbrHeader;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getNonAvailableComments() {
		return nonAvailableComments;
	}

	public void setNonAvailableComments(String nonAvailableComments) {
		this.nonAvailableComments = nonAvailableComments;
	}

	public String getLbrInfoId() {
		return lbrInfoId;
	}

	public void setLbrInfoId(String lbrInfoId) {
		this.lbrInfoId = lbrInfoId;
	}

}
