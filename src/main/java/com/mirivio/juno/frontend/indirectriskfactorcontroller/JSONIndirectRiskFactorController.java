/*
 * Serves the indirect risk factor JSON list. list reads crn and processCycleId from the request,
 * loads the stored rows through the indirect factor manager, and adds them with a last save stamp
 * taken from the first row. getManager hands the same manager to JSONCRUDController, and get, save
 * and handleJSONRequest add nothing.
 */
package com.mirivio.juno.frontend.indirectriskfactorcontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.master.IIndirectCountryManager;
import com.mirivio.juno.bl.master.IndirectCountryManagerImpl;
import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.component.InDirectRiskFactorVO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class JSONIndirectRiskFactorController extends JSONCRUDController<InDirectRiskFactorVO> {

	private final String LAST_SAVE_DATE="lastSaveDate";
	private final String INDIRECT_RISK_FACTOR_LIST="indirectRiskFactorList";
	
	
	private ILogProducer logger = LogProducerImpl.getLogger(JSONIndirectRiskFactorController.class.getName());
	
	/**
	 * common constructure 
	 */
	public JSONIndirectRiskFactorController() {
		super(InDirectRiskFactorVO.class);
	}

	@Override
	public IBaseManager<InDirectRiskFactorVO> getManager() {
		return ResourceLocator.self().getInDirectFactorManager();
	}
	
	// indirectCountryManager
	IIndirectCountryManager indirectCountryManager;

	public void setIndirectCountryManager(IndirectCountryManagerImpl indirectCountryManager) {
		this.indirectCountryManager = indirectCountryManager;
	}

	@Override
	public void get(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		
		
	}

	@Override
	public void handleJSONRequest(String action, ModelAndView mv,
			HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {
		
		
	}

	@Override
	public void list(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		
		List<InDirectRiskFactorVO> saveDataList= new ArrayList<InDirectRiskFactorVO>();
		String crn= httpServletRequest.getParameter("crn");
		String processCycleId = httpServletRequest.getParameter("processCycleId");
		// Unlike the form controller, this reads the cycle id from the request parameter, parsed
		// by JunoUtils.parseLong.
		long processIdVal= JunoUtils.parseLong(processCycleId);
		saveDataList=ResourceLocator.self().getInDirectFactorManager().getDatafromDB(crn, processIdVal);
		// The stamp is added only when rows exist and the first row's lastSave is non-empty; the
		// list key is added even when the list is empty.
		if(null != saveDataList && saveDataList.size() > 0){
			String  saveDate=saveDataList.get(0).getLastSave();
			logger.debug("Last save date is ::: " + saveDate);
					if(saveDate != null && !saveDate.equals("")){
						// The first row's updateBy is appended before StrToGMT formats the string
						// and again after it, so StrToGMT receives the date followed by " GMT
						// (user)".
						saveDate =saveDate + " GMT ("+saveDataList.get(0).getUpdateBy() + ")"; 
						mv.addObject(LAST_SAVE_DATE, JunoUtils.StrToGMT(saveDate )+ " ("+saveDataList.get(0).getUpdateBy() + ")");
					}	
						
		}
		mv.addObject(INDIRECT_RISK_FACTOR_LIST, saveDataList);
		
	}

	@Override
	public void save(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		
		
	}

}
