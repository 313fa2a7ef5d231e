/*
 * Stores, reads, copies and archives LbreTypeOneVO records through the SQL-map template returned
 * by BaseDAOImpl. Every statement id is the VO's short class name plus a statement name, so each
 * method builds an id like "LbreTypeOneVO.insertLbreTypeOne". It then passes a VO, a single id or
 * a parameter map. Almost every method wraps failures in a JunoException built with this class's
 * logger. The multi-step methods, insertHistory and makCopy, take the generated key from one
 * insert and feed it into the parameters of the next, so their statement order cannot change.
 */
package com.mirivio.juno.dao.lbredao;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.CommonVO;
import com.mirivio.juno.vo.component.LbreTypeOneVO;

import java.util.HashMap;
import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.util.ClassUtils;

public class LbreTypeOneDAOImpl extends BaseDAOImpl<LbreTypeOneVO> implements ILbreTypeOneDAO 
{

	///variable declaration
	private ILogProducer logger = LogProducerImpl.getLogger(this.getClass().getName());
	
	/**
	 * Statement names only; they are always appended after "LbreTypeOneVO." to form the full
	 * mapped statement id.
	 */
	private static String INSERT_TABLE_DETAILS =	"insertLbreTypeOne";
	
	private static String UPDATE_LBRE_TYPE_ONE_DETAILS = "updateLbreTypeOneDetail";
	
	private static String MAKE_COPY_LBRE_DETAIL =	"makeCopyLbreTable";
	private static String MAKE_COPY_LBRE_DETAIL_HST =	"makeCopyLbreTableHst";
	
	/**
	 * Parameter-map keys that the mapped statements read by name.
	 */
	private static String SUBCOMPONENT_NAME = "subcomponentName";
	private static String SUBJECT_ID = "subjectId";
	private static String PROCESSCYCLE_ID 	=	"processCycleId";
	private static String RESET_TABLE_NAME 	= "callresetTableName";
	
	
	private static final String GET_PROCESS_LIST 	= "getProcessList";
	private static final String DELETE_ID 			= "deleteId";

	/**
	 * Passes the VO class to the base DAO so it knows which type it deals with.
	 * 
	 */
	public LbreTypeOneDAOImpl() 
	{
		super( LbreTypeOneVO.class );
	}
	
	
	@Override
	public void insertLbreTypeOneDetails(LbreTypeOneVO lbreTypeOneVO) throws JunoException 
	{
		try
		{
			String query = ClassUtils.getShortName(LbreTypeOneVO.class)+"."+INSERT_TABLE_DETAILS;
			getSqlMapClientTemplate().insert(query, lbreTypeOneVO);
		}
		catch (Exception e)
		{
			throw new JunoException(logger,e);
		} 
	}
		
	@Override
	public void updateLbreTypeOneDetails(LbreTypeOneVO lbreTypeOneVO) throws JunoException 
	{
		try 
		{
			String query = ClassUtils.getShortName(LbreTypeOneVO.class)+"."+UPDATE_LBRE_TYPE_ONE_DETAILS;
			getSqlMapClientTemplate().insert(query, lbreTypeOneVO);	
		} catch (Exception e) {
			throw new JunoException(logger,e);
		}
	}
	
	
	
	@Override
	public void resetTableName(LbreTypeOneVO lbreTypeOneVO) throws JunoException {
		try
	{
		 // Both resetTableName overloads build the same four-key map; this one takes the values
		 // from the VO and the other from separate arguments. "errorCode" always starts as an
		 // empty string.
		 HashMap<String,Object> oMapValue = new HashMap<String,Object>();
		 oMapValue.put("crn",lbreTypeOneVO.getCrn());
		 oMapValue.put(PROCESSCYCLE_ID,lbreTypeOneVO.getProcessCycleId());
		 oMapValue.put(SUBJECT_ID,lbreTypeOneVO.getSubjectId());
		 oMapValue.put("errorCode","");
		 logger.debug("HashMap Values :" + oMapValue);
		 String query = ClassUtils.getShortName(LbreTypeOneVO.class)+"."+RESET_TABLE_NAME;
	      getSqlMapClientTemplate().insert(query, oMapValue);	
	}
	catch(Exception e){
		throw new JunoException(logger,e);
	 }
		
	}
	
	
	@Override
	public void resetTableName(Long processCycleId,String crn, Long subId) throws JunoException {
		try
	{
		 HashMap<String,Object> oMapValue = new HashMap<String,Object>();
		 oMapValue.put("crn",crn);
		 oMapValue.put(PROCESSCYCLE_ID,processCycleId);
		 oMapValue.put(SUBJECT_ID,subId);
		 oMapValue.put("errorCode","");
		 logger.debug("HashMap Values :" + oMapValue);
		 String query = ClassUtils.getShortName(LbreTypeOneVO.class)+"."+RESET_TABLE_NAME;
	      getSqlMapClientTemplate().insert(query, oMapValue);	
	}
	catch(Exception e){
		throw new JunoException(logger,e);
	 }
		
	}
	
	
	
