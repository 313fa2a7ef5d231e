/*
 * Backs the Company Track Record Analysis form with an EnglishMediaCheckVO through the Spring
 * simple-form cycle. formBackingObject builds the command, referenceData adds lookup lists for the
 * first display, and onSubmit saves the record. Both formBackingObject and referenceData branch on
 * isFormSubmission, so loading work happens only when the form is shown, not when it is posted.
 * Persistence and lookups go through the company track record analysis manager from
 * ResourceLocator, while the CRN, user and task come from RequestUtils.
 */
package com.mirivio.juno.frontend.companytrackrecordanalysis;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.companytrackrecordanalysis.ICompanyTrackRecordAnalysisManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.EnglishMediaCheckVO;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;

/**
 * This is the Form controller for the MVC flow for Company Track Record Anaysis page.
 * <p/>
 * It handles the request for saving data for the selected risk lines 
 */
public class CompanyTrackRecordFormController extends BaseSimpleFormController {
	
	private ILogProducer logger = LogProducerImpl.getLogger(this.getClass()
            .getName());
	
	/**
	 * Copied into each submitted command's compName before the insert or update, so saved records
	 * carry this component type.
	 */
	private String componentType;

	@Override
	protected Object formBackingObject(HttpServletRequest request)
			throws JunoException {
		
		try {
			logger.debug("CompanyTrackRecordFormController.formBackingObject()");
			EnglishMediaCheckVO vo = null;
			String autoSaveId = null;
			// On first display the record is fetched by recordId together with the autoSaveId,
			// requestType and fetchAutoSave parameters; the CRN and primary subject are then
			// stamped on it below.
			if (!this.isFormSubmission(request)) {
				String recordId = request.getParameter("recordId");
				autoSaveId=request.getParameter("autoSaveId");
				String fetchAutoSave = request.getParameter("fetchAutoSave");
				String requestType = request.getParameter("requestType");
				ICompanyTrackRecordAnalysisManager ctraManager = ResourceLocator
						.self().getCompanyTrackRecordAnalysisManager();
				vo = ctraManager.getRecord(recordId, autoSaveId, requestType, fetchAutoSave);
			} else {
				vo = new EnglishMediaCheckVO();
				ReportSubjectVO primarySubject = AtlasJunoInterface.getPrimarySubject( RequestUtils.getCRN() );
				logger.debug("CompanyTrackRecordFormController.formBackingObject() primarySubject:"+primarySubject);
				vo.setSubjectId( primarySubject.getSubjectId() );
				vo.setReportSubjectName( primarySubject.getReportSubjectName() );
				return vo;
			} 
			vo.setCrn(RequestUtils.getCRN());
			ReportSubjectVO primarySubject = AtlasJunoInterface.getPrimarySubject( RequestUtils.getCRN() );
			logger.debug("CompanyTrackRecordFormController.formBackingObject() primarySubject:"+primarySubject);
			vo.setSubjectId( primarySubject.getSubjectId() );
			vo.setReportSubjectName( primarySubject.getReportSubjectName() );
			return vo;
		} catch (RuntimeException re) {
			throw new JunoException(this.logger, re);
		}
	}
	
	@Override
	protected ModelAndView onSubmit(HttpServletRequest request,
			HttpServletResponse response, Object command, BindException errors)
			throws Exception {

		EnglishMediaCheckVO englishMediaCheckVO = (EnglishMediaCheckVO) command;
		// These are multi-valued parameters whose names end in []; getParameterValues gives null
		// when a name is absent, and both arrays go to the manager unchanged.
		String[] riskIds= request.getParameterValues("riskId[]");
		String[] linkedDocIds= request.getParameterValues("linkedDocIds[]");
		englishMediaCheckVO.setUpdateBy(RequestUtils.getUserName());
		englishMediaCheckVO.setTeamTypeId(RequestUtils.getTask().getTeamId());
		
		ICompanyTrackRecordAnalysisManager ctraManager = ResourceLocator
				.self().getCompanyTrackRecordAnalysisManager();
		englishMediaCheckVO.setCompName(componentType);
		
		// An empty id means the record was never saved, so it gets rdNumber Integer.MAX_VALUE and
		// is inserted; otherwise the existing record is updated.
		if (JunoUtils.isEmpty(englishMediaCheckVO.getId())) {
			englishMediaCheckVO.setRdNumber(Integer.MAX_VALUE);
			ctraManager.insert(englishMediaCheckVO,riskIds, linkedDocIds,null);
		} else {
			ctraManager.update(englishMediaCheckVO,riskIds, linkedDocIds,null);
		}
		
		ModelAndView mv = new ModelAndView(JunoUtils.getSuccessView(null));
		
		return mv;
	}
	
	@Override
	protected Map<String, Object> referenceData(HttpServletRequest request,
			Object command, Errors errors) throws Exception {
		EnglishMediaCheckVO emcVO = (EnglishMediaCheckVO) command;
		Map<String, Object> referenceData = new HashMap<String, Object>();
		String crn= RequestUtils.getCRN();
		
		// Lookup lists are built only for the initial display; on a post the map stays empty.
		if (!this.isFormSubmission(request)) {
			referenceData.put("processCycleList", UserPermissionManager.listAllValidPC());
			referenceData.put("reportSubjectList", AtlasJunoInterface.getPrimarySubject( crn));
			ICompanyTrackRecordAnalysisManager ctraManager = ResourceLocator
					.self().getCompanyTrackRecordAnalysisManager();
			referenceData.put("standardLineList", ctraManager.getStandardLines());
			referenceData.put("riskCategories", AtlasJunoInterface.getAllRisks());
			// Only a new record (empty id) gets the UI's current process cycle as a default.
			if (JunoUtils.isEmpty(emcVO.getId())) {
				referenceData.put("currentProcessCycle", UserPermissionManager
						.getUICurrentProcessCycle());
			}
			return referenceData;	
		}
		return referenceData;
	}
}
