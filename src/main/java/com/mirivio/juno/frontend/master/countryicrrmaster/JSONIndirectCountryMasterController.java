package com.mirivio.juno.frontend.master.countryicrrmaster;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.master.IIndirectCountryManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.master.CountryIccrVO;
import com.mirivio.juno.vo.master.CountryVO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

/**
 * JSON endpoint for the ICRR country grid: paged search, country lists, activate, deactivate and a
 * country status check.
 */
public class JSONIndirectCountryMasterController extends JSONCRUDController {

	private ILogProducer logger = LogProducerImpl.getLogger(JSONIndirectCountryMasterController.class.getName());

	private static String POPULATE_COUNTRY_LIST = "populateCountryList";

	IIndirectCountryManager indirectCountryManager;

	public void setIndirectCountryManager(IIndirectCountryManager indirectCountryManager) {
		this.indirectCountryManager = indirectCountryManager;
	}

	@Override
	/**
	 * This method loads the ICRR country list
	 * 
	 * @param mv                  - ModelAndView object
	 * @param httpServletRequest  - HttpServletRequest object
	 * @param httpServletResponse - HttpServletResponse object
	 * @throws Exception - in case of any errors
	 */
	public void get(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
			throws Exception {

		// Uses getIcrrCountry, while the populate branch of list uses getCountryList.
		List<CountryVO> countries = indirectCountryManager.getIcrrCountry();
		mv.addObject("countryList", countries);

	}

	@Override
	/**
	 * This method executes the activate operation
	 * 
	 * @param action              - requested action
	 * @param mv                  - ModelAndView object
	 * @param httpServletRequest  - HttpServletRequest object
	 * @param httpServletResponse - HttpServletResponse object
	 * @throws Exception - in case of any errors
	 */

	public void handleJSONRequest(String action, ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		try {
			logger.debug("request type::" + action);
			// Only "activate" is handled; any other action is silently ignored.
			if (action.equalsIgnoreCase("activate")) {
				String strId = httpServletRequest.getParameter("id");

				indirectCountryManager.activate(strId);
				logger.debug("JSONIndirectCountryMasterController activate() : " + strId);
			}

		} catch (JunoException e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	/**
	 * This method executes the list operation
	 * 
	 * @param mv                  - ModelAndView object
	 * @param httpServletRequest  - HttpServletRequest object
	 * @param httpServletResponse - HttpServletResponse object
	 * @throws Exception - in case of any errors
	 */

	public void list(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
			throws Exception {
		try {
			logger.debug("inside ICRR Main Page Grid Generation method------  ");
			String country = httpServletRequest.getParameter("countryId");
			String status = httpServletRequest.getParameter("status");
			String populateCountryList = httpServletRequest.getParameter(POPULATE_COUNTRY_LIST);
			// Without the populateCountryList parameter this is a grid search; with it, whatever
			// its value, only the country dropdown list is returned.
			if (populateCountryList == null) {
				List<CountryIccrVO> list = new ArrayList<CountryIccrVO>();
				long countryId = 0;
				// A missing or blank countryId stays 0; a non-numeric value makes Long.parseLong
				// throw, which is wrapped as JunoException.
				if (country != null && !country.equalsIgnoreCase("")) {
					countryId = Long.parseLong(country);
				}
				logger.debug("Status :" + status + " Country ID  :" + countryId);
				// start and limit are required: a missing or non-numeric value makes new Integer
				// throw NumberFormatException.
				list = indirectCountryManager.searchIcrrCountry(status, countryId,
						new Integer(httpServletRequest.getParameter("start")),
						new Integer(httpServletRequest.getParameter("limit")));
				logger.debug("JSONIndirectCountryMasterController.list(): " + list.size());
				// The total is counted separately with the same filters so the grid can page
				// beyond the current slice.
				int count = indirectCountryManager.getSearchCount(status, countryId);
				mv.addObject("total", count);
				mv.addObject("resultList", list);
			} else if (populateCountryList != null) {
				List<CountryVO> countries = new ArrayList<CountryVO>();
				countries = indirectCountryManager.getCountryList();
				mv.addObject("countryList", countries);

			}

		} catch (Exception e) {
			throw new JunoException(logger, e);
		}

	}

	@Override
	/**
	 * This method executes the remove operation
	 * 
	 * @param mv                  - ModelAndView object
	 * @param httpServletRequest  - HttpServletRequest object
	 * @param httpServletResponse - HttpServletResponse object
	 * @throws Exception - in case of any errors
	 */

	public void remove(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
			throws Exception {
		try {
			// Remove deactivates the record by the raw icrrId string rather than deleting it.
			String id = httpServletRequest.getParameter("icrrId");
			logger.info("JSONIndirectCountryMasterController.remove() : " + id);
			indirectCountryManager.deActivate(id);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}

	}

	/*
	 * Save is not handled by this controller; this method does nothing.
	 */

	public void save(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
			throws Exception {

	}

	/**
	 * Puts the string "true" into success when the manager counts at least one match for this
	 * country and status, otherwise "false".
	 */
	public void checkCountryStatus(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws JunoException {

		String countryId = httpServletRequest.getParameter("countryId");
		// Parsed before the try block, so any exception from parsing is not wrapped as
		// JunoException here.
		long countryIdVal = JunoUtils.parseLong(countryId);
		String status = httpServletRequest.getParameter("status");
		int count = 0;
		try {
			count = indirectCountryManager.checkCountryStatus(countryIdVal, status);
			logger.debug("count for check Country sttaus  " + count);
			if (count > 0) {
				mv.addObject("success", "true");

			} else {
				mv.addObject("success", "false");
			}
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}

	}

}
