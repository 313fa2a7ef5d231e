/*
 * Builds the summary page for one crn. It reads the crn parameter, fetches that crn's process
 * cycles through AtlasJunoInterface, and gets the subjects that UserPermissionManager lists for
 * the component. It then puts the crn and both lists, under processCycleList and
 * reportSubjectList, into the model for the inherited successView.
 */
package com.mirivio.juno.frontend.backgroundinformationcontroller;

import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.frontend.commoncontroller.BaseAbstractController;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class BackgroundInformationSummaryController extends
		BaseAbstractController {

	protected ModelAndView handleRequestInternal(
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

		ModelAndView modelAndView = new ModelAndView(successView);
		// getParameter returns null when crn is absent, and that null is passed unchanged to both
		// lookups.
		String crn = httpServletRequest.getParameter("crn");
		modelAndView.addObject("crn", crn);
		List<ReportSubjectVO> reportSubjectlist = new ArrayList<ReportSubjectVO>();
		List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();
		processCycles = AtlasJunoInterface.getProcessCycleListForCRN(crn);

		reportSubjectlist = UserPermissionManager
				.getSubjectListForComponent(crn);

		logger
				.debug("Subject List : " + reportSubjectlist
						+ " Process List : " + processCycles);
		modelAndView.addObject("processCycleList", processCycles);
		modelAndView.addObject("reportSubjectList", reportSubjectlist);

		return modelAndView;
	}

}
