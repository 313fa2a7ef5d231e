/*
 * Declares the indirect country manager, which covers per-country records and global records. It
 * offers a paged search with a matching count, an unpaged export search, country lists, a status
 * check, and activation changes.
 */
package com.mirivio.juno.bl.master;

import com.mirivio.juno.bl.common.IManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.master.CountryIccrVO;
import com.mirivio.juno.vo.master.CountryVO;
import com.mirivio.juno.vo.master.GlobalIccrVO;

import java.util.List;

public interface IIndirectCountryManager extends IManager {

	void insertGlobalIccr(GlobalIccrVO globalIccrVO) throws JunoException;

	/**
	 * start and limit page the results; getSearchCount takes the same status and country for the
	 * total.
	 */
	List<CountryIccrVO> searchIcrrCountry(String status, Long  id, int start,
			int limit) throws JunoException;

	List<CountryVO> getCountryList() throws JunoException;

	List<CountryVO> getIcrrCountry() throws JunoException;

	List<GlobalIccrVO> getGlobalIccrVO() throws JunoException;

	void updateGlobalIcrr(GlobalIccrVO globalIccrVO) throws JunoException;

	void deActivate(String countryId) throws JunoException;

	int getSearchCount(String status, long country) throws JunoException;

	int checkCountryStatus(long countryIdVal, String status) throws JunoException;

	/**
	 * Takes the same filters as searchIcrrCountry but has no paging arguments.
	 */
	List<CountryIccrVO> getSearchResultForExport(String status, long countryId)
			throws JunoException;
	
	void activate(String ids) throws JunoException;
	
	String getCountryName(Long id) throws JunoException;
}
