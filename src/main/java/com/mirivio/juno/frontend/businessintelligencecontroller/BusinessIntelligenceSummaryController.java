/*
 * Answers every summary request with an empty ModelAndView that has no view name and no model
 * entries, so Spring's default view-name lookup for the request decides what is rendered.
 */
package com.mirivio.juno.frontend.businessintelligencecontroller;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

/**
 * Summary controller for business intelligence
 * 
 * 
 */
public class BusinessIntelligenceSummaryController extends AbstractController {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.springframework.web.servlet.mvc.AbstractController#handleRequestInternal
	 * (javax.servlet.http.HttpServletRequest,
	 * javax.servlet.http.HttpServletResponse)
	 */
	@Override
	protected ModelAndView handleRequestInternal(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		ModelAndView modelAndView = new ModelAndView();
		return modelAndView;
	}

}
