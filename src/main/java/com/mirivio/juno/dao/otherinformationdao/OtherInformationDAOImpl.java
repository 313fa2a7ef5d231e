/*
 * Implements other-information persistence by running named iBATIS statements through the
 * inherited SqlMapClientTemplate. Each method builds a statement id from the value object's short
 * class name plus a statement name. It packs its arguments into one parameter (a scalar, the value
 * object, or a HashMap whose keys must match the mapped statement) and runs one query, insert,
 * update or delete. Spring DataAccessException is wrapped in JunoException together with the
 * logger, and a few methods also wrap any other Exception. The logger is the only instance state,
 * so no data is kept between calls.
 */
package com.mirivio.juno.dao.otherinformationdao;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.OtherInformationVO;

import java.util.HashMap;
import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.util.ClassUtils;

public class OtherInformationDAOImpl extends BaseDAOImpl<OtherInformationVO>
        implements IOtherInformationDAO {
    
    public OtherInformationDAOImpl(){
        super(OtherInformationVO.class);
    }
	/**
	 * Logger
	 *
	 */
	private ILogProducer logger = LogProducerImpl.getLogger(OtherInformationDAOImpl.class.getName());
      
    /**
	 * Constant representing the method name for Getting List of OtherInformation
	 */
	private static final String GET_SUMMARY_LIST = "getSummaryList";
    @SuppressWarnings("unchecked")
    @Override
    public List<OtherInformationVO> getSummaryList(String crn) throws JunoException {
        logger.debug("inside get summary list");
        // ClassUtils.getShortName drops the package, so the id becomes
        // "OtherInformationVO.getSummaryList", the namespace and statement name the SQL map must
        // define.
        String query =  ClassUtils.getShortName(OtherInformationVO.class) + "." + GET_SUMMARY_LIST;
       List<OtherInformationVO> list = null; 
        try{
        // The reference number is the whole parameter object; iBATIS returns an empty list, not
        // null, when no rows match.
        list = getSqlMapClientTemplate().queryForList(query,crn);
        }catch (DataAccessException de) {
            throw new JunoException(logger,de);    
        }
        logger.debug("list of summary table" +list );
        return list;
    }
    @Override
    public OtherInformationVO getBySubject(long id) throws JunoException {
        String query = ClassUtils.getShortName(OtherInformationVO.class) + "."
        + "getBySubject";
        OtherInformationVO otherInfoVO = null;
        try{
            // queryForObject returns null when no row matches the id, so callers get a null VO in
            // that case.
            otherInfoVO = (OtherInformationVO) getSqlMapClientTemplate().queryForObject(query, id);    
        }catch (DataAccessException de) {
            throw new JunoException(logger,de);    
        }
        return otherInfoVO;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public List<Integer> getProcessCyclesForSubject(int subjectId, String crn) throws JunoException {
        String query = ClassUtils.getShortName(OtherInformationVO.class) + "." + "getProcessList";
          HashMap <String,String> hasMap = new HashMap<String,String>();
          // The map holds only Strings, so the int subject id is turned into one by concatenation,
          // e.g. 42 becomes "42". The statement reads the keys subId and crn.
          hasMap.put("subId", subjectId+"");
          hasMap.put("crn", crn);
          List<Integer> processCycles = null;
          try{
            // The rows come back as whatever type the statement's result mapping yields, because
            // the unchecked assignment to List<Integer> is not checked at runtime.
            processCycles = getSqlMapClientTemplate().queryForList(query, hasMap);    
               }catch (DataAccessException de) {
                   throw new JunoException(logger,de);    
               }
          
          return processCycles;
    
 }
    @Override
    public void deleteAutoSave(long autoSaveId) throws JunoException {
        String query = ClassUtils.getShortName(OtherInformationVO.class) + "." + "deleteAutoSaveById";
           try{
               // Deletes by the auto-save row id and discards the affected-row count, so deleting
               // an id with no row completes without error.
               getSqlMapClientTemplate().delete(query, autoSaveId);    
               }catch (DataAccessException de) {
                   throw new JunoException(logger,de);    
               }   
    }
    @Override
    public void insertHistory(HashMap<String, String> hashMap) throws JunoException {
        // The statement name is lower-case "inserthistory", and ids are matched exactly, so the
        // SQL map must spell it this way.
        String queryHis = ClassUtils.getShortName(OtherInformationVO.class) + "." +"inserthistory";
                try{
                    getSqlMapClientTemplate().insert(queryHis, hashMap);
                    }catch (DataAccessException de) {
                        throw new JunoException(logger,de);    
                    }
    }
    /* (non-Javadoc)
     * @see com.mirivio.juno.dao.otherinformationdao.IOtherInformationDAO#getAutoSave(java.lang.String, int, int)
     */
    @Override
    public OtherInformationVO getAutoSave(String crn, int subjectId,
            int processId) throws JunoException {
        OtherInformationVO otherInformationVO = null;
        // Both numbers go in as Strings under processCycle and subId. These keys differ from the
        // processCycleId and subjectId used by checkIfExist, so each statement's mapping must use
        // its own names.
        HashMap<String, String> hashMap = new HashMap<String, String>();

        hashMap.put("crn", crn);
        hashMap.put("processCycle", processId+"");
        hashMap.put("subId", subjectId+"");
        logger.debug("OtherInformationVO.getAutoSave()"+hashMap);
        String query = ClassUtils.getShortName(OtherInformationVO.class)
                + "." + "getAutoSave";
        try {
            // Returns null when no auto-save matches all three values.
            otherInformationVO =(OtherInformationVO)getSqlMapClientTemplate().
                            queryForObject(query, hashMap);
           
            
        } catch (DataAccessException e) {
            throw new JunoException(logger, e);
        }

        return otherInformationVO;
        
    }
    /* (non-Javadoc)
     * @see com.mirivio.juno.dao.otherinformationdao.IOtherInformationDAO#updateAutoSave(com.mirivio.juno.vo.component.OtherInformationVO)
     */
    @Override
    public void updateAutoSave(OtherInformationVO otherInfoVO)
            throws JunoException {
        String query = ClassUtils.getShortName(OtherInformationVO.class) + "."
        + "updateAutoSave";
        try{
            // The whole VO is the parameter object, and the statement reads its properties by
            // name.
            getSqlMapClientTemplate().update(query, otherInfoVO);    
        }catch (DataAccessException de) {
            throw new JunoException(logger,de);    
        }
    }
    /* (non-Javadoc)
     * @see com.mirivio.juno.dao.otherinformationdao.IOtherInformationDAO#getAutoSave(long)
     */
    @Override
    public OtherInformationVO getAutoSave(long autoSaveOtherInformationIdValue) throws JunoException {
        OtherInformationVO otherInformationVO = null; 
        String query = ClassUtils.getShortName(OtherInformationVO.class)
                + "." + "getAutoSaveById";
        try {
            // Looks up auto-save data by the auto-save's own id rather than by reference number,
            // subject and cycle. Returns null when no row has that id.
            otherInformationVO =(OtherInformationVO)getSqlMapClientTemplate().
                            queryForObject(query, autoSaveOtherInformationIdValue);
           
            
        } catch (DataAccessException e) {
            throw new JunoException(logger, e);
        }
       return otherInformationVO; 
    }
    /* (non-Javadoc)
     * @see com.mirivio.juno.dao.otherinformationdao.IOtherInformationDAO#getHistory(java.util.HashMap)
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<OtherInformationVO> getHistory(HashMap<String, String> hashMap) throws JunoException {
        java.util.List<OtherInformationVO> list = null;
        
      String  query = ClassUtils.getShortName(OtherInformationVO.class) + "."
        + "getHistory";
      try{
          // Unlike getSummaryList, the filter is a map the caller supplies, so the caller must use
          // the keys the getHistory statement expects.
          list = getSqlMapClientTemplate().queryForList(query, hashMap);    
      }catch (DataAccessException de) {
          throw new JunoException(logger,de);    
      }
        return list;
    }
    /* (non-Javadoc)
     * @see com.mirivio.juno.dao.otherinformationdao.IOtherInformationDAO#removeId(java.lang.String)
     */
    @Override
    public void removeId(String ids) throws JunoException {
        String query = ClassUtils.getShortName(OtherInformationVO.class) + "."
        + "deleteId";
     // The ids string is the single parameter, so the deleteId statement decides how it maps to
     // rows. This call has no DataAccessException handler, so Spring's unchecked exception reaches
     // the caller unwrapped.
     getSqlMapClientTemplate().delete(query, ids);    
    }
    /* (non-Javadoc)
     * @see com.mirivio.juno.dao.otherinformationdao.IOtherInformationDAO#checkIfExist(java.lang.Long, java.lang.String, java.lang.Long)
     */
    @Override
    public int checkIfExist(Long processCycleId, String crn, Long subId) throws JunoException {
        String query = ClassUtils.getShortName(OtherInformationVO.class) + "."
        + "checkIfExist";
        // This raw HashMap carries the subject and cycle ids as Long values, not as Strings as in
        // the other lookups.
        HashMap params = new HashMap();
        params.put("crn", crn);
        params.put("subjectId", subId);
        params.put("processCycleId", processCycleId);
        try{
            // The statement is expected to yield a count. Unboxing it to int makes a null result
            // throw NullPointerException, which the general catch below rewraps as JunoException.
            return (Integer)getSqlMapClientTemplate().queryForObject(query, params);
        }catch (DataAccessException de) {
            throw new JunoException(logger,de);    
        }
        catch (Exception e) {
            throw new JunoException(logger,e);    
        }
    }
    @Override
    public void insertMakeCopyHistory(Long recordId) throws JunoException {

        
        try{
        // Only the source record id is passed, under the key recordId.
        HashMap<String, Object> hmap = new HashMap<String, Object>();
        hmap.put("recordId", recordId);
        
        // Now insert History table record 
        logger.debug("Successfully inserted in Other informatio Summaray table,now going to insert in history table");
        
        String query = ClassUtils.getShortName(OtherInformationVO.class)
                + "." + "makeCopyHst";
        // The generated key returned by insert is ignored. The debug message above is logged
        // before this insert runs, not after it succeeds.
        this.getSqlMapClientTemplate().insert(query,hmap);
        
        }catch(DataAccessException e){
            throw new JunoException(logger, e);
        }
        catch(Exception ex){
            throw new JunoException(logger, ex);
        }
        
    }
}
