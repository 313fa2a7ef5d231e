/*
 * Data access for annexure components through an iBATIS SqlMap template inherited from
 * SimpleDAOImpl. Each method builds a statement id from AnnexureVO's short class name plus a fixed
 * suffix, such as "AnnexureVO.getHistory". It packs the CRN, process cycle and component id into a
 * HashMap and runs one query or insert. A Spring DataAccessException, and in some methods any
 * Exception, is rethrown as a JunoException with this class's logger. The methods copy rows to
 * history, read the current, static and past values and the component name, and page through
 * history with a matching count.
 */
package com.mirivio.juno.dao.annexuredao;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.SimpleDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.AnnexureVO;

import java.util.HashMap;
import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.util.ClassUtils;

/**
 * <DL>
 * <DT><b>DAO for Annexure:</b></DT>
 * 
 */
public class AnnexureDAOImpl extends SimpleDAOImpl<AnnexureVO> implements
		IAnnexureDAO {
	
	/**
	 * Suffixes joined to "AnnexureVO." to form statement ids, which must match the ids in the SQL
	 * map. GET_ANNEXURE_BY_ID resolves to the getByCrn statement.
	 */
	private static final String INSERT_HISTORY = "insertHistory";
	private static final String GET_HISTORY = "getHistory";
	private static final String GET_ANNEXURE_BY_ID="getByCrn";
	private static final String GET_STATIC_DATA="getStaticData";
	private static final String GET_ANNEXURE_NAME="getAnnexureName";
	private static final String GET_HISTORY_COUNT="getHistoryCount";

	public AnnexureDAOImpl() {
		super(AnnexureVO.class);
	}

	private ILogProducer logger = LogProducerImpl
			.getLogger(AnnexureDAOImpl.class.getName());
	/** 
	 * this methor will insert the values from the backUP table to history table
	 * 
	 * */
	@Override
	public void insertHistory(String crn,int processCycleId,long componentId) throws JunoException{
		// The statement id is "AnnexureVO.insertHistory"; the map keys below are the parameter
		// names the mapped statement reads.
		String queryHis = ClassUtils.getShortName(AnnexureVO.class) + "."
		+ INSERT_HISTORY; 		
		HashMap<String,Object> hashMap=new HashMap<String,Object>();
		hashMap.put("crn",crn);
		hashMap.put("processCycleId", processCycleId);
		// The insert takes the component under reportComponentID, while the read methods use the
		// key componentId.
		hashMap.put("reportComponentID", componentId);
		logger.debug("HashMap value for insert history >>>  "+hashMap);
		try{
			getSqlMapClientTemplate().insert(queryHis,hashMap);			
		}	
		catch(DataAccessException de){
			throw new JunoException(logger,de);
		}
	}
	
	/** 
	 * this methor to get the recent Annexure value
	 * 
	 * */
	@Override
	public AnnexureVO getAnnexureByID(String crn, int processCycleId,
			long reportComponentID) throws JunoException {
		AnnexureVO annexureVO = null;
		HashMap<String,Object> hashMap=new HashMap<String,Object>();
		hashMap.put("crn",crn);
		hashMap.put("processCycleId", processCycleId);
		hashMap.put("componentId", reportComponentID);
		String query = ClassUtils.getShortName(AnnexureVO.class) + "."+ GET_ANNEXURE_BY_ID;
		try{
			// Returns null when no row matches; if more than one row matches, the exception is
			// wrapped here.
			annexureVO =(AnnexureVO)this.getSqlMapClientTemplate().queryForObject(query, hashMap);		
		}catch (DataAccessException de) {
			throw new JunoException(logger,de);
		}
		return annexureVO;
	}

	
	/** 
	 * this methor to get history values
	 * 
	 * */
	@Override
	public List<AnnexureVO> getHistory(String crn, int processCycleId,long componentId,int start,int limit) throws JunoException {
		try{
			HashMap<String,Object> hashMap=new HashMap<String,Object>();
			List<AnnexureVO> list = null;
			String query = ClassUtils.getShortName(AnnexureVO.class) + "."+ GET_HISTORY;	
			hashMap.put("crn",crn);
			hashMap.put("processCycleId", processCycleId);
			hashMap.put("componentId", componentId);
			// Turns the zero-based offset and page size into one-based bounds: start 0 with limit
			// 10 passes 1 and 10, and start 20 with limit 10 passes 21 and 30.
			hashMap.put("start", (Integer)(start+1));
			hashMap.put("limit", (Integer)(start+limit));
			list = (List<AnnexureVO>) this.getSqlMapClientTemplate()
					.queryForList(query, hashMap);
			return list;
		}catch (DataAccessException de) {
			throw new JunoException(logger,de);
		}catch(Exception e){
			throw new JunoException(logger,e);
		}		
	}

	
	/** 
	 * this methor to get the static values
	 * 
	 * */
	@Override
	public AnnexureVO getStaticData(long reportComponentID) throws JunoException{
		AnnexureVO annexureVO = null;
		String query = ClassUtils.getShortName(AnnexureVO.class) + "."+ GET_STATIC_DATA;
		try{
			// The component id itself is the parameter object here, not a map.
			annexureVO =(AnnexureVO)this.getSqlMapClientTemplate().queryForObject(query, reportComponentID);		
		}catch (DataAccessException de) {
			throw new JunoException(logger,de);
		}
		return annexureVO;
	}
	

	
	/**
	 * this methor to get the name of the annexure component
	 */
	@Override
	public String getAnnexureName(long reportComponentID)
			throws JunoException {
		// The empty default is overwritten by the query result, so null comes back when no row
		// matches.
		String AnnexureName = "";
		String query = ClassUtils.getShortName(AnnexureVO.class) + "."
				+ GET_ANNEXURE_NAME;
		try {
			AnnexureName = (String) this.getSqlMapClientTemplate()
					.queryForObject(query,	reportComponentID);
			logger.debug("The Component Name :" + AnnexureName);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		}
		return AnnexureName;
	}
	
	
	/** 
	 * this methor to get the size of history values
	 * 
	 * */
	@Override
	public int getHistoryCount(String crn,int processCycleId,long componentId)throws JunoException{
		try{
			String query = ClassUtils.getShortName(AnnexureVO.class) + "."+ GET_HISTORY_COUNT;
			HashMap<String,Object> hashMap=new HashMap<String,Object>();
			hashMap.put("crn",crn);
			hashMap.put("processCycleId", processCycleId);
			hashMap.put("componentId", componentId);
			// If the count query yields null, unboxing throws a NullPointerException, and the
			// generic catch below wraps it in a JunoException.
			int x=(Integer)this.getSqlMapClientTemplate().queryForObject(query, hashMap);
			return x;
		}catch (DataAccessException de) {
			throw new JunoException(logger,de);
		}catch(Exception e){
			throw new JunoException(logger,e);
		}
	}

	/* (non-Javadoc)
	 * @see com.mirivio.juno.dao.annexuredao.IAnnexureDAO#getPastData(java.lang.String, long, int)
	 * 
	 * To fetch the data of the previous CRN 
	 * 
	 * 
	 */
	@Override
	public String getPastData(String crnNo, long processIdVal,int reportComponentIDValue) throws JunoException {
		try {
			HashMap<String,Object> hashMap=new HashMap<String,Object>();
			hashMap.put("crn",crnNo);
			// Unlike the other methods, the process cycle arrives as a long and the component id
			// as an int.
			hashMap.put("processCycleId", processIdVal);
			hashMap.put("componentId", reportComponentIDValue);

			String query=ClassUtils.getShortName(AnnexureVO.class)+"."+"getPastData";
			// Returns the single String the statement yields, or null when it finds no row.
			String getPastData=(String) getSqlMapClientTemplate().queryForObject(query,hashMap);
			return getPastData;
		} catch (DataAccessException e) {
			throw new JunoException(logger,e);
		}catch (Exception e){
			throw new JunoException(logger,e);
		}
	}
}
