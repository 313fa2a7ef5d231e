/*
 * Maintains LBR master records, each a parent row with a list of child datasets, along with the
 * LBR header rows and the country lists used to pick entries. Record writes go through
 * lbrMasterDAO. The parent is written first, and its id is then stamped onto each dataset before
 * the datasets are inserted. An update swaps the stored datasets for the submitted ones. Header
 * rows go through lbrHeaderDAO, and country names and lists through countryDAO. Activation first
 * drops any record that the DAO reports as already having an active entry for its country. Reads
 * return the DAO result as is, so a list may come back null.
 */
package com.mirivio.juno.bl.master;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.master.ICountryDAO;
import com.mirivio.juno.dao.master.ILBRHeaderDAO;
import com.mirivio.juno.dao.master.ILBRMasterDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.master.CountryVO;
import com.mirivio.juno.vo.master.EntityMasterVO;
import com.mirivio.juno.vo.master.LBRHeaderVO;
import com.mirivio.juno.vo.master.LBRMasterRecordVO;
import com.mirivio.juno.vo.master.LBRMasterVO;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Business Layer class for maintaining LBR master.
 *
 * It Provides implementation of the business logic.
 * </p>
 *
 */

public class LBRManagerImpl  implements ILBRManager{
	
	private ILogProducer logger = LogProducerImpl.getLogger(LBRManagerImpl.class.getName());
	/**
	 * These fields are set through the setters and used without null checks, so all three must be
	 * injected before any call.
	 */
	ILBRMasterDAO lbrMasterDAO;
	ICountryDAO countryDAO;
	ILBRHeaderDAO lbrHeaderDAO;

	public void setLbrMasterDAO(ILBRMasterDAO lbrMasterDAO) {
		this.lbrMasterDAO = lbrMasterDAO;
	}

	public void setCountryDAO(ICountryDAO countryDAO) {
		this.countryDAO = countryDAO;
	}
	
	public void setLbrHeaderDAO(ILBRHeaderDAO lbrHeaderDAO) {
		this.lbrHeaderDAO = lbrHeaderDAO;
	}
	
	
	/**
     * @see com.mirivio.juno.bl.master.ILBRManager#getById(Long)
     */
	public Object getById(Long id) throws JunoException {
		// id must be non-null, since it is unboxed. An id of 0 stands for a new entry: an empty
		// LBRMasterRecordVO is returned and the DAO is not called.
		if(0L==id.longValue()){
			logger.debug("LBRManagerImpl.getById() - New LBR Master VO returned." );
			LBRMasterVO lbrMasterVO=new LBRMasterVO();
			lbrMasterVO.setEntityMasterVO(new EntityMasterVO());
			lbrMasterVO.setLbrHeaderVO(new LBRHeaderVO());
			return new LBRMasterRecordVO();
		}else{
			logger.debug("LBRManagerImpl.getById() - Populate the VO  from DAO and return it Get By ID");
			// Other ids are loaded by the DAO and returned unchanged, null included.
			return lbrMasterDAO.getById(id);
		}
	}

	
	/**
     * @see com.mirivio.juno.bl.master.ILBRManager#insert(Object)
     */
	public void insert(Object object) throws JunoException {
		
		// The argument must be an LBRMasterRecordVO, or the cast throws before anything is
		// written.
		LBRMasterRecordVO lbrMasterVO=(LBRMasterRecordVO) object;
		logger.debug("LBRManagerImpl.insert() - Insert Method of LBR master.");
		// The parent must be inserted first, because the loop below reads its id from the VO after
		// this call and sets it as the parent id of every dataset.
		lbrMasterDAO.insert(lbrMasterVO);
		logger.debug("LBRManagerImpl.insert() - Insert Method, id:"+lbrMasterVO.getId());
		
		// getDatasets() must not be null, or the for-each throws after the parent is already
		// inserted; an empty list inserts the parent alone.
		for(LBRMasterVO lbrVO :lbrMasterVO.getDatasets()){
			lbrVO.setParentId(lbrMasterVO.getId());
			lbrMasterDAO.insertDataset(lbrVO);
		}
		
	}

	
	/**
     * @see com.mirivio.juno.bl.master.ILBRManager#remove(Object)
     */
	public void remove(Object object) throws JunoException {
		// The argument must be a String holding the id; it is parsed with JunoUtils.parseLong and
		// the value is passed to the DAO's remove.
		Long countryid=JunoUtils.parseLong((String) object);
		LBRMasterVO lbrMasterVO=new LBRMasterVO();
		logger.debug("LBRManagerImpl.delete() - Delete LBR master For Country :" + lbrMasterVO.getCountryId());
		lbrMasterDAO.remove(countryid);
	}

	
	/**
     * @see com.mirivio.juno.bl.master.ILBRManager#update(Object)
     */
	public void update(Object object) 
			throws JunoException {
		LBRMasterRecordVO lbrMasterVO=(LBRMasterRecordVO) object;
		// The parent row is updated before its datasets are touched; any dataset missing from the
		// submitted list is gone once the call ends.
		lbrMasterDAO.update(lbrMasterVO);
		logger.debug("LBRManagerImpl.delete() - called:"+lbrMasterVO.getId());
		// Replace the record's datasets with the submitted ones
		lbrMasterDAO.deleteDataset(lbrMasterVO.getId());
		for(LBRMasterVO lbrVO :lbrMasterVO.getDatasets()){
			// As in insert, each dataset gets the record id as its parent id before it is
			// inserted.
			lbrVO.setParentId(lbrMasterVO.getId());
			lbrMasterDAO.insertDataset(lbrVO);
		}
		
	}

	
	
