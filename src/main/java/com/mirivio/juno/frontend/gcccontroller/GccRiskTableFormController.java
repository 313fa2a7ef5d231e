/*
 * Shows and saves the GCC risk table: a grid of risk values per report subject for one crn,
 * process cycle and component type. referenceData works out which process cycle to show, loads its
 * rows through the WC manager and decides whether the table is read-only. onSubmit rebuilds the
 * table from the posted cell arrays, replacing all stored rows for that crn, cycle and type. It
 * then returns a view carrying the type and cycle, so the next display shows the same table. The
 * form backing object is an empty GccWCVO; the grid travels in plain request parameters rather
 * than bound fields.
 */
package com.mirivio.juno.frontend.gcccontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.GccRiskTableVO;
import com.mirivio.juno.vo.component.GccWCVO;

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
 * This class is responsible for save the whole GCC Risk table and also update
 * the existing Risk table.
 */

public class GccRiskTableFormController extends
		BaseSimpleFormController {
	
	private ILogProducer logger= LogProducerImpl.getLogger(GccRiskTableFormController.class.getName());
	/**
	 * Model keys and request-parameter names; the page and the posted form must use the same
	 * strings.
	 */
	private final String GCC_RISK_TABLE_LIST="gccRiskTableList";
	private final String TO_UPDATE="toUpdate";
	private final String TO_FILTER="toFilter";
	private final String ACTION = "action";
	private final String PROCESS_ID = "processId";
	private final String LAST_SAVE_DATE = "lastSaveDate";
	private final String READ_ONLY = "showReadOnly";
	
	protected Map<String, Object> referenceData(HttpServletRequest request,
			Object command, Errors errors) throws JunoException {

		Map referenceData = new HashMap();

		String crn = request.getParameter("crn");

		String processCycleId = request.getParameter("processCycleId");
		// This first parse is superseded a few lines down by the task's process cycle, unless the
		// cycle lookup for the crn throws first.
		long processIdVal = JunoUtils.parseLong(processCycleId);
		
		List<ProcessCycleVO> processCycles = new ArrayList();
        List<GccRiskTableVO> saveDataList = new ArrayList<GccRiskTableVO>();
        String componentType = request.getParameter("componentType");
		
		try {
			processCycles = UserPermissionManager.getProcessCycleListForCRN(crn);
			referenceData.put("processCycleList", processCycles);
			// Cycle precedence runs in this order: the task's pcId, then a nonzero
			// currentProcessCycle parameter, then, for the toUpdate or toFilter action, the
			// processCycleId parameter. Example: task cycle 5 with currentProcessCycle=7 shows
			// cycle 7; adding action=toFilter and processCycleId=3 shows cycle 3. A
			// currentProcessCycle that parses to 0 is ignored.
			processIdVal = RequestUtils.getTask().getPcId().intValue();
            String action = request.getParameter(ACTION);
            logger.debug("crn is " + crn + " process cycle id  is  "+ processIdVal+", action:"+action);
            
            logger.debug("UI_CURRENT_PROCESS_CYCLE:"+request.getParameter("currentProcessCycle"));
            
            if(request.getParameter("currentProcessCycle")!=null){
            	int processCycleVal = JunoUtils.parseInt(request.getParameter("currentProcessCycle"));
            	logger.debug("UI_CURRENT_PROCESS_CYCLE processCycleVal:"+processCycleVal);
            	if(processCycleVal!=0){
           		 processIdVal=processCycleVal;
           	   }
            }
            
           // toUpdate loads rows through getRisk instead of getSaveData and sets the last-save
           // label to an empty string.
           if ((!JunoUtils.isEmpty(action)) && (action.equalsIgnoreCase(TO_UPDATE))) {
			   processCycleId = request.getParameter("processCycleId");
			   processIdVal = JunoUtils.parseLong(processCycleId);
			   saveDataList = ResourceLocator.self().getGccWCManager().getRisk(crn, processIdVal,componentType);				
			   referenceData.put(LAST_SAVE_DATE,"");
		   }else if ((!JunoUtils.isEmpty(action)) && (action.equalsIgnoreCase(TO_FILTER))) {
			   processCycleId = request.getParameter("processCycleId");
			   processIdVal = JunoUtils.parseLong(processCycleId);
			   saveDataList = ResourceLocator.self().getGccWCManager().getSaveData(crn, processIdVal,componentType);
			   // show last save date and user of the first saved row
			   if(null !=saveDataList && saveDataList.size()>0){
				   String saveDate=saveDataList.get(0).getDisplayDate();
				   if(null!=saveDate && !saveDate.equals("")){
					   referenceData.put(LAST_SAVE_DATE, JunoUtils.StrToGMT(saveDate) + " ("+  saveDataList.get(0).getUpdateBy() +")");
				   }
			   }
		   }
           else{
        	  // With no action or an unrecognised one, saved data is fetched for the cycle chosen
        	  // above, not for the processCycleId parameter.
        	  logger.debug("fetching risk table data for: crn:"+crn+", processIdVal:"+processIdVal+", componentType"+componentType); 
        	  saveDataList = ResourceLocator.self().getGccWCManager().getSaveData(crn, processIdVal,componentType);
        	  // show last save date and user of the first saved row
			  if(null !=saveDataList && saveDataList.size()>0){
				  String saveDate=saveDataList.get(0).getDisplayDate();
				  if(null!=saveDate && !saveDate.equals("")){
					  referenceData.put(LAST_SAVE_DATE, JunoUtils.StrToGMT(saveDate) + " ("+  saveDataList.get(0).getUpdateBy() +")");
				  }
			   }
           }
		} catch (JunoException error) {
			throw new JunoException(logger, error);
		}
		
		// This check runs outside the try, so its failures are not wrapped. Editing is allowed
		// only when the shown cycle is among the valid process cycles and the user has permission
		// on the component. The contains test matches only if getInstanceById returns an object
		// equal to a list entry; in every other case showReadOnly is TRUE.
		List<ProcessCycleVO>  validPCs = UserPermissionManager.listAllValidPC();
		
		if(validPCs.contains(ProcessCycleVO.getInstanceById(processIdVal))  && UserPermissionManager.checkUserPermissionOnComponent())
			referenceData.put(READ_ONLY,Boolean.FALSE );
		else
			referenceData.put(READ_ONLY,Boolean.TRUE );
		
		referenceData.put("crn", crn);
		referenceData.put("processCycleId", processIdVal);
		referenceData.put(GCC_RISK_TABLE_LIST, saveDataList);
		referenceData.put("componentType", componentType);
		// The chosen cycle is sent under both processCycleId and currentProcessCycle, so a page
		// that posts currentProcessCycle back keeps showing the same cycle.
		referenceData.put("currentProcessCycle", processIdVal);
		return referenceData;
	}

	protected Object formBackingObject(HttpServletRequest request)
			throws JunoException {
		
		GccWCVO vo= new GccWCVO();
		return vo;

	}
	
	/**
	 * This method is responsible for deleting the existing risk table,format the newly added risk table and save it into database
	 */
	protected ModelAndView onSubmit( HttpServletRequest request,	HttpServletResponse response, Object command, BindException errors)
			throws JunoException {
		logger.debug("Inside From submission");
		ModelAndView mv;
		
		String crn,processCycleId,componentType;
		long processIdVal;
		
		try{
		      crn = request.getParameter("crn");
			  // Submission reads the cycle from the processId parameter, not from processCycleId.
			  processCycleId = request.getParameter(PROCESS_ID);
			  componentType=request.getParameter("componentType"); 
			  processIdVal= JunoUtils.parseLong(processCycleId);
			  String[] cellValues = request.getParameterValues("cellValue");
			  String[] cellValuesSubjectId=request.getParameterValues("cellValueSubjectId");
			  saveRiskTable(cellValues, cellValuesSubjectId, crn, processIdVal,RequestUtils.getUserName(), componentType);
			  String view= JunoUtils.getSuccessView(getSuccessView());
			  //Adding the componentType and currentProcessCycle parameters to the success view
			  view += "&"+"componentType"+"="+componentType+"&"+"currentProcessCycle"+"="+processCycleId;
			  logger.debug("risk table view path:"+view);
			  mv = new ModelAndView(view);	
			  return mv;
		  }catch (JunoException re) {
			throw new JunoException(logger,re);
		}
	}
	
	/**
	 * This method is responsible for inserting the newly added risk table into database
	 * @param cellValues
	 * @param cellValuesSubjectId
	 * @param crn
	 * @param processId
	 * @param userName
	 * @param componentType
	 * @throws JunoException
	 */
    private void saveRiskTable(String[] cellValues,String[] cellValuesSubjectId, String crn, long processId, String userName, String componentType) throws JunoException{
    	try{
    		List<GccRiskTableVO> riskTableList = new ArrayList<GccRiskTableVO>();
    		// Each cellValues entry pairs with the cellValuesSubjectId entry at the same index. A
    		// null subject array raises NullPointerException, which is wrapped below; a shorter
    		// array or a non-numeric id throws without wrapping.
    		if(cellValues != null){
    			GccRiskTableVO gccRiskTableVO = null;
    			String riskValue = "";
    			for(int iter = 0; iter < cellValues.length; iter ++) {
    				gccRiskTableVO = new GccRiskTableVO();
    				riskValue = cellValues[iter];
    				gccRiskTableVO.setCrn(crn);
    				gccRiskTableVO.setProcessCycleId(processId);
    				gccRiskTableVO.setUserName(userName);
    				gccRiskTableVO.setGccRiskTableVal(riskValue);
    				gccRiskTableVO.setRiskSubjectId(Long.parseLong(cellValuesSubjectId[iter]));
    				gccRiskTableVO.setGccType(componentType);    							
    				riskTableList.add(gccRiskTableVO);
    			}
    		}
    		// The whole list is built before the delete, so a parse failure leaves stored rows
    		// untouched. After the delete each row is inserted one at a time, and a null or empty
    		// cellValues simply clears the table for this crn, cycle and type.
    		ResourceLocator.self().getGccWCManager().deleteRiskTable(crn,processId,componentType);
    		for (GccRiskTableVO riskTableVO : riskTableList) {
    			ResourceLocator.self().getGccWCManager().insertRiskTable(riskTableVO);
    		}
    	
    	}catch (NullPointerException ne) {
    		throw new JunoException( logger, ne );
    	}
    }

}
