/*
 * Serves the edit form for a type-one record, which, unlike the grid forms, is saved from its
 * bound fields alone with no cell matrix. First display loads the record through the type-one
 * manager and overrides its crn with the request's. A submission starts from a blank VO that
 * binding fills, and onSubmit adds the user, team type and configured lbreType before inserting or
 * updating. referenceData supplies process cycles, standard lines and, for a new record, the
 * user's subjects.
 */
package com.mirivio.juno.frontend.lbrefcpacontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.lbremanager.ILbreTypeOneManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.LbreTypeOneVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;

public class LbreFcpaTypeOneFormController extends BaseSimpleFormController {
    /**
     * Configured type tag; onSubmit logs it and writes it into each saved record.
     */
    private String lbreType;

    public void setLbreType(String lbreType) {
        this.lbreType = lbreType;
    }

    /**
     * Handed to JunoException when failures are wrapped, and used for the submit and crn log
     * lines.
     */
    private ILogProducer logger = LogProducerImpl.getLogger(this.getClass().getName());

    protected Object formBackingObject(HttpServletRequest request) throws JunoException {
        try {
            // Only a first display reads the store; on submission the framework binds request
            // values into the empty VO returned below.
            if (!this.isFormSubmission(request)) {
                String recordId = request.getParameter("recordId");
                String autoSaveId = request.getParameter("autoSaveId");
                String fetchAutoSave = request.getParameter("fetchAutoSave");
                String requestType = request.getParameter("requestType");

                //Fetch data from database for the primary key and set
                ILbreTypeOneManager lbreTableManager = (ILbreTypeOneManager) ResourceLocator.self().getLbreTypeOneManager();
                // The four request strings are passed through unchecked and may be null; the
                // manager decides what they load.
                LbreTypeOneVO vo = (LbreTypeOneVO) lbreTableManager.getRecord(recordId, autoSaveId, requestType, fetchAutoSave);
                vo.setCrn(request.getParameter("crn"));
                return vo;
            } else {
                return new LbreTypeOneVO();
            }
        } catch (RuntimeException re) {
            // Runtime failures from the lookup or cast are rethrown as a JunoException.
            throw new JunoException(logger, re);
        }
    }

    /**
     * Unlike the table form, it has no try block, so any runtime failure during the save
     * propagates unwrapped.
     */
    protected ModelAndView onSubmit(HttpServletRequest request, HttpServletResponse response, Object command, BindException errors) throws Exception {
        logger.info("IN OnSubmit" + lbreType);
        LbreTypeOneVO lbreTypeOneVO = (LbreTypeOneVO) command;
        lbreTypeOneVO.setUpdateBy(RequestUtils.getUserName());
        lbreTypeOneVO.setCrn(lbreTypeOneVO.getCrn());
        lbreTypeOneVO.setTeamTypeId(RequestUtils.getTask().getTeamType());
        lbreTypeOneVO.setLbreType(lbreType);
        ILbreTypeOneManager lbreTableManager = (ILbreTypeOneManager) ResourceLocator.self().getLbreTypeOneManager();

        // A new record, shown by an empty id, is inserted with the table name "Table Z"; an
        // existing one is updated and keeps its bound table name.
        if (JunoUtils.isEmpty(lbreTypeOneVO.getId())) {
            lbreTypeOneVO.setTableName("Table Z");
            lbreTableManager.insert(lbreTypeOneVO);
        } else {
            lbreTableManager.update(lbreTypeOneVO);
        }

        // Every successful save ends at the success view resolved through JunoUtils.
        ModelAndView mv = new ModelAndView(JunoUtils.getSuccessView(this.getSuccessView()));
        return mv;
    }

    /**
     * Builds the model lists for the form view, reading only the command's id from it.
     */
    protected Map referenceData(HttpServletRequest request, Object command, Errors errors) throws Exception {
        Map referenceData = new HashMap();
        String crn = request.getParameter("crn");
        logger.info("CRN" + crn);
        LbreTypeOneVO vo = (LbreTypeOneVO) command;
        ILbreTypeOneManager lbreTableManager = (ILbreTypeOneManager) ResourceLocator.self().getLbreTypeOneManager();
        List<ReportSubjectVO> reportSubjectlist = new ArrayList<ReportSubjectVO>();
        List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();

        // The valid process cycles are offered whether the record is new or existing.
        processCycles = UserPermissionManager.listAllValidPC();
        referenceData.put("processCycleList", processCycles);

        // Only a new record may choose its subject, so the subjects for this crn, component and
        // user are loaded just then.
        if (JunoUtils.isEmpty(vo.getId())) {
            reportSubjectlist = UserPermissionManager.getSubjectListForUser(crn, RequestUtils.getComponentMasterId(),
                                RequestUtils.getUserId());
            referenceData.put("reportSubjectList", reportSubjectlist);
        }

        referenceData.put("standardLineList", lbreTableManager.getStandardLines());
        return referenceData;
    }
}
