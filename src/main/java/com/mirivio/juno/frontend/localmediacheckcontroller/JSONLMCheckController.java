/*
 * Serves the JSON requests behind the local media check screens, answering each one by writing
 * values into the ModelAndView under fixed keys. Every handler reads its request parameters, calls
 * the ILMCheckManager obtained from ResourceLocator and stores the result. handleJSONRequest sends
 * named actions to the listing and numbering helpers. save and updateDocumentsRDNumber first
 * compare the client's currentUserTime with the manager's getMaxTime and stop with isDirty=true
 * when the stored data is newer. The time that getCurrentMaxTime returns under the currentUserTime
 * key is the value that save, isDirtyData and updateDocumentsRDNumber expect to receive back.
 */
package com.mirivio.juno.frontend.localmediacheckcontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.localmediacheckmanager.ILMCheckManager;
import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.LMCheckVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class JSONLMCheckController extends JSONCRUDController<LMCheckVO>{

    /**
     * Each controller instance has its own logger, because the field is not static.
     */
    private  ILogProducer logger = LogProducerImpl.getLogger(JSONLMCheckController.class.getName());

    /**
     * Request parameter that carries the id list which save passes to the manager as an unparsed
     * string.
     */
    private static final String UI_ID_LIST = "idList";
    /**
     * Model key for the result of listUnrelatedDocOnId, written by listUnrelatedDocs.
     */
    private static final String UI_RESPONSE_REL_DOC_SET = "localMediaCheckRIdSet";
    /**
     * Model key for the linkable subjects written by listUnrelatedSubs, with the requesting
     * subject removed.
     */
    private static final String UI_RESPONSE_REL_SUB_SET = "localMediaCheckRSSet";
    /**
     * Action names for the two listing helpers; handleJSONRequest matches both of them ignoring
     * case.
     */
    private static final String UI_ACTION_LIST_DOCS     = "listUnrelatedDocs";
    private static final String UI_ACTION_LIST_SUBS     = "listUnrelatedSubs";

    /**
     * Set by checkCanPerform only when the manager's count is zero or positive.
     */
    private static final String UI_CAN_PERFORM = "canPerform";
    /**
     * getCurrentMaxTime stores the manager's max time under this key, and the same name is read
     * back as a request parameter by the staleness checks.
     */
    private static final String UI_CURRENT_SUMMARY_TIME = "currentUserTime";
    private static final String UI_IS_DIRTY_SUMMARY_DATA = "isDirty";

    /**
     * Matched with case-sensitive equals in handleJSONRequest, unlike the two listing actions.
     */
    private static final String UI_GET_NEXT_DOC_NUMBER = "getNextDocumentNumber";
    private static final String UI_NEXT_DOC_NUMBER = "nextDocumentNumber";

    public JSONLMCheckController() {
        super(LMCheckVO.class);
    }

    @Override
    public Object[] bindHook(HttpServletRequest request, LMCheckVO vo) {
        // The "[]" suffix is part of the parameter names, and getParameterValues returns null for
        // any name that is absent. The returned array keeps the order risks, linked documents,
        // linked subjects.
        String[] riskIds = request.getParameterValues("riskId[]");
        String[] linkedDocIds = request.getParameterValues("linkedDocIds[]");
        String[] linkedSubjectIds = request.getParameterValues("linkedSubjectIds[]");
        // Return the bound values
        return new Object[]{riskIds, linkedDocIds, linkedSubjectIds};
    }

    /**
     * Adds nothing to the model, so a get through this controller answers with no data.
     */
    @Override
    public void get(ModelAndView mv, HttpServletRequest httpServletRequest,
                    HttpServletResponse httpServletResponse) throws Exception {}

    /**
     * Adds nothing to the model, in the same way as get.
     */
    @Override
    public void list(ModelAndView mv, HttpServletRequest httpServletRequest,
                     HttpServletResponse httpServletResponse) throws Exception {}

    @Override
    public IBaseManager<LMCheckVO> getManager() {
        // All handlers in this class use this manager, obtained from the ResourceLocator
        // singleton.
        return ResourceLocator.self().getLMCManager();
    }

    /**
     * Deliberately empty: no extra values are added to the response after the base class handles
     * the VO.
     */
    @Override
    public void responseHook(ModelAndView mv, LMCheckVO vo) {
    }

    @Override
    public void handleJSONRequest(String action, ModelAndView mv, HttpServletRequest request, HttpServletResponse response) throws Exception {

        // An action that matches none of the three names leaves the model empty. For example,
        // "LISTUNRELATEDDOCS" reaches listUnrelatedDocs, but "GETNEXTDOCUMENTNUMBER" matches
        // nothing.
        if (UI_ACTION_LIST_DOCS.equalsIgnoreCase(action)) listUnrelatedDocs(mv, request, response);
        else if (UI_ACTION_LIST_SUBS.equalsIgnoreCase(action)) listUnrelatedSubs(mv, request, response);
        else if(UI_GET_NEXT_DOC_NUMBER.equals(action)) getNextDocumentNumber(mv,request,response);

    }

    public void getNextDocumentNumber(ModelAndView mv,HttpServletRequest request,HttpServletResponse response) throws Exception{

          logger.debug("getNextDocumentNumber()");

          // Unlike the other handlers, this one takes the crn from RequestUtils rather than from a
          // request parameter, and it parses processCycleId as an int instead of a Long.
          String crn = RequestUtils.getCRN();
          int processCycleId = JunoUtils.parseInt(request.getParameter("processCycleId"));
          Long subjectId = JunoUtils.parseLong(request.getParameter("subjectId"));
          String sameName = request.getParameter("sameName");

          logger.debug("getNextDocumentNumber->crn:" + crn + ",processCycleId:" +
          processCycleId + ",subjectId:" + subjectId + ",sameName:" + sameName);

          // The manager works out the number from crn, subject, process cycle and the sameName
          // flag, and the result is returned under nextDocumentNumber.
          Long documentNumber = ResourceLocator.self().getLMCManager().getNextDocumentNumber(crn,subjectId,processCycleId,sameName);
          mv.addObject(UI_NEXT_DOC_NUMBER,documentNumber);

          logger.debug("getNextDocumentNumber->crn:" + crn + ",processCycleId:" + processCycleId +
          ",subjectId:" + subjectId + ",sameName:" + sameName + ",documentNumber:" + documentNumber);
    }

    @Override
    public void save(ModelAndView mv, HttpServletRequest request, HttpServletResponse response) throws Exception {
    	
    	 // The crn comes from the request here, and the id lists stay as raw strings, so they are
    	 // parsed further down inside the manager.
    	 String crn = request.getParameter("crn");
         String currentUserTime =request.getParameter("currentUserTime");
         Long processCycleId = JunoUtils.parseLong(request.getParameter("processCycleId"));
         Long subjectId = JunoUtils.parseLong(request.getParameter("subjectId"));
         String idList = request.getParameter(UI_ID_LIST);
		 String deletedIds= request.getParameter("deletedIds");	  
		 String excludedIds = request.getParameter("excludedIds");					
		 
         ILMCheckManager lmcManager = ResourceLocator.self().getLMCManager() ;
        
         Date maxDate = lmcManager.getMaxTime(crn, processCycleId, subjectId);
         Date currentUserDate = JunoUtils.parseLongDate(currentUserTime);
         // compareTo is negative only when the client's time is earlier than the stored maximum.
         // For example, a client time of 10:00 against a maximum of 10:05 gives a negative value,
         // so the data counts as stale; equal times go ahead with the save.
         int difference = currentUserDate.compareTo(maxDate);
         if(difference < 0){
         	// A stale save returns without writing and without the "result" key, so the client has
         	// to check isDirty to know the save was skipped.
         	mv.addObject(UI_IS_DIRTY_SUMMARY_DATA, true);
         	return;
         }	
    	
         // This runs only after the staleness check passes.
         lmcManager.save(idList, deletedIds, excludedIds);

         mv.addObject("result", "success");

    }
    public void listUnrelatedDocs(ModelAndView mv, HttpServletRequest request, HttpServletResponse response) throws Exception {

        // recordId identifies the record whose unrelated documents are listed, scoped by subject
        // and process cycle.
        Long recordId     = JunoUtils.parseLong(request.getParameter("recordId"));
        Long subjectId    = JunoUtils.parseLong(request.getParameter("subjectId"));
        Long processCycleId  = JunoUtils.parseLong(request.getParameter("processCycleId"));

        mv.addObject(UI_RESPONSE_REL_DOC_SET, ResourceLocator.self().getLMCManager().listUnrelatedDocOnId(recordId, subjectId, processCycleId));
    }

    public void listUnrelatedSubs(ModelAndView mv, HttpServletRequest request, HttpServletResponse response) throws Exception {

        String crn = request.getParameter("crn");
        Long subjectId = JunoUtils.parseLong(request.getParameter("subjectId"));
        Long processCycleId  = JunoUtils.parseLong(request.getParameter("processCycleId"));

        // Lists the subjects that can be linked for the crn and process cycle; subjectId is not
        // passed to the manager.
        List<ReportSubjectVO> reportSubjectList = ResourceLocator.self().getLMCManager().listLinkableSubjects(crn, processCycleId);
        // List.remove removes only the first element equal to a probe built from an empty name and
        // the request's subjectId. Whether a match is found depends on ReportSubjectVO's equality.
        reportSubjectList.remove(new ReportSubjectVO("",subjectId));
        mv.addObject(UI_RESPONSE_REL_SUB_SET, reportSubjectList);
    }

    @Override
    public void checkCanPerform(ModelAndView mv, HttpServletRequest request, HttpServletResponse response) throws Exception {

        String crn = request.getParameter("crn");
        Long subjectId = JunoUtils.parseLong(request.getParameter("subjectId"));
        Long processCycleId  = JunoUtils.parseLong(request.getParameter("processCycleId"));
        int count = ResourceLocator.self().getLMCManager().getCanPerform(crn, subjectId, processCycleId);
        // A positive count gives canPerform=true and zero gives false. A negative count adds no
        // key at all.
        if (count > 0) mv.addObject(UI_CAN_PERFORM, Boolean.TRUE);
        else if (count == 0) mv.addObject(UI_CAN_PERFORM, Boolean.FALSE);
    }

    @Override
    public void generateMedia(ModelAndView mv, HttpServletRequest request, HttpServletResponse response) throws Exception {

        Long processCycleId = JunoUtils.parseLong(request.getParameter("processCycleId"));
        String crn = request.getParameter("crn");
        // The empty ArrayList is replaced straight away by the manager's list.
        List<LMCheckVO> lmCheckList = new ArrayList<LMCheckVO>();
        lmCheckList = ResourceLocator.self().getLMCManager().listGenerateMedia(crn,processCycleId);
        mv.addObject("resultList", lmCheckList);
    }

    @Override
    public void isDirtyData(ModelAndView mv, HttpServletRequest request,
    		HttpServletResponse response) throws Exception {
    	// The key is set to false first, so the response always carries isDirty, and it is
    	// overwritten with true only in the stale case.
    	mv.addObject(UI_IS_DIRTY_SUMMARY_DATA, false);
    	String currentUserTime =request.getParameter("currentUserTime");
    	String crn = request.getParameter("crn");
    	Long processCycleId = JunoUtils.parseLong(request.getParameter("processCycleId"));
    	Long subjectId = JunoUtils.parseLong(request.getParameter("subjectId"));
    	Date maxDate = ResourceLocator.self().getLMCManager().getMaxTime(crn, processCycleId, subjectId);
    	Date currentUserDate = JunoUtils.parseLongDate(currentUserTime);
    	// The same comparison as in save: a client time earlier than the manager's max time means
    	// the data changed after the client loaded it.
    	int difference = currentUserDate.compareTo(maxDate);
    	if(difference < 0)	{
    		mv.addObject(UI_IS_DIRTY_SUMMARY_DATA, true);
    		return;
    	}	
    }

    @Override
    public void getCurrentMaxTime(ModelAndView mv, HttpServletRequest request,
    		HttpServletResponse response) throws Exception {
    	String crn = request.getParameter("crn");
    	Long processCycleId = JunoUtils.parseLong(request.getParameter("processCycleId"));
    	Long subjectId = JunoUtils.parseLong(request.getParameter("subjectId"));
    	// The client keeps this value and sends it back as currentUserTime with later saves and
    	// dirty checks.
    	Date date = ResourceLocator.self().getLMCManager().getMaxTime(crn, processCycleId, subjectId);
    	logger.debug("myDate"+date);
    	mv.addObject(UI_CURRENT_SUMMARY_TIME, date);
    }

    // Resequences the local media check documents unless the data changed since the user loaded it
	@Override
	public void updateDocumentsRDNumber(ModelAndView mv, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		String crn = request.getParameter("crn");
		String currentUserTime =request.getParameter("currentUserTime");
        Long processCycleId = JunoUtils.parseLong(request.getParameter("processCycleId"));
        Long subjectId = JunoUtils.parseLong(request.getParameter("subjectId"));
		ILMCheckManager lmcManager = ResourceLocator.self().getLMCManager();
		 
        // This check has to come before getOrderedDocs so that stale clients never trigger
        // resequencing.
        Date maxDate = lmcManager.getMaxTime(crn, processCycleId, subjectId);
        Date currentUserDate = JunoUtils.parseLongDate(currentUserTime);
        int difference = currentUserDate.compareTo(maxDate);
        if(difference < 0){
        	mv.addObject(UI_IS_DIRTY_SUMMARY_DATA, true);
        	return;
        }	
		
		// The manager supplies the documents already ordered for the crn, subject and process
		// cycle, and they are renumbered in that order.
		List<LMCheckVO> list = lmcManager.getOrderedDocs(crn,subjectId, processCycleId);
		logger.debug("resetting records"+list);
		// An empty list skips the update call, and the response then carries no keys.
		if(list.size()>0){
			lmcManager.updateDocumentsRDNumber(list, true);
		}
	}
        

}
