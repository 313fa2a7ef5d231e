/*
 * Generic contract for creating, reading, updating and listing component records of type T, keyed
 * by CRN, record id, subject and process cycle. Besides plain CRUD it covers auto-saved drafts,
 * record history, report inclusion and exclusion, mark-done, locking, default entries and local
 * language names. Every operation declares JunoException. Several come in overloads that narrow
 * the work by one extra parameter, such as a component type or a flag.
 */
package com.mirivio.juno.bl.common;

import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.CommonVO;
import com.mirivio.juno.vo.common.ComponentRecord;
import com.mirivio.juno.vo.common.MakeCopyResult;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.CrudOperationResult;
import com.mirivio.juno.vo.component.LocalLanguageNameVO;

import java.util.Date;
import java.util.List;

/**
 * This interface consists of all basic Crud operations. The implementation of
 * this interface should implement the Crud functionality needed by all the
 * BaseComponents.
 * 
 */
public interface IBaseManager<T> {
	/**
	 * This method makes a copy of the given components.
	 * @param componentVOs ComponentVO instances that need to be copied.
	 * @return Instance of {@link MakeCopyResult}
	 * @throws JunoException
	 */
	public MakeCopyResult makeCopy(List<ComponentRecord> componentVOs) throws JunoException;
	/**
	 * Finds an auto-save either by parent record id or by component type and dataset, and returns
	 * its id as a Long.
	 */
	public Long findAutoSave(String crn, Long parentRecordId) throws JunoException;

	public Long findAutoSave(String crn, String componentType,String dataset) throws JunoException;
	
	/**
	 * The three-argument form adds a boxed isAutoSave flag to the id and process id lookup.
	 */
	public T getById(long id,long processId) throws JunoException;
	public T getById(long id,long processId, Boolean isAutoSave) throws JunoException;
	/**
	 * insert returns the new key as a Long, while update returns nothing. The trailing Object
	 * arguments are for implementation-specific use; BusinessIntelligenceManagerImpl.update, for
	 * example, forwards them to its base update.
	 */
	public Long insert(T vo, Object... params) throws JunoException;
	public void update(T vo, Object... params) throws JunoException;
	public T insertAutoSave(T t, Object... params) throws JunoException;
	public T updateAutoSave(T vo, Object... params) throws JunoException;
	/**
	 * Every identifier arrives as a string, including the fetchAutoSave switch.
	 */
	public T getRecord(String recordId,String autoSaveId, String requestType, String fetchAutoSave)throws JunoException;
	public void remove(Object object) throws JunoException;
	/**
	 * Paged by start and limit. The overload declared with componentTypes adds a type filter, and
	 * BusinessIntelligenceManagerImpl overrides that overload to create default entries.
	 */
	public List<T> listByCRN(String crn, long subjectId,long processId,  int start, int limit)
			throws JunoException;
	public String isUpdatedOrExists(Date fetchedRecordUpdatedOn, Long recordId, Long subjectId, Integer processCycleId) throws JunoException;
	public List<ReportSubjectVO> getSubjectsAndProcessCycles(String crn)  throws JunoException;
	public List<ReportSubjectVO> getSubjectsAndProcessCycles(String crn, String compType) throws JunoException;
	public List<ProcessCycleVO> getProcessCycleList(String crn,Long recordId, Long subjectId) throws JunoException ;
	public String getArticleText(long recordId) throws JunoException;
	public String getArticleText(long recordId, String type) throws JunoException;
	public int getSearchCount(Object... params) throws JunoException;
	public List<T> getHistory(Long recordIdVal, int start, int limit) throws JunoException;
	public int getHistoryCount(Long recordIdVal) throws JunoException;
	/**
	 * The single-string forms take record ids as one string and return nothing. The array forms
	 * also take process cycles and return a CrudOperationResult.
	 */
	public void excludeFromReport(String recordId, String userName) throws JunoException;
	public void includeInReport(String recordIdList, String userName) throws JunoException;
	public CrudOperationResult excludeFromReport(String[] recordIdList, String[] processCycleList, String userName) throws JunoException;
	public CrudOperationResult includeInReport(String[] recordIdList, String[] processCycleList, String userName) throws JunoException;
	public String markDone(String userName, long componentId) throws JunoException;
	public boolean canMarkDone(Class<?> componentVOClazz, String sCrn, int entityId, long pcId, long entityProcessId, int processCycle, String strPartnerId) throws JunoException;
	public String getLinkDocArticleText(long recordId)throws JunoException;
	/**
	 * Locking takes an entity id, while unlocking takes a component id.
	 */
	public String lockArrangement(long entityId) throws JunoException;
	public String unlockArrangement(long componentId) throws JunoException;
	
	public List<T> listByCRN(String crn, long subjectId,long processId,  int start, int limit, String componentTypes)throws JunoException;
	/**
	 * Follows the same single-string and array pattern as include and exclude.
	 */
	public void deleteAndInsertHistory(String recordIdList, String userName)throws JunoException;
	public CrudOperationResult deleteAndInsertHistory(String[] recordIdList, String[] processCycleList, String userName) throws JunoException;
	
	/**
	 * Both operations take their input values from a CommonVO.
	 */
	public List<T> getDefaultStaticData(CommonVO vo)throws JunoException ;
	
	public void insertDefaultEntries(CommonVO vo)throws JunoException;
	
	  
	/**
	 * The three-argument form narrows the deletion by sub-component type.
	 */
	public void deleteAutoSave(String crn, String parentRecordId)throws JunoException;
	public void deleteAutoSave(String crn, String parentRecordId,String subCompType)throws JunoException;
	public void insertLocalLanguageNames(Object... params)throws JunoException;
    public  List< LocalLanguageNameVO> getLocalLanguageName(String crn, Long ComponentId)throws JunoException;
    public void deletetLocalLanguageName(Object... params) throws JunoException;
    /**
     * Fetches one record for a CRN and process cycle id.
     */
    public T getRecordByCrn(String crn, int processCycleId)throws JunoException;
    
    public String saveSupporingDocument(String showFlag,long componentId)throws JunoException;
}
