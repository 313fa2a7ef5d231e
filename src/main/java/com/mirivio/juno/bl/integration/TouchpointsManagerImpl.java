/*
 * Implements the touchpoints contract by handing every call straight to the injected DAO, with no
 * checks, logging or exception wrapping of its own. The DAO must be set through setTouchpointsDAO
 * before any method runs, or each call fails on the null field.
 */
package com.mirivio.juno.bl.integration;

import com.mirivio.atlas.exception.CMSException;
import com.mirivio.atlas.vo.TeamDetails;
import com.mirivio.juno.dao.integration.IAtlasJunoInterfaceDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.RiskVO;

import java.util.List;

public class TouchpointsManagerImpl implements ITouchpointsManager {

	/**
	 * Sole collaborator; each of the four methods returns or performs exactly what this DAO does
	 * for the same arguments.
	 */
	private IAtlasJunoInterfaceDAO touchpointsDAO;
	
	public void setTouchpointsDAO(IAtlasJunoInterfaceDAO touchpointsDAO) {
		this.touchpointsDAO = touchpointsDAO;
	}

	public List<RiskVO> getAllRisks() throws JunoException {
		return touchpointsDAO.getAllRisks();
	}

	public List<RiskVO> getFCPARisks() throws JunoException{
		return touchpointsDAO.getFCPARisks();
	}
	
	@Override
	public void deleteAutoSaveData(String crn, int processCycleId) throws JunoException {
		touchpointsDAO.deleteAutoSaveData(crn, processCycleId);
	}

	@Override
	public TeamDetails getBITeamDetails(String crn) throws CMSException, JunoException {
		return touchpointsDAO.getBITeamDetails(crn);
	}
	
}
