/*
 * Holds one String per role, from case manager through supporting analyst, plus a user, a
 * last-update text and an update time, with a flag for several roles and a read-only switch, all
 * as plain properties. Four of the role flags start at "Y", the business intelligence flag starts
 * null, and readOnly starts false and is stored here through overrides of the inherited read-only
 * accessors.
 */
package com.mirivio.juno.vo.component;

import com.mirivio.juno.vo.common.CommonVO;

public class VisualKeysVO extends CommonVO {
	
	private String caseManager;
	private String businessIntelligence;
	private String manager;
	private String seniorAnalyst;
	private String primaryAnalyst;
	private String supportingAnalyst;
	/**
	 * user, lastUpdate and updatedOn are independent Strings; nothing here parses them or keeps
	 * them in step.
	 */
	private String user;
	private String lastUpdate;
	private String updatedOn;
	/**
	 * Has no default, unlike the four flags below, so it reads null on a new instance.
	 */
	private String businessIntelligenceFlag;
	/**
	 * Each of these flags defaults to "Y" and accepts any string; nothing here ties a flag to
	 * whether its role field is set.
	 */
	private String managerFlag= "Y";
	private String seniorAlalystFlag= "Y";
	private String primaryAnalystFlag= "Y";
	private String supportingAnalystFlag= "Y";
	/**
	 * Primitive boolean starting false, backing the overriding isReadOnly and setReadOnly below.
	 */
	private boolean readOnly=false;
	
	
	public String getManager() {
		return manager;
	}
	public void setManager(String manager) {
		this.manager = manager;
	}
	public String getSeniorAnalyst() {
		return seniorAnalyst;
	}
	public void setSeniorAnalyst(String seniorAnalyst) {
		this.seniorAnalyst = seniorAnalyst;
	}
	public String getPrimaryAnalyst() {
		return primaryAnalyst;
	}
	public void setPrimaryAnalyst(String primaryAnalyst) {
		this.primaryAnalyst = primaryAnalyst;
	}
	public String getSupportingAnalyst() {
		return supportingAnalyst;
	}
	public void setSupportingAnalyst(String supportingAnalyst) {
		this.supportingAnalyst = supportingAnalyst;
	}

	public String getLastUpdate() {
		return lastUpdate;
	}
	public void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getUpdatedOn() {
		return updatedOn;
	}
	public void setUpdatedOn(String updatedOn) {
		this.updatedOn = updatedOn;
	}

	public String getBusinessIntelligenceFlag() {
		return businessIntelligenceFlag;
	}
	public void setBusinessIntelligenceFlag(String businessIntelligenceFlag) {
		this.businessIntelligenceFlag = businessIntelligenceFlag;
	}
	public String getManagerFlag() {
		return managerFlag;
	}
	public void setManagerFlag(String managerFlag) {
		this.managerFlag = managerFlag;
	}
	public String getSeniorAlalystFlag() {
		return seniorAlalystFlag;
	}
	public void setSeniorAlalystFlag(String seniorAlalystFlag) {
		this.seniorAlalystFlag = seniorAlalystFlag;
	}
	public String getPrimaryAnalystFlag() {
		return primaryAnalystFlag;
	}
	public void setPrimaryAnalystFlag(String primaryAnalystFlag) {
		this.primaryAnalystFlag = primaryAnalystFlag;
	}
	public String getSupportingAnalystFlag() {
		return supportingAnalystFlag;
	}
	public void setSupportingAnalystFlag(String supportingAnalystFlag) {
		this.supportingAnalystFlag = supportingAnalystFlag;
	}
	
	
	/**
	 * Overrides the inherited accessor so read-only state is read from and written to this class's
	 * own field.
	 */
	@Override
	public boolean isReadOnly() {
		return readOnly;
	}
	@Override
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}
	public String getCaseManager() {
		return caseManager;
	}
	public void setCaseManager(String caseManager) {
		this.caseManager = caseManager;
	}
	public String getBusinessIntelligence() {
		return businessIntelligence;
	}
	public void setBusinessIntelligence(String businessIntelligence) {
		this.businessIntelligence = businessIntelligence;
	}
}
