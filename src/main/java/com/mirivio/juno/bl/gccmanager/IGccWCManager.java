package com.mirivio.juno.bl.gccmanager;

import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.GccRiskTableVO;
import com.mirivio.juno.vo.component.GccWCVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.Date;
import java.util.List;

/**
 * The Interface IGccWCManager
 */
public interface IGccWCManager extends IBaseManager<GccWCVO> {

	/**
	 * @Title: getStandardLines
	 * @Description: to get all the standard lines and then to put them in drop down
	 *              
	 * @return List<StandardLineMasterVO>
	 */
	public List<StandardLineMasterVO> getStandardLines() throws JunoException;
	

	/**
	 * @Description update the rd number 
	 */
	public void updateDocumentsRDNumber(List<GccWCVO> list,boolean changeUpdateOn)throws JunoException;
	
	/**
	 * @Description Get The Document Details from Database in Asc Order 
	 *              
	 * @return List<GccWCVO>
	 */
	public List<GccWCVO> getOrderedDocs(String crn, long processCycleId,String gccType)throws JunoException;
	
	/**
	 * @Description get the maximum date from the database  
	 */
	public Date getMaxTime(String crn, Long processCycleId)throws JunoException;

	/**
	 * gets Risk
	 * 
	 * @param crn
	 *            the crn
	 * @param processCycle
	 *            the process cycle
	 * @param componentType
	 * @return the risk
	 * @throws JunoException
	 *             the juno exception
	 */
	public List<GccRiskTableVO> getRisk(String crn, long processCycle, String componentType) throws JunoException;

	/**
	 * @Title: getSaveData @Description: This method gets the risk Details
	 *         from the database
	 * 
	 * @param componentType
	 */
	public List<GccRiskTableVO> getSaveData(String crn, long processIdVal, String componentType) throws JunoException;

	/**
	 * @Title: deleteRiskTable, @Description:Deleting Risk Table data
	 * @param componentType
	 */
	public void deleteRiskTable(String crn, long processIdVal, String componentType) throws JunoException;

	/**
	 * @Title: insertRiskTable @Description: This method inserts the risk
	 *         Details into the database
	 */
	public void insertRiskTable(Object object) throws JunoException;

	/**
	 * 
	 * @param idList
	 * @param deletedIds
	 * @param excludedIds
	 * @throws JunoException
	 */
	public void save(String idList, String deletedIds, String excludedIds) throws JunoException;
	
	/**
	 * Returns the next document number. The implementation passes every argument unchanged to the
	 * DAO, so formType, sameName and componentType are interpreted there. Unlike the other methods
	 * here, processCycleId is an int, so a caller holding a long or Long cycle id must narrow it
	 * before calling.
	 */
	public Long getNextDocumentNumber(String crn,Long subjectId,int processCycleId, String formType, String sameName,String componentType) throws JunoException ;

}
