/*
 * Serves the create and edit form for a company registry background record, using the same flow as
 * the other background forms: formBackingObject loads or creates the command, referenceData adds
 * page lists, and onSubmit builds detail rows and inserts or updates. On each save it also keeps
 * the matching other-company background record in step with the registry status. When the status
 * moves to or from "Available", that record's default table is reset to either the short or the
 * long other-company layout. For an update the stored status is read before the new values are
 * written, so the comparison sees old against new.
 */
package com.mirivio.juno.frontend.companybackgroundcontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.companybackgroundmanager.ICompanyBGManager;
import com.mirivio.juno.exception.DuplicateRecordException;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.CompanyBackgroundDetailsVO;
import com.mirivio.juno.vo.component.CompanyBackgroundSummaryVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;

public class CompanyRegistryBGDetailsFormController extends BaseSimpleFormController
{

	private ILogProducer logger = LogProducerImpl
			.getLogger(CompanyRegistryBGDetailsFormController.class.getName());
	
	/**
	 * Record type key, set once through setCompType and shared by every request this controller
	 * instance handles.
	 */
	String compType;
	
	/**
	 * Compared to the registry status without regard to case, to decide which other-company layout
	 * applies.
	 */
	private final static String AVAILABLE = "Available";
    /**
     * Used both as the type key for finding the related other-company record and as the layout
     * applied when the registry status is "Available".
     */
    private final static String OTHER_COMPANY_TYPE = "otherCompanyBGInfoForm";
    /**
     * Layout applied to the other-company record when the registry status is anything other than
     * "Available".
     */
    private final static String OTHER_COMPANY_LONG_TYPE =  "otherCompanyBGInfoFormLong";
	
	/**
	 * @param compType
	 *            The compType to set.
	 */
	public void setCompType(String compType)
	{
		this.compType = compType;
	}
	
	
	
	@SuppressWarnings("unchecked")
    @Override
    protected ModelAndView onSubmit(HttpServletRequest request,HttpServletResponse response,Object command,BindException errors) throws Exception
	{
        try 
            { 
                  String crn = request.getParameter("crn");
                  logger.debug("onSubmit - Inside OnSubmit method of Company Details Component .");
                  CompanyBackgroundSummaryVO companySumamryVO = (CompanyBackgroundSummaryVO) command;

                  logger.debug("Company Summary VO : "+ companySumamryVO.getId());
                        // A null title or status makes these trim calls throw, and the
                        // RuntimeException handler turns that into a JunoException.
                        companySumamryVO.setTitle(companySumamryVO.getTitle().trim());

                  // "N" marks this as an explicit save rather than an auto-saved draft.
                  companySumamryVO.setIsAutoSave("N");

                  // These arrays are read by position: entry i of each describes detail row i, and
                  // rowIds may be shorter for rows not yet stored.
                  String[] rowIds = request.getParameterValues("rowId");
                  String[] fieldValues = request.getParameterValues("fieldValue");
                  String[] fieldNames = request.getParameterValues("fieldName");
                  String[] comments = request.getParameterValues("comment");
                  int rowCount=JunoUtils.parseInt(request.getParameter("rowCount"));
                  
                  companySumamryVO.setCrn(crn);
                  companySumamryVO.setUpdateBy(RequestUtils.getUserName());
                  
                  companySumamryVO.setCompType(compType);  
                  // Status is trimmed before it is stored and before changeOtherCompanyInfo
                  // compares it with "Available".
                  companySumamryVO.setStatus(companySumamryVO.getStatus().trim());
                  List<CompanyBackgroundDetailsVO> list = CompanyBackgroundUtils.buildTableForCompany(companySumamryVO.getId(), rowCount, rowIds,
                                                fieldValues, fieldNames, comments);
                  companySumamryVO.setCompanyDetailsTableRows(list);
                  
                  
                  logger.debug("Building Table:");
                  
                  ICompanyBGManager companyDetailsManager = ResourceLocator.self().getCompanyBackgroundManager();

                  // An id that JunoUtils.isEmpty reports as empty means a new record, which is
                  // inserted with compType.
                  if (JunoUtils.isEmpty(companySumamryVO.getId())) 
                  {
						logger.debug("Inserting:");
						companyDetailsManager.insert(companySumamryVO,compType);
						// A new record has no previous status, so null selects the branch that
						// sets the other-company layout from the new status alone.
						changeOtherCompanyInfo(companySumamryVO, null);
                  } else 
                  {
						logger.debug("Updating:");
//						 First of all get old value of company info status for this record.
                        Long id = companySumamryVO.getId();
                        
                        // The stored record must be read before update runs, because after the
                        // update its status would already equal the new one and no change would be
                        // detected.
                        CompanyBackgroundSummaryVO oldVO = companyDetailsManager.getById(id.longValue(), 0L);
                        
                        String oldStatus = oldVO.getStatus();
                        
                        // If the stored record has no status, the other-company layout is left as
                        // it is.
                        if (oldStatus != null)
                        {
                              changeOtherCompanyInfo(companySumamryVO, oldStatus);
                        }
                        companyDetailsManager.update(companySumamryVO);
                  }
                  ModelAndView mv = new ModelAndView(JunoUtils.getSuccessView(getSuccessView()));
                  return mv;
            } catch (RuntimeException e) 
            {
                  // Runtime failures are wrapped with this controller's logger.
                  throw new JunoException(logger,e);
            } catch (DuplicateRecordException dup) 
            { 
                  // The subject name is set on the record only when it already has an id, and it
                  // is then passed to getDuplicateRecordView to redisplay the form.
                  CompanyBackgroundSummaryVO common = (CompanyBackgroundSummaryVO) command;
                  String subjectName = getSubjectName(common.getSubjectId());
                  if (!JunoUtils.isEmpty(common.getId())) {                        
                        common.setSubjectName(subjectName);
                  }

                  return getDuplicateRecordView(request,common,subjectName,errors);                   
           }

	}
	
