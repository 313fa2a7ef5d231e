/*
 * Drives the form for creating or editing one country check record. formBackingObject loads an
 * existing record for a non-submission request that carries an id; otherwise it supplies a blank
 * record with an empty CountryVO, so nested country fields have a target to bind to. onSubmit
 * stamps the session user's name on the record, inserts it when its id is 0 and updates it
 * otherwise. It then sets the junoMasterSuccessfulSave session flag, which the main page and the
 * JSON success check later read and clear. A DuplicateRecordException sends the record back
 * through the base class's duplicate view with the country's name.
 */
package com.mirivio.juno.frontend.master.countrycheckmaster;

import com.savvion.sbm.bpmportal.bean.UserBean;
import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.exception.DuplicateRecordException;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.BaseMasterFormController;
import com.mirivio.juno.vo.master.CountryCheckMasterVO;
import com.mirivio.juno.vo.master.CountryVO;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.web.servlet.ModelAndView;

public class CountryCheckMasterFormController extends BaseMasterFormController {

	private ILogProducer logger = LogProducerImpl.getLogger(CountryCheckMasterFormController.class.getName());
	String successView;

	/**
	 * This method returns the reference data for CountryCheck master;
	 * no entries are added.
	 */

	protected Map<String, Object> referenceData(HttpServletRequest request,
			Object command,Errors errors) throws Exception {
		// The map is new and stays empty, so the form view gets no extra lists from this
		// controller.
		Map<String, Object> referenceData = new HashMap<String, Object>();
		logger.info("referenceData - Inside Reference Data method of Country Check master.");
		return referenceData;
	}

	/**
	 * This method populates the CountryCheckMasterVO object.
	 * 
	 */

	@Override
	protected Object formBackingObject(HttpServletRequest request) throws Exception {
		try {
			logger.info("formBackingObject - Inside Form Backing method of Country Check master.");
			if(!isFormSubmission(request))
			{
				if(null!=request.getParameter("id"))
				{
					// A non-numeric id makes parseLong throw NumberFormatException, which is not a
					// JunoException and so passes the catch unwrapped.
					Long id = Long.parseLong(request.getParameter("id"));
					CountryCheckMasterVO countryCheckMasterVO=(CountryCheckMasterVO)ResourceLocator.self().getCountryCheckManager().getById(id);
					logger.debug("Country check found is:" + countryCheckMasterVO );
					return countryCheckMasterVO;
				}
				else
				{
					CountryCheckMasterVO countryCheckMasterVO=new CountryCheckMasterVO();
					countryCheckMasterVO.setCountryVO(new CountryVO());
					return countryCheckMasterVO;
				}
				
			
			}

			else
			{

				// On submission a fresh record is returned, and the request fields, including the
				// nested country's, are bound onto it before onSubmit runs.
				CountryCheckMasterVO countryCheckMasterVO=new CountryCheckMasterVO();
				countryCheckMasterVO.setCountryVO(new CountryVO());
				return countryCheckMasterVO;			
			}
		} catch (JunoException e) {
			throw new JunoException(logger,e);
		}

	}

	/**
	 * This method performs the required business function for country check once the user hits submit button.
	 */

	@Override
	protected ModelAndView onSubmit(HttpServletRequest request,
			HttpServletResponse response, Object command, BindException errors)
	throws Exception {
		logger.info("onSubmit - Inside On Submit method of Country Check master.");
		// getUserName is called inside the try, so a session without a userBean ends in a
		// NullPointerException, which the RuntimeException catch wraps in a JunoException.
		UserBean userBean = (UserBean)request.getSession().getAttribute("userBean");
		try {			

			String userName = userBean.getUserName();
			CountryCheckMasterVO countryCheckMasterVO=(CountryCheckMasterVO)command;
			countryCheckMasterVO.setUserName(userName);

			logger.debug("getAmlRanking>>>>   "+countryCheckMasterVO.getAmlRanking());
			logger.debug("getAmlMI>>>>   "+countryCheckMasterVO.getAmlMI());
			logger.debug("getStatus>>>>   " +countryCheckMasterVO.getStatus());
			logger.debug("country id >>>>   "+  countryCheckMasterVO.getCountryVO().getId());
			logger.debug("parameter map >>>>>>>>>>>>>   "+request.getParameterMap() );

			ModelAndView mv = new ModelAndView(getSuccessView());


			// An id of 0 marks a new record, as from the blank form, so it is inserted; any other
			// id, e.g. 42, updates that stored record.
			if(0L==countryCheckMasterVO.getId()){
				ResourceLocator.self().getCountryCheckManager().insert(countryCheckMasterVO);
			}

			else{
				ResourceLocator.self().getCountryCheckManager().update(countryCheckMasterVO);
			}

			request.getSession().setAttribute("junoMasterSuccessfulSave", Boolean.TRUE);		
			return mv;
		} catch (RuntimeException e) {
			throw new JunoException(logger,e);
		} catch (DuplicateRecordException dup){
			CountryCheckMasterVO common = (CountryCheckMasterVO)command;
			// Resetting the id to 0 means a later submit of this object takes the insert branch of
			// the id check.
			common.setId(0L);
			String countryName = ResourceLocator.self().getCountryCheckManager().getCountryName(common.getCountryVO().getId());

			return getDuplicateRecordView(request, common, countryName, errors);

		}


	}
}
