/*
 * Runs the management record's SQL through the iBATIS SqlMapClientTemplate, naming each mapped
 * statement as the short class name ManagementVO, a dot and an operation constant, for example
 * ManagementVO.insertCell. The cell methods read, add, change and delete matrix cells keyed to a
 * parent record. insertHistory and makeCopy chain several inserts, and the key generated by one
 * insert reaches the next through a shared parameter map. Each method catches DataAccessException
 * and any other Exception thrown inside its try block and rethrows it wrapped in JunoException
 * with the class logger.
 */
package com.mirivio.juno.dao.managementdao;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.CommonVO;
import com.mirivio.juno.vo.common.ComponentRecord;
import com.mirivio.juno.vo.component.ManagementVO;
import com.mirivio.juno.vo.component.MatrixCellVO;

import java.util.HashMap;
import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.util.ClassUtils;

public class ManagementDAOImpl extends BaseDAOImpl<ManagementVO> implements
        IManagementDAO {

    /**
     * Operation names appended after "ManagementVO." to build statement ids, so each must match an
     * id in the SQL map or the call fails at run time.
     */
    private static final String INSERT_CELL = "insertCell";

    private static final String UPDATE_CELL = "updateCell";

    private static final String DELETE_CELLS = "deleteCells";

    private static final String DELETE_CELLS_FOR_PARENT =  "deleteCellsForParent";

    private static final String GET_TABLE_VALUES = "getTableValues";

    private static final String INSERT_HISTORY = "insertHistory";

    private static final String INSERT_MATRIX_HISTORY = "insertMatrixHistory";

    private static final String  MANAGEMENT_DETAILS_MAKE_COPY = "makeCopyDetails";
    
    private static final String  MAKE_COPY_DETAILS_HST = "makeCopyDetailsHistory";
    
    /**
     * Map key under which insertCell passes the owning record's id to its statement.
     */
    private static final String   PARENT_RECORD_ID = "parentId";

    private ILogProducer logger = LogProducerImpl.getLogger(ManagementDAOImpl.class.getName());

    public ManagementDAOImpl() {
        super(ManagementVO.class);
    }

    public void deleteCells(List<String> ids) throws JunoException {
    	 
		try {
			String query = ClassUtils.getShortName(ManagementVO.class)
					+ "." + DELETE_CELLS;
			HashMap<String, Object> hashmap = new HashMap<String, Object>();
			// The ids go into a map under the key "ids" rather than as the bare parameter, so the
			// statement reads them by that name; an empty list is still sent to the statement.
			hashmap.put("ids", ids);
			getSqlMapClientTemplate().delete(query, hashmap);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

    
    public void deleteCells(Long parentId) throws JunoException {
   	 
		try {
			String query = ClassUtils.getShortName(ManagementVO.class) + "." + DELETE_CELLS_FOR_PARENT;
			// Here the parent id itself is the parameter object, not wrapped in a map as in the
			// list overload.
			getSqlMapClientTemplate().delete(query, parentId);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

    @SuppressWarnings("unchecked")
    public void insertCell(List<MatrixCellVO> tableCells, long parentId) throws JunoException {
        try {
            String query = ClassUtils.getShortName(ManagementVO.class) + "."
                    + INSERT_CELL;
            HashMap<String, Object> hashmap = new HashMap<String, Object>();
            // All cells and the parent id travel in a single update call, so one mapped statement
            // writes the whole list; update is used, so no generated key comes back.
            hashmap.put("ids", tableCells);
            hashmap.put(PARENT_RECORD_ID, parentId);
            getSqlMapClientTemplate().update(query, hashmap);
        } catch (DataAccessException de) {
            throw new JunoException(logger, de);
        } catch (Exception e) {
            throw new JunoException(logger, e);
        }
    }

    public void updateCell(MatrixCellVO vo) throws JunoException {

        try {

            String query = ClassUtils.getShortName(ManagementVO.class) + "."
                    + UPDATE_CELL;

            // The cell object is the parameter itself, so the statement reads its properties
            // directly.
            getSqlMapClientTemplate().update(query, vo);

        } catch (DataAccessException de) {
            throw new JunoException(logger, de);
        } catch (Exception e) {
            throw new JunoException(logger, e);
        }
    }

    public List<MatrixCellVO> getTableValues(long recordId) throws JunoException {
        try {
            String query = ClassUtils.getShortName(ManagementVO.class) + "."
                    + GET_TABLE_VALUES;
            // The long id is autoboxed, and the untyped list from queryForList is returned as it
            // is, possibly empty.
            return getSqlMapClientTemplate().queryForList(query, recordId);
        } catch (DataAccessException de) {
            throw new JunoException(logger, de);
        } catch (Exception e) {
            throw new JunoException(logger, e);
        }
    }

    @SuppressWarnings("unchecked")
    public void insertHistory(CommonVO vo) throws JunoException {
        long historyId = 0;
    	try {
            String query = ClassUtils.getShortName(ManagementVO.class) + "."
                    + INSERT_HISTORY;
            // insert returns the key generated for the history header row; if the statement yields
            // no Long, the cast or the unboxing throws, and the error is wrapped below.
            historyId = (Long) getSqlMapClientTemplate().insert(query, vo);

            HashMap<String, Object> matrixVOs = new HashMap<String, Object>();
            // The CommonVO must really be a ManagementVO, or this cast throws after the header
            // insert has already run.
            ManagementVO mgVo = (ManagementVO) vo;
            List<MatrixCellVO> list = mgVo.getTableCells();
            // The loop only logs ids; a null cell list makes it throw before the matrix history
            // insert runs.
            for (MatrixCellVO mVo : list) {
            	logger.debug("Summary History ID here"+historyId);
            	logger.debug(" Summary Id"+vo.getId());
            	logger.debug(" Parent Detail Id"+mVo.getId());
            }
            // The matrix history statement reads the cells, the new header key and the management
            // id from these three keys, which is why the header insert has to come first.
            matrixVOs.put("matrixVoLst", list);
            matrixVOs.put("historyId", historyId);
            matrixVOs.put("mgmtId", vo.getId());
            logger.debug("Hasmap :"+matrixVOs);
            query = ClassUtils.getShortName(ManagementVO.class) + "."
                    + INSERT_MATRIX_HISTORY;
            getSqlMapClientTemplate().insert(query, matrixVOs);
        } catch (DataAccessException de) {
            throw new JunoException(logger, de);
        } catch (Exception e) {
            throw new JunoException(logger, e);
        }
    }

    public int checkIfExist(Long recordId,Long processCycleId, String crn, Long subId )
            throws JunoException {
        // Only crn, subject id and process cycle id are put into the parameter map for this count.
        String query = ClassUtils.getShortName(ManagementVO.class) + "."
                + "checkIfExist";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("crn", crn);
        params.put("subjectId", subId);
        params.put("processCycleId", processCycleId);
        try {
        	// A null count from the statement fails on intValue and surfaces as JunoException.
        	int intValue = ((Integer)getSqlMapClientTemplate().queryForObject(query, params)).intValue();
            return intValue;
        } catch (DataAccessException de) {
            throw new JunoException(logger, de);
        } catch (Exception e) {
            throw new JunoException(logger, e);
        }
    }

    public Long makeCopy( ComponentRecord record )
	throws JunoException {
		
    	// Copies a record into its next process cycle with four ordered inserts: summary, details,
    	// summary history, then details history.
    	String query = ClassUtils.getShortName(ManagementVO.class) + "."
        +"makeCopy";
    
    	// This map is shared by all four statements and gains each generated key before the next
    	// insert. It is built outside the try, so a null record or a failure in RequestUtils
    	// propagates unwrapped instead of as JunoException.
    	HashMap<String, Object> params = new HashMap<String, Object>();
    	params.put("recordId", record.getId());
    	params.put("processCycleId", record.getNextProcessCycleId());
    	logger.debug("param values in makeCopy()   "+params);
    	String userName = RequestUtils.getUserName();
    	params.put("userName", userName);
		try {
			
			logger.debug("Make Copy For Main Summary Record");
			Long genSummaryId = (Long) getSqlMapClientTemplate().insert(query,params);

			// The details copy and both history copies read the new summary id under genSumryId,
			// so this put must come before them.
			params.put("genSumryId", genSummaryId);
			logger.debug("Make Copy Generated Summary Record Id genSummaryId:"+genSummaryId);
			logger.debug("Make Copy For Details Record");
			query = ClassUtils.getShortName(ManagementVO.class) + "."
			+MANAGEMENT_DETAILS_MAKE_COPY;
			getSqlMapClientTemplate().insert(query, params);
			
			logger.debug("Make Copy Summary History");
	       	query = ClassUtils.getShortName(ManagementVO.class) + "."
    		+ "makeCopyHst";
			Long genHistoryId = (Long) getSqlMapClientTemplate().insert(query, params);
	    	logger.debug("Make Copy Summary History : genHistoryId :"+genHistoryId );
	    	// The details history copy needs genHistoryId, which exists only after the summary
	    	// history insert.
	    	params.put("genHistoryId", genHistoryId);

			query = ClassUtils.getShortName(ManagementVO.class) + "."
			+MAKE_COPY_DETAILS_HST;
			getSqlMapClientTemplate().insert(query, params);
			
			
			// Returns the new summary id, not the history id: if the summary insert yields 501 and
			// the history insert 77, the caller gets 501.
			return 	genSummaryId;
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

}
