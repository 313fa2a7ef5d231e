/*
 * Implements remarks data access by running RemarksVO-namespaced iBatis statements through
 * SqlMapClientTemplate, wrapping data access and other failures in JunoException with the class
 * logger. Parameters go in as a map whose keys the statements read, except in removeId, which
 * passes the id string itself.
 */
package com.mirivio.juno.dao.remarksdao;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.RemarksVO;

import java.util.HashMap;
import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.util.ClassUtils;

public class RemarksDAOImpl extends BaseDAOImpl<RemarksVO> implements IRemarksDAO {
	
	private ILogProducer logger = null;
	
	private static final String GET_PROCESS_LIST = "getProcessList";
	private static final String DELETE_ID = "deleteId";
	
	
	public RemarksDAOImpl() {
		super(RemarksVO.class);
		logger = LogProducerImpl.getLogger(RemarksDAOImpl.class.getName());
	}

	
	@Override
	public List<Integer> getProcessCyclesForSubject(long subjectId, String crn) throws JunoException{
		
		// Raw map: the long subjectId is autoboxed to Long when stored.
		HashMap hasMap = new HashMap();
		List<Integer> processCycles = null;
		String query = ClassUtils.getShortName(RemarksVO.class) + "." + GET_PROCESS_LIST;
		
		logger.debug("RemarksDAOImpl.getProcessCyclesForSubject() : CRN : "+crn+"subjectId"+subjectId);
		
		hasMap.put("subjectId", subjectId);
		hasMap.put("crn", crn);
		
		try {
			
			// The cast to List<Integer> is unchecked, so element types are not verified here; a
			// non-Integer element fails only where a caller reads it as Integer.
			processCycles = (List<Integer>) getSqlMapClientTemplate().queryForList(query,
                    hasMap);
			
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception ex) {
			throw new JunoException(logger, ex);
		}
		
		return processCycles;
	}



	@Override
	public void removeId(String remId) throws JunoException {
		try {
			String query = ClassUtils.getShortName(RemarksVO.class) + "." + DELETE_ID;
			// The id string itself is the statement parameter, not a map, so the statement refers
			// to it as a single value; the affected row count is discarded.
			getSqlMapClientTemplate().delete(query, remId);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception ex) {
			throw new JunoException(logger, ex);
		}
		
	}



	@Override
	public int checkIfExist(Long nextProcessCycleId, String crn, Long subjectId) throws JunoException {
		try {
			HashMap<String,Object> params=new HashMap<String, Object>();			
			params.put("crn", crn);		
			params.put("subjectId", subjectId);
			params.put("processCycleId", nextProcessCycleId);

			String query=ClassUtils.getShortName(RemarksVO.class)+"."+"checkIfExist";

			// Unboxing a null count throws NullPointerException, which the generic catch turns
			// into JunoException, so a null result surfaces as an error rather than as zero.
			int rowExists=(Integer)getSqlMapClientTemplate().queryForObject(query,params);
			return rowExists;
			
		} catch (DataAccessException e) {

			throw new JunoException(logger, e);
		}catch(Exception ex){
			throw new JunoException(logger, ex);
		}
	}



	@Override
	public void insertMakeCopyHistory(Long recordId) throws JunoException {
		logger.info("Entering makecopy method of RemarksDAO");

		try {
			HashMap<String,Object> params=new HashMap<String, Object>();
			// The key is recordId, unlike the FCPA history insert, which passes genSumryId to its
			// own makeCopyHst statement.
			params.put("recordId", recordId);
			logger.debug("Successfully inserted in "+
					"Remarks Summaray table,now going to insert in history table");
            String query=ClassUtils.getShortName(RemarksVO.class)+"."+"makeCopyHst";
            getSqlMapClientTemplate().insert(query, params);
		}catch(DataAccessException e){
			throw new JunoException(logger,e);
		}catch(Exception ex){
			throw new JunoException(logger,ex);
		}
		logger.info("Existing makecopy method of RemarksDAO");
	}

}
