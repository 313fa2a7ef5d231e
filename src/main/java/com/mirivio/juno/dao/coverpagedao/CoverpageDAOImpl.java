/*
 * Reads and writes cover-page data through iBATIS statements namespaced "CoverPageVO.", using the
 * template from BaseDAOImpl. It can fetch the single cover page for a CRN and process cycle,
 * insert report subject names, list report subjects for a CRN, and clear the primary subject's
 * local-language name across several cycles. The parameter shape varies by statement: a map for
 * most calls, the VO itself for the insert and a bare CRN string for the subject list. Every
 * exception is wrapped in JunoException.
 */
package com.mirivio.juno.dao.coverpagedao;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.CoverPageVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.util.ClassUtils;

/**
 * The DAO implementation of <b><code>ICoverpageDAO.java</code></b> .
 * 
 * 
 */
public class CoverpageDAOImpl extends BaseDAOImpl<CoverPageVO> implements
		ICoverpageDAO {

	/**
	 * Constructor.
	 */
	public CoverpageDAOImpl() {
		// Binds the base DAO to CoverPageVO.
		super(CoverPageVO.class);

	}

	private ILogProducer logger = LogProducerImpl.getLogger(this.getClass()
			.getName());

	/**
	 * Constants.
	 */
	private static String GET_BY_CRN = "getByCRN";

	/**
	 * These ids sit under the CoverPageVO namespace; the insert statement uses an inline literal
	 * instead of a constant.
	 */
	private static final String GET_SUBJECT_LIST = "getSubjectList";
	private static final String REMOVE_LOCAL_LANGUAGE_NAME = "removeLocalLanguageName";

	@Override
	public CoverPageVO getByCRN(String crn, int processCycleId)
			throws JunoException {
		try {
			String query = ClassUtils.getShortName(CoverPageVO.class) + "."
					+ GET_BY_CRN;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("crn", crn);
			params.put("processCycleId", processCycleId);
			// queryForObject expects at most one row: a missing row yields null, and more than one
			// row fails and reaches the caller as JunoException.
			return (CoverPageVO) getSqlMapClientTemplate().queryForObject(
					query, params);
		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * {@inheritDoc}.
	 */
	@Override
	public void insertReportSubjectNames(ReportSubjectVO reportSubjectVO)
			throws JunoException {
		try {
			logger.debug("inside Report Subject Name Insert method :::   ");
			String query = new StringBuilder().append(
					ClassUtils.getShortName(CoverPageVO.class)).append(".")
					.append("insertReportSubjectNames").toString();
			// The ReportSubjectVO itself is the parameter object, so the statement reads its
			// properties directly and no map is built.
			getSqlMapClientTemplate().update(query, reportSubjectVO);
		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * {@inheritDoc}.
	 */
	@Override
	public List<ReportSubjectVO> getSubejctListforCRN(String crn)
			throws JunoException {
		try {
			String query = new StringBuilder().append(
					ClassUtils.getShortName(CoverPageVO.class)).append(".")
					.append(GET_SUBJECT_LIST).toString();
			// The CRN is passed as the sole parameter value rather than inside a map, so the
			// statement must refer to it that way.
			return (List<ReportSubjectVO>) getSqlMapClientTemplate()
					.queryForList(query, crn);
		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public void removeLocalLanguageNameOfPrimarySubject(String crn,
			List<Integer> processCycles) throws JunoException {
		try {
			String query = new StringBuilder().append(
					ClassUtils.getShortName(CoverPageVO.class)).append(".")
					.append(REMOVE_LOCAL_LANGUAGE_NAME).toString();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("crn", crn);
			// The whole list of cycle ids goes under the singular key "processCycleId", and the
			// statement is expected to iterate it.
			params.put("processCycleId", processCycles);
			// The row count is not checked, so clearing names for cycles that match nothing
			// completes silently.
			getSqlMapClientTemplate().update(query, params);
		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
}
