/*
 * Attaches a RiskVO to a MediaInternetSearchesVO under its own id and parent id, and treats two
 * instances as equal whenever their RiskVO objects are equal, ignoring id, parentId and the
 * searches object.
 */
package com.mirivio.juno.vo.component;

public class MediaInternetSearchesRiskVO {
	
	private Long id;
	
	private Long parentId;

  MediaInternetSearchesVO mediaInternetSearchesVO;
  RiskVO riskVO;
  
	/**
	 * Creates the RiskVO up front so getRiskVO, equals and hashCode have an object to use on a
	 * fresh instance.
	 */
	public MediaInternetSearchesRiskVO() {
		this.riskVO=new RiskVO();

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


	public MediaInternetSearchesVO getMediaInternetSearchesVO() {
		return mediaInternetSearchesVO;
	}


	public void setMediaInternetSearchesVO(MediaInternetSearchesVO mediaInternetSearchesVO) {
		this.mediaInternetSearchesVO = mediaInternetSearchesVO;
	}

	public RiskVO getRiskVO() {
		return riskVO;
	}



	public void setRiskVO(RiskVO riskVO) {
		this.riskVO = riskVO;
	}

	@Override
	public boolean equals(Object object) {
		if (object instanceof MediaInternetSearchesRiskVO) {
			MediaInternetSearchesRiskVO mediaInternetSearchesRiskVO=(MediaInternetSearchesRiskVO) object;
			// Delegates to RiskVO.equals, so the result follows however that class defines
			// equality.
			return mediaInternetSearchesRiskVO.getRiskVO().equals(riskVO);
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		// Hashes the same RiskVO that equals compares, keeping the two in step.
		return riskVO.hashCode();
	}
}
