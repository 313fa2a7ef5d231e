/*
 * Declares reads, an insert and a delete for the report subjects of a case, scoped by crn and, for
 * some, by process cycle or CMS subject id.
 */
package com.mirivio.juno.dao.reportsubjectdao;

import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ReportSubjectVO;

import java.util.List;

public interface IReportSubjectDAO {

	public List<ReportSubjectVO> getSubjectListForCRN(String crn) throws JunoException;

	public List<ReportSubjectVO> getAllSubjectsForCRN(String crn) throws JunoException;

	public ReportSubjectVO getSubjectByCmsSubjectId(String crn, Long subjectId) throws JunoException;

	/**
	 * The process cycle id is a String here but an int in the other cycle-scoped methods.
	 */
	public void deleteSubjectData(String crn, Long subjectId, String processCycleId) throws JunoException;

	public ReportSubjectVO getPrimarySubject(String crn) throws JunoException;
	
	/**
	 * Overload of getPrimarySubject narrowed to one process cycle.
	 */
	public ReportSubjectVO getPrimarySubject(String crn , int processCycleId) throws JunoException;

	public void insertSubjectCycleData(String crn, int processCycleId) throws JunoException;

	public Boolean checkPastDataExists(String crn, int processCycleId) throws JunoException;
	
	public List<ReportSubjectVO> getSubjectListForCycle(String crn, int processCycleId) throws JunoException;

	public ReportSubjectVO getSubjectDetails(long subjectId) throws JunoException;
}
