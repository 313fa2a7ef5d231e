/*
 * Serves JSON requests for IS3 company-background summaries on top of the generic CRUD controller.
 * bindHook turns parallel request arrays into detail rows on the summary VO and hands back the raw
 * deleted-row ids, and responseHook exposes those rows to the view. deleteAutoSave,
 * getMatrixValues and getTableValuesForOtherInfo each read request parameters, call the IS3
 * manager obtained from ResourceLocator, and put their results into the ModelAndView.
 */
package com.mirivio.juno.frontend.companybackgroundIS3controller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.companybackgroundIS3manager.ICompanyBGIS3Manager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;
import com.mirivio.juno.frontend.companybackgroundcontroller.CompanyBackgroundUtils;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.component.CompanyBackgroundDetailsVO;
import com.mirivio.juno.vo.component.CompanyBackgroundIS3SummaryVO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class JSONCompanyBackgroundIS3Controller  extends JSONCRUDController<CompanyBackgroundIS3SummaryVO>
   {
    private ILogProducer logger = LogProducerImpl.getLogger(JSONCompanyBackgroundIS3Controller.class.getName());
    public  static final String UI_COMP_TYPE = "compType";
    /**
     * Compared against the registry record's status after trimming and ignoring case.
     */
    private static final String AVAILABLE = "Available";
    /**
     * Form type keys: the first and third select saved records through getByType, and the first
     * two also name default tables for getDefaultTable.
     */
    private static final String OTHER_COMPANY_TYPE = "otherCompanyBGInfoIS3Form";
    private static final String OTHER_COMPANY_LONG_TYPE = "otherCompanyBGInfoIS3FormLong";
    private static final String COMPANY_REGISTRY = "companyRegistryBGIS3DetailsForm";
    private static final String TABLE_ROWS = "tableRows";

    public JSONCompanyBackgroundIS3Controller()
    {
        super(CompanyBackgroundIS3SummaryVO.class);
    }

    @Override
    public void handleJSONRequest(String action, ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {

     }

     @Override
    public void save(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {

    }

     @Override
    public void get(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {

    }

     @Override
    public void list(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {

    }

     @Override
    public void responseHook(ModelAndView mv, CompanyBackgroundIS3SummaryVO vo) {
            // Rows end up in the model under tableRows, whatever their count, including null.
            mv.addObject(TABLE_ROWS, vo.getCompanyDetailsTableRows());
    }

     @Override
    public Object[] bindHook(HttpServletRequest request, CompanyBackgroundIS3SummaryVO vo) {
        // The four arrays come from repeated parameters and may be null when a parameter is
        // absent.
        String[] rowIds = request.getParameterValues("rowId");
            String[] fieldValues = request.getParameterValues("fieldValue");
            String[] fieldNames = request.getParameterValues("fieldName");
            String[] comments = request.getParameterValues("comment");
            int rowCount = JunoUtils.parseInt(request.getParameter("rowCount"));
            String delIds = request.getParameter("deletedRows");
            logger.debug("Row Values and IDs : " + request.getParameterValues("fieldValue") + request.getParameterValues("rowId") );
            logger.debug("Build TABLE");
            // The arrays are passed unchanged, with the parsed row count and the VO's autosave id,
            // to buildTableForCompany, and the returned list replaces the VO's table rows.
            List<CompanyBackgroundDetailsVO> list = CompanyBackgroundUtils.buildTableForCompany(vo.getAutoSaveId(),rowCount,rowIds,fieldValues,fieldNames,comments);
            vo.setCompanyDetailsTableRows(list);
            // Only the raw deletedRows string is returned, as the single extra argument, and it is
            // null if the parameter was not sent.
            return new Object[] { delIds };
     }

     @Override
    public IBaseManager<CompanyBackgroundIS3SummaryVO> getManager() {
            // getTableValuesForOtherInfo casts this result to ICompanyBGIS3Manager, so it must
            // stay an object of that type.
            return ResourceLocator.self().getCompanyBackgroundIS3Manager();
    }

     @Override
    public boolean isMultipleValuesNotAllowed()
        {
            return true;
        }

     @Override
    public void deleteAutoSave(ModelAndView mv, HttpServletRequest request, HttpServletResponse response) throws Exception
        {
    	      try
    	         {
    	             String crn=request.getParameter("crn");
    	             String parentRecordId = request.getParameter("recordId");
                     String componentType = request.getParameter("componentType");
                     logger.debug("JSONCompanyBackgroundIS3Controller : deleteAutoSave() "
                     + "crn >>> " + crn + " compType >>> " + componentType);
                     // A componentType parameter selects the three-argument delete; without it the
                     // two-argument form is used.
                     if(componentType != null)
                         getManager().deleteAutoSave(crn,parentRecordId,componentType);
                     else
                         getManager().deleteAutoSave(crn,parentRecordId);

                     // Reached only when the delete did not throw.
                     mv.addObject("result", "success");

    	         }
    	         catch (Exception re)
    	         {
    	             // Any failure, checked or not, is rethrown wrapped in JunoException with this
    	             // logger.
    	             throw new JunoException(logger, re);
    	         }
        }

     @Override
   public void getMatrixValues(ModelAndView mv, HttpServletRequest request, HttpServletResponse response)throws Exception
    {
        long recordId = JunoUtils.parseLong(request.getParameter("recordId"));
        logger.debug("Going to fetch Table Values for : "+recordId);
        ICompanyBGIS3Manager manager = ResourceLocator.self().getCompanyBackgroundIS3Manager();
        List<CompanyBackgroundDetailsVO> matrix = manager.getTableValues(recordId);
        logger.debug("Table Values is : "+matrix );
        // resultList is added only when the manager returned a non-null list.
        if (null != matrix && !matrix.equals(""))
            mv.addObject("resultList", matrix);
    }

	@Override
	public void getTableValuesForOtherInfo(ModelAndView mv, HttpServletRequest request, HttpServletResponse response)throws JunoException
	{
		// Saved other-company rows for this crn, process cycle and subject win; otherwise a
		// default table is chosen.
		String crn = request.getParameter("crn");
		Long processCycleId = JunoUtils.parseLong(request.getParameter("processCycleId"));
		Long subjectId = JunoUtils.parseLong(request.getParameter("subjectId"));
		ICompanyBGIS3Manager manager = (ICompanyBGIS3Manager) getManager();
		CompanyBackgroundIS3SummaryVO vo = manager.getByType(crn,processCycleId,subjectId,OTHER_COMPANY_TYPE);
		List<CompanyBackgroundDetailsVO> companyDetailsVOs = new ArrayList<CompanyBackgroundDetailsVO>();
		if(null != vo)
		{
			logger.debug("Company Detials Vo found"+vo.getParentId());
			companyDetailsVOs = vo.getCompanyDetailsTableRows();
			logger.debug("Details VOs existing in Database"+companyDetailsVOs);
			// Saved rows are sent under the same defaultTable key as a generated default, so the
			// view treats both alike.
			mv.addObject("defaultTable", companyDetailsVOs);
		}
		else
		{
			// Without saved rows, the registry status decides which default table is offered
			vo = manager.getByType(crn,processCycleId,subjectId,COMPANY_REGISTRY);
			// Example: registry status " available " trims and matches, giving the short
			// OTHER_COMPANY_TYPE table; status "Pending" gives the long table; no registry record
			// at all also gives the short table.
			if(null != vo && !vo.getStatus().trim().equalsIgnoreCase(AVAILABLE))
			{
				companyDetailsVOs = manager.getDefaultTable(OTHER_COMPANY_LONG_TYPE);
			}
			else
			{
				companyDetailsVOs = manager.getDefaultTable(OTHER_COMPANY_TYPE);
			}
			mv.addObject("defaultTable", companyDetailsVOs);
		}
	}
}// End of Class
