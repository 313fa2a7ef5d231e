/*
 * Reads and writes a summary record and the rows of its cell table through Spring's iBATIS
 * SqlMapClientTemplate; each statement id is "LegalRepDirectSummaryVO." followed by a constant
 * name. Each database call sits inside a try block that wraps failures in a JunoException carrying
 * the class logger. makeCopy and insertHistory chain inserts and pass keys generated by one insert
 * into the next through a shared parameter map, so their order is fixed. Rows are written as a
 * list tied to a parent id, and they are removed either by that parent id or by cell ids.
 */
package com.mirivio.juno.dao.legalrepdirectdao;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.CommonVO;
import com.mirivio.juno.vo.common.ComponentRecord;
import com.mirivio.juno.vo.component.LegalRepDirectSummaryVO;
import com.mirivio.juno.vo.component.LegalRepDirectVO;
import com.mirivio.juno.vo.component.MatrixCellVO;

import java.util.HashMap;
import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.util.ClassUtils;

public class LegalRepDirectDAOImpl extends BaseDAOImpl<LegalRepDirectSummaryVO>
		implements ILegalRepDirectDAO {

	/* Logger instance is created */
	private  ILogProducer logger  = LogProducerImpl.getLogger(LegalRepDirectDAOImpl.class.getName());

	/**
	 * Statement names are appended to the short class name, so INSERT_ROW gives
	 * "LegalRepDirectSummaryVO.insertRow".
	 */
	private static final String INSERT_HISTORY = "inserthistory";
	private static final String PERSONAL_DETAILS_MAKE_COPY="makeCopyDetails";
	private static final String MAKE_COPY_DETAILS_HST = "makeCopyDetailsHistory";
	private static final String DEFAULT_TABLE = "defaultTable";
	private static final String INSERT_ROW = "insertRow";
	private static final String UPDATE_ROW = "updateRow";
	private static final String DELETE_ROWS_FOR_PARENT = "deleteRowsForParent";
	private static final String DELETE_ROWS = "deleteRows";
	private static final String INSERT_TABLE_HISTORY = "insertTableHistory";
	private static final String GET_TABLE_VALUES = "getTableValues";
    /**
     * This is the key under which insertRow passes the parent record id.
     */
    private static final String PARENT_RECORD_ID = "parentId";
	
	
	/* Constructor invokes the constructor of the base class */
	public LegalRepDirectDAOImpl ()
	{
		super(LegalRepDirectSummaryVO.class);
	}
	
	
	/**
	 *  checkIfExist() is used to checking existence of record
	 */
	@Override
	public int checkIfExist(Long recordId,
            Long processCycleId, String crn, Long subId) throws JunoException
	{
		String query = ClassUtils.getShortName(LegalRepDirectSummaryVO.class) + "."
				+ "checkIfExist";
		// The map carries crn, subjectId and processCycleId. The Integer result is unboxed, so a
		// null from the statement becomes a NullPointerException, which is wrapped as
		// JunoException.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("crn", crn);
		params.put("subjectId", subId);
        params.put("processCycleId", processCycleId);
        logger.debug("Check If Exists hashmap :"+params);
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

	/**
	 * @param record record to clone
	 * @return
	 * @throws JunoException 
	 */
	@Override
	public Long makeCopy(ComponentRecord record) throws JunoException {
		// Clones a record into its next process cycle: the summary copy is inserted first, and its
		// generated key is what the caller gets back.
		String query = ClassUtils.getShortName(LegalRepDirectSummaryVO.class) + "."
				+ "makeCopy";
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("recordId", record.getId());
		// The target cycle comes from record.getNextProcessCycleId().
		params.put("processCycleId", record.getNextProcessCycleId());
		logger.debug("param values in makeCopy()   "+params);
		String userName = RequestUtils.getUserName();
		// The key is "userName" here, the name under which the copy statements read the current
		// user.
		params.put("userName", userName);
		Long genSummaryId = null;
		try {
			/* Here insert() method returns Long value,so getting value as long */
			logger.debug("Make Copy For Main Summary Record");
			genSummaryId = (Long) getSqlMapClientTemplate().insert(query,
					params);
			// The generated summary key is added so makeCopyDetails can point the copied details
			// at the new summary; makeCopyHst then yields the history key, which is added as
			// genHistoryId for makeCopyDetailsHistory.
			params.put("genSumryId", genSummaryId);
			logger.debug("Make Copy Generated Summary Record Id genSummaryId:"
					+ genSummaryId);

			logger.debug("Make Copy For Details Record");
			query = ClassUtils.getShortName(LegalRepDirectSummaryVO.class) + "."
					+ PERSONAL_DETAILS_MAKE_COPY;
			getSqlMapClientTemplate().insert(query, params);
			logger.debug("Make Copy Summary History");
			query = ClassUtils.getShortName(LegalRepDirectSummaryVO.class) + "."
					+ "makeCopyHst";

			Long genHistoryId = (Long) getSqlMapClientTemplate().insert(query,
					params);
			logger.debug("Make Copy Summary History : genHistoryId :"
					+ genHistoryId);
			params.put("genHistoryId", genHistoryId);
			query = ClassUtils.getShortName(LegalRepDirectSummaryVO.class) + "."
					+ MAKE_COPY_DETAILS_HST;
			getSqlMapClientTemplate().insert(query, params);
		} catch(DataAccessException de)
		{
			throw new JunoException(logger, de);
		}catch (Exception e) {
			throw new JunoException(logger, e);
		}
		// Reached only after all four inserts succeed, because every failure is thrown instead.
		return genSummaryId;
	}

	/**
	 *  getDefaultTable() is used for getting default table values.
	 * @throws JunoException 
	 */
	
	@SuppressWarnings("unchecked")
	@Override
	public List<LegalRepDirectVO> getDefaultTable() throws JunoException
	{
		try {
			String query = ClassUtils.getShortName(LegalRepDirectSummaryVO.class) + "."
					+ DEFAULT_TABLE;
			// Takes no parameters, and the rows are cast to List<LegalRepDirectVO> without a
			// run-time check.
			return getSqlMapClientTemplate().queryForList(query);	
		}
		catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 *  insertRow() is used for table row insertion
	 * @throws JunoException 
	 */	
	@Override
	public void insertRow(List<MatrixCellVO> tableRows,
			long parentId) throws JunoException {
		try {
			String query = ClassUtils.getShortName(LegalRepDirectSummaryVO.class) + "."
					+ INSERT_ROW;
			HashMap<String, Object> hashmap = new HashMap<String, Object>();
			// All rows go in one call under "ids", with the parent id under "parentId", and the
			// call is issued through update().
			hashmap.put("ids", tableRows);
			hashmap.put(PARENT_RECORD_ID, parentId);
			getSqlMapClientTemplate().update(query, hashmap);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} 
		catch (Exception e) {
			throw new JunoException(logger, e);
		}
		
		
	}

	/**
	 * updateRow() is used for updating table row
	 * @throws JunoException 
	 * 
	 */
	@Override
	public void updateRow(LegalRepDirectVO tableRow) throws JunoException {
		try {
			String query = ClassUtils.getShortName(LegalRepDirectSummaryVO.class) + "."
					+ UPDATE_ROW;
			getSqlMapClientTemplate().insert(query, tableRow);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		
	}
	
	/**
	 * @param parentId
	 * @throws JunoException 
	 */
	@Override
	public void deleteRows(Long parentId) throws JunoException {
		try {
			String query = ClassUtils.getShortName(LegalRepDirectSummaryVO.class) + "."
					+ DELETE_ROWS_FOR_PARENT;
			// Removes rows by parent record id, while the other overload removes them by cell ids.
			getSqlMapClientTemplate().insert(query, parentId);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}

	}

	/**
	 * @param vo
	 * @throws JunoException 
	 */
	@Override
	public void insertHistory(CommonVO vo) throws JunoException {
		long historyId = 0;

		try {
			// History is written in two steps: the summary history insert returns a generated key,
			// and the table rows are then written against that key.
			String query = ClassUtils.getShortName(LegalRepDirectSummaryVO.class)
					+ "." + INSERT_HISTORY;
			// Insert summary history.
			historyId = (Long) getSqlMapClientTemplate().insert(query, vo);
			HashMap<String, Object> tableRowVOs = new HashMap<String, Object>();
			// The cast needs a LegalRepDirectSummaryVO. Other CommonVO subtypes throw
			// ClassCastException, which is wrapped after the summary history insert has been
			// issued.
			LegalRepDirectSummaryVO pdVo = (LegalRepDirectSummaryVO) vo;
			List<MatrixCellVO> list = pdVo.getTableCells();
			for (MatrixCellVO mVo : list) {
				logger.debug("Summary History ID here" + historyId);
				logger.debug(" Summary Id" + vo.getId());
				logger.debug(" Parent Detail Id" + mVo.getId());
			}
			// The keys "tableVoLst", "historyId" and "pdId" must match insertTableHistory; pdId is
			// the summary record's id.
			tableRowVOs.put("tableVoLst", list);
			tableRowVOs.put("historyId", historyId);
			tableRowVOs.put("pdId", vo.getId());
			logger.debug("Hasmap :" + tableRowVOs);

			// Insert Details History table
			query = ClassUtils.getShortName(LegalRepDirectSummaryVO.class) + "."
					+ INSERT_TABLE_HISTORY;

			getSqlMapClientTemplate().insert(query, tableRowVOs);

		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * @param delValues
	 * @throws JunoException 
	 */
	@SuppressWarnings("static-access")
	@Override
	public void deleteRows(List<String> delValues) throws JunoException {

		try {
			String query = ClassUtils.getShortName(LegalRepDirectSummaryVO.class) + "."
					+ DELETE_ROWS;
			HashMap<String, Object> hashmap = new HashMap<String, Object>();
			// The cell ids go under "ids", the key the deleteRows statement reads.
			hashmap.put("ids", delValues);
			getSqlMapClientTemplate().delete(query, hashmap);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}

	}

	/**
	 * @param recordId
	 * @return
	 * @throws JunoException 
	 */
	
	@SuppressWarnings("unchecked")
	@Override
	public List<MatrixCellVO> getTableValues(long recordId) throws JunoException {
		
		try {
			String query = ClassUtils.getShortName(LegalRepDirectSummaryVO.class) + "."
					+ GET_TABLE_VALUES;
			// recordId is autoboxed to Long, and the single catch wraps any failure, whether it
			// comes from the database or not.
			return getSqlMapClientTemplate().queryForList(query, recordId);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

}
