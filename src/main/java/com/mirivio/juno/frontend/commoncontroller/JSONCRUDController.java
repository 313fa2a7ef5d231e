/*
 * Serves the JSON requests of one component's data screens: the handler picks an operation from
 * the request's "action" parameter, runs it, and returns a "jsonView" model filled with that
 * operation's results. Listing, saving and fetching are left to subclasses, and any action not
 * listed here goes to handleJSONRequest. The shared operations (remove, copy, auto-save, history,
 * report inclusion, mark-done, arrangement locking, local language names) all reach the data layer
 * through getManager(). Each operation reads its own request parameters and writes its own model
 * keys, so the screen must use the key names chosen here. Two protected helpers turn matrix cells
 * into HTML history tables.
 */
package com.mirivio.juno.frontend.commoncontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.exception.ControllerType;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.CommonVO;
import com.mirivio.juno.vo.common.ComponentRecord;
import com.mirivio.juno.vo.common.MakeCopyResult;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.CrudOperationResult;
import com.mirivio.juno.vo.component.LocalLanguageNameVO;
import com.mirivio.juno.vo.component.MatrixCellVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.ServletRequestDataBinder;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;
import org.springframework.web.util.HtmlUtils;

/**
 * This class is meant as a super class for all action class implementing CRUD
 * operations for Juno. It provides basic support for all Juno CRUD operations
 * If there are any CRUD operations which has to be carried out at action class
 * and which are specific to component, subclasses needs override methods.
 *
 * Following are the operations supported by this class, if request conatins a
 * parameter 'action' with the below mentioned values.
 *
 * save,list,remove,makeCopy,getProcessCycleList,getHistory,get,checkAutoSave
 * markDone,includeInReport,excludeFromReport
 *
 * Action classes extending this class should pass the persistence class as
 * constructor parameter
 *
 */
public abstract class JSONCRUDController<T extends CommonVO> implements Controller {

    /**
     * Action names that handleRequest matches, ignoring case, against the "action" parameter; a
     * value matching none of them goes to handleJSONRequest.
     */
    static String SHORT_LIST = "shortlist";
    static String LIST = "list";
    static String LIST_BY_CRN = "listByCRN";
    static String SAVE = "save";
    static String REMOVE = "remove";
    static String GET = "get";
    static String MAKECOPY = "makeCopy";
    static String MARKDONE = "markDone";
    static String CAN_MARKDONE = "canMarkDone";
    static String INCLUDE_IN_REPORT = "includeInReport";
    static String EXCLUDE_FROM_REPORT = "excludeFromReport";
    static String CHECK_AUTO_SAVE = "checkAutoSave";
    static String INSERT_AUTO_SAVE = "insertAutoSave";
    static String GET_PROCESS_CYCLE_LIST = "getProcessCycleList";
    static String GET_HISTORY = "getHistory";
    static String IS_UPDATED_OR_EXISTS = "isUpdatedOrExists";
    static String CHECK_COUNTRY_STATUS = "checkCountryStatus";
    static String GET_ARTICLE_TEXT = "getArticleText";
    static String CHECK_CAN_PERFORM = "checkCanPerform";
    static String GENERATE_MEDIA = "generateMedia";
    static String IS_DIRTY_DATA = "isDirtyData";
    static String GET_CURRENT_MAX_TIME = "getCurrentMaxTime";
    static String UPDATE_DOC_RD_NUMBER = "updateDocumentsRDNumber";
    static String GET_MATRIX_VALUES = "getMatrixValues";
    static String SUBJECT_SUBCOMP_LIST = "getCompanyBackgroundforCRNJSON";
    static String LINKDOC_ARTICLE_TEXT = "getLinkDocArticleText";
    static String LOCK_ARRANGEMENT = "lockArrangement";
    static String UNLOCK_ARRANGEMENT = "unlockArrangement";
    static String GET_USER_PERMISSION = "getUserPermissionStatus";
    static String DELETE_AUTO_SAVE = "deleteAutoSave";
    final static String INSERT_LOCAL_LANGUAGE = "insertLocalLanguage";
    final static String GET_LOCAL_LANGUAGE = "getLocalLanguage";
    final static String REFRESH_SUMMARY = "refreshSummary";
    final static String GET_TABLE_VALUES_FOR_OTHER_INFO = "getTableValuesForOtherInfo";

    /**
     * persistence class of the component
     */
    protected Class<T> persistenceClass;

    /**
     * if this value is set, the check whether a new record may be added is
     * done per component type
     */
    private boolean hasSubComponents;

    /**
     * Leaves persistenceClass null, so insertAutoSave and canMarkDone cannot be used with this
     * constructor unless a subclass sets the field.
     */
    public JSONCRUDController() {
    }

    /**
     * The given class must have a public no-argument constructor, because insertAutoSave creates
     * instances with newInstance and binds request parameters onto them.
     */
    public JSONCRUDController(Class<T> persistenceClass) {
        this.persistenceClass = persistenceClass;
    }

    /**
     * When true, the add check in checkAutoSave calls canAdd(componentType) and filters subjects
     * by the request's component type; when false it calls canAdd() and checks the whole case.
     */
    public void setHasSubComponents(boolean hasSubComponents) {
        this.hasSubComponents = hasSubComponents;
    }

    /**
     * Created from the runtime subclass name, so log lines show the concrete controller. It is
     * also passed into each JunoException this class builds.
     */
    private ILogProducer logger = LogProducerImpl.getLogger(getClass().getName());

