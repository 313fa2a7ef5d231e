/*
 * Handles the form for one kind of company background record; the kind comes from compType, set
 * through setCompType. formBackingObject loads a stored or autosaved record for display, or
 * returns an empty VO when isFormSubmission is true so the submitted fields can be bound onto it.
 * referenceData fills the page lists: subjects and a default table for a new record (id 0), or
 * process cycles for an existing one. onSubmit turns the parallel per-row request parameters into
 * detail rows, then inserts or updates the record through the company background manager.
 */
package com.mirivio.juno.frontend.companybackgroundcontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.companybackgroundmanager.ICompanyBGManager;
import com.mirivio.juno.exception.DuplicateRecordException;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.CompanyBackgroundDetailsVO;
import com.mirivio.juno.vo.component.CompanyBackgroundSummaryVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;

public class OtherCompanyBGInfoFormController extends BaseSimpleFormController {
	
	private ILogProducer logger = LogProducerImpl.getLogger(OtherCompanyBGInfoFormController.class.getName());
	/**
	 * Controller-level state shared by every request this instance serves. It is copied onto each
	 * VO and passed to the manager, so lookups, default tables and inserts all use the same type.
	 */
	String compType;
	public void setCompType(String compType) {
		this.compType = compType;
	}
	@Override
	protected ModelAndView onSubmit(HttpServletRequest request, HttpServletResponse response, Object command, BindException errors) throws Exception {
		try {
			String crn				=	request.getParameter("crn");
			logger.debug("onSubmit - Inside OnSubmit method of Other Company Background Info Component .");
			CompanyBackgroundSummaryVO companySumamryVO = (CompanyBackgroundSummaryVO) command;
			logger.debug("Company Summary VO : "+companySumamryVO.getId());
			// A null title throws NullPointerException here, which the RuntimeException clause
			// wraps in JunoException.
			companySumamryVO.setTitle(companySumamryVO.getTitle().trim());
			// Every save through this path carries isAutoSave "N", whatever value was bound from
			// the request.
			companySumamryVO.setIsAutoSave("N");
			// These four arrays are parallel per-row inputs. They go to
			// CompanyBackgroundUtils.buildTableForCompany together with rowCount and the VO id,
			// and its rows replace the VO's detail table.
			String[] rowIds			=	request.getParameterValues("rowId");
			String[] fieldValues	=	request.getParameterValues("fieldValue");
			String[] fieldNames		=	request.getParameterValues("fieldName");
			String[] comments		=	request.getParameterValues("comment");
			int rowCount			=	  JunoUtils.parseInt(request.getParameter("rowCount"));
			companySumamryVO.setCrn(crn);
			companySumamryVO.setUpdateBy(RequestUtils.getUserName());
			companySumamryVO.setCompType(compType);
			List<CompanyBackgroundDetailsVO> list = CompanyBackgroundUtils.buildTableForCompany(companySumamryVO.getId(),rowCount,rowIds,fieldValues,fieldNames,comments);
			companySumamryVO.setCompanyDetailsTableRows(list);
			logger.debug("Building Table:");

			ICompanyBGManager companyDetailsManager = ResourceLocator.self().getCompanyBackgroundManager();
			// An empty id means the record is not stored yet, so it is inserted with compType.
			// Otherwise the existing record is updated, and update relies on the compType already
			// set on the VO.
			if (JunoUtils.isEmpty(companySumamryVO.getId())) {
				logger.debug("Inserting:");
				companyDetailsManager.insert(companySumamryVO,compType);
			} else {
				logger.debug("Updating:");
				companyDetailsManager.update(companySumamryVO);
			}
			ModelAndView mv = new ModelAndView(JunoUtils.getSuccessView(getSuccessView()));
			return mv;
		} catch (RuntimeException e) {
			throw new JunoException(logger, e);
		} catch (DuplicateRecordException dup) {
			CompanyBackgroundSummaryVO common = (CompanyBackgroundSummaryVO) command;
			String subjectName = getSubjectName(common.getSubjectId());
			// The subject name is written onto the VO only for an already stored record. For a new
			// one it is passed to getDuplicateRecordView alone.
			if (!JunoUtils.isEmpty(common.getId())) {
				common.setSubjectName(subjectName);
			}
			return getDuplicateRecordView(request, common, subjectName,errors);
		}
	}
	
