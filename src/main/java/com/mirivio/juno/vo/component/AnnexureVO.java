/*
 * Holds one annexure entry of a report component: title, name, text box content, CRN, user, update
 * time, and auto-save and read-only flags. The overridden CommonVO accessors read and write fields
 * declared here, so CommonVO code calling them on an AnnexureVO sees these values.
 */
package com.mirivio.juno.vo.component;

import com.mirivio.juno.vo.common.CommonVO;

import java.util.Date;

public class AnnexureVO extends CommonVO {
	/**
	 * Text fields default to "" and both flags to "N", so a fresh instance returns no null
	 * strings; reportComponentID starts at 0 and updateOn at null.
	 */
	private long reportComponentID = 0;
	private String title = "";
	private String name = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	private String textBoxValue = "";
	private String crn = "";
	private String userName = "";
	private Date updateOn;
	private String isAutoSave = "N";
	private String isReadOnly = "N";

	public String getIsReadOnly() {
		return isReadOnly;
	}

	public void setIsReadOnly(String isReadOnly) {
		this.isReadOnly = isReadOnly;
	}

	public long getReportComponentID() {
		return reportComponentID;
	}

	public void setReportComponentID(long reportComponentID) {
		this.reportComponentID = reportComponentID;
	}

	@Override
	public String getUserName() {
		return userName;
	}

	@Override
	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public Date getUpdateOn() {
		return updateOn;
	}

	@Override
	public void setUpdateOn(Date updateOn) {
		this.updateOn = updateOn;
	}

	@Override
	public String getIsAutoSave() {
		return isAutoSave;
	}

	@Override
	public void setIsAutoSave(String isAutoSave) {
		this.isAutoSave = isAutoSave;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTextBoxValue() {
		return textBoxValue;
	}

	public void setTextBoxValue(String textBoxValue) {
		this.textBoxValue = textBoxValue;
	}

	@Override
	public String getCrn() {
		return crn;
	}

	@Override
	public void setCrn(String crn) {
		this.crn = crn;
	}

}
