// Stand-in for the Atlas case-management host's case details (status and report type code).
package com.mirivio.atlas.vo;

import java.io.Serializable;

public class CaseDetails implements Serializable {

    private static final long serialVersionUID = 1L;

    private String caseStatus;
    private String reportType;

    public String getCaseStatus() {
        return caseStatus;
    }

    public void setCaseStatus(String caseStatus) {
        this.caseStatus = caseStatus;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }
}
