/*
 * Serves the individual-details subcomponent of a case, keyed by case reference number (crn): it
 * lists summary rows, seeds default entries for a fresh case, and saves the child table rows that
 * hang off each summary record. The generic base class gets its DAO through getDAO, and the two
 * collaborators arrive by setters, so both must be injected before any call. listByCRN queries the
 * DAO, may insert defaults, then re-queries and folds rows into one summary per subject and
 * process cycle using one of two commaSeparatedList overloads. The insert and update hooks tie
 * each child row to a parent id, either the summary id or its auto-save id.
 */
package com.mirivio.juno.bl.individualdetailsmanager;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.SubcomponentBaseManagerImpl;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.master.IStandardLineManager;
import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.dao.individualdetailsdao.IIndividualDetailsDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ComponentRecord;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.common.SubComponentNameEnum;
import com.mirivio.juno.vo.component.IndividualDetailsSummaryVO;
import com.mirivio.juno.vo.component.IndividualDetailsVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IndividualDetailsManagerImpl extends SubcomponentBaseManagerImpl<IndividualDetailsSummaryVO>
		implements IIndividualDetailsManager {

	public IndividualDetailsManagerImpl() {
		super(IndividualDetailsSummaryVO.class);
	}

	private ILogProducer logger = LogProducerImpl.getLogger(IndividualDetailsManagerImpl.class.getName());

	/**
	 * Injected by setIndividualDetailsDAO; it stays null until then, and getDAO hands out whatever
	 * is set.
	 */
	IIndividualDetailsDAO individualDetailsDAO;

	IStandardLineManager standardLineManager;

	public void setIndividualDetailsDAO(IIndividualDetailsDAO individualDetailsDAO) {
		this.individualDetailsDAO = individualDetailsDAO;
	}

	public void setStandardLineManager(IStandardLineManager standardLineManager) {
		this.standardLineManager = standardLineManager;
	}

	@Override
	public IBaseDAO<IndividualDetailsSummaryVO> getDAO() {
		return individualDetailsDAO;
	}

	@Override
	public List<StandardLineMasterVO> getStandardLine() throws JunoException {
		// The empty list is replaced by the manager's result, and any failure, including an unset
		// manager, is rethrown wrapped in JunoException.
		List<StandardLineMasterVO> standardLineList = new ArrayList<StandardLineMasterVO>();
		try {
			standardLineList = standardLineManager.getAllStandardLine();

		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		return standardLineList;
	}

	/**
	 * This method retrieves the list based on the crn.
	 * 
	 * @param crn
	 *            (Case Reference Number).
	 * @throws JunoException
	 *             JunoException is thrown if there is an error in
	 *             processing
	 * @return A List object.
	 */
	@Override
	public List<IndividualDetailsSummaryVO> listByCRN(String crn, long subjectId, long processId, int start, int limit,
			String componentType) throws JunoException {

		try {
			logger.debug("->fetching list of records for crn:" + crn);
			List<IndividualDetailsSummaryVO> list = individualDetailsDAO.listByCRN(crn, subjectId, processId, start,
					limit, componentType);

			// Seeding happens only when the first query returns an empty (not null) list and the
			// crn has no history rows, so a case whose entries existed once is not seeded again.
			boolean createDefaultEntries = isCreateDefaultEntries();
			if (createDefaultEntries && list != null && list.size() == 0) {
				logger.debug("No Enteries found for Individual Component in Summary Table");
				Long hstCount = individualDetailsDAO.getHistoryCountForCRN(crn);
				logger.debug("History Count found is :" + hstCount);
				if (hstCount.intValue() == 0) {
					logger.debug("Creating Default Enteries for Individual Component->");
					// Defaults belong to the case's first process cycle, and the subjects are the
					// ones permitted for that cycle.
					Long processCycleId = AtlasJunoInterface.getFirstProcessCycle(crn);
					List<ReportSubjectVO> reportSubjectlist = UserPermissionManager
							.getSubjectListForComponent(crn, processCycleId.intValue());
					logger.debug("inserting default entries for crn:" + crn + " subjects:" + reportSubjectlist);

					if (null != reportSubjectlist && reportSubjectlist.size() != 0) {
						// The team id is looked up from the current request's CRN and user name,
						// and the rows are recorded as inserted by "System"; with no subjects
						// nothing is inserted.
						long teamId = AtlasJunoInterface.getTeamId(RequestUtils.getCRN(), RequestUtils.getUserName());
						individualDetailsDAO.insertDefaultEntries(reportSubjectlist, processCycleId, crn, "System",
								teamId);
					}
					logger.debug("Created Default Entries  through listByCRN ()");
				}

			}
			List<IndividualDetailsSummaryVO> subProcList = new ArrayList<IndividualDetailsSummaryVO>();
			// The first query's result only drives the seeding decision; both branches query
			// again, so freshly inserted defaults appear. With subjectId and processId both 0,
			// paging applies to distinct subject/process pairs, whose rows are then fetched and
			// merged per pair.
			if ((subjectId == 0) && (processId == 0)) {
				subProcList = individualDetailsDAO.getSubjectProcessList(crn, start, limit);
				logger.debug("List Size is :" + subProcList.size());
				list = individualDetailsDAO.listByIndividualType(subProcList);
				logger.debug("Size" + list.size());
				commaSeparatedList(subProcList, list);
			} else {
				list = individualDetailsDAO.listByCRN(crn, subjectId, processId, start, limit, componentType);
				logger.debug("Size" + list.size());
				commaSeparatedList(list);
			}

			return list;
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * Groups rows by the key "subjectId:processCycleId" in first-seen order. For rows (s1,p1,A,id
	 * 5), (s1,p1,B,id 7), (s2,p1,A,id 9) it yields two summaries: id 1 with individualType "A,B,"
	 * and idArray "5,7,", and id 2 with "A," and "9,". Every joined field ends with a comma, and
	 * the names come from the last matching row.
	 */
	private void commaSeparatedList(List<IndividualDetailsSummaryVO> list) {
		IndividualDetailsSummaryVO tmpVO = null;
		String key;
		Map<String, IndividualDetailsSummaryVO> listItems = new LinkedHashMap<String, IndividualDetailsSummaryVO>();

		StringBuffer userName = new StringBuffer();
		StringBuffer displayDate = new StringBuffer();
		String subjectName = "";
		String processCycleName = "";
		StringBuffer subCompStr = new StringBuffer();
		StringBuffer id = new StringBuffer();
		// Pre-incremented below, so the merged summaries are numbered from 1; the source ids
		// survive only in idArray.
		long i = 0;

		for (IndividualDetailsSummaryVO compVO : list) {
			tmpVO = listItems.get(compVO.getSubjectId() + ":" + compVO.getProcessCycleId());
			if (tmpVO == null) {
				tmpVO = new IndividualDetailsSummaryVO();
				tmpVO.setSubjectId(compVO.getSubjectId());
				tmpVO.setProcessCycleId(compVO.getProcessCycleId());
				tmpVO.setId(++i);
				key = (compVO.getSubjectId() + ":" + compVO.getProcessCycleId());
				listItems.put(key, tmpVO);
				logger.debug("Key Of Temp VO : " + key + " ID of temp VO:" + tmpVO.getId());
			} else {

				// For a key seen before, the buffers are reloaded from the summary's joined
				// strings so this row's values are appended to them.
				userName = new StringBuffer(tmpVO.getUpdateBy());
				displayDate = new StringBuffer(tmpVO.getDisplayDate());
				subCompStr = new StringBuffer(tmpVO.getIndividualType());
				id = new StringBuffer(tmpVO.getIdArray());
				processCycleName = tmpVO.getProcessCycleName();
				subjectName = tmpVO.getSubjectName();
				logger.debug(" Array Id Temp Vo : " + id);
			}
			userName.append(compVO.getUpdateBy()).append(',');
			displayDate.append(compVO.getDisplayDate()).append(',');
			subCompStr.append(compVO.getIndividualType()).append(',');
			id.append(compVO.getId()).append(',');
			processCycleName = compVO.getProcessCycleName();
			subjectName = compVO.getSubjectName();
			logger.debug(" Array Id  Comp VO: " + id);
			tmpVO.setUpdateBy(userName.toString());
			tmpVO.setDisplayDate(displayDate.toString());
			tmpVO.setIndividualType(subCompStr.toString());
			tmpVO.setIdArray(id.toString());
			tmpVO.setProcessCycleName(processCycleName);
			tmpVO.setSubjectName(subjectName);
			logger.debug(" Array Id  Temp VO after Set : " + tmpVO.getIdArray());
			// Buffers are reset so that a new key starts from empty strings instead of carrying
			// over the previous group's text.
			userName = new StringBuffer();
			displayDate = new StringBuffer();
			subjectName = "";
			processCycleName = "";
			subCompStr = new StringBuffer();
			id = new StringBuffer();
		}
		// Copy all new set of items into input list
		list.removeAll(list);
		for (String listKey : listItems.keySet()) {
			IndividualDetailsSummaryVO tempVO = listItems.get(listKey);
			list.add(tempVO);
		}
	}

	/**
	 * Builds exactly one summary per subject/process pair, in subProcList order and numbered from
	 * 1, scanning every row for a matching subject id and process cycle id (pairs × rows
	 * comparisons). A pair with no matching rows still yields a summary with empty strings. The
	 * fields are joined with trailing commas as in the other overload.
	 */
	private void commaSeparatedList(List<IndividualDetailsSummaryVO> subProcList,
			List<IndividualDetailsSummaryVO> list) {
		IndividualDetailsSummaryVO tmpVO = null;

		List<IndividualDetailsSummaryVO> tempList = new ArrayList<IndividualDetailsSummaryVO>();

		StringBuffer userName = new StringBuffer();
		StringBuffer displayDate = new StringBuffer();
		String subjectName = "";
		String processCycleName = "";
		StringBuffer subCompStr = new StringBuffer();
		StringBuffer id = new StringBuffer();
		long i = 1;

		IndividualDetailsSummaryVO subProcVO = null;
		IndividualDetailsSummaryVO indiVO = null;

		Iterator<IndividualDetailsSummaryVO> iterator = subProcList.iterator();
		while (iterator.hasNext()) {
			subProcVO = iterator.next();
			tmpVO = new IndividualDetailsSummaryVO();
			tmpVO.setSubjectId(subProcVO.getSubjectId());
			tmpVO.setProcessCycleId(subProcVO.getProcessCycleId());
			tmpVO.setId(i++);
			Iterator<IndividualDetailsSummaryVO> iterator2 = list.iterator();
			while (iterator2.hasNext()) {
				indiVO = iterator2.next();

				if (subProcVO.getSubjectId().equals(indiVO.getSubjectId())
						&& subProcVO.getProcessCycleId().equals(indiVO.getProcessCycleId())) {
					userName.append(indiVO.getUpdateBy()).append(',');
					displayDate.append(indiVO.getDisplayDate()).append(',');
					subCompStr.append(indiVO.getIndividualType()).append(',');
					id.append(indiVO.getId()).append(',');
					processCycleName = indiVO.getProcessCycleName();
					subjectName = indiVO.getSubjectName();
				}

			}
			tmpVO.setUpdateBy(userName.toString());
			tmpVO.setDisplayDate(displayDate.toString());
			tmpVO.setIndividualType(subCompStr.toString());
			tmpVO.setIdArray(id.toString());
			tmpVO.setProcessCycleName(processCycleName);
			tmpVO.setSubjectName(subjectName);
			tempList.add(tmpVO);

			// Cleared after each pair; otherwise values would pile up across summaries.
			userName = new StringBuffer();
			displayDate = new StringBuffer();
			subjectName = "";
			processCycleName = "";
			subCompStr = new StringBuffer();
			id = new StringBuffer();
		}
		// Copy all new set of items into input list
		list.removeAll(list);
		list.addAll(tempList);
	}

	/**
	 * Checks whether the record can be copied into the next process cycle.
	 * 
	 * @param originalRecord
	 *            , the object to be copied.
	 * @return null if no matching record exists yet, otherwise a message
	 *         naming the subject and type.
	 * @throws JunoException
	 */
	@Override
	protected String canMakeCopy(ComponentRecord originalRecord) throws JunoException {

		// The DAO counts records that already exist in the next process cycle for the same crn,
		// subject and record type, taking the record id into account. A count of 0 returns null,
		// which allows the copy. Otherwise the message joins the subject name with the
		// subcomponent name resolved through SubComponentNameEnum.valueOf, which throws
		// IllegalArgumentException for a record type that is not a constant name.
		logger.debug("IndividualDetailsManagerImpl.canMakeCopy() ..");
		int count = individualDetailsDAO.checkIfExist(originalRecord.getId(), originalRecord.getNextProcessCycleId(),
				originalRecord.getCrn(), originalRecord.getSubjectId(), originalRecord.getRecordType());
		logger.debug("IndividualDetailsManagerImpl.canMakeCopy() ..ID : " + originalRecord.getId() + " PID : "
				+ originalRecord.getNextProcessCycleId() + " CRN : " + originalRecord.getCrn() + " Sub ID : "
				+ originalRecord.getSubjectId() + " Comp Type  : " + originalRecord.getRecordType());
		if (count == 0) return null;
		String msg = originalRecord.getSubjectName() + " for type :"
				+ SubComponentNameEnum.valueOf(originalRecord.getRecordType()).getSubComponentName();
		return (count == 0) ? null : msg;
	}

	@Override
	public void insertAutoSaveHook(IndividualDetailsSummaryVO vo, Object... params) throws JunoException {
		logger.debug("Insert Auto Save Hoook:");
		List<IndividualDetailsVO> tableRows = vo.getIndividualDetailsTableRows();
		if (tableRows != null) {
			for (IndividualDetailsVO tableRow : tableRows) {
				logger.debug("Insert Auto Save Hoook: Set to parent ID" + vo.getAutoSaveId());
				tableRow.setParentId(vo.getAutoSaveId());
				individualDetailsDAO.insertRow(tableRow);
			}
		}
	}

	/**
	 * @see <code>IBaseManager.insertHook</code>
	 */
	@Override
	public void insertHook(IndividualDetailsSummaryVO vo, Object... params) throws JunoException {
		// Each child row is parented to the saved summary's id before insertion, so vo.getId()
		// must already be assigned.
		List<IndividualDetailsVO> tableRows = vo.getIndividualDetailsTableRows();
		if (tableRows != null) {
			for (IndividualDetailsVO tableRow : tableRows) {
				tableRow.setParentId(vo.getId());
				individualDetailsDAO.insertRow(tableRow);
			}
		}
	}

	@Override
	public boolean isCreateDefaultEntries() {
		// Fixed at true, so listByCRN always checks whether defaults are needed.
		return true;
	}

	/**
	 * @see <code>IBaseManager.updateAutoSaveHook</code>
	 */
	@Override
	public void updateAutoSaveHook(IndividualDetailsSummaryVO vo, Object... params) throws JunoException {
		logger.debug("Update Auto Save Hoook:");
		// Rows that carry an id are updated in place, and rows without one are new and are
		// inserted under the auto-save id. These writes sit outside the try below, so their
		// JunoExceptions propagate without rewrapping.
		if (vo.getIndividualDetailsTableRows() != null) {
			for (IndividualDetailsVO tableRow : vo.getIndividualDetailsTableRows()) {
				if (!JunoUtils.isEmpty(tableRow.getId())) {
					logger.debug(" Cells updated are: " + tableRow.getId());
					individualDetailsDAO.updateRow(tableRow);
				} else {
					tableRow.setParentId(vo.getAutoSaveId());
					individualDetailsDAO.insertRow(tableRow);

				}
			}
		}
		try {
			// params[1] must be a comma-separated String of row ids to delete, and null or ""
			// skips deletion. A missing element or a non-String value raises an exception that is
			// wrapped in JunoException.
			String deletedIdValues = (String) params[1];
			logger.debug("Update Auto save Params List" + deletedIdValues);
			if (deletedIdValues != null && !deletedIdValues.equalsIgnoreCase("")) {
				List<String> delValues = JunoUtils.commaSeparatedStringToList(deletedIdValues);
				individualDetailsDAO.deleteRows(delValues);
			}

		} catch (Exception e) {
			throw new JunoException(logger, e);

		}
	}

	/**
	 * @see <code>IBaseManager.updateHook</code>
	 */
	@Override
	public void updateHook(IndividualDetailsSummaryVO vo, Object... params) throws JunoException {
		logger.debug("Update Hoook:");
		// Replace-all update: the parent's existing child rows are deleted first, then every
		// submitted row is reinserted. Reversing the order would delete the new rows too.
		individualDetailsDAO.deleteRows(vo.getId());
		if (vo.getIndividualDetailsTableRows() != null) {
			for (IndividualDetailsVO tableRow : vo.getIndividualDetailsTableRows()) {
				tableRow.setParentId(vo.getId());
				individualDetailsDAO.insertRow(tableRow);
			}
		}
	}

	@Override
	public List<IndividualDetailsVO> getDefaultTable(String individualType) throws JunoException {
		// Delegates to the DAO for the template rows of the given individual type, with no
		// wrapping.
		List<IndividualDetailsVO> list = individualDetailsDAO.getDefaultTable(individualType);

		return list;
	}

	@Override
	public List<IndividualDetailsVO> getTableValues(long recordId) throws JunoException {
		List<IndividualDetailsVO> list = new ArrayList<IndividualDetailsVO>();
		try {
			// A DAO JunoException is wrapped again with this class's logger, and the empty initial
			// list is never returned on failure.
			list = individualDetailsDAO.getTableValues(recordId);
		} catch (JunoException ex) {
			throw new JunoException(logger, ex);
		}
		return list;
	}

	@Override
	public List<ProcessCycleVO> getProcessCycleList(String crn, Long id, Long subjectId, String individualType)
			throws JunoException {
		logger.debug("Fetching process cycles for crn:" + crn + ", record:" + id + " Individual type : "
				+ individualType);
		// Delegates directly to the DAO, which selects process cycles for the crn, record, subject
		// and individual type.
		return individualDetailsDAO.getProcessCycleList(crn, id, subjectId, individualType);
	}

}
