/*
 * Manages other-information component records by handing an injected DAO to the generic base
 * manager through getDAO. All four save hooks are empty, so saves add no per-record row handling.
 * A copy to the next process cycle is first checked with canMakeCopy and then followed by a
 * copy-history insert against the new id. Standard lines are read from the injected standard-line
 * manager. Both collaborators arrive through setters and must be set before any call that uses
 * them.
 */
package com.mirivio.juno.bl.otherinformationmanager;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.BaseManagerImpl;
import com.mirivio.juno.bl.master.IStandardLineManager;
import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.dao.otherinformationdao.IOtherInformationDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ComponentRecord;
import com.mirivio.juno.vo.component.OtherInformationVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.List;

public class OtherInformationManagerImpl extends
		BaseManagerImpl<OtherInformationVO> implements IOtherInformationManager {
	public OtherInformationManagerImpl() {
		super(OtherInformationVO.class);
	}

	private ILogProducer logger = LogProducerImpl
			.getLogger(OtherInformationManagerImpl.class.getName());

	IOtherInformationDAO otherInformationDAO;

	IStandardLineManager standardLineManager;

	public void setOtherInformationDAO(IOtherInformationDAO otherInformationDAO) {
		this.otherInformationDAO = otherInformationDAO;
	}

	public void setStandardLineManager(IStandardLineManager standardLineManager) {
		this.standardLineManager = standardLineManager;
	}

	@Override
	public IBaseDAO<OtherInformationVO> getDAO() {
		// The base manager reaches storage through this DAO, so it is null until
		// setOtherInformationDAO has run.
		return otherInformationDAO;
	}

	@Override
	public void insertAutoSaveHook(OtherInformationVO vo, Object... params)
			throws JunoException {
	}

	@Override
	public void insertHook(OtherInformationVO vo, Object... params)
			throws JunoException {
	}

	@Override
	public boolean isCreateDefaultEntries() {

		return true;
	}

	@Override
	public void updateAutoSaveHook(OtherInformationVO vo, Object... params)
			throws JunoException {
	}

	@Override
	public void updateHook(OtherInformationVO vo, Object... params)
			throws JunoException {
	}

	@Override
	public List<StandardLineMasterVO> getStandardLine() throws JunoException {
		// Returns the standard-line manager's list unchanged; its exceptions pass through
		// unwrapped, unlike in the personal-details and FCPA remarks managers.
		List<StandardLineMasterVO> standardLineList = standardLineManager
				.getAllStandardLine();

		return standardLineList;
	}

	@Override
	protected Long makeCopyForRecord(ComponentRecord originalRecord)
			throws JunoException {
		// The base copy must run first because the new record id it returns is what the history
		// row is written against.
		Long recordId = super.makeCopyForRecord(originalRecord);
		logger.debug("makeCopyForRecord() recordId:" + recordId);
		otherInformationDAO.insertMakeCopyHistory(recordId);
		return recordId;
	}

	@Override
	protected String canMakeCopy(ComponentRecord originalRecord)
			throws JunoException {
		// Counts existing rows for the record's next process cycle, CRN and subject; a count of 0
		// yields null, while any match, say 1, yields the subject name.
		int count = otherInformationDAO.checkIfExist(
				originalRecord.getNextProcessCycleId(),
				originalRecord.getCrn(), originalRecord.getSubjectId());
		return count == 0 ? null : originalRecord.getSubjectName();
	}

}
