package com.mirivio.juno.frontend.lbrecontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.lbremanager.ILbreTypeThreeManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.LbreTypeThreeVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;

/**
 * This class implements LbreTypeThree Form Controller.
 * The methods are implemented to form the VO and send the proper response.
 * @see com.mirivio.juno.vo.component.LbreTypeThreeVO
 * 
 */
public class LbreTypeThreeFormController extends BaseSimpleFormController {

	/**
	 * This is the String type for the component type
	 */
	private String lbreType;

	/**
	 * method to set the value of lbre component type
	 * @param lbreType 
	 */
	public void setLbreType(String lbreType) {
		this.lbreType = lbreType;
	}

	/**
	 * Logger for logging messages
	 */
	private ILogProducer logger = LogProducerImpl.getLogger(this.getClass()
			.getName());

	/**
	 * To create Form backing object where recordId is used to fetch already
	 * existing record in edit mode. autoSaveId and requestType are used to
	 * check if the request is coming from Task layer. fetchAutoSave is used to
	 * check in Task layer if it corresponds to fetching auto saved record.
	 * 
	 * @param request
	 * @return obj
	 * @throws JunoException
	 */
	protected Object formBackingObject(HttpServletRequest request)
			throws JunoException {

		try {
			// Only the first display loads a stored or auto-saved record. A submission gets an
			// empty LbreTypeThreeVO, and the posted fields are bound onto it.
			if (!isFormSubmission(request)) {

				String recordId = request.getParameter("recordId");
				String autoSaveId = request.getParameter("autoSaveId");
				String fetchAutoSave = request.getParameter("fetchAutoSave");
				String requestType = request.getParameter("requestType");
				ILbreTypeThreeManager lbreTableManager = ResourceLocator.self().getLbreTypeThreeManager();
				LbreTypeThreeVO vo = lbreTableManager.getRecord(recordId,autoSaveId,requestType,fetchAutoSave);
				vo.setCrn(request.getParameter("crn"));
				return vo;
			}
			return new LbreTypeThreeVO();

		} catch (RuntimeException re) {
			throw new JunoException(logger, re);
		}

	}

	/** Method to set the list of values into the dropdowns in the web page. 
	 * @param request
	 * @param command
	 * @param errors
	 * @return map with list of values for the Dropdowns
	 * @throws Exception
	 */
	protected Map referenceData(HttpServletRequest request, Object command,
			Errors errors) throws Exception {

		Map<String, Object> referenceData = new HashMap<String, Object>();
		String crn = request.getParameter("crn");
		LbreTypeThreeVO vo = (LbreTypeThreeVO) command;
		ILbreTypeThreeManager lbreTableManager = ResourceLocator.self().getLbreTypeThreeManager();

		List<ReportSubjectVO> reportSubjectlist = new ArrayList<ReportSubjectVO>();
		List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();
		
		processCycles = UserPermissionManager
		.listAllValidPC();
		referenceData.put("processCycleList",
				processCycles);

		// The subject list is offered only when the command has no id yet. The process cycles and
		// standard lines are always supplied.
		if (JunoUtils.isEmpty(vo.getId())) {
			reportSubjectlist = UserPermissionManager
			.getSubjectListForUser(crn, RequestUtils
					.getComponentMasterId(), RequestUtils
					.getUserId());
			referenceData.put("reportSubjectList",
				reportSubjectlist);
		}
		referenceData.put("standardLineList", lbreTableManager.getStandardLines());
		return referenceData;
	}

	/**
	 * @param request
	 * @param response
	 * @param command
	 * @param errors
	 * @return mv
	 * @exception Exception
	 */
	protected ModelAndView onSubmit(HttpServletRequest request,
			HttpServletResponse response, Object command, BindException errors)
			throws Exception {

		logger.info("IN OnSubmit");
		LbreTypeThreeVO lbreTypeThreeVO = (LbreTypeThreeVO) command;
		lbreTypeThreeVO.setUpdateBy(RequestUtils.getUserName());
		lbreTypeThreeVO.setCrn(lbreTypeThreeVO.getCrn());
		lbreTypeThreeVO.setTeamTypeId(RequestUtils.getTask().getTeamType());

		lbreTypeThreeVO.setLbreType(lbreType);		
		ILbreTypeThreeManager lbreTableManager = ResourceLocator.self().getLbreTypeThreeManager();

		// This crn parameter is assigned after the earlier copy, so it is the value that gets
		// saved. A missing parameter leaves crn null.
		String crn = request.getParameter("crn");
		// cellId and cellValue are parallel multi-valued parameters, and columnCount tells
		// buildMatrix how they are laid out.
		String[] cellIDs = request.getParameterValues("cellId");
		String[] cellValues = request.getParameterValues("cellValue");
		int columnCount = JunoUtils.parseInt(request
				.getParameter("columnCount"));

		lbreTypeThreeVO.setCrn(crn);
		lbreTypeThreeVO.setUpdateBy(RequestUtils.getUserName());
		// The matrix is rebuilt from the request on every submit, using the VO's autoSaveId. It is
		// set before the insert-or-update branch, so both paths save the cells.
		lbreTypeThreeVO.setTableCells(JunoUtils.buildMatrix(
					lbreTypeThreeVO.getAutoSaveId(),cellIDs, cellValues, columnCount));
		
		if (JunoUtils.isEmpty(lbreTypeThreeVO.getId())) {
			logger.debug("Inserting:");
			// Only inserts set the table name to "Table Z". Updates keep the bound value.
			lbreTypeThreeVO.setTableName("Table Z");
			lbreTableManager.insert(lbreTypeThreeVO);
			
		} else {
			logger.debug("Updating:");
			lbreTableManager.update(lbreTypeThreeVO);
		}

		ModelAndView mv = new ModelAndView(JunoUtils
				.getSuccessView(getSuccessView()));

		return mv;

	}
}