    /**
     * Sets headers that stop browsers and proxies from caching the response. Then it logs every
     * value of every request parameter at debug level and calls the one operation named by
     * "action", which fills mv. With a null or empty action it returns an empty jsonView. A
     * JunoException is marked as JSON type and rethrown unchanged. Any other exception is wrapped
     * in a new JSON-typed JunoException, so callers only ever see JunoException.
     */
    public ModelAndView handleRequest(HttpServletRequest request, HttpServletResponse response) throws Exception {
        ModelAndView mv = new ModelAndView("jsonView");
        boolean debug = true;
        response.setHeader("Expires", "Sat, 6 May 1995 12:00:00 GMT");
        response.setHeader("Cache-Control", "no-store, no-cache, must-revalidate");
        response.addHeader("Cache-Control", "post-check=0, pre-check=0");
        response.setHeader("Pragma", "no-cache");
        if (debug) {
            // getParameterValues gives every value of a repeated parameter, so a request with
            // recordId=4&recordId=9 logs two lines for recordId.
            Enumeration enumeration = request.getParameterNames();
            String key = "";
            String values[] = null;
            while (enumeration.hasMoreElements()) {
                key = (String) enumeration.nextElement();
                values = request.getParameterValues(key);

                for (String value : values) {
                    logger.debug(key + "-->" + value);
                }

            }
        }
        String action = request.getParameter("action");
        try {
            // Each branch below compares case-insensitively, so "SAVE" and "save" reach the same
            // method. The order only matters for the fallback in the else branch.
            if (action == null || action.equalsIgnoreCase("")) {
                // no action given, nothing to do
            } else if (action.equalsIgnoreCase(LIST)) {
                this.list(mv, request, response);
            } else if (action.equalsIgnoreCase(SAVE)) {
                this.save(mv, request, response);
            } else if(action.equalsIgnoreCase(REMOVE)) {
                this.remove(mv, request, response);
            } else if(action.equalsIgnoreCase(GET)) {
                this.get(mv, request, response);
            } else if(action.equalsIgnoreCase(MAKECOPY)) {
                this.makeCopy(mv, request, response);
            } else if(action.equalsIgnoreCase(CHECK_AUTO_SAVE)) {
                this.checkAutoSave(mv, request, response);
            } else if(action.equalsIgnoreCase(INSERT_AUTO_SAVE)) {
                insertAutoSave(mv, request, response);
            } else if(action.equalsIgnoreCase(GET_PROCESS_CYCLE_LIST)) {
                this.getProcessCycleList(mv, request, response);
            } else if(action.equalsIgnoreCase(GET_HISTORY)) {
                this.getHistory(mv, request, response);
            } else if(action.equalsIgnoreCase(MARKDONE)){
                this.markDone(mv, request, response);
            } else if(action.equalsIgnoreCase(CAN_MARKDONE)){
                this.canMarkDone(mv, request, response);
            } else if(action.equalsIgnoreCase(INCLUDE_IN_REPORT)){
                this.includeInReport(mv, request, response);
            } else if(action.equalsIgnoreCase(EXCLUDE_FROM_REPORT)){
                this.excludeFromReport(mv, request, response);
            } else if(action.equalsIgnoreCase(LIST_BY_CRN)){
                this.listByCRN(mv, request, response);
            } else if(action.equalsIgnoreCase(IS_UPDATED_OR_EXISTS)){
                this.isUpdatedOrExists(mv, request, response);
            } else if(action.equalsIgnoreCase(CHECK_COUNTRY_STATUS)){
                this.checkCountryStatus(mv, request, response);
            } else if(action.equalsIgnoreCase(GET_ARTICLE_TEXT)){
                this.getArticleText(mv, request, response);
            } else if(action.equalsIgnoreCase(CHECK_CAN_PERFORM)){
                this.checkCanPerform(mv, request, response);
            }else if(action.equalsIgnoreCase(GENERATE_MEDIA)){
                this.generateMedia(mv, request, response);
            }else if(action.equalsIgnoreCase(IS_DIRTY_DATA)){
                this.isDirtyData(mv, request, response);
            }else if(action.equalsIgnoreCase(GET_CURRENT_MAX_TIME)){
                this.getCurrentMaxTime(mv, request, response);
            }else if(action.equalsIgnoreCase(UPDATE_DOC_RD_NUMBER)){
                this.updateDocumentsRDNumber(mv, request, response);
            } else if(action.equalsIgnoreCase(SUBJECT_SUBCOMP_LIST)){
                this.getCompanyBackgroundforCRNJSON(mv, request, response);
            }else if(action.equalsIgnoreCase(GET_MATRIX_VALUES)){
                this.getMatrixValues(mv, request, response);
            }else if(action.equalsIgnoreCase(LINKDOC_ARTICLE_TEXT)){
                this.getLinkDocArticleText(mv, request, response);
            }else if(action.equalsIgnoreCase(LOCK_ARRANGEMENT)){
                this.lockArrangement(mv, request, response);
            }else if(action.equalsIgnoreCase(UNLOCK_ARRANGEMENT)){
                this.unlockArrangement(mv, request, response);
            }else if(action.equalsIgnoreCase(GET_USER_PERMISSION)) {
                getUserPermissionStatus(mv, request, response);
            }else if(action.equalsIgnoreCase(DELETE_AUTO_SAVE)) {
                deleteAutoSave(mv, request, response);
            }else if (INSERT_LOCAL_LANGUAGE.equalsIgnoreCase(action)) {
            	saveLocalLanguageName(mv, request, response);
            }else if (GET_LOCAL_LANGUAGE.equalsIgnoreCase(action)) {
            	getLocalLanguage(mv, request, response);
            }else if (REFRESH_SUMMARY.equalsIgnoreCase(action)) {
            	refreshSummary(mv, request, response);
            }else if (GET_TABLE_VALUES_FOR_OTHER_INFO.equalsIgnoreCase(action)) {
            	getTableValuesForOtherInfo(mv, request, response);
            }
            else {
                // Subclasses handle any action that is not a built-in name here, and they receive
                // the raw action string.
                handleJSONRequest(action, mv, request, response);
            }
        } catch (JunoException je) {
            je.setType(ControllerType.JSON);
            throw je;
        } catch(Exception e) {
            throw new JunoException(logger, e, ControllerType.JSON);
        }

        return mv;
    }

