/*
 * Shows and saves a grid of risk values for one CRN, process cycle and component type.
 * referenceData picks the cycle in stages: first the current task's cycle, then a non-zero
 * currentProcessCycle parameter, and for the toUpdate and toFilter actions the processCycleId
 * parameter. It loads the rows through the FCPA WC manager and marks the screen read-only when the
 * chosen cycle is not among the valid cycles. onSubmit turns the posted cellValue and
 * cellValueSubjectId arrays into rows and replaces the stored table for that CRN, cycle and type.
 * It then returns the success view with componentType and currentProcessCycle appended, so the
 * next display resolves to the same cycle. formBackingObject only supplies an empty command,
 * because saving reads raw request parameters.
 */
package com.mirivio.juno.frontend.crimcontroller;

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
 * Displays and updates the GCC risk table form.
 */

public class CrimRiskTableFormController extends BaseSimpleFormController {

	private ILogProducer logger = LogProducerImpl
			.getLogger(CrimRiskTableFormController.class.getName());

	/**
	 * Model key under which the loaded rows are exposed to the view.
	 */
	private final String GCC_RISK_TABLE_LIST = "gccRiskTableList";
	
	/**
	 * These are the values of the action parameter that choose referenceData's load path. Any
	 * other value, or none, takes the default path.
	 */
	private final String TO_UPDATE = "toUpdate";
	private final String TO_FILTER = "toFilter";
	private final String ACTION = "action";
	private final String PROCESS_ID = "processId";
	/**
	 * Model key for the last-save text. It is set only from a first row that has a display date,
	 * except that toUpdate sets it to an empty string.
	 */
	private final String LAST_SAVE_DATE = "lastSaveDate";

	/**
	 * Field to decide whether this screen should be read only or not
	 */
	private final String READ_ONLY = "showReadOnly";
	
	/* (non-Javadoc)
	 * @see org.springframework.web.servlet.mvc.BaseCommandController#referenceData(javax.servlet.http.HttpServletRequest)
	 */
	@Override
	protected Map<String, Object> referenceData(HttpServletRequest request,
			Object commandClass, Errors errors) throws JunoException {
		final Map<String, Object> referenceData = new HashMap<String, Object>();
		final String crn = request.getParameter("crn");
		String processCycleId = request.getParameter("processCycleId");
		// This parsed value is replaced below by the task's cycle id, so processCycleId only
		// counts inside the toUpdate and toFilter branches.
		long processIdVal = JunoUtils.parseLong(processCycleId);
		List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();
		List<GccRiskTableVO> saveDataList = new ArrayList<GccRiskTableVO>();
		String componentType = request.getParameter("componentType");
		try {
			processCycles = UserPermissionManager.getProcessCycleListForCRN(crn);
			referenceData.put("processCycleList", processCycles);
			// The task's cycle is the starting point. For example, a task on cycle 7 with no other
			// parameters loads cycle 7.
			processIdVal = RequestUtils.getTask().getPcId().intValue();
			
			String action = request.getParameter(ACTION);
			logger.debug("crn is " + crn + " process cycle id  is  "+ processIdVal+", action:" + action);
			// for change UI_CURRENT_PROCESS_CYCLE option
			logger.debug("change UI_CURRENT_PROCESS_CYCLE..::" + (request.getParameter("currentProcessCycle") instanceof String));
			   // A non-zero currentProcessCycle overrides the task cycle. With the task on 7,
			   // currentProcessCycle=9 gives 9, while currentProcessCycle=0 keeps 7.
			   if (request.getParameter("currentProcessCycle") != null){
				logger.debug("IN IF UI_CURRENT_PROCESS_CYCLE..::" + request.getParameter("currentProcessCycle"));
				   int processCycleVal = JunoUtils.parseInt(request.getParameter("currentProcessCycle"));
				   logger.debug("UI_CURRENT_PROCESS_CYCLE processCycleVal:" + processCycleVal);
				  if (processCycleVal != 0){
					  processIdVal = processCycleVal;
				  }
				   
			   }
			// toUpdate takes the cycle from processCycleId, overriding both earlier values, and
			// loads rows through getRisk instead of getSaveData. For example, task 7 with
			// currentProcessCycle=9 and processCycleId=5 loads cycle 5.
			if(!JunoUtils.isEmpty(action) && action.equalsIgnoreCase(TO_UPDATE)){
				processCycleId = request.getParameter("processCycleId");
				processIdVal = JunoUtils.parseLong(processCycleId);
				saveDataList = ResourceLocator.self().getGccWCManagerFcpa()
				.getRisk(crn, processIdVal, componentType);
				referenceData.put(LAST_SAVE_DATE, "");
			} else if(!JunoUtils.isEmpty(action) && action.equalsIgnoreCase(TO_FILTER)){
				processCycleId = request.getParameter("processCycleId");
				processIdVal = JunoUtils.parseLong(processCycleId);
				saveDataList = ResourceLocator.self().getGccWCManagerFcpa()
						.getSaveData(crn, processIdVal, componentType);
				if(null != saveDataList && saveDataList.size() > 0) {
					// Only the first row is used: its display date and updater are formatted as
					// the GMT date followed by the updater in parentheses. Nothing is set when the
					// list is empty or the date is null or empty.
					String saveDate = saveDataList.get(0).getDisplayDate();
					if(null != saveDate && !saveDate.equals("")) {
						referenceData.put(LAST_SAVE_DATE, JunoUtils.StrToGMT(saveDate) + 
								" (" + saveDataList.get(0).getUpdateBy() + ")");
					}
				}
			} else {
				logger.debug("fetching risk table data for: crn:" + crn + ", processIdVal:"+ processIdVal +", componentType" + componentType);
				saveDataList = ResourceLocator.self().getGccWCManagerFcpa()
						.getSaveData(crn, processIdVal, componentType);
				if(null != saveDataList && saveDataList.size() > 0) {
					String saveDate = saveDataList.get(0).getDisplayDate();
					if(null != saveDate && !saveDate.equals("")) {
						referenceData.put(LAST_SAVE_DATE, JunoUtils.StrToGMT(saveDate) + 
								" (" + saveDataList.get(0).getUpdateBy() + ")");
					}
				}				
			}
		} catch (JunoException error) {
			throw new JunoException(logger, error);
		}
		
		List<ProcessCycleVO> validPCs = UserPermissionManager.listAllValidPC();
		// The screen is editable only when the instance looked up for the resolved cycle id is in
		// the valid-cycle list. Any other cycle shows read-only.
		if (validPCs.contains(ProcessCycleVO.getInstanceById(processIdVal))){
			referenceData.put(READ_ONLY, Boolean.FALSE);
		} else {
			referenceData.put(READ_ONLY, Boolean.TRUE);
		}			
		
		referenceData.put("crn", crn);
		// Both processCycleId and currentProcessCycle carry the resolved cycle, not the raw
		// request values.
		referenceData.put("processCycleId", processIdVal);
		referenceData.put(GCC_RISK_TABLE_LIST, saveDataList);
		referenceData.put("componentType", componentType);
		referenceData.put("currentProcessCycle", processIdVal);
		return referenceData;
	}
	
