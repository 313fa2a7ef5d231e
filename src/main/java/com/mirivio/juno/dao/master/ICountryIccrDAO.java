package com.mirivio.juno.dao.master;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.master.CountryIccrVO;

import java.util.List;

/**
 * This interface is used to DAO interface for CountryIccrVO.
 * 
 */
public interface ICountryIccrDAO extends IBaseDAO<CountryIccrVO> {

	/**
	 * This Method is used for the search functionality
	 * 
	 * @param status
	 * @param countryId
	 * @return List<CountryIccrVO>
	 * @throws JunoException
	 */
	public List<CountryIccrVO> searchIcrrCountry(String status, Long countryId,
			int start, int limit) throws JunoException;

	/**
	 * This Method is used to deactivate the mastervo
	 * 
	 * @param ids
	 *            List<String>
	 */
	public void deActivate(List<String> ids) throws JunoException;

	/**
	 * This method is used to fetch the search count
	 * 
	 * @param status
	 * @param country
	 * @return int
	 * @throws JunoException
	 */
	public int getSearchCount(String status, long country)
			throws JunoException;

	/**
	 * This returns a count for the country and status. Unlike getSearchCount, the implementation
	 * always passes status, even when it is null or empty. The country id is a primitive long, so
	 * unboxing a null Long fails before the query runs.
	 */
	public int checkCountryStatus(long countryIdVal, String status)
			throws JunoException;

	/**
	 * This Method is used for exporting search results
	 * 
	 * @param status
	 * @param countryId
	 * @return List<CountryIccrVO>
	 * @throws JunoException
	 */
	public List<CountryIccrVO> searchIcrrCountryForExport(String status,
			long countryId) throws JunoException;

	/**
	 * This method is used to activate entry
	 * 
	 * @param ids
	 */
	public void activate(List<String> ids) throws JunoException;
}