    /**
     * Returns without touching mv unless a subclass overrides it, so the client gets an empty
     * model. The same holds for the other empty handlers below.
     */
    public void refreshSummary(ModelAndView mv, HttpServletRequest request, HttpServletResponse response) throws Exception {
	}

	public void getTableValuesForOtherInfo(ModelAndView mv, HttpServletRequest request, HttpServletResponse response) throws Exception {
	}

	public void updateDocumentsRDNumber(ModelAndView mv, HttpServletRequest request, HttpServletResponse response) throws Exception {

    }

    public void getCurrentMaxTime(ModelAndView mv, HttpServletRequest request, HttpServletResponse response) throws Exception {
    }

    public void isDirtyData(ModelAndView mv, HttpServletRequest request, HttpServletResponse response) throws Exception {
    }

   public void generateMedia(ModelAndView mv, HttpServletRequest request, HttpServletResponse response) throws Exception {
    }

   public void checkCanPerform(ModelAndView mv, HttpServletRequest request, HttpServletResponse response) throws Exception {

    }
    /**
     * Operations other than the default CRUD operations provided by this class
     * should be implemented by subclasses in this method. Also additional hooks
     * are provided by this class to handle any pre or post processing
     */
    public abstract void handleJSONRequest(String action, ModelAndView mv, HttpServletRequest request, HttpServletResponse response) throws Exception;

    /**
     * Must put the component's page of records into mv for the "list" action; no shared logic runs
     * before or after it.
     */
    public abstract void list(ModelAndView mv, HttpServletRequest request, HttpServletResponse response) throws Exception;

    public abstract void save(ModelAndView mv, HttpServletRequest request, HttpServletResponse response) throws Exception;

    /**
     * Reads recordId and processCycleId as repeated parameters, which the manager treats as paired
     * lists. It deletes the records and writes history under the current user. It reports the
     * number deleted and the process cycles that were read-only, and so were skipped. Any failure,
     * including one from a missing parameter, is wrapped in JunoException.
     */
    public void remove(ModelAndView mv, HttpServletRequest request, HttpServletResponse response) throws Exception {
    	try {
    		String[] records = request.getParameterValues("recordId");
    		String [] processCycles = request.getParameterValues("processCycleId");

    		IBaseManager<? extends CommonVO> manager = this.getManager();

    		CrudOperationResult result = manager.deleteAndInsertHistory(records, processCycles, RequestUtils.getUserName());
    		mv.addObject("totalRecords", result.getSuccessCount());
    		mv.addObject("pcsNotOperated", result.getReadOnlyProcessCycles());

    	}catch(Exception e){
    		throw new JunoException(logger, e);
    	}
    }

    public abstract void get(ModelAndView mv, HttpServletRequest request, HttpServletResponse response) throws Exception;

    /**
     * Builds one ComponentRecord per recordId. The subjectId and processCycleId arrays are read at
     * the same index, so each must have at least as many entries as recordId. recordType and
     * subjectName are only used where the array is long enough. With no recordId parameter nothing
     * is copied and mv stays empty.
     */
    public void makeCopy(ModelAndView mv, HttpServletRequest request, HttpServletResponse response) throws Exception {

    	//grab the initial request parameters
    	String crn = RequestUtils.getCRN();
    	 String [] subjectId;
         subjectId = request.getParameterValues("subjectId");
         String [] subjectName;
         subjectName = request.getParameterValues("subjectName");
         String[] processCycles = request.getParameterValues("processCycleId");
         String[] records =  request.getParameterValues("recordId");
         String componentType = request.getParameter("compType");
         String[] recordTypes = request.getParameterValues("recordType");

         int totalRecords = 0;
         //first build a list of records that need to be copied
         List<ComponentRecord> recordsToCopy = null;
         if(records != null && records.length > 0){
             recordsToCopy = new ArrayList<>();
             totalRecords = records.length;
             for(int i = 0; i < records.length; i++){
                 ComponentRecord recordToCopy = new ComponentRecord();
                 recordToCopy.setId(JunoUtils.parseLong(records[i]));
                 recordToCopy.setSubjectId(JunoUtils.parseLong(subjectId[i]));
                 recordToCopy.setProcessCycleId(JunoUtils.parseLong(processCycles[i]));
                 recordToCopy.setCrn(crn);
                 recordToCopy.setUpdatedBy(RequestUtils.getUserName());
                 // The team id is looked up again for each record, using the same case and user
                 // each time.
                 recordToCopy.setTeamtypeId(AtlasJunoInterface.getTeamId(crn, RequestUtils.getUserName()));
                 if(componentType != null){
                     recordToCopy.setComponentName(componentType);
                 }
                 if(recordTypes != null && recordTypes.length > i){
                	 recordToCopy.setRecordType(recordTypes[i]);
                 }
                 if(subjectName != null && subjectName.length > i){
                 	 recordToCopy.setSubjectName(subjectName[i]);
                 }
                 recordsToCopy.add(recordToCopy);
                 
             }

             // The manager returns the records it refused to copy and the process cycle the copies
             // went to. Its description is sent back as "nextCycle".
             MakeCopyResult recordsNotCopied = getManager().makeCopy(recordsToCopy);

             // Reports successes as requested minus refused: for example, 5 records requested with
             // 2 refused gives totalRecords 3.
             mv.addObject("totalRecords", totalRecords - recordsNotCopied.getRecordsNotCopied().size());
             mv.addObject("recordsNotCopies", recordsNotCopied.getRecordsNotCopied());
             mv.addObject("nextCycle",ProcessCycleVO.getInstanceById(Long.valueOf(recordsNotCopied.getProcessCycle())).getDescription());
    	}

    }

