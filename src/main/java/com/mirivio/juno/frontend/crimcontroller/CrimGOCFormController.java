/*
 * Loads, shows and saves one GOC record. On first display it loads a record through the GOC
 * manager from the request ids, fills in a default article text from resolved properties when the
 * record has none, and stamps the configured GCC type. referenceData then adds the lists the form
 * shows. On submission Spring binds the posted fields into a fresh GccGOCVO, and onSubmit sets
 * user, team and type before it inserts or updates, depending on whether an id is present. Runtime
 * failures while loading are rethrown as JunoException with this class's logger.
 */
package com.mirivio.juno.frontend.crimcontroller;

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

public class CrimGOCFormController extends BaseSimpleFormController {
	/**
	 * Set through the setter and written onto the VO both when the form is loaded and when it is
	 * saved, so a stored record carries the configured type whatever the form posted.
	 */
	private String gccType;
	
	/**
	 * Holds the default text most recently read from the properties. It is only assigned when a
	 * loaded record has no text of its own.
	 */
	private String articleText;

	private ILogProducer logger = LogProducerImpl.getLogger(this.getClass()
			.getName());

	public void setGccType(String gccType) {
		this.gccType = gccType;
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.springframework.web.servlet.mvc.AbstractFormController#formBackingObject(javax.servlet.http.HttpServletRequest)
	 */
	@Override
	protected Object formBackingObject(HttpServletRequest request)
			throws JunoException {
		try {
			// Only a first display loads a stored record. On a submission the method falls through
			// to an empty VO, which Spring then fills from the posted fields.
			if (!isFormSubmission(request)) {
				final String recordId = request.getParameter("recordId");
				final String autoSaveId = request.getParameter("autoSaveId");
				final String fetchAutoSave = request
						.getParameter("fetchAutoSave");
				final String requestType = request.getParameter("requestType");
				final IGccGOCManager gccGOCManager = ResourceLocator.self()
						.getGccGOCManager();
				// The four request values are passed through unchanged, and any of them may be
				// null when absent. The crn is taken from the request rather than from the loaded
				// record.
				final GccGOCVO vo = gccGOCManager.getRecord(recordId,
						autoSaveId, requestType, fetchAutoSave);
				vo.setCrn(request.getParameter("crn"));
				// A null or empty article text is replaced by the juno.gccGOCIS1.articleText
				// property, so a record with blank text opens with the configured default.
				// Non-empty text is left as loaded.
				if (vo.getArticleText()==null || vo.getArticleText().equalsIgnoreCase("")) {
					ExposePropertyPlaceholderConfigurer placeHolder = ResourceLocator.self().getPropertyPlaceHolder();
					articleText = (String)placeHolder.getResolvedProps().get("juno.gccGOCIS1.articleText");
					vo.setArticleText(articleText);
				}
				vo.setGccType(this.gccType);
				return vo;
			}
		} catch (final RuntimeException re) {
			throw new JunoException(logger, re);
		}
		return new GccGOCVO();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.springframework.web.servlet.mvc.AbstractFormController#onSubmit(javax.servlet.http.HttpServletRequest,
	 *      javax.servlet.http.HttpServletResponse,
	 *      java.lang.Object,
	 *      org.springframework.validation.BindException)
	 */
	@Override
	protected ModelAndView onSubmit(final HttpServletRequest request,
			final HttpServletResponse response, final Object command,
			final BindException errors) throws Exception {
		final GccGOCVO gccGOCVO = (GccGOCVO) command;
		// The multi-valued riskId[] parameter is null when no risk is sent. It is handed to the
		// manager as the single element of an Object array.
		final String[] riskIds = request.getParameterValues("riskId[]");
		gccGOCVO.setUpdateBy(RequestUtils.getUserName());
		gccGOCVO.setCrn(gccGOCVO.getCrn());
		// The team id comes from the current task, not from anything the form posted.
		gccGOCVO.setTeamTypeId(RequestUtils.getTask().getTeamId());
		gccGOCVO.setGccType(this.gccType);
		final IGccGOCManager gccGOCManager = ResourceLocator.self()
				.getGccGOCManager();
		// An empty id marks a new record, which is inserted. Otherwise the existing record is
		// updated with the same risk ids.
		if (JunoUtils.isEmpty(gccGOCVO.getId())) {
			gccGOCManager.insert(gccGOCVO, new Object[] { riskIds });
		} else {
			gccGOCManager.update(gccGOCVO, new Object[] { riskIds });
		}
		final ModelAndView mv = new ModelAndView(JunoUtils
				.getSuccessView(getSuccessView()));
		return mv;

	}

	@Override
	protected Map<String, Object> referenceData(HttpServletRequest request,
			Object command, Errors errors) throws Exception {
		final GccGOCVO gccVO = (GccGOCVO) command;
		final Map<String, Object> referenceData = new HashMap<String, Object>();
		final String crn = request.getParameter("crn");
		// Lists are built only for the initial display. A submission that comes back to the form
		// gets an empty map.
		if (!isFormSubmission(request)) {
			logger.info(crn);

			List<ReportSubjectVO> reportSubjectlist = new ArrayList<ReportSubjectVO>();
			List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();
			try {
				processCycles = UserPermissionManager.listAllValidPC();
				referenceData.put("processCycleList", processCycles);

				// The subject list, and further down the current process cycle, are supplied only
				// when the record has no id. Existing records get neither.
				if (JunoUtils.isEmpty(gccVO.getId())) {
					reportSubjectlist = UserPermissionManager
							.getSubjectListForUser(crn,
									RequestUtils.getComponentMasterId(),
									RequestUtils.getUserId());
					referenceData.put("reportSubjectList", reportSubjectlist);
				}
				final IGccWCManager gccWCManager = ResourceLocator.self()
						.getGccWCManager();
				// Standard lines come from the WC manager here, just as they do in the WC form.
				referenceData.put("standardLineList", gccWCManager
						.getStandardLines());
				referenceData.put("riskCategories", AtlasJunoInterface
						.getAllRisks());
				if (JunoUtils.isEmpty(gccVO.getId())) {
					referenceData.put("currentProcessCycle",
							UserPermissionManager.getUICurrentProcessCycle());
				}
			} catch (final RuntimeException e) {
				throw new JunoException(logger, e);
			}
		}
		return referenceData;
	}
}
