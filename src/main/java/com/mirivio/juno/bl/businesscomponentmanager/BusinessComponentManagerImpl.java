/*
 * Manages business component records on top of BaseManagerImpl, keeping them through an injected
 * DAO and getting standard lines from an injected manager; both setters must be called first. The
 * save hooks are empty and default entries are always requested. Copying into the next process
 * cycle is checked by canMakeCopy against existing records, and after the base copy
 * makeCopyForRecord adds a history entry. getProcessCyclesForSubject narrows the fixed cycle
 * labels for a subject.
 */
package com.mirivio.juno.bl.businesscomponentmanager;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.BaseManagerImpl;
import com.mirivio.juno.bl.master.IStandardLineManager;
import com.mirivio.juno.dao.businesscomponentdao.IBusinessComponentDAO;
import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ComponentRecord;
import com.mirivio.juno.vo.component.BusinessComponentVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessComponentManagerImpl extends
		BaseManagerImpl<BusinessComponentVO> implements
		IBusinessComponentManager {

	public BusinessComponentManagerImpl() {
		super(BusinessComponentVO.class);
	}

	private ILogProducer logger = LogProducerImpl
	.getLogger(BusinessComponentManagerImpl.class.getName());

	IBusinessComponentDAO businessComponentDAO;

	IStandardLineManager standardLineManager;
	
	
	public void setBusinessComponentDAO(
			IBusinessComponentDAO businessComponentDAO) {
		this.businessComponentDAO = businessComponentDAO;
	}

	public void setStandardLineManager(IStandardLineManager standardLineManager) {
		this.standardLineManager = standardLineManager;
	}

	@Override
	public Map<String, String> getProcessCyclesForSubject(int subjectId,
			String crn, Integer processCycle) throws JunoException {
		// The initial list is discarded for the DAO result. A null result makes the loop throw
		// NullPointerException, which is rethrown as JunoException.
		List<Integer> processCycles = new ArrayList<Integer>();
		processCycles = businessComponentDAO.getProcessCyclesForSubject(
				subjectId, crn);
		Map<String, String> mapTotalProcessCycle = new HashMap<String, String>();
		mapTotalProcessCycle.put("1", "Final");
		mapTotalProcessCycle.put("2", "Interim 1");
		mapTotalProcessCycle.put("3", "Interim 2");
		try {
			// Each stored cycle that differs from the page's cycle drops its label. With stored
			// cycles 1 and 3 and page cycle 1, only "3" is removed and the map keeps "1" and "2".
			// Unboxing a null processCycle also raises the wrapped NullPointerException.
			for(Integer integer : processCycles) {
			int pcOnPage = processCycle;
			int pcList = integer;
			if(pcOnPage != pcList) {
				mapTotalProcessCycle.remove(integer.toString());
			}
			}
		}
		catch (NullPointerException ne) {
			throw new JunoException(logger,ne);
		}
		return mapTotalProcessCycle;
	}

	@Override
	public IBaseDAO<BusinessComponentVO> getDAO() {
		return businessComponentDAO;
	}
	
	@Override
	public void insertAutoSaveHook(BusinessComponentVO vo, Object... params)
			throws JunoException {
	}

	@Override
	public void insertHook(BusinessComponentVO vo, Object... params)
			throws JunoException {
	}

	@Override
	public boolean isCreateDefaultEntries() {
		return true;
	}

	@Override
	public void updateAutoSaveHook(BusinessComponentVO vo, Object... params)
			throws JunoException {
	}

	@Override
	public void updateHook(BusinessComponentVO vo, Object... params)
	throws JunoException {
	}
	
	@Override
	public List<StandardLineMasterVO> getStandardLine() throws JunoException {
		try {
			List<StandardLineMasterVO> standardLineList = standardLineManager
					.getAllStandardLine();
			return standardLineList;
		} catch (Exception e) {
			throw new JunoException(logger,e);
		}
	}
	
	@Override
	protected Long makeCopyForRecord(ComponentRecord originalRecord)
			throws JunoException {
		// The history insert needs the id that the base copy creates, so the base copy must run
		// first.
		Long recordId = super.makeCopyForRecord(originalRecord);
		businessComponentDAO.insertMakeCopyHistory(recordId);
		return recordId;
	}

	@Override
	protected java.lang.String canMakeCopy(ComponentRecord originalRecord)
			throws JunoException {
		int count = businessComponentDAO.checkIfExist(
				originalRecord.getNextProcessCycleId(),
				originalRecord.getCrn(), originalRecord.getSubjectId());
		// A zero count for the next cycle, CRN and subject gives null. Any other count gives the
		// subject name of the original record.
		return count == 0 ? null : originalRecord.getSubjectName();
	}



}
