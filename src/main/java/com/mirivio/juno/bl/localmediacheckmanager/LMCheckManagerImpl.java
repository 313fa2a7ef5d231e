/*
 * Maintains local media check documents: it saves and updates them, links them to risks, related
 * documents and subjects, and keeps their RD numbers running 1..n within each subject and process
 * cycle. Persistence goes through the DAO set by setter, and the insert, update and autosave hook
 * methods read their extra arguments by position: risk codes, linked document ids, linked subject
 * ids. Linking a saved document to another subject inserts a child copy for that subject and
 * records the parent/child pair. Whenever documents are added, moved or excluded, the affected
 * subject and cycle lists are read back in DAO order and renumbered.
 */
package com.mirivio.juno.bl.localmediacheckmanager;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.BaseManagerImpl;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.master.IStandardLineManager;
import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.dao.localmediacheckdao.ILMCheckDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ComponentRecord;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.LMCheckRelDocVO;
import com.mirivio.juno.vo.component.LMCheckRelSubVO;
import com.mirivio.juno.vo.component.LMCheckRiskVO;
import com.mirivio.juno.vo.component.LMCheckVO;
import com.mirivio.juno.vo.component.RiskVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.BeanUtils;

public class LMCheckManagerImpl extends BaseManagerImpl<LMCheckVO> implements ILMCheckManager {

	private ILogProducer logger = LogProducerImpl.getLogger(LMCheckManagerImpl.class.getName());

	/**
	 * DAO behind every read and write here; getDAO hands the same instance to the base manager, so
	 * it must be set before any call.
	 */
	ILMCheckDAO lmCheckDAO;
	/**
	 * Used only by getStandardLines.
	 */
	private IStandardLineManager standardLineManager;
	
	public void setStandardLineManager(IStandardLineManager standardLineManager)
	{
		this.standardLineManager = standardLineManager;
	}
	
	public LMCheckManagerImpl()
	{
		super(LMCheckVO.class);
	}
	
	/**
	 * Returns ILMCheckDAO
	 */
	public ILMCheckDAO getLmCheckDAO() {
		return lmCheckDAO;
	}

	/** 
	 * set LMCheckDao
	 * Dao used to make database calls for LMCheckVO object
	 */
	public void setLmCheckDAO(ILMCheckDAO lmCheckDAO) {
		this.lmCheckDAO = lmCheckDAO;
	}
	
	/**
	 * Method to link Unrelated documents in Generate Media and Exclude From Report
	 * @param idList 
	 * @param deletedIds 
	 * @param excludedIds 
	 * @throws JunoException 
	 */
	@Override
	public void save(String idList,String deletedIds,String excludedIds) throws JunoException {
		// Order matters: deletions, inclusions and exclusions are recorded first, then excluded
		// documents lose their subject links, and only then are RD numbers assigned. excludedIds
		// must not be null because unlinkExcludeDoc reads its length.
		deleteAndInsertHistory(deletedIds, RequestUtils.getUserName());
		includeInReport(idList, RequestUtils.getUserName());
		excludeFromReport(excludedIds, RequestUtils.getUserName());
		unlinkExcludeDoc(excludedIds);
		
		if(idList!=null && idList.length()>0)
		{
			List<LMCheckVO> list = new ArrayList<LMCheckVO>();
			// For "12,15" this builds two VOs with ids 12 and 15, which then get RD numbers 1 and
			// 2 in that order; an empty segment such as "12,,15" throws NumberFormatException.
			String[] ids = idList.split(",");
			for(String id:ids)
			{
				LMCheckVO vo = new LMCheckVO();
				vo.setId(Long.parseLong(id));
				list.add(vo);
			}
			updateDocumentsRDNumber(list, true);
		}
		
		// Final pass renumbers every subject and cycle that the DAO flags for the current
		// request's CRN.
		resetSubjectProcs(RequestUtils.getCRN());
	}

