package com.mirivio.juno.dao.assignmentdao;

import com.mirivio.juno.dao.common.ISimpleBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.AssignmentVO;

import java.util.List;

/**
 *
 * <code>IAssignmentDAO</code> is the assignment dao interface for assignment component.
 * It is having the abstract declarations for  Assignment component specific dao methods.
 *
 */

public interface IAssignmentDAO extends ISimpleBaseDAO<AssignmentVO> {

    /**
     * To get the Assignment Details for the given CRN.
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
    public AssignmentVO getAssignmentforCRN(final String commonReferenceNum, final long processCycleId) throws JunoException;

    /**
     * 
     * @param crn Common Reference Number.
     * @param start - from which record has to be shown.
     * @param limit - limit to show the number of records
     * @return list of Assignment history records
     * @throws JunoException
     */
    public List<AssignmentVO> getAssignmentHistory(final String crn, final int start, final int limit) throws JunoException;
}
