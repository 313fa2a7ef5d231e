/*
 * Ties each portal request to a per-session "conversation", which binds it to one case and
 * optionally one active task. A URI containing the configured initiation path runs
 * startConversation. That builds a CaseSessionBean, stores it in the session under a generated ID,
 * and replies with the ID or an error as JSON. Any other request must carry a convId naming such a
 * bean; without one it passes only for excluded paths or JSP pages, gets 401/403 for .ajax, or is
 * forwarded to the error page. For a bound request with a task, task activity and case status are
 * rechecked, then the request continues wrapped with the case's crn and component data. init must
 * run first because it sets the initiation path and exclusions.
 */
package com.mirivio.juno.frontend.filters;

import com.savvion.sbm.bpmportal.bean.UserBean;
import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.atlas.utils.ExposePropertyPlaceholderConfigurer;
import com.mirivio.atlas.vo.sbm.UserDetailsBean;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.exception.InvalidCaseException;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.exception.ReportTypeNotSupportedException;
import com.mirivio.juno.exception.TaskInactiveException;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.JunoConstant;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.util.TaskVO;
import com.mirivio.juno.vo.common.CaseSessionBean;
import com.mirivio.juno.vo.common.ProcessCycleEnum;
import com.mirivio.juno.vo.common.ProcessCycleVO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Servlet Filter implementation class JunoConversationFilter
 */
public class JunoConversationFilter implements Filter {
	private ILogProducer logger = LogProducerImpl
			.getLogger(JunoConversationFilter.class.getName());
	protected FilterConfig config;
	/**
	 * Set from the "conversationInitiationPath" init parameter and matched as a substring anywhere
	 * in the request URI, not as a prefix.
	 */
	private String CONVERSATION_BEGIN_PATH;
	/**
	 * Trimmed comma-separated substrings from the "exclude" init parameter; an empty array when
	 * the parameter is absent or empty, so the loop in doFilter does nothing.
	 */
	private String[] EXCLUDED_PATHS;
	/**
	 * Forward target for requests with no conversation and for JunoException during the task
	 * check.
	 */
	private String ERROR_PAGE = "/bpmportal/juno/invalidRequest.jsp";
	/**
	 * Forward target for non-ajax requests whose conversation ended because the task went inactive
	 * or the case status changed.
	 */
	private String END_OF_TASK_PAGE = "/bpmportal/juno/taskEnded.jsp";
	
	/**
	 * Session key for the list of conversation IDs; each ID in that list is also the session key
	 * of its own CaseSessionBean.
	 */
	private static String CONVERSATION_LIST_ATTR_NAME = "junoConversationList";

	/**
	 * Milliseconds between case status lookups for one conversation, one minute by default; a
	 * positive init parameter replaces it.
	 */
	private long taskCheckInterval = 60000; 
	/**
	 * 15*60*1000 = 900000 ms, so a conversation idle for more than fifteen minutes may be dropped
	 * when a new one starts.
	 */
	private long convInactiveInterval = 15*60*1000;
	/**
	 * Pruning runs only when the list size exceeds this; with 2, it first runs as the third
	 * conversation is created.
	 */
	private long maxActiveConversations = 2;
	/**
	 * Default constructor.
	 */
	public JunoConversationFilter() {
	}

	/**
	 * @see Filter#destroy()
	 */
	public void destroy() {
	}

