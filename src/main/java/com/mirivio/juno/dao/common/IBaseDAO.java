/*
 * Generic persistence contract for one record type T. It covers listing and paging by crn, insert
 * and update, auto-save drafts, history, mark-done and arrangement locking, default entries,
 * local-language names, and subject or process-cycle lookups. Every method declares the checked
 * JunoException, so implementations report data-access failures as that single type. Many
 * operations come as overloads that differ only in arity or parameter type, so the argument list
 * the caller writes decides which variant runs.
 */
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

	/**
	 * start and limit page the result; the six-argument overload further down adds a
	 * componentType.
	 */
	public List<T> listByCRN(String crn, long subjectId, long processCycleId, int start, int limit)throws JunoException;

	public void remove(Long id) throws JunoException;

	/**
	 * Java picks the overload at compile time: an argument whose static type is CommonVO or a
	 * subclass selects insert(CommonVO), which returns a Long, while any other object selects this
	 * void variant.
	 */
	public void insert(Object object) throws JunoException;
	
	public Long insert(CommonVO object) throws JunoException;

	public Long insertAutoSave(CommonVO vo) throws JunoException;

	public int update(Object obj) throws JunoException;

	public Long updateAutoSave(CommonVO vo) throws JunoException;

	public T getById(Long id) throws JunoException;
	
	public boolean findById(Long id) throws JunoException;

	public Long makeCopy(ComponentRecord record) throws JunoException;

	public String markDone(String userName, long componentId) throws JunoException;

	public Boolean canMarkDone(Class persistentClass, String crn,
			int processCycleId, long componentId, long componentMasterId, int componentLevel,
			String componentType)
			throws JunoException;
	
	public String includeExcludeReport(Object obj) throws JunoException;

	public String lockUnlockArrangement(Object obj) throws JunoException;
	
	/**
	 * The two findAutoSave overloads differ in their second parameter, Long processCycleId versus
	 * String subjectId, so passing a null literal there is ambiguous and will not compile without
	 * a cast.
	 */
	public Long findAutoSave(String crn, Long processCycleId,
			String componentType)throws JunoException;
	/**
	 * In the same way, removeAutoSave(String, Long) and removeAutoSave(String, String) clash when
	 * the second argument is a bare null.
	 */
	public void removeAutoSave(String crn ,Long processCycleId)throws JunoException ;

	public Long findAutoSave(String crn, String subjectId,
			String impactedComponent) throws JunoException;

	public void removeAutoSave(String crn) throws JunoException;

	public void removeAutoSave(String crn, String componentType) throws JunoException;
	
	public T getUpdationTimeById(Long recordId)throws JunoException;

	public void removeIds(List<String> deletedIds)throws JunoException;

	public List<ReportSubjectVO> fetchSubjectsAndProcessCycles(String crn) throws JunoException;

	public List<ReportSubjectVO> fetchSubjectsAndProcessCycles(String crn,
			String compType) throws JunoException;

	public List<ProcessCycleVO> getProcessCycleList(String crn, Long recordId, Long subjectId) throws JunoException;

	public String getArticleText(long recordId) throws JunoException;
	
	public String getArticleText(long recordId,String type) throws JunoException;
	
	/**
	 * Varargs: callers pass any number of values, which arrive as an Object array; a call with no
	 * arguments passes an empty array, not null.
	 */
	public int getSearchCount(Object... params) throws JunoException;
	
	public int getHistoryCount(Long recordIdVal)throws JunoException;

	public List<T> getHistory(Long recordIdVal, int start, int limit)throws JunoException;

	public void insertHistory(CommonVO vo) throws JunoException;
	public Long getHistoryCountForCRN(String crn, String componentType)throws JunoException;

	/**
	 * insertDefaultEntries has three overloads here, with six, five and one parameter; the
	 * five-argument form matches the six-argument one except that it has no componentType.
	 */
	public void insertDefaultEntries(List subjectId, Long processCycleId, String crn, String userName, long teamId, String componentType)throws JunoException;
	
	public void insertDefaultEntries(
			List subjectId, Long processCycleId,
			String crn, String userName, long teamId)throws JunoException;
	
	public String getLinkDocArticleText(long recordId) throws JunoException;
	
	public String lockArrangement(long componentId) throws JunoException;
	
	public String unlockArrangement(long componentId) throws JunoException;
	
	public boolean isMarkDone(long componentId) throws JunoException;
		
	public String updateComponentStatus(Long componentId)throws JunoException;

	public Long getHistoryCountForCRN(String crn) throws JunoException;

	public List<T> listByCRN(String crn, long subjectId, long processCycleId,
			int start, int limit,
			String componentType) throws JunoException;

	public List<T> getDefaultStaticData(CommonVO vo) throws JunoException;
	
	public void insertDefaultEntries(CommonVO vo)throws JunoException;

	public void insertHistoryBeforeDeletion(List<String> deletedIds, String crn)throws JunoException;

	public void insertLocalLanguageNames(List<LocalLanguageNameVO> objects)throws JunoException;
	public List<LocalLanguageNameVO> getLocalLanguageName(String crn,Long ComponentId)throws JunoException;
	public int deletetLocalLanguageName(String crn , int componentLevel)throws JunoException;

	public T getRecordByCrn(String crn, int processCycleId)throws JunoException ;
	
	public String saveSupporingDocument(String showFlag, long componentId) throws JunoException;

	public List<T> listResetRDNumber(String crn)throws JunoException;

	public List<T> removeRDNumberData(String idList)throws JunoException; 
	
	public List<ReportSubjectVO> getRisksForSubject(String crn,int processCycleId)throws JunoException;
}
