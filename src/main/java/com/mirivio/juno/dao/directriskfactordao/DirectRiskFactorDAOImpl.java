/*
 * Deletes, lists and counts direct risk factor rows for one crn and process cycle through iBATIS
 * mapped statements on Spring's SqlMapClientTemplate. Each method builds a statement id from the
 * VO's short class name plus an operation suffix. It puts crn and processCycleId into a map, runs
 * the statement and rethrows any failure as JunoException. The methods share only the logger, so
 * they need no particular call order.
 */
package com.mirivio.juno.dao.directriskfactordao;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.DirectRiskFactorVO;

import java.util.HashMap;
import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.util.ClassUtils;

public class DirectRiskFactorDAOImpl extends
		BaseDAOImpl<DirectRiskFactorVO> implements IDirectRiskFactorDAO {

	/**
	 * Named from the class literal, so subclasses would still log under this name; it is handed to
	 * every JunoException these methods throw.
	 */
	private ILogProducer logger = LogProducerImpl
			.getLogger(DirectRiskFactorDAOImpl.class.getName());

	public DirectRiskFactorDAOImpl() {
		super(DirectRiskFactorVO.class);
	}

	/**
	 * Suffixes joined to the short name with a dot, giving ids such as DirectRiskFactorVO.delete
	 * or DirectRiskFactorVO.checkSaveData, which must match the mapped statement ids.
	 */
	private final String DELETE = "delete";
	private final String GET_SAVEDATA = "getSaveData";
	private final String CHECK_SAVEDATA = "checkSaveData";

	@Override
	public void delete(String crn, long processIdVal)throws JunoException {

		String query = new StringBuilder().append(
				ClassUtils.getShortName(DirectRiskFactorVO.class)).append(".")
				.append(DELETE).toString();
		try {
			// Raw map; both keys are read by the mapped statement, and processIdVal is autoboxed
			// to Long.
			HashMap hashMap = new HashMap();
			hashMap.put("crn", crn);
			hashMap.put("processCycleId",processIdVal);
			this.getSqlMapClientTemplate().delete(query,hashMap);
	    } catch (DataAccessException de) {
				throw new JunoException(logger, de);
	    } catch (Exception e) {
				throw new JunoException(logger, e);
	    }
	}

	@Override
	public List<DirectRiskFactorVO> getSaveData(String crn, long processIdVal)throws JunoException {
		String query = new StringBuilder().append(
				ClassUtils.getShortName(DirectRiskFactorVO.class)).append("."). append(GET_SAVEDATA).toString();
		HashMap hashMap = null;
		List<DirectRiskFactorVO> list = null;
		hashMap = new HashMap();
		hashMap.put("crn", crn);
		hashMap.put("processCycleId",processIdVal);

		try {
			list=this.getSqlMapClientTemplate().queryForList(query, hashMap);
		} catch (DataAccessException de) {

			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);

		}

		return list;
	}

	@Override
	public int checkSaveData(String crn, long processIdVal)throws JunoException {
		String query = new StringBuilder().append(
				ClassUtils.getShortName(DirectRiskFactorVO.class)).append("."). append(CHECK_SAVEDATA).toString();
		int count=0;
		HashMap hashMap = null;
		hashMap = new HashMap();
		hashMap.put("crn", crn);
		hashMap.put("processCycleId",processIdVal);

		try {
			// The result is cast to Integer and unboxed into int; a null result throws
			// NullPointerException, which the generic catch turns into JunoException.
			count=(Integer)this.getSqlMapClientTemplate().queryForObject(query, hashMap);
			logger.debug("checkSave Data count is >>>   "+count);
		} catch (DataAccessException de) {

			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);

		}
		return count;
	}
}
