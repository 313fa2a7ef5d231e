/*
 * Reads and writes business-intelligence rows for a report, keyed by crn, through iBATIS mapped
 * statements named "BusinessIntelligenceVO.<statement>". Each method builds that id with
 * ClassUtils.getShortName, puts its arguments into a parameter map and calls the
 * SqlMapClientTemplate inherited from BaseDAOImpl. Any failure raised inside a try block, whether
 * a Spring DataAccessException or anything else, is rethrown as JunoException built with this
 * class's logger, so callers handle one checked type.
 */
package com.mirivio.juno.dao.businessintelligencedao;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.BusinessIntelligenceVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.util.ClassUtils;

public class BusinessIntelligenceDAOImpl extends BaseDAOImpl<BusinessIntelligenceVO> implements IBusinessIntelligenceDAO{
	private ILogProducer logger = LogProducerImpl.getLogger(BusinessIntelligenceDAOImpl.class.getName());
	/**
	 * Statement names get the "BusinessIntelligenceVO." prefix; for example INSERT_DEFAULT_ENTRY
	 * gives the id "BusinessIntelligenceVO.insertDefaultEntries", which must match a statement in
	 * the iBATIS mapping.
	 */
	private static final String INSERT_DEFAULT_ENTRY = "insertDefaultEntries";
	private static final String PROC_CYCLE_LIST = "getProcessCycleList";
	private static final String GET_PROC_CYCLE_LIST = "getProcessCycleListForId";
	
	public BusinessIntelligenceDAOImpl() {
		super(BusinessIntelligenceVO.class);
	}
	
	/**
	 * Writes the default entries for all given process cycles in one update call; the whole list
	 * goes into the map under "ids", so the mapped statement gets the list itself rather than one
	 * call per element.
	 */
	@SuppressWarnings("unchecked")
	public void insertDefaultEntries(List<ProcessCycleVO> processlist,
			String crn, String userName) throws JunoException {
		try {
			// A null processlist fails here with NullPointerException, which the generic catch
			// wraps in JunoException before anything reaches the database.
			logger.debug("insdie insertDefaultEntries method :::   "+ processlist.size());
			String query = new StringBuilder(ClassUtils
					.getShortName(BusinessIntelligenceVO.class)).append(".")
					.append(INSERT_DEFAULT_ENTRY).toString();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("ids", processlist);
			params.put("crn", crn);
			params.put("userName", userName);
			getSqlMapClientTemplate().update(query, params);
		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
	
	public int checkIfExist(Long recordId, Long nextProcessCycle, String crn)
			throws JunoException {
		final String CHECK_IF_EXIST = "checkIfExist";
		String query = new StringBuilder(ClassUtils
				.getShortName(BusinessIntelligenceVO.class)).append(".")
				.append(CHECK_IF_EXIST).toString();
		HashMap hashMap = new HashMap();
		hashMap.put("crn", crn);
		hashMap.put("processCycleId", nextProcessCycle);
		int count = 0;
		try {
			// The result is cast to Integer and unboxed into int; a null result would throw
			// NullPointerException here, which the second catch turns into JunoException.
			count = (Integer) getSqlMapClientTemplate().queryForObject(query,
					hashMap);
			return count;
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
	public String makCopy(Long recordId, Long nextProcessCycle)
			throws JunoException {
		return "";
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<ProcessCycleVO> getProcessCycleList(String crn)
			throws JunoException {
		try {
			String query = new StringBuilder(ClassUtils
					.getShortName(BusinessIntelligenceVO.class)).append(".")
					.append(PROC_CYCLE_LIST).toString();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("crn", crn);
			return (List<ProcessCycleVO>) getSqlMapClientTemplate().queryForList(
					query, params);
		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * Uses the separate getProcessCycleListForId statement and adds the id under the key recordId.
	 * With two parameters it does not clash with the three-argument getProcessCycleList declared
	 * in IBaseDAO.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ProcessCycleVO> getProcessCycleList(String crn, Long id)
			throws JunoException {
		try {
			String query = new StringBuilder(ClassUtils
					.getShortName(BusinessIntelligenceVO.class)).append(".")
					.append(GET_PROC_CYCLE_LIST).toString();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("crn", crn);
			params.put("recordId", id);
			return (List<ProcessCycleVO>) getSqlMapClientTemplate().queryForList(
					query, params);
		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
}
