/*
 * Handles the add and edit form for an associated individual record and its table of detail rows.
 * On a first display, formBackingObject loads the record through the individual details manager.
 * referenceData then supplies either subjects and a default table for a new record, or process
 * cycles for an existing one. onSubmit rebuilds the rows from posted parallel arrays and either
 * inserts or updates. The configured individualType is stamped on each record and passed to the
 * type-aware manager calls, and runtime failures are rethrown as JunoException.
 */
package com.mirivio.juno.frontend.individualdetailscontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.individualdetailsmanager.IIndividualDetailsManager;
import com.mirivio.juno.exception.DuplicateRecordException;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.IndividualDetailsSummaryVO;
import com.mirivio.juno.vo.component.IndividualDetailsVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;

public class AssoIndividualDetailsFormController extends BaseSimpleFormController
{	
	private ILogProducer logger = LogProducerImpl
			.getLogger(IndividualDetailsFormController.class.getName());
		/**
		 * Individual type this instance serves, supplied through setIndividualType; until it is
		 * set it is null, and that null is what reaches the manager calls and the records.
		 */
		String individualType;
	
	
	public void setIndividualType(String individualType) {
			this.individualType = individualType;
		}
	
	
	/**
	 * Completes the bound record before saving it: the title is trimmed, the auto-save flag is set
	 * to "N", crn is taken from the request rather than the binding, and the current user is
	 * recorded as updater. A null title throws NullPointerException at the trim, and the
	 * RuntimeException handler below wraps it in JunoException.
	 */
	@Override
	protected ModelAndView onSubmit(HttpServletRequest request, HttpServletResponse response,
			Object command, BindException errors) throws Exception
	{
		try
		{
			String crn				= request.getParameter("crn");
			logger.debug("onSubmit - Inside OnSubmit method of Associated Individual Details Component .");	
			IndividualDetailsSummaryVO individualSumamryVO = (IndividualDetailsSummaryVO)command;
			logger.debug("Individual Summary VO : "+individualSumamryVO.getId());
			individualSumamryVO.setTitle(individualSumamryVO.getTitle().trim());
			individualSumamryVO.setIsAutoSave("N");
			
			/*
			 * For Building Table...
			 */
			String[] rowIds			= request.getParameterValues("rowId");
			// The rowId, fieldValue, fieldName and comment arrays are passed side by side, with
			// rowCount, to buildTableForIndividual; getParameterValues gives null for any name the
			// form did not post.
			String[] fieldValues	= request.getParameterValues("fieldValue");
			String[] fieldNames		= request.getParameterValues("fieldName");
			String[] comments		= request.getParameterValues("comment");
			int rowCount			= JunoUtils.parseInt(request.getParameter("rowCount"));
			
			individualSumamryVO.setCrn(crn);
			individualSumamryVO.setUpdateBy(RequestUtils.getUserName());
			individualSumamryVO.setIndividualType(individualType);
			
			// Rows are built against the record's own id, which is still empty here when the
			// record is new.
			List<IndividualDetailsVO>list = JunoUtils.buildTableForIndividual( individualSumamryVO.getId(), 
					rowCount,
					rowIds,
					fieldValues,
					fieldNames,
					comments);
			individualSumamryVO.setIndividualDetailsTableRows(list);
			logger.debug("Building Table:");
			
			IIndividualDetailsManager individualDetailsManager = ResourceLocator.self().getIndividualDetailsManager();
						// An empty id means the record has not been stored yet, so it is inserted
						// together with the type; otherwise update relies on the type already
						// copied onto the VO above.
						if(JunoUtils.isEmpty(individualSumamryVO.getId()))
						{	/*For Saving..*/
							logger.debug("Inserting:");
							individualDetailsManager.insert(individualSumamryVO, individualType);
						}
						else
						{	/*For Updating..*/
							logger.debug("Updating:");
							individualDetailsManager.update(individualSumamryVO);
						}
						ModelAndView mv = new ModelAndView(JunoUtils.getSuccessView(getSuccessView()));
						return mv;
		}
		catch(RuntimeException e)
		{
			throw new JunoException(logger, e);
		}
		catch(DuplicateRecordException dup)
		{
			// On a duplicate the user stays on the form: the subject name is looked up from the
			// subject id and copied onto the record only when it already has an id, then the
			// duplicate-record view is built with the same errors object.
			IndividualDetailsSummaryVO common = (IndividualDetailsSummaryVO)command;
			String subjectName=getSubjectName(common.getSubjectId());
			if(!JunoUtils.isEmpty(common.getId()))
				common.setSubjectName(subjectName);
			return getDuplicateRecordView(request, common, subjectName, errors);
		}
	}