    /**
     * Tells the screen whether an unsaved auto-save draft exists before it opens a form. With
     * requestType "add" it looks up a draft by case, component type and dataset. With any other
     * requestType it looks up a draft by record id. Flags such as canAddRecords and canPerformAdd
     * are only added when false, so the client must treat a missing key as true.
     */
    public void checkAutoSave(ModelAndView mv, HttpServletRequest request, HttpServletResponse response) throws Exception {
        try{
        logger.info("JSONCRUDController.checkAutoSave() ");
        String crn = request.getParameter("crn");

        long recordIdValue = JunoUtils.parseLong(request.getParameter("recordId"));
        String requestType = request.getParameter("requestType");
        String processCycleId = request.getParameter("dataset");
        String componentType = request.getParameter("componentType");
        mv.addObject("recordId", recordIdValue);
        IBaseManager<? extends CommonVO> manager = this.getManager();

        Long autosaveRecordId = null;
        // add or edit screen  ?
        if(null != requestType && requestType.equalsIgnoreCase("add")){
            logger.debug("checking add autosave for crn:" + crn );
            if(!UserPermissionManager.canUserAddRecords()){
                mv.addObject("canAddRecords", false);
            }

            boolean canAdd = true;
            // The subject-availability check only runs when a subclass reports that multiple
            // values are not allowed. By default canAdd stays true and the draft lookup always
            // happens.
            if(isMultipleValuesNotAllowed()) {
                if(hasSubComponents){
                    canAdd = canAdd(componentType);
                } else {
                    canAdd = canAdd();
                }
                logger.debug("can user add new record:" + canAdd);
                if(!canAdd){
                    mv.addObject("canPerformAdd", false);
                }
            }

            // if he can add
            if(canAdd){
                    // Only runs when adding is allowed; if it is not, autosaveRecordId stays null
                    // and the response says autoSave false.
                    autosaveRecordId = manager.findAutoSave(crn, componentType, processCycleId);
                logger.info("autosaveRecordId ::::: "+autosaveRecordId);
            }

        } else {
            logger.debug("checking edit autosave for recordIdValue:" + recordIdValue);
            autosaveRecordId = (Long)manager.findAutoSave(crn, recordIdValue);
        }
        // When a draft exists, the client gets its id together with autoSave true.
        if(null != autosaveRecordId){
            mv.addObject("autoSaveId", autosaveRecordId);
            mv.addObject("autoSave", true);
        }else{
            mv.addObject("autoSave", false);
        }
        }catch(RuntimeException re){
            throw new JunoException(logger, re);
        }

    }

    public void getCompanyBackgroundforCRNJSON(ModelAndView mv, HttpServletRequest request, HttpServletResponse response) throws Exception {
    	
    }

    /**
     * Pages through the component's records for a case. Without a componentType parameter it falls
     * back to the component type of the current request context. The total comes from a separate
     * count query, so it covers all pages, not just this one. A missing start or limit makes new
     * Integer throw NumberFormatException, which handleRequest wraps.
     */
    public void listByCRN(ModelAndView mv, HttpServletRequest request, HttpServletResponse response) throws Exception {
        logger.info("Entering listByCRN of JSONCRUDController");

        IBaseManager<? extends CommonVO> manager = this.getManager();

        String crn = request.getParameter("crn");
        Long subjectId = JunoUtils.parseLong(request.getParameter("subjectId"));
        Long processCycleId = JunoUtils.parseLong(request.getParameter("processCycleId"));
        String componentType = request.getParameter("componentType");
        if(null == componentType){
            componentType = RequestUtils.getComponentType();
        }
        List list = manager.listByCRN(crn, subjectId, processCycleId,new Integer(request.getParameter("start")),new Integer(request.getParameter("limit")),componentType);
        int count = manager.getSearchCount(crn, subjectId, processCycleId, componentType, RequestUtils.getComponentLevel());
        mv.addObject("total", count);
        // listHook runs after the count and before the list is added, so a subclass can change the
        // list or add more keys before it is sent.
        listHook(mv, list, crn, subjectId, processCycleId);
        mv.addObject("resultList", list);

        logger.info("Exiting from listByCRN of JSONCRUDController");

    }

