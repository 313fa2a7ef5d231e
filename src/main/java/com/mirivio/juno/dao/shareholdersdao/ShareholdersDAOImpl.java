/*
 * Runs the shareholder statements through Spring's iBATIS SqlMapClientTemplate, naming each
 * statement as the short class name plus a suffix, so "getShareholdersList" resolves to
 * "ShareholdersVO.getShareholdersList". Each method builds its own parameter map or passes a
 * single value, runs its statements and wraps any failure in a JunoException. insertHistory and
 * makeCopy chain several inserts in a fixed order, because each later insert reads a key generated
 * by an earlier one.
 */
package com.mirivio.juno.dao.shareholdersdao;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.CommonVO;
import com.mirivio.juno.vo.common.ComponentRecord;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.CompanyBackgroundSummaryVO;
import com.mirivio.juno.vo.component.MatrixCellVO;
import com.mirivio.juno.vo.component.ShareholdersVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.util.ClassUtils;

public class ShareholdersDAOImpl extends BaseDAOImpl<ShareholdersVO> implements IShareholdersDAO
{
	/**
	 * Instance logger, passed to each JunoException this class throws.
	 */
	private ILogProducer logger = LogProducerImpl.getLogger(ShareholdersDAOImpl.class.getName());
	/**
	 * Statement id suffixes; each is appended to a class short name and must match a mapped
	 * statement with that full name.
	 */
	private static final String GET_SHAREHOLDERS_LIST = "getShareholdersList";
	private static final String INSERT_CELL = "insertCell";
	private static final String UPDATE_CELL = "updateCell";
	private static final String DELETE_CELLS = "deleteCells";
	private static final String DELETE_CELLS_FOR_PARENT = "deleteCellsForParent";
	private static final String GET_TABLE_VALUES = "getTableValues";
	private static final String INSERT_HISTORY = "insertHistory";
	private static final String INSERT_MATRIX_HISTORY = "insertMatrixHistory";
	private static final String MANAGEMENT_DETAILS_MAKE_COPY = "makeCopyDetails";
	private static final String MAKE_COPY_DETAILS_HST = "makeCopyDetailsHistory";
	private static final String DB_COMP_TYPE = "compType";
	private static final String PROC_CYCLE_LIST="getProcessCycleList";
	private static final String QUERYPARAM_RECORD_ID = "recordId";
	private static final String PARENT_RECORD_ID = "parentId";

