/*
 * Backs the direct risk factor form through the Spring form lifecycle. formBackingObject builds an
 * empty command, marked read-only when the user lacks component permission. referenceData loads
 * the rows and context the page shows, and onSubmit replaces the stored rows with the submitted
 * cells. Both display and submission key on the crn and a process cycle id, but display uses the
 * crn's current cycle while submission uses the processCycleId parameter. All row storage goes
 * through the direct factor manager obtained from ResourceLocator.
 */
package com.mirivio.juno.frontend.directriskfactorcontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.DirectRiskFactorVO;
import com.mirivio.juno.vo.component.RiskVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;

/**
 * @see DirectRiskFactorVO
 * @see DirectRiskFactorManager
 */
@SuppressWarnings("unchecked")
public class DirectRiskFactorFormController extends BaseSimpleFormController   {

	private ILogProducer logger = LogProducerImpl
			.getLogger(DirectRiskFactorFormController.class.getName());

	/**
	 * The form page reads its rows from this model key, and the update and JSON controllers put
	 * their rows under the same key.
	 */
	private final String  DIRECT_RISK_FACTOR_LIST    = "directRiskFactorList" ;
	
	private final String  TO_UPDATE    = "toUpdate" ;
	private final String  ACTION    = "action" ;
	private final String  PROCESS_ID    = "processCycleId" ;
	private final String  LAST_SAVE_DATE = "lastSaveDate" ; 
	private final String  COMPONENT_MASTER_ID = "componentMasterId";
	

	
	
	/**
	 * This method is called by the framwork internally 
	 */
	@Override
	protected Map<String, Object> referenceData(
			HttpServletRequest request, Object command, Errors errors)
			throws JunoException {
		Map<String, Object> referenceData = new HashMap<String, Object>();		
		String crn     = request.getParameter( "crn" ) ;	 
		String processCycleId = request.getParameter( "processCycleId" ) ;
		long processIdVal = JunoUtils.parseLong(processCycleId) ;
		ProcessCycleVO proVO = AtlasJunoInterface.getCurrentProcessCycle(crn);		
		// The parsed parameter is overwritten here, so the page always shows the crn's current
		// cycle whatever processCycleId was sent.
		processIdVal = proVO.getId();
			
				
		logger.debug("crn is " + crn + " process cycle id  is  " + processIdVal );		
		String action = request.getParameter(ACTION);
		
		List<DirectRiskFactorVO> saveDataList = new ArrayList<DirectRiskFactorVO>();
		
		// When action is toUpdate, the rows come from getRisk and the last save date is set to
		// blank. Any other or missing action loads the saved rows and derives the date from them.
		if(null!= action &&!action.equals("") && action.equalsIgnoreCase(TO_UPDATE)){
			saveDataList = (List<DirectRiskFactorVO>) ResourceLocator.self().getDirectFactorManager().getRisk(crn, processIdVal);
			referenceData.put(LAST_SAVE_DATE, "");
		} else{
			saveDataList = (List<DirectRiskFactorVO>) ResourceLocator.self().getDirectFactorManager().getSaveData(crn, processIdVal);
			if(null != saveDataList && saveDataList.size() > 0){
				String saveDate = saveDataList.get(0).getDisplayDate();
				logger.debug("Last save date is ::: " + saveDate);
				// The label is built from the first row only: the StrToGMT result for its display
				// date, followed by its updater name in parentheses. With no rows or an empty
				// date, the key is left out of the map.
				if(null != saveDate && !saveDate.equals("")){
					referenceData.put(LAST_SAVE_DATE,JunoUtils.StrToGMT(saveDataList.get(0).getDisplayDate()) +" ("+saveDataList.get(0).getUpdateBy()+")" );
				} 
			  	
			}
		}
		List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();
		processCycles = AtlasJunoInterface.getProcessCycleListForCRN(crn);		
		referenceData.put("processCycleList", processCycles);
		referenceData.put("crn", crn);
		referenceData.put("processCycleId", processIdVal);
		referenceData.put("processCycle", ProcessCycleVO.getInstanceById(processIdVal).getDescription());
		referenceData.put(DIRECT_RISK_FACTOR_LIST, saveDataList);
		referenceData.put(COMPONENT_MASTER_ID, RequestUtils.getComponentMasterId());
		
		return referenceData;
	}

