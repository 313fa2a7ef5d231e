package com.mirivio.juno.dao.common;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.CommonVO;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;
import org.springframework.util.ClassUtils;

/**
 * SimpleDAOImpl.java
 * 
 * Extends the SqlMapClientDaoSupport provided by spring and adds some important
 * utility methods that can be used across other dao classes. Query ids are built
 * from the short name of the persistent class.
 * 
 * 
 */
public class SimpleDAOImpl <T extends CommonVO>  extends SqlMapClientDaoSupport implements ISimpleBaseDAO<T> 
{

	/** Private variable declaration starts **/
	private final static String DELETE_AUTOSAVE = "deleteAutoSave";
	private final static String QUERYPARAM_COMPONENT_ID = "componentId";
	private final static String FIND_BY_ID = "findById";
	private final static String INSERT_HISTORY = "insertHistory";
	private final static String UPDATE_AUTOSAVE = "updateAutoSave";
	private final static String INSERT_AUTOSAVE = "insertAutoSave";
	private final static String GET_HISTORY = "getHistory";
	private final static String GET_HISTORY_COUNT = "getHistoryCount";
	private final static String GET_AUTOSAVE = "getAutoSave";
	private final static String FIND_AUTOSAVE = "findAutoSave";
	private final static String GET_BY_CRN = "getByCrn";
	private final static String UPDATE = "update";
	private final static String UPDATE_COMPONENT_STATUS = "updateStatus";
	private final static String COMMON_MARKDONE = "callMarkDone";
	private final static String GET_ARTICLE_TEXT = "getArticleText";
	private final static String UPDATION_TIME_BY_ID = "getUpdationTimeById";
	private Class<T> persistentClass;
	/**
	 * @return the persistentClass
	 */
	public Class<T> getPersistentClass() {
		return persistentClass;
	}

	/**
	 * @param persistentClass the persistentClass to set
	 */
	public SimpleDAOImpl(Class<T> persistentClass) {
		// Every query id except the two fixed namespaces is derived from this class, so it must be
		// set for the DAO to work.
		this.persistentClass = persistentClass;
	}

