/*
 * Backs the indirect country risk form. referenceData loads the country master list and the rows
 * for the crn and the current task's process cycle, either refreshed or as last saved. It then
 * splits the countries into those not yet chosen and the union used by the multi-select. It also
 * adds footnote text, the crn's process cycles and a last save stamp. formBackingObject makes the
 * command read-only for users without component permission. onSubmit, for the saveData action,
 * rebuilds one row per posted country and replaces all stored rows for that crn and cycle.
 */
package com.mirivio.juno.frontend.indirectriskfactorcontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseSimpleFormController;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.InDirectRiskFactorVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;

public class IndirectCountryRisksController extends BaseSimpleFormController {
	/**
	 * logger class to log based on the class
	 */
	private ILogProducer logger = LogProducerImpl
			.getLogger(IndirectCountryRisksController.class.getName());
	
	private static final String ACTION="action";
	private static final String LAST_SAVE_DATE="lastSave";
	private static final String EMPTY="";
	private static final String INDIRECTLIST="indirectDataList";
	private static final String REFRESH_DATA="refreshData";
	private static final String SAVEDATA="saveData";
	private static final String FOOTNOTE_DESC = "footNoteDesc";
	private static final String COUNTRY_MASTER_LIST = "countryMasterList";
	
	@SuppressWarnings("unchecked")
	@Override
	protected Map<String, Object> referenceData(HttpServletRequest request,
			Object command, Errors errors) throws JunoException {
		logger.info("IndirectCountryRisksController  referenceData Method Started");
		Map<String, Object> referenceData = new HashMap<String, Object>();
		String crn = request.getParameter("crn");
		// The cycle id comes from the current task, not from a request parameter.
		long processIdVal = RequestUtils.getTask().getPcId().intValue();	
		String action = request.getParameter(ACTION);
		List<InDirectRiskFactorVO> saveDataList;
		saveDataList= new ArrayList<InDirectRiskFactorVO>();
		List<InDirectRiskFactorVO> countryMasterList= new ArrayList<InDirectRiskFactorVO>();
		List<InDirectRiskFactorVO> nCountryMasterList= new ArrayList<InDirectRiskFactorVO>();
		logger.debug("action  is  " + action);
		countryMasterList=ResourceLocator.self().getInDirectFactorManager().getCountryCheckMaster();
		logger.debug("countryMasterList  is  " + countryMasterList.size());
		// A case-insensitive match on refreshData takes rows from getRefreshedData and lists them
		// even when empty; no last save stamp is added on this path.
		if(action != null && !action.equals("")&& action.equalsIgnoreCase(REFRESH_DATA)){
			logger.debug("Action is Refresh Data");
			saveDataList=ResourceLocator.self().getInDirectFactorManager().getRefreshedData(crn, processIdVal);
			referenceData.put(INDIRECTLIST, saveDataList);
		}else{
			// Otherwise the saved rows are listed only when there are some, and the stamp is the
			// first row's lastSave formatted by StrToGMT, followed by its updateBy in parentheses.
			saveDataList=ResourceLocator.self().getInDirectFactorManager().getSaveData(crn, processIdVal);
			if(null != saveDataList && saveDataList.size() > 0){
				referenceData.put(INDIRECTLIST, saveDataList);
				logger.debug("saveDataList  is  " + saveDataList.size());
				if(null != saveDataList && saveDataList.size() > 0){
					String  saveDate=saveDataList.get(0).getLastSave();
					logger.debug("Last save date is ::: " + saveDate);
					if(saveDate != null && !saveDate.equals("")){
						referenceData.put(LAST_SAVE_DATE, JunoUtils.StrToGMT(saveDate )+ " ("+saveDataList.get(0).getUpdateBy() + ")");
						}	
				}	
			}
		}
		// Keeps the master countries whose id appears in no loaded row; for example, master ids
		// 1,2,3 and rows with 2,4 give 1 and 3.
		String status = "y";
		for(InDirectRiskFactorVO accvo1 : countryMasterList){
			status="y";
			for(InDirectRiskFactorVO accvo2 : saveDataList){
				if(accvo1.getCountryId().equals(accvo2.getCountryId())){
					status = "n";
				}
			}
			if(status.equalsIgnoreCase("y"))
				nCountryMasterList.add(accvo1);
		}
		
		// Then appends to the master list each loaded row whose country id it lacks, giving
		// 1,2,3,4 in the example; a second row with id 4 matches the one just appended and is not
		// added again.
		status = "y";
		for(InDirectRiskFactorVO accvo2 : saveDataList){
			status="y";
			for(InDirectRiskFactorVO accvo1 : countryMasterList){
				if(accvo2.getCountryId().equals(accvo1.getCountryId())){
					status = "n";
				}
			}
			if(status.equalsIgnoreCase("y"))
				countryMasterList.add(accvo2);
		}
		
		referenceData.put("multiSelectCountryList",countryMasterList);
		referenceData.put(COUNTRY_MASTER_LIST,nCountryMasterList);
		logger.debug("countryMasterList  is  " + nCountryMasterList.size());
		InDirectRiskFactorVO riskFactorVO = ResourceLocator.self().getInDirectFactorManager().getFootnoteDesc();
		List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();
		processCycles=AtlasJunoInterface.getProcessCycleListForCRN(crn);
		referenceData.put("processCycleList", processCycles);
		referenceData.put("processCycleId", processIdVal);
		referenceData.put(FOOTNOTE_DESC,riskFactorVO);
		referenceData.put("crn",crn);
		return referenceData;
	}
	
	
	/**
	 * common method This method is used to populate command object 
	 */
	@Override
	protected Object formBackingObject(HttpServletRequest request)
			throws JunoException {
		logger.debug("INDirectRiskFactorFormController.formBackingObject() ");
		InDirectRiskFactorVO vo = new InDirectRiskFactorVO();
		// Read-only is the inverse of the component permission check.
		boolean canEdit = UserPermissionManager.checkComponentPermission();
		vo.setReadOnly(!canEdit);
		return vo;
	}
	
