/*
 * Contract for deleting one subject's component data across a set of process cycles, and for
 * storing and reading notifications keyed by crn, component id and component name.
 */
package com.mirivio.juno.dao.common;

import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;

import java.util.List;

public interface IPrimaryOnlyComponentDAO {
	public int deleteComponentData(String crn , ReportSubjectVO subjectVO ,List<ProcessCycleVO> processCycles , String componentName) throws JunoException ;	
	
	public void insertNotification(String crn , long componentId , String componentName,String notification) throws JunoException ;

	public List<String> checkPendingNotification(String crn , long componentId , String componentName)throws JunoException ;
}
