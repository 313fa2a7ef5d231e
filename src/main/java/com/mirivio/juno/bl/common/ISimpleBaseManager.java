/*
 * Basic operations for simple components. On top of the untyped IManager operations, they address
 * records by CRN, component id and process cycle id. The contract covers history paging,
 * auto-saved drafts, mark-done, past data and timestamp-based change checks, and T must be a
 * CommonVO.
 */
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
	List<T> getHistory(String crn, long componentId, int start, int limit,long processCycleId) throws JunoException;

	T getByCRN(String crn,long componentId, boolean fetchAutoSave,long processCycleId) throws JunoException;

	Long findAutoSave(String crn,long componentId, long processCycleId) throws JunoException;

	void deleteAutoSave(String crn,long componentId, long processCycleId)throws JunoException;
	
	/**
	 * Both auto-save writes take the component id alongside the VO and return an id as a Long.
	 */
	Long updateAutoSave(T vo, long componentId) throws JunoException;

	Long insertAutoSave(T vo, long componentId) throws JunoException;

	int getHistoryCount(String crn,long componentId, long processCycleId) throws JunoException;

	String getArticleText(long recordId) throws JunoException;

	String markDone(String userName, long componentId) throws JunoException;

	String getPastData(String crn, long processCycleId)throws JunoException;
	
	/**
	 * Returns a plain Object, so callers must know the concrete result type.
	 */
	Object isUpdatedOrExists(Date fetchedRecordUpdatedOn, String crn, Long processCycleId, long componentId)throws JunoException;
	 
	Date getMaxTime(String crn, Long processCycleId, long componentId) throws JunoException;
}
