/*
 * Form controller that loads, shows and saves a case's management table record. formBackingObject
 * fetches the record to edit, or returns an empty ManagementVO on submission so binding fills it.
 * referenceData adds the subject list for a new record or the process cycles for an existing one,
 * plus the standard lines. onSubmit turns the posted cell values into a matrix, then inserts or
 * updates the record, and shows a duplicate-record view when the manager raises
 * DuplicateRecordException.
 */
package com.mirivio.juno.frontend.managementcontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.managementmanager.IManagementManager;
import com.mirivio.juno.exception.DuplicateRecordException;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.ManagementVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;

public class ManagementFormController extends BaseSimpleFormController {
	ILogProducer logger = LogProducerImpl.getLogger(
		ManagementFormController.class.getName());

	/***
	*
	* @param request
	* @param response
	* @param command
	* @param errors
	*/
	protected ModelAndView onSubmit(HttpServletRequest request, HttpServletResponse response,
			Object command, BindException errors) throws Exception{
		logger.debug("onSubmit - Inside OnSubmit method of Management Component .");
		try{
			final ManagementVO managementVO = (ManagementVO)command;
			final String crn = request.getParameter("crn");
			final String cellValues[] = request.getParameterValues("cellValue");
			final int columnCount = JunoUtils.parseInt(request.getParameter("columnCount"));
			managementVO.setCrn(crn);
			managementVO.setUpdateBy(RequestUtils.getUserName());
			// Cell ids are passed as null, so every cell is built without an id and laid out only
			// from the order of the cellValue entries and columnCount.
			ManagementUtil.buildMatrix(managementVO, null, cellValues, columnCount);
			logger.debug("Building MAtrix:");
			// The team type comes from the current task, not from the form.
			managementVO.setTeamTypeId(RequestUtils.getTask().getTeamId());

			IManagementManager managementManager =
				ResourceLocator.self().getManagementManager();

			if (JunoUtils.isEmpty(managementVO.getId())){
				logger.debug("Inserting:");
				managementManager.insert(managementVO);
			} else {
				logger.debug("Updating:");
				managementManager.update(managementVO);
			}
			final ModelAndView mv = new ModelAndView(JunoUtils.getSuccessView(getSuccessView()));

			return mv;
		}
		catch (RuntimeException e) {
			// Runtime failures are wrapped in JunoException with this logger.
			// DuplicateRecordException cannot be a RuntimeException subtype, because this catch
			// would then make the next one unreachable and the class would not compile.
			throw new JunoException(logger, e);
		}
		catch (DuplicateRecordException dup) {
			final ManagementVO common = (ManagementVO)command;
			String subjectName = getSubjectName(common.getSubjectId());
	    	// The subject name is stored on the command only when editing an existing record, but
	    	// the duplicate view receives it in both cases.
	    	if(!JunoUtils.isEmpty(common.getId())) {
	    		common.setSubjectName(subjectName);
	    	}
			return getDuplicateRecordView(request, common, subjectName, errors);
	    }
	}

	/**
	*
	* @param request
	* @return Object
	*/
	protected Object formBackingObject(HttpServletRequest request) throws Exception {
		final ManagementVO managementVO = new ManagementVO();
    	try {
		    // On a post the new object is returned untouched, so request binding fills it instead
		    // of a database read.
		    if(isFormSubmission(request)) {
		        return managementVO;
		    }
		    final String crn = request.getParameter("crn");
		    final String recordId = request.getParameter("recordId");
		    final String autoSaveId = request.getParameter("autoSaveId");
		    final String fetchAutoSave = request.getParameter("fetchAutoSave");
		    final String requestType =  request.getParameter("requestType");

		    IManagementManager managementManager = ResourceLocator.self().getManagementManager();

		    // The four request values are passed to the manager unparsed and it returns the record
		    // to edit. The crn from the request is then set on that record.
		    ManagementVO vo = managementManager.getRecord(recordId, autoSaveId, requestType, fetchAutoSave);
		    vo.setCrn(crn);
		    return vo;
    	} catch (RuntimeException re) {
    		throw new JunoException(logger, re);
    	}
	}

	/**
	*
	* @param request
	* @param command
	* @param errors
	*/
	protected Map<String, Object> referenceData(HttpServletRequest request, Object command,
			Errors errors) throws Exception {
		final Map<String, Object> referenceData = new HashMap<String, Object>();

		List<ReportSubjectVO> reportSubjectlist = new ArrayList<ReportSubjectVO>();

		final IManagementManager managementManager =
			ResourceLocator.self().getManagementManager();
		final String crn = request.getParameter("crn");

		logger.debug("referenceData - Inside Reference Data method of Management Component.");

		ManagementVO vo = (ManagementVO)command;

		// Id 0 marks a new entry, which is offered subjects filtered by
		// UserPermissionManager.getAvailableSubjectList. An existing entry instead gets the
		// process cycles for its id and subject, filtered by listValidPCListForRemarks.
		if(vo.getId().longValue() == 0){
			logger.debug("ManagementFormController.referenceData() : Add New Management Entry in Database....");

//			Retrieve Subjects and Process Cycle List for Display on Page.

			reportSubjectlist = managementManager.getSubjectsAndProcessCycles(crn);
			referenceData.put("reportSubjectList",
				UserPermissionManager.getAvailableSubjectList(reportSubjectlist));
		}else {

//			Retrieve the Process Cycle Lists for Display on the Page and put into the Reference Data.

			final List<ProcessCycleVO> processCycleList = managementManager.getProcessCycleList(crn,vo.getId(),vo.getSubjectId());
			referenceData.put("processCycleList",
				UserPermissionManager.listValidPCListForRemarks(processCycleList));
		}

//		Retrieve the Standard Line List for Display on the Page and put into the Reference Data.

		referenceData.put("standardLineList", managementManager.getStandardLine());
		return referenceData;
	}


}
