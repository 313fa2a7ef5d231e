/*
 * Manages English media check records: saving which records are deleted, included in or excluded
 * from a report, and keeping each record's risks, related documents and linked subjects in step.
 * Inserts and updates pass an extra params array with risk codes at index 0, linked document ids
 * at index 1 and linked subject ids at index 2. For a full insert or update, each linked subject
 * becomes a child copy of the record, pointing back to its parent, while the auto-save hooks store
 * only link rows. After most changes the RD numbers of the affected subject and process cycle are
 * rebuilt: the DAO returns the documents in order and each one is numbered from 1.
 */
package com.mirivio.juno.bl.englishmediacheckmanager;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.BaseManagerImpl;
import com.mirivio.juno.bl.master.IStandardLineManager;
import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.dao.englishmediacheckdao.IEnglishMediaCheckDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ComponentRecord;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.EnglishMediaCheckRelDocVO;
import com.mirivio.juno.vo.component.EnglishMediaCheckRelSubVO;
import com.mirivio.juno.vo.component.EnglishMediaCheckRiskVO;
import com.mirivio.juno.vo.component.EnglishMediaCheckVO;
import com.mirivio.juno.vo.component.RiskVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Typed to EnglishMediaCheckVO for the generic base manager, which reaches storage through getDAO.
 */
public class EnglishMediaCheckManagerImpl extends BaseManagerImpl<EnglishMediaCheckVO> implements IEnglishMediaCheckManager {
	/**
	 * Handed to every JunoException built in this class, together with the failure it wraps.
	 */
	private ILogProducer logger =  LogProducerImpl.getLogger(this.getClass().getName());
	
	/**
	 * Set only through setEnglishMediaCheckDAO and returned by getDAO, so it stays null until that
	 * setter has run.
	 */
	IEnglishMediaCheckDAO englishMediaCheckDAO;
	
	/**
	 * Used only by getStandardLines.
	 */
	private IStandardLineManager standardLineManager;
	
	public void setStandardLineManager(IStandardLineManager standardLineManager) {
		this.standardLineManager = standardLineManager;
	}

	@Override
	public IBaseDAO<EnglishMediaCheckVO> getDAO() {
		return englishMediaCheckDAO;
	}
	
	public EnglishMediaCheckManagerImpl() {
		super(EnglishMediaCheckVO.class);
	}
	
	public void setEnglishMediaCheckDAO(IEnglishMediaCheckDAO englishMediaCheckDAO) {
		this.englishMediaCheckDAO = englishMediaCheckDAO;
	}
	
	/**
	 * Runs in a fixed order: deletions and history, then include and exclude marks, then unlinking
	 * of excluded records, then renumbering. The inherited steps come first so the final reset
	 * reads the updated state. idList may be null or empty, but excludedIds must not be null,
	 * because unlinkExcludeDoc calls length() on it.
	 */
	public void save(String idList, String deletedIds, String excludedIds) throws JunoException {
		deleteAndInsertHistory(deletedIds, RequestUtils.getUserName());
		includeInReport(idList, RequestUtils.getUserName());
		excludeFromReport(excludedIds, RequestUtils.getUserName());
		unlinkExcludeDoc(excludedIds);
		// Included ids are numbered in the order they were submitted. For example, "7,3" gives
		// record 7 the number 1 and record 3 the number 2. A trailing comma adds no extra entry,
		// but any non-numeric id makes parseLong throw.
		if (idList != null && idList.length() > 0) {
			List<EnglishMediaCheckVO> list = new ArrayList<EnglishMediaCheckVO>();
			for (String id : idList.split(",")) {
				EnglishMediaCheckVO vo = new EnglishMediaCheckVO();
				vo.setId(Long.parseLong(id));
				list.add(vo);
			}
			
			updateDocumentsRDNumber(list, true);			
		}
		// Runs last, so it can renumber any subject and cycle that the earlier steps left needing
		// a reset.
		resetSubjectProcs(RequestUtils.getCRN());
	}

