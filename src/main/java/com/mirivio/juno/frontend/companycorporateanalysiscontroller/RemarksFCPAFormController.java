/*
 * Creates or edits one FCPA remarks record for the component type in compType, using the remarks
 * manager for loading and saving. formBackingObject loads the stored or auto-saved record for
 * display and returns an empty object on a submission. referenceData supplies process-cycle
 * options and standard lines. onSubmit stamps user and team, then inserts or updates. Unlike the
 * table-based controllers, there are no detail rows, and the subject list and process cycles come
 * from the corporate-analysis manager.
 */
package com.mirivio.juno.frontend.companycorporateanalysiscontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.companycorporateanalysismanager.ICompanyCorporateAnalysisManager;
import com.mirivio.juno.bl.remarksFCPAmanager.IRemarksFCPAManager;
import com.mirivio.juno.exception.DuplicateRecordException;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.RemarksFCPAVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;

public class RemarksFCPAFormController extends BaseSimpleFormController {
	
	private ILogProducer logger = LogProducerImpl
				.getLogger(RemarksFCPAFormController.class.getName());
	/**
	 * Injected by the setter. It is set on the remarks VO and used to filter process cycles.
	 */
	String compType;

	public void setCompType(String compType) {
		this.compType = compType;
	}
	/**
	 * The command was bound from the request onto the object formBackingObject returned.
	 */
	@Override
	protected ModelAndView onSubmit(HttpServletRequest request,
			HttpServletResponse response, Object command, BindException errors)
			throws Exception {
		try {
			RemarksFCPAVO remarksFCPAVO = (RemarksFCPAVO) command;
			remarksFCPAVO.setUpdateBy(RequestUtils.getUserName());
			remarksFCPAVO.setTeamTypeId(RequestUtils.getTask().getTeamId());
			 
			IRemarksFCPAManager remarksManager = ResourceLocator.self()
					.getRemarksFCPAManager();
			// compType travels on the VO itself. Insert is not given it separately.
			remarksFCPAVO.setCompType(compType);
			 
			// JunoUtils.isEmpty on the id decides between insert and update.
			if (JunoUtils.isEmpty(remarksFCPAVO.getId())) {
					logger.debug("RemarksFormController.onSubmit() crn "+ remarksFCPAVO.getCrn());
					remarksManager.insert(remarksFCPAVO);
			} else {
				remarksManager.update(remarksFCPAVO);
			}

			ModelAndView mv = new ModelAndView(JunoUtils
					.getSuccessView(getSuccessView()));
			return mv;
		} catch (RuntimeException e) {
			// Unchecked failures are rethrown as JunoException.
			throw new JunoException(logger, e);

		} catch (DuplicateRecordException dup) {
			RemarksFCPAVO common = (RemarksFCPAVO) command;
			String subjectName = getSubjectName(common.getSubjectId());
			// The subject name is set on the command only when the record already has an id.
			if (!JunoUtils.isEmpty(common.getId())) {
			 common.setSubjectName(subjectName);
			 }
			return getDuplicateRecordView(request, common, subjectName, errors);
		}
	}

	/**
	 * Called before binding. Unchecked failures are wrapped in JunoException.
	 */
	protected Object formBackingObject(HttpServletRequest request)
			throws Exception {
		try {
			String crn = request.getParameter("crn");
			  
			// Read before the branch so both paths can default the subject from its first entry.
			List<ReportSubjectVO> reportSubjectlist=ResourceLocator.self().getCompanyCorpAnalysisManager().getTempPrimarySubjectList(crn);
			// Display request: fetch the record named by the four request parameters from the
			// remarks manager.
			if (!isFormSubmission(request)) {
				String recordId = request.getParameter("recordId");
				String autoSaveId = request.getParameter("autoSaveId");
				String fetchAutoSave = request.getParameter("fetchAutoSave");
				String requestType = request.getParameter("requestType");
				IRemarksFCPAManager remarksManager = ResourceLocator.self()
						.getRemarksFCPAManager();
				RemarksFCPAVO vo = remarksManager.getRecord(
						recordId, autoSaveId, requestType, fetchAutoSave);
				logger.debug("Remarks value :::  "+vo.getRemarks()); 
				vo.setCrn(crn);
				vo.setCompType(compType);
				// A new record (id 0) gets the first primary subject. A null or empty list leaves
				// it unset.
				if(vo.getId()==0)
				{
					if(reportSubjectlist!=null && reportSubjectlist.size()>0)
					{
						vo.setSubjectId(reportSubjectlist.get(0).getSubjectId());
						vo.setSubjectName(reportSubjectlist.get(0).getReportSubjectName());
				
					}
				}	
				return vo;
			}
			// A submission gets a blank VO for the framework to bind onto.
			RemarksFCPAVO vo = new RemarksFCPAVO();
			if(reportSubjectlist!=null && reportSubjectlist.size()>0)
			{
				vo.setSubjectId(reportSubjectlist.get(0).getSubjectId());
				vo.setSubjectName(reportSubjectlist.get(0).getReportSubjectName());
			}
			return vo;
		} catch (RuntimeException e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * Adds process-cycle options and standard lines. There is no default table or row count for
	 * remarks.
	 */
	@Override
	protected Map<String, Object> referenceData(HttpServletRequest request,
			Object command, Errors errors) throws Exception {
		Map<String, Object> referenceData = new HashMap<String, Object>();
		String crn =request.getParameter("crn");
		ICompanyCorporateAnalysisManager companyCorpAnalysisManager = ResourceLocator.self().getCompanyCorpAnalysisManager();
		logger.info("referenceData - Inside Reference Data method of RemarksFCPA Component.");

		try {
			RemarksFCPAVO vo = (RemarksFCPAVO) command;
			IRemarksFCPAManager remarksManager = ResourceLocator.self()
					.getRemarksFCPAManager();
			// New record: every valid cycle minus those already returned for this crn, subject and
			// compType. Valid P, Q, R with Q and R returned leaves P; removeAll compares with
			// ProcessCycleVO.equals.
			if (vo.getId() == 0) 
			{
				List<ProcessCycleVO> processCyclesCRN = UserPermissionManager.listAllValidPC();
				List<ProcessCycleVO> processCycleList = companyCorpAnalysisManager
					.getProcessCycleList(crn, vo.getId(), vo.getSubjectId(),compType);
				processCyclesCRN.removeAll(processCycleList);
				referenceData.put("processCycleList", processCyclesCRN);
			}else{
				// Existing record: its cycles are filtered through listValidPCListForRemarks.
				List<ProcessCycleVO> processCycleList = companyCorpAnalysisManager
						.getProcessCycleList(crn, vo.getId(), vo
								.getSubjectId(),compType);
				referenceData.put("processCycleList",
						UserPermissionManager.listValidPCListForRemarks(processCycleList));
			}
			// Standard lines here come from the remarks manager, not the corporate-analysis
			// manager.
			referenceData.put("standardLineList", remarksManager.getStandardLine());
			return referenceData;
		} catch (RuntimeException e) {
			// Only RuntimeException is caught, so checked exceptions leave this method unwrapped.
			throw new JunoException(logger, e);
		}
	}
}
