/*
 * Declares the company background operations beyond the generic IBaseManager ones: standard lines,
 * default and stored detail tables, lookup of a summary by type, resetting a record's table to a
 * default, and the process cycles for a record.
 */
package com.mirivio.juno.bl.companybackgroundmanager;

import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.CompanyBackgroundDetailsVO;
import com.mirivio.juno.vo.component.CompanyBackgroundSummaryVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.List;

public interface ICompanyBGManager extends IBaseManager<CompanyBackgroundSummaryVO > {
	
	List<StandardLineMasterVO> getStandardLine() throws JunoException ;
	
	/**
	 * getDefaultTable looks rows up by individual type, while getTableValues looks them up by the
	 * owning record's id.
	 */
	List<CompanyBackgroundDetailsVO> getDefaultTable(String individualType) throws JunoException;

	List<CompanyBackgroundDetailsVO> getTableValues(long recordId) throws JunoException;


	CompanyBackgroundSummaryVO getByType(String crn,Long processCycleId,Long subjectId,String otherCompanyType) throws JunoException;

	void updateDefaultTable(CompanyBackgroundSummaryVO vo,String tableType) throws JunoException;

	public List<ProcessCycleVO> getProcessCycleList(String crn,Long id,Long subjectId,String compType) throws JunoException;

}
