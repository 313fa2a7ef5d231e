/*
 * Declares the data-access contract for LMCheckVO records, adding to the generic IBaseDAO
 * operations methods that clear and insert a record's risk, related-document and related-subject
 * rows, list records by crn, subject and process cycle, copy records and risks, and order or
 * number documents; every method declares JunoException.
 */
package com.mirivio.juno.dao.localmediacheckdao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.LMCheckRelDocVO;
import com.mirivio.juno.vo.component.LMCheckRelSubVO;
import com.mirivio.juno.vo.component.LMCheckRiskVO;
import com.mirivio.juno.vo.component.LMCheckVO;

import java.util.Date;
import java.util.List;

public interface ILMCheckDAO extends IBaseDAO<LMCheckVO> {
	public void removeAllRisksForRecord(Long recordId) throws JunoException;
	public void insertRisksForRecord(LMCheckRiskVO lmCheckRiskVO) throws JunoException;
	public void removeAllRelatedDocsForRecord(Long recordId) throws JunoException;
	public void insertRelatedDocsForRecord(LMCheckRelDocVO lmCheckRelDoc) throws JunoException;
	/**
	 * Unlike the per-record removers, this takes all record ids as one String, so the caller
	 * builds that string in whatever format the implementation reads.
	 */
	public void removeAllRelatedSubjectsForRecords(String recordIds) throws JunoException;
	public void insertRelatedSubjectsForRecord(LMCheckRelSubVO lmCheckRelSub) throws JunoException;
	public List<LMCheckRiskVO> listRiskOnId(Long recordId) throws JunoException;
	public List<LMCheckVO> listUnrelatedDocOnId(Long recordId, Long subjectId, Long processCycleId) throws JunoException;
	public List<ReportSubjectVO> listUnrelatedSubjectOnId(String crn, Long subjectId) throws JunoException;
	/**
	 * ids is a single String here too, passed separately from the parentId it applies to.
	 */
	public void removeUnrelatedSubjects(Long parentId, String ids) throws JunoException;
	public void removeUnrelatedDocs(Long parentId, String ids) throws JunoException;
	public void removeUnrelatedRisks(Long parentId, String ids) throws JunoException;
	
	public int getCanPerform(String crn, Long subjectId, Long processCycleId) throws JunoException;
	public List<LMCheckVO> listGenerateMedia(String crn, Long processCycleId) throws JunoException;
	public Long makeCopyLMC(Long recordId, Long nextProcesscycle) throws JunoException;
	/**
	 * The first parameter is a primitive long, so it cannot be null, while recordId, as a Long,
	 * can be.
	 */
	public void makeCopyRisk(long id, Long recordId) throws JunoException;
	public List<LMCheckVO> listOnSubjectAndPC(String crn, Long subjectId, Long processCycleId) throws JunoException;
	/**
	 * Takes a whole List of risks at once, where insertRisksForRecord takes a single one.
	 */
	public void insertRisksForRecordList(List<LMCheckRiskVO> riskList) throws JunoException;
	public List<LMCheckVO> getLMCList(String crn, long processCycle) throws JunoException;
	public Date getMaxTime(String crn, Long processCycleId, Long subjectId) throws JunoException;
	public void updateDocumentsRDNumber(List<LMCheckVO> docList, boolean bReconcile) throws JunoException;
	public List<LMCheckVO> getOrderedDocs(String CRN, long subjectId, long processCycleId) throws JunoException;
	public List<LMCheckVO> getOrderedDocsAfterAdd(String CRN, long subjectId, long processCycleId) throws JunoException;
	/**
	 * Ids come as a List of Strings, not as the single String the removers take.
	 */
	public void unlinkExcludeDoc(List<String> iDList) throws JunoException;
	public LMCheckVO canMakeCopyDetails(Long recordId) throws JunoException;
	public List<Long> listUnlinkableSubjects(String crn, Long processCycleId)	throws JunoException;	
	/**
	 * processCycleId is an int here, not a Long or long as elsewhere, so a caller holding a Long
	 * must narrow it, and values outside int range cannot be passed.
	 */
	public Long getNextDocumentNumber(String crn, Long subjectId, int processCycleId, String sameName) throws JunoException;
}
