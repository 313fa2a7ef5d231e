package com.mirivio.juno.dao.common;

import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.CommonVO;

import java.util.Date;
import java.util.List;

public interface ISimpleBaseDAO <T extends CommonVO>{	
	public T getByCRN(String crn,long processCycleId,long transactionId) throws JunoException;
	public boolean findById(Long recordId)throws JunoException;
	public List<T> getHistoryByCRN(String crn,long processCycleId, int entriesToSkip, int numberOfEntriesToBeReturned,long transactionId) throws JunoException;	
	
	public T getAutoSave(String crn,long processCycleId,long transactionId)throws JunoException;
	
	public Long findAutoSave(String crn,long processCycleId,long transactionId)throws JunoException;
	
	public Long insertAutoSave(T object,long processCycleId)throws JunoException;
	public void updateAutoSave(T object,long processCycleId)throws JunoException;
	
	public Long insert(T object,long processCycleId) throws JunoException;
	public void update(T object,long processCycleId) throws JunoException;	
	
	public void deleteAutoSave(String crn,long processCycleId,long transactionId)throws JunoException;
	
	public int getHistoryCount(String crn,long processCycleId,long transactionId)throws JunoException;
	public void insertHistory(T object,long processCycleId) throws JunoException;
	
	public Object getById(Long recordId)throws JunoException;
	
	public String getArticleText(long articleId)throws JunoException;
	
	public String updateComponentStatus(Long recordId)throws JunoException;
	
	public String markDone(String crn ,long processCycle) throws JunoException;
	
	public String getPastData(String crn, long processCycleId)throws JunoException;
	public T getUpdationTimeById(String crn,Long processCycleId,long transactionId) throws JunoException;
	
	public Date getMaxTime(String crn,Long processCycleId,long transactionId)throws JunoException;
}
