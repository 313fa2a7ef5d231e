/*
 * Declares the touchpoints operations: reading all risks or only FCPA risks, deleting autosaved
 * data for a CRN in one process cycle, and a deprecated lookup of BI team details by CRN.
 */
package com.mirivio.juno.bl.integration;

import com.mirivio.atlas.exception.CMSException;
import com.mirivio.atlas.vo.TeamDetails;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.RiskVO;

import java.util.List;

public interface ITouchpointsManager {

	public List<RiskVO> getAllRisks() throws JunoException;
	public List<RiskVO> getFCPARisks() throws JunoException;
	public void deleteAutoSaveData(String crn, int processCycleId) throws JunoException;
	@Deprecated
	public TeamDetails getBITeamDetails(String crn) throws CMSException, JunoException;

}
