package com.mirivio.juno.bl.remarksmanager;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.BaseManagerImpl;
import com.mirivio.juno.bl.master.IStandardLineManager;
import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.dao.remarksdao.IRemarksDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ComponentRecord;
import com.mirivio.juno.vo.component.RemarksVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Remarks manager on the base record flow. It adds the make-copy rules and the cycle lookup. Its
 * insert and update hooks do nothing.
 */
public class RemarksManagerImpl extends BaseManagerImpl<RemarksVO> implements IRemarksManager {

	private ILogProducer logger = LogProducerImpl.getLogger(RemarksManagerImpl.class.getName());
	IRemarksDAO remarksDAO;

	IStandardLineManager standardLineManager;

	public RemarksManagerImpl() {
		super(RemarksVO.class);
	}

	/**
	 * @param remarksDAO
	 *            the remarksDAO to set
	 */
	public void setRemarksDAO(IRemarksDAO remarksDAO) {
		this.remarksDAO = remarksDAO;
	}

	/**
	 * @param standardLineManager
	 *            the standardLineManager to set
	 */
	public void setStandardLineManager(IStandardLineManager standardLineManager) {
		this.standardLineManager = standardLineManager;
	}

	/**
	 * 
	 * Get Standard line from the standard line manager
	 * 
	 * @return List<StandardLineMasterVO>, list of standard lines
	 * @throws JunoException
	 * 
	 */
	public List<StandardLineMasterVO> getStandardLine() throws JunoException {

		List<StandardLineMasterVO> standardLineList;
		try {
			standardLineList = standardLineManager.getAllStandardLine();
		} catch (Exception e) {
			// Any failure is rethrown wrapped in a JunoException, including a null
			// standardLineManager.
			throw new JunoException(logger, e);
		}
		return standardLineList;
	}

	/**
	 * This method returns the Interim 1, Interim 2, Final process cycles
	 * available for a subject.
	 * 
	 * @param subjectId
	 * @param crn
	 * @param currentProcessCycle
	 * @param firstProcessCycle
	 * @return Map<Integer, String> process cycle id to name
	 * @throws JunoException
	 */
	public Map<Integer, String> getProcessCyclesForSubject(long subjectId, String crn, long currentProcessCycle,
			long firstProcessCycle) throws JunoException {

		List<Integer> processCycles = new ArrayList<Integer>();
		// Starts with all three cycles (1, 2, 3). It removes each cycle the DAO reports as
		// existing, except the cycle on the page. Example: existing [1, 2] with current 2 leaves
		// {2: Interim 2, 3: Final}.
		Map<Integer, String> mapTotalProcessCycle = new HashMap<Integer, String>();
		mapTotalProcessCycle.put(1, "Interim 1");
		mapTotalProcessCycle.put(2, "Interim 2");
		mapTotalProcessCycle.put(3, "Final");

		try {
			processCycles = remarksDAO.getProcessCyclesForSubject(subjectId, crn);
			logger.debug("Process cycles existing is :" + processCycles);
			// A null list from the DAO leaves all three cycles in the map.
			if (null != processCycles) {
				for (Integer integer : processCycles) {

					// Cast to int to compare with the Integer ids. An id outside 1 to 3 matches no
					// key, so removing it changes nothing.
					int pcOnPage = (int) currentProcessCycle;
					int pcList = integer.intValue();
					if (pcOnPage != pcList) {
						mapTotalProcessCycle.remove(integer);
						logger.debug("Removed Process Id is :" + integer.toString());

					}
				}

			}
			logger.debug("Process cycles returned to UI has size :" + mapTotalProcessCycle.size());

		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		return mapTotalProcessCycle;
	}

	@Override
	protected Long makeCopyForRecord(ComponentRecord originalRecord) throws JunoException {
		// The copy is made first so its new id can be written to the make-copy history.
		Long recordId = super.makeCopyForRecord(originalRecord);
		remarksDAO.insertMakeCopyHistory(recordId);
		return recordId;
	}

	@Override
	protected String canMakeCopy(ComponentRecord originalRecord) throws JunoException {
		// Check the remark for a particular process cycle is already existing,
		// if its there then make copy button shud be disabled
		int count = remarksDAO.checkIfExist(originalRecord.getNextProcessCycleId(), originalRecord.getCrn(), 
					originalRecord.getSubjectId());
		// A null return allows the copy. Otherwise the subject name is returned, because a remark
		// already exists for the next cycle of this CRN and subject.
		return (count == 0) ? null : originalRecord.getSubjectName();
	}

	@Override
	public IBaseDAO<RemarksVO> getDAO() {
		return remarksDAO;
	}

	/**
	 * Returning false turns off default entry creation for remarks.
	 */
	@Override
	public boolean isCreateDefaultEntries() {
		return false;
	}

	/**
	 * The plain and autosave hooks for insert and update have no work to do for remarks.
	 */
	@Override
	public void updateHook(RemarksVO vo, Object... params) throws JunoException {
	}

	@Override
	public void updateAutoSaveHook(RemarksVO vo, Object... params) throws JunoException {
	}

	@Override
	public void insertAutoSaveHook(RemarksVO vo, Object... restParams) throws JunoException {
	}

	@Override
	public void insertHook(RemarksVO vo, Object... restParams) throws JunoException {
	}

}
