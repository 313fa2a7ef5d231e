/*
 * Prepares the company background summary page for one crn. It reads crn from the request, puts
 * the user's subject list and the process cycles for that crn into the model, and marks the first
 * subject as the current one.
 */
package com.mirivio.juno.frontend.companybackgroundcontroller;

import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseAbstractController;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class CompanyBackgroundSummaryController extends BaseAbstractController
{

   /**
    * @see org.springframework.web.servlet.mvc.AbstractController#handleRequestInternal(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
    */
   @Override
   protected ModelAndView handleRequestInternal(HttpServletRequest request, HttpServletResponse response) throws Exception
   {
      try
      {
         logger.debug("handleRequestInternal - Inside CompanyBackground Summary Controller Component.");
         // successView is inherited from BaseAbstractController.
         ModelAndView modelAndView = new ModelAndView(successView);
         String crn = request.getParameter("crn");
        
         modelAndView.addObject("crn", crn);
         List<ReportSubjectVO> reportSubjectlist = new ArrayList<ReportSubjectVO>();
		 List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();   
		 processCycles = AtlasJunoInterface.getProcessCycleListForCRN(crn);        
	     // The subject list is fetched once here for the log line and the current-subject check,
	     // and a second time for the model on the next line.
	     reportSubjectlist = UserPermissionManager.getSubjectListForComponent(crn);
	     
		 modelAndView.addObject("reportSubjectList", UserPermissionManager.getSubjectListForComponent(crn));
		 
		 
		 logger.debug("Subject List : "+ reportSubjectlist + " Process List : "+ processCycles);

         modelAndView.addObject("processCycleList", processCycles);
         
         // currentSubject is only added when there is at least one subject; with an empty list the
         // model has no currentSubject entry.
         if (!reportSubjectlist.isEmpty())
         {
            modelAndView.addObject("currentSubject", reportSubjectlist.get(0).getSubjectId());
         }
         
         return modelAndView;
      }catch (JunoException je){
    	  // A JunoException is passed through unchanged, and any other exception is wrapped so the
    	  // caller only ever sees JunoException.
    	  throw je;
      }
      catch (Exception e)
      {
         throw new JunoException(logger,e);
      }
   }
   

}
