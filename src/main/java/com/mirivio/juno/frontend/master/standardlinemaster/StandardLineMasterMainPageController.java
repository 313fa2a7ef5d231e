/*
 * Renders the standard line master main page with a one-time flag telling whether the last form
 * save succeeded. StandardLineMasterFormController puts junoMasterSuccessfulSave in the session
 * after a save. This controller copies it into the model, as null when absent, and removes it, so
 * reloading the page does not show the message again.
 */
package com.mirivio.juno.frontend.master.standardlinemaster;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.exception.JunoException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

public class StandardLineMasterMainPageController extends AbstractController {

	private ILogProducer logger = LogProducerImpl.getLogger(StandardLineMasterMainPageController.class.getName());

	/**
	 * Form controller for displaying Standard Line Master.
	 */
	protected ModelAndView handleRequestInternal(HttpServletRequest request, HttpServletResponse response) throws Exception {

		try {
			logger.debug("handleRequestInternal - Inside Main form Controller for Standard Line Master.");

			ModelAndView modelAndView = new ModelAndView();
			HttpSession session = request.getSession();
			modelAndView.addObject("junoMasterSuccessfulSave", session.getAttribute("junoMasterSuccessfulSave"));
			session.removeAttribute("junoMasterSuccessfulSave");

			return modelAndView;
		} catch (Exception e) {
			throw new JunoException(logger,e);
		}
	}
}
