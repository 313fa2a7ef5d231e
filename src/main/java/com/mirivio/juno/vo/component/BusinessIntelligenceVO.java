/*
 * Holds a table note, a process cycle name and a businessId on top of the CommonVO fields.
 */
package com.mirivio.juno.vo.component;

import com.mirivio.juno.util.JunoConstant;
import com.mirivio.juno.vo.common.CommonVO;

public class BusinessIntelligenceVO  extends CommonVO {
  private String tableNote;
  private String processCycleName;
  
  /**
   * businessId starts at JunoConstant.EMPTY rather than null, and keeps that value until a setter
   * replaces it.
   */
  private Long businessId = JunoConstant.EMPTY;

  public Long getBusinessId() {
    return businessId;
  }
  public void setBusinessId(Long businessId) {
    this.businessId = businessId;
  }
  public String getTableNote() {
    return tableNote;
  }
  public void setTableNote(String tableNote) {
    this.tableNote = tableNote;
  }
  public String getProcessCycleName() {
    return processCycleName;
  }
  public void setProcessCycleName(String processCycleName) {
    this.processCycleName = processCycleName;
  }
}
