package com.mirivio.juno.vo.master;

import com.mirivio.juno.util.JunoConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * Class represents object for a Master LBR record (a country with its datasets)
 */
public class LBRMasterRecordVO {

	// ID of the record
	private Long id = JunoConstant.EMPTY;

	// Country with which this record is associated
	private CountryVO countryVO = new CountryVO();

	// Status of the record
	private String status = "1";

	// User who last updated the record
	private String updatedBy;

	// Datasets of the record
	private List<LBRMasterVO> datasets = new ArrayList<LBRMasterVO>();

	// List of VOs (JSON strings posted by the form)
	private String[] listOfVos;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * countryVO is created with the record, so a new record returns a usable CountryVO here unless
	 * null is set.
	 */
	public CountryVO getCountryVO() {
		return countryVO;
	}

	public void setCountryVO(CountryVO countryVO) {
		this.countryVO = countryVO;
	}

	/**
	 * status starts as "1", the same default used by the other master records.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUpdatedBy() {
		return updatedBy;
	}

	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}

	/**
	 * datasets starts as an empty list. Callers can add to the returned list in place.
	 */
	public List<LBRMasterVO> getDatasets() {
		return datasets;
	}

	public void setDatasets(List<LBRMasterVO> datasets) {
		this.datasets = datasets;
	}

	/**
	 * listOfVos has no default and stays null until the form posts it.
	 */
	public String[] getListOfVos() {
		return listOfVos;
	}

	public void setListOfVos(String[] listOfVos) {
		this.listOfVos = listOfVos;
	}
}