	/* (non-Javadoc)
	 * @see org.springframework.web.servlet.mvc.BaseCommandController#formBackingObject(javax.servlet.http.HttpServletRequest)
	 */
	 @Override
	protected Object formBackingObject(HttpServletRequest request)
			throws JunoException {
		return new GccWCVO();
	}
	
	
	/* (non-Javadoc)
	 * @see org.springframework.web.servlet.mvc.AbstractFormController#onSubmit(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse, java.lang.Object, org.springframework.validation.BindException)
	 */
	@Override
	protected ModelAndView onSubmit(HttpServletRequest request,
			HttpServletResponse response, Object command, BindException errors)
			throws JunoException {
		logger.debug("Inside From submission");
		try {
			String crn = request.getParameter("crn");
			// The cycle to save comes from the processId parameter, not from processCycleId.
			String processCycleId = request.getParameter(PROCESS_ID);
			String componentType = request.getParameter("componentType");
			long processIdVal = JunoUtils.parseLong(processCycleId);
			String[] cellValues = request.getParameterValues("cellValue");
			String[] cellValuesSubjectId = request.getParameterValues("cellValueSubjectId");
	
			saveRiskTable(cellValues, cellValuesSubjectId, crn, processIdVal,RequestUtils.getUserName(), componentType);
			String view = JunoUtils.getSuccessView(getSuccessView());
			// For example, componentType=X and processId=5 append
			// "&componentType=X&currentProcessCycle=5", which referenceData's override branch
			// reads on the next display. A missing parameter is appended as the text "null".
			view = view + "&componentType=" + componentType + "&" + "currentProcessCycle" + "=" +processCycleId;
			logger.debug("risk table view path:" + view);
			final ModelAndView mv = new ModelAndView(view);
			return mv;
		}
		catch (JunoException re) {
			throw new JunoException(logger, re);
		}
	}
	
	/**
	 * @param cellValues
	 * @param cellValuesSubjectId
	 * @param crn
	 * @param processId
	 * @param userName
	 * @param componentType
	 * @throws JunoException
	 */
	private void saveRiskTable(String[] cellValues, String[] cellValuesSubjectId, String crn, 
			long processId, String userName, String componentType
			) 
	throws JunoException {

		GccRiskTableVO gccRiskTableVO = null;
		
		try {
			List<GccRiskTableVO> riskTableList = new ArrayList<GccRiskTableVO>();
			// Each cellValue pairs with the cellValueSubjectId at the same index, and that id must
			// parse as a long. When no cellValue is posted, the list stays empty.
			if (cellValues != null) {
				
				String riskValue = "";
				
				for (int i = 0; i < cellValues.length; i++) {
					gccRiskTableVO = new GccRiskTableVO();
					riskValue  = cellValues[i];
					gccRiskTableVO.setCrn(crn);
					gccRiskTableVO.setProcessCycleId(processId);
					gccRiskTableVO.setUserName(userName);
					gccRiskTableVO.setGccRiskTableVal(riskValue);
					// A missing cellValueSubjectId array raises NullPointerException, which is
					// wrapped below. A non-numeric id or a shorter array throws an exception that
					// passes through unwrapped.
					gccRiskTableVO.setRiskSubjectId(Long.parseLong(cellValuesSubjectId[i]));
					gccRiskTableVO.setGccType(componentType);
					riskTableList.add(gccRiskTableVO);
				}
			}
			// Deletion runs only after every row has been built, so a parse failure leaves the
			// stored rows intact. A submit with no cells deletes the table and inserts nothing.
			ResourceLocator.self().getGccWCManagerFcpa().deleteRiskTable(crn, processId, componentType);
			for (GccRiskTableVO riskTableVO : riskTableList) {
				// Rows are inserted one at a time through the same manager, in posted order.
				ResourceLocator.self().getGccWCManagerFcpa().insertRiskTable(riskTableVO);
			}
		} catch (NullPointerException ne) {
			throw new JunoException(logger, ne);
		}
	}
	
}
