// Stand-in for the Atlas case-management host's risk master record (getter getRiskcode, setter setRiskCode, as Juno calls them).
package com.mirivio.atlas.vo.masters;

import java.io.Serializable;

public class RisksMasterVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private int riskId;
    private String riskCode;
    private String risks;

    public int getRiskId() {
        return riskId;
    }

    public void setRiskId(int riskId) {
        this.riskId = riskId;
    }

    public String getRiskcode() {
        return riskCode;
    }

    public void setRiskCode(String riskCode) {
        this.riskCode = riskCode;
    }

    public String getRisks() {
        return risks;
    }

    public void setRisks(String risks) {
        this.risks = risks;
    }
}
