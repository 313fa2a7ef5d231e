/*
 * Drives a Spring-style form for one WC record, following the same load, reference-data and save
 * steps as the GOC form but using IGccWCManager and GccWCVO. formBackingObject loads the record
 * and fills in default article text only when the request is not a form submission. referenceData
 * gathers lookup lists for that same case, and onSubmit inserts or updates the bound record.
 * gccType, set through setGccType, is written onto the record when it is loaded and again when it
 * is saved.
 */
package com.mirivio.juno.frontend.foreignofficialcheckcontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.atlas.utils.ExposePropertyPlaceholderConfigurer;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.gccmanager.IGccWCManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.GccWCVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;

public class ForeignOfficialCheckWCFormController extends BaseSimpleFormController{
	private ILogProducer logger=LogProducerImpl.getLogger(this.getClass().getName());
	private String gccType;
	/**
	 * Overwritten on each load that finds blank article text, so it holds the most recent default
	 * from juno.focWC.articleText rather than per-record data.
	 */
	private String articleText;
	public void setGccType(String gccType) {
		this.gccType = gccType;
	}

	protected Object formBackingObject(HttpServletRequest request) throws JunoException {

		logger.info("HERE.IN.FORM.BAKING..::");

		try
		{
			if(!isFormSubmission(request))
			{
				String recordId=request.getParameter("recordId");
				String autoSaveId=request.getParameter("autoSaveId");
				String fetchAutoSave=request.getParameter("fetchAutoSave");
				String requestType=request.getParameter("requestType");

				IGccWCManager gccWCManager=ResourceLocator.self().getGccWCManager();
				// Request parameters are null when absent. A null record makes the next line
				// throw, and the catch below wraps that exception.
				GccWCVO vo = gccWCManager.getRecord(recordId, autoSaveId, requestType, fetchAutoSave);
				vo.setCrn(request.getParameter("crn"));
				// Null or empty article text is replaced by the configured default; non-empty text
				// is left as loaded.
				if(vo.getArticleText()==null||vo.getArticleText().equalsIgnoreCase("")){
					ExposePropertyPlaceholderConfigurer placeHolder = ResourceLocator.self().getPropertyPlaceHolder();
					articleText = (String) placeHolder.getResolvedProps().get("juno.focWC.articleText");
					vo.setArticleText(articleText);
				}
				vo.setGccType(gccType);
				return vo;
			}
			else
			{
				return new GccWCVO();
			}
		}
		catch (Exception re) {
			// Unlike the GOC form, this catch wraps every Exception, checked ones included, in a
			// JunoException.
			throw new JunoException(logger,re);

		}

	}
	protected ModelAndView onSubmit(HttpServletRequest request, HttpServletResponse response, Object command, BindException errors) throws Exception{

		/*This method is to insert/update a record.*/
		GccWCVO gccWCVO=(GccWCVO) command;
		// This is null when no riskId[] values were posted, and it is passed to the manager inside
		// a one-element Object[].
		String[] riskIds=request.getParameterValues("riskId[]");

		gccWCVO.setUpdateBy(RequestUtils.getUserName());
		gccWCVO.setCrn(gccWCVO.getCrn());
		gccWCVO.setTeamTypeId(RequestUtils.getTask().getTeamId());

		gccWCVO.setGccType(gccType);
		IGccWCManager gccWCManager=ResourceLocator.self().getGccWCManager();


		// An empty id marks an unsaved record, which gets rdNumber Integer.MAX_VALUE (2147483647)
		// before insert. Updates keep whatever rdNumber was bound from the form.
		if(JunoUtils.isEmpty(gccWCVO.getId())) 
		{  
			gccWCVO.setRdNumber(Integer.MAX_VALUE);
			gccWCManager.insert(gccWCVO,new Object[]{riskIds});
		}
		else
		{  
			gccWCManager.update(gccWCVO,new Object[]{riskIds});
		}

		ModelAndView mv=new ModelAndView(JunoUtils.getSuccessView(getSuccessView()));

		return mv;
	}

	/**
	 * This method is called to load the reference data onto the page.
	 * @see org.springframework.web.servlet.mvc.AbstractFormController#referenceData(javax.servlet.http.HttpServletRequest, java.lang.Object, org.springframework.validation.Errors)
	 * */
	protected Map referenceData(HttpServletRequest request, Object command, Errors errors) throws Exception {
		GccWCVO gccVO=(GccWCVO)command;
		Map<String,Object> referenceData= new HashMap<String,Object>();
		String crn = request.getParameter("crn");
		logger.info("CRN"+crn);
		if(!isFormSubmission(request)) {
			List<ReportSubjectVO> reportSubjectlist = new ArrayList<ReportSubjectVO>();
			List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();

			try {

				processCycles = UserPermissionManager.listAllValidPC();
				referenceData.put("processCycleList", processCycles);
				// Report subjects and the current process cycle are added only for a new record.
				// An existing record gets only the process cycles, standard lines and risk
				// categories.
				if (JunoUtils.isEmpty(gccVO.getId())) {
					reportSubjectlist = UserPermissionManager.getSubjectListForUser(crn, RequestUtils.getComponentMasterId(), RequestUtils.getUserId());
					referenceData.put("reportSubjectList", reportSubjectlist);
				} 
				IGccWCManager gccWCManager = ResourceLocator.self().getGccWCManager();
				referenceData.put("standardLineList", gccWCManager.getStandardLines());
				referenceData.put("riskCategories", AtlasJunoInterface.getAllRisks());
				if (JunoUtils.isEmpty(gccVO.getId())) {
					referenceData.put("currentProcessCycle", UserPermissionManager.getUICurrentProcessCycle());
				}
				return referenceData;

			} catch (RuntimeException e) {
				throw new JunoException(logger,e);

			}
		}

		else 
			return referenceData;
	}

}
