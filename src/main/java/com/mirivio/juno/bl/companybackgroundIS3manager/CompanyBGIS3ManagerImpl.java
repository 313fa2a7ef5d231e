/*
 * Manages IS3 company background summary records, each of which owns rows in a details table.
 * listByCRN fetches a CRN's records. When nothing has been saved and no history exists, it first
 * seeds default entries for the subjects of the CRN's first process cycle. It then folds the
 * per-subcomponent rows into one summary row per subject and process cycle, joining their fields
 * with commas. The insert and update hooks keep the details rows in step with a saved record, and
 * changeOtherCompanyInfo rebuilds one record's table from the short or long template as its
 * registry status crosses "Available". The DAO and standard-line manager come in through setters
 * and must be set before any other call.
 */
package com.mirivio.juno.bl.companybackgroundIS3manager;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.BaseManagerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.master.IStandardLineManager;
import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.dao.companybackgroundIS3dao.ICompanyBGIS3DAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ComponentRecord;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.common.SubComponentNameEnum;
import com.mirivio.juno.vo.component.CompanyBackgroundDetailsVO;
import com.mirivio.juno.vo.component.CompanyBackgroundIS3SummaryVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Company Background Manager Implementation Class
 * 
 */
public class CompanyBGIS3ManagerImpl extends
		BaseManagerImpl<CompanyBackgroundIS3SummaryVO> implements
		ICompanyBGIS3Manager {

	/**
	 * Used both as the record type for looking up the other-company record and as the name of the
	 * short table template.
	 */
	private static final String OTHER_COMPANY_TYPE = "otherCompanyBGInfoIS3Form";

	/**
	 * Name of the long table template, used when the registry status is anything other than
	 * "Available".
	 */
	private static final String OTHER_COMPANY_LONG_TYPE = "otherCompanyBGInfoIS3FormLong";
	/**
	 * Compared case-insensitively against registry statuses.
	 */
	private static final String AVAILABLE = "Available";

	/**
	 * Gives the base class the value-object type it builds and returns.
	 */
	public CompanyBGIS3ManagerImpl() {
		super(CompanyBackgroundIS3SummaryVO.class);
	}

	private ILogProducer logger = LogProducerImpl
			.getLogger(CompanyBGIS3ManagerImpl.class.getName());

	/**
	 * Set by setCompanyBGIS3DAO. getDAO hands this same instance to the base class, so inherited
	 * operations and these methods share one DAO.
	 */
	ICompanyBGIS3DAO companyBGIS3DAO;

	IStandardLineManager standardLineManager;

	/**
	 * This method is called by DI to inject the CompanyBackground Dao
	 * implementation
	 * 
	 * @param companyBGIS3DAO
	 *            <code>ICompanyBGIS3DAO</code>
	 */
	public void setCompanyBGIS3DAO(ICompanyBGIS3DAO companyBGIS3DAO) {
		this.companyBGIS3DAO = companyBGIS3DAO;
	}

	/**
	 * This method is called by DI to inject the standardLine Manager
	 * implementation
	 * 
	 * @param standardLineManager
	 *            <code>IStandardLineManager</code>
	 */
	public void setStandardLineManager(
			IStandardLineManager standardLineManager) {
		this.standardLineManager = standardLineManager;
	}

	@Override
	public IBaseDAO<CompanyBackgroundIS3SummaryVO> getDAO() {
		return this.companyBGIS3DAO;
	}

	/**
	 * Delegates to the standard-line manager and wraps any failure in a JunoException. The initial
	 * empty list is always replaced on success.
	 */
	@Override
	public List<StandardLineMasterVO> getStandardLine() throws JunoException {
		List<StandardLineMasterVO> standardLineList = new ArrayList<StandardLineMasterVO>();
		try {
			standardLineList = this.standardLineManager.getAllStandardLine();
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		return standardLineList;
	}

	@Override
	public List<CompanyBackgroundIS3SummaryVO> listByCRN(String crn,
			long subjectId, long processId, int start, int limit,
			String componentType) throws JunoException {
		try {
			logger.debug("->fetching list of records for crn:" + crn);

			// If history exists for the CRN, then someone worked on it before.
			// In this case, do not create the default entries
			//
			// Otherwise, check if subjects list is not null and has subjects
			// -- then create empty entries in the database for each subject
			List<CompanyBackgroundIS3SummaryVO> list = companyBGIS3DAO
					.listByCRN(crn, subjectId, processId, start, limit,
							componentType);

			// Seeding is considered only when the first query returns an empty, non-null list. A
			// null result skips it.
			boolean createDefaultEntries = isCreateDefaultEntries();
			if (createDefaultEntries && list != null && list.size() == 0) {
				logger.debug("No Enteries found for Management Component in Summary Table");
				Long hstCount = companyBGIS3DAO.getHistoryCountForCRN(crn);
				logger.debug("History Count found is :" + hstCount);
				if (hstCount.intValue() == 0) {

					logger.debug("Creating Default Enteries for Management Component->");
					List<ReportSubjectVO> reportSubjectlist;
					try {
						// Subjects are taken from the CRN's first process cycle, and that cycle's
						// id is stored on every default entry inserted below.
						Long processCycleId = AtlasJunoInterface
								.getFirstProcessCycle(crn);
						try {
							reportSubjectlist = UserPermissionManager
									.getSubjectListForComponent(crn,
											processCycleId.intValue());
						} catch (Exception e) {
							throw new JunoException(logger, e);
						}
						logger.debug("inserting default entries for crn:" + crn
								+ " subjects:" + reportSubjectlist);
						if (null != reportSubjectlist
								&& reportSubjectlist.size() != 0) {

							// The team is resolved from the current request's CRN and user name,
							// not from the crn parameter.
							long teamId = AtlasJunoInterface.getTeamId(
									RequestUtils.getCRN(),
									RequestUtils.getUserName());
							// Default entries are recorded as created by "System". Nothing is
							// inserted when the subject list is null or empty.
							companyBGIS3DAO.insertDefaultEntries(
									reportSubjectlist, processCycleId, crn,
									"System", teamId);
						}
						logger.debug("Created Default Entries listByCRN ()");
					} catch (Exception e) {
						throw new JunoException(logger, e);
					}
				}
			} // end of if

			// The list is always queried again below, so rows seeded above appear in the result.
			List<CompanyBackgroundIS3SummaryVO> subProcList = new ArrayList<CompanyBackgroundIS3SummaryVO>();

			// When both ids are zero, start and limit page over the subject/process-cycle pairs,
			// not over sub-records. Each pair's rows are then fetched and grouped into exactly one
			// summary row.
			if (subjectId == 0 && processId == 0) {
				subProcList = companyBGIS3DAO.getSubjectProcessList(crn, start,
						limit);

				logger.debug("List Size is :" + subProcList.size());
				list = companyBGIS3DAO.listByComponentType(subProcList);

				logger.debug("Size" + list.size());
				commaSeparatedList(subProcList, list);

			} else {

				// When a subject or process id is given, the rows are re-read with the same
				// filters and grouped in place by subject and process cycle.
				list = companyBGIS3DAO.listByCRN(crn, subjectId, processId,
						start, limit, componentType);

				logger.debug("Size" + list.size());
				commaSeparatedList(list);
			}
			return list;
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * Groups rows by the key "subjectId:processCycleId". The LinkedHashMap keeps groups in
	 * first-seen order, and groups are numbered 1, 2, … in that order. For example, rows (s1,p1,id
	 * 10,type A), (s1,p1,id 11,type B) and (s2,p1,id 12,type A) become two rows. The first has id
	 * 1, idArray "10,11," and compType "A,B,". The second has id 2, idArray "12," and compType
	 * "A,". Every joined field ends with a trailing comma.
	 */
	private void commaSeparatedList(List<CompanyBackgroundIS3SummaryVO> list) {

		CompanyBackgroundIS3SummaryVO tmpVO = null;
		Map<String, CompanyBackgroundIS3SummaryVO> listItems = new LinkedHashMap<String, CompanyBackgroundIS3SummaryVO>();

		StringBuffer userName = new StringBuffer();
		StringBuffer displayDate = new StringBuffer();
		String subjectName = "";
		String processCycleName = "";
		StringBuffer subCompStr = new StringBuffer();

		StringBuffer id = new StringBuffer();
		long i = 0;

		for (CompanyBackgroundIS3SummaryVO compVO : list) {
			tmpVO = listItems.get(compVO.getSubjectId() + ":"
					+ compVO.getProcessCycleId());
			if (tmpVO == null) {
				tmpVO = new CompanyBackgroundIS3SummaryVO();
				tmpVO.setSubjectId(compVO.getSubjectId());
				tmpVO.setProcessCycleId(compVO.getProcessCycleId());
				tmpVO.setId(++i);
				// Appended in the same order as the ids in idArray, so the nth entry belongs to
				// the nth id.
				tmpVO.setIncludeExcludeIdentifire(""); // the in-report state of each sub-record, as idArray lists them
				String key = compVO.getSubjectId() + ":"
						+ compVO.getProcessCycleId();
				listItems.put(key, tmpVO);
				logger.debug("Key Of Temp VO : " + key + " ID of temp VO:"
						+ tmpVO.getId());
			} else {
				// For a group already seen, the buffers are seeded from the strings collected so
				// far, so appending continues where the previous row left off. For a new group
				// they are still empty from the reset at the end of the loop.
				userName = new StringBuffer(tmpVO.getUpdateBy());
				displayDate = new StringBuffer(tmpVO.getDisplayDate());
				subCompStr = new StringBuffer(tmpVO.getCompType());
				id = new StringBuffer(tmpVO.getIdArray());
				processCycleName = tmpVO.getProcessCycleName();
				subjectName = tmpVO.getSubjectName();
				logger.debug(" Array Id Temp Vo : " + id);
			}
			userName.append(compVO.getUpdateBy()).append(',');
			displayDate.append(compVO.getDisplayDate()).append(',');
			subCompStr.append(compVO.getCompType()).append(',');
			id.append(compVO.getId()).append(',');
			tmpVO.setIncludeExcludeIdentifire(tmpVO.getIncludeExcludeIdentifire() + compVO.getIncludeExcludeIdentifire() + ',');
			// Subject and process cycle names come from the last row read for the group.
			processCycleName = compVO.getProcessCycleName();
			subjectName = compVO.getSubjectName();
			logger.debug(" Array Id  Comp VO: " + id);
			tmpVO.setUpdateBy(userName.toString());
			tmpVO.setDisplayDate(displayDate.toString());
			tmpVO.setCompType(subCompStr.toString());
			tmpVO.setIdArray(id.toString());
			tmpVO.setProcessCycleName(processCycleName);
			tmpVO.setSubjectName(subjectName);
			logger.debug(" Array Id  Temp VO after Set : "
					+ tmpVO.getIdArray());

			// Reset so the next row of a new group does not inherit this row's values.
			userName = new StringBuffer();
			displayDate = new StringBuffer();
			subjectName = "";
			processCycleName = "";
			subCompStr = new StringBuffer();
			id = new StringBuffer();
		}
		// The caller's list is emptied and refilled in place, so the caller sees the grouped rows
		// through its own reference. The list must therefore be modifiable.
		list.removeAll(list);

		for (String key : listItems.keySet()) {
			CompanyBackgroundIS3SummaryVO compVO = listItems.get(key);
			list.add(compVO);
		}

	}

	/**
	 * Builds one summary row per pair in subProcList, numbered 1, 2, … in that order. Each pair
	 * scans all of list for rows whose subject and process cycle ids are equal. A pair with no
	 * matching rows still yields a row, with empty joined fields and empty names. For example,
	 * pairs (s1,p1) and (s2,p1) with rows s1/p1 ids 5 and 6 give idArray "5,6," for id 1 and ""
	 * for id 2.
	 */
	private void commaSeparatedList(
			List<CompanyBackgroundIS3SummaryVO> subProcList,
			List<CompanyBackgroundIS3SummaryVO> list) {

		CompanyBackgroundIS3SummaryVO tmpVO = null;
		List<CompanyBackgroundIS3SummaryVO> tempList = new ArrayList<CompanyBackgroundIS3SummaryVO>();

		StringBuffer userName = new StringBuffer();
		StringBuffer displayDate = new StringBuffer();
		String subjectName = "";
		String processCycleName = "";
		StringBuffer subCompStr = new StringBuffer();

		StringBuffer id = new StringBuffer();
		long i = 0;

		for (CompanyBackgroundIS3SummaryVO subProcVO : subProcList) {
			tmpVO = new CompanyBackgroundIS3SummaryVO();
			tmpVO.setSubjectId(subProcVO.getSubjectId());
			tmpVO.setProcessCycleId(subProcVO.getProcessCycleId());
			tmpVO.setId(++i);
			tmpVO.setIncludeExcludeIdentifire(""); // the in-report state of each sub-record, as idArray lists them

			for (CompanyBackgroundIS3SummaryVO compVO : list) {
				if (subProcVO.getSubjectId().equals(compVO.getSubjectId())
						&& subProcVO.getProcessCycleId().equals(
								compVO.getProcessCycleId())) {
					userName.append(compVO.getUpdateBy()).append(',');
					displayDate.append(compVO.getDisplayDate()).append(',');
					subCompStr.append(compVO.getCompType()).append(',');
					id.append(compVO.getId()).append(',');
					tmpVO.setIncludeExcludeIdentifire(tmpVO.getIncludeExcludeIdentifire() + compVO.getIncludeExcludeIdentifire() + ',');
					processCycleName = compVO.getProcessCycleName();
					subjectName = compVO.getSubjectName();
				}
			}
			tmpVO.setUpdateBy(userName.toString());
			tmpVO.setDisplayDate(displayDate.toString());
			tmpVO.setCompType(subCompStr.toString());
			tmpVO.setIdArray(id.toString());
			tmpVO.setProcessCycleName(processCycleName);
			tmpVO.setSubjectName(subjectName);
			tempList.add(tmpVO);
			userName = new StringBuffer();
			displayDate = new StringBuffer();
			subjectName = "";
			processCycleName = "";
			subCompStr = new StringBuffer();
			id = new StringBuffer();
		}
		// Replaces the contents in place, as in the one-argument version, so the caller's
		// reference sees the grouped rows.
		list.removeAll(list);
		list.addAll(tempList);

	}

	/**
	 * Returns null when the DAO finds no matching record for the next process cycle, which allows
	 * the copy. Otherwise it returns a message naming the subject and the subcomponent's display
	 * name. The record type must be the name of a SubComponentNameEnum constant, or valueOf throws
	 * IllegalArgumentException.
	 */
	@Override
	protected String canMakeCopy(ComponentRecord originalRecord)
			throws JunoException {
		logger.debug("CompanyBGIS3ManagerImpl.canMakeCopy() ..");
		int count = companyBGIS3DAO.checkIfExist(originalRecord.getId(),
				originalRecord.getNextProcessCycleId(),
				originalRecord.getCrn(), originalRecord.getSubjectId(),
				originalRecord.getRecordType());

		logger.debug("CompanyBGIS3ManagerImpl.canMakeCopy() ..ID : "
				+ originalRecord.getId() + " PID : "
				+ originalRecord.getNextProcessCycleId() + " CRN : "
				+ originalRecord.getCrn() + " Sub ID : "
				+ originalRecord.getSubjectId() + " Comp Type  : "
				+ originalRecord.getRecordType());

		return count == 0 ? null
				: originalRecord.getSubjectName()
						+ " for type :"
						+ SubComponentNameEnum.valueOf(
								originalRecord.getRecordType())
								.getSubComponentName();

	}

	/**
	 * Details rows are stored under the summary record's id. A record without table rows inserts
	 * nothing.
	 */
	@Override
	public void insertAutoSaveHook(CompanyBackgroundIS3SummaryVO vo,
			Object... params) throws JunoException {
		logger.debug("Insert Auto Save Hoook:");
		List<CompanyBackgroundDetailsVO> tableRows = vo
				.getCompanyDetailsTableRows();

		if (tableRows != null) {
			this.companyBGIS3DAO.insertRow(tableRows, vo.getId());
		}
	}

	@Override
	public void insertHook(CompanyBackgroundIS3SummaryVO vo, Object... params)
			throws JunoException {

		List<CompanyBackgroundDetailsVO> tableRows = vo
				.getCompanyDetailsTableRows();

		if (tableRows != null) {
			this.companyBGIS3DAO.insertRow(tableRows, vo.getId());
		}
	}

	/**
	 * Always true, so listByCRN always checks whether default entries need seeding.
	 */
	@Override
	public boolean isCreateDefaultEntries() {
		return true;
	}

	@Override
	public void updateAutoSaveHook(CompanyBackgroundIS3SummaryVO vo,
			Object... params) throws JunoException {
		// insert the new table rows, then delete the rows whose ids are
		// passed as a comma separated string
		logger.debug("Update Auto Save Hoook:");

		// Unlike insertHook, the rows are stored under the auto-save id. This insert sits outside
		// the try, so its exceptions are not rewrapped.
		if (vo.getCompanyDetailsTableRows() != null) {
			this.companyBGIS3DAO.insertRow(vo.getCompanyDetailsTableRows(),
					vo.getAutoSaveId());
		}
		try {
			// params[0] must be a String. A missing or non-String first argument throws, and the
			// catch below wraps it.
			String deletedIdValues = (String) params[0];
			logger.debug("Update Auto save Params List" + deletedIdValues);
			if (deletedIdValues != null
					&& !deletedIdValues.equalsIgnoreCase("")) {
				List<String> delValues = JunoUtils
						.commaSeparatedStringToList(deletedIdValues);
				companyBGIS3DAO.deleteRows(delValues);
			}
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}

	}

	/**
	 * Deleting every row for the record before inserting means the table ends up holding exactly
	 * the submitted rows. When no rows are submitted, it ends up empty.
	 */
	@Override
	public void updateHook(CompanyBackgroundIS3SummaryVO vo, Object... params)
			throws JunoException {

		logger.debug("Update Hoook:");
		this.companyBGIS3DAO.deleteRows(vo.getId());

		if (vo.getCompanyDetailsTableRows() != null) {
			this.companyBGIS3DAO.insertRow(vo.getCompanyDetailsTableRows(),
					vo.getId());
		}
	}

	@Override
	public List<CompanyBackgroundDetailsVO> getDefaultTable(
			String individualType) throws JunoException {
		List<CompanyBackgroundDetailsVO> list = this.companyBGIS3DAO
				.getDefaultTable(individualType);
		return list;
	}

	/**
	 * The DAO's JunoException is rewrapped with this class's logger.
	 */
	@Override
	public List<CompanyBackgroundDetailsVO> getTableValues(long recordId)
			throws JunoException {
		List<CompanyBackgroundDetailsVO> list = new ArrayList<CompanyBackgroundDetailsVO>();
		try {
			list = this.companyBGIS3DAO.getTableValues(recordId);
		} catch (JunoException ex) {
			throw new JunoException(logger, ex);
		}

		return list;
	}

	@Override
	public CompanyBackgroundIS3SummaryVO getByType(String crn,
			Long processCycleId, Long subjectId, String otherCompanyType)
			throws JunoException {
		logger.debug("Fetching subjects and process cycles for processCycleId:"
				+ processCycleId + " subjectId: " + subjectId
				+ " Component type :" + otherCompanyType);
		return this.companyBGIS3DAO.getByType(crn, processCycleId, subjectId,
				otherCompanyType);

	}

	/**
	 * Existing rows are cleared first, so the DAO's fill from the tableType template does not mix
	 * with old rows.
	 */
	@Override
	public void updateDefaultTable(CompanyBackgroundIS3SummaryVO vo,
			String tableType) throws JunoException {

		logger.debug("Creating long table for Id:" + vo.getId());
		this.companyBGIS3DAO.deleteRows(vo.getId());
		this.companyBGIS3DAO.updateDefaultTable(vo.getId(), tableType);
	}

	@Override
	public List<ProcessCycleVO> getProcessCycleList(String crn, Long id,
			Long subjectId, String compType) throws JunoException {
		logger.debug("Fetching process cycles for crn:" + crn + ", record:"
				+ id + " Company type : " + compType);
		return this.companyBGIS3DAO.getProcessCycleList(crn, id, subjectId,
				compType);
	}

	/**
	 * This method used to change the other company information
	 * 
	 * @param companyBackgroundSummaryVO
	 * @param oldStatus
	 * @throws JunoException
	 */
	@Override
	public void changeOtherCompanyInfo(
			CompanyBackgroundIS3SummaryVO companyBackgroundSummaryVO,
			String oldStatus) throws JunoException {
		Long processCycleId = companyBackgroundSummaryVO.getProcessCycleId();
		Long subjectId = companyBackgroundSummaryVO.getSubjectId();
		String crn = companyBackgroundSummaryVO.getCrn();
		// The manager is fetched through ResourceLocator, so these calls go through the located
		// instance and not through this object directly.
		ICompanyBGIS3Manager companyDetailsManager = ResourceLocator
				.self().getCompanyBackgroundIS3Manager();
		String registryStatus = companyBackgroundSummaryVO.getStatus();
		// A null oldStatus means there is no earlier status. The table is chosen from the new
		// status alone: "Available", trimmed and case-insensitive, gives the short template, and
		// anything else gives the long one.
		if (oldStatus == null) {
			CompanyBackgroundIS3SummaryVO vo = companyDetailsManager
					.getByType(crn, processCycleId, subjectId,
							OTHER_COMPANY_TYPE);
			if (vo != null) {
				if (registryStatus.trim().equalsIgnoreCase(AVAILABLE))
					companyDetailsManager.updateDefaultTable(vo,
							OTHER_COMPANY_TYPE);
				else
					companyDetailsManager.updateDefaultTable(vo,
							OTHER_COMPANY_LONG_TYPE);
			}
		} else {
			CompanyBackgroundIS3SummaryVO vo = companyDetailsManager
					.getByType(crn, processCycleId, subjectId,
							OTHER_COMPANY_TYPE);
			// With an earlier status, the table is rebuilt only when the status crosses
			// "Available". Available→Closed switches to the long template, Closed→Available
			// switches to the short one, and Closed→Pending leaves the rows untouched. In both
			// branches the record is found by the short type constant, and only the template
			// passed on differs.
			if (vo != null) {
				if (oldStatus.equalsIgnoreCase(AVAILABLE)
						&& !registryStatus.equalsIgnoreCase(AVAILABLE)) {
					companyDetailsManager.updateDefaultTable(vo,
							OTHER_COMPANY_LONG_TYPE);
				} else if (!oldStatus.equalsIgnoreCase(AVAILABLE)
						&& registryStatus.equalsIgnoreCase(AVAILABLE)) {
					companyDetailsManager.updateDefaultTable(vo,
							OTHER_COMPANY_TYPE);
				}
			}
		}
	}
}
