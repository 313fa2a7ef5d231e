/*
 * Runs keyword searches by passing the criteria straight to an injected keyword-search DAO and
 * returning the DAO's list of keyword result objects unchanged.
 */
package com.mirivio.framework.search.impl;

import com.mirivio.framework.search.defination.ISearch;
import com.mirivio.juno.dao.search.IKeywordSearchDAO;
import com.mirivio.juno.vo.search.KeywordSearchVO;

import java.util.List;

public class KeywordSearch implements ISearch {

	/**
	 * Must be supplied through the setter before search is called, because search dereferences it
	 * without a check.
	 */
	IKeywordSearchDAO keySearchDAO;

	/**
	 * @param keySearchDAO
	 */
	public void setKeySearchDAO(IKeywordSearchDAO keySearchDAO) {
		this.keySearchDAO = keySearchDAO;
	}

	@SuppressWarnings("unchecked")
	public List<KeywordSearchVO> search(SearchCriteria searchCriteria) {
		return keySearchDAO.search(searchCriteria);
	}
}
