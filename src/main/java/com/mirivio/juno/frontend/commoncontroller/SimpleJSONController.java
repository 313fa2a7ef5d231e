/*
 * Serves JSON-style request actions for one record type by asking the subclass's
 * ISimpleBaseManager for data and adding the results to the ModelAndView under fixed keys. Context
 * comes partly from request parameters such as crn, and partly from RequestUtils: the current
 * task's process cycle, the component id, the component master id and the user name. The VO class
 * given to the constructor is instantiated and filled from the request when auto-saving, and is
 * passed to the report template manager when checking whether the work can be marked done. The
 * auto-save handlers share one scheme: checkAutoSave looks up an existing auto-save id,
 * insertAutoSave creates or updates one, and deleteAutoSave removes it.
 */
package com.mirivio.juno.frontend.commoncontroller;

import com.savvion.sbm.bpmportal.bean.UserBean;
import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ISimpleBaseManager;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.reporttemplatemanager.IReportTemplateManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.CommonVO;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.ServletRequestDataBinder;
import org.springframework.web.servlet.ModelAndView;

public abstract class SimpleJSONController<T extends CommonVO> extends JSONCRUDController<T>{
	
	/**
	 * VO type handled by this controller; insertAutoSave calls newInstance on it, so it needs an
	 * accessible no-argument constructor.
	 */
	protected Class<T> persistenceClass;
	
	private ILogProducer logger = LogProducerImpl.getLogger(SimpleJSONController.class.getName());

	public SimpleJSONController(Class<T> persistenceClass) {
		super();
		this.persistenceClass = persistenceClass;
	}

	@Override
	public void canMarkDone(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		logger.debug("Inside canMarkDone()");
		IReportTemplateManager manager = ResourceLocator.self().getReportTemplateManager();
		// Null is passed as the last argument, and the answer is added as a Boolean under
		// "result".
		boolean canMarkDone = manager.canMarkDone(persistenceClass, RequestUtils.getCRN(),
				RequestUtils.getTask().getPcId(), RequestUtils.getComponentId(), RequestUtils.getComponentMasterId(),
				RequestUtils.getComponentLevel(),null);
		mv.addObject("result", Boolean.valueOf(canMarkDone));
	}

	@Override
	public void checkAutoSave(ModelAndView mv, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		try{
			String crn=request.getParameter("crn");
			long processCycleId=RequestUtils.getTask().getPcId().intValue();
			ISimpleBaseManager<T> manager=getSimpleManager();
			// Looks up by crn, component master id and the task's process cycle, all read before
			// the lookup.
			Long autosaveRecordId=manager.findAutoSave(crn, RequestUtils.getComponentMasterId(), processCycleId);
			// "autoSave" is always set, but "autoSaveId" only when a record exists, so clients
			// should test the flag before reading the id.
			if(null!=autosaveRecordId){
				mv.addObject("autoSaveId",autosaveRecordId);
				mv.addObject("autoSave",Boolean.TRUE);
			}
			else{
				mv.addObject("autoSave",Boolean.FALSE);
			}
		}
		catch(Exception re){
			throw new JunoException(logger,re);
		}
	}
	
	@Override
	public void deleteAutoSave(ModelAndView mv, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		try{
			String crn=request.getParameter("crn");
			long processCycleId=RequestUtils.getTask().getPcId().intValue();
			ISimpleBaseManager<T> manager=getSimpleManager();
			manager.deleteAutoSave(crn, RequestUtils.getComponentMasterId(), processCycleId);
		}
		catch(Exception re){
			throw new JunoException(logger,re);
		}		
	
		
	}
	
	@Override
	public void insertAutoSave(ModelAndView mv, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
		try{
			String crn=request.getParameter("crn");
			String userName =RequestUtils.getUserName();
			logger.debug("SimpleJSONController.insertAutoSave() crn "+crn);
			long processCycleId=RequestUtils.getTask().getPcId().intValue();
			// Any failure here, including a class that cannot be instantiated, is wrapped by the
			// catch below into a JunoException.
			T vo=persistenceClass.newInstance();
			ServletRequestDataBinder binder = new ServletRequestDataBinder(vo);
			logger.debug(" Binder :"+binder);
			
			// Binding copies matching request parameters onto the VO; the setters that follow then
			// overwrite crn, user fields, auto-save flag, process cycle and component, so request
			// values for those are ignored.
			binder.bind(request);
			vo.setCrn(crn);
			vo.setUpdateBy(userName);
			vo.setUserName(userName);
			vo.setIsAutoSave("Y");
			vo.setProcessCycleId(processCycleId);
			vo.setComponentId(RequestUtils.getComponentId());
			// A bound parent id of 0 is stored as null, so 0 means no parent; for example 0
			// becomes null and 15 stays 15.
			vo.setParentId(vo.getParentId()!=0?vo.getParentId():null);
			logger.debug("Vo in insertautoasave : "+vo.getUpdateBy());
			logger.debug("Vo in insertautoasave : "+request.getParameterMap());
			
			ISimpleBaseManager<T> manager=getSimpleManager();
			Long autoSaveId=0l;
			
			// With no auto-save id the record is inserted; otherwise that auto-save row is
			// updated. Either way the id returned by the manager goes back as "autoSaveId", and a
			// request that sends it again binds it and takes the update path.
			if(JunoUtils.isEmpty(vo.getAutoSaveId())){
				logger.debug("Inside if of insert auto save"+vo.getAutoSaveId());
				autoSaveId=manager.insertAutoSave(vo,RequestUtils.getComponentMasterId());
			}
			else{
				logger.debug("Inside if of Update auto save");
				autoSaveId=manager.updateAutoSave(vo,RequestUtils.getComponentMasterId());
			}
			mv.addObject("autoSaveId",autoSaveId);
			
		}
		catch(Exception re){
			throw new JunoException(logger,re);
		}
	}

