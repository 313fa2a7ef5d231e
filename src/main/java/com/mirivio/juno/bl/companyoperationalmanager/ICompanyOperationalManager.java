/*
 * Declares the company operational operations beyond the base manager: reading standard lines,
 * adding default entries for unrecorded process cycles of a CRN, and listing the cycles a CRN
 * already has.
 */
package com.mirivio.juno.bl.companyoperationalmanager;

import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.CompanyOperationalVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.List;

/**
 * The interface describing the business logic 
 * related to database operations on CompanyOperationalVO
 * 
 *
 */

public interface ICompanyOperationalManager extends IBaseManager<CompanyOperationalVO>{
	List<StandardLineMasterVO> getStandardLine() throws JunoException;

	String refreshSummary(String crn) throws JunoException;
	List<ProcessCycleVO> getProcessCycleList(String crn) throws JunoException;
	
	}
