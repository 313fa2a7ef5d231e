/*
 * Prepares the component summary page for a crn. It adds the crn's process cycles and subjects,
 * the injected component type and team names to the model. It also adds whether the task's current
 * process cycle is locked, and the first subject as the current one. Input comes only from request
 * parameters and the current task, and output goes into the model of the inherited successView.
 */
package com.mirivio.juno.frontend.gccfcpacontroller;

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

/**
 * Handler for onLoad of component summary page
 * 
 */
public class GccFcpaSummaryController extends BaseAbstractController// NOSONAR
{
    /**
     * Injected through setGccType and exposed to the page as componentType.
     */
    private String gccType;

    public void setGccType(String gccType)
    {
        this.gccType = gccType;
    }

    /**
     * @param request
     * @param arg1
     * @return
     * @throws Exception
     * @see org.springframework.web.servlet.mvc.AbstractController#handleRequestInternal(javax.servlet.http.HttpServletRequest,
     *      javax.servlet.http.HttpServletResponse)
     */
    protected ModelAndView handleRequestInternal(HttpServletRequest request, HttpServletResponse arg1) throws Exception
    {
        ModelAndView modelAndView = new ModelAndView(successView);
        String crn = request.getParameter("crn");
        modelAndView.addObject("crn", crn);
        List<ReportSubjectVO> reportSubjectlist = new ArrayList<ReportSubjectVO>();
        List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();

        processCycles = UserPermissionManager.getProcessCycleListForCRN(crn);
        modelAndView.addObject("processCycleList", processCycles);
        // Subjects here come from getSubjectListForComponent, not from the user-specific list the
        // form controllers use.
        reportSubjectlist = UserPermissionManager.getSubjectListForComponent(crn);
        modelAndView.addObject("reportSubjectList", reportSubjectlist);
        modelAndView.addObject("componentType",gccType);
        
        //check for task
        Integer currentProcessCycle =  RequestUtils.getTask().getPcId();
        // The probe VO carries only the task's cycle id and an empty name, so whether it matches a
        // locked entry depends on ProcessCycleVO.equals. A null pcId fails while unboxing for
        // Long.valueOf.
        boolean arrangementLocked = RequestUtils.getLockedProcessCyclesForComponent().contains(new ProcessCycleVO(Long.valueOf(currentProcessCycle),""));
        modelAndView.addObject("arrangementLocked", arrangementLocked);
        // getting team name
        logger.info("HERE.TEAM.ID..::"+AtlasJunoInterface.getTeamNameForCRN(crn));
        
        modelAndView.addObject("teamList", AtlasJunoInterface.getTeamNameForCRN(crn));
        // needed for checking permission for currently selected
        // subject id
        modelAndView.addObject("currentSubject", reportSubjectlist.isEmpty() ? null : reportSubjectlist.get(0).getSubjectId());
        return modelAndView;
    }
}