	/**
    * This method updates the other company info table based on save operation on the 
    * company registry details table. 
    * @param companyBackgroundSummaryVO  - Value object consisting of data 
    * 
    */
   private void changeOtherCompanyInfo(CompanyBackgroundSummaryVO companyBackgroundSummaryVO, String oldStatus) throws JunoException {
         // The other-company record is found by the same crn, process cycle and subject as the
         // registry record being saved.
         Long processCycleId = companyBackgroundSummaryVO.getProcessCycleId();
         Long subjectId = companyBackgroundSummaryVO.getSubjectId();
         String crn = companyBackgroundSummaryVO.getCrn();
         ICompanyBGManager companyDetailsManager = ResourceLocator.self().getCompanyBackgroundManager();
               String registryStatus = companyBackgroundSummaryVO.getStatus();
               // With no old status, as on insert, the layout always follows the new status:
               // "Available" gives the short layout and any other value gives the long one.
               if (oldStatus == null) {
                  CompanyBackgroundSummaryVO vo = companyDetailsManager.getByType(crn, processCycleId, subjectId,OTHER_COMPANY_TYPE);
                  // When no other-company record exists for this subject and cycle, nothing is
                  // changed.
                  if(vo != null){
                     if (registryStatus.trim().equalsIgnoreCase(AVAILABLE)) {
                           companyDetailsManager.updateDefaultTable(vo,OTHER_COMPANY_TYPE);
                     }
                     else
                     {
                           companyDetailsManager.updateDefaultTable(vo,OTHER_COMPANY_LONG_TYPE);
                     }
                  }
               } else {
                  CompanyBackgroundSummaryVO vo = companyDetailsManager.getByType(crn, processCycleId, subjectId,OTHER_COMPANY_TYPE);
                  if(vo != null){
                        // With an old status, the layout changes only when the status crosses the
                        // "Available" boundary. For example, "Available" to "Pending" selects the
                        // long layout, "Pending" to "available" selects the short one, and
                        // "Pending" to "Closed" changes nothing.
                        if (oldStatus.equalsIgnoreCase(AVAILABLE) && !(registryStatus.equalsIgnoreCase(AVAILABLE))) {
                              companyDetailsManager.updateDefaultTable(vo,OTHER_COMPANY_LONG_TYPE);
                        }
                        else if (!(oldStatus.equalsIgnoreCase(AVAILABLE)) && registryStatus.equalsIgnoreCase(AVAILABLE)) {
                              companyDetailsManager.updateDefaultTable(vo,OTHER_COMPANY_TYPE);
                        }
                  }
               }
         }

	
	
