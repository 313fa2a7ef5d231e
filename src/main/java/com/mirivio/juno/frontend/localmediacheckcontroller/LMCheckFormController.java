/*
 * Drives the form for creating or editing one local media check record. formBackingObject loads
 * the record when the form is first shown, and submissions start from an empty LMCheckVO. onSubmit
 * inserts or updates the record together with its risk, linked document and linked subject ids,
 * and on a DuplicateRecordException it returns the duplicate view. referenceData supplies the
 * form's lists; it skips them after a successful submission unless onSubmit has set the
 * fetchReferenceData request attribute.
 */
package com.mirivio.juno.frontend.localmediacheckcontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.localmediacheckmanager.ILMCheckManager;
import com.mirivio.juno.exception.DuplicateRecordException;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.LMCheckVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;

public class LMCheckFormController extends BaseSimpleFormController {

    /**
     * The logger is named after the runtime class, so a subclass logs under its own name.
     */
    private ILogProducer logger = LogProducerImpl.getLogger(this.getClass().getName() );
    /**
     * Reference-data key that tells the view whether to hide a button, based on how many subjects
     * the crn has.
     */
    private static final String HIDE_BUTTON = "hideButton";

     @Override
     protected Object formBackingObject(HttpServletRequest request)throws JunoException {

         try {
             //Retrieve the request parameters passed.
             if(!isFormSubmission(request)){

                String recordId     = request.getParameter("recordId");
                 String autoSaveId  = request.getParameter("autoSaveId");
                String fetchAutoSave = request.getParameter("fetchAutoSave");
                String requestType = request.getParameter("requestType");
                ILMCheckManager lmcManager = ResourceLocator.self().getLMCManager();
                // All four lookup parameters go to the manager as raw strings, and null means the
                // parameter was absent.
                LMCheckVO vo = lmcManager.getRecord(recordId,autoSaveId,requestType,fetchAutoSave);
                logger.debug("crn in form backing  "+request.getParameter("crn"));
                // The crn from the request overwrites whatever the loaded record carries.
                vo.setCrn(request.getParameter("crn"));
                // A canPerformLMC value of "2" makes the form read-only. The match is
                // case-sensitive here, while onSubmit ignores case.
                if(vo.getCanPerformLMC().equals("2")){
                    vo.setReadOnly(true);
                }

                 return vo;
             }
             return new LMCheckVO();
         }  catch (RuntimeException re) {
             // Runtime failures are rethrown as JunoException together with this class's logger.
             throw new JunoException(logger,re);
         }
    }

