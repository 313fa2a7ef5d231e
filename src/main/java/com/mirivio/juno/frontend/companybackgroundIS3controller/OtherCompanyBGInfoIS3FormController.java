/*
 * Spring simple-form controller for the other-company IS3 background form. On a GET,
 * formBackingObject loads an existing or autosaved record, and on a submission it returns an empty
 * VO for binding. referenceData offers subjects and a default table for a new record (id 0) or
 * valid process cycles for an existing one. onSubmit rebuilds the detail rows from request arrays
 * and then inserts or updates. The injected compType is stamped on every VO and passed to the
 * manager lookups.
 */
package com.mirivio.juno.frontend.companybackgroundIS3controller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.companybackgroundIS3manager.ICompanyBGIS3Manager;
import com.mirivio.juno.exception.DuplicateRecordException;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.frontend.companybackgroundcontroller.CompanyBackgroundUtils;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.CompanyBackgroundDetailsVO;
import com.mirivio.juno.vo.component.CompanyBackgroundIS3SummaryVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;

public class OtherCompanyBGInfoIS3FormController extends BaseSimpleFormController
{
    private ILogProducer logger = LogProducerImpl.getLogger(OtherCompanyBGInfoIS3FormController.class.getName());
    /**
     * Set once through setCompType and shared by every request this instance handles.
     */
    String compType ; 
    
    public void setCompType(String compType)
    {
        this.compType = compType;
    }
    
   @Override
    protected ModelAndView onSubmit(HttpServletRequest request, HttpServletResponse response, Object command, BindException errors) throws Exception {
    	try
    	{
    		String crn = request.getParameter("crn");
            logger.debug("onSubmit - Inside OnSubmit method of Other Company Background IS3 Info Component .");
            CompanyBackgroundIS3SummaryVO companySumamryVO=(CompanyBackgroundIS3SummaryVO) command;

            logger.debug("Company Summary VO : "+ companySumamryVO.getId());
            // A null title throws NullPointerException here, which the RuntimeException handler
            // wraps in JunoException.
            companySumamryVO.setTitle(companySumamryVO.getTitle().trim());
            // "N" marks this as a final save rather than an autosave.
            companySumamryVO.setIsAutoSave("N");
            String fieldValues[] = request.getParameterValues("fieldValue");
            String fieldNames[] = request.getParameterValues("fieldName");
            String comments[] = request.getParameterValues("comment");
            int rowCount = JunoUtils.parseInt(request.getParameter("rowCount"));
            companySumamryVO.setCrn(crn);
            companySumamryVO.setUpdateBy(RequestUtils.getUserName());
            companySumamryVO.setCompType(compType);
            // Unlike the JSON bindHook, no row ids are passed, so rows are built from values alone
            // and tied to the summary id.
            List<CompanyBackgroundDetailsVO> list = CompanyBackgroundUtils.buildTableForCompany(companySumamryVO.getId(),rowCount,null,fieldValues,fieldNames,comments);
            companySumamryVO.setCompanyDetailsTableRows(list);
            logger.debug("Building Table:");
            ICompanyBGIS3Manager companyDetailsManager = ResourceLocator.self().getCompanyBackgroundIS3Manager();
            // An empty id means a new record, which is inserted; any other id updates the stored
            // one.
            if(JunoUtils.isEmpty(companySumamryVO.getId()))
            {
            	logger.debug("Inserting:");
                companyDetailsManager.insert(companySumamryVO);

            }
			else
			{
			    logger.debug("Updating:");
                companyDetailsManager.update(companySumamryVO);
            }
            // The success view name is resolved through JunoUtils from the configured success
            // view.
            ModelAndView mv = new ModelAndView(JunoUtils.getSuccessView(getSuccessView()));
            return mv;
    	}
    	catch (RuntimeException e)
        {
            // Runtime failures are wrapped, while a duplicate record redisplays the form instead
            // of failing.
            throw new JunoException(logger, e);
        }
    	catch (DuplicateRecordException dup)
        {
    		CompanyBackgroundIS3SummaryVO common = (CompanyBackgroundIS3SummaryVO) command;
    		String subjectName = getSubjectName(common.getSubjectId());
    		// The subject name is copied onto the VO only for an existing record, and the
    		// duplicate view receives it either way.
    		if(!JunoUtils.isEmpty(common.getId()))
    		{
    			common.setSubjectName(subjectName);
    		}
            return getDuplicateRecordView(request, common, subjectName, errors);
        }
    }

