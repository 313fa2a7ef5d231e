/*
 * Builds the MIS tab summary page for the current component's crn. It gathers the process cycles,
 * report subjects and teams for that crn, whether the current task's process cycle is locked, and
 * the supporting documents flag. All data comes from static lookups in AtlasJunoInterface,
 * UserPermissionManager and RequestUtils, and the view name comes from the inherited successView.
 */
package com.mirivio.juno.frontend.mediainternetsearchescontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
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
 * Component/Business Logic : MIS Details
 * The controller class which handles the requests coming from MIS Tab.
 * 
 */
public class MISSummaryController extends BaseAbstractController {

	private ILogProducer logger = LogProducerImpl.getLogger(this.getClass().getName());

	//Logic to get list of processcycle,teams,subjects and locked process cycles list.
	@Override
	protected ModelAndView handleRequestInternal(HttpServletRequest request,HttpServletResponse response)
	throws Exception {

		ModelAndView modelAndView = new ModelAndView(successView);
		String crn = getCrn();
		modelAndView.addObject("crn", crn);

		List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();
		processCycles = AtlasJunoInterface.getProcessCycleListForCRN(crn);

		List<ReportSubjectVO> reportSubjectlist = new ArrayList<ReportSubjectVO>();
		reportSubjectlist =  UserPermissionManager.getSubjectListForComponent(crn);

		modelAndView.addObject("processCycleList", processCycles);
		modelAndView.addObject("reportSubjectList", reportSubjectlist);

		modelAndView.addObject("teamList", AtlasJunoInterface.getTeamNameForCRN(crn));

		// The task's cycle id is unboxed from an Integer, so a task without one throws here.
		Integer currentProcessCycle = RequestUtils.getTask().getPcId();
		// The lock test builds a ProcessCycleVO holding only the task's cycle id and a blank name,
		// then checks it with contains, so the result depends on how ProcessCycleVO defines
		// equality.
		boolean arrangementLocked = RequestUtils.getLockedProcessCyclesForComponent().contains(new ProcessCycleVO(Long.valueOf(currentProcessCycle.longValue()),""));
		modelAndView.addObject("arrangementLocked", arrangementLocked);
		logger.info("MISSummaryController :- " + crn);
		// showFlag is the current component's getShowSupportingDocs value, passed to the view
		// unchanged.
		modelAndView.addObject("showFlag",RequestUtils.getCurrentComponent().getShowSupportingDocs());

		return modelAndView;

	}
}