	/**
     * @see com.mirivio.juno.bl.master.ILBRManager#insertLBRHeader(Object)
     */
	public void insertLBRHeader(Object object) throws JunoException {
		// Takes Object, so a non-LBRHeaderVO argument fails the cast; updateLBRHeader takes the
		// typed VO instead.
		LBRHeaderVO lbrHeaderVO = (LBRHeaderVO) object;
		lbrHeaderDAO.insert(lbrHeaderVO);
		logger.debug("LBRManagerImpl.insertLBRHeader() - Insert LBR Header." );
	}

	/**
     * @see com.mirivio.juno.bl.master.ILBRManager#updateLBRHeader(LBRHeaderVO)
     */
	public void updateLBRHeader(LBRHeaderVO header) throws JunoException {
		LBRHeaderVO lbrHeaderVO=header;
		lbrHeaderDAO.update(lbrHeaderVO);
		logger.debug("LBRManagerImpl.updateLBRHeader() - Update LBR Header." );
		
	}

	

	/**
     * @see com.mirivio.juno.bl.master.ILBRManager#getSearchResult(Long, Long, Long, String, String, Integer, Integer)
     */
	public List<CountryVO> getSearchResult(Long lbrHeader,Long countryId, Long subjectId,
			String text, String status,final Integer min, final Integer max)
			throws JunoException {
		
		List<CountryVO> list = new ArrayList<CountryVO>();
		// The DAO list replaces the empty one, so null may be returned; min and max are passed
		// through unchanged.
		list = lbrMasterDAO.getSearchResults(lbrHeader,countryId, subjectId, text, status, min, max);
		if(list != null)
			logger.debug("LBRManagerImpl.getSearchResult() - Searching List for LBR master : " + list.size());
		else
			logger.debug("List is null");
		return list;	
	}
	
	
	/**
     * @see com.mirivio.juno.bl.master.ILBRManager#getLBRHeader()
     */
	public List<LBRHeaderVO> getLBRHeader() throws JunoException {
		List<LBRHeaderVO> lbrHeaderList = lbrHeaderDAO.list();
		if(null != lbrHeaderList)
			logger.debug("LBRManagerImpl.getLBRHeader() - LBR Header List for LBR master Search : " + lbrHeaderList.size());
		else 
			logger.debug("List is null");
		return lbrHeaderList;
		
	}
	
	/**
     * @see com.mirivio.juno.bl.master.ILBRManager#getLBREntitylist()
     */
	public List<EntityMasterVO> getLBREntitylist()throws JunoException{
		List<EntityMasterVO> lbrEntityList = lbrMasterDAO.getLBREntitylist();
		if(null != lbrEntityList)
				logger.debug("LBRManagerImpl.getLBREntitylist() - Entity List for LBR master :" + lbrEntityList.size());
		else
			logger.debug("List is null");
		return lbrEntityList;
		
	}
	
