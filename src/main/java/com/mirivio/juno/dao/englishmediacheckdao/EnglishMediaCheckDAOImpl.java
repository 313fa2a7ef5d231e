/*
 * Reads and writes English media check records and their child risk, related document and related
 * subject rows through iBATIS mapped statements on Spring's SqlMapClientTemplate. Each method
 * builds a statement id from EnglishMediaCheckVO, a dot and an operation name. It then passes a
 * bare id, a VO or a map of constant keys, runs the statement and wraps any failure in
 * JunoException. The methods share only the logger and the key constants, so any order of calls,
 * such as removing child rows before inserting new ones, is left to callers.
 */
package com.mirivio.juno.dao.englishmediacheckdao;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.EnglishMediaCheckRelDocVO;
import com.mirivio.juno.vo.component.EnglishMediaCheckRelSubVO;
import com.mirivio.juno.vo.component.EnglishMediaCheckRiskVO;
import com.mirivio.juno.vo.component.EnglishMediaCheckVO;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.util.ClassUtils;

public class EnglishMediaCheckDAOImpl extends
		BaseDAOImpl<EnglishMediaCheckVO> implements IEnglishMediaCheckDAO {

	/**
	 * Named through getClass(), so a subclass logs under its own name; it is passed into every
	 * JunoException thrown here.
	 */
	private ILogProducer logger = LogProducerImpl.getLogger(this.getClass().getName());	
	private static final String MAX_RD_NUMBER = "maxRDNumber";
	/**
	 * The key subjectId is used by the maxRDNumber, getMaxTime, getOrderedDocs,
	 * getAddedOrderedDocs and getNextDocumentNumber maps, while both listUnrelated methods use
	 * SUBJECT_ID, whose key is subId instead.
	 */
	private static final String DB_SUBJECT_ID = "subjectId";
	private static final String DB_PROCESS_CYCLE_ID = "processCycleId";
	private static final String DB_CRN = "crn";
	
	/**
	 * These operation suffixes serve the child rows: the RISK constants serve the risk methods,
	 * the RID constants the related document methods and the RS constants the related subject
	 * methods.
	 */
	private static String INSERT_RISKS_FOR_RECORD = "insertRisksForRecord";
	private static String REMOVE_RISKS_FOR_RECORD = "removeRisksForRecord";
	private static String REMOVE_UNRELATED_RISKS = "removeRisksExceptIds";
	private static String INSERT_RID_FOR_RECORD = "insertRIdsForRecord";
	private static String REMOVE_RID_FOR_RECORD = "removeRIdsForRecord";
	private static String REMOVE_UNRELATED_DOCS = "removeRIdsExceptIds";
	private static String INSERT_RS_FOR_RECORD = "insertRSForRecord";
	private static String REMOVE_RS_FOR_RECORD = "removeRSForRecord";
	private static String REMOVE_UNRELATED_SUBS = "removeRSExceptIds";
	private static String LIST_RISK_ON_ID = "listRiskOnId";
	/**
	 * SUBJECT_ID and RECORD_ID are map keys, not statement names; RECORD_ID (emcId) carries the
	 * parent record in the removeUnrelated methods and in isRelatedSubjectChildDoc.
	 */
	private static String SUBJECT_ID = "subId";
	private static String RECORD_ID = "emcId";

	/**
	 * These suffixes are used by makeCopyEMC and makeCopyRisk respectively.
	 */
	private static String EMC_MAKE_COPY = "makecopyEMC";
	private static String RISK_MAKE_COPY = "makeCopyRisk";

	/**
	 * This key has the same value as DB_PROCESS_CYCLE_ID, so either constant fills the same map
	 * slot; LIST_OF_IDS keys the id string given to the removeUnrelated methods.
	 */
	private static String PROCESS_CYCLE_ID ="processCycleId";
	private static String COMP_NAME ="compName";
	private static String LIST_OF_IDS="idList";
	private static String LIST_UNRELATED_DOC_ON_ID = "listUnrelatedDocOnId";
	private static String LIST_UNRELATED_SUBJECT_ON_ID = "listUnrelatedSubjectsOnId";
	private static final String UNLINK_EXCLUDE = "unlinkExclude";
	private static final String LIST_RELATED_SUBJECT_DOC = "listRelatedSubjectDoc";
	private static final String IS_REL_SUB_CHILD_DOC ="isRelatedSubChildDoc";
	private static final String GET_NEXT_DOCUMENT_NUMBER = "getNextDocumentNumber";


	public EnglishMediaCheckDAOImpl() {
		super(EnglishMediaCheckVO.class);
	}

	/**
	 * Runs maxRDNumber with subjectId, processCycleId and crn and returns the queryForObject
	 * result uncast, so the caller must know its type; it is null when the statement yields no
	 * row.
	 */
	public Object getMaxRDNumberForSubject(String crn, long processCycleId, long subjectId) throws JunoException	{
		try {
			String query = new StringBuilder().append(
					ClassUtils.getShortName(EnglishMediaCheckVO.class)).append(
					".").append(MAX_RD_NUMBER).toString();

			Map<String, Object> params = new HashMap<String, Object>();
			params.put(DB_SUBJECT_ID, subjectId);
			params.put(DB_PROCESS_CYCLE_ID, processCycleId);
			params.put(DB_CRN, crn);

			return this.getSqlMapClientTemplate().queryForObject(query, params);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
	
	@Override
	public void insertRisksForRecord(EnglishMediaCheckRiskVO riskVO) throws JunoException {
		try {
			String query = ClassUtils.getShortName(EnglishMediaCheckVO.class) + "." + INSERT_RISKS_FOR_RECORD;
			this.getSqlMapClientTemplate().insert(query,riskVO);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public void removeAllRisksForRecord(Long recordId) throws JunoException {
		try {
			String query = ClassUtils.getShortName(EnglishMediaCheckVO.class) + "." + REMOVE_RISKS_FOR_RECORD;
			this.getSqlMapClientTemplate().delete(query, recordId);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}		
	}

	@Override
	public List<EnglishMediaCheckRiskVO> listRiskOnId(Long recordId) throws JunoException {
		try {
			String query = ClassUtils.getShortName(EnglishMediaCheckVO.class) + "." + LIST_RISK_ON_ID;
			return this.getSqlMapClientTemplate().queryForList(query, recordId);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public void insertRelatedDocsForRecord(EnglishMediaCheckRelDocVO rIdVO) throws JunoException {
		try {
			String query = ClassUtils.getShortName(EnglishMediaCheckVO.class) + "." + INSERT_RID_FOR_RECORD;
			this.getSqlMapClientTemplate().insert(query,rIdVO);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public void insertRelatedSubjectsForRecord(EnglishMediaCheckRelSubVO rsVO) throws JunoException {
		try {
			String query = ClassUtils.getShortName(EnglishMediaCheckVO.class) + "." + INSERT_RS_FOR_RECORD;
			this.getSqlMapClientTemplate().insert(query,rsVO);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public void removeAllRelatedDocsForRecord(Long recordId) throws JunoException {
		try {
			String query = ClassUtils.getShortName(EnglishMediaCheckVO.class) + "." + REMOVE_RID_FOR_RECORD;
			this.getSqlMapClientTemplate().delete(query, recordId);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}			
	}

	@Override
	public void removeAllRelatedSubjectsForRecords(String recordId) throws JunoException {
		try {
			String query = ClassUtils.getShortName(EnglishMediaCheckVO.class) + "." + REMOVE_RS_FOR_RECORD;
			this.getSqlMapClientTemplate().delete(query, recordId);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}				
	}

	@Override
	public List<EnglishMediaCheckVO> listUnrelatedDocOnId(Long recordId,Long subjectId,Long processCycleId,String compName) throws JunoException {
		try {
			String query = ClassUtils.getShortName(EnglishMediaCheckVO.class) + "." + LIST_UNRELATED_DOC_ON_ID;
			Map<String,Object> params = new HashMap<String,Object>();
			params.put(RECORD_ID,recordId);
			params.put(SUBJECT_ID,subjectId);
			params.put(PROCESS_CYCLE_ID,processCycleId);
			params.put(COMP_NAME,compName);
			List<EnglishMediaCheckVO> englishMediaCheckVOs= this.getSqlMapClientTemplate().queryForList(query, params);
			return englishMediaCheckVOs;
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public List<ReportSubjectVO> listUnrelatedSubjectOnId(String crn,
			Long subjectId) throws JunoException {
		try {
			String query = ClassUtils.getShortName(EnglishMediaCheckVO.class) + "." + LIST_UNRELATED_SUBJECT_ON_ID;
			Map<String,Object> params = new HashMap<String,Object>();
			params.put(DB_CRN,crn);
			params.put(SUBJECT_ID,subjectId);
			List<ReportSubjectVO> subjects= this.getSqlMapClientTemplate().queryForList(query, params);
			return subjects;
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public void removeUnrelatedRisks(Long parentId, String ids)	throws JunoException {
		try {
			String query = ClassUtils.getShortName(EnglishMediaCheckVO.class) + "." + REMOVE_UNRELATED_RISKS;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put(RECORD_ID, parentId);
			params.put(LIST_OF_IDS, ids);
			this.getSqlMapClientTemplate().delete(query,params);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public void removeUnrelatedDocs(Long parentId, String ids)throws JunoException {
		try {
			String query = ClassUtils.getShortName(EnglishMediaCheckVO.class) + "." + REMOVE_UNRELATED_DOCS;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put(RECORD_ID, parentId);
			params.put(LIST_OF_IDS, ids);
			this.getSqlMapClientTemplate().delete(query,params);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public void removeUnrelatedSubjects(Long parentId, String ids)throws JunoException {
		try {
			String query = ClassUtils.getShortName(EnglishMediaCheckVO.class) + "." + REMOVE_UNRELATED_SUBS;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put(RECORD_ID, parentId);
			params.put(LIST_OF_IDS, ids);
			this.getSqlMapClientTemplate().delete(query,params);
			
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
	
	
	
	/**
	 *getEMCList used to get EMC List
	 *@param crn
	 *@param processCycle
	 * @throws JunoException
	 * 
	 */
	@Override
	public List<EnglishMediaCheckVO> getEMCList(String crn,	long processCycle) throws JunoException {
		List<EnglishMediaCheckVO> list = null;  
		try {
			// The statement name is inlined rather than held in a constant; this resolves to
			// EnglishMediaCheckVO.getEMCList.
			String query = new StringBuilder().append(ClassUtils.getShortName(EnglishMediaCheckVO.class)).append(".").append("getEMCList").toString();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put(DB_CRN, crn);
			params.put(DB_PROCESS_CYCLE_ID, processCycle);
			list =  this.getSqlMapClientTemplate().queryForList(query, params);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		return list;
	}

	@Override
	public List<EnglishMediaCheckVO> listGenerateMedia(String crn, Long processCycleId) throws JunoException {
		List<EnglishMediaCheckVO> list = null;  
		try {
			String query = new StringBuilder().append(ClassUtils.getShortName(EnglishMediaCheckVO.class)).append(".").append("listForGenerateMedia").toString();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put(DB_CRN, crn);
			params.put(DB_PROCESS_CYCLE_ID, processCycleId);
			// The component level comes from RequestUtils at call time, so the same crn and cycle
			// can return different rows depending on what getComponentLevel() yields.
			params.put("componentLevel", RequestUtils.getComponentLevel());
			
			list =  this.getSqlMapClientTemplate().queryForList(query, params);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);			
		} catch (Exception e) {
			throw new JunoException(logger, e);		}
		return list;
	}
	
	@Override
	public Date getMaxTime(String crn, Long processCycleId, Long subjectId)throws JunoException {
		try {
			String query = new StringBuilder().append(ClassUtils.getShortName(EnglishMediaCheckVO.class)).append(".").append("getMaxTime").toString();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put(DB_CRN, crn);
			params.put(DB_PROCESS_CYCLE_ID, processCycleId);
			params.put(DB_SUBJECT_ID, subjectId);
			
			// The result is cast to Date; it is null when no row matches, and any other type
			// raises ClassCastException, which is wrapped as JunoException.
			return (Date) this.getSqlMapClientTemplate().queryForObject(query, params);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void updateDocumentsRDNumber(List<EnglishMediaCheckVO> list,boolean changeUpdateOn)	throws JunoException {
		try {
			String query = new StringBuilder().append(ClassUtils.getShortName(EnglishMediaCheckVO.class)).append(".").append("updateRdNumber").toString();
			// The whole list goes under recList with the changeUpdateOn flag, so every row is
			// handled by a single update statement call rather than one call per VO.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("recList", list);
			params.put("changeUpdateOn", changeUpdateOn);
			this.getSqlMapClientTemplate().update(query, params);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
	
	

	@Override
	public List<EnglishMediaCheckVO> getOrderedDocs(String CRN, long subjectId, long processCycleId) throws JunoException {
		String query = new StringBuilder().append(
			ClassUtils.getShortName(EnglishMediaCheckVO.class)).append("."). append("getOrderedDocs").toString();
		try{
			HashMap<String,Object> hashMap = new HashMap<String, Object>();
			hashMap.put(DB_CRN, CRN);
			hashMap.put(DB_SUBJECT_ID, subjectId);
			hashMap.put(DB_PROCESS_CYCLE_ID, processCycleId);

			return this.getSqlMapClientTemplate().queryForList(query,hashMap);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public List<EnglishMediaCheckVO> getOrderedDocsAfterAdd(String CRN, long subjectId, long processCycleId) throws JunoException {
		String query = new StringBuilder().append(
			ClassUtils.getShortName(EnglishMediaCheckVO.class)).append("."). append("getAddedOrderedDocs").toString();
		try{
			HashMap<String,Object> hashMap = new HashMap<String, Object>();
			hashMap.put(DB_CRN, CRN);
			hashMap.put(DB_SUBJECT_ID, subjectId);
			hashMap.put(DB_PROCESS_CYCLE_ID, processCycleId);

			return this.getSqlMapClientTemplate().queryForList(query,hashMap);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public void makeCopyRisk(long id, Long recordId)throws JunoException {
		String query = ClassUtils.getShortName(EnglishMediaCheckVO.class) + "." + RISK_MAKE_COPY;
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("recordId", recordId);
		params.put("id", id);
		
		try{
			this.getSqlMapClientTemplate().insert(query,params);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		
	}

	@Override
	public Long makeCopyEMC(Long recordId,Long nextProcesscycle) throws JunoException {
		String query = ClassUtils.getShortName(EnglishMediaCheckVO.class) + "." + EMC_MAKE_COPY;
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("recordId", recordId);
		params.put(PROCESS_CYCLE_ID, nextProcesscycle);
		
		logger.debug("param values in makeCopyEMC()   "+params);
		try{
			// SqlMapClientTemplate.insert returns the key produced by the statement's selectKey,
			// if it has one, cast here to Long; otherwise null comes back. The target cycle
			// travels under processCycleId.
			return (Long) this.getSqlMapClientTemplate().insert(query,params);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
	
	@Override
	public void unlinkExcludeDoc(List<String> listStr) throws JunoException {
		try {
			logger.debug("IDs:"+listStr);
			String query = new StringBuilder().append(ClassUtils.getShortName(EnglishMediaCheckVO.class)).append(".").append(UNLINK_EXCLUDE).toString();
			HashMap<String, Object> hashmap = new HashMap<String, Object>();
			hashmap.put("ids", listStr);
			this.getSqlMapClientTemplate().delete(query,hashmap);
			
		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		
	}
	
	@Override
	public void insertRisksForRecordList(
			List<EnglishMediaCheckRiskVO> listVO) throws JunoException {
		// This reuses the insertRisksForRecord statement id but passes a map whose recList entry
		// holds the whole list instead of one VO.
		String query = ClassUtils.getShortName(EnglishMediaCheckVO.class) + "." + INSERT_RISKS_FOR_RECORD;
		HashMap<String,Object> map = new HashMap<String, Object>();
		map.put("recList", listVO);
		try{
			this.getSqlMapClientTemplate().insert(query,map);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		
	}
	
	@Override
	public List<EnglishMediaCheckVO> listRelatedSubjectDoc(Long recordId) throws JunoException {
		String query = new StringBuilder().append(ClassUtils.getShortName(EnglishMediaCheckVO.class)).append(".").append(LIST_RELATED_SUBJECT_DOC).toString();
		try{
			return this.getSqlMapClientTemplate().queryForList(query,recordId);
		}catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
        }
	}
	
	@Override
	public boolean isRelatedSubjectChildDoc(Long recordId)	throws JunoException {
		String query = new StringBuilder().append(ClassUtils.getShortName(EnglishMediaCheckVO.class)).append(".").append(IS_REL_SUB_CHILD_DOC).toString();
		try{
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put(RECORD_ID, recordId);
			// Unboxes the Boolean result; a null result throws NullPointerException, which the
			// generic catch wraps in JunoException.
			return (Boolean) this.getSqlMapClientTemplate().queryForObject(query,map);
		}catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
        }
	}

	@Override
	public Long getNextDocumentNumber(String crn, Long subjectId, int processCycleId,String sameName) throws JunoException {
		String query = new StringBuilder().append(ClassUtils.getShortName(EnglishMediaCheckVO.class)).append(".").append(GET_NEXT_DOCUMENT_NUMBER).toString();
		try{
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put(DB_CRN, crn);
			map.put(DB_SUBJECT_ID, subjectId);
			map.put(DB_PROCESS_CYCLE_ID, processCycleId);
			map.put("sameName", sameName);
			
			return (Long) this.getSqlMapClientTemplate().queryForObject(query,map);
		}catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
        }		
	}
}
