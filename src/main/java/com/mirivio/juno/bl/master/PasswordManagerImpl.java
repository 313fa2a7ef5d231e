/*
 * Business layer for per-report-type passwords that forwards each call to a password DAO or a
 * report-type DAO, adding debug logging and, on writes, a history record. Inserts and updates both
 * save the password row first and then write a history entry built from the same value object, so
 * each change leaves a trail. Read methods pass the DAO results through unchanged, including null
 * lists. Both DAOs are set through setters and must be set before the methods that use them run.
 */
package com.mirivio.juno.bl.master;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.master.IPasswordDAO;
import com.mirivio.juno.dao.master.IReportTypeDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.master.MSwordPasswordVO;
import com.mirivio.juno.vo.master.ReportTypeVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PasswordManagerImpl implements IPasswordManager {
	private ILogProducer logger = LogProducerImpl
			.getLogger(PasswordManagerImpl.class.getName());
	/**
	 * Supplies the report types listed for the password screens; set by setReportTypeDAO.
	 */
	IReportTypeDAO reportTypeDAO;
	/**
	 * Holds password rows, their history, search counts and activation state.
	 */
	IPasswordDAO passwordMasterDAO;

	public void setPasswordMasterDAO(IPasswordDAO passwordMasterDAO) {
		this.passwordMasterDAO = passwordMasterDAO;
	}

	public void setReportTypeDAO(IReportTypeDAO reportTypeDAO) {
		this.reportTypeDAO = reportTypeDAO;
	}

	public Object getById(Long id) throws JunoException {
		MSwordPasswordVO mSwordPasswordVO = null;

		mSwordPasswordVO = this.passwordMasterDAO.getById(id);
		return mSwordPasswordVO;

	}

	public void insert(Object object) throws JunoException {

		MSwordPasswordVO mSwordPasswordVO = (MSwordPasswordVO) object;

		logger.debug("PasswordManagerImpl.insert() reached...");

		// The password row is stored before the history entry, and the history map below is built
		// from the same value object after this call.
		this.passwordMasterDAO.insert(mSwordPasswordVO);
		logger.debug("PasswordManagerImpl.insert() - Insert Password for Report type master.");
		// History keys are reportID, password and status; password and status go through string
		// concatenation, so a null value is passed on as the text "null".
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("reportID", mSwordPasswordVO.getRptTypeVO().getRptId());
		hashMap.put("password", mSwordPasswordVO.getPassword() + "");
		hashMap.put("status", mSwordPasswordVO.getStatus() + "");
		this.passwordMasterDAO.insertHistory(hashMap);
		logger.debug("PasswordManagerImpl.insert() - Insert Update History for Password.");

	}

	public void remove(Object command) {

	}

	/**
	 * Saves the changed row, then writes a history entry with the same three keys as insert, so an
	 * update is recorded in the history as well.
	 */
	public void update(Object object) throws JunoException {

		MSwordPasswordVO mSwordPasswordVO = (MSwordPasswordVO) object;
		this.passwordMasterDAO.update(mSwordPasswordVO);

		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("reportID", mSwordPasswordVO.getRptTypeVO().getRptId());
		hashMap.put("password", mSwordPasswordVO.getPassword() + "");
		hashMap.put("status", mSwordPasswordVO.getStatus() + "");
		this.passwordMasterDAO.insertHistory(hashMap);
		logger.debug("PasswordManagerImpl.update() - Update Password For Report type :"
				+ mSwordPasswordVO.getRptTypeVO().getRptName());

	}

	public List<ReportTypeVO> list() throws JunoException {

		List<ReportTypeVO> listRptType = reportTypeDAO.list();
		if (null != listRptType) {
			logger.debug("PasswordManagerImpl.list() - Report Type List for Password master :"
					+ listRptType.size());
		} else {
			logger.debug("List is null");
		}
		return listRptType;
	}

	public List<MSwordPasswordVO> doSearch(Long reportId, String status,
			int start, int limit) throws JunoException {
		List<MSwordPasswordVO> list = new ArrayList<MSwordPasswordVO>();

		// The DAO takes status before the report id, the reverse of this method's parameters;
		// start and limit are passed straight through for paging.
		list = passwordMasterDAO.doSearch(status, reportId, start, limit);
		if (null != list) {
			logger.debug("PasswordManagerImpl.doSearch() - Searching List for Password master : "
					+ list.size());
		} else {
			logger.debug("List is null");
		}
		return list;
	}

	public List<ReportTypeVO> getReportListForSearch() throws JunoException {
		List<ReportTypeVO> listRptType = new ArrayList<ReportTypeVO>();
		listRptType = reportTypeDAO.getReportListForSearch();
		if (null != listRptType) {
			logger.debug("PasswordManagerImpl.getReportListForSearch() - Report Type List for Password master : "
					+ listRptType.size());
		} else {
			logger.debug("List is null");
		}
		return listRptType;

	}

	/**
	 * Accepts one or more ids in a single comma-separated string, for example "3,7", which
	 * JunoUtils turns into a list so the DAO handles all of them in one call.
	 */
	public void deActivate(String id) throws JunoException {
		List<String> listStr = JunoUtils.commaSeparatedStringToList(id);
		passwordMasterDAO.deActivate(listStr);
		logger.debug("PasswordManagerImpl.remove() - Deactivating from password master ID:"
				+ id);
	}

	/**
	 * Uses the same comma-separated id format as deActivate.
	 */
	public void activate(String id) throws JunoException {
		List<String> listStr = JunoUtils.commaSeparatedStringToList(id);
		passwordMasterDAO.activate(listStr);
		logger.debug("PasswordManagerImpl.remove() - activating from password master ID:"
				+ id);
	}

	public List<MSwordPasswordVO> getMSHistory(Long id, int start, int limit)
			throws JunoException {
		List<MSwordPasswordVO> list = new ArrayList<MSwordPasswordVO>();
		list = passwordMasterDAO.getMSHistory(id, start, limit);
		if (null != list) {
			logger.debug("PasswordManagerImpl.getMSHistory() - MS History List for Password master : "
					+ list.size());
		} else {
			logger.debug("List is null");
		}
		return list;
	}

	/**
	 * Gives the total matching rows for the same filters as doSearch; the DAO again takes status
	 * before the report id.
	 */
	public int getSearchCount(long reportId, String status)
			throws JunoException {
		int count = 0;
		count = passwordMasterDAO.getSearchCount(status, reportId);
		return count;
	}

	public boolean checkIfExists(Long rptId, String status, String password)
			throws JunoException {
		boolean result = false;
		// A null report id gives false without querying the DAO.
		if (null != rptId) {
			result = passwordMasterDAO.checkIfExists(rptId, status, password);
		}
		logger.debug("PasswordManagerImpl.checkIfExists() - Check IF password Exists : "
				+ result);
		return result;
	}

	public boolean checkIfActiveEntry(long rptId, String pass)
			throws JunoException {
		boolean result = false;
		result = passwordMasterDAO.checkIfActiveEntry(rptId, pass);
		logger.debug("PasswordManagerImpl.checkIfActiveEntry() - Check IF password Exists : "
				+ result);
		return result;

	}

	public boolean checkReportStatus(long rptId) throws JunoException {

		boolean result = false;
		result = passwordMasterDAO.checkReportStatus(rptId);
		logger.debug("PasswordManagerImpl.checkIfActiveEntry() - Check IF password Exists : "
				+ result);
		return result;

	}

	/**
	 * Counts the history rows for one report, the total behind the start and limit window of
	 * getMSHistory.
	 */
	public int getHistoryCount(Long rptId) throws JunoException {
		int count = 0;
		count = passwordMasterDAO.getHistoryCount(rptId);
		return count;
	}

	public String getReportName(Long rptId) throws JunoException {
		return passwordMasterDAO.getReportName(rptId);
	}

}
