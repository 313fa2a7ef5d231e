/*
 * Renders the gccRiskTableForm view with the gccRiskTableList model entry set to null and a fixed
 * testData string. crn and processCycleId are read only for the debug log.
 */
package com.mirivio.juno.frontend.gcccontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.component.GccRiskTableVO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

public class GccRiskTableUpdateController extends AbstractController{
	
	private ILogProducer logger= LogProducerImpl.getLogger(GccRiskTableUpdateController.class.getName());
	
	private String GCC_RISK_TABLE_LIST="gccRiskTableList";
    
	protected ModelAndView handleRequestInternal(HttpServletRequest request,HttpServletResponse response) throws Exception {	

		ModelAndView mv = new ModelAndView("bpmportal/juno/gccRiskTableForm");
		
		String crn = request.getParameter("crn");

        String processCycleId = request.getParameter("processCycleId");
        long processIdVal = JunoUtils.parseLong(processCycleId);

	    logger.debug("crn is " + crn + " process cycle id  is  "+ processIdVal);

        // No rows are loaded here, so the view always receives a null list under gccRiskTableList.
        List<GccRiskTableVO> saveDataList = null;
				
        mv.addObject(GCC_RISK_TABLE_LIST, saveDataList);
		mv.addObject("testData", "here is testDate");
		return mv;
	}

}
