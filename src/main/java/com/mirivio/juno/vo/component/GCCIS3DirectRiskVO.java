/*
 * Pairs a RiskVO with a direct risk value, display date and subject id, and orders entries by risk
 * code for sorting.
 */
package com.mirivio.juno.vo.component;

import com.mirivio.juno.vo.common.CommonVO;

public class GCCIS3DirectRiskVO extends CommonVO implements Comparable<GCCIS3DirectRiskVO>{


    private RiskVO riskVO = new RiskVO();
    private String directRiskVal;
    /**
     * Display date starts as an empty string and subject id as 0, so neither reads as null on a
     * new instance.
     */
    private String displayDate = "";
    private Long subjectId = 0L;
	    
    public Long getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(Long subjectId) {
		this.subjectId = subjectId;
	}

	public String getDisplayDate() {
	return displayDate;
    }

    public void setDisplayDate(String displayDate) {
	this.displayDate = displayDate;
    }

    
    public RiskVO getRiskVO() {
        return riskVO;
    }

    public void setRiskVO(RiskVO riskVO) {
        this.riskVO = riskVO;
    }

    public String getDirectRiskVal() {
        return directRiskVal;
    }

    public void setDirectRiskVal(String directRiskVal) {
        this.directRiskVal = directRiskVal;
    }

	/**
	 * Compares the number after the first character of each code: R3 (3) sorts before R12 (12),
	 * where plain string order would put R12 first. If either code is null, or its remainder is
	 * empty or not numeric, the exception is caught and names are compared instead, which throws
	 * if this risk's name is null.
	 */
	public int compareTo(GCCIS3DirectRiskVO o) {

		if (riskVO.getCode() != null && o.getRiskVO().getCode() != null) {
			try {
				int riskCode = Integer.parseInt(riskVO.getCode().substring(1));
				int otherRiskCode = Integer.parseInt(o.getRiskVO().getCode()
						.substring(1));
				return riskCode - otherRiskCode;

			} catch (RuntimeException re) {
				// codes not numeric after the prefix: fall back to name order
			}
		}
		return riskVO.getName().compareTo(o.getRiskVO().getName());
	}
}
