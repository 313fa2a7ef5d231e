/*
 * Handles the business intelligence AJAX calls through the JSONCRUDController base, typed to
 * BusinessIntelligenceVO. Only getManager and refreshSummary do any work here. Both reach the
 * manager through ResourceLocator, and refreshSummary places the manager's result in the model.
 * The other overrides add nothing to the model.
 */
package com.mirivio.juno.frontend.businessintelligencecontroller;

import com.mirivio.juno.bl.businessintelligencemanager.IBusinessIntelligenceManager;
import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;
import com.mirivio.juno.vo.component.BusinessIntelligenceVO;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

/**
 * Controller for all AJAX call related to Business Intelligence
 * 
 * 
 */
public class JSONBIController extends JSONCRUDController<BusinessIntelligenceVO> {
	IBusinessIntelligenceManager businessIntelligenceManager;

	public JSONBIController() {
		super(BusinessIntelligenceVO.class);
	}

	public void setBusinessIntelligenceManager(
			IBusinessIntelligenceManager businessIntelligenceManager) {
		this.businessIntelligenceManager = businessIntelligenceManager;
	}

	@Override
	public void get(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

	}

	@Override
	public void handleJSONRequest(String action, ModelAndView mv,
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

	}

	@Override
	public void list(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

	}

	@Override
	public void remove(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

	}

	@Override
	public void save(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
	
	}

	@Override
	public IBaseManager<BusinessIntelligenceVO> getManager() {
		// The manager is looked up through ResourceLocator on every call.
		return ResourceLocator.self().getBIManager();
	}

	@Override
	public void refreshSummary(ModelAndView mv,
            HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse) throws Exception {
		// crn is the raw request parameter, so the manager receives null when the parameter is
		// absent.
		String crn = httpServletRequest.getParameter("crn");

		String message = ResourceLocator.self().getBIManager()
				.refreshSummary(crn);
		// The string returned by the manager goes into the model under the key message, unchanged.
		mv.addObject("message", message);
	}

}
