package com.mirivio.juno.frontend.foccontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.atlas.utils.ExposePropertyPlaceholderConfigurer;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.gccmanager.IGccGOCManager;
import com.mirivio.juno.bl.gccmanager.IGccWCManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.GccGOCVO;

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
 * FocGOC form Based controller for the form Based FocGOC Components.
 * gccType is injected through configuration.
 */
public class FocGOCFormController extends BaseSimpleFormController {
	/**	 * This is for setting the GCC type	 */
	private String gccType;
	/**
	 * Holds the last default article text read. It is overwritten each time a record without text
	 * is shown.
	 */
	private String articleText;

	/**
	 * LOG Producer Logger for the FocGOCFormController
	 */
	private ILogProducer logger = LogProducerImpl.getLogger(this.getClass()
			.getName());

	/**setGccType to set the gccType ()
	 * @param 	gccType,String instance for GCC type
	 */
	public void setGccType(String gccType) {
		// gccType comes from configuration. It is copied onto the VO both on display and on
		// submit, so its value never comes from the request.
		this.gccType = gccType;
	}

	/**formBackingObject
	 * @param 	HttpServletRequest,request
	 * @return 	Object,command type of GccGOCVO
	 * @throws 	JunoException,if there are any  error in JSP or 
	 * 			DB interaction 
	 */
	@Override
	protected Object formBackingObject(HttpServletRequest request)
			throws JunoException {
		try {
			// Only the first display loads a record. On submission an empty GccGOCVO is returned,
			// and all its fields, crn included, come from binding.
			if (!isFormSubmission(request)) {
				String recordId = request.getParameter("recordId");
				String autoSaveId = request.getParameter("autoSaveId");
				String fetchAutoSave = request.getParameter("fetchAutoSave");
				String requestType = request.getParameter("requestType");
				IGccGOCManager gccGOCManager = ResourceLocator.self()
						.getGccGOCManager();
				GccGOCVO vo = gccGOCManager
						.getRecord(recordId, autoSaveId, requestType,
								fetchAutoSave);
				vo.setCrn(request.getParameter("crn"));
				// Null or empty text is replaced with the configured default from
				// juno.gccGOCIS1.articleText. Text made only of spaces is kept as it is.
				if (vo.getArticleText() == null
						|| vo.getArticleText().equalsIgnoreCase("")) {
					// uses to show default article text
					ExposePropertyPlaceholderConfigurer placeHolder = ResourceLocator
							.self().getPropertyPlaceHolder();
					articleText = (String) placeHolder
							.getResolvedProps().get(
									"juno.gccGOCIS1.articleText");
					vo.setArticleText(articleText);
				}
				vo.setGccType(gccType);
				return vo;
			} else {
				return new GccGOCVO();
			}
		} catch (RuntimeException re) {
			throw new JunoException(logger, re);
		}
	}
	
	/**
	 * onSubmit method of FocGOCFormController,for PC submit event
	 * 
	 * @param HttpServletRequest,request	instance
	 * @param HttpServletResponse,response 	instance
	 * @param Object,command
	 * @param BindException ,errors
	 * @return ModelAndView,an instance of ModelAndView.
	 * @throws Exception
	 */
	@Override
	protected ModelAndView onSubmit(HttpServletRequest request,
			HttpServletResponse response, Object command, BindException errors)
			throws Exception {
		GccGOCVO gccGOCVO = (GccGOCVO) command;
		// The parameter name includes the brackets. The array is null when no risk is sent, and it
		// is passed as the single extra argument to insert or update.
		String[] riskIds = request.getParameterValues("riskId[]");
		gccGOCVO.setUpdateBy(RequestUtils.getUserName());
		gccGOCVO.setCrn(gccGOCVO.getCrn());
		// The team type is taken from the current task's team, not from the form.
		gccGOCVO.setTeamTypeId(RequestUtils.getTask().getTeamId());
		gccGOCVO.setGccType(gccType);
		IGccGOCManager gccGOCManager = ResourceLocator.self().getGccGOCManager();
		if (JunoUtils.isEmpty(gccGOCVO.getId())) {
			gccGOCManager.insert(gccGOCVO,new Object[]{riskIds});
		} else {
			gccGOCManager.update(gccGOCVO,new Object[]{riskIds});
		}
		ModelAndView mv = new ModelAndView(JunoUtils.getSuccessView
				  (getSuccessView()));
		return mv;
	}

	/**
	 * For getting reference data method at the startup of FOC GOC form Based 
	 * Controller, to initialize all the required objects.
	 * @param 	HttpServletRequest, request
	 * @param 	Object,command instance
	 * @param 	Errors,errors instance
	 * @return 	Map<String,Object> instance
	 * @throws 	Exception
	 */
	@Override
	protected Map<String, Object> referenceData(HttpServletRequest request,
			Object command, Errors errors) throws Exception {
		GccGOCVO gccVO = (GccGOCVO) command;
		Map<String, Object> referenceData = new HashMap<String, Object>();
		String crn = request.getParameter("crn");
		// Lists are built only for the first display. After a submission the map stays empty.
		if (!isFormSubmission(request)) {
			logger.info(crn);
			List<ReportSubjectVO> reportSubjectlist = new ArrayList<ReportSubjectVO>();
			List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();
			try {
				processCycles = UserPermissionManager.listAllValidPC();
				referenceData.put("processCycleList", processCycles);
				// Only a new record gets the subject list. A saved record keeps the subject it
				// already has.
				if (JunoUtils.isEmpty(gccVO.getId())) {
					reportSubjectlist = UserPermissionManager.getSubjectListForUser
							(crn , RequestUtils.getComponentMasterId() ,
									RequestUtils.getUserId());
					referenceData.put("reportSubjectList", reportSubjectlist);
				}
				IGccWCManager gccWCManager = ResourceLocator.self().getGccWCManager();
				referenceData.put("standardLineList", gccWCManager.getStandardLines());
				referenceData.put("riskCategories", AtlasJunoInterface.getAllRisks());
				// Only a new record is given the current process cycle as a default.
				if(JunoUtils.isEmpty(gccVO.getId())) {
					//Setting current Process Cycle. 
					referenceData.put("currentProcessCycle", UserPermissionManager. getUICurrentProcessCycle());
				}
				return referenceData;
			} catch (RuntimeException e) {
				throw new JunoException(logger, e);
			}
		}
		return referenceData;
	}
}
