/*
 * Serves the visual keys form for the CRN from getCrn() and the current task's process cycle. It
 * loads the record to show, sets it read-only from the user's component permission, and on submit
 * turns checkbox parameters into Y/N flags before inserting or updating through the visual keys
 * manager.
 */
package com.mirivio.juno.frontend.visualkeyscontroller;

import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.visualkeysmanager.IVisualKeysManager;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.component.VisualKeysVO;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;

public class VisualKeysFormController extends BaseSimpleFormController {
	public VisualKeysFormController() {
	}

	protected Object formBackingObject(HttpServletRequest request) throws Exception {
		String crn = getCrn();
		VisualKeysVO visualKeysVO=null;
		// With action=refreshData the stored record is skipped, and the data always comes from
		// AtlasJunoInterface.
		if(null != request.getParameter("action") && "refreshData".equals(request.getParameter("action"))){
			visualKeysVO = AtlasJunoInterface.getVisualKeys(crn);
		}
		else{
			IVisualKeysManager visualKeysManager = (IVisualKeysManager) ResourceLocator.self().getVisualKeysManager();
	 		visualKeysVO =  visualKeysManager.getRecordByCrn(crn,RequestUtils.getTask().getPcId());
			if(null!=visualKeysVO){
				// Only stored records get this display form: the GMT-converted date followed by
				// the updater in parentheses, such as "<date> (admin)".
				String convertDate = JunoUtils.StrToGMT( visualKeysVO.getLastUpdate());
				visualKeysVO.setLastUpdate(convertDate+" ("+visualKeysVO.getUpdateBy()+")");
				
			}
	 		
	 		// Falls back to AtlasJunoInterface only when nothing is stored for this CRN and
	 		// process cycle.
	 		if(null == visualKeysVO){
	 			visualKeysVO = AtlasJunoInterface.getVisualKeys(crn);
	 		}
			
		}
		// Applied on both paths: a user without component permission gets a read-only form.
		visualKeysVO.setReadOnly(!UserPermissionManager.checkComponentPermission());
        return visualKeysVO;
	}
	
	/**
	 * No extra reference data is sent to the view, just a new empty map.
	 */
	protected Map<Object, Object> referenceData(HttpServletRequest request,Object command, Errors errors) throws Exception {
		Map<Object, Object> refData = new HashMap<>();
		return refData;
	}

	protected ModelAndView onSubmit(HttpServletRequest request,HttpServletResponse response, Object command, BindException errors)throws Exception {
		String crn = getCrn();
		VisualKeysVO visualKeysVO=(VisualKeysVO)command;
		visualKeysVO.setCrn(crn);
		visualKeysVO.setUser(RequestUtils.getUserName());
		IVisualKeysManager visualKeysManager = (IVisualKeysManager) ResourceLocator.self().getVisualKeysManager();
		// Unchecked checkboxes are not submitted, so a missing parameter means "N". Any present
		// value, even an empty one, means "Y".
		visualKeysVO.setBusinessIntelligenceFlag(request.getParameter("businessIntelligenceFlag") !=null ? "Y" : "N");
		visualKeysVO.setManagerFlag(request.getParameter("managerFlag") !=null ? "Y" : "N");
		visualKeysVO.setSeniorAlalystFlag(request.getParameter("seniorAlalystFlag") !=null ? "Y" : "N");
		visualKeysVO.setPrimaryAnalystFlag(request.getParameter("primaryAnalystFlag") !=null ? "Y" : "N");
		visualKeysVO.setSupportingAnalystFlag(request.getParameter("supportingAnalystFlag") !=null ? "Y" : "N");
		visualKeysVO.setProcessCycleId(RequestUtils.getTask().getPcId().longValue());
		// An empty id means the record has never been stored, so it is inserted; otherwise the
		// existing row is updated.
		if(JunoUtils.isEmpty(visualKeysVO.getId())){
			visualKeysManager.insert(visualKeysVO);
		}
		else{
			visualKeysManager.update(visualKeysVO);
		}
	    return new ModelAndView(JunoUtils.getSuccessView(getSuccessView()));

	}
}
