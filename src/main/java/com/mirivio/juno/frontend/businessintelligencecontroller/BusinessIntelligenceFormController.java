/*
 * Backs the business intelligence form through Spring's SimpleFormController flow. On a display
 * request, formBackingObject loads the record named by the request parameters, using the manager
 * from ResourceLocator. On a submission it starts from an empty BusinessIntelligenceVO, which
 * Spring then binds. Both paths copy the crn parameter onto the command. referenceData adds the
 * standard line list to the form model, and onSubmit renders the success view.
 */
package com.mirivio.juno.frontend.businessintelligencecontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.businessintelligencemanager.IBusinessIntelligenceManager;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.vo.component.BusinessIntelligenceVO;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;

/**
 * Form controller for business intelligence
 * 
 *
 */
public class BusinessIntelligenceFormController extends
		BaseSimpleFormController {

	private ILogProducer logger = LogProducerImpl.getLogger(BusinessIntelligenceFormController.class.getName());
	IBusinessIntelligenceManager businessIntelligenceManager;
	String successView;

	/**
	 * Inject the business intelligence manager into form controller
	 * @param businessIntelligenceManager
	 */
	public void setBusinessIntelligenceManager(
			IBusinessIntelligenceManager businessIntelligenceManager) {
		this.businessIntelligenceManager = businessIntelligenceManager;
	}

	@Override
	protected ModelAndView onSubmit(HttpServletRequest request, HttpServletResponse response,
			Object command, BindException errors) throws Exception { 
		logger.debug("Inside onsubmit of Business Form Controller");
		// getSuccessView() returns the view name configured on SimpleFormController, and the model
		// is left empty.
		ModelAndView mv = new ModelAndView(getSuccessView());
		return mv;
	}

	@Override
	protected Object formBackingObject(HttpServletRequest request)
			throws Exception {
		logger.debug("formBackingObject - Inside Form Backing method of BIFormController .");
		String crn = request.getParameter("crn");
		BusinessIntelligenceVO businessIntelligenceVO;
		// isFormSubmission is inherited from BaseSimpleFormController. A POST counts as a
		// submission unless formSubmit is false, and a request flagged componentNotFound throws
		// before either branch runs.
		if (!isFormSubmission(request)) {
			// View recordID.autoSaveId etc
			String recordId = request.getParameter("recordId");
			String autoSaveId = request.getParameter("autoSaveId");
			String fetchAutoSave = request.getParameter("fetchAutoSave");
			String requestType = request.getParameter("requestType");
			IBusinessIntelligenceManager biManager = ResourceLocator
					.self().getBIManager();
			businessIntelligenceVO = biManager.getRecord(recordId,
					autoSaveId, requestType, fetchAutoSave);
		} else {
			// A fresh object is needed here because Spring binds the posted fields onto it after
			// this method returns.
			businessIntelligenceVO = new BusinessIntelligenceVO();
		}
		// Setting crn after the branch means both paths carry it, and it replaces whatever value
		// the loaded record held.
		businessIntelligenceVO.setCrn(crn);
		return businessIntelligenceVO;
	}

	@Override
	protected Map<String, Object> referenceData(HttpServletRequest request,
			Object command, Errors errors) throws Exception {
		Map<String, Object> referenceData = new HashMap<String, Object>();
		// The list is fetched each time the form is rendered, including when the form is shown
		// again after validation errors.
		referenceData.put("standardLineList", ResourceLocator.self()
				.getBIManager().getStandardLine());
		return referenceData;
	}

}
