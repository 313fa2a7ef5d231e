/*
 * Backs the form that adds or edits one country's ICRR record. formBackingObject loads a record on
 * the first display and hands back an empty value object for Spring to bind on a submit; the
 * overridden isFormSubmission decides which of these happens. onSubmit puts the session user's
 * name on the bound object and then inserts or updates it through the manager from
 * ResourceLocator. It also sets a session flag that the main page reads once after a save. A
 * duplicate record resets the id and returns the duplicate view instead.
 */
package com.mirivio.juno.frontend.master.countryicrrmaster;

import com.savvion.sbm.bpmportal.bean.UserBean;
import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.exception.DuplicateRecordException;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseMasterFormController;
import com.mirivio.juno.vo.master.CountryIccrVO;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;

public class CountryIcrrMasterFormController extends BaseMasterFormController {

	private ILogProducer logger = LogProducerImpl.getLogger(CountryIcrrMasterFormController.class.getName());

	String successView;

	protected ModelAndView onSubmit(HttpServletRequest request, HttpServletResponse response, Object command,
			BindException errors) throws Exception {
		try {
            logger.debug("onSubmit - Inside On Submit method of ICRR Country master.");
            UserBean userBean = (UserBean) request.getSession().getAttribute("userBean");
            String userName = userBean.getUserName();
            CountryIccrVO countryIccrVO = (CountryIccrVO) command;
            countryIccrVO.setUserName(userName);
       
            logger.debug("status is ::  " + countryIccrVO.getStatus());
            logger.debug("getDesignatedOn is ::  " + countryIccrVO.getDesignatedOn());

            // Whether an icrrId request parameter exists, not its value, picks the branch: a
            // missing parameter means insert, and any value (even an empty one) means update.
            if (null == request.getParameter("icrrId")) {
                ResourceLocator.self().getIndirectCountryManager().insert(countryIccrVO);
            } else {
                ResourceLocator.self().getIndirectCountryManager().update(countryIccrVO);
            }

            ModelAndView mv = new ModelAndView(getSuccessView());
            // CountryIcrrMasterMainPageController reads and removes this flag, so the success
            // notice shows on the next page load only.
            request.getSession().setAttribute("junoMasterSuccessfulSave", Boolean.TRUE);
            return mv;
        } catch (RuntimeException e) {
            throw new JunoException(logger, e);
        } catch (DuplicateRecordException dup) {
            CountryIccrVO common = (CountryIccrVO) command;
            // The id is set back to 0 before the object goes to getDuplicateRecordView, together
            // with the country name looked up from the bound CountryVO's id.
            common.setIcrrId(0L);
            String countryName = ResourceLocator.self().getIndirectCountryManager().getCountryName(
                    common.getCountryVO().getId());
            return getDuplicateRecordView(request, common, countryName, errors);
        }
	}

	// Reference Data
	protected Map<String, Object> referenceData(HttpServletRequest request, Object command, Errors errors)
			throws Exception {
		try {
			logger.debug("referenceData - Inside Reference Data method of ICRR Country master.");
			// Returning null adds no reference data to the form model.
			return null;
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	// formBackingObject
	protected Object formBackingObject(HttpServletRequest request) throws Exception {
		try {
			logger.debug("formBackingObject - Inside Form Backing method of ICRR Country master.");

			CountryIccrVO command = null;
			// A first display, or a request with formSubmit=false, loads an existing record; a
			// real submit gets a fresh object that Spring binds request values onto.
			if (!isFormSubmission(request)) {
				if (null == request.getParameter("id")) {
					// With no id parameter, the manager is asked for id 0, the same id onSubmit
					// sets on a duplicate.
					command = (CountryIccrVO) ResourceLocator.self().getIndirectCountryManager().getById(0L);
				} else {
					// The id is parsed as an int and then widened to long, so a non-numeric value
					// or one outside int range raises NumberFormatException, which is rethrown as
					// JunoException.
					int icrrId = Integer.parseInt(request.getParameter("id"));
					command = (CountryIccrVO) ResourceLocator.self().getIndirectCountryManager().getById((long) icrrId);
				}
			} else {
				command = new CountryIccrVO();
			}
			return command;
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@SuppressWarnings("unchecked")
	protected boolean isFormSubmission(HttpServletRequest request) {
		String formSubmit = request.getParameter("formSubmit");
		// formSubmit=false, in any letter case, makes the request a display rather than a submit,
		// even when it is a POST; any other value falls back to Spring's default check.
		if ((null != formSubmit) && (formSubmit.equalsIgnoreCase("false"))) {
			return false;
		}
		return super.isFormSubmission(request);
	}
}
