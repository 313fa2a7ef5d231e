/*
 * Declares the FCPA remarks manager contract: base operations over remarks records, a
 * standard-line lookup, and the process cycles found for a CRN, record, subject and component
 * type.
 */
package com.mirivio.juno.bl.remarksFCPAmanager;

import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.RemarksFCPAVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.List;

public interface IRemarksFCPAManager extends IBaseManager<RemarksFCPAVO> {
	public List<StandardLineMasterVO> getStandardLine() throws JunoException;

	public List<ProcessCycleVO> getProcessCycleList(String crn, Long id,
			Long subjectId, String compType)throws JunoException;
}