	/**
	 * @see Filter#doFilter(ServletRequest, ServletResponse, FilterChain)
	 */
	public void doFilter(ServletRequest req, ServletResponse res,
			FilterChain chain) throws IOException, ServletException {
		HttpServletRequest request = (HttpServletRequest) req;
		HttpServletResponse response = (HttpServletResponse) res;
		// Makes JSTL fmt tags fall back to en-us for this request when no other locale matches a
		// bundle.
		request.setAttribute("javax.servlet.jsp.jstl.fmt.fallbackLocale.request", "en-us");
		String requestURI = request.getRequestURI();
		if(requestURI.contains(CONVERSATION_BEGIN_PATH)){
			// Looked up before the try so the catch blocks can resolve their localized error
			// messages.
			ExposePropertyPlaceholderConfigurer placeHolder = ResourceLocator.self().getPropertyPlaceHolder();

			try{
				String conversationId = startConversation(request);
				logger.debug("Starting conversation:"+conversationId);
				res.setContentType("application/json");
				res
						.getWriter()
						.println(
								"{\"conversationId\":\""+conversationId+"\"}");
			}catch(InvalidCaseException ice){
				// Error replies keep the default status and put the text in an "error" field, so
				// the client must read the body to tell failure from success.
				res
				.getWriter()
				.println(
						"{\"error\":\""+ice.getMessage()+"\"}");
			}catch(ReportTypeNotSupportedException rtnse){
				// The reply text comes from a resolved property key, not from the exception.
				res
				.getWriter()
				.println(
						"{\"error\":\""+(String)placeHolder.getResolvedProps().get("juno.message.start.conversation.invalid.report.type")+"\"}");
			}catch(TaskInactiveException tie){
				res
				.getWriter()
				.println(
						"{\"error\":\""+(String)placeHolder.getResolvedProps().get("juno.message.start.conversation.task.inactive")+"\"}");
			}catch(Exception e){
				// Any other failure, including JunoException from task setup in startConversation,
				// becomes HTTP 500 with the exception message.
				logger.error(e);
				response.sendError(500, e.getMessage());
			}
		}else{
			// convId selects which of the session's conversations this request belongs to; one
			// session can hold several.
			String conversationId = request.getParameter("convId");
			HttpSession session = request.getSession();
			// A missing convId skips the session lookup and is treated as having no conversation.
			CaseSessionBean sessionBean = (CaseSessionBean) (conversationId == null ? null : session.getAttribute(conversationId));			
			if (sessionBean == null) { // no conversation exists
				// Exclusions are checked first, so an excluded .ajax or .jsp URI passes with
				// escapeLeftNav set to TRUE instead of meeting the checks below.
				for (String excludePath : EXCLUDED_PATHS) {
					if (requestURI.contains(excludePath)) {
						request.setAttribute("escapeLeftNav", Boolean.TRUE);
						chain.doFilter(request, res);
						return;
					}
				}
				// JSP pages need no conversation and pass unchanged.
				if (requestURI.endsWith(".jsp")) {
					chain.doFilter(req, res);
					return;
				}
				if(requestURI.endsWith(".ajax")){
					// Without the strBizManage session attribute the reply is 401 (login gone);
					// with it, 403 (no conversation).
					if(session.getAttribute(JunoConstant.Atlas.strBizManage)==null)
						sendAjaxUnauthorizedResponse(request,response);
					else
						sendAjaxForbiddenResponse(request, response);
					return;
				}
				// No conversation - forward to error page.
				RequestDispatcher dispatcher = request
						.getRequestDispatcher(ERROR_PAGE);
				// Forwarding keeps the browser URL; nothing has been written to the response yet.
				dispatcher.forward(request, res);				
			} else {
				try {
					// Only conversations with a task are checked; taskId 0 marks a case search set
					// up in startConversation. JSP and JS URIs skip the check.
					if (sessionBean.getTaskVO().getTaskId() != 0
							&& !requestURI.endsWith(".jsp")
							&& !requestURI.endsWith(".js")) {
						/*
						 * JSP and JS requests skip the task check.
						 */						
						Date lastTaskCheck = sessionBean
								.getLastTaskStatusCheck();
						TaskVO task = sessionBean.getTaskVO();
						/*if task id 0 , will directly go to controller which will display report search
						   page for particular case via case status functionality
                        */
						if(requestURI.endsWith(".ajax")){
							// An ajax call without the login attribute gets 401 before any remote
							// task or status lookup.
							if(session.getAttribute(JunoConstant.Atlas.strBizManage)==null){
								sendAjaxUnauthorizedResponse(request,response);
								return;
							}
						}
						boolean caseStatusChange = false;
						// Throttles the status lookup: with the default 60000, a check at time t
						// followed by a request at t+30000 skips it, while one at t+61000 runs it.
						if (lastTaskCheck == null
								|| System.currentTimeMillis()
										- lastTaskCheck.getTime() > taskCheckInterval) {
							// Check whether the case status has changed
							String caseStatus=AtlasJunoInterface.getCaseStatus(sessionBean
									.getCrn(), request);
							logger.debug("conv id:"+sessionBean.getConversationId()+", case status:"+sessionBean.getCaseStatus()+", current case status:"+caseStatus);
							// The stored status is the one captured when the conversation started
							// and is not updated here, so any change ends the conversation.
							if(!caseStatus.equals(sessionBean.getCaseStatus())){
								caseStatusChange = true;
							}
							// The timestamp moves forward whether or not the status changed.
							sessionBean.setLastTaskStatusCheck(new Date());
						}

						// Task activity is checked on every qualifying request, unlike the
						// throttled status lookup.
						boolean taskActive = AtlasJunoInterface.isPIDActive(
								sessionBean.getUserName(), task.getTaskStage(),
								task.getTaskId(), request);

						if (!taskActive || caseStatusChange) {
							logger.debug("conv id:"+sessionBean.getConversationId()+",Task id:"
									+ sessionBean.getTaskVO().getTaskId()
									+ ",name:"
									+ sessionBean.getTaskVO().getTaskStage()
									+ ",process cycle:"
									+ sessionBean.getTaskVO().getPcId()
									+ " is complete");
							// Dropping the ID from the list and the bean from the session makes
							// later requests with this convId find no conversation.
							List<String>conversations = (List<String>) session.getAttribute(CONVERSATION_LIST_ATTR_NAME);
							if(conversations!=null)
								conversations.remove(sessionBean.getConversationId());
							session.removeAttribute(sessionBean.getConversationId());
							// Ajax callers get the 403 JSON body instead of a page forward.
							if (requestURI.endsWith(".ajax")) {
								sendAjaxForbiddenResponse(request, response);
								return;
							}
							/*
							 * task has ended or case status changed - forward to end of task page.
							 */
							RequestDispatcher dispatcher = request
									.getRequestDispatcher(END_OF_TASK_PAGE);
							dispatcher.forward(request, res);
							return;
						}
					}
				} catch (JunoException e) {
					// Lookup failures from either remote check send the user to the error page
					// rather than on down the chain.
					logger.error(e);
					RequestDispatcher dispatcher = request
							.getRequestDispatcher(ERROR_PAGE);
					dispatcher.forward(request, res);
					return;
				}				

				JunoRequestWrapper requestWrapper = new JunoRequestWrapper(
						request);
				// The crn parameter always comes from the conversation, replacing any crn sent in
				// the query.
				requestWrapper.setParameter("crn", sessionBean.getCrn());
				requestWrapper.setAttribute("componentId", String
						.valueOf(sessionBean.getComponentId()));
				try {
					// RequestUtils holds the wrapper and bean while the chain runs; the finally
					// block resets both to null even if the chain throws.
					RequestUtils.setRequest(requestWrapper);
					RequestUtils.setRequestInfo(sessionBean);
					// Exposes the task's process cycle, 0-task searches included, to downstream
					// controllers and views.
					requestWrapper.setAttribute("currentProcessCycle",sessionBean.getTaskVO().getPcId());
					if(sessionBean.getCurrentComponent()!=null)
						requestWrapper.setAttribute("controllerName", sessionBean
							.getCurrentComponent().getControllerName());
					
					chain.doFilter(requestWrapper, res);
					// Updated only when the chain returns normally; this is the time the pruning
					// in startConversation compares against.
					sessionBean.setLastAccessedTime(new Date());
				} finally {
					RequestUtils.setRequest(null);
					RequestUtils.setRequestInfo(null);
				}
			}
		}
		
	}

