/*
 * Spring form controller that loads, shows and saves one other-information record for a CRN.
 * formBackingObject fetches the record from the manager on the first display, or returns a blank
 * VO holding only the CRN on a submission. referenceData switches on the VO's id, where 0 means a
 * new record: a new record gets the available subjects, and an existing one gets the valid process
 * cycles for its subject. onSubmit inserts or updates. A duplicate record is turned into the
 * inherited duplicate-record view rather than an error.
 */
package com.mirivio.juno.frontend.otherinformationcontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.otherinformationmanager.IOtherInformationManager;
import com.mirivio.juno.exception.DuplicateRecordException;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.OtherInformationVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;

/**
 * This class prepare the Form Back Object.
 */
public class OtherInformationFormController extends BaseSimpleFormController {
    /**
     * Logs under this class's name whatever the runtime class is.
     */
    private ILogProducer logger = LogProducerImpl.getLogger(OtherInformationFormController.class.getName());

    @Override
    protected Map<String, Object> referenceData(HttpServletRequest request, Object command, Errors errors)
            throws Exception {
        Map<String, Object> referenceData = new HashMap<String, Object>();

        try {
            String crn = request.getParameter("crn");

            OtherInformationVO vo = (OtherInformationVO) command;

            IOtherInformationManager otherInformationManager = ResourceLocator.self().getOtherInfoManager();

            // An id of 0 means a new record, so the user picks a subject; otherwise the subject is
            // fixed and only its process cycles are listed.
            if (vo.getId() == 0) {
                logger.debug("Add Other Info > >>  ");
                // The subjects fetched for the CRN are filtered through UserPermissionManager
                // before they reach the form.
                List<ReportSubjectVO> reportSubjectlist = otherInformationManager.getSubjectsAndProcessCycles(crn);
                referenceData.put("reportSubjectList",
                        UserPermissionManager.getAvailableSubjectList(reportSubjectlist));
            } else {
                // The cycles are narrowed to the CRN, the record id and its subject, then filtered
                // again for validity.
                List<ProcessCycleVO> processCycleList = otherInformationManager.getProcessCycleList(crn, vo.getId(),
                        vo.getSubjectId());
                referenceData.put("processCycleList",
                        UserPermissionManager.listValidPCListForRemarks(processCycleList));
			}
			referenceData.put("standardLineList", otherInformationManager.getStandardLine());
		} catch (JunoException e) {
			// Checked JunoExceptions from the manager calls are rewrapped with this controller's
			// logger; unchecked exceptions pass through unchanged.
			throw new JunoException(logger, e);
		}
		return referenceData;
    }

	@Override
	protected Object formBackingObject(HttpServletRequest request) throws Exception {

		try {
			logger.debug("formBackingObject - Inside Form Backing method of Background Information Component.");
			String crn = request.getParameter("crn");

			// Only the initial display loads a stored or auto-saved record; a submission starts
			// from a blank VO that binding fills in.
			if (!this.isFormSubmission(request)) {
				String recordId = request.getParameter("recordId");
				String autoSaveId = request.getParameter("autoSaveId");
				String fetchAutoSave = request.getParameter("fetchAutoSave");
				String requestType = request.getParameter("requestType");

				IOtherInformationManager otherInformationManager = ResourceLocator.self().getOtherInfoManager();

				OtherInformationVO vo = otherInformationManager.getRecord(recordId, autoSaveId, requestType,
						fetchAutoSave);
				vo.setCrn(crn);
				return vo;

			} else {
				// The CRN is preset from the request, so the VO carries it before binding adds the
				// posted fields.
				OtherInformationVO vo = new OtherInformationVO();
				vo.setCrn(crn);
				return vo;
			}
		} catch (RuntimeException e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	protected ModelAndView onSubmit(HttpServletRequest request, HttpServletResponse response, Object command,
			BindException errors) throws Exception {

		try {
			OtherInformationVO otherInformationVO = (OtherInformationVO) command;

			otherInformationVO.setUpdateBy(RequestUtils.getUserName());

			IOtherInformationManager otherInformationManager = ResourceLocator.self().getOtherInfoManager();

			// An empty id selects insert, and any other id selects update.
			if (JunoUtils.isEmpty(otherInformationVO.getId())) {
				logger.debug("OtherInformationFormController.onsubmit() crn " + otherInformationVO.getCrn());
				otherInformationManager.insert(otherInformationVO);
			} else {
				otherInformationManager.update(otherInformationVO);
			}

			// The configured success view name is passed through JunoUtils.getSuccessView before
			// it is used.
			ModelAndView mv = new ModelAndView(JunoUtils.getSuccessView(this.getSuccessView()));
			return mv;
		} catch (RuntimeException e) {
			throw new JunoException(logger, e);
		} catch (DuplicateRecordException dup) {
			OtherInformationVO common = (OtherInformationVO) command;
			String subjectName = getSubjectName(common.getSubjectId());
			// The looked-up subject name is stored on the VO only for an existing record; it is
			// passed to the view in both cases.
			if (!JunoUtils.isEmpty(common.getId())) {
				common.setSubjectName(subjectName);
			}
			return getDuplicateRecordView(request, common, subjectName, errors);
		}

	}

}
