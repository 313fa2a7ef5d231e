/*
 * Implements indirect risk factor data access with Spring's SqlMapClientTemplate, which it
 * inherits from BaseDAOImpl. Each method builds a statement id from the VO's short class name and
 * a constant, puts its arguments in a HashMap, and runs one query, count or delete. Calls share no
 * state apart from the logger. Any exception from the template, whether a data-access failure or
 * anything else, is wrapped in a JunoException together with the logger, so callers see a single
 * checked type.
 */
package com.mirivio.juno.dao.indirectriskfactordao;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.InDirectRiskFactorVO;

import java.util.HashMap;
import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.util.ClassUtils;

/**
 * InDirect Risk Factor Implementation
 */
public class InDirectRiskFactorDAOImpl extends BaseDAOImpl<InDirectRiskFactorVO> implements IInDirectRiskFactorDAO{

	/**
	 * Passed into every JunoException along with the original cause.
	 */
	private ILogProducer logger = LogProducerImpl.getLogger(InDirectRiskFactorDAOImpl.class
			.getName());
	/**
	 * Statement names that get appended after "InDirectRiskFactorVO."; each one must match a
	 * statement id in the SQL map, or the call fails at run time.
	 */
	private static final String DELETE = "delete";
	private static final String GET_SAVEDATA = "getSaveData";
	private static final String CHECK_SAVEDATA = "checkSaveData";
	//for country check icr details
	private static final String COUTNRY_CHECK_DATA = "getCountryIcrrDetailsMaster"; 
	private static final String GET_INDIRECT_RSIK = "getIndirectRisk";
	private static final String GET_REFRESH_DATA = "getRefreshData";
	private static final String GET_FOOTNOTE_DESC = "getFootnoteDesc";
	private static final String GET_COUNTRY_LIST_DB = "getCountryList";
	
