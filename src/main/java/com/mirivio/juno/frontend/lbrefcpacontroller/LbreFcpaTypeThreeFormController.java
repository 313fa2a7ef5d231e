/*
 * Serves the edit form for a type-three record whose table body is a grid of cells posted as
 * parallel id and value parameters. First display loads the record through the type-three manager
 * and sets the crn from the request. A submission binds into a blank VO. onSubmit stamps the user,
 * team type and configured lbreType, rebuilds the cell matrix, and inserts or updates the record.
 * referenceData adds process cycles, standard lines and, for new records, the subjects the user
 * may pick.
 */
package com.mirivio.juno.frontend.lbrefcpacontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.lbremanager.ILbreTypeThreeManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.LbreTypeThreeVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;

public class LbreFcpaTypeThreeFormController extends BaseSimpleFormController {
    /**
     * Configured type tag, written into each record this form saves.
     */
    private String lbreType;

    public void setLbreType(String lbreType) {
        this.lbreType = lbreType;
    }

    /**
     * Handed to JunoException when runtime failures are wrapped, and used for the insert and
     * update log lines.
     */
    private ILogProducer logger = LogProducerImpl.getLogger(this.getClass().getName());

    protected Object formBackingObject(HttpServletRequest request) throws JunoException {
        try {
            // Only the first display queries the store. On submission, an empty VO lets binding
            // populate the record purely from the request.
            if (!this.isFormSubmission(request)) {
                String recordId = request.getParameter("recordId");
                String autoSaveId = request.getParameter("autoSaveId");
                String fetchAutoSave = request.getParameter("fetchAutoSave");
                String requestType = request.getParameter("requestType");

                //Fetch data from database for the primary key and set
                ILbreTypeThreeManager lbreTableManager = (ILbreTypeThreeManager) ResourceLocator.self()
                                                         .getLbreTypeThreeManager();
                // The raw request strings decide which stored or autosaved copy the manager
                // returns, and any of them may be null.
                LbreTypeThreeVO vo = (LbreTypeThreeVO) lbreTableManager.getRecord(recordId, autoSaveId, requestType, fetchAutoSave);
                // The caller's crn from the request takes precedence over whatever the stored
                // record held.
                vo.setCrn(request.getParameter("crn"));
                return vo;
            } else {
                return new LbreTypeThreeVO();
            }
        } catch (RuntimeException re) {
            // Wraps lookup and cast failures in a JunoException carrying this class's logger.
            throw new JunoException(logger, re);
        }
    }

    /**
     * Works like the type-two submit, but calls the type-three manager. It is not wrapped in a try
     * block, so failures propagate as thrown.
     */
    protected ModelAndView onSubmit(HttpServletRequest request, HttpServletResponse response, Object command, BindException errors) throws Exception {
        logger.info("IN OnSubmit");
        LbreTypeThreeVO lbreTypeThreeVO = (LbreTypeThreeVO) command;
        lbreTypeThreeVO.setUpdateBy(RequestUtils.getUserName());
        lbreTypeThreeVO.setCrn(lbreTypeThreeVO.getCrn());
        lbreTypeThreeVO.setTeamTypeId(RequestUtils.getTask().getTeamType());
        lbreTypeThreeVO.setLbreType(lbreType);
        ILbreTypeThreeManager lbreTableManager = (ILbreTypeThreeManager) ResourceLocator.self()
                                                 .getLbreTypeThreeManager();
        String crn = request.getParameter("crn");
        // getParameterValues keeps the posted order and returns null when a name is absent;
        // buildMatrix receives both arrays, the columnCount parsed by JunoUtils and the autosave
        // id.
        String[] cellIds = request.getParameterValues("cellId");
        String[] cellValues = request.getParameterValues("cellValue");
        int columnCount = JunoUtils.parseInt(request.getParameter("columnCount"));
        // Here too, the request crn overrides the bound value before saving.
        lbreTypeThreeVO.setCrn(crn);
        lbreTypeThreeVO.setUpdateBy(RequestUtils.getUserName());
        lbreTypeThreeVO.setTableCells(JunoUtils.buildMatrix(lbreTypeThreeVO.getAutoSaveId(), cellIds, cellValues,
                                      columnCount));

        // An empty id marks a first save, which gets the table name "Table Z" and goes to insert;
        // otherwise the record is updated with its bound table name.
        if (JunoUtils.isEmpty(lbreTypeThreeVO.getId())) {
            logger.debug("Inserting:");
            lbreTypeThreeVO.setTableName("Table Z");
            lbreTableManager.insert(lbreTypeThreeVO);
        } else {
            logger.debug("Updating:");
            lbreTableManager.update(lbreTypeThreeVO);
        }

        // Both branches end at the same success view.
        ModelAndView mv = new ModelAndView(JunoUtils.getSuccessView(this.getSuccessView()));
        return mv;
    }

    /**
     * Fills the model for the form view; the command is used only to check whether it already has
     * an id.
     */
    protected Map referenceData(HttpServletRequest request, Object command, Errors errors) throws Exception {
        Map referenceData = new HashMap();
        String crn = request.getParameter("crn");
        LbreTypeThreeVO vo = (LbreTypeThreeVO) command;
        ILbreTypeThreeManager lbreTableManager = (ILbreTypeThreeManager) ResourceLocator.self()
                                                 .getLbreTypeThreeManager();
        List<ReportSubjectVO> reportSubjectlist = new ArrayList<ReportSubjectVO>();
        List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();

        // Valid process cycles are added for every record, new or existing.
        processCycles = UserPermissionManager.listAllValidPC();
        referenceData.put("processCycleList", processCycles);

        // Subjects are loaded for the crn, component and user only for a new record, since an
        // existing record's subject is not chosen again.
        if (JunoUtils.isEmpty(vo.getId())) {
            reportSubjectlist = UserPermissionManager.getSubjectListForUser(crn, RequestUtils.getComponentMasterId(),
                                RequestUtils.getUserId());
            referenceData.put("reportSubjectList", reportSubjectlist);
        }

        // Standard lines come from the type-three manager and are offered in every case.
        referenceData.put("standardLineList", lbreTableManager.getStandardLines());
        return referenceData;
    }
}
