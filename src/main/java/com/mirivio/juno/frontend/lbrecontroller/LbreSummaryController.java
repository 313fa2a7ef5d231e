/*
 * Builds the summary page model for one component, identified by the "crn" request parameter. The
 * view receives the crn, the process cycles from AtlasJunoInterface, the report subjects from
 * UserPermissionManager, the configured lbreType, and a flag showing whether the current task's
 * process cycle is locked. lbreType has to be set through its setter before requests are handled,
 * or componentType is null in every response.
 */
package com.mirivio.juno.frontend.lbrecontroller;

import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.frontend.commoncontroller.BaseAbstractController;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

/**
 * This class implements the LbreSummary controller.
 * The methods are implemented to form the VO and send the proper response.
 * @see com.mirivio.juno.vo.common.ProcessCycleVO
 * @see com.mirivio.juno.vo.common.ReportSubjectVO
 * 
 */
public class LbreSummaryController extends BaseAbstractController {

	/**
	 * String for the lbre component type
	 */
	private String lbreType ;


	/**
	 * @param lbreType
	 */
	public void setLbreType(String lbreType) {
		// Every response copies this value into its model as "componentType".
		this.lbreType = lbreType;
	}



	/**
	 * @param request
	 * @param arg1
	 * @return
	 * @throws Exception
	 */
	protected ModelAndView handleRequestInternal(HttpServletRequest request,HttpServletResponse arg1) throws Exception {


		ModelAndView modelAndView = new ModelAndView(
				successView);
		// The same crn drives both the process cycle lookup and the subject lookup below.
		String crn = request.getParameter("crn");
		modelAndView.addObject("crn", crn);
		List<ReportSubjectVO> reportSubjectlist = new ArrayList<ReportSubjectVO>();
		List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();
		processCycles = AtlasJunoInterface.getProcessCycleListForCRN(crn);
		modelAndView.addObject("processCycleList",
				processCycles);
		reportSubjectlist = UserPermissionManager
		.getSubjectListForComponent(crn);
		modelAndView.addObject("reportSubjectList",
				reportSubjectlist);
		modelAndView.addObject("componentType", lbreType);
		// getPcId returns an Integer, and the next step calls longValue on it, so a null id
		// throws.
		Integer currentProcessCycle = RequestUtils.getTask().getPcId();
		// The lookup builds a probe ProcessCycleVO with the current id and a blank name. contains
		// relies on ProcessCycleVO.equals, so the result depends on how that method compares
		// cycles.
		boolean arrangementLocked = RequestUtils
		.getLockedProcessCyclesForComponent().contains(
				new ProcessCycleVO(Long.valueOf(currentProcessCycle.longValue()),""));
		// The flag is boxed as a Boolean because the model stores objects.
		modelAndView.addObject("arrangementLocked",
				Boolean.valueOf(arrangementLocked));
		return modelAndView;

	}
}
