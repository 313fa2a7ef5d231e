/*
 * Answers the Ajax calls of the password master screens by reading request parameters, calling
 * passwordManager and putting the results into the ModelAndView under fixed keys. It overrides the
 * CRUD hooks of JSONCRUDController. get either checks one report's status or tells whether adding
 * is possible, and list serves several combo and history requests selected by flag parameters.
 * remove and the "activate" action pass the id parameter to the manager, and isUpdatedOrExists
 * runs the existence and active-entry checks. passwordManager must be injected through its setter
 * before any request.
 */
package com.mirivio.juno.frontend.master.passwordmaster;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.master.IPasswordManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.master.MSwordPasswordVO;
import com.mirivio.juno.vo.master.ReportTypeVO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

/**
 * This class is the controller used for handling all Ajax  requests for Password Master.
 * Handles Ajax Calls for 
 * listing,fetching
 * searching and deleting records
 */
public class JSONPasswordMasterController extends JSONCRUDController{

	private ILogProducer logger = LogProducerImpl.getLogger(JSONPasswordMasterController.class
									.getName());
	
	IPasswordManager passwordManager;
	
	/**
	 * Flag parameter names read by list; only their presence is tested, never their value.
	 */
	private static String POPULATE_MAIN_REPORT_LIST = "populateMainReportList";
	private static String POPULATE_REPORT_LIST = "populateReportList";
	/**
	 * Model key that both get and isUpdatedOrExists use for their active-status result.
	 */
	private static String CHECK_IF_ACTIVE_EXISTS = "checkIfActiveExists";
	
	public void setPasswordManager(IPasswordManager passwordManager) {
        this.passwordManager = passwordManager;
    }
	
	
	@Override
	public void get(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		String rptId=httpServletRequest.getParameter("rptId");
		// A non-empty rptId selects the status check. Without it, the reply only says whether
		// passwordManager.list() returned any report types.
		if(null!=rptId&&!rptId.equals("")){
			boolean checkIfExists=passwordManager.checkReportStatus(JunoUtils.parseLong(rptId));
			logger.debug("For RPT ID : " + rptId +" Active Exists : " +checkIfExists);
			mv.addObject(CHECK_IF_ACTIVE_EXISTS, checkIfExists);
		}
		else{
			List<ReportTypeVO> listRptType= new ArrayList<ReportTypeVO>();
			listRptType=passwordManager.list();
			// The flag is sent as the string "true" or "false", and it is "true" only when the
			// list is non-null and non-empty.
			if(null!=listRptType && listRptType.size()>0)
			    mv.addObject("canPerformAdd", "true");
		    else
			    mv.addObject("canPerformAdd", "false");
		}
		
	}

	@Override
	public void handleJSONRequest(String action, ModelAndView mv,HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		try{
			// Only the "activate" action, matched ignoring case, does anything; other actions
			// leave the model unchanged.
			if(action.equalsIgnoreCase("activate")){
				String activateIds = httpServletRequest.getParameter("id");
				if(null != activateIds) {
					logger.debug("JSONPasswordMasterController.activate()  Id to activate is :"+activateIds);
					// The id parameter is handed to the manager unparsed.
					passwordManager.activate(activateIds);
				}
			}
		}catch(Exception e){
			throw new JunoException(logger,e );
		}
		
	}

