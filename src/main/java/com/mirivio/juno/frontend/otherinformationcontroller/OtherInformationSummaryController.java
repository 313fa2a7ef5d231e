package com.mirivio.juno.frontend.otherinformationcontroller;

import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

/**
 * <p><strong>OtherInformationSummaryController<strong> extends 
 * AbstractController.</p>
 *
 */
public class OtherInformationSummaryController extends AbstractController {

	/**
	 * This is injected through setSuccessView and stays null if it is never set.
	 */
	private String successView;

	/**
	 * Setter method for successView
	 * 
	 * @param successView
	 *            The successView to set.
	 */
	public void setSuccessView(String successView) {
		this.successView = successView;
	}

	/**
	 * Displays the other information summary for a particular CRN.
	 * 
	 * @param httpServletRequest
	 *            HttpServletRequest
	 * @param arg1
	 *            HttpServletResponse
	 * @return ModelAndView
	 */
	protected ModelAndView handleRequestInternal(HttpServletRequest httpServletRequest, HttpServletResponse arg1)
			throws Exception {

		ModelAndView modelAndView = new ModelAndView(successView);

		// A missing CRN gives null, which is passed unchanged to the model and to both lookups.
		String crn = httpServletRequest.getParameter("crn");

		// The CRN goes into the model so the summary view can build its links and filters for the
		// same CRN.
		modelAndView.addObject("crn", crn);

		// Subject list and process cycle list for the CRN, used as filter data.
		List<ReportSubjectVO> reportSubjectlist = new ArrayList<ReportSubjectVO>();
		List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();
		processCycles = AtlasJunoInterface.getProcessCycleListForCRN(crn);
		// The subject list depends only on the CRN. Unlike the form controllers, it is not
		// narrowed by record or subject.
		reportSubjectlist = UserPermissionManager.getSubjectListForComponent(crn);

		modelAndView.addObject("processCycleList", processCycles);
		modelAndView.addObject("reportSubjectList", reportSubjectlist);

		return modelAndView;
	}

}
