/*
 * Runs the FCPA red flag form for a crn. referenceData loads the entries saved for the crn in the
 * current task's process cycle and puts them in the model, with an empty value object when there
 * are none. It also adds a last-save line, the cycle id and the crn's process cycle list.
 * formBackingObject returns a fresh object that only primary team members can edit. onSubmit
 * passes the bound object and every posted fieldValue to the manager to save. Both referenceData
 * and onSubmit take the process cycle from the current task, not from the request.
 */
package com.mirivio.juno.frontend.fcparedflagcontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.FCPARedFlagVO;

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
 * It provides redflag component's form related action's implementation.
 * 
 */
public class FCPARedflagFormController extends BaseSimpleFormController {

	private ILogProducer logger = LogProducerImpl.getLogger(FCPARedflagFormController.class.getName());
	/**
	 * This is the model key for the formatted last-save text.
	 */
	private static final String LAST_SAVE_DATE="lastSaveDate";
	
	/**
	 * Handles redflag component's GET request
	 */
	@Override
	protected Map<String, Object> referenceData(HttpServletRequest request,
			Object command, Errors errors) throws Exception {

		logger.debug("Current Process Cycle Id::" + RequestUtils.getTask().getPcId());
		// The cycle comes from the current task, so the form always shows the task's cycle.
		Long processCycleId = RequestUtils.getTask().getPcId().longValue();		
		String crn = request.getParameter("crn");	
		//Execute the method for getting all previously created entries in Redflag.
		FCPARedFlagVO listVo =ResourceLocator.self().getFcpaRedFlagManager().populateFormGrid(crn,processCycleId);	
		Map<String, Object> referenceData = new HashMap<String, Object>();	
		// When the manager returns null, an empty value object is put under resultList instead, so
		// the view always finds that key.
		if(listVo!=null)
		{
			referenceData.put("resultList", listVo);	
			if(null!=listVo)
			{
				String saveDate=listVo.getDisplayDate();
				logger.debug("Last save date is ::: "+saveDate);
				// The last-save entry is added only when a display date exists. It holds the date
				// converted by StrToGMT, followed by the updater's name in parentheses.
				if(null!=saveDate && !saveDate.equals(""))
				referenceData.put(LAST_SAVE_DATE, JunoUtils.StrToGMT(listVo.getDisplayDate())+" ("+listVo.getUpdateBy()+")");
			}
		}
		else {
			listVo = new FCPARedFlagVO();
			referenceData.put("resultList", listVo);
		}
		referenceData.put("processCycleId", processCycleId);
        //get the process cycle list
		List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();
		// This list replaces the empty one above and comes from AtlasJunoInterface for the crn.
		processCycles = AtlasJunoInterface.getProcessCycleListForCRN(crn);
		referenceData.put("processCycleList",processCycles);
		//return the all list and process cycle id
		return referenceData;
	}

	/**
	 * Handles redflag component's Request
	 */
	@Override
	protected Object formBackingObject(HttpServletRequest request)
			throws JunoException {
		logger.info("HERE.IN.FORM.BAKING..::");
		FCPARedFlagVO vo = new FCPARedFlagVO();
		// Every new form object is editable only for primary team members and read-only for
		// everyone else.
		boolean primaryTeam = UserPermissionManager.isUserPrimaryTeamMember();
			if(primaryTeam){
				vo.setReadOnly(false);
			}
			else{
				vo.setReadOnly(true);
			}
		return vo;
	}

	/**
	 * Handles redflag component's POST request
	 */
	@Override
	protected ModelAndView onSubmit(HttpServletRequest request,
			HttpServletResponse response, Object command, BindException errors)
			throws Exception {
		ModelAndView mv=null;
		FCPARedFlagVO vo =(FCPARedFlagVO)command;
		logger.debug("title:"+vo.getTitle());
		Long processCycleId = RequestUtils.getTask().getPcId().longValue();		
		// fieldValue is null when no such field is posted. The log line guards against that, but
		// the array goes to the manager unchanged.
		String fieldValue[] = request.getParameterValues("fieldValue");

		logger.debug("id::"+((FCPARedFlagVO)vo).getId());
		logger.debug("fieldValue::"+(fieldValue == null ? 0 : fieldValue.length));
		vo.setUpdateBy(RequestUtils.getUserName());	
		// The current task's cycle overwrites any cycle id that binding set from the request.
		vo.setProcessCycleId(processCycleId);
		//execute the method which saves all the redflag data
		ResourceLocator.self().getFcpaRedFlagManager().saveFcpaRedFlagData(vo, fieldValue);
		//redirect to success view.
		mv = new ModelAndView(JunoUtils.getSuccessView(this.getSuccessView()));
		
		
		return mv;
	}

	
}
