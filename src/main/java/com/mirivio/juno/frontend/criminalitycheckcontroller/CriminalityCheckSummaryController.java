package com.mirivio.juno.frontend.criminalitycheckcontroller;

import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.frontend.commoncontroller.BaseAbstractController;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

/**
 * summary controller for Criminality Check on Group Page
 *
 */
@SuppressWarnings("deprecation")
@Deprecated
public class CriminalityCheckSummaryController extends BaseAbstractController {
	
	private String gccType;
	
	public void setGccType(String gccType) {
		this.gccType = gccType;
	}
      
	/**
	 * This method is used to fetch the list of {@link ProcessCycleVO} applicable to the CRN and {@link ReportSubjectVO}
	 * List of {@link ProcessCycleVO} and {@link ReportSubjectVO} is returned in a model view
	 * @param HttpServletRequest
	 * @param HttpServletResponse 
	 * return ModelAndView
	 * 
	 */
	@SuppressWarnings("unchecked")
	protected ModelAndView handleRequestInternal(HttpServletRequest request,
            HttpServletResponse arg1) throws Exception {
        // The view name is used as configured, without the JunoUtils.getSuccessView call the form
        // controllers make.
        ModelAndView modelAndView = new ModelAndView(this.successView);
        String crn = request.getParameter("crn");
        modelAndView.addObject("crn",crn);
        List<ReportSubjectVO>  reportSubjectlist = new ArrayList<ReportSubjectVO>();
        List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();
        // Both lists are scoped by the crn parameter, which is null when missing; these results
        // replace the empty lists created above.
        processCycles = UserPermissionManager.getProcessCycleListForCRN(crn);
        modelAndView.addObject("processCycleList", processCycles);
        reportSubjectlist = UserPermissionManager.getSubjectListForComponent(crn);
        modelAndView.addObject("reportSubjectList", reportSubjectlist);
        // The view gets this bean's injected gccType as componentType, never a request value.
        modelAndView.addObject("componentType", gccType);
        return modelAndView;         
   }

}
