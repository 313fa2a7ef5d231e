/*
 * Renders the individual details summary page for one crn, placing in the model the crn, the
 * subjects that UserPermissionManager lists for the component, and the crn's process cycles from
 * AtlasJunoInterface.
 */
package com.mirivio.juno.frontend.individualdetailscontroller;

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

public class IndividualDetailsSummaryController extends BaseAbstractController
{
	
	@Override
	protected ModelAndView handleRequestInternal(HttpServletRequest request,HttpServletResponse arg1) throws Exception
	{
		logger.debug("handleRequestInternal - Inside Individual Details Summary Controller Component.");
		// The view is the inherited successView, and the crn is echoed so the page can pass it on;
		// it is null when the request has none.
		ModelAndView modelAndView = new ModelAndView(successView);
		String crn=request.getParameter("crn");
		modelAndView.addObject("crn", crn);
		List<ReportSubjectVO>reportSubjectlist	= new ArrayList<ReportSubjectVO>();
		List<ProcessCycleVO> processCycles=new ArrayList<ProcessCycleVO>();
		
		processCycles=AtlasJunoInterface.getProcessCycleListForCRN(crn);
		reportSubjectlist=UserPermissionManager.getSubjectListForComponent(crn);
		
		modelAndView.addObject("reportSubjectList", reportSubjectlist);
		
		logger.debug("Subject List : "+reportSubjectlist+" Process List : "+processCycles);
		modelAndView.addObject("processCycleList", processCycles);
		
		return modelAndView;

	}
	
	
}
