/*
 * Spring simple-form controller for one financial information record, keyed by the crn request
 * parameter. On the first display, formBackingObject loads the record from the financial
 * information manager; on submission it returns an empty VO for Spring to bind the posted fields
 * into. referenceData fills the lists the form needs, and onSubmit inserts or updates the bound
 * VO. Failures are rewrapped as JunoException with this class's logger, except a duplicate record
 * on submit, which shows the form again through the duplicate view.
 */
package com.mirivio.juno.frontend.financialinformationcontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.financialinformationmanager.IFinancialInformationManager;
import com.mirivio.juno.exception.DuplicateRecordException;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.FinancialInformationVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;

/**
 * This action class receiving parameter of user defined record by the key
 * <li>recordId</li> and get record details for form based component of type
 * Financial Information*/
public class FinancialInformationFormController extends
		BaseSimpleFormController {
	/**
	 * Handed to every JunoException this class throws.
	 */
	private ILogProducer logger = LogProducerImpl
			.getLogger(FinancialInformationFormController.class.getName());

	@Override
	protected Map<String, Object> referenceData(HttpServletRequest request,
			Object command, Errors errors) throws Exception {

		Map<String, Object> referenceData = new HashMap<String, Object>();
		logger.debug("referenceData - Inside Reference Data method of FinancialInformationFormController "
				+ " Component.");
		try {

			String crn = request.getParameter("crn");
			FinancialInformationVO vo = (FinancialInformationVO) command;
			IFinancialInformationManager financialInformationManager = ResourceLocator
					.self().getFinancialInfoManager();
			List<ReportSubjectVO> reportSubjectlist;

			// A new record (id 0) gets the report subjects the user may choose from. An existing
			// record instead gets the process cycles for its crn, id and subject, filtered through
			// listValidPCListForRemarks.
			if (vo.getId() == 0) {
				reportSubjectlist = financialInformationManager
						.getSubjectsAndProcessCycles(crn);
				referenceData.put("reportSubjectList", UserPermissionManager.
						getAvailableSubjectList(reportSubjectlist));
			} else {
				List<ProcessCycleVO> processCycleList = financialInformationManager
						.getProcessCycleList(crn, vo.getId(), vo.getSubjectId());
				referenceData.put("processCycleList",
						 UserPermissionManager.listValidPCListForRemarks(processCycleList));
			}
			// Added in both branches, so the standard-line list is always in the model.
			referenceData.put("standardLineList",
					financialInformationManager.getStandardLine());

			return referenceData;
		} catch (JunoException e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	protected Object formBackingObject(HttpServletRequest request)
			throws Exception {

		try {
			String crn = request.getParameter("crn");
			// The record is looked up by recordId, autoSaveId, requestType and fetchAutoSave only
			// when the form is first shown.
			if (!isFormSubmission(request)) {
				FinancialInformationVO vo;
				String recordId = request.getParameter("recordId");
				String autoSaveId = request.getParameter("autoSaveId");
				String fetchAutoSave = request.getParameter("fetchAutoSave");
				String requestType = request.getParameter("requestType");

				IFinancialInformationManager financialInformationManager = ResourceLocator
						.self().getFinancialInfoManager();

				vo = financialInformationManager.getRecord(recordId,
						autoSaveId, requestType, fetchAutoSave);
				// The crn comes from the request in both branches, so the VO carries it whichever
				// way it was built.
				vo.setCrn(crn);

				return vo;
			} else {
				FinancialInformationVO vo = new FinancialInformationVO();
				vo.setCrn(crn);
				return vo;
			}
		} catch (RuntimeException e) {
			throw new JunoException(logger, e);
		}

	}

	@Override
	protected ModelAndView onSubmit(HttpServletRequest request,
			HttpServletResponse response, Object command, BindException errors)
			throws Exception {
		try {
			FinancialInformationVO financialInformationVO = (FinancialInformationVO) command;
			// Set after binding, so the updater is always the current user rather than any posted
			// value.
			financialInformationVO.setUpdateBy(RequestUtils.getUserName());
			IFinancialInformationManager financialInformationManager = ResourceLocator
					.self().getFinancialInfoManager();
			// An empty id means the record is new and is inserted; any other id updates the
			// existing record.
			if (JunoUtils.isEmpty(financialInformationVO.getId())) {
				logger.debug("RemarksFormController.onSubmit() crn "
						+ financialInformationVO.getCrn());
				financialInformationManager.insert(financialInformationVO);
			} else {
				financialInformationManager.update(financialInformationVO);
			}
			ModelAndView mv = new ModelAndView(JunoUtils.getSuccessView(
					getSuccessView()));
			return mv;
		} catch (RuntimeException e) {
			throw new JunoException(logger, e);
		} catch (DuplicateRecordException dup) {
			FinancialInformationVO common = (FinancialInformationVO) command;
			String subjectName = getSubjectName(common.getSubjectId());
			if (!JunoUtils.isEmpty(common.getId())) {
				common.setSubjectName(subjectName);
			}
			return getDuplicateRecordView(request, common, subjectName, errors);
		}

	}

}
