/*
 * Holds one component placed in a case report template: its id, component id, status, section
 * number and title, level id and component number. It overrides the id and component id accessors
 * of CommonVO with fields of its own, and getTitle and setTitle share the sectionTitle field.
 */
package com.mirivio.juno.vo.component;

import com.mirivio.juno.util.JunoConstant;
import com.mirivio.juno.vo.common.CommonVO;

public class CaseReportTemplateComponentVO extends CommonVO {
  /**
   * Fields are package-private, so classes in this package can read them without the accessors; id
   * starts at JunoConstant.EMPTY, the rest at null.
   */
  Long id=JunoConstant.EMPTY;
  Long componentId;
  String componentStatus;
  String sectionNumber;
  String componentLevelId;
  String sectionTitle;
  Integer componentNumber;
  public String getSectionTitle() {
    return sectionTitle;
  }
  public void setSectionTitle(String sectionTitle) {
    this.sectionTitle = sectionTitle;
  }
  public Integer getComponentNumber() {
    return componentNumber;
  }
  public void setComponentNumber(Integer componentNumber) {
    this.componentNumber = componentNumber;
  }
  @Override
  public Long getId() {
    return id;
  }
  @Override
  public void setId(Long id) {
    this.id = id;
  }
  @Override
  public Long getComponentId() {
    return componentId;
  }
  @Override
  public void setComponentId(Long componentId) {
    this.componentId = componentId;
  }
  public String getComponentStatus() {
    return componentStatus;
  }
  public void setComponentStatus(String componentStatus) {
    this.componentStatus = componentStatus;
  }
  public String getSectionNumber() {
    return sectionNumber;
  }
  public void setSectionNumber(String sectionNumber) {
    this.sectionNumber = sectionNumber;
  }
  public String getComponentLevelId() {
    return componentLevelId;
  }
  public void setComponentLevelId(String componentLevelId) {
    this.componentLevelId = componentLevelId;
  }
  /**
   * Alias for sectionTitle: setTitle("A") makes both getTitle and getSectionTitle return "A".
   */
  public String getTitle() {
    return sectionTitle;
  }
  public void setTitle(String title) {
       sectionTitle = title;
  }
  
  }
