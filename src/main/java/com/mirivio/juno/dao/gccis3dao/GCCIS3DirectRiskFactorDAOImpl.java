/*
 * Reads and deletes direct risk factor rows through iBATIS mapped statements in the
 * GCCIS3DirectRiskVO namespace. Each method builds a statement id from that class's short name
 * plus an operation constant, fills a parameter map when there are arguments, calls the Spring
 * SqlMapClientTemplate supplied by the base DAO, and rethrows any failure as JunoException logged
 * through this instance's logger. The three keyed methods all send crn, processCycleId and
 * subjectId, so their mapped statements must read exactly those names.
 */
package com.mirivio.juno.dao.gccis3dao;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.GCCIS3DirectRiskVO;

import java.util.HashMap;
import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.util.ClassUtils;

public class GCCIS3DirectRiskFactorDAOImpl extends BaseDAOImpl<GCCIS3DirectRiskVO> implements IGCCIS3RiskDAO {

	private ILogProducer logger = LogProducerImpl.getLogger(GCCIS3DirectRiskFactorDAOImpl.class.getName());

	public GCCIS3DirectRiskFactorDAOImpl() {
		super(GCCIS3DirectRiskVO.class);
	}

	/**
	 * Statement ids resolve as short class name, dot, constant, for example
	 * GCCIS3DirectRiskVO.getRisk, so renaming a constant means renaming the mapped statement too.
	 */
	private final String GET_RISK="getRisk";
	private final String DELETE="delete";
	private final String GET_SAVEDATA="getSaveData";
	private final String CHECK_SAVEDATA="checkSaveData";
	
	@Override
	public List<GCCIS3DirectRiskVO> getRisk() throws JunoException{
		String query=ClassUtils.getShortName(GCCIS3DirectRiskVO.class)+"."+GET_RISK;
		List<GCCIS3DirectRiskVO> list=null;
		try{
			list=(List<GCCIS3DirectRiskVO>)this.getSqlMapClientTemplate().queryForList(query);
		}
		catch(DataAccessException de)
		{
			// DataAccessException is caught first only because it is the more specific type; both
			// branches wrap the cause the same way.
			throw new JunoException(this.logger,de);
		}
		catch(Exception e)
		{
			throw new JunoException(this.logger,e);
		}
		return list;
	}
	
	@Override
	 public void delete(String crn,long processIdVal, long subjectId) throws JunoException{
		String query=ClassUtils.getShortName(GCCIS3DirectRiskVO.class)+"."+DELETE;
		try{
			HashMap hashMap=new HashMap();
			hashMap.put("crn", crn);
			// The caller's processIdVal goes under the processCycleId key, which is the name the
			// statement reads; both longs are autoboxed to Long.
			hashMap.put("processCycleId", processIdVal);
			hashMap.put("subjectId", subjectId);
			this.getSqlMapClientTemplate().delete(query, hashMap);
		}
		catch(DataAccessException de)
		{
			throw new JunoException(this.logger,de);
		}
		catch(Exception e)
		{
			throw new JunoException(this.logger,e);
		}
	}
	
	@Override
	public List<GCCIS3DirectRiskVO> getSaveData(String crn,
			long processIdVal, long subjectId)throws JunoException {
		String query=ClassUtils.getShortName(GCCIS3DirectRiskVO.class)+"."+GET_SAVEDATA;
		List<GCCIS3DirectRiskVO> list=null;
		HashMap hashMap=new HashMap();
		hashMap.put("crn", crn);
		hashMap.put("processCycleId", processIdVal);
		hashMap.put("subjectId", subjectId);
		try{
			list=(List<GCCIS3DirectRiskVO>)this.getSqlMapClientTemplate().queryForList(query,hashMap);
		}
		catch(DataAccessException de)
		{
			throw new JunoException(this.logger,de);
		}
		catch(Exception e)
		{
			throw new JunoException(this.logger,e);
		}
		return list;

	}
	
	@Override
	public int checkSaveData(String crn, long processIdVal, long subjectId)throws JunoException {
		String query=ClassUtils.getShortName(GCCIS3DirectRiskVO.class)+"."+CHECK_SAVEDATA;

		int count=0;
		HashMap hashMap=new HashMap();
		hashMap.put("crn", crn);
		hashMap.put("processCycleId", processIdVal);
		hashMap.put("subjectId", subjectId);
		try{
			// The count statement's single value is cast to Integer and unboxed, so a null result
			// would throw NullPointerException, which the generic catch wraps in JunoException.
			count=(Integer)this.getSqlMapClientTemplate().queryForObject(query,hashMap);
		logger.debug("checkSave Data count is >>>   "+count);
		}catch(DataAccessException de)
		{
			throw new JunoException(this.logger,de);
		}
		catch(Exception e)
		{
			throw new JunoException(this.logger,e);
		}
		return count;

	}
	
}
