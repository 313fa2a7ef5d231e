/*
 * Drives the Spring form workflow for a company registry record of the configured compType:
 * formBackingObject loads or creates the record, referenceData supplies process cycles, default
 * table and row count, and onSubmit rebuilds the table and inserts or updates. Saving also keeps
 * the related other-company-info record for the same crn, process cycle and subject in step with
 * the registry status, switching its default table between a short and a long type. Inserts sync
 * after saving using the new status alone. Updates read the stored status first and sync before
 * the update is written.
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

public class CompanyRegistryDetailsFCPAFormController extends BaseSimpleFormController {

	private ILogProducer logger = LogProducerImpl.getLogger(CompanyRegistryDetailsFCPAFormController.class.getName());
	/**
	 * Set by configuration and read by all request-handling methods, so one value serves the whole
	 * controller instance.
	 */
	String compType;
	/**
	 * Compared against the registry status to choose between the short and long other-company-info
	 * types.
	 */
	private static final String AVAILABLE = "Available";
	/**
	 * Used both to find the other-company-info record and as its short default table type.
	 */
	private static final String OTHER_COMPANY_TYPE = "otherCompanyInfoFCPAForm";
	/**
	 * Long default table type, chosen when the registry status is not available.
	 */
	private static final String OTHER_COMPANY_LONG_TYPE = "otherCompanyInfoFCPAFormLong";

	public void setCompType(String compType) {
		this.compType = compType;
	}

	@Override
	protected ModelAndView onSubmit(HttpServletRequest request,
			HttpServletResponse response, Object command, BindException errors)
			throws Exception {

		try {
			String crn = request.getParameter("crn");
			logger.debug("onSubmit - Inside OnSubmit method of Company Registry Details IS 2 Component .");

			CompanyCorporateAnalysisSummaryVO companySumamryVO = (CompanyCorporateAnalysisSummaryVO) command;
			logger.debug("Company Summary VO : "+companySumamryVO.getId());
			// getTitle() and, below, getStatus() must be non-null; a NullPointerException from
			// either is wrapped in a JunoException.
			companySumamryVO.setTitle(companySumamryVO.getTitle().trim());
			companySumamryVO.setIsAutoSave("N");

			// Parallel arrays with one entry per posted table row; rowCount, which referenceData
			// gave the view, tells buildTableForCompany how many rows to build.
			String[] fieldValues = request.getParameterValues("fieldValue");
			String[] fieldNames = request.getParameterValues("fieldName");
			String[] comments = request.getParameterValues("comment");
			int rowCount = JunoUtils
					.parseInt(request.getParameter("rowCount"));
			companySumamryVO.setCrn(crn);
			companySumamryVO.setUpdateBy(RequestUtils.getUserName());
			companySumamryVO.setCompType(compType);
			companySumamryVO.setStatus(companySumamryVO.getStatus().trim());
			companySumamryVO.setTeamTypeId(RequestUtils.getTask().getTeamId());

			// populate table values.
			List<CompanyBackgroundDetailsVO> list = CompanyBackgroundUtils
					.buildTableForCompany(companySumamryVO.getId()
							, rowCount
							, null
							, fieldValues
							, fieldNames
							, comments);


			companySumamryVO.setCompanyCorporateDetailsTableRows(list);

			logger.debug("Building Table:");

			ICompanyCorporateAnalysisManager companyCorpAnalysisManager = ResourceLocator
					.self().getCompanyCorpAnalysisManager();

			if (JunoUtils.isEmpty(companySumamryVO.getId())) {
				logger.debug("Inserting:");
				// The sync runs after the insert with a null old status, so only the new status
				// decides the other-company table type.
				companyCorpAnalysisManager.insert(companySumamryVO, compType);
				changeOtherCompanyInfo(companySumamryVO, null);
			} else {
				logger.debug("Updating:");
				// The stored status is read before update overwrites it; reversing these steps
				// would make old and new status equal, and the sync would never switch anything.
				CompanyCorporateAnalysisSummaryVO oldVO = companyCorpAnalysisManager.getById(
						companySumamryVO.getId().longValue(), 0L);
				String oldStatus = oldVO.getStatus();
				// A stored record without a status skips the sync entirely.
				if (oldStatus != null) {
					changeOtherCompanyInfo(companySumamryVO, oldStatus);
				}
				
				companyCorpAnalysisManager.update(companySumamryVO);

			}

			ModelAndView mv = new ModelAndView(
					JunoUtils.getSuccessView(getSuccessView()));
			return mv;

		} catch (RuntimeException e) {
			// DuplicateRecordException can follow the RuntimeException catch only because it is a
			// checked exception, so it is never wrapped and yields the duplicate-record view
			// instead.
			throw new JunoException(logger, e);
		} catch (DuplicateRecordException dup) {
			CompanyCorporateAnalysisSummaryVO common = (CompanyCorporateAnalysisSummaryVO) command;
			String subjectName = getSubjectName(common.getSubjectId());
			if (!JunoUtils.isEmpty(common.getId())) {
				common.setSubjectName(subjectName);
			}
			return getDuplicateRecordView(request, common, subjectName, errors);
		}
	}

	/**
	 * Updates other Company Info component shortform if status is modified.
	 * @param companyBackgroundSummaryVO
	 * @param oldStatus
	 * @throws JunoException
	 */
	private void changeOtherCompanyInfo(
			CompanyCorporateAnalysisSummaryVO companyBackgroundSummaryVO,String oldStatus) throws JunoException{
		
		Long processCycleId = companyBackgroundSummaryVO.getProcessCycleId();
		Long subjectId = companyBackgroundSummaryVO.getSubjectId();
		String crn = companyBackgroundSummaryVO.getCrn();
		
		ICompanyCorporateAnalysisManager companyCorpAnalysisManager = ResourceLocator
				.self().getCompanyCorpAnalysisManager();
		String registryStatus = companyBackgroundSummaryVO.getStatus();
		// Insert path: a status equal to Available, ignoring case and surrounding blanks, selects
		// the short type, and any other status the long type; " available " gives
		// otherCompanyInfoFCPAForm, "Not available" gives otherCompanyInfoFCPAFormLong.
		if (oldStatus == null) {
			CompanyCorporateAnalysisSummaryVO vo = companyCorpAnalysisManager
					.getByType(crn,processCycleId,subjectId,OTHER_COMPANY_TYPE);
			// With no other-company-info record for this crn, cycle and subject, nothing changes.
			if (vo != null) {
				if (registryStatus.trim().equalsIgnoreCase(AVAILABLE)) {
					companyCorpAnalysisManager.updateDefaultTable(vo,
							OTHER_COMPANY_TYPE);
				} else {
					companyCorpAnalysisManager.updateDefaultTable(vo,
							OTHER_COMPANY_LONG_TYPE);
				}
			}
		} else {
			CompanyCorporateAnalysisSummaryVO vo = companyCorpAnalysisManager
					.getByType(crn,processCycleId,subjectId,OTHER_COMPANY_TYPE);
			logger.debug("oldStatus --> "+oldStatus+ " New ststau  -->"+registryStatus+" old VO for other company Info --> "+vo);
			// The update path uses a case-sensitive prefix test instead: "Available" to "Not
			// available" switches to the long type, "Could not be checked" to "Available -
			// verified" switches to the short type, and a change within one side, such as
			// "Available" to "Available - verified", leaves the table alone.
			if (vo != null) {
				if (oldStatus.startsWith(AVAILABLE)
						&& !registryStatus.startsWith(AVAILABLE)) {
					logger.debug("status changed from available to non-available/could not be checked");
					companyCorpAnalysisManager.updateDefaultTable(vo,
							OTHER_COMPANY_LONG_TYPE);
				} else if (!oldStatus.startsWith(AVAILABLE)
						&& registryStatus.startsWith(AVAILABLE)) {
					logger.debug("status changed from non-available/could not be checked to available");
					companyCorpAnalysisManager.updateDefaultTable(vo,
							OTHER_COMPANY_TYPE);
				} else {
					logger.debug("Do nothing");
				}
			}
		}
	}

	@Override
	protected Object formBackingObject(HttpServletRequest request)
			throws Exception {

		String crn = request.getParameter("crn");
		try {
			// Fetched on both paths; its first subject is the default subject for a record with no
			// id.
			List<ReportSubjectVO> reportSubjectlist = ResourceLocator.self()
					.getCompanyCorpAnalysisManager().getTempPrimarySubjectList(crn);

			// On display the record comes from getRecord and is dereferenced at once, so getRecord
			// must return a VO; on submission an empty VO is returned for Spring to bind the
			// posted fields onto.
			if (!isFormSubmission(request)) {

				// Determine operation
				String id = request.getParameter("recordId");
				String autoSaveId = request.getParameter("autoSaveId");
				String fetchAutoSave = request.getParameter("fetchAutoSave");
				String requestType = request.getParameter("requestType");
				
					ICompanyCorporateAnalysisManager companyCorpAnalysisManager = ResourceLocator
							.self().getCompanyCorpAnalysisManager();
					CompanyCorporateAnalysisSummaryVO vo = companyCorpAnalysisManager
							.getRecord(id, autoSaveId, requestType, fetchAutoSave);

					vo.setCompType(compType);
					vo.setCrn(crn);
					// An id of 0 means an unsaved record, which takes the first primary subject; a
					// null or empty list leaves the subject unset.
					if (vo.getId() == 0 && reportSubjectlist != null
							&& reportSubjectlist.size() > 0) {
						vo.setSubjectId(reportSubjectlist.get(0).getSubjectId());
						vo.setSubjectName(reportSubjectlist.get(0)
								.getReportSubjectName());
					}
					return vo;
			} else {
				// Form submission
			
					CompanyCorporateAnalysisSummaryVO vo = new CompanyCorporateAnalysisSummaryVO();
					if (reportSubjectlist != null && reportSubjectlist.size() > 0) {
						vo.setSubjectId(reportSubjectlist.get(0).getSubjectId());
						vo.setSubjectName(reportSubjectlist.get(0)
								.getReportSubjectName());
					}
					return vo;
			
			}

		} catch (RuntimeException re) {
			throw new JunoException(logger, re);
		}

	}

	@Override
	protected Map<String, Object> referenceData(HttpServletRequest request, Object command,
			Errors errors) throws Exception {

		Map<String, Object> referenceData = new HashMap<String, Object>();
		ICompanyCorporateAnalysisManager companyCorpAnalysisManager = ResourceLocator
				.self().getCompanyCorpAnalysisManager();
		String crn = request.getParameter("crn");
		logger.debug("referenceData - Inside Reference Data method of Company Registry Details Component.");
		try {
			CompanyCorporateAnalysisSummaryVO vo = (CompanyCorporateAnalysisSummaryVO) command;

			// For a new record, the offered cycles are all valid cycles minus those
			// getProcessCycleList returns, matched by ProcessCycleVO equality: valid A, B, C minus
			// returned B offers A and C.
			if (vo.getId() == 0) {
				logger.debug("CompanyBGDetailsFormController.referenceData() : Add New Company Registry Details IS2 Entry in Database.... type :"
						+ compType);

				List<ProcessCycleVO> processCyclesCRN = UserPermissionManager
						.listAllValidPC();

				List<ProcessCycleVO> processCycleList = companyCorpAnalysisManager
						.getProcessCycleList(crn, vo.getId(),
								vo.getSubjectId(), compType);

				processCyclesCRN.removeAll(processCycleList);
				referenceData.put("processCycleList", processCyclesCRN);

				List<CompanyBackgroundDetailsVO> companyDetailsVOs = new ArrayList<CompanyBackgroundDetailsVO>();
				companyDetailsVOs = companyCorpAnalysisManager
						.getDefaultTable(compType);
				referenceData.put("defaultTable", companyDetailsVOs);

			} else {

				// For an existing record the returned cycles are narrowed by
				// listValidPCListForRemarks instead.
				List<ProcessCycleVO> processCycleList = companyCorpAnalysisManager
						.getProcessCycleList(crn, vo.getId(),
								vo.getSubjectId(), compType);
				referenceData.put("processCycleList", UserPermissionManager
						.listValidPCListForRemarks(processCycleList));
			}

			// The page posts this count back as rowCount for the table rebuild in onSubmit; the
			// rows list must be non-null.
			referenceData.put("rowCount", vo.getCompanyCorporateDetailsTableRows().size());

			referenceData.put("standardLineList",
					companyCorpAnalysisManager.getStandardLine());

			return referenceData;

		} catch (Exception e) {
			// Checked exceptions are wrapped here as well, unlike in formBackingObject.
			throw new JunoException(logger, e);
		}
	}

}
