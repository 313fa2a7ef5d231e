/*
 * Backs the create and edit form for one IS3 GCC record. On a first display, formBackingObject
 * loads the record through the IS3 manager and referenceData fills the lists the form offers. On
 * submission, onSubmit stamps the user, team and configured gccType on the bound VO, then inserts
 * or updates depending on whether it already has an id. The gccType comes from the setter, so
 * every request served by one controller instance gets the same value.
 */
package com.mirivio.juno.frontend.gccis3controller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.gccis3manager.IGccIS3WCManager;
import com.mirivio.juno.bl.gccmanager.IGccWCManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.GccIS3WCVO;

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
 * Form controller for GCC IS3 records.
 */
public class GccIS3FormController extends BaseSimpleFormController {
	private ILogProducer logger = LogProducerImpl.getLogger(this.getClass().getName());
	/**
	 * Injected through setGccType and copied onto every VO this controller loads or saves, on
	 * display and on submit alike.
	 */
	private String gccType;
	public void setGccType(String gccType) {
		this.gccType = gccType;
	}

	@Override
	protected Object formBackingObject(HttpServletRequest request) throws JunoException {
		logger.info("HERE.IN.FORM.BAKING..::");
		try {
			// Only a non-submission request loads a stored record. recordId, autoSaveId,
			// requestType and fetchAutoSave go straight to getRecord, so the choice between the
			// saved record and an auto-saved copy is made there.
			if (!isFormSubmission(request)) {
				String recordId = request.getParameter("recordId");
				String autoSaveId = request.getParameter("autoSaveId");
				String fetchAutoSave = request.getParameter("fetchAutoSave");
				String requestType = request.getParameter("requestType");
				IGccIS3WCManager gccWCManager = ResourceLocator.self().getGccIS3WCManager();
				GccIS3WCVO vo = gccWCManager.getRecord(recordId, autoSaveId,
						requestType, fetchAutoSave);
				vo.setCrn(request.getParameter("crn"));
				vo.setGccType(gccType);
				return vo;
			}
		} catch (RuntimeException re) {
			// Runtime failures from the manager are rewrapped as JunoException, so callers see the
			// project's own exception type.
			throw new JunoException(logger, re);
		}
		// Reached on submission, where an empty VO is returned and the stored record is not
		// fetched again.
		return new GccIS3WCVO();
	}

	@Override
	protected ModelAndView onSubmit(HttpServletRequest request, HttpServletResponse response, Object command,
			BindException errors) throws Exception {
		GccIS3WCVO gccWCVO = (GccIS3WCVO) command;
		// The selected risk ids are read from the bracketed parameter name and are null when none
		// were posted. They reach the manager wrapped as the single element of an Object array.
		String[] riskIds = request.getParameterValues("riskId[]");
		gccWCVO.setUpdateBy(RequestUtils.getUserName());
		gccWCVO.setCrn(gccWCVO.getCrn());
		gccWCVO.setTeamTypeId(RequestUtils.getTask().getTeamId());
		gccWCVO.setGccType(gccType);
		IGccIS3WCManager gccWCManager = ResourceLocator.self().getGccIS3WCManager();
		// An empty id marks a record that was never saved, so it is inserted with rdNumber set to
		// Integer.MAX_VALUE. Any other id is updated in place.
		if (JunoUtils.isEmpty(gccWCVO.getId())) {
			gccWCVO.setRdNumber(Integer.MAX_VALUE);
			gccWCManager.insert(gccWCVO, new Object[]{riskIds});
		} else {
			gccWCManager.update(gccWCVO, new Object[]{riskIds});
		}
		ModelAndView mv = new ModelAndView(JunoUtils
				.getSuccessView(getSuccessView()));
		return mv;
	}

	@Override
	protected Map referenceData(HttpServletRequest request, Object command,
			Errors errors) throws Exception {
		GccIS3WCVO gccVO = (GccIS3WCVO) command;
		Map<String, Object> referenceData = new HashMap<String, Object>();
		String crn = request.getParameter("crn");
		logger.info("CRN" + crn);
		// Lists are built only for a first display. On a submission, such as a redisplay after
		// binding errors, the map comes back empty.
		if (!isFormSubmission(request)) {
			List<ReportSubjectVO> reportSubjectlist = new ArrayList<ReportSubjectVO>();
			List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();
			try {
				processCycles = UserPermissionManager.listAllValidPC();
				referenceData.put("processCycleList", processCycles);
				// Report subjects and the current process cycle are supplied only for a new
				// record, so an edit screen gets neither key.
				if (JunoUtils.isEmpty(gccVO.getId())) {
					reportSubjectlist = UserPermissionManager
							.getSubjectListForComponent(crn);
					referenceData.put("reportSubjectList", reportSubjectlist);
				}
				// Standard lines come from the general GCC manager, not from the IS3 manager used
				// for loading and saving.
				IGccWCManager gccWCManager = ResourceLocator.self()
						.getGccWCManager();
				referenceData.put("standardLineList", gccWCManager
						.getStandardLines());
				referenceData.put("riskCategories", AtlasJunoInterface
						.getAllRisks());
				if (JunoUtils.isEmpty(gccVO.getId())) {
					referenceData.put("currentProcessCycle",
							UserPermissionManager.getUICurrentProcessCycle());
				}
				return referenceData;
			} catch (RuntimeException e) {
				throw new JunoException(logger, e);
			}
		}
		return referenceData;
	}

}
