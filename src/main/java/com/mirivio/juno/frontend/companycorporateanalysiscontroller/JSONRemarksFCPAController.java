/*
 * Serves the FCPA remarks component as JSON through JSONCRUDController for RemarksFCPAVO, using
 * the remarks manager from ResourceLocator. Its get, list, save and handleJSONRequest overrides do
 * nothing. canAdd permits a new record only while some valid process cycle has none for the crn's
 * primary subject. deleteAutoSave removes autosaved data and reports success.
 */
package com.mirivio.juno.frontend.companycorporateanalysiscontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.remarksFCPAmanager.IRemarksFCPAManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.RemarksFCPAVO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

/**
 * 
 * Remarks FCPA controller
 * 
 */

@SuppressWarnings("unchecked")
public class JSONRemarksFCPAController extends JSONCRUDController<RemarksFCPAVO> {
	private ILogProducer logger = LogProducerImpl
			.getLogger(JSONRemarksFCPAController.class.getName());

	/**
	 * Request parameter name for the component type; this class declares it but does not read it.
	 */
	public static final String UI_COMP_TYPE = "compType";
	

	public JSONRemarksFCPAController() {
		super(RemarksFCPAVO.class);
	}

	@Override
	public IBaseManager<RemarksFCPAVO> getManager() {
		return ResourceLocator.self().getRemarksFCPAManager();
	}
	/**
	 * handleJSONRequest, list, save and get are no-ops, so these routes add nothing to the model.
	 */
	@Override
	public void handleJSONRequest(String action, ModelAndView mv,
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

	}

	@Override
	public void list(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

	}

	@Override
	public void save(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		
	}

	@Override
	public void get(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

	}

	/**
	 * Always true, with no check of the request or the record.
	 */
	@Override
	public boolean isMultipleValuesNotAllowed(){
		return true;
	}
	
	
	/**
	 * The primary subject comes from the company corporate analysis manager, while the list of
	 * used process cycles comes from the remarks manager.
	 */
	@Override
	public boolean canAdd(String compType) throws Exception{
		
		String crn = RequestUtils.getCRN();
		
		IRemarksFCPAManager companyCorpAnalysisManager = (IRemarksFCPAManager) getManager();
				
		List<ReportSubjectVO> reportSubjectlist = ResourceLocator
				.self().getCompanyCorpAnalysisManager()
				.getTempPrimarySubjectList(crn);

		// An empty primary subject list makes get(0) throw, so a crn with no primary subject
		// cannot reach the comparison.
		Long primarySubjectID = reportSubjectlist.get(0).getSubjectId(); 

		List<ProcessCycleVO> processCyclesCRN = UserPermissionManager.listAllValidPC();
		List<ProcessCycleVO> processCycleList = companyCorpAnalysisManager.getProcessCycleList(crn, 0L, primarySubjectID, compType);

		// With valid cycles {A,B} and remarks already in {A,B}, nothing remains and the method
		// returns false; if one cycle is still free, it returns true.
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
			// A componentType parameter selects the three-argument manager overload; a missing one
			// uses the two-argument form.
			if(componentType != null){
			getManager().deleteAutoSave(crn, parentRecordId, componentType);
			}
			else{
				getManager().deleteAutoSave(crn, parentRecordId);
			}
			mv.addObject("result", "success");
		} catch (RuntimeException re) {
			// Runtime failures are wrapped with this logger; checked exceptions pass through, and
			// result is then never set.
			throw new JunoException(logger, re);
		}
	}
	

}