	/**
	 * Each distinct subject:processCycle pair is renumbered only once, however many rows it has,
	 * and the RD data of every listed row is then removed in a single DAO call. For example, rows
	 * 4 and 5 for subject 1, cycle 2 cause one renumbering of "1:2" and then
	 * removeRDNumberData("4,5").
	 */
	public void resetSubjectProcs(String crn) throws JunoException {
		List<EnglishMediaCheckVO> subProcToReset = englishMediaCheckDAO.listResetRDNumber(crn);
		logger.debug("emc.resetSubjectProcs() subject and proc count:" + subProcToReset.size());
		StringBuffer idList = new StringBuffer();
		List<String> subProcCombination = new ArrayList<String>();
		for (EnglishMediaCheckVO englishMediaCheckVO : subProcToReset) {
			logger.debug("emc.resetSubjectProcs() for subject and proc subject:" + englishMediaCheckVO.getSubjectId() + 
					", pc:" + englishMediaCheckVO.getProcessCycleId());
			idList.append(englishMediaCheckVO.getId() + ",");
			String subProc = englishMediaCheckVO.getSubjectId() + ":" + englishMediaCheckVO.getProcessCycleId();
			if (!subProcCombination.contains(subProc)) {
				subProcCombination.add(subProc);
			
				updateSubjectPcRDNumbers(crn, englishMediaCheckVO.getSubjectId(), englishMediaCheckVO.getProcessCycleId(), true);
			}
		}
		logger.debug("emc.resetSubjectProcs() idList:" + idList);		
		if (idList.length() > 0) {
			// Drops the trailing comma left by the append loop.
			englishMediaCheckDAO.removeRDNumberData(idList.substring(0, idList.length() - 1));
		}
	}
	
	/**
	 * Inserts one link row per id, with the record as parent and the given id as child. A null
	 * array inserts nothing, and a non-numeric id raises NumberFormatException, which is wrapped
	 * as a JunoException.
	 */
	private void insertRelatedDocForRecord(String[] relatedIds, EnglishMediaCheckVO englishMediaCheckVO) throws JunoException {
		try {
			if (relatedIds != null) {
				for (String relatedId : relatedIds) {
					EnglishMediaCheckRelDocVO englishMediaCheckRIdVO = new EnglishMediaCheckRelDocVO();
					englishMediaCheckRIdVO.setChildDocId( Long.parseLong(relatedId));
					englishMediaCheckRIdVO.setParentDocId(englishMediaCheckVO.getId());
					englishMediaCheckDAO.insertRelatedDocsForRecord(englishMediaCheckRIdVO);
				}
			}
		} catch (RuntimeException re) {
			throw new JunoException(logger,re);
		}
	}

	private void deleteRelatedDocForRecord(Long recordId) throws JunoException{
		englishMediaCheckDAO.removeAllRelatedDocsForRecord(recordId);
	}
	
	/**
	 * Builds one risk row per code, with only the code set, and inserts them all in one batch. A
	 * null array skips the DAO entirely, while an empty array still passes an empty list.
	 */
	private void insertRiskForRecord(String[] riskCodes, EnglishMediaCheckVO englishMediaCheckVO) throws JunoException {
		try {
			if (riskCodes != null) {
				List<EnglishMediaCheckRiskVO> listVO = new ArrayList<EnglishMediaCheckRiskVO>();
				for (String riskCode : riskCodes) {
					EnglishMediaCheckRiskVO englishMediaCheckRiskVO = new EnglishMediaCheckRiskVO();
					englishMediaCheckRiskVO.setEnglishMediaCheckVO(englishMediaCheckVO);
					RiskVO riskVO =new RiskVO();
					riskVO.setCode(riskCode);
					englishMediaCheckRiskVO.setRiskVO(riskVO);
					listVO.add(englishMediaCheckRiskVO);
				}
				englishMediaCheckDAO.insertRisksForRecordList(listVO);
			}
		} catch (RuntimeException re) {
			throw new JunoException(logger,re);
		}
	}
	