	/**
     * @see com.mirivio.juno.bl.master.ILBRManager#getListById(long)
     */
	public List<LBRMasterVO> getListById(long recordId) throws JunoException{
		return lbrMasterDAO.getListById(recordId);
	}
	
	
	/**
     * @see com.mirivio.juno.bl.master.ILBRManager#getLBRMainCountry()
     */
	public List<CountryVO> getLBRMainCountry() throws JunoException {
	
		List<CountryVO> countries = countryDAO.getLBRMainCountry();
		if(null != countries)
			logger.debug("LBRManagerImpl.getLBRMainCountry() - Country List for LBR master Search : " + countries.size());
		else
			logger.debug("List is null");
		return countries;
	}

	/**
     * @see com.mirivio.juno.bl.master.ILBRManager#deActive(String)
     */
	public void deActive(String id) throws JunoException {
		// All listed ids are deactivated in one DAO call with no per-record check, unlike active.
		List<String> listStr=JunoUtils.commaSeparatedStringToList(id);
		lbrMasterDAO.deActivate(listStr);
		logger.debug("LBRManagerImpl.deActive() - Deactivating from ICRR Country master ID:" + id);
	}

	/**
     * @see com.mirivio.juno.bl.master.ILBRManager#active(String)
     */
	public int active(String id) throws JunoException {
		List<String> listStr=JunoUtils.commaSeparatedStringToList(id);
		List<String> listToUpdate=new ArrayList<String>();
		// Only records whose country has no active entry yet are activated
		for (String recordId : listStr) {
			// Each id is parsed and checked on its own, with one DAO call per id. Example: for ids
			// 4 and 9, where the check returns true for 4 and false for 9, only 9 is kept.
			boolean result=lbrMasterDAO.checkActiveEntryForCountry(JunoUtils.parseLong(recordId));
			if(!result){
				listToUpdate.add(recordId);
			}
		}
		// activate is skipped when nothing is left. The return value is the number of ids actually
		// passed to it, so the example above returns 1 and a caller seeing 0 knows none were
		// activated.
		if(listToUpdate.size()>0)
			lbrMasterDAO.activate(listToUpdate);
		logger.debug("LBRManagerImpl.deActive() - Deactivating from ICRR Country master ID:" + id);
		return listToUpdate.size();
	}

	
	/**
     * @see com.mirivio.juno.bl.master.ILBRManager#checkActiveEntryForCountry(long)
     */
	public boolean checkActiveEntryForCountry(long recordId) throws JunoException {
		boolean result=lbrMasterDAO.checkActiveEntryForCountry(recordId);
		logger.debug("LBRManagerImpl.checkActiveEntryForCountry() - called : "+recordId+" result:"+result);
		return result;
		
	}
	
	
	/**
     * @see com.mirivio.juno.bl.master.ILBRManager#getLBRCountry()
     */
	public List<CountryVO> getLBRCountry() throws JunoException{
		List<CountryVO> countries = countryDAO.getLBRCountry();
		if(null != countries)
			logger.debug("LBRManagerImpl.getLBRCountry() - Country List for LBR master Adding new entry : " + countries.size());
		else
			logger.debug("List is null");
		return countries;
	}
	
	
	
	/**
     * @see com.mirivio.juno.bl.master.ILBRManager#checkIfExists(String)
     */
	public boolean checkIfExists(String lbrHeader) throws JunoException{
		boolean result=false;
		// A null or empty header name returns false without a DAO call, so blank names are
		// reported as not existing.
		if(null != lbrHeader && !lbrHeader.equals("")){
			result = lbrHeaderDAO.checkIfExists(lbrHeader);
		}
		logger.debug("LBRManagerImpl.checkIfExists() - Check IF LBR Header Exists : "+lbrHeader);
		
		return result;
		
	}

