package com.mirivio.juno.vo.master;

import com.mirivio.juno.util.JunoConstant;

/**
 * Class represents object for Master Standard Line Table
 */
public class StandardLineMasterVO {

	// ID of the standard line
	private Long id = JunoConstant.EMPTY;

	// Standard line (HTML)
	private String standardLine = "";

	// Standard line as plain text, cut to 50 characters
	private String standardLineText = "";

	/**
	 * status starts as "1", the same default used by the other master records.
	 */
	private String status = "1";

	private String userName;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getStandardLine() {
		return standardLine;
	}

	public void setStandardLine(String standardLine) {
		this.standardLine = standardLine;
	}

	public String getStandardLineText() {
		return standardLineText;
	}

	/**
	 * Stores the text unchanged. The 50-character cut noted on the field is not applied by this
	 * setter.
	 */
	public void setStandardLineText(String standardLineText) {
		this.standardLineText = standardLineText;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
