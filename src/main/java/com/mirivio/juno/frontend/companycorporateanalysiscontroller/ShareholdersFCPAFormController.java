/*
 * Spring form controller for a CRN's shareholders record: formBackingObject builds the command
 * object, referenceData supplies the process cycle and standard line choices, and onSubmit saves
 * the bound object. On first display the record is loaded through the shareholders manager from
 * the recordId, autoSaveId, requestType and fetchAutoSave parameters. On submission an empty
 * object is created for Spring to bind onto. The first entry of the CRN's temporary primary
 * subject list becomes the default subject, and the injected compType travels with the object to
 * the manager.
 */
package com.mirivio.juno.frontend.companycorporateanalysiscontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.shareholdersFCPAmanager.IShareholdersFCPAManager;
import com.mirivio.juno.exception.DuplicateRecordException;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.ShareholdersFCPAVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;

public class ShareholdersFCPAFormController extends BaseSimpleFormController {
	private ILogProducer logger = LogProducerImpl.getLogger(ShareholdersFCPAFormController.class.getName());
	/**
	 * A single value shared by every request this controller instance handles; it is copied onto
	 * each form object and passed to the manager.
	 */
	String compType;
	public void setCompType(String compType) {
		this.compType = compType;
	}

	@SuppressWarnings("unchecked")
	protected Object formBackingObject(HttpServletRequest request) throws JunoException {
		try {
			String crn = request.getParameter("crn");
			
			// Default subject is the first temporary primary subject of the CRN
				List<ReportSubjectVO> reportSubjectlist = ResourceLocator.self().getCompanyCorpAnalysisManager().getTempPrimarySubjectList(crn);
		
			// isFormSubmission picks between the display path, which loads a stored or auto-saved
			// record, and the submit path, which only needs an empty object to bind.
			if (!(isFormSubmission(request))) {
				String recordId = request.getParameter("recordId");
				String autoSaveId = request.getParameter("autoSaveId");
				String fetchAutoSave = request.getParameter("fetchAutoSave");
				String requestType = request.getParameter("requestType");
				IShareholdersFCPAManager shareholdersFCPAManager = ResourceLocator.self().getShareholdersFCPAManager();
				// Any of the four raw parameters may be null, and the manager decides which record
				// they select. The result is used directly below, so a null return ends as a
				// RuntimeException wrapped in JunoException.
				ShareholdersFCPAVO vo = shareholdersFCPAManager.getRecord(recordId, autoSaveId, requestType,
						fetchAutoSave);
				vo.setCrn(crn);
				vo.setCompType(compType);
				// Only a record with id 0 gets the default subject, so an existing record keeps
				// its saved subject; with subjects [A, B] a new record shows A.
				if(vo.getId()==0 && reportSubjectlist!=null && reportSubjectlist.size()>0){
					vo.setSubjectId((reportSubjectlist.get(0)).getSubjectId());
					vo.setSubjectName((reportSubjectlist.get(0)).getReportSubjectName());
				}
				return vo;
			} else {
				// Spring binds posted fields onto this object after it is returned, so the default
				// subject set here stays only when the request carries no subject fields.
				ShareholdersFCPAVO vo = new ShareholdersFCPAVO();
				if(reportSubjectlist!=null && reportSubjectlist.size()>0){
					vo.setSubjectId((reportSubjectlist.get(0)).getSubjectId());
					vo.setSubjectName((reportSubjectlist.get(0)).getReportSubjectName());
				}
				return vo;
			}
		} catch (RuntimeException re) {
			throw new JunoException(logger, re);
		}
	}

