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
	 * @param recordId
	 * @return boolean
	 * @throws JunoException
	 */
	public boolean checkActiveEntry(long countryId, long recordId)
			throws JunoException;

	/**
	 * @param recordId
	 * @throws JunoException
	 */
	public void deleteDataset(long recordId) throws JunoException;

	/**
	 * This Method is used to fetch the records for an id.
	 * 
	 * @param recordId
	 * @return List<LBRMasterVO>
	 */
	public List<LBRMasterVO> getListById(long recordId) throws JunoException;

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
	 * @param subjectId
	 *            LBR Entity id
	 * @param subjectId
	 * @return boolean
	 * @throws JunoException
	 */
	public boolean checkIfExists(long countryId, long subjectId) throws JunoException;

	/**
	 * This Method is used for the search functionality
	 * 
	 * @param lbrHeaderId
	 * @param countryId
	 * @param status
	 * @return List<CountryVO>
	 * @throws JunoException
	 */
	public List<CountryVO> getSearchResults(Long lbrHeaderId, Long countryId,Long subjectId,
			String text, String status, Integer start, Integer limit)
			throws JunoException;

	/**
	 * This method is used to fetch the search count
	 * 
	 * @param lbrHeaderId
	 * @param countryId
	 * @param status
	 * @return int
	 * @throws JunoException
	 */
	public int getSearchCount(Long lbrHeaderId, Long countryId,Long subjectId,
			String text, String status) throws JunoException;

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
	 * @param lbrHeaderId
	 * @param subjectId
	 * @param text
	 * @param text
	 * @return List<LBRMasterRecordVO>
	 * @throws JunoException
	 */
	public List<LBRMasterRecordVO> searchLBRForExport(long countryId,
			long lbrHeaderId, long subjectId, String status, String text)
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
	 * @param recordId
	 * @return boolean
	 * @throws JunoException
	 */
	public boolean checkActiveEntryForCountry(long recordId)
			throws JunoException;
}
