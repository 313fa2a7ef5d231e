package com.mirivio.framework.search.impl;

/**
 * Criteria passed to an ISearch implementation.
 */
public class SearchCriteria {
}
