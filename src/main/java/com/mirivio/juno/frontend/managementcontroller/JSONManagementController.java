package com.mirivio.juno.frontend.managementcontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.managementmanager.IManagementManager;
import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.component.ManagementVO;
import com.mirivio.juno.vo.component.MatrixCellVO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

/**
 * Controller for JSON Request which will handle the Simple controller requests .
 */
public class JSONManagementController extends JSONCRUDController<ManagementVO>{

	/** To instantiate LogProducer Implementation. */
	private ILogProducer logger = LogProducerImpl.getLogger(
		JSONManagementController.class.getName());
		
	/**
	 * Constructor.
	 */
	public JSONManagementController() {
    	super(ManagementVO.class);
    }

	/**
	 *
	 * @param mv ModelAndView
	 * @param httpServletRequest HttpServletRequest
	 * @param httpServletResponse HttpServletResponse
	 * @throws Exception Throwable
	 */
	public void get(
			final ModelAndView mv,
			final HttpServletRequest httpServletRequest,
			final HttpServletResponse httpServletResponse) throws Exception {
				// This component does not support get, list or save. Any such call fails with
				// UnsupportedOperationException.
				throw new UnsupportedOperationException();
	}

	/**
	 * Does nothing.
	 * @param action String
	 * @param mv ModelAndView
	 * @param httpServletRequest HttpServletRequest
	 * @param httpServletResponse HttpServletResponse
	 * @throws Exception Throwable
	 */
	public void handleJSONRequest(
			String action, ModelAndView mv,
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
	}

	/**
	 *
	 * @param mv ModelAndView
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @throws Exception Throwable
	 */
	public void list(
			final ModelAndView mv,
			final HttpServletRequest request,
			final HttpServletResponse response) throws Exception {
				throw new UnsupportedOperationException();
	}
	/**
	 *
	 * @param mv ModelAndView
	 * @param httpServletRequest HttpServletRequest
	 * @param httpServletResponse HttpServletResponse
	 * @throws Exception Throwable
	 */
	public void save(
			final ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
				throw new UnsupportedOperationException();
	}
	/**
	 *
	 * @return IBaseManager<ManagementVO> GenericManager
	 */
	public IBaseManager<ManagementVO> getManager() {
		 IManagementManager managementManager =
		     ResourceLocator.self().getManagementManager();
	    	return managementManager;
	    }

	/**
	 * Builds the table cells from the request and returns the deleted ids.
	 */
	public Object[] bindHook(
	        HttpServletRequest request,
	        ManagementVO managementVO) {

		// cellId and cellValue are read as two parallel arrays.
		String[] cellIds = request.getParameterValues("cellId");
		String[] cellValues = request.getParameterValues("cellValue");
		String delIds = request.getParameter("deletedIds");

		logger.debug("Cell Values and IDs : "
		      + request.getParameterValues("cellValue") +
			request.getParameterValues("cellValue"));

		int columnCount = JunoUtils.parseInt(request.getParameter("columnCount"));
		logger.debug("Build MAtrix");

		// Every cell built here is tied to the VO's auto-save id.
		List<MatrixCellVO> tableCells =
		      JunoUtils.buildMatrix(managementVO.getAutoSaveId(), cellIds,
		    		  cellValues, columnCount);
		managementVO.setTableCells(tableCells);
		// deletedIds is not applied here. It is handed back unparsed as the only element of the
		// returned array.
		return new Object[] {delIds};
	    }

	/**
	 * Puts the table cells into the model.
	 */
	public void responseHook(
		ModelAndView mv, ManagementVO managementVO) {

		// The bound cells are echoed back under "tableCells".
		mv.addObject("tableCells", managementVO.getTableCells());
	}
	/**
	*
	* @param mv ModelAndView
	* @param request HttpServletRequest
	* @param response HttpServletResponse
	* @throws Exception Throwable
	*/
	public void getMatrixValues(
	    		final ModelAndView mv,
	    		final HttpServletRequest request,
	    		final HttpServletResponse response) throws Exception {

		// historyId picks the stored record whose cell values are returned.
		final long recordId = JunoUtils.parseLong(request.getParameter("historyId"));
		logger.debug("Going to fetch Table Values for : " + recordId);

		final List<MatrixCellVO> matrix = ResourceLocator.self()
		.getManagementManager().getTableValues(recordId);
		String resultString = buildHistoryMatrix(matrix);
		logger.debug("String Formed is :" + resultString);
		// When no list comes back, "tableCells" is left out of the model.
		if (null != matrix && !matrix.equals("")) {
			mv.addObject("tableCells", resultString);
		}
	}


	/**
	 * Always true for this controller.
	 */
	public boolean isMultipleValuesNotAllowed() {
		return true;
	}
}
