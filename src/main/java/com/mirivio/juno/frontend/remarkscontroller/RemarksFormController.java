/*
 * Handles the add/edit form for a remarks record, following the same load, reference-data and
 * submit sequence as the personal-details form. formBackingObject loads the existing record on
 * first display, or creates an empty one carrying the crn on a submission. referenceData supplies
 * either subjects or process cycles, plus the component level and standard lines. onSubmit stamps
 * the user and team before inserting or updating. A DuplicateRecordException on save does not fail
 * the request; the form is returned through getDuplicateRecordView with the subject name.
 */
package com.mirivio.juno.frontend.remarkscontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.remarksmanager.IRemarksManager;
import com.mirivio.juno.exception.DuplicateRecordException;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.RemarksVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;

public class RemarksFormController extends BaseSimpleFormController {
    private ILogProducer logger = LogProducerImpl.getLogger(RemarksFormController.class.getName());

    IRemarksManager remarksManager;

    /**
     * @param remarksManager
     *            the remarksManager to set
     */
    public void setRemarksManager(IRemarksManager remarksManager) {

        this.remarksManager = remarksManager;
    }

    @Override
    protected ModelAndView onSubmit(HttpServletRequest request, HttpServletResponse response, Object command,
            BindException errors) throws Exception {
        try {
            logger.debug("onSubmit - Inside OnSubmit method of Remarks Component .");
            RemarksVO remarksVO = (RemarksVO) command;

            // The updating user and the current task's team id come from RequestUtils and
            // overwrite whatever was bound onto the VO.
            remarksVO.setUpdateBy(RequestUtils.getUserName());
            remarksVO.setTeamTypeId(RequestUtils.getTask().getTeamId());

            IRemarksManager remarksManager = ResourceLocator.self().getRemarksManager();

            // Same rule as the personal-details form: an empty id inserts a new remark, any other
            // id updates.
            if (JunoUtils.isEmpty(remarksVO.getId())) {
                logger.debug("RemarksFormController.onSubmit() crn " + remarksVO.getCrn());
                remarksManager.insert(remarksVO);
            } else {
                remarksManager.update(remarksVO);
            }
            ModelAndView mv = new ModelAndView(JunoUtils.getSuccessView(getSuccessView()));
            return mv;

        } catch (RuntimeException e) {
            // Runtime failures are wrapped in JunoException; the duplicate case is handled
            // separately below.
            throw new JunoException(logger, e);
        } catch (DuplicateRecordException dup) {
            // The bound command itself is passed back rather than a reloaded record.
            RemarksVO common = (RemarksVO) command;
            String subjectName = getSubjectName(common.getSubjectId());
            // The subject name is written onto the VO only when editing an existing record; it is
            // passed to getDuplicateRecordView in both cases.
            if (!JunoUtils.isEmpty(common.getId())) {
                common.setSubjectName(subjectName);
            }
            return getDuplicateRecordView(request, common, subjectName, errors);
        }
    }

    @Override
    protected Object formBackingObject(HttpServletRequest request) throws Exception {
        try {
            logger.info("formBackingObject - Inside Form Backing method of Remarks Component.");
            String crn = request.getParameter("crn");
            // On first display vo must come back non-null, since it is logged and given the crn
            // straight away.
            if (!isFormSubmission(request)) {
                String recordId = request.getParameter("recordId");
                String autoSaveId = request.getParameter("autoSaveId");
                String fetchAutoSave = request.getParameter("fetchAutoSave");
                String requestType = request.getParameter("requestType");

                IRemarksManager remarksManager = ResourceLocator.self().getRemarksManager();
                RemarksVO vo = remarksManager.getRecord(recordId, autoSaveId, requestType, fetchAutoSave);

                logger.debug("Remarks value :::  " + vo.getRemarks());
                vo.setCrn(crn);
                return vo;
            } else {
                // Unlike the personal-details form, the empty VO built for a submission already
                // carries the crn.
                RemarksVO vo = new RemarksVO();
                vo.setCrn(crn);
                return vo;
            }
        } catch (RuntimeException e) {
            // Only runtime exceptions are wrapped; checked ones propagate under the throws clause.
            throw new JunoException(logger, e);
        }
    }

    /**
     * Sets the values for the drop downs as model data while the JSP is rendered.
     * 
     * @param request the current request
     * @param command the form object
     * @param errors the binding errors
     * @return the reference data for the view
     */

    @Override
    protected Map<String, Object> referenceData(HttpServletRequest request, Object command, Errors errors)
            throws Exception {

        Map<String, Object> referenceData = new HashMap<String, Object>();
        logger.info("referenceData - Inside Reference Data method of Remarks Component.");
        try {
            String crn = request.getParameter("crn");

            RemarksVO vo = (RemarksVO) command;
            IRemarksManager remarksManager = ResourceLocator.self().getRemarksManager();
            List<ReportSubjectVO> reportSubjectlist;

            // A zero id means a new remark and offers the subjects available to the user;
            // otherwise only valid process cycles for this record and subject are offered. getId()
            // must be non-null here.
            if (vo.getId().longValue() == 0L) {
                logger.debug("Add Remarks > >>  ");

                reportSubjectlist = remarksManager.getSubjectsAndProcessCycles(crn);
                referenceData.put("reportSubjectList",
                        UserPermissionManager.getAvailableSubjectList(reportSubjectlist));
            } else {
                logger.debug("Update  Remarks > >>  ");
                List<ProcessCycleVO> processCycleList = remarksManager
                        .getProcessCycleList(crn, vo.getId(), vo.getSubjectId());
                referenceData.put("processCycleList",
                        UserPermissionManager.listValidPCListForRemarks(processCycleList));
            }
            
            // componentLevel and standardLineList are added whichever branch ran.
            referenceData.put("componentLevel", RequestUtils.getComponentLevel());
            referenceData.put("standardLineList", remarksManager.getStandardLine());
            
            return referenceData;

        } catch (JunoException e) {
            // Only JunoException is caught and re-wrapped with this class's logger; other
            // exceptions leave the method unchanged.
            throw new JunoException(logger, e);
        }

    }
}
