/*
 * JSON endpoints for the lbre type-one component. The base CRUD flow uses the manager, risk ids
 * and risk-set response provided here. makeCopy copies an existing record into the next process
 * cycle for the same record number. The list, get, save and handleJSONRequest overrides are empty.
 * Log entries are recorded under the JSONLBRMasterController name.
 */
package com.mirivio.juno.frontend.lbrecontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;
import com.mirivio.juno.frontend.master.lbrmaster.JSONLBRMasterController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.component.LbreTypeOneVO;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class JSONLbreTypeOneController 
	extends JSONCRUDController<LbreTypeOneVO> {

	private static final String UI_RESPONSE_RISK_SET = "gccWCRiskSet";

	private ILogProducer logger;
	
	public JSONLbreTypeOneController() {
		super(LbreTypeOneVO.class);
		logger =
			LogProducerImpl.getLogger(JSONLBRMasterController.class.getName());
	}
	
	@Override
	public IBaseManager<LbreTypeOneVO> getManager() {
		return ResourceLocator.self().getLbreTypeOneManager();
	}

	@Override
	public void responseHook(ModelAndView mv, LbreTypeOneVO vo) {
		// Each CRUD response returns the VO's risk set to the client under gccWCRiskSet.
		mv.addObject(UI_RESPONSE_RISK_SET,vo.getGccRiskSet());
	}
	
	/**
	 * The selected risk ids are read from the parameter whose literal name includes the brackets.
	 * They are handed to the base class as the only extra bind value, which may be null when none
	 * are sent.
	 */
	@Override
	public Object[] bindHook(HttpServletRequest request, LbreTypeOneVO vo) {
		String[] riskIds = request.getParameterValues("riskId[]");
		return new Object[] {riskIds};
	}
	
	@Override
	public void list(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

	}

	@Override
	public void get(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

	}

	@Override
	public void save(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

	}

	@Override
	public void handleJSONRequest(String action, ModelAndView mv,
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

	}
	
	/**
	 * Reads crn, recordId, processCycleId, subjectId and subcomponentName from the request. It
	 * works out the cycle after processCycleId for this crn and asks the manager to copy the
	 * record there. The manager's result message goes back under "message".
	 */
	@Override
	public void makeCopy(ModelAndView mv,HttpServletRequest httpServletRequest,HttpServletResponse httpServletResponse)throws Exception {
		logger.debug("JSONLbreTypeOneFormController.makeCopy() method ");
		try {
			String crn = httpServletRequest.getParameter("crn");
			Long recordId = JunoUtils.parseLong(httpServletRequest
					.getParameter("recordId"));
			Long processCycleId = JunoUtils.parseLong(httpServletRequest
					.getParameter("processCycleId"));
			Long SubjectId = JunoUtils.parseLong(httpServletRequest
					.getParameter("subjectId"));
			String subcomponentName = httpServletRequest.getParameter("subcomponentName");
			// The copy always targets the next cycle, never the cycle that was sent.
			Long nextProcessCycle = JunoUtils.getNextProcessCycleForCRN(processCycleId, crn);
			logger.info("HERE.IN.ONE.CONTROLLER..::");
			String msg=ResourceLocator.self().getLbreTypeOneManager()
					.makeCopy(recordId, nextProcessCycle, crn, SubjectId,subcomponentName);
			
			mv.addObject("message", msg);
			
			
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

}
