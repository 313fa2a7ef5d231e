/*
 * Maps the one-letter codes O, R and P to permission constants.
 */
package com.mirivio.juno.vo.common;

public enum PermissionEnum {
  
  OpenToAll("O","OpenToAll"),
  Restricted("R","Restricted"),
  PTOnly("P","PTOnly");
  
  String permissionValue;
  String permissionType;
  
  /**
   * Any other code returns null, and a null argument throws NullPointerException since equals is
   * called on it.
   */
  public static PermissionEnum getInstance(String permissionType){
    PermissionEnum returnValue = null;
    if(permissionType.equals("O")){
      returnValue= OpenToAll;
    }
    else if(permissionType.equals("P")){
      returnValue= PTOnly;
    }
    else if(permissionType.equals("R")){
      returnValue= Restricted;
    }
    return returnValue;
  }
  
  /**
   * First argument is the code, second the display value.
   */
  private PermissionEnum(String permissionType,String permissionValue){
    this.permissionType=permissionType;
    this.permissionValue=permissionValue;
  }

  public String getPermissionValue() {    
    return permissionValue;
  }
}