	private void deleteRiskForRecord(Long recordId) throws JunoException{
		englishMediaCheckDAO.removeAllRisksForRecord(recordId);
	}
	
	/**
	 * For each subject id, clones the parent record and inserts the clone as a child tied to that
	 * subject. The child gets the parent's id as its link parent, auto-save "N", the current user
	 * and the current task's team. It then receives the same risks and a relation row from parent
	 * to child. Only the reflection failures of copyProperties are caught here, so runtime errors
	 * reach the caller unwrapped.
	 */
	private void linkAndInsertToSubject(EnglishMediaCheckVO englishMediaCheckVO, String[] subjectIds, final String[] riskIds) throws JunoException {
		try {
			if (subjectIds != null) {
				for (String subjectId : subjectIds) {
					EnglishMediaCheckVO childEmcDoc = new EnglishMediaCheckVO();
					// BeanUtils takes the destination first, so every readable property of the
					// parent, including its id, is copied onto the child before the overrides
					// below.
					BeanUtils.copyProperties(childEmcDoc, englishMediaCheckVO);
					childEmcDoc.setUpdateOn(new Date());
					childEmcDoc.setLinkSubParentDocId(englishMediaCheckVO.getId());
					childEmcDoc.setIsAutoSave("N");
					
					ReportSubjectVO subjectVO = new ReportSubjectVO();
					subjectVO.setSubjectId(JunoUtils.parseLong(subjectId));
					childEmcDoc.setSubjectId(subjectVO.getSubjectId());
					childEmcDoc.setSubjectConfigVO(subjectVO);
					childEmcDoc.setUpdateBy(RequestUtils.getUserName());
					
					// Relies on the request having a current task.
					childEmcDoc.setTeamTypeId(RequestUtils.getTask().getTeamId());
					
					long id = englishMediaCheckDAO.insert(childEmcDoc);
					// The id from the insert replaces the parent id that copyProperties put on the
					// child, so the risks and the relation row below refer to the child.
					childEmcDoc.setId(id);
					
					// Runs after the insert, so the ordered list read back from the DAO already
					// contains the new child.
					updateSubjectPcRDNumbers(childEmcDoc.getCrn(), childEmcDoc.getSubjectId(), childEmcDoc.getProcessCycleId(), true);
					
					insertRiskForRecord(riskIds, childEmcDoc);
					EnglishMediaCheckRelSubVO englishMediaCheckRSVO = new EnglishMediaCheckRelSubVO();
					englishMediaCheckRSVO.setChildDocId(childEmcDoc.getId());
					englishMediaCheckRSVO.setParentDocId(englishMediaCheckVO.getId());
					englishMediaCheckRSVO.setSubjectConfigVO(childEmcDoc.getSubjectConfigVO());
					englishMediaCheckDAO.insertRelatedSubjectsForRecord(englishMediaCheckRSVO);
				}
			}
		} catch (InvocationTargetException e) {
			throw new JunoException(logger,e);
		} catch (IllegalAccessException e) {
			throw new JunoException(logger,e);
		}	
	}
	
	/**
	 * Stores only subject link rows, with no child document, for the auto-save paths. No copies
	 * are made and no RD numbers change.
	 */
	private void linkToSubject(long recordValue, String[] subjectIds) throws JunoException {
		try {
			if (subjectIds != null) {
				for (String subjectId : subjectIds) {
					EnglishMediaCheckRelSubVO englishMediaCheckRSVO =new EnglishMediaCheckRelSubVO();
					englishMediaCheckRSVO.setChildDocId(null);
					englishMediaCheckRSVO.setParentDocId(recordValue);
					ReportSubjectVO subjectVO =new ReportSubjectVO();
					subjectVO.setSubjectId(JunoUtils.parseLong(subjectId));
					englishMediaCheckRSVO.setSubjectConfigVO(subjectVO);
					englishMediaCheckDAO.insertRelatedSubjectsForRecord(englishMediaCheckRSVO);
				}
			}
		} catch (RuntimeException re) {
			throw new JunoException(logger,re);
		}	
	}
	
