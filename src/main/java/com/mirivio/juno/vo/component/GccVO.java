/*
 * Carries the fields of one subject's document record, plus a set of GccWCRiskVO entries, and does
 * nothing beyond storing and returning values. String fields start as empty strings. Numeric
 * fields start at JunoConstant constants, at zero or at null, so a caller reading an unset field
 * gets one of those defaults. Collections and flags are handed over as stored, with no validation
 * or copying.
 */
package com.mirivio.juno.vo.component;

import com.mirivio.juno.util.JunoConstant;
import com.mirivio.juno.vo.common.CommonVO;

import java.util.HashSet;
import java.util.Set;

public class GccVO  extends CommonVO{

	private String subjectName="";
	private int subjectId;
	private String processCycleName="";
	private String identifiedSubject="";
	/**
	 * Unlike the String fields, documentNumber, documentId and riskCategories have no initializer
	 * and stay null until set, so unboxing an unset one throws NullPointerException.
	 */
	private Long documentNumber; 
	private Long documentId;
	private Long riskCategories; 
	private String entered="";
	private String formType="";	
	private String summaryOfRisk="";	
	private Integer rdNumber=JunoConstant.INTEGER_ZERO;
	private Long gccWcdocId=JunoConstant.EMPTY;
	private Long gccGocDocId=JunoConstant.EMPTY;
	private String gccNo ="";
	private String gccId ="";
	private String gccType = "";
	private Long summaryHstId = 0L;
	
	
	
	public Long getSummaryHstId() {
		return summaryHstId;
	}
	public void setSummaryHstId(Long summaryHstId) {
		this.summaryHstId = summaryHstId;
	}
	public String getGccType() {
		return gccType;
	}
	public void setGccType(String gccType) {
		this.gccType = gccType;
	}
	public Integer getRdNumber() {
		return rdNumber;
	}
	public void setRdNumber(Integer rdNumber) {
		this.rdNumber = rdNumber;
	}
	/**
	 * @return the gccNo
	 */
	public String getGccNo() {
		return gccNo;
	}
	/**
	 * @return the gccWcdocId
	 */
	public Long getGccWcdocId() {
		return gccWcdocId;
	}
	/**
	 * @param gccWcdocId the gccWcdocId to set
	 */
	public void setGccWcdocId(Long gccWcdocId) {
		this.gccWcdocId = gccWcdocId;
	}
	/**
	 * @return the gccGocDocId
	 */
	public Long getGccGocDocId() {
		return gccGocDocId;
	}
	/**
	 * @param gccGocDocId the gccGocDocId to set
	 */
	public void setGccGocDocId(Long gccGocDocId) {
		this.gccGocDocId = gccGocDocId;
	}
	/**
	 * @param gccNo the gccNo to set
	 */
	public void setGccNo(String gccNo) {
		this.gccNo = gccNo;
	}
	/**
	 * @return the gccId
	 */
	public String getGccId() {
		return gccId;
	}
	/**
	 * @param gccId the gccId to set
	 */
	public void setGccId(String gccId) {
		this.gccId = gccId;
	}
	/**
	 * Package-private HashSet, so GccWCRiskVO.equals decides duplicates and iteration order is not
	 * defined. GccWCVO declares its own LinkedHashSet of the same name and overrides the getter.
	 * On a GccWCVO, this field is therefore written only by setGccRiskSet(Set) and never read
	 * through getGccRiskSet.
	 */
	Set<GccWCRiskVO> gccRiskSet = new HashSet<GccWCRiskVO>();

	private boolean readOnly;

	public Set<GccWCRiskVO> getGccRiskSet() {
		return gccRiskSet;
	}
	/**
	 * Stores the caller's set itself, so later changes to that set show through this VO; null is
	 * accepted and is then returned by the getter.
	 */
	public void setGccRiskSet(Set<GccWCRiskVO> gccRiskSet) {
		this.gccRiskSet = gccRiskSet;
	}
	public String getSubjectName() {
		return subjectName;
	}
	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}
	public int getSubjectId() {
		return subjectId;
	}
	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}
	public String getProcessCycleName() {
		return processCycleName;
	}
	public void setProcessCycleName(String processCycleName) {
		this.processCycleName = processCycleName;
	}
	public String getIdentifiedSubject() {
		return identifiedSubject;
	}
	public void setIdentifiedSubject(String identifiedSubject) {
		this.identifiedSubject = identifiedSubject;
	}
	public Long getDocumentNumber() {
		return documentNumber;
	}
	public void setDocumentNumber(Long documentNumber) {
		this.documentNumber = documentNumber;
	}
	public Long getDocumentId() {
		return documentId;
	}
	public void setDocumentId(Long documentId) {
		this.documentId = documentId;
	}
	public Long getRiskCategories() {
		return riskCategories;
	}
	public void setRiskCategories(Long riskCategories) {
		this.riskCategories = riskCategories;
	}
	public String getEntered() {
		return entered;
	}
	public void setEntered(String entered) {
		this.entered = entered;
	}
	public String getFormType() {
		return formType;
	}
	public void setFormType(String formType) {
		this.formType = formType;
	}
	public String getSummaryOfRisk() {
		return summaryOfRisk;
	}
	public void setSummaryOfRisk(String summaryOfRisk) {
		this.summaryOfRisk = summaryOfRisk;
	}
	/**
	 * Overrides CommonVO with this class's own readOnly field, which defaults to false; whatever
	 * CommonVO stores for the flag is neither read nor written by these two methods.
	 */
	@Override
	public boolean isReadOnly() {
		return readOnly;
	}
	@Override
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}
	
	
	

}
