/*
 * Builds the model for the local media check summary page. It adds the crn, the crn's process
 * cycles, whether the task's current process cycle is locked, the permitted subjects and the team
 * names. Nothing is written; every value is read from request parameters, the current task or
 * AtlasJunoInterface.
 */
package com.mirivio.juno.frontend.localmediacheckcontroller;

import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.frontend.commoncontroller.BaseAbstractController;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class LMCheckSummaryController extends BaseAbstractController {

 protected ModelAndView handleRequestInternal(HttpServletRequest request, HttpServletResponse httpServletResponse) throws Exception {

        ModelAndView modelAndView = new ModelAndView(successView);

        String crn = request.getParameter("crn");
        modelAndView.addObject("crn", crn);

        // The empty list is replaced straight away by the one that AtlasJunoInterface returns.
        List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();

        //Loading list of process cycles defined for that particular crn from AtlasJunoInterface
        processCycles = AtlasJunoInterface.getProcessCycleListForCRN(crn);

        modelAndView.addObject("processCycleList", processCycles);
        // The current cycle comes from the user's task, not from the request.
        Integer currentProcessCycle = RequestUtils.getTask().getPcId();

        // Check whether the current process cycle is locked
             boolean arrangementLocked = RequestUtils.getLockedProcessCyclesForComponent().contains(new ProcessCycleVO(Long.valueOf(currentProcessCycle.longValue()), ""));
             modelAndView.addObject("arrangementLocked", arrangementLocked);
        modelAndView.addObject("reportSubjectList", UserPermissionManager.getSubjectListForComponent(crn));
        modelAndView.addObject("teamList",AtlasJunoInterface.getTeamNameForCRN(crn));

        return modelAndView;
    }
}
