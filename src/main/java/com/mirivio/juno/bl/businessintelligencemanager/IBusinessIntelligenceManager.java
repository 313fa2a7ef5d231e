package com.mirivio.juno.bl.businessintelligencemanager;

import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.BusinessIntelligenceVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.List;

/**
 * 
 * This interface has all the business rules declaration to be implemented by
 * BusinessIntelligenceManager.
 */
public interface IBusinessIntelligenceManager extends
		IBaseManager<BusinessIntelligenceVO> {

	/**
	 * Unlike IBaseManager.makeCopy(List), this takes one record id, nextPcCross and the CRN, and
	 * returns a String instead of a MakeCopyResult.
	 */
	public String makeCopy(Long recordId,Long nextPcCross, String crn) throws JunoException;

	public List<ProcessCycleVO> getProcessCycleList(String crn)	throws JunoException ;

	/**
	 * Same lookup as the CRN-only form, with the record id also passed through to the DAO.
	 */
	public List<ProcessCycleVO> getProcessCycleList(String  crn, Long  id)	throws JunoException ;
	
	/**
	 * Inserts default entries for the process cycles of the CRN that have no
	 * entry yet.
	 * @param crn crn
	 * @return result message
	 * @throws JunoException on error
	 */
	public String refreshSummary(String crn)throws JunoException;
	

	
	/**
	 * This method returns list of standard line master VO objects.
	 *
	 * @return list of standard line master VO objects
	 */
	public List<StandardLineMasterVO> getStandardLine() throws JunoException;
	

}
