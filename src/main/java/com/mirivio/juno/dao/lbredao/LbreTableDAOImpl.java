/*
 * Reads and writes LBRE table summaries and their dataset-table detail rows through the iBATIS
 * SqlMapClientTemplate inherited from BaseDAOImpl. Each method builds a statement id as
 * "LbreTableVO." plus a statement name, since ClassUtils.getShortName drops the package. It passes
 * either a single value or a HashMap of named parameters, and rethrows failures as JunoException
 * together with the class logger. The copy and history methods chain inserts, so the key returned
 * by one insert becomes a parameter of the next. Several queries take the subject type from
 * RequestUtils.getComponentLevel(), so their results depend on the current request.
 */
package com.mirivio.juno.dao.lbredao;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.CommonVO;
import com.mirivio.juno.vo.component.LbrDatasetTableVO;
import com.mirivio.juno.vo.component.LbreTableVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.util.ClassUtils;

public class LbreTableDAOImpl extends BaseDAOImpl<LbreTableVO> implements ILbreTableDAO {

	/**
	 * Created per instance and named after the runtime class, so a subclass logs under its own
	 * name; every JunoException built here receives it.
	 */
	private ILogProducer logger = LogProducerImpl.getLogger(this.getClass().getName());

	/**
	 * Statement names resolved under the LbreTableVO namespace; the constant name and the
	 * statement can differ, e.g. UPDATE_DETAILS_FOR_LBRE_TABLE points at the delete statement
	 * deleteLbreTableDetail.
	 */
	private static String INSERT_TABLE_DETAILS = "insertLbreTable";
	private static String UPDATE_DETAILS_FOR_LBRE_TABLE = "deleteLbreTableDetail";
	private static String GCC_MAKE_COPY = "makecopyGCC";
	private static String MAKE_COPY_LBRE_DETAIL = "makeCopyLbreTable";
	private static String MAKE_COPY_LBRE_DETAIL_HST = "makeCopyLbreTableHst";
	private static String SUBCOMPONENT_NAME = "subcomponentName";
	private static String RISK_MAKE_COPY = "makeCopyRisk";
	private static final String PROCESS_CYCLE_ID = "processCycleId";
	private static String RESET_TABLE_NAME = "callresetTableName";
	private static final String GET_PROCESS_LIST = "getProcessList";
	private static final String DELETE_ID = "deleteIds";
	private static final String GET_LBR_MAIN_COUNTRY = "getLBRMainCountryList";
	private static final String GET_BY_COUNTRY = "getByCountry";
	private static final String GET_TABLE_VALUES = "getTableValuesHistory";
	private static final String GET_BY_COUNTRY_UPDATE = "getByCountryUpdate";
	private static final String GET_HISTORY_COUNT_CRN = "getHistoryCountForCRN";

 public LbreTableDAOImpl() {
		// Hands LbreTableVO.class to the generic base so inherited operations know the row type.
		super(LbreTableVO.class);
	}
	
	@Override
	public void insertLbreTableDetails(List<LbrDatasetTableVO> lbreTableVO) throws JunoException {

		// The whole list goes in as one parameter under the key "recList", so the mapped insert
		// statement reads all rows from that key in a single call rather than one call per row.
		String query = ClassUtils.getShortName(LbreTableVO.class) + "." + INSERT_TABLE_DETAILS;
		HashMap<String,Object> map = new HashMap<String,Object>();
		map.put("recList", lbreTableVO);
		try {
			getSqlMapClientTemplate().insert(query, map);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		}catch (Exception e) {
			throw new JunoException(logger, e);
		}

	}
	
	@Override
	public void updateDetailsForLbreTable(LbreTableVO lbreTableVO) throws JunoException
	{
		try
		{
			String query = ClassUtils.getShortName(LbreTableVO.class) + "." + UPDATE_DETAILS_FOR_LBRE_TABLE;
			// Runs a delete, not an update, with the whole VO as the parameter object, so the
			// statement reads whichever VO properties it needs.
			getSqlMapClientTemplate().delete(query,lbreTableVO);
		}catch(Exception e)
		{
			throw new JunoException(logger,e);
		}
	}

