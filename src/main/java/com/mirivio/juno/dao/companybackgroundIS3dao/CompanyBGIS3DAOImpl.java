/*
 * Reads and writes company background summary records, their detail table rows and their history
 * copies by running named SQL map statements through Spring's SqlMapClientTemplate. Each method
 * builds a statement id from the short name of CompanyBackgroundIS3SummaryVO plus a suffix, passes
 * either one object or a map of named parameters, and wraps any failure in JunoException with this
 * class's logger. makeCopy and insertHistory chain several inserts, where keys generated by
 * earlier inserts feed later ones through one shared parameter map. Beyond the logger and constant
 * names, no state is held between calls.
 */
package com.mirivio.juno.dao.companybackgroundIS3dao;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.CommonVO;
import com.mirivio.juno.vo.common.ComponentRecord;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.CompanyBackgroundDetailsVO;
import com.mirivio.juno.vo.component.CompanyBackgroundIS3SummaryVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.util.ClassUtils;

/**
 * The summary VO class is handed to the base DAO, and every statement id below is namespaced by
 * that class's short name.
 */
public class CompanyBGIS3DAOImpl extends BaseDAOImpl<CompanyBackgroundIS3SummaryVO> implements ICompanyBGIS3DAO {

	/**
	 * Passed into every JunoException so each failure is logged under this class's name.
	 */
	private ILogProducer logger = LogProducerImpl.getLogger(CompanyBGIS3DAOImpl.class.getName());

	/**
	 * The constants from here to UPDATE_DEFAULT_TABLE are suffixes placed after
	 * "CompanyBackgroundIS3SummaryVO." to form statement ids, so they must match the ids in the
	 * SQL map.
	 */
	private static final String INSERT_HISTORY = "inserthistory";

	private static final String DETAILS_MAKE_COPY = "makeCopyDetails";

	private static final String MAKE_COPY_DETAILS_HST = "makeCopyDetailsHistory";

	private static final String DEFAULT_TABLE = "defaultTable";

	private static final String INSERT_ROW = "insertRow";

	private static final String UPDATE_ROW = "updateRow";

	private static final String DELETE_ROWS_FOR_PARENT = "deleteRowsForParent";

	private static final String DELETE_ROWS = "deleteRows";

	private static final String INSERT_TABLE_HISTORY = "insertTableHistory";

	private static final String GET_TABLE_VALUES = "getTableValues";
	
	/**
	 * Parameter map key rather than a statement id, and it is shared by checkIfExist,
	 * updateDefaultTable and getProcessCycleList.
	 */
	private static final String DB_COMP_TYPE="compType";
	
	private static final String LIST_BY_COMP_TYPE="listByCompType";
	
	private static final String GET_SUBJECT_PROCESS_LIST="getSubjectProcessList";
	
	private static final String DB_SUB_PROC_LIST="subProcList";
	
	/**
	 * Parameter key under which getByType passes its otherCompanyType argument.
	 */
	private static final String OTHER_COMPANY_TYPE="otherCompanyBGInfoForm";
	
	private static final String GET_BY_TYPE="getByType";
	
	private static final String UPDATE_DEFAULT_TABLE="updateDefaultTable";
	
	private static final String PROC_CYCLE_LIST="getProcessCycleList";
	
	/**
	 * Parameter key for the record id in getProcessCycleList.
	 */
	private static final String QUERYPARAM_RECORD_ID = "recordId";
	
	private static final String PARENT_RECORD_ID  = "parentId";

	public CompanyBGIS3DAOImpl() {

		super(CompanyBackgroundIS3SummaryVO.class);

	}