	/**
	 * Method called when the form is submitted.
	 * 
	 * @param request
	 * @param response
	 * @param command
	 * @param errors
	 * @return ModelAndView
	 */
	@Override
	protected ModelAndView onSubmit(HttpServletRequest request,
			HttpServletResponse response, Object command, BindException errors)
			throws JunoException {
		logger.debug("Inside From submission of InDirect Risk Form");
		ModelAndView mv = new ModelAndView();
		InDirectRiskFactorVO indirectVo= new InDirectRiskFactorVO();
		try{			
			String actionMethod = request.getParameter("actionMethod");
			  // Any other actionMethod, or none, returns the empty ModelAndView created above
			  // without touching stored data.
			  if (actionMethod != null && !actionMethod.equals("")&& actionMethod.equalsIgnoreCase(SAVEDATA)) {
				  logger.debug("parameter map values >>> > "+request.getParameterMap());
				  String  crn = request.getParameter("crn");
				  long processIdVal = RequestUtils.getTask().getPcId().intValue();	
				  // countriesArr is a comma-separated list of country ids; a missing one becomes
				  // the text null, which Long.parseLong rejects with a NumberFormatException that
				  // the JunoException handler below does not catch.
				  String country=""+request.getParameter("countriesArr");
				  String priCntry=""+request.getParameter("primaryCntry");
				  String[] countryArr = country.split(",");
				  List<InDirectRiskFactorVO> indirectList = new ArrayList<InDirectRiskFactorVO>();
				  for(int i=0;i<countryArr.length;i++){
					indirectVo= new InDirectRiskFactorVO();
					indirectVo.setCountryId(Long.parseLong(countryArr[i]));
					// Each field is read from a parameter named by a prefix plus the country id,
					// for example fatfStatusTxt5 for country 5.
					indirectVo.setFatfStatusStr(request.getParameter("fatfStatusTxt"+countryArr[i]));
					indirectVo.setTerrorismStr(request.getParameter("terrorismTxt"+countryArr[i]));
					indirectVo.setCorruptionSrcMI(request.getParameter("allCorruptionSrcTxt"+countryArr[i]));
					indirectVo.setOtherSectionsStr(request.getParameter("otherSectiontxt"+countryArr[i]));
					indirectVo.setCrn(crn);	
					indirectVo.setProcessCycleId(processIdVal);
					indirectVo.setUserName(RequestUtils.getUserName());
					// Primary is an exact string match, so countriesArr 5,9 with primaryCntry 9
					// marks only the second row Y.
					if(countryArr[i].equals(priCntry)){
						indirectVo.setIsPrimary("Y");
					}
					else{
						indirectVo.setIsPrimary("N");
					}
					logger.debug("otherSectiontxt>>>"+request.getParameter("otherSectiontxt"+countryArr[i]));
					indirectList.add(indirectVo);
				  }
				  // All rows are built before this delete, so an unparsable id fails before any
				  // stored row is removed; the delete followed by the inserts replaces the whole
				  // set for this crn and cycle.
				  ResourceLocator.self().getInDirectFactorManager().delete(crn, processIdVal);
				  for (InDirectRiskFactorVO vo : indirectList) {
					ResourceLocator.self().getInDirectFactorManager().insert(vo);
				  }				  
				  mv = new ModelAndView(JunoUtils.getSuccessView(getSuccessView()));
			  }
			return mv; 
			}
			
			catch(JunoException re){
				throw new JunoException(logger,re);
			}
		}
}
