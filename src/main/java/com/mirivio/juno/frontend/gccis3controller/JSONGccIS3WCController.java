/*
 * Serves JSON requests for GCC IS3 WC records through the IGccIS3WCManager obtained from
 * ResourceLocator. save, updateDocumentsRDNumber and isDirtyData each compare the client's
 * currentUserTime with the newest stored change time for the crn, process cycle and subject. When
 * the client is behind, they stop with isDirty set to true. getCurrentMaxTime supplies that stored
 * time, handleJSONRequest routes the getNextDocumentNumber action, and bindHook, responseHook and
 * getManager are JSONCRUDController overrides supplying the risk ids, the response risk set and
 * the manager. get and list throw UnsupportedOperationException.
 */
package com.mirivio.juno.frontend.gccis3controller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.gccis3manager.IGccIS3WCManager;
import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.component.GccIS3WCVO;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

/**
 * this classs will map request were one by one and do the necessary  function on it 
 * 
 * This class manages the saving and comparison of Risk factors and Attributes
 */
public class JSONGccIS3WCController 
extends JSONCRUDController<GccIS3WCVO>{
	
	/**
	 * Set through setComponentType; getNextDocumentNumber reads its component type from the
	 * compType request parameter into a local of the same name instead.
	 */
	private String componentType;
	
	public void setComponentType(String componentType) {
		this.componentType = componentType;
	}

	/**
	 * local variable for logprocuere class  
	 */
	private ILogProducer logger = LogProducerImpl.getLogger(this.getClass().getName());
	
	/**
	 * local variable  use to store array of id 
	 */
	private final static String UI_ID_LIST="idList";
	
	/**
	 * key of the risk set in the response
	 */
	private final static String UI_RESPONSE_RISK_SET="gccWCRiskSet";
	/**
	 * Serves both as the request parameter carrying the client's last-load time and as the model
	 * key getCurrentMaxTime writes, so a value handed to the client can come back under the same
	 * name for the dirty check.
	 */
	private final static String UI_CURRENT_SUMMARY_TIME="currentUserTime";
	/**
	 * Model key set to true when the stored data changed after the client's last load time.
	 */
	private final static String UI_IS_DIRTY_SUMMARY_DATA="isDirty";
	
	private final static String RESULT = "result";
	
	private final static String SUCCESS = "success";

	/**
	 * Parameter name with the brackets used by array-style form posts; getParameterValues collects
	 * every value sent under it.
	 */
	private final static String RISK_ID_ARRAY = "riskId[]";

	private final static String EXECLUDED_ID = "excludedIds";

	private final static String DELETED_ID = "deletedIds";

	private final static String UI_GET_NEXT_DOC_NUMBER = "getNextDocumentNumber";

	private final static String UI_NEXT_DOC_NUMBER = "nextDocumentNumber";

	
	/**
	 * common constructor  
	 */
	public JSONGccIS3WCController() {
		super(GccIS3WCVO.class);
	}

	@Override
	public void get(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		throw new UnsupportedOperationException("not implemented");

	}

	@Override
	public void list(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		throw new UnsupportedOperationException("not implemented");		
	}

	@Override
	public void save(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		
		String crn           = httpServletRequest.getParameter("crn");
		String currentUserTime = httpServletRequest.getParameter(UI_CURRENT_SUMMARY_TIME);
		
		Long processCycleId = JunoUtils.parseLong(httpServletRequest
				.getParameter("processCycleId"));
		
		Long subjectId = JunoUtils.parseLong(httpServletRequest
				.getParameter("subjectId"));
		
		String idList  = httpServletRequest.getParameter(UI_ID_LIST);
		String deletedIds=httpServletRequest.getParameter("deletedIds");
		String excludedIds=httpServletRequest.getParameter("excludedIds");
		IGccIS3WCManager gccWcManager=  ResourceLocator.self().getGccIS3WCManager();
		/* the data is dirty if it was changed after the user's last load */
		Date maxDate = gccWcManager.getMaxTime(crn, processCycleId,
				subjectId);

		Date currentUserDate = JunoUtils.parseLongDate(currentUserTime);

		// Example: a client time of 10:00 against a stored max of 10:05 gives a negative result,
		// so isDirty is set and nothing is saved; equal times count as current and the save goes
		// on.
		int difference = currentUserDate.compareTo(maxDate);
		if (difference < 0) {
			mv.addObject(UI_IS_DIRTY_SUMMARY_DATA, true);
			return;
		}
		
		// The raw idList, deletedIds and excludedIds strings from the request are handed over as
		// they are; no parsing happens in this controller.
		gccWcManager.save(idList,deletedIds,excludedIds);
		
		// result=success is added only after the save call returns; the stale path returns with
		// isDirty alone.
		mv.addObject(RESULT, SUCCESS);
		
	}
	
	@Override
	public void handleJSONRequest(String action, ModelAndView mv,
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

		// Calling equals on the constant keeps a null action harmless; any other action falls
		// through and adds nothing to the model.
		if (UI_GET_NEXT_DOC_NUMBER.equals(action)) 
		{
			this.getNextDocumentNumber(mv, httpServletRequest, httpServletResponse);
		} 
		
	}
	
	public void getNextDocumentNumber(ModelAndView mv,
			HttpServletRequest httpServletRequest,
			HttpServletResponse  httpServletResponse) throws Exception {

		logger.debug("getNextDocumentNumber()");

		// The crn comes from RequestUtils rather than from a request parameter, while the cycle
		// id, subject id and other arguments are read from the request.
		String crn = RequestUtils.getCRN();
		int processCycleId =  JunoUtils.parseInt(httpServletRequest.getParameter("processCycleId"));		
		Long subjectId =  JunoUtils.parseLong(httpServletRequest.getParameter("subjectId"));
		String sameName = httpServletRequest.getParameter("sameName");
		String formType = httpServletRequest.getParameter("formType");
		String componentType = httpServletRequest.getParameter("compType");

		logger.debug("getNextDocumentNumber->crn:" + crn + ",processCycleId:" + processCycleId 
				 + ",subjectId:" + subjectId + ",formType:" + formType 
				 + ",sameName:" + sameName + ",componentType:" + componentType);


		// The argument order differs from getMaxTime: here subjectId comes before processCycleId.
		Long documentNumber = ResourceLocator.self().getGccIS3WCManager().getNextDocumentNumber(crn, subjectId, processCycleId, 
				 formType, sameName, componentType);

		mv.addObject(UI_NEXT_DOC_NUMBER, documentNumber);

		logger.debug("getNextDocumentNumber->crn:" + crn + ",processCycleId:" + processCycleId 
				 + ",subjectId:" + subjectId 
				 + ",formType:" + formType + ",sameName:" + sameName + ",componentType:" + componentType 
				 + ",documentNumber:" + documentNumber);
		
	}
	
	@Override
	public Object[] bindHook(HttpServletRequest request, GccIS3WCVO vo) {
		// This is null when no riskId[] value was posted; the array is returned as the single
		// element of the result.
		String riskIds[] = request.getParameterValues(RISK_ID_ARRAY);
		//Set the teamTypeId.
		vo.setTeamTypeId(RequestUtils.getTask().getTeamId());
		return new Object[] { riskIds };
		
	}
	
	@Override
	public void responseHook(ModelAndView mv, GccIS3WCVO vo) {
		//Returns the risk set of the saved value object
		mv.addObject(UI_RESPONSE_RISK_SET, vo.getGccRiskSet());
	}

	@Override
	public IBaseManager<GccIS3WCVO> getManager() {
		
		return ResourceLocator.self().getGccIS3WCManager();
	}
	
	@Override
	public void updateDocumentsRDNumber(ModelAndView mv,
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		
		String crn = httpServletRequest.getParameter("crn");
		String currentUserTime = httpServletRequest.getParameter(UI_CURRENT_SUMMARY_TIME);
		
		Long processCycleId = JunoUtils.parseLong(httpServletRequest
				.getParameter("processCycleId"));
		
		Long subjectId = JunoUtils.parseLong(httpServletRequest
				.getParameter("subjectId"));
		
		
		IGccIS3WCManager gccManager = ResourceLocator.self()
				.getGccIS3WCManager();
		
		/* the data is dirty if it was changed after the user's last load */
		Date maxDate = gccManager.getMaxTime(crn, processCycleId,
				subjectId);

		Date currentUserDate = JunoUtils.parseLongDate(currentUserTime);

		int difference = currentUserDate.compareTo(maxDate);
		if (difference < 0) {
			mv.addObject(UI_IS_DIRTY_SUMMARY_DATA, true);
			return;
		}

		// The documents are passed with the flag true in the order the manager returns them; an
		// empty list skips the update, and no result key is added either way.
		List<GccIS3WCVO> list = gccManager.getOrderedDocs(crn, subjectId, processCycleId);

		if (list.size() > 0) {
			gccManager.updateDocumentsRDNumber(list, true);
		}
		
	}
	
	
	@Override
	public void isDirtyData(ModelAndView mv,
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		// Starting with false means the response always carries isDirty; it is replaced with true
		// only when the client's time is older than the stored max time.
		mv.addObject(UI_IS_DIRTY_SUMMARY_DATA, false);
		String currentUserTime = httpServletRequest
				.getParameter(UI_CURRENT_SUMMARY_TIME);
		String crn = httpServletRequest.getParameter("crn");
		Long processCycleId = JunoUtils.parseLong(httpServletRequest
				.getParameter("processCycleId"));
		Long subjectId = JunoUtils.parseLong(httpServletRequest
				.getParameter("subjectId"));
		/* the data is dirty if it was changed after the user's last load */
		Date maxDate = ResourceLocator.self().getGccIS3WCManager()
						.getMaxTime(crn, processCycleId, subjectId);

		Date currentUserDate = JunoUtils.parseLongDate(currentUserTime);

		int difference = currentUserDate.compareTo(maxDate);
		if (difference < 0) {
			mv.addObject(UI_IS_DIRTY_SUMMARY_DATA, true);
			return;
			
		}

	}
	
	
	@Override
	public void getCurrentMaxTime(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
	 throws Exception
	{
		
		String crn = httpServletRequest.getParameter("crn");	
		Long processCycleId = JunoUtils.parseLong(httpServletRequest
				.getParameter("processCycleId"));		
		Long subjectId = JunoUtils.parseLong(httpServletRequest.getParameter("subjectId"));
		// Whatever getMaxTime returns is added unchanged; this method makes no comparison.
		Date date = ResourceLocator.self().getGccIS3WCManager().getMaxTime(crn,processCycleId,subjectId);
		mv.addObject(UI_CURRENT_SUMMARY_TIME,date);
	}



}