	@Override
    protected Object formBackingObject(HttpServletRequest request) throws Exception
	{

       String crn = request.getParameter("crn");
       try 
       {
            // On initial display the record is loaded through getRecord; on a submission an empty
            // object is returned for binding.
            if (!isFormSubmission(request)) 
            {
                  String recordId = request.getParameter("recordId");
                  String autoSaveId = request.getParameter("autoSaveId");
                  String fetchAutoSave= request.getParameter("fetchAutoSave");
                  String requestType = request.getParameter("requestType");
                  
                  ICompanyBGManager companyDetailsManager = ResourceLocator.self().getCompanyBackgroundManager();
                  // recordId, autoSaveId, requestType and fetchAutoSave together decide whether
                  // the stored record or an auto-saved copy comes back.
                  CompanyBackgroundSummaryVO vo = companyDetailsManager.getRecord(recordId,autoSaveId,requestType,fetchAutoSave);
                  
                  //setting compType in case of editing/ viewing record
                  vo.setCompType(compType);
                  // getRecord is not given crn, so it is copied from the request.
                  vo.setCrn(crn);
                  return vo;

            } else 
            {
                  // On submission the object starts empty and is filled by binding; onSubmit then
                  // sets crn, compType and the detail rows.
                  return new CompanyBackgroundSummaryVO();
            }
       } 
       catch (RuntimeException re) 
       {
            throw new JunoException(logger,re);
       }
	}

	/**
	 *
	 *@see com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController#referenceData(javax.servlet.http.HttpServletRequest,
	 *     java.lang.Object, org.springframework.validation.Errors)
	 */
	@SuppressWarnings("unchecked")
    @Override
    protected Map<String, Object> referenceData(HttpServletRequest request, Object command, Errors errors) throws Exception
    {

        // Precondition: the command's id and detail-row list must both be non-null, because they
        // are dereferenced below.
        Map<String, Object> referenceData = new HashMap<String, Object>();
        List<ReportSubjectVO> reportSubjectlist = new ArrayList<ReportSubjectVO>();
        ICompanyBGManager companyBGManager = ResourceLocator.self().getCompanyBackgroundManager();
        String crn =  request.getParameter("crn");
        logger.debug("referenceData - Inside Reference Data method of Company Registry Details Component.");
        try 
        {
            CompanyBackgroundSummaryVO vo = (CompanyBackgroundSummaryVO)command;
            // An id of 0 means a new record, which needs the subjects it can be created for and
            // the default table. A stored record needs only its process cycles.
            if(vo.getId().longValue()==0)
            {   
                logger.debug("CompanyBGDetailsFormController.referenceData() : Add New Company Registry Details IS2 Entry in Database.... type :"+compType);
                
                // Subjects with their process cycles for this crn and compType, narrowed by
                // UserPermissionManager to those available to the user.
                reportSubjectlist = companyBGManager.getSubjectsAndProcessCycles(crn, compType);
                referenceData.put("reportSubjectList", UserPermissionManager.getAvailableSubjectList(reportSubjectlist));
                List<CompanyBackgroundDetailsVO> companyDetailsVOs = new ArrayList<CompanyBackgroundDetailsVO>();
                companyDetailsVOs = companyBGManager.getDefaultTable(compType);
                referenceData.put("defaultTable", companyDetailsVOs);
                
            } 
            else
            {
           		// Process cycles for the stored record's subject and type, filtered by
           		// listValidPCListForRemarks.
           		List<ProcessCycleVO> processCycleList = companyBGManager.getProcessCycleList(crn,vo.getId(),vo.getSubjectId(),compType);
           		referenceData.put("processCycleList", UserPermissionManager.listValidPCListForRemarks(processCycleList));
            }
            
            // Both branches add the current detail-row count and the standard line list.
            referenceData.put("rowCount", vo.getCompanyDetailsTableRows().size());
            referenceData.put("standardLineList", companyBGManager.getStandardLine());
             
            return referenceData;
        }
        catch(Exception e)
        {
            // Checked and runtime exceptions alike are wrapped, so any failure reaches the caller
            // as a JunoException.
            throw new JunoException(logger,e);
        }
    }
	
	
}
