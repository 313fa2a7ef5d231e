/*
 * Declares the management component's manager: the generic base operations for ManagementVO, plus
 * reads of the standard line list and of the matrix cells stored under one record id.
 */
package com.mirivio.juno.bl.managementmanager;

import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.ManagementVO;
import com.mirivio.juno.vo.component.MatrixCellVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.List;

public interface IManagementManager extends IBaseManager<ManagementVO> {
	
	List<StandardLineMasterVO> getStandardLine() throws JunoException;
	
	List<MatrixCellVO> getTableValues(long recordId) throws JunoException;
}