	protected Map<String, Object> referenceData(HttpServletRequest request,
			Object command, Errors errors) throws Exception {


		Map<String, Object> referenceData = new HashMap<String, Object>();
		String crn = request.getParameter("crn");
		List<ProcessCycleVO> processCycleList;
		List<ProcessCycleVO> processCyclesCRN;
		ShareholdersFCPAVO vo = (ShareholdersFCPAVO) command;
		IShareholdersFCPAManager shareholdersFCPAManager = ResourceLocator.self().getShareholdersFCPAManager();
		// For a new record the options are all valid process cycles minus those the manager
		// returns for this CRN, subject and compType. With valid cycles {1, 2, 3} and a manager
		// list of {2}, the view gets {1, 3}. removeAll depends on ProcessCycleVO equality and
		// changes the list that listAllValidPC returned.
		if (vo.getId() == 0) {
			processCyclesCRN = UserPermissionManager.listAllValidPC();
			processCycleList = shareholdersFCPAManager.getProcessCycleList(crn, vo.getId(),vo.getSubjectId(),this.compType);
			
			processCyclesCRN.removeAll(processCycleList);

			referenceData.put("processCycleList", processCyclesCRN);
		} else {
			// An existing record shows the manager's list after filtering by
			// listValidPCListForRemarks, instead of the complement used for new records.
			processCycleList = shareholdersFCPAManager.getProcessCycleList(crn, vo.getId(),vo.getSubjectId(),this.compType);
			referenceData.put("processCycleList", UserPermissionManager.listValidPCListForRemarks(processCycleList));
		}
		referenceData.put("standardLineList", shareholdersFCPAManager.getStandardLines());
		return referenceData;
	}

	protected ModelAndView onSubmit(HttpServletRequest request,
			HttpServletResponse response, Object command, BindException errors) throws Exception {
		String crn = request.getParameter("crn");
		try {
			ShareholdersFCPAVO shareholdersFCPAVO = (ShareholdersFCPAVO)command;
			String cellIds[] = request.getParameterValues("cellId");
			String cellValues[] = request.getParameterValues("cellValue");
			int columnCount = JunoUtils.parseInt(request.getParameter("columnCount"));
			shareholdersFCPAVO.setCrn(crn);
			shareholdersFCPAVO.setUpdateBy(RequestUtils.getUserName());
			shareholdersFCPAVO.setTeamTypeId(RequestUtils.getTask().getTeamId());
			shareholdersFCPAVO.setCompType(this.compType);
			
			// Posted values become table cells in row-major order, with rows starting at 1 and
			// columns at 0. With five values and columnCount 2 the cells land at (1,0), (1,1),
			// (2,0), (2,1) and (3,0). Cell ids are matched by position, values past the end of
			// cellIds get no id, and every cell's parent is the object's autoSaveId.
			ShareholdersUtil.buildMatrix(shareholdersFCPAVO, cellIds, cellValues, columnCount);
			
			IShareholdersFCPAManager shareholdersFCPAManager = ResourceLocator.self().getShareholdersFCPAManager();
			
			// An empty id means the record was never stored, so it is inserted with compType;
			// otherwise the existing row is updated.
			if (JunoUtils.isEmpty(shareholdersFCPAVO.getId())) {
				logger.debug("Inserting:");
				shareholdersFCPAManager.insert(shareholdersFCPAVO,this.compType);
			} else {
				logger.debug("Updating:");
				shareholdersFCPAManager.update(shareholdersFCPAVO);
			}
			ModelAndView mv = new ModelAndView(JunoUtils.getSuccessView(getSuccessView()));
			
			return mv;

		} catch (RuntimeException e) {
			throw new JunoException(logger, e);
		}catch(DuplicateRecordException dup)
		{
			// A duplicate returns to the form instead of failing. The subject name is looked up
			// from the submitted subjectId and copied onto the object only when it already has an
			// id. It is also passed to getDuplicateRecordView.
			ShareholdersFCPAVO common =(ShareholdersFCPAVO)command;
			String subjectName = getSubjectName(common.getSubjectId());			
			if(!(JunoUtils.isEmpty(common.getId()))){
				common.setSubjectName(subjectName);
			}
			return getDuplicateRecordView(request, common, subjectName,errors);
		}
	}
	
}
