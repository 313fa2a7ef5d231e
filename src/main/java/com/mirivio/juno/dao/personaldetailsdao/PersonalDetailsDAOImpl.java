/*
 * Persists personal-details summaries and their table rows through named iBATIS statements on the
 * inherited SqlMapClientTemplate. Each statement id is the summary VO's short class name plus a
 * constant statement name. Two methods chain several statements: makeCopy copies a summary into
 * the next process cycle with its detail rows and history, and insertHistory writes a summary
 * history row and then the table rows' history under it. In both, generated keys from earlier
 * inserts go into the parameter for later ones, so the step order matters. Database and other
 * exceptions are wrapped in JunoException with the class logger.
 */
package com.mirivio.juno.dao.personaldetailsdao;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.CommonVO;
import com.mirivio.juno.vo.common.ComponentRecord;
import com.mirivio.juno.vo.component.PersonalDetailsSummaryVO;
import com.mirivio.juno.vo.component.PersonalDetailsVO;

import java.util.HashMap;
import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.util.ClassUtils;

public class PersonalDetailsDAOImpl extends BaseDAOImpl<PersonalDetailsSummaryVO>
		implements IPersonalDetailsDAO {
	
	/**
	 * Logger
	 */
	private ILogProducer logger = LogProducerImpl.getLogger(PersonalDetailsDAOImpl.class.getName());
	
	 /**
     * Constant representing the method name for History Insertion 
     */
	private static final String INSERT_HISTORY = "inserthistory";
	
	 /**
     * Constant representing the method name for Personal Detail Main Table Make Copy Insertion 
     */
	private static final String PERSONAL_DETAILS_MAKE_COPY = "makeCopyDetails";
	
	 /**
     * Constant representing the method name for Personal Detail History Table Make Copy Insertion 
     */
	private static final String MAKE_COPY_DETAILS_HST = "makeCopyDetailsHistory";
	
	/**
	 * Constant representing the method name for getting the Default Table rows
	 */
	private static final String DEFAULT_TABLE = "defaultTable";
	
	/**
	 * Constant representing the method name for Row Insertion of Table at Add New Time
	 */
	private static final String INSERT_ROW = "insertRow";
	
	/**
	 * Constant representing the method name for Updation of a Row in the table
	 */
	private static final String UPDATE_ROW = "updateRow";
	
	/**
	 * Constant representing the method name for Deleting all Rows of a parent record from table
	 */
	private static final String DELETE_ROWS_FOR_PARENT = "deleteRowsForParent";
	
	
	/**
	 * Constant representing the method name for Deleting a various Rows at a time from table
	 */
	private static final String DELETE_ROWS = "deleteRows";
	
	/**
	 * Constant representing the method name of the table to be inserted into History
	 */
	private static final String INSERT_TABLE_HISTORY = "insertTableHistory";
	
	/**
	 * Constant representing the method name for getting table Values when opened again
	 */
	private static final String GET_TABLE_VALUES = "getTableValues";
	
	/**
	 * Constant representing the key of the parent record id
	 */
	private static final String PARENT_RECORD_ID = "parentId";
	
	
	
    /**
     * Constructor Class for PersonalDetailsDAOImpl Class
     */
	public PersonalDetailsDAOImpl() {
		super(PersonalDetailsSummaryVO.class);
	}

	
	@Override
	public int checkIfExist(Long recordId, Long processCycleId, String crn,
			Long subId) throws JunoException {
		String query = ClassUtils.getShortName(PersonalDetailsSummaryVO.class) + "."
				+ "checkIfExist";
		// The keys crn, subjectId and processCycleId must match the checkIfExist statement in the
		// PersonalDetailsSummaryVO namespace.
		HashMap<String,Object> params = new HashMap<String, Object>();
		params.put("crn", crn);
		params.put("subjectId", subId);
		params.put("processCycleId", processCycleId);
		logger.debug("Check If Exists hashmap :"+params);
		try {
			// Unboxing a null count throws NullPointerException, which the general catch rethrows
			// as JunoException.
			return (Integer) getSqlMapClientTemplate().queryForObject(query,
					params);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
	
	@Override
	public Long makeCopy(ComponentRecord record) throws JunoException {

	    	String query = ClassUtils.getShortName(PersonalDetailsSummaryVO.class)
	                + "." + "makeCopy";

	      // One map is reused for all four inserts and grows as they run. It starts with recordId,
	      // processCycleId and userName, then gains genSumryId, then genHistoryId.
	      HashMap<String, Object> params = new HashMap<String, Object>();

	      params.put("recordId", record.getId());
	      // The copy targets the next process cycle, as reported by the record itself.
	      params.put("processCycleId", record.getNextProcessCycleId()); 
	      logger.debug("param values in makeCopy()   "+params);
	      //Get the user name
	      String userName = RequestUtils.getUserName();
	      params.put("userName", userName);    

	    try{
	        logger.debug("Make Copy For Main Summary Record");    
	        
		// Inserts the copied summary row. The statement's generated key is cast to Long and
		// becomes the new record's id and the method's result.
		Long genSummaryId =  (Long) getSqlMapClientTemplate().insert(query, params);
		
		// Later statements can find the new summary key only under this exact spelling,
		// genSumryId.
		params.put("genSumryId", genSummaryId);
		logger.debug("Make Copy Generated Summary Record Id genSummaryId:"+genSummaryId);
		
		logger.debug("Make Copy For Details Record");
		// Insert Details DAta
                query = ClassUtils.getShortName(PersonalDetailsSummaryVO.class)
                        + "." + PERSONAL_DETAILS_MAKE_COPY;
                
                // Runs only after genSumryId is in the map, so the detail-copy statement can refer
                // to the new summary's key.
                getSqlMapClientTemplate().insert(query, params);
                
                //Make Copy Summary History
                logger.debug("Make Copy Summary History");
                query = ClassUtils.getShortName(PersonalDetailsSummaryVO.class)
                + "." + "makeCopyHst";
                // Inserts the summary history copy and keeps its generated key for the detail
                // history step.
                Long genHistoryId = (Long) this.getSqlMapClientTemplate().insert(query,params);                


                
                logger.debug("Make Copy Summary History : genHistoryId :"+genHistoryId);
                // Now insert History Detail table record 
                params.put("genHistoryId", genHistoryId); 
                query = ClassUtils.getShortName(PersonalDetailsSummaryVO.class)
                        + "." + MAKE_COPY_DETAILS_HST;
                
                // As the last step, copies the detail history with genHistoryId now in the map.
                // The four inserts are separate calls and this method does no rollback, so if one
                // fails, rows from earlier steps stay unless an enclosing transaction undoes them.
                getSqlMapClientTemplate().insert(query, params);
               

		// Example: copying record 10 into next cycle 3 inserts a summary whose key, say 57, is
		// returned here after also driving the detail and history copies.
		return genSummaryId;
		}
	    catch(DataAccessException de){
	    	throw new JunoException(logger,de);
	    } catch (Exception e) {
			throw new JunoException(logger,e);
		}
	}


	@SuppressWarnings("unchecked")
	@Override
	public List<PersonalDetailsVO> getDefaultTable() throws JunoException {
		try{
			String query = ClassUtils.getShortName(PersonalDetailsSummaryVO.class) + "."
					+ DEFAULT_TABLE;
			
			// The statement runs without a parameter, so the default rows are the same for every
			// caller.
			return (List<PersonalDetailsVO>) getSqlMapClientTemplate().queryForList(query);
		}catch (DataAccessException de) {
			 
			throw new JunoException(logger, de);
		} catch (Exception e) {
			 
			throw new JunoException(logger, e);
		}
	}

	@Override
	public void insertRow(List<PersonalDetailsVO> dpVO, long parentId) throws JunoException {
		try{
			String query = ClassUtils.getShortName(PersonalDetailsSummaryVO.class) + "."
					+ INSERT_ROW;
			HashMap<String, Object> hashmap = new HashMap<String, Object>();
		     // All rows go into one map under ids, with parentId beside them, so a single
		     // statement call handles the whole list.
		     hashmap.put("ids", dpVO);
		     hashmap.put("parentId", parentId);
			getSqlMapClientTemplate().update(query,hashmap);
		}catch (DataAccessException de) {
			 
			throw new JunoException(logger, de);
		} catch (Exception e) {
			 
			throw new JunoException(logger, e);
		}
	}

	@Override
	public void updateRow(PersonalDetailsVO dpVO)
			throws JunoException {
		try{
			String query = ClassUtils.getShortName(PersonalDetailsSummaryVO.class) + "."
					+ UPDATE_ROW;
			// The row VO itself is the parameter, so the statement reads its properties by name.
			getSqlMapClientTemplate().insert(query, dpVO);
		}catch (DataAccessException de) {
			 
			throw new JunoException(logger, de);
		} catch (Exception e) {
			 
			throw new JunoException(logger, e);
		}
		
	}
	@Override
	public void deleteRows(Long parentId)
			throws JunoException {
		try{
			String query = ClassUtils.getShortName(PersonalDetailsSummaryVO.class) + "."
					+ DELETE_ROWS_FOR_PARENT;
		getSqlMapClientTemplate().insert(query, parentId);
		}catch (DataAccessException de) {
			 
			throw new JunoException(logger, de);
		} catch (Exception e) {
			 
			throw new JunoException(logger, e);
		}
	}
	@Override
	public void insertHistory(CommonVO vo) throws JunoException {
		// Starts at 0 and is overwritten by the summary history insert's generated key before any
		// use.
		long historyId = 0;
		try{
			String query = ClassUtils.getShortName(PersonalDetailsSummaryVO.class) + "."
					+ INSERT_HISTORY;
			// The first step writes the summary history row from the VO and keeps its generated
			// key for the row history step.
			historyId = (Long) getSqlMapClientTemplate().insert(query,vo);
			HashMap<String, Object> tableRowVOs = new HashMap<String,Object>();
			// Requires a PersonalDetailsSummaryVO; any other CommonVO type throws
			// ClassCastException, which the general catch turns into JunoException.
			PersonalDetailsSummaryVO pdVo = (PersonalDetailsSummaryVO)vo;
			List<PersonalDetailsVO> list = pdVo.getPersonalDetailsTableRows();
			// The loop only logs ids. A null row list throws here, while an empty list still
			// reaches the history insert.
			for(PersonalDetailsVO mVo: list)
			{
				logger.debug("Summary History ID here"+historyId);
				logger.debug(" Summary Id"+vo.getId());
				logger.debug(" Parent Detail Id"+mVo.getId());
			}
					// The row list, the new history id and the summary id share one map, so
					// insertTableHistory writes every row's history in a single call.
					tableRowVOs.put("tableVoLst", list);
					tableRowVOs.put("historyId", historyId);
					tableRowVOs.put("pdId", vo.getId());
			logger.debug("Hasmap :"+tableRowVOs);
			query = ClassUtils.getShortName(PersonalDetailsSummaryVO.class) + "."
			+ INSERT_TABLE_HISTORY ;
			getSqlMapClientTemplate().insert(query,tableRowVOs);
		}catch (DataAccessException de) {
			 
			throw new JunoException(logger, de);
		} catch (Exception e) {
			 
			throw new JunoException(logger, e);
		}
	}
	@Override
	public void deleteRows(List<String> delValues)
			throws JunoException {
		try{
			String query = ClassUtils.getShortName(PersonalDetailsSummaryVO.class) + "."
					+ DELETE_ROWS;
			HashMap<String, Object> hashmap=new HashMap<String,Object>();
			// The id list is passed under the key ids in one call, rather than one delete per id.
			hashmap.put("ids", delValues);
			getSqlMapClientTemplate().delete(query,hashmap);
		}catch (DataAccessException de) {
			 
			throw new JunoException(logger, de);
		} catch (Exception e) {
			 
			throw new JunoException(logger, e);
		}
	}
	@Override
	public List<PersonalDetailsVO> getTableValues(long recordId) throws JunoException {
		try{
			String query = ClassUtils.getShortName(PersonalDetailsSummaryVO.class) + "."
			+ GET_TABLE_VALUES;
			// Looks rows up by the parent record id. The single catch also covers
			// DataAccessException, since it is an Exception.
			return (List<PersonalDetailsVO>) getSqlMapClientTemplate().queryForList(query, recordId);
		}
		catch (Exception e) {
			 
			throw new JunoException(logger, e);
		}
	}
}
