/*
 * Declares the shareholder FCPA record manager: standard-line lookup, removal, table-cell reads
 * and process-cycle listing, on top of the base manager operations.
 */
package com.mirivio.juno.bl.shareholdersFCPAmanager;

import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.MatrixCellVO;
import com.mirivio.juno.vo.component.ShareholdersFCPAVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.List;

public interface IShareholdersFCPAManager extends IBaseManager<ShareholdersFCPAVO> {

	public List<StandardLineMasterVO> getStandardLines() throws JunoException;
	
	public void remove(Object id) throws JunoException;
	
	public List<MatrixCellVO> getTableValues(long recordId) throws JunoException;
	
	/**
	 * Lists process cycles for a crn, narrowed by record id, subject id and component type.
	 */
	public List<ProcessCycleVO> getProcessCycleList(String crn,Long id,Long subjectId,String compType) throws JunoException;

}