	/**
	 * Method to recalculate RD number after exclude from report. 
	 * Build list of subjects and PCs for the crn and update RD number of docs.
	 * @param crn
	 */
	@Override
	public void resetSubjectProcs(String crn)throws JunoException{
		// Renumbers each distinct subject:cycle pair once, then clears the reset data for all
		// listed ids. Example: documents 5 and 7 in 1:2 and 9 in 3:2 give two renumberings and the
		// id string "5,7,9".
		List<LMCheckVO> subProcToReset = lmCheckDAO.listResetRDNumber(crn);
		logger.debug("lmc.resetSubjectProcs() subject and proc count:" + subProcToReset.size());
		StringBuffer idList = new StringBuffer();
		List<String> subProcCombination = new ArrayList<String>();
		for(LMCheckVO lmCheckVO : subProcToReset){
			logger.debug("lmc.resetSubjectProcs() for subject and proc subject:" + lmCheckVO.getSubjectId() + ", pc:" + lmCheckVO.getProcessCycleId());
			idList.append(lmCheckVO.getId()+",");
			String subProc = lmCheckVO.getSubjectId() + ":" + lmCheckVO.getProcessCycleId();
			// The string key "subject:cycle" deduplicates pairs, so repeated rows of one pair cost
			// only one renumbering.
			if(!subProcCombination.contains(subProc)){
				subProcCombination.add(subProc);
				updateSubjectPcRDNumbers(crn, lmCheckVO.getSubjectId(), lmCheckVO.getProcessCycleId(), true);
			}
		}
		logger.debug("lmc.resetSubjectProcs() idList:" + idList);
		// Strips the trailing comma; when nothing was listed, the DAO is not called.
		if(idList.length()>0)
			lmCheckDAO.removeRDNumberData(idList.substring(0, idList.length()-1));
	}
	
	/**
	 * Method to delete all linked subjects for the specified record.
	 * @param recordId
	 * @throws JunoException
	 */
	private void deleteLinkedRSForRecord(Long recordId) throws JunoException
	{
		// The id is passed as a string because the DAO takes a comma-separated list, the same call
		// unlinkExcludeDoc makes with many ids.
		lmCheckDAO.removeAllRelatedSubjectsForRecords(recordId.toString());
	}
	
	/**
	 * Method to insert linked docs for the specified records.
	 * @param relatedIds
	 * @param lmcCheckVO
	 * @throws JunoException
	 */
	private void insertRelatedDocForRecord(String[] relatedIds, LMCheckVO lmcCheckVO) throws JunoException
	{
		logger.info("Entered in LMCheckManagerImpl.insertRelatedDocForRecord()");
		// A null array inserts nothing; every id is parsed with Long.parseLong and is linked as a
		// child of the record, so the record's id must already be set.
		if(relatedIds!=null){
			for (String relatedId : relatedIds) {
				LMCheckRelDocVO lmCheckRelDocVO = new LMCheckRelDocVO();  
				lmCheckRelDocVO.setChildDocId(Long.parseLong(relatedId));
				lmCheckRelDocVO.setParentDocId(lmcCheckVO.getId());
				lmCheckDAO.insertRelatedDocsForRecord(lmCheckRelDocVO);
			}
		}
		logger.info("Exist LMCheckManagerImpl.insertRelatedDocForRecord()");
	}

	/**
	 * Method to delete all linked docs for the specified record.
	 * @param recordId
	 * @throws JunoException
	 */
	private void deleteRelatedDocForRecord(Long recordId) throws JunoException
	{
		lmCheckDAO.removeAllRelatedDocsForRecord(recordId);
	}
	
