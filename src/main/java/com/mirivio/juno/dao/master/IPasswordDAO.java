package com.mirivio.juno.dao.master;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.master.MSwordPasswordVO;

import java.util.HashMap;
import java.util.List;

/**
 * This interface is used to DAO interface for MSwordPasswordVO.
 * 
 */
public interface IPasswordDAO extends IBaseDAO<MSwordPasswordVO> {
	/**
	 * This Method is used for the search functionality
	 * 
	 * @param status
	 * @param rptId
	 * @return List<MSwordPasswordVO>
	 * @throws JunoException
	 */
	public List<MSwordPasswordVO> doSearch(String status, Long rptId,
			int start, int limit) throws JunoException;

	/**
	 * This Method is used to deactivate the mastervo
	 * 
	 * @param ids
	 *            List<String>
	 */
	public void deActivate(List<String> ids) throws JunoException;

	/**
	 * This method is used to fetch history for each search term
	 * 
	 * @param rptId
	 * @throws JunoException
	 */
	public List<MSwordPasswordVO> getMSHistory(Long rptId, int start,
			int limit) throws JunoException;

	/**
	 * This method is used to insert to the history table
	 * 
	 * @param updateMap
	 */
	public void insertHistory(HashMap updateMap) throws JunoException;

	/**
	 * This method is used to fetch the search count
	 * 
	 * @param status
	 * @param rptId
	 * @return int
	 * @throws JunoException
	 */
	public int getSearchCount(String status, Long rptId)
			throws JunoException;

	/**
	 * This Method is used to check if an entry exists
	 * 
	 * @param rptId
	 * @param status
	 * @param password
	 * @return boolean
	 * @throws JunoException
	 */
	public boolean checkIfExists(Long rptId, String status,
			String password) throws JunoException;

	/**
	 * This Method is used to check if active entry exists for same report id
	 * and username
	 * 
	 * @param rptId
	 * @param password
	 * @return boolean
	 * @throws JunoException
	 */
	public boolean checkIfActiveEntry(long rptId, String password)
			throws JunoException;

	
	// activate selected records
	public void activate(List<String> ids) throws JunoException;

	/**
	 * This Method is used to check if active entry exists for report id
	 * 
	 * @param rptId
	 * @return boolean
	 * @throws JunoException
	 */
	public boolean checkReportStatus(long rptId) throws JunoException;
	
	/**
	 * This Method is used to fetch the report name for a report id
	 * 
	 * @param rptId
	 * @return report name
	 * @throws JunoException 
	 */
	String getReportName(Long rptId) throws JunoException;

}
