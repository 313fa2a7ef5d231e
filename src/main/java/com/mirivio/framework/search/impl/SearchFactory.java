package com.mirivio.framework.search.impl;

import com.mirivio.framework.search.defination.ISearch;

import java.util.Map;

/**
 * Hands out the ISearch implementation registered under a name.
 */
public class SearchFactory {

	Map<String, ISearch> searchImpls;

	/**
	 * @param searchImpls ISearch implementations keyed by name
	 */
	public void setSearchImpls(Map<String, ISearch> searchImpls) {
		this.searchImpls = searchImpls;
	}

	/**
	 * @param name name the implementation is registered under
	 * @return the matching ISearch implementation
	 */
	public ISearch getSearchImpl(String name) {
		// An unset map and an unknown name both end in the exception below, so this never returns
		// null.
		ISearch search = (searchImpls == null) ? null : searchImpls.get(name);
		if (search == null) {
			throw new IllegalArgumentException("No search implementation named " + name);
		}
		return search;
	}
}
