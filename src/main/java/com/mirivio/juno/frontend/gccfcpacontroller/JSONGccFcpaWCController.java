/*
 * Handles JSON requests for GccWCVO records through the JSONCRUDController hooks. save,
 * updateDocumentsRDNumber and isDirtyData share a stale check: they read the client's
 * currentUserTime, compare it with the manager's latest stored time for the crn and process cycle,
 * and set isDirty when the client copy is older. save stores only after that check passes, and
 * getCurrentMaxTime returns the stored time that the check compares against. The componentType
 * field, set through its setter, feeds canMarkDone and the document ordering in
 * updateDocumentsRDNumber. handleJSONRequest routes one action to getNextDocumentNumber; get and
 * list throw UnsupportedOperationException.
 */
package com.mirivio.juno.frontend.gccfcpacontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.gccmanager.IGccWCManager;
import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.CommonVO;
import com.mirivio.juno.vo.component.GccWCVO;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

/**
 * Controller for Gcc Fcpa WC components
 * 
 *
 */
public class JSONGccFcpaWCController extends JSONCRUDController<GccWCVO> {
	
	//For canMarkDone api need to pass component type 
	private String componentType;
	
	/**
	 * The value is kept on this controller and read by canMarkDone and updateDocumentsRDNumber; it
	 * stays null if the setter is never called.
	 */
	public void setComponentType(String componentType) {
		this.componentType = componentType;
	}

	/**
	 * The logger name comes from the runtime class, so a subclass logs under its own name.
	 */
	private ILogProducer logger = LogProducerImpl.getLogger(this.getClass().getName());

	/**
	 * Request parameter with the ids to save, passed to the manager as one raw string.
	 */
	private final static String UI_ID_LIST = "idList";
	private final static String UI_RESPONSE_RISK_SET = "gccWCRiskSet";
	/**
	 * This name is both the request parameter holding the client's timestamp and the model key
	 * that getCurrentMaxTime fills.
	 */
	private final static String UI_CURRENT_SUMMARY_TIME = "currentUserTime";
	private final static String UI_IS_DIRTY_SUMMARY_DATA = "isDirty";
	/**
	 * Model key holding "success" after save, or the boolean answer from canMarkDone.
	 */
	private final static String RESULT="result";
	private final static String SUCCESS="success";
	
	private final static String RISK_ID_ARRAY = "riskId[]";
	private final static String EXECLUDED_ID = "excludedIds";
	private final static String DELETED_ID = "deletedIds";
	
	/**
	 * The only action name that handleJSONRequest acts on.
	 */
	private final static String UI_GET_NEXT_DOC_NUMBER = "getNextDocumentNumber";
	private final static String UI_NEXT_DOC_NUMBER = "nextDocumentNumber";
	
	public JSONGccFcpaWCController() {
		super(GccWCVO.class);
	}

	@Override
	public void get(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		throw new UnsupportedOperationException("not implemented");
	}

	@Override
	public IBaseManager<GccWCVO> getManager() {
		return ResourceLocator.self().getGccWCManager();
	}

	@Override
	public void handleJSONRequest(String action, ModelAndView mv,
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		// Putting the constant first keeps a null action from throwing; any other action leaves
		// the model unchanged.
		if(UI_GET_NEXT_DOC_NUMBER.equals(action)){
			getNextDocumentNumber(mv, httpServletRequest,
					httpServletResponse);
		}
	}

	@Override
	public void list(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		throw new UnsupportedOperationException("not implemented");
	}

	@Override
	public void responseHook(ModelAndView mv, GccWCVO vo) {
		mv.addObject(UI_RESPONSE_RISK_SET, vo.getGccRiskSet());
	}
	
	@Override
	public void save(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		String crn = httpServletRequest.getParameter("crn");
		String currentUserTime =  httpServletRequest.getParameter( UI_CURRENT_SUMMARY_TIME );
		Long processCycleId = JunoUtils.parseLong( httpServletRequest.getParameter( "processCycleId" ) );
		
		// The id, deleted-id and excluded-id lists go on as raw strings; their format is left to
		// the manager.
		String idList = httpServletRequest.getParameter(UI_ID_LIST);
		String deletedIds = httpServletRequest.getParameter( DELETED_ID );
		String excludedIds = httpServletRequest.getParameter( EXECLUDED_ID );
		IGccWCManager gccWcManager = ResourceLocator.self().getGccWCManager();
		
		// No subject id is passed, so the check covers the whole crn and process cycle.
		Date maxDate = gccWcManager.getMaxTime( crn, processCycleId );
		
		Date currentUserDate = JunoUtils.parseLongDate( currentUserTime );
		
		// If the client time is earlier than the stored max, the result is negative; equal times
		// count as current.
		int difference = currentUserDate.compareTo( maxDate );
		
		if( difference < 0 ){
			// A stale save stores nothing and sets no result key, so the client sees isDirty
			// instead of success.
			mv.addObject( UI_IS_DIRTY_SUMMARY_DATA, true );
			return;
		}
		// Reached only once the stale check passes, so result is success only after the manager
		// call returns.
		gccWcManager.save(idList, deletedIds, excludedIds);
		mv.addObject(RESULT, SUCCESS);
	}
	
