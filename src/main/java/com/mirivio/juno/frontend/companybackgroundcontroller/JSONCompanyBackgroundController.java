/*
 * Handles the JSON requests of the company background component, a table of detail rows hung off a
 * CompanyBackgroundSummaryVO, by overriding hooks of the generic JSONCRUDController. bindHook
 * rebuilds the rows from parallel request arrays onto the summary, and responseHook puts those
 * same rows into the model. getMatrixValues loads the saved rows of one record.
 * getTableValuesForOtherInfo returns either the rows already stored for the other-company form or
 * a default template, chosen by the status of the company registry form. get, list, save and
 * handleJSONRequest are overridden with empty bodies.
 */
package com.mirivio.juno.frontend.companybackgroundcontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.companybackgroundmanager.ICompanyBGManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.component.CompanyBackgroundDetailsVO;
import com.mirivio.juno.vo.component.CompanyBackgroundSummaryVO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class JSONCompanyBackgroundController extends JSONCRUDController<CompanyBackgroundSummaryVO> {

	private ILogProducer logger = LogProducerImpl
			.getLogger(JSONCompanyBackgroundController.class.getName());

	/**
	 * Request parameter whose value bindHook returns as the first element of its result.
	 */
	public static final String UI_COMP_TYPE = "compType";
	/**
	 * Compared against the registry record's status after trimming and ignoring case.
	 */
	private static final String AVAILABLE = "Available";

	/**
	 * Form type keys passed to getByType and getDefaultTable to pick a stored record or a
	 * template.
	 */
	private static final String OTHER_COMPANY_TYPE = "otherCompanyBGInfoForm";
	private static final String OTHER_COMPANY_LONG_TYPE = "otherCompanyBGInfoFormLong";
	private static final String COMPANY_REGISTRY = "companyRegistryBGDetailsForm";
	/**
	 * Model key under which responseHook publishes the detail rows.
	 */
	private static final String TABLE_ROWS = "tableRows";

	public JSONCompanyBackgroundController() {
		super(CompanyBackgroundSummaryVO.class);
	}

	@Override
	public IBaseManager<CompanyBackgroundSummaryVO> getManager() {
		// getTableValuesForOtherInfo casts this result to ICompanyBGManager, so it must keep
		// returning the company background manager.
		return ResourceLocator.self().getCompanyBackgroundManager();
	}

	@Override
	public Object[] bindHook(HttpServletRequest request,
			CompanyBackgroundSummaryVO companyBackgroundSummaryVO) {

		// The four arrays are parallel, one entry per posted row, and are handed to
		// buildTableForCompany together with rowCount.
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

		// Rows are keyed to the auto-save id, so they belong to the auto-save copy of the record
		// and not to its saved id.
		List<CompanyBackgroundDetailsVO> list = CompanyBackgroundUtils
				.buildTableForCompany(companyBackgroundSummaryVO.getAutoSaveId(),
						rowCount, rowIds, fieldValues, fieldNames, comments);

		companyBackgroundSummaryVO.setCompanyDetailsTableRows(list);
		// Returns the posted component type and the raw, unparsed deletedRows value.
		return new Object[] { request.getParameter(UI_COMP_TYPE),
				delIds };
	}

	@Override
	public void responseHook(ModelAndView mv,
			CompanyBackgroundSummaryVO companyBackgroundSummaryVO) {
		mv.addObject(TABLE_ROWS, companyBackgroundSummaryVO
				.getCompanyDetailsTableRows());
	}

	@Override
	public void get(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

	}

	@Override
	public void list(ModelAndView mv, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
	}

	@Override
	public void save(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

	}

	@Override
	public void handleJSONRequest(String action, ModelAndView model,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
	}

	@Override
	public void getMatrixValues(ModelAndView mv, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		// The record id comes from the "recordId" parameter; the shareholders controller reads
		// "historyId" instead.
		long recordId = JunoUtils.parseLong(request.getParameter("recordId"));

		logger.debug("Going to fetch Table Values for : " + recordId);

		List<CompanyBackgroundDetailsVO> matrix = ResourceLocator.self().getCompanyBackgroundManager()
				.getTableValues(recordId);

		logger.debug("Table Values is : " + matrix);

		// resultList is added only when a list came back; for a null result the model has no
		// resultList key at all.
		if (null != matrix && !matrix.equals(""))
			mv.addObject("resultList", matrix);

	}

	@Override
	public void getTableValuesForOtherInfo(ModelAndView mv,
			HttpServletRequest request, HttpServletResponse response)
			throws JunoException {
		// The crn, process cycle and subject together identify which record getByType looks up.
		String crn = request.getParameter("crn");
		Long processCycleId = JunoUtils.parseLong(request
				.getParameter("processCycleId"));
		Long subjectId = JunoUtils.parseLong(request
				.getParameter("subjectId"));

		ICompanyBGManager manager = (ICompanyBGManager) getManager();
		CompanyBackgroundSummaryVO vo = manager.getByType(crn, processCycleId,
				subjectId, OTHER_COMPANY_TYPE);

		List<CompanyBackgroundDetailsVO> companyDetailsVOs = new ArrayList<CompanyBackgroundDetailsVO>();

		// When an other-company record already exists, its stored rows are returned and no
		// template is used.
		if (vo != null) {
			logger.debug("Company Detials Vo found" + vo.getParentId());
			companyDetailsVOs = vo.getCompanyDetailsTableRows();
			logger.debug("Details VOs existing in Database"
					+ companyDetailsVOs);
			mv.addObject("defaultTable", companyDetailsVOs);
		} else {
			// With no such record, the registry form decides the template: a registry status of "
			// available " trims and matches AVAILABLE, giving the OTHER_COMPANY_TYPE template; a
			// missing registry record or any other status gives the long template.
			vo = manager.getByType(crn, processCycleId,
					subjectId, COMPANY_REGISTRY);
			if (vo != null
					&& vo.getStatus()
					.trim().equalsIgnoreCase(AVAILABLE)) {
				companyDetailsVOs = manager
						.getDefaultTable(OTHER_COMPANY_TYPE);
			} else
				companyDetailsVOs = manager
						.getDefaultTable(OTHER_COMPANY_LONG_TYPE);

			mv.addObject("defaultTable", companyDetailsVOs);

		}

	}

	@Override
	public boolean isMultipleValuesNotAllowed() {
		// Returns true unconditionally, as the shareholders controller does.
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
			.debug("JSONCompanyBackgroundController :deleteAutoSave() crn >>> "
					+ crn + " componentType >>> " + componentType);
			// A null componentType selects the two-argument deleteAutoSave overload.
			if (componentType != null) {
				getManager().deleteAutoSave(crn, parentRecordId,
						componentType);
			} else
				getManager().deleteAutoSave(crn, parentRecordId);
			// The success flag is set only when the delete call returned without throwing.
			mv.addObject("result", "success");
		} catch (Exception re) {
			// Every exception, checked or not, is wrapped in a JunoException built with this
			// logger.
			throw new JunoException(logger, re);
		}

	}

}
