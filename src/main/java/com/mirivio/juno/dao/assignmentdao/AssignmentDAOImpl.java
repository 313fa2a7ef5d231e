package com.mirivio.juno.dao.assignmentdao;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.SimpleDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.AssignmentVO;

import java.util.HashMap;
import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.util.ClassUtils;

/**
 * 
 * <code>AssignmentDAOImpl</code> implements all the DB interaction methods for Assignment Component.
 * 
 *
 */
public class AssignmentDAOImpl extends SimpleDAOImpl<AssignmentVO> implements IAssignmentDAO {
    /**
     * to create class instance of type AssignmentVO.
     */
    public AssignmentDAOImpl() {
        super(AssignmentVO.class);
    }

    /**
     * <code>logger</code> member variable holds the LogProducer reference to log Trails.
     */
    private ILogProducer logger = LogProducerImpl.getLogger(AssignmentDAOImpl.class.getName());
    //Static Constant
    /**
     * <code>ASSIGNMENT_FOR_CRN</code> static variable holds the Mapped XML sql name.
     */
    private static final String ASSIGNMENT_FOR_CRN = "getAssignmentforCRN";
    /**
     * <code>ASSIGNMENT_HISTORY</code> static variable holds the Mapped XML sql name.
     */
    private static final String ASSIGNMENT_HISTORY = "getAssignmentHistory";
    
    /**
     * To get the Assignment Details for the given CRN
     * 
     * @param commonReferenceNum
     *            the crn for which Assignment details is fetched
     * @param processCycleId
     *            process cycle id
     * @return <code>AssignmentVO</code> object
     * @throws JunoException
     *             it throws <code>JunoException</code> when any unexpected case arises.
     * 
     */
    public AssignmentVO getAssignmentforCRN(final String commonReferenceNum, final long processCycleId) throws JunoException {
        // The statement id is the VO's short class name plus the constant, e.g.
        // "AssignmentVO.getAssignmentforCRN". Renaming the VO class changes the namespace the
        // mapped XML must use.
        String query = ClassUtils.getShortName(AssignmentVO.class) + "." + ASSIGNMENT_FOR_CRN;
        AssignmentVO assVO = null;
        //HashMap to create a query parameter
        HashMap hashMap = new HashMap();
        hashMap.put("crn", commonReferenceNum);
        hashMap.put("processCycleId", processCycleId);
        try {
            //Query to get Assignment Details for the CRN
            assVO = (AssignmentVO) getSqlMapClientTemplate().queryForObject(query, hashMap);
        } catch (DataAccessException e) {
            // The failure is logged here and the logger is also handed to JunoException.
            logger.error(e);
            throw new JunoException(logger, e);
        }
        //return Assignment details for the requested CRN
        return assVO;
    }
    /**
     * This method is used to get History For Assignment
     * 
     * @param crn Common Reference Number.
     * @param start - from which record has to be shown.
     * @param limit - limit to show the number of records
     * @return list of Assignment history records
     * @throws JunoException
     */
    public List<AssignmentVO> getAssignmentHistory(final String crn, final int start, final int limit) throws JunoException {
        HashMap hashMap = new HashMap();
        //to query the data for the fetching the History of Assignment
        String query = ClassUtils.getShortName(AssignmentVO.class) + "." + ASSIGNMENT_HISTORY;
        hashMap.put("crn", crn);
        // start is a zero-based offset turned into a one-based inclusive row range. For example,
        // start 20 and limit 10 give rows 21 to 30.
        hashMap.put("start", new Integer(start+1));
        // The "limit" key holds the last row number, not a row count.
        hashMap.put("limit", new Integer(start+limit));
        // There is no try block here, so a DataAccessException reaches the caller unwrapped rather
        // than as JunoException.
        List<AssignmentVO> assVO = getSqlMapClientTemplate().queryForList(query, hashMap);
        
        return assVO;
    }
}
