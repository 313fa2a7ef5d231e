/*
 * Runs three iBATIS statements for company operational setup through the SqlMapClientTemplate
 * inherited from BaseDAOImpl: one seeds default process-cycle entries and two read process cycles
 * back. Each method builds a statement id from CompanyOperationalVO's short class name, a dot and
 * one of the constants, for example "CompanyOperationalVO.getProcessCycleList". It puts its
 * arguments into a map keyed by name and hands both to the template. Any exception is wrapped in
 * JunoException together with the class logger, so callers see a single checked exception type.
 */
package com.mirivio.juno.dao.companyoperationdao;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.CompanyOperationalVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.util.ClassUtils;

/**
 * The DAO implementation of <b><code>ICompanyOperationalDAO.java</code></b> .
 *
 */
public class CompanyOperationalDAOImpl extends
		BaseDAOImpl<CompanyOperationalVO> implements ICompanyOperationalDAO {

	/**
	 * Instance Variables
	 */
	private ILogProducer logger = LogProducerImpl
			.getLogger(CompanyOperationalDAOImpl.class.getName());

	/**
	 * Constants.
	 */
	private static final String INSERT_DEFAULT_ENTRY = "insertDefaultEntries";
	/**
	 * The two read constants map to the two getProcessCycleList overloads; each value must match a
	 * statement id in the CompanyOperationalVO SQL map.
	 */
	private static final String PROC_CYCLE_LIST = "getProcessCycleList";
	private static final String GET_PROC_CYCLE_LIST = "getProcessCycleListForId";

	/**
	 * Constructor.
	 */
	public CompanyOperationalDAOImpl() {
		// Hands the VO class to the base DAO, which is typed on CompanyOperationalVO.
		super(CompanyOperationalVO.class);

	}

	/**
	 * {@inheritDoc}.
	 */
	@Override
	public void insertDefaultEntries(List<ProcessCycleVO> processlist,
			String crn, String userName) throws JunoException {
		try {
			logger.debug("inside insertDefaultEntries method :::   ");
			// Resolves to "CompanyOperationalVO.insertDefaultEntries"; the prefix is the simple
			// class name without its package.
			String query = new StringBuilder().append(
					ClassUtils.getShortName(CompanyOperationalVO.class))
					.append(".").append(INSERT_DEFAULT_ENTRY).toString();
			Map<String, Object> params = new HashMap<String, Object>();
			// The whole list goes in under "ids"; how it is expanded into rows is decided by the
			// mapped statement, not here.
			params.put("ids", processlist);
			params.put("crn", crn);
			params.put("userName", userName);
			// The affected-row count returned by update is discarded, so an insert that touches no
			// rows is not reported.
			getSqlMapClientTemplate().update(query, params);
		} catch (DataAccessException e) {
			// DataAccessException is a RuntimeException and so a subclass of Exception, which is
			// why it has to be caught before the general clause; both clauses wrap it the same
			// way.
			throw new JunoException(logger, e);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * {@inheritDoc}.
	 */
	@Override
	public List<ProcessCycleVO> getProcessCycleList(String crn)
			throws JunoException {
		try {
			logger.debug("inside getProcessCycleList method :::   ");
			String query = new StringBuilder().append(
					ClassUtils.getShortName(CompanyOperationalVO.class))
					.append(".").append(PROC_CYCLE_LIST).toString();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("crn", crn);
			// queryForList returns a raw List, so the element type relies on the statement's
			// result mapping producing ProcessCycleVO objects.
			return getSqlMapClientTemplate().queryForList(query, params);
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
	public List<ProcessCycleVO> getProcessCycleList(String crn, Long id)
			throws JunoException {
		try {
			logger.debug("inside getProcessCycleList method with id parameter :::   ");
			String query = new StringBuilder().append(
					ClassUtils.getShortName(CompanyOperationalVO.class))
					.append(".").append(GET_PROC_CYCLE_LIST).toString();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("crn", crn);
			// The id is sent under the key "recordId", and a null Long is placed in the map
			// unchanged.
			params.put("recordId", id);
			return getSqlMapClientTemplate().queryForList(query, params);
		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
}
