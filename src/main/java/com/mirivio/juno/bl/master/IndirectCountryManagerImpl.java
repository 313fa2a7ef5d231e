/*
 * Maintains per-country ICRR master rows and the global footnote rows by handing each call to an
 * injected DAO. The setters must all be called before use, because the fields are read without
 * null checks. Country inserts, updates, activations and deactivations go to countryIccrDAO and
 * then call icrrManager.invalidateCache(). Global footnote writes go to globalIccrDAO and leave
 * that cache alone. Reads pass the DAO result straight back, logging its size, and a null list is
 * returned as null rather than replaced with an empty one.
 */
package com.mirivio.juno.bl.master;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.indirectriskfactormanager.IInDirectRiskFactorManager;
import com.mirivio.juno.dao.master.ICountryDAO;
import com.mirivio.juno.dao.master.ICountryIccrDAO;
import com.mirivio.juno.dao.master.IGlobalIccrDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.master.CountryIccrVO;
import com.mirivio.juno.vo.master.CountryVO;
import com.mirivio.juno.vo.master.GlobalIccrVO;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 *  
 * Business Layer class for maintaining ICRR Country Information master.
 *
 * It Provides implementation of the business logic.
 * </p>
 *
 */


public class IndirectCountryManagerImpl  implements IIndirectCountryManager{

	private ILogProducer logger = LogProducerImpl.getLogger(IndirectCountryManagerImpl.class.getName());

	ICountryIccrDAO countryIccrDAO;
	
	ICountryDAO countryDAO;
	
	IGlobalIccrDAO globalIccrDAO;
	
	/**
	 * Used only to call invalidateCache() after each country-level write.
	 */
	IInDirectRiskFactorManager icrrManager;
	
	public void setIcrrManager(IInDirectRiskFactorManager icrrManager) {
		this.icrrManager = icrrManager;
	}

	public void setCountryIccrDAO(ICountryIccrDAO countryIccrDAO) {
		this.countryIccrDAO = countryIccrDAO;
	}

	public void setGlobalIccrDAO(IGlobalIccrDAO globalIccrDAO) {
		this.globalIccrDAO = globalIccrDAO;
	}

	public void setCountryDAO(ICountryDAO countryDAO) {
		this.countryDAO = countryDAO;
	}


	/** 
	 * @see com.mirivio.juno.bl.master.IIndirectCountryManager#getById(java.lang.Long)
	 */
	public Object getById(Long id) throws JunoException {
		// id must be non-null, since it is unboxed here. An id of 0 asks for a blank entry: a new
		// CountryIccrVO is returned with an empty CountryVO attached, so callers can read
		// getCountryVO() without a null check, and the DAO is not queried.
		if(0L==id.longValue()){
			logger.info("IndirectCountryManagerImpl.getById() - New Icrr VO returned." );
			CountryIccrVO countryIccrVO=new CountryIccrVO();
			CountryVO countryVO=new CountryVO();
			countryIccrVO.setCountryVO(countryVO);
			return countryIccrVO;
		}
		else{
			logger.info("IndirectCountryManagerImpl.getById() - Populate the VO from DAO and return it." );
			// Any other id is looked up by the DAO, and whatever it returns, null included, goes
			// back unchanged.
			CountryIccrVO countryIccrVO = countryIccrDAO.getById(id);
			return countryIccrVO;
		}
	}

	/** 
	 * @see com.mirivio.juno.bl.master.IIndirectCountryManager#insert(Object)
	 */
	public void insert(Object countryiccrVO) throws JunoException {
		// The argument must be a CountryIccrVO; any other type fails the cast with a
		// ClassCastException before anything is written.
		CountryIccrVO countryIccrVO=(CountryIccrVO) countryiccrVO;
		logger.info("IndirectCountryManagerImpl.insert() - Insert Method of ICRR Country master.");
		countryIccrDAO.insert(countryIccrVO);
		// Reached only if the insert did not throw, so a failed insert leaves the cache untouched.
		icrrManager.invalidateCache();
	}

	
	/** 
	 * @see com.mirivio.juno.bl.master.IIndirectCountryManager#remove(Object)
	 */
	public void remove(Object object) throws JunoException {
		
		
	}

	/** 
	 * @see com.mirivio.juno.bl.master.IIndirectCountryManager#update(Object)
	 */
	public void update(Object countryiccrVO) throws JunoException {
		CountryIccrVO countryIccrVO=(CountryIccrVO) countryiccrVO;
		// The DAO write comes first; the log line after it needs getCountryVO() to be non-null, or
		// it throws after the row is written and before the cache is cleared.
		countryIccrDAO.update(countryIccrVO);
		logger.info("IndirectCountryManagerImpl.update() - Update ICRR Country master For Country :" + countryIccrVO.getCountryVO().getName());
		icrrManager.invalidateCache();
	}

	/** 
	 * @see com.mirivio.juno.bl.master.IIndirectCountryManager#insertGlobalIccr(GlobalIccrVO)
	 */
	public void insertGlobalIccr(GlobalIccrVO globalIccrVO) throws JunoException {
		// Unlike the country writes, footnote writes do not call invalidateCache().
		globalIccrDAO.insert(globalIccrVO);
		logger.debug("IndirectCountryManagerImpl.insertGlobalIccr() - Inserting Global Info Footnotes into ICRR.");
	}

