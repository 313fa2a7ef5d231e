package com.mirivio.juno.bl.master;

import com.mirivio.juno.bl.common.IManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.master.CountryIccrVO;
import com.mirivio.juno.vo.master.CountryVO;
import com.mirivio.juno.vo.master.GlobalIccrVO;

import java.util.List;

public interface IIndirectCountryManager extends IManager {

	void insertGlobalIccr(GlobalIccrVO iccr) throws JunoException;

	List<CountryIccrVO> searchIcrrCountry(String status, Long  country, int start,
			int limit) throws JunoException;

	List<CountryVO> getCountryList() throws JunoException;

	List<CountryVO> getIcrrCountry() throws JunoException;

	List<GlobalIccrVO> getGlobalIccrVO() throws JunoException;

	void updateGlobalIcrr(GlobalIccrVO iccr) throws JunoException;

	void deActivate(String ids) throws JunoException;

	int getSearchCount(String status, long country) throws JunoException;

	int checkCountryStatus(long countryId, String status) throws JunoException;

	List<CountryIccrVO> getSearchResultForExport(String status, long country)
			throws JunoException;
	
	void activate(String ids) throws JunoException;
	
	String getCountryName(Long id) throws JunoException;
}
