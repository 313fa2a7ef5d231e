/*
 * Serves JSON CRUD requests for LbreTypeTwoVO records on top of JSONCRUDController, using the
 * manager from ResourceLocator for storage. When a request is bound, the cellId and cellValue
 * arrays and a column count become a MatrixCellVO list on the record, and the deletedIds parameter
 * goes back as the first element of the returned array. Reads take a recordId and fetch the stored
 * cells from the same manager. list formats the cells with buildHistoryMatrix and stores the
 * string under "tableCells", while getMatrixValues stores the raw list under "resultList".
 * responseHook then adds the saved record's risk set to the model.
 */
package com.mirivio.juno.frontend.lbrecontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;
import com.mirivio.juno.frontend.master.lbrmaster.JSONLBRMasterController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.component.LbreTypeTwoVO;
import com.mirivio.juno.vo.component.MatrixCellVO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

/**
 * This class implements the LbreTypeTwo controller.
 * The methods are implemented to form the VO and send the proper response.
 * @see com.mirivio.juno.vo.component.LbreTypeTwoVO
 * 
 */
public class JSONLbreTypeTwoController extends JSONCRUDController<LbreTypeTwoVO>{
	
	/**
	 * Model key that responseHook uses for the risk set; renaming it changes the key the response
	 * carries.
	 */
	private static final String UI_RESPONSE_RISK_SET = "gccWCRiskSet";
	
	/**
	 * The default Constructor
	 */
	public JSONLbreTypeTwoController() {
		// Gives the generic base controller the concrete VO type it works with.
		super(LbreTypeTwoVO.class);
	}
	
	/**
	 * Logger Object
	 */
	private  ILogProducer  logger= LogProducerImpl.getLogger(JSONLBRMasterController.class
			.getName());
	
	/**
	 * Function to bind the Table Matrix data received from the UI
	 * @param req
	 * @param bindee
	 * @return Object array with first element as deleted ids
	 */
	@SuppressWarnings("unchecked")
	public Object[] bindHook(HttpServletRequest req, LbreTypeTwoVO bindee) 
	{
		// cellIDs and cellValues come from repeated request parameters and are passed to
		// buildMatrix together. Either is null when the request has no such field.
		String[] cellIDs = req.getParameterValues("cellId");
		String[] cellValues = req.getParameterValues("cellValue");
		// Kept as one raw string and not split here; the caller receives it unchanged.
		String delIds = req.getParameter("deletedIds");
		logger.debug("Cell Values and IDs : "+req.getParameterValues("cellValue")+req.getParameterValues("cellValue"));
		// columnCount arrives as text and is converted by JunoUtils.parseInt before buildMatrix
		// uses it.
		int columnCount = JunoUtils.parseInt(req.getParameter("columnCount"));
		logger.debug("Build MAtrix");
		// The bindee's autoSaveId is passed along with the cells, so the built cells reflect that
		// id.
		List<MatrixCellVO> tableCells = JunoUtils.buildMatrix(bindee.getAutoSaveId(),cellIDs, cellValues, columnCount);
		bindee.setTableCells(tableCells);
		// The caller reads the deleted ids from index zero of this array.
		return new Object[]{delIds};
	}
	
	/**
	 * @see com.mirivio.juno.frontend.commoncontroller.JSONCRUDController#get(org.springframework.web.servlet.ModelAndView, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public void get(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
			throws Exception {
		
	}

	/**
	 * @see com.mirivio.juno.frontend.commoncontroller.JSONCRUDController#getManager()
	 */
	public IBaseManager<LbreTypeTwoVO> getManager() {
		// list and getMatrixValues call the same manager lookup directly instead of going through
		// this method.
		return ResourceLocator.self().getLbreTypeTwoManager();
	}

	/**
	 * @see com.mirivio.juno.frontend.commoncontroller.JSONCRUDController#handleJSONRequest(java.lang.String, org.springframework.web.servlet.ModelAndView, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public void handleJSONRequest(String action, ModelAndView mv,
			HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {
		
	}
	
	/**
	 * @see com.mirivio.juno.frontend.commoncontroller.JSONCRUDController#list(org.springframework.web.servlet.ModelAndView, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public void list(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
			throws Exception {
		
		// The record to read is chosen by the recordId request parameter, converted to a long.
		long recordId = JunoUtils
				.parseLong(httpServletRequest.getParameter("recordId"));
		logger.debug("Going to fetch Table Values for : " + recordId);
		List<MatrixCellVO> matrix = ResourceLocator.self()
				.getLbreTypeTwoManager().getTableValues(recordId);
		logger.debug("Table Values is : " + matrix.size());
		// Turns the cell list into one string for the view, unlike getMatrixValues, which exposes
		// the list itself.
		String resultString = buildHistoryMatrix (matrix);
		logger.debug("String Formed is :"+resultString);
		if (null != matrix)
			mv.addObject("tableCells", resultString);
	}
	
	/**
	 * @see com.mirivio.juno.frontend.commoncontroller.JSONCRUDController#responseHook(org.springframework.web.servlet.ModelAndView, java.lang.Object)
	 */
	public void responseHook(ModelAndView mv, LbreTypeTwoVO response) 
	{
		// Copies the risk set from the processed record into the model under the key constant.
		mv.addObject(UI_RESPONSE_RISK_SET,response.getGccRiskSet());
	}
	
	/**
	 * Performs the same fetch as list but puts the unformatted cell list in the model under
	 * "resultList".
	 */
	@Override
	public void getMatrixValues(ModelAndView mv, HttpServletRequest request,
			HttpServletResponse response) throws Exception 
	{
		long recordId = JunoUtils.parseLong(request.getParameter("recordId"));
		logger.debug("Going to fetch Table Values for : "+recordId);
		List<MatrixCellVO> matrix = ResourceLocator.self().getLbreTypeTwoManager().getTableValues( recordId);
		logger.debug("Table Values is : "+matrix);
		if (null != matrix && !matrix.equals(""))
			mv.addObject("resultList", matrix);
	}
	/**
	 * @see com.mirivio.juno.frontend.commoncontroller.JSONCRUDController#save(org.springframework.web.servlet.ModelAndView, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public void save(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
			throws Exception {
		
		
	}
}
