/*
 * Reads and writes GccIS3WCVO records together with their risk rows, history entries, risk table
 * rows and document numbers, all through iBATIS mapped statements in the GccIS3WCVO namespace.
 * Every method composes a statement id from that short class name and a string constant, packs
 * arguments into a map when more than one value is needed, calls the SqlMapClientTemplate from the
 * base DAO, and rethrows any exception as JunoException logged through this instance's logger.
 * makeCopyGCC and makeCopyGCCDetail return the key produced by their insert statements, and
 * insertHistory chains two inserts, feeding the first key into the second. Map keys must match the
 * property names the mapped statements read.
 */
package com.mirivio.juno.dao.gccis3dao;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.CommonVO;
import com.mirivio.juno.vo.component.GccIS3RiskTableVO;
import com.mirivio.juno.vo.component.GccIS3WCRiskVO;
import com.mirivio.juno.vo.component.GccIS3WCVO;
import com.mirivio.juno.vo.component.GccWCRiskVO;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.util.ClassUtils;

public class GccIS3WCDAOImpl extends BaseDAOImpl<GccIS3WCVO> implements
		IGccIS3WCDAO {

	/**
	 * Built from getClass(), so an instance of a subclass logs under the subclass's name rather
	 * than this one.
	 */
	private ILogProducer logger=LogProducerImpl.getLogger(getClass().getName());
	private static String INSERT_RISKS_FOR_RECORD="insertRisksForRecord";
	private static String REMOVE_RISKS_FOR_RECORD="removeRisksForRecord";
	private static String REMOVE_RISKS_WITH_ID="removeRisksWithIds";
	private static String LIST_RISK_ON_ID="listRiskOnId";
	private static String REMOVE_UNRELATED_RISKS="removeRisksExceptIds";
	/**
	 * GCC_RECORD_ID and LIST_OF_IDS, like PROCESS_CYCLE_ID, RECORD_LIST, CHANGE_UPDATED_ON and
	 * RECORD_ID, are parameter map keys, not statement ids; the mapped statements must read these
	 * exact names.
	 */
	private static String GCC_RECORD_ID="gccId";
	private static String LIST_OF_IDS="idList";
	private static String INSERT_DETAILS_FOR_GCCWC="insertDetailsForGccWC";
	private static String UPDATE_DETAILS_FOR_GCCWC = "updateDetailsForGccWC";
	private static String GCC_MAKE_COPY="makecopyGCC";
	private static String GCC_MAKE_COPY_DETAIL="makecopyGCCDTL";
	private static String RISK_MAKE_COPY="makeCopyRisk";

	private static final String PROCESS_CYCLE_ID = "processCycleId";
	private static String INSERT_HISTORY="insertHistory";
	private static String INSERT_HISTORY_DETAILS="insertHistoryDetails";
	private static String GET_GCC_LIST="getGCCList";
	private static String RECORD_LIST="recList";
	private static String CHANGE_UPDATED_ON = "changeUpdateOn";
	private static String RECORD_ID = "recordId";
	
	/**
	 * These ids resolve in the GccIS3WCVO namespace, so GET_SAVEDATA and CHECK_SAVEDATA do not
	 * collide with statements of the same name under GCCIS3DirectRiskVO.
	 */
	private final String GET_RISK="getGccRiskTable";
	private final String DELETE="deleteRiskTable";
	private final String GET_SAVEDATA="getSaveData";
	private final String CHECK_SAVEDATA="checkSaveData";
	
	private final String GET_ORDERED_DOCS="getOrderedDocs";
	private final String GET_ADDED_ORDERED_DOCS="getAddedOrderedDocs";
	private final String GET_MAX_TIME="getMaxTime";
	private final String INSERT_RISK_TABLE="insertRiskTable";
	private final String GET_GCC_RISK_TABLE_LIST = "getGCCRiskTableList";
	
	private final String UPDATE_RD_NUMBER = "updateRdNumber";
	
	private final String DIRECT_RISK_LIST="getDirectRiskList";
	
	private static final String GET_NEXT_DOCUMENT_NUMBER="getNextDocumentNumber";
	
public GccIS3WCDAOImpl ()
{
		
	// The base DAO is given GccIS3WCVO as its value-object class.
	super(GccIS3WCVO.class);
	
}





	
	
	
	@Override
	public void insertDetailsForGccWC(GccIS3WCVO gccWCVO) throws JunoException {
		try {
			String query=  ClassUtils.getShortName(GccIS3WCVO.class)+"."+INSERT_DETAILS_FOR_GCCWC;
			// The whole value object is the parameter, so the statement reads its properties
			// directly; the single catch wraps every failure, DataAccessException included.
			this.getSqlMapClientTemplate().insert(query,gccWCVO);
		}catch(Exception e){
			throw new JunoException(logger,e);
		}
	}
	
	@Override
	public void updateDetailsForGccWC(GccIS3WCVO gccWCVO) throws JunoException {
		try {
			String query=  ClassUtils.getShortName(GccIS3WCVO.class)+"."+UPDATE_DETAILS_FOR_GCCWC;
			// Which SQL runs is set by the mapped statement named UPDATE_DETAILS_FOR_GCCWC, issued
			// here through the template's insert call.
			this.getSqlMapClientTemplate().insert(query,gccWCVO);
		}catch(Exception e){
			throw new JunoException(logger,e);
		}
	}
	
	@Override
	public void insertRisksForRecord(GccIS3WCRiskVO riskVO)
			throws JunoException {
		try {
			// Risk rows use the GccIS3WCVO namespace although the parameter is a GccIS3WCRiskVO.
			String query=  ClassUtils.getShortName(GccIS3WCVO.class)+"."+INSERT_RISKS_FOR_RECORD;
			this.getSqlMapClientTemplate().insert(query,riskVO);
		}catch(Exception e){
			throw new JunoException(logger,e);
		}
	}
	
	@Override
	public void removeAllRisksForRecord(Long recordId) throws JunoException {
		try {
			String query=  ClassUtils.getShortName(GccIS3WCVO.class)+"."+REMOVE_RISKS_FOR_RECORD;
			// The Long record id is passed on its own as the parameter object, not inside a map.
			this.getSqlMapClientTemplate().delete(query,recordId);
		}catch(Exception e){
			throw new JunoException(logger,e);
		}
	}
	
	@Override  
	public List<GccWCRiskVO> listRiskOnId(Long recordId)
			throws JunoException {
		try {
			String query=  ClassUtils.getShortName(GccIS3WCVO.class)+"."+LIST_RISK_ON_ID;
			// queryForList returns a raw List handed back unchecked as List<GccWCRiskVO>; the real
			// element type comes from the statement's result mapping.
			return this.getSqlMapClientTemplate().queryForList(query,recordId);
		}catch(Exception e){
			throw new JunoException(logger,e);
		}
	}
	
	@Override
	public void removeUnrelatedRisks(Long parentId, String ids)
			throws JunoException {
		try {
			String query=  ClassUtils.getShortName(GccIS3WCVO.class)+"."+REMOVE_UNRELATED_RISKS;
			Map<String,Object> params = new HashMap<String,Object>();
			// The parent id and the id string share one map; the string is passed as-is, so its
			// format is whatever the removeRisksExceptIds statement expects.
			params.put(GCC_RECORD_ID, parentId);
			params.put(LIST_OF_IDS, ids);
			this.getSqlMapClientTemplate().delete(query,params);
		}catch(Exception e){
			throw new JunoException(logger,e);
		}
	}
	
	@Override
	public void deleteRisksWithId(String ids)
			throws JunoException {
		try {
			String query=  ClassUtils.getShortName(GccIS3WCVO.class)+"."+REMOVE_RISKS_WITH_ID;
			// Here the id string is the whole parameter object, unlike removeUnrelatedRisks, which
			// wraps it in a map.
			this.getSqlMapClientTemplate().delete(query,ids);
		}catch(Exception e){
			throw new JunoException(logger,e);
		}
	}
	
	@Override
	public GccIS3WCVO getById(Long id) throws JunoException{
		GccIS3WCVO vo=null;
		try
		{
			// The statement name is written inline rather than held in a constant; iBATIS
			// queryForObject yields null when no row matches, so callers can receive null.
			String query=ClassUtils.getShortName(GccIS3WCVO.class)+"."+"getById";
			vo=(GccIS3WCVO)this.getSqlMapClientTemplate().queryForObject(query,id);
		}
		catch(DataAccessException de)
		{
			throw new JunoException(this.logger,de);
		}
		catch(Exception ex)
		{
			throw new JunoException(logger,ex);
		}
		return vo;
	}
	@Override
	public  List<GccIS3WCVO> getGCCList(String crn,long processCycle,long subjectId) throws JunoException{

		List<GccIS3WCVO> list=null;
		try{
			
			logger.debug("subjectId subjectIddao..::"+subjectId);
			String query=ClassUtils.getShortName(GccIS3WCVO.class)+"."+GET_GCC_LIST;
			Map<String,Object> params=new HashMap<String,Object>();
			params.put("crn", crn);
			// processCycle is boxed to Long under processCycleId, the same key the other
			// cycle-scoped queries use.
			params.put("processCycleId", processCycle);
			params.put("subjectId",subjectId);
			// The cast is unchecked, so the element type rests on the getGCCList result mapping.
			list=(List<GccIS3WCVO> )this.getSqlMapClientTemplate().queryForList(query,params);
		}catch(DataAccessException de)
		{
			throw new JunoException(this.logger,de);
		}
		catch(Exception e)
		{
			throw new JunoException(this.logger,e);
		}
		return list;
	}

	@Override
	public void insertHistory(CommonVO vo) throws JunoException{
		try
		{
		String query=ClassUtils.getShortName(GccIS3WCVO.class)+"."+INSERT_HISTORY;
		String queryDetails=ClassUtils.getShortName(GccIS3WCVO.class)+"."+INSERT_HISTORY_DETAILS;
		
		// The key returned by the summary insert becomes summaryId for the details insert, so the
		// summary row must be written first; the details row also carries the VO's own id.
		Long historyId=(Long)this.getSqlMapClientTemplate().insert(query,vo);
		Map<String,Object> params=new HashMap<String,Object>();
		params.put("id", vo.getId());
		params.put("summaryId", historyId);
		this.getSqlMapClientTemplate().insert(queryDetails,params);
		}
		catch(DataAccessException de)
		{
			throw new JunoException(this.logger,de);
		}
		catch(Exception e)
		{
			throw new JunoException(this.logger,e);
		}
	}
	
	@Override
	public  void updateDocumentsRDNumber(List<GccIS3WCVO> list, boolean changeUpdateOn) throws JunoException{

		try
		{
			String query=ClassUtils.getShortName(GccIS3WCVO.class)+"."+UPDATE_RD_NUMBER;
			Map<String,Object> params=new HashMap<String,Object>();
			// The whole list and the flag go to the statement in one update call rather than one
			// call per element; the row count update returns is discarded.
			params.put(RECORD_LIST, list);
			params.put(CHANGE_UPDATED_ON, changeUpdateOn);
			this.getSqlMapClientTemplate().update(query, params);
		}
		catch(Exception e)
		{
			throw new JunoException(this.logger,e);
		}
	
	}

	@Override
	public void makeCopyRisk(long id, Long recordId)throws JunoException {
		
		String query=ClassUtils.getShortName(GccIS3WCVO.class)+"."+RISK_MAKE_COPY;
		Map<String,Object> params=new HashMap<String,Object>();
		// The map is built before the try block; only the insert can raise into the wrapping
		// catches.
		params.put(RECORD_ID, recordId);
		params.put("id",id);
		
		try{
		this.getSqlMapClientTemplate().insert(query,params);
		}
		catch(DataAccessException de)
		{
			throw new JunoException(this.logger,de);
		}
		catch(Exception e)
		{
			throw new JunoException(this.logger,e);
		}
	}
	
	@Override
	public Long makeCopyGCC(Long recordId, Long nextProcesscycle) throws JunoException{
		String query=ClassUtils.getShortName(GccIS3WCVO.class)+"."+GCC_MAKE_COPY;
		Map<String,Object> params=new HashMap<String,Object>();
		params.put(RECORD_ID, recordId);
		params.put(PROCESS_CYCLE_ID, nextProcesscycle);
		logger.debug("param values in makeCopyGCC()   "+params);
		
		try{
		// iBATIS insert returns the key the mapped statement generates, cast to Long here; it
		// comes back null when the statement defines no key.
		return (Long)this.getSqlMapClientTemplate().insert(query,params);
		}
		catch(DataAccessException de)
		{
			throw new JunoException(this.logger,de);
		}
		catch(Exception e)
		{
			throw new JunoException(this.logger,e);
		}
		
	}
	
	@Override
	public Long makeCopyGCCDetail(long id,Long recordId)throws JunoException {
		
		String query=ClassUtils.getShortName(GccIS3WCVO.class)+"."+GCC_MAKE_COPY_DETAIL;
		Map<String,Object> params=new HashMap<String,Object>();
		params.put(RECORD_ID, recordId);
		// The single id goes under the key ids, whereas makeCopyRisk uses id.
		params.put("ids",id);
		
		logger.debug("param values in makeCopyGCC()   "+params);
		try{
		return (Long)this.getSqlMapClientTemplate().insert(query,params);
		}
		catch(DataAccessException de)
		{
			throw new JunoException(this.logger,de);
		}
		catch(Exception e)
		{
			throw new JunoException(this.logger,e);
		}
	}
		@Override
		public List<GccIS3WCVO> getOrderedDocs(String CRN,long subjectId,long processCycleId)throws JunoException {
			String query = ClassUtils.getShortName(GccIS3WCVO.class)+"."+GET_ORDERED_DOCS;
			try{
			    HashMap<String, Object> hashMap=new HashMap<String, Object>();
			    // The CRN argument is stored under lower-case crn, matching the key every other
			    // query here uses.
			    hashMap.put("crn", CRN);
			    hashMap.put("subjectId", subjectId);
			    hashMap.put("processCycleId", processCycleId);
			    return (List<GccIS3WCVO>)this.getSqlMapClientTemplate().queryForList(query,hashMap);
			}
		    catch(DataAccessException de)
		    {
			    throw new JunoException(this.logger,de);
		    }
		catch(Exception e)
		{
			throw new JunoException(this.logger,e);
		}
	}
		@Override
	    public List<GccIS3WCVO> getOrderedDocsAfterAdd(String CRN,long subjectId,long processCycleId)
		throws JunoException {
			// Same three keys as getOrderedDocs; only the statement id differs.
			String query = ClassUtils.getShortName(GccIS3WCVO.class)+"."+GET_ADDED_ORDERED_DOCS;
            try{
	        HashMap<String, Object> hashMap=new HashMap<String, Object>();
		    hashMap.put("crn", CRN);
			hashMap.put("subjectId", subjectId);
			hashMap.put("processCycleId", processCycleId);
	        return (List<GccIS3WCVO>)this.getSqlMapClientTemplate().queryForList(query,hashMap);
	    }
		    catch(DataAccessException de)
		{
			throw new JunoException(this.logger,de);
		}
	    catch(Exception e)
		{
		throw new JunoException(this.logger,e);
		}
	}
		
	@Override
	    public Date getMaxTime(String crn,Long processCycleId, Long subjectId)throws JunoException {
		try{
			String query = ClassUtils.getShortName(GccIS3WCVO.class)+"."+GET_MAX_TIME;
			Map<String,Object> params = new HashMap<String,Object>();
			params.put("crn", crn);
			params.put(PROCESS_CYCLE_ID, processCycleId);
			params.put("subjectId",subjectId);
			// The statement's single column is cast to Date; a null result passes through as null.
			return (Date)this.getSqlMapClientTemplate().queryForObject(query,params);
		}
		catch(Exception e)
		{
			throw new JunoException(logger,e);
		}
	}
	
	@Override
	public List<GccIS3WCVO> getGccRiskTable() throws JunoException{
		String query=ClassUtils.getShortName(GccIS3WCVO.class)+"."+GET_RISK;
		List<GccIS3WCVO> list=null;
		try{
			// No parameter object is sent, and the statement's list is returned unchanged,
			// possibly empty.
			list=(List<GccIS3WCVO>)this.getSqlMapClientTemplate().queryForList(query);
		}
		catch(DataAccessException de)
		{
			throw new JunoException(this.logger,de);
		}
		catch(Exception e)
		{
			throw new JunoException(this.logger,e);
		}
		return list;
	}
	
	@Override
	public void deleteRiskTable(String crn,long processCycleId) throws JunoException{
		String query=ClassUtils.getShortName(GccIS3WCVO.class)+"."+DELETE;
		try{
			HashMap hashMap=new HashMap();
			hashMap.put("crn", crn);
			// Unlike the other cycle-scoped calls this delete carries no subjectId key, so it is
			// scoped only by crn and cycle.
			hashMap.put("processCycleId", processCycleId);
			this.getSqlMapClientTemplate().delete(query, hashMap);
		}
		catch(DataAccessException de)
		{
			throw new JunoException(this.logger,de);
		}
		catch(Exception e)
		{
			throw new JunoException(this.logger,e);
		}
	}
	
	@Override
	public List<GccIS3RiskTableVO> getSaveData(String crn, long processIdVal, long subjectId, String componentType) throws JunoException {
		String query=ClassUtils.getShortName(GccIS3WCVO.class)+"."+GET_SAVEDATA;
		List<GccIS3RiskTableVO> list=null;
		HashMap<String, Object> hashMap=new HashMap<String, Object>();
		hashMap.put("crn", crn);
		hashMap.put("processCycleId", processIdVal);
		hashMap.put("subjectId", subjectId);
		// componentType is the extra key that sets this query apart from the three-key getSaveData
		// of the direct risk DAO; the rows are GccIS3RiskTableVO even though the namespace is
		// GccIS3WCVO.
		hashMap.put("componentType", componentType);
		try{
			list=(List<GccIS3RiskTableVO>)this.getSqlMapClientTemplate().queryForList(query,hashMap);
		}
		catch(DataAccessException de)
		{
			throw new JunoException(this.logger,de);
		}
		catch(Exception e)
		{
			throw new JunoException(this.logger,e);
		}
		return list;

	}
	
	@Override
	public int checkSaveData(String crn, long processIdVal, long subjectId, String componentType) throws JunoException {
		String query=ClassUtils.getShortName(GccIS3WCVO.class)+"."+CHECK_SAVEDATA;

		int count=0;
		HashMap<String, Object> hashMap=new HashMap<String, Object>();
		hashMap.put("crn", crn);
		hashMap.put("processCycleId", processIdVal);
		hashMap.put("subjectId", subjectId);
		hashMap.put("componentType", componentType);
		try{
			// As in the other count check, a null result would fail unboxing and be wrapped by the
			// generic catch, so zero is returned only when the statement itself yields zero.
			count=(Integer)this.getSqlMapClientTemplate().queryForObject(query,hashMap);
		logger.debug("checkSave Data count is >>>   "+count);
		}catch(DataAccessException de)
		{
			throw new JunoException(this.logger,de);
		}
		catch(Exception e)
		{
			throw new JunoException(this.logger,e);
		}
		return count;
	}
	
	@Override
	public void insertRiskTable(Object o) throws JunoException {
		
		try
		{
			logger.debug("insdie insert method :::   ");
			String query=ClassUtils.getShortName(GccIS3WCVO.class)+"."+INSERT_RISK_TABLE;
			// Any object is accepted and passed straight through, so its properties must match
			// what the insertRiskTable statement reads.
			this.getSqlMapClientTemplate().insert(query, o);
		}
		catch(DataAccessException e)
		{
			throw new JunoException(this.logger,e);
		}
		catch(Exception e)
		{
			throw new JunoException(this.logger,e);
		}
		
	}
	
	@Override
	public List<GccIS3WCVO> getGCCRiskTableList(String crn,long processCycle) throws JunoException{
		List<GccIS3WCVO> list=null;
		try
		{
			String query=ClassUtils.getShortName(GccIS3WCVO.class)+"."+GET_GCC_RISK_TABLE_LIST;
			Map<String,Object> params=new HashMap<String,Object>();
			params.put("crn", crn);
			params.put("processCycleId", processCycle);
			// Sends the same two-key map as getDirectRiskFactorList; only the statement id
			// differs.
			list=(List<GccIS3WCVO> )this.getSqlMapClientTemplate().queryForList(query,params);
		}
		catch(DataAccessException de)
		{
			throw new JunoException(this.logger,de);
		}
		catch(Exception e)
		{
			throw new JunoException(this.logger,e);
		}
		return list;
		
	}
	
	@Override
	public List<GccIS3WCVO> getDirectRiskFactorList(String crn, long processCycle) throws JunoException{
		try
		{
			String query=ClassUtils.getShortName(GccIS3WCVO.class)+"."+DIRECT_RISK_LIST;
			Map<String,Object> params=new HashMap<String,Object>();
			params.put("crn", crn);
			params.put("processCycleId", processCycle);
			logger.debug("getDirectRiskFactorList(): query:"+query+", params:"+params);
			return((List<GccIS3WCVO> )this.getSqlMapClientTemplate().queryForList(query,params));
		}
		catch(DataAccessException de)
		{
			throw new JunoException(this.logger,de);
		}
		catch(Exception e)
		{
			throw new JunoException(this.logger,e);
		}
	}

	@Override
	public Long getNextDocumentNumber(String crn, Long subjectId, int processCycleId, String formType, String sameName,String componentType) throws JunoException{
		String query = ClassUtils.getShortName(GccIS3WCVO.class)+"."+GET_NEXT_DOCUMENT_NUMBER;
		try{
		    HashMap<String, Object> map=new HashMap<String, Object>();
		    map.put("crn", crn);
		    map.put("subjectId", subjectId);
		    // processCycleId is an int here, so the map holds an Integer rather than the Long the
		    // other methods send.
		    map.put("processCycleId", processCycleId);
		    map.put("sameName", sameName);
		    map.put("formType",formType);
		    map.put("componentType",componentType);
		    logger.debug("getNextDocumentNumber()-> values:"+map);
		    // The statement's single value is cast to Long; null passes through when the query
		    // yields no row.
		    return (Long)this.getSqlMapClientTemplate().queryForObject(query,map);
		}
	    catch(DataAccessException de)
	    {
		    throw new JunoException(this.logger,de);
	    }
	    catch(Exception e)
	    {
		    throw new JunoException(this.logger,e);
	    }
	}
	
}
