/*
 * Wraps a SubjectDetails so it can be used wherever a ReportSubjectVO is expected, translating
 * each getter on demand. Entity type becomes a label, the comma-separated RE ids become a list,
 * and ids and order are widened to Long. Equality and hashing rest only on the subject id.
 */
package com.mirivio.juno.vo.adapters;

import com.mirivio.atlas.vo.SubjectDetails;
import com.mirivio.juno.vo.common.ReportSubjectVO;

import java.util.Arrays;
import java.util.List;

public class ReportSubjectAdapter extends ReportSubjectVO {
	private SubjectDetails target;
	
	/**
	 * constructor instantiate target object
	 * @param subjectVO
	 */
	public ReportSubjectAdapter(SubjectDetails subjectVO) {
		this.target = subjectVO;
	}

	/* (non-Javadoc)
	 * @see com.mirivio.juno.vo.common.ReportSubjectVO#getReportSubjectName()
	 */
	@Override
	public String getReportSubjectName() {
		return this.target.getReportSubjectName();
	}

	/* (non-Javadoc)
	 * @see com.mirivio.juno.vo.common.ReportSubjectVO#getSubjectId()
	 */
	@Override
	public Long getSubjectId() {
		return (long) this.target.getSubjectId();
	}

	/* (non-Javadoc)
	 * @see com.mirivio.juno.vo.common.ReportSubjectVO#getSubjectType()
	 */
	@Override
	public String getSubjectType() {
		// Entity type 1 yields "Individual"; every other value, including 0 or 2, yields
		// "Company".
		return this.target.getEntityTypeId()==1?"Individual":"Company";
	}

	/* (non-Javadoc)
	 * @see com.mirivio.juno.vo.common.ReportSubjectVO#getReList()
	 */
	@Override
	public List<String> getReList() {
		// Splits on commas without trimming: "a,b" gives ["a","b"], "a, b" keeps " b", and an
		// empty string gives one empty element; the list from Arrays.asList cannot grow or shrink.
		List<String> reList = Arrays.asList(this.target.getReIds().split(","));
		return reList;
	}
	
	/* (non-Javadoc)
	 * @see com.mirivio.juno.vo.common.ReportSubjectVO#getSubjectTypeId()
	 */
	@Override
	public int getSubjectTypeId() {
		return this.target.getEntityTypeId();
	}

	/* (non-Javadoc)
	 * @see com.mirivio.juno.vo.common.ReportSubjectVO#isPrimary()
	 */
	@Override
	public boolean isPrimary() {
		return this.target.isPrimarySub();
	}

	/* (non-Javadoc)
	 * @see com.mirivio.juno.vo.common.ReportSubjectVO#getCmsSubjectName()
	 */
	@Override
	public String getCmsSubjectName() {
		return this.target.getSubjectName();
	}
	
	/* (non-Javadoc)
	 * @see com.mirivio.juno.vo.common.ReportSubjectVO#getJunoOrder()
	 */
	@Override
	public Long getJunoOrder() {
		return (long) this.target.getReportOrder();
	}

	@Override
	public int hashCode() {
		return getSubjectId().hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		// Accepts any ReportSubjectVO, not just adapters, and compares subject ids by long value;
		// hashCode uses the same id, so equal objects hash alike.
		if( !(obj instanceof ReportSubjectVO) )
			return false;
		
		ReportSubjectVO reportSubjectVO = (ReportSubjectVO)obj;
		
		return reportSubjectVO.getSubjectId().longValue()==getSubjectId().longValue();
	}

}
