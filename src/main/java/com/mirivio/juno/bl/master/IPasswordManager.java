package com.mirivio.juno.bl.master;

import com.mirivio.juno.bl.common.IManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.master.MSwordPasswordVO;
import com.mirivio.juno.vo.master.ReportTypeVO;

import java.util.List;

public interface IPasswordManager extends IManager {

	List<ReportTypeVO> list() throws JunoException;

	List<MSwordPasswordVO> doSearch(Long reportTypeId, String status, int start, int limit) throws JunoException;

	List<ReportTypeVO> getReportListForSearch() throws JunoException;

	void deActivate(String ids) throws JunoException;

	List<MSwordPasswordVO> getMSHistory(Long reportTypeId, int start, int limit) throws JunoException;

	int getSearchCount(long reportTypeId, String status) throws JunoException;

	boolean checkIfExists(Long reportTypeId, String password, String status) throws JunoException;

	boolean checkIfActiveEntry(long reportTypeId, String status) throws JunoException;

	int getHistoryCount(Long reportTypeId) throws JunoException;

	void activate(String ids) throws JunoException;
	
	boolean checkReportStatus(long id) throws JunoException;
	
	String getReportName(Long reportId) throws JunoException;
}
