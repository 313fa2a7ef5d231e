/*
 * Adds two business component operations to the base manager: labelled process cycles for a
 * subject and CRN, and the standard line list.
 */
package com.mirivio.juno.bl.businesscomponentmanager;

import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.BusinessComponentVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.List;
import java.util.Map;

public interface IBusinessComponentManager extends IBaseManager<BusinessComponentVO>{
	Map<String, String> getProcessCyclesForSubject(int subjectId, String crn, Integer processCycle) throws JunoException;
	public List<StandardLineMasterVO> getStandardLine() throws JunoException;	
}
