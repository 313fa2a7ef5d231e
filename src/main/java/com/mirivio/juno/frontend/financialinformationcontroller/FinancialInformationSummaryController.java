/*
 * Builds the financial information summary page for the crn request parameter. The model holds the
 * crn, the process cycles for that crn and the report subjects available for this component, and
 * is rendered by the configured success view.
 */
package com.mirivio.juno.frontend.financialinformationcontroller;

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
 * Controller for the Financial Information summary view; supplies the
 * process cycles and report subjects for the given <li>crn</li>.
 */
public class FinancialInformationSummaryController extends
		AbstractController {
	/**
	 * View name set through setSuccessView from configuration and used for every request.
	 */
	private String successView;

	public void setSuccessView(String successView) {
		this.successView = successView;
	}

	private ILogProducer logger = LogProducerImpl.getLogger(this.getClass()
			.getName());

	@Override
	protected ModelAndView handleRequestInternal(
			HttpServletRequest httpServletRequest,
			HttpServletResponse response) throws Exception {

		ModelAndView modelAndView = new ModelAndView(successView);
		String crn = httpServletRequest.getParameter("crn");
		modelAndView.addObject("crn", crn);
		List<ReportSubjectVO> reportSubjectlist = new ArrayList<ReportSubjectVO>();
		List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();

		// The empty lists created just above are replaced by these lookups. Both lookups receive
		// the crn exactly as read, which is null when the parameter is absent.
		processCycles = AtlasJunoInterface.getProcessCycleListForCRN(crn);
		reportSubjectlist = UserPermissionManager.getSubjectListForComponent(crn);
		logger.debug("Subject List : "+ reportSubjectlist+ 
				" Process List : "+ processCycles);
		modelAndView.addObject("processCycleList", processCycles);
		modelAndView.addObject("reportSubjectList", reportSubjectlist);
		
		return modelAndView;
	}

}
