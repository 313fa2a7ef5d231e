package com.mirivio.juno.dao.backgroundinformationdao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.BackgroundInformationVO;

import java.util.List;

/**
 * Interface for BackgroundInformationDAO for Background Information component.
 */
public interface IBackgroundInformationDAO extends IBaseDAO<BackgroundInformationVO> {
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
	 * This method makes a History
	 * @param recordId
	 * @throws JunoException
	 */
	void insertMakeCopyHistory(Long recordId) throws JunoException;
	
}
