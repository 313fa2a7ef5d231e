/*
 * Edits one "other company information" corporate-analysis summary record and its field name,
 * value and comment rows, for the component type given in compType. First formBackingObject
 * supplies the command object: on a plain display the stored or auto-saved record, on a submission
 * an empty object for the framework to bind. referenceData then adds the process-cycle options,
 * default rows and standard lines. onSubmit finishes the bound record, rebuilds its rows from the
 * request and inserts or updates it through the corporate-analysis manager. A duplicate record
 * returns the user to a form view.
 */
package com.mirivio.juno.frontend.companycorporateanalysiscontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.companycorporateanalysismanager.ICompanyCorporateAnalysisManager;
import com.mirivio.juno.exception.DuplicateRecordException;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.frontend.companybackgroundcontroller.CompanyBackgroundUtils;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.CompanyBackgroundDetailsVO;
import com.mirivio.juno.vo.component.CompanyCorporateAnalysisSummaryVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;

public class OtherCompanyInfoFCPAFormController extends BaseSimpleFormController {
	 
	private ILogProducer logger = LogProducerImpl
				.getLogger(OtherCompanyInfoFCPAFormController.class.getName());
		/**
		 * Set through the setter and read by each handler to tag records and to pick process
		 * cycles and the default table.
		 */
		String compType;
		public void setCompType(String compType) {
			this.compType = compType;
		}

		/**
		 * The command reaching this handler is the object formBackingObject returned, filled from
		 * the request.
		 */
		@Override
		protected ModelAndView onSubmit(HttpServletRequest request,
				HttpServletResponse response, Object command, BindException errors)
				throws Exception {
			try {
				String crn = request.getParameter("crn");
				logger.debug("onSubmit - Inside OnSubmit method of Other Company Background Info Component ."  );
				CompanyCorporateAnalysisSummaryVO companySumamryVO = (CompanyCorporateAnalysisSummaryVO) command;
				logger.debug("Company Summary VO : " + companySumamryVO.getId());
				// A null title throws NullPointerException here. The RuntimeException handler
				// wraps it.
				companySumamryVO.setTitle(companySumamryVO.getTitle().trim());
				// Every save made through this handler carries the auto-save flag "N".
				companySumamryVO.setIsAutoSave("N");
				// Values, names and comments arrive as parallel arrays. buildTableForCompany
				// combines them, with rowCount and the record id, into detail rows.
				String[] fieldValues = request.getParameterValues("fieldValue");
				String[] fieldNames = request.getParameterValues("fieldName");
				String[] comments = request.getParameterValues("comment");
				int rowCount = JunoUtils.parseInt(request.getParameter("rowCount"));
				companySumamryVO.setCrn(crn);
				companySumamryVO.setUpdateBy(RequestUtils.getUserName());
				companySumamryVO.setCompType(compType);
				companySumamryVO.setTeamTypeId(RequestUtils.getTask().getTeamId());
				List<CompanyBackgroundDetailsVO> list = CompanyBackgroundUtils
						.buildTableForCompany(companySumamryVO.getId(), rowCount,
								null, fieldValues, fieldNames, comments);
				// The rebuilt rows replace the list on the VO before it is saved.
				companySumamryVO.setCompanyCorporateDetailsTableRows(list);
				logger.debug("Building Table:");
				ICompanyCorporateAnalysisManager companyDetailsManager = ResourceLocator
						.self().getCompanyCorpAnalysisManager();
				// JunoUtils.isEmpty on the id picks insert, which is also given compType, or
				// update.
				if (JunoUtils.isEmpty(companySumamryVO.getId())) {
					logger.debug("Inserting:");
					companyDetailsManager.insert(companySumamryVO,compType);
				} else {
					logger.debug("Updating:");
					companyDetailsManager.update(companySumamryVO);
				}

				ModelAndView mv = new ModelAndView(
						JunoUtils.getSuccessView(getSuccessView()));
				return mv;
			} catch (RuntimeException e) {
				// Unchecked errors become a JunoException through the logger.
				throw new JunoException(logger, e);
			} catch (DuplicateRecordException dup) {
				CompanyCorporateAnalysisSummaryVO common = (CompanyCorporateAnalysisSummaryVO) command;
				String subjectName = getSubjectName(common.getSubjectId());
				// Only an existing record gets the subject name set on it. The name goes to the
				// duplicate view either way.
				if (!JunoUtils.isEmpty(common.getId())) {
					common.setSubjectName(subjectName);
				}
				return getDuplicateRecordView(request, common, subjectName, errors);
			}
		}
		/**
		 * Invoked before binding on every request.
		 */
		protected Object formBackingObject(HttpServletRequest request)
				throws Exception {
			String crn = request.getParameter("crn");
			try {
				// Fetched before branching because both branches use the first primary subject as
				// the default.
				List<ReportSubjectVO> reportSubjectlist=ResourceLocator.self().getCompanyCorpAnalysisManager().getTempPrimarySubjectList(crn);
				// Not a submission: load the record that recordId, autoSaveId, requestType and
				// fetchAutoSave identify.
				if (!isFormSubmission(request)) {
					String recordId = request.getParameter("recordId");
					String autoSaveId = request.getParameter("autoSaveId");
					String fetchAutoSave = request.getParameter("fetchAutoSave");
					String requestType = request.getParameter("requestType");
					ICompanyCorporateAnalysisManager companyDetailsManager = ResourceLocator
							.self().getCompanyCorpAnalysisManager();

					CompanyCorporateAnalysisSummaryVO vo = companyDetailsManager
							.getRecord(recordId, autoSaveId, requestType,
									fetchAutoSave);
					vo.setCompType(this.compType);
					vo.setCrn(crn);
					// Id 0 means a new record, which defaults to the first primary subject when
					// the list has one.
					if(vo.getId()==0)
					{
						if(reportSubjectlist!=null && reportSubjectlist.size()>0)
						{
							vo.setSubjectId(reportSubjectlist.get(0).getSubjectId());
							vo.setSubjectName(reportSubjectlist.get(0).getReportSubjectName());
					
						}
					}
				
					return vo;
				}
				// On a submission the framework binds request values onto this fresh object.
				// onSubmit adds crn and compType afterwards.
				CompanyCorporateAnalysisSummaryVO vo = new CompanyCorporateAnalysisSummaryVO();
				if(reportSubjectlist!=null && reportSubjectlist.size()>0)
				{
					vo.setSubjectId(reportSubjectlist.get(0).getSubjectId());
					vo.setSubjectName(reportSubjectlist.get(0).getReportSubjectName());
				}
				return vo;
			} catch (RuntimeException re) {
				throw new JunoException(logger, re);
			}
		}

