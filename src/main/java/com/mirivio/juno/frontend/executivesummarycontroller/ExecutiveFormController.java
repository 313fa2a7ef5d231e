/*
 * Runs the add and edit form for one executive summary record on top of BaseSimpleFormController's
 * form flow. On a first request, formBackingObject loads the record through the executive summary
 * manager and marks it read-only when the user lacks permission for its process cycle. On a
 * submission it returns an empty object holding only the crn, which request binding then fills.
 * referenceData gives the view its process cycle and standard line lists. onSubmit records the
 * current user, then inserts or updates the record and returns the success view.
 */
package com.mirivio.juno.frontend.executivesummarycontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.executivesummarymanager.IExecutiveSummaryManager;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.ExecutiveSummaryVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;

/**
 * This controller handles the form action of Executive summary page
 * 
 */
public class ExecutiveFormController extends BaseSimpleFormController {

	private ILogProducer logger = LogProducerImpl.getLogger(ExecutiveFormController.class.getName());
	
	/* (non-Javadoc)
	 * @see com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController#referenceData(javax.servlet.http.HttpServletRequest, java.lang.Object, org.springframework.validation.Errors)
	 */
	@Override
	protected Map<String, Object> referenceData(HttpServletRequest request,
			Object command, Errors errors) throws Exception {
		
		Map<String, Object> referenceData = new HashMap<String, Object>();
		ExecutiveSummaryVO executiveSummaryVO = (ExecutiveSummaryVO) command;
		List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();
		// The crn is read straight from the request on each call and passed to the manager as is,
		// so a missing parameter reaches it as null.
		String crn = request.getParameter("crn");		
		if(executiveSummaryVO.getId() == 0){//id 0 means a new record is being added
			logger.debug("referenceData --> Add Executive Summary");
			// A new record gets the cycle list for the crn alone; an existing one also passes its
			// id, so the list can depend on the record being edited.
			processCycles = ResourceLocator.self().getExecutiveSummaryManager().getProcessCycleList(crn);
		}else{
			logger.debug("referenceData --> Update Executive Summary");
			processCycles = ResourceLocator.self().getExecutiveSummaryManager().getProcessCycleList(crn,executiveSummaryVO.getId());
		}
		// These map keys become model attribute names in the form view.
		referenceData.put("processCycleList",processCycles);
		referenceData.put("standardLineList",ResourceLocator.self().getExecutiveSummaryManager().getStandardLine());
		return referenceData;
	}

	/* (non-Javadoc)
	 * @see com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController#formBackingObject(javax.servlet.http.HttpServletRequest)
	 */
	@Override
	protected Object formBackingObject(HttpServletRequest request) throws Exception {

	    logger.debug("formBackingObject - Inside Form Backing method of ExecutiveFormController .");
	    String crn = request.getParameter("crn");
	    // isFormSubmission, inherited from the base controller, chooses the branch: loading a
	    // record for display or preparing an empty object for binding.
	    if (!this.isFormSubmission(request)) {//initial page
	    	String recordId = request.getParameter("recordId");
	    	String autoSaveId = request.getParameter("autoSaveId");
	    	String fetchAutoSave = request.getParameter("fetchAutoSave");
	    	String requestType = request.getParameter("requestType");
	    	IExecutiveSummaryManager executiveSummaryManager = ResourceLocator.self().getExecutiveSummaryManager();
	    	// All four request parameters are passed as raw strings, and any of them may be null;
	    	// the manager decides how the record id, autosave id, request type and fetch flag
	    	// combine.
	    	ExecutiveSummaryVO vo =  executiveSummaryManager.getRecord(recordId, autoSaveId, requestType, fetchAutoSave);
	    	vo.setCrn(crn);
	    	// The loaded record must carry a process cycle id, because it is unboxed here.
	    	// Read-only is the inverse of the user's permission on that cycle.
	    	boolean canEdit = UserPermissionManager.checkComponentPermission(vo.getProcessCycleId().intValue());
	    	vo.setReadOnly(!canEdit);
	    	return vo;	   	
	    }
	    else {	        
	        // The crn is set before binding, so it is present even when the form does not post it,
	        // though a posted crn field can still overwrite it.
	        ExecutiveSummaryVO vo = new ExecutiveSummaryVO();
	        vo.setCrn(crn);
	        return vo;	        
	    }	
	}
	
	/* (non-Javadoc)
	 * @see com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController#onSubmit(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse, java.lang.Object, org.springframework.validation.BindException)
	 */
	@Override
	protected ModelAndView onSubmit(HttpServletRequest request,
			HttpServletResponse response, Object command, BindException errors)
			throws Exception {

		 logger.debug("onSubmit - Inside OnSubmit method of ExecutiveFormController .");
		 ExecutiveSummaryVO executiveSummaryVO = (ExecutiveSummaryVO) command;
		 // The user name is stamped before the branch, so both insert and update record who saved.
		 executiveSummaryVO.setUpdateBy(RequestUtils.getUserName());		 
		 IExecutiveSummaryManager executiveSummaryManager = ResourceLocator.self().getExecutiveSummaryManager();
		 // JunoUtils.isEmpty decides what counts as an empty id, while referenceData tests
		 // separately for 0.
		 if (JunoUtils.isEmpty(executiveSummaryVO.getId())) {
			 executiveSummaryManager.insert(executiveSummaryVO);
		 }
		 else {
			 executiveSummaryManager.update(executiveSummaryVO);
		 }
 		 // The configured success view name goes through JunoUtils.getSuccessView before it is
 		 // used.
 		 ModelAndView mv = new ModelAndView(JunoUtils.getSuccessView(this.getSuccessView()));		 
		 return mv;
	}
}