	/**
	 * Method to insert risks for the specified record
	 * @param riskCodes
	 * @param lmCheckVO
	 * @throws JunoException
	 */
	private void insertRiskForRecord(String[] riskCodes, LMCheckVO lmCheckVO) throws JunoException
	{
		logger.info("Entring insertRiskForRecord");
		logger.debug("riskCode are :::  "+riskCodes);
		// All codes go to the DAO in one batch call; a null array skips the call, while an empty
		// array still sends an empty list.
		if(riskCodes!=null){
			List<LMCheckRiskVO> listVO = new ArrayList<LMCheckRiskVO>();
			for (String riskCode : riskCodes) {
				LMCheckRiskVO lmCheckRiskVO = new LMCheckRiskVO();
				lmCheckRiskVO.setLmCheckVO(lmCheckVO);
				RiskVO riskVO = new RiskVO();
				riskVO.setCode(riskCode);
				lmCheckRiskVO.setRiskVO(riskVO);
				listVO.add(lmCheckRiskVO);
			}
			lmCheckDAO.insertRisksForRecordList(listVO); 
			logger.info("Exit insertRiskForRecord");
		}
	}
	
	/**
	 * Method to delete all risks belonging to specified record
	 * @param recordId
	 * @throws JunoException
	 */
	private void deleteRiskForRecord(Long recordId) throws JunoException
	{
		lmCheckDAO.removeAllRisksForRecord(recordId);
	}
	
	/**
	 * Method to insert subjects
	 * @param lmCheckVO
	 * @param subjectIds
	 * @param riskIds
	 * @throws JunoException
	 */
	private void linkAndInsertToSubject(LMCheckVO lmCheckVO,String[] subjectIds,String[] riskIds) throws JunoException {
		// For each subject id, inserts a separate child document that carries the parent's content
		// fields and points back through linkSubParentDocId. The child is marked as not autosaved,
		// and a null array does nothing.
		if(subjectIds != null) {
			for(String subjectId : subjectIds) {
				
				LMCheckVO childLMDoc = new LMCheckVO();
				childLMDoc.setDate1(lmCheckVO.getDate1());
				childLMDoc.setDate2(lmCheckVO.getDate2());
				childLMDoc.setDate3(lmCheckVO.getDate3());
				childLMDoc.setSource1(lmCheckVO.getSource1());
				childLMDoc.setSource2(lmCheckVO.getSource2());
				childLMDoc.setSource3(lmCheckVO.getSource3());
				childLMDoc.setArticle(lmCheckVO.getArticle());
				childLMDoc.setIsAutoSave("N");
				childLMDoc.setLinkSubParentDocId(lmCheckVO.getId());
				childLMDoc.setCrn(lmCheckVO.getCrn());
				childLMDoc.setSubjectId(Long.parseLong(subjectId));
				// The child shares the parent's risk set object; the risk rows themselves are
				// written separately from riskIds below.
				childLMDoc.setLmCheckRiskSet(lmCheckVO.getLmCheckRiskSet());
				childLMDoc.setHeadline(lmCheckVO.getHeadline());
				childLMDoc.setSameNameSubject(lmCheckVO.getSameNameSubject());
				childLMDoc.setLink(lmCheckVO.getLink());
				childLMDoc.setUpdateBy(lmCheckVO.getUpdateBy());
				childLMDoc.setProcessCycleId(lmCheckVO.getProcessCycleId());
				childLMDoc.setProcessCycleName(lmCheckVO.getProcessCycleName());
				childLMDoc.setSummaryOfRisk(lmCheckVO.getSummaryOfRisk());
				childLMDoc.setTableBottomNotes(lmCheckVO.getTableBottomNotes());
				childLMDoc.setUpdateOn(new Date());
				childLMDoc.setTeamTypeId(lmCheckVO.getTeamTypeId());
				
				ReportSubjectVO subjectVO = new ReportSubjectVO();
				subjectVO.setSubjectId(JunoUtils.parseLong(subjectId));
				childLMDoc.setSubjectConfigVO(subjectVO);
				
				long id = lmCheckDAO.insert(childLMDoc);

				// The new child is renumbered into its own subject and cycle list right after the
				// insert, before its risks and link rows exist.
				List<LMCheckVO> documents = lmCheckDAO.getOrderedDocsAfterAdd(childLMDoc.getCrn(), childLMDoc.getSubjectId(), childLMDoc.getProcessCycleId());
				updateDocumentsRDNumber(documents, true);

				// The id is set only now, but insertRiskForRecord and the link row below both need
				// it.
				childLMDoc.setId(id);
				
				insertRiskForRecord(riskIds, childLMDoc);
				
				LMCheckRelSubVO lmCheckRelSubVO = new LMCheckRelSubVO();
				lmCheckRelSubVO.setChildDocId(childLMDoc.getId());
				lmCheckRelSubVO.setParentDocId(lmCheckVO.getId());
				lmCheckRelSubVO.setSubjectConfigVO(childLMDoc.getSubjectConfigVO());
				lmCheckDAO.insertRelatedSubjectsForRecord(lmCheckRelSubVO);
			}
		}
	}
	
