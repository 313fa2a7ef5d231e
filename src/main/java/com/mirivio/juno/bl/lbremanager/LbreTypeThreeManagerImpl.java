/*
 * Manages one kind of record that owns a list of matrix cells, persisting the record through the
 * base manager and its cells and table name through the DAO. The insert and update hooks give
 * every cell the record id as parent, while the auto-save hooks use the record's auto-save id
 * instead. After a normal insert or update, and after a copy, the DAO resets the table names so
 * they match the record's subject and process cycle. update compares the incoming record with the
 * stored one to decide whether the existing table name can be kept.
 */
package com.mirivio.juno.bl.lbremanager;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.BaseManagerImpl;
import com.mirivio.juno.bl.master.IStandardLineManager;
import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.dao.lbredao.ILbreTypeThreeDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.test.IReportSubjectDAO;
import com.mirivio.juno.vo.component.LbreTypeThreeVO;
import com.mirivio.juno.vo.component.MatrixCellVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.ArrayList;
import java.util.List;

public class LbreTypeThreeManagerImpl extends BaseManagerImpl<LbreTypeThreeVO>
		implements ILbreTypeThreeManager {

	/**
	 * Logger named after the runtime class; every JunoException built here takes it.
	 */
	private ILogProducer logger= LogProducerImpl.getLogger(this.getClass().getName());;
	ILbreTypeThreeDAO lbreTypeThreeDAO;
	IReportSubjectDAO reportSubjectDAO;
	private IStandardLineManager standardLineManager;

	public void setStandardLineManager(IStandardLineManager standardLineManager) {
		this.standardLineManager = standardLineManager;
	}

	@Override
	public IBaseDAO<LbreTypeThreeVO> getDAO() {
		return lbreTypeThreeDAO;
	}

	public LbreTypeThreeManagerImpl() {
		super(LbreTypeThreeVO.class);
	}

	/**
	 * Spring-style setter; getDAO returns this DAO to the base manager, so it must be set before
	 * any base operation runs.
	 */
	public void setLbreTableDAO(ILbreTypeThreeDAO lbreTypeThreeDAO) {
		this.lbreTypeThreeDAO = lbreTypeThreeDAO;
	}

	public void setReportSubjectDAO(IReportSubjectDAO reportSubjectDAO) {
		this.reportSubjectDAO = reportSubjectDAO;
	}

	/**
	 * Each cell is inserted as a new row under the record id. A null cell list inserts nothing,
	 * but the table-name reset still runs. Runtime failures are wrapped in JunoException.
	 */
	@Override
	public void insertHook(LbreTypeThreeVO lbreTypeThreeVO, Object... params)
			throws JunoException {
		try {
			logger.debug("Insert Hoook:");
			List<MatrixCellVO> tableCells = lbreTypeThreeVO.getTableCells();
			if (tableCells != null) {
				for (MatrixCellVO tableCell : tableCells) {
					logger.debug("Inserting the Matrix Cells Parent ID:"
							+ lbreTypeThreeVO.getId());
					// The record id has to be known at this point, since it becomes the foreign
					// key of every cell.
					tableCell.setParentId(lbreTypeThreeVO.getId());
					lbreTypeThreeDAO.insertCell(tableCell);
				}

			}
			this.lbreTypeThreeDAO.resetTableName(lbreTypeThreeVO);
		} catch (RuntimeException re) {		
			throw new JunoException(logger, re);
		

			
		}
	}
	/**
	 * Reads the stored copy first, because the decisions below need both the old and the new
	 * subject flag and process cycle.
	 */
	@Override
	public void update(LbreTypeThreeVO vo, Object... params) throws JunoException {
		try {
			Long recordId = vo.getId();
			LbreTypeThreeVO originalVO = lbreTypeThreeDAO.getById(recordId);
			
			// The old table name survives only when neither the same-name-subject value nor the
			// process cycle changed. For example, a move from cycle 5 to cycle 6 takes the else
			// branch. A null value on the incoming record throws NullPointerException, which the
			// generic catch wraps.
			if(vo.getSameNameSubject().equals(originalVO.getSameNameSubject()) && vo.getProcessCycleId().equals(originalVO.getProcessCycleId())){
					
				vo.setTableName(originalVO.getTableName());
			} else {
				vo.setTableName("Table _");
			}
			// The base update runs before the reset, so the record has already left the old cycle
			// when that cycle is reset.
			super.update(vo, params);
			if(!vo.getProcessCycleId().equals(originalVO.getProcessCycleId()))
			{
				// Resets the cycle the record left, keyed by crn and subject, so the names that
				// remain there are recomputed.
				lbreTypeThreeDAO.resetTableName(originalVO.getProcessCycleId(), vo.getCrn(), vo.getSubjectId());
			}									
		} catch(JunoException e) {
			throw e;
		} catch(Exception e) {
			throw new JunoException(logger, e);
		}									
	}

	@Override
	public void updateHook(LbreTypeThreeVO lbreTypeThreeVO, Object... params)
			throws JunoException {
		try {
			logger.debug("Update Hoook:");
			// The cell set is replaced in full: every stored cell of the record is deleted and the
			// incoming list is inserted again. Cells absent from the list are therefore lost.
			lbreTypeThreeDAO.deleteCells(lbreTypeThreeVO.getId());
			if (lbreTypeThreeVO.getTableCells() != null) {
				for (MatrixCellVO tableCell : lbreTypeThreeVO.getTableCells()) {
					logger.debug("Update Hoook:");
					tableCell.setParentId(lbreTypeThreeVO.getId());
					lbreTypeThreeDAO.insertCell(tableCell);
				}
			}

			this.lbreTypeThreeDAO.resetTableName(lbreTypeThreeVO);
		} catch (RuntimeException re) {	
			throw new JunoException(logger, re);
		

		}
	}

	@Override
	public boolean isCreateDefaultEntries() {
		return true;
	}

	/**
	 * Unlike insertHook, parents the cells to the auto-save id and does not reset table names.
	 */
	@Override
	public void insertAutoSaveHook(LbreTypeThreeVO lbreTypeThreeVO,
			Object... params) throws JunoException {
		try {
			logger.debug("Insert Auto Save Hoook:");
			List<MatrixCellVO> tableCells = lbreTypeThreeVO.getTableCells();
			if (tableCells != null) {
				for (MatrixCellVO tableCell : tableCells) {
					logger.debug("Insert Auto Save Hoook: Set to parent ID"
							+ lbreTypeThreeVO.getAutoSaveId());
					tableCell.setParentId(lbreTypeThreeVO.getAutoSaveId());
					lbreTypeThreeDAO.insertCell(tableCell);
				}

			}
		} catch (RuntimeException re) {		
			throw new JunoException(logger, re);
		

		}

	}

	/**
	 * Merges the cells instead of replacing them: a cell with an id is updated in place, and a
	 * cell without one is inserted under the auto-save id.
	 */
	@Override
	public void updateAutoSaveHook(LbreTypeThreeVO lbreTypeThreeVO,
			Object... params) throws JunoException {
		try {

			if (lbreTypeThreeVO.getTableCells() != null) {
				for (MatrixCellVO tableCell : lbreTypeThreeVO.getTableCells()) {
					if (!JunoUtils.isEmpty(tableCell.getId())) {

						lbreTypeThreeDAO.updateCell(tableCell);
					} else {
						tableCell.setParentId(lbreTypeThreeVO.getAutoSaveId());
						lbreTypeThreeDAO.insertCell(tableCell);
					}
				}
			}

			// params[0] is required and must be a String of comma-separated cell ids to delete. A
			// missing argument or a wrong type raises a runtime exception, which is wrapped below.
			String deletedIdValues = (String) params[0];
			logger.debug("Update Auto save Params List" + deletedIdValues);
			// A null or empty string skips the delete, so a save with no removals keeps every
			// existing cell.
			if (deletedIdValues != null
					&& !"".equalsIgnoreCase(deletedIdValues)) {
				List<String> delValues = JunoUtils
						.commaSeparatedStringToList(deletedIdValues);
				lbreTypeThreeDAO.deleteCells(delValues);
			}

		} catch (RuntimeException re) {		
			throw new JunoException(logger, re);
		

		}
	}
	@Override
	public List<MatrixCellVO> getTableValues(long recordId)
			throws JunoException {
		// The empty list is always replaced by whatever the DAO returns, including null.
		List<MatrixCellVO> list= new ArrayList<MatrixCellVO>();
		try{
			 list=lbreTypeThreeDAO.getTableValues(recordId);
			 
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
	 * Copies the record into the target process cycle, then resets table names in that cycle for
	 * the given crn and subject. Returns the DAO's message unchanged.
	 */
	@Override
	public String makeCopy(Long recordId, Long processCycleId, String crn, Long subId, String subcomponentName)
			throws JunoException {
		String msg = lbreTypeThreeDAO.makCopy(recordId, processCycleId);
		lbreTypeThreeDAO.resetTableName(processCycleId, crn, subId);
		return msg;
	}

	/**
	 * Passes the lookup straight to the DAO, logs the result and returns it.
	 */
	@Override
	public String getTableName(String crn, Long processCycleId, Long subjectId, String identifiedSubject) throws JunoException {
		String tableName = "";
		tableName = lbreTypeThreeDAO.getTableName(crn, processCycleId, subjectId, identifiedSubject);
		logger.info("Table Name..HETE..::"+tableName);
		return tableName;
	}
	
	
	
	
}
