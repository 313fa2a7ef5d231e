/*
 * Declares the manager contract for the legal-rep-direct component. It inherits generic record
 * handling over LegalRepDirectSummaryVO from IBaseManager and adds lookups for standard lines, a
 * default table layout and the matrix cells stored under a parent record.
 */
package com.mirivio.juno.bl.legalrepdirectmanager;

import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.LegalRepDirectSummaryVO;
import com.mirivio.juno.vo.component.LegalRepDirectVO;
import com.mirivio.juno.vo.component.MatrixCellVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.List;

public interface ILegalRepDirectManager extends IBaseManager<LegalRepDirectSummaryVO> {

	
	public List<StandardLineMasterVO> getStandardLine() throws JunoException ;
	public List<LegalRepDirectVO> getDefaultTable() throws JunoException ;
	public List<MatrixCellVO> getTableValues(long parentId) throws JunoException ;

}
