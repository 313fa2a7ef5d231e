/*
 * Declares the data-access contract for company background summary records, their detail table
 * rows and process-cycle lookups, built on the generic base DAO for CompanyBackgroundIS3SummaryVO;
 * each method reports failures as JunoException.
 */
package com.mirivio.juno.dao.companybackgroundIS3dao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.CompanyBackgroundDetailsVO;
import com.mirivio.juno.vo.component.CompanyBackgroundIS3SummaryVO;

import java.util.List;

public interface ICompanyBGIS3DAO
		extends IBaseDAO<CompanyBackgroundIS3SummaryVO> {

	int checkIfExist(Long recordId, Long processCycleId,String crn, Long subId,String compType)
			throws JunoException;

	List<CompanyBackgroundDetailsVO> getDefaultTable(String individualType) throws JunoException;

	void insertRow(List<CompanyBackgroundDetailsVO> tableRow, long parentId)
			throws JunoException;

	void updateRow(CompanyBackgroundDetailsVO tableRow) throws JunoException;

	/**
	 * The Long form removes every row of one parent summary, while the list form removes rows by
	 * their ids given as strings.
	 */
	void deleteRows(Long parentId) throws JunoException;
	
	void deleteRows(List<String> delValues) throws JunoException;
	
	List<CompanyBackgroundDetailsVO> getTableValues(long recordId) throws JunoException;
	
	/**
	 * start is a zero-based offset and limit a page size; the implementation turns them into an
	 * inclusive 1-based row range.
	 */
	List<CompanyBackgroundIS3SummaryVO> getSubjectProcessList(String crn,int start,int limit) throws JunoException;

	List<CompanyBackgroundIS3SummaryVO> listByComponentType(
			List<CompanyBackgroundIS3SummaryVO> subProcList)
			throws JunoException;

	CompanyBackgroundIS3SummaryVO getByType(String crn, Long processCycleId,
			Long subjectId, String otherCompanyType) throws JunoException;

	void updateDefaultTable(Long id, String compType) throws JunoException;

	List<ProcessCycleVO> getProcessCycleList(String crn, Long id,
			Long subjectId, String compType)throws JunoException ;


	

}
