/*
 * Builds the summary page for a business component. It reads the crn parameter, fetches that crn's
 * process cycles through AtlasJunoInterface, and gets the subjects that UserPermissionManager
 * lists for the component. It puts the crn, reportSubjectList and processCycleList into the model
 * for successView. It extends Spring's AbstractController directly, so it keeps its own view name
 * and logger.
 */
package com.mirivio.juno.frontend.businesscomponentcontroller;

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

public class BusinessComponentSummaryController extends
		AbstractController {

	/**
	 * This is injected through setSuccessView and becomes the view name of every response this
	 * controller builds.
	 */
	private String successView;

	/**
	 * getClass() names the logger after the runtime class, so a subclass would log under its own
	 * name.
	 */
	private ILogProducer logger = LogProducerImpl
			.getLogger(this.getClass().getName());

	public void setSuccessView(String successView) {
		this.successView = successView;
	}

	protected ModelAndView handleRequestInternal(
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

		ModelAndView modelAndView = new ModelAndView(successView);
		String crn = httpServletRequest.getParameter("crn");
		modelAndView.addObject("crn", crn);
		List<ReportSubjectVO> reportSubjectlist = new ArrayList<ReportSubjectVO>();
		List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();
		processCycles = AtlasJunoInterface.getProcessCycleListForCRN(crn);

		modelAndView.addObject("reportSubjectList", UserPermissionManager.getSubjectListForComponent(crn));

		logger.debug("Subject List : "+reportSubjectlist+" Process List : "+processCycles);		
		modelAndView.addObject("processCycleList", processCycles);

		return modelAndView;
	}

}
