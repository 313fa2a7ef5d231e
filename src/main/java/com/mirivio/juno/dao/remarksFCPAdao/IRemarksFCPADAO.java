/*
 * Declares the data access contract for FCPA remarks: an existence count, a process cycle lookup
 * and a history insert, on top of IBaseDAO's generic RemarksFCPAVO operations.
 */
package com.mirivio.juno.dao.remarksFCPAdao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.RemarksFCPAVO;

import java.util.List;

public interface IRemarksFCPADAO extends IBaseDAO<RemarksFCPAVO>{

	int checkIfExist(Long recordId, Long processCycleId, String crn, Long subId, String compType)throws JunoException;

	List<ProcessCycleVO> getProcessCycleList(String crn, Long id,Long subjectId,String remarksType) throws JunoException;

	public void insertMakeCopyHistory(Long generatedId)throws JunoException;
	
}
