/*
 * Prepares the model for the GCC risk table view: the report subjects linked to the requested crn,
 * the crn itself, a process cycle id and the gccRiskTableList entry. When the action parameter is
 * toUpdate in any letter case, lastSaveDate is set to an empty string. The controller binds to
 * GccWCVO as its persistence type.
 */
package com.mirivio.juno.frontend.gcccontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.GccWCVO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class JSONGccRiskTableController extends JSONCRUDController<GccWCVO> {
	/**
	 * Logger named after this class, used for debug traces of the request values.
	 */
	private ILogProducer logger = LogProducerImpl
			.getLogger(JSONGccRiskTableController.class.getName());

	private final String TO_UPDATE = "toUpdate";
	private final String ACTION = "action";
	private final String LAST_SAVE_DATE = "lastSaveDate";
	private final String GCC_RISK_TABLE_LIST = "gccRiskTableList";

	public JSONGccRiskTableController() {
		super(GccWCVO.class);
	}

	@Override
	public void get(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
			throws Exception {

		String crn = httpServletRequest.getParameter("crn");
		String processCycleId = httpServletRequest.getParameter("processCycleId");
		long processIdVal = JunoUtils.parseLong(processCycleId);
		// The process cycle id put in the model comes from the current task's pc id, narrowed
		// through intValue and then widened back to long.
		processIdVal = RequestUtils.getTask().getPcId().intValue();
		logger.debug("crn is " + crn + " process cycle id  is  " + processIdVal);
		String action = httpServletRequest.getParameter(ACTION);
		List<GccWCVO> saveDataList = new ArrayList<GccWCVO>();
		List<ReportSubjectVO> reportSubjectlist = new ArrayList<ReportSubjectVO>();

		// The subject list is looked up by crn through AtlasJunoInterface and exposed under
		// reportSubjectList whatever the action is.
		reportSubjectlist = AtlasJunoInterface.getSubjectListForCRN(crn);

		mv.addObject("reportSubjectList", reportSubjectlist);

		// The null check keeps equals from throwing when no action is sent; an absent or different
		// action falls to the else branch.
		if ((null != action) && (!action.equals("")) && action.equalsIgnoreCase(TO_UPDATE))
			mv.addObject(LAST_SAVE_DATE, "");
		else {
			if ((null != saveDataList) && (saveDataList.size() > 0)) {
				String saveDate = saveDataList.get(0).getDisplayDate();
				logger.debug("Last save date is ::: " + saveDate);
				if ((null != saveDate) && (!saveDate.equals(""))) {
					mv.addObject(LAST_SAVE_DATE, saveDate);
				}

			}

		}

		mv.addObject("crn", crn);
		mv.addObject("processCycleId", Long.valueOf(processIdVal));
		mv.addObject(GCC_RISK_TABLE_LIST, saveDataList);
	}

	@Override
	public void handleJSONRequest(String action, ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
	}

	@Override
	public void list(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
			throws Exception {
	}

	@Override
	public void save(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
			throws Exception {
	}
}
