package com.mirivio.juno.dao.companycorporateanalysisdao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.CompanyBackgroundDetailsVO;
import com.mirivio.juno.vo.component.CompanyCorporateAnalysisSummaryVO;

import java.util.List;

/**
 * Company Corporate Activity Analysis
 * @description: This is used for accessing company corporate activity analysis  data access layer handling
 * 
 */
public interface ICompanyCorporateAnalysisDAO extends
		IBaseDAO<CompanyCorporateAnalysisSummaryVO> {
	
	/**
	 * 
	 * This method is used to check if exists
	 */
   int checkIfExist(Long recordId, Long processCycleId, String crn, Long subId,String companyCorpType)throws JunoException;
   /**
    * 
    * This method is used to get the default detail table
   */
   List<CompanyBackgroundDetailsVO> getDefaultTable(String companyCorpType)throws JunoException;
   /**
    * 
    * This method is used to insert the rows in the table
   */
   void insertRow(List<CompanyBackgroundDetailsVO> tableRow,Long parentId)throws JunoException;
   /**
    * 
    * This method is used to update the row in the table
   */
   void updateRow(CompanyBackgroundDetailsVO tableRow)throws JunoException;
   /**
    * 
    * This method is used to delete the rows of the parent record
   */
   void deleteRows(Long parentId)throws JunoException;
   /**
    * 
    * This method is used to delete the rows with the given ids
   */
   void deleteRows(List<String> delValues) throws JunoException;
   /**
    * 
    * This method is used to get the table values of a record
   */
   List<CompanyBackgroundDetailsVO> getTableValues(long recordId) throws JunoException;
   /**
    * 
    * This method is used to get a page of the subject process list based on crn.
   */
   List<CompanyCorporateAnalysisSummaryVO> getSubjectProcessList(String crn,int start, int limit) throws JunoException;
   /**
    * 
    * This method is used to get the corporate analysis details based on corporate type
   */
   List<CompanyCorporateAnalysisSummaryVO> listByIndividualType(List<CompanyCorporateAnalysisSummaryVO> subProcList) throws JunoException;
   /**
    * 
    * This method is used to get the record using subject information
   */
   CompanyCorporateAnalysisSummaryVO getByType(String crn, Long processCycleId,
			Long subjectId, String otherCompanyType)throws JunoException;
   /**
    * 
    * This method is used to update the default table
   */
   void updateDefaultTable(Long id, String compType) throws JunoException;
   /**
    * 
    * This method is used for proc cycle list
   */
   List<ProcessCycleVO> getProcessCycleList(String crn, Long id, Long subjectId,String compType)throws JunoException;
	}
