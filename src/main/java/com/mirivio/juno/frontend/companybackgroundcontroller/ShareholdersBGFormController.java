/*
 * Handles the shareholders form, which stores its data as a grid of cells rather than rows of
 * named fields. formBackingObject loads the record to display, or returns an empty VO for binding
 * on a submission. referenceData offers subjects for a new record (id 0) or process cycles for an
 * existing one, plus standard lines. onSubmit reads the posted cell values and columnCount, lays
 * them into a matrix through ShareholdersUtil.buildMatrix, then inserts or updates through the
 * shareholders manager. compType is copied onto every VO and passed to the manager.
 */
package com.mirivio.juno.frontend.companybackgroundcontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.shareholdersmanager.IShareholdersManager;
import com.mirivio.juno.exception.DuplicateRecordException;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.ShareholdersVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;

public class ShareholdersBGFormController extends BaseSimpleFormController {
	
	private ILogProducer logger = LogProducerImpl.getLogger(ShareholdersBGFormController.class.getName());
	
	/**
	 * Set through setCompType and shared by all requests this controller handles. It selects the
	 * record type for subject lookups, process cycles and inserts.
	 */
	String compType;
	
	public void setCompType(String compType) {
		this.compType = compType;
	}
	
	@Override
	protected Object formBackingObject(HttpServletRequest request) throws JunoException {
		String crn	=	request.getParameter("crn");
		// Outside a submission, the stored or autosaved record is fetched and stamped with the
		// request's crn and this controller's compType. There is no try block, so manager failures
		// propagate as thrown rather than wrapped in JunoException.
		if (!isFormSubmission(request)) {
			String recordId = request.getParameter("recordId");
			String autoSaveId = request.getParameter("autoSaveId");
			String fetchAutoSave = request.getParameter("fetchAutoSave");
			String requestType = request.getParameter("requestType");
			IShareholdersManager shareholdersManager = ResourceLocator.self().getShareholdersManager();
			ShareholdersVO vo = shareholdersManager.getRecord(recordId,autoSaveId, requestType, fetchAutoSave);
			vo.setCrn(crn);
			vo.setCompType(compType);
			return vo;
		}
		return new ShareholdersVO();
	}

	@Override
	protected Map<String, Object> referenceData(HttpServletRequest request, Object command, Errors errors) throws Exception {
		Map<String, Object> referenceData = new HashMap<String, Object>();
		String crn	=	request.getParameter("crn");
		ShareholdersVO vo = (ShareholdersVO) command;
		IShareholdersManager shareholdersManager = ResourceLocator.self().getShareholdersManager();
		// An id of 0 means a new record, so the subjects the user may pick are listed; otherwise
		// only that record's process cycles are. A null id throws NullPointerException here, which
		// is not wrapped.
		if(vo.getId().longValue() == 0){
			List<ReportSubjectVO> reportSubjectlist = shareholdersManager.getSubjectsAndProcessCycles(crn,compType);
			referenceData.put("reportSubjectList", UserPermissionManager.getAvailableSubjectList(reportSubjectlist));
		}
		else{
			List<ProcessCycleVO> processCycleList = shareholdersManager.getProcessCycleList(crn,vo.getId(),vo.getSubjectId(),compType);
			referenceData.put("processCycleList", UserPermissionManager.listValidPCListForRemarks(processCycleList));
		}
		referenceData.put("standardLineList", shareholdersManager.getStandardLines());
		return referenceData;
	}
	
	@Override
	protected ModelAndView onSubmit(HttpServletRequest request,HttpServletResponse response, Object command, BindException errors) throws Exception {
		
		String crn	=	request.getParameter("crn");
		try {
			ShareholdersVO shareholdersVO = (ShareholdersVO) command;
			// Cell values arrive as one flat array in posted order. columnCount tells buildMatrix
			// where each row ends.
			String[] cellValues = request.getParameterValues("cellValue");
			int columnCount = JunoUtils.parseInt(request.getParameter("columnCount"));
			shareholdersVO.setCrn(crn);
			shareholdersVO.setUpdateBy(RequestUtils.getUserName());
			shareholdersVO.setCompType(compType);
			// Passing null cell ids means no cell gets an id from the request. Each cell's parent
			// id is the VO's autoSaveId, and the resulting list replaces the VO's table cells.
			ShareholdersUtil.buildMatrix(shareholdersVO, null, cellValues,columnCount);
			logger.debug("Building MAtrix:");
			IShareholdersManager shareholdersManager = ResourceLocator.self().getShareholdersManager();
			// An empty id triggers an insert with compType; otherwise the bound record is updated.
			if (JunoUtils.isEmpty(shareholdersVO.getId())) {
				logger.debug("Inserting:");
				shareholdersManager.insert(shareholdersVO,compType);
			} else {
				logger.debug("Updating:");
				shareholdersManager.update(shareholdersVO);
			}
			ModelAndView mv = new ModelAndView(JunoUtils.getSuccessView(getSuccessView()));
			return mv;
		} catch (RuntimeException e) {
			throw new JunoException(logger, e);
		} catch (DuplicateRecordException dup) {
			ShareholdersVO common = (ShareholdersVO) command;
			String subjectName = getSubjectName(common.getSubjectId());
			if (!JunoUtils.isEmpty(common.getId())) {
				common.setSubjectName(subjectName);
			}
			return getDuplicateRecordView(request, common, subjectName,errors);
		}
	}
}
