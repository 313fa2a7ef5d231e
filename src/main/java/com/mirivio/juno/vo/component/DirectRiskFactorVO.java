/*
 * Pairs a RiskVO with a direct risk value and display date, and orders such factors by the numeric
 * part of the risk code, falling back to the risk name.
 */
package com.mirivio.juno.vo.component;

import com.mirivio.juno.vo.common.CommonVO;

public class DirectRiskFactorVO extends CommonVO implements Comparable<DirectRiskFactorVO>  {

    /**
     * riskVO starts as a new RiskVO, so compareTo can call getCode on it before setRiskVO is used.
     */
    private RiskVO riskVO = new RiskVO();

    private String directRiskVal;
    private String displayDate = "";
    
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
    @Override
    public int compareTo  (DirectRiskFactorVO o) {

        //If possible use code for sorting
        if (riskVO.getCode() != null && o.getRiskVO().getCode() != null) {
            // A non-numeric remainder, or an empty code where substring(1) fails, throws a
            // RuntimeException that is swallowed so the name comparison decides.
            try {
                //Strip the leading character from the code to get int value
                final int riskCode = Integer.parseInt(riskVO.getCode().substring(1));
                final int otherRiskCode = Integer.parseInt(o.getRiskVO().getCode().substring(1));
                // For codes "R3" and "R12" this returns 3 - 12 = -9, so R3 sorts first, unlike a
                // plain string comparison.
                return riskCode - otherRiskCode;
            } catch (final RuntimeException re) {/*NOP*/}
        }

        // fall back to name sorting
        return riskVO.getName().compareTo(o.getRiskVO().getName());
    }

}
