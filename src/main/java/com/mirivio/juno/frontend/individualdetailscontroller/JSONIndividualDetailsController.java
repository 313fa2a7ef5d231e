/*
 * Serves JSON requests for individual details records through the hooks of the generic
 * JSONCRUDController, typed to IndividualDetailsSummaryVO. Before a save, bindHook rebuilds the
 * row table from posted arrays, and responseHook returns those rows with the response.
 * getMatrixValues fetches the stored rows of one record, and deleteAutoSave removes an auto-saved
 * copy. The individual details manager from ResourceLocator does all data access.
 */
package com.mirivio.juno.frontend.individualdetailscontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.component.IndividualDetailsSummaryVO;
import com.mirivio.juno.vo.component.IndividualDetailsVO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

@SuppressWarnings("unchecked")
public class JSONIndividualDetailsController extends JSONCRUDController<IndividualDetailsSummaryVO> {

	private ILogProducer logger = LogProducerImpl
			.getLogger(JSONIndividualDetailsController.class.getName());
	/**
	 * Name of the request parameter that bindHook reads for the individual type.
	 */
	public static final String UI_INDIVIDUAL_TYPE = "individualType";
	private static final String TABLE_ROWS = "tableRows";

	public JSONIndividualDetailsController() {
		super(IndividualDetailsSummaryVO.class);
	}

	@Override
	public void get(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
	}

	@Override
	public void handleJSONRequest(String action, ModelAndView mv,
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
	}

	@Override
	public void list(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
	}

	@Override
	public void save(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
	}

	/**
	 * Adds the record's current table rows to the JSON model under "tableRows".
	 */
	@Override
	public void responseHook(ModelAndView mv,
			IndividualDetailsSummaryVO individualDetailsSummaryVO) {
		mv.addObject(TABLE_ROWS,
				individualDetailsSummaryVO.getIndividualDetailsTableRows());
	}

	/**
	 * Rebuilds the row table from the rowId, fieldValue, fieldName and comment arrays and
	 * rowCount, keyed to the record's auto-save id rather than its main id. The returned array
	 * carries the request's individualType and deletedRows values, in that order, back to the
	 * caller of this hook; either is null when not posted.
	 */
	@Override
	public Object[] bindHook(HttpServletRequest request,
			IndividualDetailsSummaryVO individualDetailsSummaryVO) {
		/*
		 * For Auto-Saving the Table
		 */

		String[] rowIds = request.getParameterValues("rowId");
		String[] fieldValues = request.getParameterValues("fieldValue");
		String[] fieldNames = request.getParameterValues("fieldName");
		String[] comments = request.getParameterValues("comment");
		int rowCount = JunoUtils.parseInt(request.getParameter("rowCount"));
		String delIds = request.getParameter("deletedRows");

		logger.debug("Row Values and IDs : "
				+ request.getParameterValues("fieldValue")
				+ request.getParameterValues("rowId"));
		logger.debug("Build TABLE");
		List<IndividualDetailsVO> list = JunoUtils.buildTableForIndividual(
				individualDetailsSummaryVO.getAutoSaveId(), rowCount, rowIds,
				fieldValues, fieldNames, comments);
		individualDetailsSummaryVO.setIndividualDetailsTableRows(list);

		return new Object[] { request.getParameter(UI_INDIVIDUAL_TYPE),
				delIds };
	}

	@Override
	public IBaseManager<IndividualDetailsSummaryVO> getManager() {
		return ResourceLocator.self().getIndividualDetailsManager();
	}

	@Override
	public void getMatrixValues(ModelAndView mv, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// recordId is parsed to a long before the table rows are fetched.
		long recordId = JunoUtils.parseLong(request.getParameter("recordId"));
		logger.debug("Going to fetch Table Values for : " + recordId);
		List<IndividualDetailsVO> matrix = ResourceLocator.self()
				.getIndividualDetailsManager().getTableValues(recordId);
		logger.debug("Table Values is : " + matrix);
		// resultList is added only when the manager returns a non-null list; otherwise the model
		// carries no resultList.
		if (null != matrix && !matrix.equals("")) {
			mv.addObject("resultList", matrix);
		}
	}

	@Override
	public boolean isMultipleValuesNotAllowed() {
		return true;
	}

	/**
	 * Removes the auto-saved copy for the crn and parent record, passing componentType to the
	 * three-argument manager call only when it is present, and falling back to the two-argument
	 * call otherwise. "success" is written under "result" only if the call returns normally.
	 * Runtime failures become JunoException, while checked ones propagate unchanged.
	 */
	@Override
	public void deleteAutoSave(ModelAndView mv,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		try {
			String crn = request.getParameter("crn");
			String parentRecordId = request.getParameter("recordId");
			String componentType = request.getParameter("componentType");
			logger.debug("JSONIndividualDetailsController : deleteAutoSave() crn >>> "+crn+" individualType >>> "+componentType);
			if (componentType != null) {
				getManager().deleteAutoSave(crn, parentRecordId, componentType);
			} else {
				getManager().deleteAutoSave(crn, parentRecordId);
			}
			mv.addObject("result", "success");
		} catch (RuntimeException re) {
			throw new JunoException(logger, re);
		}
	}

}
