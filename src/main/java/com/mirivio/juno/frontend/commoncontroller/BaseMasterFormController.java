/*
 * Form controller base that builds a duplicate-entry view and lets a formSubmit=false parameter
 * turn a POST into a display request.
 */
package com.mirivio.juno.frontend.commoncontroller;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.SimpleFormController;

public class BaseMasterFormController extends SimpleFormController {

	protected ModelAndView getDuplicateRecordView(HttpServletRequest request,
			Object command, String countryName, Errors errors)
			throws Exception {
		ModelAndView mv = new ModelAndView(this.getFormView());
		mv.addObject("command", command);
		// For countryName "France" the message reads "There is already an entry for France.", and
		// the reference data is merged in so the redisplayed form still has its lists.
		mv.addObject("validationErrors","There is already an entry for " + countryName
				+ ".");
		Map<String, Object> referenceData = referenceData(request, command, errors);
		mv.addAllObjects(referenceData);
		return mv;
	}
	
	@Override
	protected boolean isFormSubmission(HttpServletRequest request) {
		String formSubmit = request.getParameter("formSubmit");
		
			// The match ignores case, so FALSE also works; any other value falls back to the
			// standard POST check.
			if(null != formSubmit && formSubmit.equalsIgnoreCase("false"))
				return false;		
		return super.isFormSubmission(request);
}

}
