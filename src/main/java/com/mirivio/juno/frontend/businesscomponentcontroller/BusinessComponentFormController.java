/*
 * Serves the add/edit form for one business-component record keyed by the request's crn. Spring's
 * form flow builds the command in formBackingObject, binds request fields into it, calls
 * referenceData to fill the form's lists, and calls onSubmit after a submission validates. On
 * display the record is loaded through the business-component manager from record and auto-save
 * parameters; on submission a blank command is filled by binding. Before saving, onSubmit also
 * sets the team type from the crn and the current user.
 */
package com.mirivio.juno.frontend.businesscomponentcontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.businesscomponentmanager.IBusinessComponentManager;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.exception.DuplicateRecordException;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.BusinessComponentVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;

public class BusinessComponentFormController extends
        BaseSimpleFormController {

    private ILogProducer logger = LogProducerImpl.getLogger(BusinessComponentFormController.class.getName());


    @Override
    protected Map<String, Object> referenceData(HttpServletRequest request, Object command, Errors errors)
            throws Exception {
        Map<String, Object> referenceData = new HashMap<String, Object>();
        logger.debug("referenceData - Inside Reference Data method of Background Information Component.");


        String crn = request.getParameter("crn");
        BusinessComponentVO vo = (BusinessComponentVO) command;
        IBusinessComponentManager businessComponentManager = ResourceLocator.self().getBusinessComponentManager();
        // Id 0 means an unsaved record. Adding offers the permitted subjects with their process
        // cycles. Editing keeps the record's subject and lists only the process cycles for that
        // record and subject, as filtered by UserPermissionManager.
        if (vo.getId() == 0) {
            List<ReportSubjectVO> reportSubjectlist = businessComponentManager.getSubjectsAndProcessCycles(crn);
            referenceData.put("reportSubjectList",
                    UserPermissionManager.getAvailableSubjectList(reportSubjectlist));

        } else {

            List<ProcessCycleVO> processCycleList = businessComponentManager
                    .getProcessCycleList(crn, vo.getId(),vo.getSubjectId());
            referenceData
                    .put("processCycleList",
                            UserPermissionManager
                                    .listValidPCListForRemarks(processCycleList));

        }

        // There is no try block here, so any exception from the manager or permission calls leaves
        // this method unwrapped.
        referenceData.put("standardLineList", businessComponentManager.getStandardLine());
        return referenceData;

    }

    @Override
    protected ModelAndView onSubmit(HttpServletRequest request, HttpServletResponse response, Object command,
            BindException errors)
            throws Exception {
        logger.debug("onSubmit - Inside OnSubmit method of Background Information Component .");


        try {
            BusinessComponentVO businessComponentVO = (BusinessComponentVO) command;
            businessComponentVO.setUpdateBy(RequestUtils.getUserName());
            IBusinessComponentManager businessComponentManager = ResourceLocator.self()
            .getBusinessComponentManager();
            // The team type is looked up from the command's crn and the current user name, and it
            // is set before both insert and update.
            businessComponentVO.setTeamTypeId(AtlasJunoInterface.getTeamId(businessComponentVO.getCrn(),RequestUtils.getUserName()));
            // An empty id selects insert, otherwise update; either way the same VO carries the
            // updater and the team type.
            if (JunoUtils.isEmpty(businessComponentVO.getId())) {

                businessComponentManager.insert(businessComponentVO);
            } else {
                businessComponentManager.update(businessComponentVO);
            }

            ModelAndView mv = new ModelAndView(JunoUtils.getSuccessView(getSuccessView()));

            return mv;
        } catch (RuntimeException e) {
            throw new JunoException(logger,e);
        } catch (DuplicateRecordException dup) {
            BusinessComponentVO common = (BusinessComponentVO) command;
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
            logger.debug("formBackingObject - Inside Form Backing method of Business  Component.");
            String crn = request.getParameter("crn");
            // On first display the record comes from getRecord, using recordId, autoSaveId,
            // requestType and fetchAutoSave, each of which is null if absent. A submission gets a
            // blank VO for binding. Either way the crn is taken from the request.
            if (!isFormSubmission(request)) {

                String recordId = request.getParameter("recordId");
                String autoSaveId = request.getParameter("autoSaveId");
                String fetchAutoSave = request.getParameter("fetchAutoSave");
                String requestType = request.getParameter("requestType");

                IBusinessComponentManager businessComponentManager = ResourceLocator.self()
                        .getBusinessComponentManager();

                BusinessComponentVO vo = businessComponentManager.getRecord(recordId, autoSaveId, requestType, fetchAutoSave) ;
                vo.setCrn(crn);
                return vo;

            } else {
                BusinessComponentVO vo =  new BusinessComponentVO(); 
                vo.setCrn(crn);
                return vo;
            }

        } catch (RuntimeException e) {
            throw new JunoException(logger,e);
        }



    }

}
