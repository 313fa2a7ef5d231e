/*
 * Represents a process cycle by id and description, with flags for availability, currency and
 * completion. getInstanceById builds shared instances for ids 1 to 3 from ProcessCycleEnum names
 * and keeps them in a static cache, so later lookups for the same id return the same object.
 * Equality and hashing use only the id.
 */
package com.mirivio.juno.vo.common;

import java.util.HashMap;
import java.util.Map;

public class ProcessCycleVO
{
  /**
   * Shared by every caller; a setter called on a cached instance shows in every later lookup of
   * that id.
   */
  private static Map<Long,ProcessCycleVO> cache = new HashMap<Long,ProcessCycleVO>();
  
  public ProcessCycleVO(){
    
  }
  public ProcessCycleVO(Long id, String description) {
    this.id = id;
    this.description = description;
  }

  public static ProcessCycleVO getInstanceById(Long processCycleId){
    ProcessCycleVO pc;
    if( cache.containsKey(processCycleId) ){
      pc = cache.get(processCycleId);
    } else{
      // Only ids 1, 2 and 3 are built, e.g. 2 gives description "Interim1"; any other id returns
      // null and is not cached, and a null id throws when unboxed here.
      if( processCycleId==1 || processCycleId==2 || processCycleId==3 ){
        pc = new ProcessCycleVO();
        pc.setId(processCycleId);
        pc.setDescription( ProcessCycleEnum.getInstance(processCycleId.intValue()).getProcessCycleName() );
        cache.put(processCycleId, pc);
      } else{
        pc = null;
      }
    }
    return pc;
  }
  
  private Long id;
  private String description;
  boolean available;
  boolean currentProcessCycle;
  String complete;
  
  public String getComplete()
  {
    return complete;
  }
  public void setComplete(String complete)
  {
    this.complete = complete;
  }
  public boolean isCurrentProcessCycle()
  {
    return currentProcessCycle;
  }
  public void setCurrentProcessCycle(boolean currentProcessCycle)
  {
    this.currentProcessCycle = currentProcessCycle;
  }
  public Long getId()
  {
    return id;
  }
  public void setId(Long id)
  {
    this.id = id;
  }
  public String getDescription()
  {
    return description;
  }
  public void setDescription(String description)
  {
    this.description = description;
  }
  public boolean isAvailable()
  {
    return available;
  }
  public void setAvailable(boolean available)
  {
    this.available = available;
  }
  @Override
  public int hashCode()
  {
    // Throws NullPointerException for an instance whose id was never set.
    return id.hashCode();
  }
  @Override
  public boolean equals(Object obj)
  {
    if( !(obj instanceof ProcessCycleVO) ){
      return false;
    }
    ProcessCycleVO processCycleVO = (ProcessCycleVO)obj;
    return id.longValue()==processCycleVO.getId().longValue() ;
  }
  
  @Override
  public String toString(){
    return this.getClass().getName()+"(id:"+id+",desc:"+description+")";
  }
  
}
