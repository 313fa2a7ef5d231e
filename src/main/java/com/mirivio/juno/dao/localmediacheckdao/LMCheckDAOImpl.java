/*
 * Persists local media check records and their attached risks, related documents and related
 * subjects through the iBATIS SqlMapClientTemplate that BaseDAOImpl supplies. Each statement id is
 * the short class name of LMCheckVO, a dot and a constant statement name, so every call resolves
 * to a mapped statement such as "LMCheckVO.getRecordCount". Parameters travel either as one object
 * or as a HashMap keyed by the string constants below, and those keys must match the properties
 * the mapped statements read. insert and update first run a duplicate count and delegate to the
 * base class only when no conflicting row is found. Most methods rethrow DataAccessException and
 * any other Exception as JunoException, passing the logger along.
 */
package com.mirivio.juno.dao.localmediacheckdao;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.DuplicateRecordException;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.CommonVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.LMCheckRelDocVO;
import com.mirivio.juno.vo.component.LMCheckRelSubVO;
import com.mirivio.juno.vo.component.LMCheckRiskVO;
import com.mirivio.juno.vo.component.LMCheckVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.util.ClassUtils;

/**
 * @usage LMCheckDAOImpl is used to perform insert, update, delete, list and get operations for LMCheckVO.
 */
public class LMCheckDAOImpl extends BaseDAOImpl<LMCheckVO> implements ILMCheckDAO {

	/**
	 * Instance logger for debug traces; it is also handed to each JunoException and
	 * DuplicateRecordException built in this class.
	 */
	private ILogProducer logger =   LogProducerImpl.getLogger(LMCheckDAOImpl.class.getName());

	/**
	 * Passes LMCheckVO.class to the BaseDAOImpl constructor, the same type this class binds as its
	 * generic parameter.
	 */
	public LMCheckDAOImpl() {
		super(LMCheckVO.class);
	}

	/**
	 * Statement names and parameter-map keys. Each statement name is appended to "LMCheckVO." to
	 * form a statement id, and each key must match a property referenced by the mapped statement.
	 */
	private static final String MAX_RD_NUMBER = "maxRDNumber";
	private static final String DB_SUBJECT_ID = "subjectId";
	private static final String DB_PROCESS_CYCLE_ID = "processCycleId";
	private static final String DB_CRN = "crn";
	private static String INSERT_RISKS_FOR_RECORD = "insertRisksForRecord";
	private static String REMOVE_RISKS_FOR_RECORD = "removeRisksForRecord";
	private static String INSERT_RID_FOR_RECORD = "insertRIdsForRecord";
	private static String REMOVE_RID_FOR_RECORD = "removeRIdsForRecord";
	private static String INSERT_RS_FOR_RECORD = "insertRSForRecord";
	private static String REMOVE_RS_FOR_RECORD = "removeRSForRecord";
	private static String LIST_RISK_ON_ID = "listRiskOnId";
	/**
	 * Two spellings of the subject key coexist. Statements reached through SUBJECT_ID read
	 * "subId", while those reached through DB_SUBJECT_ID read "subjectId", so swapping the
	 * constants in a map would break the lookup.
	 */
	private static String SUBJECT_ID = "subId";
	/**
	 * The record key "emcId" differs from LMC_RECORD_ID ("recordId"). The removeUnrelated methods,
	 * listUnrelatedDocOnId and canMakeCopyDetails use this key, while the two copy methods use the
	 * other one.
	 */
	private static String RECORD_ID = "emcId";
	/**
	 * Holds the same text as DB_PROCESS_CYCLE_ID, so either constant fills the same map entry.
	 */
	private static String PROCESS_CYCLE_ID = "processCycleId";
	private static String LIST_UNRELATED_DOC_ON_ID = "listUnrelatedDocOnId";
	private static String LIST_UNRELATED_SUBJECT_ON_ID = "listUnrelatedSubjectsOnId";
	private static String REMOVE_UNRELATED_SUBS = "removeRSExceptIds";
	private static String LIST_OF_IDS = "idList";
	private static String REMOVE_UNRELATED_RISKS = "removeRisksExceptIds";
	private static String REMOVE_UNRELATED_DOCS = "removeRIdsExceptIds";
	private static String CHECK_CAN_PERFORM = "checkCanPerform";
	private static String GENERATE_MEDIA = "listForGenerateMedia";
	private static String LMC_RECORD_ID = "recordId";
	private static String LMC_MAKE_COPY = "makecopyLMC";
	private static String RISK_MAKE_COPY = "makeCopyRisk";
	private static String LIST_ON_SUB_PC = "listOnSubjectAndPC";
	private static final String  UNLINK_EXCLUDE = "unlinkExclude";
	/**
	 * Key "id" is shared by the duplicate check, where it carries the vo's id, and by
	 * makeCopyRisk.
	 */
	private static final String ID = "id";	 	 	 
	
