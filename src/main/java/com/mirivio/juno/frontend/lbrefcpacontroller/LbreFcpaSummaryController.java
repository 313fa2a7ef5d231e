/*
 * Builds a read-only summary page for a crn without saving anything. The view receives the crn,
 * the process cycles for that crn, every subject linked to the component, the configured lbreType
 * as componentType, and a flag telling whether the current task's process cycle is locked for the
 * component. Every value is looked up afresh on each request, and the only state kept on the
 * controller is lbreType.
 */
package com.mirivio.juno.frontend.lbrefcpacontroller;

import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.frontend.commoncontroller.BaseAbstractController;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class LbreFcpaSummaryController extends BaseAbstractController {
    /**
     * Configured type tag, exposed to the view as componentType.
     */
    private String lbreType;

    public void setLbreType(String lbreType) {
        this.lbreType = lbreType;
    }

    protected ModelAndView handleRequestInternal(HttpServletRequest request, HttpServletResponse arg1) throws Exception {
        ModelAndView modelAndView = new ModelAndView(this.successView);
        String crn = request.getParameter("crn");
        modelAndView.addObject("crn", crn);
        List<ReportSubjectVO> reportSubjectlist = new ArrayList<ReportSubjectVO>();
        List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();
        processCycles = AtlasJunoInterface.getProcessCycleListForCRN(crn);

        modelAndView.addObject("processCycleList", processCycles);

        // Returns all Subjects on Components
        reportSubjectlist = UserPermissionManager.getSubjectListForComponent(crn);
        modelAndView.addObject("reportSubjectList", reportSubjectlist);
        modelAndView.addObject("componentType", lbreType);

        // The task's cycle id is wrapped in a ProcessCycleVO with an empty name and tested with
        // contains, so the match rests on ProcessCycleVO equality. For example, pcId 7 gives true
        // only if the locked list holds an entry equal to ProcessCycleVO(7, "").
        Integer currentProcessCycle = RequestUtils.getTask().getPcId();
        boolean arrangementLocked = RequestUtils.getLockedProcessCyclesForComponent().contains(
                                        new ProcessCycleVO(Long.valueOf(currentProcessCycle.longValue()), ""));
        modelAndView.addObject("arrangementLocked", Boolean.valueOf(arrangementLocked));

        return modelAndView;
    }

}
