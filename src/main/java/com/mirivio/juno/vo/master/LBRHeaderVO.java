package com.mirivio.juno.vo.master;

import com.mirivio.juno.util.JunoConstant;

/**
 * Class represents Object for Master LBR Header Table data
 */
public class LBRHeaderVO {

	// LBR Header data
	private String lbrHeader = "";
	
	// non-availibility comment
	private String nonAvailabilityComment = "";
	
	//lbr order
	private Long lbrOrder;
	
	// ID for LBR Header Table
	private Long id = JunoConstant.EMPTY;
	
	// List of VOs
	private String[] listOfVos;

	// User account name
	private String userName = "";

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * The stored array is returned and kept as given, not copied, so changes made by the caller
	 * show up here; it is null until set.
	 */
	public String[] getListOfVos() {
		return listOfVos;
	}

	public void setListOfVos(String[] listOfVos) {
		this.listOfVos = listOfVos;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getLbrHeader() {
		return lbrHeader;
	}

	public void setLbrHeader(String lbrHeader) {
		this.lbrHeader = lbrHeader;
	}

	public String getNonAvailabilityComment() {
		return nonAvailabilityComment;
	}

	public void setNonAvailabilityComment(String nonAvailabilityComment) {
		this.nonAvailabilityComment = nonAvailabilityComment;
	}

	/**
	 * lbrOrder has no default; unboxing a null value throws NullPointerException.
	 */
	public Long getLbrOrder() {
		return lbrOrder;
	}

	public void setLbrOrder(Long lbrOrder) {
		this.lbrOrder = lbrOrder;
	}
	
}
