package com.mirivio.juno.dao.gccdao;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.CommonVO;
import com.mirivio.juno.vo.component.GccGOCVO;
import com.mirivio.juno.vo.component.GccWCRiskVO;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.util.ClassUtils;

/**
 * Every statement here, including those taking GccWCRiskVO, is looked up under the "GccGOCVO."
 * namespace, so the risk statements must live in that SQL map.
 */
public class GccGOCDAOImpl extends BaseDAOImpl<GccGOCVO> implements IGccGOCDAO {
	
	private ILogProducer logger = LogProducerImpl.getLogger(this.getClass().getName());
	/**
	 * These values are statement ids and parameter keys; renaming one breaks the lookup against
	 * the SQL map.
	 */
	private static String INSERT_RISKS_FOR_RECORD = "insertRisksForRecord";
	private static String REMOVE_RISKS_FOR_RECORD = "removeRisksForRecord";
	private static String REMOVE_RISKS_WITH_ID = "removeRisksWithIds";
	private static String LIST_RISK_ON_ID = "listRiskOnId";
	private static String REMOVE_UNRELATED_RISKS = "removeRisksExceptIds";
	private static String GCC_RECORD_ID = "gccId";
	private static String LIST_OF_IDS = "idList";
	private static String INSERT_DETAILS_FOR_GCCGOC = "insertDetailsForGccGOC";
	private static String UPDATE_DETAILS_FOR_GCCGOC = "updateDetailsForGccGOC";
	private static String GCC_MAKE_COPY  = "makecopyGCC";
	private static String GCC_MAKE_COPY_DETAIL  = "makecopyGCCGOCDTL";
	private static String RISK_MAKE_COPY = "makeCopyRisk";
	private static final String PROCESS_CYCLE_ID = "processCycleId";
	private static String SUBJECT_ID = "subId";
	private static String INSERT_HISTORY = "insertHistory";
	private static String INSERT_HISTORY_DETAILS = "insertHistoryDetails";
	private static String RECORD_LIST = "recList";
	private static String RECORD_ID = "recordId";

	private final String GET_ORDERED_DOCS = "getOrderedDocs";
	private final String GET_MAX_TIME = "getMaxTime";
	private final String UPDATE_RD_NUMBER = "updateRdNumber";
	private final String IDS = "ids";
	/**
	 * Constructor 
	 */
	public GccGOCDAOImpl() {
		super(GccGOCVO.class);
	}

	
	/**
	 * Added operation to insert GCC GOC Details
	 * @param gccWCVO
	 * @throws JunoException
	 */
	public void insertDetailsForGccGOC(GccGOCVO gccWCVO)throws JunoException {
		try{		
		String query = ClassUtils.getShortName(GccGOCVO.class) + "."
		+ INSERT_DETAILS_FOR_GCCGOC;
		getSqlMapClientTemplate().insert(query, gccWCVO);
		}catch (Exception e) {
			
			throw new JunoException(logger, e);
		}
		
	}
	
	/**
	 * Added operation to update GCC GOC Details
	 * @param gccWCVO
	 * @throws JunoException
	 */
	public void updateDetailsForGccGOC(GccGOCVO gccWCVO)throws JunoException {
		try{		
		String query = ClassUtils.getShortName(GccGOCVO.class) + "."
		+ UPDATE_DETAILS_FOR_GCCGOC;
		getSqlMapClientTemplate().insert(query, gccWCVO);
		}catch (Exception e) {
			
			throw new JunoException(logger, e);
		}
		
	}
	
	/**
	 * Added operation to insert risk for GccWC
	 * @param riskVO
	 * @throws JunoException
	 */
	public void insertRisksForRecord(GccWCRiskVO riskVO)throws JunoException{
		
		try{		
		String query = ClassUtils.getShortName(GccGOCVO.class) + "."
		+ INSERT_RISKS_FOR_RECORD;
		getSqlMapClientTemplate().insert(query, riskVO);
		}catch (Exception e) {
			
			throw new JunoException(logger, e);
		}
	}
	
	/**
	 * Added operation to remove all risks related to the given record
	 * @param id
	 * @throws JunoException
	 */
	public void removeAllRisksForRecord(Long id)throws JunoException{
		
		try{		
		String query = ClassUtils.getShortName(GccGOCVO.class) + "."
		+ REMOVE_RISKS_FOR_RECORD;
		// The id is passed as the parameter object itself, with no map, so the statement reads it
		// as a bare value.
		getSqlMapClientTemplate().delete(query, id);
		}catch (Exception e) {
			
			throw new JunoException(logger, e);
		}
		
	}
	
