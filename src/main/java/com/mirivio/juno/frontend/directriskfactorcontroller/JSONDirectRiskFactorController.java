/*
 * Answers JSON requests about direct risk factors. list returns past rows with a last-save label,
 * and isUpdatedOrExists reports a change status for a process cycle. markDone records completion
 * for the current component and user and returns the manager's message. get, handleJSONRequest and
 * save throw UnsupportedOperationException. Each served method writes its result onto the supplied
 * ModelAndView.
 */
package com.mirivio.juno.frontend.directriskfactorcontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.component.DirectRiskFactorVO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class JSONDirectRiskFactorController extends JSONCRUDController<DirectRiskFactorVO>{

	private ILogProducer logger = LogProducerImpl
			.getLogger(JSONDirectRiskFactorController.class.getName());
	
	private final String LAST_SAVE_DATE = "lastSaveDate" ;	
	private final String DIRECT_RISK_FACTOR_LIST = "directRiskFactorList";
	

	
	public JSONDirectRiskFactorController() {		
		// Passes the row type to the generic parent, because the type parameter alone is not
		// available at run time.
		super(DirectRiskFactorVO.class);		
	}

	@Override
	public void get(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		throw new UnsupportedOperationException();
	}

	@Override
	public void handleJSONRequest(String action, ModelAndView mv,
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		throw new UnsupportedOperationException();
	}

	@Override
	public void list(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		
		List<DirectRiskFactorVO> saveDataList = new ArrayList<DirectRiskFactorVO>();
		String crn = httpServletRequest.getParameter( "crn" ) ;
		String processCycleId = httpServletRequest.getParameter( "processCycleId" ) ;
		long processIdVal = JunoUtils.parseLong(processCycleId) ;
		
		// Rows come from generatePastData rather than from the saved data the form controller
		// reads. The empty list created above is replaced, and a null result is still put on the
		// model.
		saveDataList = (List<DirectRiskFactorVO>) ResourceLocator.self().getDirectFactorManager().generatePastData(crn, processIdVal);
		if(null != saveDataList && saveDataList.size() > 0){
			String saveDate = saveDataList.get(0).getDisplayDate();
			logger.debug("Last save date is ::: " + saveDate);
			// This follows the same label rule as the form page: the first row's date through
			// StrToGMT plus the updater in parentheses. The label is omitted when there are no
			// rows or the date is empty.
			if(null != saveDate && !saveDate.equals("")){
				mv.addObject(LAST_SAVE_DATE,JunoUtils.StrToGMT(saveDataList.get(0).getDisplayDate()) +" ("+saveDataList.get(0).getUpdateBy()+")" );
			} 
		  	
		}
		mv.addObject(DIRECT_RISK_FACTOR_LIST, saveDataList);
	}

	@Override
	public void isUpdatedOrExists(ModelAndView mv,
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		Integer processCycleId  = JunoUtils.parseInt(httpServletRequest.getParameter("processCycleId") ) ;
		// Only the cycle id is sent to the manager, and the crn plays no part in this check.
		mv.addObject("changeStatus", ResourceLocator.self().getDirectFactorManager().isUpdatedOrExists(processCycleId)) ; 
	}
	
	@Override
	public void save(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

		throw new UnsupportedOperationException();
	}
	
	
	@Override
	public void markDone(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse   ) throws Exception{
		logger.debug("Inside Mark Done save >>>>  ()"  ) ;	 
		
		long componentId = RequestUtils.getComponentId();
 		
		// Both the component and the user come from RequestUtils rather than from request
		// parameters, so no request parameter selects which component is marked.
		String msg = ResourceLocator.self().getDirectFactorManager().markDone(RequestUtils.getUserName(),componentId);		
		
		 mv.addObject("message",msg) ;
		
	} 
 
}