	@Override
	public LbreTypeOneVO getById(Long id) throws JunoException {
		
		try{
		String query = ClassUtils.getShortName(LbreTypeOneVO.class)+"."+"getById";
		// The single mapped row is cast to the VO. Both catch branches wrap the failure the same
		// way.
		LbreTypeOneVO vo = (LbreTypeOneVO) getSqlMapClientTemplate().queryForObject(query,id);
		return vo;
		} catch (DataAccessException de) {
			throw new JunoException(logger,de);
		}
		   catch(Exception ex)
		   {
			throw new JunoException(logger,ex); 
		   }
	}
	
	
	@Override
	public void insertHistory(CommonVO vo) throws JunoException{
	
		try {
			long historyId=0;
			HashMap<String,Object> mapObj = new HashMap<String,Object>();
			String query = ClassUtils.getShortName(LbreTypeOneVO.class)+"."+"insertHistory";
			String queryDetails = ClassUtils.getShortName(LbreTypeOneVO.class)+"."+"insertHistoryLbreTypeOne";
			// The summary history insert must run first because it yields the generated key. That
			// key is cast to Long and unboxed, so a null key raises a NullPointerException inside
			// the try and surfaces as a JunoException.
			historyId = (Long)getSqlMapClientTemplate().insert(query, vo);
			// The detail statement gets the summary id under "id" and the new history key under
			// "summaryHstId", which ties the detail history to the summary history row.
			mapObj.put("id", vo.getId());
			mapObj.put("summaryHstId", historyId);
			getSqlMapClientTemplate().insert(queryDetails, mapObj);
		}
		catch (DataAccessException de) {
			throw new JunoException(logger,de);
		}
		catch (Exception e) {
			throw new JunoException(logger,e);
		}
		
	}
	
	
	@Override
	public List<Integer> getProcessCyclesForSubject(int subjectId, String crn) throws JunoException
	{
		String query = ClassUtils.getShortName(LbreTypeOneVO.class)+"."+GET_PROCESS_LIST;
		HashMap<String,String> hasMap = new HashMap<String,String>();
		// The subject id is sent as a string under "subId", so 42 becomes "42".
		hasMap.put("subId", subjectId+"");
		hasMap.put("crn", crn);
		
		List<Integer> processCycles = null;
		try
		{
			// Only DataAccessException is caught here; any other runtime exception reaches the
			// caller unwrapped.
			processCycles = getSqlMapClientTemplate().queryForList(query, hasMap);
		}catch(DataAccessException de)
		{
			throw new JunoException(logger,de);
		}
		return processCycles;
	}
	
	@Override
	public void removeId(String ids)
	{
		String query = ClassUtils.getShortName(LbreTypeOneVO.class)+"."+DELETE_ID;
		// The whole ids string is one delete parameter, and exceptions are not wrapped.
		getSqlMapClientTemplate().delete(query, ids);
	}

	@Override
	public String makCopy(Long recordId, Long processCycleId) throws JunoException {
		logger.info("HERE.IN.ONE.DAO..::");
		String query = ClassUtils.getShortName(LbreTypeOneVO.class)+"."+"makeCopy";
		String msg = "failure";
		// One raw map carries every parameter; later steps add their generated keys to it before
		// the next insert.
		HashMap params = new HashMap();

		params.put("recordId", recordId);
		params.put("processCycleId", processCycleId);		
		params.put("updatedBy", RequestUtils.getUserName());
		
		Long genSummaryId;
		try {
			logger.debug("Make Copy For Main Summary Record" + RequestUtils.getUserName());

			// The order is fixed. The summary copy yields genSumryId, which the detail copy reads.
			// The history copy then yields genHistoryId for the detail-history copy. Running a
			// step early would send a map without the key it needs.
			genSummaryId = (Long) getSqlMapClientTemplate().insert(query,params);
			params.put("genSumryId", genSummaryId);
			logger.debug("Make Copy Generated Summary Record Id genSummaryId:" + genSummaryId);
			logger.debug("Make Copy For Details Record");
			query = ClassUtils.getShortName(LbreTypeOneVO.class)+"."+MAKE_COPY_LBRE_DETAIL;
            getSqlMapClientTemplate().insert(query,params);
            logger.debug("Make Copy Summary History");
    		query = ClassUtils.getShortName(LbreTypeOneVO.class)+"."+"makeCopyHst";
    		Long genHistoryId = (Long)  getSqlMapClientTemplate().insert(query,params);
    		logger.debug("Make Copy Summary History : genHistoryId :" + genHistoryId);
    		params.put("genHistoryId", genHistoryId);
    		query = ClassUtils.getShortName(LbreTypeOneVO.class)+"."+MAKE_COPY_LBRE_DETAIL_HST;
            getSqlMapClientTemplate().insert(query,params);
            msg = "success";
		} catch (DataAccessException de) {
			throw new JunoException(logger,de);
		}
		   catch(Exception e)
		   {
			throw new JunoException(logger,e); 
		   }
		// Every failure throws, so a normal return always yields "success".
		return msg;
	}
	
	@Override
	public int checkIfExist(Long recordId,Long processCycleId,String crn,Long subId,String subcomponentName) throws JunoException{
		logger.info("HERE.IN.ONE.DAO..::");
		String query = ClassUtils.getShortName(LbreTypeOneVO.class)+"."+"checkIfExist";
		 HashMap<String,Object> params = new HashMap<String,Object>();
		 params.put("crn", crn);		
		 params.put("subjectId", subId);
		 params.put("processCycleId", processCycleId);
		 params.put(SUBCOMPONENT_NAME, subcomponentName);
		 try{
			 // The count comes back as an Integer and is unboxed to int; a null result becomes a
			 // NullPointerException wrapped in JunoException.
			 return (Integer) getSqlMapClientTemplate().queryForObject(query, params);
		 } catch (DataAccessException de) {
	  		throw new JunoException(logger,de);
	    	}
	    	catch (Exception e) {
	    		throw new JunoException(logger,e);
	    	}         
	}

	
}
