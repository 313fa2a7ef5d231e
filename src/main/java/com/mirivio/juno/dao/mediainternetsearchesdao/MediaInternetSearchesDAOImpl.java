package com.mirivio.juno.dao.mediainternetsearchesdao;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.EnglishMediaCheckRiskVO;
import com.mirivio.juno.vo.component.EnglishMediaCheckVO;
import com.mirivio.juno.vo.component.MediaInternetSearchesRelDocVO;
import com.mirivio.juno.vo.component.MediaInternetSearchesRelSubVO;
import com.mirivio.juno.vo.component.MediaInternetSearchesRiskVO;
import com.mirivio.juno.vo.component.MediaInternetSearchesVO;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.util.ClassUtils;

public class MediaInternetSearchesDAOImpl extends
		BaseDAOImpl<MediaInternetSearchesVO> implements
		IMediaInternetSearchesDAO {

	private ILogProducer logger = LogProducerImpl
			.getLogger(this.getClass().getName());

	private static final String MAX_RD_NUMBER = "maxRDNumber";
	private static final String DB_SUBJECT_ID = "subjectId";
	private static final String DB_PROCESS_CYCLE_ID = "processCycleId";
	private static final String DB_CRN = "crn";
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

	private static String SUBJECT_ID = "subId";
	private static String RECORD_ID = "emcId";
	private static String EMC_MAKE_COPY = "makecopyEMC";
	private static String RISK_MAKE_COPY = "makeCopyRisk";
	private static String PROCESS_CYCLE_ID = "processCycleId";
	private static String LIST_OF_IDS = "idList";

	private static String LIST_UNRELATED_DOC_ON_ID = "listUnrelatedDocOnId";
	private static String LIST_UNRELATED_SUBJECT_ON_ID = "listUnrelatedSubjectsOnId";
	private static final String UNLINK_EXCLUDE = "unlinkExclude";

	public MediaInternetSearchesDAOImpl() {
		super(MediaInternetSearchesVO.class);
	}

	/**
	 * for getting max rdnumber for subject
	 * 
	 * @param crn
	 * @param processCycleId
	 * @param subjectId
	 * @return Object
	 */
	public Object getMaxRDNumberForSubject(String crn,
			long processCycleId, long subjectId) throws JunoException {

		Object obj;
		try {
			String query ="";
			query = (new StringBuilder()).append(
					ClassUtils.getShortName(EnglishMediaCheckVO.class)).append(
					".").append(MAX_RD_NUMBER).toString();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put(DB_SUBJECT_ID, subjectId);
			params.put(DB_PROCESS_CYCLE_ID, processCycleId);
			params.put(DB_CRN, crn);

			obj = this.getSqlMapClientTemplate().queryForObject(query, params);

		} catch (Exception ex) {

			throw new JunoException(this.logger, ex);
		}
		return obj;
	}

	/**
	 * This method insert risk details to module db table
	 * 
	 * @param riskVO
	 *            EnglishMediaCheckRiskVO
	 * @throws JunoException
	 *             exception
	 * 
	 */

	public void insertRisksForRecord(EnglishMediaCheckRiskVO riskVO)
			throws JunoException {

		String query = "";
		try {

			query = ClassUtils.getShortName(EnglishMediaCheckVO.class) + "."
					+ INSERT_RISKS_FOR_RECORD;
			getSqlMapClientTemplate().insert(query, riskVO);

		} catch (Exception ex) {

			throw new JunoException(this.logger, ex);
		}
	}// end of insertRisksForRecord

	/**
	 * This method remove risk details from tablr for the given emcId
	 * 
	 * @param recordId
	 *            Long
	 * @throws JunoException
	 *             exception
	 * 
	 */
	public void removeAllRisksForRecord(Long recordId) throws JunoException {

		String query = "";
		try {
			query = ClassUtils.getShortName(EnglishMediaCheckVO.class) + "."
					+ REMOVE_RISKS_FOR_RECORD;
			getSqlMapClientTemplate().delete(query, recordId);
		} catch (Exception ex) {

			throw new JunoException(this.logger, ex);
		}
	}// end of removeAllRisksForRecord

	/**
	 * This method list risk details based on emcId
	 * 
	 * @param recordId
	 *            Long
	 * @throws JunoException
	 *             exception
	 * @return List<EnglishMediaCheckRiskVO>
	 * 
	 */
	public List<EnglishMediaCheckRiskVO> listRiskOnId(Long recordId)
			throws JunoException {

		String query;
		List<EnglishMediaCheckRiskVO> emcRisks;
		try {
			query = ClassUtils.getShortName(EnglishMediaCheckVO.class) + "."
					+ LIST_RISK_ON_ID;

			emcRisks = (List) getSqlMapClientTemplate().queryForList(query,
					recordId);
		} catch (Exception ex) {

			throw new JunoException(this.logger, ex);
		}
		return emcRisks;
	}// end of listRiskOnId

	/**
	 * This method insert emc related docs details to table
	 * 
	 * @param rIdVO
	 *            MediaInternetSearchesRelDocVO
	 * @throws JunoException
	 *             exception
	 * 
	 */
	public void insertRelatedDocsForRecord(MediaInternetSearchesRelDocVO rIdVO)
			throws JunoException {

		String query = "";
		try {

			query = ClassUtils.getShortName(EnglishMediaCheckVO.class) + "."
					+ INSERT_RID_FOR_RECORD;
			getSqlMapClientTemplate().insert(query, rIdVO);
		} catch (Exception ex) {

			throw new JunoException(this.logger, ex);
		}
	}// end of insertRelatedDocsForRecord

	/**
	 * This method insert emc related subjects details to table
	 * 
	 * @param rsVO
	 *            MediaInternetSearchesRelSubVO
	 * @throws JunoException
	 *             exception
	 * 
	 */
	public void insertRelatedSubjectsForRecord(MediaInternetSearchesRelSubVO rsVO)
			throws JunoException {

		String query = "";
		try {

			query = ClassUtils.getShortName(EnglishMediaCheckVO.class) + "."
					+ INSERT_RS_FOR_RECORD;
			getSqlMapClientTemplate().insert(query, rsVO);
		} catch (Exception ex) {

			throw new JunoException(this.logger, ex);
		}
	}// end of insertRelatedSubjectsForRecord

	/**
	 * This method delete all emc related docs details from table
	 * 
	 * @param recordId
	 *            Long
	 * @throws JunoException
	 *             exception
	 * 
	 */
	public void removeAllRelatedDocsForRecord(Long recordId)
			throws JunoException {

		String query = "";
		try {

			query = ClassUtils.getShortName(EnglishMediaCheckVO.class) + "."
					+ REMOVE_RID_FOR_RECORD;
			getSqlMapClientTemplate().delete(query, recordId);
		} catch (Exception ex) {

			throw new JunoException(this.logger, ex);
		}
	}// end of removeAllRelatedDocsForRecord

	/**
	 * This method delete all emc related subjects details from table
	 * 
	 * @param recordId
	 *            Long
	 * @throws JunoException
	 *             exception
	 * 
	 */
	public void removeAllRelatedSubjectsForRecord(Long recordId)
			throws JunoException {

		String query = "";
		try {

			query = ClassUtils.getShortName(EnglishMediaCheckVO.class) + "."
					+ REMOVE_RS_FOR_RECORD;
			getSqlMapClientTemplate().delete(query, recordId);
		} catch (Exception ex) {

			throw new JunoException(this.logger, ex);
		}
	}// end of removeAllRelatedSubjectsForRecord

	/**
	 * This method is used to list down unrelated documents based on given
	 * parameter
	 * 
	 * @param recordId
	 *            , subjectId,processcycleId
	 * @return List<MediaInternetSearchesVO>
	 * @throws JunoException
	 * 
	 */
	@SuppressWarnings("unchecked")
	public List<MediaInternetSearchesVO> listUnrelatedDocOnId(Long recordId,
			Long subjectId,Long processCycleId) throws JunoException {
		String query = "";
		List<MediaInternetSearchesVO> misVO;
		try {

			query = ClassUtils.getShortName(EnglishMediaCheckVO.class) + "."
					+ LIST_UNRELATED_DOC_ON_ID;

			Map<String, Object> params = new HashMap<String, Object>();
			params.put(RECORD_ID, recordId);
			params.put(SUBJECT_ID, subjectId);
			params.put(PROCESS_CYCLE_ID, processCycleId);

			misVO = (List<MediaInternetSearchesVO>)getSqlMapClientTemplate().queryForList(query,
					params);

		} catch (Exception ex) {

			throw new JunoException(this.logger, ex);
		}
		return misVO;
	}// end of listUnrelatedDocOnId

	/**
	 * This method is used to list down unrelated subjects based on given
	 * parameter
	 * 
	 * @param crn
	 *            , subjectId
	 * @return List<ReportSubjectVO>
	 * @throws JunoException
	 * 
	 * 
	 */
	public List<ReportSubjectVO> listUnrelatedSubjectOnId(String crn,
			Long subjectId) throws JunoException {
		String query = "";
		List<ReportSubjectVO> subjects;
		try {

			query = ClassUtils.getShortName(MediaInternetSearchesVO.class) + "."
					+ LIST_UNRELATED_SUBJECT_ON_ID;

			Map<String, Object> params = new HashMap<String, Object>();
			params.put(DB_CRN, crn);
			params.put(SUBJECT_ID, subjectId);

			subjects = (List<ReportSubjectVO>) getSqlMapClientTemplate()
					.queryForList(query, params);

		} catch (Exception ex) {

			throw new JunoException(this.logger, ex);
		}
		return subjects;
	}// end of listUnrelatedSubjectOnId

	/**
	 * This method remove risks details from tablr for the given emcId and risk
	 * details ids
	 * 
	 * @param parentId
	 *            Long, String ids
	 * @throws JunoException
	 *             exception
	 * 
	 */
	public void removeUnrelatedRisks(Long parentId, String ids)
			throws JunoException {

		String query = "";
		try {

			query = ClassUtils.getShortName(EnglishMediaCheckVO.class) + "."
					+ REMOVE_UNRELATED_RISKS;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put(RECORD_ID, parentId);
			params.put(LIST_OF_IDS, ids);

			getSqlMapClientTemplate().delete(query, params);
		} catch (Exception ex) {

			throw new JunoException(this.logger, ex);
		}
	}// end of removeUnrelatedRisks

	/**
	 * This method remove docs details from tablr for the given emcId and docs
	 * ids
	 * 
	 * @param parentId
	 *            Long, String ids
	 * @throws JunoException
	 *             exception
	 * 
	 */
	public void removeUnrelatedDocs(Long parentId, String ids)
			throws JunoException {

		String query = "";
		try {

			query = ClassUtils.getShortName(EnglishMediaCheckVO.class) + "."
					+ REMOVE_UNRELATED_DOCS;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put(RECORD_ID, parentId);
			params.put(LIST_OF_IDS, ids);

			getSqlMapClientTemplate().delete(query, params);
		} catch (Exception ex) {

			throw new JunoException(this.logger, ex);
		}
	}// end of removeUnrelatedDocs

	/**
	 * This method remove Subjects details from tablr for the given emcId and
	 * subjects ids
	 * 
	 * @param parentId
	 *            Long, String ids
	 * @throws JunoException
	 *             exception
	 * 
	 */
	public void removeUnrelatedSubjects(Long parentId, String ids)
			throws JunoException {

		String query = "";
		try {

			query = ClassUtils.getShortName(EnglishMediaCheckVO.class) + "."
					+ REMOVE_UNRELATED_SUBS;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put(RECORD_ID, parentId);
			params.put(LIST_OF_IDS, ids);

			getSqlMapClientTemplate().delete(query, params);
		} catch (Exception ex) {

			throw new JunoException(this.logger, ex);
		}
	}// end of removeUnrelatedSubjects

	/**
	 * This method return list of emc details
	 * 
	 * @param crn
	 *            String;
	 * @param processCycle
	 *            long
	 * @return List<MediaInternetSearchesVO>
	 * 
	 */
	@SuppressWarnings("unchecked")
	public List<MediaInternetSearchesVO> getEMCList(String crn,
			long processCycle) throws JunoException {
		List<MediaInternetSearchesVO> list = null;
		try {
			String query = (new StringBuilder()).append(
					ClassUtils.getShortName(MediaInternetSearchesVO.class))
					.append(".").append("getEMCList").toString();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("crn", crn);
			params.put("processCycleId", processCycle);
			list = (List<MediaInternetSearchesVO>) getSqlMapClientTemplate()
					.queryForList(query, params);
		} catch (Exception ex) {

			throw new JunoException(this.logger, ex);
		}
		return list;
	}// end of getEMCList
	
	/**
	 * This method fetches all the subjects and docs for a given report
	 * 
	 * @param crn
	 *            string
	 * @param processCycleId
	 *            Long
	 * @throws JunoException
	 *             exception
	 * @return List<MediaInternetSearchesVO>
	 * 
	 */
	@SuppressWarnings("unchecked")
	public List<MediaInternetSearchesVO> listGenerateMedia(String crn, Long processCycleId)
			throws JunoException {

		List<MediaInternetSearchesVO> list = null;
		String query;
		try {
			query = (new StringBuilder()).append(
					ClassUtils.getShortName(EnglishMediaCheckVO.class)).append(
					".").append("listForGenerateMedia").toString();;

			Map<String, Object> params = new HashMap<String, Object>();
			params.put(DB_CRN, crn);
			params.put(DB_PROCESS_CYCLE_ID, processCycleId);

			list = this.getSqlMapClientTemplate().queryForList(query, params);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception ex) {
			throw new JunoException(this.logger, ex);
		}

		return list;
	}

	/**
	 * @see IMediaInternetSearchesDAO#getMaxTime(String, Long, Long)
	 * @param crn,processCycleId,subjectId
	 *            String,Long,Long;
	 * @return Date
	 * @throws JunoException
	 *             if any occurs
	 */
	public Date getMaxTime(String crn, Long processCycleId,
			Long subjectId) throws JunoException {

		try {

			String query = (new StringBuilder()).append(
					ClassUtils.getShortName(EnglishMediaCheckVO.class))
					.append(".").append("getMaxTime").toString();

			Map<String, Object> params = new HashMap<String, Object>();
			params.put(DB_CRN, crn);
			params.put(DB_PROCESS_CYCLE_ID, processCycleId);
			params.put(DB_SUBJECT_ID, subjectId);

			return  (Date)this.getSqlMapClientTemplate().queryForObject(query, params);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * @see IMediaInternetSearchesDAO#updateDocumentsRDNumber(List, boolean)
	 * @param list, changeUpdateOn
	 *            List<MediaInternetSearchesVO>,boolean;
	 * @throws JunoException
	 *             if any occurs
	 */
	@SuppressWarnings("unchecked")
	public void updateDocumentsRDNumber(
			List<MediaInternetSearchesVO> list, boolean changeUpdateOn) throws JunoException {
		try {

			String query = (new StringBuilder()).append(
					ClassUtils.getShortName(EnglishMediaCheckVO.class))
					.append(".").append("updateRdNumber").toString();

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("recList", list);
			params.put("changeUpdateOn", changeUpdateOn);
			this.getSqlMapClientTemplate().update(query, params);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
	
	/**
	 * This method fetches all the emc docs for a given subject 
	 * 
	 * @param crn
	 *            string
	 * @param subjectId, processCycleId
	 *            long
	 * @throws JunoException
	 *             exception
	 * @return List<MediaInternetSearchesVO>
	 * 
	 */
	@SuppressWarnings("unchecked")
	public List<MediaInternetSearchesVO> getOrderedDocs(String CRN,
			long subjectId, long processCycleId) throws JunoException {
		List<MediaInternetSearchesVO> list;
		String query = (new StringBuilder()).append(
				ClassUtils.getShortName(EnglishMediaCheckVO.class)).append(".")
				.append("getOrderedDocs").toString();
		try {
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put(DB_CRN, CRN);
			hashMap.put(DB_SUBJECT_ID, subjectId);
			hashMap.put(DB_PROCESS_CYCLE_ID, processCycleId);
			list = this.getSqlMapClientTemplate().queryForList(query, hashMap);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		return list;
	}
	
	/**
	 * This method fetches all the emc docs for a given subject after adding
	 * sequence number
	 * 
	 * @param crn
	 *            string
	 * @param subjectId
	 *            , processCycleId long
	 * @throws JunoException
	 *             exception
	 * @return List<MediaInternetSearchesVO>
	 * 
	 */
	@SuppressWarnings("unchecked")
	public List<MediaInternetSearchesVO> getOrderedDocsAfterAdd(String CRN,
			long subjectId, long processCycleId) throws JunoException {
		List<MediaInternetSearchesVO> list;
		String query = (new StringBuilder()).append(
				ClassUtils.getShortName(EnglishMediaCheckVO.class)).append(".")
				.append("getAddedOrderedDocs").toString();
		try {
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put(DB_CRN, CRN);
			hashMap.put(DB_SUBJECT_ID, subjectId);
			hashMap.put(DB_PROCESS_CYCLE_ID, processCycleId);
			list = this.getSqlMapClientTemplate().queryForList(query, hashMap);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		return list;
	}
	
	/**
	 * This method makes copy of risks details. 
	 * @param id
	 *            long 
	 * @param recordId
	 *            Long 
	 * @throws JunoException 
	 *             exception
	 * 
	 */
	public void makeCopyRisk(long id, Long recordId) throws JunoException {
		String query = ClassUtils.getShortName(EnglishMediaCheckVO.class) + "."
				+ RISK_MAKE_COPY;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("recordId", recordId);
		params.put("id", id);
		try {
			
			getSqlMapClientTemplate().insert(query, params);

		}

		catch (DataAccessException ex) {
			throw new JunoException(logger, ex);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
	
	/**
	 * This method makes copy of emc detail for next processcycle
	 * @param recordId, Long,nextProcesscycle
	 *            Long 
	 * @return Long 
	 * @throws JunoException 
	 *             exception
	 * 
	 */
	public Long makeCopyEMC(Long recordId, Long nextProcesscycle)
			throws JunoException {
		String query = ClassUtils.getShortName(EnglishMediaCheckVO.class) + "."
				+ EMC_MAKE_COPY;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("recordId", recordId);
		params.put(PROCESS_CYCLE_ID, nextProcesscycle);
		logger.debug("param values in makeCopyEMC()   "+params);
		try {		
			return (Long)getSqlMapClientTemplate().insert(query, params);
		}
		catch (DataAccessException ex) {
			throw new JunoException(logger, ex);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
	
	/**
	 * This method execute query to unlink and exclude docs
	 * @param listStr, List
	 * @throws JunoException 
	 *             exception
	 */
	public void unlinkExcludeDoc(List<String> listStr) throws JunoException {
		try{
			logger.debug("IDs:"+listStr);
			StringBuilder query=new StringBuilder().append(ClassUtils.getShortName(EnglishMediaCheckVO.class)).append(".").append(UNLINK_EXCLUDE);
			HashMap<String,Object> hashmap=new HashMap<String,Object>();
			hashmap.put("ids", listStr);
			getSqlMapClientTemplate().delete(query.toString(),hashmap);
		}catch(DataAccessException e){
			throw new JunoException(this.logger, e);
		}
		catch(Exception ex){
			throw new JunoException(this.logger, ex);
		}
		
	}

	public void insertRisksForRecordList(List<MediaInternetSearchesRiskVO> listVO)
			throws JunoException {
		String query = "";
		query = ClassUtils.getShortName(MediaInternetSearchesVO.class) + "."
				+ INSERT_RISKS_FOR_RECORD;
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("recList", listVO);
		try {
			getSqlMapClientTemplate().insert(query, map);
		} catch (DataAccessException de) {
			throw new JunoException(logger, de);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		
	}


}// end of class MediaInternetSearchesDAOImpl
