/*
 * Spring form controller for the company operational record of a CRN. referenceData offers the
 * process cycles that AtlasJunoInterface lists for the CRN and echoes the CRN. It also adds the
 * manager's standard lines. On first display formBackingObject loads the record through the
 * operational manager from recordId, autoSaveId, requestType and fetchAutoSave, and on submission
 * it returns an empty object for binding. onSubmit puts the user and the CRN on the bound object,
 * inserts it when its id is empty and updates it otherwise, then returns the success view.
 */
package com.mirivio.juno.frontend.companyoperationalcontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.companyoperationalmanager.ICompanyOperationalManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.CompanyOperationalVO;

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
 * This is the FormController for the Company Operational entity
 */
public class CompanyOperationalFormController extends BaseSimpleFormController {

	private ILogProducer logger 
	= LogProducerImpl.getLogger(CompanyOperationalFormController.class.getName());

	protected Map<String, Object> referenceData(HttpServletRequest request,
			Object command, Errors errors) throws Exception{
		Map<String, Object> referenceData = new HashMap<String, Object>();
		logger.info("Company Operational Controller: referenceData method::");

		String crn  = request.getParameter("crn");

		// process cycles available for the CRN
		List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();
		// The list created above is replaced by whatever the interface returns for this CRN, and
		// the view receives that result as it is.
		processCycles = AtlasJunoInterface.getProcessCycleListForCRN(crn);
		
		referenceData.put("processCycleList", processCycles);
		
		referenceData.put("crn", crn);
		
		referenceData.put("standardLineList", ResourceLocator.self().getCompanyOperationalManager().getStandardLine());

		return referenceData;

	}

	protected Object formBackingObject(HttpServletRequest request) throws JunoException {
		logger.info("HERE.IN.FORM.BAKING..::");
		try {        	
			if( !(isFormSubmission(request)) ) { 
				String recordId = request.getParameter("recordId");
				String autoSaveId = request.getParameter("autoSaveId");
				String fetchAutoSave = request.getParameter("fetchAutoSave");
				String requestType = request.getParameter("requestType");
				ICompanyOperationalManager operationalManager = ResourceLocator.self().getCompanyOperationalManager();
				
				CompanyOperationalVO vo = operationalManager.getRecord(recordId ,autoSaveId, requestType, fetchAutoSave);
				// The manager lookup does not receive the CRN, so it is copied from the request so
				// the form can carry it.
				vo.setCrn(request.getParameter("crn"));
				return vo ;    		
			}else {
				// No CRN is set here, because onSubmit reads it from the request before saving.
				return new CompanyOperationalVO();      
			}

		} catch (RuntimeException re) {
			throw new JunoException(logger, re);
		}
	}

	protected ModelAndView onSubmit(HttpServletRequest request,
			HttpServletResponse response, Object command, BindException errors) throws JunoException {
		ModelAndView mv = null;
		logger.info("Inside Form submission of companyOperational Form Controller");
		ICompanyOperationalManager registryManager = ResourceLocator.self().getCompanyOperationalManager();
		CompanyOperationalVO vo = (CompanyOperationalVO)command;
		logger.debug("process::"+vo.getProcessCycleId());
		
		logger.debug("article::"+vo.getArticleText());
		
		logger.debug("RequestUtils.getUserName()::"+RequestUtils.getUserName());
		// The same request user is recorded as both owner and last updater; on update the manager
		// decides which of the two it keeps.
		vo.setUserName(RequestUtils.getUserName());
		vo.setUpdateBy(RequestUtils.getUserName());

		String crn = request.getParameter("crn");
		logger.debug("crn::"+crn+"::::vo.getId()::"+vo.getId());
		vo.setCrn(crn);
		// Unlike formBackingObject, this method has no try/catch, so runtime failures from the
		// manager propagate without being wrapped in JunoException.
		if (JunoUtils.isEmpty(vo.getId())) {
			logger.debug("Inserting:");
			registryManager.insert(vo);
		} else {

			logger.debug("Updating:");
			registryManager.update(vo);
		}
		
		mv = new ModelAndView(JunoUtils.getSuccessView(getSuccessView()));
		
		
		return mv;
	}
}
