package com.mirivio.juno.frontend.criminalitycheckcontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.atlas.utils.ExposePropertyPlaceholderConfigurer;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.gccmanager.IGccWCManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.GccWCVO;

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
 * Form Controller for Criminality Check on Police Check
 */
@SuppressWarnings("deprecation")
@Deprecated
public class CriminalityCheckWCFormController extends BaseSimpleFormController {

	private ILogProducer logger   = LogProducerImpl.getLogger(this.getClass().getName());
    private String gccType;
    private String articleText;
    public void setGccType(String gccType) {
        this.gccType = gccType;
    }
	
    /**
     * This method is used to set the WC VO at the time of form load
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
    protected Object formBackingObject(HttpServletRequest request) throws JunoException {
    	// Logged on every call, for form loads and submissions alike.
    	logger.info("HERE.IN.FORM.BAKING..::");
        // Runtime failures during loading or defaulting are rethrown as JunoException with this
        // logger.
        try{
        // A record is loaded only for the initial display; a submission gets the empty VO below to
        // bind onto.
        if (!isFormSubmission(request)) {
 String recordId = request.getParameter("recordId");
 			String autoSaveId = request.getParameter("autoSaveId");
 			String fetchAutoSave = request.getParameter("fetchAutoSave");
 			String requestType = request.getParameter("requestType");
		  
 			IGccWCManager gccWCManager = (IGccWCManager) ResourceLocator.self().getGccWCManager();
 			// The request parameters reach the manager unchecked and may be null.
 			GccWCVO vo = gccWCManager.getRecord(recordId, autoSaveId, requestType,fetchAutoSave);
 			vo.setCrn(request.getParameter("crn"));
			// The default text applies only when the stored text is null or exactly empty;
			// whitespace-only text is kept.
			if((vo.getArticleText()==null || vo.getArticleText().equalsIgnoreCase(""))){
				ExposePropertyPlaceholderConfigurer placeHolder = ((ExposePropertyPlaceholderConfigurer) ResourceLocator.self().getPropertyPlaceHolder());
				// Read under the WC-specific key, separate from the GOC form's key.
				this.articleText = (String) placeHolder.getResolvedProps().get("juno.criminalityWC.articleText");
	    		vo.setArticleText(articleText);
			}	
			// Overwrites the loaded record's type with this bean's configured type.
			vo.setGccType(gccType);   		 
			
            return vo;
        }
        }catch(RuntimeException re){
            throw new JunoException(logger, re); 
        }
        return new GccWCVO();
    }
    
    /**
     * This onSubmit method is used to insert/update the WCVo data in the DB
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
		GccWCVO gccWCVO = (GccWCVO) command;
		
		 // Null when no riskId[] parameter was sent; it is passed as the single element of the
		 // Object array.
		 String []riskIds =  request.getParameterValues("riskId[]");
		// setting the update by column 
        gccWCVO.setUpdateBy(RequestUtils.getUserName());
        gccWCVO.setCrn(gccWCVO.getCrn());
        // The team is taken from the current task, not from form input.
        gccWCVO.setTeamTypeId(RequestUtils.getTask().getTeamId());
        // Set again so a bound request value cannot change the stored type.
        gccWCVO.setGccType(gccType);
        IGccWCManager gccWCManager = (IGccWCManager) ResourceLocator.self().getGccWCManager();
        if(JunoUtils.isEmpty(gccWCVO.getId())) {  
        	// Only new records get Integer.MAX_VALUE as rdNumber before insert; updates keep the
        	// bound value.
        	gccWCVO.setRdNumber(Integer.MAX_VALUE);
            gccWCManager.insert(gccWCVO,new Object[]{riskIds});
        } else {
        	gccWCManager.update(gccWCVO,new Object[]{riskIds});
        }
        
        ModelAndView mv = new ModelAndView(JunoUtils.getSuccessView(getSuccessView()));
        return mv;
    }
    
    /**
     * This method has been overriden from the base class and used to populate the reference data associated with the form
     * WC requires below info to be fetched and sent to UI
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
        GccWCVO gccVO = (GccWCVO) command;
		Map<String, Object> referenceData = new HashMap<String,Object>();
		String crn = request.getParameter("crn");
        logger.info("CRN" + request.getParameter("crn"));
        // The map is filled only on initial display; submissions get it back empty.
        if (!isFormSubmission(request)) {
        	List<ReportSubjectVO> reportSubjectlist = new ArrayList<ReportSubjectVO>();
        	List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();
        	try {
        		processCycles = UserPermissionManager.listAllValidPC();
        		referenceData.put("processCycleList", processCycles);
        		// The subject choice is offered only when creating a record, since the id is empty
        		// only then.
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
        		if(JunoUtils.isEmpty(gccVO.getId())){
        			referenceData.put("currentProcessCycle", UserPermissionManager.getUICurrentProcessCycle());
                }
        			
            } catch (RuntimeException e) {
            	// Any runtime failure aborts the whole map as a JunoException instead of returning
            	// partial data.
            	throw new JunoException(logger, e);
            }
        }
        return referenceData;
    }
}
