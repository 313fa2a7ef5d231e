/*
 * Provides generic data access for one entity type on top of Spring's iBATIS support. Each
 * subclass passes its entity class to the constructor. Almost every method then builds a statement
 * id from that class's short name, a dot and a fixed suffix, and runs it through the
 * SqlMapClientTemplate inherited from SqlMapClientDaoSupport. Arguments are usually packed into a
 * HashMap whose keys must match the property names the mapped statements read. A few methods use
 * fixed namespaces instead (ReportTemplateVO, CaseReportTemplateComponentVO, EnglishMediaCheckVO),
 * whatever the entity type. Most methods wrap failures in JunoException through the shared logger,
 * and integrity violations on insert and update become DuplicateRecordException.
 */
package com.mirivio.juno.dao.common;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.exception.DuplicateRecordException;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.CommonVO;
import com.mirivio.juno.vo.common.ComponentRecord;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.EnglishMediaCheckVO;
import com.mirivio.juno.vo.component.LocalLanguageNameVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;
import org.springframework.util.ClassUtils;

/**
 * Base class for implementing DAO interface. Statement names are built from
 * the short name of the persistent class.
 * 
 * @param <T>
 *            entity
 */
public class BaseDAOImpl<T> extends SqlMapClientDaoSupport implements
		IBaseDAO<T> {

	/**
	 * Statement id suffixes: each one is appended to a namespace and a dot, so a renamed constant
	 * must still equal the id in the SQL map. Some constants further down are parameter map keys
	 * rather than statement suffixes.
	 */
	private static final String COMMON_MARKDONE = "callMarkDone";
	private static final String CAN_MARKDONE = "canMarkDone";
	private static final String INCLUDE_EXCLUDE_IDS = "includeExcludeIds";
	private static final String INCLUDE_EXCLUDE_IDENTIFIRE = "includeExcludeIdentifire";
	private static final String COMMON_INC_EXD_REPORT = "callIncExdReport";
	private static final String FIND_AUTOSAVE = "findAutoSave";
	private static final String FIND_NEW_AUTOSAVE = "findNewAutoSave";
	private static final String DELETE_AUTOSAVE = "deleteAutoSave";
	private static final String DELETE_NEW_AUTOSAVE = "deleteNewAutoSave";
	private static final String INSERT_AUTOSAVE = "insertAutoSave";
	private static final String UPDATE_AUTOSAVE = "updateAutoSave";
	private static final String FIND_BY_ID = "findById";
	private static final String UPDATION_TIME_BY_ID = "getUpdationTimeById";
	private static final String DELETE_MULTIPLE = "deleteIds";
	private static final String SUB_PROC_LIST = "getSubProcCycleList";
	private static final String PROC_CYCLE_LIST = "getProcessCycleList";
	/**
	 * Map keys shared by several methods; they must equal the property names the mapped statements
	 * read from the parameter map.
	 */
	private static final String QUERYPARAM_PARENT_ID = "parentId";
	private static final String QUERYPARAM_RECORD_ID = "recordId";
	private static final String GET_ARTICLE_TEXT = "getArticleText";
	private static final String GET_ARTICLE_TEXT_TYPE = "getArticleTextType";
	private static final String GET_HISTORY = "getHistory";
	private static final String GET_HISTORY_COUNT = "getHistoryCount";
	private static final String INSERT_DEFAULT_ENTRY = "insertDefaultEntries";

	private static final String GET_HISTORY_COUNT_CRN = "getHistoryCountForCRN";
	private static final String INSERT_HISTORY = "insertHistory";
	private static final String GET_LINKDOC_ARTICLE_TEXT = "getLinkDocArticle";
	private static final String LOCK_ARRANGEMENT = "lockArrangement";
	private static final String IS_MARKDONE = "isMarkDone";
	private static final String UPDATE_COMPONENT_STATUS = "updateStatus";

	private static final String INSERT_HISTORY_BEFORE_DELETE = "insertHistoryBeforeDeletion";
	private static final String GET_LOCAL_LANGUAGE_NAME = "getLocalLnaguageName";
	private static final String DELETE_LOCAL_LANGUAGE_NAME = "deleteLocalLanguageName";
	private static final String DB_INSERT = "insert";
	private static final String DB_DELETE = "delete";
	private static final String GET_BY_ID = "getById";
	private static final String LIST = "list";
	private static final String LIST_BY_CRN = "listByCRN";
	private static final String DB_UPDATE = "update";
	private static final String INSERT_LOCAL_LANGUAGE_NAME = "insertLocalLanguagename";
	/**
	 * Map key under which list-valued parameters reach the history-before-deletion and
	 * local-language insert statements.
	 */
	private static final String RECORD_LIST = "recList";

	private static final String GET_RECORD_BY_CRN = "getRecordByCrn";
	private static final String SHOW_SUPPORTING_DOCUMENT = "showSupportingDocument";
	/**
	 * Map key for the flag value written by saveSupporingDocument.
	 */
	private static final String SHOW_FLAG = "showFlag";
	private static final String MAKE_COPY = "makeCopy";
	private static final String GET_RISKS_FOR_SUBJECT="getRisksForSubject";
	/**
	 * Despite the DB_ prefix, this is a parameter map key read by fetchSubjectsAndProcessCycles,
	 * not a statement suffix.
	 */
	private static final String DB_COMP_TYPE = "compType";
	private static final String LIST_RESET_RD_NUMBER = "listResetRDNumber";
	private static final String REMOVE_RESET_RD_NUMBER = "removeRDNumberData";

	/**
	 * Per-instance logger named after the runtime class, so a subclass logs under its own name; it
	 * is also handed to every JunoException and DuplicateRecordException built here.
	 */
	private ILogProducer logger = LogProducerImpl.getLogger(this.getClass()
			.getName());

	/**
	 * Entity type whose short class name forms the statement namespace; set once by the
	 * constructor and read by every method that builds its query from it.
	 */
	private Class<T> persistentClass;

	/**
	 * Subclasses supply their entity class here; for example, FooVO.class makes insert run the
	 * FooVO.insert statement.
	 */
	public BaseDAOImpl(final Class<T> persistentClass) {
		this.persistentClass = persistentClass;
	}

	public Class<T> getPersistentClass() {
		return this.persistentClass;
	}

	@Override
	public void insert(Object obj) throws JunoException {
		try {
			logger.debug("inside insert method :::   ");
			// ClassUtils.getShortName drops the package, so an entity com.example.FooVO yields the
			// statement id FooVO.insert.
			String query = ClassUtils.getShortName(persistentClass) + "." + DB_INSERT;
			logger.debug("insert(Object)-> query:" + query);
			getSqlMapClientTemplate().insert(query, obj);
		} catch (DataIntegrityViolationException integrityException) {
			// DataIntegrityViolationException is a subclass of DataAccessException, so its catch
			// must stay ahead of the general one. In the other order the compiler rejects the
			// unreachable clause, and duplicates would no longer get their own exception type.
			throw new DuplicateRecordException(logger, integrityException);
		}catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
	/**
	 * {@inheritDoc}
	 * 
	 * @throws JunoException
	 */
	@Override
	public Long insert(CommonVO vo) throws JunoException {
		try {
			String query = ClassUtils.getShortName(this.persistentClass) + "." + DB_INSERT;
			logger.debug("insert(CommonVO)-> query:" + query);
			// The template's insert returns the key the mapped statement generates, cast here to
			// Long; a statement without key handling gives null.
			Long id = (Long) getSqlMapClientTemplate().insert(query, vo);
			logger.debug("Generated id is ::::" + id);
			return id;
		} catch (DataIntegrityViolationException integrityException) {
			// On a rejected duplicate, the VO's id is set to 0 before rethrowing, so the caller's
			// VO carries id 0 after the failure.
			vo.setId(0L);
			throw new DuplicateRecordException(logger, integrityException);
			
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public Long insertAutoSave(CommonVO vo) throws JunoException {
		try {
			// Autosave drafts use their own statement, and unlike insert(CommonVO), integrity
			// violations are not singled out: they surface as a plain JunoException.
			String query = ClassUtils.getShortName(this.persistentClass) + "." + INSERT_AUTOSAVE;
			Long id = (Long) getSqlMapClientTemplate().insert(query, vo);
			return id;
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void remove(final Long id) throws JunoException {
		// Unlike most methods here, remove runs outside a try block, so a DataAccessException
		// reaches the caller as Spring's unchecked exception rather than as a JunoException.
		String query = ClassUtils.getShortName(persistentClass) + "."
				+ DB_DELETE;
		logger.debug("remove(Long)-> query:" + query + ", id:" + id);
		getSqlMapClientTemplate().delete(query, id);
	}

	/** {@inheritDoc} */
	@Override
	public T getById(final Long id) throws JunoException {
		String query = ClassUtils.getShortName(persistentClass) + "."
				+ GET_BY_ID;
		try {

			logger.debug("getById(Long)-> query:" + query + ", id:" + id);
			// The cast to T is unchecked, so the statement's result class must be the entity type
			// or the caller fails later on use.
			return (T) getSqlMapClientTemplate().queryForObject(query, id);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/** {@inheritDoc} */
	@Override
	public List<T> list() throws JunoException {
		// Runs the entity's list statement with no parameter and no try block, so database errors
		// propagate as Spring exceptions.
		String query = ClassUtils.getShortName(persistentClass) + "." + LIST;
		logger.info("BaseDAOImpl.list()" + query);
		return getSqlMapClientTemplate().queryForList(query);
	}

	/** {@inheritDoc} */
	@Override
	public List<T> listByCRN(String CRN, long subjectId, long processCycleId,
			int start, int limit) throws JunoException {

		String query = ClassUtils.getShortName(persistentClass) + "."
				+ LIST_BY_CRN;
		try {
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("crn", CRN);
			hashMap.put("subjectId", subjectId);
			hashMap.put("processCycleId", processCycleId);
			// componentLevel is read from RequestUtils.getComponentLevel() at call time instead of
			// from an argument, so two calls with equal arguments can bind different levels.
			hashMap.put("componentLevel", RequestUtils.getComponentLevel());
			// The statement receives row positions, not an offset and a page size: start is
			// shifted to be 1-based and limit becomes the last position. With start 0 and limit
			// 25, the map holds start 1 and limit 25; with start 25 it holds 26 and 50.
			hashMap.put("start", (new Integer(start + 1)));
			hashMap.put("limit", (new Integer(start + limit)));
			logger.info("BaseDAOImpl.list():" + query + ", hashMap:" + hashMap);
			return getSqlMapClientTemplate().queryForList(query, hashMap);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
	/** {@inheritDoc} */
	@Override
	public List<T> listResetRDNumber(String CRN ) throws JunoException {

		String query = ClassUtils.getShortName(persistentClass) + "."
				+ LIST_RESET_RD_NUMBER;
		try {
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			// Only the crn is bound; every matching row of the entity's listResetRDNumber
			// statement is returned.
			hashMap.put("crn", CRN);

			logger.info("BaseDAOImpl.listResetRDNumber():" + query + ", hashMap:" + hashMap);
			return getSqlMapClientTemplate().queryForList(query, hashMap);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
	@Override
	public List<T> removeRDNumberData(String idList ) throws JunoException {

		String query = ClassUtils.getShortName(persistentClass) + "."
				+ REMOVE_RESET_RD_NUMBER;
		try {
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			// idList is bound as a single String, so whatever format it carries is passed
			// unchanged to the delete statement.
			hashMap.put("idList", idList);

			logger.info("BaseDAOImpl.listResetRDNumber():" + query + ", hashMap:" + hashMap);
			// The number of deleted rows returned by the template is discarded.
			getSqlMapClientTemplate().delete(query,hashMap);
			return null;
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
	@Override
	public List<T> listByCRN(String CRN, long subjectId, long processCycleId,
			int start, int limit, String componentType) throws JunoException {

		String query = ClassUtils.getShortName(persistentClass) + "."
				+ LIST_BY_CRN;
		try {
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("crn", CRN);
			hashMap.put("subjectId", subjectId);
			hashMap.put("processCycleId", processCycleId);
			hashMap.put("componentLevel", RequestUtils.getComponentLevel());
			// Same keys and paging as the five-argument overload, plus componentType, on the same
			// listByCRN statement.
			hashMap.put("componentType", componentType);
			hashMap.put("start", (new Integer(start + 1)));
			hashMap.put("limit", (new Integer(start + limit)));
			logger.info("listByCRN():" + query + ", hashMap:" + hashMap);
			return getSqlMapClientTemplate().queryForList(query, hashMap);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int update(Object obj) throws JunoException {
		String query = ClassUtils.getShortName(persistentClass) + "."
					+ DB_UPDATE;
		logger.info("BaseDAOImpl.update()" + query);
		
		
		try{
			// The value returned is the affected row count from the update statement, despite the
			// local name; 0 means no row matched.
			int id = getSqlMapClientTemplate().update(query, obj);
					return id;
		}
	catch (DataIntegrityViolationException integrityException) {
			// Duplicate handling mirrors insert: the subclass catch comes before
			// DataAccessException so the violation is reported as DuplicateRecordException.
			throw new DuplicateRecordException(logger, integrityException);
		}
	catch (DataAccessException e) {
		throw new JunoException(logger, e);
	} 
	catch (Exception e) {
		throw new JunoException(logger, e);
	}
	}

	@Override
	public Long updateAutoSave(CommonVO vo) throws JunoException {
		try {
			String query = ClassUtils.getShortName(this.persistentClass) + "." + UPDATE_AUTOSAVE;
			// Runs the updateAutoSave statement through the template's insert call, so the Long
			// returned is whatever key that statement yields, possibly null.
			Long id = (Long) getSqlMapClientTemplate().insert(query, vo);
			return id;
		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public Long makeCopy(ComponentRecord record) throws JunoException {
		String query = ClassUtils.getShortName(this.persistentClass) + "." + MAKE_COPY;
		Map<String, Object> params = new HashMap<String, Object>();
		// The copy is keyed by the source record id and targets the record's next process cycle;
		// the user name and team come from the same record.
		params.put(QUERYPARAM_RECORD_ID, record.getId());
		params.put("processCycleId", record.getNextProcessCycleId());
		params.put("userName", record.getUpdatedBy());
		params.put("teamId", record.getTeamtypeId());
		logger.debug("makeCopy() query:" + query + ", params:" + params);
		try {
			// Returns the generated key of the copied row, cast to Long.
			return (Long) getSqlMapClientTemplate().insert(query, params);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public String markDone(String userName, long componentId)
			throws JunoException {
		// The update always runs in the ReportTemplateVO namespace, whatever T is. The method
		// returns "success" once the update call completes, and any error leaves as a
		// JunoException.
		String msg = "failure";
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("recordId", componentId);
		hashMap.put("userName", userName);
		logger.debug("markDone() Hashmap values :" + hashMap);
		try {
			getSqlMapClientTemplate().update(
					"ReportTemplateVO." + COMMON_MARKDONE, hashMap);
			msg = "success";
			return msg;
		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public Boolean canMarkDone(Class persistentClass, String crn,
			int processCycleId, long componentId, long componentMasterId,
			int componentLevel, String componentType) throws JunoException {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		// The namespace comes from the persistentClass argument, which shadows the field, so a
		// caller can run another entity's canMarkDone statement. The cast requires that statement
		// to produce a Boolean.
		String query = ClassUtils.getShortName(persistentClass) + "." + CAN_MARKDONE;
		hashMap.put("crn", crn);
		hashMap.put("processCycleId", processCycleId);
		hashMap.put("componentId", componentId);
		hashMap.put("componentMasterId", componentMasterId);
		hashMap.put("componentLevel", componentLevel);
		hashMap.put("componentType", componentType);
		logger.debug("canMarkDone()" + query + " Hashmap values :" + hashMap);
		try {
			return (Boolean) getSqlMapClientTemplate().queryForObject(query,
					hashMap);
		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public String includeExcludeReport(Object obj) throws JunoException {
		String sErrorCode = "";
		logger.info("In includeExcludeReport..HERE..::");
		String query = ClassUtils.getShortName(persistentClass) + "." + COMMON_INC_EXD_REPORT;
		CommonVO commonVO = null;
		// obj must be a CommonVO. Any other type throws ClassCastException, and a null obj throws
		// NullPointerException on the next line; both happen before the try, so neither is
		// wrapped.
		commonVO = (CommonVO) obj;
		HashMap<String, Object> oMapValue = new HashMap<String, Object>();
		oMapValue.put(INCLUDE_EXCLUDE_IDS, commonVO.getIdList());
		oMapValue.put(INCLUDE_EXCLUDE_IDENTIFIRE,
				commonVO.getIncludeExcludeIdentifire());
		oMapValue.put("userCode", commonVO.getUserCode());
		// errorCode is seeded with an empty string and read back after the call. The statement
		// must overwrite it in this same map with an Integer, as iBATIS does for output parameters
		// of a procedure call; the query's list result itself is ignored.
		oMapValue.put("errorCode", "");
		logger.debug("HashMap Values :" + oMapValue);
		try {
			getSqlMapClientTemplate().queryForList(query, oMapValue);
			// If the entry still holds the seeded empty string, this cast throws
			// ClassCastException, which the generic catch wraps in JunoException. A code of 0
			// comes back as the string "0".
			int iError = (Integer) oMapValue.get("errorCode");
			logger.debug("Error Code value HERE..::" + iError);
			sErrorCode = String.valueOf(iError);
			return sErrorCode;
		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String lockUnlockArrangement(Object obj) throws JunoException {
		// Reuses the entity's plain update statement with obj as the parameter and returns an
		// empty string; exceptions are not caught here, so database errors leave as Spring
		// exceptions.
		String query = ClassUtils.getShortName(persistentClass) + "."
				+ DB_UPDATE;
		logger.info("lockUnlockArrangement()" + query);
			getSqlMapClientTemplate().update(query, obj);
			return "";
	}
	@Override
	public Long findAutoSave(String crn, Long parentRecordId, String validPCs) throws JunoException {
		try {
			String query = ClassUtils.getShortName(this.persistentClass) + "." + FIND_AUTOSAVE;
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("crn", crn);
			hashMap.put(QUERYPARAM_PARENT_ID, parentRecordId);
			// validPCs is a String but is bound under processCycleId, so the statement receives
			// the process cycles as text.
			hashMap.put("processCycleId", validPCs);
			logger.info("lockUnlockArrangement()" + query + ", hashMap:" + hashMap);
			// Returns the id of the matching autosave row, or null when the statement returns no
			// row.
			Long autosaveId = (Long) getSqlMapClientTemplate().queryForObject(query, hashMap);
			return autosaveId;
		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch(Exception e){
			throw new JunoException(logger, e);
		}
	}

	@Override
	public void removeAutoSave(String crn, Long parentRecordId) throws JunoException {
		try {
			// Pairs with findAutoSave(crn, parentRecordId, validPCs): both select autosave rows by
			// crn and parent record id, on the deleteAutoSave and findAutoSave statements.
			String query = ClassUtils.getShortName(this.persistentClass) + "." + DELETE_AUTOSAVE;
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("crn", crn);			
			hashMap.put(QUERYPARAM_PARENT_ID, parentRecordId);
			getSqlMapClientTemplate().delete(query, hashMap);
		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch(Exception e){
			throw new JunoException(logger, e);
		}
	}
	
	
	@Override
	public Long findAutoSave(String crn, String componentType, String dataset) throws JunoException {
		try {
			// This overload uses the findNewAutoSave statement, keyed by crn, component type and
			// dataset instead of a parent record; the matching deletes are the single-key
			// removeAutoSave variants.
			String query = ClassUtils.getShortName(this.persistentClass) + "." + FIND_NEW_AUTOSAVE;
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("crn", crn);			
			hashMap.put("componentType", componentType );
			hashMap.put("dataset", dataset);
			logger.info("findAutoSave()" + query + ", hashMap:" + hashMap);
			Long autosaveId = (Long)getSqlMapClientTemplate().queryForObject(query, hashMap);
			return autosaveId;
		} catch (DataAccessException de){
			throw new JunoException(logger, de);
		} catch(Exception e){
			throw new JunoException(logger, e);
		}
	}
	
	@Override
	public void removeAutoSave(String crn) throws JunoException {
		try {
			// Binds only the crn to deleteNewAutoSave, unlike the two-argument variant below.
			String query = ClassUtils.getShortName(this.persistentClass) + "." + DELETE_NEW_AUTOSAVE;
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("crn", crn);			
			getSqlMapClientTemplate().delete(query, hashMap);
		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch(Exception e){
			throw new JunoException(logger, e);
		}
	}
	
	@Override
	public void removeAutoSave(String crn, String subCompType )	throws JunoException {
		try {
			String query = ClassUtils.getShortName(this.persistentClass) + "." + DELETE_NEW_AUTOSAVE;
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("crn", crn);			
			// The only difference from removeAutoSave(String) is the extra componentType key; both
			// run deleteNewAutoSave.
			hashMap.put("componentType", subCompType);
			getSqlMapClientTemplate().delete(query, hashMap);
		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch(Exception e){
			throw new JunoException(logger, e);
		}
		
	}
	@Override
	public boolean findById(Long id) throws JunoException {
		try{
			String query = ClassUtils.getShortName(this.persistentClass) + "." + FIND_BY_ID;
			// The findById statement must return a count: any value above zero means the record
			// exists. A null result fails on unboxing, and the NullPointerException is wrapped in
			// JunoException.
			Integer count = (Integer) getSqlMapClientTemplate().queryForObject(query,id);
			if(count <= 0) {
				return false;
			} else {
				return true;
			}
			
		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch(Exception e){
			throw new JunoException(logger, e);
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public T getUpdationTimeById(Long recordId) throws JunoException{
		
		try{
		String query = ClassUtils.getShortName(this.persistentClass) + "." + UPDATION_TIME_BY_ID;
		// The result is cast to T, so the statement's result map must produce the entity type.
		return (T) getSqlMapClientTemplate().queryForObject(query,recordId);
	} catch (DataAccessException e) {
		throw new JunoException(logger, e);
	} catch(Exception e){
		throw new JunoException(logger, e);
	}
}
	@Override
	public void removeIds(List<String> ids) throws JunoException {
		try {
			logger.debug("IDs:" + ids);
			String query = ClassUtils.getShortName(this.persistentClass) + "." + DELETE_MULTIPLE;
			HashMap<String, Object> hashmap = new HashMap<String, Object>();
			// All ids go into one map under the ids key, so the deleteIds statement receives the
			// whole list in a single call.
			hashmap.put("ids", ids);
			getSqlMapClientTemplate().delete(query, hashmap);
		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch(Exception e){
			throw new JunoException(logger, e);
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<ReportSubjectVO> fetchSubjectsAndProcessCycles(String crn)
			throws JunoException {
		try{
			String query = ClassUtils.getShortName(this.persistentClass) + "." +SUB_PROC_LIST;
			// Passes the crn as the bare parameter object. The overload below runs the same
			// getSubProcCycleList statement with a map instead.
			return getSqlMapClientTemplate().queryForList(query,crn);
		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch(Exception e){
			throw new JunoException(logger, e);
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<ReportSubjectVO> fetchSubjectsAndProcessCycles(String crn, String compType) throws JunoException {
		try{
			String query = ClassUtils.getShortName(this.persistentClass) + "." +SUB_PROC_LIST;
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("crn", crn);			
			// Adds the compType key next to crn; the statement id is the same as in the
			// single-argument overload.
			hashMap.put(DB_COMP_TYPE, compType);
			logger.debug("fetchSubjectsAndProcessCycles query:" + query + ", hashmap :" + hashMap);
			return getSqlMapClientTemplate().queryForList(query,hashMap);
		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch(Exception e){
			throw new JunoException(logger, e);
		}
	}
	
	@Override
	public List<ProcessCycleVO> getProcessCycleList(final String crn, final Long recordId, final Long subjectId) 
			throws JunoException {
		try{
			String query = ClassUtils.getShortName(this.persistentClass) + "." + PROC_CYCLE_LIST;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("crn", crn);
			params.put(QUERYPARAM_RECORD_ID, recordId);
			// The subject id is bound under the key subId, not subjectId as elsewhere in this
			// class.
			params.put("subId", subjectId);
			return getSqlMapClientTemplate().queryForList(query, params);
		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch(Exception e){
			throw new JunoException(logger, e);
		}
	}

	@Override
	public String getArticleText(final long recordId) throws JunoException {
		try {
			logger.debug("Inside get Article method ");
			String query = ClassUtils.getShortName(this.persistentClass) + "." + GET_ARTICLE_TEXT;
			// Returns the statement's single value cast to String; a non-String result throws
			// ClassCastException, which is wrapped in JunoException.
			return (String) getSqlMapClientTemplate().queryForObject(query,recordId);

		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch(NullPointerException ne){
			throw new JunoException(logger, ne);
		} catch (Exception e) {			
			throw new JunoException(logger, e);
		}
	}
	
	@Override
	public String getArticleText(final long recordId,final String type) throws JunoException {
		try {
			logger.debug("Inside get Article method ");
			String query = ClassUtils.getShortName(this.persistentClass) + "." + GET_ARTICLE_TEXT_TYPE;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put(QUERYPARAM_RECORD_ID, recordId);
			// The record id and a text type select which article text the getArticleTextType
			// statement returns.
			params.put("type", type);
			
			return (String) getSqlMapClientTemplate().queryForObject(query,params);

		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch(NullPointerException ne){
			throw new JunoException(logger, ne);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public int getSearchCount(Object... params) throws JunoException {
		try {
			Map<String, Object> param = new HashMap<String, Object>();
			// The varargs are read by position: 0 crn, 1 subjectId, 2 processCycleId, 3
			// componentType, 4 componentLevel. With fewer than five arguments,
			// ArrayIndexOutOfBoundsException is thrown and wrapped in JunoException.
			param.put("crn", params[0]);
			param.put("subjectId", params[1]);
			param.put("processCycleId", params[2]);
			param.put("componentType", params[3]);
			param.put("componentLevel", params[4]);

			String query = ClassUtils.getShortName(this.persistentClass)+ "." + "getSearchCount";
			// The query id is built from a literal rather than a constant; the count is unboxed
			// from Integer, so a null result becomes a wrapped NullPointerException.
			return (Integer) getSqlMapClientTemplate().queryForObject(query,param);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch(Exception e){
			throw new JunoException(logger, e);
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<T> getHistory(Long recordIdVal, int start, int limit)  throws JunoException{
		try {
			String query = ClassUtils.getShortName(persistentClass) + "." + GET_HISTORY;
			logger.debug("BaseDAOImpl.getHistory()" + query);
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put(QUERYPARAM_RECORD_ID, recordIdVal);
			// Same paging as listByCRN: start 10 with limit 10 binds start 11 and limit 20, the
			// first and last row positions.
			hashMap.put("start", (new Integer(start + 1)));
			hashMap.put("limit", (new Integer(start + limit)));
			
			return getSqlMapClientTemplate().queryForList(query, hashMap);
		}  catch (DataAccessException de){
			throw new JunoException(logger, de);
		} catch (Exception e){
			throw new JunoException(logger, e);
		}
	}	

	@Override
	public int getHistoryCount(Long recordIdVal) throws JunoException {
		try{
			String query = ClassUtils.getShortName(persistentClass) + "." + GET_HISTORY_COUNT;
			// This count is cast to Integer while getHistoryCountForCRN casts to Long, so each
			// statement's result class must match its own cast.
			return (Integer)getSqlMapClientTemplate().queryForObject(query, recordIdVal);
		}  catch (DataAccessException de){
			throw new JunoException(logger, de);
		} catch (Exception e){
			throw new JunoException(logger, e);
		}
	}
	
	@Override
	public void insertHistory(CommonVO vo) throws JunoException {
		try {
			String query = ClassUtils.getShortName(persistentClass) + "." + INSERT_HISTORY;
			// Any generated key returned by the template is discarded.
			getSqlMapClientTemplate().insert(query, vo);
		} catch (DataAccessException de){
			throw new JunoException(logger, de);
		} catch (Exception e){
			throw new JunoException(logger, e);
		}
	}

	@Override
	public Long getHistoryCountForCRN(String crn) throws JunoException {
		try {
			String query = ClassUtils.getShortName(persistentClass) + "." + GET_HISTORY_COUNT_CRN;
			// The crn is the bare parameter object; the statement's result must be a Long.
			Long count = (Long)getSqlMapClientTemplate().queryForObject(query, crn);
			return count;
		} catch (DataAccessException de){
			throw new JunoException(logger, de);
		} catch (Exception e){
			throw new JunoException(logger, e);
		}
	}

	@Override
	public Long getHistoryCountForCRN(String crn, String componentType)
			throws JunoException {
		try {
			String query = ClassUtils.getShortName(persistentClass) + "." + GET_HISTORY_COUNT_CRN;
			Long count = (Long)getSqlMapClientTemplate().queryForObject(query, crn);
			return count;
		} catch (DataAccessException de){
			throw new JunoException(logger, de);
		} catch (Exception e){
			throw new JunoException(logger, e);
		}
	}
	
	@Override
	public void insertDefaultEntries(List subjectId, Long processCycleId, String crn, String userName,long teamId, String componentType) throws JunoException {
		try {
			logger.debug("inside insertDefaultEntries method :::   ");
			String query = ClassUtils.getShortName(this.persistentClass) + "." + INSERT_DEFAULT_ENTRY;
			Map<String, Object> params = new HashMap<String, Object>();
			// The whole subject id list goes under ids in a single update call, together with the
			// cycle, crn, team, user and component type; the affected row count is ignored.
			params.put("ids", subjectId);
			params.put("processCycleId", processCycleId);
			params.put("crn", crn);
			params.put("teamId", teamId);
			params.put("userName", userName);
			params.put("componentType", componentType);
			getSqlMapClientTemplate().update(query, params);
		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch(Exception e){
			throw new JunoException(logger, e);
		}
	}
	
	@Override
	public void insertDefaultEntries(List subjectId, Long processCycleId, String crn, String userName,long teamId)
			throws JunoException {
		try {
			logger.debug("insdie insertDefaultEntries method :::   ");
			String query = ClassUtils.getShortName(this.persistentClass) + "." + INSERT_DEFAULT_ENTRY;
			Map<String, Object> params = new HashMap<String, Object>();
			// Same as the six-argument overload without the componentType key, on the same
			// insertDefaultEntries statement.
			params.put("ids", subjectId);
			params.put("processCycleId", processCycleId);
			params.put("crn", crn);
			params.put("teamId", teamId);
			params.put("userName", userName);
			getSqlMapClientTemplate().update(query, params);
		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch(Exception e){
			throw new JunoException(logger, e);
		}
	}

	@Override
	public String getLinkDocArticleText(final long recordId)throws JunoException {
		try {
			logger.debug("Inside getLinkDocArticleText method ");
			String query = ClassUtils.getShortName(this.persistentClass)
					+ "." + GET_LINKDOC_ARTICLE_TEXT;
			// Same pattern as getArticleText, but on the getLinkDocArticle statement.
			return (String) getSqlMapClientTemplate().queryForObject(query,
					recordId);

		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch (NullPointerException ne) {
			throw new JunoException(logger, ne);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
	

	@SuppressWarnings("unchecked")
	@Override
	public String lockArrangement(long componentId) throws JunoException {
		String msg = "failure";
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("recordId", componentId);
		// lockArrangement and unlockArrangement share the lockArrangement statement in the
		// ReportTemplateVO namespace and differ only in the status value: Y here, N in
		// unlockArrangement.
		hashMap.put("status", "Y");
		logger.debug("Hashmap values :" + hashMap);
		try {
			getSqlMapClientTemplate().update(
					"ReportTemplateVO." + LOCK_ARRANGEMENT, hashMap);
			msg = "success";
			return msg;
		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public String unlockArrangement(long componentId) throws JunoException {
		String msg = "failure";
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("recordId", componentId);
		// Status N through the same statement that lockArrangement calls with Y.
		hashMap.put("status", "N");
		logger.debug("Hashmap values :" + hashMap);
		try {
			getSqlMapClientTemplate().update(
					"ReportTemplateVO." + LOCK_ARRANGEMENT, hashMap);
			msg = "success";
			return msg;
		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public String updateComponentStatus(Long componentId) throws JunoException {
		String msg = "failure";
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("recordId", componentId);
		logger.debug("Hashmap values :" + hashMap);
		try {
			// Uses the fixed CaseReportTemplateComponentVO namespace, whatever T is; only the
			// record id is bound.
			getSqlMapClientTemplate().update(
					"CaseReportTemplateComponentVO."
							+ UPDATE_COMPONENT_STATUS, hashMap);
			msg = "success";
			return msg;
		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public boolean isMarkDone(long componentId) throws JunoException {
		logger.debug("HERE..::");
		boolean flag = false;
		try {
			String result = (String) getSqlMapClientTemplate().queryForObject(
					"CaseReportTemplateComponentVO." + IS_MARKDONE,
					componentId);
			// Only a status of "D", in either case, counts as done; a null or any other value
			// yields false.
			if (null != result && result.equalsIgnoreCase("D")) {
				flag = true;
			}
			return flag;
		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<T> getDefaultStaticData(final CommonVO vo) throws JunoException {
		String query = ClassUtils.getShortName(persistentClass) + "."
				+ "getDefaultStaticData";

		logger.info("BaseDAOImpl.getDefaultStaticData()" + query);
		try {
			// The whole VO is the parameter object, so the statement reads its properties
			// directly.
			return getSqlMapClientTemplate().queryForList(query, vo);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public void insertDefaultEntries(final CommonVO vo) throws JunoException {

		// The statement id ends with the VO's id. For example, id 2 on entity FooVO runs
		// FooVO.insert2. A null vo throws NullPointerException here, before the try.
		String query = ClassUtils.getShortName(persistentClass) + "."
				+ DB_INSERT + vo.getId();
		try {
			// Runs through queryForObject and discards the result. Only DataAccessException is
			// wrapped, so other runtime exceptions reach the caller unchanged.
			getSqlMapClientTemplate().queryForObject(query, vo);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		}
	}

	@Override
	public void insertHistoryBeforeDeletion(List<String> listStr,
			String userName)  throws JunoException {
		logger.info("Inside insertHistoryBeforeDeletion method ");
		String query = ClassUtils.getShortName(persistentClass) + "."
				+ INSERT_HISTORY_BEFORE_DELETE;

		try {
			HashMap<String, Object> params = new HashMap<String, Object>();
			// The record list goes under recList and the user name alongside it, so the history
			// rows are written in one insert call.
			params.put(RECORD_LIST, listStr);
			params.put("userName", userName);
			getSqlMapClientTemplate().insert(query, params);

		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
	
	@Override
	public void insertLocalLanguageNames(List<LocalLanguageNameVO> listVO)
			throws JunoException {
		try {
			// All three local-language methods use the EnglishMediaCheckVO namespace, whatever T
			// is.
			String query = ClassUtils.getShortName(EnglishMediaCheckVO.class)
					+ "." + INSERT_LOCAL_LANGUAGE_NAME;
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put(RECORD_LIST, listVO);
			logger.debug("insertLocalLanguageNames list:" + listVO);
			getSqlMapClientTemplate().insert(query, map);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<LocalLanguageNameVO> getLocalLanguageName(String crn, Long ComponentId) throws JunoException {
		String query = ClassUtils.getShortName(EnglishMediaCheckVO.class)
				+ "." +  GET_LOCAL_LANGUAGE_NAME;
		try {
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("crn", crn);
			hashMap.put("componentId", ComponentId);
			logger.debug("getLocalLanguageName params:" + hashMap);
			List<LocalLanguageNameVO> recList = getSqlMapClientTemplate().queryForList(query, hashMap);
			logger.debug("getLocalLanguageName result:" + recList);
			// A list with entries is returned as is; an empty result is replaced by a new empty
			// ArrayList.
			return recList.size() > 0 ? recList : new ArrayList<LocalLanguageNameVO>();
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch(Exception e){
			throw new JunoException(logger, e);
		}
	}

	@Override
	public int deletetLocalLanguageName(String crn, int componentLevel)
			throws JunoException {
		try {
			String query = ClassUtils.getShortName(EnglishMediaCheckVO.class)
					+ "." + DELETE_LOCAL_LANGUAGE_NAME;
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("crn", crn);
			hashMap.put("componentLevel", componentLevel);
			logger.debug("deletetLocalLanguageName params:" + hashMap);
			// Returns the number of rows the delete removed; the single Exception catch also
			// covers DataAccessException.
			return getSqlMapClientTemplate().delete(query, hashMap);
		} catch (Exception e){
			throw new JunoException(logger, e);
		}
	}	

	
	@SuppressWarnings("unchecked")
	@Override
	public T getRecordByCrn(String crn, int processCycleId) throws JunoException {
		try {
			String query = ClassUtils.getShortName(persistentClass) + "."
					+ GET_RECORD_BY_CRN;
			logger.info("BaseDAOImpl.getRecordByCrn" + query);
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("crn", crn);
			// Looks up one record of the entity by crn and process cycle; the result is cast to T
			// unchecked.
			hashMap.put("processCycleId", processCycleId);
			return (T) getSqlMapClientTemplate().queryForObject(query, hashMap);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public String saveSupporingDocument(String showFlag, long componentId)
			throws JunoException {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put(SHOW_FLAG, showFlag);
		hashMap.put("recordId", componentId);
		// No try block here, so database errors leave as Spring exceptions. The result is
		// "success" when at least one row was updated and "failure" when none was.
		int id = getSqlMapClientTemplate().update(
				"ReportTemplateVO." + SHOW_SUPPORTING_DOCUMENT, hashMap);
		return id > 0 ? "success" : "failure";
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<ReportSubjectVO> getRisksForSubject(String crn,final int processCycleId) throws JunoException {
		try{
			// Binds crn and processCycleId and returns the rows of the entity's getRisksForSubject
			// statement as ReportSubjectVO entries.
			String query = ClassUtils.getShortName(this.persistentClass) + "." + GET_RISKS_FOR_SUBJECT;
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("crn", crn);			
			hashMap.put("processCycleId", processCycleId);
			logger.info("BaseDAOImpl.getRisksForSubject:" + query + ", params:" + hashMap);
			return getSqlMapClientTemplate().queryForList(query,hashMap);
		} catch (DataAccessException de){
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
}
