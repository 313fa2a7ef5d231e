/*
 * Declares the country lookups: several methods each return a list of CountryVO for a different
 * subset of countries, and getCountryName resolves one country's name from its id; each method
 * reports failure as JunoException.
 */
package com.mirivio.juno.dao.master;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.master.CountryVO;

import java.util.List;

/**
 * This interface is used to DAO interface for CountryVO.
 * 
 */
public interface ICountryDAO extends IBaseDAO<CountryVO> {

	public List<CountryVO> getCountries() throws JunoException;

	public List<CountryVO> getCountryCheckMainCountry() throws JunoException;

	public List<CountryVO> getCountryCheckList() throws JunoException;

	public List<CountryVO> getIcrrMainCountry() throws JunoException;

	public List<CountryVO> getIcrrCountry() throws JunoException;

	public List<CountryVO> getLBRMainCountry() throws JunoException;

	public List<CountryVO> getLBRCountry() throws JunoException;

	public String getCountryName(long id) throws JunoException;
}
