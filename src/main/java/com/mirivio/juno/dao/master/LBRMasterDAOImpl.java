/*
 * Builds parameter maps for the LBR master statements and runs them through the Spring
 * SqlMapClientTemplate under the LBRMasterVO namespace, wrapping every failure in JunoException.
 * The search, its count and the export share one map builder. The three existence checks and the
 * search count share one count helper, and the two dataset reads share one list helper. Activate
 * and deActivate share one status updater, so each public method only supplies a statement id and
 * a parameter object.
 */
package com.mirivio.juno.dao.master;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.master.CountryVO;
import com.mirivio.juno.vo.master.EntityMasterVO;
import com.mirivio.juno.vo.master.LBRMasterRecordVO;
import com.mirivio.juno.vo.master.LBRMasterVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.util.ClassUtils;

/**
 * DAO of the LBR master: a country's record (LBRMasterRecordVO; getById, insert
 * and update take and give one) and its datasets (LBRMasterVO). The arguments
 * are named and used in the order the callers (LBRManagerImpl) pass them, which
 * differs from the names in ILBRMasterDAO: the search gets (LBR header, country,
 * subject type, text, status), the export (country, LBR header, subject type,
 * status, text), checkIfExists (country, subject type), checkActiveEntry
 * (country, record) and checkActiveEntryForCountry a record id.
 */
public class LBRMasterDAOImpl extends BaseDAOImpl<LBRMasterVO> implements ILBRMasterDAO
{
    /**
     * Passed to every JunoException and used for the debug lines that show statement parameters.
     */
    private ILogProducer logger=LogProducerImpl.getLogger(LBRMasterDAOImpl.class.getName());

    /**
     * Statement ids within the namespace that query() prepends; each must match an id in the
     * LBRMasterVO sqlmap, as nothing here checks it before the call.
     */
    private static final String SEARCH="getSearchResults",SEARCH_COUNT="getSearchCount",EXPORT="searchLBRForExport",
        LIST_BY_ID="getListById",BY_COUNTRY="getByCountry",ENTITY_LIST="getLBREntitylist",INSERT_DATASET="insertDataset",
        DELETE_DATASET="deleteDataset",DEACTIVATE="deActivate",ACTIVATE="activate",CHECK_IF_EXISTS="checkIfExists",
        CHECK_ACTIVE_ENTRY="checkActiveEntry",CHECK_ACTIVE_ENTRY_FOR_COUNTRY="checkActiveEntryForCountry";

    public LBRMasterDAOImpl()
    {
        super(LBRMasterVO.class);
    }

    /**
     * Qualifies a statement id with the short name of LBRMasterVO, so query(SEARCH) yields
     * "LBRMasterVO.getSearchResults" whatever the package.
     */
    private String query(String name)
    {
        return new StringBuilder().append(ClassUtils.getShortName(LBRMasterVO.class)).append(".").append(name).toString();
    }

    /**
     * Shared by the paged search, its count and the export so all three filter alike; the map
     * holds all five keys even when their values are null.
     */
    private Map<String,Object> searchParams(Long lbrHeaderId,Long countryId,Long subjectId,String text,String status)
    {
        Map<String,Object> hashMap=new HashMap<String,Object>();
        hashMap.put("lbrHeaderId",lbrHeaderId);
        hashMap.put("countryId",countryId);
        hashMap.put("subjectId",subjectId);
        hashMap.put("text",text);
        hashMap.put("status",status);
        // datasetFilter is set only for a dataset-level criterion: a non-zero LBR header, a
        // non-zero subject type, or text with non-blank content. Country and status alone leave it
        // out. Header 0, subject 0 and text "  " give no datasetFilter, while header 5 adds it.
        // Both Longs are unboxed, so neither may be null.
        if(lbrHeaderId.longValue()!=0||subjectId.longValue()!=0||(null!=text&&text.trim().length()!=0))
        {
            hashMap.put("datasetFilter","true");
        }
        return hashMap;
    }

    public List<CountryVO> getSearchResults(Long lbrHeaderId,Long countryId,Long subjectId,String text,String status,
        Integer start,Integer limit) throws JunoException
    {
        try
        {
            Map<String,Object> hashMap=searchParams(lbrHeaderId,countryId,subjectId,text,status);
            // The statement gets start+1 and start+limit rather than the offset and page size:
            // start 20 and limit 10 put 21 and 30 in the map. A null start or limit throws while
            // unboxing and comes back as JunoException.
            hashMap.put("start",new Integer(start.intValue()+1));
            hashMap.put("limit",new Integer(start.intValue()+limit.intValue()));
            logger.debug("LBRMasterDAOImpl.getSearchResults(): "+hashMap);
            return this.getSqlMapClientTemplate().queryForList(query(SEARCH),hashMap);
        }
        catch(DataAccessException de)
        {
            // Spring's unchecked DataAccessException and any other exception are both wrapped with
            // the logger, so callers see only JunoException.
            throw new JunoException(logger,de);
        }
        catch(Exception e)
        {
            throw new JunoException(logger,e);
        }
    }

