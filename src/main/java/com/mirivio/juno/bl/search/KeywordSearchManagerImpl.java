/*
 * Passes each keyword-search status call straight to an injected DAO and adds no logic of its own.
 */
package com.mirivio.juno.bl.search;

import com.mirivio.juno.dao.search.IKeywordSearchDAO;
import com.mirivio.juno.exception.JunoException;

public class KeywordSearchManagerImpl implements IKeywordSearchManager {

	/**
	 * Set through setSearchDAO, and both methods need it set before they are called.
	 */
	IKeywordSearchDAO searchDAO;

	public void setSearchDAO(IKeywordSearchDAO searchDAO) {
		this.searchDAO = searchDAO;
	}

	@Override
	public boolean isCaseOffline(String crn) throws JunoException {
		return searchDAO.isCaseOffline(crn);
	}

	@Override
	public void setCaseStatus(String crn, boolean online) throws JunoException {
		searchDAO.setCaseStatus(crn, online);
	}

}
