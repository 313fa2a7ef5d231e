/*
 * Serves the red flag component's AJAX calls through JSONCRUDController. Of the overridden
 * handlers, only list does any work: it reads the crn and process cycle id from the request, asks
 * the manager for that cycle's past entries and puts them in the model under generatePastData.
 * get, save and handleJSONRequest are left empty. getManager looks up the manager from
 * ResourceLocator on every call.
 */
package com.mirivio.juno.frontend.fcparedflagcontroller;

import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.fcparedflagmanager.FCPARedFlagManagerImpl;
import com.mirivio.juno.bl.fcparedflagmanager.IFCPARedFlagManager;
import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.component.FCPARedFlagVO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

/**
 * It provides redflag component's ajax related action's implementation.
 * 
 */
public class JSONFCPARedFlagController extends
		JSONCRUDController<FCPARedFlagVO> {
	IFCPARedFlagManager fcpaRedFlagManager;

	/**
	 * Returns the redflag manager instance.
	 */
	@Override
	public IBaseManager<FCPARedFlagVO> getManager() {
		return ResourceLocator.self().getFcpaRedFlagManager();
	}

	/**
	 * Set FCPARedFlagManagerImpl 's instance;
	 */
	public void setFcpaRedFlagManager(FCPARedFlagManagerImpl fcpaRedFlagManager) {
		this.fcpaRedFlagManager = fcpaRedFlagManager;
	}

	/**
	 * Not used.
	 */
	@Override
	public void get(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

	}

	/**
	 * Not used.
	 */
	@Override
	public void handleJSONRequest(String action, ModelAndView mv,
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

	}

	/**
	 * Populate and set data in Search Grid.
	 */
	@Override
	public void list(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

		// Unlike the form controller, this handler takes the cycle from a request parameter, so
		// the grid can load whichever cycle the client asks for.
		String crn = httpServletRequest.getParameter("crn");
		String processCycleId = httpServletRequest.getParameter("processCycleId");
		// The parsed value is stored in a primitive long before it is passed to generatePastData.
		long processIdVal = JunoUtils.parseLong(processCycleId);
		//execute level method to fetch the data as per grid.
		List<FCPARedFlagVO> listVo =ResourceLocator.self().getFcpaRedFlagManager().generatePastData(crn,processIdVal);
		//set in model
		mv.addObject("generatePastData", listVo);
	}

	/**
	 * Not used.
	 */
	@Override
	public void save(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

	}

}
