package com.mirivio.juno.frontend.executivesummarycontroller;

import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.component.ExecutiveSummaryVO;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

/**
 * This controller handles the JSON request for Executive summary Component   
 *
 */
public class JSONExecutiveSummaryController extends JSONCRUDController<ExecutiveSummaryVO> {

	/**
	 * constructor
	 */
	public JSONExecutiveSummaryController() {
		// Hands the VO type to the base controller.
		super(ExecutiveSummaryVO.class);
	}

	/**
	 * get Method intentionally left blank
	 */
	@Override
	public void get(ModelAndView mv, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
	}

	/**
	 * handleJSONRequest Method intentionally left blank 
	 */
	@Override
	public void handleJSONRequest(String method, ModelAndView mv,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
	}

	/**
	 * list Method intentionally left blank 
	 */
	@Override
	public void list(ModelAndView mv, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
	}
	
	/**
	 * remove Method intentionally left blank 
	 */
	@Override
	public void remove(ModelAndView mv, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
	}

	/**
	 * save Method intentionally left blank 
	 */
	@Override
	public void save(ModelAndView mv, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
	}
	
	/* (non-Javadoc)
	 * @see com.mirivio.juno.frontend.commoncontroller.JSONCRUDController#getManager()
	 */
	@Override
	public IBaseManager<ExecutiveSummaryVO> getManager() {

		// The manager is looked up through ResourceLocator on each call instead of being held in a
		// field.
		return ResourceLocator.self().getExecutiveSummaryManager();
	}

	/**
	 * This controller handles Copy function for Executive summary Component 
	 * 
	 * @param mv
	 * 				variable <b>mv</b> ModelAndView is a model holder
	 * @param request
	 * 				variable <b>request</b> HttpServletRequest hold the HTTP request information
	 * @param response
	 * 				variable <b>response</b> HttpServletResponse hold the HTTP response information
	 * @throws Exception
	 * 				If the Executive summary Component fails makeCopy method it will throw Exception  								 
	 */
	@Override
	public void makeCopy(ModelAndView mv, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		String crn = request.getParameter("crn");
		// Both ids come from request parameters, so their handling when absent or malformed is up
		// to JunoUtils.parseLong.
		Long recordId = JunoUtils.parseLong(request.getParameter("recordId"));
		Long processCycleId = JunoUtils.parseLong(request.getParameter("processCycleId"));
		// The copy goes into the cycle that follows processCycleId for this crn, not into
		// processCycleId itself.
		Long nextProcessCycle = JunoUtils.getNextProcessCycleForCRN(processCycleId, crn);
		// Whatever text the manager returns is passed unchanged to the client under "message".
		String msg = ResourceLocator.self().getExecutiveSummaryManager().makeCopy(recordId, nextProcessCycle, crn);
		mv.addObject("message", msg);
	}
	
	/**
	 * This controller handles refreshSummary function for Executive summary Component 
	 * 
	 * @param mv
	 * 				variable <b>mv</b> ModelAndView is a model holder
	 * @param request
	 * 				variable <b>request</b> HttpServletRequest hold the HTTP request information
	 * @param response
	 * 				variable <b>response</b> HttpServletResponse hold the HTTP response information
	 * @throws Exception
	 * 				If the Executive summary Component fails refreshSummary method it will throw Exception  								 
	 */
	@Override
	public void refreshSummary(ModelAndView mv, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		String crn = request.getParameter("crn");
		// The refresh covers the whole crn. No record or process cycle id is taken from the
		// request.
		String message = ResourceLocator.self().getExecutiveSummaryManager().refreshSummary(crn);
		mv.addObject("message", message);
	}
	
}
