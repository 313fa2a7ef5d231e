package com.mirivio.juno.dao.localmediacheckdao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.LMCheckRelDocVO;
import com.mirivio.juno.vo.component.LMCheckRelSubVO;
import com.mirivio.juno.vo.component.LMCheckRiskVO;
import com.mirivio.juno.vo.component.LMCheckVO;

import java.util.Date;
import java.util.List;

public interface ILMCheckDAO extends IBaseDAO<LMCheckVO> {
	public void removeAllRisksForRecord(Long recordId) throws JunoException;
	public void insertRisksForRecord(LMCheckRiskVO riskVO) throws JunoException;
	public void removeAllRelatedDocsForRecord(Long recordId) throws JunoException;
	public void insertRelatedDocsForRecord(LMCheckRelDocVO relDocVO) throws JunoException;
	public void removeAllRelatedSubjectsForRecords(String mediaMemberId) throws JunoException;
	public void insertRelatedSubjectsForRecord(LMCheckRelSubVO relSubVO) throws JunoException;
	public List<LMCheckRiskVO> listRiskOnId(Long id) throws JunoException;
	public List<LMCheckVO> listUnrelatedDocOnId(Long mediaMemberId, Long caseId, Long serviceId) throws JunoException;
	public List<ReportSubjectVO> listUnrelatedSubjectOnId(String subjectId, Long centerId) throws JunoException;
	public void removeUnrelatedSubjects(Long id, String unrelatedSubIDs) throws JunoException;
	public void removeUnrelatedDocs(Long id, String unrelatedDocIDs) throws JunoException;
	public void removeUnrelatedRisks(Long id, String unrelatedRiskIDs) throws JunoException;
	
	public int getCanPerform(String refToContext, Long destObjId, Long centerId) throws JunoException;
	public List<LMCheckVO> listGenerateMedia(String dmsIDs, Long destCenterId) throws JunoException;
	public Long makeCopyLMC(Long srcMediaId, Long destMediaMemberId) throws JunoException;
	public void makeCopyRisk(long srcMediaId, Long destMediaId) throws JunoException;
	public List<LMCheckVO> listOnSubjectAndPC(String dmsId, Long subjectId, Long centerId) throws JunoException;
	public void insertRisksForRecordList(List<LMCheckRiskVO> riskList) throws JunoException;
	public List<LMCheckVO> getLMCList(String dmsId, long caseId) throws JunoException;
	public Date getMaxTime(String dmsId, Long caseId, Long centerId) throws JunoException;
	public void updateDocumentsRDNumber(List<LMCheckVO> docList, boolean bReconcile) throws JunoException;
	public List<LMCheckVO> getOrderedDocs(String dmsIDs, long caseId, long destCenterId) throws JunoException;
	public List<LMCheckVO> getOrderedDocsAfterAdd(String dmsId, long caseId, long centerId) throws JunoException;
	public void unlinkExcludeDoc(List<String> iDList) throws JunoException;
	public LMCheckVO canMakeCopyDetails(Long fromMediaMemberId) throws JunoException;
	public List<Long> listUnlinkableSubjects(String dmsIDs, Long mediaMemberId)	throws JunoException;	
	public Long getNextDocumentNumber(String department, Long caseId, int numberType, String prefixedChar) throws JunoException;
}
