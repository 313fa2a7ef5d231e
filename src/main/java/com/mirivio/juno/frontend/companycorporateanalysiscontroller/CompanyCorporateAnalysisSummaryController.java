/*
 * Builds the read-only summary page model for the crn request parameter: the process cycles and
 * team names AtlasJunoInterface reports for that crn, plus any pending notifications when the user
 * has permission on the component. It renders the injected successView and does no form handling.
 */
package com.mirivio.juno.frontend.companycorporateanalysiscontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

public class CompanyCorporateAnalysisSummaryController extends
		AbstractController {
	private ILogProducer logger = LogProducerImpl.getLogger(CompanyCorporateAnalysisSummaryController.class.getName());
	/**
	 * View name injected by configuration and used for every request.
	 */
	private String successView;
	
	public void setSuccessView(String successView) {
		this.successView = successView;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected ModelAndView handleRequestInternal(HttpServletRequest request,
			HttpServletResponse arg1) throws Exception {
		
		logger.debug("handleRequestInternal - Inside Company Corporate Analysis Summary Controller Component.");
		
		ModelAndView modelAndView = new ModelAndView(this.successView);
		String crn = request.getParameter("crn");
		modelAndView.addObject("crn", crn);
		List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();
		processCycles = AtlasJunoInterface.getProcessCycleListForCRN(crn);
		logger.debug(" Process List : "+processCycles);
		
		modelAndView.addObject("processCycleList",processCycles);
		modelAndView.addObject("teamList",AtlasJunoInterface.getTeamNameForCRN(crn));
		
		// Notifications are looked up only for users with permission on the component, and the key
		// is added only for a non-empty list, so the view must cope with it being absent.
		if (UserPermissionManager.checkUserPermissionOnComponent()) {
			List<String> notifications = ResourceLocator.self()
					.getCompanyCorpAnalysisManager()
					.checkPendingNotification(crn,
							RequestUtils.getComponentMasterId(), null);
			if (notifications != null && notifications.size() > 0)
				modelAndView.addObject("notifications", notifications);
		}
		
		return modelAndView;
	}



}
