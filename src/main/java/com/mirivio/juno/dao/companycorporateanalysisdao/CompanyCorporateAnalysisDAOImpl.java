/*
 * Runs named SQL map statements for summary records and their detail table rows, using the
 * template that getSqlMapClientTemplate returns from the base DAO. Each statement name is the
 * short name of the summary VO class, a dot and a statement id. Each method wraps any exception in
 * a JunoException built with the class logger. Most methods make a single call. makeCopy chains
 * four inserts through one shared parameter map, and insertHistory writes a history header before
 * its rows, because the later statements need the keys that the earlier inserts return.
 */
package com.mirivio.juno.dao.companycorporateanalysisdao;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.CommonVO;
import com.mirivio.juno.vo.common.ComponentRecord;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.CompanyBackgroundDetailsVO;
import com.mirivio.juno.vo.component.CompanyCorporateAnalysisSummaryVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.util.ClassUtils;

/**
 * Company Corporate Activity Analysis
 * @description: This is used for company corporate activity analysis data access layer handling
 */ 

public class CompanyCorporateAnalysisDAOImpl extends
		BaseDAOImpl<CompanyCorporateAnalysisSummaryVO>implements
		ICompanyCorporateAnalysisDAO {
	/*** Logger for Logging the application */

	private ILogProducer logger = LogProducerImpl
			.getLogger(CompanyCorporateAnalysisDAOImpl.class.getName());

	// Statement ids and parameter names of the SQL map
	/**
	 * statement id Insert history
	 */
	private static final String INSERT_HISTORY = "inserthistory";

	/**
	 * statement id makeCopyDetails
	 */
	private static final String DETAILS_MAKE_COPY = "makeCopyDetails";

	/**
	 * statement id makeCopyDetailsHistory
	 */

	private static final String MAKE_COPY_DETAILS_HST = "makeCopyDetailsHistory";
	/**
	 * statement id defaultTable
	 */
	private static final String DEFAULT_TABLE = "defaultTable";
	/**
	 * statement id InsertRow
	 */
	private static final String INSERT_ROW = "insertRow";
	/**
	 * statement id Update ROW
	 */
	private static final String UPDATE_ROW = "updateRow";
	/**
	 * statement id Delete rows for parent
	 */
	private static final String DELETE_ROWS_FOR_PARENT = "deleteRowsForParent";

	/**
	 * statement id Delete Rows
	 */
	private static final String DELETE_ROWS = "deleteRows";
	/**
	 * statement id Insert History Table
	 */
	private static final String INSERT_TABLE_HISTORY = "insertTableHistory";

	/**
	 * statement id get table values
	 */
	private static final String GET_TABLE_VALUES = "getTableValues";

	/**
	 * parameter name for company corporate type
	 */
	private static final String DB_INDIVIDUAL_TYPE = "companyCorpType";
	/**
	 * statement id getSubjectProcessList
	 */
	private static final String GET_SUBJECT_PROCESS_LIST = "getSubjectProcessList";
	/**
	 * statement id list by Individual Type
	 */
	private static final String LIST_BY_INDIVIDUAL_TYPE = "listByIndividualType";
	/**
	 * Variable for company type
	 */
	private static final String DB_COMP_TYPE = "compType";
	/**
	 * Parameter name for other company type
	 */
	private static final String OTHER_COMPANY_TYPE = "otherCompanyInfoFCPAForm";
	/**
	 * statement id get by type 
	 */
	private static final String GET_BY_TYPE = "getByType";
	/**
	 * Update Default Table
	 */
	private static final String UPDATE_DEFAULT_TABLE = "updateDefaultTable";
	
	/**
	  * get Process Cycle List
	  */
	 private static final String PROC_CYCLE_LIST="getProcessCycleList";
	 
	 /**
	  * Key under which getProcessCycleList passes the record id; the statement reads the parameter
	  * by this exact name.
	  */
	 private static final String QUERYPARAM_RECORD_ID = "recordId";
	 private static final String PARENT_RECORD_ID = "parentId";
	

	public CompanyCorporateAnalysisDAOImpl() {
		super(CompanyCorporateAnalysisSummaryVO.class);

	}

	/**
	 * Looks up an integer for the given crn, subject, process cycle and corporate type, bound
	 * under the keys crn, subjectId, processCycleId and companyCorpType.
	 */
	@Override
	public int checkIfExist(Long recordId, Long processCycleId, String crn,
			Long subId, String companyCorpType) throws JunoException {
		// The name built here is CompanyCorporateAnalysisSummaryVO.checkIfExist, since
		// ClassUtils.getShortName drops the package; every other method builds its statement name
		// the same way.
		StringBuilder sb = new StringBuilder(
				ClassUtils.getShortName(CompanyCorporateAnalysisSummaryVO.class));
		sb.append(".").append("checkIfExist");
		String query = sb.toString();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("crn", crn);
		params.put("subjectId", subId);
		params.put("processCycleId", processCycleId);
		params.put("companyCorpType", companyCorpType);
		logger.debug("Check If Exists hashmap :"+params);
		int ret;
		try {
			// If the statement returns null, unboxing into the int throws a NullPointerException,
			// which the generic catch turns into a JunoException rather than a return of zero.
			ret = (Integer) getSqlMapClientTemplate().queryForObject(query,
					params);
		} catch (DataAccessException de) {

			throw new JunoException(logger, de);
		}

		catch (Exception e) {

			throw new JunoException(logger, e);
		}

		return ret;
	}

	/**
	 * Clones a summary record into the next process cycle together with its detail rows and
	 * history, and returns the id of the new summary row. The order is fixed: the summary insert
	 * must run first because its generated id is stored as genSumryId for the details copy, and
	 * the history insert must come before the details-history copy because that statement reads
	 * genHistoryId.
	 */
	@Override
	public Long makeCopy(ComponentRecord record) throws JunoException {
		StringBuilder sb = new StringBuilder(
				ClassUtils.getShortName(CompanyCorporateAnalysisSummaryVO.class));
		sb.append(".").append("makeCopy");
		String query = sb.toString();
		HashMap<String, Object> params = new HashMap<String, Object>();
		String userName = RequestUtils.getUserName();
		params.put("userName", userName);
		// recordId is the source to clone and processCycleId the target cycle, so the statements
		// read the old and new identities from the same map.
		params.put("recordId", record.getId());// Old ID To Be cloned
		params.put("processCycleId",record.getNextProcessCycleId());// new process cycle id
		params.put("teamId", record.getTeamtypeId());
		Long genSummaryId;
		logger.debug("param values in makeCopy()   " + params);

		try {
			// Make Copy For Main Summary
			logger.debug("Make Copy For Main Summary Record");
			// The value that insert returns is taken as the generated key of the new summary row;
			// a result that is not a Long fails the cast and is wrapped as a JunoException.
			genSummaryId = (Long) getSqlMapClientTemplate()
					.insert(query, params);
			// Added to the same map after the insert, so the following copy statements see both
			// the old recordId and the new summary id.
			params.put("genSumryId", genSummaryId);
			logger.debug("Make Copy Generated Summary Record Id genSummaryId:"
					+ genSummaryId);
			// Make Copy For Details
			logger.debug("Make Copy For Details Record");
			query = new StringBuilder(
					ClassUtils.getShortName(CompanyCorporateAnalysisSummaryVO.class))
					.append(".").append(DETAILS_MAKE_COPY).toString();
			getSqlMapClientTemplate().insert(query, params);
			// Make Copy For History
			logger.debug("Make Copy Summary History");
			query = new StringBuilder(
					ClassUtils.getShortName(CompanyCorporateAnalysisSummaryVO.class))
					.append(".").append("makeCopyHst").toString();
			Long genHistoryId = (Long) getSqlMapClientTemplate().insert(query,
					params);
			logger.debug("Make Copy Summary History : genHistoryId :"
					+ genHistoryId);
			// Stored alongside genSumryId so the details-history copy can attach the copied rows
			// to the new history entry.
			params.put("genHistoryId", genHistoryId);
			query = new StringBuilder(
					ClassUtils.getShortName(CompanyCorporateAnalysisSummaryVO.class))
					.append(".").append(MAKE_COPY_DETAILS_HST).toString();
			getSqlMapClientTemplate().insert(query, params);

		} catch (DataAccessException de) {

			throw new JunoException(logger, de);
		}

		catch (Exception e) {

			throw new JunoException(logger, e);
		}

		return genSummaryId;
	}

	/**
	 * Returns the template rows for a corporate type; the type string itself is the statement's
	 * parameter object, with no map around it.
	 */
	@Override
	public List<CompanyBackgroundDetailsVO> getDefaultTable(
			String companyCorpType) throws JunoException {
		try {
			String query = new StringBuilder(
					ClassUtils.getShortName(CompanyCorporateAnalysisSummaryVO.class))
					.append(".").append(DEFAULT_TABLE).toString();
			return getSqlMapClientTemplate().queryForList(query,
					companyCorpType);
		}

		catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * Sends the whole row list under the key ids, with the parent id, in a single statement call,
	 * so every row in the list goes with the same parent; an empty list still issues the call.
	 */
	@Override
	public void insertRow(List<CompanyBackgroundDetailsVO> tableRow,
			Long parentId) throws JunoException {
		try {
			String query = new StringBuilder(
					ClassUtils.getShortName(CompanyCorporateAnalysisSummaryVO.class))
					.append(".").append(INSERT_ROW).toString();
			HashMap<String, Object> hashmap = new HashMap<String, Object>();
			hashmap.put("ids", tableRow);
			hashmap.put("parentId", parentId);
			getSqlMapClientTemplate().insert(query, hashmap);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}

	}

	/**
	 * Writes one changed detail row, with the row VO itself as the parameter object; the statement
	 * is issued through the template's insert call.
	 */
	@Override
	public void updateRow(CompanyBackgroundDetailsVO tableRow)
			throws JunoException {
		try {
			String query = new StringBuilder(
					ClassUtils.getShortName(CompanyCorporateAnalysisSummaryVO.class))
					.append(".").append(UPDATE_ROW).toString();
			getSqlMapClientTemplate().insert(query, tableRow);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * Removes the detail rows of a parent record by passing parentId alone to deleteRowsForParent,
	 * unlike the list overload below, which targets rows by their own ids.
	 */
	@Override
	public void deleteRows(Long parentId) throws JunoException {

		try {
			String query = new StringBuilder(
					ClassUtils.getShortName(CompanyCorporateAnalysisSummaryVO.class))
					.append(".").append(DELETE_ROWS_FOR_PARENT).toString();
			getSqlMapClientTemplate().insert(query,parentId);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}

	}

	/**
	 * Records a history entry for a summary record and then copies its detail rows into history
	 * under that entry. The vo must be a CompanyCorporateAnalysisSummaryVO, since it is cast to
	 * read the rows; any other CommonVO fails the cast and surfaces as a JunoException. Example:
	 * if the header insert returns 42, the row statement receives historyId 42, pdId set to the
	 * record id and tableVoLst set to its current rows.
	 */
	@Override
	public void insertHistory(CommonVO vo) throws JunoException {
		long historyId=0L;
		try {

			String query = new StringBuilder(
					ClassUtils.getShortName(CompanyCorporateAnalysisSummaryVO.class))
					.append(".").append(INSERT_HISTORY).toString();
			// A null key from the insert fails on unboxing into the long, so the row history is
			// never written without a header id.
			historyId = (Long)getSqlMapClientTemplate().insert(query, vo);
			HashMap<String, Object> tableRowVOs = new HashMap<String, Object>();
			CompanyCorporateAnalysisSummaryVO pdVo=(CompanyCorporateAnalysisSummaryVO)vo;
			List<CompanyBackgroundDetailsVO> list=pdVo.getCompanyCorporateDetailsTableRows();
			tableRowVOs.put("tableVoLst", list);
			tableRowVOs.put("historyId", historyId);
			tableRowVOs.put("pdId", vo.getId());
			query = new StringBuilder(
					ClassUtils.getShortName(CompanyCorporateAnalysisSummaryVO.class))
					.append(".").append(INSERT_TABLE_HISTORY).toString();
			getSqlMapClientTemplate().insert(query, tableRowVOs);

		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}

	}

	/**
	 * Deletes rows by id, passing the list under the key ids, the same key that insertRow uses for
	 * its row list.
	 */
	@Override
	public void deleteRows(List<String> delValues) throws JunoException {
		try {
			String query = new StringBuilder(
					ClassUtils.getShortName(CompanyCorporateAnalysisSummaryVO.class))
					.append(".").append(DELETE_ROWS).toString();
			HashMap<String, Object> hashmap= new HashMap<String, Object>();
			hashmap.put("ids", delValues);
			getSqlMapClientTemplate().delete(
					query,hashmap);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * Reads the detail rows of one record, with the id as the bare parameter; the single catch
	 * also covers DataAccessException, which is a subclass of Exception.
	 */
	@Override
	public List<CompanyBackgroundDetailsVO> getTableValues(long recordId) throws JunoException {
		
		try {			
			String query = new StringBuilder(
					ClassUtils.getShortName(CompanyCorporateAnalysisSummaryVO.class))
					.append(".").append(GET_TABLE_VALUES).toString();
			return  (List<CompanyBackgroundDetailsVO>) getSqlMapClientTemplate().queryForList(
					query, recordId);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * Pages the summary records of a crn; start is a zero-based offset and limit a page size,
	 * turned into one-based inclusive row bounds.
	 */
	@Override
	public List<CompanyCorporateAnalysisSummaryVO> getSubjectProcessList(String crn,int start, int limit) throws JunoException {
		try {
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("crn", crn);
			// Example: start 0 and limit 10 give start 1 and limit 10; start 20 and limit 10 give
			// start 21 and limit 30, so the limit key holds the last row number rather than a
			// count.
			hashMap.put("start", new Integer(start + 1));
			hashMap.put("limit", new Integer(start + limit));

			String query = new StringBuilder(
					ClassUtils.getShortName(CompanyCorporateAnalysisSummaryVO.class))
					.append(".").append(GET_SUBJECT_PROCESS_LIST).toString();
			return (List<CompanyCorporateAnalysisSummaryVO>) getSqlMapClientTemplate()
					.queryForList(query, hashMap);
		}

		catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		
	}

	/**
	 * Passes the whole list under subProcList, so a single statement call covers every entry.
	 */
	@Override
	public List<CompanyCorporateAnalysisSummaryVO> listByIndividualType(List<CompanyCorporateAnalysisSummaryVO> subProcList) throws JunoException {
		try {
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("subProcList", subProcList);
			String query = new StringBuilder(
					ClassUtils.getShortName(CompanyCorporateAnalysisSummaryVO.class))
					.append(".").append(LIST_BY_INDIVIDUAL_TYPE).toString();
			return (List<CompanyCorporateAnalysisSummaryVO>) getSqlMapClientTemplate()
					.queryForList(query, hashMap);
		}

		catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}

	}

	/**
	 * Fetches one summary record for a crn, process cycle, subject and other-company type; the
	 * type is bound under the key otherCompanyInfoFCPAForm, so the statement must read that name
	 * rather than otherCompanyType.
	 */
	@Override
	public CompanyCorporateAnalysisSummaryVO getByType(String crn,
			Long processCycleId, Long subjectId, String otherCompanyType)
			throws JunoException {
		try {
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("crn", crn);
			hashMap.put("processCycleId", processCycleId);
			hashMap.put("subjectId", subjectId);
			hashMap.put(OTHER_COMPANY_TYPE, otherCompanyType);
			String query = new StringBuilder(
					ClassUtils.getShortName(CompanyCorporateAnalysisSummaryVO.class))
					.append(".").append(GET_BY_TYPE).toString();
			return (CompanyCorporateAnalysisSummaryVO) getSqlMapClientTemplate()
					.queryForObject(query, hashMap);

		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * Runs updateDefaultTable with the record id and company type under the keys id and compType;
	 * the statement is issued through the template's insert call.
	 */
	@Override
	public void updateDefaultTable(Long id, String compType)
			throws JunoException {
		try {
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("id", id);
			hashMap.put("compType", compType);
			String query = new StringBuilder(
					ClassUtils.getShortName(CompanyCorporateAnalysisSummaryVO.class))
					.append(".").append(UPDATE_DEFAULT_TABLE).toString();
			getSqlMapClientTemplate().insert(query, hashMap);
		}

		catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}

	}

	/**
	 * Lists process cycles for a crn, record and subject. The subject is bound as subId here,
	 * whereas getByType and checkIfExist use subjectId, so each statement depends on its own key
	 * names.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ProcessCycleVO> getProcessCycleList(String crn, Long id, Long subjectId,String compType) throws JunoException {
		try {
			String query = new StringBuilder(ClassUtils.getShortName(CompanyCorporateAnalysisSummaryVO.class)).append(".")
					.append(PROC_CYCLE_LIST).toString();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("crn", crn);
			params.put(QUERYPARAM_RECORD_ID, id);
			params.put("subId", subjectId);
			params.put("compType",compType);
			return (List<ProcessCycleVO>) getSqlMapClientTemplate().queryForList(query, params);
		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}


}
