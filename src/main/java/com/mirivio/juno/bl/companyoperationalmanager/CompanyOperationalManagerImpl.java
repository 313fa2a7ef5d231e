/*
 * Manages company operational records for a CRN, backed by an injected DAO, and the standard lines
 * from an injected standard line manager; both setters must be called before use. When listing
 * finds no records and no history, listByCRN first seeds default entries from the process cycles
 * AtlasJunoInterface reports for the CRN. refreshSummary does the same for only those cycles not
 * yet recorded. Process cycles are compared through ProcessCycleVO equality. Every failure is
 * rethrown as a JunoException built with this class's logger.
 */
package com.mirivio.juno.bl.companyoperationalmanager;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.BaseManagerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.master.IStandardLineManager;
import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.dao.companyoperationdao.ICompanyOperationalDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.CompanyOperationalVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The Implementation class for 
 * interface {@link ICompanyOperationalManager}
 * 
 *
 */


public class CompanyOperationalManagerImpl extends
		BaseManagerImpl<CompanyOperationalVO>implements ICompanyOperationalManager  {
	/**
	 * Logger that each JunoException is created with, so wrapped failures are logged under this
	 * class's name.
	 */
	private ILogProducer logger = LogProducerImpl.getLogger(CompanyOperationalManagerImpl.class.getName());
	
	/**
	 * Also returned by getDAO, so the base manager's generic operations run against this same DAO.
	 */
	ICompanyOperationalDAO companyOperationalDAO;
	
	IStandardLineManager standardLineManager; 
	
	public void setCompanyOperationalDAO(ICompanyOperationalDAO companyOperationalDAO) {
		this.companyOperationalDAO = companyOperationalDAO;
	}
	public CompanyOperationalManagerImpl(){
		super(CompanyOperationalVO.class);
	}
	
	public void setStandardLineManager(IStandardLineManager standardLineManager) {
		this.standardLineManager = standardLineManager;
	}
	
	
	/**
	 * Returns the standard line manager's list unchanged; the loop only logs each line's text. A
	 * null list fails on iterator() and surfaces as a JunoException.
	 */
	public List<StandardLineMasterVO> getStandardLine() throws JunoException {
	try {
		List<StandardLineMasterVO> standardLineList=standardLineManager.getAllStandardLine();
		StandardLineMasterVO standardLineMasterVO=null;
		
		@SuppressWarnings("unchecked")
		Iterator<StandardLineMasterVO> iterator = standardLineList.iterator();
		 while(iterator.hasNext()){
		standardLineMasterVO= (StandardLineMasterVO) iterator.next();
		logger.debug("standard line text from DB >>>   "+standardLineMasterVO.getStandardLineText());
		}
		return standardLineList;
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}

	}
	
	/**
	 * The first query decides whether defaults are needed, and the query is then run again so the
	 * returned page includes any rows just inserted. For example, an empty first result with a
	 * history count of 0 inserts one default entry set per Atlas process cycle, created by
	 * "system", and the second query returns them.
	 */
	public List<CompanyOperationalVO> listByCRN(String crn,long subjectId,
			long processId, int start, int limit, String componentType)
			throws JunoException {
		try{
			logger.debug("inside lisy by crn in company operational manager ");
			List<CompanyOperationalVO> list = companyOperationalDAO.listByCRN(
					crn, subjectId, processId, start, limit, componentType);	
			boolean createDefaultEntries=this.isCreateDefaultEntries();
			// A null result skips seeding, but the query below still runs again.
			if (createDefaultEntries && list != null && list.size() == 0) {
				Long hstCount = companyOperationalDAO.getHistoryCountForCRN(crn);
				// Rows in history mean the CRN had data before, so defaults are not recreated and
				// the empty list is returned.
				if (hstCount.longValue() == 0) {
					List<ProcessCycleVO> processlist = new ArrayList<ProcessCycleVO>();
					try {
						 processlist = AtlasJunoInterface.getProcessCycleListForCRN(crn);
						 companyOperationalDAO.insertDefaultEntries(processlist, crn,
									"system");
					}
					catch(Exception e) {
						throw new JunoException(logger, e);
					}
				}
			}
			// Runs on every path, whether or not defaults were inserted.
			list = companyOperationalDAO.listByCRN(crn, subjectId, processId, start, limit, componentType);
			return list;
		}
		catch(Exception e){
			throw new JunoException(logger, e);
		}
		
	}
	
	/**
	 * Inserts default entries only for cycles returned by getAvailableProcessList; when none are
	 * missing nothing is written, and "success" is still returned.
	 */
	@Override
	public String refreshSummary(String crn) throws JunoException {
		try{
		List<ProcessCycleVO> availblePC = getAvailableProcessList(crn);
		logger.debug("avalaible process cycle list is  "+availblePC);
			if (null != availblePC && availblePC.size() > 0) {
				companyOperationalDAO.insertDefaultEntries(availblePC, crn,
						"system");
			}
			return "success";
		}
		catch(Exception e){
			throw new JunoException(logger,e);
		}
		
		
	}
	/**
	 * Only unchecked exceptions are caught and wrapped here.
	 */
	public List<ProcessCycleVO> getProcessCycleList(String crn) throws JunoException{
		try{
			logger.debug("Fetching process cycles for crn:"+crn);
			return companyOperationalDAO.getProcessCycleList(crn);
		}catch(RuntimeException e){
			throw new JunoException(logger,e);
		}
	}
	
	/**
	 * Takes the set difference of Atlas cycles minus cycles already recorded, keeping Atlas order.
	 * For example, Atlas [A, B, C] and recorded [A] gives [B, C]. The recorded list is read
	 * through the manager that ResourceLocator registers, not through this instance directly.
	 */
	private List<ProcessCycleVO> getAvailableProcessList(String crn) throws Exception{
		logger.debug("Fetching  Available Process Cycles for crn:");
		List<ProcessCycleVO> processlist = new ArrayList<ProcessCycleVO>();
		processlist = AtlasJunoInterface.getProcessCycleListForCRN(crn);
		List<ProcessCycleVO> completeProcessCycles = new ArrayList<ProcessCycleVO>();
		completeProcessCycles=ResourceLocator.self().getCompanyOperationalManager().getProcessCycleList(crn);
		List<ProcessCycleVO> availblePC = new ArrayList<ProcessCycleVO>();
		for (ProcessCycleVO processCycleVO : processlist) {
			// List.contains uses ProcessCycleVO.equals, so matching depends on how that class
			// defines equality.
			boolean availableList = !completeProcessCycles.contains(processCycleVO);
			if (availableList)
			availblePC.add(processCycleVO);
		}
		
		return availblePC;
	}
	@Override
	public IBaseDAO<CompanyOperationalVO> getDAO() {
		
		return companyOperationalDAO;
	}
	/**
	 * This hook and the three below add no behaviour on insert, update or autosave.
	 */
	@Override
	public void insertHook(CompanyOperationalVO vo, Object... params)
			throws JunoException {
	}
	@Override
	public void updateHook(CompanyOperationalVO vo, Object... params)
			throws JunoException {
	}
	@Override
	public void insertAutoSaveHook(CompanyOperationalVO vo, Object... params)
			throws JunoException {
	}
	@Override
	public void updateAutoSaveHook(CompanyOperationalVO vo, Object... params)
			throws JunoException {
	}
	/**
	 * Always true, so the seeding in listByCRN depends only on the empty result and a zero history
	 * count.
	 */
	@Override
	public boolean isCreateDefaultEntries() {
		return true;
	}
}
