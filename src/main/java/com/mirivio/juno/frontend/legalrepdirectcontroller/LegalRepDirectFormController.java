/*
 * Drives the legal rep directorship summary form. formBackingObject loads a record for display or
 * starts a blank one for a submission. referenceData fills the subject, process-cycle and
 * standard-line lists. onSubmit normalizes the bound summary, rebuilds its table cells from the
 * posted values, and inserts or updates it. A DuplicateRecordException on save sends the user back
 * through getDuplicateRecordView instead of the success view. The static buildMatrix lays a flat
 * list of cell values out as numbered rows and columns.
 */
package com.mirivio.juno.frontend.legalrepdirectcontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.legalrepdirectmanager.ILegalRepDirectManager;
import com.mirivio.juno.exception.DuplicateRecordException;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.util.test.IReportSubject;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.LegalRepDirectSummaryVO;
import com.mirivio.juno.vo.component.MatrixCellVO;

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
 * This class finds out the Legal Rep Directorship Summary report search form jsp request page.
 * </p>
 */

public class LegalRepDirectFormController extends BaseSimpleFormController 
{
	 private   ILogProducer           logger       =       LogProducerImpl.getLogger(LegalRepDirectFormController.class.getName());
	 IReportSubject reportSubject ;
	 	 
	 /**
	  * Injected by configuration; the methods shown here do not read reportSubject.
	  */
	 public void setReportSubject(IReportSubject reportSubject) 
	 {
		this.reportSubject = reportSubject;
	 }
	
	/**
	 * Handles a form submission.
	 * 
	 * @param request The <tt>HttpServletRequest</tt> object.
	 * @param response The <tt>HttpServletResponse</tt> object.
	 * @param command The command object to hold form data.
	 * @param errors The <tt>Errors</tt> object.
	 */
	protected ModelAndView onSubmit(HttpServletRequest request,
			HttpServletResponse response, Object command, 
			BindException errors)throws Exception
	{
		try
		{
		    String crn=request.getParameter("crn");
			logger.debug("onSubmit - Inside OnSubmit method of Legal Rep Directorship Component .");
			LegalRepDirectSummaryVO legalRepSumamryVO = (LegalRepDirectSummaryVO)command;
			logger.debug("Legal Rep Summary VO : "+legalRepSumamryVO.getId());
			
			// A null title throws NullPointerException here, and the RuntimeException handler
			// below wraps it in a JunoException.
			legalRepSumamryVO.setTitle(legalRepSumamryVO.getTitle().trim());
			//A submitted record is not an auto save.
			legalRepSumamryVO.setIsAutoSave("N");
			  
			String typeOfCheck = request.getParameter("typeOfCheck");
		 
			 // Only cell values are read from the request. Null is passed for the ids below, so no
			 // rebuilt cell gets an id.
			 String[] cellValues = request.getParameterValues("cellValue");
     
			 int columnCount = JunoUtils.parseInt(request.getParameter("columnCount"));
			 
		
	   				
					 legalRepSumamryVO.setTypeOfCheck(typeOfCheck);
					 legalRepSumamryVO.setCrn(crn);
					 legalRepSumamryVO.setUpdateBy(RequestUtils.getUserName());
					 logger.debug("legalRepSumamryVO.getShowTable()"+legalRepSumamryVO.getShowTable());
					 // A missing showTable parameter is stored as N; a present one keeps the bound
					 // value.
					 if(request.getParameter("showTable") == null)
					 {
							legalRepSumamryVO.setShowTable("N");	
					 }
					 logger.debug("Building Table:"+legalRepSumamryVO.getTitle()+":::::"+request.getParameter("title") +"::typeOfCheck:"+typeOfCheck+"::cellValues::"+(cellValues == null ? 0 : cellValues.length));
					 // buildMatrix replaces the summary's table cells with a new list, which is
					 // empty when no cellValue parameters were posted.
					 buildMatrix(legalRepSumamryVO,null, cellValues, columnCount);
					 logger.debug("legalRepSumamryVO.getTableCells().size():::::::::"+legalRepSumamryVO.getTableCells().size());
		 
			ILegalRepDirectManager legalRepDirectManager=ResourceLocator.self().getLegalRepDirectManager();
			// An empty id means a new record to insert; any other id updates the existing record.
			if(JunoUtils.isEmpty( legalRepSumamryVO.getId()))
			{
				logger.debug("Inserting:");	
				//Calling Manager to save LegalRep details
				legalRepDirectManager.insert(legalRepSumamryVO);
				
			}else{
				logger.debug("Updating:");
				legalRepDirectManager.update(legalRepSumamryVO);
			}
			//Building ModelandView Object 
			ModelAndView mv = new ModelAndView(JunoUtils.getSuccessView(getSuccessView()));
			return mv;
		}
		catch(RuntimeException e)
		{
			throw new JunoException(logger,e);
		}
		catch (DuplicateRecordException dup) {
      // On a duplicate, the subject name is looked up from the subject id. It is set on the object
      // only for an existing record, and then the form is redisplayed with the bound errors.
      LegalRepDirectSummaryVO common = (LegalRepDirectSummaryVO) command;
      String subjectName = getSubjectName(common.getSubjectId());
      if (!JunoUtils.isEmpty(common.getId())) {
        common.setSubjectName(subjectName);
      }
      return getDuplicateRecordView(request, common, subjectName, errors);
    }    
	}

