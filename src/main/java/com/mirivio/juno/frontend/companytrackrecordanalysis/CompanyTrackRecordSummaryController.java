package com.mirivio.juno.frontend.companytrackrecordanalysis;

import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.frontend.commoncontroller.BaseAbstractController;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

/**
 * This is the Abstract controller for the MVC flow for Company Track Record
 * Analysis page.
 * <p/>
 * This is responsible for handling GET and POST request sent from the Company
 * Track Record Analysis page
 */
public class CompanyTrackRecordSummaryController extends BaseAbstractController {

	/**
	 * Builds the summary page model: CRN, primary subject id, process cycles, lock state, pending
	 * notifications and teams.
	 */
	@SuppressWarnings("unchecked")
	protected ModelAndView handleRequestInternal(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		ModelAndView modelAndView = new ModelAndView(this.successView);

		String crn = getCrn();
		modelAndView.addObject("crn", crn);

		List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();
		processCycles = (List<ProcessCycleVO>) AtlasJunoInterface
				.getProcessCycleListForCRN(crn);

		modelAndView.addObject("subjectId", AtlasJunoInterface.getPrimarySubject( crn ).getSubjectId());
		modelAndView.addObject("processCycleList", processCycles);
		// check for arrangement
		Integer currentProcessCycle = RequestUtils.getTask().getPcId();
		// The probe carries the task's cycle id with an empty description. contains() therefore
		// matches only if ProcessCycleVO equality ignores the description. A null pcId fails here
		// on unboxing.
		boolean arrangementLocked = RequestUtils
				.getLockedProcessCyclesForComponent().contains(
						new ProcessCycleVO(Long
								.valueOf(currentProcessCycle.longValue()), ""));
		modelAndView.addObject("arrangementLocked", arrangementLocked);
		//checks whether the component is in 'pending for approval' state
		if ( UserPermissionManager.checkUserPermissionOnComponent()) {
			List<String> notifications = ResourceLocator
					.self().getCompanyTrackRecordAnalysisManager().checkPendingNotification (crn, RequestUtils.getComponentMasterId(),null);
			if(notifications != null && notifications.size() >0){
				modelAndView.addObject("notifications", notifications);
			}
		}
		modelAndView.addObject("teamList", AtlasJunoInterface.getTeamNameForCRN(crn));
		return modelAndView;
	}
}
