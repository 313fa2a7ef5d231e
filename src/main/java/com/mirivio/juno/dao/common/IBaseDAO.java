package com.mirivio.juno.dao.common;

import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.CommonVO;
import com.mirivio.juno.vo.common.ComponentRecord;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.LocalLanguageNameVO;

import java.util.List;

public interface IBaseDAO<T> {
	public List<T> list() throws JunoException;

	public List<T> listByCRN(String crn, long processCycles, long subjectId, int entriesToSkip, int numberOfEntriesToBeReturned)throws JunoException;

	public void remove(Long id) throws JunoException;

	public void insert(Object object) throws JunoException;
	
	public Long insert(CommonVO object) throws JunoException;

	public Long insertAutoSave(CommonVO object) throws JunoException;

	public int update(Object object) throws JunoException;

	public Long updateAutoSave(CommonVO object) throws JunoException;

	public T getById(Long id) throws JunoException;
	
	public boolean findById(Long id) throws JunoException;

	public Long makeCopy(ComponentRecord object) throws JunoException;

	public String markDone(String crn, long processCycleId) throws JunoException;

	public Boolean canMarkDone(Class persistentClass, String crn,
			int processCycleId, long subjectId, long transactionId, int processCycleStatus,
			String processCycles)
			throws JunoException;
	
	public String includeExcludeReport(Object obj) throws JunoException;

	public String lockUnlockArrangement(Object obj) throws JunoException;
	
	public Long findAutoSave(String crn, Long processCycleId,
			String componentType)throws JunoException;
	public void removeAutoSave(String crn ,Long processCycleId)throws JunoException ;

	public Long findAutoSave(String crn, String subjectId,
			String impactedComponent) throws JunoException;

	public void removeAutoSave(String crn) throws JunoException;

	public void removeAutoSave(String crn, String componentType) throws JunoException;
	
	public T getUpdationTimeById(Long recordId)throws JunoException;

	public void removeIds(List<String> deletedIds)throws JunoException;

	public List<ReportSubjectVO> fetchSubjectsAndProcessCycles(String crn) throws JunoException;

	public List<ReportSubjectVO> fetchSubjectsAndProcessCycles(String crn,
			String processCycleId) throws JunoException;

	public List<ProcessCycleVO> getProcessCycleList(String crn, Long subjectId, Long processCycleId) throws JunoException;

	public String getArticleText(long articleId) throws JunoException;
	
	public String getArticleText(long articleId,String language) throws JunoException;
	
	public int getSearchCount(Object... object) throws JunoException;
	
	public int getHistoryCount(Long recordId)throws JunoException;

	public List<T> getHistory(Long recordId, int entriesToSkip, int numberOfEntriesToBeReturned)throws JunoException;

	public void insertHistory(CommonVO object) throws JunoException;
	public Long getHistoryCountForCRN(String crn, String historyType)throws JunoException;

	public void insertDefaultEntries(List processCycleIds, Long category, String crn, String createdUser, long subjectId, String defaultType)throws JunoException;
	
	public void insertDefaultEntries(
			List processCycleIds, Long category,
			String crn, String createdUser, long transactionId)throws JunoException;
	
	public String getLinkDocArticleText(long articleId) throws JunoException;
	
	public String lockArrangement(long recordId) throws JunoException;
	
	public String unlockArrangement(long recordId) throws JunoException;
	
	public boolean isMarkDone(long recordId) throws JunoException;
		
	public String updateComponentStatus(Long recordId)throws JunoException;

	public Long getHistoryCountForCRN(String crn) throws JunoException;

	public List<T> listByCRN(String crn, long processCycle, long subjectId,
			int entriesToSkip, int numberOfEntriesToBeReturned,
			String defaultType) throws JunoException;

	public List<T> getDefaultStaticData(CommonVO vo) throws JunoException;
	
	public void insertDefaultEntries(CommonVO vo)throws JunoException;

	public void insertHistoryBeforeDeletion(List<String> deletedIds, String crn)throws JunoException;

	public void insertLocalLanguageNames(List<LocalLanguageNameVO> objects)throws JunoException;
	public List<LocalLanguageNameVO> getLocalLanguageName(String crn,Long processCycleId)throws JunoException;
	public int deletetLocalLanguageName(String crn , int languageId)throws JunoException;

	public T getRecordByCrn(String crn, int subjectId)throws JunoException ;
	
	public String saveSupporingDocument(String supportingDocIds, long processCycleId) throws JunoException;

	public List<T> listResetRDNumber(String crn)throws JunoException;

	public List<T> removeRDNumberData(String crn)throws JunoException; 
	
	public List<ReportSubjectVO> getRisksForSubject(String crn,int subjectId)throws JunoException;
}