	@Override
	public void insertHook(EnglishMediaCheckVO englishMediaCheckVO, Object... params) throws JunoException {
		try {
			
			updateSubjectPcRDNumbers(englishMediaCheckVO.getCrn(), englishMediaCheckVO.getSubjectId(), englishMediaCheckVO.getProcessCycleId(), true);
			
			String[] riskIds = (String[])params[0];
			String[] linkedDocIds = (String[])params[1];
			insertRiskForRecord(riskIds, englishMediaCheckVO);
			insertRelatedDocForRecord(linkedDocIds, englishMediaCheckVO);
			
			String[] linkedSubjectIds = (String[])params[2];
			linkAndInsertToSubject(englishMediaCheckVO, linkedSubjectIds, riskIds);
		} catch (RuntimeException re) {
			throw new JunoException(logger,re);
		}
	}
	
	@Override
	public void update(EnglishMediaCheckVO vo, Object... params) throws JunoException {
		try {
			Long recordId = vo.getId();
			EnglishMediaCheckVO originalVO = englishMediaCheckDAO.getById(recordId);		
			if (vo.getSameNameSubject().equals(originalVO.getSameNameSubject()) &&
					vo.getProcessCycleId().equals(originalVO.getProcessCycleId())) {
				vo.setRdNumber(originalVO.getRdNumber());		
			} else {
				vo.setRdNumber(Integer.MAX_VALUE);
			}
			
			// Records marked "N" get no RD number and no linked documents
			if (originalVO.getIncludeExcludeIdentifire().equals("N")) {
				vo.setRdNumber(null);
				params[1] = null;
			}		
			
			// Runs the base update with the RD number and params already adjusted above.
			super.update(vo, params);
			// Only records stored as "Y" have their linked subjects synchronised; any other value
			// skips the whole block.
			if (originalVO.getIncludeExcludeIdentifire().equals("Y")) {
				String[] riskIds = (String[])params[0];
				String[] linkedSubjectIds = (String[])params[2];
				
				// Compares the submitted subjects with the stored relations. For example, stored
				// {10, 11} and submitted ["11", "12"] give: 10 is deleted, 11 is updated, and
				// listToAdd ends as ["12"].
				if (vo.getSameNameSubject().equals(originalVO.getSameNameSubject()) &&
						vo.getProcessCycleId().equals(originalVO.getProcessCycleId())) {
					Set<EnglishMediaCheckRelSubVO> relatedSubjects = originalVO.getEnglishMediaCheckRelSubSet();
					
					List<String> listToAdd = new ArrayList<String>();
					List<EnglishMediaCheckRelSubVO> listToDel = new ArrayList<EnglishMediaCheckRelSubVO>();
					List<EnglishMediaCheckRelSubVO> listToUpdate = new ArrayList<EnglishMediaCheckRelSubVO>();
					
					List<String> currentList;
					// Without submitted subjects, every stored relation lands in listToDel.
					if (linkedSubjectIds == null) {
						currentList = new ArrayList<String>();
					} else {
						// Arrays.asList is fixed-size, so only listToAdd, a separate copy, has
						// entries removed from it.
						currentList = Arrays.asList(linkedSubjectIds);
						listToAdd.addAll(currentList);
					}
					for (EnglishMediaCheckRelSubVO englishMediaCheckRelSubVO : relatedSubjects) {
						Long subjectId = englishMediaCheckRelSubVO.getSubjectConfigVO().getSubjectId();
						if ( currentList.contains(subjectId.toString())) {
							listToUpdate.add(englishMediaCheckRelSubVO);
						} else {
							listToDel.add(englishMediaCheckRelSubVO);
						}
						listToAdd.remove(subjectId.toString());
					}
					for (EnglishMediaCheckRelSubVO emcRelSubVO : listToDel) {
						// Deletes the child copy behind each dropped relation by its child
						// document id.
						englishMediaCheckDAO.remove(emcRelSubVO.getChildDocId());
					}
					// Runs after the deletions, so the subject and cycle pairs they affected get
					// new numbers.
					resetSubjectProcs(RequestUtils.getCRN());
				
					// Each kept child is overwritten with the parent's new values but keeps its
					// own id, and its risks are replaced with the submitted set.
					for (EnglishMediaCheckRelSubVO recordToUpdate : listToUpdate) {
						EnglishMediaCheckVO emcChildDoc = new EnglishMediaCheckVO();
						BeanUtils.copyProperties(emcChildDoc, vo);
						emcChildDoc.setId(recordToUpdate.getChildDocId());
						englishMediaCheckDAO.update(emcChildDoc);
						deleteRiskForRecord(emcChildDoc.getId());
						insertRiskForRecord(riskIds, emcChildDoc);
					}
				
					linkAndInsertToSubject(vo, (String[])listToAdd.toArray(new String[]{}), riskIds);
				} else {
					// When the subject or cycle changed, all subject links of the record are
					// dropped and rebuilt from the submitted list, rather than compared one by
					// one.
					englishMediaCheckDAO.removeAllRelatedSubjectsForRecords(String.valueOf(recordId));
					resetSubjectProcs(RequestUtils.getCRN());
					linkAndInsertToSubject(vo, (String[])linkedSubjectIds, riskIds);
				
					// When the cycle moved, both the new cycle and the old cycle are renumbered,
					// so the old one closes the gap left by this record.
					if (!vo.getProcessCycleId().equals(originalVO.getProcessCycleId())) {
						updateSubjectPcRDNumbers(vo.getCrn(), vo.getSubjectId(), vo.getProcessCycleId(), true);
					
						updateSubjectPcRDNumbers(vo.getCrn(), vo.getSubjectId(), originalVO.getProcessCycleId(), true);
					} else {
						updateSubjectPcRDNumbers(vo.getCrn(), vo.getSubjectId(), vo.getProcessCycleId(), true);
					}
				}				
			}
		} catch (JunoException e) {
			throw e;
		} catch (Exception e) {
			throw new JunoException(logger,e);
		}		
	}
	
