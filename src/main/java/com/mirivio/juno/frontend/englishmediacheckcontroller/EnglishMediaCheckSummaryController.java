/*
 * Builds the summary page model for the current crn: its process cycles, the subjects of the
 * component, and an arrangementLocked flag. All values come from the request context and shared
 * lookup helpers, and no request parameters are read.
 */
package com.mirivio.juno.frontend.englishmediacheckcontroller;

import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.frontend.commoncontroller.BaseAbstractController;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class EnglishMediaCheckSummaryController extends BaseAbstractController {

    @Override
    protected ModelAndView handleRequestInternal(HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        logger.debug("EnglishMediaCheckSummaryController.handleRequestInternal");
        // successView is inherited from the base controller and names the page rendered.
        ModelAndView modelAndView = new ModelAndView(successView);
        String crn = getCrn();
        modelAndView.addObject("crn", crn);
        List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();
        processCycles = AtlasJunoInterface.getProcessCycleListForCRN(crn);
        logger.debug("Process List : " + processCycles + "Date : " + new Date());
        modelAndView.addObject("processCycleList", processCycles);
        modelAndView.addObject("reportSubjectList", UserPermissionManager.getSubjectListForComponent(crn));
        /** Pc locking condition to disable arrangement */
        Integer currentProcessCycle = RequestUtils.getTask().getPcId();
        // The check uses ProcessCycleVO equality against a probe built from the task's pc id and
        // an empty name, so the result depends on how ProcessCycleVO defines equals. The int id is
        // widened to Long for the probe's constructor.
        boolean arrangementLocked = RequestUtils.getLockedProcessCyclesForComponent().contains(
                new ProcessCycleVO(Long.valueOf(currentProcessCycle.longValue()), ""));
        modelAndView.addObject("arrangementLocked", arrangementLocked);

        return modelAndView;
    }

}
