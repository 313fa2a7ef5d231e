package com.mirivio.juno.bl.common;

import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;

import java.util.List;

/**
 * This interface declares all business rule methods related to components that can be created only for PS.
 */
public interface IPrimaryOnlyComponentManager {

	/**
	 * This method returns notification for a component or empty list if no notification.
	 * @param crn crn
	 * @param componentId component id
	 * @param componentCode component type
	 * @return list of notification ids or empty list
	 * @throws JunoException on error
	 */
	List<String> checkPendingNotification(String crn, long componentId, String componentCode) throws JunoException;
	
	/**
	 * this method deletes all the component data is primary offering key is changed.
	 * @param crn crn
	 * @param subjectVO subjectvo
	 * @param processCycles (updated)process cycles
	 * @param componentId component id
	 * @param componentType component type
	 * @throws JunoException on error
	 */
	void primarySubjectChanged(String crn, ReportSubjectVO subjectVO, List<ProcessCycleVO> processCycles,
			long componentId, String componentType) throws JunoException;
}
