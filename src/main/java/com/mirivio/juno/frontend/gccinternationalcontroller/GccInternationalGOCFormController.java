/*
 * Loads, saves and updates a GOC record through a form. When a request is not a form submission,
 * formBackingObject fetches the record through the GOC manager and fills in the CRN, a default
 * article text and the configured gccType, while referenceData adds the lookup lists the page
 * needs. On submission formBackingObject hands back an empty GccGOCVO. onSubmit then stamps that
 * VO with the user, team and gccType, inserts or updates it depending on whether it has an id, and
 * returns the success view. The gccType injected through setGccType is the state all three methods
 * share.
 */
package com.mirivio.juno.frontend.gccinternationalcontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.atlas.utils.ExposePropertyPlaceholderConfigurer;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.gccmanager.IGccGOCManager;
import com.mirivio.juno.bl.gccmanager.IGccWCManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.GccGOCVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;

/**
 * To save and update GOC record
 *
 */
@Deprecated
public class GccInternationalGOCFormController extends BaseSimpleFormController {

    private ILogProducer logger = LogProducerImpl.getLogger(this.getClass().getName());
    /**
     * Set by configuration through setGccType and copied onto every VO this controller loads or
     * saves.
     */
    private String gccType;
    /**
     * Holds the last default article text read from properties; it is written only when a loaded
     * record has none.
     */
    private String articleText;

    public void setGccType(String gccType) {
        this.gccType = gccType;

    }

    /**
     * It is calling while loading the GOC form
     * It will also call while submitting the form
     *
     * @throws JunoException
     */
    @SuppressWarnings("Duplicates")
	protected Object formBackingObject(HttpServletRequest request)
            throws JunoException {
        try {
            // A fresh load fetches the stored record. A submission instead starts from an empty VO
            // that the bound request values fill.
            if (!(isFormSubmission(request))) {
                String recordId = request.getParameter("recordId");
                String autoSaveId = request.getParameter("autoSaveId");
                String fetchAutoSave = request.getParameter("fetchAutoSave");
                String requestType = request.getParameter("requestType");
                IGccGOCManager gccGOCManager = ResourceLocator.self()
                        .getGccGOCManager();
                // recordId, autoSaveId, requestType and fetchAutoSave are passed through
                // unchanged, and each is null when its parameter is absent; the manager decides
                // which stored or auto-saved version comes back.
                GccGOCVO vo = (GccGOCVO) gccGOCManager.getRecord(recordId, autoSaveId, requestType, fetchAutoSave);
                vo.setCrn(request.getParameter("crn"));
                // Both null and "" count as missing, so a record with no article text is shown
                // with the value of the juno.gccGOCInt.articleText property.
                if (vo.getArticleText() == null || vo.getArticleText().equalsIgnoreCase("")) {
                    ExposePropertyPlaceholderConfigurer placeHolder = ResourceLocator.self().getPropertyPlaceHolder();
                    articleText = (String) placeHolder.getResolvedProps().get("juno.gccGOCInt.articleText");
                    vo.setArticleText(articleText);
                }
                vo.setGccType(gccType);
                return vo;
            } else {
                return new GccGOCVO();
            }
        } catch (RuntimeException re) {
            // Runtime failures during the lookup are rethrown as a JunoException built with this
            // class's logger.
            throw new JunoException(logger, re);
        }

    }

    /**
     * It is calling while submitting the form.
     *
     * @param request  getting user inputs
     * @param command  binding object
     * @param errors   error object
     * @return ModelAndView
     */
    @SuppressWarnings("Duplicates")
	protected ModelAndView onSubmit(HttpServletRequest request,
                                    HttpServletResponse response, Object command, BindException errors)
            throws Exception {
        GccGOCVO gccGOCVO = (GccGOCVO) command;
        // getParameterValues returns null when no riskId[] parameter is sent, so the manager can
        // receive a one-element array holding null.
        String[] riskIds = request.getParameterValues("riskId[]");
        gccGOCVO.setUpdateBy(RequestUtils.getUserName());
        gccGOCVO.setCrn(gccGOCVO.getCrn());
        // The team id comes from the current task through RequestUtils, not from the form.
        gccGOCVO.setTeamTypeId(RequestUtils.getTask().getTeamId());
        gccGOCVO.setGccType(gccType);
        IGccGOCManager gccGOCManager = ResourceLocator.self()
                .getGccGOCManager();
        // An empty id marks a new record, which is inserted; any other id updates the existing
        // record. Both paths pass the risk ids in the same extra-argument array.
        if (JunoUtils.isEmpty(gccGOCVO.getId())) {
            gccGOCManager.insert(gccGOCVO, new Object[]{riskIds});
        } else {
            gccGOCManager.update(gccGOCVO, new Object[]{riskIds});
        }

        // The configured success view name is passed through JunoUtils.getSuccessView before the
        // result is built.
        ModelAndView mv = new ModelAndView(JunoUtils
                .getSuccessView(getSuccessView()));
        return mv;
    }

    /**
     * This method fills the reference data only while loading the form.
     *
     * @param request
     * @param command
     * @return Map
     * @throws Exception
     */
    @SuppressWarnings("Duplicates")
	protected Map referenceData(HttpServletRequest request, Object command, Errors errors)
            throws Exception {
        GccGOCVO gccVO = (GccGOCVO) command;
        Map<String, Object> referenceData = new HashMap<String, Object>();
        String crn = request.getParameter("crn");
        logger.info("CRN" + crn);
        // On submission this returns an empty map, so the lookup lists are built only when the
        // form is loaded.
        if (!(isFormSubmission(request))) {
            logger.info(crn);
            List<ReportSubjectVO> reportSubjectlist = new ArrayList<ReportSubjectVO>();
            List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();
            try {
                processCycles = UserPermissionManager.listAllValidPC();
                referenceData.put("processCycleList", processCycles);
                // The report subject list is offered only for a new record, filtered by CRN, the
                // current component master id and the user id.
                if (JunoUtils.isEmpty(gccVO.getId())) {
                    reportSubjectlist = UserPermissionManager.getSubjectListForUser(crn, RequestUtils
                            .getComponentMasterId(), RequestUtils.getUserId());
                    referenceData.put("reportSubjectList", reportSubjectlist);
                }
                IGccWCManager gccWCManager = ResourceLocator.self().getGccWCManager();
                // Standard lines come from the WC manager even on this GOC form, next to the full
                // list of risk categories.
                referenceData.put("standardLineList", gccWCManager.getStandardLines());
                referenceData.put("riskCategories", AtlasJunoInterface.getAllRisks());

                // Like the report subjects, the current process cycle is supplied only when the
                // record has no id yet.
                if (JunoUtils.isEmpty(gccVO.getId())) {
                    referenceData.put("currentProcessCycle", UserPermissionManager.getUICurrentProcessCycle());
                }
            } catch (RuntimeException e) {
                throw new JunoException(logger, e);
            }
        }
        return referenceData;
    }

}
