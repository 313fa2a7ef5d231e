/*
 * Runs named SQL-map statements for the background information component through the inherited
 * SqlMapClientTemplate. Each statement is addressed as the VO short class name, a dot and a
 * statement id, for example "BackgroundInformationVO.getProcessList". Parameters go in as a map,
 * or as a bare string for the delete. Data access failures are rethrown as JunoException built
 * with the class logger, and several methods wrap any other exception the same way. removeId wraps
 * nothing, so Spring's unchecked exceptions reach its caller unchanged.
 */
package com.mirivio.juno.dao.backgroundinformationdao;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.component.BackgroundInformationVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.util.ClassUtils;

public class BackgroundInformationDAOImpl extends BaseDAOImpl<BackgroundInformationVO> implements IBackgroundInformationDAO {

	/**
	 * <code>logger</code> member variable holds the LogProducer reference to log Trails.
	 */
	private ILogProducer logger = LogProducerImpl.getLogger(BackgroundInformationDAOImpl.class.getName());

	/**
	 * The statement id is joined to the VO short name, so it must exist under that namespace in
	 * the SQL map.
	 */
	private static final String GET_PROCESS_LIST = "getProcessList";

	private static final String DELETE_ID = "deleteId";
	/**
	 * Both getHistoryCountForCRN overloads share this statement id and pass the same two
	 * parameters.
	 */
	private static final String GET_HISTORY_COUNT_CRN = "getHistoryCountForCRN";
	/**
	 * Constructor to pass the class name to parent class
	 */
	public BackgroundInformationDAOImpl() {
		// Passes the VO class up to the base DAO.
		super(BackgroundInformationVO.class);
	}

	/**
	 * {@inheritDoc}
	 */
	public List<Integer> getProcessCyclesForSubject(int subjectId, String crn) throws JunoException {
		String query = ClassUtils.getShortName(BackgroundInformationVO.class) + "." + GET_PROCESS_LIST;
		HashMap<String, String> hasMap = new HashMap<String, String>();
		// Concatenating with an empty string turns the int into text, so subject 42 is sent as
		// "42" because the map holds only strings.
		hasMap.put("subId", subjectId + "");
		hasMap.put("crn", crn);
		List<Integer> processCycles = null;
		try {
			// Each row is expected to map to one Integer process cycle id. An empty result gives
			// an empty list.
			processCycles = getSqlMapClientTemplate().queryForList(query, hasMap);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		}
		return processCycles;
	}

	/**
	 * {@inheritDoc}
	 */
	public void removeId(String ids) {
		String query = ClassUtils.getShortName(BackgroundInformationVO.class) + "." + DELETE_ID;
		// The ids string itself is the parameter object, so the SQL map must read it as a single
		// value. No wrapping happens here, so a DataAccessException propagates as is.
		getSqlMapClientTemplate().delete(query, ids);
	}

	/**
	 * {@inheritDoc}
	 */
	public int checkIfExist(Long processCycleId, String crn, Long subId) throws JunoException {
		String query = ClassUtils.getShortName(BackgroundInformationVO.class) + "." + "checkIfExist";
		HashMap params = new HashMap();
		params.put("crn", crn);
		params.put("subjectId", subId);
		params.put("processCycleId", processCycleId);
		try {
			// The Integer result is unboxed to int. A null result throws NullPointerException,
			// which the generic catch below turns into a JunoException.
			return (Integer) getSqlMapClientTemplate().queryForObject(query, params);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}

	}
	
	public Long getHistoryCountForCRN(String crn) throws JunoException{
	    try{
	    String query = ClassUtils.getShortName(BackgroundInformationVO.class) + "." + GET_HISTORY_COUNT_CRN;
	    HashMap hashMap = new HashMap(); 
	    // The component level comes from RequestUtils rather than from a parameter, so the count
	    // depends on the current request context.
	    hashMap.put("componentLevel", RequestUtils.getComponentLevel());
	    hashMap.put("crn", crn);
	    // A result that is not a Long raises ClassCastException, which the generic catch wraps.
	    Long count = (Long)this.getSqlMapClientTemplate().queryForObject(query, hashMap);
	    return count;
	    }catch(DataAccessException de){
			throw new JunoException(logger,de);   
	    }catch(Exception e){
			throw new JunoException(logger,e);
	    }
	}
	
	
	/**
	 * Making history of Background information component depending on the record id 
	 * @param recordId
	 */
	public void insertMakeCopyHistory(Long recordId)  throws JunoException {
	    // Entry and exit are logged at info level. The exit line is reached only when the insert
	    // succeeds, because every failure is rethrown.
	    logger.info("Entering makecopy method of BackgroundInformationDAOImpl");
       
		try{
	    HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("recordId", recordId);
        logger.debug("Successfully inserted in Background Summaray table,now going to insert in history table");
        String query = ClassUtils.getShortName(BackgroundInformationVO.class) + "."+"makeCopyHst";
        // Only recordId is passed, so the makeCopyHst statement must find the row to copy by that
        // id alone.
        getSqlMapClientTemplate().insert(query, params);
        
		}catch(DataAccessException e){
             throw new JunoException(logger,e);
		}catch(Exception ex){
            throw new JunoException(logger,ex);	
       }
       logger.info("Existing makecopy method of RemarksDAO"); 
	}
	
	/**
	 * Used to get history count of background information 
	 * @param crn
	 * @param componentType
	 * @return Number of history record for specific CRN
	 * @throws JunoException
	 */
	public Long getHistoryCountForCRN(String crn, String componentType) throws JunoException {
	    try{
	    String query = ClassUtils.getShortName(BackgroundInformationVO.class) + "." + GET_HISTORY_COUNT_CRN;
	    Map<String,Object> params = new HashMap<String,Object>();
	    params.put("crn", crn); 
	    // Sends the same parameters as the single-argument overload, so both return the same count
	    // for the same crn and request.
	    params.put("componentLevel",RequestUtils.getComponentLevel());
	    Long count = (Long)this.getSqlMapClientTemplate().queryForObject(query, params);
	    return count;
	    }catch(DataAccessException de){
	    	throw new JunoException(logger,de);     
	    }catch(Exception e){
	    	throw new JunoException(logger,e);
	    }
	}
}