	/**
     * @see com.mirivio.juno.bl.master.ILBRManager#checkIfExists(long, long)
     */
	public boolean checkIfExists(long countryId, long subjectId) throws JunoException{
		boolean result=false;
		result = lbrMasterDAO.checkIfExists(countryId,subjectId);
		logger.debug("LBRManagerImpl.checkIfExists() - Check IF LBR Master Data Exists : "+countryId+""+subjectId);
		return result;
	}
	
	/**
     * @see com.mirivio.juno.bl.master.ILBRManager#checkActiveEntry(long, long)
     */
	public boolean checkActiveEntry(long countryId, long recordId)throws JunoException {
		boolean result =lbrMasterDAO.checkActiveEntry(countryId, recordId);
		logger.debug("LBRManagerImpl.checkActiveEntry() - called : "+countryId+recordId+" result:"+result);
		return result;
	}

	
	/**
     * @see com.mirivio.juno.bl.master.ILBRManager#getSearchCount(long, long, long, String, String)
     */
	public int getSearchCount(long lbrHeaderId, long countryId, long subjectId, String text, String status)throws JunoException{
		// Argument order here is header, country, subject, text, status; getSearchResultForExport
		// takes country first and status before text.
		int count=lbrMasterDAO.getSearchCount(lbrHeaderId,countryId,subjectId,text,status);
		return count;
		
	}

	
	/**
     * @see com.mirivio.juno.bl.master.ILBRManager#getByCountry(long)
     */
	public List<LBRMasterVO> getByCountry(long countryId) throws JunoException {
		List<LBRMasterVO> list = new ArrayList<LBRMasterVO>(); 
		list = lbrMasterDAO.getByCountry(countryId);
		if(list != null)
			logger.debug("LBRManagerImpl.getByCountry() - List for LBR master By Country : " + list.size());
		else
			logger.debug("List is null");
		return list;
	}
	
	/**
     * @see com.mirivio.juno.bl.master.ILBRManager#getSearchResultForExport(long, long, long, String, String)
     */
	public List<LBRMasterRecordVO> getSearchResultForExport(long countryId,long lbrHeaderId,long subjectId,String status,String text) throws JunoException{
		List<LBRMasterRecordVO> list = new ArrayList<LBRMasterRecordVO>(); 
		// No paging bounds are passed, so the DAO is asked for every record matching the filters,
		// with the arguments in the order this method received them.
		list = lbrMasterDAO.searchLBRForExport(countryId, lbrHeaderId, subjectId, status, text);
		return list;
	}
	
	/**
     * @see com.mirivio.juno.bl.master.ILBRManager#getLBRHeaderList()
     */
	public List<LBRHeaderVO> getLBRHeaderList() throws JunoException {
		List<LBRHeaderVO> lbrVOs = new ArrayList<LBRHeaderVO>();
		// Uses the DAO's getLBRHeaderList rather than list(), which getLBRHeader calls; neither
		// replaces a null result.
		lbrVOs = lbrHeaderDAO.getLBRHeaderList();
		return lbrVOs;
	}
	

	/**
     * @see com.mirivio.juno.bl.master.ILBRManager#removeIds(String)
     */
	public void removeIds(String deleteIds) throws JunoException {
		// The ids are split by JunoUtils and handed to lbrHeaderDAO.removeIds in one call; no
		// usage check is made here.
		List<String> listStr=JunoUtils.commaSeparatedStringToList(deleteIds);
		lbrHeaderDAO.removeIds(listStr);
	}

	/**
     * @see com.mirivio.juno.bl.master.ILBRManager#getLBRCountry(Long)
     */
	public String getLBRCountry(Long id) throws JunoException {
		// Unlike the no-argument overload, which returns a country list, this returns one country
		// name from countryDAO.getCountryName.
		return countryDAO.getCountryName(id);
	}
	
	/**
     * @see com.mirivio.juno.bl.master.ILBRManager#checkLBRHeader(String)
     */
	public boolean checkLBRHeader(String records) throws JunoException{
		// true only when the DAO reports no matching records
		int count = lbrHeaderDAO.checkLBRHeader(records);
		// Any positive count gives false, and zero or less gives true; for example, a count of 2
		// returns false and 0 returns true.
		if(count > 0){
			return false;
		}
		else
			return true;
	}
	
}
