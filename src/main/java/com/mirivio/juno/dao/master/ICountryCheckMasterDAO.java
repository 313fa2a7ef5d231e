package com.mirivio.juno.dao.master;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.master.CountryCheckMasterVO;

import java.util.List;

/**
 * This interface is used to DAO interface for CountryCheckMasterVO
 * 
 */
public interface ICountryCheckMasterDAO extends IBaseDAO<CountryCheckMasterVO> {

	/**
	 * This Method is used for the search functionality
	 * 
	 * @param status
	 * @param country
	 * @return List<CountryCheckMasterVO>
	 * @throws JunoException
	 */
	public List<CountryCheckMasterVO> doSearch(String status, Long country,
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
	 * @param countryIdVal
	 */
	public int checkCountryStatus(long countryIdVal, String status)
			throws JunoException;

	/**
	 * This method is used to activate entry
	 * 
	 * @param ids
	 */
	public void activate(List<String> ids) throws JunoException;

}
