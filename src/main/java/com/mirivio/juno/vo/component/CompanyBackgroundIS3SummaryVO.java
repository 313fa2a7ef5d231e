/*
 * Gathers a company-background table for one subject and process cycle: header values plus an
 * ordered list of CompanyBackgroundDetailsVO rows. It has the same fields and defaults as
 * CompanyBackgroundSummaryVO, but the two are separate classes that share only CommonVO, so a
 * change to one is not reflected in the other.
 */
package com.mirivio.juno.vo.component;

import com.mirivio.juno.vo.common.CommonVO;

import java.util.ArrayList;
import java.util.List;

public class CompanyBackgroundIS3SummaryVO extends CommonVO {

	private Long subjectId;
	private String subjectName;
	private String processCycleName;
	/**
	 * These four strings start as "" rather than null, so they can be read or concatenated without
	 * a null check until a setter stores null.
	 */
	private String title = "";
	/**
	 * A new instance reports "Available" until setStatus is called.
	 */
	private String status = "Available";
	private String compType = "";
	private String idArray = "";
	private String displayDate = "";
	/**
	 * Starts as an empty ArrayList, so rows can be added straight away. The setter stores the
	 * caller's list object as it is and also accepts null.
	 */
	private List<CompanyBackgroundDetailsVO> companyDetailsTableRows = new ArrayList<CompanyBackgroundDetailsVO>();

	public Long getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(Long subjectId) {
		this.subjectId = subjectId;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public String getProcessCycleName() {
		return processCycleName;
	}

	public void setProcessCycleName(String processCycleName) {
		this.processCycleName = processCycleName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCompType() {
		return compType;
	}

	public void setCompType(String compType) {
		this.compType = compType;
	}

	public String getIdArray() {
		return idArray;
	}

	public void setIdArray(String idArray) {
		this.idArray = idArray;
	}

	public String getDisplayDate() {
		return displayDate;
	}

	public void setDisplayDate(String displayDate) {
		this.displayDate = displayDate;
	}

	public List<CompanyBackgroundDetailsVO> getCompanyDetailsTableRows() {
		return companyDetailsTableRows;
	}

	public void setCompanyDetailsTableRows(List<CompanyBackgroundDetailsVO> companyDetailsTableRows) {
		this.companyDetailsTableRows = companyDetailsTableRows;
	}

}
