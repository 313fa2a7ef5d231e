/*
 * Runs three iBATIS statements through Spring's SqlMapClientTemplate: a keyword search, a lookup
 * of whether a case is offline, and an update of that case status. Statement ids are constants in
 * the JunoSearch namespace. Both case-status methods wrap every failure in JunoException with the
 * logger. search has no such handling, so Spring's unchecked exceptions pass through it.
 */
package com.mirivio.juno.dao.search;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.framework.search.impl.SearchCriteria;
import com.mirivio.juno.exception.JunoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

public class KeywordSearchDAOImpl extends SqlMapClientDaoSupport implements IKeywordSearchDAO {

    private ILogProducer logger = LogProducerImpl.getLogger(KeywordSearchDAOImpl.class.getName());
    private static final String CHECK_OFFLINE = "JunoSearch.isCaseOffline";
    private static final String SET_CASE_STATUS = "JunoSearch.updateCaseStatus";
    private static final String SEARCH = "JunoSearch.search";


    /**
     * With no try block, a DataAccessException reaches the caller as is, unlike in the two methods
     * below.
     */
    public List search(SearchCriteria searchCriteria) {
        logger.info("KeywordSearchDAOImpl.search()" + SEARCH);
        return getSqlMapClientTemplate().queryForList(SEARCH, searchCriteria);
    }
    
    @Override
    public boolean isCaseOffline(final String crn) throws JunoException {
        final String query = CHECK_OFFLINE;
        logger.info("KeywordSearchDAOImpl.isCaseOffline()" + query);
        try {
            logger.debug("checking if juno is offline for case:" + crn);
            // The result is cast to Boolean and unboxed on return, so a null result throws
            // NullPointerException, which the generic catch wraps in JunoException.
            return (Boolean) getSqlMapClientTemplate().queryForObject(query, crn);

        } catch (DataAccessException de) {
            throw new JunoException(logger, de);
        } catch (Exception e) {
            throw new JunoException(logger, e);
        }
    }

    @Override
    public void setCaseStatus(String crn, boolean online) throws JunoException {

        final String query = SET_CASE_STATUS;
        logger.info("KeywordSearchDAOImpl.setCaseStatus()" + query);
        try {

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("crn", crn);
            // The boolean is stored as a one-letter flag: true becomes "Y" and false becomes "N".
            params.put("flag", online ? "Y" : "N");
            getSqlMapClientTemplate().update(query, params);

        } catch (DataAccessException de) {
            throw new JunoException(logger, de);
        } catch (Exception e) {
            throw new JunoException(logger, e);
        }

    }

}
