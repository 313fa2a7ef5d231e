package com.mirivio.juno.dao.executivesummarydao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.ExecutiveSummaryVO;

import java.util.List;

/**
 * The Interface IExecutiveSummaryDAO.
 */
public interface IExecutiveSummaryDAO  extends IBaseDAO<ExecutiveSummaryVO>
{
	
	/**
	 * Insert default entries.
	 * 
	 * @param processlist the processlist
	 * @param crn the crn
	 * @param userName the user name
	 * @throws JunoException the juno exception
	 */
	public void insertDefaultEntries(List<ProcessCycleVO> processlist, String crn, String userName) throws JunoException;
	
	
	/**
	 * Method to check if data exist
	 * 
	 * @param recordId
	 * @param nextProcessCycle
	 * @param crn
	 * @throws JunoException
	 */
	public	 int checkIfExist(Long recordId,Long nextProcessCycle,String crn) throws JunoException;
	
	
	/**
	 * Make copy of selected event
	 * 
	 * @param recordId
	 * @param nextProcessCycle
	 * @throws JunoException
	 */
	public	 String makCopy(Long recordId,Long nextProcessCycle) throws JunoException;
	/**
	 * This method returns the list of process cycles for the crn
	 * @param crn
	 * @return list of process cycles
	 * @throws JunoException
	 */
	public List<ProcessCycleVO> getProcessCycleList(String crn) throws JunoException;

	/**
	 * Like getProcessCycleList(crn) but also narrowed by a record id, which the implementation
	 * passes to the query as "recordId".
	 */
	public List<ProcessCycleVO> getProcessCycleList(String crn, Long id) throws JunoException;

}
