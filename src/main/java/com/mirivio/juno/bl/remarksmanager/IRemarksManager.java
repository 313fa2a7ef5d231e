package com.mirivio.juno.bl.remarksmanager;

import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.RemarksVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.List;
import java.util.Map;

/**
 * Remarks manager. Adds to the base record operations a lookup of standard lines and a map of
 * process cycle id to cycle name for one subject within a CRN.
 */
public interface IRemarksManager extends IBaseManager<RemarksVO> {

	/**
	 * 
	 * Get Standard line from the standard line manager
	 * 
	 * @return List<StandardLineMasterVO>, list of standard lines
	 * @throws JunoException
	 * 
	 */
	public List<StandardLineMasterVO> getStandardLine() throws JunoException;

	/**
	 * This method returns the Interim 1, Interim 2, Final process cycles
	 * available for a subject.
	 * 
	 * @param subjectId
	 * @param crn
	 * @param currentProcessCycle
	 * @param firstProcessCycle
	 * @return Map<Integer, String> process cycle id to name
	 * @throws JunoException
	 */
	public Map<Integer, String> getProcessCyclesForSubject(long subjectId, String crn, long currentProcessCycle,
			long firstProcessCycle) throws JunoException;

}
