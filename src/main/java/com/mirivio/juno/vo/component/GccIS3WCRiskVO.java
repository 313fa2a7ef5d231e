/*
 * Links one RiskVO to a GccIS3WCVO or GccGOCVO parent, with its own id and parentId. Equality and
 * hashing use only the RiskVO, so a set of these keeps one entry per equal risk, whatever the ids
 * or parents.
 */
package com.mirivio.juno.vo.component;

public class GccIS3WCRiskVO {

    private Long id;
    private Long parentId;
    /**
     * The field is named gccWCVO, but its accessors are getGccIS3WCVO and setGccIS3WCVO, so
     * anything that maps properties by accessor name sees gccIS3WCVO.
     */
    GccIS3WCVO gccWCVO;
    GccGOCVO gccGOCVO;
    RiskVO riskVO = new RiskVO();

    public GccIS3WCRiskVO() {
    }

    
    
    public GccGOCVO getGccGOCVO() {
	return gccGOCVO;
    }



    public void setGccGOCVO(GccGOCVO gccGOCVO) {
        this.gccGOCVO = gccGOCVO;
    }



    public GccIS3WCVO getGccIS3WCVO() {
        return gccWCVO;
    }

    public void setGccIS3WCVO(GccIS3WCVO gccWCVO) {
        this.gccWCVO = gccWCVO;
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

    public RiskVO getRiskVO() {
        return riskVO;
    }

    public void setRiskVO(RiskVO riskVO) {
        this.riskVO = riskVO;
    }
    
    /**
     * Reads the other object's riskVO field directly, so it throws if that field is null; after
     * setRiskVO(null), hashCode throws too, and the object cannot be held in a hashed set.
     */
    public boolean equals(Object object){
	if(object instanceof GccIS3WCRiskVO) {
	    GccIS3WCRiskVO gccwcRiskVO = (GccIS3WCRiskVO)object;
	    return gccwcRiskVO.riskVO.equals(riskVO);
	}
	return false;
    }
    
    //This is needed for Set
    public int hashCode() {
	return riskVO.hashCode();
    }
}
