/*
 * Runs the MS Word password master statements of the MSwordPasswordVO sqlmap namespace through the
 * Spring SqlMapClientTemplate. These cover a paged search and its count, a paged history, history
 * inserts, status changes, existence checks and a report name lookup. Each public method builds a
 * map or passes a single value, qualifies the statement id with query(), and wraps any failure in
 * JunoException. The boolean checks share count(), and activate and deActivate share setStatus().
 */
package com.mirivio.juno.dao.master;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.master.MSwordPasswordVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.util.ClassUtils;

/**
 * DAO of the MS Word password master. The arguments come in the order the
 * callers (PasswordManagerImpl) pass them: checkIfExists gets (report type,
 * status, password), checkIfActiveEntry (report type, password).
 */
public class PasswordDAOImpl extends BaseDAOImpl<MSwordPasswordVO> implements IPasswordDAO
{
    private ILogProducer logger=LogProducerImpl.getLogger(PasswordDAOImpl.class.getName());

    /**
     * Statement ids that query() qualifies with the MSwordPasswordVO namespace.
     */
    private static final String DO_SEARCH="doSearch",SEARCH_COUNT="getSearchCount",DEACTIVATE="deActivate",
        ACTIVATE="activate",GET_MS_HISTORY="getMSHistory",INSERT_HISTORY="insertHistory",CHECK_IF_EXISTS="checkIfExists",
        CHECK_IF_ACTIVE_ENTRY="checkIfActiveEntry",CHECK_REPORT_STATUS="checkReportStatus",GET_REPORT_NAME="getReportName";

    public PasswordDAOImpl()
    {
        super(MSwordPasswordVO.class);
    }

    /**
     * getShortName drops the package, giving ids such as "MSwordPasswordVO.doSearch".
     */
    private String query(String name)
    {
        return new StringBuilder().append(ClassUtils.getShortName(MSwordPasswordVO.class)).append(".").append(name)
            .toString();
    }

    public List<MSwordPasswordVO> doSearch(String status,Long rptId,int start,int limit) throws JunoException
    {
        try
        {
            Map<String,Object> hashMap=new HashMap<String,Object>();
            hashMap.put("status",status);
            hashMap.put("rptId",rptId);
            // start and limit arrive as an offset and page size and leave as start+1 and
            // start+limit: start 0 and limit 25 give 1 and 25.
            hashMap.put("start",new Integer(start+1));
            hashMap.put("limit",new Integer(start+limit));
            logger.debug("PasswordDAOImpl.doSearch(): "+hashMap);
            return this.getSqlMapClientTemplate().queryForList(query(DO_SEARCH),hashMap);
        }
        catch(DataAccessException de)
        {
            throw new JunoException(logger,de);
        }
        catch(Exception e)
        {
            throw new JunoException(logger,e);
        }
    }

    public int getSearchCount(String status,Long rptId) throws JunoException
    {
        try
        {
            Map<String,Object> hashMap=new HashMap<String,Object>();
            hashMap.put("status",status);
            hashMap.put("rptId",rptId);
            // Unlike count(), this result is not logged; a null result fails on unboxing inside
            // the try and is rethrown as JunoException.
            return (Integer)this.getSqlMapClientTemplate().queryForObject(query(SEARCH_COUNT),hashMap);
        }
        catch(DataAccessException de)
        {
            throw new JunoException(logger,de);
        }
        catch(Exception e)
        {
            throw new JunoException(logger,e);
        }
    }

    public void deActivate(List<String> id) throws JunoException
    {
        setStatus(DEACTIVATE,id);
    }

    public void activate(List<String> id) throws JunoException
    {
        setStatus(ACTIVATE,id);
    }

    private void setStatus(String statement,List<String> id) throws JunoException
    {
        try
        {
            HashMap<String,Object> hasmap=new HashMap<String,Object>();
            hasmap.put("id",id);
            logger.debug("PasswordDAOImpl."+statement+"(): "+hasmap);
            // One update for the whole list under the key "id", whatever its size.
            this.getSqlMapClientTemplate().update(query(statement),hasmap);
        }
        catch(DataAccessException de)
        {
            throw new JunoException(logger,de);
        }
        catch(Exception e)
        {
            throw new JunoException(logger,e);
        }
    }

    public List<MSwordPasswordVO> getMSHistory(Long rptId,int start,int limit) throws JunoException
    {
        try
        {
            Map<String,Object> hashMap=new HashMap<String,Object>();
            hashMap.put("rptId",rptId);
            // Same paging arithmetic as doSearch; only the report type filters the history.
            hashMap.put("start",new Integer(start+1));
            hashMap.put("limit",new Integer(start+limit));
            return this.getSqlMapClientTemplate().queryForList(query(GET_MS_HISTORY),hashMap);
        }
        catch(DataAccessException de)
        {
            throw new JunoException(logger,de);
        }
        catch(Exception e)
        {
            throw new JunoException(logger,e);
        }
    }

    public void insertHistory(HashMap updateMap) throws JunoException
    {
        try
        {
            logger.debug("PasswordDAOImpl.insertHistory(): "+updateMap);
            // The raw map is logged and then handed over unchanged as the parameter object, so its
            // keys must be the ones the insertHistory statement reads.
            this.getSqlMapClientTemplate().insert(query(INSERT_HISTORY),updateMap);
        }
        catch(DataAccessException de)
        {
            throw new JunoException(logger,de);
        }
        catch(Exception e)
        {
            throw new JunoException(logger,e);
        }
    }

    public boolean checkIfExists(Long rptId,String status,String password) throws JunoException
    {
        Map<String,Object> hashMap=new HashMap<String,Object>();
        hashMap.put("rptId",rptId);
        hashMap.put("status",status);
        hashMap.put("password",password);
        // status is part of the match here, while checkIfActiveEntry matches report type and
        // password only.
        return count(CHECK_IF_EXISTS,hashMap)>0;
    }

    public boolean checkIfActiveEntry(long rptId,String password) throws JunoException
    {
        Map<String,Object> hashMap=new HashMap<String,Object>();
        hashMap.put("rptId",rptId);
        hashMap.put("password",password);
        return count(CHECK_IF_ACTIVE_ENTRY,hashMap)>0;
    }

    public boolean checkReportStatus(long rptId) throws JunoException
    {
        // The report type id alone is the parameter object; any positive count yields true.
        return count(CHECK_REPORT_STATUS,rptId)>0;
    }

    private int count(String statement,Object param) throws JunoException
    {
        try
        {
            // A null result would throw NullPointerException on unboxing; because that happens
            // inside the try, it is wrapped into JunoException like a database error.
            int count=(Integer)this.getSqlMapClientTemplate().queryForObject(query(statement),param);
            logger.debug("PasswordDAOImpl."+statement+"(): "+param+" count:"+count);
            return count;
        }
        catch(DataAccessException de)
        {
            throw new JunoException(logger,de);
        }
        catch(Exception e)
        {
            throw new JunoException(logger,e);
        }
    }

    public String getReportName(Long rptId) throws JunoException
    {
        try
        {
            // Returns the single String the statement selects. iBATIS yields null when no row
            // matches, and a non-String result fails the cast and becomes JunoException.
            return (String)this.getSqlMapClientTemplate().queryForObject(query(GET_REPORT_NAME),rptId);
        }
        catch(DataAccessException de)
        {
            throw new JunoException(logger,de);
        }
        catch(Exception e)
        {
            throw new JunoException(logger,e);
        }
    }
}
