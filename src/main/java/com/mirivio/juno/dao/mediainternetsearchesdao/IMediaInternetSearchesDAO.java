/*
 * Declares the data-access contract for media and internet search records, extending the shared
 * base DAO typed to MediaInternetSearchesVO. It manages three child sets per record (risks,
 * related documents and related subjects), each with a remove-all, a remove-unrelated and an
 * insert method. It also offers queries scoped by CRN, process cycle and subject, and copying of
 * records into a next process cycle and of their risks. Every method declares JunoException for
 * failures.
 */
package com.mirivio.juno.dao.mediainternetsearchesdao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.EnglishMediaCheckRiskVO;
import com.mirivio.juno.vo.component.MediaInternetSearchesRelDocVO;
import com.mirivio.juno.vo.component.MediaInternetSearchesRelSubVO;
import com.mirivio.juno.vo.component.MediaInternetSearchesRiskVO;
import com.mirivio.juno.vo.component.MediaInternetSearchesVO;

import java.util.Date;
import java.util.List;

public interface IMediaInternetSearchesDAO extends IBaseDAO<MediaInternetSearchesVO>
{
	/**
	 * Returns Object rather than a typed number, so callers must check or cast the result before
	 * using it.
	 */
	Object getMaxRDNumberForSubject(String crn, long processCycleId, long subjectId)throws JunoException;

	public void removeAllRisksForRecord(Long recordId) throws JunoException;
	
	public void insertRisksForRecord(EnglishMediaCheckRiskVO riskVO) throws JunoException;

	public void removeAllRelatedDocsForRecord(Long recordId) throws JunoException;

	/**
	 * ids arrives as one String rather than a collection, so its format is set by the
	 * implementation; removeUnrelatedSubjects and removeUnrelatedRisks follow the same pattern.
	 */
	public void removeUnrelatedDocs(Long parentId,String ids) throws JunoException;

	public void insertRelatedDocsForRecord(MediaInternetSearchesRelDocVO rIdVO) throws JunoException;

	public void removeAllRelatedSubjectsForRecord(Long recordId) throws JunoException;

	public void removeUnrelatedSubjects(Long parentId,String ids) throws JunoException;

	public void insertRelatedSubjectsForRecord(MediaInternetSearchesRelSubVO rsVO) throws JunoException;
	
	@SuppressWarnings("unchecked")
	List<EnglishMediaCheckRiskVO> listRiskOnId(Long recordId) throws JunoException;
	
	@SuppressWarnings("unchecked")
	List<MediaInternetSearchesVO> listUnrelatedDocOnId(Long recordId,Long subjectId,Long processCycleId) throws JunoException;
	
	@SuppressWarnings("unchecked")
	List<ReportSubjectVO> listUnrelatedSubjectOnId(String crn,Long subjectId) throws JunoException;
	
	public void removeUnrelatedRisks(Long parentId,String ids) throws JunoException;
	
	@SuppressWarnings("unchecked")
	List<MediaInternetSearchesVO> getEMCList(String crn,long processCycle) throws JunoException;

	@SuppressWarnings("unchecked")
	List<MediaInternetSearchesVO> listGenerateMedia(String crn,Long processCycleId) throws JunoException;
	
	Date getMaxTime(String crn,Long processCycleId,Long subjectId) throws JunoException;

	void updateDocumentsRDNumber(List<MediaInternetSearchesVO> dupErrorList,boolean checkListAll) throws JunoException;
	
	List<MediaInternetSearchesVO> getOrderedDocs(String CRN,long SubjectId,long processCycleId) throws JunoException;
	List<MediaInternetSearchesVO> getOrderedDocsAfterAdd(String CRN,long SubjectId,long processCycleId) throws JunoException;
	
	/**
	 * Returns a Long, and makeCopyRisk takes a long id plus a Long recordId, so a caller can pass
	 * one result into the other.
	 */
	Long makeCopyEMC(Long recordId,Long nextProcesscycle) throws JunoException;
	void makeCopyRisk(long id,Long recordId) throws JunoException;

	void unlinkExcludeDoc(List<String> docToUnlinkList) throws JunoException;
	
	/**
	 * Takes a list of MediaInternetSearchesRiskVO, unlike insertRisksForRecord, which takes a
	 * single EnglishMediaCheckRiskVO.
	 */
	void insertRisksForRecordList(List<MediaInternetSearchesRiskVO> emcList) throws JunoException;
}
