/*
 * Ties one RiskVO to an id, a parent id and an optional GccWCVO or GccGOCVO. Equality and hashing
 * use only the riskVO, so a set keeps one entry per equal risk whatever the ids are.
 */
package com.mirivio.juno.vo.component;

public class GccWCRiskVO {

	private Long id;
	private Long parentId;
	GccWCVO gccWCVO;
	GccGOCVO gccGOCVO;
	/**
	 * Initialized so hashCode works on a fresh instance; after setRiskVO(null), hashCode throws
	 * NullPointerException. Changing the risk while the entry sits in a hash set changes its hash.
	 */
	RiskVO riskVO = new RiskVO();
	
	public GccGOCVO getGccGOCVO() {
		return gccGOCVO;
	}
	public void setGccGOCVO(GccGOCVO gccGOCVO) {
		this.gccGOCVO = gccGOCVO;
	}
	public GccWCVO getGccWCVO() {
		return gccWCVO;
	}
	public void setGccWCVO(GccWCVO gccWCVO) {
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
	@Override
	public boolean equals(Object object) {
		if(object instanceof GccWCRiskVO){  
			GccWCRiskVO gccwcRiskVO = (GccWCRiskVO) object;  
			return gccwcRiskVO.riskVO.equals(riskVO);
		}
		return false; 
	}
	@Override
	public int hashCode() {
		return riskVO.hashCode();
	}	
}
