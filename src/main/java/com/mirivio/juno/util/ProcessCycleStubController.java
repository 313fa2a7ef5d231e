/*
 * Serves a Spring MVC page that drives the static process cycle stub. An optional "actionName"
 * request parameter picks one change to apply, and then every request fills the model with the
 * case and team state read back from ProcessCycleStub. A cycle is added only when its requested id
 * is among those the stub reports as addable, so ids already added or not offered are ignored.
 * Completing always acts on the case's current cycle, which the stub then also completes for its
 * three configured teams.
 */
package com.mirivio.juno.util;

import com.mirivio.juno.vo.common.ProcessCycleVO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

public class ProcessCycleStubController extends AbstractController {

	/**
	 * View name injected through setSuccessView and used for every response, whatever the action.
	 */
	String successView;
	
	/**
	 * These must equal the team ids the stub reads from its properties, because the stub looks up
	 * its team lists and maps by this key.
	 */
	private final int TEAM_1 = 1;
	private final int TEAM_2 = 2;
	private final int TEAM_3 = 3;
	
	public void setSuccessView(String successView) {
		this.successView = successView;
	}
	
	@Override
	protected ModelAndView handleRequestInternal(HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		ModelAndView modelAndView = new ModelAndView(successView);
		String actionName = httpServletRequest.getParameter("actionName");
		if(actionName!=null && actionName.equalsIgnoreCase("addToCase")){
			String pcId = httpServletRequest.getParameter("pcId");
			// Throws NumberFormatException when pcId is missing or not numeric, which fails the
			// whole request.
			Long longPCId = new Long(pcId);
			List<ProcessCycleVO> list = ProcessCycleStub.getAvailablePCToAddForCase();
			ProcessCycleVO pcToAdd = null;
			for (ProcessCycleVO processCycleVO : list) {
				if(processCycleVO.getId().longValue()==longPCId.longValue()){
					pcToAdd = processCycleVO;
				}
			}
			// With no matching id pcToAdd stays null and the case is left unchanged; if several
			// entries matched, the last one would win.
			if(pcToAdd!=null)
				ProcessCycleStub.addPCToCase(pcToAdd);
		}
		else if(actionName!=null && actionName.equalsIgnoreCase("pcAddToTeam1")){
			String pcId = httpServletRequest.getParameter("pcId");
			Long longPCId = new Long(pcId);
			// The offered list is copied from the case list, so the instance passed to addPCToTeam
			// is the case's own object, and availability flags later set through the team show in
			// the case list too.
			List<ProcessCycleVO> list = ProcessCycleStub.getAvailablePCToAddForTeam(TEAM_1);
			ProcessCycleVO pcToAdd = null;
			for (ProcessCycleVO processCycleVO : list) {
				if(processCycleVO.getId().longValue()==longPCId.longValue()){
					pcToAdd = processCycleVO;
				}
			}
			// addPCToTeam also recomputes which of the team's cycles is marked current.
			if(pcToAdd!=null)
				ProcessCycleStub.addPCToTeam(pcToAdd, TEAM_1);
		}
		else if(actionName!=null && actionName.equalsIgnoreCase("pcAddToTeam2")){
			String pcId = httpServletRequest.getParameter("pcId");
			Long longPCId = new Long(pcId);
			List<ProcessCycleVO> list = ProcessCycleStub.getAvailablePCToAddForTeam(TEAM_2);
			ProcessCycleVO pcToAdd = null;
			for (ProcessCycleVO processCycleVO : list) {
				if(processCycleVO.getId().longValue()==longPCId.longValue()){
					pcToAdd = processCycleVO;
				}
			}
			if(pcToAdd!=null)
				ProcessCycleStub.addPCToTeam(pcToAdd, TEAM_2);
		}
		else if(actionName!=null && actionName.equalsIgnoreCase("pcAddToTeam3")){
			String pcId = httpServletRequest.getParameter("pcId");
			Long longPCId = new Long(pcId);
			List<ProcessCycleVO> list = ProcessCycleStub.getAvailablePCToAddForTeam(TEAM_3);
			ProcessCycleVO pcToAdd = null;
			for (ProcessCycleVO processCycleVO : list) {
				if(processCycleVO.getId().longValue()==longPCId.longValue()){
					pcToAdd = processCycleVO;
				}
			}
			if(pcToAdd!=null)
				ProcessCycleStub.addPCToTeam(pcToAdd, TEAM_3);
		}
		else if(actionName!=null && actionName.equalsIgnoreCase("makePCComplete")){
			// When no case cycle is flagged current, getCurrentPC returns a new id 2 "Interim 1"
			// object, so completion then targets id 2.
			Long pcId = ProcessCycleStub.getCurrentPC().getId();
			ProcessCycleStub.setPCCompleteForCase(pcId);
		}
		// The model is filled after the action so the view shows the state after the change;
		// "pcToComplete" holds the case cycles still marked available.
		modelAndView.addObject("availablePCToAdd",ProcessCycleStub.getAvailablePCToAddForCase());
		modelAndView.addObject("currentPCForCase",ProcessCycleStub.getCurrentPC());
		modelAndView.addObject("availablePCToAddForTeam1",ProcessCycleStub.getAvailablePCToAddForTeam(TEAM_1));
		modelAndView.addObject("currentPCForTeam1",ProcessCycleStub.getCurrentPCForTeam(TEAM_1));
		modelAndView.addObject("availablePCToAddForTeam2",ProcessCycleStub.getAvailablePCToAddForTeam(TEAM_2));
		modelAndView.addObject("currentPCForTeam2",ProcessCycleStub.getCurrentPCForTeam(TEAM_2));
		modelAndView.addObject("availablePCToAddForTeam3",ProcessCycleStub.getAvailablePCToAddForTeam(TEAM_3));
		modelAndView.addObject("currentPCForTeam3",ProcessCycleStub.getCurrentPCForTeam(TEAM_3));
		modelAndView.addObject("pcToComplete", ProcessCycleStub.getAllAvailablePC());
		return modelAndView;
	}
	
	/**
	 * Builds a fresh available cycle for ids 1 to 3 with the same names getPCName uses; any other
	 * id returns an empty ProcessCycleVO with no id set.
	 */
	protected ProcessCycleVO makePCForId(int pcId){
		
		ProcessCycleVO processCycleVO = new ProcessCycleVO();
		switch (pcId) {
			case 1:
				processCycleVO.setAvailable(true);
				processCycleVO.setDescription("Final");
				processCycleVO.setId(1L);
				return processCycleVO;
			case 2:
				processCycleVO.setAvailable(true);
				processCycleVO.setDescription("Interim 1");
				processCycleVO.setId(2L);
				return processCycleVO;
			case 3:
				processCycleVO.setAvailable(true);
				processCycleVO.setDescription("Interim 2");
				processCycleVO.setId(3L);
				return processCycleVO;
		}
		return processCycleVO;
	}
}
