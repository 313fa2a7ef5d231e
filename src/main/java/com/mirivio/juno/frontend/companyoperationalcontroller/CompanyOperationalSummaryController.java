/*
 * Summary page controller for company operational records. It puts the request's crn into the
 * model, gives Spring an empty CompanyOperationalVO as the command object, and answers a submit
 * with an empty ModelAndView. Its isFormSubmission override lets a formSubmit parameter of false
 * force the display path.
 */
package com.mirivio.juno.frontend.companyoperationalcontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.CompanyOperationalVO;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.SimpleFormController;

/**
 * This is the Controller for CompanyOperationalRegistry Summary Page
 * 
 */


public class CompanyOperationalSummaryController extends SimpleFormController{

	private ILogProducer logger 
	= LogProducerImpl.getLogger(CompanyOperationalSummaryController.class.getName());

	protected Map<String, Object> referenceData(HttpServletRequest request,
			Object command, Errors errors) throws Exception{
		logger.info("In Company operational reference method");
		Map<String, Object> referenceData = new HashMap<String, Object>();
		String crn = request.getParameter("crn");
		referenceData.put("crn", crn);

		return referenceData;

	}

	protected Object formBackingObject(HttpServletRequest request)
	throws JunoException {
		logger.debug("companyOperationalController.formBackingObject() ");
		// The object carries no data, so the page's content comes from referenceData and the view.
		return new CompanyOperationalVO();
	}

	protected ModelAndView onSubmit(HttpServletRequest request,
			HttpServletResponse response, Object command, BindException errors)
	throws JunoException {
		logger.debug("Inside Form submission of companyOperationalController");
		ModelAndView mv = new ModelAndView();

		return mv;
	}

	protected boolean isFormSubmission(HttpServletRequest request) {

        logger.debug("companyOperationalController.isFormSubmission() ");

        String formSubmit = request.getParameter("formSubmit");
        logger.debug("formSubmit value :: " + formSubmit);

        // The comparison ignores case, so "FALSE" also forces the form view, even on a POST. Any
        // other value, or no parameter, falls back to SimpleFormController's test, which treats
        // POST as a submission.
        if (formSubmit != null && formSubmit.equalsIgnoreCase("false")) {
            logger.debug("companyOperationalController .isFormSubmission() inside If ::");
            return false;
        } else {
            return super.isFormSubmission(request);
        }
    }


}
