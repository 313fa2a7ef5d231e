/*
 * Declares a keyword search over SearchCriteria that returns a raw List, plus reading and setting
 * a per-CRN online or offline flag.
 */
package com.mirivio.juno.dao.search;

import com.mirivio.framework.search.impl.SearchCriteria;
import com.mirivio.juno.exception.JunoException;

import java.util.List;

public interface IKeywordSearchDAO {

    public List search(SearchCriteria searchCriteria);
    boolean isCaseOffline(String crn) throws JunoException;
    void setCaseStatus(String crn, boolean online) throws JunoException;

}
