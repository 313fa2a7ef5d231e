package com.mirivio.juno.vo.master;

import com.mirivio.juno.util.JunoConstant;

/**
 * Class represents object for Master LBR Table
 */
public class LBRMasterVO {

	// ID 
	private Long id = JunoConstant.EMPTY;
	
	//Parent ID
	private Long parentId = JunoConstant.EMPTY;
	
	//Data Set value
	private String dataSet = "";
	
	// Data set value explanation
	private String dataSetDescription = "";
	
	// Id of country with which this LBR is associated
	private Long countryId;

	/**
	 * EntityMasterVO object associated with this object
	 */
	private EntityMasterVO entityMasterVO;
	
	/**
	 * LBRHeaderVO object associated with this object
	 */
	private LBRHeaderVO lbrHeaderVO;
	
	// User Name
	private String userName = "";
	
	// LBR order
	private Long dataOrder;


	/**
	 * dataOrder has no default, so it is null until set, and unboxing a null value throws
	 * NullPointerException.
	 */
	public Long getDataOrder() {
		return dataOrder;
	}

	public void setDataOrder(Long dataOrder) {
		this.dataOrder = dataOrder;
	}



	/**
	 * userName defaults to "" here, not null.
	 */
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * parentId starts at JunoConstant.EMPTY, like id, rather than null.
	 */
	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * The header and entity VOs are never created here, so both getters return null until their
	 * setters are called.
	 */
	public LBRHeaderVO getLbrHeaderVO() {
		return lbrHeaderVO;
	}

	public void setLbrHeaderVO(LBRHeaderVO lbrHeaderVO) {
		this.lbrHeaderVO = lbrHeaderVO;
	}

	public EntityMasterVO getEntityMasterVO() {
		return entityMasterVO;
	}

	public void setEntityMasterVO(EntityMasterVO entityMasterVO) {
		this.entityMasterVO = entityMasterVO;
	}

	public String getDataSet() {
		return dataSet;
	}

	/**
	 * countryId has no default and is null until set.
	 */
	public Long getCountryId() {
		return countryId;
	}

	public void setCountryId(Long countryId) {
		this.countryId = countryId;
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
	
	
}
