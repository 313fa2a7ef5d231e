/*
 * Spring form controller for the assignment component. formBackingObject builds the AssignmentVO,
 * referenceData supplies standard lines and process cycles, and onSubmit saves the bound object.
 * The process cycle id comes from the current task through RequestUtils and is used both to load
 * and to save. On a first load the stored or auto-saved record is fetched. On a submission a new
 * object carries only the latest update time, and onSubmit then inserts or updates depending on
 * whether a record already exists for the CRN and cycle.
 */
package com.mirivio.juno.frontend.assignmentcontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.assignmentmanager.IAssignmentManager;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.AssignmentVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;

public class AssignmentFormController extends BaseSimpleFormController 
{

	private ILogProducer logger = LogProducerImpl.getLogger(AssignmentFormController.class.getName());
   /** The success view. */
  
   String successView;

	protected Map<String, Object> referenceData(HttpServletRequest request)throws Exception {

		Map<String, Object> referenceData = new HashMap<String, Object>();
		String crn = request.getParameter("crn");

		referenceData.put("standardLineList",
				ResourceLocator.self().getAssignmentManager().getStandardLine());
		
		List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();
		// The empty list is replaced by the process cycles AtlasJunoInterface returns for this
		// CRN.
		processCycles=AtlasJunoInterface.getProcessCycleListForCRN(crn);		
		referenceData.put("processCycleList", processCycles);
		referenceData.put("processCycleId", RequestUtils.getTask().getPcId());
		
		return referenceData;
	
	}
	
	
	
	@Override
	protected Object formBackingObject(HttpServletRequest request) throws Exception{
		
		AssignmentVO assignmentVO=null;
		String crn = request.getParameter("crn");
		Long autoSaveId =  JunoUtils.parseLong(request.getParameter("autoSaveId"));
		
		long processCycleId = RequestUtils.getTask().getPcId().intValue();
		IAssignmentManager assignmentManager = ResourceLocator.self().getAssignmentManager();
		

		try {
			// On a fresh form load the saved (or auto-saved) data is loaded
			if(!isFormSubmission(request))
			{
				// Any non-null, non-zero autoSaveId selects the auto-saved record through the
				// four-argument getByCRN with 0 and true; the id value itself is not passed on.
				if(autoSaveId !=null && autoSaveId!=0)
				{
					
					assignmentVO= (AssignmentVO) assignmentManager.getByCRN(crn,0, true, processCycleId);
					logger.debug("assignment Id "+assignmentVO.getId());
					
				}
				else
				{
					// Without an auto-save id the saved record for this CRN and cycle is loaded,
					// and a missing one becomes an empty AssignmentVO.
					assignmentVO = (AssignmentVO) ResourceLocator.self().getAssignmentManager().getByCRN(crn, processCycleId);
					
					if (assignmentVO == null)
						assignmentVO = new AssignmentVO();
				}
				
			}
			else
			{
				assignmentVO = new AssignmentVO();
				//on submission only the latest update time is carried over
				assignmentVO.setUpdateOn(ResourceLocator.self().getAssignmentManager().getMaxTime(crn,processCycleId,0));
				
			}
			
			
			

			// Read-only is set on every path from the component permission check, so a user
			// without edit permission gets a read-only object both on load and on submission.
			boolean canEdit = UserPermissionManager.checkComponentPermission();
			assignmentVO.setReadOnly(!canEdit);
		} catch (JunoException junoexception) {
			throw new JunoException(logger, junoexception);
		}

		return assignmentVO;
		}



	@Override
	protected ModelAndView onSubmit(HttpServletRequest request,
			HttpServletResponse response, Object command, BindException errors)
			throws Exception {
		
		
		String crn = request.getParameter("crn");
		try {
		AssignmentVO assignmentVO = (AssignmentVO) command;
		String userName = RequestUtils.getUserName();
		long processCycleId = RequestUtils.getTask().getPcId().intValue();
		// CRN, user and process cycle are taken from the request and the task, overriding any
		// values bound from the form.
		assignmentVO.setCrn(crn);
		assignmentVO.setUserName(userName);
		assignmentVO.setProcessCycleId(processCycleId);
		assignmentVO.setUpdateBy(RequestUtils.getUserName());
		
		logger.debug("The Id for Assignement is -->"+assignmentVO.getId());
		// A null result from getUpdationTimeById for this CRN and cycle means no record exists
		// yet, so the object is inserted; otherwise the existing one is updated.
		AssignmentVO vo= ResourceLocator.self().getAssignmentManager().getUpdationTimeById(assignmentVO.getCrn(), RequestUtils.getTask().getPcId().intValue());
		if(null==vo)
		{
			ResourceLocator.self().getAssignmentManager().insert(assignmentVO);
		}
		else
		{
			ResourceLocator.self().getAssignmentManager().update(assignmentVO);			
		}
		} catch (JunoException junoexception) 
		{
			throw new JunoException(logger, junoexception);
		}

		ModelAndView mv = new ModelAndView(JunoUtils.getSuccessView(getSuccessView()));
		return mv;
	}

}