	/**
	 * Replaces risks and related documents by deleting everything first and then inserting the
	 * submitted arrays; linked subjects are not touched here. A null id fails on unboxing into the
	 * long and is wrapped.
	 */
	public void updateHook(EnglishMediaCheckVO englishMediaCheckVO, Object... params) throws JunoException {
		try {
			logger.debug("autosave id:::::"+englishMediaCheckVO.getAutoSaveId());
			long recordId = englishMediaCheckVO.getId();
			
			String[] riskIds = (String[])params[0];
			String[] linkedDocIds = (String[])params[1];
			
			deleteRiskForRecord(recordId);
			insertRiskForRecord(riskIds, englishMediaCheckVO);
			
			deleteRelatedDocForRecord(recordId);
			insertRelatedDocForRecord(linkedDocIds, englishMediaCheckVO);
			
		} catch (RuntimeException re) {
			throw new JunoException(logger,re);
		}
	}
	
	@Override
	public boolean isCreateDefaultEntries() {
		return false;
	}
	
	/**
	 * Works like insertHook but without renumbering, and records subject links without creating
	 * child copies.
	 */
	public void insertAutoSaveHook(EnglishMediaCheckVO englishMediaCheckVO, Object... params) throws JunoException {
		try {
			String[] riskIds = (String[])params[0];
			String[] linkedDocIds = (String[])params[1];
			String[] linkedSubIds = (String[])params[2];
			insertRiskForRecord(riskIds, englishMediaCheckVO);
			insertRelatedDocForRecord(linkedDocIds, englishMediaCheckVO);
			linkToSubject(englishMediaCheckVO.getId(), linkedSubIds);
		} catch (RuntimeException re) {
			throw new JunoException(logger,re);
		}
	}
	
