package com.mirivio.juno.bl.reportsubjectmanager;

import com.mirivio.juno.dao.reportsubjectdao.IReportSubjectDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ReportSubjectVO;

import java.util.List;

/**
 * Passes calls through to IReportSubjectDAO. Only the two cycle lookups add logic, falling back to
 * CRN-wide data.
 */
public class ReportSubjectManagerImpl implements IReportSubjectManager {

	private IReportSubjectDAO subjectDAO;

	/**
	 * @param subjectDAO
	 *            the subjectDAO to set
	 */
	public void setSubjectDAO(IReportSubjectDAO subjectDAO) {
		this.subjectDAO = subjectDAO;
	}

	/**
	 * Get all the subject list
	 * 
	 * @param crn
	 *            the CRN
	 * @return List<ReportSubjectVO>
	 * @throws JunoException
	 */
	public List<ReportSubjectVO> getAllSubjectsForCRN(String crn) throws JunoException {
		return subjectDAO.getAllSubjectsForCRN(crn);
	}

	/**
	 * Get the subject list for the CRN
	 * 
	 * @param crn
	 *            the CRN
	 * @return List<ReportSubjectVO>
	 * @throws JunoException
	 */
	public List<ReportSubjectVO> getSubjectListForCRN(String crn) throws JunoException {
		return subjectDAO.getSubjectListForCRN(crn);
	}

	/**
	 * Returns a Subject Entity using the CRN and subject id provided
	 * 
	 * @param crn
	 *            The associated CRN of the subject which is to be retreived
	 * @return The subject Entity
	 */
	public ReportSubjectVO getSubjectByCmsSubjectId(String crn, Long cmsSubjectId) throws JunoException {
		return subjectDAO.getSubjectByCmsSubjectId(crn, cmsSubjectId);
	}

	public void deleteSubjectData(String crn, Long cmsSubjectId, String reportType) throws JunoException {
		subjectDAO.deleteSubjectData(crn, cmsSubjectId, reportType);

	}

	public ReportSubjectVO getPrimarySubject(String crn) throws JunoException {
		return subjectDAO.getPrimarySubject(crn);
	}

	/**
	 * 
	 * If there's no subject present for current cycle, then we return the
	 * primary subject for the CRN. Return only 1 subject.
	 */
	public ReportSubjectVO getPrimarySubject(String crn, int processCycleId) throws JunoException {
		ReportSubjectVO subject = subjectDAO.getPrimarySubject(crn, processCycleId);
		// The result is null only when both the cycle lookup and the CRN lookup return null.
		if (subject == null) {
			subject = subjectDAO.getPrimarySubject(crn);
		}

		return subject;
	}

	/**
	 * 
	 * If there's no subject present for a particular cycle, then we return the
	 * subject list for the CRN.
	 */
	public List<ReportSubjectVO> getSubjectListForCycle(String crn, int processCycleId) throws JunoException {

		List<ReportSubjectVO> subjectList = subjectDAO.getSubjectListForCycle(crn, processCycleId);
		// Null and empty both count as no data for the cycle. The CRN-wide list is returned as is,
		// so it may also be null or empty.
		if (subjectList == null || subjectList.size() == 0) {
			subjectList = subjectDAO.getSubjectListForCRN(crn);
		}

		return subjectList;
	}

	public void insertSubjectCycleData(String crn, int processCycleId) throws JunoException {
		subjectDAO.insertSubjectCycleData(crn, processCycleId);
	}

	public Boolean checkPastDataExists(String crn, int processCycleId) throws JunoException {
		// Returned as the DAO gives it, with no null-to-false mapping applied here.
		return subjectDAO.checkPastDataExists(crn, processCycleId);
	}

	public ReportSubjectVO getSubjectDetails(long subjectId) throws JunoException {
		return subjectDAO.getSubjectDetails(subjectId);
	}

}
