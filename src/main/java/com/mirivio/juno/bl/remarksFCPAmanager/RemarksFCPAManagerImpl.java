/*
 * Manages FCPA remarks records through an injected DAO that getDAO exposes to the base manager.
 * All four save hooks are empty, so saves add no extra row handling, and default-entry creation is
 * switched off. Standard lines come from the injected standard-line manager with failures
 * rewrapped as JunoException, while process-cycle lookups go straight to the DAO.
 */
package com.mirivio.juno.bl.remarksFCPAmanager;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.BaseManagerImpl;
import com.mirivio.juno.bl.master.IStandardLineManager;
import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.dao.remarksFCPAdao.IRemarksFCPADAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.RemarksFCPAVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.List;

public class RemarksFCPAManagerImpl extends BaseManagerImpl<RemarksFCPAVO>
		implements IRemarksFCPAManager {
	private ILogProducer logger = LogProducerImpl
			.getLogger(RemarksFCPAManagerImpl.class.getName());
	IRemarksFCPADAO remarksFCPADAO;

	IStandardLineManager standardLineManager;

	public RemarksFCPAManagerImpl() {
		super(RemarksFCPAVO.class);
	}

	public void setRemarksFCPADAO(IRemarksFCPADAO remarksFCPADAO) {
		this.remarksFCPADAO = remarksFCPADAO;
	}

	public void setStandardLineManager(IStandardLineManager standardLineManager) {
		this.standardLineManager = standardLineManager;
	}

	@Override
	public List<StandardLineMasterVO> getStandardLine() throws JunoException{
		try
		{
		// Any exception from the standard-line manager, checked or not, is rewrapped as
		// JunoException with this class's logger.
		List<StandardLineMasterVO> standardLineList = standardLineManager
				.getAllStandardLine();
		return standardLineList;
		}
		catch(Exception e)
		{
			throw new JunoException(logger, e);
		}
	}

	@Override
	public IBaseDAO<RemarksFCPAVO> getDAO() {
		return remarksFCPADAO;
	}

	@Override
	public void insertAutoSaveHook(RemarksFCPAVO vo, Object... params)
			throws JunoException {
	}

	@Override
	public boolean isCreateDefaultEntries() {
		// Returns false, whereas the other-information and personal-details managers return true.
		return false;
	}

	@Override
	public void updateAutoSaveHook(RemarksFCPAVO vo, Object... params)
			throws JunoException {
	}

	@Override
	public void updateHook(RemarksFCPAVO vo, Object... params)
			throws JunoException {
	}

	@Override
	public void insertHook(RemarksFCPAVO vo, Object... params)
			throws JunoException {
	}

	@Override
	public List<ProcessCycleVO> getProcessCycleList(String crn, Long id,
			Long subjectId, String compType) throws JunoException{
		// Only logs and delegates; subjectId goes to the DAO but is not logged, and DAO exceptions
		// are not rewrapped.
		logger.debug("Fetching process cycles for crn:" + crn + ", record:"
				+ id + " Company type : " + compType);
		return remarksFCPADAO.getProcessCycleList(crn, id, subjectId, compType);
	}
}
