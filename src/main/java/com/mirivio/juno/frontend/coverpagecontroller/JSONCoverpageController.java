/*
 * Serves cover page JSON requests through JSONCRUDController typed to CoverPageVO. The get,
 * handleJSONRequest, list and save methods have empty bodies, so isUpdatedOrExists is the only
 * action here that puts anything in the model.
 */
package com.mirivio.juno.frontend.coverpagecontroller;

import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.component.CoverPageVO;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class JSONCoverpageController extends JSONCRUDController<CoverPageVO> {

	/**
	 * Registers CoverPageVO as the entity class with the base controller.
	 */
	public JSONCoverpageController() {
		super(CoverPageVO.class);
	}
	
	@SuppressWarnings("unused")
	@Override
	public void get(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {
	}

	@SuppressWarnings("unused")
	@Override
	public void handleJSONRequest(String action, ModelAndView mv,
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
	}

	@SuppressWarnings("unused")
	@Override
	public void list(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
	}

	@Override
	public void save(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		
	}
	
	@Override
	public void isUpdatedOrExists(ModelAndView mv,
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		
		// Parses processCycleId from the request and returns the cover page manager's
		// isUpdatedOrExists answer for that cycle under "changeStatus".
		Integer processCycleId = JunoUtils.parseInt(httpServletRequest.getParameter("processCycleId"));
		mv.addObject("changeStatus", ResourceLocator
		.self().getCoverPageManager().isUpdatedOrExists(processCycleId));
	}
	
}