	public ShareholdersDAOImpl()
	{
		super(ShareholdersVO.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ShareholdersVO> getShareholders(String crn) throws JunoException
	{
		List<ShareholdersVO> list = new ArrayList<ShareholdersVO>();
		logger.debug("ShareholdersDAOImpl.getShareholders() : CRN : " + crn);
		try
		{
			HashMap<String, String> hashMap = new HashMap<String, String>();
			// The CRN travels under the key "crn", the name the mapped statement has to read.
			hashMap.put("crn", crn);
			String query = ClassUtils.getShortName(ShareholdersVO.class) + "." + GET_SHAREHOLDERS_LIST;
			list = getSqlMapClientTemplate().queryForList(query, hashMap);
		}
		catch (Exception e)
		{
			throw new JunoException(logger, e);
		}
		return list;
	}

	@Override
	public ShareholdersVO getById(Long id) throws JunoException
	{
		String query = ClassUtils.getShortName(ShareholdersVO.class) + "." + "getById";
		ShareholdersVO vo = null;
		try
		{
			// vo stays null when the query finds no row; a result of an unexpected type fails the
			// cast and is wrapped like any other failure.
			vo = (ShareholdersVO) getSqlMapClientTemplate().queryForObject(query, id);
		}
		catch (Exception e)
		{
			throw new JunoException(logger, e);
		}
		return vo;
	}

	@Override
	public void insertCell(List<MatrixCellVO> tableCells, long parentId) throws JunoException
	{
		String query = ClassUtils.getShortName(ShareholdersVO.class) + "." + INSERT_CELL;
		HashMap<String, Object> hashmap = new HashMap<String, Object>();
		try
		{
			// The whole list goes in one update call under "ids", together with the single
			// parentId, so one statement call covers every cell.
			hashmap.put("ids", tableCells);
			hashmap.put("parentId", parentId);
			getSqlMapClientTemplate().update(query, hashmap);
		}
		catch (Exception e)
		{
			throw new JunoException(logger, e);
		}

	}

	@Override
	public void updateCell(MatrixCellVO vo) throws JunoException
	{
		String query = ClassUtils.getShortName(ShareholdersVO.class) + "." + UPDATE_CELL;
		try
		{
			getSqlMapClientTemplate().update(query, vo);
		}
		catch (Exception e)
		{
			throw new JunoException(logger, e);
		}

	}

	@Override
	public void deleteCells(List<String> cellIds) throws JunoException
	{
		String query = ClassUtils.getShortName(ShareholdersVO.class) + "." + DELETE_CELLS;
		final HashMap<String, Object> hashmap = new HashMap<String, Object>();
		try
		{
			// Cell ids go under "ids", the same key insertCell uses for its list of cells.
			hashmap.put("ids", cellIds);
			getSqlMapClientTemplate().delete(query, hashmap);
		}
		catch (Exception e)
		{
			throw new JunoException(logger, e);
		}

	}

	@Override
	public void deleteCells(Long parentId) throws JunoException
	{
		String query = ClassUtils.getShortName(ShareholdersVO.class) + "." + DELETE_CELLS_FOR_PARENT;
		try
		{
			// Unlike the list overload, the parent id is the parameter object itself, not wrapped
			// in a map.
			getSqlMapClientTemplate().delete(query, parentId);
		}
		catch (Exception e)
		{
			throw new JunoException(logger, e);
		}

	}

	@Override
	public void insertHistory(CommonVO vo) throws JunoException
	{
		long historyId = 0;
		try
		{
			String query = ClassUtils.getShortName(ShareholdersVO.class) + "." + INSERT_HISTORY;
			// The history row is inserted first because its generated key becomes the historyId
			// that the matrix history rows carry; a null key would fail unboxing into the long and
			// surface as a JunoException.
			historyId = (Long) getSqlMapClientTemplate().insert(query, vo);
			// the matrix cells are stored in history under the newly generated history id
			HashMap<String, Object> matrixVOs = new HashMap<String, Object>();
			// Assumes the caller passes a ShareholdersVO; any other CommonVO fails this cast and
			// is rethrown as a JunoException.
			ShareholdersVO mgVo = (ShareholdersVO) vo;
			List<MatrixCellVO> list = mgVo.getTableCells();
			matrixVOs.put("matrixVoLst", list);
			matrixVOs.put("historyId", historyId);
			matrixVOs.put("mgmtId", vo.getId());
			query = ClassUtils.getShortName(ShareholdersVO.class) + "." + INSERT_MATRIX_HISTORY;
			getSqlMapClientTemplate().insert(query, matrixVOs);
		}
		catch (DataAccessException de)
		{
			throw new JunoException(logger, de);
		}
		catch (Exception e)
		{
			throw new JunoException(logger, e);
		}
	}

	@Override
	public int checkIfExist(Long recordId, Long processCycleId, String crn, Long subId, String compType)
			throws JunoException
	{
		String query = ClassUtils.getShortName(ShareholdersVO.class) + "." + "checkIfExist";
		// The key names here ("subjectId", "processCycleId") differ from those getProcessCycleList
		// sends ("subId", "recordId"); each set must match its own mapped statement.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("crn", crn);
		params.put("subjectId", subId);
		params.put("processCycleId", processCycleId);
		params.put(DB_COMP_TYPE, compType);
		logger.debug("Check If Exists hashmap :" + params);
		try
		{
			// The statement must yield an Integer count; a null result fails unboxing to int and
			// is rethrown as a JunoException.
			return (Integer) getSqlMapClientTemplate().queryForObject(query, params);
		}
		catch (DataAccessException de)
		{
			throw new JunoException(logger, de);
		}
		catch (Exception e)
		{
			throw new JunoException(logger, e);
		}
	}

	@Override
	public Long makeCopy(ComponentRecord record) throws JunoException
	{
		String query = ClassUtils.getShortName(ShareholdersVO.class) + "." + "makeCopy";
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The source record id and the cycle it is copied into start the shared params map, which
		// the later steps extend with generated keys.
		params.put(QUERYPARAM_RECORD_ID, record.getId());
		params.put("processCycleId", record.getNextProcessCycleId());
		logger.debug("param values in makeCopy()   " + params);
		String userName = RequestUtils.getUserName();
		params.put("userName", userName);
		try
		{
			logger.debug("Make Copy For Main Summary Record");
			// Step one copies the summary row; its generated id, stored as "genSumryId", is what
			// the details copy reads to attach to the new summary.
			Long genSummaryId = (Long) getSqlMapClientTemplate().insert(query, params);
			params.put("genSumryId", genSummaryId);

			logger.debug("Make Copy Generated Summary Record Id genSummaryId:" + genSummaryId);
			logger.debug("Make Copy For Details Record");
			query = ClassUtils.getShortName(ShareholdersVO.class) + "." + MANAGEMENT_DETAILS_MAKE_COPY;
			getSqlMapClientTemplate().insert(query, params);

			logger.debug("Make Copy Summary History");
			query = ClassUtils.getShortName(ShareholdersVO.class) + "." + "makeCopyHst";
			// Step three copies the summary history; its generated key, stored as "genHistoryId",
			// is read by the details-history copy, so these inserts cannot be reordered.
			Long genHistoryId = (Long) getSqlMapClientTemplate().insert(query, params);
			logger.debug("Make Copy Summary History : genHistoryId :" + genHistoryId);
			params.put("genHistoryId", genHistoryId);
			query = ClassUtils.getShortName(ShareholdersVO.class) + "." + MAKE_COPY_DETAILS_HST;
			getSqlMapClientTemplate().insert(query, params);
			// Returns the id of the new summary record, not the history id.
			return genSummaryId;
		}
		catch (DataAccessException de)
		{
			throw new JunoException(logger, de);
		}
		catch (Exception e)
		{
			throw new JunoException(logger, e);
		}
	}

	@Override
	public List<MatrixCellVO> getTableValues(long recordId) throws JunoException
	{
		try
		{
			String query = ClassUtils.getShortName(ShareholdersVO.class) + "." + GET_TABLE_VALUES;
			// The record id is boxed and passed as the sole parameter; the list is returned as the
			// template gives it.
			return getSqlMapClientTemplate().queryForList(query, recordId);
		}
		catch (Exception e)
		{
			throw new JunoException(logger, e);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ProcessCycleVO> getProcessCycleList(String crn, Long id, Long subjectId, String compType)
			throws JunoException
	{
		try
		{
			// The statement id resolves to "CompanyBackgroundSummaryVO.getProcessCycleList", not
			// to one under ShareholdersVO, and reads the keys "crn", "recordId", "subId" and
			// "compType".
			String query = ClassUtils.getShortName(CompanyBackgroundSummaryVO.class) + "." + PROC_CYCLE_LIST;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("crn", crn);
			params.put(QUERYPARAM_RECORD_ID, id);
			params.put("subId", subjectId);
			params.put(DB_COMP_TYPE, compType);
			return getSqlMapClientTemplate().queryForList(query, params);
		}
		catch (DataAccessException e)
		{
			throw new JunoException(logger, e);
		}
		catch (Exception e)
		{
			throw new JunoException(logger, e);
		}
	}
}