	@Override
	public Object[] bindHook( HttpServletRequest request, GccWCVO vo ){
		// Null when no riskId[] value was sent; the team id comes from the current task.
		String riskIds[] = request.getParameterValues( RISK_ID_ARRAY );
		vo.setTeamTypeId( RequestUtils.getTask().getTeamId());
		return new Object[]{riskIds}; 
	}
	
	/* 
	 * Puts the next document number for the requested subject into the model.
	 */			
	public void getNextDocumentNumber( ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse ) throws Exception{
		logger.debug( "getNextDocumentNumber()" );
		// The crn comes from the request context through RequestUtils, not from a crn parameter as
		// in save.
		String crn = RequestUtils.getCRN();
		// Parsed as an int here, while the other handlers parse the process cycle id as a Long.
		int processCycleId = JunoUtils.parseInt( httpServletRequest.getParameter( "processCycleId" ) );
		Long subjectId = JunoUtils.parseLong( httpServletRequest.getParameter( "subjectId" ));
		String sameName = httpServletRequest.getParameter( "sameName" );
		String formType = httpServletRequest.getParameter( "formType" );
		// This local shadows the field, so the compType request parameter decides the component
		// type here, not the setter.
		String componentType = httpServletRequest.getParameter( "compType" );
		logger.debug( "getNextDocumentNumber->crn:"+crn+",processCycleId:"+processCycleId+",subjectId:"+subjectId +",formType:"+formType+",sameName:"+sameName+",componentType:"+componentType );
		Long documentNumber = ResourceLocator.self().getGccWCManager().getNextDocumentNumber( crn, subjectId, processCycleId, formType, sameName, componentType);
		mv.addObject( UI_NEXT_DOC_NUMBER, documentNumber );
		logger.debug( "getNextDocumentNumber->crn:"+crn+",processCycleId:"+processCycleId+",subjectId:"+subjectId +",formType:"+formType+",sameName:"+sameName+ ",componentType:"+componentType+",documentNumber:"+documentNumber );
	}
		
		@Override
		public void canMarkDone( ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse ) throws Exception {
			logger.debug("Inside canMarkDone()..::" + componentType);
			// The answer comes from the report template manager, not the WC manager, using the
			// inherited persistenceClass and ids taken from the request context.
			IBaseManager<? extends CommonVO> manager = ResourceLocator.self().getReportTemplateManager();
			boolean canMarkDone = manager.canMarkDone( persistenceClass, RequestUtils.getCRN(), RequestUtils.getTask().getPcId(),
				RequestUtils.getComponentId(), RequestUtils.getComponentMasterId(), RequestUtils.getComponentLevel(),
				componentType );
			mv.addObject( RESULT, canMarkDone );
		}
	

	@Override
	public void updateDocumentsRDNumber( ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse ) throws Exception{
		String crn = ( String ) httpServletRequest.getParameter( "crn" );
		String currentUserTime = httpServletRequest.getParameter( UI_CURRENT_SUMMARY_TIME );
		Long processCycleId = JunoUtils.parseLong( httpServletRequest.getParameter( "processCycleId" ) );
		
		IGccWCManager gccManager = ResourceLocator.self().getGccWCManager();
		// Same crn and process-cycle stale check as save; a stale request renumbers nothing.
		Date maxDate = gccManager.getMaxTime( crn, processCycleId );
		
		Date currentUserDate = JunoUtils.parseLongDate( currentUserTime );
		
		int difference = currentUserDate.compareTo( maxDate );
		
		if( difference < 0 ){
			mv.addObject( UI_IS_DIRTY_SUMMARY_DATA, true );
			return;
		}
		
		// Ordering uses the componentType field from the setter, not a request parameter.
		List<GccWCVO> list = gccManager.getOrderedDocs( crn, processCycleId, componentType );
		
		// An empty list skips renumbering and leaves the model unchanged.
		if( list.size() > 0 ){
			gccManager.updateDocumentsRDNumber( list, true );
		}
	}
	
	@Override
	public void isDirtyData( ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse ) throws Exception{
		// Setting false first means every normal return carries isDirty, and a stale result
		// overwrites it with true.
		mv.addObject( UI_IS_DIRTY_SUMMARY_DATA, false );
		String currentUserTime = httpServletRequest.getParameter( UI_CURRENT_SUMMARY_TIME );
		String crn = httpServletRequest.getParameter("crn");
		Long processCycleId = JunoUtils.parseLong( httpServletRequest.getParameter( "processCycleId" ) );
		
		Date maxDate = ResourceLocator.self().getGccWCManager().getMaxTime( crn, processCycleId );
		
		Date currentUserDate = JunoUtils.parseLongDate( currentUserTime );
		
		int difference = currentUserDate.compareTo( maxDate );
		
		if( difference < 0 ){
			mv.addObject( UI_IS_DIRTY_SUMMARY_DATA, true );
			return;
		}
	}
	@Override
	public void getCurrentMaxTime( ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse ) throws Exception{

		String crn = httpServletRequest.getParameter("crn");
		Long processCycleId = JunoUtils.parseLong( httpServletRequest.getParameter( "processCycleId" ) );
		Date date = ResourceLocator.self().getGccWCManager().getMaxTime( crn, processCycleId );
		// The stored max time goes back under the same key that the stale checks read as a request
		// parameter.
		mv.addObject( UI_CURRENT_SUMMARY_TIME, date );
	}
}