	/**
	 * For each kind of link, first removes stored rows that are not in the submitted list, or all
	 * of them when the list is empty, then inserts the submitted entries again. Risks use
	 * getCommaSeparatedStringValue, while documents and subjects use getCommaSeparatedValue.
	 */
	public void updateAutoSaveHook(EnglishMediaCheckVO englishMediaCheckVO, Object... params) throws JunoException {
		try {
			String[] riskIds = (String[])params[0];
			String[] linkedDocIds = (String[])params[1];
			String[] linkedSubIds = (String[])params[2];
			
			if (!JunoUtils.isEmpty(riskIds)) {
				englishMediaCheckDAO.removeUnrelatedRisks(englishMediaCheckVO.getId(), JunoUtils.getCommaSeparatedStringValue(riskIds));								
			} else {
				deleteRiskForRecord(englishMediaCheckVO.getId());
			}
			
			if (!JunoUtils.isEmpty(linkedDocIds)) {
				englishMediaCheckDAO.removeUnrelatedDocs(englishMediaCheckVO.getId(), JunoUtils.getCommaSeparatedValue(linkedDocIds));								
			} else {
				deleteRelatedDocForRecord(englishMediaCheckVO.getId());
			}
			
			if (!JunoUtils.isEmpty(linkedSubIds)) {
				englishMediaCheckDAO.removeUnrelatedSubjects(englishMediaCheckVO.getId(), JunoUtils.getCommaSeparatedValue(linkedSubIds));								
			} else {
				englishMediaCheckDAO.removeUnrelatedSubjects(englishMediaCheckVO.getId(), "");
			}

			insertRiskForRecord(riskIds, englishMediaCheckVO);
			insertRelatedDocForRecord(linkedDocIds, englishMediaCheckVO);
			linkToSubject(englishMediaCheckVO.getId(), linkedSubIds);
			
		} catch (RuntimeException re) {
			throw new JunoException(logger,re);
		}
	}

	@Override
	public List<EnglishMediaCheckVO> listUnrelatedDocOnId(Long recordId,
			Long subjectId, Long processCycleId, String compName)
			throws JunoException {
		return englishMediaCheckDAO.listUnrelatedDocOnId(recordId, subjectId, processCycleId,compName);
	}
	
	@Override
	public List<ReportSubjectVO> listUnrelatedSubjectOnId(String crn,
			Long subjectId) throws JunoException {
		return englishMediaCheckDAO.listUnrelatedSubjectOnId(crn, subjectId);
	}

	@Override
	public List<StandardLineMasterVO> getStandardLines() throws JunoException {
		return standardLineManager.getAllStandardLine();
	}
	
	public List<EnglishMediaCheckVO> listGenerateMedia(String crn, Long processCycleId) throws JunoException {
		return englishMediaCheckDAO.listGenerateMedia(crn, processCycleId);
	}
	
	public Date getMaxTime(String crn, Long processCycleId, Long subjectId) throws JunoException {
		return englishMediaCheckDAO.getMaxTime(crn, processCycleId,subjectId);
	}

	@Override
	protected String canMakeCopy(ComponentRecord originalRecord)
			throws JunoException {
		logger.debug("checking if copy of record:"+originalRecord.getId()+" can be made");
		if ( englishMediaCheckDAO.isRelatedSubjectChildDoc(originalRecord.getId())) {
			return originalRecord.getId().toString();
		} else {
			return null;
		}
	}

	@Override
	protected Long makeCopyForRecord(ComponentRecord originalRecord)
			throws JunoException {
		logger.debug("making copy of record:"+originalRecord.getId()+",subject:"+originalRecord.getSubjectId()+",pc:"+originalRecord.getProcessCycleId());
		Long generatedId = englishMediaCheckDAO.makeCopy(originalRecord);
		logger.debug("making copy of risks for record:"+generatedId+", from record:"+originalRecord.getId());
		englishMediaCheckDAO.makeCopyRisk(generatedId, originalRecord.getId());
		
		EnglishMediaCheckVO vo = new EnglishMediaCheckVO();
		vo.setId(generatedId);
		englishMediaCheckDAO.insertHistory(vo);
		
		return generatedId;
	}
	
