/*
 * Carries one country ICCR record: FATF status and phrase, designation, delisting and terrorism
 * dates, other sanctions, a state terrorism flag, a status and the user name, linked to a
 * CountryVO. Most text fields start with fixed default strings, so an object built without setters
 * already holds readable values; the three date fields and userName start null. Getters and
 * setters store and return values as given, without checks.
 */
package com.mirivio.juno.vo.master;

import com.mirivio.juno.util.JunoConstant;

/**
 * Class represents object for Master Country ICCR Table
 */
public class CountryIccrVO {

	/**
	 * Starts at the shared JunoConstant.EMPTY value and keeps it until setIcrrId stores another
	 * id.
	 */
	private Long icrrId = JunoConstant.EMPTY;
	
	private String fatfStatus = "Non-Member";
	
	private String fatfPhrase = "Never designated NCCT";
	
	private String designatedOn;
	
	private String delistedOn;
	
	private String terrorismDate;
	
	private String otherSanction = "None Found";
	
	private String stateTerrorrism = "No";
	
	private String status = "1";
	
	/**
	 * A fresh CountryVO is created for each record, so getCountryVO returns a non-null object
	 * unless setCountryVO is passed null.
	 */
	private CountryVO countryVO = new CountryVO();
	
	private String userName;	

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getStateTerrorrism() {
		return stateTerrorrism;
	}

	public void setStateTerrorrism(String stateTerrorrism) {
		this.stateTerrorrism = stateTerrorrism;
	}

	public Long getIcrrId() {
		return icrrId;
	}

	public CountryVO getCountryVO() {
		return countryVO;
	}

	public void setIcrrId(Long icrrId) {
		this.icrrId = icrrId;
	}

	public void setCountryVO(CountryVO countryVO) {
		this.countryVO = countryVO;
	}

	public String getFatfStatus() {
		return fatfStatus;
	}

	public void setFatfStatus(String fatfStatus) {
		this.fatfStatus = fatfStatus;
	}

	public String getFatfPhrase() {
		return fatfPhrase;
	}

	public void setFatfPhrase(String fatfPhrase) {
		this.fatfPhrase = fatfPhrase;
	}

	public String getOtherSanction() {
		return otherSanction;
	}

	public String getDesignatedOn() {
		return designatedOn;
	}

	public void setDesignatedOn(String designatedOn) {
		this.designatedOn = designatedOn;
	}

	public String getDelistedOn() {
		return delistedOn;
	}

	public void setDelistedOn(String delistedOn) {
		this.delistedOn = delistedOn;
	}

	public String getTerrorismDate() {
		return terrorismDate;
	}

	public void setTerrorismDate(String terrorismDate) {
		this.terrorismDate = terrorismDate;
	}

	public void setOtherSanction(String otherSanction) {
		this.otherSanction = otherSanction;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
