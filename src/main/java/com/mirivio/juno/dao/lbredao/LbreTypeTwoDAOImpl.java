/*
 * Persists one record type and its matrix cells through Spring's iBATIS SqlMapClientTemplate.
 * Every method builds a statement id of the form "LbreTypeTwoVO.<name>" and passes the statement a
 * VO, a single value or a HashMap of named parameters. Most methods wrap any failure in a
 * JunoException that carries the instance logger, so callers see one checked exception type;
 * removeId wraps nothing, and getProcessCyclesForSubject wraps only DataAccessException. The
 * history and copy methods chain several statements and feed keys generated by earlier inserts
 * into later ones, so their steps must stay in order. No state is shared between calls except the
 * logger.
 */
package com.mirivio.juno.dao.lbredao;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.CommonVO;
import com.mirivio.juno.vo.component.LbreTypeTwoVO;
import com.mirivio.juno.vo.component.MatrixCellVO;

import java.util.HashMap;
import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.util.ClassUtils;

public class LbreTypeTwoDAOImpl extends BaseDAOImpl<LbreTypeTwoVO> implements
		ILbreTypeTwoDAO {

	/**
	 * The logger is named after the runtime class, so a subclass logs under its own name, and it
	 * is handed to every JunoException thrown here.
	 */
	private ILogProducer logger = LogProducerImpl.getLogger(this.getClass()
			.getName());
	/**
	 * Statement names: each is appended to the short class name and a dot, so INSERT_CELL gives
	 * "LbreTypeTwoVO.insertCell", which must match an id in the SQL map.
	 */
	private static String INSERT_TABLE_DETAILS = "insertLbreTypeTwo";
	private static String UPDATE_LBRE_TYPE_TWO_DETAILS = "deleteLbreTableDetail";
	private static String SUBCOMPONENT_NAME = "subcomponentName";
	private static String SUBJECT_ID = "subjectId";
	private static String PROCESSCYCLE_ID = "processCycleId";
	private static String RESET_TABLE_NAME = "callresetTableName";
	private static final String GET_PROCESS_LIST = "getProcessList";
	private static final String DELETE_ID = "deleteId";
	private static final String INSERT_CELL = "insertCell";
	private static final String UPDATE_CELL = "updateCell";
	private static final String DELETE_CELLS = "deleteCells";
	private static final String DELETE_CELLS_FOR_PARENT = "deleteCellsForParent";
	private static final String GET_TABLE_VALUES = "getTableValues";
	private static final String INSERT_HISTORY = "insertHistory";
	private static final String INSERT_MATRIX_HISTORY = "insertMatrixHistory";
	private static final String LBRE_DETAILS_MAKE_COPY = "makeCopyDetails";
	private static final String MAKE_COPY_DETAILS_HST = "makeCopyDetailsHistory";

	public LbreTypeTwoDAOImpl() {
		super(LbreTypeTwoVO.class);
	}

	@Override
	public void insertLbreTypeTwoDetails(LbreTypeTwoVO lbreTypeTwoVO) throws JunoException  {

		try {
			// ClassUtils.getShortName drops the package, so this id is
			// "LbreTypeTwoVO.insertLbreTypeTwo".
			String query = ClassUtils.getShortName(LbreTypeTwoVO.class) + "."
					+ INSERT_TABLE_DETAILS;

			getSqlMapClientTemplate().insert(query, lbreTypeTwoVO);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}

	}

	@Override
	public void updateLbreTypeTwoDetails(LbreTypeTwoVO lbreTypeTwoVO)
			throws JunoException {
		try {
			String query = ClassUtils.getShortName(LbreTypeTwoVO.class) + "."
					+ UPDATE_LBRE_TYPE_TWO_DETAILS;

			getSqlMapClientTemplate().insert(query, lbreTypeTwoVO);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}

	}

	/**
	 * @param lbreTypeTwoVO
	 * @throws JunoException 
	 */
	@Override
	public void resetTableName(LbreTypeTwoVO lbreTypeTwoVO)
			throws JunoException  {
		try {
			HashMap<String, Object> oMapValue = new HashMap<String, Object>();

			// The map keys must match the parameter names the callresetTableName statement reads,
			// and the other overload builds the same four keys.
			oMapValue.put("crn", lbreTypeTwoVO.getCrn());
			oMapValue.put(PROCESSCYCLE_ID, lbreTypeTwoVO.getProcessCycleId());
			oMapValue.put(SUBJECT_ID, lbreTypeTwoVO.getSubjectId());
			oMapValue.put("errorCode", "");
			logger.debug("HashMap Values :" + oMapValue);
			String query = ClassUtils.getShortName(LbreTypeTwoVO.class) + "."
					+ RESET_TABLE_NAME;
			getSqlMapClientTemplate().insert(query, oMapValue);

		} catch (Exception e) {
			throw new JunoException(logger, e);
		}

	}
	
	/**
	 * Runs the same reset as the VO overload, for callers that hold the ids without a VO; null
	 * arguments go into the map as null.
	 */
	@Override
	public void resetTableName(Long processCycleId, String crn, Long subId)
			throws JunoException  {
		try {
			HashMap<String, Object> oMapValue = new HashMap<String, Object>();

			oMapValue.put("crn", crn);
			oMapValue.put(PROCESSCYCLE_ID, processCycleId);
			oMapValue.put(SUBJECT_ID, subId);
			oMapValue.put("errorCode", "");
			logger.debug("HashMap Values :" + oMapValue);
			String query = ClassUtils.getShortName(LbreTypeTwoVO.class) + "."
					+ RESET_TABLE_NAME;
			getSqlMapClientTemplate().insert(query, oMapValue);

		} catch (Exception e) {
			throw new JunoException(logger, e);
		}

	}
	 /* getById() method queries and returns one record by its id
	 * */
	@Override
	public LbreTypeTwoVO getById(Long id) throws JunoException
	{
		try
		{
			String query = ClassUtils.getShortName(LbreTypeTwoVO.class)
	                + "." + "getById";
			// queryForObject yields null when no row matches; a result of another type fails the
			// cast and is wrapped like any other error.
			LbreTypeTwoVO vo = (LbreTypeTwoVO) getSqlMapClientTemplate().queryForObject(query, id);
			return vo;
		}
		catch(DataAccessException de)
		{
			throw new JunoException(logger, de);
		}
		catch(Exception ex)
		{
			throw new JunoException(logger, ex);
		}
	}

	/**
	 * @param subjectId
	 * @param crn
	 * @return
	 * @throws JunoException 
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Integer> getProcessCyclesForSubject(int subjectId, String crn) throws JunoException {
		// Only DataAccessException is wrapped here, so any other runtime exception reaches the
		// caller unchanged.
		String query = ClassUtils.getShortName(LbreTypeTwoVO.class)
				+ "." + GET_PROCESS_LIST;
		HashMap<String, String> hasMap = new HashMap<String, String>();
		// The map is typed String to String, so subjectId goes in as text, for example 42 becomes
		// "42".
		hasMap.put("subId", subjectId+"");
		hasMap.put("crn", crn);
		
		List<Integer> processCycles = null;
		try{
			// The element type is whatever the getProcessList mapping returns, because the
			// List<Integer> type is not checked at run time.
			processCycles = getSqlMapClientTemplate().queryForList(query,
					hasMap);
		}
		catch(DataAccessException de)
		{
			throw new JunoException(logger, de);
		}
		return processCycles;
	}

	/**
	 * @param ids
	 */
	@Override
	public void removeId(String ids) {
		// There is no try block here, so a DataAccessException from the delete propagates
		// unwrapped; this is why no JunoException is declared.
		String query = ClassUtils.getShortName(LbreTypeTwoVO.class)
				+ "." + DELETE_ID;
		
		// The whole ids string is bound as one parameter.
		getSqlMapClientTemplate().delete(query, ids);
	}
	
	/**
	 * @param ids
	 * @throws JunoException 
	 */
	@Override
	public void deleteCells(List<String> ids) throws JunoException  {
		try{
		String query = ClassUtils.getShortName(LbreTypeTwoVO.class)
				+ "." + DELETE_CELLS;
		// The list goes in under "ids", the key the deleteCells statement reads, and an empty or
		// null list is passed through as it is.
		HashMap<String, Object> hashmap = new HashMap<String, Object>();
		hashmap.put("ids", ids);
		getSqlMapClientTemplate().delete(query, hashmap);
		}
		catch(Exception e)
		{
			throw new JunoException(logger, e);
		}
		
	}
	
	/**
	 * @param parentId
	 * @throws JunoException 
	 */
	@Override
	public void deleteCells(Long parentId) throws JunoException {
		try{
		
			// Removes cells by their parent record id, while the other overload removes them by
			// cell ids.
			String query = ClassUtils.getShortName(LbreTypeTwoVO.class)
					+ "." + DELETE_CELLS_FOR_PARENT;
			getSqlMapClientTemplate().insert(query,
					parentId);
		}
		catch(Exception e)
		{
			throw new JunoException(logger, e);
		}
	}
	
	/**
	 * @param vo
	 * @throws JunoException 
	 */
	@Override
	public void insertCell(MatrixCellVO vo) throws JunoException {
		
		try{
			String query = ClassUtils.getShortName(LbreTypeTwoVO.class)
					+ "." + INSERT_CELL;
			getSqlMapClientTemplate().insert(query, vo);
		}
		catch(Exception e)
		{
			throw new JunoException(logger, e);
		}
	}

	/**
	 * @param vo
	 * @throws JunoException 
	 */
	
	@Override
	public void updateCell(MatrixCellVO vo) throws JunoException {
		try{
			String query = ClassUtils.getShortName(LbreTypeTwoVO.class)
					+ "." + UPDATE_CELL;
			getSqlMapClientTemplate().insert(query, vo);
		}
		catch(Exception e)
		{
			throw new JunoException(logger, e);
		}
		
	}

	/**
	 * @param recordId
	 * @throws JunoException 
	 */
	@Override
	public List<MatrixCellVO> getTableValues(long recordId) throws JunoException {
		try{
			String query = ClassUtils.getShortName(LbreTypeTwoVO.class)
					+ "." + GET_TABLE_VALUES;
			@SuppressWarnings("unchecked")
			List<MatrixCellVO> list = getSqlMapClientTemplate().queryForList(query, recordId);
			return list;
		}
		catch(Exception e)
		{
			throw new JunoException(logger, e);
		}
	}

	/**
	 * @param vo
	 * @throws JunoException 
	 */
	@Override
	public void insertHistory(CommonVO vo) throws JunoException {
		// History is written in two steps: the first insert returns the generated summary history
		// key, and the second statement needs that key to link the cell rows. A null key fails the
		// unboxing into long and is wrapped like any other error.
		long historyId = 0;
		try {
			String query = ClassUtils.getShortName(LbreTypeTwoVO.class)
					+ "." + INSERT_HISTORY;
			// Insert summary history.
			historyId = (Long) getSqlMapClientTemplate().insert(query, vo);
			HashMap<String, Object> matrixVOs = new HashMap<String, Object>();
			// The cast needs the CommonVO to be an LbreTypeTwoVO. Any other subtype throws
			// ClassCastException, which is wrapped after the summary history insert has already
			// been issued.
			LbreTypeTwoVO mgVo = (LbreTypeTwoVO) vo;
			List<MatrixCellVO> list = mgVo.getTableCells();
			// The loop only logs ids, but a null cell list throws here.
			for (MatrixCellVO mVo : list) {
				logger.debug("Summary History ID here" + historyId);
				logger.debug(" Summary Id" + vo.getId());
				logger.debug(" Parent Detail Id" + mVo.getId());
			}
			// The keys "matrixVoLst", "historyId" and "mgmtId" must match the insertMatrixHistory
			// statement; mgmtId is the summary record's own id.
			matrixVOs.put("matrixVoLst", list);
			matrixVOs.put("historyId", historyId);
			matrixVOs.put("mgmtId", vo.getId());
			logger.debug("Hasmap :" + matrixVOs);

			// Insert Details History table
			query = ClassUtils.getShortName(LbreTypeTwoVO.class) + "."
					+ INSERT_MATRIX_HISTORY;

			getSqlMapClientTemplate().insert(query, matrixVOs);

		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * @param recordId
	 * @param processCycleId
	 * @return
	 * @throws JunoException 
	 */
	@Override
	public String makCopy(Long recordId, Long processCycleId) throws JunoException {
		// Copies a record into a process cycle with four ordered inserts: the summary copy, its
		// details, the summary history and the details history.
		String query = ClassUtils.getShortName(LbreTypeTwoVO.class) + "."
				+ "makeCopy";
		String msg = "failure";
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("recordId", recordId);
		params.put("processCycleId", processCycleId);
		// updatedBy holds the current request's user name taken from RequestUtils.
		params.put("updatedBy", RequestUtils.getUserName());
		try {
			/* Here insert() method returns Long value,so getting value as long */
			logger.debug("Make Copy For Main Summary Record"
					+ RequestUtils.getUserName());
			Long genSummaryId = (Long) getSqlMapClientTemplate().insert(query,
					params);
			// The generated summary key is added to the same map, so makeCopyDetails and the later
			// statements can tie the copied rows to the new summary.
			params.put("genSumryId", genSummaryId);
			logger.debug("Make Copy Generated Summary Record Id genSummaryId:"
					+ genSummaryId);

			logger.debug("Make Copy For Details Record");
			query = ClassUtils.getShortName(LbreTypeTwoVO.class) + "."
					+ LBRE_DETAILS_MAKE_COPY;
			getSqlMapClientTemplate().insert(query, params);
			logger.debug("Make Copy Summary History");
			query = ClassUtils.getShortName(LbreTypeTwoVO.class) + "."
					+ "makeCopyHst";

			// makeCopyHst also receives genSumryId, and its generated history key is then added as
			// genHistoryId for makeCopyDetailsHistory.
			Long genHistoryId = (Long) getSqlMapClientTemplate().insert(query,
					params);
			logger.debug("Make Copy Summary History : genHistoryId :"
					+ genHistoryId);
			params.put("genHistoryId", genHistoryId);
			query = ClassUtils.getShortName(LbreTypeTwoVO.class) + "."
					+ MAKE_COPY_DETAILS_HST;
			getSqlMapClientTemplate().insert(query, params);
			msg = "success";
		}		
		catch(DataAccessException de)
		{
			throw new JunoException(logger, de);
		}
		catch (Exception e) {
			throw new JunoException(logger, e);
		}
		// Each failure is thrown as JunoException, so a normal return comes only after all four
		// statements have run and carries "success".
		return msg;
	}
	
	/**
	 *  checkIfExist() is used to checking existence of record
	 */
	@Override
	public int checkIfExist(Long recordId,
            Long processCycleId, String crn, Long subId, String subcomponentName) throws JunoException
	{
		String query = ClassUtils.getShortName(LbreTypeTwoVO.class) + "."
				+ "checkIfExist";
		// The map carries crn, subjectId, processCycleId and subcomponentName. The Integer result
		// is unboxed, so a null result throws and is wrapped.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("crn", crn);
		params.put("subjectId", subId);
        params.put("processCycleId", processCycleId);
        params.put(SUBCOMPONENT_NAME, subcomponentName);
        try {
			return (Integer) getSqlMapClientTemplate().queryForObject(query,
					params);
			
		} catch(DataAccessException de) {
			throw new JunoException(logger, de);
			
		} 
		catch (Exception e) {
			throw new JunoException(logger, e);
		}
		
	}

}
