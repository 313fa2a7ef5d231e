/*
 * Declares the manager for per-report passwords. It covers report type lists, a paged search by
 * report and status with a count, paged password history with its count, existence and
 * active-entry checks, and activation changes.
 */
package com.mirivio.juno.bl.master;

import com.mirivio.juno.bl.common.IManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.master.MSwordPasswordVO;
import com.mirivio.juno.vo.master.ReportTypeVO;

import java.util.List;

public interface IPasswordManager extends IManager {

	List<ReportTypeVO> list() throws JunoException;

	List<MSwordPasswordVO> doSearch(Long reportId, String status, int start, int limit) throws JunoException;

	List<ReportTypeVO> getReportListForSearch() throws JunoException;

	void deActivate(String ids) throws JunoException;

	List<MSwordPasswordVO> getMSHistory(Long id, int start, int limit) throws JunoException;

	int getSearchCount(long reportId, String status) throws JunoException;

	/**
	 * Takes a status as well as the password, while checkIfActiveEntry takes only the report id
	 * and password.
	 */
	boolean checkIfExists(Long rptId, String status, String password) throws JunoException;

	boolean checkIfActiveEntry(long rptId, String password) throws JunoException;

	int getHistoryCount(Long rptId) throws JunoException;

	void activate(String ids) throws JunoException;
	
	boolean checkReportStatus(long rptId) throws JunoException;
	
	String getReportName(Long rptId) throws JunoException;
}
