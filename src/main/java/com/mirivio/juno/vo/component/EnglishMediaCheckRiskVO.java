/*
 * Holds one risk attached to an English media check entry, with its own id, a parent id and a
 * reference to the owning EnglishMediaCheckVO. Equality and hashing depend on the held RiskVO
 * alone, so a set of these keeps one entry per equal risk.
 */
package com.mirivio.juno.vo.component;

public class EnglishMediaCheckRiskVO {

    private Long id;
    private Long parentId;
    EnglishMediaCheckVO englishMediaCheckVO;
    /**
     * Starts as a new RiskVO so equals and hashCode work on a fresh instance; after
     * setRiskVO(null), hashCode throws.
     */
    RiskVO riskVO = new RiskVO();

    public EnglishMediaCheckRiskVO() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public EnglishMediaCheckVO getEnglishMediaCheckVO() {
        return englishMediaCheckVO;
    }

    public void setEnglishMediaCheckVO(
	    EnglishMediaCheckVO englishMediaCheckVO) {
	this.englishMediaCheckVO = englishMediaCheckVO;
    }

    public RiskVO getRiskVO() {
        return riskVO;
    }

    public void setRiskVO(RiskVO riskVO) {
        this.riskVO = riskVO;
    }

    /**
     * Ignores id, parentId and the owning entry: two objects with different ids but equal risks
     * are equal.
     */
    public boolean equals(Object object){
	if(object instanceof EnglishMediaCheckRiskVO) {
	    EnglishMediaCheckRiskVO englishMediaCheckRiskVO = (EnglishMediaCheckRiskVO)object;
	    return englishMediaCheckRiskVO.getRiskVO().equals(riskVO);
	}
	return false;
    }

    public int hashCode() {
	return riskVO.hashCode();
    }


}
