/*
 * Builds the model for a summary page of one CRN: its process cycles and report subjects, the
 * configured component type, whether the current task's process cycle is locked, the team names,
 * and a default subject. Everything is read fresh on each request, and the only stored state is
 * gccType, set through its setter.
 */
package com.mirivio.juno.frontend.foccontroller;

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

public class FocSummaryController extends BaseAbstractController {
	
	private String gccType; 
	
	public void setGccType(String gccType){
		this.gccType = gccType;
	}
	
	@Override
	protected ModelAndView handleRequestInternal(HttpServletRequest request,
			HttpServletResponse response) throws Exception { 
		ModelAndView modelAndView = new ModelAndView(successView);
		 
		String crn = request.getParameter("crn");
		modelAndView.addObject("crn",crn);
		
		
		List<ReportSubjectVO> reportSubjectlist = new ArrayList<ReportSubjectVO>();
		List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();
		
		processCycles = UserPermissionManager.getProcessCycleListForCRN(crn);  
		modelAndView.addObject("processCycleList", processCycles);
		
		reportSubjectlist = UserPermissionManager.getSubjectListForComponent(crn);
		modelAndView.addObject("reportSubjectList", reportSubjectlist);
		
		modelAndView.addObject("componentType", gccType);
		
		 Integer currentProcessCycle = RequestUtils.getTask().getPcId();
		 // Locked status is decided by list membership. A ProcessCycleVO is built from the task's
		 // pcId with an empty name, so the result depends on ProcessCycleVO.equals matching on the
		 // id. A null pcId fails when it is unboxed for Long.valueOf.
		 boolean arrangementLocked = RequestUtils.getLockedProcessCyclesForComponent().contains(new ProcessCycleVO(Long.valueOf(currentProcessCycle), ""));
		 modelAndView.addObject("arrangementLocked", Boolean.valueOf(arrangementLocked));
		
		logger.info("HERE.TEAM.ID..::"+AtlasJunoInterface.getTeamNameForCRN(crn));
		modelAndView.addObject("teamList",AtlasJunoInterface.getTeamNameForCRN(crn));
		
		// With no subjects, currentSubject is left out of the model; otherwise the first subject
		// in the list becomes the default.
		if (!reportSubjectlist.isEmpty()) {
			modelAndView.addObject("currentSubject",
					reportSubjectlist.get(0).getSubjectId());
		}
	
		
		return modelAndView;
	}
	

}
