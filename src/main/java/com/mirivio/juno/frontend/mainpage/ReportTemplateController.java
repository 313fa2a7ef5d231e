/*
 * Builds the report-template page for a case. Sections are loaded for the crn and the current
 * task's process cycle. When none exist, the template is first generated across all of the case's
 * process cycles. Each section's components are then flattened into parallel comma-separated
 * strings on a ReportTemplateVO. The model also receives the permitted process cycles, the
 * reportGenerationFailed attribute, the user's profile value as multiplier, and the case status.
 */
package com.mirivio.juno.frontend.mainpage;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.ComponentVO;
import com.mirivio.juno.vo.component.ReportTemplateVO;
import com.mirivio.juno.vo.component.SectionVO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

public class ReportTemplateController extends AbstractController {
  
  protected String successView;
  
  private ILogProducer logger = LogProducerImpl.getLogger(this.getClass().getName());

  public void setSuccessView(String successView) {
    this.successView = successView;
  }

  @SuppressWarnings("unchecked")
  protected ModelAndView handleRequestInternal(
      HttpServletRequest request, HttpServletResponse response) throws Exception {
    
    //Getting the Parameters from the request
    String crn = request.getParameter("crn");
    
    // The ids of every process cycle of the case, in list order, are used only when no template
    // exists yet and one must be generated.
    List<ProcessCycleVO> processCycleList = AtlasJunoInterface.getProcessCycleListForCRN(crn);
      Long[] processCycleArray = new Long[processCycleList.size()];
      ProcessCycleVO processCycleVO = null;
      for (int i = 0; i < processCycleList.size(); i++) {
        processCycleVO = processCycleList.get(i);
        processCycleArray[i] = processCycleVO.getId();
      }
    
    Long processCycleId = RequestUtils.getTask().getPcId().longValue();
    ModelAndView mv = new ModelAndView(successView);
    List<SectionVO> list = ResourceLocator.self().getReportTemplateManager().listByCRN(crn, processCycleId);
    List<ReportTemplateVO> nList = new ArrayList<ReportTemplateVO>();
   
    logger.debug("list.size()::" + list.size() );
    
      // no template yet for this CRN: build it and load it again
      if(null==list || list.size()<=0){
    	ResourceLocator.self().getReportTemplateManager().makeReportTemplateList(crn, processCycleArray, false,false);
    	list = ResourceLocator.self().getReportTemplateManager().listByCRN(crn, processCycleId);
      }

    for (SectionVO sectionVO : list) {
      Long sectionId = new Long(0);
      String tmpSectionTitle ="";
      String tmpSectionName ="";
      StringBuffer tmpCompTitle = new StringBuffer();
      StringBuffer status = new StringBuffer();
      StringBuffer compId = new StringBuffer();
      StringBuffer controllerName = new StringBuffer();
      StringBuffer isAlways = new StringBuffer();
      
      int c=0;
      ReportTemplateVO tvo = new ReportTemplateVO ();
      
      logger.debug(sectionId + "::sectionVO.getId()::" + sectionVO.getId());      
      // With a prefix the name is prefix+suffix+number, otherwise number+suffix. For prefix A,
      // suffix . and number 2 that gives A.2, or 2. when the prefix is null. A null number or the
      // literal text null gives No Section Name.
      if(sectionVO.getSectionNumber()!=null && !sectionVO.getSectionNumber().equals("null"))
      {
      if(sectionVO.getPrefix()!=null)
      {
        tmpSectionName = sectionVO.getPrefix()+ sectionVO.getSuffix()+ sectionVO.getSectionNumber();
      }
      else
      {
        tmpSectionName = sectionVO.getSectionNumber()+ sectionVO.getSuffix();
      }
      }
      else
      {
        tmpSectionName = "No Section Name";
      }
      tmpSectionTitle = sectionVO.getSectionTitle();
      sectionId = sectionVO.getId(); 
      
      // Each component adds one entry and a comma to five parallel buffers, so position k in every
      // string refers to the same component, and c counts them.
      for (ComponentVO vo : sectionVO.getComponentSet()) {
        tmpCompTitle.append(vo.getComponentTitle());
        status.append( vo.getComponentStatus());
        compId.append(vo.getId());
        controllerName.append(vo.getControllerName());
        isAlways.append(vo.getIsAlways());
        tmpCompTitle.append(',');
        status.append(',');
        compId.append(',');
        controllerName.append(',');
        isAlways.append(',');
        c++;
        }
      // strip the trailing separators
      String strCompTitle = tmpCompTitle.toString();
      // Only the final comma is removed: titles X and Y give X,Y, and then X,Y. With no components
      // the buffer is empty, lastIndexOf returns -1 and the string stays empty. A lone comma at
      // index 0 is kept because the test is greater than 0.
      if(strCompTitle.lastIndexOf(',')>0) {
    	  strCompTitle = strCompTitle.substring(0,strCompTitle.lastIndexOf(','));
      }
      
      String strStatus = status.toString();
      if(strStatus.lastIndexOf(',')>0) {
    	  strStatus = strStatus.substring(0,strStatus.lastIndexOf(','));
      }
      
      String strCompId = compId.toString();
      if(strCompId.lastIndexOf(',')>0) {
    	  strCompId = strCompId.substring(0,strCompId.lastIndexOf(','));
      }

      String strControllerName = controllerName.toString();
      if(strControllerName.lastIndexOf(',')>0) {
    	  strControllerName = strControllerName.substring(0,strControllerName.lastIndexOf(','));
      }

      String strIsAlways = isAlways.toString();
      if(strIsAlways.lastIndexOf(',')>0) {
    	  strIsAlways = strIsAlways.substring(0,strIsAlways.lastIndexOf(','));
      }
     
      // Title and status strings are prefixed with the component count, for example 2,X,Y, or 0,
      // for a section with no components. The id, controller and isAlways strings carry no count.
      tvo.setComponentTitle(c+","+strCompTitle);
      tvo.setStatus(c+","+strStatus);
      tvo.setSectionName(tmpSectionName);
      tvo.setSectionTitle(tmpSectionTitle);
      tvo.setId(sectionId);
      tvo.setCompIdArr(strCompId);
      tvo.setControllerName(strControllerName);
      tvo.setIsAlways(strIsAlways);
      nList.add(tvo);
      }
    
    // The list key is added only when at least one section exists, so with no sections the view
    // gets no list attribute instead of an empty one.
    if (null != nList && nList.size() > 0) {
      mv.addObject("list", nList);
    }
    
    mv.addObject("reportGenerationFailed", RequestUtils.getAndRemoveAttribute("reportGenerationFailed"));
    mv.addObject("processCycleList",UserPermissionManager.getProcessCycleListForCRN(crn));
    String multiplier = AtlasJunoInterface.getUserProfile(RequestUtils.getUserId());
    logger.debug("multiplier::" + multiplier);
    String caseStatus = AtlasJunoInterface.getCaseStatus(crn,request);
    logger.debug("AtlasJunoInterface.getCaseStatus::" + caseStatus);
    mv.addObject("multiplier", multiplier);
    mv.addObject("caseStatus",caseStatus);
    return mv;
  }

}
