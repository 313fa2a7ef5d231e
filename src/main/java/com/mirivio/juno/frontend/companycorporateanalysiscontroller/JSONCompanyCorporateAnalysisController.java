/*
 * Serves the company corporate analysis component as JSON by overriding hooks of
 * JSONCRUDController for CompanyCorporateAnalysisSummaryVO. Before a record is handled, bindHook
 * turns parallel request arrays into detail rows on the VO, and responseHook puts those rows back
 * into the model as tableRows. getMatrixValues and getTableValuesForOtherInfo load stored or
 * default tables through the company corporate analysis manager. canAdd allows a new record only
 * while some valid process cycle lacks one. deleteAutoSave picks a manager overload depending on
 * whether a component type was sent.
 */
package com.mirivio.juno.frontend.companycorporateanalysiscontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.companycorporateanalysismanager.ICompanyCorporateAnalysisManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;
import com.mirivio.juno.frontend.companybackgroundcontroller.CompanyBackgroundUtils;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.CompanyBackgroundDetailsVO;
import com.mirivio.juno.vo.component.CompanyCorporateAnalysisSummaryVO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

/**
 * 
 * Company Corporate Analysis controller
 * 
 */

@SuppressWarnings("unchecked")
public class JSONCompanyCorporateAnalysisController extends
		JSONCRUDController<CompanyCorporateAnalysisSummaryVO> {
	/**
	 * Per-instance logger, also handed to JunoException so that wrapped failures are logged under
	 * this class.
	 */
	private ILogProducer logger = LogProducerImpl
			.getLogger(JSONCompanyCorporateAnalysisController.class.getName());

	/**
	 * Request parameter holding the component type; bindHook returns its value as the first
	 * element of its result.
	 */
	public static final String UI_COMP_TYPE = "compType";
	private static final String AVAILABLE = "Available";
	/**
	 * Component type keys passed to getByType and getDefaultTable; the long variant is used only
	 * when the registry record's status is not Available.
	 */
	private static final String OTHER_COMPANY_TYPE = "otherCompanyInfoFCPAForm";
	private static final String OTHER_COMPANY_LONG_TYPE = "otherCompanyInfoFCPAFormLong";
	private static final String COMPANY_REGISTRY = "companyRegistryDetailsFCPAForm";

	private static final String TABLE_ROWS = "tableRows";

	public JSONCompanyCorporateAnalysisController() {
		super(CompanyCorporateAnalysisSummaryVO.class);
	}

	/**
	 * get, handleJSONRequest, list and save do nothing here, so requests routed to them leave the
	 * model unchanged.
	 */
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
	 * Exposes the VO's detail rows to the view under tableRows, the same key bindHook fills from.
	 */
	@Override
	public void responseHook(ModelAndView mv,
			CompanyCorporateAnalysisSummaryVO companyCorporateAnalysisSummaryVO) {
		mv.addObject(TABLE_ROWS, companyCorporateAnalysisSummaryVO
				.getCompanyCorporateDetailsTableRows());
	}

	
	/**
	 * Reads the row, value, name and comment arrays in request order and lets
	 * CompanyBackgroundUtils pair them into rows tagged with the VO's autosave id.
	 */
	@Override
	public Object[] bindHook(HttpServletRequest request,
			CompanyCorporateAnalysisSummaryVO companyCorporateDetailsSummaryVO) {

		String[] rowIds = request.getParameterValues("rowId");
		String[] fieldValues = request.getParameterValues("fieldValue");
		String[] fieldNames = request.getParameterValues("fieldName");
		String[] comments = request.getParameterValues("comment");

		// rowCount comes separately from the arrays and is passed through to the row builder along
		// with them.
		int rowCount = JunoUtils.parseInt(request.getParameter("rowCount"));
		String delIds = request.getParameter("deletedRows");
		logger.debug("Row Values and IDs : "
				+ request.getParameterValues("fieldValue")
				+ request.getParameterValues("rowId"));
		logger.debug("Build TABLE");
		List<CompanyBackgroundDetailsVO> list = CompanyBackgroundUtils
				.buildTableForCompany(companyCorporateDetailsSummaryVO.getAutoSaveId(), rowCount,
						rowIds, fieldValues, fieldNames,comments);

		companyCorporateDetailsSummaryVO
				.setCompanyCorporateDetailsTableRows(list);

		// Returns the component type followed by the raw deletedRows string, in that order.
		return new Object[] { request.getParameter(UI_COMP_TYPE), delIds };

	}

	@Override
	public IBaseManager<CompanyCorporateAnalysisSummaryVO> getManager() {
		return ResourceLocator.self().getCompanyCorpAnalysisManager();
	}

	/**
	 * Loads the saved detail rows for the recordId parameter.
	 */
	@Override
	public void getMatrixValues(ModelAndView mv, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		long recordId = JunoUtils.parseLong(request.getParameter("recordId"));
		logger.debug("Going to fetch Table Values for : " + recordId);

		List<CompanyBackgroundDetailsVO> matrix = ResourceLocator.self()
				.getCompanyCorpAnalysisManager().getTableValues(recordId);
		
		logger.debug("Table Values is : " + matrix);

		// resultList is added only when the manager returned a non-null list; otherwise the model
		// has no resultList entry.
		if (null != matrix && !matrix.equals("")) {
			mv.addObject("resultList", matrix);
		}
	}

	/**
	 * A stored other-company record for this crn, process cycle and subject wins; its own rows are
	 * returned and no default table is built.
	 */
	@SuppressWarnings({ "unchecked" })
	@Override
	public void getTableValuesForOtherInfo(ModelAndView mv,
			HttpServletRequest request, HttpServletResponse response)
			throws JunoException {

		
		String crn = request.getParameter("crn");

		Long processCycleId = JunoUtils.parseLong(request
				.getParameter("processCycleId"));

		Long subjectId = JunoUtils
				.parseLong(request.getParameter("subjectId"));

		ICompanyCorporateAnalysisManager manager = (ICompanyCorporateAnalysisManager) getManager();
		
		CompanyCorporateAnalysisSummaryVO vo=manager.getByType(crn, processCycleId, subjectId,OTHER_COMPANY_TYPE);
		List<CompanyBackgroundDetailsVO> companyDetailsVOs = new ArrayList<CompanyBackgroundDetailsVO>();

		if (vo != null) {

			logger.debug("Company Detials Vo found" + vo.getParentId());
			companyDetailsVOs = vo.getCompanyCorporateDetailsTableRows();
			
			logger.debug("Details VOs existing in Database" + companyDetailsVOs);
			mv.addObject("defaultTable", companyDetailsVOs);
			return;
		}

		// With no stored record, the registry record picks which default template is sent.
		vo =manager.getByType(crn, processCycleId, subjectId, COMPANY_REGISTRY);
		
		// Status is trimmed and compared case-insensitively, so " available " counts as Available
		// and yields the short table, while any other status yields the long one; a missing
		// registry record also yields the short table.
		if (vo != null&&!vo.getStatus().trim().equalsIgnoreCase(AVAILABLE)) {//Company Registry status is not Available
			companyDetailsVOs = manager.getDefaultTable(OTHER_COMPANY_LONG_TYPE);

		} else {
			companyDetailsVOs = manager.getDefaultTable(OTHER_COMPANY_TYPE);
		}

		mv.addObject("defaultTable", companyDetailsVOs);
	}
	
	/**
	 * Always true, with no check of the request or the record.
	 */
	@Override
	public boolean isMultipleValuesNotAllowed(){
		return true;
	}
	
	
	/**
	 * Compares every valid process cycle against the cycles that already hold this component for
	 * the crn's primary subject.
	 */
	@Override
	public boolean canAdd(String compType) throws Exception{
		
		String crn = RequestUtils.getCRN();
		ICompanyCorporateAnalysisManager companyCorpAnalysisManager = (ICompanyCorporateAnalysisManager) getManager();
		
		List<ReportSubjectVO> reportSubjectlist = ResourceLocator
		.self().getCompanyCorpAnalysisManager()
		.getTempPrimarySubjectList(crn);

		// At least one primary subject must exist, since get(0) on an empty list throws
		// IndexOutOfBoundsException.
		Long primarySubjectID = reportSubjectlist.get(0).getSubjectId(); //first entry used in case of multiple primary subjects
		
		List<ProcessCycleVO> processCyclesCRN = UserPermissionManager.listAllValidPC();
		List<ProcessCycleVO> processCycleList = companyCorpAnalysisManager.getProcessCycleList(crn, 0L, primarySubjectID, compType);
		
		
		// removeAll depends on ProcessCycleVO equality; for example, valid {A,B,C} minus existing
		// {A,B} leaves {C}, so the method returns true, while existing {A,B,C} leaves nothing and
		// it returns false.
		processCyclesCRN.removeAll(processCycleList);
		if(null!=processCyclesCRN && processCyclesCRN.size()==0){
			return false; //user should be allowed to add an record for the process cycle not present in current crn 
		}
		return true;
	}
	
	
	/**
	 * Deletes the autosaved data for the crn and recordId parameters, then reports success in the
	 * model.
	 */
	@Override
	public void deleteAutoSave(ModelAndView mv, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		try {

			String crn = request.getParameter("crn");
			String parentRecordId = request.getParameter("recordId");
			String componentType = request
					.getParameter("componentType");
			logger.debug("JSONCompanyCorporateAnalysisController :deleteAutoSave() crn >>> "
					+ crn + " componentType >>> " + componentType);
			// A componentType parameter selects the three-argument overload; without it the
			// two-argument overload is used.
			if(componentType != null){
			getManager().deleteAutoSave(crn, parentRecordId, componentType);
			}
			else{
				getManager().deleteAutoSave(crn, parentRecordId);
			}
			mv.addObject("result", "success");
		} catch (RuntimeException re) {
			// Only runtime failures are wrapped; checked exceptions pass through unchanged, and in
			// either case result is never set.
			throw new JunoException(logger, re);
		}
	}
	

}
