/*
 * Meets the ISearch contract; its search method returns null whatever criteria it receives.
 */
package com.mirivio.framework.search.impl;

import com.mirivio.framework.search.defination.ISearch;

import java.util.List;

public class MessageSearch implements ISearch {

	public List search(SearchCriteria searchCriteria) {
		return null;
	}
}
