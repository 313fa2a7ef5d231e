package com.mirivio.juno.dao.companybackgrounddao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.CompanyBackgroundDetailsVO;
import com.mirivio.juno.vo.component.CompanyBackgroundSummaryVO;

import java.util.List;

/**
 * Database operations for company background records
 */

public interface ICompanyBGDAO extends IBaseDAO<CompanyBackgroundSummaryVO> {

  /**
   * This method checks if record exists. In case of duplicate attempt, if
   * exists, then open the existing record instead of creating new one
   * 
   * @param id
   *          Component Record id
   * @param nextProcessCycleId
   *          Id of the process for which component record is being copied
   * @param clientRefNum
   *          Client ReferenceNumber
   * @param subjectId
   *          Subject id
   * @param comTypeId
   *          Component type
   * @return the query result
   * @throws JunoException
   *           the juno exception
   */
int checkIfExist(Long id,Long nextProcessCycleId,
     String clientRefNum,Long subjectId, String comTypeId)
     throws JunoException; 

  /**
   * retrieves default table values for specified type
   * 
   * @param type
   * @return List of default table values
   * @throws JunoException
   *           the juno exception
   */
  List<CompanyBackgroundDetailsVO> getDefaultTable(String type) throws JunoException;

  /**
   * inserts row in to the table
   * 
   * @param tablerow
   *          The Table Row
   * @throws JunoException
   *           the juno exception
   */
  void insertRow(CompanyBackgroundDetailsVO tablerow) throws JunoException;

  /**
   * updates row in to the table
   * 
   * @param tablerow
   *          The Table Row
   * @throws JunoException
   *           the juno exception
   */
  void updateRow(CompanyBackgroundDetailsVO tablerow) throws JunoException;

  /**
   * delete rows for specified parent generated id
   * 
   * @param genId
   * @throws JunoException
   *           the juno exception
   */
  void deleteRows(Long genId) throws JunoException;
  
  
/**
 * Removes rows for passed ids.
 * @param delvalues the delvalues
 * @throws JunoException the juno exception
 */
public void deleteRows(List<String> delvalues) throws JunoException;

/**
 * get table values based on summary id
 * @param summaryId
 * @return List of table rows
 * @throws JunoException
 */
List<CompanyBackgroundDetailsVO> getTableValues(long summaryId)
		throws JunoException;
/**
 * gets the process list for particular subject
 * 
 * @param crn -
 *          client reference number
 * @param start -
 *          start index
 * @param limit -
 *          number
 * @return List - list of process
 * @throws JunoException
 *           the juno exception
 */
List<CompanyBackgroundSummaryVO> getSubjectProcessList(String crn, int start,
    int limit) throws JunoException;

/**
 * Lists the records based on component type
 * 
 * @param subProcList
 *          list of ids
 * @throws JunoException
 *           the juno exception
 */
public List<CompanyBackgroundSummaryVO> listByComponentType(List<CompanyBackgroundSummaryVO> subProcList)
    throws JunoException;

/**
 * get CompBG by type
 * 
 * @param clientRefNum
 * @param id
 * @param subId
 * @param type
 * @return 
 * @throws JunoException
 *           the juno exception
 */
public CompanyBackgroundSummaryVO getByType(String clientRefNum, Long id, Long subId,
		String type) throws JunoException;

/**
 * Updates comp type
 * 
 * @param id
 *          id of the component record
 * @param compType
 *          updated componentType
 * @throws JunoException
 *           the juno exception
 */
public void updateDefaultTable(Long id, String compType)
    throws JunoException;

/**
 * @param crn 
 * @param recordId 
 * @param subId 
 * @param individualType 
 * @return list of process cycle
 * @throws JunoException 
 */
public List<ProcessCycleVO> getProcessCycleList(String crn,
    Long recordId, Long subId, String individualType)
    throws JunoException;
}
