/*
 * Returns the gccRiskTableForm view without loading any data. It reads crn and processCycleId only
 * to log them, then exposes a null row list and a fixed testData string. No manager is called and
 * nothing is saved.
 */
package com.mirivio.juno.frontend.crimcontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.component.GccRiskTableVO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

public class CrimRiskTableUpdateController extends AbstractController {

	private ILogProducer logger = LogProducerImpl
			.getLogger(CrimRiskTableUpdateController.class.getName());

	/**
	 * This is the same model key the risk table form controller uses for its rows.
	 */
	private String GCC_RISK_TABLE_LIST = "gccRiskTableList";

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.springframework.web.servlet.mvc.AbstractController#handleRequestInternal(javax.servlet.http.HttpServletRequest,
	 *      javax.servlet.http.HttpServletResponse)
	 */
	@Override
	protected ModelAndView handleRequestInternal(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		final ModelAndView mv = new ModelAndView("bpmportal/juno/gccRiskTableForm");
		final String crn = request.getParameter("crn");
		String processCycleId = request.getParameter("processCycleId");
		long processIdVal = JunoUtils.parseLong(processCycleId);
		logger.debug("crn is " + crn + " process cycle id  is  "
				+ processIdVal);
		List<GccRiskTableVO> saveDataList = null;
		// The list is always null here, so the view gets no rows from this controller.
		mv.addObject(GCC_RISK_TABLE_LIST, saveDataList);
		mv.addObject("testData", "here is testDate");
		return mv;
	}

}
