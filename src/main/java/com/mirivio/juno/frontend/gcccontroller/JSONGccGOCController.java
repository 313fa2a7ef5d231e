/*
 * Handles JSON CRUD requests for GccGOCVO records through the shared JSONCRUDController flow, with
 * the GOC manager from ResourceLocator doing the data work. Binding attaches the posted riskId[]
 * values and the current task's team, and each response carries the record's risk set. Document
 * renumbering runs only after the client's timestamp is compared with the newest stored time, so a
 * client that is behind gets an isDirty flag instead of a write.
 */
package com.mirivio.juno.frontend.gcccontroller;

import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.gccmanager.IGccGOCManager;
import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.component.GccGOCVO;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class JSONGccGOCController extends JSONCRUDController<GccGOCVO> {

	private static final String UI_RESPONSE_RISK_SET = "gccGOCRiskSet";
	private static final String UI_CURRENT_SUMMARY_TIME = "currentUserTime";
	private static final String UI_IS_DIRTY_SUMMARY_DATA = "isDirty";
	private static final String RISK_ID_ARRAY = "riskId[]";

	public JSONGccGOCController() {
		super(GccGOCVO.class);
	}


	/**
	 * Returns the riskId[] values as the single extra bind argument; getParameterValues gives null
	 * when the parameter is absent, and that null is passed on unchanged. The team type comes from
	 * the current task, not from the request.
	 */
	@Override
	public Object[] bindHook(HttpServletRequest request, GccGOCVO vo) {
		String[] riskIds = request.getParameterValues(RISK_ID_ARRAY);
		vo.setTeamTypeId(RequestUtils.getTask().getTeamId());
		return new Object[] { riskIds };
	}

	@Override
	public void get(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		
	}

	@Override
	public IBaseManager<GccGOCVO> getManager() {
		return ResourceLocator.self().getGccGOCManager();
	}

	@Override
	public void handleJSONRequest(String action, ModelAndView mv,
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		
	}

	@Override
	public void list(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		
	}

	@Override
	public void responseHook(ModelAndView mv, GccGOCVO vo) {
		mv.addObject(UI_RESPONSE_RISK_SET, vo.getGccRiskSet());
	}

	@Override
	public void save(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
	
	}
	
	@Override
	public void updateDocumentsRDNumber(ModelAndView mv,
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		String crn = httpServletRequest.getParameter("crn");
		String currentUserTime = httpServletRequest.getParameter(UI_CURRENT_SUMMARY_TIME);
		Long processCycleId = JunoUtils.parseLong(httpServletRequest.getParameter("processCycleId"));
		Long subjectId = JunoUtils.parseLong(httpServletRequest.getParameter("subjectId"));
		IGccGOCManager gccGOCManager = ResourceLocator.self().getGccGOCManager();
		Date maxDate = gccGOCManager.getMaxTime(crn, processCycleId, subjectId);
		Date currentUserDate = JunoUtils.parseLongDate(currentUserTime);
		// compareTo is negative when the client's time is before the latest stored time; for
		// example a client time of 1000 ms against a stored 2000 ms marks the data dirty and skips
		// renumbering, while equal or later times go on.
		int difference = currentUserDate.compareTo(maxDate);
		if(difference < 0){
			mv.addObject(UI_IS_DIRTY_SUMMARY_DATA,true);
			return;
		}
		// The argument order here is crn, subjectId, processCycleId, unlike getMaxTime above; an
		// empty list leaves the numbering untouched.
		List<GccGOCVO> list = gccGOCManager.getOrderedDocs(crn,subjectId,processCycleId);
		if(list.size()>0){
			gccGOCManager.updateDocumentsRDNumber(list,true);
		}
	}
}
