/*
 * Business logic for the management component, built on the generic base manager and backed by an
 * injected management DAO and standard line manager. listByCRN seeds default rows for a CRN that
 * has neither current nor history rows, then reads again. The insert, update and auto-save hooks
 * keep each record's matrix cells in step with its tableCells list, keyed by the record id.
 * canMakeCopy checks whether a copy already exists in the next process cycle.
 */
package com.mirivio.juno.bl.managementmanager;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.BaseManagerImpl;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.master.IStandardLineManager;
import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.dao.managementdao.IManagementDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ComponentRecord;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.ManagementVO;
import com.mirivio.juno.vo.component.MatrixCellVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class ManagementManagerImpl is a Manager class which contains the
 * business logic for Management.
 */
public class ManagementManagerImpl extends BaseManagerImpl<ManagementVO>
		implements IManagementManager {

	/**
	 * Hands the value-object class to the base manager.
	 */
	public ManagementManagerImpl() {
		super(ManagementVO.class);
	}

	private ILogProducer logger = LogProducerImpl
			.getLogger(ManagementManagerImpl.class.getName());

	/**
	 * Both collaborators stay null until their setters run, so every method that uses them needs
	 * the setters called first.
	 */
	IManagementDAO managementDAO;
	IStandardLineManager standardLineManager;
	public void setManagementDAO(IManagementDAO managementDAO){
		this.managementDAO=managementDAO;
	}
	
	public void setStandardLineManager(IStandardLineManager standardLineManager){
		this.standardLineManager=standardLineManager;
	}
	/**
	 * Points the base manager's generic operations at the management DAO, so they share the DAO
	 * that the hooks and listByCRN use.
	 */
	@Override
	public IBaseDAO<ManagementVO> getDAO(){
		return managementDAO;
	}
	
	/**
	 * Always true, so the default-entry branch in listByCRN is always enabled for this component.
	 */
	@Override
	public boolean isCreateDefaultEntries() {
		return true;
	}

	/**
	 * Reads a page of records. If that read comes back empty, it may seed default rows. The list
	 * is then read a second time, and that second read is what the method returns, even when
	 * nothing was inserted.
	 */
	@Override
	public List<ManagementVO> listByCRN(String crn, long subjectId, long processId, int start,
			int limit, String componentType) throws JunoException { 
		logger.debug("->fetching list of records for crn:" + crn);

		List<ManagementVO> list = managementDAO.listByCRN(crn,
				subjectId, processId, start, limit, componentType);

		boolean createDefaultEntries = this.isCreateDefaultEntries();
		// A null result from the first read skips seeding; only an empty, non-null list triggers
		// it.
		if (createDefaultEntries && list != null && list.size() == 0) {
			logger.debug("No Enteries found for Management Component in Summary Table");
			// get the history count for this crn
			Long hstCount = managementDAO.getHistoryCountForCRN(crn);
			logger.debug("History Count found is :" + hstCount);

			// Seeding runs only when the CRN also has a history count of zero.
			if (hstCount.intValue() == 0) {
				logger.debug("Creating Default Enteries for Management Component->");
				List<ReportSubjectVO> reportSubjectlist = new ArrayList<ReportSubjectVO>();
				try {
					
					logger.debug("CRN from Request Utils --> " + RequestUtils.getCRN());
					logger.debug(" Username : " + RequestUtils.getUserName());
					// The team id is looked up from the request's CRN and user name, while the
					// process cycle and subjects below use the crn parameter.
					long teamId = AtlasJunoInterface.getTeamId(RequestUtils.getCRN(), RequestUtils.getUserName());
					logger.debug("team Id -->"+teamId);
					
					logger.debug("Crn from Method --> "+crn);
					Long processCycleId = AtlasJunoInterface
							.getFirstProcessCycle(crn);
					// Subjects come from the CRN's first process cycle; the Long cycle id is
					// narrowed to int for this call.
					reportSubjectlist = UserPermissionManager
							.getSubjectListForComponent(crn, processCycleId.intValue());

					logger.debug("inserting default entries for crn:" + crn
							+ " subjects:" + reportSubjectlist);

					// An empty subject list inserts nothing; otherwise one insert covers every
					// subject, with "System" as the creator.
					if (reportSubjectlist.size() != 0) {
						managementDAO.insertDefaultEntries(reportSubjectlist,
								processCycleId, crn, "System",teamId);
					}
					logger.debug("Created Default Entries listByCRN ()");
				} catch (Exception e) {
					throw new JunoException(logger, e);
				}
			}
		}
		// and then get the list again from DB
		list = managementDAO.listByCRN(crn, subjectId, processId, start,
				limit, componentType);

		return list;
	}

	/**
	 * Returns null when no matching record exists for the next process cycle, and otherwise the
	 * record's subject name. For example, a count of 1 returns the subject name.
	 */
	@Override
	protected String canMakeCopy(ComponentRecord originalRecord) throws JunoException {
		logger.debug("ManagementManagerImpl.canMakeCopy() ..");
		
		int count = managementDAO.checkIfExist(originalRecord.getId(), originalRecord.getNextProcessCycleId(), originalRecord.getCrn(), originalRecord.getSubjectId());
		
		logger.debug("ManagementManagerImpl.canMakeCopy() ..ID : " +originalRecord.getId() +" PID : " + originalRecord.getNextProcessCycleId() +" CRN : " +originalRecord.getCrn() +" Sub ID : " +originalRecord.getSubjectId());
		
		return count == 0 ? null: originalRecord.getSubjectName();
		
	}

	/**
	 * @return the list of Standard Line values
	 */
	@Override
	public List<StandardLineMasterVO> getStandardLine()
			throws JunoException {
		// Passes the full list through with no filtering.
		List<StandardLineMasterVO> standardLineList = standardLineManager
				.getAllStandardLine();
		return standardLineList;
	}

	/**
	 * Stores the cells under vo.getId(), so the record's id must already be set when this hook
	 * runs. A null cell list writes nothing.
	 */
	@Override
	public void insertHook(ManagementVO vo, Object... params)
			throws JunoException {
		logger.debug("Insert Hoook:");
		List<MatrixCellVO> tableCells = vo.getTableCells();
		if (tableCells != null) {
			managementDAO.insertCell(tableCells, vo.getId());
		}
	}

	/**
	 * Replaces the cells outright: all existing cells for the record are deleted first, so a null
	 * cell list leaves the record with none.
	 */
	@Override
	public void updateHook(ManagementVO vo, Object... params)
			throws JunoException {
		logger.debug("Update Hoook:");
		managementDAO.deleteCells(vo.getId());
		if(vo.getTableCells()!=null){
			managementDAO.insertCell(vo.getTableCells(), vo.getId());
		}	
	}

	@Override
	public void insertAutoSaveHook(ManagementVO vo, Object... params)
			throws JunoException {
		logger.debug("Insert Auto Save Hoook:");
		List<MatrixCellVO> tableCells = vo.getTableCells();
		if (tableCells != null) {
			managementDAO.insertCell(tableCells, vo.getId());
		}

	}

	/**
	 * Unlike updateHook, this keeps existing cells and removes only the ids named in params[0].
	 * New cells are inserted before the deletes run. params must hold at least one element, and
	 * that element must be a String or null, otherwise the access or the cast throws.
	 */
	@Override
	public void updateAutoSaveHook(ManagementVO vo, Object... params)
			throws JunoException {
		logger.debug("Update Auto Save Hoook:");
		if(vo.getTableCells()!=null){
			managementDAO.insertCell(vo.getTableCells(), vo.getId());
		}		

		String deletedIdValues = (String) params[0];
		logger.debug("Update Auto save Params List" + deletedIdValues);

		// A null or empty string skips the delete. Otherwise a value such as "12,15" is split into
		// a list and both cells are deleted in one call.
		if (deletedIdValues != null && !deletedIdValues.equalsIgnoreCase("")) {
			List<String> delValues = JunoUtils
					.commaSeparatedStringToList(deletedIdValues);
			managementDAO.deleteCells(delValues);
		}
	}
	
	@Override
	public List<MatrixCellVO> getTableValues(long recordId) throws JunoException {
		// The empty list is replaced by whatever the DAO returns, including null.
		List<MatrixCellVO> list = new ArrayList<MatrixCellVO>();
		list = managementDAO.getTableValues(recordId);
		return list;
	}
}
