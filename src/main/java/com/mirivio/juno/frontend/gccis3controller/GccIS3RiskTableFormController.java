/*
 * Shows and saves a grid of direct risk factor values for one CRN, process cycle and report
 * subject. referenceData works out which cycle and subject to show, fetches rows according to the
 * action parameter, adds a last-save stamp and decides whether the grid is read-only. onSubmit
 * replaces every stored value for that CRN, cycle and subject: it deletes them, then inserts one
 * row per posted cell. isFormSubmission lets a request force the display path with
 * formSubmit=false. The form backing object is always an empty VO, because the data travels in the
 * model map and in raw request parameters.
 */
package com.mirivio.juno.frontend.gccis3controller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.GCCIS3DirectRiskVO;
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
import org.springframework.web.servlet.mvc.SimpleFormController;

/**
 * Controller for the GCC IS3 Direct Risk Factors table.
 */
public class GccIS3RiskTableFormController extends SimpleFormController {

	private ILogProducer logger = LogProducerImpl
	.getLogger(GccIS3RiskTableFormController.class.getName());
	/**
	 * Model keys and action values. TO_UPDATE and TO_FILTER are compared to the action parameter
	 * ignoring case.
	 */
	private final String DIRECT_RISK_FACTOR_LIST = "directRiskFactorList";
	private final String TO_UPDATE = "toUpdate";
	private final String TO_FILTER = "toFilter";
	private final String ACTION = "action";
	private final String PROCESS_ID = "processId";
	private final String LAST_SAVE_DATE = "lastSaveDate";
	private final String READ_ONLY = "showReadOnly";

	/**
	 * handling request for Direct Risk Factor Calculation
	 */
	@Override
	protected Map<String, Object> referenceData(HttpServletRequest request,
			Object command, Errors errors) throws JunoException {
		Map<String, Object> referenceData = new HashMap<String, Object>();
		String crn = request.getParameter("crn");
		String processCycleId = request.getParameter("processCycleId");
		String subjectId=request.getParameter("subjectId");
		// When either parameter parses to 0, the steps below replace it with a default.
		long subjectIdVal=JunoUtils.parseLong(subjectId);
		long processIdVal = JunoUtils.parseLong(processCycleId);
		List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();
		List<ReportSubjectVO> reportSubjectlist=new ArrayList<ReportSubjectVO>();
		List<GCCIS3DirectRiskVO> saveDataList = new ArrayList<GCCIS3DirectRiskVO>();
		try {
			// A zero cycle falls back to the process cycle of the current task.
			if (processIdVal == 0) {
				processIdVal = RequestUtils.getTask().getPcId().intValue();
			}
			reportSubjectlist=UserPermissionManager.getSubjectListForComponent(crn);
			logger.debug("crn is "+crn+ " process cycle id  is zxc  "+processIdVal+"..subjectid..::"+subjectIdVal);
			// A zero subject falls back to the first subject of the CRN. An empty subject list
			// makes get(0) throw, and the catch below rewraps that as JunoException.
			if(subjectIdVal==0){
				subjectIdVal=reportSubjectlist.get(0).getSubjectId();
			}
			logger.debug("crn is "+crn+ " process cycle id  is  "+processIdVal+"..subjectid..::"+subjectIdVal);
			processCycles = UserPermissionManager.getProcessCycleListForCRN(crn);
			referenceData.put("processCycleList", processCycles);
			referenceData.put("reportSubjectList", reportSubjectlist);
			logger.debug("crn is "+crn+ " process cycle id  is  "+processIdVal);
			String action = request.getParameter(ACTION);
			// action=toUpdate reloads rows through getRisk and sets lastSaveDate to an empty
			// string. action=toFilter and no action both read saved data through getSaveData and
			// add the stamp. Both action branches re-read processCycleId from the request, so
			// there a missing one stays 0 instead of taking the task's cycle.
			if (!JunoUtils.isEmpty(action) && action.equalsIgnoreCase(TO_UPDATE)) {
				processCycleId = request.getParameter("processCycleId");
				processIdVal = JunoUtils.parseLong(processCycleId);
				saveDataList = ResourceLocator.self()
						.getGccIs3DirectFactorManager().getRisk(crn,
								processIdVal, subjectIdVal);
				referenceData.put("lastSaveDate", "");
			}else if (!JunoUtils.isEmpty(action) && action.equalsIgnoreCase(TO_FILTER)) {
				processCycleId = request.getParameter("processCycleId");
				processIdVal = JunoUtils.parseLong(processCycleId);
				saveDataList = ResourceLocator.self()
						.getGccIs3DirectFactorManager().getSaveData(crn,
								processIdVal,subjectIdVal);

				// The stamp comes from the first row only: its display date converted by StrToGMT,
				// then the updater in brackets. For example, updater u1 gives "<converted date>
				// (u1)". A null or empty date adds no key.
				if (null != saveDataList && saveDataList.size() > 0) {
					String saveDate = saveDataList.get(0).getDisplayDate();

					if (null != saveDate && !saveDate.equals("")) {
						referenceData.put(LAST_SAVE_DATE, JunoUtils
								.StrToGMT(saveDate)
								+ " ("
								+ saveDataList.get(0).getUpdateBy() + ")");
					}
				}
			} else {
				saveDataList = ResourceLocator.self()
				.getGccIs3DirectFactorManager().getSaveData(crn,
						processIdVal,subjectIdVal);
				if (null != saveDataList && saveDataList.size() > 0) {
					String saveDate = saveDataList.get(0).getDisplayDate();
					logger.debug("Last save date is ::: "+saveDate);
					if (null != saveDate && !saveDate.equals("")) {
						referenceData.put(LAST_SAVE_DATE, JunoUtils
								.StrToGMT(saveDataList.get(0).getDisplayDate())
								+ " ("
								+ saveDataList.get(0).getUpdateBy() + ")");
					}
				}
			}
		} catch (Exception e) {
			// Any exception from the lookups, checked or unchecked, is rewrapped here.
			throw new JunoException(logger, e);
		}
		// *************************Checking the permission
		// scenario*******************************

		List<ProcessCycleVO> validPCs = UserPermissionManager
				.listAllValidPC();
		if (validPCs.contains(ProcessCycleVO.getInstanceById(processIdVal))
				&& UserPermissionManager.checkUserPermissionOnComponent()) {
			referenceData.put(READ_ONLY, Boolean.FALSE);
		} else {
			referenceData.put(READ_ONLY, Boolean.TRUE);
		}
		// These are the resolved values, so the page sees the defaults even when the request sent
		// none. currentProcessCycle and processCycleId carry the same number, as do
		// currentSubjectId and subjectId.
		referenceData.put("crn", crn);
		referenceData.put("processCycleId", processIdVal);
		referenceData.put(DIRECT_RISK_FACTOR_LIST, saveDataList);
		referenceData.put("currentProcessCycle", processIdVal);
		referenceData.put("currentSubjectId", subjectIdVal);
		referenceData.put("subjectId", subjectIdVal);
		return referenceData;
	}

