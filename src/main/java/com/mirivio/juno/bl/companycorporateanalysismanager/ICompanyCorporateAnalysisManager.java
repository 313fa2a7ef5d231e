/*
 * Declares the company corporate analysis manager, which combines the generic IBaseManager
 * operations with primary-only component handling. It adds lookups for standard lines, default and
 * stored detail table rows, single records by component type, and process cycles. It also exposes
 * the primary-subject list used to seed default entries.
 */
package com.mirivio.juno.bl.companycorporateanalysismanager;

import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.bl.common.IPrimaryOnlyComponentManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.CompanyBackgroundDetailsVO;
import com.mirivio.juno.vo.component.CompanyCorporateAnalysisSummaryVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.List;

public interface ICompanyCorporateAnalysisManager extends
		IBaseManager<CompanyCorporateAnalysisSummaryVO>, IPrimaryOnlyComponentManager {

	/**
	 * To get selected StandardLine
	 * 
	 * @return getStandardLine
	 * @throws JunoException
	 */
	List<StandardLineMasterVO> getStandardLine() throws JunoException;
	
	/**
	 * To get selected Default Table
	 * 
	 * @return default table rows for the given type
	 * @throws JunoException
	 */
	List<CompanyBackgroundDetailsVO> getDefaultTable(String companyCorpType)
			throws JunoException;
	
	/**
	 * Returns the stored detail table rows of the summary record with the given id.
	 */
	List<CompanyBackgroundDetailsVO> getTableValues(long recordId)
			throws JunoException;
	
	/**
	 * Fetches the one summary record of the given component type for a CRN, process cycle and
	 * subject.
	 */
	CompanyCorporateAnalysisSummaryVO getByType(String crn, Long processCycleId,
			Long subjectId, String otherCompanyType) throws JunoException ;
	
	/**
	 * Replaces the record's detail rows with the default table for tableType.
	 */
	void updateDefaultTable( CompanyCorporateAnalysisSummaryVO vo, String tableType )
			throws JunoException ;
	
	/**
	 * Lists the process cycles for a record of the given component type, subject and CRN.
	 */
	List<ProcessCycleVO> getProcessCycleList(String crn, Long id, Long subjectId,
			String compType) throws JunoException ;
	
	/**
	 * Returns a list holding the CRN's primary subject.
	 */
	List<ReportSubjectVO> getTempPrimarySubjectList( String crn ) throws JunoException;
}
