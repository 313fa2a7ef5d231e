/*
 * Manages Type 1 LBRE records on top of BaseManagerImpl, writing detail rows with the Type 1 DAO
 * and resetting table names after inserts, updates and copies. The update override sets the table
 * name before the base update runs and, if the process cycle changed, resets the names in the old
 * cycle afterwards. The DAO is injected through setLbreTableDAO and must be set before use.
 */
package com.mirivio.juno.bl.lbremanager;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.BaseManagerImpl;
import com.mirivio.juno.bl.master.IStandardLineManager;
import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.dao.lbredao.ILbreTypeOneDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.test.IReportSubjectDAO;
import com.mirivio.juno.vo.component.LbreTypeOneVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.List;

public class LbreTypeOneManagerImpl extends BaseManagerImpl<LbreTypeOneVO> implements ILbreTypeOneManager {

	private ILogProducer logger = LogProducerImpl.getLogger(this.getClass()
			.getName());

	ILbreTypeOneDAO lbreTypeOneDAO;
	IReportSubjectDAO reportSubjectDAO;
	private IStandardLineManager standardLineManager;
	
	public void setStandardLineManager(IStandardLineManager standardLineManager) {
		this.standardLineManager = standardLineManager;
	}

	public IBaseDAO<LbreTypeOneVO> getDAO() {
		return lbreTypeOneDAO;
	}
	
	public LbreTypeOneManagerImpl() {
		super(LbreTypeOneVO.class);
	}

	/**
	 * Despite its name, this setter stores the Type 1 DAO, so wiring must use the property name
	 * lbreTableDAO.
	 */
	public void setLbreTableDAO(ILbreTypeOneDAO lbreTypeOneDAO) {
		this.lbreTypeOneDAO = lbreTypeOneDAO;
	}
	
	public void setReportSubjectDAO(IReportSubjectDAO reportSubjectDAO) {
		this.reportSubjectDAO = reportSubjectDAO;
	}

	private void insertLbreTypeOneDetails(LbreTypeOneVO lbreTypeOneVO)
			throws JunoException {
		try {
			lbreTypeOneDAO.insertLbreTypeOneDetails(lbreTypeOneVO);
		} catch (RuntimeException re) {
			throw new JunoException(logger, re);
		}
	}
	
	private void updateLbreTypeOneDetails(LbreTypeOneVO lbreTypeOneVO)
			throws JunoException {
		try {
			lbreTypeOneDAO.updateLbreTypeOneDetails(lbreTypeOneVO);
		} catch (RuntimeException re) {
			throw new JunoException(logger, re);
		}
	}
	
	
	/**
	 * Inserts the details, then resets table names for the record; because Exception is caught, a
	 * JunoException from the DAO is wrapped a second time.
	 */
	@Override
	public void insertHook(LbreTypeOneVO lbreTypeOneVO, Object... params) throws JunoException {
		try {
			insertLbreTypeOneDetails(lbreTypeOneVO);
			lbreTypeOneDAO.resetTableName(lbreTypeOneVO);
		} catch (Exception re) {
			throw new JunoException(logger, re);
		}
	}
	

	/**
	 * Keeps the stored table name only when both the same-name-subject value and the process cycle
	 * are unchanged; e.g. moving a record from cycle 3 to cycle 4 sets "Table _", runs the base
	 * update and then resets names in cycle 3. A null same-name-subject or process cycle on the
	 * incoming VO throws, which is wrapped below.
	 */
	@Override
	public void update(LbreTypeOneVO vo, Object... params) throws JunoException {
		try {
			final Long recordId = vo.getId();
			LbreTypeOneVO originalVO = lbreTypeOneDAO.getById(recordId);
			if(vo.getSameNameSubject().equals(originalVO.getSameNameSubject())
					&& vo.getProcessCycleId().equals(originalVO.getProcessCycleId())) {
				vo.setTableName(originalVO.getTableName());
			} else {
				vo.setTableName("Table _");
			}
			super.update(vo, params);
			// Compares against the original cycle, so the names left behind in the old cycle are
			// reset after the record has moved out of it.
			if(!vo.getProcessCycleId().equals(originalVO.getProcessCycleId())){
				lbreTypeOneDAO.resetTableName(originalVO.getProcessCycleId(), vo.getCrn(), vo.getSubjectId());
			}
		} catch(JunoException e) {
			throw e;
		} catch (Exception e) {
			throw new JunoException(logger,e);
		}
		
	}
	
	/**
	 * Updates the details first and then resets table names, so the reset sees the updated row.
	 */
	@Override
	public void updateHook(LbreTypeOneVO lbreTypeOneVO, Object... params) throws JunoException {
		try {
			updateLbreTypeOneDetails(lbreTypeOneVO);
			lbreTypeOneDAO.resetTableName(lbreTypeOneVO);
		} catch (RuntimeException re) {
			throw new JunoException(logger, re);
		}
	}
	
	@Override
	public boolean isCreateDefaultEntries() {
		return true;
	}
	
	/**
	 * Unlike insertHook, autosave inserts details without resetting table names.
	 */
	@Override
	public void insertAutoSaveHook(LbreTypeOneVO lbreTypeOneVO, Object... params) throws JunoException {
		try {
			insertLbreTypeOneDetails(lbreTypeOneVO);
		} catch (RuntimeException re) {
			throw new JunoException(logger, re);
		}
	}
	
	
	
	/**
	 * Empty: an autosave update of a Type 1 record writes nothing here.
	 */
	@Override
	public void updateAutoSaveHook(LbreTypeOneVO lbreTypeOneVO, Object... params) throws JunoException {
	}

	@Override
	public List<StandardLineMasterVO> getStandardLines() throws JunoException {
		return standardLineManager.getAllStandardLine();
	}
	
	/**
	 * Unlike the table manager, there is no existence check: the copy always runs, and then table
	 * names are reset for the target cycle, CRN and subject.
	 */
	@Override
	public String makeCopy(Long recordId, Long processCycleId, String crn,
			Long subId, String subcomponentName) throws JunoException {
		logger.info("HERE.IN.ONE.MANAGER..::");
		String msg=lbreTypeOneDAO.makCopy(recordId, processCycleId);
		lbreTypeOneDAO.resetTableName(processCycleId, crn, subId);
		return msg;
	}
	
}
