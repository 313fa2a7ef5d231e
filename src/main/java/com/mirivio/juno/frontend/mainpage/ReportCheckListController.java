/*
 * Applies a report-template action for a case and returns the configured success view with the crn
 * in the model. The actionTypes parameter picks the action: section removes a section title, comp
 * removes a component title within a section, and resetToDefault rebuilds the template for the
 * current task's process cycle. Any other value, or none, only renders the view.
 */
package com.mirivio.juno.frontend.mainpage;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

public class ReportCheckListController extends AbstractController {
  
  protected String successView;
  
  private ILogProducer logger = LogProducerImpl.getLogger(this.getClass().getName());
  public void setSuccessView(String successView) {
    this.successView = successView;
  }

  @SuppressWarnings("unchecked")
  protected ModelAndView handleRequestInternal(
      HttpServletRequest request, HttpServletResponse response) throws Exception {
    
    String crn = request.getParameter("crn");
    ModelAndView mv = new ModelAndView(JunoUtils.getSuccessView(successView));
    logger.debug("handle request Internal dsfghlksdghkdfghlksdghkjsfdhgkjld");
    List<ProcessCycleVO> processCycleList = AtlasJunoInterface.getProcessCycleListForCRN(crn);
    Long[] processCycleArray = new Long[processCycleList.size()];
    ProcessCycleVO processCycleVO = null;
      for (int i = 0; i < processCycleList.size(); i++) {
        processCycleVO = processCycleList.get(i);
        processCycleArray[i] = processCycleVO.getId();
      }
    
    String actionType = request.getParameter("actionTypes");
    String sectionId = request.getParameter("sectionId");
    // The process cycle comes from the current task in request context, not from request
    // parameters, so every action applies to the cycle of the task being worked.
    Long processCycleId = JunoUtils.parseLong(RequestUtils.getTask().getPcId()+"");
    if (actionType != null && actionType.equals("section")) { 
      // Long.parseLong throws NumberFormatException when sectionId is missing or not numeric, so
      // the delete is not attempted.
      ResourceLocator.self().getReportTemplateManager().
        deleteSectionTitle(crn, processCycleId,Long.parseLong(sectionId));      
    } else if (actionType != null && actionType.equals("comp")) {
      String compId = request.getParameter("compId");
      ResourceLocator.self().getReportTemplateManager().
        deleteComponentTitle(crn, processCycleId, Long.parseLong(sectionId), Long.parseLong(compId));
      
    } else if (actionType != null && actionType.equals("resetToDefault")) {
    	// The array built from all of the case's process cycles is replaced here, so the reset
    	// covers only the task's cycle.
    	processCycleArray = new Long[1];
    	processCycleArray[0] = processCycleId;
        ResourceLocator.self().getReportTemplateManager().makeReportTemplateList(crn, processCycleArray, false,true);
      }
    mv.addObject("crn",crn);
	return mv;
  }
}
