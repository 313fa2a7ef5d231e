/*
 * Serves the JSON calls of the LBR master screens by reading request parameters, calling the
 * injected ILBRManager and placing results in the ModelAndView under fixed keys. The overridden
 * hooks are get, handleJSONRequest, list, remove, save and isUpdatedOrExists, and each one reads
 * its own parameters. They share no state except lbrManager, which must be set through
 * setLbrManager before any request arrives. Most hooks wrap any failure in JunoException with this
 * class's logger. get and isUpdatedOrExists let exceptions propagate as thrown.
 */
package com.mirivio.juno.frontend.master.lbrmaster;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.master.ILBRManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.master.CountryVO;
import com.mirivio.juno.vo.master.EntityMasterVO;
import com.mirivio.juno.vo.master.LBRHeaderVO;
import com.mirivio.juno.vo.master.LBRMasterVO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class JSONLBRMasterController extends JSONCRUDController {

	private ILogProducer logger = LogProducerImpl
	.getLogger(JSONLBRMasterController.class.getName());
	/**
	 * Names of request parameters whose mere presence, with any value including an empty one,
	 * switches on one section of list.
	 */
	private static String POPULATE_LBR_GLOBAL = "populateLBRGlobal";
	private static String POPULATE_ADD_COUNTRY_LIST = "populateAddCountryList";
	private static String POPULATE_MAIN_COUNTRY_LIST = "populateMainCountryList";
	private static String POPULATE_ENTITY_LIST = "populateEntityList";
	private static String POPULATE_LBR_LIST = "populatelbrList";
	private static String POPULATE_LBR_MASTER_LIST = "populateLBRMasterList";
	private static String POPULATE_SEARCH_LIST = "populateSearchList";
	/**
	 * Model key under which save reports the result of checkLBRHeader.
	 */
	private static String CAN_DELETE = "canDelete";
	
	/**
	 * Called by every hook, so it must be injected before the first request is handled.
	 */
	ILBRManager lbrManager;

	public void setLbrManager(ILBRManager lbrManager) {
		this.lbrManager = lbrManager;
	}

	/**
	 * Reports whether an LBR header already exists. A missing or whitespace-only lbrHeader skips
	 * the lookup and yields false, so a value of "  " trims to "" and returns false without
	 * calling the manager.
	 */
	@Override
	public void get(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		String lbrHeader = httpServletRequest.getParameter("lbrHeader");
		// Trimming first makes a blank value count as absent in the length test below.
		lbrHeader = null != lbrHeader ? lbrHeader.trim() : null;
		boolean checkIfExists = false;
		if (null != lbrHeader && lbrHeader.length() != 0) {
			checkIfExists = lbrManager.checkIfExists(lbrHeader);
			logger.debug("Check Id Exists :" + checkIfExists);
		}
		mv.addObject("checkIfExists", checkIfExists);
	}

	/**
	 * Handles two actions. "activate" is matched ignoring case and needs an id parameter, and
	 * "checkActiveEntry" is also matched ignoring case. Any other action, or "activate" without an
	 * id, adds nothing to the model.
	 */
	@Override
	public void handleJSONRequest(String action, ModelAndView modelAndView,
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		try {
			String activateIds = httpServletRequest.getParameter("id");
			String recordIds = httpServletRequest.getParameter("recordId");

			if (null != activateIds && action.equalsIgnoreCase("activate")) {
				logger
				.debug("JSONIndirectCountryMasterController. activate() activate: "
						+ activateIds);

				// The raw id string is handed to the manager unchanged, and the count it returns
				// is sent back as result.
				int count = lbrManager.active(activateIds);
				modelAndView.addObject("result", count);
			} else if ("checkActiveEntry".equalsIgnoreCase(action)) {
				logger.debug("JSONLBRCountryMasterController. checkActiveEntry() country id: "
						+ activateIds);
				// Both id strings go through JunoUtils.parseLong before the check, and the check's
				// answer is returned as result.
				modelAndView.addObject("result", lbrManager.checkActiveEntry(
						JunoUtils.parseLong(activateIds), JunoUtils.parseLong(recordIds)));
			}
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * Each populate flag is tested independently, so one request can fill several lists. Where two
	 * sections share a key, the later section wins. With populateAddCountryList and
	 * populateMainCountryList both present, countryList holds the main-country list. With
	 * populateLBRGlobal and populateSearchList both present, resultList holds the search results.
	 */
	@Override
	public void list(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		try {
			String populateLBRGlobal = httpServletRequest
			.getParameter(POPULATE_LBR_GLOBAL);
			if (null != populateLBRGlobal) {
				List<LBRHeaderVO> lbrHeaderVOs = new ArrayList<LBRHeaderVO>();
				// The empty list allocated above is discarded, so the model receives exactly what
				// the manager returns.
				lbrHeaderVOs = lbrManager.getLBRHeaderList();
				mv.addObject("resultList", lbrHeaderVOs);
			}
			String populateAddCountryList = httpServletRequest
			.getParameter(POPULATE_ADD_COUNTRY_LIST);
			if (null != populateAddCountryList) {
				List<CountryVO> countries = new ArrayList<CountryVO>();
				countries = lbrManager.getLBRCountry();
				mv.addObject("countryList", countries);
			}
			String populateMainCountryList = httpServletRequest
			.getParameter(POPULATE_MAIN_COUNTRY_LIST);
			if (null != populateMainCountryList) {
				List<CountryVO> countries = new ArrayList<CountryVO>();
				countries = lbrManager.getLBRMainCountry();
				mv.addObject("countryList", countries);
			}
			String populateEntityList = httpServletRequest
			.getParameter(POPULATE_ENTITY_LIST);
			if (null != populateEntityList) {
				List<EntityMasterVO> entityList = new ArrayList<EntityMasterVO>();
				entityList = lbrManager.getLBREntitylist();
				mv.addObject("lbrEntityList", entityList);
			}
			String populatelbrList = httpServletRequest
			.getParameter(POPULATE_LBR_LIST);
			if (null != populatelbrList) {
				List<LBRHeaderVO> lbrList = new ArrayList<LBRHeaderVO>();
				lbrList = lbrManager.getLBRHeader();
				mv.addObject("lbrHeaderList", lbrList);
			}
			String populateLBRMasterList = httpServletRequest
			.getParameter(POPULATE_LBR_MASTER_LIST);

			if (null != populateLBRMasterList) {
				String recId = httpServletRequest.getParameter("recordId");
				long recordId = JunoUtils.parseLong(recId);
				List<LBRMasterVO> list = new ArrayList<LBRMasterVO>();
				list = lbrManager.getListById(recordId);
				// The null test only guards the size log; a null list is still put into the model.
				if (null != list) {
					logger
					.debug("JSONLBRMasterController.POPULATE_LBR_MASTER_LIST size ::"
							+ list.size());
				}
				mv.addObject("resultList", list);
			}
			String populateSearchList = httpServletRequest
			.getParameter(POPULATE_SEARCH_LIST);

			// The three id filters are parsed to long, while status and text pass through as raw
			// strings. start and limit are converted with new Integer(...).intValue(), so start=20
			// and limit=10 reach the manager as 20 and 10.
			if (null != populateSearchList) {
				String lbrHeader = httpServletRequest.getParameter("lbrHeader");
				String country = httpServletRequest.getParameter("countryId");
				String subjectType = httpServletRequest
				.getParameter("subjectTypeId");
				String status = httpServletRequest.getParameter("status");
				String text = httpServletRequest.getParameter("text");

				long lbrHeaderId = JunoUtils.parseLong(lbrHeader);
				long countryId = JunoUtils.parseLong(country);
				long subjectId = JunoUtils.parseLong(subjectType);

				List<CountryVO> list = new ArrayList<CountryVO>();
				list = lbrManager.getSearchResult(lbrHeaderId, countryId, subjectId, text,
						status, new Integer(httpServletRequest
								.getParameter("start")).intValue(), new Integer(
										httpServletRequest.getParameter("limit"))
										.intValue());
				if (null != list) {
					logger
					.debug("JSONLBRMasterController.POPULATE_SEARCH_LIST size : "
							+ list.size());
				}
				mv.addObject("resultList", list);
				// The count uses the same filters without start and limit, so total describes the
				// whole match set rather than the returned slice.
				int count = lbrManager.getSearchCount(lbrHeaderId, countryId, subjectId, text,
						status);

				mv.addObject("total", count);
			}
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * Deactivation by id and removal by countryId are independent. If both parameters are sent,
	 * the deactivation runs first.
	 */
	@Override
	public void remove(ModelAndView modelAndView,
			HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		try {
			String deActivateIds = httpServletRequest.getParameter("id");
			if (null != deActivateIds) {
				logger
				.debug("JSONIndirectCountryMasterController.remove() Deactivate: "
						+ deActivateIds);
				lbrManager.deActive(deActivateIds);
			}
			String countryId = httpServletRequest.getParameter("countryId");
			if (null != countryId) {
				logger
				.debug("JSONIndirectCountryMasterController.remove() Deactivate: "
						+ countryId);
				lbrManager.remove(countryId);
			}
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}


	/**
	 * This hook does not write a record. It only asks the manager whether the given recordId
	 * passes checkLBRHeader and returns that flag under canDelete.
	 */
	@Override
	public void save(ModelAndView modelAndView,HttpServletRequest httpServletRequest,HttpServletResponse httpServletResponse) throws Exception {
		String records = httpServletRequest.getParameter("recordId");
		try{
			boolean flag = lbrManager.checkLBRHeader(records);
		    modelAndView.addObject(CAN_DELETE, flag);
			
		}catch (Exception e) {
            throw new JunoException(logger, e);
        }
	}
	
	/**
	 * This check uses the two-argument checkIfExists on the parsed country and subject-type ids.
	 * Its answer goes under the same checkIfExists key that get uses.
	 */
	@Override
	public void isUpdatedOrExists(ModelAndView mv, HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse) throws Exception {
		String country = httpServletRequest.getParameter("countryId");
		String subjectType = httpServletRequest.getParameter("subjectTypeId");
		long countryId = JunoUtils.parseLong(country);
		long subjectId = JunoUtils.parseLong(subjectType);
		
        boolean checkIfExists =false;
        checkIfExists = lbrManager.checkIfExists(countryId,subjectId);
        logger.debug("Check :"+checkIfExists);
        mv.addObject("checkIfExists", checkIfExists);
    }
	
}