	private void sendAjaxForbiddenResponse(HttpServletRequest request,
			HttpServletResponse response) throws IOException {
		// Fixed 403 JSON body used both for ended tasks and for ajax calls with no conversation.
		response.setStatus(403);
		response.setContentType("application/json");
		response
				.getWriter()
				.println(
						"{\"status\":\"Your current task has ended.\"}");
	}
	
	private void sendAjaxUnauthorizedResponse(HttpServletRequest request,
			HttpServletResponse response) throws IOException {
		// Fixed 401 JSON body for ajax calls whose session lacks the login attribute.
		response.setStatus(401);
		response.setContentType("application/json");
		response
				.getWriter()
				.println(
						"{\"status\":\"Your login Session has expired.\"}");
	}

	/**
	 * Builds and validates a conversation from the crn and taskName parameters, registers it
	 * through getConversationId, then prunes idle ones. Its checked failures are
	 * InvalidCaseException, ReportTypeNotSupportedException and TaskInactiveException, which
	 * doFilter turns into JSON errors.
	 */
	private String startConversation(HttpServletRequest request) throws Exception {
		CaseSessionBean sessionBean = new CaseSessionBean();
		String crn=request.getParameter("crn");
		sessionBean.setCrn(crn);
		String taskName = request.getParameter("taskName");
		logger.debug("starting conversation, task name:"+taskName);
		logger.debug("starting conversation, crn:"+crn);
		
		// The case status is fetched once and used for the report type lookup, the branch choice
		// below and later comparison in doFilter.
		String caseStatus = AtlasJunoInterface.getCaseStatus(crn, request);
		String reportType=AtlasJunoInterface.getReportType(sessionBean.getCrn(),request,caseStatus);		
		sessionBean.setCaseStatus(caseStatus);
		/*
		 * 
		 * Populate sbm and atlas user details in session bean
		 */
		UserBean userBean = (UserBean) request.getSession().getAttribute(
				"userBean");
		UserDetailsBean userDetailsBean = (UserDetailsBean) request.getSession()
				.getAttribute("userDetailsBean");
		// Both beans come from session attributes set at login; userBean is dereferenced below, so
		// it must already be in the session.
		sessionBean.setUserBean(userBean);
		sessionBean.setUserDetailsBean(userDetailsBean);
		sessionBean.setUserName(AtlasJunoInterface.getUserName(request,userBean.getUserName()));
		
		ExposePropertyPlaceholderConfigurer placeHolder = ResourceLocator
				.self().getPropertyPlaceHolder();
		
		// The report type is reduced to its initials before checking the comma-separated supported
		// list.
		String reportTypeInitial=ResourceLocator.self().getReportTemplateManager().getReportInitials(reportType);
		String supportedReportTypes = (String) placeHolder.getResolvedProps()
				.get("juno.supported.report.types");
		logger.debug("supported report types:"+supportedReportTypes);
		// With no "juno.supported.report.types" property every type is accepted. split does not
		// trim, so "A, B" yields " B", which never matches "B".
		if(supportedReportTypes!=null){
			List<String>supportedTypes = Arrays.asList(supportedReportTypes.split(","));
			if(!supportedTypes.contains(reportTypeInitial)){
				logger.debug("report type:"+reportTypeInitial+" not supported");
				throw new ReportTypeNotSupportedException(logger, reportTypeInitial);
			}
		}
		logger.debug("starting conversation for crn:"+crn+", report type:"+reportTypeInitial);
		logger.debug("starting conversation for crn:"+crn+", case status:"+caseStatus);
		// The task branch needs a real task name (not empty, not the literal "null", not the
		// research task) and a case that is not complete, cancelled or on hold.
		if (taskName != null && taskName.length() != 0 && !taskName.equalsIgnoreCase("null") && !taskName.equalsIgnoreCase(JunoConstant.Atlas.RESEARCH_TASK_WS_NAME)
				&& !JunoConstant.Atlas.CASE_STATUS_COMPLETE.equalsIgnoreCase(caseStatus) && !JunoConstant.Atlas.CASE_STATUS_CANCELLED.equalsIgnoreCase(caseStatus) && !JunoConstant.Atlas.CASE_STATUS_ON_HOLD.equalsIgnoreCase(caseStatus)) {
			/* This is an Active task associated with this page */
			taskName = taskName.replaceAll("/", "#");
			// Example: "P/12::Stage" became "P#12::Stage", splitting into ["P#12", "Stage"],
			// giving ptName "P", taskId 12 and stage "Stage". A name lacking "#" or "::" throws
			// and ends up as HTTP 500.
			String[] taskDetails = taskName.split("::");
			TaskVO taskVO=new TaskVO();
			taskVO.setWorkItemName(taskName);
			taskVO.setTaskId(JunoUtils.parseInt(taskDetails[0].split("#")[1]));
			String ptName = taskDetails[0].split("#")[0]; 			
			logger.debug("Task Id --> "+taskVO.getTaskId()+"  taskStage--> "+taskDetails[1]+" ptName--> "+ptName);			
			// For the BI vendor process template the stage is forced to the research task name,
			// whatever followed "::".
			if(null != ptName && !ptName.equalsIgnoreCase(JunoConstant.Atlas.strBIVendorPtName)){
				taskVO.setTaskStage(taskDetails[1]);
			}else{
				logger.debug("Supporting team -vendor and BI research task  ");
				taskVO.setTaskStage(JunoConstant.Atlas.RESEARCH_TASK_WS_NAME);				
			}
			
			// An inactive task stops the conversation before any team or process cycle lookups.
			boolean taskActive = AtlasJunoInterface.isPIDActive(userBean.getUserName(),
					taskVO.getTaskStage(), taskVO.getTaskId(), request);
			if(!taskActive){
				logger.debug("error while starting conversation, task not active:"+taskName);
				throw new TaskInactiveException(logger, "Your current task has ended.");//TODo put as constant custom messages
			}
			taskVO.setPcId(AtlasJunoInterface.getTaskProcessCycle(taskVO.getTaskId(), request,ptName));
							
			logger.debug("task stage is :::::  "+taskVO.getTaskStage());
			try {
				// The client submission stage has no team lookup; the other stages expect team
				// details shaped like "name#id".
				if(!taskVO.getTaskStage().equalsIgnoreCase(JunoConstant.Atlas.CLIENT_SUBMISISON_WS_NAME)){
					String teamDetailsStr = AtlasJunoInterface.getTeamDetails(
							crn, taskVO.getTaskId(), request, ptName);
					taskVO.setTeamDetails(teamDetailsStr);
					logger.debug("JunoConversationFilter.startConversation() team Detail string :::::  "+teamDetailsStr);

					String[] teamDetails = teamDetailsStr.split("#");				
					// Example: "X#7" gives teamId 7, and teamType follows which constant the name
					// contains: primary 1, supporting I 2, BI 3, vendor 4. None matching leaves
					// the TaskVO default.
					taskVO.setTeamId(JunoUtils.parseInt(teamDetails[1]));
					
					if (teamDetails[0]
							.contains(JunoConstant.Atlas.TEAM_NAME_PRIMARY)) { 
						taskVO
								.setTeamType(1);
					} else if (teamDetails[0]
							.contains(JunoConstant.Atlas.TEAM_NAME_SUPPORTING_I)) {
						taskVO
								.setTeamType(2);
					} else if (teamDetails[0]
							.contains(JunoConstant.Atlas.TEAM_NAME_SUPPORTING_BI)){
						taskVO
								.setTeamType(3);
					} else if (teamDetails[0]
							.contains(JunoConstant.Atlas.TEAM_NAME_SUPPORTING_V)){
						taskVO
								.setTeamType(4);
					}
					List<ProcessCycleVO> processCycles = AtlasJunoInterface.getProcessCycleListForTeam(taskName, teamDetailsStr, request);
					taskVO.setProcessCycleList(processCycles);
				}else{
					// Client submission uses team 0, type 1, and a process cycle list holding only
					// the task's own cycle.
					taskVO.setTeamId(0);
					taskVO.setTeamType(1);
					List<ProcessCycleVO> pcList=new ArrayList<ProcessCycleVO>();
					pcList.add(ProcessCycleVO.getInstanceById((long)(taskVO.getPcId())));
					taskVO.setProcessCycleList(pcList);
				}		
				logger.debug("task VO   for crn:"+crn+"  ::  "+taskVO);
				sessionBean.setTaskVO(taskVO);	

			} catch (Exception e) {
				// Any failure here is wrapped as JunoException, which doFilter reports as HTTP
				// 500.
				throw new JunoException(logger, e);
			}
		} else {
			/*
			 * This is a case search.Task is null in the request OR associated
			 * task is already completed / cancelled /Onhold.  
			 */
			if(JunoConstant.Atlas.CASE_STATUS_COMPLETE.equalsIgnoreCase(caseStatus) || JunoConstant.Atlas.CASE_STATUS_CANCELLED.equalsIgnoreCase(caseStatus)){
				// Complete or cancelled cases can only be viewed when report data exists for the
				// crn.
				boolean dataExists = ResourceLocator.self().getReportTemplateManager().caseDataExists(crn);
				if(!dataExists){
					logger.debug("accessing old case for which juno is not available:"+crn);
					throw new InvalidCaseException(logger, (String) placeHolder.getResolvedProps().get("juno.message.start.conversation.invalid.case"));
				}
			}
			
			// Cases that are not complete, cancelled ones included, must have office assignment
			// done.
			if(!JunoConstant.Atlas.CASE_STATUS_COMPLETE.equalsIgnoreCase(caseStatus) && !AtlasJunoInterface.isOfficeAssignmentComplete(crn, request)){
				logger.debug("accessing case before office assignment:"+crn);
				throw new InvalidCaseException(logger, (String) placeHolder.getResolvedProps().get("juno.message.start.conversation.office.assignment.pending"));
			}
			TaskVO taskVO=new TaskVO();
			taskVO.setTaskId(0);
			taskVO.setTaskStage("");
			// RequestUtils is filled for the process cycle lookups below and reset to null after
			// them.
			RequestUtils.setRequestInfo(sessionBean);
			RequestUtils.setRequest(request);
			// A completed case is always in the Final process cycle; otherwise the current cycle
			// is looked up.
			if("Completed".equalsIgnoreCase(caseStatus)){
				/*
				 * if the case is in completed state, then current process cycle is final.
				 */
				taskVO.setPcId(ProcessCycleEnum.Final.getProcessCycleId());
			}else{
				taskVO.setPcId(AtlasJunoInterface.getCurrentProcessCycleOfCase(sessionBean.getCrn(),request));
			}
			taskVO.setTeamId(0);
			taskVO.setTeamType(0);
			taskVO
					.setProcessCycleList(AtlasJunoInterface.getProcessCycleListForCRN(sessionBean.getCrn()));
			sessionBean.setTaskVO(taskVO);
			RequestUtils.setRequest(null);
			RequestUtils.setRequestInfo(null);
			logger.debug("search task details for crn:"+crn+"  ::  "+taskVO);
		}
		
		sessionBean.setReportType(reportTypeInitial);
		logger.debug("Report Type:"+sessionBean.getReportType());
		sessionBean.setLastAccessedTime(new Date());
		HttpSession session = request.getSession();
		// The new bean is registered and listed before pruning; its fresh lastAccessedTime keeps
		// it from being pruned in this pass.
		String conversationId = getConversationId(session, sessionBean);
		//if too many conversations are active, drop the ones that have been inactive too long
		List<String> conversations = (List<String>) session.getAttribute(CONVERSATION_LIST_ATTR_NAME);
		logger.debug("active conversations:"+conversations+" for user:"+sessionBean.getUserName());
		// Only session attributes are removed in this loop; the IDs stay in the list, and later
		// requests using them find no bean.
		if(conversations.size() > maxActiveConversations){
			for(String convId:conversations){
				CaseSessionBean conversation = (CaseSessionBean) session
				.getAttribute(convId);
				// IDs whose bean is already gone, or that have no access time, are skipped.
				if(conversation != null){
					Date lastAccessed = conversation.getLastAccessedTime();
					if(lastAccessed!=null && System.currentTimeMillis() - lastAccessed.getTime() > convInactiveInterval){
						logger.debug("conversation:"+convId+" timed out for user:"+sessionBean.getUserName());
						session.removeAttribute(convId);						
					}
				}
			}
		}
		return conversationId;
	}

