/*
 * Describes one component of a report: its id and number, its section and master record, level,
 * parent, title, order, status values, CRN, process cycle, controller name and type. It is a
 * standalone bean, not a CommonVO, whose accessors only read and write their fields, and toString
 * prints only the id.
 */
package com.mirivio.juno.vo.component;

import com.mirivio.juno.util.JunoConstant;

public class ComponentVO {
    /**
     * id starts at JunoConstant.EMPTY instead of null; sectionVO, componentMaster and the other
     * object fields without an initializer start as null.
     */
    private Long id = JunoConstant.EMPTY;
    private SectionVO sectionVO;
    /**
     * componentNumber is a Long here, while CaseReportTemplateComponentVO keeps its
     * componentNumber as an Integer, so copying between them needs a conversion.
     */
    private Long componentNumber;
    private Long componentId;
    private ComponentMasterVO componentMaster;
    /**
     * componentLevel is an Integer and may be null, so unboxing it to int before it is set throws
     * NullPointerException.
     */
    private Integer componentLevel;
    private boolean available;
    private Long parentId;
    private String componentTitle;
    /**
     * componentOrder is text, so comparing two orders with String.compareTo ranks "10" before "9".
     */
    private String componentOrder;
    private Long componentSectionId;
    private String activeStatus;
    /**
     * crn, componentStatus, lockArrangementStatus, isAlways and controllerName default to "" while
     * showSupportingDocs defaults to "N", so these getters return null only if a setter was given
     * null.
     */
    private String crn ="";
    private Long processCycleId;
    private String componentStatus ="";
    private String lockArrangementStatus = "";
    private String isAlways = "";
    private String controllerName = "";
    private String showSupportingDocs = "N";
    /**
     * componentType has no default and stays null until set, unlike the string fields above.
     */
    private String componentType;

    public String getControllerName() {
        return controllerName;
    }
    public void setControllerName(String controllerName) {
        this.controllerName = controllerName;
    }
    public String getIsAlways() {
        return isAlways;
    }
    public void setIsAlways(String isAlways) {
        this.isAlways = isAlways;
    }
    public String getComponentStatus() {
        return componentStatus;
    }
    public void setComponentStatus(String componentStatus) {
        this.componentStatus = componentStatus;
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
    public Long getComponentId() {
        return componentId;
    }
    public void setComponentId(Long componentId) {
        this.componentId = componentId;
    }

    public Integer getComponentLevel() {
        return componentLevel;
    }
    public void setComponentLevel(Integer componentLevel) {
        this.componentLevel = componentLevel;
    }
    public String getComponentTitle() {
        return componentTitle;
    }
    public void setComponentTitle(String componentTitle) {
        this.componentTitle = componentTitle;
    }
    public String getComponentOrder() {
        return componentOrder;
    }
    public void setComponentOrder(String componentOrder) {
        this.componentOrder = componentOrder;
    }
    public Long getComponentSectionId() {
        return componentSectionId;
    }
    public void setComponentSectionId(Long componentSectionId) {
        this.componentSectionId = componentSectionId;
    }
    public String getActiveStatus() {
        return activeStatus;
    }
    public void setActiveStatus(String activeStatus) {
        this.activeStatus = activeStatus;
    }
    public String getLockArrangementStatus() {
        return lockArrangementStatus;
    }
    public void setLockArrangementStatus(String lockArrangementStatus) {
        this.lockArrangementStatus = lockArrangementStatus;
    }
    public Long getParentId() {
        return parentId;
    }
    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public boolean isAvailable() {
        return available;
    }
    public void setAvailable(boolean available) {
        this.available = available;
    }
    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public SectionVO getSectionVO() {
        return sectionVO;
    }
    public void setSectionVO(SectionVO sectionVO) {
        this.sectionVO = sectionVO;
    }
    public Long getComponentNumber() {
        return componentNumber;
    }
    public void setComponentNumber(Long componentNumber) {
        this.componentNumber = componentNumber;
    }

    public ComponentMasterVO getComponentMaster() {
        return componentMaster;
    }
    public void setComponentMaster(ComponentMasterVO componentMaster) {
        this.componentMaster = componentMaster;
    }

    /**
     * Returns only the id, e.g. "ComponentVO.id=42"; equals and hashCode are not overridden, so
     * two instances with the same id print alike yet are still unequal.
     */
    @Override
    public String toString() {
        return "ComponentVO.id="+id;
    }
	public String getShowSupportingDocs() {
		return showSupportingDocs;
	}
	public void setShowSupportingDocs(String showSupportingDocs) {
		this.showSupportingDocs = showSupportingDocs;
	}
    public String getComponentType() {
        return componentType;
    }
    public void setComponentType(String componentType) {
        this.componentType = componentType;
    }
}
