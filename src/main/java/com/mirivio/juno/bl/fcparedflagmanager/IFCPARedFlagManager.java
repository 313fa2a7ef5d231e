/*
 * Declares the FCPA red flag operations beyond the base manager: lookups by CRN and process cycle,
 * a save that takes its field values as a string array, and retrieval of past data.
 */
package com.mirivio.juno.bl.fcparedflagmanager;

import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.FCPARedFlagVO;

import java.util.List;

public interface IFCPARedFlagManager extends IBaseManager<FCPARedFlagVO> {
	public FCPARedFlagVO getByCRN(String crn, Long processCycleId)
			throws JunoException;
	
	public FCPARedFlagVO populateFormGrid(String crn, Long processCycleId)
		throws JunoException ;
	
	public void saveFcpaRedFlagData(FCPARedFlagVO vo,String[] params) throws JunoException; 
	
	public List<FCPARedFlagVO> generatePastData(String crn, Long processCycleId) throws JunoException;
}
