package com.mirivio.juno.bl.executivesummarymanager;

import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.ExecutiveSummaryVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.List;

/**
 * Executive summary operations on top of the base manager. makeCopy and refreshSummary report
 * their outcome as a status string; makeCopy returns "failure" when the target record already
 * exists.
 */
public interface IExecutiveSummaryManager extends
		IBaseManager<ExecutiveSummaryVO> {

	/**
	 * To make a copy of the specified record with the specified process cycle
	 * id and the crn. Tells whether the copy was successful or not
	 * 
	 * @param recordId
	 * @param nextProcessCycle
	 * @param crn
	 * @return
	 * @throws JunoException
	 */
	public String makeCopy(Long recordId, Long nextProcessCycle, String crn)
			throws JunoException;

	/**
	 * To fetch the List of process cycle associated with the crn
	 * 
	 * @param crn
	 * @return List of ProcessCycleVO associated with the crn
	 */
	public List<ProcessCycleVO> getProcessCycleList(String crn)
			throws JunoException;
	
	/**
	 * To fetch the List of process cycle associated with the crn
	 * 
	 * @param crn
	 * @return List of ProcessCycleVO associated with the crn and for the row Id
	 */
	public List<ProcessCycleVO> getProcessCycleList(String crn, Long id) throws JunoException;

	/**
	 * To refresh the summary tab with the newly generated process cycle id's
	 * 
	 * @param crn
	 * @return
	 * @throws JunoException
	 */
	public String refreshSummary(String crn) throws JunoException;

	/**
	 * Returns every standard line master entry, not filtered by CRN.
	 */
	public List<StandardLineMasterVO> getStandardLine() throws JunoException;

}
