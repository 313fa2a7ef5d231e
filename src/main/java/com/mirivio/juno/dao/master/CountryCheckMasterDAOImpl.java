/*
 * Reads and changes country check master rows through iBATIS mapped statements named
 * CountryCheckMasterVO plus an operation, for example CountryCheckMasterVO.searchCountryCheck.
 * doSearch returns one page of rows filtered by country and optional status, and getSearchCount
 * runs a separate count statement over the same filters without paging. activate and deActivate
 * send a list of ids to an update statement, and checkCountryStatus counts rows for a country and
 * status. Failures inside each try block come back as JunoException.
 */
package com.mirivio.juno.dao.master;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.master.CountryCheckMasterVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.util.ClassUtils;

public class CountryCheckMasterDAOImpl extends BaseDAOImpl<CountryCheckMasterVO>
		implements ICountryCheckMasterDAO {

	private ILogProducer logger=LogProducerImpl.getLogger(CountryCheckMasterDAOImpl.class.getName());
	
	private static final String SEARCH_COUNTRY_CHECK = "searchCountryCheck";
				
	private static final String DEACTIVATE = "deActivate";
			
	private static final String ACTIVATE = "activate";
	
	private static final String SEARCH_COUNT = "searchCountryCheckCount";
			
	public CountryCheckMasterDAOImpl() {
		super(CountryCheckMasterVO.class);	
	}

	public  List doSearch(String status,Long country,int start,int limit) 
	throws JunoException{
		
		try{
			
			logger.info("inside do search");
			Map hashMap = new HashMap();
			List<CountryCheckMasterVO> list = new ArrayList<CountryCheckMasterVO>();
			String query=null;
			
				// A null or empty status leaves the "status" key out entirely instead of sending
				// an empty string; the country id is always put in, even when null.
				if(null!=status && status.length()!=0)
					hashMap.put("status",status);
				
				hashMap.put("countryId",country);
				// Turns the zero-based offset and page size into first and last row numbers: start
				// 20 with limit 10 sends start 21 and limit 30, and start 0 with limit 10 sends 1
				// and 10.
				hashMap.put("start", new Integer(start+1));
	            hashMap.put("limit", new Integer(start+limit));
				
				query = ClassUtils.getShortName(CountryCheckMasterVO.class) +"."+ SEARCH_COUNTRY_CHECK;				
				list = getSqlMapClientTemplate().queryForList(query,hashMap);
			
			// The list is returned even when null; the branch only picks the log line.
			if(null!=list){
				logger.debug("CountryCheckMasterDAOImpl.doSearch() : "+list.size());
			}else{
				logger.debug("CountryCheckMasterDAOImpl.doSearch() : List is Null");
			}
		
			return list;
		}catch(DataAccessException exp){
			throw new JunoException(logger,exp);
			
		}catch(Exception exp){
			throw new JunoException(logger,exp);
			
		}
		
	}
	/**
	 * This method performs deactivate
	 */
	public void deActivate(List<String> id)
	throws JunoException{
		
		try{
			HashMap<String, Object> hasmap = new HashMap<String, Object>();
			// The whole id list goes under the key "id" and is applied in one update call.
			hasmap.put("id",id);
			String query=ClassUtils.getShortName(CountryCheckMasterVO.class)
			+"."+DEACTIVATE;
			logger.debug("CountryCheckMasterDAOImpl.deActivate(): "+id);
			getSqlMapClientTemplate().update(query, hasmap);
			
		}catch(DataAccessException exp){
			throw new JunoException(logger, exp);
		}
		catch(Exception exp){
			throw new JunoException(logger, exp);
		}
		
	}
	
/**
 * This method performs activate
 * 
 * 
 */
	public void activate(List<String> id)
	throws JunoException{
		
		try{
			HashMap<String, Object> hasmap = new HashMap<String, Object>();
			// Same map shape as deActivate; only the statement id differs.
			hasmap.put("id",id);
			String query=ClassUtils.getShortName(CountryCheckMasterVO.class)
			+"."+ACTIVATE;
			logger.debug("CountryCheckMasterDAOImpl.Activate(): "+id);
			getSqlMapClientTemplate().update(query, hasmap);
			
		}catch(DataAccessException exp){
			throw new JunoException(logger, exp);
		}
		catch(Exception exp){
			throw new JunoException(logger, exp);
		}
		
	}
		
	public int getSearchCount(String status, long country)
    throws JunoException {

        int count=0;
        Map hashMap = new HashMap();
        String query =null;
        
        // Same status rule and country key as doSearch but without start and limit, so the count
        // covers every page.
        if(null!=status && status.length()!=0)
			hashMap.put("status",status);
        hashMap.put("countryId",country);

        try {

            query = ClassUtils.getShortName(CountryCheckMasterVO.class)
            +"."+SEARCH_COUNT;
            // A null result from the count statement fails on intValue and is wrapped as
            // JunoException.
            count = ((Integer)getSqlMapClientTemplate().queryForObject(query,
                    hashMap)).intValue();
            } catch (DataAccessException de) {
            throw new JunoException(logger, de);
        } catch (Exception e) {
            throw new JunoException(logger, e);
        }

        return count;

    }
	

	public int checkCountryStatus(long countryIdVal,
			String status) throws JunoException {
		String query = ClassUtils.getShortName(CountryCheckMasterVO.class)+"."+"checkCountryStatus";
		int count=0;
		Map hashMap = new HashMap();
		try {
			// Unlike the search methods, status is sent here even when null or empty.
			hashMap.put("status",status);
			hashMap.put("countryId",countryIdVal);
			
			count =((Integer)(getSqlMapClientTemplate().queryForObject(query,hashMap))).intValue();
			
			
		} catch (DataAccessException e) {
			
			throw new JunoException(logger,e);
			
		}catch (Exception e) {
			
			throw new JunoException(logger,e);
			
		}
		return count;
	}
	
	

}