    /**
     * Binds every request parameter with a matching property name onto a new persistence object.
     * It then overwrites the case number, updater, auto-save flag "Y" and team id, so request
     * values for those fields are ignored. Values from bindHook go to the manager together with
     * the object. An empty autoSaveId creates a new draft; otherwise the existing draft is
     * updated. The id of the object returned is sent back as autoSaveId for the client to send
     * with its next auto-save.
     */
    public void insertAutoSave(ModelAndView mv, HttpServletRequest request, HttpServletResponse response) throws Exception {
        try{
        logger.info("JSONCRUDController.insertAutoSave()");
        String crn = request.getParameter("crn");
	String userName = RequestUtils.getUserName();
        T vo = persistenceClass.newInstance();
        ServletRequestDataBinder binder = new ServletRequestDataBinder(vo);
        binder.bind(request);

        vo.setCrn(crn);
        vo.setUpdateBy(userName);
        vo.setIsAutoSave("Y");
        vo.setTeamTypeId(AtlasJunoInterface.getTeamId(crn, userName));
        Object[] boundValues = this.bindHook(request, vo);

        IBaseManager<T> manager = this.getManager();
        if(JunoUtils.isEmpty(vo.getAutoSaveId())) {
            logger.debug("Inside if of insert auto save");
            vo = manager.insertAutoSave(vo, boundValues);
        } else {
            vo = manager.updateAutoSave(vo, boundValues);
        }
        mv.addObject("autoSaveId", vo.getId());

        responseHook(mv, vo);
        }catch(RuntimeException re){
            throw new JunoException(logger, re);
        }



    }

    /**
     * Deletes the auto-save draft tied to the given case and parent recordId, which comes in as
     * the raw string. The client gets "success" unless a runtime exception is thrown.
     */
    public void deleteAutoSave(ModelAndView mv, HttpServletRequest request, HttpServletResponse response) throws Exception {
    	try {
            String crn = request.getParameter("crn");
            String parentRecordId = request.getParameter("recordId");
	    	this.getManager().deleteAutoSave(crn,parentRecordId);
	    	mv.addObject("result", "success");
    	}catch(RuntimeException re){
            throw new JunoException(logger, re);
        }
    }