	@Override
	public void list(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		try { 
			//To populate Main Screen RPT Type in Combo
			String populateMainReportList = httpServletRequest.getParameter(POPULATE_MAIN_REPORT_LIST);
			// The flag blocks are independent, so one request can ask for several. If both
			// report-list flags are set, the add-screen list replaces the search list under
			// rptTypeList.
			if(null != populateMainReportList) {
				List<ReportTypeVO> listRptType= new ArrayList<ReportTypeVO>();
				listRptType=passwordManager.getReportListForSearch();
				logger.debug("JSONPasswordMasterController.list(): populateMainReportList "+listRptType.size());
				mv.addObject("rptTypeList", listRptType);
				}			
			//To populate Add Screen RPT Type in Combo
			String populateReportList = httpServletRequest.getParameter(POPULATE_REPORT_LIST);
			if(null != populateReportList) {
				List<ReportTypeVO> listRptType= new ArrayList<ReportTypeVO>();
				listRptType=passwordManager.list();
				logger.debug("JSONPasswordMasterController.list(): populateReportList "+listRptType.size());
				mv.addObject("rptTypeList", listRptType);
				}
			//To populate History of Password as per Type of Report					
			String populateHistoryList = httpServletRequest.getParameter("populateHistoryList");			
			if(null != populateHistoryList) {
				String strRptId=httpServletRequest.getParameter("rptId");
				// A missing or empty rptId skips the history silently and adds no model entries.
				if(null!=strRptId&&strRptId.length()>0){
					Long rptId=JunoUtils.parseLong(strRptId);
					List<MSwordPasswordVO> list = new ArrayList<MSwordPasswordVO>();
					// start and limit must be integer strings. An absent or non-numeric value
					// makes new Integer throw, and that exception is wrapped in JunoException
					// below.
					list = passwordManager.getMSHistory(rptId, new Integer(httpServletRequest.getParameter("start")), new Integer(httpServletRequest.getParameter("limit")));
					logger.debug("JSONPasswordMasterController.list(): populateHistoryList "+list.size());
					mv.addObject("rptPassHistoryList", list);
					// total is the full history count for paging, separate from the single page
					// fetched above.
					int count = passwordManager.getHistoryCount(rptId);
					mv.addObject("total", count);
				}
			}
			
			//To populate History of Password from Search Criteria	
			String populateSearchList = httpServletRequest.getParameter("populateSearchList");
			if(null != populateSearchList) {
				String status = httpServletRequest.getParameter("status");
				String rpt = httpServletRequest.getParameter("rptId");
				// reportId stays 0 when rpt is absent or empty. A non-numeric value makes
				// Long.parseLong throw.
				long reportId=0;
				if(null!=rpt && !rpt.equals("")){
					reportId = Long.parseLong(rpt);
					}
				List<MSwordPasswordVO> list = new ArrayList<MSwordPasswordVO>();
				list = passwordManager.doSearch(reportId, status, new Integer(httpServletRequest.getParameter("start")), new Integer(httpServletRequest.getParameter("limit")));
				mv.addObject("resultList", list);
				logger.debug("JSONPasswordMasterController.list()"+list.size());
				// If the history flag was also set, this search count overwrites its total.
				int count = passwordManager.getSearchCount(reportId, status);
				mv.addObject("total", count);
			}
		}catch(Exception e){
			throw new JunoException(logger,e );
		}			
	}

	@Override
	public void remove(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		try{
			String deActivateIds = httpServletRequest.getParameter("id");
			if(null != deActivateIds) {
				logger.debug("JSONPasswordMasterController.remove()  Id to Deactivate is :"+deActivateIds);
				// Removal calls deActivate with the raw id parameter and adds nothing to the
				// model.
				passwordManager.deActivate(deActivateIds);
				}
			
		}catch(Exception e){
			throw new JunoException(logger,e );
		}
		
	}

	@Override
	public void save(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		
	}

	@Override
	public void isUpdatedOrExists(ModelAndView mv,
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		
		String rptId =	httpServletRequest.getParameter("rptId");
		String password=httpServletRequest.getParameter("password");
		String status=httpServletRequest.getParameter("status");
		boolean checkIfExists=false;
		// checkIfExists goes into the model with this first result, and the second check below
		// does not change it.
		checkIfExists=passwordManager.checkIfExists(JunoUtils.parseLong(rptId),status,password);
		mv.addObject("checkIfExists", checkIfExists);
		logger.debug("Check If active status"+checkIfExists);
		// The active-entry check runs only when no matching record was found and status is "1".
		// For example, status "0" with no match adds only checkIfExists. status must be present,
		// because equalsIgnoreCase is called on it.
		if(!checkIfExists && status.equalsIgnoreCase("1")){
			logger.debug("Inside of the Checking for Active entry"+!checkIfExists+" Status :"+status);
			checkIfExists=passwordManager.checkIfActiveEntry(JunoUtils.parseLong(rptId),password);
			logger.debug("For RPT ID : " + rptId +" Active Exists : " +checkIfExists);
			mv.addObject(CHECK_IF_ACTIVE_EXISTS, checkIfExists);
}
	}
}
