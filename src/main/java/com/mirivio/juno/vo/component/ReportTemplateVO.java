/*
 * Describes one section entry of a report template: its id, section title, number and name, the
 * set of components it holds, and status, check and comment fields, plus a component id as a Long
 * and as a String. Equality and hashing rest on the id alone, so two entries with the same id
 * collapse to one in a hash-based set or map whatever their other fields hold. Every other member
 * is a plain getter or setter.
 */
package com.mirivio.juno.vo.component;

import com.mirivio.juno.vo.common.CommonVO;

import java.util.Set;

public class ReportTemplateVO extends CommonVO{
	
	/**
	 * Most fields here have package access, so code in the same package can read and write them
	 * without the accessors.
	 */
	Long id;
	
	String sectionTitle;
	
	String sectionNumber;

	String componentTitle;
	
	String sectionName;
	
	/**
	 * Starts at 0 rather than null, and the overriding accessors below keep the value in this
	 * field instead of the inherited one.
	 */
	private Long processCycleId = 0L;
	
	/**
	 * Integer counterpart to the String sectionNumber; the two are set independently and nothing
	 * here keeps them in step.
	 */
	Integer  sectionNumberValue;
	
	/**
	 * Primitive boolean, so it reads false until setAvailable(true) is called.
	 */
	boolean available;
		
	/**
	 * Null until setComponentSet is called; the getter hands back the stored set itself.
	 */
	Set<ComponentVO> componentSet;
	
	 String status;
	
	 /**
	  * numberType, controllerName and isAlways start as empty strings, while status, isCheck,
	  * stepsFollowed, comments and compIdArr start null.
	  */
	 String numberType ="";
	 
	 Long serialNo;
	 
	 String isCheck;

	 String stepsFollowed;
	 
	 String comments;
	 
	 Long compId;
	 
	 String compIdArr;
	 
	 String controllerName ="";
	 
     String isAlways ="";
	 
	 
	public String getIsAlways() {
		return isAlways;
	}

	public void setIsAlways(String isAlways) {
		this.isAlways = isAlways;
	}

	public String getControllerName() {
		return controllerName;
	}

	public void setControllerName(String controllerName) {
		this.controllerName = controllerName;
	}

	public String getCompIdArr() {
		return compIdArr;
	}

	public void setCompIdArr(String compIdArr) {
		this.compIdArr = compIdArr;
	}

	public Long getCompId() {
		return compId;
	}

	public void setCompId(Long compId) {
		this.compId = compId;
	}

	public String getNumberType() {
		return numberType;
	}

	public void setNumberType(String numberType) {
		this.numberType = numberType;
	}

	public Long getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(Long serialNo) {
		this.serialNo = serialNo;
	}

	public String getIsCheck() {
		return isCheck;
	}

	public void setIsCheck(String isCheck) {
		this.isCheck = isCheck;
	}

	public String getStepsFollowed() {
		return stepsFollowed;
	}

	public void setStepsFollowed(String stepsFollowed) {
		this.stepsFollowed = stepsFollowed;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getComponentTitle() {
		return componentTitle;
	}

	public void setComponentTitle(String componentTitle) {
		this.componentTitle = componentTitle;
	}

	public boolean isAvailable() {
		return available;
	}

	public void setAvailable(boolean available) {
		this.available = available;
	}

	/**
	 * Overrides the inherited id accessors so the id read by equals and hashCode is this field.
	 */
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getSectionTitle() {
		return sectionTitle;
	}

	public void setSectionTitle(String sectionTitle) {
		this.sectionTitle = sectionTitle;
	}

	public String getSectionNumber() {
		return sectionNumber;
	}

	public void setSectionNumber(String sectionNumber) {
		this.sectionNumber = sectionNumber;
	}

	public Set<ComponentVO> getComponentSet() {
		return componentSet;
	}

	public void setComponentSet(Set<ComponentVO> componentSet) {
		this.componentSet = componentSet;
	}

	@Override
	public Long getProcessCycleId() {
		return processCycleId;
	}

	@Override
	public void setProcessCycleId(Long processCycleId) {
		this.processCycleId = processCycleId;
	}

	public Integer getSectionNumberValue() {
		return sectionNumberValue;
	}

	public void setSectionNumberValue(Integer sectionNumberValue) {
		this.sectionNumberValue = sectionNumberValue;
	}
	@Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof rather than a class comparison, so a subclass instance with the same id
        // also compares equal.
        if (o == null || !(o instanceof ReportTemplateVO)) return false;

        ReportTemplateVO reportTemplateVO = (ReportTemplateVO) o;
        // Equal when both ids are null or both hold the same value, e.g. 12 and 12; every other
        // field is ignored.
        if (id != null ? !id.equals(reportTemplateVO.id) : reportTemplateVO.id != null) return false;

        return true;
    }

	@Override
	   public int hashCode() {
	       // Long.hashCode folds the high and low 32 bits of the id, and a null id gives 0,
	       // matching the id-only equals.
	       int result = id != null ? id.hashCode() : 0;
	       
	        return result;
	   }
	
}
