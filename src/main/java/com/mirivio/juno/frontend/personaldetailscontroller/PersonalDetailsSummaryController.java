/*
 * Builds the model for the personal-details summary page from the crn request parameter. It echoes
 * crn back and adds the process cycles for that crn along with the subject list the permission
 * manager gives for the component. It then picks the first subject as the current one. The view
 * name comes from successView, which is set through its setter before requests are handled.
 */
package com.mirivio.juno.frontend.personaldetailscontroller;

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

public class PersonalDetailsSummaryController extends AbstractController {
    private ILogProducer logger = LogProducerImpl.getLogger(PersonalDetailsSummaryController.class.getName());
    /**
     * View name injected through setSuccessView and used for every response.
     */
    private String successView;

    public void setSuccessView(String successView) {
        this.successView = successView;
    }

    protected ModelAndView handleRequestInternal(HttpServletRequest request, HttpServletResponse arg1)
            throws Exception {
        logger.debug("handleRequestInternal - Inside Personal Details Summary Controller Component.");
        ModelAndView modelAndView = new ModelAndView(successView);
        
        String crn = request.getParameter("crn");
        
        modelAndView.addObject("crn", crn);
            
        List<ReportSubjectVO> reportSubjectlist = new ArrayList<ReportSubjectVO>();
        List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();
        // Process cycles come from AtlasJunoInterface and subjects from UserPermissionManager,
        // both looked up by crn.
        processCycles = AtlasJunoInterface.getProcessCycleListForCRN(crn);

        reportSubjectlist = UserPermissionManager.getSubjectListForComponent(crn);
        modelAndView.addObject("reportSubjectList", reportSubjectlist);
        
        logger.debug("Subject List : " + reportSubjectlist + " Process List : " + processCycles);
        modelAndView.addObject("processCycleList", processCycles);
        // currentSubject is the first subject's id, so subjects with ids 7 then 9 give 7; with no
        // subjects the key is omitted.
        if (!reportSubjectlist.isEmpty()) {
            modelAndView.addObject("currentSubject", reportSubjectlist.get(0).getSubjectId());
        }
        return modelAndView;
    }
}
