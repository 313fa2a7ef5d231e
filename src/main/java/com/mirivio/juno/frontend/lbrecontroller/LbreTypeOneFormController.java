package com.mirivio.juno.frontend.lbrecontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.lbremanager.ILbreTypeOneManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.LbreTypeOneVO;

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
 * This class implements LbreTypeOne Form Controller.
 * The methods are implemented to form the VO and send the proper response.
 * @see com.mirivio.juno.vo.component.LbreTypeOneVO
 * 
 */
public class LbreTypeOneFormController extends BaseSimpleFormController {

	/**
	 * This is the String type for the component type
	 */
	private String lbreType;

	/**
	 * method to set the value of lbre component type
	 * @param lbreType type string for lbre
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
	 * check in Task layer if it corresponds to fetching autosaved record.
	 * 
	 * @param request
	 * @return obj
	 * @throws JunoException
	 */
	protected Object formBackingObject(HttpServletRequest request)
			throws JunoException {

		try {
			// Only the first display loads a stored or auto-saved record. A submission gets an
			// empty LbreTypeOneVO, and the posted fields are bound onto it.
			if (!isFormSubmission(request)) {

				String recordId = request.getParameter("recordId");
				String autoSaveId = request.getParameter("autoSaveId");
				String fetchAutoSave = request.getParameter("fetchAutoSave");
				String requestType = request.getParameter("requestType");
				ILbreTypeOneManager lbreTableManager = ResourceLocator.self().getLbreTypeOneManager();
				LbreTypeOneVO vo = lbreTableManager.getRecord(recordId,autoSaveId,requestType,fetchAutoSave);
				// crn comes from the request, not from the stored record.
				vo.setCrn(request.getParameter("crn"));
				return vo;
			}
			return new LbreTypeOneVO();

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
		logger.info("CRN" + crn);
		LbreTypeOneVO vo = (LbreTypeOneVO) command;
		ILbreTypeOneManager lbreTableManager = ResourceLocator.self().getLbreTypeOneManager();

		List<ReportSubjectVO> reportSubjectlist = new ArrayList<ReportSubjectVO>();
		List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();
		
		// The process cycle list and the standard lines are always supplied. The subject list is
		// added only when the command has no id yet.
		processCycles = UserPermissionManager
		.listAllValidPC();
		referenceData.put("processCycleList",
				processCycles);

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
	 * Unlike LbreTableFormController, runtime failures here are not wrapped in JunoException; they
	 * propagate unchanged.
	 */
	protected ModelAndView onSubmit(HttpServletRequest request,
			HttpServletResponse response, Object command, BindException errors)
			throws Exception {

		logger.info("IN OnSubmit");
		LbreTypeOneVO lbreTypeOneVO = (LbreTypeOneVO) command;
		lbreTypeOneVO.setUpdateBy(RequestUtils.getUserName());
		lbreTypeOneVO.setCrn(lbreTypeOneVO.getCrn());
		lbreTypeOneVO.setTeamTypeId(RequestUtils.getTask().getTeamType());

		// The component type comes from this controller's lbreType, not from the request.
		lbreTypeOneVO.setLbreType(lbreType);
	
		ILbreTypeOneManager lbreTableManager = ResourceLocator.self().getLbreTypeOneManager();

		// New records get the table name "Table Z" before insert. An update keeps whatever table
		// name the bound VO carries.
		if (JunoUtils.isEmpty(lbreTypeOneVO.getId())) {
			lbreTypeOneVO.setTableName("Table Z");
			lbreTableManager.insert(lbreTypeOneVO);
		} else {		
			lbreTableManager.update(lbreTypeOneVO);
		}

		ModelAndView mv = new ModelAndView(JunoUtils
				.getSuccessView(getSuccessView()));

		return mv;

	}
}
