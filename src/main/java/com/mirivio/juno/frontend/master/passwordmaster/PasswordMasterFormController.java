/*
 * Backs the password master add and edit screen. formBackingObject builds the command object: for
 * an edit it loads the record by the id parameter, and for an add it creates a new one with an
 * empty ReportTypeVO. onSubmit then stamps the session user's name on it, inserts or updates it by
 * its id, and sets the session flag that PasswordMasterMainPageController shows once. A
 * DuplicateRecordException returns the duplicate-record view with the report's name instead.
 * isFormSubmission lets a formSubmit=false request show the form rather than submit it.
 */
package com.mirivio.juno.frontend.master.passwordmaster;

import com.savvion.sbm.bpmportal.bean.UserBean;
import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.master.IPasswordManager;
import com.mirivio.juno.exception.DuplicateRecordException;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseMasterFormController;
import com.mirivio.juno.vo.master.MSwordPasswordVO;
import com.mirivio.juno.vo.master.ReportTypeVO;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;

/**
 * This class is the controller used for handling all requests for Password Master.
 * This is the Controller for the ADD SCREEN.
 */
public class PasswordMasterFormController extends BaseMasterFormController {

	private ILogProducer logger = LogProducerImpl.getLogger(PasswordMasterFormController.class
											.getName());
	Map<String, String> statusList;
	String successView;
	
	IPasswordManager passwordManager;
	
	public void setPasswordManager(IPasswordManager passwordManager) {
        this.passwordManager = passwordManager;
    }

	public void setStatusList(Map<String, String> statusList) {
        this.statusList = statusList;
    }

	@Override
	protected Map<String, Object> referenceData(HttpServletRequest request,
											Object command, Errors errors)
											throws Exception {
		try {
			logger.info("PasswordMasterFormController.referenceData() - Inside Password referenceData method for Filling up Lists and Data on UI");
			// Returning null adds no reference data to the model.
			return null;
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	protected Object formBackingObject(HttpServletRequest request)
										throws Exception {
		try {
			logger.info("PasswordMasterFormController.formBackingObject() - Inside Password formBackingObject method for returning VO");
			// Extract Id from Request.
			// Route to Manager & get VO from it.
			String strId = request.getParameter("id");
			MSwordPasswordVO mSwordPasswordVO = new MSwordPasswordVO();
			Long id=0l;
			// A non-empty id means editing, so the record is loaded through
			// passwordManager.getById and returned as is.
			if (null != strId&&strId.length()>0) {
				id=  Long.parseLong(strId);
				mSwordPasswordVO=(MSwordPasswordVO) passwordManager.getById(id);
				logger.debug("Report Id is old:"+mSwordPasswordVO.getRptTypeVO().getRptId());
				return mSwordPasswordVO;
			} 
				// The new VO gets an empty ReportTypeVO. This gives the rptTypeVO fields bound
				// from the form an object to fill, and lets the log line below read its report id.
				ReportTypeVO  reportTypeVO = new ReportTypeVO();
				mSwordPasswordVO.setRptTypeVO(reportTypeVO);
				logger.debug("Report Id is new:"+mSwordPasswordVO.getRptTypeVO().getRptId());
				return mSwordPasswordVO;
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	protected ModelAndView onSubmit(HttpServletRequest request,
								HttpServletResponse response,
								Object command,
								BindException errors)
								throws Exception {
		try {
			
			// A userBean must be in the session, and its user name is recorded on the VO before
			// saving.
			UserBean userBean = (UserBean) request.getSession().getAttribute("userBean");
			String userName=userBean.getUserName();
			logger.info("PasswordMasterFormController.onSubmit() - Inside Password On submit method for submitting the form");
			//Get details from form	
			MSwordPasswordVO mSwordPasswordVO =(MSwordPasswordVO) command; 
			logger.debug("Pass Parameters passed : STATUS :"+mSwordPasswordVO.getStatus()+" RPT ID : "+mSwordPasswordVO.getRptTypeVO().getRptId());
			mSwordPasswordVO.setUserName(userName);
			// An id of 0 means a new record, which is inserted; any other id is updated.
			if(0L==mSwordPasswordVO.getId())
				passwordManager.insert(mSwordPasswordVO);
			else
				passwordManager.update(mSwordPasswordVO);
			ModelAndView mv = new ModelAndView(getSuccessView());
			// PasswordMasterMainPageController reads and removes this flag on its next page load.
			request.getSession().setAttribute("junoMasterSuccessfulSave", Boolean.TRUE);
			return mv;
		} catch (RuntimeException e) {
			throw new JunoException(logger, e);
		}  catch (DuplicateRecordException dup)  {
			// The id is reset to 0 so that a resubmit from the duplicate view takes the insert
			// branch in onSubmit.
			MSwordPasswordVO common =(MSwordPasswordVO) command; common.setId(0L);
			//Report Name is looked up
			String reportName = passwordManager.getReportName(common.getRptTypeVO().getRptId());
			//Duplicate Record View is called
			return getDuplicateRecordView(request, common, reportName, errors);
		}
	}
	
	// A request with formSubmit=false is never treated as a form submission.
	@Override
	protected boolean isFormSubmission(HttpServletRequest request) {
		// The match ignores case. Any other value, or no parameter at all, falls back to the
		// superclass rule.
		String formSubmit = request.getParameter("formSubmit");
		if (null != formSubmit && formSubmit.equalsIgnoreCase("false"))
			return false;
		return super.isFormSubmission(request);
	}
}
