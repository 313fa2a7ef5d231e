/*
 * Declares manager operations over GCCIS3DirectRiskVO lists keyed by CRN and process cycle, some
 * narrowed to one subject: fetching, deleting, reading saved data and marking a CRN's process
 * cycle done. Every operation declares JunoException for failures.
 */
package com.mirivio.juno.bl.gccis3manager;

import com.mirivio.juno.bl.common.IManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.GCCIS3DirectRiskVO;

import java.util.List;

public interface IGCCIS3RiskFactor extends IManager
{
	public List<GCCIS3DirectRiskVO> getByCRN(String crn, long processCycle) throws JunoException;
	
	public List<GCCIS3DirectRiskVO> getRisk(String crn, long processCycle, long subjectId) throws JunoException;

	/**
	 * 
	 * @param crn
	 * @param processCycle
	 * @param subjectId
	 * @throws JunoException
	 * @Description : handles the invocations to delete VO entries
	 */
	public void delete(String crn, long processCycle, long subjectId) throws JunoException;
	
	public List<GCCIS3DirectRiskVO> getSaveData(String crn, long processCycle, long subjectId) throws JunoException;
	
	public String markDone(String crn, long processCycle) throws JunoException;
	
}
