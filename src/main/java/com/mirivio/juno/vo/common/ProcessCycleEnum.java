/*
 * Names the three process cycles, Final, Interim1 and Interim2, with numeric ids 1 to 3.
 */
package com.mirivio.juno.vo.common;

public enum ProcessCycleEnum {
  
  Final(1,"Final"),
  Interim1(2,"Interim1"),
  Interim2(3,"Interim2");
  
  int pcId;
  String pcName;
  
  public static ProcessCycleEnum getInstance(int pcId){
    switch(pcId){
    case 1:
      return Final; 
    case 2:
      return Interim1; 
    // Any id other than 1 or 2, including 0 or 7, returns Interim2.
    default:
      return Interim2;
    }
  }
  
  private ProcessCycleEnum(int pcId,String pcName){
    this.pcId=pcId;
    this.pcName=pcName;
  }
  public int getProcessCycleId(){
    return pcId;
  }
  public String getProcessCycleName(){
    return pcName;
  }
}
