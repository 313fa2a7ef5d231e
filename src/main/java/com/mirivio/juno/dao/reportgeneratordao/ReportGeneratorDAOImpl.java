/*
 * Runs one iBatis statement to report whether report generation is in progress for a crn and
 * process cycle, wrapping any failure in JunoException.
 */
package com.mirivio.juno.dao.reportgeneratordao;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.exception.JunoException;

import java.util.HashMap;

import org.springframework.dao.DataAccessException;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;
import org.springframework.util.ClassUtils;

public class ReportGeneratorDAOImpl extends SqlMapClientDaoSupport implements IReportGeneratorDAO {

	/**
	 * Named through getClass(), so a subclass logs under its own class name.
	 */
	private ILogProducer logger = LogProducerImpl.getLogger(getClass().getName());

	@Override
	public Boolean generateAndUploadInProgress(String crn, int processCycleId) throws JunoException {
		try {
			// getShortName leaves a dotless string unchanged, giving the id
			// ReportGenerator.isReportGenerationInProgress.
			String query = ClassUtils.getShortName("ReportGenerator") + "." + "isReportGenerationInProgress";
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("crn", crn);
			hashMap.put("processCycleId", processCycleId);
			Boolean flag;
			// A null result, as when no row matches, is returned as null rather than false.
			flag = (Boolean) getSqlMapClientTemplate().queryForObject(query, hashMap);
			return flag;
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

}
