/*
 * Carries fields shared across forms: record, parent and auto-save ids, the case reference,
 * process cycle, audit user and time, document column and component details, error and user codes,
 * an id list and flags. Most fields start with a non-null default, so callers get empty strings,
 * zeros or set flags rather than null until they assign a value.
 */
package com.mirivio.juno.vo.common;

import com.mirivio.juno.util.JunoConstant;

import java.util.Date;

public class CommonVO 
{
  /**
   * All three ids start at JunoConstant.EMPTY, so a check for an unset id must compare with that
   * constant, not with null.
   */
  private Long id=JunoConstant.EMPTY;
  private Long parentId = JunoConstant.EMPTY;
  private Long autoSaveId=JunoConstant.EMPTY;
  private String crn;
  /**
   * Starts at 0 rather than null, unlike updateBy, userName and updateOn, which stay null until
   * set.
   */
  private Long processCycleId=0L;
  private String updateBy;
  private String userName;
  private Date updateOn;
  /**
   * These strings default to "" so getters return an empty string, not null, for any value never
   * assigned.
   */
  private String documentColumnName="";
  private long documentColumnId=0L;
  private String subComponent="";
  private String componentName="";
  private String isSubComponent="";
  private String errorCode="";
  private String userCode="";
  private String idList="";
  /**
   * Defaults to "Y" while isAutoSave defaults to "N"; both are flag strings, not booleans, so
   * comparisons must match the exact letter.
   */
  private String includeExcludeIdentifire="Y";
  private String isAutoSave="N";
  /**
   * Unlike componentId, left null until set, so unboxing it to int without a check throws
   * NullPointerException.
   */
  private Integer teamTypeId;
  private Long componentId=0L;
	public Integer getTeamTypeId() {
		return teamTypeId;
	}
	public void setTeamTypeId(Integer teamTypeId) {
		this.teamTypeId = teamTypeId;
	}
  /**
   * Starts false until setReadOnly(true) is called.
   */
  private boolean readOnly = false;
public String getUserName() {
	return userName;
}
public void setUserName(String userName) {
	this.userName = userName;
}
public Long getId() {
	return id;
}
public void setId(Long id) {
	this.id = id;
}
public Long getParentId() {
	return parentId;
}
public void setParentId(Long parentId) {
	this.parentId = parentId;
}
public Long getAutoSaveId() {
	return autoSaveId;
}
public void setAutoSaveId(Long autoSaveId) {
	this.autoSaveId = autoSaveId;
}
public String getIncludeExcludeIdentifire() {
	return includeExcludeIdentifire;
}
public void setIncludeExcludeIdentifire(String includeExcludeIdentifire) {
	this.includeExcludeIdentifire = includeExcludeIdentifire;
}
public String getIdList() {
	return idList;
}
public void setIdList(String idList) {
	this.idList = idList;
}
public String getUserCode() {
	return userCode;
}
public void setUserCode(String userCode) {
	this.userCode = userCode;
}
public String getErrorCode() {
	return errorCode;
}
public void setErrorCode(String errorCode) {
	this.errorCode = errorCode;
}
public String getCrn() {
	return crn;
}
public void setCrn(String crn) {
	this.crn = crn;
}
public Long getProcessCycleId() {
	return processCycleId;
}
public void setProcessCycleId(Long processCycleId) {
	this.processCycleId = processCycleId;
}
public String getUpdateBy() {
	return updateBy;
}
public void setUpdateBy(String updateBy) {
	this.updateBy = updateBy;
}
public String getDocumentColumnName() {
	return documentColumnName;
}
public void setDocumentColumnName(String documentColumnName) {
	this.documentColumnName = documentColumnName;
}
public long getDocumentColumnId() {
	return documentColumnId;
}
public void setDocumentColumnId(long documentColumnId) {
	this.documentColumnId = documentColumnId;
}
public Date getUpdateOn() {
	return updateOn;
}
public void setUpdateOn(Date updateOn) {
	this.updateOn = updateOn;
}
public String getSubComponent() {
	return subComponent;
}
public void setSubComponent(String subComponent) {
	this.subComponent = subComponent;
}
public String getComponentName() {
	return componentName;
}
public void setComponentName(String componentName) {
	this.componentName = componentName;
}
public String getIsSubComponent() {
	return isSubComponent;
}
public void setIsSubComponent(String isSubComponent) {
	this.isSubComponent = isSubComponent;
}
public String getIsAutoSave() {
	return isAutoSave;
}
public void setIsAutoSave(String isAutoSave) {
	this.isAutoSave = isAutoSave;
}
public boolean isReadOnly() {
	return readOnly;
}
public void setReadOnly(boolean readOnly) {
	this.readOnly = readOnly;
}
public Long getComponentId() {
	return componentId;
}
public void setComponentId(Long componentId) {
	this.componentId = componentId;
}
}
