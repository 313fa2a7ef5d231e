package com.mirivio.juno.vo.master;

import com.mirivio.juno.util.JunoConstant;

/**
 * Class represents object for Master MS Word Password Table
 */
public class MSwordPasswordVO {

	// ID of the record
	private Long id = JunoConstant.EMPTY;

	// Report type the password belongs to
	private ReportTypeVO rptTypeVO = new ReportTypeVO();

	// Password
	private String password = "";

	// Password confirmation (form only)
	private String confirmPassword = "";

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

	/**
	 * rptTypeVO starts as an empty ReportTypeVO, so getRptTypeVO().getRptId() gives null on a new
	 * record instead of failing.
	 */
	public ReportTypeVO getRptTypeVO() {
		return rptTypeVO;
	}

	public void setRptTypeVO(ReportTypeVO rptTypeVO) {
		this.rptTypeVO = rptTypeVO;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * password and confirmPassword both start empty, not null. Nothing in this class compares
	 * them.
	 */
	public String getConfirmPassword() {
		return confirmPassword;
	}

	public void setConfirmPassword(String confirmPassword) {
		this.confirmPassword = confirmPassword;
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
