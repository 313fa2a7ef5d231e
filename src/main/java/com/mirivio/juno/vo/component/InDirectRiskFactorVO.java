/*
 * Holds a country id and name, a set of string fields and a CountryIccrVO for one record. A copy
 * constructor duplicates the scalar fields into a new instance, so a second record can be derived
 * from an existing one. String fields default to empty strings, except lastSave, which is null,
 * and isPrimary, which is "Y".
 */
package com.mirivio.juno.vo.component;

import com.mirivio.juno.util.JunoConstant;
import com.mirivio.juno.vo.common.CommonVO;
import com.mirivio.juno.vo.master.CountryIccrVO;

public class InDirectRiskFactorVO extends CommonVO{

	/**
	 * Every instance gets its own new CountryIccrVO here, including one built by the copy
	 * constructor, which keeps this fresh object rather than sharing the source's.
	 */
	private CountryIccrVO countryIccrVO=new CountryIccrVO();
	private Long countryId=JunoConstant.EMPTY;
	private String countryName ="";
	private String corruptionSrcMI ="";
	private String amlRankingMI ="";
	private String amlRankingRiskband ="";
	private String corruptionSrcRB ="";
	private String allCorruptionSrc ="";
	private String amlRanking ="";
	private String fatfStatusStr ="";
	private String terrorismStr ="";
	private String otherSectionsStr ="";
	private String lastSave;
	/**
	 * Stays "Y" for a record built with the no-arg constructor; the copy constructor overwrites it
	 * with the source's value, including null.
	 */
	private String isPrimary="Y";
	
	public InDirectRiskFactorVO() {
	}
	
	/**
	 * Copies all fields except countryIccrVO from the given instance.
	 */
	public InDirectRiskFactorVO(InDirectRiskFactorVO vo) {
		// Throws NullPointerException if vo is null. Values go through the setters, so a subclass
		// overriding a setter sees each copied value. The String and Long values are shared
		// immutable references, so later setter calls on vo do not reach this copy.
		this.setCountryId(vo.getCountryId());
		this.setCountryName(vo.getCountryName());
		this.setCorruptionSrcMI(vo.getCorruptionSrcMI());
		this.setAmlRankingMI(vo.getAmlRankingMI());
		this.setAmlRankingRiskband(vo.getAmlRankingRiskband());
		this.setCorruptionSrcRB(vo.getCorruptionSrcRB());
		this.setAllCorruptionSrc(vo.getAllCorruptionSrc());
		this.setAmlRanking(vo.getAmlRanking());
		this.setFatfStatusStr(vo.getFatfStatusStr());
		this.setTerrorismStr(vo.getTerrorismStr());
		this.setOtherSectionsStr(vo.getOtherSectionsStr());
		this.setLastSave(vo.getLastSave());
		// Nothing inherited from CommonVO is copied; only these thirteen setters run after the
		// implicit super() call.
		this.setIsPrimary(vo.getIsPrimary());
		
		
		
	}
	public String getIsPrimary() {
		return isPrimary;
	}

	public void setIsPrimary(String isPrimary) {
		this.isPrimary = isPrimary;
	}
	
	

	/**
	 * @return the lastSave
	 */
	public String getLastSave() {
		return lastSave;
	}

	/**
	 * @param lastSave the lastSave to set
	 */
	public void setLastSave(String lastSave) {
		this.lastSave = lastSave;
	}

	public String getAllCorruptionSrc() {
		return allCorruptionSrc;
	}

	public void setAllCorruptionSrc(String allCorruptionSrc) {
		this.allCorruptionSrc = allCorruptionSrc;
	}

	public String getAmlRanking() {
		return amlRanking;
	}

	public void setAmlRanking(String amlRanking) {
		this.amlRanking = amlRanking;
	}

	public String getFatfStatusStr() {
		return fatfStatusStr;
	}

	public void setFatfStatusStr(String fatfStatusStr) {
		this.fatfStatusStr = fatfStatusStr;
	}

	public String getTerrorismStr() {
		return terrorismStr;
	}

	public void setTerrorismStr(String terrorismStr) {
		this.terrorismStr = terrorismStr;
	}

	public String getOtherSectionsStr() {
		return otherSectionsStr;
	}

	public void setOtherSectionsStr(String otherSectionsStr) {
		this.otherSectionsStr = otherSectionsStr;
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
	public String getCorruptionSrcMI() {
		return corruptionSrcMI;
	}
	public void setCorruptionSrcMI(String corruptionSrcMI) {
		this.corruptionSrcMI = corruptionSrcMI;
	}
	public String getAmlRankingMI() {
		return amlRankingMI;
	}
	public void setAmlRankingMI(String amlRankingMI) {
		this.amlRankingMI = amlRankingMI;
	}
	public String getAmlRankingRiskband() {
		return amlRankingRiskband;
	}
	public void setAmlRankingRiskband(String amlRankingRiskband) {
		this.amlRankingRiskband = amlRankingRiskband;
	}
	public String getCorruptionSrcRB() {
		return corruptionSrcRB;
	}
	public void setCorruptionSrcRB(String corruptionSrcRB) {
		this.corruptionSrcRB = corruptionSrcRB;
	}

	/**
	 * Returns the held object itself, so changes made through it alter this VO's CountryIccrVO
	 * directly.
	 */
	public CountryIccrVO getCountryIccrVO() {
		return countryIccrVO;
	}

	public void setCountryIccrVO(CountryIccrVO countryIccrVO) {
		this.countryIccrVO = countryIccrVO;
	}
	
	


}
