package com.mirivio.juno.frontend.managementcontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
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
 * This Controller is for rendering summary Page for Management
 * Table Component.
 */

public class ManagementSummaryController extends AbstractController {

	/**
	 * To instantiate LogProducer Implementation.
	 */
	private ILogProducer logger = LogProducerImpl.getLogger(
			ManagementSummaryController.class.getName());

	private String successView;

	/**
	 * Setter method for property successView.
	 *
	 * @param view logicalViewName
	 */
	public void setSuccessView(String view) {

		this.successView = view;
	}

	/* (non-Javadoc)
	 * @see org.springframework.web.servlet.mvc.
	 * AbstractController#handleRequestInternal(
	 * 						javax.servlet.http.HttpServletRequest,
	 * 						javax.servlet.http.HttpServletResponse)
	 */
	protected ModelAndView handleRequestInternal(
				final HttpServletRequest request,
				final HttpServletResponse response) throws Exception {


		logger.debug("ManagementSummaryController.handleRequestInternal() -> Management SUmmary Controller ");


		// The view name is whatever was injected through setSuccessView.
		ModelAndView modelAndView = new ModelAndView(successView);

		// The CRN is used as received, with no check, for both lookups below.
		String crn = request.getParameter("crn");

		// Put the CRN in Model
		modelAndView.addObject("crn", crn);

		// Providing Subject List
		List<ReportSubjectVO> reportSubjectlist = new ArrayList<ReportSubjectVO>();

		// Providing Process Cycle List
		List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();


//		Retrieving the Process Cycles for the CRN.
		processCycles = AtlasJunoInterface.getProcessCycleListForCRN(crn);
//		Retrieve the Subjects for the CRN.
		reportSubjectlist = UserPermissionManager.getSubjectListForComponent(crn);

		// Subjects come through UserPermissionManager, while process cycles come straight from
		// AtlasJunoInterface.
		modelAndView.addObject("reportSubjectList", reportSubjectlist);
		logger.debug("Subject List : " + reportSubjectlist + " Process List : "
						+ processCycles);
		modelAndView.addObject("processCycleList", processCycles);
		// The first subject is preselected. With no subjects, "currentSubject" is absent from the
		// model.
		if (!reportSubjectlist.isEmpty()) {
			modelAndView.addObject("currentSubject",
										reportSubjectlist.get(0).getSubjectId());
		}

		return modelAndView;
	}

}
