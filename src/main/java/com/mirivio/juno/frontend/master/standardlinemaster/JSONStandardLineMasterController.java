/*
 * Serves the standard line master's JSON requests: a paged, filtered search, activation and
 * deactivation of a record by id, and an existence check. Each one hands its work to the injected
 * IStandardLineManager and puts the results into the ModelAndView. A duplicate on activation is
 * reported in the model. Other failures are rethrown wrapped in JunoException, except in the
 * existence check, which wraps nothing. The manager must be set through its setter before any
 * request arrives, because every handler dereferences it.
 */
package com.mirivio.juno.frontend.master.standardlinemaster;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.master.IStandardLineManager;
import com.mirivio.juno.exception.DuplicateRecordException;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class JSONStandardLineMasterController extends JSONCRUDController {

	private ILogProducer logger = LogProducerImpl.getLogger(JSONStandardLineMasterController.class.getName());

	IStandardLineManager standardLineManager;

	public void setStandardLineManager(IStandardLineManager standardLineManager) {
		this.standardLineManager = standardLineManager;
	}

	@Override
	public void get(ModelAndView mv, HttpServletRequest httpServletRequest,	HttpServletResponse httpServletResponse) throws Exception {

	}

	@Override
	public void handleJSONRequest(String action, ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) 
	throws Exception {

		try {
			// Only the action "activate", in any letter case, does work here; any other action
			// returns with the model unchanged.
			if (action.equalsIgnoreCase("activate")) {
				String standardLineId =  httpServletRequest.getParameter("id");
				// A missing or empty id is ignored without error, so nothing is activated and no
				// result is put in the model.
				if (null != standardLineId && !standardLineId.equals("")) {
					logger.debug("The list of IDs from UI are" + standardLineId);
					standardLineManager.activate(standardLineId);
					logger.debug("JSONStandardLineMasterController.activate()  Id to activate is :" + standardLineId);
				}
			}
		} catch (DuplicateRecordException dre) {
			// A duplicate clash is returned to the client as result "duplicate" rather than
			// thrown, so the caller can tell it apart from other failures.
			mv.addObject("result", "duplicate");
		} catch (Exception e) {
			throw new JunoException(logger,e);
		}
	}

	@Override
	public void list(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {

		try {
			String standardLine = httpServletRequest.getParameter("standardLine"); 
			String status =  httpServletRequest.getParameter("status");
			int count;
			List<StandardLineMasterVO> list = new ArrayList<StandardLineMasterVO>();
			logger.debug("Paramas from UI : "+ standardLine + " status : "+status);
			// A search runs only when at least one filter parameter is present; with neither, the
			// response holds an empty resultList and no total.
			if (null != standardLine || null != status) {
				// start and limit are required whenever a filter is given: if either is missing or
				// not numeric, the Integer parse throws and the client gets a JunoException.
				list = standardLineManager.doSearch(standardLine, status, new Integer(httpServletRequest.getParameter("start")).intValue(), new Integer(httpServletRequest.getParameter("limit")).intValue());
				if (null != list) {
					logger.debug("JSONStandardLineMasterController.list()"+list.size());
				}
				// total is the count of all matches for the filters, not limited by start and
				// limit, so the client can page through the results.
				count = standardLineManager.getSearchCount(status,standardLine);
				mv.addObject("total", count);
			}
			mv.addObject("resultList", list);
		} catch (Exception e) {
			throw new JunoException(logger,e);
		}
	}

	@Override
	public void remove(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {
		try {
			String standardLineId =  httpServletRequest.getParameter("id");
			if (null != standardLineId && !standardLineId.equals("")) {
				logger.debug("The list of IDs from UI are" +  standardLineId);
				// Removal deactivates the record through the manager; a missing or empty id does
				// nothing.
				standardLineManager.deActive(standardLineId);
				logger.debug("JSONStandardLineMasterController.remove()  Id to Deactivate is :"+standardLineId);
			}
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public void save(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {

	}

	@Override
	public void isUpdatedOrExists(ModelAndView mv, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) 
	throws Exception {
		String standardLine = httpServletRequest.getParameter("standardLine"); 
		String status =  httpServletRequest.getParameter("status");
		Long stdLineId= JunoUtils.parseLong(httpServletRequest.getParameter("id"));
		Boolean check2 =null;
		// The manager's Boolean answer for this standard line, status and id is returned as
		// checkIfExists; with no try block here, any exception propagates unwrapped.
		check2 = standardLineManager.checkIfExist(standardLine, status, stdLineId);
		mv.addObject("checkIfExists", check2);				
	}
}