    public int getSearchCount(Long lbrHeaderId,Long countryId,Long subjectId,String text,String status) throws JunoException
    {
        // The map is built before count's try, so a null header or subject id surfaces as
        // NullPointerException rather than JunoException.
        return count(SEARCH_COUNT,searchParams(lbrHeaderId,countryId,subjectId,text,status));
    }

    public List<LBRMasterRecordVO> searchLBRForExport(long countryId,long lbrHeaderId,long subjectId,String status,String text)
        throws JunoException
    {
        try
        {
            // Same filter map as the search but without start and limit keys, so every match comes
            // back as LBRMasterRecordVO rows.
            Map<String,Object> hashMap=searchParams(lbrHeaderId,countryId,subjectId,text,status);
            logger.debug("LBRMasterDAOImpl.searchLBRForExport(): "+hashMap);
            return this.getSqlMapClientTemplate().queryForList(query(EXPORT),hashMap);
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

    public List<LBRMasterVO> getListById(long recordId) throws JunoException
    {
        return datasets(LIST_BY_ID,recordId);
    }

    public List<LBRMasterVO> getByCountry(long countryId) throws JunoException
    {
        return datasets(BY_COUNTRY,countryId);
    }

    /**
     * The id is boxed to Long and passed as the parameter object itself, not inside a map.
     */
    private List<LBRMasterVO> datasets(String statement,long id) throws JunoException
    {
        try
        {
            return this.getSqlMapClientTemplate().queryForList(query(statement),id);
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

    public List<EntityMasterVO> getLBREntitylist() throws JunoException
    {
        try
        {
            return this.getSqlMapClientTemplate().queryForList(query(ENTITY_LIST));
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

    public void insertDataset(LBRMasterVO lbrMaster) throws JunoException
    {
        try
        {
            // The VO itself is the parameter object; the value insert returns is discarded.
            this.getSqlMapClientTemplate().insert(query(INSERT_DATASET),lbrMaster);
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

    public void deleteDataset(long recordId) throws JunoException
    {
        try
        {
            logger.debug("LBRMasterDAOImpl.deleteDataset(): "+recordId);
            this.getSqlMapClientTemplate().delete(query(DELETE_DATASET),recordId);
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

    /**
     * Both status changes send the whole id list under the single key "id", one update call for
     * any number of ids; an empty list is still sent as it is.
     */
    private void setStatus(String statement,List<String> id) throws JunoException
    {
        try
        {
            HashMap<String,Object> hasmap=new HashMap<String,Object>();
            hasmap.put("id",id);
            logger.debug("LBRMasterDAOImpl."+statement+"(): "+hasmap);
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

    public boolean checkIfExists(long countryId,long subjectId) throws JunoException
    {
        Map<String,Object> hashMap=new HashMap<String,Object>();
        hashMap.put("countryId",countryId);
        hashMap.put("subjectId",subjectId);
        // True when the count statement reports at least one matching row for the country and
        // subject type.
        return count(CHECK_IF_EXISTS,hashMap)>0;
    }

    public boolean checkActiveEntry(long countryId,long recordId) throws JunoException
    {
        Map<String,Object> hashMap=new HashMap<String,Object>();
        hashMap.put("countryId",countryId);
        hashMap.put("recordId",recordId);
        return count(CHECK_ACTIVE_ENTRY,hashMap)>0;
    }

    public boolean checkActiveEntryForCountry(long recordId) throws JunoException
    {
        return count(CHECK_ACTIVE_ENTRY_FOR_COUNTRY,recordId)>0;
    }

    /**
     * Casts the single result to Integer and unboxes it; a null result throws NullPointerException
     * inside the try, so it too comes back as JunoException. The debug line logs the parameter and
     * the count before returning.
     */
    private int count(String statement,Object param) throws JunoException
    {
        try
        {
            int count=(Integer)this.getSqlMapClientTemplate().queryForObject(query(statement),param);
            logger.debug("LBRMasterDAOImpl."+statement+"(): "+param+" count:"+count);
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
}
