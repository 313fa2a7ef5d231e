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
	 * @param recordId
	 * @throws JunoException
	 */
	public void removeAllRisksForRecord(Long recordId) throws JunoException;

	/**
	 * This method inserts the current risks for the record
	 * 
	 * @param riskVO
	 * @throws JunoException
	 */
	public void insertRisksForRecord(EnglishMediaCheckRiskVO riskVO) throws JunoException;

	/**
	 * This method removes all previous related documents for the report
	 * 
	 * @param recordId
	 * @throws JunoException
	 */
	public void removeAllRelatedDocsForRecord(Long recordId) throws JunoException;

	/**
	 * This method removes unselected related documents
	 * 
	 * @param parentId
	 * @param ids
	 * @throws JunoException
	 */
	public void removeUnrelatedDocs(Long parentId, String ids) throws JunoException;

	/**
	 * This method inserts the current related documents for the report
	 * 
	 * @param rIdVO
	 * @throws JunoException
	 */
	public void insertRelatedDocsForRecord(EnglishMediaCheckRelDocVO rIdVO) throws JunoException;

	/**
	 * This method removes the previous related subjects for the report
	 * 
	 * @param recordId
	 * @throws JunoException
	 */
	public void removeAllRelatedSubjectsForRecords(String recordId) throws JunoException;

	/**
	 * This method removes unselected related subjects
	 * 
	 * @param parentId
	 * @param ids
	 * @throws JunoException
	 */
	public void removeUnrelatedSubjects(Long parentId, String ids) throws JunoException;

	/**
	 * This method inserts the current related subjects for the report
	 * 
	 * @param rsVO
	 * @throws JunoException
	 */
	public void insertRelatedSubjectsForRecord(EnglishMediaCheckRelSubVO rsVO) throws JunoException;

	/**
	 * This method fetches the risks based on the process cycle id
	 * 
	 * @param recordId
	 * @return
	 * @throws JunoException
	 */
	public List<EnglishMediaCheckRiskVO> listRiskOnId(Long recordId) throws JunoException;

	/**
	 * This method fetches the unrelated documents based on the process cycle id
	 * 
	 * @param recordId
	 * @param processCycleId
	 * @param processCycleId
	 * @param compName
	 * @return
	 * @throws JunoException
	 */
	public List<EnglishMediaCheckVO> listUnrelatedDocOnId(Long recordId, Long subjectId, Long processCycleId, String compName) throws JunoException;

	/**
	 * This method fetches the unrelated subjects based on the process cycle id
	 * 
	 * @param crn
	 * @param subjectId
	 * @return
	 * @throws JunoException
	 */
	public List<ReportSubjectVO> listUnrelatedSubjectOnId(String crn, Long subjectId) throws JunoException;

	/**
	 * This method removes unselected risks
	 * 
	 * @param parentId
	 * @param ids
	 * @throws JunoException
	 */
	public void removeUnrelatedRisks(Long parentId, String ids) throws JunoException;

	/**
	 * This method fetches the english media check records on the basis of process cycle id
	 * 
	 * @param crn
	 * @param processCycle
	 * @return
	 * @throws JunoException
	 */
	public List<EnglishMediaCheckVO> getEMCList(String crn, long processCycle) throws JunoException;

	/**
	 * This method lists media records which needs to be generated
	 * 
	 * @param crn
	 * @param processCycleId
	 * @return
	 * @throws JunoException
	 */
	public List<EnglishMediaCheckVO> listGenerateMedia(String crn, Long processCycleId) throws JunoException;

	/**
	 * This method fetches the max time on the basis of crn
	 * 
	 * @param crn
	 * @param subjectId
	 * @param subjectId
	 * @return
	 * @throws JunoException
	 */
	public Date getMaxTime(String crn, Long processCycleId, Long subjectId) throws JunoException;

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
	 * @param subjectId
	 * @param processCycleId
	 * @return
	 * @throws JunoException
	 */
	public List<EnglishMediaCheckVO> getOrderedDocs(String crn, long subjectId, long processCycleId) throws JunoException;

	/**
	 * This method fetches the ordered list of docs after a new document has been added in findings, to re-arrange the docs to include the new one.
	 * 
	 * @param crn
	 * @param subjectId
	 * @param processCycleId
	 * @return
	 * @throws JunoException
	 */
	public List<EnglishMediaCheckVO> getOrderedDocsAfterAdd(String crn, long subjectId, long processCycleId) throws JunoException;

	/**
	 * This method duplicates the english media check records on the basis of process cycle id
	 * 
	 * @param recordId
	 * @param nextProcesscycle
	 * @return
	 * @throws JunoException
	 */
	public Long makeCopyEMC(Long recordId, Long nextProcesscycle) throws JunoException;

	/**
	 * This method duplicates the english media check risk records on the basis of process cycle id
	 * 
	 * @param id
	 * @param recordId
	 * @throws JunoException
	 */
	public void makeCopyRisk(long id, Long recordId) throws JunoException;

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

	/**
	 * Returns the next document number for a crn, subject and process cycle, with sameName passed
	 * through as a further match value. Unlike the other methods here, which take the process
	 * cycle id as Long or long, this one takes an int, so callers holding a Long cycle id must
	 * narrow it first.
	 */
	public Long getNextDocumentNumber(String crn, Long subjectId,int processCycleId,String sameName) throws JunoException;
}
