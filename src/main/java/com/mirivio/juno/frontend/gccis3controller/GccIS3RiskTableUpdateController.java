/*
 * Renders the fixed view bpmportal/juno/gccRiskTableForm with a model holding the gccRiskTableList
 * key and a testData string. The crn and processCycleId parameters are read and parsed only for
 * the debug log line, and the model carries neither of them.
 */
package com.mirivio.juno.frontend.gccis3controller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.component.GccIS3RiskTableVO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

/**
 * Renders the GCC risk table form.
 */
public class GccIS3RiskTableUpdateController extends AbstractController {

	private ILogProducer logger = LogProducerImpl.getLogger(GccIS3RiskTableUpdateController.class
			.getName());
	
	private String GCC_RISK_TABLE_LIST = "gccRiskTableList" ;
	
	@Override
	protected ModelAndView handleRequestInternal(HttpServletRequest request, HttpServletResponse response) throws Exception {
		ModelAndView mv = new ModelAndView("bpmportal/juno/gccRiskTableForm");
		String crn = request.getParameter("crn");
		String processCycleId = request.getParameter("processCycleId");
		long processIdVal = JunoUtils.parseLong(processCycleId);
		logger.debug("crn is "+crn+ " process cycle id  is  "+processIdVal);
		// The list is never filled, so the view always receives null under gccRiskTableList.
		List<GccIS3RiskTableVO> saveDataList = null;
		mv.addObject(GCC_RISK_TABLE_LIST, saveDataList);
		mv.addObject("testData", "here is testDate");
		return mv;
	}

}
