/*
 * Spring form controller for an annexure component. formBackingObject builds the AnnexureVO the
 * form binds to, referenceData adds the lists and ids the view needs, and onSubmit stores the
 * bound object. formBackingObject first stops with ComponentDeletedException when the request
 * carries a currentComponentEmpty attribute. It then uses the fetchAutoSave parameter to choose
 * which stored copy to load. Each of the three methods reads the crn request parameter, while
 * task, component and user data come from RequestUtils. A JunoException from the manager calls is
 * rethrown, wrapped with this class's logger.
 */
package com.mirivio.juno.frontend.annexurecontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.exception.ComponentDeletedException;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.AnnexureVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;

public class AnnexureFormController extends BaseSimpleFormController
{
	ILogProducer logger = LogProducerImpl.getLogger(AnnexureFormController.class.getName());

	@Override
	protected Map<String, Object> referenceData(HttpServletRequest request, Object command, Errors errors)throws Exception 
	{
		Map<String, Object> referenceData = new HashMap<String, Object>();
		logger.debug("Inside reference Data of Annexure Form Controller");
		try 
		{
			String crn = request.getParameter("crn");		
			
			// The standard lines come from the annexure manager, so the view gets the same list
			// whatever the CRN.
			referenceData.put("standardLineList",
					ResourceLocator.self().getAnnexureManager().getStandardLine());
		
			List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();
			
			// The empty list created above is replaced by the list AtlasJunoInterface returns for
			// this CRN.
			processCycles= AtlasJunoInterface.getProcessCycleListForCRN(crn);
			
			referenceData.put("processCycleList", processCycles);
			// The current task's process cycle id is sent alongside the full cycle list, so the
			// view has both the options and the active cycle.
			referenceData.put("processCycleId", RequestUtils.getTask().getPcId());
			logger.debug("inside reference data to print controller name:"+RequestUtils.getCurrentComponent().getControllerName());
			// split takes a regex, so the dot is escaped to match it literally; for example a
			// controller name of annexureForm.htm yields annexureForm, and a name with no dot is
			// kept whole.
			String[] controllerNameStr=RequestUtils.getCurrentComponent().getControllerName().split("\\.");
			referenceData.put("annexureControllerName", controllerNameStr[0]);
		} 
		
		catch (JunoException junoexception) {
		throw new JunoException(logger, junoexception);
	}
	return referenceData;
	}
	
	@Override
	@SuppressWarnings("deprecation")
	protected ModelAndView onSubmit(HttpServletRequest request, HttpServletResponse response, Object command, BindException errors) throws Exception 
	{
		logger.debug("Inside onsubmit of Annexure Form Controller");
		
		String userName = RequestUtils.getUserName();	
		String crn = request.getParameter("crn");		 
		AnnexureVO annexureVO = (AnnexureVO) command;
		String isReadOnly = annexureVO.getIsReadOnly();
		// A read-only form skips the insert and goes straight to the success view, so nothing is
		// written.
		if(isReadOnly.equalsIgnoreCase("Y"))
		{
			ModelAndView mv = new ModelAndView(JunoUtils.getSuccessView(getSuccessView()));
			return mv;
		}
		logger.debug("ID of the Annexure added is "+annexureVO.getReportComponentID());
		// User and CRN are set from the session and the request, overwriting whatever the form
		// bound, before the object is handed to the manager.
		annexureVO.setUserName(userName);
		annexureVO.setCrn(crn);
		try 
		{
		// This path only inserts; there is no update branch here.
		ResourceLocator.self().getAnnexureManager().insert(annexureVO);
		} 
		catch (JunoException junoexception) {
		throw new JunoException(logger, junoexception);}
		ModelAndView mv = new ModelAndView(JunoUtils.getSuccessView(getSuccessView()));
		return mv;	
	}

	@SuppressWarnings("deprecation")
	@Override
	protected Object formBackingObject(HttpServletRequest httpServletRequest) throws Exception 
	{
		// The check runs before any lookup, so no manager call is made for a deleted component.
		if(httpServletRequest.getAttribute("currentComponentEmpty")!=null)
		    throw new ComponentDeletedException(logger, "component deleted");
		AnnexureVO annexureVO = null;
		logger.debug("AnnexureFormController.formBackingObject() ");
		
		String crn = httpServletRequest.getParameter("crn");
		String fetchAutoSave = httpServletRequest.getParameter("fetchAutoSave");
		logger.debug("AnnexureFormController.formBackingObject() ::: fetchAutoSave : "+fetchAutoSave);
		
				
		// The component id comes from RequestUtils, not from a request parameter.
		long reportComponentIDValue = RequestUtils.getComponentMasterId();
		logger.debug("AnnexureFormController.formBackingObject()-->getComponentMasterId()--> "+RequestUtils.getComponentMasterId());
		
		logger.debug("AnnexureFormController.formBackingObject() ::: Annexure Component ID : "+reportComponentIDValue);
		try {
			// fetchAutoSave=true loads the auto-saved copy, false loads the
			// non-auto-saved copy; without the flag the default detail is loaded
			if (null != fetchAutoSave && fetchAutoSave.equalsIgnoreCase("true")) {

				annexureVO = ResourceLocator.self().getAnnexureManager().getAnnexureDetail(crn, reportComponentIDValue, true);

				logger.debug("AnnexureFormController.formBackingObject() ::: fetchAutoSave : " + fetchAutoSave);
				logger.debug("AnnexureFormController.formBackingObject() ::: annexureVO : " + annexureVO);
			} else if (null != fetchAutoSave
					&& fetchAutoSave.equalsIgnoreCase("false")) {
				// Only this branch replaces a missing record with an empty AnnexureVO and stamps
				// it with the CRN and component id, so the form can still bind to a new annexure.
				annexureVO = ResourceLocator.self().getAnnexureManager().getAnnexureDetail(crn, reportComponentIDValue, false);

				if (annexureVO == null) {
					annexureVO = new AnnexureVO();
				}
				annexureVO.setCrn(crn);
				annexureVO.setReportComponentID(reportComponentIDValue);
				logger.debug("AnnexureFormController.formBackingObject() ::: fetchAutoSave : " + fetchAutoSave);
				logger.debug("AnnexureFormController.formBackingObject() ::: annexureVO : "+ annexureVO);
			} else {
				// With no fetchAutoSave flag, or any value other than true or false, the
				// three-argument lookup is used and its result is returned as is.
				annexureVO = ResourceLocator.self().getAnnexureManager().getAnnexureDetail(crn, reportComponentIDValue);

				logger.debug("AnnexureFormController.formBackingObject() ::: annexureVO : " + annexureVO + " Annexure Component Id"+annexureVO.getReportComponentID());
			}
		}
		catch(JunoException junoexception) {
			throw new JunoException(logger, junoexception);
	}
		return annexureVO;
	}
}
