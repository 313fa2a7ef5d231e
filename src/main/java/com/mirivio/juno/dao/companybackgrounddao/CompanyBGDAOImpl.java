package com.mirivio.juno.dao.companybackgrounddao;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.CommonVO;
import com.mirivio.juno.vo.common.ComponentRecord;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.CompanyBackgroundDetailsVO;
import com.mirivio.juno.vo.component.CompanyBackgroundSummaryVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.util.ClassUtils;

/**
 * This class is responsible for performing all company background database operations
 */

public class CompanyBGDAOImpl extends BaseDAOImpl<CompanyBackgroundSummaryVO>
  implements ICompanyBGDAO {
  /** The logger. */
	private ILogProducer logger=LogProducerImpl.getLogger(CompanyBGDAOImpl.class.getName());
  /** The Constant INSERT_HISTORY. */
	 private static final String INSERT_HISTORY ="inserthistory";
   /**
    * Statement names for copying the detail rows and their history in makeCopy.
    */
   private static final String DETAILS_MAKE_COPY ="makeCopyDetails";
   private static final String MAKE_COPY_DETAILS_HST ="makeCopyDetailsHistory";
  /** The Constant DEFAULT_TABLE. */
	 private static final String DEFAULT_TABLE ="defaultTable";
  /** The Constant INSERT_ROW. */
	 private static final String INSERT_ROW ="insertRow";
  /** The Constant UPDATE_ROW. */
	 private static final String UPDATE_ROW ="updateRow";
  /** The Constant DELETE_ROWS_FOR_PARENT. */
	 private static final String DELETE_ROWS_FOR_PARENT ="deleteRowsForParent";
  /** The Constant DELETE_ROWS. */
	 private static final String DELETE_ROWS ="deleteRows";
  /** The Constant INSERT_TABLE_HISTORY. */
	 private static final String INSERT_TABLE_HISTORY ="insertTableHistory";
  /** The Constant GET_TABLE_VALUES. */
	 private static final String GET_TABLE_VALUES ="getTableValues";
  /** The Constant DB_COMP_TYPE. */
	 private static final String DB_COMP_TYPE ="compType";
  /** The Constant LIST_BY_COMP_TYPE. */
	 private static final String LIST_BY_COMP_TYPE ="listByCompType";
  /** The Constant GET_SUBJECT_PROCESS_LIST. */
	 private static final String GET_SUBJECT_PROCESS_LIST ="getSubjectProcessList";
  /** The Constant DB_SUB_PROC_LIST. */
	 private static final String DB_SUB_PROC_LIST ="subProcList";
  /** The Constant OTHER_COMPANY_TYPE. */
	 private static final String OTHER_COMPANY_TYPE ="otherCompanyBGInfoForm";
  /** The Constant GET_BY_TYPE. */
	 private static final String GET_BY_TYPE ="getByType";
  /** The Constant UPDATE_DEFAULT_TABLE. */
	 private static final String UPDATE_DEFAULT_TABLE ="updateDefaultTable";
	 /** The Constant PROC_CYCLE_LIST. */
	 private static final String PROC_CYCLE_LIST ="getProcessCycleList";
	 
	 /**
	  * Parameter key shared by makeCopy and getProcessCycleList.
	  */
	 private static final String QUERYPARAM_RECORD_ID="recordId";
	 
	 /**
		 * Instantiates a new comp bg dao impl.
		 */
	public CompanyBGDAOImpl(){
		// Ties the base DAO to the summary VO type. Every statement here uses that type's short
		// name as its namespace.
		super(CompanyBackgroundSummaryVO.class);
	}

   /**
    * This method checks if record exists. In case of duplicate attempt,
    * if exists, then open the existing record instead of creating new one
    * 
    * @param id                    Component Record id
    * @param nextprocessCycleId    Id of the process for which component record is being copied
    * @param clientRefNum          Client ReferenceNumber
    * @param subjectId             Subject id
    * @param comTypeId             Component type
    * @return the query result
   * @throws JunoException the juno exception
    */
	@Override
	public int checkIfExist(Long id,Long nextprocessCycleId,
			String clientRefNum,Long subjectId, String comTypeId) throws JunoException {
		// Statement ids are the VO's short class name plus the statement name, for example
		// "CompanyBackgroundSummaryVO.checkIfExist", not the DAO's own name.
		String nameSpace = ClassUtils.getShortName(CompanyBackgroundSummaryVO.class)
          + "." + "checkIfExist";
		HashMap<String, Object> objectMap = new HashMap<String, Object>();
		// These keys must match the parameter names used by the mapped statement. "crn",
		// "subjectId" and "processCycleId" are reused with the same meaning by getByType.
		objectMap.put("crn", clientRefNum);
    objectMap.put("subjectId", subjectId);
    objectMap.put("processCycleId", nextprocessCycleId);
    objectMap.put(DB_COMP_TYPE, comTypeId);
    logger.debug("Check If Exists hashmap :" + objectMap);
    try {
      // The count is unboxed to int. If the query yields null, the resulting NullPointerException
      // is caught below and rethrown as a JunoException.
      return (Integer) getSqlMapClientTemplate().queryForObject(nameSpace, objectMap);
    }
    catch (DataAccessException de) {
      throw new JunoException(logger, de);
    }
    catch (Exception e) {
      throw new JunoException(logger, e);
    }
	}

	/**
   * This method makes a copy of component record
   * 
   * @param vo               the vo of current record
   * @return                 id of the record generated
   * @throws JunoException   the juno exception 
   */
	@Override
	public Long makeCopy(ComponentRecord vo) throws JunoException {
		String nameSpace = ClassUtils.getShortName(CompanyBackgroundSummaryVO.class)
          + "." + "makeCopy";
		HashMap<String, Object> objectMap = new HashMap<String, Object>();
		String user = RequestUtils.getUserName();
		objectMap.put("userName", user);
    objectMap.put(QUERYPARAM_RECORD_ID, vo.getId());
    objectMap.put("processCycleId", vo.getNextProcessCycleId());
    logger.debug("param values in makeCopy()   " + objectMap);
		Long genSummaryId = null;
		try {
      logger.debug("Make Copy For Main Summary Record");
			// The summary copy must run first: its generated id is stored as "genSumryId" in the
			// same map, and the details copy below reads it from there.
			genSummaryId = (Long) getSqlMapClientTemplate().insert(nameSpace,
			objectMap);
      // The map is reused and only grows. Every later statement in this method sees userName,
      // recordId, processCycleId and genSumryId, so these keys must keep these names.
      objectMap.put("genSumryId", genSummaryId);
      logger.debug("Make Copy Generated Summary Record Id genSummaryId:" + genSummaryId);
      logger.debug("Make Copy For Details Record");
			nameSpace = ClassUtils.getShortName(CompanyBackgroundSummaryVO.class)
			+ "." + DETAILS_MAKE_COPY;
			getSqlMapClientTemplate().insert(nameSpace, objectMap);

      // The summary history row is inserted before the details history because the details history
      // statement needs "genHistoryId", which exists only once this insert returns.
      logger.debug("Make Copy Summary History");
			nameSpace = ClassUtils.getShortName(CompanyBackgroundSummaryVO.class)
          + "." + "makeCopyHst";
			Long genHistoryId = (Long) getSqlMapClientTemplate().insert(
			nameSpace, objectMap);
      logger.debug("Make Copy Summary History : genHistoryId :" + genHistoryId);
      objectMap.put("genHistoryId", genHistoryId);
			nameSpace = ClassUtils.getShortName(CompanyBackgroundSummaryVO.class)
			+ "." + MAKE_COPY_DETAILS_HST;
			getSqlMapClientTemplate().insert(nameSpace, objectMap);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		// Only the new summary id is returned. The history id stays inside this method.
		return genSummaryId;
	}

	/**
   * retrieves default table values for specified type
   * 
	 * @param type         the type
   * @return             List of default table values
   * @throws JunoException  the juno exception 
   */
	@Override
  public List<CompanyBackgroundDetailsVO> getDefaultTable(String type)
			throws JunoException {
		try {
			String nameSpace = ClassUtils.getShortName(CompanyBackgroundSummaryVO.class)
			+ "." + DEFAULT_TABLE;
      // The type string itself is the whole parameter object, not a map entry.
      return getSqlMapClientTemplate().queryForList(nameSpace, type);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/**
   * inserts row in to the table
   * 
   * @param tablerow  The Table Row
   * @throws JunoException  the juno exception 
   */
	@Override
  public void insertRow(CompanyBackgroundDetailsVO tablerow) throws JunoException {
		try {
			String nameSpace = ClassUtils.getShortName(CompanyBackgroundSummaryVO.class)
			+ "." + INSERT_ROW;
			getSqlMapClientTemplate().insert(nameSpace, tablerow);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/**
   * updates row in to the table
   * 
   * @param tablerow  The Table Row
	 * @throws JunoException  the juno exception
   */
	@Override
  public void updateRow(CompanyBackgroundDetailsVO tablerow) throws JunoException {
		try {
			String nameSpace = ClassUtils.getShortName(CompanyBackgroundSummaryVO.class)
          + "." + UPDATE_ROW;
			getSqlMapClientTemplate().insert(nameSpace, tablerow);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/**
   * delete rows for specified parent generated id
   * 
   * @param genId 
   * @throws JunoException  the juno exception 
   */
	@Override
	public void deleteRows(Long genId) throws JunoException {
		try {
			String nameSpace = ClassUtils.getShortName(CompanyBackgroundSummaryVO.class)
			+ "." + DELETE_ROWS_FOR_PARENT;
			getSqlMapClientTemplate().insert(nameSpace, genId);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
	
	/**
   * method for inserting history
   * 
   * @param vo Company Background Summary Component Record
   * @throws JunoException the juno exception 
   */
	@Override
  public void insertHistory(CommonVO vo) throws JunoException {
		long historyId = 0;
		try {
			String nameSpace = ClassUtils.getShortName(CompanyBackgroundSummaryVO.class)
			+ "." + INSERT_HISTORY;
			// The history header is inserted first because its generated id becomes "historyId"
			// for the table history insert below. A null id fails when unboxed to long and
			// surfaces as a JunoException.
			historyId = (Long) getSqlMapClientTemplate().insert(nameSpace, vo);

      HashMap<String, Object> objecthmap = new HashMap<String, Object>();

      // The caller must pass a CompanyBackgroundSummaryVO. Any other CommonVO fails this cast, and
      // the failure is rethrown as a JunoException.
      CompanyBackgroundSummaryVO pdVo = (CompanyBackgroundSummaryVO) vo;
      List<CompanyBackgroundDetailsVO> list = pdVo.getCompanyDetailsTableRows();

      // This loop only logs. A null row list fails here, before any table history is written,
      // though the header history row has already been inserted.
      for (CompanyBackgroundDetailsVO mVo : list) {
        logger.debug("Summary History ID here" + historyId);
        logger.debug(" Summary Id" + vo.getId());
        logger.debug(" Parent Detail Id" + mVo.getId());

      }
      // The whole row list goes under one key, so the mapped statement itself handles every row in
      // one call.
      objecthmap.put("tableVoLst", (List<CompanyBackgroundDetailsVO>) list);
      objecthmap.put("historyId", historyId);
      objecthmap.put("pdId", vo.getId());
      logger.debug("Hasmap :" + objecthmap);
			nameSpace = ClassUtils.getShortName(CompanyBackgroundSummaryVO.class) + "."
					+ INSERT_TABLE_HISTORY;
			getSqlMapClientTemplate().insert(nameSpace, objecthmap);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
	
	/**
   * Removes rows for passed ids.
   * 
   * @param delValues  the delvalues
   * @throws JunoException the juno exception 
   */
	@Override
  public void deleteRows(List<String> delValues) throws JunoException {
		try {
			String nameSpace = ClassUtils.getShortName(CompanyBackgroundSummaryVO.class)
			+ "." + DELETE_ROWS;
			HashMap<String, Object> hmap = new HashMap<String, Object>();
      // The ids are passed as one list under "ids", so all of them are removed in a single
      // statement.
      hmap.put("ids", (List<String>) delValues);
			getSqlMapClientTemplate().delete(nameSpace, hmap);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
	
	  @Override
    public List<CompanyBackgroundDetailsVO> getTableValues(long summaryId)
    		throws JunoException {
    	try {
			String nameSpace = ClassUtils.getShortName(CompanyBackgroundSummaryVO.class)
			+ "." + GET_TABLE_VALUES;
			// Only a general Exception catch is used here. It also covers DataAccessException, so
			// errors are wrapped the same way as in the other methods.
			return getSqlMapClientTemplate().queryForList(nameSpace, summaryId);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
    }
	
	/**
   * gets the process list for particular subject
   * 
   * @param crn -
   *          client reference number
   * @param start -
   *          start index
   * @param limit -
   *          number
   * @return List - list of process
   * @throws JunoException the juno exception 
   */
  @Override
	public List<CompanyBackgroundSummaryVO> getSubjectProcessList(String crn,int start, int limit)throws JunoException{
  	List<CompanyBackgroundSummaryVO> list=null;
    try {
      HashMap<String, Object> hashMap = new HashMap<String, Object>();
      hashMap.put("crn", crn);
      // Turns a zero-based offset and a page size into one-based inclusive row bounds. For
      // example, start=20 and limit=10 give rows 21 to 30. The sum is int arithmetic, so start +
      // limit must stay within Integer.MAX_VALUE or the upper bound wraps negative.
      hashMap.put("start", new Integer(start + 1));
      hashMap.put("limit", new Integer(start + limit));
      String nameSpace = ClassUtils
          .getShortName(CompanyBackgroundSummaryVO.class)
          + "." + GET_SUBJECT_PROCESS_LIST;
			list = getSqlMapClientTemplate().queryForList(nameSpace, hashMap);
      logger.debug("List Size from DAO :" + list.size() + "List :" + list);
      return list;
    } catch (DataAccessException de) {
      throw new JunoException(logger, de);
    } catch (Exception e) {
      throw new JunoException(logger, e);
    }
	}
  
  /**
   * Lists the records based on component type
   * 
   * @param subProcList
   *          list of ids
   * @throws JunoException the juno exception 
   */
  @Override
  public List<CompanyBackgroundSummaryVO> listByComponentType(
      List<CompanyBackgroundSummaryVO> subProcList) throws JunoException {
    List<CompanyBackgroundSummaryVO> componentList = null;
    try {
    	String nameSpace = ClassUtils.getShortName(CompanyBackgroundSummaryVO.class)
      + "." + LIST_BY_COMP_TYPE;
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
      // The whole list of summary VOs is handed to the statement under "subProcList", not just
      // their ids.
      hashMap.put(DB_SUB_PROC_LIST, subProcList);
      componentList = getSqlMapClientTemplate().queryForList(nameSpace,
      hashMap);
    } catch (DataAccessException de) {
      throw new JunoException(logger, de);
    } catch (Exception e) {
      throw new JunoException(logger, e);
    }
    return componentList;
  }
  
  /**
   * get CompBG by type
   * 
   * @param clientRefNum
   * @param id
   * @param subId
   * @param type
   * @throws JunoException the juno exception 
   */
  @Override
  public CompanyBackgroundSummaryVO getByType(String clientRefNum, Long id,
  		Long subId, String type) throws JunoException {
  	CompanyBackgroundSummaryVO compbgVo = null;
    try {
    	String nameSpace = ClassUtils.getShortName(CompanyBackgroundSummaryVO.class)
      + "." + GET_BY_TYPE;
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
      hashMap.put("crn", clientRefNum);
      hashMap.put("processCycleId", id);
      hashMap.put("subjectId", subId);
      // Unlike the other lookups, the type is passed under the "otherCompanyBGInfoForm" key, so
      // the mapped statement must read that name rather than "compType".
      hashMap.put(OTHER_COMPANY_TYPE, type);
      compbgVo = (CompanyBackgroundSummaryVO) getSqlMapClientTemplate().queryForObject(nameSpace,
      hashMap);
    } catch (DataAccessException de) {
      throw new JunoException(logger, de);
    } catch (Exception e) {
      throw new JunoException(logger, e);
    }
    return compbgVo;
  }
  
  /**
   * Updates comp type
   * 
   * @param id
   *          id of the component record
   * @param compType
   *          updated componentType
   * @throws JunoException the juno exception 
   */
  @Override
  public void updateDefaultTable(Long id, String compType)
      throws JunoException {
    try {
    	String nameSpace = ClassUtils.getShortName(CompanyBackgroundSummaryVO.class)
      + "." + UPDATE_DEFAULT_TABLE;
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
      // Uses the "compType" key, the same one checkIfExist and getProcessCycleList use.
      hashMap.put("id", id);
      hashMap.put(DB_COMP_TYPE, compType);
      getSqlMapClientTemplate().insert(nameSpace, hashMap);
    } catch (DataAccessException de) {
      throw new JunoException(logger, de);
    } catch (Exception e) {
      throw new JunoException(logger, e);
    }
  }
  
  /**
	 * get process cycle list
	 * 
	 * @param crn
	 * @param recordId
	 * @param subId
	 * @param individualType
	 * @return list of process cycle
	 * @throws JunoException the juno exception
	 */
	@Override
  public List<ProcessCycleVO> getProcessCycleList(String crn,
      Long recordId, Long subId,String individualType)
      throws JunoException {
    try {
    	String nameSpace = ClassUtils.getShortName(CompanyBackgroundSummaryVO.class)
      + "." + PROC_CYCLE_LIST;
			Map<String, Object> infoMap = new HashMap<String, Object>();
      infoMap.put("crn", crn);
			// Shares the "recordId" key with makeCopy, and "compType" with checkIfExist. Here the
			// subject id goes under "subId", not "subjectId".
			infoMap.put(QUERYPARAM_RECORD_ID, recordId);
			infoMap.put("subId", subId);
			infoMap.put(DB_COMP_TYPE, individualType);
      return getSqlMapClientTemplate().queryForList(nameSpace, infoMap);
    } catch (DataAccessException de) {
      throw new JunoException(logger, de);
    } catch (Exception e) {
      throw new JunoException(logger, e);
    }
  }
}
