/*
 * Handles data access for LbreTypeThreeVO records, whose details are matrix cells (MatrixCellVO),
 * through the SQL-map template from BaseDAOImpl. Each method forms a statement id from
 * "LbreTypeThreeVO." plus a constant name and runs it with a VO, an id or a parameter map. It
 * wraps failures in JunoException with this class's logger. The history and copy methods chain
 * keys: a first insert returns a generated id, which is put into the map for the following
 * statements. getTableName reads its result from the parameter map rather than from the query's
 * return value.
 */
package com.mirivio.juno.dao.lbredao;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.CommonVO;
import com.mirivio.juno.vo.component.LbreTypeThreeVO;
import com.mirivio.juno.vo.component.MatrixCellVO;

import java.util.HashMap;
import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.util.ClassUtils;

public class LbreTypeThreeDAOImpl extends BaseDAOImpl<LbreTypeThreeVO>
implements ILbreTypeThreeDAO{
	
	/**
	 * Per-instance logger named after the runtime class; every JunoException thrown here receives
	 * it.
	 */
	private ILogProducer logger = LogProducerImpl.getLogger(this.getClass().getName());
	
	private static String SUBJECT_ID = "subjectId";
	private static String PROCESSCYCLE_ID 	=	"processCycleId";
	private static String RESET_TABLE_NAME 	= "callresetTableName";
	/**
	 * Despite the constant's name, it holds "deleteLbreTableDetail", and
	 * updateLbreTypeThreeDetails runs that statement.
	 */
	private static String UPDATE_LBRE_TYPE_TWO_DETAILS = "deleteLbreTableDetail";
	/**
	 * getTableName uses this key for its output slot and SAME_NAME for the identified-subject
	 * input.
	 */
	private static String TABLE_NAME = "tableName";
	private static String GET_TABLE_NAME = "callGetTableName";
	private static String SUBCOMPONENT_NAME = "subcomponentName";
	private static String SAME_NAME = "sameNameIdentifier";
	
	private static final String GET_PROCESS_LIST 	= "getProcessList";
	private static final String DELETE_ID 			= "deleteId";
	/**
	 * Statement names for cell and history work; each is appended after "LbreTypeThreeVO." before
	 * use.
	 */
	private static final String INSERT_CELL 			= "insertCell";
	private static final String UPDATE_CELL = "updateCell";
	private static final String DELETE_CELLS = "deleteCells";
	private static final String DELETE_CELLS_FOR_PARENT = "deleteCellsForParent";
	private static final String GET_TABLE_VALUES = "getTableValues";
	private static final String INSERT_HISTORY = "insertHistory";
	private static final String INSERT_MATRIX_HISTORY = "insertMatrixHistory";
	private static final String LBRE_DETAILS_MAKE_COPY = "makeCopyDetails";
	private static final String MAKE_COPY_DETAILS_HST = "makeCopyDetailsHistory";



	
	
	/**
	 * Passes the VO class to the base DAO so it knows which type it deals with.
	 * 
	 */
	public LbreTypeThreeDAOImpl() 
	{
		super( LbreTypeThreeVO.class );
	}
		
	
	@Override
	public void resetTableName(LbreTypeThreeVO lbreTypeThreeVO) throws JunoException {
		try
	{
		 // Both resetTableName overloads build the same map of crn, processCycleId, subjectId and
		 // an empty "errorCode"; they differ only in where the values come from.
		 HashMap<String,Object> oMapValue = new HashMap<String,Object>();
		 oMapValue.put("crn",lbreTypeThreeVO.getCrn());
		 oMapValue.put(PROCESSCYCLE_ID,lbreTypeThreeVO.getProcessCycleId());
		 oMapValue.put(SUBJECT_ID,lbreTypeThreeVO.getSubjectId());
		 oMapValue.put("errorCode","");
		 logger.debug("HashMap Values :" + oMapValue);
		 String query = ClassUtils.getShortName(LbreTypeThreeVO.class)+"."+RESET_TABLE_NAME;
	      getSqlMapClientTemplate().insert(query, oMapValue);	
	}
	catch(DataAccessException exp){
		throw new JunoException(logger,exp);
	 }
	catch(Exception exp){
		
		throw new JunoException(logger,exp);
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
		 String query = ClassUtils.getShortName(LbreTypeThreeVO.class)+"."+RESET_TABLE_NAME;
	      getSqlMapClientTemplate().insert(query, oMapValue);	
	}
	catch(DataAccessException exp){
		throw new JunoException(logger,exp);
	 }
	catch(Exception exp){
		
		throw new JunoException(logger,exp);
	 }
		
	}
	
	
	
	@Override
	public void updateLbreTypeThreeDetails(LbreTypeThreeVO lbreTypeThreeVO) throws JunoException{
		
		try
		{
			 // Runs "LbreTypeThreeVO.deleteLbreTableDetail" with the whole VO as its parameter.
			 String query = ClassUtils.getShortName(LbreTypeThreeVO.class)+"."+UPDATE_LBRE_TYPE_TWO_DETAILS;
			 getSqlMapClientTemplate().insert(query, lbreTypeThreeVO);	
		}
		catch(DataAccessException exp){
			
			throw new JunoException(logger,exp);
		 }
		catch(Exception exp){
			
			throw new JunoException(logger,exp);
		 }
		
		
	}
	
	@Override
	public LbreTypeThreeVO getById(Long id) throws JunoException {
		
		try{
		String query = ClassUtils.getShortName(LbreTypeThreeVO.class)+"."+"getById";
		LbreTypeThreeVO vo = (LbreTypeThreeVO) getSqlMapClientTemplate().queryForObject(query,id);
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
	public List<Integer> getProcessCyclesForSubject(int subjectId, String crn) throws JunoException
	{
		String query = ClassUtils.getShortName(LbreTypeThreeVO.class)+"."+GET_PROCESS_LIST;
		HashMap<String,String> hasMap = new HashMap<String,String>();
		// The int subject id becomes a string under "subId", so 7 is sent as "7". Only
		// DataAccessException is wrapped below.
		hasMap.put("subId", subjectId+"");
		hasMap.put("crn", crn);
		
		List<Integer> processCycles = null;
		try
		{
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
		String query = ClassUtils.getShortName(LbreTypeThreeVO.class)+"."+DELETE_ID;
		// The ids string goes to the delete statement as one value, and exceptions are not
		// wrapped.
		getSqlMapClientTemplate().delete(query, ids);
	}
	
	
	@Override
	public void deleteCells(List<String> ids) throws JunoException
	{
		try
		{
			String query = ClassUtils.getShortName(LbreTypeThreeVO.class)+"."+DELETE_CELLS; 
			HashMap<String, Object> hashmap = new HashMap<String, Object>();
			// The list is passed whole under "ids" rather than deleted one id at a time.
			hashmap.put("ids", ids);
			getSqlMapClientTemplate().delete(query,hashmap);
		}catch(Exception e)
		{
			throw new JunoException(logger,e);
		}
		
	}
	
	@Override
	public void deleteCells(Long parentId) throws JunoException
	{
		try
		{
			String query = ClassUtils.getShortName(LbreTypeThreeVO.class)+"."+DELETE_CELLS_FOR_PARENT; 
			 // The parent id alone is the statement parameter, so every cell under that parent is
			 // targeted by one call.
			 getSqlMapClientTemplate().insert(query, parentId);	
		}
		catch(DataAccessException exp){
			
			throw new JunoException(logger,exp);
		 }
		catch(Exception exp){
			
			throw new JunoException(logger,exp);
		 }
	}
	
	@Override
	public void insertCell(MatrixCellVO vo) throws JunoException
	{
		try
		{
			String query = ClassUtils.getShortName(LbreTypeThreeVO.class)+"."+INSERT_CELL; 
			 // The cell VO itself is the statement parameter, so the statement reads its fields
			 // directly.
			 getSqlMapClientTemplate().insert(query, vo);	
		}
		catch(DataAccessException exp){
			
			throw new JunoException(logger,exp);
		 }
		catch(Exception exp){
			
			throw new JunoException(logger,exp);
		 }	
	}
	
	@Override
	public void updateCell(MatrixCellVO vo) throws JunoException
	{
		try
		{
			String query = ClassUtils.getShortName(LbreTypeThreeVO.class)+"."+UPDATE_CELL; 
			 getSqlMapClientTemplate().insert(query, vo);	
		}
		catch(DataAccessException exp){
			
			throw new JunoException(logger,exp);
		 }
		catch(Exception exp){
			
			throw new JunoException(logger,exp);
		 }
	}
	
	@Override
	public List<MatrixCellVO> getTableValues(long recordId) throws JunoException
	{
		try
		{
			String query = ClassUtils.getShortName(LbreTypeThreeVO.class)+"."+GET_TABLE_VALUES; 
			List<MatrixCellVO> list =  getSqlMapClientTemplate().queryForList(query,recordId);
			// Logs the row count; the list is returned exactly as the template gave it.
			logger.debug("HERE.SIZE..::"+ list.size());
			return list;
		}
		catch(Exception exp){
			
			throw new JunoException(logger,exp);
		 }
	}
	
	
	@Override
	public void insertHistory(CommonVO vo) 
		throws JunoException
	{
		long historyId =0;
	try
	{
		String query = ClassUtils.getShortName(LbreTypeThreeVO.class)+"."+INSERT_HISTORY; 
		// The summary history row is inserted first because its generated key is needed by the
		// matrix history insert below. A null key fails the unboxing and surfaces as a
		// JunoException.
		historyId = (Long)getSqlMapClientTemplate().insert(query, vo);
		HashMap<String,Object> matrixVOs = new HashMap<String,Object>();
		// A CommonVO that is not an LbreTypeThreeVO raises ClassCastException, which the final
		// catch wraps.
		LbreTypeThreeVO mgVo = (LbreTypeThreeVO)vo;
		List<MatrixCellVO> list = mgVo.getTableCells(); 
		
		// The loop only logs ids and changes nothing. A null cell list makes it throw, which is
		// wrapped below.
		for(MatrixCellVO mVo : list){
			logger.debug("Summary History ID here"+historyId);
			logger.debug(" Summary Id"+vo.getId());
			logger.debug(" Parent Detail Id"+mVo.getId());
		}
		// One insert carries the whole cell list together with the history key and the summary id
		// under "mgmtId", so all cells share one history id.
		matrixVOs.put("matrixVoLst", list);
		matrixVOs.put("historyId", historyId);
		matrixVOs.put("mgmtId", vo.getId());
		logger.debug("Hasmap :"+ matrixVOs);
		query = ClassUtils.getShortName(LbreTypeThreeVO.class)+"."+INSERT_MATRIX_HISTORY; 
		getSqlMapClientTemplate().insert(query, matrixVOs);
	}
	catch(DataAccessException de){
		throw new JunoException(logger,de);
	}
	catch(Exception e){
		throw new JunoException(logger,e);
	}
	
	}
	
	
	@Override
	public String makCopy(Long recordId, Long processCycleId) throws JunoException 
	{
		 String query = ClassUtils.getShortName(LbreTypeThreeVO.class)+"."+"makeCopy";
	        String msg = "failure";
	        HashMap params = new HashMap();

	        params.put("recordId", recordId);
	        params.put("processCycleId",processCycleId);		
	        params.put("updatedBy",RequestUtils.getUserName());
	        Long genSummaryId;
	        
			try {
				logger.debug("Make Copy For Main Summary Record" + RequestUtils.getUserName());

				// The steps are chained: the summary copy yields genSumryId, which the detail copy
				// reads. The history copy then yields genHistoryId, which the detail-history copy
				// needs. Moving a step ahead of the one that supplies its key leaves that key
				// missing from the map.
				genSummaryId = (Long) getSqlMapClientTemplate().insert(query,params);
				params.put("genSumryId", genSummaryId);
				logger.debug("Make Copy Generated Summary Record Id genSummaryId:" + genSummaryId);
				logger.debug("Make Copy For Details Record");
				query = ClassUtils.getShortName(LbreTypeThreeVO.class)
						.concat(".").concat(LBRE_DETAILS_MAKE_COPY);
	            getSqlMapClientTemplate().insert(query,params);
	            logger.debug("Make Copy Summary History");
	    		query = ClassUtils.getShortName(LbreTypeThreeVO.class)
	    				.concat(".").concat("makeCopyHst");
	    		Long genHistoryId = (Long)  getSqlMapClientTemplate().insert(query,params);
	    		logger.debug("Make Copy Summary History : genHistoryId :" + genHistoryId);
	    		params.put("genHistoryId", genHistoryId);
	    		query = ClassUtils.getShortName(LbreTypeThreeVO.class)
	    				.concat(".").concat(MAKE_COPY_DETAILS_HST);
	            getSqlMapClientTemplate().insert(query,params);
	            msg = "success";
			}
			catch(DataAccessException de){
				throw new JunoException(logger,de);
			}
			catch(Exception e){
				throw new JunoException(logger,e);
			}
			// Failures always throw, so a normal return is always "success".
			return msg;
	}
	
	@Override
	public int checkIfExist(Long recordId,Long processCycleId,String crn,Long subId,String subcomponentName) throws JunoException
	{
		String query = ClassUtils.getShortName(LbreTypeThreeVO.class)+"."+"checkIfExist";
		 HashMap<String,Object> params = new HashMap<String,Object>();
		 params.put("crn", crn);		
		 params.put("subjectId", subId);
		 params.put("processCycleId", processCycleId);
		 params.put(SUBCOMPONENT_NAME, subcomponentName);
		 try{
			 // The Integer count is unboxed to int; a null result becomes a wrapped
			 // NullPointerException.
			 return (Integer) getSqlMapClientTemplate().queryForObject(query, params);
		 } catch (DataAccessException de) {
	  		throw new JunoException(logger,de);
	    	}
	    	catch (Exception e) {
	    		throw new JunoException(logger,e);
	    	}         
	}
	
	@Override
	public String getTableName(String crn, Long processCycleId, Long subjectId,String identifiedSubject) throws JunoException{
		
		String sTableName = "";
		
		logger.info("In getTableName..HERE..::");
		
		String query = ClassUtils.getShortName(LbreTypeThreeVO.class)+"."+GET_TABLE_NAME;
		HashMap<String,Object> oMapValue = new HashMap<String,Object>();
		oMapValue.put("crn",crn);
		oMapValue.put(PROCESSCYCLE_ID,processCycleId);
		oMapValue.put(SUBJECT_ID,subjectId);
		oMapValue.put(SAME_NAME, identifiedSubject);
		// The key is seeded with an empty string so the output slot already exists in the map
		// before the call.
		oMapValue.put(TABLE_NAME, "");
		logger.debug("HashMap Values :" + oMapValue);
		try 
		{
			// the procedure writes the table name back into the parameter map
			getSqlMapClientTemplate().queryForList(query, oMapValue);
			// The value is read back from the map and trimmed, so "  ABC " becomes "ABC". If the
			// map holds null there, trim throws, and the second catch wraps the failure.
			sTableName = (String)oMapValue.get(TABLE_NAME);
			sTableName = sTableName.trim();
			logger.debug("sTableName value HERE..::"+sTableName);
		}
		catch(DataAccessException e)
		{
			throw new JunoException(logger,e);
		}
		catch(Exception e)
		{
			throw new JunoException(logger,e);
		}
		
		return sTableName;	
	}

}
