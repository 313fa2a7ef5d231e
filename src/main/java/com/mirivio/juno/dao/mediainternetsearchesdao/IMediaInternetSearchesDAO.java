package com.mirivio.juno.dao.mediainternetsearchesdao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.EnglishMediaCheckRiskVO;
import com.mirivio.juno.vo.component.MediaInternetSearchesRelDocVO;
import com.mirivio.juno.vo.component.MediaInternetSearchesRelSubVO;
import com.mirivio.juno.vo.component.MediaInternetSearchesVO;

import java.util.Date;
import java.util.List;

public interface IMediaInternetSearchesDAO extends IBaseDAO<MediaInternetSearchesVO>
{
	Object getMaxRDNumberForSubject(String iotype, long id, long recId)throws JunoException;

	public void removeAllRisksForRecord(Long recordId) throws JunoException;
	
	public void insertRisksForRecord(EnglishMediaCheckRiskVO risks) throws JunoException;

	public void removeAllRelatedDocsForRecord(Long recordId) throws JunoException;

	public void removeUnrelatedDocs(Long recordId,String relateDocs) throws JunoException;

	public void insertRelatedDocsForRecord(MediaInternetSearchesRelDocVO relatedDocs) throws JunoException;

	public void removeAllRelatedSubjectsForRecord(Long recordId) throws JunoException;

	public void removeUnrelatedSubjects(Long recordId,String relatedSubjects) throws JunoException;

	public void insertRelatedSubjectsForRecord(MediaInternetSearchesRelSubVO relatedSubjects) throws JunoException;
	
	@SuppressWarnings("unchecked")
	List<EnglishMediaCheckRiskVO> listRiskOnId(Long recordId) throws JunoException;
	
	@SuppressWarnings("unchecked")
	List<MediaInternetSearchesVO> listUnrelatedDocOnId(Long recordId,Long recordType,Long recordID) throws JunoException;
	
	@SuppressWarnings("unchecked")
	List<ReportSubjectVO> listUnrelatedSubjectOnId(String subjectType,Long recordId) throws JunoException;
	
	public void removeUnrelatedRisks(Long recordId,String relatedRisks) throws JunoException;
	
	@SuppressWarnings("unchecked")
	List<MediaInternetSearchesVO> getEMCList(String postfix,long SubjectId) throws JunoException;

	@SuppressWarnings("unchecked")
	List<MediaInternetSearchesVO> listGenerateMedia(String postfix,Long recordId) throws JunoException;
	
	Date getMaxTime(String postfix,Long SubjectId,Long recordId) throws JunoException;

	void updateDocumentsRDNumber(List<MediaInternetSearchesVO> dupErrorList,boolean checkListAll) throws JunoException;
	
	List<MediaInternetSearchesVO> getOrderedDocs(String postfix,long SubjectId,long recordId) throws JunoException;
	List<MediaInternetSearchesVO> getOrderedDocsAfterAdd(String postfix,long SubjectId,long recordId) throws JunoException;
	
	Long makeCopyEMC(Long copySourceId,Long copyTargetId) throws JunoException;
	void makeCopyRisk(long copySourceId,Long copyTargetId) throws JunoException;

	void unlinkExcludeDoc(List<String> docToUnlinkList) throws JunoException;
	
	void insertRisksForRecordList(List<MediaInternetSearchesVO> emcList) throws JunoException;
}
