/*
 * Renders the direct risks form page with the rows that the manager's getRisk returns for the crn
 * and processCycleId parameters. Unlike the form controller, it uses the requested cycle id as
 * given rather than the crn's current cycle.
 */
package com.mirivio.juno.frontend.directriskfactorcontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.component.DirectRiskFactorVO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

/**
 * @see DirectRiskFactorVO
 * @see DirectRiskFactorManager
 */
public class DirectRiskFactorUpdateController extends AbstractController {

	private ILogProducer logger = LogProducerImpl
			.getLogger(DirectRiskFactorUpdateController.class.getName()) ;
	
	private String DIRECT_RISK_FACTOR_LIST    = "directRiskFactorList" ;
	
	/**
	 * This method will get the risks to be updated for direct risk form
	 */	
	protected ModelAndView handleRequestInternal(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		// The view name is fixed, and the rows go under the same directRiskFactorList key the form
		// page reads.
		ModelAndView mv = new ModelAndView("bpmportal/juno/directRisksForm");
		
		String crn = request.getParameter( "crn" ) ;
		String processCycleId = request.getParameter( "processCycleId" ) ;
		long processIdVal = JunoUtils.parseLong(processCycleId) ;
				
		logger.debug("crn is " + crn + " process cycle id  is  " + processIdVal );		
		// The cast is unchecked, so the element type is only verified when the view reads the
		// rows.
		List<DirectRiskFactorVO> saveDataList = (List<DirectRiskFactorVO>) ResourceLocator.self().getDirectFactorManager().getRisk(crn, processIdVal);
    	mv.addObject(DIRECT_RISK_FACTOR_LIST, saveDataList);
    	mv.addObject("testData", "here is testDate");
		
		return mv;
	}

}
