/*
 * Reads and writes standard line master records through iBATIS mapped statements, using the
 * SqlMapClientTemplate provided by the base DAO. Each data method builds a statement id from the
 * VO's short class name, a dot and a fixed suffix, then puts its arguments into a map (insert
 * passes the VO itself) and makes one template call. Failures are rethrown wrapped in
 * JunoException together with the logger, except that insert turns integrity violations into
 * DuplicateRecordException. No state is shared between calls besides the logger.
 */
package com.mirivio.juno.dao.master;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.DuplicateRecordException;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.util.ClassUtils;

public class StandardLineMasterDAOImpl extends BaseDAOImpl<StandardLineMasterVO> implements IStandardlineDAO
{
    private ILogProducer logger=LogProducerImpl.getLogger(StandardLineMasterDAOImpl.class.getName());

    /**
     * Suffixes of the mapped statement ids: SEARCH_COUNT resolves to
     * StandardLineMasterVO.searchStandardLineCount. The insert statement id uses an inline literal
     * instead of a constant.
     */
    private static final String SEARCH_STANDARD_LINE_MASTER="searchStandardLineMaster",DEACTIVATE="deActivate",
        ACTIVATE="activate",CHECK_IF_EXISTS="checkIfexist",CHECK_IF_ANOTHER_EXISTS="checkIfAnotherExist",
        SEARCH_COUNT="searchStandardLineCount", DELETE="delete";

    public StandardLineMasterDAOImpl()
    {
        super(StandardLineMasterVO.class);
    }