	/**
	 * Called on initial page request. Return the convId which will correspond
	 * to a caseSessionBean stored in the session.
	 * 
	 * @param session
	 * @param sessionBean
	 * @return
	 */
	public static String getConversationId(HttpSession session,
			CaseSessionBean sessionBean) {
		String conversationId;
		// The list is created lazily on the first conversation of a session and stored by
		// reference, so later adds are seen through the attribute.
		List<String> conversations = (List<String>) session.getAttribute(CONVERSATION_LIST_ATTR_NAME);
		if(conversations==null){
			conversations = new ArrayList<String>();
			session.setAttribute(CONVERSATION_LIST_ATTR_NAME, conversations);
		}
		// Regenerates until the ID is not already in this session's list; uniqueness is per
		// session only.
		do {
			conversationId = randomString(10);
		} while (conversations.contains(conversationId));
		
		/*
		 * unique IDs for each conversation in the session
		 */
		sessionBean.setConversationId(conversationId);
		// The bean is keyed by its own ID, which is what doFilter looks up from the convId
		// parameter.
		session.setAttribute(conversationId, sessionBean);
		conversations.add(conversationId);
		return conversationId;
	}

	/**
	 * Builds "juno" plus n characters; with n = 10 the result has 14 characters.
	 */
	private static String randomString(int n) {
		char[] pw = new char[n];
		int c = 0;
		int r1 = 0;
		for (int i = 0; i < n; i++) {
			// Picks digit, lowercase or uppercase with equal chance; Math.random() is below 1, so
			// r1 is always 0, 1 or 2.
			r1 = (int) (Math.random() * 3);
			switch (r1) {
			case 0:
				// Example: Math.random() = 0.37 gives (int) 3.7 = 3, so c = '3'.
				c = '0' + (int) (Math.random() * 10);
				break;
			case 1:
				c = 'a' + (int) (Math.random() * 26);
				break;
			case 2:
				c = 'A' + (int) (Math.random() * 26);
				break;
			}
			pw[i] = (char) c;
		}
		return "juno"+new String(pw);
	}

