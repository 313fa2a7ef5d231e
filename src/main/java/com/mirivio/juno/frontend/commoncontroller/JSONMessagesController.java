/*
 * Returns the request's errorMessage attribute under result in the jsonView view, fetched through
 * RequestUtils.getAndRemoveAttribute.
 */
package com.mirivio.juno.frontend.commoncontroller;

import com.mirivio.juno.util.RequestUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

public class JSONMessagesController implements Controller {

	public ModelAndView handleRequest(HttpServletRequest request, 
			HttpServletResponse response)throws Exception {
		ModelAndView mv = new ModelAndView("jsonView");
		String message = (String) RequestUtils.getAndRemoveAttribute("errorMessage");
		mv.addObject("result",message);
		return mv;
	}
}
