package com.mirivio.juno.dao.businesscomponentdao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.BusinessComponentVO;

import java.util.List;

/**
 * Interface for Business component
 */
public interface IBusinessComponentDAO extends IBaseDAO<BusinessComponentVO> {
	/**
	 * Method to fetch the list of Process cycles for the subject and company
	 * @param subjectId
	 * @param crn
	 * @return list of process cycle ids
	 * @throws JunoException
	 */
	List<Integer> getProcessCyclesForSubject(int subjectId, String crn) throws JunoException;

	/**
	 * Method to delete recordId's depends on subject id and crn.
	 * @param ids
	 */
	void removeId(String ids);

	/**
	 * Method to check for existing record in database with processCycleId,crn,subjectid
	 * @param processCycleId
	 * @param crn
	 * @param subId
	 * @return count of matching records
	 * @throws JunoException
	 */
	int checkIfExist(Long processCycleId, String crn, Long subId) throws JunoException;

	/**
	 * Copies the record with the given id into the history table.
	 * @param recordId
	 * @throws JunoException
	 */
	void insertMakeCopyHistory(Long recordId) throws JunoException;
}
