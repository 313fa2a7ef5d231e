/*
 * Holds the global footnote texts for the FATF, terrorism, country check and other sanction
 * sections, together with an id and the user name. Each footnote starts as an empty string rather
 * than null, so it can be read before it is set; userName alone starts null.
 */
package com.mirivio.juno.vo.master;

import com.mirivio.juno.util.JunoConstant;

/**
 * Class represents object for Master Country ICCR Global Footnotes
 */
public class GlobalIccrVO {

	private String fatfFootnote = "";
	
	private String terrorismFootnote = "";
	
	private String countryCheckFootnote = "";
	
	/**
	 * The accessors keep this field's lowercase f, so getOtherSanctionfootnote and
	 * setOtherSanctionfootnote are the names to call.
	 */
	private String otherSanctionfootnote = "";
	
	// ID
	private Long globalId = JunoConstant.EMPTY;
	
	// username
	private String userName;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Returns JunoConstant.EMPTY until setGlobalId stores another id.
	 */
	public Long getGlobalId() {
		return globalId;
	}

	public void setGlobalId(Long globalId) {
		this.globalId = globalId;
	}

	public String getFatfFootnote() {
		return fatfFootnote;
	}

	public void setFatfFootnote(String fatfFootnote) {
		this.fatfFootnote = fatfFootnote;
	}

	public String getTerrorismFootnote() {
		return terrorismFootnote;
	}

	public void setTerrorismFootnote(String terrorismFootnote) {
		this.terrorismFootnote = terrorismFootnote;
	}

	public String getCountryCheckFootnote() {
		return countryCheckFootnote;
	}

	public void setCountryCheckFootnote(String countryCheckFootnote) {
		this.countryCheckFootnote = countryCheckFootnote;
	}

	public String getOtherSanctionfootnote() {
		return otherSanctionfootnote;
	}

	public void setOtherSanctionfootnote(String otherSanctionfootnote) {
		this.otherSanctionfootnote = otherSanctionfootnote;
	}
}
