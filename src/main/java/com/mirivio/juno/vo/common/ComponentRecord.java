/*
 * Describes one component record of a case: its id, subject and primary subject, case reference,
 * current and next process cycle, component name, record type, updater and team type. Identity
 * rests on the id: two records are equal when their ids match, and a record without an id equals
 * only itself.
 */
package com.mirivio.juno.vo.common;

public class ComponentRecord{

	private Long id;
	private Long subjectId;
	private String crn;
	/**
	 * Starts at 0 while nextProcessCycleId starts null, so the two need different checks for an
	 * unset value.
	 */
	private Long processCycleId = 0L;
	private String componentName;
	private String recordType;
	private String subjectName;
	private Long nextProcessCycleId;
	private String updatedBy;
	private int teamtypeId;
	private Long primarySubjectId;
	
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getSubjectId() {
		return subjectId;
	}
	public void setSubjectId(Long subjectId) {
		this.subjectId = subjectId;
	}
	public String getCrn() {
		return crn;
	}
	public void setCrn(String crn) {
		this.crn = crn;
	}
	public Long getProcessCycleId() {
		return processCycleId;
	}
	public void setProcessCycleId(Long processCycleId) {
		this.processCycleId = processCycleId;
	}
	public String getRecordType() {
		return recordType;
	}
	public void setRecordType(String recordType) {
		this.recordType = recordType;
	}
	public String getSubjectName() {
		return subjectName;
	}
	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}
	public Long getNextProcessCycleId() {
		return nextProcessCycleId;
	}
	public void setNextProcessCycleId(Long nextProcessCycleId) {
		this.nextProcessCycleId = nextProcessCycleId;
	}
	public String getComponentName() {
		return componentName;
	}
	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}
	
	public String getUpdatedBy() {
		return updatedBy;
	}
	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}
	
	public int getTeamtypeId() {
		return teamtypeId;
	}
	public void setTeamtypeId(int teamtypeId) {
		this.teamtypeId = teamtypeId;
	}
	public Long getPrimarySubjectId() {
		return primarySubjectId;
	}
	public void setPrimarySubjectId(Long primarySubjectId) {
		this.primarySubjectId = primarySubjectId;
	}
	@Override
	public int hashCode() {
		// Identity hash while id is null, the id's hash once set; assigning id to a record already
		// held as a hash key changes its hash and the lookup misses it.
		return this.id == null ? super.hashCode() : this.id.hashCode();
	}
	
	@Override
	public boolean equals(Object other) {
		boolean same = false;
		if( other instanceof ComponentRecord ) {
			// With a null id only the same instance matches; with an id, a record whose id is null
			// never matches.
			same = this.id == null ? this == other : this.id.equals( ((ComponentRecord)other).getId() );
		}
		return same;
	}
	
	@Override
	public String toString() {
		return this.getClass().getName() + "crn:"+this.crn + ",sub:" +this.subjectId +",pc:"+this.processCycleId +",next pc:" +this.nextProcessCycleId;
	}
}
