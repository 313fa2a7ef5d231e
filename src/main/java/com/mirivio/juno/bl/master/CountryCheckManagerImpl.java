/*
 * Manages the country check master. Reads and searches go straight to the country check and
 * country DAOs. Every write that changes the master table (insert, update, activate, deactivate)
 * is followed by a call to invalidate the indirect risk factor manager's cache.
 */
package com.mirivio.juno.bl.master;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.indirectriskfactormanager.IInDirectRiskFactorManager;
import com.mirivio.juno.dao.master.ICountryCheckMasterDAO;
import com.mirivio.juno.dao.master.ICountryDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.master.CountryCheckMasterVO;
import com.mirivio.juno.vo.master.CountryVO;

import java.util.ArrayList;
import java.util.List;

public class CountryCheckManagerImpl implements ICountryCheckManager {

	private ILogProducer logger = LogProducerImpl
			.getLogger(CountryCheckManagerImpl.class.getName());

	/**
	 * All three collaborators are set through setters and are null until then. icrrManager is used
	 * only to invalidate its cache after writes.
	 */
	IInDirectRiskFactorManager icrrManager;
	ICountryCheckMasterDAO countryCheckMasterDAO;
	ICountryDAO countryDAO;

	public void setIcrrManager(IInDirectRiskFactorManager icrrManager) {
		this.icrrManager = icrrManager;
	}
	
	public void setCountryDAO(ICountryDAO countryDAO){
		this.countryDAO=countryDAO;
	}

	public void setCountryCheckMasterDAO(
			ICountryCheckMasterDAO countryCheckMasterDAO) {
		this.countryCheckMasterDAO = countryCheckMasterDAO;
	}

	@Override
	public Object getById(Long id) throws JunoException {
		// Returns the DAO result untyped; the caller must cast it.
		logger.info("IndirectCountryManagerImpl.getById() - Populate the VO from DAO and return it.");
		return countryCheckMasterDAO.getById(id);
	}

	@Override
	public void insert(Object object) throws JunoException {
		// Any argument that is not a CountryCheckMasterVO throws ClassCastException before
		// anything is written.
		CountryCheckMasterVO countryCheckMasterVO = (CountryCheckMasterVO) object;
		logger.info("CountryCheckManagerImpl.insert() - Insert Method of Country Check master");
		countryCheckMasterDAO.insert(countryCheckMasterVO);
		// Runs only after the insert returns, so a failed insert leaves the cache untouched.
		icrrManager.invalidateCache();
	}

	@Override
	public List<CountryVO> getCountryCheckMainCountry() throws JunoException {
		List<CountryVO> countries = countryDAO.getCountryCheckMainCountry();
		// Null and empty results both log "List is null"; the list is returned unchanged either
		// way.
		if (null != countries && 0 != countries.size()) {
			logger.debug("CountryCheckManagerImpl.getCountryCheckMainCountry() - Country List for Country Check Main Page Display : "+countries.size());
		} else {
			logger.debug("List is null");
		}
		return countries;
	}

	@Override
	public void remove(Object command) throws JunoException {

	}

	@Override
	public void update(Object object) throws JunoException {
		CountryCheckMasterVO countryCheckMasterVO = (CountryCheckMasterVO) object;
		// The log line dereferences getCountryVO().getName() before the update, so a VO without a
		// country throws and nothing is saved.
		logger.debug("CountryCheckManagerImpl.update() - Update Country Check master For Country : "+countryCheckMasterVO.getCountryVO().getName());
		countryCheckMasterDAO.update(countryCheckMasterVO);
		icrrManager.invalidateCache();
	}

	@Override
	public List<CountryVO> getCountryCheckList() throws JunoException {
		List<CountryVO> countries = countryDAO.getCountryCheckList();
		// Only null is checked here, so an empty list logs a size of 0.
		if (null != countries) {
			logger.info("CountryCheckManagerImpl.getCountryCheckList() - Country List to Add countries into Country Check master : "+countries.size());
		} else {
			logger.info("List is null");
		}
		return countries;
	}

	@Override
	public List<CountryCheckMasterVO> doSearch(String status, Long  country, int start,
			int limit) throws JunoException {
		List<CountryCheckMasterVO> list = new ArrayList<CountryCheckMasterVO>();
		// start and limit are boxed for the DAO, and the empty list is replaced by its result.
		list = countryCheckMasterDAO.doSearch(status, country, new Integer(start),
				new Integer(limit));
		if (null != list) {
			logger.info("CountryCheckManagerImpl.list() - Searching List for Country Check master : "+list.size());
		} else {
			logger.info("List is null");
		}
		return list;
	}

	@Override
	public void deActivate(String countryId) throws JunoException {
		logger.info("CountryCheckManagerImpl.deActivate() -  Deactivating Country Check master ID " +countryId);
		// Accepts comma-separated ids, so "3,7" deactivates two rows in one DAO call and one cache
		// invalidation.
		List<String> listStr = JunoUtils.commaSeparatedStringToList(countryId);
		countryCheckMasterDAO.deActivate(listStr);
		icrrManager.invalidateCache();
	}

	@Override
	public void activate(String id) throws JunoException {
		// Uses the same comma-separated form as deActivate.
		List<String> listStr = JunoUtils.commaSeparatedStringToList(id);
		countryCheckMasterDAO.activate(listStr);
		icrrManager.invalidateCache();
	}

	@Override
	public int getSearchCount(String status, long country) throws JunoException {
		// Pairs with doSearch, which filters on the same status and country, for paging totals.
		int count = countryCheckMasterDAO.getSearchCount(status, country);
		return count;
	}

	@Override
	public int checkCountryStatus(long countryIdVal, String status)
			throws JunoException {
		int count = 0;
		count = countryCheckMasterDAO.checkCountryStatus(countryIdVal, status);
		return count;
	}

	@Override
	public String getCountryName(long id) throws JunoException {
		return countryDAO.getCountryName(id);
	}

}
