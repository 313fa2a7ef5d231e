/*
 * Manages executive summary records for a CRN. It seeds default rows the first time a CRN is
 * listed, and refreshSummary tops up rows for process cycles the summary does not yet hold. Both
 * paths get the CRN's process cycles from AtlasJunoInterface and pass them to the DAO's
 * insertDefaultEntries under the user name "system". The DAO and the standard line manager are set
 * through setters and must be in place before any call; getDAO hands the same DAO to the base
 * class. Other reads and the copy check go straight to the DAO, with failures wrapped in
 * JunoException.
 */
package com.mirivio.juno.bl.executivesummarymanager;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.BaseManagerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.master.IStandardLineManager;
import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.dao.executivesummarydao.IExecutiveSummaryDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.ExecutiveSummaryVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.ArrayList;
import java.util.List;

public class ExecutiveSummaryManagerImpl extends
		BaseManagerImpl<ExecutiveSummaryVO> implements
		IExecutiveSummaryManager {

	private ILogProducer logger = LogProducerImpl
			.getLogger(ExecutiveSummaryManagerImpl.class.getName());
	/**
	 * Injected through setExecutiveSummaryDAO; every data access in this class goes through it,
	 * including whatever the base class does via getDAO.
	 */
	IExecutiveSummaryDAO executiveSummaryDAO;
	IStandardLineManager standardLineManager;

	public ExecutiveSummaryManagerImpl() {
		super(ExecutiveSummaryVO.class);
	}

	public void setExecutiveSummaryDAO(IExecutiveSummaryDAO executiveSummaryDAO) {
		this.executiveSummaryDAO = executiveSummaryDAO;
	}

	@Override
	public IBaseDAO<ExecutiveSummaryVO> getDAO() {
		return executiveSummaryDAO;
	}

	public void setStandardLineManager(
			IStandardLineManager standardLineManager) {
		this.standardLineManager = standardLineManager;
	}

	@Override
	public void insertAutoSaveHook(ExecutiveSummaryVO vo, Object... params)
			throws JunoException {

	}

	@Override
	public void insertHook(ExecutiveSummaryVO vo, Object... params)
			throws JunoException {

	}

	@Override
	public boolean isCreateDefaultEntries() {
		// Returning true turns on the default-entry seeding branch in listByCRN.
		return true;
	}

	@Override
	public void updateAutoSaveHook(ExecutiveSummaryVO vo, Object... params)
			throws JunoException {

	}

	@Override
	public void updateHook(ExecutiveSummaryVO vo, Object... params)
			throws JunoException {

	}

	@Override
	public List<ExecutiveSummaryVO> listByCRN(String crn, long subjectId,
			long processId, int start, int limit, String componentType)
			throws JunoException {
		try {

			List<ExecutiveSummaryVO> list = executiveSummaryDAO.listByCRN(crn,
					subjectId, processId, start, limit, componentType);

			boolean createDefaultEntries = isCreateDefaultEntries();
			// Seeding is considered only when the first read returns a non-null, empty list; a
			// null list goes straight to the second read.
			if (createDefaultEntries && list != null && list.size() == 0) {

				Long hstCount=executiveSummaryDAO.getHistoryCountForCRN(crn);
				// Defaults are inserted only when the DAO reports a history count of zero for the
				// CRN; a nonzero count leaves the list empty.
				if(hstCount.longValue()==0){
					
					List<ProcessCycleVO> processlist = new ArrayList<ProcessCycleVO>();
					try{
						processlist = AtlasJunoInterface.getProcessCycleListForCRN(crn);
						executiveSummaryDAO.insertDefaultEntries(processlist,crn,
							"system");
					}catch (Exception e) {
                        throw new JunoException(logger, e);
                    }
					
				
				}
				
			
			}
			// The list is always read a second time so that freshly inserted defaults are
			// returned; when nothing was inserted, this simply repeats the first query.
			list = executiveSummaryDAO.listByCRN(crn, subjectId, processId,
					start, limit, componentType);
			return list;
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}

	}

	@Override
	public String makeCopy(Long recordId, Long nextProcessCycle, String crn)
			throws JunoException {
		int count = executiveSummaryDAO.checkIfExist(recordId,
				nextProcessCycle, crn);
		// A zero count means no copy exists yet for this record, cycle and CRN, so the DAO copy
		// runs and its message is returned. Any existing match returns the literal "failure"
		// without touching data.
		if (count == 0) {
			String msg = executiveSummaryDAO.makCopy(recordId,
					nextProcessCycle);
			return msg;
		} else {
			return "failure";
		}
	}

	@Override
	public List<ProcessCycleVO> getProcessCycleList(String crn)
            throws JunoException {
        try {
            logger.debug("Fetching process cycles for crn:" + crn);
            return executiveSummaryDAO.getProcessCycleList(crn);
        } catch (RuntimeException e) {
            throw new JunoException(logger, e);
        }
    }

	@Override
    public List<ProcessCycleVO> getProcessCycleList(String crn,Long id)
            throws JunoException {
        try {
            logger.debug("Fetching process cycles for crn:" + crn + "and record Id "+id );
            return executiveSummaryDAO.getProcessCycleList(crn,id);
        } catch (RuntimeException e) {
            throw new JunoException(logger, e);
        }
    }

	@Override
	public String refreshSummary(String crn) throws JunoException {
		try {
			
			
			List<ProcessCycleVO> availblePC = getAvailableProcessList(crn);
			logger.debug("avalaible process cycle list is  " + availblePC);
			// When no new cycles are found, nothing is inserted, yet the method still returns
			// "success".
			if (null != availblePC && availblePC.size() > 0) {
				executiveSummaryDAO.insertDefaultEntries(availblePC,crn, "system");
			}			
			return "success";
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}

	}

	private List<ProcessCycleVO> getAvailableProcessList(String crn) throws Exception{
		List<ProcessCycleVO> processlist = new ArrayList<ProcessCycleVO>();
		processlist = AtlasJunoInterface.getProcessCycleListForCRN(crn);
		List<ProcessCycleVO> completeProcessCycles = new ArrayList<ProcessCycleVO>();
		// Cycles already held by the summary are read through the manager that ResourceLocator
		// returns, not by calling this instance directly.
		completeProcessCycles = ResourceLocator.self().getExecutiveSummaryManager().getProcessCycleList(crn);
		List<ProcessCycleVO> availblePC = new ArrayList<ProcessCycleVO>();
		for(ProcessCycleVO processCycleVO:processlist){
			// contains relies on ProcessCycleVO.equals. For example, external cycles A, B and C
			// with A already present leave B and C to be inserted.
			boolean availableList = !completeProcessCycles.contains(processCycleVO);
			if (availableList) {
				availblePC.add(processCycleVO);
			}
		}
		return availblePC;
	}
	
	@Override
	public List<StandardLineMasterVO> getStandardLine() throws JunoException{
		try{
			// Delegates to the injected standard line manager and wraps any failure in
			// JunoException.
			List<StandardLineMasterVO> standardLineList = standardLineManager.getAllStandardLine();
			return standardLineList;
			}catch(Exception e){
			throw new JunoException(logger, e);
		}
	}

	
}
