/*
 * Serves the add/edit form for one background-information record tied to the request's crn
 * parameter. Spring's form flow calls formBackingObject to build the command, binds request fields
 * into it, calls referenceData whenever the form is shown, and calls onSubmit once a submission
 * passes binding and validation. On display the command is loaded through the
 * background-information manager from record and auto-save parameters; on submission it starts
 * blank and is filled by binding. Each method fetches the manager from the ResourceLocator
 * singleton on every call.
 */
package com.mirivio.juno.frontend.backgroundinformationcontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.backgroundinformationmanager.IBackgroundInformationManager;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.exception.DuplicateRecordException;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.BackgroundInformationVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;

public class BackgroundInformationFormController extends BaseSimpleFormController {
    private ILogProducer logger = LogProducerImpl
    .getLogger(BackgroundInformationFormController.class.getName());
    
    @Override
    protected Map<String, Object> referenceData(HttpServletRequest request,
            Object command, Errors errors) throws Exception {
        Map<String, Object> referenceData = new HashMap<String, Object>();
        logger
                .debug("referenceData - Inside Reference Data method of Background Information Component.");

        try {

            String crn = request.getParameter("crn");
            BackgroundInformationVO vo = (BackgroundInformationVO) command;
            IBackgroundInformationManager backgroundInformationManager = ResourceLocator
                    .self().getBackgroundInformationManager();
            
            // Id 0 means an unsaved record. Adding offers the permitted subjects with their
            // process cycles. Editing keeps the record's subject and lists only the process cycles
            // for that record and subject, as filtered by UserPermissionManager.
            if (vo.getId() == 0) {
                logger.debug("Add Background > >>  ");
                List<ReportSubjectVO> reportSubjectlist = backgroundInformationManager
                        .getSubjectsAndProcessCycles(crn);
                referenceData.put("reportSubjectList", UserPermissionManager
                    .getAvailableSubjectList(reportSubjectlist));
            } else {
                List<ProcessCycleVO> processCycleList = backgroundInformationManager
                        .getProcessCycleList(crn, vo.getId(), vo.getSubjectId());
                referenceData.put("processCycleList", UserPermissionManager
                    .listValidPCListForRemarks(processCycleList));
            }

            // The standard lines are added on both paths, so the view gets them whether adding or
            // editing.
            referenceData.put("standardLineList",
                backgroundInformationManager.getStandardLine());
            return referenceData;
        } catch (Exception e) {
            throw new JunoException(logger,e);
        }
    }

    @Override
    protected ModelAndView onSubmit(HttpServletRequest request,
            HttpServletResponse response, Object command, BindException errors)
            throws Exception {
        logger
                .debug("onSubmit - Inside OnSubmit method of Background Information Component .");

        try {
            BackgroundInformationVO backgroundInformationVO = (BackgroundInformationVO) command;
            // The current user is stamped as updater before the branch, so both insert and update
            // store it.
            backgroundInformationVO.setUpdateBy(RequestUtils.getUserName());
            IBackgroundInformationManager backgroundInformationManager = ResourceLocator
                    .self().getBackgroundInformationManager();

            // An empty id means the record was never saved, so it is inserted; otherwise the
            // existing record is updated.
            if (JunoUtils.isEmpty(backgroundInformationVO.getId())) {
                logger
                        .debug("RemarksFormController.onSubmit() crn "
                                + backgroundInformationVO.getCrn());

                backgroundInformationManager.insert(backgroundInformationVO);
            } else {
                backgroundInformationManager.update(backgroundInformationVO);
            }

            ModelAndView mv = new ModelAndView(JunoUtils
                    .getSuccessView(getSuccessView()));

            return mv;
        } catch (RuntimeException e) {
            throw new JunoException(logger,e);
        } catch (DuplicateRecordException dup) {
            // The subject's display name is resolved and is copied onto the command only when the
            // command already has an id. getDuplicateRecordView then gets the request, command,
            // name and binding errors and builds the response.
            BackgroundInformationVO common = (BackgroundInformationVO) command;
            String subjectName = getSubjectName(common.getSubjectId());
            if (!JunoUtils.isEmpty(common.getId())) {
                common.setSubjectName(subjectName);
            }
            return getDuplicateRecordView(request,common ,subjectName, errors);
        }
    }

    @Override
    protected Object formBackingObject(HttpServletRequest request)
            throws Exception {
        try {
            logger
                    .debug("formBackingObject - Inside Form Backing method of Background Information Component.");
            String crn = request.getParameter("crn");
            // On first display the record comes from getRecord, using recordId, autoSaveId,
            // requestType and fetchAutoSave, each of which is null if absent. A submission gets a
            // blank VO that Spring binds the posted fields into.
            if (!isFormSubmission(request)) {
                String recordId = request.getParameter("recordId");
                String autoSaveId = request.getParameter("autoSaveId");
                String fetchAutoSave = request.getParameter("fetchAutoSave");
                String requestType = request.getParameter("requestType");
                IBackgroundInformationManager backgroundInformationManager = ResourceLocator
                        .self().getBackgroundInformationManager();              
                BackgroundInformationVO vo = backgroundInformationManager.getRecord(
                    recordId, autoSaveId, requestType,
                    fetchAutoSave);
                // The crn comes from the request rather than from the stored record.
                vo.setCrn(crn);
                return vo;
            } else {
            	BackgroundInformationVO vo = new BackgroundInformationVO();
            	 vo.setCrn(crn);
                return vo;
            }
        } catch (RuntimeException e) {
            throw new JunoException(logger,e);
        }
    }

    
}
