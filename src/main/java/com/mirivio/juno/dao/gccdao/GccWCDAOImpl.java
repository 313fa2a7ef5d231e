/*
 * Runs the iBATIS statements for GccWCVO records, their GccWCRiskVO risk rows, history entries and
 * risk-table rows through the SqlMapClientTemplate inherited from BaseDAOImpl. Every method builds
 * a statement id from the short class name "GccWCVO", a dot and one of the name constants below.
 * Where a method has more than one argument it packs them into a String-keyed HashMap, and it then
 * makes a single template call. The exception is insertHistory, which makes two calls in a fixed
 * order. Instances keep no state between calls beyond the logger, and exceptions from the template
 * calls are rethrown as JunoException built with that logger.
 */
package com.mirivio.juno.dao.gccdao;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.CommonVO;
import com.mirivio.juno.vo.component.GccRiskTableVO;
import com.mirivio.juno.vo.component.GccWCRiskVO;
import com.mirivio.juno.vo.component.GccWCVO;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.util.ClassUtils;

/**
 * Binds BaseDAOImpl to GccWCVO and implements every method of IGccWCDAO. All statement ids here
 * share the GccWCVO namespace, even for methods whose rows come back as GccWCRiskVO or
 * GccRiskTableVO.
 */
public class GccWCDAOImpl extends BaseDAOImpl<GccWCVO> implements IGccWCDAO {

	/**
	 * Created per instance and named from getClass(), so a subclass would log under its own name;
	 * the same logger is handed to every JunoException thrown below.
	 */
	private ILogProducer logger = LogProducerImpl.getLogger(this.getClass()
			.getName());

	/**
	 * Statement names appended after "GccWCVO."; for example INSERT_RISKS_FOR_RECORD yields
	 * "GccWCVO.insertRisksForRecord". Each value must match a statement id in the SQL map, or the
	 * lookup fails when the method runs.
	 */
	private static String INSERT_RISKS_FOR_RECORD = "insertRisksForRecord";
	private static String REMOVE_RISKS_FOR_RECORD = "removeRisksForRecord";
	private static String REMOVE_RISKS_WITH_ID = "removeRisksWithIds";
	private static String LIST_RISK_ON_ID = "listRiskOnId";
	private static String REMOVE_UNRELATED_RISKS = "removeRisksExceptIds";
	/**
	 * Parameter-map keys rather than statement names: the removeRisksExceptIds statement reads its
	 * values by these keys, so gccId and idList must stay in step with that mapping.
	 */
	private static String GCC_RECORD_ID = "gccId";
	private static String LIST_OF_IDS = "idList";
	private static String INSERT_DETAILS_FOR_GCCWC = "insertDetailsForGccWC";
	private static String UPDATE_DETAILS_FOR_GCCWC = "updateDetailsForGccWC";
	private static String GCC_MAKE_COPY = "makecopyGCC";
	private static String GCC_MAKE_COPY_DETAIL = "makecopyGCCDTL";
	private static String RISK_MAKE_COPY = "makeCopyRisk";
	/**
	 * Key under which every cycle-scoped query receives its process cycle id;
	 * getNextDocumentNumber spells the same key as a literal.
	 */
	private static final String PROCESS_CYCLE_ID = "processCycleId";
	private static String INSERT_HISTORY = "insertHistory";
	private static String INSERT_HISTORY_DETAILS = "insertHistoryDetails";
	private static String GET_GCC_LIST = "getGCCList";
	/**
	 * RECORD_LIST and CHANGE_UPDATED_ON are the two keys of the updateDocumentsRDNumber parameter
	 * map, and RECORD_ID is the key the three copy methods share.
	 */
	private static String RECORD_LIST = "recList";
	private static String CHANGE_UPDATED_ON = "changeUpdateOn";
	private static String RECORD_ID = "recordId";
	/**
	 * GET_RISK names the only statement in this class that runs with no parameter object, in
	 * getGccRiskTable.
	 */
	private final String GET_RISK = "getGccRiskTable";
	private final String DELETE = "deleteRiskTable";
	private final String GET_SAVEDATA = "getSaveData";
	private final String CHECK_SAVEDATA = "checkSaveData";
	private final String GET_ORDERED_DOCS = "getOrderedDocs";
	private final String GET_ADDED_ORDERED_DOCS = "getAddedOrderedDocs";
	private final String GET_MAX_TIME = "getMaxTime";
	private final String INSERT_RISK_TABLE = "insertRiskTable";
	private final String GET_GCC_RISK_TABLE_LIST = "getGCCRiskTableList";
	private final String UPDATE_RD_NUMBER = "updateRdNumber";
	private static final String GET_NEXT_DOCUMENT_NUMBER = "getNextDocumentNumber";
	
