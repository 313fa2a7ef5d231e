/*
 * Runs iBATIS mapped statements through Spring's SqlMapClientTemplate to save and load TinyMCE
 * image records and to list TocSubject components. Each method builds its statement id from the
 * TinyMCE short class name, a dot and a statement name, so all three statements share one
 * namespace. Any failure, including a bad cast of the result, is rethrown as a JunoException,
 * which logs it and takes an error code from the cause's simple class name.
 */
package com.mirivio.juno.dao.tinymce;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.TinyMCE;
import com.mirivio.juno.vo.component.TocSubject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;
import org.springframework.util.ClassUtils;

public class TinyMceDAOImpl extends SqlMapClientDaoSupport implements ITinyMceDAO {
    private ILogProducer logger = LogProducerImpl.getLogger(this.getClass().getName());
    /**
     * Statement names are appended to the namespace; for example, getImageById runs
     * "TinyMCE.getImage".
     */
    private String INSERT_IMAGE = "insertImage";
    private String GET_IMAGE_BY_ID = "getImage";
    private String GET_SUBJECT_COMPONENTS = "getSubjectComponents";

    public TinyMCE getImageById(Long id) throws JunoException {
        String query = ClassUtils.getShortName(TinyMCE.class) + "." + GET_IMAGE_BY_ID;
        logger.info("TinyMceDAOImpl.getImageById()" + query);
        try {
            logger.debug("getting the object by Id :" + id);
            // A result that is not a TinyMCE fails this cast and comes out through the generic
            // catch as a JunoException.
            return (TinyMCE) getSqlMapClientTemplate().queryForObject(query, id);
        } catch (DataAccessException de) {
            throw new JunoException(logger, de);
        } catch (Exception e) {
            throw new JunoException(logger, e);
        }
    }

    public Long insertImage(TinyMCE image) throws JunoException {
        try {
            String query = ClassUtils.getShortName(TinyMCE.class) + "." + INSERT_IMAGE;
            // The key returned by the insert is cast to Long, so the mapped statement must yield a
            // Long key.
            Long id = (Long) getSqlMapClientTemplate().insert(query, image);
            logger.debug("insertImage() Generated id is ::::" + id);
            return id;
        } catch (DataAccessException de) {
            throw new JunoException(logger, de);
        } catch (Exception e) {
            throw new JunoException(logger, e);
        }
    }

    public List<TocSubject> getSubjectComponents(String crn, int processCycleId) throws JunoException {
        try {
            String query = ClassUtils.getShortName(TinyMCE.class) + "." + GET_SUBJECT_COMPONENTS;
            // The map keys must match the property names the mapped statement reads; the int cycle
            // id is boxed to an Integer.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("crn", crn);
            map.put("processCycleId", processCycleId);
            logger.debug("getSubjectComponents() query:" + query + ", params:" + map);
            return getSqlMapClientTemplate().queryForList(query, map);
        } catch (DataAccessException de) {
            throw new JunoException(logger, de);
        } catch (Exception e) {
            throw new JunoException(logger, e);
        }
    }
}
