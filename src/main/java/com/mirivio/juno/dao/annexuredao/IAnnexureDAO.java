package com.mirivio.juno.dao.annexuredao;

import com.mirivio.juno.dao.common.ISimpleBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.AnnexureVO;

import java.util.List;

/**
 * The IAnnexureDAO interface provides access to
 * the database to perform retrieval, update, delete and insert interfaces
 * between the data layer and the business layer
 */
public interface IAnnexureDAO extends ISimpleBaseDAO<AnnexureVO> {

	void insertHistory(String crn,int processCycleId,long componentId) throws JunoException;
	
	AnnexureVO getAnnexureByID(String crn, int processCycleId,long reportComponentID) throws JunoException;
	
	/**
	 * start is a zero-based offset and limit the page size; the implementation converts them to
	 * 1-based row bounds.
	 */
	List<AnnexureVO> getHistory(String crn, int processCycleId,long componentId,int start,int limit) throws JunoException;	
	
	AnnexureVO getStaticData(long reportComponentID) throws JunoException;
	  
	String getAnnexureName(long reportComponentID) throws JunoException;
	
	String getPastData(String crn, long processIdVal,int reportComponentIDValue)throws JunoException;

	/**
	 * Takes the same keys as getHistory but without paging.
	 */
	int getHistoryCount(String crn, int processCycleId,long componentId)throws JunoException;

}
