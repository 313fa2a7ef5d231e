package com.mirivio.juno.bl.companybackgroundIS3manager;

import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.CompanyBackgroundDetailsVO;
import com.mirivio.juno.vo.component.CompanyBackgroundIS3SummaryVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.List;

/**
 * <p>
 * This is an interface of company background info manager layer
 * </p>
 * 
 */
public interface ICompanyBGIS3Manager extends
		IBaseManager<CompanyBackgroundIS3SummaryVO> {

	/**
	 * This method will called to get the all standard line list
	 * 
	 * @return standardlineList {@link List}
	 * @throws JunoException
	 */
	List<StandardLineMasterVO> getStandardLine() throws JunoException;

	/**
	 * Returns the template rows for the given table type.
	 */
	public List<CompanyBackgroundDetailsVO> getDefaultTable(
			String individualType) throws JunoException;

	public List<CompanyBackgroundDetailsVO> getTableValues(long recordId)
			throws JunoException;

	public CompanyBackgroundIS3SummaryVO getByType(String crn,
			Long processCycleId, Long subjectId, String otherCompanyType)
			throws JunoException;

	/**
	 * Deletes every existing table row of vo and recreates them from the template for tableType.
	 */
	public void updateDefaultTable(CompanyBackgroundIS3SummaryVO vo,
			String tableType) throws JunoException;

	List<ProcessCycleVO> getProcessCycleList(String crn, Long id,
			Long subjectId, String compType) throws JunoException;

	/**
	 * Switches the other-company table between its short and long forms by status. A null
	 * oldStatus means the form is always set.
	 */
	public void changeOtherCompanyInfo(
			CompanyBackgroundIS3SummaryVO companyBackgroundSummaryVO,
			String oldStatus) throws JunoException;
}