	private static final String  GET_LMC_LIST   			=    "getLMCList";
	private static final String  GET_MAXTIME  				=    "getMaxTime";
	private static final String  UPDAT_RD_NUMBER   			=    "updateRdNumber";
	private static final String  GET_ORDER_DOC    			=    "getOrderedDocs";
	private static final String  GET_ADDED_ORDER_DOC    	=    "getAddedOrderedDocs";
	private static final String  CHANGE_UPDATE_ON			=    "changeUpdateOn";
	private static final String  CAN_MAKE_COPY				=	 "makeCopyDetails";
	private static final String  LIST_UNLINKABLE_SUBJECTS	=    "listUnlinkableSubjects";
	private static final String  GET_NEXT_DOCUMENT_NUMBER	=	 "getNextDocumentNumber"; 
	 private static final String GET_RECORD_COUNT = "getRecordCount";
	  private static final String CHECK_FOR_CAN_PERFORM = "checkForCanPerformNo";

	/**
	 * Returns false when a conflicting row already exists and true otherwise. The vo's
	 * canPerformLMC value picks the count statement: "2" selects getRecordCount, and any other
	 * value selects checkForCanPerformNo. Both statements receive crn, subjectId, processCycleId
	 * and id in the same map. Because equals is called on canPerformLMC outside the try, it must
	 * be non-null. For example, canPerformLMC "1" with a count of 3 goes through
	 * checkForCanPerformNo and yields false.
	 */
	private boolean checkIfRecordValid(LMCheckVO lmcVO) throws JunoException {
		boolean result = true;	
		
		HashMap<String,Object> map = new HashMap<String,Object>();
		map.put(DB_CRN,lmcVO.getCrn());
		map.put(DB_SUBJECT_ID,lmcVO.getSubjectId());
		map.put(DB_PROCESS_CYCLE_ID,lmcVO.getProcessCycleId());
		map.put(ID,lmcVO.getId());
	
		if(lmcVO.getCanPerformLMC().equals("2")){
		String query = new StringBuilder().append(ClassUtils.getShortName(LMCheckVO.class))
				.append(".").append(GET_RECORD_COUNT).toString();

		try {

			logger.debug("checkIfRecordValid->query:" + query + ", params:"
					+ map);
			Integer recordCount = (Integer) getSqlMapClientTemplate()
					.queryForObject(query, map);

			// A null count throws NullPointerException at intValue, and the generic catch turns
			// that into a JunoException rather than a pass.
			if (recordCount.intValue() > 0) {
				logger.debug("checkIfRecordValid->there is already an entry for the subject and process cycle"
						+ "-> params:" + map);
				result = false;
			}

		} catch (DataAccessException de) {
			// Any other failure is rethrown as JunoException, including a ClassCastException if
			// the statement returns something other than an Integer.
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}else{
		// Same count test as the branch above, but against checkForCanPerformNo; only the
		// statement differs.
		String query = new StringBuilder().append(ClassUtils.getShortName(LMCheckVO.class))
				.append(".").append(CHECK_FOR_CAN_PERFORM).toString();

		try {

			logger.debug("checkIfRecordValid->query:" + query + ", params:"
					+ map);
			Integer recordCount = (Integer) getSqlMapClientTemplate()
					.queryForObject(query, map);

			if (recordCount.intValue() > 0) {
				logger.debug("checkIfRecordValid->there is already an entry for the subject and process cycle"
						+ "-> params:" + map);
				result = false;
			}

		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		
	}
		return result;		
	}
	
	/**
	 * Runs the duplicate check first, so a conflict stops the call before BaseDAOImpl.insert runs.
	 * Otherwise the Long returned is whatever the base insert yields.
	 */
	@Override
	public Long insert(CommonVO vo) throws JunoException {
		LMCheckVO lmcVO = (LMCheckVO) vo;
		boolean recordValid = checkIfRecordValid(lmcVO);
		if(!recordValid) {
			// The conflict surfaces as a DuplicateRecordException wrapping a
			// DataIntegrityViolationException whose message is the subject id rendered as text,
			// e.g. "42".
			throw new DuplicateRecordException(logger,new DataIntegrityViolationException(String.valueOf(lmcVO.getSubjectId())));
		}
		return super.insert(vo);
	}
	
	/**
	 * Applies the same check as insert. The vo's own id is part of the map, so the count
	 * statements can receive the id of the row being updated.
	 */
	@Override
	public int update(Object obj) throws JunoException {
		LMCheckVO lmcVO = (LMCheckVO) obj;
		boolean recordValid = checkIfRecordValid(lmcVO);
		if(!recordValid) {
			throw new DuplicateRecordException(logger,new DataIntegrityViolationException(String.valueOf(lmcVO.getSubjectId())));
		}
		return super.update(obj);
		
	}

	
	/**
	 * @param processCycleId
	 * @param subjectId
	 * @return max RD Number for that subejct and process cycle id.
	 * @throws JunoException
	 */
	public Object getMaxRDNumberForSubject(String crn, long processCycleId,
			long subjectId) throws JunoException {

		// Builds "LMCheckVO.maxRDNumber" and binds subjectId, processCycleId and crn; the
		// primitive longs are autoboxed to Long in the map.
		String query = new StringBuilder()
				.append(ClassUtils.getShortName(LMCheckVO.class)).append(".")
				.append(MAX_RD_NUMBER).toString();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(DB_SUBJECT_ID, subjectId);
		params.put(DB_PROCESS_CYCLE_ID, processCycleId);
		params.put(DB_CRN, crn);

		try {

			// The raw result is returned uncast, so callers decide its type; queryForObject gives
			// null when no row comes back.
			Object maxRdNumber = getSqlMapClientTemplate().queryForObject(
					query, params);
			return maxRdNumber;
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}

	}

	@Override
	public void insertRisksForRecord(LMCheckRiskVO lmCheckRiskVO)
			throws JunoException {
		// Single-VO variant. insertRisksForRecordList sends a map holding "recList" to this same
		// statement id, so the mapped statement has to accept both parameter shapes.
		String query = ClassUtils.getShortName(LMCheckVO.class) + "."
				+ INSERT_RISKS_FOR_RECORD;
		try {
			getSqlMapClientTemplate().insert(query, lmCheckRiskVO);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/* (non-Javadoc)
	 * @see com.mirivio.juno.dao.localmediacheckdao.ILMCheckDAO#removeAllRisksForRecord(java.lang.Long)
	 */
	@Override
	public void removeAllRisksForRecord(Long recordId) throws JunoException {
		// The record id is passed directly as the parameter object, not wrapped in a map.
		String query = ClassUtils.getShortName(LMCheckVO.class) + "."
				+ REMOVE_RISKS_FOR_RECORD;
		try {
			getSqlMapClientTemplate().delete(query, recordId);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/* (non-Javadoc)
	 * @see com.mirivio.juno.dao.localmediacheckdao.ILMCheckDAO#listRiskOnId(java.lang.Long)
	 */
	@Override
	public List<LMCheckRiskVO> listRiskOnId(Long recordId) throws JunoException {
		String query = ClassUtils.getShortName(LMCheckVO.class) + "."
				+ LIST_RISK_ON_ID;
		try {
			// The list is raw from queryForList. Its elements are whatever the statement's result
			// map builds, and they are treated as LMCheckRiskVO only when a caller reads them.
			return getSqlMapClientTemplate().queryForList(query, recordId);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/* (non-Javadoc)
	 * @see com.mirivio.juno.dao.localmediacheckdao.ILMCheckDAO#insertRelatedDocsForRecord(com.mirivio.juno.vo.component.LMCheckRelDocVO)
	 */
	@Override
	public void insertRelatedDocsForRecord(LMCheckRelDocVO lmCheckRelDoc) {
		// This method has no try block, so a DataAccessException from the insert propagates as is
		// instead of becoming a JunoException.
		String query = ClassUtils.getShortName(LMCheckVO.class) + "."
				+ INSERT_RID_FOR_RECORD;
		getSqlMapClientTemplate().insert(query, lmCheckRelDoc);
	}

	/* (non-Javadoc)
	 * @see com.mirivio.juno.dao.localmediacheckdao.ILMCheckDAO#insertRelatedSubjectsForRecord(com.mirivio.juno.vo.component.LMCheckRelSubVO)
	 */
	@Override
	public void insertRelatedSubjectsForRecord(LMCheckRelSubVO lmCheckRelSub)
			throws JunoException {
		String query = ClassUtils.getShortName(LMCheckVO.class) + "."
				+ INSERT_RS_FOR_RECORD;
		try {
			getSqlMapClientTemplate().insert(query, lmCheckRelSub);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/* (non-Javadoc)
	 * @see com.mirivio.juno.dao.localmediacheckdao.ILMCheckDAO#removeAllRelatedDocsForRecord(java.lang.Long)
	 */
	@Override
	public void removeAllRelatedDocsForRecord(Long recordId)
			throws JunoException {
		String query = ClassUtils.getShortName(LMCheckVO.class) + "."
				+ REMOVE_RID_FOR_RECORD;
		try {
			getSqlMapClientTemplate().delete(query, recordId);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/* (non-Javadoc)
	 * @see com.mirivio.juno.dao.localmediacheckdao.ILMCheckDAO#removeAllRelatedSubjectsForRecords(java.lang.String)
	 */
	@Override
	public void removeAllRelatedSubjectsForRecords(String recordIds)
			throws JunoException {
		// recordIds is one String handed unchanged to the delete statement; the statement defines
		// how several ids inside it are read.
		String query = ClassUtils.getShortName(LMCheckVO.class) + "."
				+ REMOVE_RS_FOR_RECORD;
		try {
			getSqlMapClientTemplate().delete(query, recordIds);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/* (non-Javadoc)
	 * @see com.mirivio.juno.dao.localmediacheckdao.ILMCheckDAO#listUnrelatedDocOnId(java.lang.Long, java.lang.Long, java.lang.Long)
	 */
	@Override
	public List<LMCheckVO> listUnrelatedDocOnId(Long recordId, Long subjectId,
			Long processCycleId) throws JunoException {
		List<LMCheckVO> lmCheckVOs;
		String query = ClassUtils.getShortName(LMCheckVO.class) + "."
				+ LIST_UNRELATED_DOC_ON_ID;
		// Binds the record under "emcId", the subject under "subId" and the cycle under
		// "processCycleId".
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(RECORD_ID, recordId);
		params.put(SUBJECT_ID, subjectId);
		params.put(PROCESS_CYCLE_ID, processCycleId);
		try {
			lmCheckVOs = getSqlMapClientTemplate().queryForList(query, params);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		return lmCheckVOs;
	}

	/* (non-Javadoc)
	 * @see com.mirivio.juno.dao.localmediacheckdao.ILMCheckDAO#listUnrelatedSubjectOnId(java.lang.String, java.lang.Long)
	 */
	@Deprecated
	@Override
	public List<ReportSubjectVO> listUnrelatedSubjectOnId(String crn,
			Long subjectId) throws JunoException {
		String query = ClassUtils.getShortName(LMCheckVO.class) + "."
				+ LIST_UNRELATED_SUBJECT_ON_ID;
		List<ReportSubjectVO> subjects;
		// Only crn and "subId" are bound; no process cycle takes part in this query.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(DB_CRN, crn);
		params.put(SUBJECT_ID, subjectId);
		try {
			subjects = getSqlMapClientTemplate().queryForList(query, params);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		return subjects;
	}

	@Override
	public List<Long> listUnlinkableSubjects(String crn, Long processCycleId) throws JunoException {
		String query = new StringBuilder()
				.append(ClassUtils.getShortName(LMCheckVO.class)).append(".")
				.append(LIST_UNLINKABLE_SUBJECTS).toString();
		List<Long> subjects;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(DB_CRN, crn);
		params.put(DB_PROCESS_CYCLE_ID, processCycleId);
		try {
			// The cast to List<Long> is unchecked, so the element type rests on the statement's
			// result class.
			subjects = (List<Long>)getSqlMapClientTemplate().queryForList(query, params);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		return subjects;
	}

	/* (non-Javadoc)
	 * @see com.mirivio.juno.dao.localmediacheckdao.ILMCheckDAO#removeUnrelatedRisks(java.lang.Long, java.lang.String)
	 */
	@Override
	public void removeUnrelatedRisks(Long parentId, String ids)
			throws JunoException {
		String query = ClassUtils.getShortName(LMCheckVO.class) + "."
				+ REMOVE_UNRELATED_RISKS;
		// Deletes under the parent record ("emcId") using ids as "idList". The ids travel as a
		// single String, so their separator and format must match what removeRisksExceptIds
		// expects.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(RECORD_ID, parentId);
		params.put(LIST_OF_IDS, ids);
		try {
			getSqlMapClientTemplate().delete(query, params);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/* (non-Javadoc)
	 * @see com.mirivio.juno.dao.localmediacheckdao.ILMCheckDAO#removeUnrelatedDocs(java.lang.Long, java.lang.String)
	 */
	@Override
	public void removeUnrelatedDocs(Long parentId, String ids)
			throws JunoException {
		String query = ClassUtils.getShortName(LMCheckVO.class) + "."
				+ REMOVE_UNRELATED_DOCS;
		// Same parameter shape as removeUnrelatedRisks, sent to removeRIdsExceptIds.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(RECORD_ID, parentId);
		params.put(LIST_OF_IDS, ids);
		try {
			getSqlMapClientTemplate().delete(query, params);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/* (non-Javadoc)
	 * @see com.mirivio.juno.dao.localmediacheckdao.ILMCheckDAO#removeUnrelatedSubjects(java.lang.Long, java.lang.String)
	 */
	@Override
	public void removeUnrelatedSubjects(Long parentId, String ids)
			throws JunoException {
		String query = ClassUtils.getShortName(LMCheckVO.class) + "."
				+ REMOVE_UNRELATED_SUBS;
		// Same parameter shape again, sent to removeRSExceptIds.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(RECORD_ID, parentId);
		params.put(LIST_OF_IDS, ids);
		try {
			getSqlMapClientTemplate().delete(query, params);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/* (non-Javadoc)
	 * @see com.mirivio.juno.dao.localmediacheckdao.ILMCheckDAO#getCanPerform(java.lang.String, java.lang.Long, java.lang.Long)
	 */
	@Override
	public int getCanPerform(String crn, Long subjectId, Long processCycleId)
			throws JunoException {
		String query = ClassUtils.getShortName(LMCheckVO.class) + "."
				+ CHECK_CAN_PERFORM;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(DB_CRN, crn);
		params.put(SUBJECT_ID, subjectId);
		params.put(PROCESS_CYCLE_ID, processCycleId);
		// The -1 default is never returned, because the assignment either succeeds or the catch
		// throws. A null result fails when unboxed to int, and that NullPointerException is
		// rethrown as JunoException.
		int canPerform = -1;
		try {
			canPerform = (Integer) getSqlMapClientTemplate().queryForObject(
					query, params);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		return canPerform;
	}

	/* (non-Javadoc)
	 * @see com.mirivio.juno.dao.localmediacheckdao.ILMCheckDAO#listGenerateMedia(java.lang.String, java.lang.Long)
	 */
	@Override
	public List<LMCheckVO> listGenerateMedia(String crn, Long processCycleId)
			throws JunoException {
		String query = ClassUtils.getShortName(LMCheckVO.class) + "."
				+ GENERATE_MEDIA;
		// The empty ArrayList is either replaced by the query result or abandoned by a throw, so
		// it is never what the method returns.
		List<LMCheckVO> lmCheckList = new ArrayList<LMCheckVO>();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(DB_CRN, crn);
		params.put(PROCESS_CYCLE_ID, processCycleId);
		// Besides crn and cycle, "componentLevel" is bound from RequestUtils.getComponentLevel().
		// The result therefore depends on what that call returns at call time, not only on the two
		// arguments.
		params.put("componentLevel", RequestUtils.getComponentLevel());
		try {
			lmCheckList = getSqlMapClientTemplate().queryForList(query, params);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		return lmCheckList;

	}

	/* (non-Javadoc)
	 * @see com.mirivio.juno.dao.localmediacheckdao.ILMCheckDAO#makeCopyLMC(java.lang.Long, java.lang.Long)
	 */
	@Override
	public Long makeCopyLMC(Long recordId, Long nextProcesscycle)
			throws JunoException {
		String query = ClassUtils.getShortName(LMCheckVO.class) + "."
				+ LMC_MAKE_COPY;
		Map<String, Object> params = new HashMap<String, Object>();
		Long returnValue;
		params.put(LMC_RECORD_ID, recordId);
		params.put(PROCESS_CYCLE_ID, nextProcesscycle);
		logger.debug("param values in makeCopyLMC()   " + params);
		try {
			// iBATIS insert returns the key the mapped statement reports for the new row, cast
			// here to Long. A key of another type fails the cast and is rethrown as JunoException,
			// and a statement that defines no key yields null.
			returnValue = (Long) getSqlMapClientTemplate().insert(query,
					params);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		return returnValue;
	}

	/* (non-Javadoc)
	 * @see com.mirivio.juno.dao.localmediacheckdao.ILMCheckDAO#makeCopyRisk(long, java.lang.Long)
	 */
	@Override
	public void makeCopyRisk(long id, Long recordId) throws JunoException {
		String query = ClassUtils.getShortName(LMCheckVO.class) + "."
				+ RISK_MAKE_COPY;
		Map<String, Object> params = new HashMap<String, Object>();
		// Shares the "recordId" key with makeCopyLMC; the primitive id is autoboxed under "id".
		params.put(LMC_RECORD_ID, recordId);
		params.put(ID, id);
		try {
			getSqlMapClientTemplate().insert(query, params);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}

	}

	/* (non-Javadoc)
	 * @see com.mirivio.juno.dao.localmediacheckdao.ILMCheckDAO#listOnSubjectAndPC(java.lang.String, java.lang.Long, java.lang.Long)
	 */
	@Override
	public List<LMCheckVO> listOnSubjectAndPC(String crn, Long subjectId,
			Long processCycleId) throws JunoException {
		List<LMCheckVO> lmCheckList;
		String query = ClassUtils.getShortName(LMCheckVO.class) + "."
				+ LIST_ON_SUB_PC;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(DB_CRN, crn);
		params.put(SUBJECT_ID, subjectId);
		// Binds crn, "subId" and "processCycleId", the same trio as getCanPerform but sent to
		// listOnSubjectAndPC.
		params.put(PROCESS_CYCLE_ID, processCycleId);
		try {
			lmCheckList = getSqlMapClientTemplate().queryForList(query, params);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		return lmCheckList;
	}

	/* (non-Javadoc)
	 * @see com.mirivio.juno.dao.localmediacheckdao.ILMCheckDAO#insertRisksForRecordList(java.util.List)
	 */
	@Override
	public void insertRisksForRecordList(List<LMCheckRiskVO> listVO) throws JunoException {
		String query = ClassUtils.getShortName(LMCheckVO.class) + "."
				+ INSERT_RISKS_FOR_RECORD;
		
		HashMap<String,Object> map = new HashMap<String,Object>();
		// The whole list goes into one entry, "recList", so a single insert call hands every risk
		// row to the mapped statement, which iterates them.
		map.put("recList",listVO);
		
		try {
			getSqlMapClientTemplate().insert(query, map);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		
	}

	@Override
	public List<LMCheckVO> getLMCList(final String crn,final long processCycle) throws JunoException {
		// list stays null only when an exception is thrown, and in that case the method throws
		// rather than returning.
		List<LMCheckVO> list= null;
		try {
			String query = new StringBuilder().append(ClassUtils.getShortName(LMCheckVO.class)).append(".").append(GET_LMC_LIST).toString();
			Map<String, Object>  params = new HashMap<String, Object>();
			params.put(DB_CRN, crn);
			params.put(DB_PROCESS_CYCLE_ID, processCycle);
			list =  getSqlMapClientTemplate().queryForList(query, params);			
		}catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}		
		return list;
	}

	@Override
	public Date getMaxTime(final String crn, final Long processCycleId, final Long subjectId) throws JunoException {
		Date date = null; 
		try{
			String query = new StringBuilder().append(ClassUtils.getShortName(LMCheckVO.class)).append(".").append(GET_MAXTIME).toString();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put(DB_CRN, crn);
			params.put(DB_PROCESS_CYCLE_ID, processCycleId);
			params.put(DB_SUBJECT_ID, subjectId);
			date = (Date)getSqlMapClientTemplate().queryForObject(query, params);			
		}catch (Exception e) {
			throw new JunoException(logger, e);
		}
		return date;
	}

	@Override
	public void updateDocumentsRDNumber(List<LMCheckVO> list, boolean changeUpdateOn) throws JunoException {
		
		try {
			String query = new StringBuilder().append(ClassUtils.getShortName(LMCheckVO.class)).append(".").append(UPDAT_RD_NUMBER).toString();
			Map<String, Object> params = new HashMap<String, Object>();
			// One update call carries the full list under "recList" together with the
			// changeUpdateOn flag, leaving both the per-row work and the use of the flag to the
			// mapped statement.
			params.put("recList",list);
			params.put("changeUpdateOn",changeUpdateOn);
			getSqlMapClientTemplate().update(query, params);
			
		}catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public List<LMCheckVO> getOrderedDocs(String CRN, long subjectId,long processCycleId) throws JunoException {
		// Binds crn, subjectId and processCycleId under their "subjectId"/"processCycleId" keys
		// and returns the statement's ordered list.
		String query = new StringBuilder().append(ClassUtils.getShortName(LMCheckVO.class)).append(".").append(GET_ORDER_DOC).toString();
		try {			
			HashMap<String,Object> hashMap = new HashMap<String,Object>();
			hashMap.put(DB_CRN, CRN);
			hashMap.put(DB_SUBJECT_ID, subjectId);
			hashMap.put(DB_PROCESS_CYCLE_ID, processCycleId);
			return (List<LMCheckVO>)getSqlMapClientTemplate().queryForList(query, hashMap);
		} catch (DataAccessException de) {
			throw new JunoException(logger,de); 
		} catch (Exception e) {			
			throw new JunoException(logger, e);
		}
	}	
	
	@Override
	public List<LMCheckVO> getOrderedDocsAfterAdd(String CRN, long subjectId,long processCycleId) throws JunoException {
		// Same parameters as getOrderedDocs; only the statement differs, namely
		// getAddedOrderedDocs.
		String query = new StringBuilder().append(ClassUtils.getShortName(LMCheckVO.class)).append(".").append(GET_ADDED_ORDER_DOC).toString();
		try {
			HashMap<String,Object> hashMap = new HashMap<String,Object>();
			hashMap.put(DB_CRN, CRN);
			hashMap.put(DB_SUBJECT_ID, subjectId);
			hashMap.put(DB_PROCESS_CYCLE_ID, processCycleId);
			return (List<LMCheckVO>)getSqlMapClientTemplate().queryForList(query, hashMap);
		} catch (DataAccessException de) {
			throw new JunoException(logger,de); 
		} catch (Exception e) {			
			throw new JunoException(logger, e);
		}
	}
	
	@Override
	public void unlinkExcludeDoc(List<String> listStr) throws JunoException {
		String query;
		try{
			logger.debug("IDs:"+listStr);
		      query = new StringBuilder().append(ClassUtils.getShortName(LMCheckVO.class)).append(".").append(UNLINK_EXCLUDE).toString();
		      HashMap<String,Object> hashmap = new HashMap<String,Object>();
		      // The list goes in under "ids" for the unlinkExclude delete; an empty list is still
		      // passed through to the statement.
		      hashmap.put("ids", listStr);
		      getSqlMapClientTemplate().delete(query, hashmap);
			}catch(DataAccessException e){
				throw new JunoException(logger,e);
			}catch(Exception e){
				throw new JunoException(logger,e);
			}

	}
	@Override
	public LMCheckVO canMakeCopyDetails(Long recordId) throws JunoException {

		String query = new StringBuilder().append(ClassUtils.getShortName(LMCheckVO.class)).append(".").append(CAN_MAKE_COPY).toString();
		try {
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			// Looks up a single LMCheckVO by "emcId"; queryForObject gives null when no row
			// matches.
			hashMap.put(RECORD_ID, recordId);
			return (LMCheckVO)getSqlMapClientTemplate().queryForObject(query, hashMap);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	
	@Override
	public Long getNextDocumentNumber(final String crn, final Long subjectId,
			final int processCycleId,final String sameName) throws JunoException {
		
		String query = new StringBuilder()
		.append(ClassUtils.getShortName(LMCheckVO.class)).append(".")
		.append(GET_NEXT_DOCUMENT_NUMBER).toString();
		try {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put(DB_CRN, crn);
			map.put(DB_SUBJECT_ID, subjectId);
			// processCycleId is an int here, so the map holds an Integer under "processCycleId",
			// where the other methods bind a Long.
			map.put(DB_PROCESS_CYCLE_ID, processCycleId);
			map.put("sameName", sameName);			
			// The result is cast to Long. A query with no row gives null, and a result of another
			// numeric type fails the cast and is rethrown as JunoException.
			return   (Long)getSqlMapClientTemplate().queryForObject(query, map);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}	
	}

}
