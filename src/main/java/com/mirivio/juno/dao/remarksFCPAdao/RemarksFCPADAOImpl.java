/*
 * Runs the FCPA remarks statements through Spring's iBatis SqlMapClientTemplate. Each method packs
 * its arguments into a map whose keys must match the named statement's parameters, runs the
 * statement, and wraps statement failures in JunoException. Only checkIfExist uses the
 * RemarksFCPAVO statement namespace; the rest use CompanyCorporateAnalysisSummaryVO's. makeCopy
 * inserts a copy of a record for its next process cycle and returns the generated key, and
 * insertMakeCopyHistory inserts through makeCopyHst for a given generated id.
 */
package com.mirivio.juno.dao.remarksFCPAdao;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ComponentRecord;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.CompanyCorporateAnalysisSummaryVO;
import com.mirivio.juno.vo.component.RemarksFCPAVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.util.ClassUtils;

public class RemarksFCPADAOImpl extends BaseDAOImpl<RemarksFCPAVO> implements IRemarksFCPADAO {

	/**
	 * Assigned in the constructor; every JunoException thrown in this class receives it.
	 */
	private ILogProducer logger = null;
	private static final String DB_COMP_TYPE = "compType";
	private static final String PROC_CYCLE_LIST = "getProcessCycleList";
	private static final String QUERYPARAM_RECORD_ID = "recordId";
	private static final String MAKE_COPY = "makeCopy";

	public RemarksFCPADAOImpl() {
		super(RemarksFCPAVO.class);
		logger = LogProducerImpl.getLogger(RemarksFCPADAOImpl.class.getName());

	}

	@Override
	public int checkIfExist(Long recordId, Long processCycleId, String crn, Long subId, String compType)
			throws JunoException {
		try {
			int rowExists = 0;
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("crn", crn);
			params.put("subjectId", subId);
			params.put("processCycleId", processCycleId);
			params.put(DB_COMP_TYPE, compType);

			logger.debug("Check If Exists hashmap :" + params);
			// Resolves to the statement id RemarksFCPAVO.checkIfExist, since getShortName drops
			// the package.
			String query = ClassUtils.getShortName(RemarksFCPAVO.class) + "." + "checkIfExist";

			// The Integer result is unboxed into int, so a null result throws
			// NullPointerException, which the generic catch turns into JunoException.
			rowExists = (Integer) getSqlMapClientTemplate().queryForObject(query, params);
			return rowExists;
		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch (Exception ex) {
			throw new JunoException(logger, ex);
		}
	}

	@Override
	public List<ProcessCycleVO> getProcessCycleList(String crn, Long id, Long subjectId, String remarksType)
			throws JunoException {
		try {
			// Resolves to CompanyCorporateAnalysisSummaryVO.getProcessCycleList; the key names
			// here (recordId, subId, compType) differ from checkIfExist's and must match this
			// statement's parameters.
			String query = ClassUtils.getShortName(CompanyCorporateAnalysisSummaryVO.class) + "." + PROC_CYCLE_LIST;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("crn", crn);
			params.put(QUERYPARAM_RECORD_ID, id);
			params.put("subId", subjectId);
			params.put(DB_COMP_TYPE, remarksType);

			@SuppressWarnings("unchecked")
			List<ProcessCycleVO> list = (List<ProcessCycleVO>) getSqlMapClientTemplate().queryForList(query, params);
			return list;
		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public Long makeCopy(ComponentRecord componentRecord) throws JunoException {
		// The map is built before the try, so a null componentRecord throws NullPointerException
		// unwrapped rather than JunoException.
		String query = ClassUtils.getShortName(CompanyCorporateAnalysisSummaryVO.class) + "." + MAKE_COPY;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(QUERYPARAM_RECORD_ID, componentRecord.getId());
		params.put("processCycleId", componentRecord.getNextProcessCycleId());
		params.put("userName", componentRecord.getUpdatedBy());
		params.put("teamId", componentRecord.getTeamtypeId());

		logger.debug("param values in makeCopy()   " + params);
		try {
			// insert returns the generated key, cast to Long; a null key is passed back as null.
			Long compID = (Long) getSqlMapClientTemplate().insert(query, params);
			return compID;
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public void insertMakeCopyHistory(Long generatedId) throws JunoException {
		logger.info("Entering makecopy method of RemarksDAO");

		try {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("genSumryId", generatedId);
			// This debug line runs before the insert, so it is logged even when the insert then
			// fails.
			logger.debug(
					"Successfully inserted in " + "Remarks Summaray table,now going to insert in history table");
			String query = ClassUtils.getShortName(CompanyCorporateAnalysisSummaryVO.class) + "." + "makeCopyHst";
			getSqlMapClientTemplate().insert(query, params);
		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch (Exception ex) {
			throw new JunoException(logger, ex);
		}
		logger.info("Existing makecopy method of RemarksDAO");
	}

}