	/**
	 * Method to link specified record to related subjects
	 * @param recordValue
	 * @param subjectIds
	 * @throws JunoException
	 */
	private void linkToSubject(long recordValue,String[] subjectIds) throws JunoException{
		// Writes link rows with no child document and does not renumber; only the autosave hooks
		// use this lighter form.
		if(subjectIds != null) {
			for(String subjectId : subjectIds) {
				
				LMCheckRelSubVO lmcCheckRelSubVO = new LMCheckRelSubVO();
				lmcCheckRelSubVO.setChildDocId(null);
				lmcCheckRelSubVO.setParentDocId(recordValue);
				
				ReportSubjectVO subjectVO = new ReportSubjectVO();
				subjectVO.setSubjectId(JunoUtils.parseLong(subjectId));
				lmcCheckRelSubVO.setSubjectConfigVO(subjectVO);
				
				lmCheckDAO.insertRelatedSubjectsForRecord(lmcCheckRelSubVO);
			}
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void insertHook(LMCheckVO lmCheckVO, Object... params) throws JunoException {
		logger.debug("autosave id:::::" + lmCheckVO.getAutoSaveId());
		// Renumbering runs before the risks and links are written. params must hold at least three
		// entries, though any of them may be null.
		List<LMCheckVO> documents = lmCheckDAO.getOrderedDocsAfterAdd(lmCheckVO.getCrn(), lmCheckVO.getSubjectId(), lmCheckVO.getProcessCycleId()); 
		updateDocumentsRDNumber(documents, true);
		
		String[] riskIds = (String[])params[0];
		String[] linkedDocIds = (String[])params[1];
		String[] linkedSubjectIds = (String[])params[2];
		
		insertRiskForRecord(riskIds, lmCheckVO);
		insertRelatedDocForRecord(linkedDocIds, lmCheckVO);
		linkAndInsertToSubject(lmCheckVO, linkedSubjectIds, riskIds);
	}
	
	/**
	 * Method to recalculate RD numbers of docs for the specified subject and process cycle.
	 */
	public void updateSubjectPcRDNumbers(String crn, Long subjectId, Long processCycleId, boolean changeUpdateOn) throws JunoException
	{
		List<LMCheckVO> list = lmCheckDAO.getOrderedDocsAfterAdd(crn, subjectId, processCycleId);
		updateDocumentsRDNumber(list, changeUpdateOn);
	}
	
	@Override
	public void update(LMCheckVO vo, Object... params) throws JunoException {
		// RD number rule: keep the stored number while the same-name subject and the process cycle
		// are unchanged; otherwise use Integer.MAX_VALUE until the later renumbering in the else
		// branch below.
		try {
		Long recordId = vo.getId();
		
		LMCheckVO originalVO = lmCheckDAO.getById(recordId);
		if(vo.getSameNameSubject().equals(originalVO.getSameNameSubject()) && vo.getProcessCycleId().equals(originalVO.getProcessCycleId()))
		{
			vo.setRdNumber(originalVO.getRdNumber());
		}
		else
		{
			vo.setRdNumber(Integer.MAX_VALUE);
		}
		
		// An excluded record ("N") loses its RD number, and the caller's params[1] is set to null
		// before the base update. No subject relinking follows for it.
		if(originalVO.getIncludeExcludeIdentifire().equals("N"))
		{
			vo.setRdNumber(null);
			params[1] = null;
		}
		
		super.update(vo, params);
		
		if(originalVO.getIncludeExcludeIdentifire().equals("Y"))
		{
			String[] riskIds = (String[])params[0];
			String[] linkedSubjectIds = (String[])params[2];
			
			// Same subject and cycle: compare existing links with the requested ones. Example:
			// existing children for subjects 4 and 6 with request "6","8" update the child of 6,
			// delete the child of 4 and add a new child for 8.
			if(vo.getSameNameSubject().equals(originalVO.getSameNameSubject()) && vo.getProcessCycleId().equals(originalVO.getProcessCycleId()))
			{
				Set<LMCheckRelSubVO> relatedSubjects = originalVO.getLmCheckRelSubSet();
				List<String> listToAdd = new ArrayList<String>();
				List<LMCheckRelSubVO> listToDel = new ArrayList<LMCheckRelSubVO>();
				List<LMCheckRelSubVO> listToUpdate = new ArrayList<LMCheckRelSubVO>();
				List<String> currentList;
				if(linkedSubjectIds == null)
				{
					currentList = new ArrayList<String>();
				}
				else
				{
					currentList = Arrays.asList(linkedSubjectIds);
					listToAdd.addAll(currentList);
				}
				for(LMCheckRelSubVO lmCheckRelSubVO : relatedSubjects)
				{
					Long subjectId = lmCheckRelSubVO.getSubjectConfigVO().getSubjectId();
					if(currentList.contains(subjectId.toString()))
					{
						listToUpdate.add(lmCheckRelSubVO);
					}
					else
					{
						listToDel.add(lmCheckRelSubVO);
					}
					// listToAdd starts as the whole request, and every subject already linked is
					// struck off, leaving only the new ones.
					listToAdd.remove(subjectId.toString());
				}
				for(LMCheckRelSubVO lmcRelSubVO : listToDel)
				{
					// Removes the child document itself, found by the id stored in the link row.
					lmCheckDAO.remove(lmcRelSubVO.getChildDocId());
				}
				// Renumbers after the deletions so the gaps they leave close before the remaining
				// children are rewritten.
				resetSubjectProcs(RequestUtils.getCRN());
				
				for(LMCheckRelSubVO recordToUpdate: listToUpdate)
				{
					LMCheckVO lmcChildDoc = new LMCheckVO();
					// BeanUtils.copyProperties(dest, orig) copies the edited parent's properties
					// onto the child; the id is then replaced so the DAO update writes the child
					// row.
					BeanUtils.copyProperties(lmcChildDoc, vo);
					lmcChildDoc.setId(recordToUpdate.getChildDocId());
					lmCheckDAO.update(lmcChildDoc);
					// Child risks are replaced whole: all of them are deleted, then the requested
					// codes are inserted.
					deleteRiskForRecord(lmcChildDoc.getId());
					insertRiskForRecord(riskIds, lmcChildDoc);
				}
				linkAndInsertToSubject(vo, listToAdd.toArray(new String[0]), riskIds);
			}
			else
			{
				// Subject or cycle changed: all links are dropped and rebuilt from the request,
				// creating a fresh child document for each subject.
				deleteLinkedRSForRecord(recordId);
				resetSubjectProcs(RequestUtils.getCRN());
				
				linkAndInsertToSubject(vo, linkedSubjectIds, riskIds);
				// A moved record leaves a gap in its old cycle and a new entry in the new one, so
				// both lists of the record's subject are renumbered.
				if(!vo.getProcessCycleId().equals(originalVO.getProcessCycleId()))
				{
					updateSubjectPcRDNumbers(vo.getCrn(), vo.getSubjectId(), vo.getProcessCycleId(), true);
					updateSubjectPcRDNumbers(vo.getCrn(), vo.getSubjectId(), originalVO.getProcessCycleId(), true);
				}
				else
				{
					updateSubjectPcRDNumbers(vo.getCrn(), vo.getSubjectId(), vo.getProcessCycleId(), true);
				}
			}
		}
		}
		catch (JunoException e) {
			throw e;
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
	
	@Override
	public void updateHook(LMCheckVO lmCheckVO, Object... params) throws JunoException {
		logger.debug("autosave id:::::" + lmCheckVO.getAutoSaveId());
		// The id is unboxed to long, so a record without an id throws here. Risks and related
		// documents are replaced by delete then insert, while subject links stay as they are.
		long recordId = lmCheckVO.getId();
		
		String[] riskIds = (String[])params[0];
		String[] linkedDocIds = (String[])params[1];
		
		deleteRiskForRecord(recordId);
		insertRiskForRecord(riskIds, lmCheckVO);
		
		deleteRelatedDocForRecord(recordId);
		insertRelatedDocForRecord(linkedDocIds, lmCheckVO);
	}
	
	@Override
	public boolean isCreateDefaultEntries() {
		return false;
	}

	/**
	 * Method to insert document AutoSave data
	 */
	@Override
	public void insertAutoSaveHook(LMCheckVO lmCheckVO, Object... params) throws JunoException {
		// Unlike insertHook, it writes subject links without child copies and does not renumber.
		String[] riskIds = (String[])params[0];
		String[] linkedDocIds = (String[])params[1];
		String[] linkedSubIds = (String[])params[2];
		
		insertRiskForRecord(riskIds, lmCheckVO);
		insertRelatedDocForRecord(linkedDocIds, lmCheckVO);
		linkToSubject(lmCheckVO.getId(),linkedSubIds);
	}

	/**
	 * Method to update document AutoSave data
	 */
	@Override
	public void updateAutoSaveHook(LMCheckVO lmCheckVO, Object... params) throws JunoException {
		// params are positional: risk codes, linked document ids, linked subject ids. Each list is
		// first pruned to the current selection.
		String[] riskIds = (String[])params[0];
		String[] linkedDocIds = (String[])params[1];
		String[] linkedSubIds = (String[])params[2];
		
		// If riskIDS is not null then all risk except which are selected will delete
		if(!JunoUtils.isEmpty(riskIds))
			lmCheckDAO.removeUnrelatedRisks(lmCheckVO.getId(),JunoUtils.getCommaSeparatedStringValue(riskIds));
		else
			deleteRiskForRecord(lmCheckVO.getId());
		
		// If linkedDocIds is not null then all related documents except which are selected will delete
		if(!JunoUtils.isEmpty(linkedDocIds))
			lmCheckDAO.removeUnrelatedDocs(lmCheckVO.getId(),JunoUtils.getCommaSeparatedValue(linkedDocIds));
		else
			deleteRelatedDocForRecord(lmCheckVO.getId());
		
		// If linkedSubIds is not null then all related subjects except which are selected will delete
		if(!JunoUtils.isEmpty(linkedSubIds))
			lmCheckDAO.removeUnrelatedSubjects(lmCheckVO.getId(),JunoUtils.getCommaSeparatedValue(linkedSubIds));
		else
			lmCheckDAO.removeUnrelatedSubjects(lmCheckVO.getId(),"");
		
		// After pruning, inserts are issued for every selected id, including ids whose rows the
		// prune step kept.
		insertRiskForRecord(riskIds, lmCheckVO);
		insertRelatedDocForRecord(linkedDocIds, lmCheckVO);
		linkToSubject(lmCheckVO.getId(),linkedSubIds);		
	}

	@Override
	public List<LMCheckVO> listUnrelatedDocOnId(Long recordId,Long subjectId,Long processCycleId) throws JunoException {
		return lmCheckDAO.listUnrelatedDocOnId(recordId,subjectId,processCycleId);
	}

	@Override
	public List<ReportSubjectVO> listUnrelatedSubjectOnId(String crn, Long subjectId) throws JunoException {
		return lmCheckDAO.listUnrelatedSubjectOnId(crn,subjectId);
	}

	/**
	 * Method to return list of subjects that can be related to documents of asked process cycle.
	 */
	@Override
	public List<ReportSubjectVO> listLinkableSubjects(String crn, Long processCycleId) throws JunoException{
		try {
			logger.debug("listLinkableSubjects: crn:"+crn+", pc:"+processCycleId);
			// Starts from the subjects the user may see for the CRN and strikes out those the DAO
			// lists as unlinkable for the cycle.
			List<ReportSubjectVO> reportSubjectList = UserPermissionManager.getSubjectListForComponent(crn);
			logger.debug("listLinkableSubjects: subject list:"+reportSubjectList);
			List<Long> subjectIds = lmCheckDAO.listUnlinkableSubjects(crn, processCycleId);
			logger.debug("listLinkableSubjects: unlinkable subject list:"+subjectIds);
			for(Long subjectId:subjectIds)
				reportSubjectList.remove(new ReportSubjectVO("", subjectId));
			return reportSubjectList;
		} catch(JunoException je) {
			throw je;
		} catch(Exception e) {
			throw new JunoException(logger,e);
		}
	}
	
	@Override
	public List<StandardLineMasterVO> getStandardLines() throws JunoException
	{
		return standardLineManager.getAllStandardLine();
	}

	@Override
	public IBaseDAO<LMCheckVO> getDAO() {
		return lmCheckDAO;
	}

	
	@Override
	public int getCanPerform(String crn,Long subjectId,Long processCycleId) throws JunoException{
		return lmCheckDAO.getCanPerform(crn, subjectId, processCycleId);
	}
	
	@Override
	public List<LMCheckVO> listOnSubjectAndPC(String crn,Long subjectId,Long processCycleId) throws JunoException{
		return lmCheckDAO.listOnSubjectAndPC(crn, subjectId, processCycleId);
	}
	/**
	 * Method to implement ILMCheckManager listGenerateMedia method
	 * which return list of LMCheckVO.
	 */
	@Override
	public List<LMCheckVO> listGenerateMedia(String crn, Long processCycleId) throws JunoException{
		return lmCheckDAO.listGenerateMedia(crn,processCycleId);
	}

	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String canMakeCopy(ComponentRecord originalRecord) throws JunoException {
		// A read-only source returns its own id at once. Otherwise the result is null when the
		// next cycle has no document for the subject, or when both the source and the first
		// document there report can-perform "1"; any other case returns the id.
		LMCheckVO lmCheckVO = lmCheckDAO.canMakeCopyDetails(originalRecord.getId());
		if(lmCheckVO.isReadOnly())
			return originalRecord.getId().toString();
		String sourceCanPerform = lmCheckVO.getCanPerformLMC();
		
		List<LMCheckVO> lmCheckList = listOnSubjectAndPC(originalRecord.getCrn(), originalRecord.getSubjectId(), originalRecord.getNextProcessCycleId());
		if(lmCheckList == null || lmCheckList.size() == 0)
		{
			logger.debug("no recored exist for next process cycle");
			return null;
		}
		LMCheckVO vo = lmCheckList.get(0);
		
		String canPerform = vo.getCanPerformLMC();
		if(canPerform.equalsIgnoreCase("1") && sourceCanPerform.equalsIgnoreCase("1"))
		{
		  return null;
		}
		return originalRecord.getId().toString();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Long makeCopyForRecord(ComponentRecord originalRecord) throws JunoException {
		logger.debug("making copy of record:"+originalRecord.getId()+",subject:"+originalRecord.getSubjectId()+",pc:"+originalRecord.getProcessCycleId());
		// The record is copied first, then its risks are copied onto the new id, then a history
		// entry is written for the copy.
		Long generatedId = lmCheckDAO.makeCopy(originalRecord);
		logger.debug("making copy of risks for record:"+generatedId+", from record:"+originalRecord.getId());
		lmCheckDAO.makeCopyRisk(generatedId,originalRecord.getId()); 
		LMCheckVO vo = new LMCheckVO();
		vo.setId(generatedId);
		lmCheckDAO.insertHistory(vo);
		return generatedId;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void makeCopyCompletionHook(List<ComponentRecord> recordsToCopy, List<Long> recordIdsNotCopied) throws JunoException {
		logger.debug("makeCopyCompletionHook() recordsToCopy:"+recordsToCopy+", recordIdsNotCopied:"+recordIdsNotCopied);
		Map<String,ComponentRecord> subProcToReset = new HashMap<String,ComponentRecord>();
		// Collects one record per subject:next-cycle pair among the records actually copied.
		// Example: A(s1,pc9) and C(s2,pc9) copied with B(s1,pc9) skipped give keys "1:9" and
		// "2:9", so two renumberings.
		for(ComponentRecord recordCopied:recordsToCopy)
		{
			if(recordIdsNotCopied.contains(recordCopied.getId()))
				continue;
			if(subProcToReset.containsKey(recordCopied.getSubjectId()+":"+recordCopied.getNextProcessCycleId()))
				continue;
			subProcToReset.put(recordCopied.getSubjectId()+":"+recordCopied.getNextProcessCycleId(),recordCopied);
		}
		
		logger.debug("makeCopyCompletionHook() resetting RD numbers:"+subProcToReset);
		// HashMap iteration gives no fixed order, but each pair is renumbered independently.
		for(String key:subProcToReset.keySet())
		{
			ComponentRecord cmpRecord = subProcToReset.get(key);
			logger.debug("resetting RD numbers:crn->"+cmpRecord.getCrn()+",subject id:"+cmpRecord.getSubjectId()+",pc id:"+cmpRecord.getNextProcessCycleId());
			updateSubjectPcRDNumbers(cmpRecord.getCrn(), cmpRecord.getSubjectId(), cmpRecord.getNextProcessCycleId(), true);
		}	
	}
	
	
	@Override
	public Date getMaxTime(String crn,Long processCycleId,Long subjectId) throws JunoException{
		return lmCheckDAO.getMaxTime(crn,processCycleId,subjectId);
	}
	

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void updateDocumentsRDNumber(List<LMCheckVO> list, boolean changeUpdateOn) throws JunoException {
		// An empty list returns without a DAO call, and a null list throws. Numbers follow list
		// order, so for three documents the first gets 1 and the last gets 3; the VOs passed in
		// are changed in place.
		if(list.size()==0) return;
		
		// set all document RD Number
		int index=1;
		for(LMCheckVO vo : list)
		{
			vo.setRdNumber(index);
			index++;
		}
		lmCheckDAO.updateDocumentsRDNumber(list, changeUpdateOn);
	}

	/**
	 * Method to return ordered List of LMCheckVO objects
	 */
	@Override
	public List<LMCheckVO> getOrderedDocs(String crn, long subjectId, long processCycleId) throws JunoException {
		return lmCheckDAO.getOrderedDocs(crn, subjectId, processCycleId);
	}
	
	/**
	 * Method to unlink excluded documents and to delete all subjects linked to them.
	 * @param excludedIds
	 * @throws JunoException
	 */
	@Override
	public void unlinkExcludeDoc(String excludedIds) throws JunoException{
		// An empty string returns at once. The same ids go to the DAO both as a list and as the
		// raw comma-separated string for removing subject links.
		if(excludedIds.length()==0) return;
		List<String> listStr = JunoUtils.commaSeparatedStringToList(excludedIds);
		lmCheckDAO.unlinkExcludeDoc(listStr);
		lmCheckDAO.removeAllRelatedSubjectsForRecords(excludedIds);
	}
	
	/**
	 * Method to return next doc number for specified subject,pc and same name.
	 */
	@Override
	public Long getNextDocumentNumber(String crn, Long subjectId, int processCycleId,String sameName) throws JunoException{
		return lmCheckDAO.getNextDocumentNumber(crn, subjectId, processCycleId,sameName);
	}
}
