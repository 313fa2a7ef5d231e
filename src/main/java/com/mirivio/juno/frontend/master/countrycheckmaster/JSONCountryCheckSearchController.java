/*
 * Answers the country check grid's JSON calls by delegating to the injected country check manager
 * and putting results into the supplied ModelAndView. list returns either one page of search
 * results with a total count, filtered by status and country, or, when the populateCountryList
 * parameter is present, only the country list. get returns the full country check list. Activate,
 * remove and checkCountryStatus each pass request parameters straight to the manager.
 * JunoExceptions from the manager are rewrapped with this class's logger.
 */
package com.mirivio.juno.frontend.master.countrycheckmaster;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.master.ICountryCheckManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.master.CountryCheckMasterVO;
import com.mirivio.juno.vo.master.CountryVO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class JSONCountryCheckSearchController extends JSONCRUDController{
	private ILogProducer logger = LogProducerImpl.getLogger(JSONCountryCheckSearchController.class.getName());
	ICountryCheckManager countryCheckManager;
	/**
	 * Request parameter name whose presence switches list from a search to a country list.
	 */
	private static String POPULATE_COUNTRY_LIST ="populateCountryList";


	public void setCountryCheckManager(ICountryCheckManager countryCheckManager) {
		this.countryCheckManager = countryCheckManager;
	}

	

	public void get(ModelAndView mv,
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {		
		List<CountryVO> countries = new ArrayList<CountryVO>();
		countries = countryCheckManager.getCountryCheckList();
		mv.addObject("countryList",countries);		
	}



	public void handleJSONRequest(String action, ModelAndView mv,
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		try {
			logger.debug("request type::"+action);
			// Only the activate action, in any letter case, does anything; other actions leave the
			// model untouched, and a null action throws NullPointerException.
			if(action.equalsIgnoreCase("activate")){
				String strId = httpServletRequest.getParameter("id");
				countryCheckManager.activate(strId);
				logger.debug("JSONCountryCheckSearchController activate() : "+strId);
			}
		} catch (JunoException e) {
			throw new JunoException(logger,e);
		}		


	}

	public void list(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
			throws Exception {
		try {
			String countryId = httpServletRequest.getParameter("countryId");
			String status = httpServletRequest.getParameter("status");
			String populateCountryList = httpServletRequest.getParameter(POPULATE_COUNTRY_LIST);
			// Any value of the parameter, even an empty one, selects the country-list branch; only
			// its absence runs the search.
			if(populateCountryList ==null){

				List<CountryCheckMasterVO> list = new ArrayList<CountryCheckMasterVO>();
				long country=0L;
				// A missing or empty countryId leaves country at 0, which is passed on as is; e.g.
				// countryId=12 searches country 12.
				if(null!=countryId && countryId.length()>0){
					country = Long.parseLong(countryId);	
				}
				// start and limit must be present and numeric: new Integer throws
				// NumberFormatException on null or text, and that escapes the JunoException catch.
				logger.debug("max size >>>   "+new Integer(httpServletRequest.getParameter("limit")));
				list = countryCheckManager.doSearch(status, country, new Integer(httpServletRequest.getParameter("start")), new Integer(httpServletRequest.getParameter("limit")));
				if(null!=list){
					logger.debug("JSONCountryCheckSearchController.list()"+list.size());
				}

				// The total comes from a separate count with the same status and country filter,
				// so it covers all matches, not just the returned page.
				int count = countryCheckManager.getSearchCount(status, country);
				mv.addObject("total", count);
				mv.addObject("resultList", list);


			}else if(populateCountryList !=null){
				List<CountryVO> countries = new ArrayList<CountryVO>();
				countries = countryCheckManager.getCountryCheckMainCountry();
				mv.addObject("countryList",countries);
			}
		} catch (JunoException e) {
			throw new JunoException(logger,e);
		}




	}

	public void remove(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
			throws Exception {
		try {
			String strId = httpServletRequest.getParameter("id");
			// The raw id string, possibly null, goes to the manager unparsed.
			countryCheckManager.deActivate(strId);
			logger.debug("JSONCountryCheckSearchController.remove() : "+strId);
		} catch (JunoException e) {
			throw new JunoException(logger,e);
		}

	}

	/**
	 * Does nothing, so the model is returned as it came in.
	 */
	public void save(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
			throws Exception {


	}
	public void checkCountryStatus(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {
		String countryId = httpServletRequest.getParameter("countryId");
		long countryIdVal = JunoUtils.parseLong(countryId);
		String status = httpServletRequest.getParameter("status");
		int count = 0;
		try {
			count = countryCheckManager.checkCountryStatus(countryIdVal,status);
			logger.debug("count for check Country status  " + count);
			// Any positive count, e.g. 1 or 3, gives success "true" and 0 gives "false"; both are
			// strings, not booleans.
			if(count > 0){
				mv.addObject("success", "true");
			}else{
				mv.addObject("success", "false");
			}  
		}catch(JunoException e){
			throw new JunoException(logger,e);
		}           

	}

}