	/**
	 * This method is called by the framwork internally 
	 */
	@Override
	protected Object formBackingObject(HttpServletRequest request) throws JunoException {

		DirectRiskFactorVO vo = new DirectRiskFactorVO();
		
		boolean canEdit = UserPermissionManager.checkComponentPermission();
		// Read-only is the inverse of the permission check, so a user without component permission
		// gets a read-only command.
		vo.setReadOnly(!canEdit);
        return vo;
	}

	/**
	 * This method is called by the framwork internally 
	 */
	@Override
	protected ModelAndView onSubmit(HttpServletRequest request,
			HttpServletResponse response, Object command, BindException errors)
			throws JunoException {
     	
		logger.debug("Inside From submission of Dierect Risk Form");
		try {
			logger.debug("parameter map values >>> > " + request.getParameterMap());            	
	    	String crn = request.getParameter( "crn" ) ;         
	    	String processCycleId = request.getParameter( PROCESS_ID ) ; 
			long processIdVal = JunoUtils.parseLong(processCycleId) ;			
			// Existing rows for this crn and cycle are deleted before the inserts, so a submission
			// replaces the stored set. A request with no cellValue parameters therefore leaves no
			// rows.
			ResourceLocator.self().getDirectFactorManager().delete(crn,
					processIdVal);
			// Get all cell ids
			String[] cellIds = request.getParameterValues("cellId"); 			
			// Get all celL values
			String[] cellValues = request.getParameterValues("cellValue");
			// The team id is looked up once from the crn and the user name, then written to every
			// inserted row.
			int teamId = AtlasJunoInterface.getTeamId(crn,RequestUtils.getUserName()) ;
			logger.debug("cellIds    "+cellIds) ;
			logger.debug("cellValue    "+cellValues) ;

			saveDirectFactor(cellIds, cellValues, crn,
					processIdVal, RequestUtils.getUserName(), teamId);

			ModelAndView mv = new ModelAndView(JunoUtils.getSuccessView(getSuccessView()));			
			return mv;
			
		} catch (JunoException re) {
			// Manager failures are rewrapped with this controller's logger, while other runtime
			// exceptions pass through unwrapped.
			throw new JunoException(logger, re);
		} 
	}

	/**
	 * This method will saves individual rows in direct risk form.
	 */
    private void saveDirectFactor(String[] cellIds, String[] cellValues, String crn, long processId, String userName, int teamId) throws JunoException{
    	    		
		try {
		    if (cellValues != null) {
		    	DirectRiskFactorVO directRiskFactorVO = null;
	            String riskCode = "";
	            String riskValue = "" ;
	            RiskVO rVO = null ;
	            // cellIds and cellValues are paired by index, and the loop runs over cellValues.
	            // For example, ids [A, B] with values [1, 2] insert two rows, A=1 and B=2. Any ids
	            // beyond the number of values are ignored.
	            for (int i = 0; i < cellValues.length; i++) {
	                directRiskFactorVO = new DirectRiskFactorVO();	                
	                riskCode = cellIds[i];	                
	                riskValue = cellValues[i];
		
	                directRiskFactorVO.setCrn(crn);	                
	                directRiskFactorVO.setProcessCycleId(processId);	                
	                directRiskFactorVO.setUserName(userName);
	                directRiskFactorVO.setDirectRiskVal(riskValue);
	                directRiskFactorVO.setTeamTypeId(teamId) ;
	                
	                rVO =  new RiskVO() ;
	                rVO.setCode(riskCode) ;
	                directRiskFactorVO.setRiskVO(rVO) ;

	                ResourceLocator.self().getDirectFactorManager().insert(directRiskFactorVO) ;	                
		                }
		    }			
		} catch (NullPointerException ne) {
	    	throw new JunoException(logger, ne);
	    }
		 		
    }
}
