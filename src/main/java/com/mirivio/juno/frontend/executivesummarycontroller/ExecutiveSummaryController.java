package com.mirivio.juno.frontend.executivesummarycontroller;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

/**
 * This class controls the initial request of Executive summary page
 * 
 */
public class ExecutiveSummaryController extends AbstractController {

    /**
     * Holds the success view name
     */
	private String successView;

    /**
     * Method to set success view
     * 
     * @param  <strong>successView</strong> The success view to set
     */
	
	public void setSuccessView(String successView) {
		this.successView = successView;
	}

	/**
	 * Every request returns the configured view with an empty model. setSuccessView must therefore
	 * be called before use, or the view name is null.
	 */
	protected ModelAndView handleRequestInternal(
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		ModelAndView modelAndView = new ModelAndView(successView);
		return modelAndView;
	}
}