	/** 
	 * @see com.mirivio.juno.bl.master.IIndirectCountryManager#updateGlobalIcrr(GlobalIccrVO)
	 */
	public void updateGlobalIcrr(GlobalIccrVO globalIccrVO) throws JunoException {
		 globalIccrDAO.update(globalIccrVO);
		logger.debug("IndirectCountryManagerImpl.updateGlobalIcrr() - Updating Global Info Footnotes into ICRR.");
	}

	/** 
	 * @see com.mirivio.juno.bl.master.IIndirectCountryManager#searchIcrrCountry(String status, Long id,int start,int limit)
	 */
	public List<CountryIccrVO> searchIcrrCountry(String status, Long id,int start,int limit) throws JunoException {
		List<CountryIccrVO> list = new ArrayList<CountryIccrVO>(); 
		// The DAO result replaces the empty list, so null can be returned; start and limit are
		// passed through unchanged.
		list = countryIccrDAO.searchIcrrCountry(status, id, start, limit);
		if(null != list)
			logger.info("IndirectCountryManagerImpl.list() - Searching List for ICRR Country master : " + list.size());
		else 
			logger.info("List is null");
		return list;
	}
	
	/** 
	 * @see com.mirivio.juno.bl.master.IIndirectCountryManager#getCountryList()
	 */
	public List<CountryVO> getCountryList() throws JunoException {
		List<CountryVO> countries = countryDAO.getIcrrMainCountry();
		// A size is logged only for a non-empty list, so both null and empty log "List is null";
		// the list is returned as given either way.
		if(null != countries && 0 != countries.size())
			logger.info("IndirectCountryManagerImpl.getCountryList() - Country List for ICRR Country master Search : " + countries.size());
		else 
			logger.info("List is null");
		return countries;
	}
	
	/** 
	 * @see com.mirivio.juno.bl.master.IIndirectCountryManager#getIcrrCountry()
	 */
	public List<CountryVO> getIcrrCountry() throws JunoException {
		List<CountryVO> countries = countryDAO.getIcrrCountry();
		if(null != countries)
			logger.info("IndirectCountryManagerImpl.getIcrrCountry() - Country List to Add countries into ICRR Country master : " + countries.size());
		else 
		logger.info("List is null");
		
		return countries;
	}
	
	
	/** 
	 * @see com.mirivio.juno.bl.master.IIndirectCountryManager#getGlobalIccrVO()
	 */
	public List<GlobalIccrVO> getGlobalIccrVO() throws JunoException {
		List<GlobalIccrVO> list = globalIccrDAO.list();
		if(null != list)
			logger.info("IndirectCountryManagerImpl.getGlobalIccrVO() - Global Info Footnote for ICRR Country master : " + list.size());
		else 
			logger.info("List is null");
		return list;
	}

	/** 
	 * @see com.mirivio.juno.bl.master.IIndirectCountryManager#deActivate(String)
	 */
	public void deActivate(String countryId) throws JunoException {
		// The comma-separated id string is turned into a list by JunoUtils and handed to the DAO
		// in one call, and the cache is cleared only after that call returns.
		List<String> listStr=JunoUtils.commaSeparatedStringToList(countryId);
		countryIccrDAO.deActivate(listStr);
		logger.info("IndirectCountryManagerImpl.remove() - Deactivating from ICRR Country master ID:" + listStr);
		icrrManager.invalidateCache();
		
	}
	
	/** 
	 * @see com.mirivio.juno.bl.master.IIndirectCountryManager#activate(String)
	 */
	public void activate(String id) throws JunoException {
		// Same path as deActivate, with the DAO's activate and no check of the rows' current
		// status.
		List<String> listStr=JunoUtils.commaSeparatedStringToList(id);
		countryIccrDAO.activate(listStr);
		logger.info("IndirectCountryManagerImpl .activate() - activating from ICRR Country master ID:" + listStr);
		icrrManager.invalidateCache();
	}
	
	/** 
	 * @see com.mirivio.juno.bl.master.IIndirectCountryManager#getSearchCount(String, long)
	 */
	
	public int getSearchCount(String status, long country) throws JunoException {
		int count = countryIccrDAO.getSearchCount(status, country);
		return count;
	}
	
	public int checkCountryStatus(long countryIdVal,String status) throws JunoException {
		int count = 0;
		// The DAO's count for this country and status is returned unchanged; callers decide what a
		// non-zero count means.
		count = countryIccrDAO.checkCountryStatus(countryIdVal,status);
		return count;
	}
	
	public List<CountryIccrVO> getSearchResultForExport(String status, long countryId) throws JunoException{
		
		List<CountryIccrVO> list = new ArrayList<CountryIccrVO>(); 
		// Unlike searchIcrrCountry, no start or limit is passed, so the DAO is asked for every row
		// matching the filters.
		list = countryIccrDAO.searchIcrrCountryForExport(status, countryId);
		return list;
	}

	/** 
	 * @see com.mirivio.juno.bl.master.IIndirectCountryManager#getCountryName(Long)
	 */
	public String getCountryName(Long id) throws JunoException{
		// Reads the name straight from the country DAO; LBRManagerImpl.getLBRCountry(Long) makes
		// the same call.
		return countryDAO.getCountryName(id);
	}
	
}
