/*
 * Pairs a parent and a child document id with a ReportSubjectVO, and defines equality and hashing
 * by the instance's own id only, never by the linked ids or the subject.
 */
package com.mirivio.juno.vo.component;

import com.mirivio.juno.vo.common.ReportSubjectVO;

public class MediaInternetSearchesRelSubVO {


	Long id;
	Long parentDocId;
	Long childDocId;
	
	ReportSubjectVO  subjectConfigVO;

	

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getParentDocId() {
		return parentDocId;
	}
	public void setParentDocId(Long parentDocId) {
		this.parentDocId = parentDocId;
	}
	public Long getChildDocId() {
		return childDocId;
	}
	public void setChildDocId(Long childDocId) {
		this.childDocId = childDocId;
	}
	
	
	public ReportSubjectVO getSubjectConfigVO() {
		return subjectConfigVO;
	}
	public void setSubjectConfigVO(ReportSubjectVO subjectConfigVO) {
		this.subjectConfigVO = subjectConfigVO;
	}
	@Override
	public boolean equals(Object object) {
		if (object instanceof MediaInternetSearchesRelSubVO) {
			MediaInternetSearchesRelSubVO  mediaInternetSearchesRelSubVO=(MediaInternetSearchesRelSubVO) object;
			// Decided by the other object's id: when it is non-null the two ids must match, e.g. 7
			// and 7 are equal, and when it is null only the same reference counts as equal.
			return mediaInternetSearchesRelSubVO.getId() != null ? mediaInternetSearchesRelSubVO.getId().equals(id) : this == object;
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		// Equal instances with non-null ids share the id's low 32 bits as their hash; a null id
		// gives 0.
		if(id!=null) {
			return id.intValue();
		}
		return 0;
	}
	
}
