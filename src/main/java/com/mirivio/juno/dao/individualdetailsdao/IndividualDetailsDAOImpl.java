/*
 * Implements individual-details data access with Spring's SqlMapClientTemplate, for a summary
 * record (IndividualDetailsSummaryVO) that owns table rows (IndividualDetailsVO). Every statement
 * id is "IndividualDetailsSummaryVO." followed by a name, so the row statements live in the
 * summary's namespace too. Most methods make a single call. makeCopy and insertHistory chain
 * several inserts and feed keys generated by earlier inserts into later statements, so their order
 * of steps is fixed. Failures of any kind are rethrown as JunoException built with this class's
 * logger.
 */
package com.mirivio.juno.dao.individualdetailsdao;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.CommonVO;
import com.mirivio.juno.vo.common.ComponentRecord;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.IndividualDetailsSummaryVO;
import com.mirivio.juno.vo.component.IndividualDetailsVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.util.ClassUtils;

public class IndividualDetailsDAOImpl extends
		BaseDAOImpl<IndividualDetailsSummaryVO>implements
		IIndividualDetailsDAO {

	/**
	 * Passed into every JunoException along with the original cause.
	 */
	private ILogProducer logger = LogProducerImpl
			.getLogger(IndividualDetailsDAOImpl.class.getName());

	/**
	 * Statement names appended after "IndividualDetailsSummaryVO."; each must match a statement id
	 * in the SQL map.
	 */
	private static final String INSERT_HISTORY = "inserthistory";
	private static final String INDIVIDUAL_DETAILS_MAKE_COPY = "makeCopyDetails";
	private static final String MAKE_COPY_DETAILS_HST = "makeCopyDetailsHistory";
	private static final String DEFAULT_TABLE = "defaultTable";
	private static final String INSERT_ROW = "insertRow";
	private static final String UPDATE_ROW = "updateRow";
	private static final String DELETE_ROWS_FOR_PARENT = "deleteRowsForParent";
	private static final String DELETE_ROWS = "deleteRows";
	private static final String INSERT_TABLE_HISTORY = "insertTableHistory";
	private static final String GET_TABLE_VALUES = "getTableValues";
	private static final String DB_INDIVIDUAL_TYPE = "individualType";
	private static final String GET_SUBJECT_PROCESS_LIST = "getSubjectProcessList";
	private static final String LIST_BY_INDIVIDUAL_TYPE = "listByIndividualType";
	private static final String DB_SUB_PROC_LIST = "subProcList";
	private static final String PROC_CYCLE_LIST = "getProcessCycleList";
	private static final String QUERYPARAM_RECORD_ID = "recordId";
	
	/**
	 * Hands the summary VO class to BaseDAOImpl for its generic operations.
	 */
	public IndividualDetailsDAOImpl() {
		super(IndividualDetailsSummaryVO.class);
	}

	@Override
	public int checkIfExist(Long recordId, Long processCycleId, String crn, Long subId, String individualType)
			throws JunoException {
		// Resolves to IndividualDetailsSummaryVO.checkIfExist; the name here is a literal rather
		// than one of the constants.
		String queryName = new StringBuilder().append(
				ClassUtils.getShortName(IndividualDetailsSummaryVO.class))
				.append(".").append("checkIfExist").toString();
		HashMap<String, Object> params= new HashMap<String, Object>();
		params.put("crn", crn);
		// This statement reads the subject under subjectId, while getProcessCycleList sends the
		// same value under subId.
		params.put("subjectId",subId);
		params.put("processCycleId", processCycleId);
		params.put("individualType",individualType);
		
		logger.debug("Check If Exists hashmap :"+params);
		try {
			// Unboxing the Integer means a null result shows up as a NullPointerException, which
			// is rethrown as JunoException.
			return (Integer) getSqlMapClientTemplate().queryForObject(
					queryName, params);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * Copies a record through four inserts that share one map: the summary, its details, the
	 * summary history, then the details history.
	 */
	@Override
	public Long makeCopy(ComponentRecord record) throws JunoException {
		String queryName = new StringBuilder().append(
				ClassUtils.getShortName(IndividualDetailsSummaryVO.class))
				.append(".").append("makeCopy").toString();
		HashMap<String, Object> params= new HashMap<String, Object>();
		// For record id 10 and next cycle 3, the map starts as {recordId=10, processCycleId=3,
		// userName=...}.
		params.put("recordId",record.getId());
		params.put("processCycleId",record.getNextProcessCycleId());
		logger.debug("param values in makeCopy()   "+params);
		String userName = RequestUtils.getUserName();
		params.put("userName", userName);
		try {
			logger.debug("Make Copy For Main Summary Record");
			// insert returns the generated key; if that key comes back as a type other than Long,
			// the cast fails and the error is wrapped.
			Long genSummaryId = (Long)getSqlMapClientTemplate().insert(queryName, params);
			// genSumryId has to be in the map before the three later statements run, because they
			// receive the new summary id from it.
			params.put("genSumryId", genSummaryId);
			logger.debug("Make Copy Generated Summary Record Id genSummaryId:"+genSummaryId);
			logger.debug("Make Copy For Details Record");
			queryName = new StringBuilder().append(
					ClassUtils.getShortName(IndividualDetailsSummaryVO.class)).append(".").append(INDIVIDUAL_DETAILS_MAKE_COPY).toString();
			getSqlMapClientTemplate().insert(queryName,params);
			logger.debug("Make Copy Summary History");
			queryName = new StringBuilder().append(
					ClassUtils.getShortName(IndividualDetailsSummaryVO.class)).append(".").append("makeCopyHst").toString();
			Long genHistoryId = (Long)getSqlMapClientTemplate().insert(queryName, params);
			logger.debug("Make Copy Summary History : genHistoryId :"+genHistoryId);
			// genHistoryId is added only after the summary history insert, so the details history
			// step has to run last.
			params.put("genHistoryId", genHistoryId);
			queryName = new StringBuilder().append(
					ClassUtils.getShortName(IndividualDetailsSummaryVO.class)).append(".").append(MAKE_COPY_DETAILS_HST).toString();
			getSqlMapClientTemplate().insert(queryName, params);
			// The caller gets the new summary id; the history id is not returned.
			return genSummaryId;
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public List<IndividualDetailsVO> getDefaultTable(String individualType) throws JunoException {
		try {
			String queryName = new StringBuilder().append(
					ClassUtils.getShortName(IndividualDetailsSummaryVO.class))
					.append(".").append(DEFAULT_TABLE).toString();
			// The type string itself is passed as the parameter object.
			return getSqlMapClientTemplate().queryForList(queryName,individualType);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public void insertRow(IndividualDetailsVO vo) throws JunoException {
		try {
			String queryName = new StringBuilder().append(
					ClassUtils.getShortName(IndividualDetailsSummaryVO.class))
					.append(".").append(INSERT_ROW).toString();
			// The VO itself is the parameter object, so the statement reads its properties.
			getSqlMapClientTemplate().insert(queryName, vo);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public void updateRow(IndividualDetailsVO vo) throws JunoException {
		try {
			String queryName = new StringBuilder().append(
					ClassUtils.getShortName(IndividualDetailsSummaryVO.class))
					.append(".").append(UPDATE_ROW).toString();
			getSqlMapClientTemplate().update(queryName, vo);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		
	}

	@Override
	public void deleteRows(Long parentId) throws JunoException {
		try {
			String queryName = new StringBuilder().append(
					ClassUtils.getShortName(IndividualDetailsSummaryVO.class))
					.append(".").append(DELETE_ROWS_FOR_PARENT).toString();
			// The parent id is passed directly rather than inside a map.
			getSqlMapClientTemplate().delete(queryName, parentId);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		
		
	}

	/**
	 * Writes a summary history row, then writes history for all of its table rows in one further
	 * insert.
	 */
	@Override
	public void insertHistory(CommonVO vo) throws JunoException {
		long historyId=0;
		try {
			String queryName = new StringBuilder().append(
					ClassUtils.getShortName(IndividualDetailsSummaryVO.class))
					.append(".").append(INSERT_HISTORY).toString();
			// historyId takes the generated key of the summary history row; its starting 0 is
			// never used after a successful insert.
			historyId = (Long) getSqlMapClientTemplate().insert(
					queryName, vo);
			HashMap<String, Object> tableRowVOs = new HashMap<String, Object>();
			// Any CommonVO that is not an IndividualDetailsSummaryVO fails here, after the summary
			// history insert has already run; the ClassCastException is rethrown as JunoException.
			IndividualDetailsSummaryVO pdVo=(IndividualDetailsSummaryVO)vo;
			List<IndividualDetailsVO> list = pdVo.getIndividualDetailsTableRows();
			// This loop only logs; a null row list throws here and is wrapped like any other
			// failure.
			for(IndividualDetailsVO mVo:list){
				logger.debug("Summary History ID here"+historyId);
				logger.debug(" Summary Id"+vo.getId());
				
				logger.debug(" Parent Detail Id"+mVo.getId());
			}
			// All rows go to insertTableHistory in a single call, together with historyId and the
			// summary id under pdId.
			tableRowVOs.put("tableVoLst", list);
			tableRowVOs.put("historyId", historyId);
			tableRowVOs.put("pdId", vo.getId());
			logger.debug("Hasmap :" + tableRowVOs);
			queryName = new StringBuilder().append(
					ClassUtils.getShortName(IndividualDetailsSummaryVO.class))
					.append(".").append(INSERT_TABLE_HISTORY).toString();
			getSqlMapClientTemplate().insert(queryName,tableRowVOs);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		
	}

	@Override
	public void deleteRows(List<String> delValues) throws JunoException{
		try {
			String queryName = new StringBuilder().append(
					ClassUtils.getShortName(IndividualDetailsSummaryVO.class))
					.append(".").append(DELETE_ROWS).toString();
			HashMap<String,Object> hashmap = new HashMap<String,Object>();
			// The list of id strings travels under the key ids.
			hashmap.put("ids",delValues);
			getSqlMapClientTemplate().delete(queryName, hashmap);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public List<IndividualDetailsVO> getTableValues(long recordId) throws JunoException {
		try {
			String queryName = new StringBuilder().append(
					ClassUtils.getShortName(IndividualDetailsSummaryVO.class))
					.append(".").append(GET_TABLE_VALUES).toString();
			return getSqlMapClientTemplate().queryForList(queryName, recordId);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public List<IndividualDetailsSummaryVO> getSubjectProcessList(String crn,int start,int limit) throws JunoException {
		try {
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("crn", crn);
			// For start=20 and limit=20 the statement receives start=21 and limit=40; the int sum
			// wraps negative if it goes past Integer.MAX_VALUE.
			hashMap.put("start", new Integer(start+1));
			hashMap.put("limit", new Integer(start+limit));
			String queryName = new StringBuilder().append(
					ClassUtils.getShortName(IndividualDetailsSummaryVO.class))
					.append(".").append(GET_SUBJECT_PROCESS_LIST).toString();
			return getSqlMapClientTemplate().queryForList(queryName, hashMap);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
	
	@Override
	public List<IndividualDetailsSummaryVO> listByIndividualType(List<IndividualDetailsSummaryVO> subProcList) throws JunoException {
		try {
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			// The list is sent under subProcList, the same text as DB_SUB_PROC_LIST.
			hashMap.put("subProcList", subProcList);
											
			String queryName = new StringBuilder().append(
			ClassUtils.getShortName(IndividualDetailsSummaryVO.class))
			.append(".").append(LIST_BY_INDIVIDUAL_TYPE).toString();
			return getSqlMapClientTemplate().queryForList(queryName, hashMap);
			} catch (DataAccessException de) {
			throw new JunoException(logger, de);
			} catch (Exception e) {
			throw new JunoException(logger, e);
			}
			
			}

	@Override
	public List<ProcessCycleVO> getProcessCycleList(String crn, Long id, Long subjectId, String individualType) throws JunoException{
		try {
			String queryName = new StringBuilder().append(
					ClassUtils.getShortName(IndividualDetailsSummaryVO.class))
					.append(".").append(PROC_CYCLE_LIST).toString();
	
			// Sends crn, recordId, subId and individualType; subId is the key name this statement
			// expects, unlike checkIfExist.
			Map<String,Object> params = new HashMap<String,Object>();
			params.put("crn", crn);
			params.put(QUERYPARAM_RECORD_ID,id);
			params.put("subId", subjectId);
			params.put("individualType", individualType);
			return getSqlMapClientTemplate().queryForList(queryName, params);
		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		}
		catch (Exception e) {
			throw new JunoException(logger, e);
		}
	
		}
}
