package com.mirivio.juno.dao.master;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.master.CountryVO;
import com.mirivio.juno.vo.master.EntityMasterVO;
import com.mirivio.juno.vo.master.LBRMasterRecordVO;
import com.mirivio.juno.vo.master.LBRMasterVO;

import java.util.List;

/**
 * This interface is used to DAO interface for LBRMasterVO.
 * 
 */
public interface ILBRMasterDAO extends IBaseDAO<LBRMasterVO> {

	/**
	 * This Method is used to check if an active entry exists
	 * 
	 * @param countryId
	 * @param entityId
	 * @return boolean
	 * @throws JunoException
	 */
	public boolean checkActiveEntry(long countryId, long entityId)
			throws JunoException;

	/**
	 * @param id
	 * @throws JunoException
	 */
	public void deleteDataset(long id) throws JunoException;

	/**
	 * This Method is used to fetch the records for an id.
	 * 
	 * @param id
	 * @return List<LBRMasterVO>
	 */
	public List<LBRMasterVO> getListById(long id) throws JunoException;

	/**
	 * This Method is used to insert to the db.
	 * 
	 * @param lbrMaster
	 */
	public void insertDataset(LBRMasterVO lbrMaster) throws JunoException;

	/**
	 * This Method is used to deactivate the mastervo
	 * 
	 * @param ids
	 *            List<String>
	 */
	public void deActivate(List<String> ids) throws JunoException;

	/**
	 * This method is used to fetch the LBR entity list
	 * 
	 * @return List<EntityMasterVO>
	 * @throws JunoException
	 */
	public List<EntityMasterVO> getLBREntitylist() throws JunoException;

	/**
	 * This method is used to check if an entry exists
	 * 
	 * @param id
	 *            LBR Entity id
	 * @param countryId
	 * @return boolean
	 * @throws JunoException
	 */
	public boolean checkIfExists(long id, long countryId) throws JunoException;

	/**
	 * This Method is used for the search functionality
	 * 
	 * @param countryId
	 * @param entityId
	 * @param status
	 * @return List<CountryVO>
	 * @throws JunoException
	 */
	public List<CountryVO> getSearchResults(Long countryId, Long entityId,Long lbrMasterId,
			String type, String status, Integer start, Integer limit)
			throws JunoException;

	/**
	 * This method is used to fetch the search count
	 * 
	 * @param countryId
	 * @param entityId
	 * @param status
	 * @return int
	 * @throws JunoException
	 */
	public int getSearchCount(Long countryId, Long entityId,Long lbrMasterId,
			String type, String status) throws JunoException;

	/**
	 * This method is used to fetch a list of LBR master details by country
	 * 
	 * @param countryId
	 * @return List<LBRMasterVO>
	 * @throws JunoException
	 */
	public List<LBRMasterVO> getByCountry(long countryId) throws JunoException;

	/**
	 * This Method is used for exporting search results
	 * 
	 * @param countryId
	 * @param entityId
	 * @param LbrId
	 * @param status
	 * @param type
	 * @return List<LBRMasterRecordVO>
	 * @throws JunoException
	 */
	public List<LBRMasterRecordVO> searchLBRForExport(long countryId,
			long entityId, long LbrId, String type, String status)
			throws JunoException;

	/**
	 * This Method is used for reactivating records
	 * 
	 * @param ids
	 *            List<String>
	 * @throws JunoException
	 */
	public void activate(List<String> ids) throws JunoException;

	/**
	 * @param countryId
	 * @return boolean
	 * @throws JunoException
	 */
	public boolean checkActiveEntryForCountry(long countryId)
			throws JunoException;
}
