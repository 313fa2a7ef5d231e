/*
 * Manages financial information records, adding a standard line lookup and customising how the
 * base class copies a record. canMakeCopy counts existing records for the target process cycle,
 * CRN and subject. makeCopyForRecord runs the base copy and then records history for the new id.
 * The DAO and the standard line manager are injected through setters and must be set before use.
 */
package com.mirivio.juno.bl.financialinformationmanager;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.BaseManagerImpl;
import com.mirivio.juno.bl.master.IStandardLineManager;
import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.dao.financialinformationdao.IFinancialInformationDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ComponentRecord;
import com.mirivio.juno.vo.component.FinancialInformationVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.List;

public class FinancialInformationManagerImpl extends
		BaseManagerImpl<FinancialInformationVO> implements
		IFinancialInformationManager {

	public FinancialInformationManagerImpl() {
		super(FinancialInformationVO.class);

	}

	private ILogProducer logger = LogProducerImpl
			.getLogger(FinancialInformationManagerImpl.class.getName());
	
	IFinancialInformationDAO financialInfoDAO;
	IStandardLineManager standardLineManager;

	public void setFinancialInfoDAO(IFinancialInformationDAO financialInfoDAO) {
		this.financialInfoDAO = financialInfoDAO;
	}

	public void setStandardLineManager(IStandardLineManager standardLineManager) {
		this.standardLineManager = standardLineManager;
	}
	
	@Override
	public IBaseDAO<FinancialInformationVO> getDAO() {
		return financialInfoDAO;
	}

	@Override
	public void insertAutoSaveHook(FinancialInformationVO vo, Object... params)
			throws JunoException {

	}

	@Override
	public void insertHook(FinancialInformationVO vo, Object... params)
			throws JunoException {

	}

	@Override
	public boolean isCreateDefaultEntries() {
		// Returning true marks this component as one that gets default entries.
		return true;
	}

	@Override
	public void updateAutoSaveHook(FinancialInformationVO vo, Object... params)
			throws JunoException {

	}

	@Override
	public void updateHook(FinancialInformationVO vo, Object... params)
			throws JunoException {

	}
	
	
	/**
	 * To get all standard line
	 */
	@Override
	public List<StandardLineMasterVO> getStandardLine() throws JunoException{
		try{
		// Any failure from the standard line manager is wrapped in JunoException using this
		// class's logger.
		List<StandardLineMasterVO> standardLineList = standardLineManager
					.getAllStandardLine();
		return standardLineList;
		}catch(Exception e){
			throw new JunoException(logger, e);
		}
	}
	
	
	
	@Override
	protected Long makeCopyForRecord(ComponentRecord originalRecord)
			throws JunoException {
		// The base copy must run first because its returned id is needed for the history insert;
		// that same id is then returned.
		Long recordId = super.makeCopyForRecord(originalRecord);
		financialInfoDAO.insertMakeCopyHistory(recordId);
		return recordId;
	}

	
	@Override
	protected String canMakeCopy(ComponentRecord originalRecord)
			throws JunoException {
		// Returns null when no record exists for the next process cycle, CRN and subject.
		// Otherwise it returns the subject name: a count of 1 yields the name of the subject that
		// already has a record.
		int count =financialInfoDAO.checkIfExist(originalRecord.getNextProcessCycleId(),
				originalRecord.getCrn(),originalRecord.getSubjectId());
		return (count == 0) ? null : originalRecord.getSubjectName();
	}

}
