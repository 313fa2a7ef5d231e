/*
 * Drives the add/edit form for a personal-details record: formBackingObject supplies the command
 * object, referenceData fills the form's lists and default table, and onSubmit saves the record.
 * On first display the record is loaded from the manager by record id, auto-save id, request type
 * and fetch-auto-save flag. On a submission a fresh empty VO is returned instead. onSubmit
 * rebuilds the detail table from the request's parallel field arrays and inserts or updates
 * depending on whether the VO has an id. The crn request parameter is read in all three methods.
 */
package com.mirivio.juno.frontend.personaldetailscontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.personaldetailsmanager.IPersonalDetailsManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.PersonalDetailsSummaryVO;
import com.mirivio.juno.vo.component.PersonalDetailsVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;

public class PersonalDetailsFormController extends BaseSimpleFormController {
    private ILogProducer logger = LogProducerImpl.getLogger(PersonalDetailsFormController.class.getName());

    @Override
    protected ModelAndView onSubmit(HttpServletRequest request, HttpServletResponse response, Object command,
            BindException errors) throws Exception {
        try {
            // crn is taken straight from the request, not from the bound command, and is written
            // onto the VO below.
            String crn = request.getParameter("crn");

            logger.debug("onSubmit - Inside OnSubmit method of Personal Details Component .");
            PersonalDetailsSummaryVO personalSumamryVO = (PersonalDetailsSummaryVO) command;

            logger.debug("Personal Summary VO : " + personalSumamryVO.getId());

            // Trims the title before saving; a null title throws here, and the catch below
            // rethrows that as a JunoException.
            personalSumamryVO.setTitle(personalSumamryVO.getTitle().trim());
            // Sets the auto-save flag to "N" on every form submit.
            personalSumamryVO.setIsAutoSave("N");

            String[] fieldValues = request.getParameterValues("fieldValue");
            String[] fieldNames = request.getParameterValues("fieldName");
            String[] comments = request.getParameterValues("comment");
            int rowCount = JunoUtils.parseInt(request.getParameter("rowCount"));

            personalSumamryVO.setCrn(crn);
            personalSumamryVO.setUpdateBy(RequestUtils.getUserName());
            logger.debug("Building Table:" + personalSumamryVO.getTitle() + ":::::" + request.getParameter("title"));
            // Unlike the JSON controller's bindHook, no row ids are passed (null) and rows are
            // keyed by the VO's own id rather than its auto-save id.
            List<PersonalDetailsVO> list = JunoUtils.buildTable(personalSumamryVO.getId(), rowCount, null, fieldValues,
                    fieldNames, comments);
            personalSumamryVO.setPersonalDetailsTableRows(list);

            IPersonalDetailsManager personalDetailsManager = ResourceLocator.self().getPersonalDetailsManager();

            // An id that JunoUtils.isEmpty reports as empty means a new record and goes to insert;
            // any other id updates the existing record.
            if (JunoUtils.isEmpty(personalSumamryVO.getId())) {
                logger.debug("Inserting:");
                personalDetailsManager.insert(personalSumamryVO);
            } else {
                logger.debug("Updating:");
                personalDetailsManager.update(personalSumamryVO);
            }
            // The configured success view name is passed through JunoUtils.getSuccessView before
            // the ModelAndView is built.
            ModelAndView mv = new ModelAndView(JunoUtils.getSuccessView(getSuccessView()));
            return mv;

        } catch (Exception e) {
            // Any failure during the save, checked or unchecked, is wrapped in JunoException with
            // this class's logger.
            throw new JunoException(logger, e);
        }
    }

    @Override
    protected Object formBackingObject(HttpServletRequest request) throws Exception {
        String crn = request.getParameter("crn");
        try {
            // On first display the record is fetched using four request parameters, any of which
            // may be null when absent.
            if (!isFormSubmission(request)) {
                String recordId = request.getParameter("recordId");
                String autoSaveId = request.getParameter("autoSaveId");
                String fetchAutoSave = request.getParameter("fetchAutoSave");
                String requestType = request.getParameter("requestType");

                IPersonalDetailsManager personalDetailsManager = ResourceLocator.self().getPersonalDetailsManager();
                PersonalDetailsSummaryVO vo = personalDetailsManager.getRecord(recordId, autoSaveId, requestType,
                        fetchAutoSave);

                // vo is used directly, so the manager must return a non-null record here.
                vo.setCrn(crn);
                return vo;
            } else {
                // The submission-path VO gets no crn here; onSubmit sets crn itself from the
                // request.
                return new PersonalDetailsSummaryVO();
            }

        } catch (RuntimeException re) {
            // Only runtime exceptions are wrapped here; checked exceptions from the manager
            // propagate under the method's throws clause.
            throw new JunoException(logger, re);
        }
    }

    @Override
    protected Map<String, Object> referenceData(HttpServletRequest request, Object command, Errors errors)
            throws Exception {

        Map<String, Object> referenceData = new HashMap<String, Object>();
        List<ReportSubjectVO> reportSubjectlist = new ArrayList<ReportSubjectVO>();
        IPersonalDetailsManager personalDetailsManager = ResourceLocator.self().getPersonalDetailsManager();
        String crn = request.getParameter("crn");

        logger.debug("referenceData - Inside Reference Data method of Personal Details Component.");
        try {
            PersonalDetailsSummaryVO vo = (PersonalDetailsSummaryVO) command;
            // An id of 0 marks a new entry; getId() must be non-null here or longValue() throws.
            if (vo.getId().longValue() == 0L) {
                logger.debug(
                        "PersonalDetailsFormController.referenceData() : Add New PersonalDetails Entry in Database....");

                // For a new entry, the subjects for this crn are filtered through
                // UserPermissionManager, and the manager's default table is offered as the
                // starting rows.
                reportSubjectlist = personalDetailsManager.getSubjectsAndProcessCycles(crn);
                referenceData.put("reportSubjectList",
                        UserPermissionManager.getAvailableSubjectList(reportSubjectlist));
                List<PersonalDetailsVO> personalDetailsVOs = new ArrayList<PersonalDetailsVO>();
                personalDetailsVOs = personalDetailsManager.getDefaultTable();
                referenceData.put("defaultTable", personalDetailsVOs);
            } else {

                // For an existing entry, only process cycles for this record and its subject are
                // offered, filtered by listValidPCListForRemarks.
                List<ProcessCycleVO> processCycleList = personalDetailsManager.getProcessCycleList(crn, vo.getId(),
                        vo.getSubjectId());

                referenceData.put("processCycleList", UserPermissionManager.listValidPCListForRemarks(processCycleList));
            }

            // standardLineList is added whichever branch ran.
            referenceData.put("standardLineList", personalDetailsManager.getStandardLine());
            return referenceData;
        } catch (Exception e) {
            throw new JunoException(logger, e);
        }
    }
}
