/*
 * Runs named SQL-map statements for the business component, each one addressed as
 * "BusinessComponentVO." plus a statement id, through the inherited SqlMapClientTemplate. It looks
 * up process cycles for a subject, deletes by an id string, counts matching records and copies a
 * record into history. Data access errors are wrapped in JunoException with the class logger,
 * except in removeId, where they propagate unchecked.
 */
package com.mirivio.juno.dao.businesscomponentdao;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.BusinessComponentVO;

import java.util.HashMap;
import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.util.ClassUtils;

/**
 * DAO implementation for the Business component.
 */
public class BusinessComponentDAOImpl extends BaseDAOImpl<BusinessComponentVO> implements IBusinessComponentDAO {

	/**
	 * <code>logger</code> member variable holds the LogProducer reference to log Trails.
	 */
	private ILogProducer logger = LogProducerImpl.getLogger(BusinessComponentDAOImpl.class.getName());

	private static final String GET_PROCESS_LIST = "getProcessList";

	private static final String DELETE_ID = "deleteId";

	/**
	 * Constructor to pass the class name to parent class
	 */
	public BusinessComponentDAOImpl() {
		// Passes the VO class up to the base DAO.
		super(BusinessComponentVO.class);
	}

	/**
	 * {@inheritDoc}
	 */
	public List<Integer> getProcessCyclesForSubject(int subjectId, String crn) throws JunoException {
		String query = ClassUtils.getShortName(BusinessComponentVO.class) + "." + GET_PROCESS_LIST;
		HashMap<String, String> hasMap = new HashMap<String, String>();
		// Map values are strings, so the int subject id is turned into text, for example 7 becomes
		// "7".
		hasMap.put("subId", subjectId + "");
		hasMap.put("crn", crn);
		List<Integer> processCycles = null;
		try {
			processCycles = getSqlMapClientTemplate().queryForList(query, hasMap);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		}
		// On success this holds the query's list. The initial null is never returned, because a
		// failure throws instead.
		return processCycles;
	}

	/**
	 * {@inheritDoc}
	 */
	public void removeId(String ids) {
		String query = ClassUtils.getShortName(BusinessComponentVO.class) + "." + DELETE_ID;
		// The raw ids string is the whole parameter object for the delete statement.
		getSqlMapClientTemplate().delete(query, ids);
	}

	/**
	 * {@inheritDoc}
	 */
	public int checkIfExist(Long processCycleId, String crn, Long subId) throws JunoException{
		String query = ClassUtils.getShortName(BusinessComponentVO.class) + "." + "checkIfExist";
		HashMap<String,Object> params = new HashMap<String,Object>();
		params.put("crn", crn);
		params.put("subjectId", subId);
		params.put("processCycleId", processCycleId);
		try {
			// The Integer count is unboxed to int. A null result raises NullPointerException, and
			// the generic catch wraps it.
			return (Integer) getSqlMapClientTemplate().queryForObject(query, params);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		
	}
	
	/**
     * {@inheritDoc}
     */
    public void insertMakeCopyHistory(Long recordId)  throws JunoException {
	       try{
	    	   HashMap<String, Object> params = new HashMap<String, Object>();
	           params.put("recordId", recordId);
	           logger.debug("Successfully inserted in Business  summary table,now going to insert in history table");
	           String query = ClassUtils.getShortName(BusinessComponentVO.class) + "."+"makeCopyHst";
	           // The statement gets only recordId, so the row to copy is found by that key.
	           getSqlMapClientTemplate().insert(query, params);
	    	   
	       }catch(DataAccessException e){
	           throw new JunoException(logger,e);
	       }catch(Exception ex){
	           throw new JunoException(logger,ex);
	       }
    }
	
}