	@Override
	public void getArticleText(ModelAndView mv, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		long recordId = JunoUtils.parseLong(request.getParameter("recordId"));

		logger.debug("Going to fetch Article text for : " + recordId);
		String articleText = this.getSimpleManager().getArticleText(recordId);
		logger.debug("Article text is : " + articleText);
		String blankArticle = "<p></p>";

		// Null or empty text is replaced with "<p></p>", so "articleText" is always non-empty
		// markup.
		if (null != articleText && !articleText.equals("")) {
			mv.addObject("articleText", articleText);
		} else {
			mv.addObject("articleText", blankArticle);
		}
		
	}

	@Override
	public void getHistory(ModelAndView mv, HttpServletRequest httpServletRequest, 
			HttpServletResponse httpServletResponse) throws Exception {
		logger.debug("JSONCRUDController.getHistory() method ");

		try {
			String crn = httpServletRequest.getParameter("crn");
			long compId = RequestUtils.getComponentMasterId();

			long processCycleId = RequestUtils.getTask().getPcId().intValue();
			ISimpleBaseManager<T> manager = getSimpleManager();
			// "start" and "limit" are parsed with new Integer, so a missing or non-numeric value
			// throws NumberFormatException. That exception is not a JunoException, so the catch
			// below lets it propagate unwrapped.
			List<? extends CommonVO> list = manager.getHistory(crn, compId, 
					new Integer(httpServletRequest.getParameter("start")),
					new Integer(httpServletRequest.getParameter("limit")),
					processCycleId);
			logger.debug("History size :::  " + list.size());
			mv.addObject("resultList", list);
			// The count uses the same crn, component and cycle but no start or limit, so "total"
			// is the full history size for paging alongside the one page in "resultList".
			int count = this.getSimpleManager().getHistoryCount(crn, compId,
					processCycleId);
			logger.debug("total size of history list " + count);
			mv.addObject("total", Integer.valueOf(count));
		} catch (JunoException e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public void handleJSONRequest(String action, ModelAndView ActionForward,
			HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {

	}

	@Override
	public void list(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
			
		
	}

	@Override
	public void save(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		

	}
	
	@Override
	public void markDone(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		logger.debug("Inside Mark Done save >>>>  ()");
		UserBean userBean = (UserBean) httpServletRequest.getSession().getAttribute("userBean");
		String userName=userBean.getUserName();
		// Uses the component id, whereas most other handlers here use the component master id.
		long componentId = RequestUtils.getComponentId();
		ISimpleBaseManager<? extends CommonVO> manager = this.getSimpleManager();
		String msg = manager.markDone(userName, componentId);
		mv.addObject("message", msg);
		
	}
	
	@Override
	public void get(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse)  throws Exception {	
		String crn = httpServletRequest.getParameter("crn");
		// Unlike the other handlers, the process cycle is taken from the request parameter rather
		// than the current task.
		String processCycleId = httpServletRequest.getParameter("processCycleId");
		long processIdVal = JunoUtils.parseLong(processCycleId);
		logger.debug("Going to fetch Article text for : " + crn);
		String articleText = this.getSimpleManager().getPastData(crn, processIdVal);
		logger.debug("Article text is : " + articleText);
		String blankArticle = "<p></p>";

		// Present data and absent data go under different keys, "getPastData" or "noPastData", so
		// the view must check which key exists.
		if (null != articleText && !articleText.equals("")) {
			mv.addObject("getPastData", articleText);
		} else {
			mv.addObject("noPastData", blankArticle);
		}
	}
	
	/**
	 * Each subclass supplies the manager; handlers call this on every request and keep no
	 * reference between calls.
	 */
	public abstract ISimpleBaseManager<T> getSimpleManager();

	
	@Override
	public void isUpdatedOrExists(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
		String crn = httpServletRequest.getParameter("crn");
		Long processCycleId = JunoUtils.parseLong(httpServletRequest.getParameter("processCycleId"));
		// "updatedOn" is parsed by JunoUtils.parseLongDate and compared by the manager, and the
		// answer is added as "changeStatus".
		Date updatedDate = JunoUtils.parseLongDate(httpServletRequest.getParameter("updatedOn"));
		long componentId = RequestUtils.getComponentMasterId();
		ISimpleBaseManager<? extends CommonVO> manager = this.getSimpleManager();
		mv.addObject("changeStatus", manager.isUpdatedOrExists(updatedDate, crn, processCycleId, componentId));
		
	}
}