	/**
	 * Renumbers each subject and next-cycle pair once after copying, skipping records that failed
	 * to copy. For example, A(s1, next p2), B(s1, next p2) and C(s2, next p2), with B not copied,
	 * give the keys "s1:p2" from A and "s2:p2" from C, so two renumberings run.
	 */
	protected void makeCopyCompletionHook(List<ComponentRecord> recordsToCopy, List<Long> recordIdsNotCopied) throws JunoException {
		logger.debug("makeCopyCompletionHook() recordsToCopy:"+recordsToCopy+", recordIdsNotCopied:"+recordIdsNotCopied);
		Map<String, ComponentRecord> subProcToReset = new HashMap<String, ComponentRecord>(); 
		for (ComponentRecord recordCopied : recordsToCopy) {
			if (recordIdsNotCopied.contains(recordCopied.getId())) {
				continue;
			}
			if (subProcToReset.containsKey(recordCopied.getSubjectId()+":"+recordCopied.getNextProcessCycleId())) {
				continue;
			}
			subProcToReset.put(recordCopied.getSubjectId()+":"+recordCopied.getNextProcessCycleId(), recordCopied);
		}
		logger.debug("makeCopyCompletionHook() resetting RD numbers:"+subProcToReset );
		for (String key : subProcToReset.keySet()) {
			ComponentRecord cmpRecord = subProcToReset.get(key);
			logger.debug("resetting RD numbers:crn->"+cmpRecord.getCrn()+",subject id:"+cmpRecord.getSubjectId()+",pc id:"+cmpRecord.getNextProcessCycleId());
			updateSubjectPcRDNumbers(cmpRecord.getCrn(), cmpRecord.getSubjectId(), cmpRecord.getNextProcessCycleId(), true);
		}
	}
	
	public List<EnglishMediaCheckVO> getOrderedDocs(String crn, long subjectId, long processCycleId) throws JunoException {
		return englishMediaCheckDAO.getOrderedDocs(crn, subjectId, processCycleId);
	}
	
	/**
	 * The order comes entirely from the DAO query; this method only assigns positions to that
	 * order.
	 */
	public void updateSubjectPcRDNumbers(String crn, Long subjectId, Long processCycleId, boolean changeUpdateOn) throws JunoException {
		List<EnglishMediaCheckVO> list = englishMediaCheckDAO.getOrderedDocsAfterAdd(crn, subjectId, processCycleId);
		updateDocumentsRDNumber(list, changeUpdateOn);		
	}
	
	/**
	 * Numbers the documents from 1 in list order, so three documents get 1, 2 and 3. An empty list
	 * returns without calling the DAO; a null list throws.
	 */
	public void updateDocumentsRDNumber(List<EnglishMediaCheckVO> list, boolean changeUpdateOn) throws JunoException {
		if (list.size() == 0) return;
		int index = 1;
		for (EnglishMediaCheckVO vo : list) {
			vo.setRdNumber(index);
			index++;
		}		
		englishMediaCheckDAO.updateDocumentsRDNumber(list, changeUpdateOn);
	}
	
	/**
	 * A null value throws, and an empty string does nothing. The parsed list goes to
	 * unlinkExcludeDoc, and the raw comma string goes to removeAllRelatedSubjectsForRecords.
	 */
	public void unlinkExcludeDoc(String excludedIds) throws JunoException {
		if (excludedIds.length() == 0) return;
		
		List<String> listStr = JunoUtils.commaSeparatedStringToList(excludedIds);
		englishMediaCheckDAO.unlinkExcludeDoc(listStr);
		
		englishMediaCheckDAO.removeAllRelatedSubjectsForRecords(excludedIds);
	}
	
	public Long getNextDocumentNumber(String crn, Long subjectId, int processCycleId, String sameName) throws JunoException {
		return englishMediaCheckDAO.getNextDocumentNumber(crn, subjectId, processCycleId, sameName);
	}

}
