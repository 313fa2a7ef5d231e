/*
 * Drives the standard line master edit form through Spring's SimpleFormController cycle.
 * formBackingObject loads an existing record or starts a blank one, referenceData supplies the
 * status choice, and onSubmit cleans the submitted text, saves it and returns the success view.
 * The saved record keeps the markup with line breaks removed, plus a plain-text preview of at most
 * 50 characters. A successful save sets a session flag that StandardLineMasterMainPageController
 * reads once and clears. A duplicate on save redisplays the form with an error instead of failing.
 */
package com.mirivio.juno.frontend.master.standardlinemaster;

import com.savvion.sbm.bpmportal.bean.UserBean;
import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.master.IStandardLineManager;
import com.mirivio.juno.exception.DuplicateRecordException;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.SimpleFormController;

public class StandardLineMasterFormController extends SimpleFormController {

	private ILogProducer logger = LogProducerImpl.getLogger(StandardLineMasterFormController.class.getName());

	Map<String, String> statusList;
	// line breaks are stripped from the standard line
	private static String NEXT_LINE_CARRIAGE_RETURN_REPLACEABLE = "\\r|\\n";

	// for removing HTML tags
	private static String TAG_REPLACEABLE_STRING = "<.*?>";
	private static String MESSAGE_STRING = "This Standard line Already Exists";

	String successView;

	IStandardLineManager standardLineManager;

	public void setStandardLineManager(IStandardLineManager standardLineManager) {
		this.standardLineManager = standardLineManager;
	}

	public void setStatusList(Map<String, String> statusList) {
		this.statusList = statusList;
	}

	@Override
	protected ModelAndView onSubmit(HttpServletRequest request, HttpServletResponse response, Object command, BindException errors) throws Exception {

		try {
			/** Onsubmit of Standard Line master */
			logger.debug("onSubmit - Inside OnSubmit method of Standard Line Masters .");
			ModelAndView mv = new ModelAndView();
			// The session must hold a userBean; without one, the call on userBean throws and the
			// failure surfaces as a JunoException.
			UserBean userBean = (UserBean) request.getSession().getAttribute("userBean");
			String userName = userBean.getUserName();
			StandardLineMasterVO standardLineMasterVO = (StandardLineMasterVO) command;

			standardLineMasterVO.setUserName(userName);

			String standardline = standardLineMasterVO.getStandardLine();
			standardline = standardline.replaceAll(NEXT_LINE_CARRIAGE_RETURN_REPLACEABLE, "").trim();

			String standardLineText = new String();
			standardLineText = standardline;
			// Tags are removed first, then non-breaking space entities become spaces. For
			// "<p>Hello&nbsp;world</p>", the stored line keeps the markup while the preview
			// becomes "Hello world".
			standardLineText = standardLineText.replaceAll(TAG_REPLACEABLE_STRING, "");
			standardLineText = standardLineText.replaceAll("&nbsp;", " ").trim();

			// The preview is cut to its first 50 characters, so a 70-character text keeps
			// characters 0 to 49.
			if (standardLineText.length() > 50) {
				standardLineText = standardLineText.substring(0, 50);
			}

			standardLineMasterVO.setStandardLine(standardline);
			standardLineMasterVO.setStandardLineText(standardLineText);
			logger.debug("Standard line without Html : " +standardLineText);

			try { 
				// An id of 0 marks a record never saved, matching the blank object
				// formBackingObject returns, so it is inserted; any other id is updated.
				if (standardLineMasterVO.getId() == 0) {
					standardLineManager.insert(standardLineMasterVO);
				}	else {
					standardLineManager.update(standardLineMasterVO);
				}
				mv = new ModelAndView(getSuccessView());
				// Tells the main page to show a save confirmation;
				// StandardLineMasterMainPageController copies this flag into its model and removes
				// it, so it appears once.
				request.getSession().setAttribute("junoMasterSuccessfulSave", Boolean.TRUE);
				return mv;

			} catch (DuplicateRecordException dre) {
				// The error is global, not tied to a field. showForm redisplays the form with the
				// user's cleaned values still in the command object.
				errors.reject("", MESSAGE_STRING);
				return showForm(request, response, errors);
			}
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	protected Object formBackingObject(HttpServletRequest request) throws Exception {

		try {
			/** Form backing object for standard line master */
			logger.debug("formBackingObject - Inside Form Backing method of Standard Line master.");
			String strId = request.getParameter("id");
			StandardLineMasterVO stdVO = new StandardLineMasterVO();
			
			// An id that is missing, empty or "0" means a new record; any other value must parse
			// as a long, or the parse fails and is rethrown as JunoException.
			if(null != strId && !strId.equalsIgnoreCase("") && !strId.equalsIgnoreCase("0")) {
				
				Long id = Long.parseLong(strId);
				stdVO = (StandardLineMasterVO)standardLineManager.getById(id);
				logger.debug("Standard Line Id is old:"+stdVO.getId());
				return stdVO;
				
			}
			logger.debug("Standard Line Id is New:"+stdVO.getId());
			return new StandardLineMasterVO();
		} catch (Exception e) {
			throw new JunoException(logger,e);
		}
	}

	@Override
	protected Map<String, Object> referenceData(HttpServletRequest request, Object command, Errors errors) throws Exception {

		try {
			/** Used to populate combo or any other data in form */
			logger.debug("referenceData - Inside Reference Data method of Standard Line master.");

			Map<String, Object> referenceData = new HashMap<String, Object>();
			Map<String, String> newstatusList = new HashMap<String, String>();
			// The form offers a single status, Active, submitted as Y.
			newstatusList.put("Active", "Y");
			referenceData.put("statusList", newstatusList );
			return referenceData;
		} catch (Exception e) {
			throw new JunoException(logger,e);
		}
	}

	@Override
	protected boolean isFormSubmission(HttpServletRequest request) {
		String formSubmit = request.getParameter("formSubmit");
		// A formSubmit=false parameter forces a fresh form display even when the request would
		// otherwise count as a submission; without it, Spring's default applies, treating POST
		// requests as submissions.
		if (null != formSubmit && formSubmit.equalsIgnoreCase("false")) {
			return false;
		}
		return super.isFormSubmission(request);
	}
}
