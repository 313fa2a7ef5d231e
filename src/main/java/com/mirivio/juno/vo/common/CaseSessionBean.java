/*
 * Holds the per-case state of one user's session: the case reference, conversation, status, the
 * current component or components, the task, platform and user-detail beans, access timestamps and
 * a free-form attribute map. Everything is set and read through plain accessors; nothing is
 * derived except the user id, which is read from the user-detail bean.
 */
package com.mirivio.juno.vo.common;

import com.savvion.sbm.bpmportal.bean.UserBean;
import com.mirivio.atlas.vo.sbm.UserDetailsBean;
import com.mirivio.juno.util.TaskVO;
import com.mirivio.juno.vo.component.ComponentVO;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaseSessionBean implements Serializable
{
  private String userName;
  private String crn; 
  private String conversationId;
  private String caseStatus;
  private long componentId;
  private ComponentVO currentComponent;
  /**
   * Kept as the list passed to the setter, not a copy, so later changes by the caller show here;
   * null until set.
   */
  private List<ComponentVO> currentComponentForAllPCs;
  private TaskVO taskVO;
  private UserBean userBean;
  private UserDetailsBean userDetailsBean;
  private String reportType;
  private String componentType;
  /**
   * Created empty with each bean, so getAttribute, setAttribute and removeAttribute never see a
   * null map.
   */
  private Map<String,Object> attributes = new HashMap<String,Object>();
  
 public String getReportType() {
    return reportType;
  }
  public void setReportType(String reportType) {
    this.reportType = reportType;
  }
/**
 * Timestamps kept only through their setters; nothing in this class updates them itself.
 */
private Date lastAccessedTime;
 private Date lastTaskStatusCheck;
  public CaseSessionBean(){}
  /**
   * Only constructor that fills userDetailsBean; after the no-argument constructor it stays null
   * until setUserDetailsBean is called.
   */
  public CaseSessionBean(String crn, UserBean userBean, UserDetailsBean userDetailsBean) {
	  this.crn = crn;
	  this.userBean = userBean;
	  this.userDetailsBean = userDetailsBean;
  }  
  /**
   * Needs userDetailsBean to be set; otherwise calling getLoginUserId on it throws
   * NullPointerException.
   */
  public String getUserId(){
    return userDetailsBean.getLoginUserId();
  }  
 
  public long getTeamId(){
    return 0L; 
  }  
  public String getCrn()
  {
    return crn;
  }
  public void setCrn(String crn)
  {
    this.crn = crn;
  }
  public String getConversationId()
  {
    return conversationId;
  }
  public void setConversationId(String conversationId)
  {
    this.conversationId = conversationId;
  }
  public String getCaseStatus()
  {
    return caseStatus;
  }
  public void setCaseStatus(String caseStatus)
  {
    this.caseStatus = caseStatus;
  }
  public long getComponentId()
  {
    return componentId;
  }
  public void setComponentId(long componentId)
  {
    this.componentId = componentId;
  }
  public ComponentVO getCurrentComponent()
  {
    return currentComponent;
  }
  public void setCurrentComponent(ComponentVO currentComponent)
  {
    this.currentComponent = currentComponent;
  }
  public List<ComponentVO> getCurrentComponentForAllPCs()
  {
    return currentComponentForAllPCs;
  }
  public void setCurrentComponentForAllPCs(
      List<ComponentVO> currentComponentForAllPCs)
  {
    this.currentComponentForAllPCs = currentComponentForAllPCs;
  }
  public UserBean getUserBean()
  {
    return userBean;
  }
  public void setUserBean(UserBean userBean)
  {
    this.userBean = userBean;
  }
  public UserDetailsBean getUserDetailsBean()
  {
    return userDetailsBean;
  }
  public void setUserDetailsBean(UserDetailsBean userDetailsBean)
  {
    this.userDetailsBean = userDetailsBean;
  }
  public String getUserName()
  {
    return userName;
  }
  public void setUserName(String userName)
  {
    this.userName = userName;
  }
  
  public TaskVO getTaskVO() {
	return taskVO;
  }
  public void setTaskVO(TaskVO taskVO) {
	this.taskVO = taskVO;
  }
  public String getComponentType() {
    return componentType;
  }
  public void setComponentType(String componentType) {
    this.componentType = componentType;
  }
	public Date getLastAccessedTime() {
		return lastAccessedTime;
	}
	public void setLastAccessedTime(Date lastAccessedTime) {
		this.lastAccessedTime = lastAccessedTime;
	}
	public Date getLastTaskStatusCheck()
	{
		return lastTaskStatusCheck;
	}
	public void setLastTaskStatusCheck(Date lastTaskStatusCheck) 
	{
		this.lastTaskStatusCheck = lastTaskStatusCheck;
	}
	/**
	 * @param key
	 * @return
	 */
	public Object getAttribute(String key)
	{
		// Returns null both for a missing key and for a key stored with a null value, since
		// HashMap allows both.
		return this.attributes.get(key);
	}
	
	/**
	 * @param key
	 * @param value
	 */
	public void setAttribute(String key, Object value)
	{
		// Replaces any value already stored under the same key; a null key is allowed.
		this.attributes.put(key, value);
	}
	
	/**
	 * @param key
	 */
	public void removeAttribute(String key)
	{
		// Removing a key that is absent does nothing.
		this.attributes.remove(key);
	}
}