    /**
     * Returns one page of matches. A null status or standardLine is left out of the map, so the
     * statement receives no filter for it. start is zero-based, limit is a page size, and both
     * must be non-null.
     */
    public List<StandardLineMasterVO> doSearch(String standardLine,String status,Integer start,Integer limit)
        throws JunoException
    {
        List<StandardLineMasterVO> list=new ArrayList<StandardLineMasterVO>();
        Map<String,Object> hashMap=new HashMap<String,Object>();
        String query=null;
        try
        {
            if(null != status)
            {
                hashMap.put("status", status);
            }
            if(null != standardLine)
            {
                hashMap.put("standardLine", standardLine);
            }

            // Converts to a one-based inclusive row range: start 20 with limit 10 sends rows 21 to
            // 30, and start 0 with limit 10 sends 1 to 10. A null start or limit throws
            // NullPointerException here, which the generic catch wraps in JunoException.
            hashMap.put("start",new Integer(start.intValue()+1));
            hashMap.put("limit",new Integer(start.intValue()+limit.intValue()));
            logger.debug("Searched for Hashmap :"+hashMap);
            query=new StringBuilder().append(ClassUtils.getShortName(StandardLineMasterVO.class)).append(".")
                .append(SEARCH_STANDARD_LINE_MASTER).toString();
            list=this.getSqlMapClientTemplate().queryForList(query,hashMap);
            // The null check only changes what is logged; the list goes back to the caller as the
            // template returned it.
            if(null != list)
            {
                logger.debug("StandardLineMasterDAOImpl.doSearch() : "+list.size());
            }
            else
            {
                logger.debug("StandardLineMasterDAOImpl.doSearch() : List is Null");
            }
            return list;
        }
        catch(DataAccessException de)
        {
            // Both catches wrap the same way. The narrower DataAccessException catch must come
            // first, or the later one would not compile.
            throw new JunoException(logger,de);
        }
        catch(Exception e)
        {
            throw new JunoException(logger,e);
        }
    }
    
   
    /**
     * Sends the whole id list under one key in a single update call, so one statement run covers
     * every id. An empty or null list is passed to the statement unchanged.
     */
    public void deActivate(List<String> id)throws JunoException
    {
        try
        {
            HashMap<String,Object> hasmap=new HashMap<String,Object>();
            hasmap.put("id",id);
            String query=new StringBuilder().append(ClassUtils.getShortName(StandardLineMasterVO.class)).append(".")
                .append(DEACTIVATE).toString();
            logger.debug("StandardLineMasterlDAOImpl.deActivate(): "+hasmap);
            this.getSqlMapClientTemplate().update(query,hasmap);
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

  
    /**
     * Same shape as deActivate but runs the activate statement: the list goes under key id in one
     * update call.
     */
    public void activate(List<String> id)throws JunoException
    {
        try
        {
            HashMap<String,Object> hasmap=new HashMap<String,Object>();
            hasmap.put("id",id);
            String query=new StringBuilder().append(ClassUtils.getShortName(StandardLineMasterVO.class)).append(".")
                .append(ACTIVATE).toString();
            logger.debug("StandardLineMasterlDAOImpl.activate(): "+hasmap);
            this.getSqlMapClientTemplate().update(query,hasmap);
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
    
    
    /**
     * Counts rows matching standardLine, status and id, and returns true for any non-zero count.
     * All three values go into the map even when null, unlike the filters in doSearch.
     */
    public boolean checkIfExist(String standardLine,String status,long id)throws JunoException
    {
        Map<String,Object> hashMap = new HashMap<String,Object>();
        try
        {
            String query=new StringBuilder().append(ClassUtils.getShortName(StandardLineMasterVO.class)).append(".")
                .append(CHECK_IF_EXISTS).toString();
            hashMap.put("status",status);
            hashMap.put("standardLine",standardLine);
            hashMap.put("id",id);
            // Unboxes the Integer result, so a null result throws NullPointerException and
            // surfaces as JunoException rather than false.
            int count=(Integer)this.getSqlMapClientTemplate().queryForObject(query,hashMap);

            if(count==0)
            {
                logger.debug("StandardLineMasterlDAOImpl.checkIfExist(): Not Found"+count);
                return false;
            }
            else
            {
                logger.debug("StandardLineMasterlDAOImpl.checkIfExist(): count"+count+"std line"+standardLine);
                return true;
            }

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
    
    
    /**
     * Counts with the checkIfAnotherExist statement using only id, and returns true for any
     * non-zero count. A single generic catch also wraps DataAccessException, with the same outcome
     * as in the other methods.
     */
    public boolean checkIfExists(long id)throws JunoException
    {
        Map<String,Object> hashMap=new HashMap<String,Object>();
        try
        {
            String query=new StringBuilder().append(ClassUtils.getShortName(StandardLineMasterVO.class)).append(".")
                .append(CHECK_IF_ANOTHER_EXISTS).toString();

            hashMap.put("id",id);
            int count=(Integer)this.getSqlMapClientTemplate().queryForObject(query,hashMap);

            if(count==0)
            {
                logger.debug("StandardLineMasterlDAOImpl.checkIfExist(): Not Found"+count);
                return false;
            }
            else
            {
                logger.debug("StandardLineMasterlDAOImpl.checkIfExist(): count"+count+"std line id"+id);
                return true;
            }

        }
        catch(Exception e)
        {
            throw new JunoException(logger,e);
        }
    }
    
   
    /**
     * Total number of matches, used alongside doSearch for paging, with the same null-skipping
     * filters. The parameters come as status then standardLine, the reverse of doSearch, so
     * callers must not swap them.
     */
    public int getSearchCount(String status,String standardLine)throws JunoException
    {
        int count=0;
        Map<String,Object> hashMap=new HashMap<String,Object>();
        String query=null;
        try
        {
            if(null != status)
            {
                hashMap.put("status", status);
            }
            if(null != standardLine)
            {
                hashMap.put("standardLine", standardLine);
            }

            query=new StringBuilder().append(ClassUtils.getShortName(StandardLineMasterVO.class)).append(".")
                .append(SEARCH_COUNT).toString();

            // A null count unboxes with a NullPointerException, which becomes JunoException.
            count=(Integer)this.getSqlMapClientTemplate().queryForObject(query,hashMap);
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

    /**
     * Returns what the insert statement yields, cast to Long and unboxed to long.
     */
    public long insert(StandardLineMasterVO vo) throws JunoException
    {
        try
        {
        	logger.debug("inside insert method :::   ");
            String query=new StringBuilder().append(ClassUtils.getShortName(StandardLineMasterVO.class)).append(".")
            .append("insert").toString();
            
            Object obj= this.getSqlMapClientTemplate().insert(query,vo);
        	// A null result makes the unboxing throw inside the try, and a non-Long result throws
        	// ClassCastException; both are wrapped as JunoException.
        	return (Long)obj;
        }
        catch (DataIntegrityViolationException integrityException)
    	{
    		// An integrity violation such as a unique key clash is reported as
    		// DuplicateRecordException. This catch must precede the generic one to take effect.
    		throw new DuplicateRecordException(logger,integrityException);
    	}
        catch(Exception e)
        {
            throw new JunoException(logger,e);
        }
    }
    
    /**
     * Deletes by id through the delete statement; the long is boxed into the map under key id.
     */
    public void delete(long id)throws JunoException
    {
        try
        {
            HashMap<String,Object> hasmap=new HashMap<String,Object>();
            hasmap.put("id",id);
            String query=new StringBuilder().append(ClassUtils.getShortName(StandardLineMasterVO.class)).append(".")
                .append(DELETE).toString();
            logger.debug("StandardLineMasterlDAOImpl.delete(): "+hasmap);
            this.getSqlMapClientTemplate().delete(query,hasmap);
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