    public void getProcessCycleList(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {
    }

    /**
     * Returns one page of a record's history, picked by start and limit, plus the total number of
     * history entries in "total" for paging. Only a JunoException is caught and wrapped here;
     * other exceptions go up to handleRequest, which wraps them.
     */
    public void getHistory(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {
        logger.debug("JSONCRUDController.getHistory() method ");
	try{
	        String recordId = httpServletRequest.getParameter("recordId");
	        Long recordIdVal = JunoUtils.parseLong(recordId);
	        IBaseManager<T> manager = this.getManager();

	        List<? extends CommonVO> list = manager.getHistory(recordIdVal,new Integer(httpServletRequest.getParameter("start")),new Integer(httpServletRequest.getParameter("limit")));
	        logger.debug("History size :::  "+list.size());
	        mv.addObject("resultList", list);
       		int count = this.getManager().getHistoryCount(recordIdVal);
	        logger.debug("total size of history list "+count);
	        mv.addObject("total", count);
    	}catch(JunoException e){
    		throw new JunoException(logger, e);
    	} 
    }

	/**
	 * Follows the same pattern as remove, with paired recordId and processCycleId arrays, but
	 * marks the records as included in the report. The completion line is only logged when no
	 * exception was thrown.
	 */
	public void includeInReport(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {
		try {
			String [] records = httpServletRequest.getParameterValues("recordId");
			String [] processCycles = httpServletRequest.getParameterValues("processCycleId");

			IBaseManager<? extends CommonVO> manager = this.getManager();

			CrudOperationResult result = manager.includeInReport(records, processCycles, RequestUtils.getUserName()); 
    		mv.addObject("totalRecords", result.getSuccessCount());
			mv.addObject("pcsNotOperated", result.getReadOnlyProcessCycles());
			
		}catch(Exception e){
			 throw new JunoException(logger, e);
		}
		logger.info("included into report ended");
	}

    /**
     * Mirrors includeInReport but excludes the records. The model keys are the same, so the client
     * can handle both results with one code path.
     */
    public void excludeFromReport(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {
    	try {
    		String [] records = httpServletRequest.getParameterValues("recordId");
    		String [] processCycles = httpServletRequest.getParameterValues("processCycleId");           
    		IBaseManager<? extends CommonVO> manager = this.getManager();

    		CrudOperationResult result = manager.excludeFromReport(records, processCycles, RequestUtils.getUserName());
    		mv.addObject("totalRecords", result.getSuccessCount());
    		mv.addObject("pcsNotOperated", result.getReadOnlyProcessCycles());       
    	}catch(Exception e){
    		throw new JunoException(logger, e);
    	}
     }

	/**
	 * Marks the component from the current request context as done for the current user and
	 * returns the manager's message text as it is.
	 */
	public void markDone(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {
    	logger.debug("Inside Mark Done save >>>>  ()");
    	long componentId = RequestUtils.getComponentId();

    	IBaseManager<? extends CommonVO> manager = this.getManager();
    	String msg = manager.markDone(RequestUtils.getUserName(), componentId);
    	mv.addObject("message", msg);
     }

	/**
	 * Asks the report template manager, not this controller's manager, whether the component can
	 * be marked done. It passes the persistence class together with the case, process cycle,
	 * component id, master id and level taken from the request context.
	 */
	public void canMarkDone(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {
    	logger.debug("Inside canMarkDone()");
    	IBaseManager<? extends CommonVO> manager = ResourceLocator.self().getReportTemplateManager();
    	boolean canMarkDone = manager.canMarkDone(persistenceClass, RequestUtils.getCRN(), RequestUtils.getTask().getPcId(),
                RequestUtils.getComponentId(),RequestUtils.getComponentMasterId(),RequestUtils.getComponentLevel(),null);
    	mv.addObject("result", canMarkDone);
     }

	/**
	 * Reports whether the record changed after the updatedOn time the client holds, or whether it
	 * still exists, for the given subject and process cycle. The manager decides what changeStatus
	 * holds.
	 */
	public void isUpdatedOrExists(ModelAndView mv, HttpServletRequest request, HttpServletResponse response) throws Exception {
		long recordId = JunoUtils.parseLong(request.getParameter("recordId"));
		Date updatedDate = JunoUtils.parseLongDate(request.getParameter("updatedOn"));
		Long subjectId = JunoUtils.parseLong(request.getParameter("subjectId"));
		Integer processCycleId =  JunoUtils.parseInt(request.getParameter("processCycleId"));

		mv.addObject("changeStatus", this.getManager().isUpdatedOrExists(updatedDate, recordId,subjectId,processCycleId));
	}

    /**
     *
     * @return instance of the manager for the component
     */
    public IBaseManager<T> getManager() {
        // Returns null unless overridden. Every shared operation that calls getManager() needs a
        // subclass that returns the component's manager.
        return null;
    }


    /**
     * Called by listByCRN with the case, subject id and process cycle id as varargs, in that
     * order.
     */
    public void listHook(ModelAndView mv, List<T> list, Object... param) throws JunoException {
        // does nothing by default
    	return;
    }

    /**
     * Returns extra values that insertAutoSave passes to the manager with the bound object; by
     * default there are none.
     */
    public Object[] bindHook(HttpServletRequest request, T vo ){
        return new Object[0];
    }

    /**
     * Called by insertAutoSave after the draft is stored and autoSaveId is set, so a subclass can
     * add more keys to the response.
     */
    public void responseHook(ModelAndView mv, T vo){
    }
    
    public void checkCountryStatus(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)throws Exception{
    	
    }
    
    /**
     * Sends back the record's article text. When the text is null or empty it sends an empty HTML
     * paragraph instead, so the client always gets an articleText value.
     */
    public void getArticleText(ModelAndView mv, HttpServletRequest request, HttpServletResponse response)throws Exception{
	long recordId = JunoUtils.parseLong(request.getParameter("recordId"));
	logger.debug("Going to fetch Article text for : " +recordId);
	String articleText = getManager().getArticleText(recordId);
	String blankArticle = "<p></p>";
	logger.debug("Article text is : " +articleText);
	if (null != articleText && !(articleText.equals("")))
	{
		mv.addObject("articleText",articleText);
	}
	else{
		mv.addObject("articleText",blankArticle);
	}
    }
    
    public void getMatrixValues(ModelAndView mv, HttpServletRequest request, HttpServletResponse response) throws Exception {
    	
    	
    }
    
    /**
     * Unlike getArticleText, leaves linkDocArticleText out of the model when the text is null or
     * empty. The client must cope with the key being missing.
     */
    public void getLinkDocArticleText(ModelAndView mv, HttpServletRequest request, HttpServletResponse response) throws Exception {
    	
    	long recordId = JunoUtils.parseLong(request.getParameter("recordId"));
    	logger.debug("Going to fetch link doc Article text for : " +recordId);
    	String articleText = getManager().getLinkDocArticleText(recordId);
    	logger.debug("link doc Article text is : " +articleText);
    	if (null != articleText && !(articleText.equals(""))) {
    		mv.addObject("linkDocArticleText",articleText);
    	}
        
    }
    /**
     * Only locks when the component has at least one record in the current process cycle. The
     * count is taken with 0L as the subject id and the request's componentType. With no records
     * the message is "failure", and the process cycle description is added so the client can name
     * the cycle.
     */
    public void lockArrangement(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {
    	logger.debug("Inside lockArrangement >>>>  ()");
    	
   	IBaseManager<? extends CommonVO> manager = this.getManager();
   	long componentId = RequestUtils.getComponentId();
   	
   	String crn = httpServletRequest.getParameter("crn");
   	Long processCycleId = RequestUtils.getTask().getPcId().longValue();
   	String componentType = httpServletRequest.getParameter("componentType");
   	int count = manager.getSearchCount(crn, 0L, processCycleId, componentType, RequestUtils.getComponentLevel());
   	if(count>0){
   	String msg = manager.lockArrangement(componentId);
   	mv.addObject("message", msg);
   	}else{
   	ProcessCycleVO pc = ProcessCycleVO.getInstanceById(processCycleId);
   	String msg ="failure";
   	mv.addObject("message", msg);
   	mv.addObject("processCycle",pc.getDescription());	
   	}

   }
    
    /**
     * Unlocks the component from the request context without any record-count check, and sends
     * back the manager's message.
     */
    public void unlockArrangement(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {
    	logger.debug("Inside unlockArrangement >>>>  ()");
    	long componentId = RequestUtils.getComponentId();
    	IBaseManager<? extends CommonVO> manager = this.getManager();
    	String msg = manager.unlockArrangement(componentId);
    	mv.addObject("message", msg);
     }
    
    /**
     * Both flags are computed for the same processCycleId from the request.
     */
    public void getUserPermissionStatus(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception{
    	long processCycleId = JunoUtils.parseLong(httpServletRequest.getParameter("processCycleId"));
    	mv.addObject("canDragAndDrop", UserPermissionManager.canDragAndDrop(processCycleId));
    	mv.addObject("canPerformCRUD", UserPermissionManager.canPerformCRUDOperations(processCycleId));
    }
    
    /**
     * Fetches the case's subjects and process cycles, then keeps only the ones the user may work
     * on. It returns false only when that filtered list is empty; a null list counts as allowed.
     */
    public boolean canAdd() throws Exception {
		String crn = RequestUtils.getCRN();
		List<ReportSubjectVO> reportSubjectlist = getManager().getSubjectsAndProcessCycles(crn);
		List<ReportSubjectVO> subjectList = UserPermissionManager.getAvailableSubjectList(reportSubjectlist);
		if(null!=subjectList && subjectList.size()==0)
		return false;
	return true;
	}
    /**
     * Same check as canAdd(), except the subjects are fetched for the given component type only.
     * checkAutoSave uses this version when hasSubComponents is set.
     */
    public boolean canAdd(String compType) throws Exception {
		String crn = RequestUtils.getCRN();
		IBaseManager<T> manager = this.getManager();
		List<ReportSubjectVO> reportSubjectlist = manager.getSubjectsAndProcessCycles(crn, compType);
		List<ReportSubjectVO> subjectList = UserPermissionManager.getAvailableSubjectList(reportSubjectlist);
		if(null!=subjectList && subjectList.size()==0)
		   return false;
	 	return true;
	}
    
    /**
     * Returns false by default, which turns off the add check in checkAutoSave. A component that
     * allows only one record overrides it to return true.
     */
    public boolean isMultipleValuesNotAllowed(){
    	return false;
    }
    
    /**
	 * This method will Save/Delete all records for Local Language Names
	 * 
	 * @param modelAndView
	 * @param request
	 * @param response
	 * @throws Exception
	 */
	private void saveLocalLanguageName(ModelAndView modelAndView, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// The localLanguage, subjectId and pcID arrays are read by index together. They arrive in
		// the row order of the table built by getLocalLanguage, whose inputs use these names.
		String[] localLanguage = request.getParameterValues("localLanguage");
		String[] subjectId = request.getParameterValues("subjectId");
		String[] processCycleId = request.getParameterValues("pcID");
		String recId = request.getParameter("recId");
		
				
		IBaseManager<?> manager = this.getManager();
		LocalLanguageNameVO vo = new LocalLanguageNameVO();
		vo.setCrn(request.getParameter("crn"));
		// Only the presence of recId decides the path. getLocalLanguage adds that hidden field
		// whenever stored names exist, so a form that was shown with saved names is posted back to
		// the delete method, and a fresh form is inserted.
		if (null != recId) {		
			manager.deletetLocalLanguageName(vo, localLanguage, subjectId, processCycleId);
		} else {
			manager.insertLocalLanguageNames(vo, localLanguage, subjectId, processCycleId);
		}
	}
	
	/**
	 * This method will fetch Local Language Name records
	 * 
	 * @param modelAndView
	 * @param request
	 * @param response
	 * @throws Exception
	 */
	private void getLocalLanguage(ModelAndView modelAndView, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Builds an HTML table with one row for each subject and process cycle of the case. Each
		// row shows the stored local language name, or the placeholder "Local Language" when none
		// is stored. Fields for process cycles the user may not edit are read-only. isReadOnly
		// stays true only when none of the listed cycles is valid for the user.
		String crn=request.getParameter("crn");
		List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>() ;
		processCycles = AtlasJunoInterface.getProcessCycleListForCRN(crn);
		List<ProcessCycleVO> validPCs = UserPermissionManager.listAllValidPC();
		
		List<ReportSubjectVO> reportSubjectlist = new ArrayList<ReportSubjectVO>();
		
		reportSubjectlist = UserPermissionManager.getSubjectListForComponent(crn);
		
		
		IBaseManager<?> manager = this.getManager();
  	    List<LocalLanguageNameVO> recList = manager.getLocalLanguageName(request.getParameter("crn"), RequestUtils.getComponentMasterId());

  	    // records in the order of the sorted keys, so a search hit indexes the matching record
  	    List<LocalLanguageNameVO> sortedRecList = new ArrayList<LocalLanguageNameVO>(recList);
  	    // Sorts the records by the string subjectId-processCycleId. keys is built from this order
  	    // and sorted the same way, so a binarySearch hit at index j points to the matching record
  	    // in sortedRecList.
  	    Collections.sort(sortedRecList, new Comparator<LocalLanguageNameVO>() {
  	        public int compare(LocalLanguageNameVO first, LocalLanguageNameVO second) {
  	            return (first.getSubjectId()+("-"+first.getProcessCycleId())).compareTo(second.getSubjectId()+("-"+second.getProcessCycleId()));
  	        }
  	    });
  	   
  	    int j = 0;String[] keys = new String[sortedRecList.size()];
		for (LocalLanguageNameVO vo : sortedRecList) {
			// Keys compare as strings, not numbers: "12-3" sorts before "2-1". Both sorts use that
			// same order, so the indexes still line up.
			keys[j++] = (vo.getSubjectId()+("-"+vo.getProcessCycleId()));
		}
		
		Arrays.sort(keys);
  	    boolean isReadOnly = true;
		StringBuffer localLanguageHtml = new StringBuffer();
		
  	    localLanguageHtml.append("<table id=\"localTable\" width=\"99%\" border=\"1\" cellspacing=\"0\" cellpadding=\"0\" style=\"border:1px solid #00f\">");
  	    localLanguageHtml.append("<tr><td width=\"40%\" class=\"rowheading\">Subject Name</td><td class=\"rowheading\"  width=\"40%\">Process Cycle</td><td class=\"rowheading\"  width=\"20%\">Local Language</td></tr>");
  	    for (ReportSubjectVO rs : reportSubjectlist) {
			for (ProcessCycleVO pc : processCycles) {
				// A negative result means no record is stored for this pair. If two records share
				// a key, binarySearch may return either one.
				j = Arrays.binarySearch(keys, (rs.getSubjectId()+("-"+pc.getId())));
				String localLanguageName = (j < 0 ? "Local Language" : sortedRecList.get(j).getLocalLanguageName());
				// Subject names, cycle descriptions and stored names are HTML-escaped before they
				// go into the markup. The hidden subjectId and pcID inputs give
				// saveLocalLanguageName its paired arrays.
				localLanguageHtml.append("<tr><td class=\"padding5\" width=\"30%\">" + (rs.getReportSubjectName() == null ? null : HtmlUtils.htmlEscape(rs.getReportSubjectName())) + "</td>"
					+"<input type=\"hidden\" name=\"subjectId\" value="+rs.getSubjectId()+">"
					+"<td class=\"padding5\" width=\"35%\">" + (pc.getDescription() == null ? null : HtmlUtils.htmlEscape(pc.getDescription())) + "</td>"
					+"<input type=\"hidden\" name=\"pcID\" value="+pc.getId()+">"
					+"<td class=\"padding5\" width=\"35%\">"
					+"<input id=\"localLanguage\" name=\"localLanguage\" type=\"text\"  size=\"30\"  onfocus=\"emptyTextBox(this,true)\" onblur=\"emptyTextBox(this,false)\" value=\""+(localLanguageName == null ? null : HtmlUtils.htmlEscape(localLanguageName)) +"\" " 
					+ (validPCs.contains(pc) ? "" : "readonly=\"readonly\"") 
					+ " ></td></tr>");
				if(validPCs.contains(pc)) {
					isReadOnly = false;
				}
			}

				
		}
		
		// Signals existing data to saveLocalLanguageName; the value "1" is not read there, only
		// whether the field is present.
		if(recList.size() > 0){
			localLanguageHtml.append("<input type=\"hidden\" name=\"recId\" value=\"" + 1 + "\">");
		}
		
		localLanguageHtml.append("</table>");
		
		modelAndView.addObject("localLanguageHtml", localLanguageHtml.toString());
		modelAndView.addObject("isReadOnly",isReadOnly);
	}
	
	/**
	 * Builds an HTML table from matrix cells that must already be in row order. A new table row
	 * starts each time the row number changes from the previous cell. With columnHeaders false,
	 * cells in row 1 get the heading style; with true, cells in column 0 do. Null values show as a
	 * non-breaking space and other values are HTML-escaped. A null matrix gives an empty string,
	 * and an empty list gives an empty table.
	 */
	protected String buildHistoryMatrix(List<MatrixCellVO> matrix,boolean columnHeaders) {
		StringBuffer resultString = new StringBuffer("");
		if (matrix != null) {
				resultString.append("<table width=\"99%\" border=\"1\" cellpadding=\"0\" cellspacing=\"0\" >");
				Iterator<MatrixCellVO> matrixIterator = matrix.iterator();
				int prevRowNo = -1;
				MatrixCellVO matrixCell = null;
				int rowNo = 0;
				int colNo = 0;
				String value = "";
				for (int i = 0; i < matrix.size(); i++) {
					matrixCell = matrixIterator.next();

					rowNo = matrixCell.getRowNo();
					colNo = matrixCell.getColumnNo();
					// prevRowNo starts at -1 so the first cell always opens a row. Only later row
					// changes close the row before.
					if (rowNo != prevRowNo) {
						resultString.append(i == 0 ? "<tr>"
								: "</tr><tr>");
					}
					value = matrixCell.getFieldValue();
					
					if((!columnHeaders && rowNo ==1) || (columnHeaders && colNo ==0))
						resultString.append("<td   class=\"rowheading\" >" + (value != null ? HtmlUtils.htmlEscape(value)
								: "&nbsp;") + "</td>");
					else
						resultString.append("<td   class=\"padding5\" >" + (value != null ? HtmlUtils.htmlEscape(value)
								: "&nbsp;") + "</td>");
					prevRowNo = rowNo;
				}
				resultString.append("</table>");
		}
		return resultString.toString();
	}
	
	/**
	 * Uses row 1 as the heading row.
	 */
	protected String buildHistoryMatrix(List<MatrixCellVO> matrix) {
		return this.buildHistoryMatrix(matrix,false);
	}
}
