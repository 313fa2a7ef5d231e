/*
 * Reads and writes report subject rows through iBatis statements in the ReportSubjectVO namespace,
 * run via Spring's SqlMapClientTemplate. Each method builds the statement id from the class short
 * name and a statement name and passes a parameter map, or, for the crn-only getPrimarySubject,
 * the crn string itself. All but the insert log the query and its parameters at info level, and
 * every method wraps failures in JunoException. Lists come back as queryForList returns them, and
 * single rows as the queryForObject result cast to ReportSubjectVO.
 */
package com.mirivio.juno.dao.reportsubjectdao;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ReportSubjectVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;
import org.springframework.util.ClassUtils;

public class ReportSubjectDAOImpl extends SqlMapClientDaoSupport implements IReportSubjectDAO {

	/**
	 * Named through getClass(), so a subclass logs under its own class name.
	 */
	private ILogProducer logger = LogProducerImpl.getLogger(getClass().getName());
	/**
	 * Statement names used by checkPastDataExists, getSubjectListForCycle and getSubjectDetails.
	 */
	private static final String CHECK_PAST_DATA = "pastCycleDataExists";
	private static final String GET_SUBJECT_LIST_CYCLE = "subjectListForCycle";
	private static final String GET_SUBJECT_DETAILS = "subjectDetails";

	@Override
	public List<ReportSubjectVO> getAllSubjectsForCRN(String crn) throws JunoException {
		try {
			String query = ClassUtils.getShortName(ReportSubjectVO.class) + "." + "listAllByCRN";
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("crn", crn);

			// The log label reads getSubjectListForCRN; the query name logged with it,
			// listAllByCRN, tells these lines apart from those of getSubjectListForCRN.
			logger.info("getSubjectListForCRN() query:" + query + ", params:" + params);
             // queryForList returns a raw List, so the element type is not checked here.
             return getSqlMapClientTemplate().queryForList(query, params);
		} catch (Exception e) {
			// DataAccessException is unchecked and a subclass of Exception, so this single catch
			// wraps data access failures too.
			throw new JunoException(logger, e);
		}
	}

	/**
	 * Return list of Subjects from the database based on the crn
	 */
	@Override
	public List<ReportSubjectVO> getSubjectListForCRN(String crn) throws JunoException {
		try {
			// Runs listByCRN instead of listAllByCRN; which rows each returns is decided by the
			// two statements.
			String query = ClassUtils.getShortName(ReportSubjectVO.class) + "." + "listByCRN";
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("crn", crn);

			logger.info("getSubjectListForCRN() query:" + query + ", params:" + params);
			return getSqlMapClientTemplate().queryForList(query, params);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public ReportSubjectVO getSubjectByCmsSubjectId(String crn, Long subjectId) throws JunoException {
		try {
			String query = ClassUtils.getShortName(ReportSubjectVO.class) + "." + "getByCmsSubjectId";
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("crn", crn);
			params.put("subjectId", subjectId);

			logger.info("getSubjectByCmsSubjectId() query:" + query + ", params:" + params);
			// queryForObject gives null when no row matches, so an unknown subject comes back as
			// null.
			return (ReportSubjectVO) getSqlMapClientTemplate().queryForObject(query, params);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * Delete the subject for the provided crn, cms subject id and process cycle.
	 */
	@Override
	public void deleteSubjectData(String crn, Long subjectId, String processCycleId) throws JunoException {
		try {
			String query = ClassUtils.getShortName(ReportSubjectVO.class) + "." + "deleteSubjectData";
			// The map also carries an errorCode entry for the statement to read; its content is
			// not read back after the call.
			String errorCode = "";
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("crn", crn);
			params.put("subjectId", subjectId);
			params.put("processCycleId", processCycleId);
			params.put("errorCode", errorCode);

			logger.info("deleteSubjectData() query:" + query + ", params:" + params);
			// The delete statement runs through update, whose affected row count is discarded, so
			// deleting no rows is not reported.
			getSqlMapClientTemplate().update(query, params);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * Get the primary subject detail
	 */
	@Override
	public ReportSubjectVO getPrimarySubject(String crn) throws JunoException {
		// The statement id is built outside the try; only the statement call inside it can fail.
		String query = ClassUtils.getShortName(ReportSubjectVO.class) + "." + "primarySubjectDetail";
		try {
			logger.info("getPrimarySubject() query:" + query + ", crn:" + crn);
			// The crn string itself is the parameter object, not a map, so the statement reads it
			// as a single value.
			return (ReportSubjectVO) getSqlMapClientTemplate().queryForObject(query, crn);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
	
	/**
	 * get primary subject details for the particular process cycle
	 */
	@Override
	public ReportSubjectVO getPrimarySubject(String crn, int processCycleId) throws JunoException {
		String query = ClassUtils.getShortName(ReportSubjectVO.class) + "." + "getPrimarySubjectForCycle";
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("crn", crn);
			// The int cycle id is autoboxed to Integer in the map.
			params.put("processCycleId", processCycleId);
			
			logger.info("getPrimarySubject() query:" + query + ", params:" + params);
			return (ReportSubjectVO) getSqlMapClientTemplate().queryForObject(query, params);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}


	/**
	 * Check if any past subject data exists for the case
	 */
	@Override
	public Boolean checkPastDataExists(String crn, int processCycleId) throws JunoException {
		String query = ClassUtils.getShortName(ReportSubjectVO.class) + "." + CHECK_PAST_DATA;
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("crn", crn);
			params.put("processCycleId", processCycleId);
			
			logger.info("checkPastDataExists() query:" + query + ", params:" + params);
			// A null result, when the statement returns no row, is passed back as null rather than
			// false.
			return (Boolean) getSqlMapClientTemplate().queryForObject(query, params);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * insert data in the subject table for that particular process cycle
	 */
	@Override
	public void insertSubjectCycleData(String crn, int processCycleId) throws JunoException {
		String query = ClassUtils.getShortName(ReportSubjectVO.class) + "." + "insertSubjectCycleData";
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("crn", crn);
			params.put("processCycleId", processCycleId);
            // Unlike the other methods, no log line precedes this insert, and the key that insert
            // returns is discarded.
            getSqlMapClientTemplate().insert(query, params);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * get list of subjects for a particular cycle
	 */
	@Override
	public List<ReportSubjectVO> getSubjectListForCycle(String crn, int processCycleId) throws JunoException {
		String query = ClassUtils.getShortName(ReportSubjectVO.class) + "." + GET_SUBJECT_LIST_CYCLE;
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("crn", crn);
			params.put("processCycleId", processCycleId);
			
			// The log label says checkPastDataExists; the logged query name, subjectListForCycle,
			// identifies the call.
			logger.info("checkPastDataExists() query:" + query + ", params:" + params);
			return getSqlMapClientTemplate().queryForList(query, params);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public ReportSubjectVO getSubjectDetails(long subjectId) throws JunoException {
		try {
			String query = ClassUtils.getShortName(ReportSubjectVO.class) + "." + GET_SUBJECT_DETAILS;
			Map<String, Object> params = new HashMap<String, Object>();
			// Only subjectId is passed, with no crn, so this lookup is not scoped to a case.
			params.put("subjectId", subjectId);

			// The log label reads getSubjectListForCRN; the logged query name, subjectDetails,
			// identifies the call.
			logger.info("getSubjectListForCRN() query:" + query + ", params:" + params);
			return (ReportSubjectVO) getSqlMapClientTemplate().queryForObject(query, params);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

}
