/*
 * Holds one GCC risk table entry with the same fields as GccIS3RiskTableVO: a report subject, a
 * table value, a display date, a risk subject id and a GCC type, through plain accessors.
 */
package com.mirivio.juno.vo.component;

import com.mirivio.juno.vo.common.CommonVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;

public class GccRiskTableVO extends CommonVO
{
    /**
     * Starts as a new ReportSubjectVO, so the getter returns a non-null object until a setter
     * replaces it.
     */
    private ReportSubjectVO subjectVO = new ReportSubjectVO();
    private String gccRiskTableVal;
    /**
     * Display date and GCC type start as empty strings; riskSubjectId and gccRiskTableVal start as
     * null.
     */
    private String displayDate = "";
    private Long riskSubjectId;
    
    private String gccType ="";

    
    
    public String getGccType() {
		return gccType;
	}

	public void setGccType(String gccType) {
		this.gccType = gccType;
	}

	public Long getRiskSubjectId() {
	return riskSubjectId;
    }

    public void setRiskSubjectId(Long riskSubjectId) {
	this.riskSubjectId = riskSubjectId;
    }

    public String getGccRiskTableVal() {
        return gccRiskTableVal;
    }

    public void setGccRiskTableVal(String gccRiskTableVal) {
        this.gccRiskTableVal = gccRiskTableVal;
    }

    public ReportSubjectVO getSubjectVO() {
        return subjectVO;
    }

    public void setSubjectVO(ReportSubjectVO subjectVO) {
        this.subjectVO = subjectVO;
    }

    public String getDisplayDate() {
        return displayDate;
    }

    public void setDisplayDate(String displayDate) {
        this.displayDate = displayDate;
    }
}
