/*
 * Backs the LBRE type-two entry form. On first display, formBackingObject loads a stored or
 * auto-saved record through the type-two manager. On submission, onSubmit stamps the bound object
 * with user, team, crn, the configured lbreType and a cell grid, then inserts or updates it.
 * referenceData supplies the page's lists. Whether the command object has an id decides both which
 * lists are offered and whether submit inserts or updates.
 */
package com.mirivio.juno.frontend.lbrefcpacontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.lbremanager.ILbreTypeTwoManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.LbreTypeTwoVO;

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
 * <p>
 * This class finds out the LBRE form jsp request page.
 * </p>
 * 
 */
public class LbreFcpaTypeTwoFormController extends BaseSimpleFormController
{
	/**
	 * Type label copied onto each submitted record. It is set only through setLbreType, so it
	 * stays null unless configured.
	 */
	private String lbreType;

	public void setLbreType(String lbreType) {
		this.lbreType = lbreType;
	}
	
	private ILogProducer logger = LogProducerImpl.getLogger(this.getClass().getName());
	   
	/**
	 * Retrieves an object backing a form to allow reusing it.
	 * @param request The <tt>HttpServletRequest</tt> object.
	 * @return The form object to use.
	 * @throws JunoException
	 */
	protected Object formBackingObject(HttpServletRequest request) throws JunoException
	{

		try
		{
			// A non-submission request loads the record named by recordId, autoSaveId, requestType
			// and fetchAutoSave. A submission starts from a blank object, which the posted fields
			// are then bound into.
			if (!isFormSubmission(request))
			{
				String recordId = request.getParameter("recordId");
				String autoSaveId = request.getParameter("autoSaveId");
				String fetchAutoSave = request.getParameter("fetchAutoSave");
				String requestType = request.getParameter("requestType");
				ILbreTypeTwoManager lbreTableManager =  ResourceLocator.self().getLbreTypeTwoManager();
				LbreTypeTwoVO vo=lbreTableManager.getRecord(recordId, autoSaveId, requestType, fetchAutoSave);
				// The crn always comes from the current request rather than from the stored
				// record.
				vo.setCrn(request.getParameter("crn"));
				return vo;
				}
			else
				return new LbreTypeTwoVO();  
		}
		catch (RuntimeException re)
		{
			// Unchecked failures from the manager lookup or load are rethrown as a JunoException
			// built with this class's logger.
			throw new JunoException(logger,re);
		}
	}

	protected ModelAndView onSubmit(HttpServletRequest request, HttpServletResponse response, Object command, BindException errors) throws Exception 
	{
	    logger.info("IN OnSubmit");
		LbreTypeTwoVO lbreTypeTwoVO=(LbreTypeTwoVO)command;
		lbreTypeTwoVO.setUpdateBy(RequestUtils.getUserName());
		lbreTypeTwoVO.setCrn(lbreTypeTwoVO.getCrn());
		lbreTypeTwoVO.setTeamTypeId(RequestUtils.getTask().getTeamType());
		lbreTypeTwoVO.setLbreType(lbreType);
		ILbreTypeTwoManager lbreTableManager =  ResourceLocator.self().getLbreTypeTwoManager();
		String crn=request.getParameter("crn");
		// cellId and cellValue arrive as parallel multi-valued parameters. They are passed with
		// the autosave id and columnCount to JunoUtils.buildMatrix to form the table cells.
		String[] cellIds = request.getParameterValues("cellId");
		String[] cellValues = request.getParameterValues("cellValue");
		int columnCount = JunoUtils.parseInt(request.getParameter("columnCount"));
		// The crn request parameter overwrites whatever crn was bound from the form.
		lbreTypeTwoVO.setCrn(crn);
		lbreTypeTwoVO.setUpdateBy(RequestUtils.getUserName());
		lbreTypeTwoVO.setTableCells(JunoUtils.buildMatrix(lbreTypeTwoVO.getAutoSaveId(), cellIds, cellValues, columnCount));
		// An empty id marks a new record. Only in that case is the table name set to the literal
		// "Table Z" before insert; otherwise the existing record is updated unchanged in that
		// respect.
		if(JunoUtils.isEmpty(lbreTypeTwoVO.getId()))
		{
			logger.debug("Inserting:");
			lbreTypeTwoVO.setTableName("Table Z");
			lbreTableManager.insert(lbreTypeTwoVO);
		}
		else
		{
			logger.debug("Updating:");
			lbreTableManager.update(lbreTypeTwoVO);
		}
		// The configured success view name is passed through JunoUtils.getSuccessView before it is
		// used.
		ModelAndView mv = new ModelAndView(JunoUtils.getSuccessView(getSuccessView()));
		return mv;
	}

	protected Map referenceData(HttpServletRequest request, Object command, Errors errors) throws Exception 
	{
		Map<String, Object> referenceData = new HashMap<String, Object>();
		String crn = request.getParameter("crn");
		LbreTypeTwoVO vo=(LbreTypeTwoVO)command;
		ILbreTypeTwoManager lbreTableManager =  ResourceLocator.self().getLbreTypeTwoManager();
		List<ReportSubjectVO> reportSubjectlist=new ArrayList<ReportSubjectVO>();
		List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();
		// Process cycles are added for every request, whatever the state of the command object.
		processCycles = UserPermissionManager.listAllValidPC();
		referenceData.put("processCycleList", processCycles);
		// The subject list, filtered for the current component and user, is added only when the
		// command has no id. The page for an existing record gets no reportSubjectList entry.
		if(JunoUtils.isEmpty(vo.getId()))
		{
			reportSubjectlist = UserPermissionManager.getSubjectListForUser(crn, RequestUtils.getComponentMasterId(), RequestUtils.getUserId());
			referenceData.put("reportSubjectList", reportSubjectlist);
		}
		// Standard lines are added for both new and existing records.
		referenceData.put("standardLineList", lbreTableManager.getStandardLines());
		return referenceData;
	}
}