	/**
	 * Log producer creation
	 */
	private ILogProducer logger = LogProducerImpl.getLogger(this.getClass().getName());

    
    /**
     * Delete the autosaved records based on CRN, component id and process cycle id
     * 
     * @param crn
     * @param componentId
     * @param processCycleId
     * @throws JunoException
     */
    public void deleteAutoSave(String crn, long componentId, long processCycleId) throws JunoException {
		try {
			// Query ids take the form ShortName.statement, for example a persistent class FooVO
			// gives FooVO.deleteAutoSave, so each VO's SQL map must use the unqualified class name
			// as its namespace.
			String query = ClassUtils.getShortName(persistentClass) + "." + DELETE_AUTOSAVE;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("crn", crn);
			params.put("processCycleId", processCycleId);	    
			params.put(QUERYPARAM_COMPONENT_ID, componentId);
			logger.debug("deleteAutoSave():"+query+"-->"+params);
			getSqlMapClientTemplate().delete(query, params);
		} catch (DataAccessException e) {
			// Spring data errors and every other exception are both wrapped with the logger, so
			// callers only ever see JunoException.
			throw new JunoException(logger, e);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	
	}

    /**
     * Method to check whether any records exist for the given record id
     * @param recordId
     * @return
     * @throws JunoException
     */
	public boolean findById(Long recordId) throws JunoException
    {
    	try
            {
    		    String query = ClassUtils.getShortName(persistentClass) + "." +FIND_BY_ID;
			// The record id is passed as the bare parameter object, not in a map, so the statement
			// must bind it as a single value.
			Integer count = (Integer) getSqlMapClientTemplate().queryForObject(query, recordId);
			// Unboxing a null count throws NullPointerException, which the generic catch below
			// turns into JunoException, so a query that yields no row fails instead of returning
			// false.
			if (count > 0)
				return true;
			else
				return false;
            }
    	catch (DataAccessException e)
        {
    		throw new JunoException(logger, e);
        } catch (Exception e) {
			throw new JunoException(logger, e);
    	}

    }
   
    /**
     * Returns the auto saved information based on CRN, componentId and process cycle id
     * 
     * @param crn
     * @param a_componentId
     * @param a_processCycleId
     * @return
     * @throws JunoException
     */
    public T getAutoSave(String crn, long a_componentId, long a_processCycleId) throws JunoException
    {
    	try
        {
    		    String query = ClassUtils.getShortName(persistentClass) + "." + GET_AUTOSAVE;
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("crn", crn);	    
            	params.put("processCycleId", a_processCycleId);	    
                params.put(QUERYPARAM_COMPONENT_ID, a_componentId);
                logger.debug("getAutoSave():"+query+"->"+params);
                // The cast to T is unchecked, so a wrong result class only fails in the caller. A
                // missing row gives null.
                return (T) getSqlMapClientTemplate().queryForObject(query, params);
        }
    	catch (DataAccessException e)
        {
    		  throw new JunoException(logger, e);
        }
    	
    	catch (Exception e) {
			throw new JunoException(logger, e);
    	}
    	
    }
    
	/**
	 * Returns the id of the auto save based on CRN, componentId
	 * and process cycle id
	 * 
	 * @param crn
	 * @param componentId
	 * @param processCycleId
	 * @return Long
	 */
	public Long findAutoSave(String crn, long componentId, long processCycleId) throws JunoException 
    {
		try 
		{
			String query = ClassUtils.getShortName(persistentClass) + "." + FIND_AUTOSAVE;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("crn", crn);
			params.put("processCycleId", processCycleId);	    
			params.put(QUERYPARAM_COMPONENT_ID, componentId);
			logger.debug("Inside Find Auto Save:"+query+"-->"+params);
			// The mapped result must be a Long; any other numeric type fails the cast and is
			// rethrown as JunoException. A missing row gives null.
			return (Long) getSqlMapClientTemplate().queryForObject(query, params);
		}
		catch (DataAccessException e) 
		{
			throw new JunoException(logger, e);
		} 
		catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}


    /**
     * Gets the current record for a given crn
     * @param crn
     * @param componentId
     * @param processCycleId
     * @return T
     * @throws JunoException
     */
    public T getByCRN(String crn, long componentId, long processCycleId) throws JunoException
    {
    	
    	try
        {
    		String query = ClassUtils.getShortName(persistentClass) + "." + GET_BY_CRN;
    		Map<String, Object> params = new HashMap<String, Object>();
    		params.put("crn", crn);
    		params.put("processCycleId", processCycleId);	    
    		params.put(QUERYPARAM_COMPONENT_ID, componentId);
            // The cast to T is unchecked because of erasure; a result of another type only fails
            // where the caller uses it as T.
            T obj =(T) getSqlMapClientTemplate().queryForObject(query, params);
            
            return (T)obj;
        }
    	catch (DataAccessException e)
        {
    		throw new JunoException(logger, e);
        }
    	catch (Exception e) {
			throw new JunoException(logger, e);
    	}
    	
    }

    /**
     * Gets the history for a given combination of Crn, Start page , limit
     * @param crn
     * @param a_componentId
     * @param a_start
     * @param a_limit
     * @param a_processCycleId
     * @return List
     * @throws JunoException
     */
	public List<T> getHistoryByCRN(String crn, long a_componentId, int a_start, int a_limit, long a_processCycleId) throws JunoException {
	
		try 
		{
			String query = ClassUtils.getShortName(persistentClass) + "." + GET_HISTORY;
			logger.debug("SimpleDAOImpl.getHistory()"+query);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("crn", crn);
			params.put("processCycleId", a_processCycleId);	    
			// Start and limit become a row window rather than an offset and a count: a_start=20
			// and a_limit=10 send start=21 and limit=30, so limit is an end position and the
			// mapped query must treat it as one.
			params.put("start", new Integer(a_start + 1));
			params.put("limit", new Integer(a_start + a_limit));
			params.put(QUERYPARAM_COMPONENT_ID, a_componentId);
			return getSqlMapClientTemplate().queryForList(query, params);
		} catch (DataAccessException de) {
			throw new JunoException(logger,de);
		}
		catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * Method to get the count of history records for a particular crn
	 * @param crn
	 * @param a_componentId
	 * @param a_processCycleId
	 * @throws JunoException
	 * @return
	 */
	public int getHistoryCount(String crn, long a_componentId, long a_processCycleId) throws JunoException 
    {
    	
		try 
		{
			String query = ClassUtils.getShortName(persistentClass) + "." + GET_HISTORY_COUNT;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("crn", crn);
			params.put("processCycleId", a_processCycleId);	    
			params.put(QUERYPARAM_COMPONENT_ID, a_componentId);
			// A null result fails on intValue(); the statement must always return one Integer row,
			// for example a COUNT, even when there is no history.
			return ((Integer) getSqlMapClientTemplate().queryForObject(
					query, params)).intValue();
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}

	}
    
    /**
     * Method to insert an auto save entry for the given vo and componentId.
     * @param objType
     * @param componentId
     * @throws JunoException
     */  
	public Long insertAutoSave(T  objType , long componentId)
			throws JunoException 
	{
		try 
		{
			String query = ClassUtils.getShortName(persistentClass) + "." + INSERT_AUTOSAVE;
			Map<String, Object> params = new HashMap<String, Object>();
			// The VO is nested under "vo", so the mapped insert must reference its fields as
			// vo.property alongside componentId.
			params.put("vo", objType);
			params.put(QUERYPARAM_COMPONENT_ID, componentId);
			// The returned id is the value the insert statement yields, for example from a
			// selectKey; without one it is null.
			Long id = (Long) getSqlMapClientTemplate().insert(query, params);
			return id;
		} 
		catch (DataAccessException de) 
		{
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

    /**
	 * Method to update the auto saved entry for the given vo and componentId.
	 * 
	 * @param objType
	 * @param componentId
	 */
    public void updateAutoSave(T  objType , long componentId) throws JunoException
    {
    	
    	try
        {
    		String query = ClassUtils.getShortName(persistentClass) + "." + UPDATE_AUTOSAVE;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("vo", objType);
			params.put(QUERYPARAM_COMPONENT_ID, componentId);
            logger.debug("updateAutoSave():" + query + "->" + params);
            // The update count is discarded, so an update that touches no rows passes silently.
            getSqlMapClientTemplate().update(query, params);
        }
    	catch (DataAccessException e)
        {
    		 throw new JunoException(logger, e);
        }
    	catch (Exception e) {
			throw new JunoException(logger, e);
    	}
    }
    
    /**
     * Method to insert the details to be displayed for a particular component
     * 
     * @param obj
     * @param componentId
     */
    public Long insert(T obj, long componentId) throws JunoException 
    {
    	try {

			logger.debug("inside Simple insert method :::   ");
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("vo",obj);
			params.put(QUERYPARAM_COMPONENT_ID, componentId);
			String query = ClassUtils.getShortName(persistentClass) + ".insert";
			return  (Long)getSqlMapClientTemplate().insert(query, params);

		}
		catch (DataAccessException de) {
			throw new JunoException(logger, de);
		}catch (Exception e) {
			throw new JunoException(logger, e);
		}
    }
    
    /**
     *	Method used to insert the completed details to the history table. 
     * 
     * @param obj
     * @param componentId
     */
    public void insertHistory(T obj, long componentId) throws JunoException 
    {
    	try
        {
    		  String query = ClassUtils.getShortName(persistentClass) + "." + INSERT_HISTORY;    					 
			  Map<String, Object> params = new HashMap<String, Object>();
			  params.put("vo", obj);
	          params.put(QUERYPARAM_COMPONENT_ID, componentId);
	          getSqlMapClientTemplate().insert(query, params);
        }
    	catch (DataAccessException de)
        {
    		 throw new JunoException(logger, de);
        }
    	catch (Exception e) {
			throw new JunoException(logger, e);
    	}
    	
    }
    
    /**
     *	This method updates the currently completed or assigned article details.
     * 
     * @param obj
     * @param componentId
     */
    public void update(T obj, long componentId) throws JunoException 
    {
    	
    	try {

			logger.debug("inside Simple Update method :::   ");
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("vo",obj);
	        params.put(QUERYPARAM_COMPONENT_ID, componentId);
			String query = ClassUtils.getShortName(persistentClass) +"."+UPDATE;	
			// The update count is ignored here too, so updating a missing record does not raise an
			// error.
			getSqlMapClientTemplate().update(query, params);
		}
		catch (DataAccessException e) {
			throw new JunoException(logger, e);
		}
		catch (Exception e) {
			throw new JunoException(logger, e);
		}
    }
    
    public Object getById(Long id) throws JunoException
    {
    	
    	String query = ClassUtils.getShortName(persistentClass)+"."+"getById";
    	logger.info("SimpleDAOImpl.getById()"+query);
		try
		{

			logger.debug("getting the object by Id :"+id);
			// The result must be a CommonVO or the cast throws ClassCastException, which is
			// wrapped. It is returned as a plain Object.
			return (CommonVO) getSqlMapClientTemplate().queryForObject(query,id);

		}
		catch (DataAccessException de)
		{
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
    }
    

	public String getArticleText(long recordId) throws JunoException 
	{
		String articleText = "";
		
		try{
			logger.debug("Inside get Article method ");
			String query = ClassUtils.getShortName(persistentClass) + "." + GET_ARTICLE_TEXT;
			// The result is returned as it is, so a missing row gives null to the caller.
			articleText = (String) getSqlMapClientTemplate().queryForObject(query,new Long(recordId));
		}
		catch (DataAccessException e) {
			throw new JunoException(logger, e);
		}
		catch (NullPointerException ne){
			throw new JunoException(logger, ne);
		}
		catch (Exception e) {
			throw new JunoException(logger, e);
		}
		
		return articleText;
	}
    
  //Method for changing the status of a component
	public String updateComponentStatus(Long componentId) throws JunoException 
	{
		// Any failure throws, so a normal return always gives "success".
		String msg="failure";
		HashMap<String,Object> hashMap = new HashMap<String,Object>();
		// The component id is sent under the key "recordId", which is the name the mapped
		// statement must use.
		hashMap.put("recordId",componentId);
		logger.debug("Hashmap values :"+hashMap);
		try
		{
			// This namespace is fixed, so the statement runs against the same map whatever
			// persistentClass this DAO was built with.
			getSqlMapClientTemplate().update("CaseReportTemplateComponentVO."+UPDATE_COMPONENT_STATUS,hashMap);
			msg="success";
		}
		catch (DataAccessException e) {
			throw new JunoException(logger, e);
		}
		catch (Exception e) {
			throw new JunoException(logger, e);
		}
		return msg;
	}
	
	/**
	 * Method for calling the common mark done function
	 * @param userName
	 * @param componentId
	 * @return
	 * @throws JunoException
	 */
	public String markDone(String userName,long  componentId) throws JunoException 
	{
		logger.info("BaseDAOImpl.markDone()");
		String msg="failure";
		HashMap<String,Object> hashMap = new HashMap<String,Object>();
		hashMap.put("recordId",componentId);
		hashMap.put("userName",userName);
		logger.debug("Hashmap values :"+hashMap);
		try
		{
			// This namespace is fixed too, so every subclass shares one mark-done statement.
			getSqlMapClientTemplate().update("ReportTemplateVO."+COMMON_MARKDONE,hashMap);
			msg="success";
		}
			catch (DataAccessException e) {
				throw new JunoException(logger, e);
			}
			catch (Exception e) {
				throw new JunoException(logger, e);
			}
		return msg;
	}

	public String getPastData(String crn, long processIdVal)
			throws JunoException {

		try {
			HashMap<String,Object> hashMap=  new HashMap<String,Object>();
			hashMap.put("crn",crn);
			hashMap.put("processCycleId", processIdVal);
	          
			String query = ClassUtils.getShortName(persistentClass) + ".getPastData";
			// The map carries only crn and processCycleId; no component id is sent for this
			// statement.
			return  (String)getSqlMapClientTemplate().queryForObject(query,hashMap);
		}
		catch (DataAccessException e) {
			throw new JunoException(logger, e);
		}
		catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * @param crn
	 * @param processCycleId
	 * @param componentId
	 * @return
	 * @throws JunoException
	 */
	public T getUpdationTimeById(String crn,Long processCycleId,long componentId) throws JunoException 
	{
		T obj = null;
		try
		{
			String query = ClassUtils.getShortName(persistentClass) + "." + UPDATION_TIME_BY_ID;
			HashMap<String , Object> hashMap = new HashMap<String , Object>();
			hashMap.put("crn" , crn);
			hashMap.put("processCycleId" , processCycleId);
			// The literal "componentId" matches QUERYPARAM_COMPONENT_ID, so mapped statements bind
			// it the same way as in the other methods.
			hashMap.put("componentId" , componentId);
			logger.debug("Map values in getUpdationTimeById >>>>>>>   "+hashMap);
			obj =(T) getSqlMapClientTemplate().queryForObject(query , hashMap);
			
		}catch (DataAccessException e) {
			throw new JunoException(logger, e);
	    }
		catch (Exception e) {
			throw new JunoException(logger, e);
    	}
		return obj;
	}

	/**
	 * @param crn
	 * @param processCycleId
	 * @param componentId
	 * @return
	 * @throws JunoException
	 */
	public Date getMaxTime(String crn, Long processCycleId, long componentId) 
	throws JunoException {
		Date d = null;
		try
		{
			String query = ClassUtils.getShortName(persistentClass) + ".getMaxTime";
			Map<String , Object> params = new HashMap<String , Object>();
			params.put("crn" , crn);
			params.put("processCycleId" , processCycleId);
			params.put("componentId" , componentId);
			// The mapped result must be a Date; null is returned when no row matches.
			d = (Date)getSqlMapClientTemplate().queryForObject(query , params);
		}
		catch(Exception e)
		{
			// The single catch also covers DataAccessException, so errors are wrapped the same way
			// as in the other methods.
			throw new JunoException(logger, e);
		}
		return d;
	}
}
