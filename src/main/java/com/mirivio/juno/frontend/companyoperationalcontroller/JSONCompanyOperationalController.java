/*
 * JSON CRUD controller for company operational records, built on JSONCRUDController. It supplies
 * the manager through ResourceLocator and a bindHook that copies processCycleId, articleText and
 * id from the request onto the object. A refreshSummary action puts the manager's message for the
 * CRN into the model.
 */
package com.mirivio.juno.frontend.companyoperationalcontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.companyoperationalmanager.CompanyOperationalManagerImpl;
import com.mirivio.juno.bl.companyoperationalmanager.ICompanyOperationalManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;
import com.mirivio.juno.vo.component.CompanyOperationalVO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class JSONCompanyOperationalController extends JSONCRUDController<CompanyOperationalVO>{

	private ILogProducer logger= LogProducerImpl.getLogger(JSONCompanyOperationalController.class.getName());;
	ICompanyOperationalManager iCompanyManager;


	/**
	 * The manager is looked up through ResourceLocator on every call, independent of the
	 * iCompanyManager field set by the setter.
	 */
	public IBaseManager<CompanyOperationalVO> getManager() {
		return ResourceLocator.self().getCompanyOperationalManager();
	}

	public void setCompanyOperationalManager(CompanyOperationalManagerImpl companyOperationalManager) {
		this.iCompanyManager = companyOperationalManager;
	}

	public JSONCompanyOperationalController(){
		// The base class receives the VO type so that it can handle CompanyOperationalVO objects.
		super(CompanyOperationalVO.class);
	}


	public void get(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

	}

	public void handleJSONRequest(String action, ModelAndView mv,
			HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {

	}

	public void save(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

	}

	public void listHook(ModelAndView mv, List<CompanyOperationalVO> list,
			Object... param) throws JunoException {

	}

	public void list(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

	}
	public Object[] bindHook(HttpServletRequest request,CompanyOperationalVO vo) {
		logger.debug("IN BIND HOOK:::::vo"+":: title"+"::");
		// Long.parseLong throws NumberFormatException when processCycleId is missing or not
		// numeric, so the request must always carry it.
		Long processCycleId = Long.parseLong(request.getParameter("processCycleId"));
		String articleText = request.getParameter("articleText");
		 
		String recordId = request.getParameter("id");
		logger.debug("The value of record Id: " + request.getParameter("id"));
		logger.debug("processCycleId::"+request.getParameter("processCycleId"));
		// The id is set only for a non-blank value other than "0". For example, "42" sets id 42,
		// while null, "" or "0" leave the object's own id in place, so it is treated as a new
		// record.
		if(recordId!=null && !recordId.trim().equals("") && !recordId.equals("0")){
			vo.setId(Long.parseLong(recordId));
		}
		vo.setProcessCycleId(processCycleId);
		vo.setArticleText(articleText);
		
		// The empty array means no extra parameters are passed on from binding.
		return new Object[]{};
	}

	public void refreshSummary(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
	        String crn = httpServletRequest.getParameter("crn");
	        // The manager computes the summary message for the CRN, and the view reads it from the
	        // model under "message".
	        String message = ResourceLocator.self().getCompanyOperationalManager().refreshSummary(crn);
	        mv.addObject("message", message);
	}
}