	@Override
	public int checkIfExist(Long recordId, Long processCycleId,String crn, Long subId,String compType) throws JunoException {

		String query = new StringBuilder(ClassUtils.getShortName(CompanyBackgroundIS3SummaryVO.class)).append(".").append("checkIfExist")
				.toString();

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("crn", crn);
		params.put("subjectId", subId);
		params.put("processCycleId", processCycleId);
		params.put(DB_COMP_TYPE, compType);
		logger.debug("Check If Exists hashmap :"+params);
		try {
			// The result is cast to Integer and then unboxed to int, so a null result raises
			// NullPointerException, which the generic catch wraps in JunoException.
			return (Integer) getSqlMapClientTemplate().queryForObject(query, params);

		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);

		}

	}

	@Override
	public Long makeCopy(final ComponentRecord record) throws JunoException  {

		String query = new StringBuilder(ClassUtils.getShortName(CompanyBackgroundIS3SummaryVO.class)).append(".").append("makeCopy")
				.toString();
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The acting user's name is taken from the current request and recorded with the copies.
		String userName = RequestUtils.getUserName();
		params.put("userName", userName);
		params.put("recordId", record.getId());
		params.put("processCycleId", record.getNextProcessCycleId());
		logger.debug("param values in makeCopy()   " + params);
		
		try {
			logger.debug("Make Copy For Main Summary Record");
			// This insert must run first, because its generated key becomes genSumryId, which the
			// details copy needs.
			Long genSummaryId = (Long) getSqlMapClientTemplate().insert(query, params);
			// Stored in the same map, so later statements see both the source recordId and the new
			// summary id.
			params.put("genSumryId", genSummaryId);
			logger.debug("Make Copy Generated Summary Record Id genSummaryId:"+genSummaryId);
			logger.debug("Make Copy For Details Record");
			query = new StringBuilder(ClassUtils.getShortName(CompanyBackgroundIS3SummaryVO.class)).append(".")
					.append(DETAILS_MAKE_COPY).toString();
			getSqlMapClientTemplate().insert(query, params);
			logger.debug("Make Copy Summary History");
			query = new StringBuilder(ClassUtils.getShortName(CompanyBackgroundIS3SummaryVO.class)).append(".")
					.append("makeCopyHst").toString();
			// Must run before the details history copy, which links its rows through genHistoryId.
			Long genHistoryId = (Long) getSqlMapClientTemplate().insert(query, params);
			logger.debug("Make Copy Summary History : genHistoryId :"+genHistoryId);
			params.put("genHistoryId", genHistoryId);
			query = new StringBuilder(ClassUtils.getShortName(CompanyBackgroundIS3SummaryVO.class)).append(".")
					.append(MAKE_COPY_DETAILS_HST).toString();
			getSqlMapClientTemplate().insert(query, params);
			return genSummaryId;
			
			
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);

		}

	}
	
	@Override
	public List<CompanyBackgroundDetailsVO> getDefaultTable( String individualType) throws JunoException {
		
		try {
			String query = new StringBuilder(ClassUtils.getShortName(CompanyBackgroundIS3SummaryVO.class)).append(".")
					.append(DEFAULT_TABLE).toString();
			return getSqlMapClientTemplate().queryForList(query,individualType);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);

		}
		
	}
	
	@Override
	public void insertRow(List<CompanyBackgroundDetailsVO> tableRow ,long parentId)
			throws JunoException {
		
		try {
			String query = new StringBuilder(ClassUtils.getShortName(CompanyBackgroundIS3SummaryVO.class)).append(".")
					.append(INSERT_ROW).toString();
			HashMap<String,Object> hashmap = new HashMap<String,Object>();
			hashmap.put("ids", tableRow);
			hashmap.put("parentId", parentId);
			getSqlMapClientTemplate().insert(query,hashmap);
			return ;
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);

		}
		
	}
   @Override
	public void updateRow(CompanyBackgroundDetailsVO tableRow)
			throws JunoException {
		try {
			String query = new StringBuilder(ClassUtils.getShortName(CompanyBackgroundIS3SummaryVO.class)).append(".")
					.append(UPDATE_ROW).toString();
			getSqlMapClientTemplate().insert(query,tableRow);
			return ;
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);

		}
	}   
   
    @Override
	public void deleteRows(Long parentId)
			throws JunoException {
		try {
			String query = new StringBuilder(ClassUtils.getShortName(CompanyBackgroundIS3SummaryVO.class)).append(".")
					.append(DELETE_ROWS_FOR_PARENT).toString();
			getSqlMapClientTemplate().insert(query,parentId);
			return ;
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);

		}
	}  
    
    
	@Override
	public void insertHistory(CommonVO vo) throws JunoException {
		// Stays 0 only until the first insert returns; a null key would fail on unboxing and end
		// up as JunoException.
		long historyId = 0;
		try {
			String query = new StringBuilder(ClassUtils.getShortName(CompanyBackgroundIS3SummaryVO.class)).append(".")
					.append(INSERT_HISTORY).toString();
			historyId = (Long) getSqlMapClientTemplate().insert(query, vo);
		
			HashMap <String,Object> tableRowVOs = new HashMap<String,Object>();
			// vo must really be a CompanyBackgroundIS3SummaryVO; the cast runs after the summary
			// history insert, so a wrong type fails with that row already sent.
			CompanyBackgroundIS3SummaryVO pdVo = (CompanyBackgroundIS3SummaryVO) vo;
			List<CompanyBackgroundDetailsVO> list = pdVo.getCompanyDetailsTableRows();
			// tableVoLst, historyId and pdId are the names the table history statement reads; pdId
			// is the live summary id.
			tableRowVOs.put("tableVoLst", list);
			tableRowVOs.put("historyId",historyId);
			tableRowVOs.put("pdId",vo.getId());
			query = new StringBuilder(ClassUtils.getShortName(CompanyBackgroundIS3SummaryVO.class)).append(".")
					.append(INSERT_TABLE_HISTORY).toString();
			getSqlMapClientTemplate().insert(query, tableRowVOs);
			
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);

		}
	}    
    
    
    
	@Override
	public void deleteRows(List<String> delValues) throws JunoException {
		try {
			String query = new StringBuilder(ClassUtils.getShortName(CompanyBackgroundIS3SummaryVO.class)).append(".")
					.append(DELETE_ROWS).toString();
			HashMap<String,Object> hashmap = new HashMap<String,Object>();
			
			hashmap.put("ids", delValues);
			
			getSqlMapClientTemplate().delete(query,hashmap);
			return ;
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);

		}
		
	}
	
	
	@Override
	public List<CompanyBackgroundDetailsVO> getTableValues(long recordId) throws JunoException {
		try {
			String query = new StringBuilder(ClassUtils.getShortName(CompanyBackgroundIS3SummaryVO.class)).append(".").append(GET_TABLE_VALUES)
					.toString();
			return getSqlMapClientTemplate().queryForList(query, recordId);
		

		} catch (Exception e) {
			throw new JunoException(logger, e);
		}

	}    

    

	@Override
	public List<CompanyBackgroundIS3SummaryVO> getSubjectProcessList(String crn,int start,int limit)
			throws JunoException {
		try {
			
			HashMap<String,Object> hashMap = new HashMap<String, Object>();
			hashMap.put("crn", crn);
			// Turn the zero-based offset into a 1-based inclusive row range
			hashMap.put("start",new Integer(start+1));
			// The "limit" key carries the last row number, not a count: start=20 and limit=10 give
			// start 21 and limit 30, so rows 21 to 30.
			hashMap.put("limit", new Integer(start+limit));
			String query = new StringBuilder(ClassUtils.getShortName(CompanyBackgroundIS3SummaryVO.class)).append(".").append(GET_SUBJECT_PROCESS_LIST)
					.toString();
			List<CompanyBackgroundIS3SummaryVO> list=getSqlMapClientTemplate().queryForList(query,hashMap);
			logger.debug("List Size from DAO :"+list.size()+"List :"+list);
			return list;
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);

		}
		
	}



	@Override
	public List<CompanyBackgroundIS3SummaryVO> listByComponentType(
			List<CompanyBackgroundIS3SummaryVO> subProcList)
			throws JunoException {
		try {
			HashMap<String,Object> hashMap = new HashMap<String, Object>();
			hashMap.put(DB_SUB_PROC_LIST, subProcList);
			String query = new StringBuilder(ClassUtils.getShortName(CompanyBackgroundIS3SummaryVO.class)).append(".").append(LIST_BY_COMP_TYPE)
					.toString();
			
			return getSqlMapClientTemplate().queryForList(query,hashMap);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);

		}
		
	}
	
	
	@Override
	public CompanyBackgroundIS3SummaryVO getByType(String crn,
			Long processCycleId, Long subjectId,
			String otherCompanyType) throws JunoException {
		try {
			HashMap<String,Object> hashMap = new HashMap<String, Object>();
			hashMap.put("crn", crn);
			hashMap.put("processCycleId", processCycleId);
			hashMap.put("subjectId", subjectId);
			hashMap.put(OTHER_COMPANY_TYPE, otherCompanyType);
			String query = new StringBuilder(ClassUtils.getShortName(CompanyBackgroundIS3SummaryVO.class)).append(".").append(GET_BY_TYPE)
					.toString();
			return (CompanyBackgroundIS3SummaryVO) getSqlMapClientTemplate().queryForObject(query,hashMap);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);

		}
		
	}

	@Override
	public void updateDefaultTable(Long id, String compType)
			throws JunoException {
		
		try {
			HashMap<String,Object> hashMap = new HashMap<String, Object>();
			hashMap.put("id", id);
			hashMap.put(DB_COMP_TYPE, compType);
			String query = new StringBuilder(ClassUtils.getShortName(CompanyBackgroundIS3SummaryVO.class)).append(".").append(UPDATE_DEFAULT_TABLE)
					.toString();
			getSqlMapClientTemplate().insert(query,hashMap);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);

		}
		
	}

	/**
	 * @see com.mirivio.juno.dao.companybackgroundIS3dao.ICompanyBGIS3DAO#getProcessCycleList(java.lang.String, java.lang.Long, java.lang.Long, java.lang.String)
	 */
	@Override
	public List<ProcessCycleVO> getProcessCycleList(String crn, Long id,
			Long subjectId, String compType) throws JunoException {
		try {
			String query = new StringBuilder(ClassUtils.getShortName(CompanyBackgroundIS3SummaryVO.class)).append(".").append(PROC_CYCLE_LIST)
					.toString();
			// Unlike checkIfExist, the subject id goes under "subId" and the record id under
			// "recordId"; these keys must match the statement.
			Map<String,Object> params = new HashMap<String,Object>();
			params.put("crn", crn);
			params.put(QUERYPARAM_RECORD_ID, id);
			params.put("subId", subjectId);
			params.put(DB_COMP_TYPE, compType);
			return getSqlMapClientTemplate().queryForList(query, params);
		} catch (DataAccessException e) {
			throw new JunoException(logger,e);
		} catch (Exception e) {
			throw new JunoException(logger, e);

		}
	}



}
