/*
 * Builds the model for the remarks summary page from the crn request parameter. It adds crn
 * itself, the subject list UserPermissionManager returns for the component, and the process cycles
 * for that crn. Unlike the personal-details summary it sets no currentSubject. It uses the logger
 * and successView inherited from BaseAbstractController rather than declaring its own.
 */
package com.mirivio.juno.frontend.remarkscontroller;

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

public class RemarksSummaryController extends BaseAbstractController {

    protected ModelAndView handleRequestInternal(HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        logger.info("handleRequestInternal - Inside Remarks Summary Controller for Remarks Component.");
        ModelAndView modelAndView = new ModelAndView(successView);
        String crn = request.getParameter("crn");
        modelAndView.addObject("crn", crn);
        // Subjects are filtered by the permission manager for this crn, as in the personal-details
        // summary.
        List<ReportSubjectVO> reportSubjectlist = UserPermissionManager.getSubjectListForComponent(crn);
        
        List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();
        // Process cycles come from AtlasJunoInterface, the same source the personal-details
        // summary uses.
        processCycles = AtlasJunoInterface.getProcessCycleListForCRN(crn);
        
        logger.debug("Process cycle List : " + processCycles);
        modelAndView.addObject("processCycleList", processCycles);
        
        modelAndView.addObject("reportSubjectList", reportSubjectlist);
        
        return modelAndView;
    }
}