	/**
	 * On first display the record is fetched by recordId, autoSaveId, requestType and
	 * fetchAutoSave, any of which is null when absent, then tagged with the type and crn. On a
	 * submission an empty VO is returned for the binder to fill from the posted fields.
	 */
	@Override
	protected Object formBackingObject(HttpServletRequest request) throws Exception
	{	
		String crn = request.getParameter("crn");
		try
		{
			if(!isFormSubmission(request))
			{
				String recordId = request.getParameter("recordId");
				String autoSaveId = request.getParameter("autoSaveId");
				String fetchAutoSave=request.getParameter("fetchAutoSave");
				String requestType=request.getParameter("requestType");
				IIndividualDetailsManager individualDetailsManager = ResourceLocator.self().getIndividualDetailsManager();
				IndividualDetailsSummaryVO vo = individualDetailsManager.getRecord(recordId,autoSaveId,requestType,fetchAutoSave);
				vo.setIndividualType(individualType);
				vo.setCrn(crn);
				return vo;
			}
			else
			{
				return new IndividualDetailsSummaryVO();
			}
		}
		catch(RuntimeException re)
		{
			throw new JunoException(logger, re);
			
		}
	}
	
	/**
	 * An id of 0 marks a new entry, which gets the permitted subjects and the type's default
	 * table; an existing entry gets its valid process cycles instead. The standard line list is
	 * added in both cases. Any exception, checked or not, is wrapped in JunoException.
	 */
	@Override
	protected Map<String, Object> referenceData(HttpServletRequest request,
			Object command, Errors errors) throws Exception
	{
		Map<String, Object> referenceData = new HashMap<String, Object>();
		List<ReportSubjectVO>reportSubjectlist	= new ArrayList<ReportSubjectVO>();
		IIndividualDetailsManager individualDetailsManager = ResourceLocator.self().getIndividualDetailsManager();
		String crn=request.getParameter("crn");
		logger.debug("referenceData - Inside Reference Data method of Associated Individual Details Component.");
		try
		{
				IndividualDetailsSummaryVO vo = (IndividualDetailsSummaryVO)command;
				if(vo.getId()==0)
				{
					logger.debug("AssoIndividualDetailsFormController.referenceData() : Add New Associated IndividualDetails Entry in Database....");
					reportSubjectlist=individualDetailsManager.getSubjectsAndProcessCycles(crn,individualType);
					// The subject list is passed through UserPermissionManager first, so the view
					// offers only the subjects it returns as available.
					referenceData.put("reportSubjectList", UserPermissionManager.getAvailableSubjectList(reportSubjectlist));
					
					List<IndividualDetailsVO> individualDetailsVOs=new ArrayList<IndividualDetailsVO>();
					individualDetailsVOs=individualDetailsManager.getDefaultTable(individualType);
					referenceData.put("defaultTable", individualDetailsVOs);
				}
				else
				{
					List<ProcessCycleVO> processCycleList = individualDetailsManager
																	.getProcessCycleList(
																			crn,
																			vo.getId(),
																			vo.getSubjectId(),
																			individualType);
					// Process cycles for this crn, record, subject and type are filtered by
					// listValidPCListForRemarks before they reach the view.
					referenceData.put("processCycleList",
							UserPermissionManager
									.listValidPCListForRemarks(processCycleList));
				}
			    referenceData.put("standardLineList", individualDetailsManager.getStandardLine());
			    return referenceData;
		}
		catch (Exception e)
		{
			throw new JunoException(logger, e);
		}
	}


}
