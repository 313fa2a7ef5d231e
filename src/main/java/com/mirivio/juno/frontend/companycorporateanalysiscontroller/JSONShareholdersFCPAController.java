/*
 * Serves the FCPA shareholders component as JSON through JSONCRUDController for
 * ShareholdersFCPAVO, storing its data as a grid of matrix cells instead of rows. bindHook builds
 * the cells from request arrays and a column count, and responseHook returns them under
 * tableCells. getMatrixValues loads a history record's cells and sends them as a built string
 * under the same key. get, list and save throw UnsupportedOperationException. canAdd and
 * deleteAutoSave follow the same process-cycle and overload rules as the other FCPA controllers.
 */
package com.mirivio.juno.frontend.companycorporateanalysiscontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.shareholdersFCPAmanager.IShareholdersFCPAManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.MatrixCellVO;
import com.mirivio.juno.vo.component.ShareholdersFCPAVO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

/**
 * 
 * Shareholders FCPA controller
 * 
 */
@SuppressWarnings("unchecked")
public class JSONShareholdersFCPAController extends JSONCRUDController<ShareholdersFCPAVO> {

    private ILogProducer logger = LogProducerImpl
        .getLogger(JSONShareholdersFCPAController.class.getName());

    public static final String UI_COMP_TYPE = "compType";

    
    public JSONShareholdersFCPAController() {
        super(ShareholdersFCPAVO.class);
    }

    

    /**
     * Fetches the shareholders manager from the ResourceLocator singleton on every call.
     */
    @Override
    public IBaseManager<ShareholdersFCPAVO> getManager() {
        IShareholdersFCPAManager shareholdersFCPAManager = ResourceLocator.self().getShareholdersFCPAManager();
        return shareholdersFCPAManager;
    }

    /**
     * get, list and save throw UnsupportedOperationException, while handleJSONRequest is an empty
     * no-op.
     */
    @Override
    public void get(ModelAndView mv, HttpServletRequest httpServletRequest,
        HttpServletResponse httpServletResponse) throws Exception {

    	throw new UnsupportedOperationException();

    }

    @Override
    public void handleJSONRequest(String action, ModelAndView mv,
        HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {

    }

    @Override
    public void list(ModelAndView mv, HttpServletRequest request, HttpServletResponse response)
        throws Exception {
    	throw new UnsupportedOperationException();

    }

    @Override
    public void save(ModelAndView mv, HttpServletRequest httpServletRequest,
        HttpServletResponse httpServletResponse) throws Exception {
    	throw new UnsupportedOperationException();
      
    }
    
    /**
     * Cell ids and values are paired by array position, and JunoUtils.buildMatrix lays them out
     * using columnCount and tags them with the VO's autosave id.
     */
    @Override
    public Object[] bindHook(HttpServletRequest request, ShareholdersFCPAVO shareholdersFCPAVO) {

        String[] cellIds = request.getParameterValues("cellId");
        String[] cellValues = request.getParameterValues("cellValue");
        // Deleted ids are read from deletedIds here, unlike deletedRows in the corporate analysis
        // controller.
        String delIds = request.getParameter("deletedIds");
        logger.debug("Cell Values and IDs : " + request.getParameterValues("cellValue") + request.getParameterValues("cellId"));
        int columnCount = JunoUtils.parseInt(request.getParameter("columnCount"));

        logger.debug("Build MAtrix");
        List<MatrixCellVO> tableCells = JunoUtils.buildMatrix(shareholdersFCPAVO.getAutoSaveId(), cellIds, cellValues, columnCount);
        shareholdersFCPAVO.setTableCells(tableCells);
        
        // Returns the component type first and the raw deleted-id string second.
        return new Object[] { request.getParameter(UI_COMP_TYPE), delIds };
    }
    
    @Override
    public void responseHook(ModelAndView mv, ShareholdersFCPAVO shareholdersFCPAVO) {
      // Puts the cell list on the model, while getMatrixValues puts a string under the same
      // tableCells key.
      mv.addObject("tableCells", shareholdersFCPAVO.getTableCells());
    }
    
    @Override
    public void getMatrixValues(ModelAndView mv, HttpServletRequest request,HttpServletResponse response) throws Exception {
    	
    	// The record to load is named by the historyId parameter, not recordId.
    	long recordId = JunoUtils.parseLong(request.getParameter("historyId"));
    	logger.debug("Going to fetch Table Values for : " + recordId);
    	
    	List<MatrixCellVO> matrix = ResourceLocator.self().getShareholdersFCPAManager().getTableValues(recordId);
    	// buildHistoryMatrix runs before the null check, so it receives the manager's result
    	// whether or not it is null.
    	String resultString = buildHistoryMatrix(matrix);
    	
    	// tableCells is set only when the manager returned a non-null list.
    	if(null!=matrix && !matrix.equals("")){
    		mv.addObject("tableCells", resultString);
    	}
    	
    }
    
    /**
     * Always true, with no check of the request or the record.
     */
    @Override
    public boolean isMultipleValuesNotAllowed(){
    	return true;
    }
    
    
    @Override
	public boolean canAdd(String compType) throws Exception{
		
		String crn = RequestUtils.getCRN();
		
		IShareholdersFCPAManager companyCorpAnalysisManager = (IShareholdersFCPAManager) getManager();
				
		List<ReportSubjectVO> reportSubjectlist = ResourceLocator
				.self().getCompanyCorpAnalysisManager()
				.getTempPrimarySubjectList(crn);

		// Requires at least one primary subject for the crn; an empty list makes get(0) throw.
		Long primarySubjectID = reportSubjectlist.get(0).getSubjectId(); //first entry used in case of multiple primary subjects
		
		List<ProcessCycleVO> processCyclesCRN = UserPermissionManager.listAllValidPC();
		List<ProcessCycleVO> processCycleList = companyCorpAnalysisManager.getProcessCycleList(crn, 0L, primarySubjectID, compType);

		// For example, valid cycles {A,B,C} with shareholders data in {A,C} leave {B}, so the
		// method returns true; when every cycle is used, it returns false.
		processCyclesCRN.removeAll(processCycleList);
		if(null!=processCyclesCRN && processCyclesCRN.size()==0){
			return false; //user should be allowed to add an record for the process cycle not present in current crn 
		}
		return true;
	}
	
    
    @Override
	public void deleteAutoSave(ModelAndView mv, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		try {

			String crn = request.getParameter("crn");
			String parentRecordId = request.getParameter("recordId");
			String componentType = request
					.getParameter("componentType");
			logger.debug("JSONCompanyCorporateAnalysisController :deleteAutoSave() crn >>> "
					+ crn + " componentType >>> " + componentType);
			// A componentType parameter selects the three-argument overload; otherwise the
			// two-argument form runs.
			if(componentType != null){
			getManager().deleteAutoSave(crn, parentRecordId, componentType);
			}
			else{
				getManager().deleteAutoSave(crn, parentRecordId);
			}
			mv.addObject("result", "success");
		} catch (RuntimeException re) {
			// Only runtime failures are wrapped in JunoException; checked exceptions propagate
			// unchanged, and success is reported only when no exception occurs.
			throw new JunoException(logger, re);
		}
	}
    

}