		@Override
		protected Map<String, Object> referenceData(HttpServletRequest request,
				Object command, Errors errors) throws Exception {
			Map<String, Object> referenceData = new HashMap<String, Object>();
			ICompanyCorporateAnalysisManager companyCorpAnalysisManager = ResourceLocator
					.self().getCompanyCorpAnalysisManager();
			String crn = request.getParameter("crn");
			try {
				CompanyCorporateAnalysisSummaryVO vo = (CompanyCorporateAnalysisSummaryVO) command;
				// New record: the choices are every valid process cycle minus those
				// getProcessCycleList returns. All valid X, Y with X returned leaves Y; the match
				// uses ProcessCycleVO.equals.
				if (vo.getId() == 0) {
					logger.debug("OtherCompanyBGInfoFormController.referenceData() : Add New Other Company Information FCPA Entry in Database.... type :"+compType);
					List<ProcessCycleVO> processCyclesCRN = UserPermissionManager.listAllValidPC();
					List<ProcessCycleVO> processCycleList = companyCorpAnalysisManager
						.getProcessCycleList(crn, vo.getId(), vo.getSubjectId(),compType);
					processCyclesCRN.removeAll(processCycleList);
					referenceData.put("processCycleList", processCyclesCRN);
					List<CompanyBackgroundDetailsVO> companyDetailsVOs = new ArrayList();
					// Starting rows for a new form come from the default table for compType.
					companyDetailsVOs = companyCorpAnalysisManager
							.getDefaultTable(compType);
					referenceData.put("defaultTable", companyDetailsVOs);

				} else {
					// Existing record: the cycles tied to it are passed through
					// listValidPCListForRemarks.
					List<ProcessCycleVO> processCycleList = companyCorpAnalysisManager
							.getProcessCycleList(crn, vo.getId(), vo
									.getSubjectId(),compType);
					referenceData.put("processCycleList",
							UserPermissionManager.listValidPCListForRemarks(processCycleList));
						}
				// Exposes the command's current detail-row count. The call throws if the row list
				// is null.
				referenceData.put("rowCount", vo
						.getCompanyCorporateDetailsTableRows().size());
				referenceData.put("standardLineList",companyCorpAnalysisManager.getStandardLine());
				return referenceData;
			} catch (Exception e) {
				// Both checked and unchecked exceptions are wrapped in JunoException.
				throw new JunoException(logger, e);
			}
		}
	}