	/**
	 * Hands the VO class to BaseDAOImpl for its generic operations.
	 */
	public InDirectRiskFactorDAOImpl() {
		super(InDirectRiskFactorVO.class);
	}
	
	
	@Override
	public void delete(String crnVal, long processIdVal) throws JunoException {
		// ClassUtils.getShortName drops the package, so this yields "InDirectRiskFactorVO.delete".
		String queryName = new StringBuilder().append(
				ClassUtils.getShortName(InDirectRiskFactorVO.class)).append(".").append(DELETE).toString();
		try {
			// The statement reads the keys crn and processCycleId; the long argument is autoboxed
			// to a Long.
			HashMap hashMap = new HashMap();
			hashMap.put("crn", crnVal);
			hashMap.put("processCycleId", processIdVal);
			getSqlMapClientTemplate().delete(queryName, hashMap);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	
	}
	
	@Override
	public List<InDirectRiskFactorVO> getDatafromDB(String crnVal,
			long processIdVal) throws JunoException {
		
		// Sends the same crn/processCycleId map as getSaveData; the two methods differ only in the
		// statement id, getIndirectRisk here.
		String queryName = new StringBuilder().append(
		ClassUtils.getShortName(InDirectRiskFactorVO.class)).append(".").append(
		GET_INDIRECT_RSIK).toString();
		List<InDirectRiskFactorVO> list = null;
		logger.debug("before sending in query: " + crnVal);
		HashMap hashMap = new HashMap();
		hashMap.put("crn", crnVal);
		hashMap.put("processCycleId", processIdVal);
		try {
			logger.debug("from hashmap::: " + hashMap.get("crn"));
			// list is left null only when this call throws, and then the method throws too, so the
			// method returns exactly what queryForList gave.
			list = getSqlMapClientTemplate().queryForList(queryName, hashMap);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		return list;
	}


	@Override
	public List<InDirectRiskFactorVO> getSaveData(String crnVal, long processIdVal) throws JunoException {
		String queryName = new StringBuilder().append(
				ClassUtils.getShortName(InDirectRiskFactorVO.class)).append(".").append(GET_SAVEDATA).toString();
				List<InDirectRiskFactorVO> list = null;
				logger.debug("before sending in query: " + crnVal);
				HashMap hashMap = new HashMap();
				hashMap.put("crn", crnVal);
				hashMap.put("processCycleId", processIdVal);
				try {
					logger.debug("from hashmap::: " + hashMap.get("crn"));
					list = getSqlMapClientTemplate().queryForList(queryName, hashMap);
				} catch (DataAccessException de) {
					throw new JunoException(logger, de);
				} catch (Exception e) {
					throw new JunoException(logger, e);
				}
				return list;
	}

	//for country check ICR details 
	@Override
	public List<InDirectRiskFactorVO> getCountryCheckMaster()
			throws JunoException {
		String queryName = new StringBuilder().append(
				ClassUtils.getShortName(InDirectRiskFactorVO.class)).append(".").append(COUTNRY_CHECK_DATA).toString();
				List<InDirectRiskFactorVO> list = null;
				try {
					// Runs with no parameter object, so the result depends on the statement alone.
					list = getSqlMapClientTemplate().queryForList(queryName);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		return list;
	}
	@Override
	public List<InDirectRiskFactorVO> getCountryList(String crn, long processCycleId) throws JunoException {
		// Resolves to InDirectRiskFactorVO.getCountryList and uses the same two keys as delete.
		String queryName = new StringBuilder().append(
				ClassUtils.getShortName(InDirectRiskFactorVO.class)).append(".").append(GET_COUNTRY_LIST_DB).toString();
				List<InDirectRiskFactorVO> list = null;
				HashMap hashMap = new HashMap();
				hashMap.put("crn", crn);
				hashMap.put("processCycleId", processCycleId);
				try {
					list = getSqlMapClientTemplate().queryForList(queryName,hashMap);
			} catch (DataAccessException de) {
				throw new JunoException(logger, de);
			} catch (Exception e) {
				throw new JunoException(logger, e);
			}
			return list;
	}
	@Override
	public int checkSaveData(String crnVal, long processIdVal) throws JunoException {
			String queryName = new StringBuilder().append(
					ClassUtils.getShortName(InDirectRiskFactorVO.class)).append(".").append(CHECK_SAVEDATA).toString();
			int count=0;	
			HashMap hashMap = new HashMap();
			hashMap.put("crn", crnVal);
			hashMap.put("processCycleId", processIdVal);
			try {
				// The cast and unboxing turn a null result into a NullPointerException, which the
				// generic catch rethrows as a JunoException.
				count = (Integer)getSqlMapClientTemplate().queryForObject(queryName, hashMap);
				logger.debug("checkSave Data count is >>>   "+count);
			} catch (DataAccessException de) {
				throw new JunoException(logger, de);
			} catch (Exception e) {
				throw new JunoException(logger, e);
			}
			return count;
		}
	@Override
	public InDirectRiskFactorVO getRefreshData(String crn, long countryId)
			throws JunoException {
		String queryName = new StringBuilder().append(
				ClassUtils.getShortName(InDirectRiskFactorVO.class)).append(".").append(GET_REFRESH_DATA).toString();
		// This fresh instance is overwritten by the query result on success and dropped on
		// failure, so the caller gets exactly what queryForObject returned.
		InDirectRiskFactorVO	vo=new InDirectRiskFactorVO();
		HashMap hashMap = new HashMap();
			hashMap.put("crn", crn);
			// Keyed by countryId rather than processCycleId, unlike the other lookups in this
			// class.
			hashMap.put("countryId", countryId);
			try {
				vo = (InDirectRiskFactorVO) getSqlMapClientTemplate().queryForObject(queryName,hashMap);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		return vo;
	}
	@Override
	public InDirectRiskFactorVO getFootnoteDesc() throws JunoException {
		String queryName = new StringBuilder().append(
				ClassUtils.getShortName(InDirectRiskFactorVO.class)).append(".").append(GET_FOOTNOTE_DESC).toString();
		InDirectRiskFactorVO	vo=new InDirectRiskFactorVO();
		try {
			// Takes no parameters; the placeholder on the line above is replaced just as in
			// getRefreshData.
			vo = (InDirectRiskFactorVO) getSqlMapClientTemplate().queryForObject(queryName);
	} catch (DataAccessException de) {
		throw new JunoException(logger, de);
	} catch (Exception e) {
		throw new JunoException(logger, e);
	}
	return vo;
	}
	
	
}