	/** Constructor */
	public GccWCDAOImpl() {
		// Hands the VO class to BaseDAOImpl; the methods below do not rely on it for their
		// statement ids, since each builds the namespace from GccWCVO.class itself.
		super(GccWCVO.class);
	}
	
	/*******************************************************************
	 * Description: *insertDetailsForGccWC(GccWCVO) method is used to insert details * for GccWCVO * @param gccWCVO * @throws JunoException
	 ************************************************************************************************/
	@Override
	public void insertDetailsForGccWC(GccWCVO gccWCVO) throws JunoException {
		// Any exception inside the try, checked or unchecked, is wrapped, so callers only ever see
		// JunoException.
		try {
			String query = ClassUtils.getShortName(GccWCVO.class) +
					"." + INSERT_DETAILS_FOR_GCCWC;
			// The VO itself is the parameter object, so the mapped insert reads its properties
			// directly; whatever key the insert returns is discarded because the method returns
			// nothing.
			this.getSqlMapClientTemplate().insert(query, gccWCVO);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public void updateDetailsForGccWC(GccWCVO gccWCVO) throws JunoException {
		try {
			// Same namespace and wrapping as insertDetailsForGccWC; the whole VO is the parameter
			// object and the template result is ignored.
			String query = ClassUtils.getShortName(GccWCVO.class) +
					"." + UPDATE_DETAILS_FOR_GCCWC;
			this.getSqlMapClientTemplate().insert(query, gccWCVO);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
	
	/*******************************************************************
	 * Description: *insertRisksForRecord(GccWCRiskVO) method is used to insert risks details * in DB * @param riskVO * @throws JunoException
	 ************************************************************************************************/
	@Override
	public void insertRisksForRecord(GccWCRiskVO riskVO) throws JunoException {
		try {
			String query = ClassUtils.getShortName(GccWCVO.class) +
					"." + INSERT_RISKS_FOR_RECORD;
			// The risk VO is passed as is under the GccWCVO namespace, so the statement for it has
			// to be declared there despite the different type.
			this.getSqlMapClientTemplate().insert(query, riskVO);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/*******************************************************************
	 * Description: *removeAllRisksForRecord(Long ) method is used to remove all risks * details of a record from DB * @param recordId * @throws JunoException
	 ************************************************************************************************/
	@Override
	public void removeAllRisksForRecord(Long recordId) throws JunoException {
		try {
			String query = ClassUtils.getShortName(GccWCVO.class) +
					"." + REMOVE_RISKS_FOR_RECORD;
			// The bare record id is the whole parameter; the affected-row count is ignored, so a
			// record with no risk rows finishes without error.
			this.getSqlMapClientTemplate().delete(query, recordId);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/*******************************************************************
	 * Description: *listRiskOnId(Long) method is used for list of * all risks of a record
	 * 
	 * @param recordId
	 * @throws JunoException
	 * @return list
	 ************************************************************************************************/

	@Override
	public List<GccWCRiskVO> listRiskOnId(Long recordId) throws JunoException {
		try {
			String query = ClassUtils.getShortName(GccWCVO.class) +
					"." + LIST_RISK_ON_ID;
			// queryForList gives an empty list rather than null when the record has no risks, and
			// the list is returned without copying.
			return this.getSqlMapClientTemplate().queryForList(query, recordId);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public void removeUnrelatedRisks(Long parentId, String ids)
			throws JunoException {
		try {
			String query = ClassUtils.getShortName(GccWCVO.class) +
					"." + REMOVE_UNRELATED_RISKS;
			// The parent id goes under gccId and the ids string, unchanged, under idList; how that
			// string is split or matched is decided by the mapped statement, not here.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put(GCC_RECORD_ID, parentId);
			params.put(LIST_OF_IDS, ids);
			this.getSqlMapClientTemplate().delete(query, params);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/*******************************************************************
	 * Description: *deleteRisksWithId(String) method is used for deleting all * risks based on id
	 * 
	 * @param ids
	 * @throws JunoException
	 ************************************************************************************************/

	@Override
	public void deleteRisksWithId(String ids) throws JunoException {
		try {
			String query = ClassUtils.getShortName(GccWCVO.class) +
					"." + REMOVE_RISKS_WITH_ID;
			// The ids string is the entire parameter object, with no parent id, so which rows are
			// deleted depends on that string alone.
			this.getSqlMapClientTemplate().delete(query, ids);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/*******************************************************************
	 * Description: *getById(Long) method is used for getting a record by id
	 * 
	 * @param id
	 *            * @throws JunoException * @return GccWCVO
	 ************************************************************************************************/
	@Override
	public GccWCVO getById(Long id) throws JunoException {
		try {
			String query = ClassUtils.getShortName(GccWCVO.class)
					+ "." + "getById";
			// queryForObject yields null when no row matches, and that null is returned to the
			// caller unchanged.
			GccWCVO vo = (GccWCVO) this.getSqlMapClientTemplate()
					.queryForObject(query, id);
			return vo;

		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception ex) {
			throw new JunoException(logger, ex);
		}
	}

	/*******************************************************************
	 * Description: *getGCCList(String, long, String) method is used for getting getGCCList
	 * 
	 * @param crn
	 * @param processCycle
	 * @param componentType
	 *            * @throws JunoException * @return List
	 ************************************************************************************************/

	@SuppressWarnings("unchecked")
	@Override
	public List<GccWCVO> getGCCList(String crn, long processCycle,
			String componentType) throws JunoException {
		List<GccWCVO> list = null;

		try {
			String query = ClassUtils.getShortName(GccWCVO.class) + "."
					+ GET_GCC_LIST;

			// The keys crn, processCycleId and componentType are the same ones used by
			// getOrderedDocs, getOrderedDocsAfterAdd, deleteRiskTable, getSaveData and
			// checkSaveData.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("crn", crn);
			// processCycle is a primitive long, so it is boxed to Long and can never be null in
			// the map, unlike crn and componentType.
			params.put(PROCESS_CYCLE_ID, processCycle);
			params.put("componentType", componentType);

			list = this.getSqlMapClientTemplate()
					.queryForList(query, params);
			return list;
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/*******************************************************************
	 * Description: *insertHistory(CommonVO) method is used to insert history * and its details * @param vo * @throws JunoException
	 ************************************************************************************************/
	@Override
	public void insertHistory(CommonVO vo) throws JunoException {
		try {

			String query = ClassUtils.getShortName(GccWCVO.class) +
					"." + INSERT_HISTORY;
			String queryDetails = ClassUtils.getShortName(GccWCVO.class) +
					"." + INSERT_HISTORY_DETAILS;
			// The history row is inserted first and the key the mapped insert returns is cast to
			// Long. This order is required because the detail insert needs that key as summaryId.
			// If the mapping yields no key, summaryId is null.
			Long historyId = (Long) this.getSqlMapClientTemplate().insert(
					query, vo);
			// Nothing here groups the two inserts in one transaction, so a failing detail insert
			// leaves the history row in place unless a caller's transaction rolls it back.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("id", vo.getId());
			params.put("summaryId", historyId);
			this.getSqlMapClientTemplate().insert(queryDetails, params);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/*******************************************************************
	 * Description: *updateDocumentsRDNumber(List<GccWCVO> ,boolean ) method is used to update
	 * 
	 * @param list
	 * @param changeUpdateOn
	 * @throws JunoException
	 ************************************************************************************************/

	@Override
	public void updateDocumentsRDNumber(List<GccWCVO> list,
			boolean changeUpdateOn) throws JunoException {
		try {
			String query = ClassUtils.getShortName(GccWCVO.class)+ "."
					+ UPDATE_RD_NUMBER;

			Map<String, Object> params = new HashMap<String, Object>();
			// The whole list and the flag go in a single update call, so an empty list still runs
			// the statement once; the affected-row count is ignored.
			params.put(RECORD_LIST, list);
			params.put(CHANGE_UPDATED_ON, changeUpdateOn);
			this.getSqlMapClientTemplate().update(query, params);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/*******************************************************************
	 * Description: *makeCopyRisk(long, Long) method is used for making risk copy
	 * 
	 * @param id
	 * @param recordId
	 * @throws JunoException
	 ************************************************************************************************/
	@Override
	public void makeCopyRisk(long id, Long recordId) throws JunoException {
		String query = ClassUtils.getShortName(GccWCVO.class) + "."
				+ RISK_MAKE_COPY;
		Map<String, Object> params = new HashMap<String, Object>();
		// The target record id goes under recordId and the source id under id; makeCopyGCCDetail
		// puts its id under ids instead, so each statement must read its own key.
		params.put(RECORD_ID, recordId);
		params.put("id", id);
		try {

			// The key returned by the insert is dropped, since this method returns nothing.
			this.getSqlMapClientTemplate().insert(query, params);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/*******************************************************************
	 * Description: *makeCopyGCC(Long, Long) method is used for making GCC copy
	 * 
	 * @param recordId
	 * @param nextProcesscycle
	 * @throws JunoException
	 * @return Long
	 ************************************************************************************************/
	@Override
	public Long makeCopyGCC(Long recordId, Long nextProcesscycle)
			throws JunoException {
		String query = ClassUtils.getShortName(GccWCVO.class) + "."
				+ GCC_MAKE_COPY;
		Map<String, Object> params = new HashMap<String, Object>();
		// Both values travel in one map: recordId and the next cycle under processCycleId, the
		// same key the cycle-scoped queries use.
		params.put(RECORD_ID, recordId);
		params.put(PROCESS_CYCLE_ID, nextProcesscycle);
		logger.debug("param values in makeCopyGCC()   " + params);
		try {

			// Returns whatever the mapped insert yields as its key. A null passes the cast and
			// reaches the caller, while a key of another type fails the cast and surfaces as
			// JunoException.
			return (Long) this.getSqlMapClientTemplate().insert(query, params);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/*******************************************************************
	 * Description: *makeCopyGCCDetail(long, Long) method is used for making GCC detail copy
	 * 
	 * @param id
	 * @param recordId
	 * @throws JunoException
	 * @return Long
	 ************************************************************************************************/
	@Override
	public Long makeCopyGCCDetail(long id, Long recordId) throws JunoException {
		String query = ClassUtils.getShortName(GccWCVO.class) + "."
				+ GCC_MAKE_COPY_DETAIL;
		Map<String, Object> params = new HashMap<String, Object>();
		// The primitive id is boxed and stored under ids, plural, while recordId keeps the key
		// shared with makeCopyGCC and makeCopyRisk.
		params.put(RECORD_ID, recordId);
		params.put("ids", id);
		logger.debug("param values in makeCopyGCC()   " + params);
		try {

			// As in makeCopyGCC, the insert's key is cast to Long, so a non-Long key ends up as
			// JunoException through the generic catch.
			return (Long) this.getSqlMapClientTemplate().insert(query, params);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/*************************************************************************
	 * Description: Get All ordered documents
	 * 
	 * @param CRN	
	 * @param processCycleId	
	 * @param gccType	
	 * @throws	JunoException
	 * @return list of ordered documents
	 ********************************************************************************/
	@SuppressWarnings("unchecked")
	@Override
	public List<GccWCVO> getOrderedDocs(String CRN, long processCycleId, String gccType)
			throws JunoException {
		String query = ClassUtils.getShortName(GccWCVO.class) + "."
				+ GET_ORDERED_DOCS;
		try {
			// Builds the same three-key map as getGCCList; only the statement id differs.
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("crn", CRN);
			hashMap.put(PROCESS_CYCLE_ID, processCycleId);
			hashMap.put("componentType", gccType);
			return this.getSqlMapClientTemplate().queryForList(query, hashMap);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/*************************************************************************
	 * Description: Get ordered docs after add
	 * 
	 * @param CRN	
	 * @param processCycleId	
	 * @param gccType	
	 * @throws	JunoException
	 * @return list of ordered documents
	 ********************************************************************************/
	@SuppressWarnings("unchecked")
	@Override
	public List<GccWCVO> getOrderedDocsAfterAdd(String CRN,
			long processCycleId, String gccType) throws JunoException {

		String query = ClassUtils.getShortName(GccWCVO.class)
				+ "." + GET_ADDED_ORDERED_DOCS;
		try {
			// Sends a map identical to getOrderedDocs; the two methods differ only in running
			// getAddedOrderedDocs instead of getOrderedDocs.
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("crn", CRN);
			hashMap.put(PROCESS_CYCLE_ID, processCycleId);
			hashMap.put("componentType", gccType);
			return this.getSqlMapClientTemplate().queryForList(query, hashMap);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/*******************************************************************************
	 * Description: Returns the Max Updated date
	 * 
	 * @return java.util.Date
	 * @param crn
	 * @param processCycleId
	 * @throws JunoException
	 ********************************************************************************/

	@Override
	public Date getMaxTime(String crn, Long processCycleId)
			throws JunoException {
		try {
			String query = ClassUtils.getShortName(GccWCVO.class) + "."
					+ GET_MAX_TIME;
			// No componentType key here, and processCycleId is a boxed Long that may be null,
			// unlike the primitive cycle ids elsewhere.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("crn", crn);
			params.put(PROCESS_CYCLE_ID, processCycleId);
			// Null comes back when the statement finds no row. A java.sql.Timestamp result also
			// passes this cast, because it extends java.util.Date.
			return (java.util.Date) this.getSqlMapClientTemplate()
					.queryForObject(query, params);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
	

	/***
	 * 
	 * Method  used to getGccRiskTable 
	 * 
	 * @return list
	 * @throws JunoException
	 *
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<GccWCVO> getGccRiskTable() throws JunoException {
			// Runs without a parameter object, so nothing from the caller narrows the rows it
			// returns.
			String query = ClassUtils.getShortName(GccWCVO.class)
					+ "." + GET_RISK;
			List<GccWCVO> list = null;
			try {
				list = this.getSqlMapClientTemplate()
						.queryForList(query);
				return list;
			} catch (DataAccessException de) {
				throw new JunoException(logger, de);
			} catch (Exception e) {
				throw new JunoException(logger, e);
			}
		}


	/**
	 * 
	 * Method used for deleteRiskTable 
	 * 
	 * @param crn
	 * @param processIdVal
	 * @param componentType
	 * @throws JunoException
	 */
	@Override
	public void deleteRiskTable(String crn, long processIdVal, String componentType)
			throws JunoException {
		String query = ClassUtils.getShortName(GccWCVO.class) + "."
				+ DELETE;
		try {
			// Deletes by the same crn, cycle and component-type keys that getSaveData and
			// checkSaveData read, and ignores the affected-row count.
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("crn",crn);
			hashMap.put(PROCESS_CYCLE_ID, processIdVal);
			hashMap.put("componentType", componentType);
			this.getSqlMapClientTemplate().delete(query, hashMap);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * 
	 * Method  used to getSaveData 
	 * 
	 * @param crn
	 * @param processIdVal
	 * @param componentType
	 * @throws JunoException
	 * @return list
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<GccRiskTableVO> getSaveData(String crn, long processIdVal,
			String componentType) throws JunoException {

		String query = ClassUtils.getShortName(GccWCVO.class) + "."
				+ GET_SAVEDATA;
		// Rows come back typed as GccRiskTableVO, unlike the GccWCVO lists of the other queries,
		// though the statement still sits in the GccWCVO namespace.
		List<GccRiskTableVO> list = null;
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("crn", crn);
		hashMap.put(PROCESS_CYCLE_ID, processIdVal);
		hashMap.put("componentType", componentType);
		try {
			list = this.getSqlMapClientTemplate()
					.queryForList(query, hashMap);
			return list;
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
	
	
	/**
	 * 
	 * Method used for checkSaveData 
	 * 
	 * @param crn
	 * @param processIdVal
	 * @param componentType
	 * @throws JunoException
	 * @return count
	 */
	@Override
	public int checkSaveData(String crn, long processIdVal, String componentType)
			throws JunoException {

			String query = ClassUtils.getShortName(GccWCVO.class)
					+ "." + CHECK_SAVEDATA;
			int count = 0;

			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("crn", crn);
			hashMap.put(PROCESS_CYCLE_ID, processIdVal);
			hashMap.put("componentType", componentType);
			try {
				// The result is cast to Integer and unboxed into int. If the statement returns no
				// row, unboxing null throws NullPointerException, which the generic catch wraps.
				// No row therefore reaches the caller as JunoException, not as 0.
				count = (Integer) this.getSqlMapClientTemplate()
						.queryForObject(query, hashMap);
				logger.debug("checkSave Data count is >>>   "+count);
				return count;
			} catch (DataAccessException de) {
				throw new JunoException(logger, de);
			} catch (Exception e) {
				throw new JunoException(logger, e);
			}
		}

	/**
	 * 
	 * Method used for insert
	 * 
	 * @param o
	 * @throws JunoException 
	 */
	@Override
	public void insertRiskTable(Object o) throws JunoException {
		try {
			logger.debug("insdie insert method :::   ");
			String query = ClassUtils.getShortName(GccWCVO.class)
					+ "." + INSERT_RISK_TABLE;
			// The parameter is typed Object, so a wrong argument type is only noticed when the
			// mapped insert reads its properties; the returned key is discarded.
			this.getSqlMapClientTemplate().insert(query, o);
		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
	
	/*******************************************************************
	 * Description: getGCCRiskTableList(String , long ) Method used for getting risk table list
	 * @return List
	 * @param crn
	 * @param processCycle
	 * @throws JunoException
	 ************************************************************************************************/

	@SuppressWarnings("unchecked")
	@Override
	public List<GccWCVO> getGCCRiskTableList(String crn, long processCycle) throws JunoException {
		List<GccWCVO> list = null;

		try {
			String query = ClassUtils.getShortName(GccWCVO.class) + "."
					+ GET_GCC_RISK_TABLE_LIST;

			// Only crn and processCycleId are sent, with no componentType, so results are not
			// narrowed by type here.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("crn", crn);
			params.put(PROCESS_CYCLE_ID, processCycle);

			list = this.getSqlMapClientTemplate()
					.queryForList(query, params);
			return list;
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
	
	
	/**************************************************************************
	 * Description: Returns the next document number
	 * 
	 * @param : String crn
	 * @param : Long subjectId
	 * @param : int processCycleId
	 * @param String : formType
	 * @param String : sameName
	 * @param String : componentType
	 * @return Long next document number
	 * @throws JunoException
	 ********************************************************************************/
	@Override
	public Long getNextDocumentNumber(String crn, Long subjectId, int processCycleId,
			String formType, String sameName, String componentType) throws JunoException {
		
		String query = ClassUtils.getShortName(GccWCVO.class)+ 
				"." + GET_NEXT_DOCUMENT_NUMBER;
				try {

					// Each argument goes in under its own parameter name. processCycleId arrives
					// as an int and is boxed to Integer, whereas the other methods put a Long
					// under the same key.
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("crn", crn);
					map.put("subjectId", subjectId);
					map.put("processCycleId", processCycleId);
					map.put("sameName", sameName);
					map.put("formType", formType);
					map.put("componentType", componentType);

					logger.debug("getNextDocumentNumber()-> values:"+map);

					// Null passes the cast when no row matches and is returned as is; a numeric
					// result of another type fails the cast and is wrapped as JunoException.
					return (Long) this.getSqlMapClientTemplate().queryForObject
							(query, map);
				} catch (DataAccessException de) {
					throw new JunoException(logger, de);
				} catch (Exception e) {
					throw new JunoException(logger, e);
				}
		
		
	}
	

}
