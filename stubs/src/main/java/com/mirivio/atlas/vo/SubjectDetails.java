// Stand-in for the Atlas case-management host's subject details (as sent to and received from Juno).
package com.mirivio.atlas.vo;

import com.mirivio.atlas.vo.masters.RisksMasterVO;
import java.io.Serializable;
import java.util.List;

public class SubjectDetails implements Serializable {

    private static final long serialVersionUID = 1L;

    private String crn;
    private int subjectId;
    private String subjectName;
    private String reportSubjectName;
    private int entityTypeId;
    private String reIds;
    private boolean primarySub;
    private int reportOrder;
    private List<RisksMasterVO> subjectRisk;
    private String updatedBy;

    public String getCrn() {
        return crn;
    }

    public void setCrn(String crn) {
        this.crn = crn;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getReportSubjectName() {
        return reportSubjectName;
    }

    public void setReportSubjectName(String reportSubjectName) {
        this.reportSubjectName = reportSubjectName;
    }

    public int getEntityTypeId() {
        return entityTypeId;
    }

    public void setEntityTypeId(int entityTypeId) {
        this.entityTypeId = entityTypeId;
    }

    public String getReIds() {
        return reIds;
    }

    public void setReIds(String reIds) {
        this.reIds = reIds;
    }

    public boolean isPrimarySub() {
        return primarySub;
    }

    public void setPrimarySub(boolean primarySub) {
        this.primarySub = primarySub;
    }

    public int getReportOrder() {
        return reportOrder;
    }

    public void setReportOrder(int reportOrder) {
        this.reportOrder = reportOrder;
    }

    public List<RisksMasterVO> getSubjectRisk() {
        return subjectRisk;
    }

    public void setSubjectRisk(List<RisksMasterVO> subjectRisk) {
        this.subjectRisk = subjectRisk;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }
}
