/*
 * Adds two background information operations to the base manager: a map of process cycle keys to
 * labels for a subject and CRN, and the standard line list.
 */
package com.mirivio.juno.bl.backgroundinformationmanager;

import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.BackgroundInformationVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.List;
import java.util.Map;

public interface IBackgroundInformationManager extends IBaseManager<BackgroundInformationVO> {

	Map<String, String> getProcessCyclesForSubject(int subjectId, String crn, Integer processCycle) throws JunoException;
	
	public List<StandardLineMasterVO> getStandardLine() throws JunoException;
}
