package com.mirivio.juno.vo.component;

public class LMCheckRiskVO {

	private Long id;
	private Long parentId;
	LMCheckVO lmCheckVO;
	RiskVO riskVO = new RiskVO();
	
	
	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}
	/**
	 * @return the parentId
	 */
	public Long getParentId() {
		return parentId;
	}
	/**
	 * @param parentId the parentId to set
	 */
	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}
	/**
	 * @return the lmCheckVO
	 */
	public LMCheckVO getLmCheckVO() {
		return lmCheckVO;
	}
	/**
	 * @param lmCheckVO the lmCheckVO to set
	 */
	public void setLmCheckVO(LMCheckVO lmCheckVO) {
		this.lmCheckVO = lmCheckVO;
	}
	/**
	 * @return the riskVO
	 */
	public RiskVO getRiskVO() {
		return riskVO;
	}
	/**
	 * @param riskVO the riskVO to set
	 */
	public void setRiskVO(RiskVO riskVO) {
		this.riskVO = riskVO;
	}
	/**
	 * Equality uses only riskVO; id, parentId and lmCheckVO are ignored. The other object's riskVO
	 * must be non-null, or a NullPointerException is thrown.
	 */
	@Override
	public boolean equals(Object object) {
		if(object instanceof LMCheckRiskVO){  
			LMCheckRiskVO lmCheckRiskVO = (LMCheckRiskVO) object;  
			
			 return lmCheckRiskVO.getRiskVO().equals((this.riskVO));
			
		}
		 return false; 
	}
	/**
	 * Throws NullPointerException if riskVO was set to null.
	 */
	@Override
	public int hashCode() {
	 return this.riskVO.hashCode();
	}
}
