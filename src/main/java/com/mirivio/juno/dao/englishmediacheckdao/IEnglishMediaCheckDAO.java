package com.mirivio.juno.dao.englishmediacheckdao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.EnglishMediaCheckRelDocVO;
import com.mirivio.juno.vo.component.EnglishMediaCheckRelSubVO;
import com.mirivio.juno.vo.component.EnglishMediaCheckRiskVO;
import com.mirivio.juno.vo.component.EnglishMediaCheckVO;

import java.util.Date;
import java.util.List;

/**
 * The Interface IEnglishMediaCheckDAO.
 */
public interface IEnglishMediaCheckDAO extends IBaseDAO<EnglishMediaCheckVO> {

	/**
	 * This method removes all risks for the record
	 * 
	 * @param processCycleId
	 * @throws JunoException
	 */
	public void removeAllRisksForRecord(Long processCycleId) throws JunoException;

	/**
	 * This method inserts the current risks for the record
	 * 
	 * @param emcRiskVO
	 * @throws JunoException
	 */
	public void insertRisksForRecord(EnglishMediaCheckRiskVO emcRiskVO) throws JunoException;

	/**
	 * This method removes all previous related documents for the report
	 * 
	 * @param processCycleId
	 * @throws JunoException
	 */
	public void removeAllRelatedDocsForRecord(Long processCycleId) throws JunoException;

	/**
	 * This method removes unselected related documents
	 * 
	 * @param processCycleId
	 * @param relatedDocs
	 * @throws JunoException
	 */
	public void removeUnrelatedDocs(Long processCycleId, String relatedDocs) throws JunoException;

	/**
	 * This method inserts the current related documents for the report
	 * 
	 * @param emcRelDocVO
	 * @throws JunoException
	 */
	public void insertRelatedDocsForRecord(EnglishMediaCheckRelDocVO emcRelDocVO) throws JunoException;

	/**
	 * This method removes the previous related subjects for the report
	 * 
	 * @param processCycleId
	 * @throws JunoException
	 */
	public void removeAllRelatedSubjectsForRecords(String processCycleId) throws JunoException;

	/**
	 * This method removes unselected related subjects
	 * 
	 * @param processCycleId
	 * @param relatedDocs
	 * @throws JunoException
	 */
	public void removeUnrelatedSubjects(Long processCycleId, String relatedDocs) throws JunoException;

	/**
	 * This method inserts the current related subjects for the report
	 * 
	 * @param emcRelSubVO
	 * @throws JunoException
	 */
	public void insertRelatedSubjectsForRecord(EnglishMediaCheckRelSubVO emcRelSubVO) throws JunoException;

	/**
	 * This method fetches the risks based on the process cycle id
	 * 
	 * @param processCycleId
	 * @return
	 * @throws JunoException
	 */
	public List<EnglishMediaCheckRiskVO> listRiskOnId(Long processCycleId) throws JunoException;

	/**
	 * This method fetches the unrelated documents based on the process cycle id
	 * 
	 * @param processCycleId
	 * @param docType
	 * @param subjectId
	 * @param name
	 * @return
	 * @throws JunoException
	 */
	public List<EnglishMediaCheckVO> listUnrelatedDocOnId(Long processCycleId, Long docType, Long subjectId, String name) throws JunoException;

	/**
	 * This method fetches the unrelated subjects based on the process cycle id
	 * 
	 * @param processCycleId
	 * @param subjectId
	 * @return
	 * @throws JunoException
	 */
	public List<ReportSubjectVO> listUnrelatedSubjectOnId(String processCycleId, Long subjectId) throws JunoException;

	/**
	 * This method removes unselected risks
	 * 
	 * @param processCycleId
	 * @param relatedRisks
	 * @throws JunoException
	 */
	public void removeUnrelatedRisks(Long processCycleId, String relatedRisks) throws JunoException;

	/**
	 * This method fetches the english media check records on the basis of process cycle id
	 * 
	 * @param processCycleId
	 * @param recordId
	 * @return
	 * @throws JunoException
	 */
	public List<EnglishMediaCheckVO> getEMCList(String processCycleId, long recordId) throws JunoException;

	/**
	 * This method lists media records which needs to be generated
	 * 
	 * @param processCycleId
	 * @param recordId
	 * @return
	 * @throws JunoException
	 */
	public List<EnglishMediaCheckVO> listGenerateMedia(String processCycleId, Long recordId) throws JunoException;

	/**
	 * This method fetches the max time on the basis of crn
	 * 
	 * @param crn
	 * @param userId
	 * @param processCycleId
	 * @return
	 * @throws JunoException
	 */
	public Date getMaxTime(String crn, Long userId, Long processCycleId) throws JunoException;

	/**
	 * This method updates the document RD numbers
	 * 
	 * @param documents
	 * @param isManualEntry
	 * @throws JunoException
	 */
	public void updateDocumentsRDNumber(List<EnglishMediaCheckVO> documents, boolean isManualEntry) throws JunoException;

	/**
	 * This method gets the list of media documents which are to be listed in scan and review order.
	 * 
	 * @param crn
	 * @param userId
	 * @param processCycleId
	 * @return
	 * @throws JunoException
	 */
	public List<EnglishMediaCheckVO> getOrderedDocs(String crn, long userId, long processCycleId) throws JunoException;

	/**
	 * This method fetches the ordered list of docs after a new document has been added in findings, to re-arrange the docs to include the new one.
	 * 
	 * @param crn
	 * @param userId
	 * @param processCycleId
	 * @return
	 * @throws JunoException
	 */
	public List<EnglishMediaCheckVO> getOrderedDocsAfterAdd(String crn, long userId, long processCycleId) throws JunoException;

	/**
	 * This method duplicates the english media check records on the basis of process cycle id
	 * 
	 * @param oldProcessCycleId
	 * @param nextCycleId
	 * @return
	 * @throws JunoException
	 */
	public Long makeCopyEMC(Long oldProcessCycleId, Long nextCycleId) throws JunoException;

	/**
	 * This method duplicates the english media check risk records on the basis of process cycle id
	 * 
	 * @param oldEMCId
	 * @param nextEMCId
	 * @throws JunoException
	 */
	public void makeCopyRisk(long oldEMCId, Long nextEMCId) throws JunoException;

	/**
	 * This method remove unwanted exclude docs
	 * 
	 * @param unlinkIds
	 * @throws JunoException
	 */
	public void unlinkExcludeDoc(List<String> unlinkIds) throws JunoException;

	/**
	 * This method inserts list of risks in DB
	 * 
	 * @param riskList
	 * @throws JunoException
	 */
	public void insertRisksForRecordList(List<EnglishMediaCheckRiskVO> riskList) throws JunoException;

	/**
	 * Returns the list of related subject documents
	 * 
	 * @param recordId
	 * @return
	 * @throws JunoException
	 */
	public List<EnglishMediaCheckVO> listRelatedSubjectDoc(Long recordId) throws JunoException;

	/**
	 * Checks if the related subject document is a child doc
	 * 
	 * @param recordId
	 * @return
	 */
	public boolean isRelatedSubjectChildDoc(Long recordId) throws JunoException;

	public Long getNextDocumentNumber(String crn, Long processId,int nextFcInc,String NextDateTime) throws JunoException;
}
