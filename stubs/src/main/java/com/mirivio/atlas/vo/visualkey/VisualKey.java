// Stand-in for the Atlas case-management host's visual key of a case (team role names), copied by Juno property by property.
package com.mirivio.atlas.vo.visualkey;

import java.io.Serializable;

public class VisualKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private String caseManager;
    private String businessIntelligence;
    private String manager;
    private String seniorAnalyst;
    private String primaryAnalyst;
    private String supportingAnalyst;
    private String businessIntelligenceFlag;
    private String managerFlag;
    private String seniorAlalystFlag;
    private String primaryAnalystFlag;
    private String supportingAnalystFlag;

    public String getCaseManager() {
        return caseManager;
    }

    public void setCaseManager(String caseManager) {
        this.caseManager = caseManager;
    }

    public String getBusinessIntelligence() {
        return businessIntelligence;
    }

    public void setBusinessIntelligence(String businessIntelligence) {
        this.businessIntelligence = businessIntelligence;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getSeniorAnalyst() {
        return seniorAnalyst;
    }

    public void setSeniorAnalyst(String seniorAnalyst) {
        this.seniorAnalyst = seniorAnalyst;
    }

    public String getPrimaryAnalyst() {
        return primaryAnalyst;
    }

    public void setPrimaryAnalyst(String primaryAnalyst) {
        this.primaryAnalyst = primaryAnalyst;
    }

    public String getSupportingAnalyst() {
        return supportingAnalyst;
    }

    public void setSupportingAnalyst(String supportingAnalyst) {
        this.supportingAnalyst = supportingAnalyst;
    }

    public String getBusinessIntelligenceFlag() {
        return businessIntelligenceFlag;
    }

    public void setBusinessIntelligenceFlag(String businessIntelligenceFlag) {
        this.businessIntelligenceFlag = businessIntelligenceFlag;
    }

    public String getManagerFlag() {
        return managerFlag;
    }

    public void setManagerFlag(String managerFlag) {
        this.managerFlag = managerFlag;
    }

    public String getSeniorAlalystFlag() {
        return seniorAlalystFlag;
    }

    public void setSeniorAlalystFlag(String seniorAlalystFlag) {
        this.seniorAlalystFlag = seniorAlalystFlag;
    }

    public String getPrimaryAnalystFlag() {
        return primaryAnalystFlag;
    }

    public void setPrimaryAnalystFlag(String primaryAnalystFlag) {
        this.primaryAnalystFlag = primaryAnalystFlag;
    }

    public String getSupportingAnalystFlag() {
        return supportingAnalystFlag;
    }

    public void setSupportingAnalystFlag(String supportingAnalystFlag) {
        this.supportingAnalystFlag = supportingAnalystFlag;
    }
}
