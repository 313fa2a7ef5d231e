/*
 * Implements the legal-rep-direct manager on top of BaseManagerImpl. Persistence goes to an
 * injected ILegalRepDirectDAO and standard-line lookups go to an injected IStandardLineManager.
 * Both setters must run before use, because the data methods dereference these fields without null
 * checks. When the component has no rows and no history, listing by CRN first seeds default
 * summary rows for the report subjects and then reads the list again. The insert and update hooks
 * write the record's matrix cells under either its permanent id or its auto-save id.
 */
package com.mirivio.juno.bl.legalrepdirectmanager;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.BaseManagerImpl;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.master.IStandardLineManager;
import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.dao.legalrepdirectdao.ILegalRepDirectDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ComponentRecord;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.LegalRepDirectSummaryVO;
import com.mirivio.juno.vo.component.LegalRepDirectVO;
import com.mirivio.juno.vo.component.MatrixCellVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.ArrayList;
import java.util.List;

public class LegalRepDirectManagerImpl extends BaseManagerImpl<LegalRepDirectSummaryVO> implements
		ILegalRepDirectManager {

       public LegalRepDirectManagerImpl() {
		super(LegalRepDirectSummaryVO.class);
	}


	private ILogProducer logger = LogProducerImpl.getLogger(LegalRepDirectManagerImpl.class.getName());

	/**
	 * Set through setLegalRepDirectDAO, and also returned by getDAO, so the base class's generic
	 * operations and this class's cell operations share one DAO.
	 */
	ILegalRepDirectDAO legalRepDirectDAO;
	IStandardLineManager standardLineManager;

	public void setLegalRepDirectDAO(ILegalRepDirectDAO personalDetailsDAO) {
		this.legalRepDirectDAO = personalDetailsDAO;
	}

	
	/**
	 * @param standardLineManager the standardLineManager to set
	 */
	public void setStandardLineManager(IStandardLineManager standardLineManager) {
		this.standardLineManager = standardLineManager;
	}

	@Override
	public IBaseDAO<LegalRepDirectSummaryVO> getDAO() {
		return legalRepDirectDAO;
	}
	
	public List<StandardLineMasterVO> getStandardLine() throws JunoException {
		List<StandardLineMasterVO> standardLineList = new ArrayList<StandardLineMasterVO>();
		try {
			standardLineList = standardLineManager.getAllStandardLine();
		} catch (Exception e) {
			// logged by the exception constructor; an empty list is returned
			new JunoException(logger, e);
		}
		return standardLineList;
	}


	@Override
	public List<LegalRepDirectSummaryVO> listByCRN(String crn, long id, long pcid, int page, int limit,
			String pageName) throws JunoException {
		try {
			logger.debug("->fetching list of records for crn:" + crn);
			List<LegalRepDirectSummaryVO> list = legalRepDirectDAO.listByCRN(crn, id, pcid, page, limit,
					pageName);
			// This always yields true here unless a subclass overrides it, so seeding depends on
			// the list being non-null and empty and on the history check below.
			boolean createDefaultEntries = isCreateDefaultEntries();
			if (createDefaultEntries && list != null && list.size() == 0) {
				logger
						.debug("No Enteries found for Legal Check Component in Summary Table");
				Long hstCount = legalRepDirectDAO.getHistoryCountForCRN(crn);
				logger.debug("History Count found is :"+hstCount);
				// Seeding needs zero history rows for the CRN, so an empty list is not enough on
				// its own. A null count would throw here, and the outer catch would wrap it.
				if(hstCount.intValue() == 0) {
					logger.debug("Creating Default Enteries for Management Component->");
					try {
						// Default rows are tied to the CRN's first process cycle, and the subject
						// list is fetched for that same cycle.
						Long processCycleId = AtlasJunoInterface
								.getFirstProcessCycle(crn);
						List<ReportSubjectVO> reportSubjectlist = UserPermissionManager
								.getSubjectListForComponent(crn, processCycleId
										.intValue());
						logger.debug("inserting default entries for crn:"+crn+" subjects:"+reportSubjectlist);
						if (reportSubjectlist != null	&& reportSubjectlist.size() != 0) {
							// The team id is resolved from the current request's CRN and user
							// name, not from the crn parameter.
							long teamId = AtlasJunoInterface.getTeamId(
									RequestUtils.getCRN(), RequestUtils.getUserName());
							legalRepDirectDAO
									.insertDefaultEntries(reportSubjectlist,
											processCycleId, crn, "System", teamId);
						}
						logger.debug("Created Default Entries listByCRN ()");
					} catch (Exception e) {
						throw new JunoException(logger, e);
					}
				}

			}
			// Re-reads unconditionally so any newly seeded defaults are returned. This means a
			// second query runs even when nothing was inserted.
			list = legalRepDirectDAO.listByCRN(crn, id, pcid, page, limit,
					pageName);
			return list;
		} catch (Exception e) {
			// Every failure is wrapped here, including a JunoException already thrown by the inner
			// seeding block, so it is wrapped twice.
			throw new JunoException(logger, e);
		}
	}

	/**
	 * Returns null when the DAO finds no row matching the record's id, next process cycle, CRN and
	 * subject. For any count other than zero it returns the subject name instead.
	 */
	@Override
	protected String canMakeCopy(ComponentRecord originalRecord) throws JunoException {
		logger.debug("LegalRepDirectManagerImpl.canMakeCopy() ..");
		int count = legalRepDirectDAO.checkIfExist(originalRecord.getId(), 
				originalRecord.getNextProcessCycleId(), originalRecord.getCrn(), 
				originalRecord.getSubjectId());
		logger.debug("LegalRepDirectManagerImpl.canMakeCopy() ..ID : " + originalRecord.getId() +
				" PID : " + originalRecord.getNextProcessCycleId() + " CRN : " + originalRecord.getCrn() +
				" Sub ID : " + originalRecord.getSubjectId());
		return count == 0 ? null : originalRecord.getSubjectName();
	}
	
	

	/**
	 * Writes the cells under the auto-save id rather than the permanent id; a null cell list
	 * writes nothing.
	 */
	public void insertAutoSaveHook(LegalRepDirectSummaryVO vo, Object... params)
			throws JunoException {
		logger.debug("Insert Auto Save Hoook:");
		List<MatrixCellVO> tableRows = vo.getTableCells();
		if (tableRows != null) {
			legalRepDirectDAO.insertRow(tableRows, vo.getAutoSaveId());
		}
	}

	/**
	 * Same as the auto-save hook, but the cells are keyed by the record's permanent id.
	 */
	public void insertHook(LegalRepDirectSummaryVO vo, Object... params) throws JunoException {
		List<MatrixCellVO> tableRows = vo.getTableCells();
		if (tableRows != null) {
			legalRepDirectDAO.insertRow(tableRows, vo.getId());
		}
	}
	/**
	 * Public and non-final, so a subclass can override it to return false and switch off default
	 * seeding in listByCRN.
	 */
	public boolean isCreateDefaultEntries() {
		return true;
	}

	
	/**
	 * Expects params[0] to hold a comma separated list of row ids to delete.
	 */
	public void updateAutoSaveHook(LegalRepDirectSummaryVO vo, Object... params) throws JunoException {
		logger.debug("Update Auto Save Hoook:");
		// New cells are inserted before the listed ids are deleted. Unlike updateHook, this does
		// not clear the existing rows first.
		if (vo.getTableCells() != null) {
			legalRepDirectDAO.insertRow(vo.getTableCells(), vo.getAutoSaveId());
		}

		try {
			// params needs at least one element. An empty array or a non-String first element
			// throws, and that exception is wrapped as JunoException below.
			String deletedIdValues = (String) params[0];
			logger.debug("Update Auto save Params List" + deletedIdValues);
			// A null or empty string means there is nothing to delete, so the DAO is not called.
			if (deletedIdValues != null && !deletedIdValues.equalsIgnoreCase("")) {
				List<String> delValues = JunoUtils.commaSeparatedStringToList(deletedIdValues);
				legalRepDirectDAO.deleteRows(delValues);			
			}
		} catch (Exception e) {
			throw new JunoException(logger,e);
		}
	}

	

	public void updateHook(LegalRepDirectSummaryVO vo, Object... params) throws JunoException {
		logger.debug("Update Hoook:");
		// Clears the rows stored under the record id before reinserting them. If the cell list is
		// null, the record ends up with no cells.
		legalRepDirectDAO.deleteRows(vo.getId());
		if (vo.getTableCells() != null)
			legalRepDirectDAO.insertRow(vo.getTableCells(), vo.getId());
	}	
	
	public List<LegalRepDirectVO> getDefaultTable() throws JunoException {
		List<LegalRepDirectVO> list = legalRepDirectDAO
				.getDefaultTable();
		return list;
	}

	public List<MatrixCellVO> getTableValues(long parentId) throws JunoException {
		// This initial empty list is always replaced by the DAO result or abandoned by the throw.
		List<MatrixCellVO> list = new ArrayList<MatrixCellVO>();
		try {
			list = legalRepDirectDAO.getTableValues(parentId);
			return list;
		} catch (JunoException ex) {
			throw new JunoException(logger, ex);
		}
	}
}