	/**
	 * Added Operation to list the GccWCRisk based on the record id 
	 * @param id
	 * @return
	 * @throws JunoException
	 */
	public List<GccWCRiskVO> listRiskOnId(Long id)throws JunoException{
		try{		
		String query = ClassUtils.getShortName(GccGOCVO.class) + "."
		+ LIST_RISK_ON_ID;
		return getSqlMapClientTemplate().queryForList(query, id);
		}catch (Exception e) {
			
			throw new JunoException(logger, e);
		}
	}
	
	public void removeUnrelatedRisks(Long recordId,String ids)throws JunoException{
		try{		
			String query = ClassUtils.getShortName(GccGOCVO.class) + "."
			+ REMOVE_UNRELATED_RISKS;
			Map<String,Object> params = new HashMap<String,Object>();
			params.put(GCC_RECORD_ID,recordId);
			// The ids arrive as one String under "idList"; its format must be what the
			// removeRisksExceptIds statement expects.
			params.put(LIST_OF_IDS,ids);
			getSqlMapClientTemplate().delete(query,params);
			}
		catch (Exception e) {
				
				throw new JunoException(logger, e);
			}
		
	}

	/**
	 * Deletes the risks with the given ids.
	 */
	public void deleteRisksWithId(String ids) throws JunoException {
		try{		
			String query = ClassUtils.getShortName(GccGOCVO.class) + "."
			+ REMOVE_RISKS_WITH_ID;
			
			// The String itself is the parameter object, so its content is what the statement
			// matches against.
			getSqlMapClientTemplate().delete(query,ids);
			}
		catch (Exception e) {
				
				throw new JunoException(logger, e);
			}
		
	}


	/**
	 * Gets the Details of GCC GOC record by passing GCC GOC ID
	 */

	public GccGOCVO getById(Long id) throws JunoException {

		try {

			String query = ClassUtils.getShortName(GccGOCVO.class) + "."
			+ "getById";
			// The result is null when no row matches the id.
			GccGOCVO vo = (GccGOCVO) getSqlMapClientTemplate().queryForObject(query,id);
			return vo;
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception ex) {	
			throw new JunoException(logger, ex);
		}
	}
	
	/**
	 * Inserts the history record and its details for the given record.
	 * @param vo, the record which is to be stored with the history.
	 * 
	 */
	public void insertHistory(CommonVO vo) throws JunoException {

		try {
			String query = ClassUtils.getShortName(GccGOCVO.class) + "."
					+ INSERT_HISTORY;

			String queryDetails = ClassUtils.getShortName(GccGOCVO.class) + "."
			+ INSERT_HISTORY_DETAILS;
			// The header row goes in first because its generated key becomes summaryId for the
			// detail rows; without a key the details get a null summaryId.
			Long historyId =(Long) getSqlMapClientTemplate().insert(query, vo);
			

			Map<String, Object> params = new HashMap<String, Object>();
			// "id" is the source record's id, which the details statement copies from.
			params.put("id", vo.getId());
			params.put("summaryId", historyId);
			
			getSqlMapClientTemplate().insert(queryDetails, params);




		} catch (DataAccessException de) {			
			throw new JunoException(logger, de);
		} catch (Exception e) {			
			throw new JunoException(logger, e);
		}
	}

