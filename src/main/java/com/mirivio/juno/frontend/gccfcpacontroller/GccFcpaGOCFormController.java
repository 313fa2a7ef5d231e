/*
 * Spring form controller for a GOC record of a configured GCC type. On first display it loads the
 * record, or an autosaved copy, through the GOC manager. If the record has no article text it
 * fills in a default from resolved properties, and it stamps the injected gccType. On submit it
 * inserts or updates the record together with the posted risk ids. referenceData supplies lookup
 * lists only on first display, and adds subject and current-cycle entries only for a VO without an
 * id.
 */
package com.mirivio.juno.frontend.gccfcpacontroller;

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

public class GccFcpaGOCFormController extends BaseSimpleFormController
{

    /**
     * Injected through setGccType and copied onto the VO in both formBackingObject and onSubmit,
     * so loaded and submitted records carry the same type.
     */
    private String gccType;
    /**
     * Holds the last default article text read from properties; it is written only when a loaded
     * record has no text of its own.
     */
    private String articleText;
    
    
    /**
     * @param gccType the gccType to set
     */
    public void setGccType(String gccType)
    {
        this.gccType = gccType;
    }

    private ILogProducer logger = LogProducerImpl.getLogger(this.getClass().getName());

    /* (non-Javadoc)
     * @see org.springframework.web.servlet.mvc.BaseCommandController#formBackingObject(javax.servlet.http.HttpServletRequest)
     */
    protected Object formBackingObject(HttpServletRequest request) throws JunoException
    {
        try
        {
            // For a submission an empty GccGOCVO is returned for Spring to bind the posted fields
            // onto; storage is read only on first display.
            if (!isFormSubmission(request))
            {
                String recordId = request.getParameter("recordId");
                String autoSaveId = request.getParameter("autoSaveId");
                String fetchAutoSave = request.getParameter("fetchAutoSave");
                String requestType = request.getParameter("requestType");
                IGccGOCManager gccGOCFcpaManager = ResourceLocator.self().getGccGOCManager();
                // recordId, autoSaveId, requestType and fetchAutoSave are passed as raw strings,
                // so an absent parameter reaches getRecord as null.
                GccGOCVO vo = gccGOCFcpaManager.getRecord(recordId, autoSaveId, requestType, fetchAutoSave);
                vo.setCrn(request.getParameter("crn"));
                // Null or empty text falls back to the resolved juno.gccGOCIS1.articleText
                // property; non-empty text from the record is kept unchanged.
                if((vo.getArticleText() == null) || (vo.getArticleText().equalsIgnoreCase("")))
                {
                    ExposePropertyPlaceholderConfigurer placeHolder = ResourceLocator.self().getPropertyPlaceHolder();
                    this.articleText = (String) placeHolder.getResolvedProps().get("juno.gccGOCIS1.articleText");
                    vo.setArticleText(articleText);
                }
                vo.setGccType(gccType);
                return vo;
            }
            return new GccGOCVO();
        }
        catch (RuntimeException re)
        {
            // Runtime failures from the lookup or the load are wrapped in a JunoException that is
            // given this controller's logger.
            throw new JunoException(logger, re);
        }
    }

    /* (non-Javadoc)
     * @see org.springframework.web.servlet.mvc.SimpleFormController#onSubmit(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse, java.lang.Object, org.springframework.validation.BindException)
     */
    protected ModelAndView onSubmit(HttpServletRequest request, HttpServletResponse response, Object command, BindException errors) throws Exception //NOSONAR
    {
        GccGOCVO gccGOCVO = (GccGOCVO) command;
        // Multi-valued riskId[] parameter; it is null when no risk is posted and goes to insert or
        // update as the only element of the extra-arguments array.
        String[] riskIds = request.getParameterValues("riskId[]"); // NOSONAR
        gccGOCVO.setUpdateBy(RequestUtils.getUserName());
        gccGOCVO.setCrn(gccGOCVO.getCrn());
        
        // The team type comes from the current task held by RequestUtils, not from the posted
        // form.
        gccGOCVO.setTeamTypeId(RequestUtils.getTask().getTeamId());
        gccGOCVO.setGccType(gccType);
        IGccGOCManager gccGOCManager = ResourceLocator.self().getGccGOCManager();
        // An empty id selects insert; any other id selects update of that record.
        if (JunoUtils.isEmpty(gccGOCVO.getId()))
        {
            gccGOCManager.insert(gccGOCVO, new Object[]{riskIds});
        }
        else
        {
            gccGOCManager.update(gccGOCVO, new Object[]{riskIds});
        }
        ModelAndView mv = new ModelAndView(JunoUtils.getSuccessView(getSuccessView()));
        return mv;
    }

    /* (non-Javadoc)
     * @see org.springframework.web.servlet.mvc.AbstractFormController#referenceData(javax.servlet.http.HttpServletRequest, java.lang.Object, org.springframework.validation.Errors)
     */
    protected Map<String, Object> referenceData(HttpServletRequest request, Object command, Errors errors) throws Exception //NOSONAR
    {
        GccGOCVO gccVO = (GccGOCVO) command;
        Map<String, Object> referenceData = new HashMap<String, Object>();
        String crn = request.getParameter("crn");
        // Lookup lists are built only on first display; on a submission the returned map stays
        // empty.
        if (!isFormSubmission(request))
        {
            logger.info(crn);
            List<ReportSubjectVO> reportSubjectlist = new ArrayList<ReportSubjectVO>();
            List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();
            try
            {
                processCycles = UserPermissionManager.listAllValidPC();
                referenceData.put("processCycleList", processCycles);
                // Subject choices, and further down the current process cycle, are added only when
                // the VO has no id; an existing record gets neither.
                if (JunoUtils.isEmpty(gccVO.getId()))
                {
                    reportSubjectlist = UserPermissionManager.getSubjectListForUser(crn, RequestUtils.getComponentMasterId(), RequestUtils.getUserId());
                    referenceData.put("reportSubjectList", reportSubjectlist);
                }
                IGccWCManager gccWCManager = ResourceLocator.self().getGccWCManager();
                referenceData.put("standardLineList", gccWCManager.getStandardLines());
                referenceData.put("riskCategories", AtlasJunoInterface.getAllRisks());
                if (JunoUtils.isEmpty(gccVO.getId()))
                {
                    referenceData.put("currentProcessCycle", UserPermissionManager.getUICurrentProcessCycle());
                }
                return referenceData;
            }
            catch (RuntimeException e)
            {
                throw new JunoException(logger, e);
            }
        }
        return referenceData;
    }
}
