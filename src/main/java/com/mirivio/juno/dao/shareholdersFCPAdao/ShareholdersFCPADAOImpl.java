/*
 * Stores shareholder records and their matrix table cells with iBATIS statements run by Spring's
 * SqlMapClientTemplate. Most statement ids are built from the short class name of
 * ShareholdersFCPAVO, a dot and a constant. Besides plain reads and cell writes, insertHistory
 * writes a history row and then the cells under the returned history key. makeCopy chains four
 * inserts, each passing generated keys to the next, to copy a record into another process cycle.
 * Failures inside each try are rethrown as JunoException with the logger.
 */
package com.mirivio.juno.dao.shareholdersFCPAdao;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.CommonVO;
import com.mirivio.juno.vo.common.ComponentRecord;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.CompanyCorporateAnalysisSummaryVO;
import com.mirivio.juno.vo.component.MatrixCellVO;
import com.mirivio.juno.vo.component.ShareholdersFCPAVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.util.ClassUtils;

public class ShareholdersFCPADAOImpl extends BaseDAOImpl<ShareholdersFCPAVO>
        implements IShareholdersFCPADAO {

    private ILogProducer logger = LogProducerImpl
            .getLogger(ShareholdersFCPADAOImpl.class.getName());

    /**
     * These are unqualified statement names, and each call site adds the "ShareholdersFCPAVO."
     * prefix, so for example GET_SHAREHOLDERS_LIST resolves to
     * "ShareholdersFCPAVO.getShareholdersList".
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
    /**
     * DB_COMP_TYPE and QUERYPARAM_RECORD_ID are parameter-map keys, while PROC_CYCLE_LIST is a
     * statement name resolved under a different namespace in getProcessCycleList.
     */
    private static final String DB_COMP_TYPE ="compType";
	private static final String PROC_CYCLE_LIST ="getProcessCycleList";
	private static final String QUERYPARAM_RECORD_ID ="recordId";


    public ShareholdersFCPADAOImpl() {

        super(ShareholdersFCPAVO.class);
    }

    @Override
    public List<ShareholdersFCPAVO>
        getShareholders(String crn) throws JunoException {

        // This empty list is replaced by the query result, so the caller gets whatever
        // queryForList returns.
        List<ShareholdersFCPAVO> list = new ArrayList<ShareholdersFCPAVO>();
        logger.debug("ShareholdersDAOImpl.getShareholders() : CRN : "
                + crn);

        try {

            // The statement reads the case reference from the map key "crn".
            HashMap<String, String> hashMap = new HashMap<String, String>();

            hashMap.put("crn", crn);

            String query =
                    ClassUtils.getShortName(ShareholdersFCPAVO.class)
                            + "."
                            + ShareholdersFCPADAOImpl.GET_SHAREHOLDERS_LIST;

            list =
                    (List<ShareholdersFCPAVO>) getSqlMapClientTemplate()
                            .queryForList(query, hashMap);


            return list;

        } catch (DataAccessException de) {

            throw new JunoException(logger, de);

        } catch (Exception e) {

            throw new JunoException(logger, e);
        }

    }

    @Override
    public ShareholdersFCPAVO getById(Long id) throws JunoException {


        try {

            String query =
                    ClassUtils.getShortName(ShareholdersFCPAVO.class) + "."
                            + "getById";

            ShareholdersFCPAVO vo =
                    (ShareholdersFCPAVO) getSqlMapClientTemplate()
                            .queryForObject(query, id);

            return vo;

        } catch (Exception e) {

            throw new JunoException(logger, e);
        }
    }

    @Override
    public void insertCell(MatrixCellVO vo) throws JunoException {


        try {

            String query =
                    ClassUtils.getShortName(ShareholdersFCPAVO.class) + "."
                            + ShareholdersFCPADAOImpl.INSERT_CELL;

            getSqlMapClientTemplate().insert(query, vo);

        } catch (Exception e) {

            throw new JunoException(logger, e);
        }
    }

    @Override
    public void updateCell(MatrixCellVO vo) throws JunoException {


        try {

            String query =
                    ClassUtils.getShortName(ShareholdersFCPAVO.class) + "."
                            + ShareholdersFCPADAOImpl.UPDATE_CELL;

            getSqlMapClientTemplate().update(query, vo);

        } catch (Exception e) {

            throw new JunoException(logger, e);
        }
    }

    @Override
    public void deleteCells(List<String> cellIds) throws JunoException {


        try {

            String query =
                    ClassUtils.getShortName(ShareholdersFCPAVO.class) + "."
                            + ShareholdersFCPADAOImpl.DELETE_CELLS;

            HashMap<String, Object> hashmap = new HashMap<String, Object>();

            // The whole list goes into the map under "ids", so one statement call handles all the
            // cells rather than one delete per id.
            hashmap.put("ids", cellIds);

            getSqlMapClientTemplate().delete(query, hashmap);

        } catch (Exception e) {

            throw new JunoException(logger, e);
        }
    }

    @Override
    public void deleteCells(Long parentId) throws JunoException {


        try {

            String query;
            query =
                    ClassUtils.getShortName(ShareholdersFCPAVO.class) + "."
                            + ShareholdersFCPADAOImpl.DELETE_CELLS_FOR_PARENT;
            // The parent id is passed bare, not in a map, so the statement receives a single Long.
            getSqlMapClientTemplate().delete(query, parentId);

        } catch (Exception e) {

            throw new JunoException(logger, e);
        }
    }

    @Override
    public void insertHistory(CommonVO vo) throws JunoException {

        long historyId = 0L;

        try {

            String query =
                    ClassUtils.getShortName(ShareholdersFCPAVO.class) + "."
                            + ShareholdersFCPADAOImpl.INSERT_HISTORY;

            // The key returned by insert is unboxed into a primitive long, so a statement that
            // yields no key throws NullPointerException, which is caught and wrapped below.
            historyId = (Long) getSqlMapClientTemplate().insert(query, vo);

            HashMap<String, Object> matrixVOs = new HashMap<String, Object>();

            // The cast expects the CommonVO to be a ShareholdersFCPAVO, and any other subtype
            // throws ClassCastException, which the generic catch turns into JunoException. A null
            // cell list fails in the loop the same way.
            ShareholdersFCPAVO mgVo = (ShareholdersFCPAVO) vo;
            List<MatrixCellVO> list = mgVo.getTableCells();

            // The loop only logs ids, and the cells reach the database together through the map
            // below.
            for (MatrixCellVO mVo : list) {
                logger.debug("Summary History ID here" + historyId);
                logger.debug(" Summary Id" + vo.getId());
                logger.debug(" Parent Detail Id" + mVo.getId());


            }
            // The cell-history statement reads three keys: the cell list, the new history key and
            // the record's own id as "mgmtId". For example, history key 77 for record 12 gives
            // historyId=77 and mgmtId=12.
            matrixVOs.put("matrixVoLst", list);
            matrixVOs.put("historyId", historyId);
            matrixVOs.put("mgmtId", vo.getId());
            logger.debug("Hasmap :" + matrixVOs);
            query =
                    ClassUtils.getShortName(ShareholdersFCPAVO.class) + "."
                            + INSERT_MATRIX_HISTORY;
            getSqlMapClientTemplate().insert(query, matrixVOs);

        } catch (DataAccessException de) {

            throw new JunoException(logger, de);

        } catch (Exception e) {

            throw new JunoException(logger, e);
        }
    }

    @Override
    public int checkIfExist(Long recordId, Long processCycleId, String crn,
            Long subId,String compType) throws JunoException {

        String query =
                ClassUtils.getShortName(ShareholdersFCPAVO.class)
                        + "." + "checkIfExist";

        // The statement sees the keys crn, subjectId, processCycleId and compType.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("crn", crn);
        params.put("subjectId", subId);
        params.put("processCycleId", processCycleId);
        params.put(DB_COMP_TYPE, compType);
        logger.debug("Check If Exists hashmap :" + params);
        try {

            // The count is cast to Integer and unboxed to int, and a null result raises
            // NullPointerException, which the generic catch wraps.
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

        String query = ClassUtils.getShortName(ShareholdersFCPAVO.class) + "."
                + "makeCopy";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("recordId", record.getId());
        params.put("processCycleId", record.getNextProcessCycleId());
        logger.debug("param values in makeCopy()   " + params);

        // The user name is fetched before the try block, so an exception from
        // RequestUtils.getUserName reaches the caller unwrapped.
        String userName = RequestUtils.getUserName();
        params.put("userName", userName);
        params.put("teamId", record.getTeamtypeId());

        try {
            logger.debug("Make Copy For Main Summary Record");
            // Order matters here. The summary copy's key is put into params as "genSumryId" before
            // the details copy, and the history copy's key goes in as "genHistoryId" before the
            // details-history copy, so each later statement can read them. For example, if the
            // inserts yield 501 and then 902, the detail statements see 501 and 902, and the
            // method returns 501.
            Long genSummaryId =
                    (Long) getSqlMapClientTemplate().insert(query, params);
            params.put("genSumryId", genSummaryId);
            logger.debug("Make Copy Generated Summary Record Id genSummaryId:"
                    + genSummaryId);
            logger.debug("Make Copy For Details Record");
            query =
                    ClassUtils.getShortName(ShareholdersFCPAVO.class) + "."
                            + MANAGEMENT_DETAILS_MAKE_COPY;

            // The details copy's return value is ignored, because only the summary and history
            // inserts supply keys.
            getSqlMapClientTemplate().insert(query, params);

            logger.debug("Make Copy Summary History");
            query =
                    ClassUtils.getShortName(ShareholdersFCPAVO.class) + "."
                            + "makeCopyHst";
            Long genHistoryId =
                    (Long) getSqlMapClientTemplate().insert(query, params);
            logger.debug("Make Copy Summary History : genHistoryId :"
                    + genHistoryId);
            params.put("genHistoryId", genHistoryId);

            query =
                    ClassUtils.getShortName(ShareholdersFCPAVO.class) + "."
                            + MAKE_COPY_DETAILS_HST;

            getSqlMapClientTemplate().insert(query, params);

            return genSummaryId;

        } catch (DataAccessException de) {
            throw new JunoException(logger, de);
        } catch (Exception e) {
            throw new JunoException(logger, e);
        }

    }

    @Override
    public List<MatrixCellVO> getTableValues(long recordId)
            throws JunoException {

        try {
            String query =
                    ClassUtils.getShortName(ShareholdersFCPAVO.class) + "."
                            + GET_TABLE_VALUES;

            // recordId is autoboxed to Long as the single statement parameter.
            return (List<MatrixCellVO>) getSqlMapClientTemplate()
                    .queryForList(query, recordId);
        } catch (Exception e) {

            throw new JunoException(logger, e);
        }
    }
    
    @Override
    public List<ProcessCycleVO> getProcessCycleList(String crn, Long id,
			Long subjectId, String compType) throws JunoException {
		try {
            // This statement is resolved in the CompanyCorporateAnalysisSummaryVO namespace,
            // unlike every other statement in the class.
            String query =
                    ClassUtils.getShortName(CompanyCorporateAnalysisSummaryVO.class)
                            + "." + PROC_CYCLE_LIST;

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("crn", crn);
            params.put(QUERYPARAM_RECORD_ID, id);
            // The subject id goes under "subId" here but under "subjectId" in checkIfExist, so
            // each statement reads its own key name.
            params.put("subId", subjectId);
            params.put(DB_COMP_TYPE, compType);

            return (List<ProcessCycleVO>) getSqlMapClientTemplate()
                    .queryForList(query, params);
        } catch (DataAccessException e) {

            throw new JunoException(logger, e);

        } catch (Exception e) {

            throw new JunoException(logger, e);
        }
	}

}
