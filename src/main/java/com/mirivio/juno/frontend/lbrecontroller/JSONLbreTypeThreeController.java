/*
 * JSON endpoints for the lbre type-three component, whose record holds a table of cells. bindHook
 * rebuilds the posted cells into matrix cells, and list and getMatrixValues return stored cell
 * values. list also returns a table name and a lawsuit title line for a subject. The get, save and
 * handleJSONRequest overrides are empty, and responseHook adds nothing.
 */
package com.mirivio.juno.frontend.lbrecontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;
import com.mirivio.juno.frontend.master.lbrmaster.JSONLBRMasterController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.component.LbreTypeThreeVO;
import com.mirivio.juno.vo.component.MatrixCellVO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class JSONLbreTypeThreeController extends
		JSONCRUDController<LbreTypeThreeVO> {

	private ILogProducer logger;

	public JSONLbreTypeThreeController() {
		super(LbreTypeThreeVO.class);
		logger = LogProducerImpl
				.getLogger(JSONLBRMasterController.class.getName());
	}

	@Override
	public IBaseManager<LbreTypeThreeVO> getManager() {
		return ResourceLocator.self().getLbreTypeThreeManager();
	}

	/**
	 * cellId and cellValue are parallel arrays, and columnCount tells buildMatrix how to split
	 * them into rows. The cells are keyed by the VO's auto-save id and set on the VO. The
	 * deletedIds string goes to the base class unparsed.
	 */
	@Override
	public Object[] bindHook(HttpServletRequest request, LbreTypeThreeVO vo) {
		String[] cellIds = request.getParameterValues("cellId");
		String[] cellValues = request.getParameterValues("cellValue");
		String delIds = request.getParameter("deletedIds");
		logger.debug("Cell Values and IDs : "
				+ request.getParameterValues("cellValue")
				+ request.getParameterValues("cellValue"));
		int columnCount;

		columnCount = JunoUtils.parseInt(request.getParameter("columnCount"));

		logger.debug("Build MAtrix");
		List<MatrixCellVO> tableCells = JunoUtils.buildMatrix(
				vo.getAutoSaveId(), cellIds, cellValues, columnCount);

		vo.setTableCells(tableCells);

		return new Object[] { delIds };
	}

	@Override
	public void responseHook(ModelAndView mv, LbreTypeThreeVO vo) {

	}

	@Override
	public void get(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

	}

	/**
	 * The "method" parameter selects the action. getMatrixValues returns the stored cells
	 * formatted by buildHistoryMatrix under tableCells. getTableName returns the table name and a
	 * title. Any other value leaves the model empty.
	 */
	@Override
	public void list(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		String method = httpServletRequest.getParameter("method");
		logger.debug("method for : " + method);
		if (null != method && method.equals("getMatrixValues")) {
			long recordId = JunoUtils.parseLong(httpServletRequest
					.getParameter("recordId"));
			logger.debug("Going to fetch Table Values for : " + recordId
					);
			List<MatrixCellVO> matrix = ResourceLocator
					.self()
					.getLbreTypeThreeManager()
					.getTableValues(recordId);

			logger.debug("Table Values is : " + matrix.size());

			// The inherited buildHistoryMatrix turns the cell list into a string for the client,
			// and true is passed as its flag here.
			String resultString = buildHistoryMatrix(matrix, true);
			logger.debug("String Formed is :" + resultString);

			if (null != matrix && !matrix.equals("")) {
				mv.addObject("tableCells", resultString);

			}

		}

		if (null != method && method.equals("getTableName")) {
			String crn = httpServletRequest.getParameter("crn");
			String subjectName = httpServletRequest.getParameter("subjectName");
			long processCycleId = JunoUtils
					.parseLong(httpServletRequest
							.getParameter("processCycle"));
			long subjectId = JunoUtils.parseLong(httpServletRequest
					.getParameter("subjectId"));
			// identifiedSubject is passed straight to the manager along with crn, process cycle
			// and subject to find the table name.
			String identifiedSubject = httpServletRequest.getParameter("identifiedSubject");

			logger.debug("Table Name is : " + crn
					+ "..processCycleId.." + processCycleId + ".."
					+ subjectId+".identifiedSubject..::"+identifiedSubject);

			String tableName = ResourceLocator
					.self()
					.getLbreTypeThreeManager()
					.getTableName(crn, processCycleId, subjectId,identifiedSubject);

			logger.debug("Table Name is : " + tableName);
			LbreTypeThreeVO vo = new LbreTypeThreeVO();
			vo.setTableName(tableName);
			mv.addObject("tableName", tableName);
			// Example: a subjectName of "Alpha" gives the title "Alpha was involved in the
			// following lawsuit(s):". A missing subjectName yields "null was involved…".
			subjectName = subjectName + " was involved in the following lawsuit(s):";
			mv.addObject("title", subjectName);
			// The temporary VO exists only to pass the table name to responseHook.
			responseHook(mv, vo);
		}

	}

	/**
	 * Unlike list, this returns the raw MatrixCellVO list under resultList, not a formatted
	 * string.
	 */
	@Override
	public void getMatrixValues(ModelAndView mv,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		long recordId = JunoUtils.parseLong(request.getParameter("recordId"));

		logger.debug("Going to fetch Table Values for : " + recordId
				);
		List<MatrixCellVO> matrix = ResourceLocator
				.self()
				.getLbreTypeThreeManager()
				.getTableValues(recordId);

		logger.debug("Table Values is : " + matrix);

		if (null != matrix && !matrix.equals("")) {

			mv.addObject("resultList", matrix);
		}

	}

	@Override
	public void save(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

	}

	@Override
	public void handleJSONRequest(String action, ModelAndView mv,
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

	}

}