	/**
	 * @param request The <tt>HttpServletRequest</tt> object.
	 * @return The form object to use
	 *
	 */
	protected Object formBackingObject(HttpServletRequest request) throws Exception 
	{  
	    String crn=request.getParameter("crn");
		try
		{
			// Non-submission requests load the record named by the request parameters and attach
			// the request's crn. Submissions get a blank object for binding.
			if (!isFormSubmission(request))
			{
				String recordId= request.getParameter("recordId");
				String autoSaveId = request.getParameter("autoSaveId");
		    	String fetchAutoSave =  request.getParameter("fetchAutoSave");
		    	String requestType = request.getParameter("requestType");
				ILegalRepDirectManager legalRepDirectManager=ResourceLocator.self().getLegalRepDirectManager();
				LegalRepDirectSummaryVO vo=legalRepDirectManager.getRecord(recordId,autoSaveId,requestType,fetchAutoSave);
				vo.setCrn(crn);
				return vo;
			}
		else
			return new LegalRepDirectSummaryVO();  
		}
		catch (RuntimeException re)
		{
			// Unchecked failures during lookup or load are rethrown as a JunoException with this
			// class's logger.
			throw new JunoException(logger,re);
		}
		
	}
	
	/**
	 * @param request The <tt>HttpServletRequest</tt> object.
	 * @param command The command object to get data.
	 * @param errors The errors object
	 * @return map of objects.
	 * @throws JunoException
	 */
	protected Map<String,Object> referenceData(HttpServletRequest request, Object command, 
			Errors errors) throws Exception
	{
		Map<String,Object> referenceData = new HashMap<String,Object>();
		List<ReportSubjectVO> reportSubjectlist = new ArrayList<ReportSubjectVO>();
		ILegalRepDirectManager legalRepDirectManager = ResourceLocator.self().getLegalRepDirectManager();
		String crn=request.getParameter("crn");
		logger.debug("referenceData - Inside Reference Data method of Personal Details Component.");

		try
		{			
			LegalRepDirectSummaryVO vo = (LegalRepDirectSummaryVO)command;
			// A new record gets the list of available subjects.
			if(vo.getId() == 0L)
			{
				logger.debug("LegalRepDirectFormController.referenceData() : Add New LegalRepDirect Entry in Database....");
				reportSubjectlist = legalRepDirectManager.getSubjectsAndProcessCycles(crn);
				referenceData.put("reportSubjectList",UserPermissionManager.getAvailableSubjectList(reportSubjectlist));
			}
			else
			{
				// List process cycles. 
				List<ProcessCycleVO> processCycleList = legalRepDirectManager.getProcessCycleList(crn, vo.getId(), vo.getSubjectId());
				referenceData.put("processCycleList", UserPermissionManager.listValidPCListForRemarks(processCycleList));
			}
			// List standard lines.
			referenceData.put("standardLineList",legalRepDirectManager.getStandardLine());
			return referenceData;
		}
		catch (Exception e)
		{	
			// Any exception from the list lookups, checked or not, is rethrown as a JunoException.
			throw new JunoException(logger,e);
		}
	}
	
	/**
	 * Cells are numbered row by row, with rows starting at 1 and columns at 0. For example, with
	 * columnCount 3 and five values, the cells get (row, column) pairs (1,0), (1,1), (1,2), (2,0),
	 * (2,1). A columnCount of zero or less never equals the counter, so every cell stays in row 1
	 * with growing column numbers. A null cellValues array yields an empty list.
	 */
	public static void buildMatrix(LegalRepDirectSummaryVO vo,String [] cellIds, String[] cellValues, int columnCount)
  {

    List<MatrixCellVO> tableCells = new ArrayList<MatrixCellVO>();
    int rowNo = 1;
    int columnNo = 0;
    
    if(cellValues != null)
    {
       MatrixCellVO cell = null;
       String cellValue = "";
       for(int i=0; i < cellValues.length; i++)
       {
          cell = new MatrixCellVO();
          // A cell takes an id only where cellIds has an entry at the same index; otherwise its id
          // is left unset.
          if(cellIds != null && cellIds.length > i){
          cell.setId(JunoUtils.parseLong(cellIds[i]));
          }
          cellValue = cellValues[i];
           cell.setFieldValue(cellValue);

           cell.setRowNo(rowNo);
           cell.setColumnNo(columnNo);
           // Every cell gets the summary's autosave id as its parent id.
           cell.setParentId(vo.getAutoSaveId());
           columnNo++;
           if(columnNo == columnCount)
           {
              columnNo = 0;
               rowNo++;
            }
           
           tableCells.add(cell);
      }
      
    }
 
   // The table cells are always replaced, even with an empty list.
   vo.setTableCells(tableCells);
  }
}
