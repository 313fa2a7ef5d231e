/*
 * Serves the add and edit form for an English media check record. On the first request,
 * formBackingObject loads the record through the manager and referenceData fills the lists the
 * page needs. On submission, a fresh EnglishMediaCheckVO receives the bound fields, and onSubmit
 * stamps user, team and component on it. It then inserts or updates the record together with the
 * posted risk, document and subject id arrays. Both phases branch on isFormSubmission, and an
 * empty id marks a new record in both onSubmit and referenceData.
 */
package com.mirivio.juno.frontend.englishmediacheckcontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.englishmediacheckmanager.IEnglishMediaCheckManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.EnglishMediaCheckVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;

public class EnglishMediaCheckFormController extends BaseSimpleFormController {

    /**
     * Created per instance in the constructor and handed to JunoException when a runtime failure
     * is wrapped.
     */
    private ILogProducer logger;

    public EnglishMediaCheckFormController() {
        logger = LogProducerImpl.getLogger(getClass().getName());
    }

    /**
     * Model key that referenceData sets to true or false on every initial render, deciding whether
     * the create button is hidden.
     */
    private static final String HIDE_BUTTON = "hideButton";

    @Override
    protected Object formBackingObject(HttpServletRequest request) throws JunoException {
        try {
            // On initial display all four parameters are passed as raw strings, and each is null
            // when absent; the manager picks which record or auto-save copy to load. crn is taken
            // from the request, not from the loaded record.
            if (!isFormSubmission(request)) {
                String recordId = request.getParameter("recordId");
                String autoSaveId = request.getParameter("autoSaveId");
                String fetchAutoSave = request.getParameter("fetchAutoSave");
                String requestType = request.getParameter("requestType");
                IEnglishMediaCheckManager emcManager = ResourceLocator.self().getEmcManager();
                EnglishMediaCheckVO vo = emcManager.getRecord(recordId, autoSaveId, requestType, fetchAutoSave);
                vo.setCrn(request.getParameter("crn"));
                return vo;
            } else {
                // A submission does not reload the stored record: an empty object is returned for
                // the posted fields to be bound onto, so any field not posted stays unset.
                return new EnglishMediaCheckVO();
            }
        } catch (RuntimeException re) {
            // Only RuntimeExceptions are wrapped here; checked exceptions are not caught.
            throw new JunoException(logger, re);
        }
    }

    @Override
    protected ModelAndView onSubmit(HttpServletRequest request, HttpServletResponse response, Object command,
            BindException errors) throws Exception {
        EnglishMediaCheckVO englishMediaCheckVO = (EnglishMediaCheckVO) command;
        // getParameterValues returns null when nothing was posted under a name, so the manager may
        // receive null arrays.
        String[] riskIds = request.getParameterValues("riskId[]");
        String[] linkedDocIds = request.getParameterValues("linkedDocIds[]");
        String[] linkedSubjectIds = request.getParameterValues("linkedSubjectIds[]");
        // Audit user, team and component are taken from the request context and overwrite anything
        // bound from the form.
        englishMediaCheckVO.setUpdateBy(RequestUtils.getUserName());
        englishMediaCheckVO.setTeamTypeId(RequestUtils.getTask().getTeamId());

        IEnglishMediaCheckManager emcManager = ResourceLocator.self().getEmcManager();
        englishMediaCheckVO.setCompName(getComponentType());
        // if it is insert
        if (JunoUtils.isEmpty(englishMediaCheckVO.getId())) {
            // New records start with rdNumber Integer.MAX_VALUE (2147483647); the update branch
            // leaves rdNumber as it was bound.
            englishMediaCheckVO.setRdNumber(Integer.MAX_VALUE);
            emcManager.insert(englishMediaCheckVO, riskIds, linkedDocIds, linkedSubjectIds);
        } else {
            // else update
            emcManager.update(englishMediaCheckVO, riskIds, linkedDocIds, linkedSubjectIds);
        }

        // return success view
        ModelAndView mv = new ModelAndView(JunoUtils.getSuccessView(null));
        return mv;
    }

    @Override
    protected Map<String, Object> referenceData(HttpServletRequest request, Object command, Errors errors)
            throws Exception {
        EnglishMediaCheckVO emcVO = (EnglishMediaCheckVO) command;
        Map<String, Object> referenceData = new HashMap<String, Object>();
        // The map is filled only on initial display; after a submission an empty map is returned.
        String crn = getCrn();

        if (!isFormSubmission(request)) {
            List<ReportSubjectVO> reportSubjectlist = new ArrayList<ReportSubjectVO>();
            referenceData.put("processCycleList", UserPermissionManager.listAllValidPC());

            // Subject choices and currentProcessCycle are added only for a new record (empty id);
            // an edit gets neither.
            if (JunoUtils.isEmpty(emcVO.getId())) {
                /**
                 * in case of add, Only subjects for the subject-component are allowed to selected.
                 */
                reportSubjectlist = UserPermissionManager.getSubjectListForUser(crn,
                        RequestUtils.getComponentMasterId(), RequestUtils.getUserId());
                referenceData.put("reportSubjectList", reportSubjectlist);
            }

            // standardLineList
            IEnglishMediaCheckManager emcManager = ResourceLocator.self().getEmcManager();
            referenceData.put("standardLineList", emcManager.getStandardLines());

            // Adding the risk related information to form particularly
            referenceData.put("riskCategories", AtlasJunoInterface.getAllRisks());
            if (JunoUtils.isEmpty(emcVO.getId())) {
                referenceData.put("currentProcessCycle", UserPermissionManager.getUICurrentProcessCycle());
            }

            // Create button is hidden unless more than one subject is present for the
            // component
            if (null != UserPermissionManager.getSubjectListForComponent(crn)
                    && UserPermissionManager.getSubjectListForComponent(crn).size() > 1) {
                referenceData.put(HIDE_BUTTON, false);
            } else {
                referenceData.put(HIDE_BUTTON, true);
            }
        }
        return referenceData;
    }

}
