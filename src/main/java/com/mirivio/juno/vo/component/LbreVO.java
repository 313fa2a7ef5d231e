/*
 * Extends CommonVO with a subject's id and name, two descriptive strings, and a set of GccWCRiskVO
 * entries.
 */
package com.mirivio.juno.vo.component;

import com.mirivio.juno.vo.common.CommonVO;

import java.util.HashSet;
import java.util.Set;

public class LbreVO extends CommonVO {

	private Long subjectId;
	private String subjectName;
	private String lbreType;
	private String tableName;
	/**
	 * A HashSet keeps no order, so the risks may iterate in a different order from the one in
	 * which they were added. Duplicates are decided by GccWCRiskVO's equals and hashCode. Because
	 * the field is protected, subclasses can replace or change it directly.
	 */
	protected Set<GccWCRiskVO> gccRiskSet = new HashSet<GccWCRiskVO>();

	public LbreVO() {
		super();
	}

	public Long getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(Long subjectId) {
		this.subjectId = subjectId;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public String getLbreType() {
		return lbreType;
	}

	public void setLbreType(String lbreType) {
		this.lbreType = lbreType;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public Set<GccWCRiskVO> getGccRiskSet() {
		return gccRiskSet;
	}

	public void setGccRiskSet(Set<GccWCRiskVO> gccRiskSet) {
		this.gccRiskSet = gccRiskSet;
	}

}
