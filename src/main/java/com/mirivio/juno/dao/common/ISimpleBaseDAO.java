/*
 * Per-component persistence contract for CommonVO subtypes, where most calls name the component by
 * a componentId alongside crn and process cycle. Saved records and auto-save drafts each have
 * insert and update operations, and history is read in pages.
 */
package com.mirivio.juno.dao.common;

import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.CommonVO;

import java.util.Date;
import java.util.List;

public interface ISimpleBaseDAO <T extends CommonVO>{	
	public T getByCRN(String crn,long componentId,long processCycleId) throws JunoException;
	public boolean findById(Long recordId)throws JunoException;
	/**
	 * entriesToSkip and numberOfEntriesToBeReturned page the history; for example 20 and 10 ask
	 * for the third page of ten entries.
	 */
	public List<T> getHistoryByCRN(String crn,long componentId, int entriesToSkip, int numberOfEntriesToBeReturned,long processCycleId) throws JunoException;	
	
	public T getAutoSave(String crn,long componentId,long processCycleId)throws JunoException;
	
	public Long findAutoSave(String crn,long componentId,long processCycleId)throws JunoException;
	
	public Long insertAutoSave(T object,long componentId)throws JunoException;
	public void updateAutoSave(T object,long componentId)throws JunoException;
	
	public Long insert(T object,long componentId) throws JunoException;
	public void update(T object,long componentId) throws JunoException;	
	
	public void deleteAutoSave(String crn,long componentId,long processCycleId)throws JunoException;
	
	public int getHistoryCount(String crn,long componentId,long processCycleId)throws JunoException;
	public void insertHistory(T object,long componentId) throws JunoException;
	
	/**
	 * Unlike getByCRN and getUpdationTimeById, this returns a plain Object rather than T, so
	 * callers must cast the result.
	 */
	public Object getById(Long recordId)throws JunoException;
	
	public String getArticleText(long articleId)throws JunoException;
	
	public String updateComponentStatus(Long recordId)throws JunoException;
	
	public String markDone(String userName ,long componentId) throws JunoException;
	
	public String getPastData(String crn, long processCycleId)throws JunoException;
	public T getUpdationTimeById(String crn,Long processCycleId,long componentId) throws JunoException;
	
	public Date getMaxTime(String crn,Long processCycleId,long componentId)throws JunoException;
}
