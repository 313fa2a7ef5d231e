/*
 * Reads and writes executive summary rows through iBatis statements named
 * "ExecutiveSummaryVO.<id>". Each method fills a map of named parameters and calls the
 * SqlMapClientTemplate inherited from BaseDAOImpl. Any DataAccessException or other Exception
 * inside a try block is wrapped in a JunoException built with the class logger, so callers see one
 * checked exception type. makCopy chains two inserts, the second keyed by the id the first
 * returns; the other methods each issue a single query or update.
 */
package com.mirivio.juno.dao.executivesummarydao;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.ExecutiveSummaryVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.util.ClassUtils;

/**
 * The Class ExecutiveSummaryDAOImpl.
 */
public class ExecutiveSummaryDAOImpl extends BaseDAOImpl<ExecutiveSummaryVO> implements IExecutiveSummaryDAO
{

	/** The logger. */
	private ILogProducer	logger							= LogProducerImpl.getLogger(ExecutiveSummaryDAOImpl.class.getName());

	/**
	 * These three ids name mapped statements under the ExecutiveSummaryVO namespace, so each value
	 * has to match a statement id in the SQL map.
	 */
	private final static String INSERT_DEFAULT_ENTRY = "insertDefaultEntries";

	private final static String PROC_CYCLE_LIST= "getProcessCycleList";
	
	private final static String GET_PROC_CYCLE_LIST = "getProcessCycleListForId";

	/**
	 * Instantiates a new executive summary DAO impl.
	 */
	public ExecutiveSummaryDAOImpl()
	{
		super(ExecutiveSummaryVO.class);
	}

	/* (non-Javadoc)
	 * @see com.mirivio.juno.dao.executivesummarydao.IExecutiveSummaryDAO#insertDefaultEntries(java.util.List, java.lang.String, java.lang.String)
	 */
	@Override
	public void insertDefaultEntries(List<ProcessCycleVO> processlist, String crn, String userName) throws JunoException
	{
		try
		{
			logger.debug("insdie insertDefaultEntries method :::   ");
			// ClassUtils.getShortName drops the package, so the id resolves to
			// "ExecutiveSummaryVO.insertDefaultEntries".
			String query = new StringBuilder(ClassUtils.getShortName(ExecutiveSummaryVO.class)).append(".").append(INSERT_DEFAULT_ENTRY).toString();
			Map<String,Object> params = new HashMap<String, Object>();
			params.put("ids", processlist);
			params.put("crn", crn);
			params.put("userName", userName);
			// The whole process cycle list goes in as the single "ids" parameter, so one update
			// call covers every cycle passed; the row count that update returns is not used.
			getSqlMapClientTemplate().update(query, params);
		}
		catch (DataAccessException e)
		{
			throw new JunoException(logger, e);
		}
		catch (Exception e)
		{
			throw new JunoException(logger, e);
		}
	}

	/* (non-Javadoc)
	 * @see com.mirivio.juno.dao.executivesummarydao.IExecutiveSummaryDAO#checkIfExist(java.lang.Long, java.lang.Long, java.lang.String)
	 */
	public int checkIfExist(Long recordId, Long nextProcessCycle, String crn) throws JunoException
	{

		String query = new StringBuilder(ClassUtils.getShortName(ExecutiveSummaryVO.class)).append(".").append("checkIfExist").toString();
		HashMap params = new HashMap();
		params.put("crn", crn);
		params.put("processCycleId", nextProcessCycle);
		try
		{
			// The count is unboxed from Integer, so a null result raises a NullPointerException
			// that the generic catch below turns into a JunoException.
			return ((Integer) getSqlMapClientTemplate().queryForObject(query,params)).intValue();
		}
		catch (DataAccessException de)
		{
			throw new JunoException(logger, de);
		}
		catch (Exception e)
		{
			throw new JunoException(logger, e);
		}

	}
	/* (non-Javadoc)
	 * @see com.mirivio.juno.dao.executivesummarydao.IExecutiveSummaryDAO#makCopy(java.lang.Long, java.lang.Long)
	 */
	public String makCopy(Long recordId, Long nextProcessCycle) throws JunoException
	{

		String query = new StringBuilder(ClassUtils.getShortName(ExecutiveSummaryVO.class)).append(".").append("makeCopy").toString();
		String msg = "failure";
		HashMap params = new HashMap();
		params.put("recordId", recordId);
		params.put("processCycleId", nextProcessCycle);
		params.put("userName", RequestUtils.getUserName());
		try
		{
			// insert returns the generated key of the copied row, cast to Long; that key becomes
			// the recordId of the history copy below, so the two inserts must run in this order.
			Long genId = (Long) getSqlMapClientTemplate().insert(query, params);
			query = new StringBuilder(ClassUtils.getShortName(ExecutiveSummaryVO.class)).append(".").append("makeCopyHst").toString();
			params = new HashMap();
			params.put("recordId", genId);
			params.put("userName", RequestUtils.getUserName());
			getSqlMapClientTemplate().insert(query, params);

			// Reached only when both inserts succeed; any failure throws instead of returning a
			// message.
			msg = "success";
		}
		catch (DataAccessException de)
		{
			throw new JunoException(logger, de);
		}
		catch (Exception e)
		{
			throw new JunoException(logger, e);
		}
		return msg;


	}
	
	/* (non-Javadoc)
	 * @see com.mirivio.juno.dao.executivesummarydao.IExecutiveSummaryDAO#getProcessCycleList(java.lang.String)
	 */
	public List<ProcessCycleVO> getProcessCycleList(String crn) throws JunoException 
	{
	
		try 
		{
		String query = new StringBuilder(ClassUtils.getShortName(ExecutiveSummaryVO.class)).append(".").append(PROC_CYCLE_LIST).toString();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("crn", crn);
		// The crn is the only parameter, so any filtering beyond it lives in the
		// getProcessCycleList statement.
		return getSqlMapClientTemplate().queryForList(query, params);
	}
		catch (DataAccessException e) 
	{
	throw new JunoException(logger, e);
	   } 
		catch (Exception e) 
	{
	throw new JunoException(logger, e);
	   }
     }

	@Override
	public List<ProcessCycleVO> getProcessCycleList(String crn, Long id)throws JunoException 
	{
		try 
		{
			String query = new StringBuilder(ClassUtils.getShortName(ExecutiveSummaryVO.class)).append(".").append(GET_PROC_CYCLE_LIST).toString();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("crn", crn);
			// Unlike the one-argument overload, this passes the record id as well and uses the
			// getProcessCycleListForId statement.
			params.put("recordId", id);
			return getSqlMapClientTemplate().queryForList(query, params);
		}
			catch (DataAccessException e) 
		{
		throw new JunoException(logger, e);
		   } 
			catch (Exception e) 
		{
		throw new JunoException(logger, e);
		   }
	}	

}
