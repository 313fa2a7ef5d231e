/*
 * Declares the country check master manager: lists of candidate and already-configured countries,
 * a paged search with its count, a status check for one country, and activation changes.
 * CountryCheckManagerImpl implements it.
 */
package com.mirivio.juno.bl.master;

import com.mirivio.juno.bl.common.IManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.master.CountryCheckMasterVO;
import com.mirivio.juno.vo.master.CountryVO;

import java.util.List;

public interface ICountryCheckManager extends IManager {

	List<CountryVO> getCountryCheckList() throws JunoException;

	List<CountryVO> getCountryCheckMainCountry() throws JunoException;

	List<CountryCheckMasterVO> doSearch(String status, Long  country, int start, int limit)
			throws JunoException;
	
	/**
	 * CountryCheckManagerImpl splits this argument on commas, so one call can cover several ids.
	 */
	void deActivate(String countryId) throws JunoException;

	int getSearchCount(String status, long country) throws JunoException;

	int checkCountryStatus(long countryIdVal, String status) throws JunoException;
	
	void activate(String id) throws JunoException;
	
	String getCountryName(long id) throws JunoException;


}
