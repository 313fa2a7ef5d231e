/*
 * Renders the password master search page. It loads report types through
 * passwordManager.getReportListForSearch, adds them and the injected statusList to the model, and
 * moves the one-shot junoMasterSuccessfulSave flag from the session into the model.
 * PasswordMasterFormController.onSubmit sets that flag after a save, and removing it here makes
 * its notice appear only on the first page load afterwards.
 */
package com.mirivio.juno.frontend.master.passwordmaster;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.master.IPasswordManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.master.ReportTypeVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

/**
 * This class is the controller used for handling all requests for Password Master.
 */
public class PasswordMasterMainPageController extends AbstractController{

	private ILogProducer logger = LogProducerImpl.getLogger(PasswordMasterMainPageController.class
									.getName());
	
	Map<String, String> statusList;
	
	IPasswordManager passwordManager;
	
	public void setPasswordManager(IPasswordManager passwordManager) {
        this.passwordManager = passwordManager;
    }
	
	public void setStatusList(Map<String, String> statusList) {
        this.statusList = statusList;
    }

	@Override
	protected ModelAndView handleRequestInternal(HttpServletRequest request,
											HttpServletResponse response)
											throws Exception {
		try {
			// This empty list is replaced by the manager's result below.
			List<ReportTypeVO> listRptType= new ArrayList<ReportTypeVO>();
			logger.debug("handleRequestInternal - Inside Main form Controller for Password Master.");
			//call manager to find list / vos.
			listRptType=passwordManager.getReportListForSearch();
			//Create Model & Add data to model.
			ModelAndView modelAndView = new ModelAndView();
			// No view name is set, so the framework's default view-name resolution chooses the
			// page.
			modelAndView.addObject("rptTypeList",listRptType);
			modelAndView.addObject("statusList",statusList);
			HttpSession session=request.getSession();
			modelAndView.addObject("junoMasterSuccessfulSave", session.getAttribute("junoMasterSuccessfulSave"));
			session.removeAttribute("junoMasterSuccessfulSave");
			//Set view & send back the object.
			return modelAndView;
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

}
