/*
 * Adds assignment operations to the base manager contract: the standard line list, paged history
 * for a CRN, a per-CRN lookup by process cycle, and an update-time lookup. Every method can throw
 * JunoException.
 */
package com.mirivio.juno.bl.assignmentmanager;

import com.mirivio.juno.bl.common.ISimpleBaseManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.AssignmentVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.List;

public interface IAssignmentManager extends ISimpleBaseManager<AssignmentVO> {

	public List<StandardLineMasterVO> getStandardLine() throws JunoException;

	public List<AssignmentVO> getAssignmentHistory(String crn,int start,int limit) throws JunoException;

	public Object getByCRN(String crn, long processCycleId) throws JunoException;

	public AssignmentVO getUpdationTimeById(String crn, long pcId) throws JunoException;
	
}
