/*
 * Manages personal-details summaries, each carrying a list of table rows that the save hooks write
 * through the injected DAO. Listing by CRN seeds default entries when a CRN has neither summaries
 * nor history, then reads the list again. Auto-save hooks key rows by the auto-save id, and the
 * regular hooks key them by the record id. The copy check looks for an existing record in the next
 * process cycle. Several methods rewrap failures as JunoException with this class's logger.
 */
package com.mirivio.juno.bl.personaldetailsmanager;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.BaseManagerImpl;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.master.IStandardLineManager;
import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.dao.personaldetailsdao.IPersonalDetailsDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ComponentRecord;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.PersonalDetailsSummaryVO;
import com.mirivio.juno.vo.component.PersonalDetailsVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.ArrayList;
import java.util.List;

public class PersonalDetailsManagerImpl extends
		BaseManagerImpl<PersonalDetailsSummaryVO> implements
		IPersonalDetailsManager {
	public PersonalDetailsManagerImpl() {
		super(PersonalDetailsSummaryVO.class);
	}

	private ILogProducer logger = LogProducerImpl
			.getLogger(PersonalDetailsManagerImpl.class.getName());

	IPersonalDetailsDAO personalDetailsDAO;

	IStandardLineManager standardLineManager;

	public void setPersonalDetailsDAO(IPersonalDetailsDAO personalDetailsDAO) {
		this.personalDetailsDAO = personalDetailsDAO;
	}

	public void setStandardLineManager(IStandardLineManager standardLineManager) {

		this.standardLineManager = standardLineManager;
	}

	@Override
	public IBaseDAO<PersonalDetailsSummaryVO> getDAO() {
		return personalDetailsDAO;
	}

	@Override
	public List<StandardLineMasterVO> getStandardLine() throws JunoException {
		// The empty list is only a placeholder that the standard-line manager's result replaces;
		// on failure the exception is rewrapped and nothing is returned.
		List<StandardLineMasterVO> standardLineList = new ArrayList<StandardLineMasterVO>();
		try {
			standardLineList = standardLineManager.getAllStandardLine();
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		return standardLineList;
	}

	@Override
	public List<PersonalDetailsSummaryVO> listByCRN(String crn, long subjectId,
			long processId, int start, int limit, String componentType)
			throws JunoException {
		try {
			logger.debug("->fetching list of records for crn:" + crn);
			List<PersonalDetailsSummaryVO> list = personalDetailsDAO
					.listByCRN(crn, subjectId, processId, start, limit,
							componentType);
			// Seeding needs the flag on, a non-null list and an empty result; a null list skips
			// seeding entirely.
			boolean createDefaultEntries = isCreateDefaultEntries();
			if (createDefaultEntries && list != null && list.size() == 0) {
				logger.debug("No Enteries found for Management Component in Summary Table");
				Long hstCount = personalDetailsDAO.getHistoryCountForCRN(crn);
				logger.debug("History Count found is :" + hstCount);
				// Seeding happens only when the CRN has no history rows, so a CRN with history,
				// for example a count of 3, keeps an empty list.
				if (hstCount.intValue() == 0) {
					logger.debug("Creating Default Enteries for Management Component->");
					try {
						// Defaults are built for the subjects of the CRN's first process cycle,
						// not the processId passed in, and are written with the literal "System".
						Long processCycleId = AtlasJunoInterface
								.getFirstProcessCycle(crn);
						List<ReportSubjectVO> reportSubjectlist = UserPermissionManager
								.getSubjectListForComponent(crn,
										processCycleId.intValue());
						logger.debug("inserting default entries for crn:"
								+ crn + " subjects:" + reportSubjectlist);

						if (reportSubjectlist != null
								&& reportSubjectlist.size() != 0) {
							// The team id comes from the current request's CRN and user name, not
							// from the crn argument.
							long teamId = AtlasJunoInterface.getTeamId(
									RequestUtils.getCRN(),
									RequestUtils.getUserName());
							personalDetailsDAO.insertDefaultEntries(
									reportSubjectlist, processCycleId, crn,
									"System", teamId);
						}

						logger.debug("Created Default Entries listByCRN ()");
					} catch (Exception e) {
						throw new JunoException(logger, e);
					}
				}

			}
			// The list is always read again so that freshly seeded entries appear; when nothing
			// was seeded this simply repeats the first query.
			list = personalDetailsDAO.listByCRN(crn, subjectId, processId,
					start, limit, componentType);
			return list;

		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	protected String canMakeCopy(ComponentRecord originalRecord)
			throws JunoException {
		logger.debug("PersonalDetailsManagerImpl.canMakeCopy() ..");
		// Unlike the other-information check, this also passes the original record id along with
		// the next cycle, CRN and subject; zero matches yields null, any match the subject name.
		int count = personalDetailsDAO.checkIfExist(originalRecord.getId(),
				originalRecord.getNextProcessCycleId(),
				originalRecord.getCrn(), originalRecord.getSubjectId());
		logger.debug("PersonalDetailsManagerImpl.canMakeCopy() .."
				+ "ID : " + originalRecord.getId() + " PID : "
				+ originalRecord.getNextProcessCycleId() + " CRN : "
				+ originalRecord.getCrn() + " Sub ID : "
				+ originalRecord.getSubjectId());
		return count == 0 ? null : originalRecord.getSubjectName();
	}

	@Override
	public void insertAutoSaveHook(PersonalDetailsSummaryVO vo, Object... params)
			throws JunoException {
		logger.debug("Insert Auto Save Hoook:");

		// Rows are tied to the auto-save id here, while insertHook ties them to the saved record
		// id; a null row list inserts nothing.
		List<PersonalDetailsVO> tableRows = vo.getPersonalDetailsTableRows();
		if (tableRows != null) {
			personalDetailsDAO.insertRow(tableRows, vo.getAutoSaveId());

		}

	}

	@Override
	public void insertHook(PersonalDetailsSummaryVO vo, Object... params)
			throws JunoException {

		List<PersonalDetailsVO> tableRows = vo.getPersonalDetailsTableRows();
		if (tableRows != null) {

			personalDetailsDAO.insertRow(tableRows, vo.getId());
		}
	}

	@Override
	public boolean isCreateDefaultEntries() {

		return true;
	}

	@Override
	public void updateAutoSaveHook(PersonalDetailsSummaryVO vo,
			Object... params) throws JunoException {
		logger.debug("Update Auto Save Hoook:");
		if (vo.getPersonalDetailsTableRows() != null) {
			personalDetailsDAO.insertRow(vo.getPersonalDetailsTableRows(),
					vo.getAutoSaveId());
		}
		try {
			// params[0] must hold a String of comma-separated row ids, which is split by
			// JunoUtils.commaSeparatedStringToList and passed to deleteRows; a null or empty
			// string deletes nothing, and any failure here, including a missing or non-String
			// argument, surfaces as JunoException through the catch.
			String deletedIdValues = (String) params[0];
			logger.debug("Update Auto save Params List" + deletedIdValues);

			if (deletedIdValues != null
					&& !deletedIdValues.equalsIgnoreCase("")) {
				List<String> delValues = JunoUtils
						.commaSeparatedStringToList(deletedIdValues);
				personalDetailsDAO.deleteRows(delValues);

			}

		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public void updateHook(PersonalDetailsSummaryVO vo, Object... params)
			throws JunoException {
		logger.debug("Update Hoook:");
		// All existing rows of the record are deleted before the current rows are inserted, so the
		// stored table is replaced as a whole rather than merged.
		personalDetailsDAO.deleteRows(vo.getId());
		if (vo.getPersonalDetailsTableRows() != null) {
			;
		}
		personalDetailsDAO.insertRow(vo.getPersonalDetailsTableRows(),
				vo.getId());

	}

	@Override
	public List<PersonalDetailsVO> getDefaultTable() throws JunoException {
		List<PersonalDetailsVO> list = personalDetailsDAO.getDefaultTable();
		return list;
	}

	@Override
	public List<PersonalDetailsVO> getTableValues(long recordId)
			throws JunoException {
		// A JunoException from the DAO is wrapped in a new one carrying this class's logger; the
		// initial empty list is overwritten on success.
		List<PersonalDetailsVO> list = new ArrayList<>();
		try
		{
		list = personalDetailsDAO.getTableValues(recordId);
		}
		catch(JunoException ex)
		{
			throw new JunoException(logger, ex);
		}
		return list;
	}
}
