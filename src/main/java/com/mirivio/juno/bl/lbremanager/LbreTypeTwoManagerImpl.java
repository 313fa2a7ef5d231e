/*
 * Does the same work as the type-three manager for the type-two record: persists it through the
 * base manager, writes its matrix cells through the DAO and keeps table names aligned with the
 * subject and process cycle. The insert and update hooks parent cells to the record id, and the
 * auto-save hooks parent them to the auto-save id. The update hooks then call resetTableName.
 * update keeps the stored table name only when neither the subject flag nor the cycle changed.
 * This manager has no table-name lookup.
 */
package com.mirivio.juno.bl.lbremanager;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.BaseManagerImpl;
import com.mirivio.juno.bl.master.IStandardLineManager;
import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.dao.lbredao.ILbreTypeTwoDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.test.IReportSubjectDAO;
import com.mirivio.juno.vo.component.LbreTypeTwoVO;
import com.mirivio.juno.vo.component.MatrixCellVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.ArrayList;
import java.util.List;

public class LbreTypeTwoManagerImpl extends BaseManagerImpl<LbreTypeTwoVO>
		implements ILbreTypeTwoManager {

	private ILogProducer logger= LogProducerImpl.getLogger(this.getClass().getName());;
	ILbreTypeTwoDAO lbreTypeTwoDAO;
	IReportSubjectDAO reportSubjectDAO;
	private IStandardLineManager standardLineManager;

	public void setStandardLineManager(IStandardLineManager standardLineManager) {
		this.standardLineManager = standardLineManager;
	}

	@Override
	public IBaseDAO<LbreTypeTwoVO> getDAO() {
		return lbreTypeTwoDAO;
	}

	public LbreTypeTwoManagerImpl() {
		super(LbreTypeTwoVO.class);
	}

	/**
	 * Supplies the DAO that getDAO hands to the base manager, so it must be injected before use.
	 */
	public void setLbreTableDAO(ILbreTypeTwoDAO lbreTypeTwoDAO) {
		this.lbreTypeTwoDAO = lbreTypeTwoDAO;
	}

	public void setReportSubjectDAO(IReportSubjectDAO reportSubjectDAO) {
		this.reportSubjectDAO = reportSubjectDAO;
	}

	/**
	 * Inserts every cell as a new row under the record id, skipping the loop when the list is
	 * null, and then resets table names. Runtime failures become JunoException.
	 */
	@Override
	public void insertHook(LbreTypeTwoVO lbreTypeTwoVO, Object... params)
			throws JunoException {
		try {
			logger.debug("Insert Hoook:");
			List<MatrixCellVO> tableCells = lbreTypeTwoVO.getTableCells();
			if (tableCells != null) {
				for (MatrixCellVO tableCell : tableCells) {
					logger.debug("Inserting the Matrix Cells Parent ID:"
							+ lbreTypeTwoVO.getId());
					tableCell.setParentId(lbreTypeTwoVO.getId());
					lbreTypeTwoDAO.insertCell(tableCell);
				}

			}
			this.lbreTypeTwoDAO.resetTableName(lbreTypeTwoVO);
		} catch (RuntimeException re) {		
			throw new JunoException(logger, re);
		

			
		}
	}
	/**
	 * Loads the stored record to compare it with the incoming one. A null returned by getById, or
	 * a null field, ends in a NullPointerException that the generic catch wraps.
	 */
	@Override
	public void update(LbreTypeTwoVO vo, Object... params) throws JunoException {
		try {
			Long recordId = vo.getId();
			LbreTypeTwoVO originalVO = lbreTypeTwoDAO.getById(recordId);
			
			if(vo.getSameNameSubject().equals(originalVO.getSameNameSubject()) && vo.getProcessCycleId().equals(originalVO.getProcessCycleId())){
					
				vo.setTableName(originalVO.getTableName());
			} else {
				// Any change to the same-name-subject value or the process cycle drops the old
				// name in favour of this fixed value.
				vo.setTableName("Table _");
			}
			// Saved before the old cycle is reset, so the reset no longer counts this record in
			// that cycle.
			super.update(vo, params);
			// Only a cycle change triggers this reset. A change to the subject flag alone is
			// handled by the name set above.
			if(!vo.getProcessCycleId().equals(originalVO.getProcessCycleId()))
			{
				lbreTypeTwoDAO.resetTableName(originalVO.getProcessCycleId(), vo.getCrn(), vo.getSubjectId());
			}									
		} catch(JunoException e) {
			throw e;
		} catch(Exception e) {
			throw new JunoException(logger, e);
		}									
	}

	@Override
	public void updateHook(LbreTypeTwoVO lbreTypeTwoVO, Object... params)
			throws JunoException {
		try {
			logger.debug("Update Hoook:");
			// Delete-then-insert replaces every stored cell, so the incoming list must hold the
			// complete table.
			lbreTypeTwoDAO.deleteCells(lbreTypeTwoVO.getId());
			if (lbreTypeTwoVO.getTableCells() != null) {
				for (MatrixCellVO tableCell : lbreTypeTwoVO.getTableCells()) {
					logger.debug("Update Hoook:");
					tableCell.setParentId(lbreTypeTwoVO.getId());
					lbreTypeTwoDAO.insertCell(tableCell);
				}
			}

			this.lbreTypeTwoDAO.resetTableName(lbreTypeTwoVO);
		} catch (RuntimeException re) {	
			throw new JunoException(logger, re);
		

		}
	}

	@Override
	public boolean isCreateDefaultEntries() {
		return true;
	}

	/**
	 * Auto-save rows hang off the auto-save id rather than the record id, and no table-name reset
	 * happens here.
	 */
	@Override
	public void insertAutoSaveHook(LbreTypeTwoVO lbreTypeTwoVO,
			Object... params) throws JunoException {
		try {
			logger.debug("Insert Auto Save Hoook:");
			List<MatrixCellVO> tableCells = lbreTypeTwoVO.getTableCells();
			if (tableCells != null) {
				for (MatrixCellVO tableCell : tableCells) {
					logger.debug("Insert Auto Save Hoook: Set to parent ID"
							+ lbreTypeTwoVO.getAutoSaveId());
					tableCell.setParentId(lbreTypeTwoVO.getAutoSaveId());
					lbreTypeTwoDAO.insertCell(tableCell);
				}

			}
		} catch (RuntimeException re) {		
			throw new JunoException(logger, re);
		

		}

	}

	/**
	 * Updates cells that already have an id and inserts new ones under the auto-save id, so cells
	 * not in the list survive unless they are named for deletion.
	 */
	@Override
	public void updateAutoSaveHook(LbreTypeTwoVO lbreTypeTwoVO,
			Object... params) throws JunoException {
		try {

			if (lbreTypeTwoVO.getTableCells() != null) {
				for (MatrixCellVO tableCell : lbreTypeTwoVO.getTableCells()) {
					if (!JunoUtils.isEmpty(tableCell.getId())) {

						lbreTypeTwoDAO.updateCell(tableCell);
					} else {
						tableCell.setParentId(lbreTypeTwoVO.getAutoSaveId());
						lbreTypeTwoDAO.insertCell(tableCell);
					}
				}
			}

			// The caller must pass the deleted ids as a comma-separated String in the first
			// parameter. Without it the array access throws, and the error is wrapped.
			String deletedIdValues = (String) params[0];
			logger.debug("Update Auto save Params List" + deletedIdValues);
			if (deletedIdValues != null
					&& !"".equalsIgnoreCase(deletedIdValues)) {
				List<String> delValues = JunoUtils
						.commaSeparatedStringToList(deletedIdValues);
				lbreTypeTwoDAO.deleteCells(delValues);
			}

		} catch (RuntimeException re) {		
			throw new JunoException(logger, re);
		

		}
	}
	/**
	 * Returns the DAO result directly, which may be null despite the initial empty list. DAO
	 * errors are wrapped again with this logger.
	 */
	@Override
	public List<MatrixCellVO> getTableValues(long recordId)
			throws JunoException {
		List<MatrixCellVO> list= new ArrayList<MatrixCellVO>();
		try{
			 list=lbreTypeTwoDAO.getTableValues(recordId);
			 
		}catch(JunoException ex){

			throw new JunoException(logger,ex);
		}
		return list;
	}
	
	@Override
	public List<StandardLineMasterVO> getStandardLines() throws JunoException {
		return standardLineManager.getAllStandardLine();
	}
	/**
	 * Copies the record into the given process cycle, then resets that cycle's table names for the
	 * crn and subject. The DAO's message is returned to the caller.
	 */
	@Override
	public String makeCopy(Long recordId, Long processCycleId, String crn, Long subId, String subcomponentName)
			throws JunoException {
		String msg = lbreTypeTwoDAO.makCopy(recordId, processCycleId);
		lbreTypeTwoDAO.resetTableName(processCycleId, crn, subId);
		return msg;
	}
}
