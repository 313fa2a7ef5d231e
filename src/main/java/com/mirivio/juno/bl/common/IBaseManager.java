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
	public Long findAutoSave(String crn, Long personId) throws JunoException;

	public Long findAutoSave(String crn, String subjectId,String componentType) throws JunoException;
	
	public T getById(long id,long processId) throws JunoException;
	public T getById(long id,long processId, Boolean isAutoSave) throws JunoException;
	public Long insert(T t, Object... params) throws JunoException;
	public void update(T t, Object... params) throws JunoException;
	public T insertAutoSave(T t, Object... params) throws JunoException;
	public T updateAutoSave(T t, Object... params) throws JunoException;
	public T getRecord(String crn,String subjectId, String arrangementid, String orderId)throws JunoException;
	public void remove(Object id) throws JunoException;
	public List<T> listByCRN(String crn, long subjectId,long processId,  int start, int limit)
			throws JunoException;
	public String isUpdatedOrExists(Date lastUpdatedTS, Long recordId, Long offeringId, Integer subjectId) throws JunoException;
	public List<ReportSubjectVO> getSubjectsAndProcessCycles(String crn)  throws JunoException;
	public List<ReportSubjectVO> getSubjectsAndProcessCycles(String crn, String assignedAE) throws JunoException;
	public List<ProcessCycleVO> getProcessCycleList(String crnId,Long entityId, Long pcId) throws JunoException ;
	public String getArticleText(long id) throws JunoException;
	public String getArticleText(long id, String languageCode) throws JunoException;
	public int getSearchCount(Object... params) throws JunoException;
	public List<T> getHistory(Long id, int start, int limit) throws JunoException;
	public int getHistoryCount(Long id) throws JunoException;
	public void excludeFromReport(String crn, String componentTypes) throws JunoException;
	public void includeInReport(String crn, String componentTypes) throws JunoException;
	public CrudOperationResult excludeFromReport(String[] crns, String[] componentTypes, String userId) throws JunoException;
	public CrudOperationResult includeInReport(String[] crns, String[] componentTypes, String userId) throws JunoException;
	public String markDone(String crn, long processId) throws JunoException;
	public boolean canMarkDone(Class<?> componentVOClazz, String sCrn, int entityId, long pcId, long entityProcessId, int processCycle, String strPartnerId) throws JunoException;
	public String getLinkDocArticleText(long articleId)throws JunoException;
	public String lockArrangement(long entityId) throws JunoException;
	public String unlockArrangement(long entityId) throws JunoException;
	
	public List<T> listByCRN(String crn, long subjectId,long processId,  int start, int limit, String componentTypes)throws JunoException;
	public void deleteAndInsertHistory(String crn, String userId)throws JunoException;
	public CrudOperationResult deleteAndInsertHistory(String[] sCrn, String[] componentTypes, String userId) throws JunoException;
	
	public List<T> getDefaultStaticData(CommonVO commonParameter)throws JunoException ;
	
	public void insertDefaultEntries(CommonVO commonParameter)throws JunoException;
	
	  
	public void deleteAutoSave(String sCrn, String arrangementId)throws JunoException;
	public void deleteAutoSave(String sCrn, String componentType,String subjectId)throws JunoException;
	public void insertLocalLanguageNames(Object... params)throws JunoException;
    public  List< LocalLanguageNameVO> getLocalLanguageName(String sCrn, Long languageId)throws JunoException;
    public void deletetLocalLanguageName(Object... params) throws JunoException;
    public T getRecordByCrn(String sCrn, int processId)throws JunoException;
    
    public String saveSupporingDocument(String crn,long componentId)throws JunoException;
}