	@Override
	public LbreTableVO getById(Long id) throws JunoException {
		
		String query = "";
		
		try
		{
			// Two-step load: the summary row first, then its detail rows through the
			// getByCountryUpdate statement, keyed by the loaded row's own id.
			query = ClassUtils.getShortName(LbreTableVO.class) + "." + "getById";
			LbreTableVO vo = (LbreTableVO) getSqlMapClientTemplate().queryForObject(query, id);
			logger.debug("getById vo is..::"+vo);
			// When no summary row matches, null is returned and the detail query is skipped.
			if(null != vo)
			{
				query = ClassUtils.getShortName(LbreTableVO.class) + "." + GET_BY_COUNTRY_UPDATE;
				List<LbrDatasetTableVO> list = (List<LbrDatasetTableVO>)getSqlMapClientTemplate().queryForList(query, vo.getId());
				vo.setLbrDatasetTableVO(list);
			}
			
			return vo;
		}
		catch(DataAccessException de)
		{
			throw new JunoException(logger, de);
		}catch(Exception ex)
		{
			throw new JunoException(logger, ex);
		}
	}
	
	@Override
	public void insertHistory(CommonVO vo) throws JunoException {
		try
		{
			// The summary history insert must run first, because the key it returns becomes
			// summaryHstId for the detail history insert. For example, history key 900 for summary
			// 12 gives detail parameters summaryHstId=900 and summaryId=12.
			String query = ClassUtils.getShortName(LbreTableVO.class) + "." + "insertHistory";
			String queryDetails = ClassUtils.getShortName(LbreTableVO.class) + "." + "insertHistoryLbreTable";
			Map<String,Object> params = new HashMap<String,Object>();
			Long id = (Long)getSqlMapClientTemplate().insert(query, vo);
			params.put("summaryHstId", id);
			params.put("summaryId", vo.getId());
			getSqlMapClientTemplate().insert(queryDetails, params);
		}catch(DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		
		
	}
	
	
	public void makeCopyRisk(long id,Long recordId) throws JunoException{
		
		String query = ClassUtils.getShortName(LbreTableVO.class) + "." + RISK_MAKE_COPY ;
		
		Map <String, Object> params = new HashMap <String, Object>();
		// The primitive id is autoboxed into the map alongside recordId, and the mapped statement
		// picks the values up by key.
		params.put("recordId", recordId);
		params.put("id", id);
		
		try{
			getSqlMapClientTemplate().insert(query, params);
		}catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
 
		
		
	}
		

	

	@Override
	public Long makeCopyGCC(Long recordId,Long nextProcesscycle) throws JunoException {
		String query = ClassUtils.getShortName(LbreTableVO.class) + "." + GCC_MAKE_COPY;
		Map <String, Object> params = new HashMap <String, Object>();
		params.put("recordId", recordId);
		params.put("processCycleId", nextProcesscycle);
		logger.debug("param values in makeCopyGCC()   "+params);
		try{
			// Returns the key value the insert yields, cast to Long, so callers can pass it as
			// genId to makeCopyGCCDetail.
			return (Long) getSqlMapClientTemplate().insert(query, params);
		}catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
	
	@Override
	public Long makeCopyGCCDetail(long id, Long recordId) throws JunoException {
		String query = ClassUtils.getShortName(LbreTableVO.class) + "." + MAKE_COPY_LBRE_DETAIL;
		Map <String, Object> params = new HashMap <String, Object>();
		params.put("recordId", recordId);
		// Runs the same detail-copy statement as the second step of makCopy: detail rows of
		// recordId are copied under the new summary key id.
		params.put("genId", id);
		logger.debug("param values in makeCopyGCC()   "+params);
		try{
			return (Long) getSqlMapClientTemplate().insert(query, params);
		}catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public List<Integer> getProcessCyclesForSubject(int subjectId, String crn) throws JunoException
	{
		String query = ClassUtils.getShortName(LbreTableVO.class) + "." + GET_PROCESS_LIST;
		HashMap<String, String> hasMap = new HashMap<String, String>();
		// The map is typed String to String, so the int subject id is turned into text, e.g. 42
		// becomes "42".
		hasMap.put("subId", subjectId+"");
		hasMap.put("crn", crn);
		
		List<Integer> processCycles = null;
		// Only DataAccessException is wrapped here; any other runtime exception leaves the method
		// unwrapped.
		try {
			processCycles = (List<Integer>)getSqlMapClientTemplate().queryForList(query, hasMap);
		} catch(DataAccessException de)
		{
			throw new JunoException(logger, de);
		}
		return processCycles;
		
	}

	@Override
	public void removeId(String ids) throws JunoException{
		try{
			logger.info("HERE.DELETE.RECORD.IN..::");
			
			// The subject, process cycle and CRN of the affected rows are read before the delete,
			// because the rows cannot be read once they are gone and each one is needed for the
			// reset that follows.
			String query = ClassUtils.getShortName(LbreTableVO.class) + "." + "getSubjectProcessCycleData";
			List<LbreTableVO> list = (List<LbreTableVO>)getSqlMapClientTemplate().queryForList(query, ids);
			
			query = ClassUtils.getShortName(LbreTableVO.class) + "." + DELETE_ID;
			// The same deleteIds statement receives a plain String here but a map keyed "ids" in
			// removeIds.
			getSqlMapClientTemplate().delete(query, ids);
			
			LbreTableVO lbreTableVO = null;
			// One stored reset per deleted row, using the values captured before the delete. A
			// JunoException thrown by resetTableName is caught by the catch below and wrapped once
			// more.
			for(Iterator iterator = list.iterator(); iterator.hasNext();)
			{
				lbreTableVO = (LbreTableVO)iterator.next();
				resetTableName(lbreTableVO.getProcessCycleId(), lbreTableVO.getCrn(), lbreTableVO.getSubjectId());
			}
			
			
		}catch(Exception exp){
			throw new JunoException(logger, exp);
		}
	}
	
	@Override
	public void removeIds(List<String> ids) throws JunoException
	{
		try{
			logger.debug("IDs:"+ids);
			HashMap<String,Object> hashmap = new HashMap<String,Object>();
			// The list is wrapped under "ids" so the mapped delete can read every id from that one
			// key.
			hashmap.put("ids", ids);
			logger.info("HERE.DELETE.RECORD.IN..::");
			String query = ClassUtils.getShortName(LbreTableVO.class) + "." + DELETE_ID;
			getSqlMapClientTemplate().delete(query, hashmap);
		} catch(DataAccessException e)
		{
			throw new JunoException(logger, e);
		} catch(Exception e)
		{
			throw new JunoException(logger, e);
		}
	}
	
	@Override
	public List<LbreTableVO> getSubjectProcessCycle(List<String> ids) throws JunoException
	{
		try{
			logger.debug("IDs:"+ids);
			HashMap<String,Object> hashmap = new HashMap<String,Object>();
			hashmap.put("ids", ids);
			logger.info("HERE.DELETE.RECORD.IN.getSubjectProcessCycle..::");
			String query = ClassUtils.getShortName(LbreTableVO.class) + "." + "getSubjectProcessCycleData";
			// Reads the same statement as removeId, but with a map of ids instead of a single
			// string, and does not delete anything.
			List<LbreTableVO> list = (List<LbreTableVO>)getSqlMapClientTemplate().queryForList(query, hashmap);
			logger.info("HERE.DELETE.RECORD.IN.getSubjectProcessCycle..::"+list.size());
			return list;
		} catch(DataAccessException e)
		{
			throw new JunoException(logger, e);
		} catch(Exception e)
		{
			throw new JunoException(logger, e);
		}
	}
 
	
	@Override	
	public List<LbreTableVO> getLBRMainCountryList() throws JunoException {
		List<LbreTableVO> list = null;
		try{
			String query = ClassUtils.getShortName(LbreTableVO.class) + "." + GET_LBR_MAIN_COUNTRY; 
			HashMap<String,Object> oMapValue = new HashMap<String,Object>();
			// The subject type comes from the current request's component level, so the same call
			// can return different countries in different requests.
			oMapValue.put("subjectTypeId", RequestUtils.getComponentLevel());
			logger.debug("Component.Level.is.HERE..::"+RequestUtils.getComponentLevel());
			list = (List<LbreTableVO>) getSqlMapClientTemplate().queryForList(query,oMapValue);
			// The null branch only changes the log line; a null list is still returned to the
			// caller as is.
			if(null != list){
				logger.debug("LbreTableDAOImpl.getLBRMainCountryList() SIZE : " + list.size());
			}else{
				logger.debug("LbreTableDAOImpl.getLBRMainCountry() : List is Null");
			}
		}catch(DataAccessException exp){
			throw new JunoException(logger,exp);
		}catch (Exception exp) {
			throw new JunoException(logger,exp);
		}
		return list;
	}
	
	@Override
	public void resetTableName(LbreTableVO lbreTableVO) throws JunoException {
		try{
			HashMap<String,Object> oMapValue = new HashMap<String,Object>();
			oMapValue.put("crn", lbreTableVO.getCrn());
			oMapValue.put("processCycleId", lbreTableVO.getProcessCycleId());
			oMapValue.put("subjectId", lbreTableVO.getSubjectId());
			// errorCode starts as an empty string in the parameter map. This overload runs the
			// statement through insert and never reads the code back.
			oMapValue.put("errorCode", "");
			
			logger.debug("HashMap Values :" + oMapValue);
			
			String query = ClassUtils.getShortName(LbreTableVO.class) + "." + RESET_TABLE_NAME;
			getSqlMapClientTemplate().insert(query,oMapValue);
			
		}catch(DataAccessException exp){
			throw new JunoException(logger,exp);
		}catch (Exception exp) {
			throw new JunoException(logger,exp);
		}
	}
	
	@Override
	public void resetTableName(Long processCycleId,String crn, Long subId) throws JunoException {
		try{
			HashMap<String,Object> oMapValue = new HashMap<String,Object>();
			oMapValue.put("crn", crn);
			oMapValue.put("processCycleId", processCycleId);
			oMapValue.put("subjectId", subId);
			oMapValue.put("errorCode", "");
			
			logger.debug("HERE.HashMap.Values..:" + oMapValue);
			
			String query = ClassUtils.getShortName(LbreTableVO.class) + "." + RESET_TABLE_NAME;
			// The statement runs through queryForList and its list result is dropped. Only the
			// parameter map is looked at afterwards.
			getSqlMapClientTemplate().queryForList(query,oMapValue);
			// Reads errorCode back from the same map, which holds whatever the mapped call left
			// there. The value is only logged: the method neither returns it nor throws on it.
			String iError = (String)oMapValue.get("errorCode");
			
			logger.debug("Error Code value HERE..::"+iError);
			
		}catch(DataAccessException exp){
			throw new JunoException(logger,exp);
		}catch (Exception exp) {
			throw new JunoException(logger,exp);
		}
	}

	@Override
	public List<LbrDatasetTableVO> getByCountry(long countryId) throws JunoException {

		// Starts as an empty list, but the query result replaces it, so the caller gets whatever
		// queryForList returns.
		List<LbrDatasetTableVO> list = new ArrayList<LbrDatasetTableVO>();
		try {
			logger.debug("Component.Level.is.HERE..::"+RequestUtils.getComponentLevel());
			HashMap<String,Object> oMapValue = new HashMap<String,Object>();
			oMapValue.put("id", countryId);
			// Filtered by both the country id and the request's component level, unlike
			// getByCountryUpdate, which takes only a summary id.
			oMapValue.put("subjectTypeId", RequestUtils.getComponentLevel());
			String query = ClassUtils.getShortName(LbreTableVO.class) + "." + GET_BY_COUNTRY;
			
			 list = (List<LbrDatasetTableVO>)getSqlMapClientTemplate().queryForList(query,oMapValue);
			if (null != list) {
				logger.debug("LBRETableDAOImpl.getSearchResults() : " + list.size());
			} else {
				logger.debug("LBRETableDAOImpl.getSearchResults() : List is Null");
			}
			
		}catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		return list;
	}
	
	@Override
	public List<LbrDatasetTableVO> getByCountryUpdate(long summaryId) throws JunoException {

		
		try {
			
			String query = ClassUtils.getShortName(LbreTableVO.class) + "." + GET_BY_COUNTRY_UPDATE;
			
			// The summary id is passed directly as the parameter object, with no map; getById uses
			// the same statement.
			List<LbrDatasetTableVO> list = (List<LbrDatasetTableVO>)getSqlMapClientTemplate().queryForList(query,summaryId);
			if (null != list) {
				logger.debug("LBRETableDAOImpl.getByCountryUpdate() : " + list.size());
			} else {
				logger.debug("LBRETableDAOImpl.getByCountryUpdate() : List is Null");
			}
			return list;
		}catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
	

	@Override
	public List<LbrDatasetTableVO> getTableValuesHistory(Long recordIdVal) throws JunoException {
		List<LbrDatasetTableVO> list = null;
		try {
			String query = ClassUtils.getShortName(LbreTableVO.class) + "." + GET_TABLE_VALUES;
			logger.debug("BaseDAOImpl.getTableValuesHistory()" + query);
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			// The record id is the only parameter; a null recordIdVal is still put into the map
			// and passed to the statement.
			hashMap.put("recordId", recordIdVal);
			list = (List<LbrDatasetTableVO>) getSqlMapClientTemplate().queryForList(query, hashMap);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		return list;
	}
	
	
	@Override
	public int checkIfExist(Long recordId,Long processCycleId, String crn,Long subId,String subcomponentName) throws JunoException {
		String query = ClassUtils.getShortName(LbreTableVO.class) + "." + "checkIfExist";			
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("crn",crn);	
		params.put("subjectId",subId);
		// The process cycle and subcomponent keys come from the class constants, so renaming those
		// constants would also change the parameter names the statement sees.
		params.put(PROCESS_CYCLE_ID,processCycleId);
		params.put(SUBCOMPONENT_NAME,subcomponentName);			
		try{
			// The result is cast to Integer and unboxed to int; a null result fails on unboxing
			// and surfaces as a JunoException from the generic catch.
			return (Integer) (getSqlMapClientTemplate().queryForObject(query,params));
		}catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public String makCopy(Long recordId, Long processCycleId)
			throws JunoException {
		logger.info("HERE.IN.LBRE.DAO..::");
		// Copies a summary record in four dependent inserts: summary copy, its detail rows, a
		// history row for the copy, and the history detail rows.
		String query = ClassUtils.getShortName(LbreTableVO.class) + "."
				+ "makeCopy";
		Long genId;
		Long genHstId;
		String msg = "failure";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("recordId", recordId);
		params.put("processCycleId", processCycleId);
		// updatedBy is taken from the current request user for both the copy and its history row.
		params.put("updatedBy", RequestUtils.getUserName());
		try {

			// genId is the key of the new summary and links every later step: detail rows go under
			// genId, and the history row is written for genId.
			genId = (Long) getSqlMapClientTemplate().insert(query, params);

			query = ClassUtils.getShortName(LbreTableVO.class) + "."
					+ MAKE_COPY_LBRE_DETAIL;
			params = new HashMap<String, Object>();
			params.put("recordId", recordId);
			params.put("genId", genId);
			getSqlMapClientTemplate().insert(query, params);

			query = ClassUtils.getShortName(LbreTableVO.class) + "."
					+ "makeCopyHst";
			params = new HashMap<String, Object>();
			params.put("recordId", genId);
			params.put("updatedBy", RequestUtils.getUserName());
			// genHstId, the new history key, pairs with genId in the final detail-history insert.
			// For example, genId 55 and genHstId 300 give summaryId=55 and summaryHstId=300.
			genHstId = (Long) getSqlMapClientTemplate().insert(query, params);
			query = ClassUtils.getShortName(LbreTableVO.class) + "."
					+ MAKE_COPY_LBRE_DETAIL_HST;
			params = new HashMap<String, Object>();
			params.put("summaryId", genId);
			params.put("summaryHstId", genHstId);
			getSqlMapClientTemplate().insert(query, params);

			// "success" is set only after all four inserts complete; any failure leaves the method
			// by throwing instead of returning.
			msg = "success";

		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}

		return msg;
	}

	@Override
	public Long getHistoryCountForCRN(String crn,String componentType) throws JunoException  {
		
		 try { 
			 logger.info("Here.in.getHistoryCountForCRN..::");
			String query = ClassUtils.getShortName(LbreTableVO.class) + "." + GET_HISTORY_COUNT_CRN;
			HashMap hashMap = new HashMap();
			// The count depends on the request's component level as well as on the CRN and
			// component type passed in.
			hashMap.put("componentLevel", RequestUtils.getComponentLevel());
			hashMap.put("crn", crn);
			hashMap.put("componentType", componentType);

			// Cast straight to Long and returned as is, so a statement yielding no row gives the
			// caller null rather than zero.
			Long  count = (Long) getSqlMapClientTemplate().queryForObject(query, hashMap);
			return count;
			
		} catch(DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	
	}
}
