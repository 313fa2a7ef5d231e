/*
 * Declares the DAO contract for CRN-keyed subject and process-cycle lookups, the two risk lists,
 * team details and auto-save deletion.
 */
package com.mirivio.juno.dao.integration;

import com.mirivio.atlas.vo.TeamDetails;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.RiskVO;

import java.util.List;

/**
 * 
 * Atlas and Juno interface Data Access Object interface
 *
 */
public interface IAtlasJunoInterfaceDAO {

	/**
	 * Declared with throws Exception, so callers must catch broadly, even though the
	 * implementation converts this method's failures to JunoException.
	 */
	public List<ReportSubjectVO> getSubjectListForCRN(String crn) throws Exception;

	public List<ProcessCycleVO> getProcessCycleListForCRN(String crn) throws Exception;
	
	public List<RiskVO> getAllRisks() throws JunoException;

	public List<ReportSubjectVO> getDetailSubjectListForCRN(String crn) throws Exception;

	public List<ReportSubjectVO> getCompanySubjectListForCRN(String crn)
			throws Exception;

	public List<ReportSubjectVO> getIndividualSubjectListForCRN(String crn)
			throws Exception;
	
	public List<RiskVO> getFCPARisks() throws JunoException;
	/**
	 * Deletion is scoped to both the CRN and the process cycle id.
	 */
	public void deleteAutoSaveData(String crn, int processCycleId) throws JunoException ;
	public TeamDetails getBITeamDetails(String crn)throws JunoException ;
}
