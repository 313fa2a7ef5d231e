/*
 * Contract for the company operational DAO, extending the generic base DAO with a method that
 * seeds process-cycle entries for a CRN and with reads of those cycles.
 */
package com.mirivio.juno.dao.companyoperationdao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.CompanyOperationalVO;

import java.util.List;

/**
 * The interface for CompnayOperational DAO.
 * 
 */
public interface ICompanyOperationalDAO extends
		IBaseDAO<CompanyOperationalVO> {
	/**
	 * Writes the given process cycles as default entries for the CRN and passes userName along to
	 * the insert.
	 */
	void insertDefaultEntries(List<ProcessCycleVO> processlist, String crn,
			String userName) throws JunoException;

	/**
	 * Returns the process cycles for a CRN; the overload below narrows the result by record id.
	 */
	List<ProcessCycleVO> getProcessCycleList(String crn) throws JunoException;

	/**
	 * method to get process cycle list with id
	 */
	List<ProcessCycleVO> getProcessCycleList(String crn, Long id)
			throws JunoException;
}
