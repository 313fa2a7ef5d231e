/*
 * Declares one search operation that turns criteria into a raw result list.
 */
package com.mirivio.framework.search.defination;

import com.mirivio.framework.search.impl.SearchCriteria;

import java.util.List;

public interface ISearch {

	public List search(SearchCriteria searchCriteria);
}
