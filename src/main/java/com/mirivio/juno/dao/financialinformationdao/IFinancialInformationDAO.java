package com.mirivio.juno.dao.financialinformationdao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.FinancialInformationVO;

public interface IFinancialInformationDAO extends IBaseDAO<FinancialInformationVO>{	
	
	
	/**
	 * Runs checkIfExist for the given process cycle, crn and subject and returns its integer
	 * result; failures reach the caller as JunoException.
	 */
	public int checkIfExist(Long processCycleId, String crn, Long subId)
	throws JunoException ;
	
	/**
	 * Inserts a copy of the financial summary record into the history table.
	 * 
	 * @param recordId, id of the summary record to be copied.
	 * 
	 */
	public void insertMakeCopyHistory( Long recordId) throws JunoException;

}
