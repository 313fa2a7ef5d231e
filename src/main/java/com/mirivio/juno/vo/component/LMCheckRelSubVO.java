package com.mirivio.juno.vo.component;

import com.mirivio.juno.vo.common.ReportSubjectVO;

public class LMCheckRelSubVO {
	Long id;
	Long parentDocId;
	Long childDocId;
	ReportSubjectVO subjectConfigVO;
	
	/**
	 * @return the subjectConfigVO
	 */
	public ReportSubjectVO getSubjectConfigVO() {
		return subjectConfigVO;
	}
	/**
	 * @param subjectConfigVO the subjectConfigVO to set
	 */
	public void setSubjectConfigVO(ReportSubjectVO subjectConfigVO) {
		this.subjectConfigVO = subjectConfigVO;
	}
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
	 * @return the parentDocId
	 */
	public Long getParentDocId() {
		return parentDocId;
	}
	/**
	 * @param parentDocId the parentDocId to set
	 */
	public void setParentDocId(Long parentDocId) {
		this.parentDocId = parentDocId;
	}
	/**
	 * @return the childDocId
	 */
	public Long getChildDocId() {
		return childDocId;
	}
	/**
	 * @param childDocId the childDocId to set
	 */
	public void setChildDocId(Long childDocId) {
		this.childDocId = childDocId;
	}
	/**
	 * The other object's id decides. If it is null, only the same instance matches. If only this
	 * id is null, the result is false. subjectConfigVO, parentDocId and childDocId are ignored.
	 */
	@Override
	public boolean equals(Object object) {
		if(object instanceof LMCheckRelSubVO){  
			LMCheckRelSubVO englishMediaCheckRSVO = (LMCheckRelSubVO) object;  
			
			 return englishMediaCheckRSVO.getId() != null ? englishMediaCheckRSVO.getId().equals((this.id)) : this == englishMediaCheckRSVO;
			
		}
		 return false; 
	}
	/**
	 * Instances without an id all hash to 0. Ids that differ only above the low 32 bits share a
	 * hash, so ids 1 and 4294967297 both give 1.
	 */
	@Override
	public int hashCode() {
		if(this.id != null){
		 return this.id.intValue();
		}else{
			return 0;	
		}
	}

}
