package com.mirivio.juno.frontend.businessintelligencecontroller;

import com.mirivio.juno.bl.businessintelligencemanager.IBusinessIntelligenceManager;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.component.BusinessIntelligenceVO;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;

/**
 * This is the controller class for the Business Intelligence screen. It
 * provides the data for the view based on caller's request. It can also handle
 * the post request.
 * 
 */
public class BIFormController extends BaseSimpleFormController {

    /**
     * This is implementation of formBackingObject for the form to display its
     * contents
     */
    @Override
	protected Object formBackingObject(HttpServletRequest request) throws Exception {
		BusinessIntelligenceVO businessIntelligenceVO;
		String crn=request.getParameter("crn");
		// isFormSubmission throws ComponentRemoveException when the component was deleted. A
		// formSubmit=false parameter sends even a POST down the display branch below.
		if (!isFormSubmission(request)){
			//View recordID.autoSaveId etc
			String recordId=request.getParameter("recordId");
			String autoSaveId=request.getParameter("autoSaveId");
			String fetchAutoSave=request.getParameter("fetchAutoSave");
			String requestType=request.getParameter("requestType");
			IBusinessIntelligenceManager biManager = (IBusinessIntelligenceManager) ResourceLocator
			.self().getBIManager();
			// On display the record is loaded from the request parameters. On submission an empty
			// VO is built and the framework binds the posted values onto it.
			businessIntelligenceVO=biManager.getRecord(recordId,autoSaveId,requestType, fetchAutoSave);
		}else{
			businessIntelligenceVO=new BusinessIntelligenceVO();
		}

		//A read-only record becomes editable for team type 3 users allowed to execute its BI process
		if(businessIntelligenceVO.isReadOnly() && RequestUtils.getTask().getTeamType() == 3 && 
				UserPermissionManager.executeBIProcess(businessIntelligenceVO.getProcessCycleId().intValue())) {
			// Clearing the flag makes BaseSimpleFormController.showForm render the form view
			// instead of readOnlyView for this record.
			businessIntelligenceVO.setReadOnly(false);
		}
		
		// The crn is set after both branches, so loaded and submitted VOs both carry it. It is
		// null when the parameter is absent.
		businessIntelligenceVO.setCrn(crn);
		return businessIntelligenceVO;
	}
    
   /**
    * This is implementation of onSubmit for the form to save the bi data 
    * @see org.springframework.web.servlet.mvc.SimpleFormController#onSubmit(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse, java.lang.Object, org.springframework.validation.BindException)
    */
    @Override
	protected ModelAndView onSubmit(
			HttpServletRequest request, HttpServletResponse response, Object command,
			BindException errors) throws Exception {
        IBusinessIntelligenceManager biManager;
    	BusinessIntelligenceVO businessIntellegenceVO = (BusinessIntelligenceVO)command;
		// The updater comes from the request context, not from the posted form, and must be set
		// before update is called.
		businessIntellegenceVO.setUpdateBy(RequestUtils.getUserName());
		biManager = (IBusinessIntelligenceManager) ResourceLocator
				.self().getBIManager();
		biManager.update(businessIntellegenceVO);
		
		ModelAndView mv = new ModelAndView(JunoUtils
				.getSuccessView(getSuccessView()));
		return mv;
	}

    /**
     * This is implementation of referenceData for the form to populate the 
     * data into the view
     * @see org.springframework.web.servlet.mvc.SimpleFormController#referenceData(javax.servlet.http.HttpServletRequest, java.lang.Object, org.springframework.validation.Errors)
     */
    @Override
	protected Map<String,Object> referenceData(HttpServletRequest request, Object command, Errors errors) throws Exception {
		Map<String,Object> referenceData = new HashMap<String,Object>();
		// This is rebuilt on every form display and on every redisplay that goes through
		// referenceData.
		referenceData.put("standardLineList", ResourceLocator.self().getBIManager().getStandardLine());
		return referenceData;
	}
}
