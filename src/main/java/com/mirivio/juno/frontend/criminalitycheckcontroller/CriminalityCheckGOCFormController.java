package com.mirivio.juno.frontend.criminalitycheckcontroller;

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
 * 
 * Form Controller for Criminality Check Group on police Check
 *
 */
@SuppressWarnings("deprecation")
@Deprecated
public class CriminalityCheckGOCFormController extends BaseSimpleFormController {

	/**
	 * Each controller instance keeps its own logger, used both for the info lines and when
	 * wrapping failures in JunoException.
	 */
	private ILogProducer logger   = LogProducerImpl.getLogger(this.getClass().getName());
    /**
     * Injected per bean and written onto the VO at form load and again on submit, so the stored
     * type never comes from request input.
     */
    private String gccType;
    private String articleText;
    public void setGccType(String gccType) {
        this.gccType = gccType;
    }
	
    /**
     * This method is used to set the GOC VO at the time of form load
     * below the fetched values is set to VO
     *   - CRN
     *   - GCC Type
     *   - Article Text [default from properties when empty]
     * 
     *  On form submission a new empty object is returned.
     *  @param HttpServletRequest
     *  return Object
     *  @throws JunoException
     *  
     */
    
    @Override
    protected Object formBackingObject(HttpServletRequest request) throws JunoException{
        // Any RuntimeException from the lookup or from defaulting the text is rethrown as a
        // JunoException built with this logger.
        try{
        // Only the initial display loads a record. On submission the empty VO returned at the end
        // receives the bound request values instead.
        if (!isFormSubmission(request)) {
        	
        	// These parameters are passed to the manager without checks; each is null when it is
        	// missing from the request.
        	String recordId = request.getParameter("recordId");
			String autoSaveId = request.getParameter("autoSaveId");
			String fetchAutoSave = request.getParameter("fetchAutoSave");
			String requestType = request.getParameter("requestType");
				 
			IGccGOCManager gccGOCManager = (IGccGOCManager) ResourceLocator.self().getGccGOCManager();			
			GccGOCVO vo = gccGOCManager.getRecord(recordId, autoSaveId, requestType,fetchAutoSave);
			// The CRN comes from the request, not from the stored record, so it always reflects
			// the page that opened the form.
			vo.setCrn(request.getParameter("crn"));
			// The configured default replaces the text only when it is null or exactly empty;
			// stored text, even whitespace, is kept.
			if((vo.getArticleText()==null || vo.getArticleText().equalsIgnoreCase(""))){
				ExposePropertyPlaceholderConfigurer placeHolder = ((ExposePropertyPlaceholderConfigurer) ResourceLocator.self().getPropertyPlaceHolder());
				// Read under the GOC-specific key; the WC form uses its own key.
				this.articleText = (String) placeHolder.getResolvedProps().get("juno.criminalityGOC.articleText");
	    		vo.setArticleText(articleText);
			}
			// Overwrites whatever type the loaded record had with this bean's configured type.
			vo.setGccType(gccType);	
            return vo;
        }
        }catch(RuntimeException re){
            throw new JunoException(logger, re); 
        }
        return new GccGOCVO();
    }
    
    /**
     * This onSubmit method is used to insert/update the GOCVo data in the DB
     * @param HttpServletRequest
     * 	- CRN
     * 	- teamId
     * @param Object [reference]
     * @param BindException [Not in use]
     * return ModelAndView
     * throws Exception
     */
    
    @Override
    protected ModelAndView onSubmit(HttpServletRequest request,HttpServletResponse response, Object command,
            BindException errors) throws Exception {

		GccGOCVO gccGOCVO = (GccGOCVO) command;
		
        // Missing riskId[] parameters give null, not an empty array; the manager receives the
        // value as the single element of the Object array.
        String []riskIds =  request.getParameterValues("riskId[]");
		// setting the update by column
        gccGOCVO.setUpdateBy(RequestUtils.getUserName());
        gccGOCVO.setCrn(gccGOCVO.getCrn());
        // The team comes from the current task, not from the form.
        gccGOCVO.setTeamTypeId(RequestUtils.getTask().getTeamId());
        // Reapplied here because a bound request value could otherwise replace the configured
        // type.
        gccGOCVO.setGccType(gccType);
        IGccGOCManager gccGOCManager = (IGccGOCManager) ResourceLocator.self().getGccGOCManager();
        // An empty id marks a new record and leads to insert; any other id leads to update.
        if(JunoUtils.isEmpty(gccGOCVO.getId())) {     
            gccGOCManager.insert(gccGOCVO,new Object[]{riskIds});
        } else {
        	gccGOCManager.update(gccGOCVO,new Object[]{riskIds});
        }
        ModelAndView mv = new ModelAndView(JunoUtils.getSuccessView(getSuccessView()));
        return mv;
    }
    
    /**
     * This method has been overriden from the base class and used to populate the reference data associated with the form
     * GOC requires below info to be fetched and sent to UI
     * - Reporting Subject
     * - Process Cycle
     * - Standard Lines
     * - Risk Category
     * - ProcessCycle ID -  Current Process Cycle
     * 
     * return map
     * 
     */
    
	@Override
    protected Map<String, Object> referenceData(HttpServletRequest request, Object command,
           Errors errors) throws Exception{
        GccGOCVO gccVO = (GccGOCVO) command;
        Map<String, Object> referenceData = new HashMap<String,Object>();
        String crn = request.getParameter("crn");
        logger.info("CRN" + request.getParameter("crn"));
        // Reference data is built only for the initial display; on submission the map stays empty.
        if (!isFormSubmission(request)) {
            logger.info(crn);
            List<ReportSubjectVO> reportSubjectlist = new ArrayList<ReportSubjectVO>();
            List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();
            try {
                // Every valid process cycle is listed, whether the record is new or existing.
                processCycles = UserPermissionManager.listAllValidPC();
                referenceData.put("processCycleList", processCycles);
                // subjects available to the user, only for a new element
                if(JunoUtils.isEmpty(gccVO.getId())) {
                    reportSubjectlist = UserPermissionManager.getSubjectListForUser(crn, 
                    		RequestUtils.getComponentMasterId(),
                    		RequestUtils.getUserId());
                    referenceData.put("reportSubjectList", reportSubjectlist);
                }
                IGccWCManager gccWCManager = (IGccWCManager) ResourceLocator.self().getGccWCManager();
                referenceData.put("standardLineList", gccWCManager.getStandardLines());
                referenceData.put("riskCategories", AtlasJunoInterface.getAllRisks()); 
                // get the current process cycle only for new element
                if(JunoUtils.isEmpty(gccVO.getId())) {
                    referenceData.put("currentProcessCycle", UserPermissionManager.getUICurrentProcessCycle());
                }
            } catch (RuntimeException e) {
                // Runtime failures from any lookup are rethrown as JunoException, so a partly
                // filled map is never returned.
                throw new JunoException(logger, e);
            }
        }
        return referenceData;
    }
}