    @Override
    protected ModelAndView onSubmit(HttpServletRequest request, HttpServletResponse response, Object command, BindException errors) throws Exception {
        LMCheckVO lmCheckVO = (LMCheckVO) command;

        // These are the same array parameters that bindHook reads in the JSON controller; each is
        // null when absent.
        String[] riskIds = request.getParameterValues("riskId[]");
        String[] linkedDocIds = request.getParameterValues("linkedDocIds[]");
        String[] linkedSubjectIds = request.getParameterValues("linkedSubjectIds[]");
        logger.debug("CRN on submit of Local media check :  " + lmCheckVO.getCrn());
        lmCheckVO.setUpdateBy(RequestUtils.getUserName());
        lmCheckVO.setTeamTypeId(RequestUtils.getTask().getTeamId());
        ILMCheckManager lmcManager = ResourceLocator.self().getLMCManager();

        boolean newRecord = false;

        // Save the entered information
        try {
            // An empty id marks a new record. rdNumber is set to Integer.MAX_VALUE before the
            // insert, and newRecord tells the duplicate handler to reset the record.
            if (JunoUtils.isEmpty(lmCheckVO.getId())) {
                newRecord = true;
                lmCheckVO.setRdNumber(Integer.MAX_VALUE);


                // For "2", the bound form is swapped for a fresh VO that keeps only subject,
                // process cycle, crn, flag, user and team, and all three id arrays are nulled. The
                // insert then stores none of the other entered data.
                if(lmCheckVO.getCanPerformLMC().equalsIgnoreCase("2")){

                       LMCheckVO temp = new LMCheckVO();
                       temp.setSubjectId(lmCheckVO.getSubjectId());
                       temp.setProcessCycleId(lmCheckVO.getProcessCycleId());
                       temp.setCrn(lmCheckVO.getCrn());
                       temp.setCanPerformLMC(lmCheckVO.getCanPerformLMC());
                       temp.setUpdateBy(RequestUtils.getUserName());
                       temp.setTeamTypeId(RequestUtils.getTask().getTeamId());
                       lmCheckVO = temp;
                       linkedSubjectIds =null;
                       linkedDocIds = null;
                       riskIds = null;
                }


                lmcManager.insert(lmCheckVO, riskIds, linkedDocIds, linkedSubjectIds);
            }else {
                lmcManager.update(lmCheckVO, riskIds, linkedDocIds, linkedSubjectIds);
            }
        } catch (DuplicateRecordException dup) {
            // duplicate record found, get the subject name for the message.
            String subjectName = getSubjectName(JunoUtils.parseLong(dup.getCause().getMessage()));
            if (newRecord) {
                // For a new record, rdNumber and id are reset to 0 before the VO is shown again.
                // After a "2" insert this affects the reduced VO, not the original form.
                lmCheckVO.setRdNumber(0);
                lmCheckVO.setId(0L);
            }
            else {
                // set the name of subject on the rec to display it on duplicate screen
                String recordSubjectName = getSubjectName(lmCheckVO.getSubjectId());
                lmCheckVO.setSubjectName(recordSubjectName);
            }
            // Without this attribute, referenceData would return an empty map for this submission
            // and the duplicate view would lack its lists.
            request.setAttribute("fetchReferenceData", Boolean.TRUE);
            return getDuplicateRecordView(request, lmCheckVO, subjectName, errors);
        }

         // After a save with no duplicate, the user goes to the success view.
         ModelAndView mv = new ModelAndView(JunoUtils.getSuccessView(getSuccessView()));

        return mv;

    }

       @Override
       protected Map<String,Object> referenceData(HttpServletRequest request, Object command, Errors errors)throws Exception {

        LMCheckVO lmcVO = (LMCheckVO) command;

        Map<String, Object> referenceData = new HashMap<String, Object>();
        String crn= request.getParameter("crn");
        logger.debug("crn in refrence data "+crn);
        // if we are showing the success form we dont need to load the lists
        if(isFormSubmission(request) && request.getAttribute("fetchReferenceData") == null){
            return referenceData;
        }

        try {
            // load the reportSubjectList only if it is a new record
            if(JunoUtils.isEmpty(lmcVO.getId())) {
                List<ReportSubjectVO> reportSubjectlist = ResourceLocator.self().getLMCManager().getSubjectsAndProcessCycles(crn);
                referenceData.put("reportSubjectList", UserPermissionManager.getAvailableSubjectList(reportSubjectlist));
            }

            ILMCheckManager lmcManager = ResourceLocator.self().getLMCManager();

            referenceData.put("standardLineList", lmcManager.getStandardLines());
            referenceData.put("riskCategories", AtlasJunoInterface.getAllRisks());

            // Load the default process cycle
            if(JunoUtils.isEmpty(lmcVO.getId())) {
                // New records are given the crn's current process cycle as the default.
                referenceData.put("currentProcessCycle", AtlasJunoInterface.getCurrentProcessCycle(crn) );
            }

            // Existing records, meaning those with a non-zero id, get the process cycles for their
            // subject after UserPermissionManager filters them.
            if(lmcVO.getId()!=0){
                List<ProcessCycleVO> processCycleList = lmcManager.getProcessCycleList(crn,lmcVO.getId(),lmcVO.getSubjectId());
                referenceData.put("processCycleList", UserPermissionManager.listValidPCListForRemarks(processCycleList));
            }



            // The button is shown only when the crn has more than one subject for this component,
            // and hidden for zero, one or a null list.
            if( null != UserPermissionManager.getSubjectListForComponent(crn) && UserPermissionManager.getSubjectListForComponent(crn).size() > 1 ){
                referenceData.put(HIDE_BUTTON, false);
            }else{
                referenceData.put(HIDE_BUTTON, true);
            }


            return referenceData;

        } catch (RuntimeException e) {
            // Runtime failures while building reference data are wrapped in the same way as in
            // formBackingObject.
            throw new JunoException ( logger, e);
        }

    }

}