	/**
	 * Updates the rd number of the order docs.
	 * 
	 */
	public void updateDocumentsRDNumber(List<GccGOCVO> recordList,
			boolean changeUpdateOn) throws JunoException {

		try {
			String query = ClassUtils.getShortName(GccGOCVO.class) + "."
					+ UPDATE_RD_NUMBER;

			Map<String, Object> params = new HashMap<String, Object>();
			// The whole list goes to the statement in one update call under "recList".
			params.put(RECORD_LIST, recordList);

			getSqlMapClientTemplate().update(query, params);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
	
	/**
	 * Copies the risk records of the given record.
	 * @param id ,id of the risk record which is to be copied.
	 */
	public void makeCopyRisk( long id, Long summaryId) throws JunoException {
		String query = ClassUtils.getShortName(GccGOCVO.class) + "."
				+ RISK_MAKE_COPY;
		Map<String, Object> params = new HashMap<String, Object>();
		
		// Here "recordId" holds the target summary id, while makeCopyGCC uses the same key for the
		// source record.
		params.put(RECORD_ID, summaryId);
		params.put("id", id);
		
		try {
			getSqlMapClientTemplate().insert(query, params);
		} catch (DataAccessException de) {			
			throw new JunoException(logger, de);			
		}catch (Exception e) {			
			throw new JunoException(logger, e);
		}

	}
	
	/**
	 * Copies the GCC record into the given process cycle and returns the new id.
	 * @param recordId ,id of the GCC record which is to be copied.
	 */
	public Long makeCopyGCC(Long recordId, Long nextProcesscycle) throws JunoException {
		String query = ClassUtils.getShortName(GccGOCVO.class) + "."
				+ GCC_MAKE_COPY;
		Map<String, Object> params = new HashMap<String, Object>();
		
		params.put(RECORD_ID, recordId);
		params.put(PROCESS_CYCLE_ID, nextProcesscycle);
		logger.debug("param values in makeCopyGCC()   "+params);
		try {
			// Returns the key generated for the new GCC row, so the makecopyGCC statement must
			// declare one or the result is null.
			return (Long)getSqlMapClientTemplate().insert(query, params);
		} catch (DataAccessException de) {			
			throw new JunoException(logger, de);			
		}catch (Exception e) {			
			throw new JunoException(logger, e);
		}
	}	
	
	/**
	 * Copies the GCC GOC details and returns the new id.
	 * @param id ,id of the GCC record whose details are to be copied.
	 */
	public Long makeCopyGCCDetail( long id, Long subjectRecordId) throws JunoException {
		String query = ClassUtils.getShortName(GccGOCVO.class) + "."
				+ GCC_MAKE_COPY_DETAIL;
		Map<String, Object> params = new HashMap<String, Object>();
		
		// The source id goes under "ids", not "id", and subjectRecordId under "recordId"; the
		// statement reads these exact keys.
		params.put(RECORD_ID, subjectRecordId);
		params.put(IDS, id);
		logger.debug("param values in makeCopyGCCGOC()   "+params);
		try {
			// Returns the generated key of the copied detail row.
			return (Long)getSqlMapClientTemplate().insert(query, params);
		} catch (DataAccessException de) {			
			throw new JunoException(logger, de);			
		}catch (Exception e) {			
			throw new JunoException(logger, e);
		}
	}	
	
	
	/**
	 * Fetches the ordered documents for a case.
	 * 
	 * @param CRN,
	 *            crn number of the case whose ordered documents is to be
	 *            fetched.
	 * @param processCycleId,
	 *            processCycle id of the case whose ordered documents is to be
	 *            fetched.
	 * 
	 */
	public List<GccGOCVO> getOrderedDocs(String CRN , long processCycleId)throws JunoException{
		String query = ClassUtils.getShortName(GccGOCVO.class)
		+ "." + GET_ORDERED_DOCS;
		try {
			HashMap<String,Object> hashMap = new HashMap<String,Object>();
			hashMap.put("crn", CRN);
			// The primitive processCycleId is boxed to Long in the map.
			hashMap.put(PROCESS_CYCLE_ID,processCycleId);
			return getSqlMapClientTemplate().queryForList(query , hashMap);
		} catch (DataAccessException de) {			
			throw new JunoException(logger, de);
		}catch (Exception e) {			
			throw new JunoException(logger, e);
		}
	}
	
	
	
	/**
	 * This method is used to retrieve the Ordered Documents filtered by
	 * component type
	 * @param CRN
	 * @param processCycleId
	 * @param gccType
	 * @return
	 * @throws JunoException
	 */
	public List<GccGOCVO> getOrderedDocsAfterAdd(String CRN , long processCycleId,String gccType)throws JunoException{
		// This uses the same statement as getOrderedDocs and adds only the componentType key,
		// which getOrderedDocs leaves out.
		String query = ClassUtils.getShortName(GccGOCVO.class)
		+ "." + GET_ORDERED_DOCS;
		try {
			HashMap<String,Object> hashMap = new HashMap<String,Object>();
			hashMap.put("crn", CRN);
			hashMap.put(PROCESS_CYCLE_ID,processCycleId);
			hashMap.put("componentType",gccType);
			return getSqlMapClientTemplate().queryForList(query , hashMap);
		} catch (DataAccessException de) {			
			throw new JunoException(logger, de);
		}catch (Exception e) {			
			throw new JunoException(logger, e);
		}
	}
	
	/**
	 * Gets the latest update time of the component document.
	 * @param crn , crn of the component.
	 * @param processCycleId
	 * @param subjectId, sub id of the component.
	 * @throws JunoException
	 */
	public Date getMaxTime(String crn,Long processCycleId, Long subjectId)throws JunoException {

		try {
			
			String query = ClassUtils.getShortName(GccGOCVO.class)
					+ "." + GET_MAX_TIME;

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("crn", crn);
			params.put(PROCESS_CYCLE_ID, processCycleId);
			// The subject id goes under "subId" here, while FinancialInformationVO.checkIfExist
			// reads "subjectId".
			params.put(SUBJECT_ID, subjectId);

			// The result is null when no document matches.
			return (Date) getSqlMapClientTemplate().queryForObject(query, params);

		} catch (Exception e) {			
			throw new JunoException(logger, e);
		}
	}
}