	/**
	 * @see Filter#init(FilterConfig)
	 */
	public void init(FilterConfig config) throws ServletException {
		this.config = config;
		// Without this parameter the begin path is null, and doFilter calls contains on it for
		// every request.
		CONVERSATION_BEGIN_PATH = config
				.getInitParameter("conversationInitiationPath");
		String exclusions = config.getInitParameter("exclude");
		if (exclusions != null && exclusions.length() > 0) {
			String[] excludes = exclusions.split(",");
			EXCLUDED_PATHS = new String[excludes.length];
			for (int i = 0; i < excludes.length; i++) {
				EXCLUDED_PATHS[i] = excludes[i].trim();
			}
		} else {
			EXCLUDED_PATHS = new String[0];
		}
		// A value above zero replaces the default; anything else keeps 60000 ms.
		int taskCheckIntervalValue = JunoUtils.parseInt(config.getInitParameter("taskCheckInterval"));
		if(taskCheckIntervalValue>0)
			taskCheckInterval = taskCheckIntervalValue;
		// Also in milliseconds; only a positive value replaces the fifteen-minute default.
		int convInactiveIntervalValue = JunoUtils.parseInt(config.getInitParameter("convInactiveInterval"));
		if(convInactiveIntervalValue>0)
			convInactiveInterval = convInactiveIntervalValue;
		// Only a positive value replaces the default of 2.
		int maxActiveConversationsValue = JunoUtils.parseInt(config.getInitParameter("maxActiveConversations"));
		if(maxActiveConversationsValue>0)
			 maxActiveConversations = maxActiveConversationsValue;
	}

	/**
	 * Overlays parameters set with setParameter on the wrapped request, so downstream code sees
	 * the conversation's crn.
	 */
	protected class JunoRequestWrapper extends HttpServletRequestWrapper {
		private Map<String, String> parameters = new HashMap<String, String>();

		public JunoRequestWrapper(HttpServletRequest request) {
			super(request);
		}

		public void setParameter(String name, String value) {
			parameters.put(name, value);
		}

		public String getParameter(String name) {
			// A null override falls through to the original request parameter.
			if (parameters.get(name) != null) {
				return parameters.get(name);
			}
			return super.getParameter(name);
		}

		public Map getParameterMap() {
			// Returns a merged copy; the overrides are added last, so they win over same-named
			// original parameters.
			Map map = super.getParameterMap();
			Map newMap = new HashMap();
			newMap.putAll(map);
			newMap.putAll(parameters);
			return newMap;
		}
	}
}
