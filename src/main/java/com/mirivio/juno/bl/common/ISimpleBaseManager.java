package com.mirivio.juno.bl.common;

import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.CommonVO;

import java.util.Date;
import java.util.List;

/**
 * This interface contains the basic curd operations declarations to be implemented by the manager for simple components.
 *
 * @param <T> a Vo class is all common operations 
 */
public interface ISimpleBaseManager<T extends CommonVO> extends IManager {
	List<T> getHistory(String crn, long historyId, int limit, int start,long processId) throws JunoException;

	T getByCRN(String crn,long subjectId, boolean isAutoSave,long processId) throws JunoException;

	Long findAutoSave(String crn,long subjectId, long processId) throws JunoException;

	void deleteAutoSave(String crn,long subjectId, long componentId)throws JunoException;
	
	Long updateAutoSave(T t, long processId) throws JunoException;

	Long insertAutoSave(T t, long processId) throws JunoException;

	int getHistoryCount(String crn,long subjectId, long processId) throws JunoException;

	String getArticleText(long articleId) throws JunoException;

	String markDone(String crn, long processId) throws JunoException;

	String getPastData(String crn, long arrangementId)throws JunoException;
	
	Object isUpdatedOrExists(Date date, String crn, Long subjectId, long processId)throws JunoException;
	 
	Date getMaxTime(String sCrn, Long subjectId, long processId) throws JunoException;
}
