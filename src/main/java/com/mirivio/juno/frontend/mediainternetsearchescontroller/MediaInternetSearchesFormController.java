/*
 * Spring form controller that loads, shows and saves one media internet search record for a CRN.
 * On a first display (not a form submission), formBackingObject fetches the record through the
 * manager from four request parameters, and referenceData fills the dropdown lists. On a
 * submission, Spring binds the posted fields onto a fresh blank VO. onSubmit then inserts it when
 * it has no id or updates it otherwise, and redirects with the Base64-encoded CRN. Each method
 * looks the manager up again through ResourceLocator, so no manager state is held in the
 * controller.
 */
package com.mirivio.juno.frontend.mediainternetsearchescontroller;

import com.pramati.util.misc.Base64;
import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.mediainternetsearchesManager.IMediaInternetSearchesManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.MediaInternetSearchesVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.SimpleFormController;

@Deprecated
public class MediaInternetSearchesFormController extends SimpleFormController {

	/**
	 * Uses the runtime class name, so a subclass would log under its own name rather than this
	 * one.
	 */
	private ILogProducer logger = LogProducerImpl.getLogger(this.getClass()
			.getName());

	@SuppressWarnings("unchecked")
	@Override
	protected Object formBackingObject(HttpServletRequest request)
			throws JunoException {
		try {
			// With SimpleFormController's default rules a POST counts as a submission, so only the
			// initial display reaches the manager lookup below.
			if (!this.isFormSubmission(request)) {
				String recordId = request.getParameter("recordId");
				String autoSaveId = request.getParameter("autoSaveId");
				String fetchAutoSave = request.getParameter("fetchAutoSave");
				String requestType = request.getParameter("requestType");
				IMediaInternetSearchesManager mediaInternetSearchesManager = ResourceLocator
						.self().getMediaInternetSearchesManager();
				MediaInternetSearchesVO vo = mediaInternetSearchesManager
						.getRecord(recordId, autoSaveId, requestType,
								fetchAutoSave);
				logger.debug("crn in form backing  "
						+ request.getParameter("crn"));
				// The CRN comes from the request and overrides whatever the fetched record
				// carried; on a submission it arrives through binding instead.
				vo.setCrn(request.getParameter("crn"));
				return vo;
			} else {
				logger.debug("Return New VO ..");
				return new MediaInternetSearchesVO();
			}

		} catch (RuntimeException re) {
			// Unchecked failures from the lookup are rewrapped as JunoException together with this
			// controller's logger.
			throw new JunoException(logger, re);
		}
	}

	@Override
	protected ModelAndView onSubmit(HttpServletRequest request,
			HttpServletResponse response, Object command, BindException errors)
			throws Exception {
		MediaInternetSearchesVO mediaInternetSearchesVO = (MediaInternetSearchesVO) command;

		// Each of these arrays is null when its parameter is absent, and it is passed to the
		// manager as it is.
		String riskIds[] = request.getParameterValues("riskId[]");
		String linkedDocIds[] = request.getParameterValues("linkedDocIds[]");
		String linkedSubjectIds[] = request
				.getParameterValues("linkedSubjectIds[]");

		mediaInternetSearchesVO.setUpdateBy(RequestUtils.getUserName());
		IMediaInternetSearchesManager mediaInternetSearchesManager = ResourceLocator
				.self().getMediaInternetSearchesManager();

		// An empty id marks a new record, so insert is chosen; any id present means the record is
		// updated in place.
		if (JunoUtils.isEmpty(mediaInternetSearchesVO.getId())) {
			// Integer.MAX_VALUE is used as a placeholder RD number for new records
			mediaInternetSearchesVO.setRdNumber(Integer.MAX_VALUE);
			mediaInternetSearchesManager.insert(mediaInternetSearchesVO,
					riskIds, linkedDocIds, linkedSubjectIds);
		} else {
			mediaInternetSearchesManager.update(mediaInternetSearchesVO,
					riskIds, linkedDocIds, linkedSubjectIds);
		}
		// The success view gets a redirect query value holding the CRN bytes in Base64, encoded
		// with the platform default charset; getCrn() is dereferenced, so the CRN must be non-null
		// here.
		ModelAndView mv = new ModelAndView(getSuccessView()
				+ "?redirect="
				+ new String(Base64.encode(mediaInternetSearchesVO.getCrn()
						.getBytes())));
		return mv;

	}

	@Override
	protected Map referenceData(HttpServletRequest request, Object command,
			Errors errors) throws Exception {

		MediaInternetSearchesVO mediaInternetSearchesVO = (MediaInternetSearchesVO) command;
		Map<String, Object> referenceData = new HashMap<String, Object>();
		String crn = request.getParameter("crn");

		// Lists are built only for the initial display; on a submission the returned map stays
		// empty.
		if (!this.isFormSubmission(request)) {
			List<ReportSubjectVO> reportSubjectlist = new ArrayList<ReportSubjectVO>();
			List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();
			try {
				processCycles = AtlasJunoInterface
						.getProcessCycleListForCRN(crn);
				referenceData.put("processCycleList", processCycles);
				// The subject list is offered only when creating a record, since an existing
				// record already has its subject.
				if (JunoUtils.isEmpty(mediaInternetSearchesVO.getId())) {
					reportSubjectlist = UserPermissionManager
							.getSubjectListForComponent(crn);
					referenceData.put("reportSubjectList", reportSubjectlist);
				}
				IMediaInternetSearchesManager mediaInternetSearchesManager = ResourceLocator
						.self().getMediaInternetSearchesManager();
				referenceData.put("standardLineList",
						mediaInternetSearchesManager.getStandardLines());

				referenceData.put("riskCategories",
						AtlasJunoInterface.getAllRisks());

				// The current process cycle is supplied only for new records, alongside the
				// subject list above.
				if (JunoUtils.isEmpty(mediaInternetSearchesVO.getId())) {
					referenceData.put("currentProcessCycle",UserPermissionManager.getUICurrentProcessCycle());
				}
			} catch (RuntimeException e) {
				throw new JunoException(logger, e);
			}
		}

		return referenceData;

	}
}