     @Override
     protected  Object formBackingObject(HttpServletRequest request) throws Exception
     {
     	String crn = request.getParameter("crn");

         try
         {
	        // On first display the record is loaded; on submission an empty VO is returned for
	        // Spring to bind the request into.
	        if (!isFormSubmission(request))
	        {
	            String recordId = request.getParameter("recordId");
	            String autoSaveId = request.getParameter("autoSaveId");
	            String fetchAutoSave=request.getParameter("fetchAutoSave");
	            String requestType=request.getParameter("requestType");
	            ICompanyBGIS3Manager companyDetailsManager = ResourceLocator.self().getCompanyBackgroundIS3Manager();
	            // The four raw parameters, any of which may be null, go to getRecord unchanged.
	            CompanyBackgroundIS3SummaryVO vo = companyDetailsManager.getRecord(recordId,autoSaveId,requestType,fetchAutoSave);
	            // compType and crn are not bound from the manager's data, so they are set on the
	            // loaded VO.
	            vo.setCompType(compType );
	            vo.setCrn(crn);
	            return vo;
	        }
	        else
	        {
	             return new CompanyBackgroundIS3SummaryVO();
	        }
         }
         catch (RuntimeException re)
 	        {
 	            throw new JunoException(logger, re);
 	    }
    }

     @Override
    protected Map<String, Object> referenceData(HttpServletRequest request, Object command, Errors errors) throws Exception
    {
         List<ProcessCycleVO> processCycleList;
         Map<String, Object> referenceData = new HashMap<String, Object>();

         List<ReportSubjectVO> reportSubjectlist = new ArrayList<ReportSubjectVO>();
         ICompanyBGIS3Manager companyBGManager = ResourceLocator.self().getCompanyBackgroundIS3Manager();
         String crn = request.getParameter("crn");
         logger.debug("referenceData - Inside Reference Data method of Other Company Background IS3 Info Component.");
         try
         {
        	  CompanyBackgroundIS3SummaryVO vo = (CompanyBackgroundIS3SummaryVO) command;
        	  // Id 0 means a new record: subjects are filtered by the user's permissions and the
        	  // default table for compType is offered.
        	  if(vo.getId() == 0)
        	  {
        		  logger.debug("OtherCompanyBGIS3InfoFormController.referenceData() : Add New Other Company Background Info IS2 Entry in Database.... type :"+ compType );
        		  reportSubjectlist = companyBGManager.getSubjectsAndProcessCycles(crn,compType);
                  referenceData.put("reportSubjectList",UserPermissionManager.getAvailableSubjectList(reportSubjectlist));
                  List<CompanyBackgroundDetailsVO> companyDetailsVOs = new ArrayList<CompanyBackgroundDetailsVO>();
                  companyDetailsVOs = companyBGManager.getDefaultTable(compType);
                  referenceData.put("defaultTable", companyDetailsVOs);
        	  }
        	  else
        	  {
        		  // For an existing record, process cycles are looked up by its id and subject,
        		  // then filtered by listValidPCListForRemarks.
        		  processCycleList = companyBGManager.getProcessCycleList(crn,vo.getId(),vo.getSubjectId(),compType);
                  referenceData.put("processCycleList",UserPermissionManager.listValidPCListForRemarks(processCycleList));
        	  }
        	  // rowCount carries the size of the command's table rows, the same name onSubmit
        	  // reads as a request parameter; a null row list here ends in a wrapped
        	  // NullPointerException.
        	  referenceData.put("rowCount", vo.getCompanyDetailsTableRows().size());
        	  referenceData.put("standardLineList", companyBGManager.getStandardLine());
               	return referenceData;
         }
         catch (Exception e)
         {
 			// Any failure while building reference data is rethrown as JunoException.
 			throw new JunoException(logger, e);
         }
    }
}// End of Class
