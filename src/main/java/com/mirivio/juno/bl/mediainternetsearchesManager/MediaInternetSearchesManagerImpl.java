/*
 * Stores media and internet search records and keeps each record's risk links, related-document
 * links and subject links in line with three String arrays passed to the hooks as params[0],
 * params[1] and params[2]. The full insert and update hooks make one copy of the record per linked
 * subject and link each copy back to the source record. The auto-save hooks store only the subject
 * links, with no copy. Insert and copy also renumber the record's ordered sibling documents from
 * 1. Runtime failures are rethrown as JunoException built with the class logger.
 */
package com.mirivio.juno.bl.mediainternetsearchesManager;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.BaseManagerImpl;
import com.mirivio.juno.bl.master.IStandardLineManager;
import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.dao.mediainternetsearchesdao.IMediaInternetSearchesDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.test.IReportSubjectDAO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.MediaInternetSearchesRelDocVO;
import com.mirivio.juno.vo.component.MediaInternetSearchesRelSubVO;
import com.mirivio.juno.vo.component.MediaInternetSearchesRiskVO;
import com.mirivio.juno.vo.component.MediaInternetSearchesVO;
import com.mirivio.juno.vo.component.RiskVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MediaInternetSearchesManagerImpl extends BaseManagerImpl<MediaInternetSearchesVO> implements IMediaInternetSearchesManager{

	/**
	 * Passed into every JunoException so that wrapped runtime failures are recorded against this
	 * class.
	 */
	private ILogProducer logger = LogProducerImpl.getLogger(this.getClass().getName());
    
    /**
     * Set through the setters below and null until then; getDAO hands mediaInternetSearchesDAO to
     * the base manager.
     */
    IMediaInternetSearchesDAO mediaInternetSearchesDAO;
    IStandardLineManager standardLineManager;
    IReportSubjectDAO reportSubjectDAO;
    
	public MediaInternetSearchesManagerImpl() {	
		super(MediaInternetSearchesVO.class);
		
	}
	@Override
	public IBaseDAO<MediaInternetSearchesVO> getDAO() {		
		return mediaInternetSearchesDAO;
	}
	
	public void setStandardLineManager(IStandardLineManager standardLineManager) {
		this.standardLineManager = standardLineManager;
	}
	
	public void setMediaInternetSearchesDAO(IMediaInternetSearchesDAO mediaInternetSearchesDAO) {
		this.mediaInternetSearchesDAO = mediaInternetSearchesDAO;
	}

	public void setReportSubjectDAO(IReportSubjectDAO reportSubjectDAO) {
		this.reportSubjectDAO = reportSubjectDAO;
	}
 
	private void deleteLinkedRSForRecord(Long recordId) throws JunoException {
	}

	/**
	 * Adds one related-document row per id, with the record as parent and the parsed id as child.
	 * A non-numeric id throws NumberFormatException, which is rethrown as JunoException, and rows
	 * already added for earlier ids stay. A null array adds nothing.
	 */
	private void insertRelatedDocForRecord(String[] relatedIds,MediaInternetSearchesVO misVO) throws JunoException {
		try
		{
			if(relatedIds!=null) //null check added to stop execution when no related ids are available
			{
				for(String relatedId : relatedIds)
				{
					MediaInternetSearchesRelDocVO misRelDocVO = new MediaInternetSearchesRelDocVO();
					misRelDocVO.setChildDocId(Long.parseLong(relatedId));
					// The record's id must already be set, because it becomes the parent of every
					// row.
					misRelDocVO.setParentDocId(misVO.getId());
					mediaInternetSearchesDAO.insertRelatedDocsForRecord(misRelDocVO);
				}
			}
		}
		catch (RuntimeException re) {
			throw new JunoException(logger,re);
		}
		
	}

	private void deleteRelatedDocForRecord(Long recordId) throws JunoException {
		mediaInternetSearchesDAO.removeAllRelatedDocsForRecord(recordId);
	}

	/**
	 * Builds every risk row first and stores them all in one DAO call. An empty array still makes
	 * that call, with an empty list. Risk codes are stored as given and are not parsed.
	 */
	private void insertRiskForRecord(String[] riskCodes,MediaInternetSearchesVO misVO) throws JunoException {
		try
		{
			if(riskCodes!=null) //null check added to stop execution when no risk codes are available
			{
				List<MediaInternetSearchesRiskVO> listVO = new ArrayList<MediaInternetSearchesRiskVO>();
				for(String riskCode : riskCodes)
				{
					MediaInternetSearchesRiskVO misRiskVO = new MediaInternetSearchesRiskVO();
					misRiskVO.setMediaInternetSearchesVO(misVO);
					RiskVO riskVO = new RiskVO();
					riskVO.setCode(riskCode);
					misRiskVO.setRiskVO(riskVO);
					listVO.add(misRiskVO);
				}
				mediaInternetSearchesDAO.insertRisksForRecordList(listVO);
			}
		}
		catch (RuntimeException re) {
			throw new JunoException(logger,re);
		}
		
	}

	private void deleteRiskForRecord(Long recordId) throws JunoException {
		mediaInternetSearchesDAO.removeAllRisksForRecord(recordId);
	}

	/**
	 * For each subject id this builds a copy of the stored record under that subject, inserts it,
	 * gives it the risks in riskIds and records a parent-to-child subject link. For example,
	 * subjectIds {"7","9"} produce two new documents and two links whose parent is recordValue.
	 */
	private void linkAndInsertToSubject(long recordValue, String[] subjectIds, String[] riskIds) throws JunoException {
		try
		{
			if(subjectIds!=null) //null check added to stop execution when no subjectIds are available
			{
				for(String subjectId : subjectIds)
				{
					// The source record is read back from the DAO on each pass, so every copy
					// takes its fields from the stored row and not from the caller's VO.
					MediaInternetSearchesVO misVO = mediaInternetSearchesDAO.getById(recordValue);
					MediaInternetSearchesVO childMisDoc = new MediaInternetSearchesVO();
					childMisDoc.setDate1(misVO.getDate1());
					childMisDoc.setDate2(misVO.getDate2());
					childMisDoc.setDate3(misVO.getDate3());
					childMisDoc.setSource1(misVO.getSource1());
					childMisDoc.setSource2(misVO.getSource2());
					childMisDoc.setSource3(misVO.getSource3());
					childMisDoc.setArticle(misVO.getArticle());
					// Copies are always stored with isAutoSave "N" and the current time as
					// updateOn, whatever the source holds.
					childMisDoc.setIsAutoSave("N");
					childMisDoc.setCrn(misVO.getCrn());
					// The same id is parsed twice, as an int here and as a long for the subject
					// config. A value outside int range or a non-numeric value throws here and is
					// rethrown as JunoException.
					childMisDoc.setSubjectId(Integer.parseInt(subjectId));
					childMisDoc.setMediaInternetSearchesRiskSet(misVO.getMediaInternetSearchesRiskSet());
					childMisDoc.setHeadline(misVO.getHeadline());
					childMisDoc.setSameNameSubject(misVO.getSameNameSubject());
					childMisDoc.setUpdateBy(misVO.getUpdateBy());
					childMisDoc.setProcessCycleId(misVO.getProcessCycleId());
					childMisDoc.setProcessCycleName(misVO.getProcessCycleName());
					childMisDoc.setIssueOfHeadline(misVO.getIssueOfHeadline());
					childMisDoc.setIssueOfSummary(misVO.getIssueOfSummary());
					childMisDoc.setTableBottomNotes(misVO.getTableBottomNotes());
					childMisDoc.setTeamTypeId(misVO.getTeamTypeId());
					childMisDoc.setUpdateOn(new Date());
					ReportSubjectVO subjectVO = new ReportSubjectVO();
					subjectVO.setSubjectId(JunoUtils.parseLong(subjectId));
					childMisDoc.setSubjectConfigVO(subjectVO);
					long id = mediaInternetSearchesDAO.insert(childMisDoc);
					// The generated id must be set before the risk insert and the link row,
					// because both read it from childMisDoc.
					childMisDoc.setId(id);
					insertRiskForRecord(riskIds, childMisDoc);
					MediaInternetSearchesRelSubVO misRelSubVO = new MediaInternetSearchesRelSubVO();
					misRelSubVO.setChildDocId(childMisDoc.getId());
					misRelSubVO.setParentDocId(recordValue);
					misRelSubVO.setSubjectConfigVO(childMisDoc.getSubjectConfigVO());
					mediaInternetSearchesDAO.insertRelatedSubjectsForRecord(misRelSubVO);
				}
			}
		}
		catch (RuntimeException re) {
			throw new JunoException(logger,re);
		}	
	}

	/**
	 * Records subject links with a null child document, so no copy of the record is made. This is
	 * the auto-save form of linkAndInsertToSubject.
	 */
	private void linkToSubject(long recordValue, String[] subjectIds) throws JunoException {
		try
		{
			if(subjectIds!=null) //null check added to stop execution when no subjectIds are available
			{
				for(String subjectId : subjectIds)
				{
					MediaInternetSearchesRelSubVO misRelSubVO = new MediaInternetSearchesRelSubVO();
					misRelSubVO.setChildDocId(null);
					misRelSubVO.setParentDocId(recordValue);
					ReportSubjectVO subjectVO = new ReportSubjectVO();
					subjectVO.setSubjectId(JunoUtils.parseLong(subjectId));
					misRelSubVO.setSubjectConfigVO(subjectVO);
					mediaInternetSearchesDAO.insertRelatedSubjectsForRecord(misRelSubVO);
				}
			}
		}
		catch (RuntimeException re) {
			throw new JunoException(logger,re);
		}
		
	}
	
	@Override
	public void insertHook(MediaInternetSearchesVO recordVO, Object... params) throws JunoException {
		try 
		{
			List<MediaInternetSearchesVO> documents =  mediaInternetSearchesDAO.getOrderedDocsAfterAdd(recordVO.getCrn(), recordVO.getSubjectId(), recordVO.getProcessCycleId());
			this.updateDocumentsRDNumber(documents ,false);
			String[] riskIds = (String[]) (String[])params[0];
			String[] linkedDocIds = (String[]) (String[]) params[1];
			String[] linkedSubjectIds = (String[]) (String[]) params[2];
			insertRiskForRecord(riskIds, recordVO);
			insertRelatedDocForRecord(linkedDocIds, recordVO);
			// recordVO must carry its generated id, because that id becomes the parent of every
			// subject copy.
			linkAndInsertToSubject(recordVO.getId(),linkedSubjectIds,riskIds);
		}
		catch (RuntimeException re) {
			throw new JunoException(logger,re);
		}
		
	}
	
    /**
     * For risks and related documents the DAO's remove-all call runs before the insert, so resent
     * ids replace the old rows and are not added twice. Each linked subject gets a new copy of the
     * record on every update.
     */
    @Override
    public void updateHook(MediaInternetSearchesVO recordVO, Object... params) throws JunoException
    {
    	try {
    		long recordId = recordVO.getId();
    		String[] riskIds = (String[]) (String[]) params[0];
    		String[] linkedDocIds = (String[]) (String[]) params[1];
    		String[] linkedSubjectIds = (String[]) (String[]) params[2];
    		deleteRiskForRecord(recordId);
    		insertRiskForRecord(riskIds, recordVO);
    		deleteRelatedDocForRecord(recordId);
    		insertRelatedDocForRecord(linkedDocIds, recordVO);
    		deleteLinkedRSForRecord(recordId);
    		linkAndInsertToSubject(recordVO.getId(),linkedSubjectIds,riskIds);	
    	}
    	catch (RuntimeException re) {
			throw new JunoException(logger,re);
		}
    	
    }
    
    @Override
    public boolean isCreateDefaultEntries()
    {
    	return false;
    }
	
	@Override
	public void insertAutoSaveHook(MediaInternetSearchesVO recordVO,Object... params) throws JunoException
	{
		  try 
		  {
			  String[] riskIds = (String[]) (String[])params[0];
			  String[] linkedDocIds = (String[]) (String[]) params[1];
			  String[] linkedSubIds = (String[]) (String[]) params[2];
			  insertRiskForRecord(riskIds, recordVO);
			  insertRelatedDocForRecord(linkedDocIds, recordVO);
			  linkToSubject(recordVO.getId(), linkedSubIds);
		  }
		  catch(RuntimeException re)
		  {
			  throw new JunoException(logger,re);
		  }
	}
	
	
	@Override
	public void updateAutoSaveHook(MediaInternetSearchesVO recordVO,Object... params) throws JunoException {
		 try 
		 {
			  String[] riskIds = (String[]) (String[])params[0];
			  String[] linkedDocIds = (String[]) (String[]) params[1];
			  String[] linkedSubIds = (String[]) (String[]) params[2];
			  if(!JunoUtils.isEmpty(riskIds))
			  {
				  // Risk codes are joined with getCommaSeparatedStringValue, while document and
				  // subject ids below use getCommaSeparatedValue.
				  mediaInternetSearchesDAO.removeUnrelatedRisks(recordVO.getId(),JunoUtils.getCommaSeparatedStringValue(riskIds));
			  }
			  else
			  {
				  deleteRiskForRecord(recordVO.getId());
			  }
			  if(!JunoUtils.isEmpty(linkedDocIds))
			  {
				  mediaInternetSearchesDAO.removeUnrelatedDocs(recordVO.getId(), JunoUtils.getCommaSeparatedValue(linkedDocIds));
			  }
			  else
			  {
				  deleteRelatedDocForRecord(recordVO.getId());
			  }
			  if(!JunoUtils.isEmpty(linkedSubIds))
			  {
				  mediaInternetSearchesDAO.removeUnrelatedSubjects(recordVO.getId(), JunoUtils.getCommaSeparatedValue(linkedSubIds));
			  }
			  else
			  {
				  // With no subject ids, an empty string is passed as the list of ids to keep.
				  mediaInternetSearchesDAO.removeUnrelatedSubjects(recordVO.getId(), "");
			  }
			  insertRiskForRecord(riskIds, recordVO);
			  insertRelatedDocForRecord(linkedDocIds, recordVO);
			  linkToSubject(recordVO.getId(), linkedSubIds);	
			  
		  }
		catch(RuntimeException re)
		{
			throw new JunoException(logger,re);
		 }
	}
	
	/**
	 * The query methods below pass their arguments straight to the DAO, or to the standard line
	 * manager, and return its result unchanged.
	 */
	@Override
	public List<MediaInternetSearchesVO> listUnrelatedDocOnId(Long recordId,
			Long subjectId, Long processCycleId) throws JunoException {
		return mediaInternetSearchesDAO.listUnrelatedDocOnId(recordId,subjectId,processCycleId);
	}
	@Override
	public List<ReportSubjectVO> listUnrelatedSubjectOnId(String crn, Long subjectId) throws JunoException {
		return mediaInternetSearchesDAO.listUnrelatedSubjectOnId(crn, subjectId);

	}
	@Override
	public List<StandardLineMasterVO> getStandardLines() throws JunoException {
		return standardLineManager.getAllStandardLine();
		
	}
	@Override
	public List<MediaInternetSearchesVO> listGenerateMedia(String crn, Long processCycleId) throws JunoException {
		return mediaInternetSearchesDAO.listGenerateMedia(crn, processCycleId);
		
	}
	@Override
	public Date getMaxTime(String crn, Long processCycleId, Long subjectId) throws JunoException {
		return mediaInternetSearchesDAO.getMaxTime(crn, processCycleId, subjectId);
		
	}
	@Override
	public List<MediaInternetSearchesVO> getOrderedDocs(String crn,
			long subjectId, long processCycleId) throws JunoException {
		return mediaInternetSearchesDAO.getOrderedDocs(crn, subjectId,
				processCycleId);
	}
	
	/**
	 * Sets rdNumber to 1..n in list order on the given objects, then saves them all in one DAO
	 * call. For example, three documents get 1, 2 and 3. An empty list returns before any DAO
	 * call, and changeUpdateOn is passed through to the DAO unchanged.
	 */
	@Override
	public void updateDocumentsRDNumber(List<MediaInternetSearchesVO> list,boolean changeUpdateOn) throws JunoException{
		if(list.size()==0)
		{
			return;
		}
		int index=1;
		for (MediaInternetSearchesVO vo : list) 
		{
			vo.setRdNumber(index);
			index++;
		}
		mediaInternetSearchesDAO.updateDocumentsRDNumber(list,changeUpdateOn);
	}
	@Override
	public void makeCopy(Long recordId, Long processCycleId)
			throws JunoException {
		Long generatedId = mediaInternetSearchesDAO.makeCopyEMC(recordId,processCycleId);
		MediaInternetSearchesVO vo = mediaInternetSearchesDAO.getById(generatedId);
		List<MediaInternetSearchesVO> list = mediaInternetSearchesDAO.getOrderedDocsAfterAdd(vo.getCrn(),vo.getSubjectId(),vo.getProcessCycleId());
		updateDocumentsRDNumber(list,true);
		mediaInternetSearchesDAO.makeCopyRisk(generatedId,recordId);
		mediaInternetSearchesDAO.insertHistory(vo);
	}

	
	@Override
	public void unlinkExcludeDoc(String excludedIds) throws JunoException {
		if(excludedIds.length()==0)
			return;
		
		List<String> listStr = JunoUtils.commaSeparatedStringToList(excludedIds);
		mediaInternetSearchesDAO.unlinkExcludeDoc(listStr);


	}
}
