/*
 * Edits the single global ICRR record. formBackingObject takes the first record the manager
 * returns, or a new one with globalId 0 when there is none. onSubmit puts the session user's name
 * on the bound object, then inserts when the id is 0 and updates otherwise. After a save it sets
 * the junoMasterSuccessfulSave session flag and shows the success view.
 */
package com.mirivio.juno.frontend.master.countryicrrmaster;

import com.savvion.sbm.bpmportal.bean.UserBean;
import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.master.IIndirectCountryManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.master.GlobalIccrVO;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.SimpleFormController;

public class GlobalIcrrFormController extends SimpleFormController {

	private ILogProducer logger = LogProducerImpl.getLogger(GlobalIcrrFormController.class.getName());

	IIndirectCountryManager indirectCountryManager;

	String successView;

	public void setIndirectCountryManager(IIndirectCountryManager indirectCountryManager) {
		this.indirectCountryManager = indirectCountryManager;
	}

	protected ModelAndView onSubmit(HttpServletRequest request, HttpServletResponse response, Object command,
			BindException errors) throws Exception {
		logger.debug("onSubmit - GLobal ICCR ON submit Clicked");
		try {
			GlobalIccrVO globalIccrVO = (GlobalIccrVO) command;
			logger.debug("parameter map  >>  " + request.getParameterMap());
			Long id = globalIccrVO.getGlobalId();
			UserBean userBean = (UserBean) request.getSession().getAttribute("userBean");
			String userName = userBean.getUserName();
			globalIccrVO.setUserName(userName);
			// formBackingObject sets globalId to 0 when no record exists yet, so the first save
			// inserts and later saves update.
			if (0 == id) {
				indirectCountryManager.insertGlobalIccr(globalIccrVO);
			} else {
				indirectCountryManager.updateGlobalIcrr(globalIccrVO);
			}

		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		ModelAndView mv = new ModelAndView(getSuccessView());
		// This is reached only when the save succeeded, because any failure above has already been
		// rethrown as JunoException.
		request.getSession().setAttribute("junoMasterSuccessfulSave", Boolean.TRUE);
		return mv;
	}

	protected Map referenceData(HttpServletRequest request, Object command, Errors errors) throws Exception {
		// Returning null adds no reference data to the model.
		return null;
	}

	protected Object formBackingObject(HttpServletRequest request) throws Exception {
		try {
			GlobalIccrVO globalIccrVO = new GlobalIccrVO();

			logger.debug("formBackingObject - Inside Form Backing method of Global ICRR Master.");
			List<GlobalIccrVO> list = indirectCountryManager.getGlobalIccrVO();

			// Only the first element is used; this form never shows any further records.
			if (0 != list.size()) {
				globalIccrVO = list.get(0);
			} else {
				globalIccrVO.setGlobalId(0L);
			}

			return globalIccrVO;
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

}