	@Override
	protected Object formBackingObject(HttpServletRequest request)
			throws JunoException {
		// Always a new empty VO; neither display nor submit reads fields from it.
		GCCIS3DirectRiskVO vo=new GCCIS3DirectRiskVO();
		return vo;
	}

	@Override
	protected ModelAndView onSubmit(HttpServletRequest request,
			HttpServletResponse response, Object command, BindException errors)
			throws JunoException {
		logger.debug("Inside From submission of GccIs3RiskTableFormController");
		String crn = "";
		String[] cellValues = null;
		String[] cellIds = null;
		try {
			logger.debug("parameter map values >>> > "+request.getParameterMap());
			crn = request.getParameter("crn");
			// The submit reads the cycle from processId and the subject from subjectIdHid, not
			// from the parameter names that referenceData uses.
			String processCycleId = request.getParameter("processId");
			Long subjectId=JunoUtils.parseLong(request.getParameter("subjectIdHid")); 
			logger.debug("subjectId..::"+subjectId);
			long processIdVal=JunoUtils.parseLong(processCycleId);
			//delete all the existing data before inserting it
			ResourceLocator.self().getGccIs3DirectFactorManager()
			.delete(crn, processIdVal, subjectId);
			cellIds = request.getParameterValues("cellId");
			cellValues = request.getParameterValues("cellValue");

			logger.debug("cellIds    " + cellIds);
			logger.debug("cellValue    " + cellValues);
			// Saving the new risk factors
			saveDirectFactor(cellIds, cellValues, crn, processIdVal,
					RequestUtils.getUserName(), RequestUtils.getTask().getTeamId(),subjectId);
			ModelAndView mv = new ModelAndView(JunoUtils
					.getSuccessView(getSuccessView()));
			return mv;
		} catch (JunoException re) {
			throw new JunoException(logger, re);
		}
	}
	/**
	 * Saving the Newly created direct factors
	 * 
	 * @param cellIds
	 * @param cellValues
	 * @param crn
	 * @param processId
	 * @param userName
	 * @param teamId
	 * @param subjectId
	 * @throws JunoException
	 */
	private void saveDirectFactor(String[] cellIds, String[] cellValues,
			String crn, long processId, String userName, int teamId,long subjectId)
	throws JunoException {

		try {
			// A null cellValues array inserts nothing.
			if (cellValues != null) {
				GCCIS3DirectRiskVO directRiskFactorVO = null;
				String riskCode = "";
				String riskValue ="";
				RiskVO rVO= null;

				// cellIds and cellValues are paired by position, so they must be posted in the
				// same order and cellIds must be at least as long. For example, cellId=[A,B] with
				// cellValue=[3,5] inserts A=3 and B=5. A null cellIds throws NullPointerException,
				// which is rewrapped below.
				for (int i = 0; i < cellValues.length; i++) {
					// Each cell gets a fresh VO carrying the shared CRN, cycle, user, team and
					// subject. The risk itself is identified only by a RiskVO holding its code.
					directRiskFactorVO = new GCCIS3DirectRiskVO();
					riskCode = cellIds[i];
					riskValue = cellValues[i];
					directRiskFactorVO.setCrn(crn);
					directRiskFactorVO.setProcessCycleId(processId);
					directRiskFactorVO.setUserName(userName);
					directRiskFactorVO.setDirectRiskVal(riskValue);
					directRiskFactorVO.setTeamTypeId(teamId);
					directRiskFactorVO.setSubjectId(subjectId);
					rVO= new RiskVO();
					rVO.setCode(riskCode);
					directRiskFactorVO.setRiskVO(rVO);
					ResourceLocator.self().getGccIs3DirectFactorManager()
					.insert(directRiskFactorVO);
				}
			}
		} catch (NullPointerException ne) {
			throw new JunoException(logger, ne);
		}
	}
	@Override
	protected boolean isFormSubmission(HttpServletRequest request) {
		logger.debug(("GccIs3RiskTableFormController.isFormSubmission() "));
		String formSubmit = request
		.getParameter("formSubmit");
		// formSubmit=false, in any letter case, forces the display path even for a request the
		// parent would treat as a submission. Any other value defers to SimpleFormController,
		// which by default counts POST requests as submissions.
		if (formSubmit != null && formSubmit.equalsIgnoreCase("false")) {
			return false;
		}
		return super.isFormSubmission(request);
	}
}
