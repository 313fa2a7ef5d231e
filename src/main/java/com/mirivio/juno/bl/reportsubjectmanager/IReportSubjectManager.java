/*
 * Declares subject lookups for a CRN, some narrowed to one process cycle, plus per-cycle inserts,
 * a past-data check and deletion of a subject's data.
 */
package com.mirivio.juno.bl.reportsubjectmanager;

import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ReportSubjectVO;

import java.util.List;

public interface IReportSubjectManager {

	/**
	 * Retrieves subjects details from CRN
	 * 
	 * @param crn
	 *            the CRN
	 * @return List<ReportSubjectVO>
	 * @throws JunoException
	 */
	List<ReportSubjectVO> getSubjectListForCRN(String crn) throws JunoException;

	List<ReportSubjectVO> getAllSubjectsForCRN(String crn) throws JunoException;

	ReportSubjectVO getSubjectByCmsSubjectId(String crn, Long cmsSubjectId) throws JunoException;

	void deleteSubjectData(String crn, Long cmsSubjectId, String reportType) throws JunoException;

	ReportSubjectVO getPrimarySubject(String crn) throws JunoException;

	void insertSubjectCycleData(String crn, int processCycleId) throws JunoException;

	/**
	 * Narrowed to one cycle; ReportSubjectManagerImpl falls back to the CRN-wide primary subject
	 * when this cycle has none.
	 */
	ReportSubjectVO getPrimarySubject(String crn, int processCycleId) throws JunoException;

	Boolean checkPastDataExists(String crn, int processCycleId) throws JunoException;

	/**
	 * ReportSubjectManagerImpl falls back to the CRN-wide list when this cycle returns null or an
	 * empty list.
	 */
	List<ReportSubjectVO> getSubjectListForCycle(String crn, int processCycleId) throws JunoException;

	/**
	 * Looks a subject up by its id alone, with no CRN.
	 */
	ReportSubjectVO getSubjectDetails(long subjectId) throws JunoException;

}
