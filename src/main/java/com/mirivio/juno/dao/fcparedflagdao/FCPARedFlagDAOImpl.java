/*
 * Looks up FCPA red flag rows by crn and process cycle id through iBatis statements in the
 * "FCPARedFlagVO" namespace, with each method passing the same two-key parameter map. Only
 * DataAccessException is caught and rewrapped as a JunoException with the class logger; other
 * runtime exceptions propagate unchanged.
 */
package com.mirivio.juno.dao.fcparedflagdao;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.FCPARedFlagVO;

import java.util.HashMap;
import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.util.ClassUtils;

/**
 * FCPARedFlagDAOImpl
 */
public class FCPARedFlagDAOImpl extends BaseDAOImpl<FCPARedFlagVO> implements IFCPARedFlagDAO {

	/** The logger. */
	private ILogProducer	logger							= LogProducerImpl.getLogger(FCPARedFlagDAOImpl.class.getName());

	/** The Constant GRT_BY_CRN. */
	private static final String GRT_BY_CRN               = "getByCRN";

	/** The Constant GENERATE_PAST_DATA. */
	private static final String GENERATE_PAST_DATA  	   = "getPastGenerateData";
	

	public FCPARedFlagDAOImpl() {
		super(FCPARedFlagVO.class);
	}

	/**
	 * Returns null when no row matches the crn and cycle; the unchecked suppression covers the raw
	 * HashMap.
	 */
	@SuppressWarnings("unchecked")
	public FCPARedFlagVO getByCRN(String crn, Long processCycleId) throws JunoException {
		FCPARedFlagVO record = null;
		String query = new StringBuilder(ClassUtils.getShortName(FCPARedFlagVO.class)).append(".").append(GRT_BY_CRN).toString();
		try {
			HashMap hashMap = new HashMap();
			hashMap.put("crn", crn);
			hashMap.put("processCycleId", processCycleId);
			
			record = (FCPARedFlagVO) getSqlMapClientTemplate().queryForObject(query, hashMap);
		}
		catch (DataAccessException e) {
			throw new JunoException(logger, e);
		}

		return record;

	}
	
	public List<FCPARedFlagVO> generatePastData(String crn, Long processCycleId) throws JunoException
	{
		List<FCPARedFlagVO> record = null;
		String query = new StringBuilder(ClassUtils.getShortName(FCPARedFlagVO.class)).append(".").append(GENERATE_PAST_DATA).toString();
		try {
			HashMap hashMap = new HashMap();
			hashMap.put("crn", crn);
			hashMap.put("processCycleId", processCycleId);
			
			// queryForList is raw-typed, so the list is assigned without any check that its
			// elements are FCPARedFlagVO objects.
			record = getSqlMapClientTemplate().queryForList(query, hashMap);
		}
		catch (DataAccessException e) {
			throw new JunoException(logger, e);
		}

		return record;
	}
	
	public Long checkDataExist(String crn, Long processCycleId) throws JunoException
	{
		Long id = null;
		String query = new StringBuilder(ClassUtils.getShortName(FCPARedFlagVO.class)).append(".").append("checkDataExist").toString();
		try {
			HashMap hashMap = new HashMap();
			hashMap.put("crn", crn);
			hashMap.put("processCycleId", processCycleId);
			// The result is cast to Long and is null when no row matches the crn and cycle, so
			// callers test for null rather than a count.
			id = (Long)getSqlMapClientTemplate().queryForObject(query, hashMap);
		}
		catch (DataAccessException e) {
			throw new JunoException(logger, e);
		}
		return id;	
	}

	
}
