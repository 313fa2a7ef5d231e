/*
 * Business logic for business intelligence records, built on the generic base manager with an
 * injected DAO and standard line manager. Listing by CRN can create default entries: when a
 * listing comes back empty and the CRN has no history, the process cycles from AtlasJunoInterface
 * that have no entry yet are inserted under the user "system", and the listing is read again.
 * refreshSummary does the same insert on demand, without those checks. Failures from the DAO and
 * from the external calls are rethrown as JunoException, built with this class's logger.
 */
package com.mirivio.juno.bl.businessintelligencemanager;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.BaseManagerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.master.IStandardLineManager;
import com.mirivio.juno.dao.businessintelligencedao.IBusinessIntelligenceDAO;
import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.BusinessIntelligenceVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *This class has to implement all business logic related to Business Intelligence.
 */
public class BusinessIntelligenceManagerImpl extends
		BaseManagerImpl<BusinessIntelligenceVO> implements
		IBusinessIntelligenceManager {

	/**
	 * Passed into every JunoException raised here, and also used for debug output of CRNs and
	 * process cycle lists.
	 */
	private ILogProducer logger = LogProducerImpl
			.getLogger(BusinessIntelligenceManagerImpl.class.getName());
	/**
	 * Injected through setBusinessIntelligenceDAO and returned by getDAO. It must be set before
	 * listByCRN, refreshSummary, update or either getProcessCycleList overload is called.
	 */
	IBusinessIntelligenceDAO businessIntelligenceDAO;
	 /**
	  * Injected through setStandardLineManager and used only by getStandardLine.
	  */
	 IStandardLineManager standardLineManager;
	
	public BusinessIntelligenceManagerImpl(){
		super(BusinessIntelligenceVO.class);
	}
	
	public void setStandardLineManager(IStandardLineManager standardLineManager){
		this.standardLineManager= standardLineManager;
	}

	/**
	 * @param businessIntelligenceDAO
	 *            the businessIntelligenceDAO to set
	 */
	public void setBusinessIntelligenceDAO(
			IBusinessIntelligenceDAO businessIntelligenceDAO) {
		this.businessIntelligenceDAO = businessIntelligenceDAO;
	}

	@Override
	public IBaseDAO<BusinessIntelligenceVO> getDAO() {
		return businessIntelligenceDAO;
	}

	@Override
	public void insertAutoSaveHook(BusinessIntelligenceVO t, Object... params)
			throws JunoException {
	}

	@Override
	public void insertHook(BusinessIntelligenceVO t, Object... params)
			throws JunoException {
	}

	/**
	 * Returning true turns on the default-entry branch of listByCRN.
	 */
	@Override
	public boolean isCreateDefaultEntries() {
		return true;
	}

	@Override
	public void updateAutoSaveHook(BusinessIntelligenceVO t,
			Object... params) throws JunoException {
	}

	@Override
	public void updateHook(BusinessIntelligenceVO t, Object... params)
			throws JunoException {
	}

	/**
	 * Lists the records for the CRN. When nothing is found and the CRN has no
	 * history, default entries are created for the available process cycles
	 * before listing again.
	 */
	@Override
	public List<BusinessIntelligenceVO> listByCRN(String crn, long subjectId,
			long processId, int start, int limit, String componentType)
			throws JunoException {

		try {
			 List <BusinessIntelligenceVO> list = businessIntelligenceDAO.listByCRN(crn,subjectId,processId,start ,limit,componentType);

			boolean createDefaultEntries = isCreateDefaultEntries();

			// Default entries are considered only when the first page is non-null and empty. A
			// null result skips them and goes straight to the second read.
			if (createDefaultEntries && list != null && list.size() == 0) {
				
				// A CRN that already has history gets no default entries, even if the current page
				// is empty.
				Long hstCount= businessIntelligenceDAO.getHistoryCountForCRN(crn);
				if(hstCount == 0){
					List<ProcessCycleVO> processlist = new ArrayList<ProcessCycleVO>();
				try {
					
					processlist = getAvailableProcessList(crn);
					businessIntelligenceDAO.insertDefaultEntries(processlist,crn,"system");
				
				} catch (Exception e) {
					throw new JunoException(logger, e);
				}
			}
			}
			// The list is read again on every path, so entries inserted just above appear in the
			// returned page.
			list = businessIntelligenceDAO.listByCRN(crn, subjectId,processId,start, limit, componentType);
			return list;
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	public String makeCopy(Long rrdId,Long nextPcCross, String crn) throws JunoException{
		return "";
		}

	public List<ProcessCycleVO> getProcessCycleList(String crn)
			throws JunoException {
		// Only runtime exceptions are caught and wrapped; the lookup itself is left to the DAO.
		try {
			logger.debug("Fetching process cycles for crn:" + crn);
			return businessIntelligenceDAO.getProcessCycleList(crn);
		} catch (RuntimeException e) {
			throw new JunoException(logger, e);
		}
	}

	public List<ProcessCycleVO> getProcessCycleList(String  crn, Long  id)
			throws JunoException {
		// Same as the single-argument form, but the DAO lookup is also narrowed by the record id.
		try {
			logger.debug("Fetching process cycles for crn:" + crn + "and record Id " +id);
			return businessIntelligenceDAO.getProcessCycleList(crn, id);
		} catch (RuntimeException e) {
			throw new JunoException(logger, e);
		}
	}


	/**
	 * Inserts default entries for the process cycles of the CRN that have no
	 * entry yet.
	 */
	public String refreshSummary(String crn) throws JunoException
	{
	try
	{
		// Unlike listByCRN, this does not first check for an empty listing or for existing
		// history.
		List<ProcessCycleVO> availblePC = getAvailableProcessList(crn);
		logger.debug("avalaible process cycle list is  "+availblePC);
		// A null or empty list skips the insert, and the method still returns "success".
		if(null != availblePC && availblePC.size()>0)
		businessIntelligenceDAO.insertDefaultEntries(availblePC,crn,"system");
	
	}catch (Exception e) {
		throw new JunoException(logger, e);
	}
	// Reached only when nothing was thrown; a failure surfaces as JunoException rather than as a
	// different return value.
	return "success";
		
	}
	
	
	/**
	 * Builds the cycles still missing an entry: the cycles from
	 * AtlasJunoInterface.getProcessCyclesForBI, minus those returned by the BI manager's
	 * getProcessCycleList(crn) obtained through ResourceLocator. Membership uses contains, so it
	 * depends on ProcessCycleVO.equals, and the external order is kept. Example: external cycles
	 * A, B and C, with B already present, give A and C.
	 */
	private List<ProcessCycleVO> getAvailableProcessList(String crn) throws Exception
	{
		List<ProcessCycleVO> processlist = new ArrayList<ProcessCycleVO>();
		
		processlist = AtlasJunoInterface.getProcessCyclesForBI(crn);
		
		List<ProcessCycleVO> completeProcessCycles = new ArrayList<ProcessCycleVO>();
		completeProcessCycles = ResourceLocator.self().getBIManager().getProcessCycleList(crn);
		List<ProcessCycleVO> availblePC = new ArrayList<ProcessCycleVO>();
		for(ProcessCycleVO processCycleVO: processlist)
		{
			boolean availableList =!completeProcessCycles.contains(processCycleVO);
			if(availableList)
			{
				availblePC.add(processCycleVO);
			}
		}	
		return availblePC;
	}
	
	/**
	 * This method returns list of standard line master VO objects.
	 *
	 * @return list of standard line master VO objects
	 */
	public List<StandardLineMasterVO> getStandardLine() throws JunoException {
		try{
		// Returns the standard line manager's list unchanged; any exception, checked or not, is
		// wrapped.
		List<StandardLineMasterVO> standardLineList =standardLineManager.getAllStandardLine();
		return standardLineList;
		}catch(Exception e){
			throw new JunoException(logger,e);
		}
	}
	
	/**
	 * This method updates the business intelligence record. If the
	 * component status of the request is "N", the component status
	 * is updated as well.
	 *
	 * @param businessIntelligenceVO the record to update
	 */
	@Override
	public void update(BusinessIntelligenceVO businessIntelligenceVO, Object... params)
			throws JunoException {
		try{
			// The record is updated first, so the component status changes only after the base
			// update has succeeded.
			super.update(businessIntelligenceVO, params);
			// The status and the component id come from RequestUtils for the current request, not
			// from the VO.
			if(RequestUtils.getComponentStatus().equals("N")){
				getDAO().updateComponentStatus(RequestUtils.getComponentId());
			}
		}catch (RuntimeException e) {
			throw new JunoException(logger, e);
		}
	}
	
}
