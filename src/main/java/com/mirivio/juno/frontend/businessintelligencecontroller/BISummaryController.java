package com.mirivio.juno.frontend.businessintelligencecontroller;

import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.frontend.commoncontroller.BaseAbstractController;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

/**
 * This class is the summary controller for BI screen.
 * 
 *
 */
public class BISummaryController extends BaseAbstractController {

	@Override
	protected ModelAndView handleRequestInternal(HttpServletRequest request, HttpServletResponse response)
	throws Exception {
		
		// successView is injected through BaseAbstractController.setSuccessView. A deleted
		// component is rejected in handleRequest before this method runs.
		ModelAndView modelAndView = new ModelAndView(successView);
		
		// primary team member?
		boolean isPrimary = UserPermissionManager.isUserPrimaryTeamMember();
		boolean hasComponentPermission = UserPermissionManager.checkUserPermissionOnComponent();
		
		// showMarkDone is false only when both checks fail. Either role alone is enough to show
		// it.
		if(!isPrimary && !hasComponentPermission) { 
			// not a primary team member and no permission on this component
			modelAndView.addObject("showMarkDone", Boolean.valueOf(false));
		} else {
			modelAndView.addObject("showMarkDone", Boolean.valueOf(true));
		}
	    
	    return modelAndView;
	}

}
