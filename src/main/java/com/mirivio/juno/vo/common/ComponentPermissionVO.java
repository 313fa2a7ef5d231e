/*
 * Plain holder pairing a component id and level with a permission type string.
 */
package com.mirivio.juno.vo.common;

public class ComponentPermissionVO {
  /**
   * Fields are package-private, so classes in this package can also reach them directly.
   */
  int componentId;
  int componentLevel;
  String permissionType;
  
  public int getComponentId() {
    return componentId;
  }
  public void setComponentId(int componentId) {
    this.componentId = componentId;
  }
  public int getComponentLevel() {
    return componentLevel;
  }
  public void setComponentLevel(int componentLevel) {
    this.componentLevel = componentLevel;
  }
  public String getPermissionType() {
    return permissionType;
  }
  public void setPermissionType(String permissionType) {
    this.permissionType = permissionType;
  }
}
