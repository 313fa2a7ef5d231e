/*
 * Runs two named SQL-map statements for financial information: a count keyed by process cycle, crn
 * and subject, and a copy of a summary record into history. Each statement id is
 * FinancialInformationVO's short class name, a dot, then the statement name. Every failure is
 * wrapped in JunoException with the class logger.
 */
package com.mirivio.juno.dao.financialinformationdao;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.FinancialInformationVO;

import java.util.HashMap;

import org.springframework.dao.DataAccessException;
import org.springframework.util.ClassUtils;

public class FinancialInformationDAOImpl extends BaseDAOImpl<FinancialInformationVO>  implements IFinancialInformationDAO {
	
	private ILogProducer logger = LogProducerImpl.getLogger(FinancialInformationDAOImpl.class.getName());
	
	
	/**
	 * Constructor 
	 */
	public FinancialInformationDAOImpl() {
		super(FinancialInformationVO.class);
	}

	public int checkIfExist(Long processCycleId, String crn , Long subId) throws JunoException {		
		String query = ClassUtils.getShortName(FinancialInformationVO.class) + "." + "checkIfExist";
		HashMap params = new HashMap();
		// The map keys crn, subjectId and processCycleId must match the parameter names the mapped
		// statement reads.
		params.put("crn",crn);
		params.put("subjectId",subId);
		params.put("processCycleId",processCycleId);
		try {
			// The single query result is cast to Integer and unboxed into the int return.
			return (Integer)getSqlMapClientTemplate().queryForObject(query,params);			
			
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		} 
	}
		
	
	
	/**
	 * Inserts a copy of the financial summary record into the history table.
	 * 
	 * @param recordId, id of the summary record for which the history is to be created.
	 */
	public void insertMakeCopyHistory(Long recordId) throws JunoException {
		try {
			HashMap<String, Object> params = new HashMap<String, Object>();

			params.put("recordId", recordId);
			// This debug line is written before the insert below runs.
			logger.debug("Successfully inserted in Financial Summaray table,now going to insert in history table");
			String query = ClassUtils.getShortName(FinancialInformationVO.class) + "."
					+ "makeCopyHst";
			// Only recordId is passed, and the value the insert returns is ignored.
			getSqlMapClientTemplate().insert(query, params);

		} catch (DataAccessException e) {			
			throw new JunoException(logger, e);
		}catch (Exception ex) {			
			throw new JunoException(logger, ex);
		}
		

	}
}
