/*
 * Declares the business-intelligence operations on top of the generic
 * IBaseDAO<BusinessIntelligenceVO> contract; its insertDefaultEntries and getProcessCycleList take
 * different parameter lists from the IBaseDAO versions, so they add overloads rather than replace
 * them.
 */
package com.mirivio.juno.dao.businessintelligencedao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.BusinessIntelligenceVO;

import java.util.List;

public interface IBusinessIntelligenceDAO extends IBaseDAO<BusinessIntelligenceVO> 
{
	public void insertDefaultEntries(List<ProcessCycleVO> processlist, String crn, String userName) throws JunoException;
	
	public int checkIfExist(Long recordId,Long nextProcessCycle, String crn) throws JunoException;

	public String makCopy(Long recordId, Long nextProcessCycle)throws JunoException;
	
	public List<ProcessCycleVO> getProcessCycleList(String crn)throws JunoException;
	
	public List<ProcessCycleVO> getProcessCycleList(String crn, Long id)throws JunoException;
}
