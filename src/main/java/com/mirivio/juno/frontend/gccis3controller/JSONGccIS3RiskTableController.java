/*
 * Builds the model for the GCC IS3 risk table view. get reads the crn and action parameters and
 * takes the process cycle id from the current task. It loads the report subjects the user may see
 * for that crn and adds them, with the crn, the cycle id and the risk table list, to the
 * ModelAndView. The list, save and handleJSONRequest overrides add nothing to the model.
 */
package com.mirivio.juno.frontend.gccis3controller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.GccIS3WCVO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

/**
 * Used to lists all managers used in GCC Risk and Attributes form  
 * 
 * @class_name JSONGccIS3RiskTableController
 */
public class JSONGccIS3RiskTableController extends JSONCRUDController<GccIS3WCVO> {

	private ILogProducer logger = LogProducerImpl.getLogger(JSONGccIS3RiskTableController.class.getName());
	private final String TO_UPDATE="toUpdate";
	private final String ACTION="action";
	private final String LAST_SAVE_DATE="lastSaveDate";
	private final String  GCC_RISK_TABLE_LIST= "gccRiskTableList";
	/**
	 * common constructure 
	 */
	public JSONGccIS3RiskTableController() {
		super(GccIS3WCVO.class);
	}

	@Override
	public void get(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		String crn= httpServletRequest.getParameter("crn");
		String processCycleId = httpServletRequest.getParameter("processCycleId");
		long processIdVal= JunoUtils.parseLong(processCycleId);
		// the process cycle id of the current task takes precedence over the request parameter
		processIdVal= RequestUtils.getTask().getPcId().intValue();
		logger.debug("crn is " + crn + " process cycle id  is  "+ processIdVal);
		String action = httpServletRequest.getParameter(ACTION);
		List<GccIS3WCVO> saveDataList= new ArrayList<GccIS3WCVO>();
		List<ReportSubjectVO> reportSubjectlist=new ArrayList<ReportSubjectVO>();
		try{

				// Any exception raised inside this try, including one from the subject lookup, is
				// rethrown as a JunoException built with this class's logger, so the entries added
				// after the try are then never added.
				reportSubjectlist= UserPermissionManager.getSubjectListForComponent(crn);
				mv.addObject("reportSubjectList", reportSubjectlist);
				// The date branch runs when action is null, empty or anything other than toUpdate,
				// compared case-insensitively; an action of "TOUPDATE" goes to the else branch,
				// which sets the last save date to an empty string.
				if( null == action || action.equals("") || !action.equalsIgnoreCase(TO_UPDATE)){
					if(null != saveDataList && saveDataList.size() > 0){
						String  saveDate=saveDataList.get(0).getDisplayDate();
						logger.debug("Last save date is ::: " + saveDate);
						if(null != saveDate && !saveDate.equals("")){
							 mv.addObject(LAST_SAVE_DATE, saveDate );
							}	
						
					}
				}else{
					mv.addObject(LAST_SAVE_DATE, "");
					}	
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		// These three entries are added after the try, so every normal return carries them;
		// processCycleId here is the task's id, not the request parameter parsed above.
		mv.addObject("crn", crn);
		mv.addObject("processCycleId",processIdVal);
		mv.addObject("gccRiskTableList", saveDataList);

		

	}

	@Override
	public void handleJSONRequest(String action, ModelAndView mv,
			HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {

	}

	@Override
	public void list(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		
		
	}

	@Override
	public void save(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		

	}

}
