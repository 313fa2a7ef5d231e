/*
 * Serves the JSON requests of the shareholders table, which is stored as a flat list of matrix
 * cells on a ShareholdersVO. bindHook rebuilds the cells from posted cell ids and values plus a
 * column count, and responseHook returns them under "tableCells". getMatrixValues loads the cells
 * of a history record and sends them back as the string produced by buildHistoryMatrix. canAdd
 * allows a new entry only while the current user still has at least one subject available. get,
 * list and save always throw UnsupportedOperationException.
 */
package com.mirivio.juno.frontend.companybackgroundcontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.shareholdersmanager.IShareholdersManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.MatrixCellVO;
import com.mirivio.juno.vo.component.ShareholdersVO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

/**
 *
 * The Class JSONShareholdersController used for Shareholders table
 *
 */

public class JSONShareholdersController extends JSONCRUDController<ShareholdersVO> {

	private ILogProducer logger = LogProducerImpl
	.getLogger(JSONShareholdersController.class.getName());

	/**
	 * Request parameter whose value bindHook returns as the first element of its result.
	 */
	public static final String UI_COMP_TYPE = "compType";

	public JSONShareholdersController() {
		super(ShareholdersVO.class);
	}

	/**
	 * Returns the instance of shareholdersManager
	 *
	 * @return ShareholdersManager instance of the shareholdersManager
	 */
	@Override
	public IBaseManager<ShareholdersVO> getManager() {
		IShareholdersManager shareholdersManager = ResourceLocator
		.self().getShareholdersManager();
		return shareholdersManager;
	}

	@Override
	public Object[] bindHook(HttpServletRequest request,
			ShareholdersVO shareholdersVO) {

		// cellId and cellValue are parallel arrays; deletedIds is kept as one raw string.
		String[] cellIds = request.getParameterValues("cellId");
		String[] cellValues = request.getParameterValues("cellValue");
		String delIds = request.getParameter("deletedIds");

		logger.debug("Cell Values and IDs : "
				+ request.getParameterValues("cellValue")
				+ request.getParameterValues("cellValue"));
		// The column count tells buildMatrix how to lay the flat cell arrays out into rows.
		int columnCount = JunoUtils.parseInt(request.getParameter("columnCount"));
		logger.debug("Build MAtrix");

		// Cells are tied to the auto-save id of the VO being bound.
		List<MatrixCellVO> tableCells = JunoUtils.buildMatrix(shareholdersVO.getAutoSaveId(),
				cellIds, cellValues, columnCount);
		shareholdersVO.setTableCells(tableCells);
		// Same two-element result shape as the company background controller: component type, then
		// the deleted ids.
		return new Object[] { request.getParameter(UI_COMP_TYPE),
				delIds };

	}

	@Override
	public void responseHook(ModelAndView mv, ShareholdersVO shareholdersVO) {

		mv.addObject("tableCells", shareholdersVO.getTableCells());
	}

	@Override
	public void handleJSONRequest(String action, ModelAndView model,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
	}

	@Override
	public void get(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		// The get, list and save actions are not supported by this controller and fail on every
		// call.
		throw new UnsupportedOperationException();
	}

	@Override
	public void list(ModelAndView mv, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		throw new UnsupportedOperationException();
	}

	@Override
	public void save(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		throw new UnsupportedOperationException();
	}

	@Override
	public void getMatrixValues(ModelAndView mv, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		// The record id comes from "historyId", not "recordId".
		long recordId = JunoUtils.parseLong(request.getParameter("historyId"));

		logger.debug("Going to fetch Table Values for : " + recordId);

		List<MatrixCellVO> matrix = ResourceLocator.self().getShareholdersManager()
				.getTableValues(recordId);
		// The cell list is flattened into one string before it goes into the model.
		String resultString = buildHistoryMatrix(matrix);
		logger.debug("String Formed is :" + resultString);

		// The string is added only when the manager returned a list; otherwise "tableCells" is
		// absent.
		if (null != matrix)
			mv.addObject("tableCells", resultString);

	}

	@Override
	public boolean isMultipleValuesNotAllowed() {
		return true;
	}

	@Override
	public boolean canAdd(String compType) throws Exception {


		// The CRN comes from RequestUtils and not from a request parameter.
		String crn = RequestUtils.getCRN();

		IShareholdersManager manager = (IShareholdersManager) getManager();
		List<ReportSubjectVO> reportSubjectlist = manager
		.getSubjectsAndProcessCycles(crn, compType);
		// The manager's subjects are narrowed to those the current user may use.
		List<ReportSubjectVO> subjectList=  UserPermissionManager.getAvailableSubjectList(reportSubjectlist);
		// Example: three subjects found and none permitted gives an empty list and false; a null
		// filtered list falls through and returns true.
		if(null!=subjectList && subjectList.size()==0){
			return false;
		}
		return true;
	}

	@Override
	public void deleteAutoSave(ModelAndView mv, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		try {
			String crn = request.getParameter("crn");
			String parentRecordId = request.getParameter("recordId");
			String componentType = request.getParameter("componentType");
			logger
			.debug("JSONCompanyCorporateAnalysisController :deleteAutoSave() crn >>> "
					+ crn + " componentType >>> " + componentType);
			if (componentType != null) {
				// A null componentType selects the two-argument deleteAutoSave overload.
				getManager().deleteAutoSave(crn, parentRecordId,
						componentType);
			} else
				getManager().deleteAutoSave(crn, parentRecordId);
			mv.addObject("result", "success");
		} catch (RuntimeException re) {
			throw new JunoException(logger, re);
		}

	}

}
