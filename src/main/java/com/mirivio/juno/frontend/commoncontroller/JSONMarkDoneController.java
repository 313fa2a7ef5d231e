/*
 * Answers the mark-done AJAX call. markDone takes the component id and user name from RequestUtils
 * and passes them to the report template manager. The manager's message is returned in the model.
 * The other overrides put nothing in the model.
 */
package com.mirivio.juno.frontend.commoncontroller;

import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.CommonVO;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class JSONMarkDoneController extends JSONCRUDController<CommonVO> {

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
	public void save(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

	}
	
	@Override
	public void markDone(ModelAndView mv, HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse) throws Exception {
		long componentId = RequestUtils.getComponentId();
		String msg = ResourceLocator.self().getReportTemplateManager().markDone(RequestUtils.getUserName(), componentId);
		// The key message matches the one JSONBIController.refreshSummary uses for its result.
		mv.addObject("message", msg);
	}

}
