package com.mirivio.juno.bl.indirectriskfactormanager;

import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.InDirectRiskFactorVO;

import java.util.List;

/**
 * Reads, refreshes and deletes indirect risk factor rows keyed by CRN and process id, and serves
 * the cached country master for the dropdown. getCountryCheckMaster returns a new list on each
 * call, but its elements are shared with the cache. getRefreshData returns null when no row
 * exists. invalidateCache only marks the cache stale, and the next getCountryCheckMaster call
 * reloads it.
 */
public interface IInDirectRiskFactorManager extends IBaseManager<InDirectRiskFactorVO> {

	/**
	 * Delete the Indirect Risk factor on the basis of CRN and Process Id
	 * @param crn
	 * @param processIdVal
	 * @throws JunoException
	 */
	void delete(String crn, long processIdVal) throws JunoException;
	
	/**
	 * This method is used to get the data from DB,if not present
	 * then we will get it from ICCR and for any latter call save the 
	 * data
	 * @param crn
	 * @param processIdVal
	 * @return
	 * @throws JunoException
	 */
	List<InDirectRiskFactorVO> getSaveData(String crn, long processIdVal) throws JunoException;

	/**
	 * marks this component as done for the specified CRN and user
	 *
	 * @param cycleId
	 * @param userID
	 * @throws JunoException
	 */
	void markDone(String cycleId, String userID) throws JunoException;

	/**
	 * This method is used to get the country
	 * list to which is used in dropdown
	 * @return
	 * @throws JunoException
	 */
	List<InDirectRiskFactorVO> getCountryCheckMaster() throws JunoException;

	/**
	 * @param crn
	 * @param processIdVal
	 * @return
	 * @throws JunoException
	 * refresh Data when changing the country name in dropdown
	 */
	InDirectRiskFactorVO getRefreshData(String crn, long processIdVal) throws JunoException;

	/**
	 * @param crn
	 * @param processIdVal
	 * @return If we Page get refreshed this will be
	 * called this method
	 * @throws JunoException
	 */
	List<InDirectRiskFactorVO> getPrimaryCountry(String crn, long processIdVal) throws JunoException;
	
	/**
	 * To get footnote description of a data
	 * @return InDirectRiskFactorVO Contains Description of footnote 
	 * @throws JunoException
	 */
	InDirectRiskFactorVO getFootnoteDesc() throws JunoException;
	
	/**
	 *  If the one or more country name get changed this 
	 *  will be called.
	 */
	List<InDirectRiskFactorVO> getRefreshedData(String crn, long processIdVal) throws JunoException;
	
	/**
	 * If any country present in DB ,it will be retrive from DB 
	 * @param crn
	 * @param processIdVal
	 * @return
	 * @throws JunoException
	 */
	List<InDirectRiskFactorVO> getDatafromDB(String crn, long processIdVal) throws JunoException;
	
	/**
	 * Invalidate the master data cache, making it to be fetched from
	 * the store again on next invocation.
	 */
	void invalidateCache();
}
