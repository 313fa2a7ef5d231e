package com.mirivio.juno.dao.coverpagedao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.CoverPageVO;

import java.util.List;

/**
 * The interface for Cover Page. DAO.
 * 
 */
public interface ICoverpageDAO extends IBaseDAO<CoverPageVO> {

	/**
	 * API to get Cover Page.
	 * 
	 * @param crn
	 * @param processCycleId
	 * @return
	 * @throws JunoException
	 */
	public CoverPageVO getByCRN(String crn, int processCycleId)
			throws JunoException;

	/**
	 * API to insert report subject names.
	 * 
	 * @param reportSubjectvo
	 * @throws JunoException
	 */
	public void insertReportSubjectNames(ReportSubjectVO reportSubjectvo)
			throws JunoException;

	/**
	 * API to get Subject List.
	 * 
	 * @param crn
	 * @return
	 * @throws JunoException
	 */
	public List<ReportSubjectVO> getSubejctListforCRN(String crn)
			throws JunoException;

	/**
	 * API to remove local language for primary subject.
	 * 
	 * @param crn
	 * @param processCycles
	 * @throws JunoException
	 */
	void removeLocalLanguageNameOfPrimarySubject(String crn,
			List<Integer> processCycles) throws JunoException;

}
