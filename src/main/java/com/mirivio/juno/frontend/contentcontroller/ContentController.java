/*
 * Shows the table of contents for the current CRN. It picks a process cycle, asks the
 * table-of-contents manager for that cycle's sections, and puts them in the model under "command"
 * alongside the CRN's process cycle list.
 */
package com.mirivio.juno.frontend.contentcontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.contentmanager.IContentMananger;
import com.mirivio.juno.frontend.commoncontroller.BaseAbstractController;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.TocSection;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

/**
 * This class is to handle the Table_Of_Content creation.
 */
public class ContentController extends BaseAbstractController {
	
	private ILogProducer logger = LogProducerImpl.getLogger(this.getClass().getName());


	protected ModelAndView handleRequestInternal(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		ModelAndView modelAndView = new ModelAndView(this.successView);
		logger.debug("ContentController.formBackingObject()");
		
		IContentMananger contents = ResourceLocator.self().getTableOfContentsManager();
		String crn = RequestUtils.getCRN();
		Integer processCycleId = RequestUtils.getTask().getPcId();
		// The task's process cycle is the default, and a processCycleId request parameter
		// overrides it when present, so the page can show another cycle's contents.
		if (request.getParameter("processCycleId") != null) {
				processCycleId = JunoUtils.parseInt(request
						.getParameter("processCycleId"));}
      
      	List<TocSection> tableOfContents =    contents.getTableOfContents(crn,processCycleId);
      	// The section list is exposed as "command", so the view reads it as its command object.
      	modelAndView.addObject("command",tableOfContents);
      	
      	List<ProcessCycleVO> processCycles = AtlasJunoInterface.getProcessCycleListForCRN(crn);
      	logger.debug("Process List : " + processCycles + "Date : "+new Date());
    	modelAndView.addObject("processCycleList", processCycles);
      	
      	return modelAndView;
		
	}
	
}