	@Override
	protected Object formBackingObject(HttpServletRequest request) throws Exception {
		String crn	=	request.getParameter("crn");
		try {
			// On first display the record is fetched by recordId or autoSaveId, with requestType
			// and fetchAutoSave passed through as given. On a submission a fresh VO is returned,
			// so request binding supplies every value.
			if (!isFormSubmission(request)) {
				String recordId = request.getParameter("recordId");
				String autoSaveId = request.getParameter("autoSaveId");
				String fetchAutoSave = request.getParameter("fetchAutoSave");
				String requestType = request.getParameter("requestType");

				ICompanyBGManager companyDetailsManager = ResourceLocator.self().getCompanyBackgroundManager();
				CompanyBackgroundSummaryVO vo = companyDetailsManager.getRecord(recordId,autoSaveId, requestType, fetchAutoSave);
				// crn and compType come from the request and this controller rather than the
				// stored record, so the returned VO carries the current page's values.
				vo.setCompType(compType);
				vo.setCrn(crn);
				return vo;
			}
			return new CompanyBackgroundSummaryVO();

		} catch (RuntimeException re) {
			throw new JunoException(logger, re);
		}
	}

	
	
	@Override
	protected Map<String, Object> referenceData(HttpServletRequest request, Object command, Errors errors) throws Exception {
		Map<String,Object> referenceData	=	new HashMap<String,Object>();
		List<ReportSubjectVO> reportSubjectlist	=	new ArrayList<ReportSubjectVO>();
		ICompanyBGManager companyBGManager =	 ResourceLocator.self().getCompanyBackgroundManager();
		String crn	=	request.getParameter("crn");
		logger.debug("referenceData - Inside Reference Data method of Other Company Background Info Component.");		
		try {
			CompanyBackgroundSummaryVO vo = (CompanyBackgroundSummaryVO) command;
			// An id of 0 marks a new record: the user picks from the permitted subject list and
			// starts from the default table for compType. A null id would throw
			// NullPointerException, which the catch below wraps.
			if(vo.getId().longValue() == 0 )
			{
				logger.debug("OtherCompanyBGInfoFormController.referenceData() : Add New Other Company Background Info IS2 Entry in Database.... type :"+compType);
				reportSubjectlist =	companyBGManager.getSubjectsAndProcessCycles(crn,compType);
				referenceData.put("reportSubjectList", UserPermissionManager.getAvailableSubjectList(reportSubjectlist));	
				List<CompanyBackgroundDetailsVO> companyDetailsVOs = new ArrayList<CompanyBackgroundDetailsVO>();
				companyDetailsVOs = companyBGManager.getDefaultTable(compType);
				referenceData.put("defaultTable",companyDetailsVOs);
			}
			else
			{
				// For an existing record, only the process cycles for its id and subject are
				// offered, filtered by listValidPCListForRemarks.
				List<ProcessCycleVO> processCycleList = companyBGManager.getProcessCycleList(crn,vo.getId(),vo.getSubjectId(),compType);
				referenceData.put("processCycleList",UserPermissionManager.listValidPCListForRemarks(processCycleList));
			
			} 
			// rowCount is the size of the VO's current detail rows, not of defaultTable. onSubmit
			// later reads a rowCount request parameter to know how many posted rows to build.
			referenceData.put("rowCount",vo.getCompanyDetailsTableRows().size());
			referenceData.put("standardLineList", companyBGManager.getStandardLine());
			
			return referenceData;
		}catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
}
