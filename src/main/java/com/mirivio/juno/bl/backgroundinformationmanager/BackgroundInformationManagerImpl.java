/*
 * Manages background information records on top of BaseManagerImpl, with storage in an injected
 * DAO and standard lines from an injected manager; both setters must run before use. The insert
 * and update hooks do nothing, and default entries are always requested. When a record is copied
 * to the next process cycle, canMakeCopy checks for an existing record and makeCopyForRecord
 * writes a history row after the base copy. getProcessCyclesForSubject builds the cycle labels
 * offered for a subject.
 */
package com.mirivio.juno.bl.backgroundinformationmanager;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.BaseManagerImpl;
import com.mirivio.juno.bl.master.IStandardLineManager;
import com.mirivio.juno.dao.backgroundinformationdao.IBackgroundInformationDAO;
import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ComponentRecord;
import com.mirivio.juno.vo.component.BackgroundInformationVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackgroundInformationManagerImpl extends
		BaseManagerImpl<BackgroundInformationVO> implements
		IBackgroundInformationManager {

	public BackgroundInformationManagerImpl() {
		super(BackgroundInformationVO.class);
	}

	private ILogProducer logger = LogProducerImpl
			.getLogger(BackgroundInformationManagerImpl.class.getName());

	IBackgroundInformationDAO backgroundInformationDAO;

	IStandardLineManager standardLineManager;

	public void setBackgroundInformationDAO(
			IBackgroundInformationDAO backgroundInformationDAO) {
		this.backgroundInformationDAO = backgroundInformationDAO;
	}

	public void setStandardLineManager(IStandardLineManager standardLineManager) {
		this.standardLineManager = standardLineManager;
	}

	@Override
	public Map<String, String> getProcessCyclesForSubject(int subjectId,
			String crn, Integer processCycle) throws JunoException {
		// The empty list is replaced by the DAO result. If that result is null, the loop below
		// throws NullPointerException, which is wrapped in JunoException.
		List<Integer> processCycles = new ArrayList<Integer>();
		processCycles = backgroundInformationDAO.getProcessCyclesForSubject(
				subjectId, crn);
		Map<String, String> mapTotalProcessCycle = new HashMap<String, String>();
		mapTotalProcessCycle.put("1", "Final");
		mapTotalProcessCycle.put("2", "Interim 1");
		mapTotalProcessCycle.put("3", "Interim 2");
		try {
			// Each stored cycle other than the current one is removed from the three labels, so
			// the map keeps the current cycle and cycles without a stored record. Example: stored
			// cycles 1 and 2 with current cycle 2 remove only "1" and leave "2" and "3". A null
			// processCycle fails on unboxing and is wrapped as well.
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
	public boolean isCreateDefaultEntries() {
		return true;
	}

	@Override
	public IBaseDAO<BackgroundInformationVO> getDAO() {
		return backgroundInformationDAO;
	}

	@Override
	public void insertAutoSaveHook(BackgroundInformationVO vo, Object... params)
			throws JunoException {
	}

	@Override
	public void insertHook(BackgroundInformationVO vo, Object... params)
			throws JunoException {
	}

	@Override
	public void updateAutoSaveHook(BackgroundInformationVO vo, Object... params)
			throws JunoException {
	}

	@Override
	public void updateHook(BackgroundInformationVO vo, Object... params)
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
		// The base copy runs first because its new record id is what the history insert records.
		Long recordId = super.makeCopyForRecord(originalRecord);
		backgroundInformationDAO.insertMakeCopyHistory(recordId);
		return recordId;
	}

	@Override
	protected java.lang.String canMakeCopy(ComponentRecord originalRecord)
			throws JunoException {
		int count = backgroundInformationDAO.checkIfExist(
				originalRecord.getNextProcessCycleId(),
				originalRecord.getCrn(), originalRecord.getSubjectId());
		// Returns null when the DAO counts no record for the next process cycle, CRN and subject.
		// Otherwise it returns the subject name, which names the subject that already has a record
		// there.
		return count == 0 ? null : originalRecord.getSubjectName();
	}

}
