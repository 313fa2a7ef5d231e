/*
 * Carries one country check record between layers: an id, corruption and AML MI values with their
 * rankings, the linked CountryVO, a status and the user name. Every field is read and written
 * through a plain getter and setter with no checks, so any value, null included, is stored as
 * given.
 */
package com.mirivio.juno.vo.master;

import com.mirivio.juno.util.JunoConstant;

/**
 * Class to describe Object for Master Country Check Table
 */
public class CountryCheckMasterVO {

	// ID of the records
	private Long id = JunoConstant.EMPTY;
	
	// Corruption MI Value
	private String corruptionMI = "00.00";
	
	// AML MI Value
	private String amlMI = "00.00";

	// CountryVO object associated with CountryCheck 
	private CountryVO countryVO;

	// Corruption Ranking 
	private String corruptionRanking = "";
	
	// Aml Ranking
	private String amlRanking = "";
	
	/**
	 * Status starts as the string "1" rather than null, so a new object already carries a status
	 * value.
	 */
	private String status = "1";
	
	private String userName;	

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Unlike most other fields, countryVO has no default, so this returns null until setCountryVO
	 * is called.
	 */
	public CountryVO getCountryVO() {
		return countryVO;
	}

	public void setCountryVO(CountryVO countryVO) {
		this.countryVO = countryVO;
	}

	public Long getId() {
		return id;
	}

	public String getCorruptionRanking() {
		return corruptionRanking;
	}

	public void setCorruptionRanking(String corruptionRanking) {
		this.corruptionRanking = corruptionRanking;
	}

	public String getAmlRanking() {
		return amlRanking;
	}

	public void setAmlRanking(String amlRanking) {
		this.amlRanking = amlRanking;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCorruptionMI() {
		return corruptionMI;
	}

	public void setCorruptionMI(String corruptionMI) {
		this.corruptionMI = corruptionMI;
	}

	public String getAmlMI() {
		return amlMI;
	}

	public void setAmlMI(String amlMI) {
		this.amlMI = amlMI;
	}
}
