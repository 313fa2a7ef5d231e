/*
 * Serves the company background component of a report: it lists summary records for a CRN, seeds
 * default entries the first time a CRN has none, and folds rows that share a subject and process
 * cycle into one display row with comma-joined fields. Setter-injected DAOs do the storage;
 * companyBGDAO backs most calls and is handed to the base class through getDAO, while
 * shareholdersDAO only copies shareholder records. The insert and update hooks keep each summary
 * record's detail table rows in step with it. The copy overrides check whether a record already
 * exists in the next process cycle and pick the DAO that makes the copy by record type.
 */
package com.mirivio.juno.bl.companybackgroundmanager;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.SubcomponentBaseManagerImpl;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.master.IStandardLineManager;
import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.dao.companybackgrounddao.ICompanyBGDAO;
import com.mirivio.juno.dao.shareholdersdao.IShareholdersDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ComponentRecord;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.common.SubComponentNameEnum;
import com.mirivio.juno.vo.component.CompanyBackgroundDetailsVO;
import com.mirivio.juno.vo.component.CompanyBackgroundSummaryVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CompanyBGManagerImpl extends SubcomponentBaseManagerImpl<CompanyBackgroundSummaryVO>
		implements ICompanyBGManager
{
	/**
	 * Used only by makeCopyForRecord, for records of type shareholdersBGForm.
	 */
	private IShareholdersDAO shareholdersDAO;

	public void setShareholdersDAO(IShareholdersDAO shareholdersDao)
	{
		this.shareholdersDAO = shareholdersDao;
	}

	public CompanyBGManagerImpl()
	{
		super(CompanyBackgroundSummaryVO.class);
	}

	/**
	 * Assigned by the instance initializer that follows, which runs on every construction after
	 * the superclass constructor.
	 */
	private ILogProducer logger = null;
	{
		logger = LogProducerImpl.getLogger(CompanyBGManagerImpl.class.getName());
	}

	/**
	 * Package-private and set through setCompanyBGDAO; getDAO returns it so the base class works
	 * against the same DAO.
	 */
	ICompanyBGDAO companyBGDAO;
	IStandardLineManager standardLineManager;

	public void setStandardLineManager(IStandardLineManager standardLineManager)
	{
		this.standardLineManager = standardLineManager;
	}

	public void setCompanyBGDAO(ICompanyBGDAO companyBGDAO)
	{
		this.companyBGDAO = companyBGDAO;
	}

	@Override
	public IBaseDAO<CompanyBackgroundSummaryVO> getDAO()
	{
		return companyBGDAO;
	}

	/**
	 * Any failure from the standard line manager is wrapped in a JunoException; the empty list
	 * created first is replaced by the manager's result.
	 */
	@Override
	public List<StandardLineMasterVO> getStandardLine() throws JunoException
	{
		List<StandardLineMasterVO> standardLineList = new ArrayList<StandardLineMasterVO>();
		try
		{
			standardLineList = standardLineManager.getAllStandardLine();
		}
		catch (Exception e)
		{
			throw new JunoException(logger, e);
		}
		return standardLineList;
	}

	/**
	 * The first query only decides whether defaults are needed; both branches below fetch the rows
	 * again, so any defaults inserted here appear in the result. Every exception, including those
	 * from the nested blocks, leaves as a JunoException.
	 */
	@Override
	public List<CompanyBackgroundSummaryVO> listByCRN(String crn, long subjectId, long processId, int start,
			int limit, String componentType) throws JunoException
	{
		try
		{
			logger.debug("->fetching list of records for crn:" + crn);
			List<CompanyBackgroundSummaryVO> list = companyBGDAO.listByCRN(crn, subjectId, processId, start, limit,
					componentType);
			boolean createDefaultEntries = isCreateDefaultEntries();
			if (createDefaultEntries && list != null && list.size() == 0)
			{
				logger.debug("No Enteries found for Management Component in Summary Table");
				Long hstCount = companyBGDAO.getHistoryCountForCRN(crn);

				logger.debug("History Count found is :" + hstCount);
				// if there are no history records either, default entries were
				// never created for this crn
				if (hstCount.intValue() == 0)
				{
					logger.debug("Creating Default Enteries for Management Component->");
					try
					{
						// Defaults are created only for the subjects of the CRN's first process
						// cycle, and nothing is inserted when that cycle has no subjects.
						Long processCycleId = AtlasJunoInterface.getFirstProcessCycle(crn);
						// get the list of subjects for the first process cycle
						List<ReportSubjectVO> reportSubjectlist;
						try
						{
							reportSubjectlist = UserPermissionManager.getSubjectListForComponent(crn,
									processCycleId.intValue());
						}
						catch (Exception e)
						{
							throw new JunoException(logger, e);
						}
						logger.debug("inserting default entries for crn:" + crn + " subjects:" + reportSubjectlist);
						if (reportSubjectlist != null && reportSubjectlist.size() != 0)
						{
							// The team id comes from the current request's CRN and user name, not
							// from the crn argument, and the rows are recorded as created by
							// "System".
							long teamId = AtlasJunoInterface.getTeamId(RequestUtils.getCRN(),
									RequestUtils.getUserName());
							companyBGDAO.insertDefaultEntries(reportSubjectlist, processCycleId, crn, "System", teamId);
						}
						logger.debug("Created Default Entries listByCRN ()");
					}
					catch (Exception e)
					{
						throw new JunoException(logger, e);
					}
				}
			}

			List<CompanyBackgroundSummaryVO> subProcList = new ArrayList<CompanyBackgroundSummaryVO>();
			// Both ids zero means no filter: a page of subject/process-cycle pairs is read first,
			// then all rows for those pairs, and each pair becomes one merged row. Otherwise the
			// filtered rows are merged by their own subject and cycle.
			if (subjectId == 0 && processId == 0)
			{
				subProcList = companyBGDAO.getSubjectProcessList(crn, start, limit);
				logger.debug("List Size is :" + subProcList.size());
				list = companyBGDAO.listByComponentType(subProcList);
				logger.debug("Size" + list.size());
				commaSeparatedList(subProcList, list);
			}
			else
			{
				list = companyBGDAO.listByCRN(crn, subjectId, processId, start, limit, componentType);
				logger.debug("Size" + list.size());
				commaSeparatedList(list);
			}
			return list;
		}
		catch (Exception e)
		{
			throw new JunoException(logger, e);
		}
	}

	/**
	 * Merges rows that share subjectId and processCycleId into one row per pair, in first-seen
	 * order kept by the LinkedHashMap. Update-by, display date, component type, id and
	 * includeExcludeIdentifire are each appended with a trailing comma; the names take the last
	 * row's values. For example rows 7 and 9 of subject 3, cycle 5 give one row under key "3:5"
	 * with id 1 and idArray "7,9,". Merged ids count from 1 in group order, so they are positions,
	 * not stored ids.
	 */
	private void commaSeparatedList(List<CompanyBackgroundSummaryVO> list)
	{
		CompanyBackgroundSummaryVO tmpVO = null;
		Map<String, CompanyBackgroundSummaryVO> listItems = new LinkedHashMap<String, CompanyBackgroundSummaryVO>();
		StringBuffer userName = new StringBuffer();
		StringBuffer displayDate = new StringBuffer();
		String subjectName = "";
		String processCycleName = "";
		StringBuffer subCompStr = new StringBuffer();
		StringBuffer id = new StringBuffer();
		long i = 0;
		for (CompanyBackgroundSummaryVO compVO : list)
		{
			tmpVO = (CompanyBackgroundSummaryVO) listItems.get(compVO.getSubjectId() + ":"
					+ compVO.getProcessCycleId());

			if (tmpVO == null)
			{
				tmpVO = new CompanyBackgroundSummaryVO();
				tmpVO.setSubjectId(compVO.getSubjectId());
				tmpVO.setProcessCycleId(compVO.getProcessCycleId());
				tmpVO.setId(++i);
				tmpVO.setIncludeExcludeIdentifire(""); // the in-report state of each sub-record, as idArray lists them
				String key = compVO.getSubjectId() + ":" + compVO.getProcessCycleId();
				listItems.put(key, tmpVO);
				logger.debug("Key Of Temp VO : " + key + " ID of temp VO:" + tmpVO.getId());
			}
			else
			{
				// A later row of the same pair restarts the buffers from the strings already
				// stored on the merged row, so appending continues after the earlier values.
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

			processCycleName = compVO.getProcessCycleName();
			subjectName = compVO.getSubjectName();
			logger.debug(" Array Id  Comp VO: " + id);

			tmpVO.setUpdateBy(userName.toString());
			tmpVO.setDisplayDate(displayDate.toString());
			tmpVO.setCompType(subCompStr.toString());
			tmpVO.setIdArray(id.toString());
			tmpVO.setProcessCycleName(processCycleName);
			tmpVO.setSubjectName(subjectName);

			logger.debug(" Array Id  Temp VO after Set : " + tmpVO.getIdArray());
			// The buffers are reset on each pass because the next pass either rebuilds them from a
			// stored merged row or starts a new one.
			userName = new StringBuffer();
			displayDate = new StringBuffer();
			subjectName = "";
			processCycleName = "";
			subCompStr = new StringBuffer();
			id = new StringBuffer();
		}
		// Emptying and refilling the caller's list in place means listByCRN returns the merged
		// rows through the same list object.
		list.removeAll(list);

		for (String key : listItems.keySet())
		{
			CompanyBackgroundSummaryVO compVO = listItems.get(key);

			list.add(compVO);
		}
	}

	/**
	 * Builds one merged row for each pair in subProcList, in that list's order, by scanning every
	 * row of list for a matching subjectId and processCycleId compared with equals. A pair with no
	 * matching rows still yields a row, with empty joined strings and empty names. Merged ids
	 * count from 1 as in the other overload.
	 */
	private void commaSeparatedList(List<CompanyBackgroundSummaryVO> subProcList,
			List<CompanyBackgroundSummaryVO> list)
	{
		CompanyBackgroundSummaryVO tmpVO = null;
		List<CompanyBackgroundSummaryVO> tempList = new ArrayList<CompanyBackgroundSummaryVO>();
		StringBuffer userName = new StringBuffer();
		StringBuffer displayDate = new StringBuffer();
		String subjectName = "";
		String processCycleName = "";
		StringBuffer subCompStr = new StringBuffer();
		StringBuffer id = new StringBuffer();
		long i = 0;

		for (CompanyBackgroundSummaryVO subProcVO : subProcList)
		{
			tmpVO = new CompanyBackgroundSummaryVO();
			tmpVO.setSubjectId(subProcVO.getSubjectId());
			tmpVO.setProcessCycleId(subProcVO.getProcessCycleId());
			tmpVO.setId(++i);
			tmpVO.setIncludeExcludeIdentifire(""); // the in-report state of each sub-record, as idArray lists them
			for (CompanyBackgroundSummaryVO compVO : list)
			{

				if (subProcVO.getSubjectId().equals(compVO.getSubjectId())
						&& subProcVO.getProcessCycleId().equals(compVO.getProcessCycleId()))
				{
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
		// Same in-place refill as the other overload, so listByCRN's list now holds exactly one
		// row per pair.
		list.removeAll(list);
		list.addAll(tempList);
	}

	/**
	 * The two conditions are complements, so exactly one DAO makes the copy: shareholdersBGForm,
	 * in any letter case, goes to shareholdersDAO, and every other type goes to companyBGDAO.
	 */
	@Override
	protected Long makeCopyForRecord(ComponentRecord originalRecord) throws JunoException
	{
		logger.debug("making copy of record:" + originalRecord.getId());
		Long generatedId = 0l;
		if ("shareholdersBGForm".equalsIgnoreCase(originalRecord.getRecordType()))
		{
			generatedId = shareholdersDAO.makeCopy(originalRecord);
		}
		if (!"shareholdersBGForm".equalsIgnoreCase(originalRecord.getRecordType()))
		{
			generatedId = companyBGDAO.makeCopy(originalRecord);
		}
		return generatedId;
	}

	/**
	 * Returns null when no matching record exists for the next process cycle, meaning the copy may
	 * go ahead; otherwise it returns text naming the subject and the subcomponent. The enum lookup
	 * runs only in that case and throws IllegalArgumentException if the record type is not an
	 * exact SubComponentNameEnum constant name.
	 */
	@Override
	protected String canMakeCopy(ComponentRecord originalRecord) throws JunoException
	{
		logger.debug("CompanyBGManagerImpl.canMakeCopy() ..");
		int count = companyBGDAO.checkIfExist(originalRecord.getId(), originalRecord.getNextProcessCycleId(),
				originalRecord.getCrn(), originalRecord.getSubjectId(), originalRecord.getRecordType());
		logger.debug("CompanyBGManagerImpl.canMakeCopy() ..ID : " + originalRecord.getId() + " PID : "
				+ originalRecord.getNextProcessCycleId() + " CRN : " + originalRecord.getCrn() + " Sub ID : "
				+ originalRecord.getSubjectId() + " Comp Type  : " + originalRecord.getRecordType());
		return count == 0 ? null : (originalRecord.getSubjectName() + " for type :" + SubComponentNameEnum
				.valueOf(originalRecord.getRecordType()).getSubComponentName());
	}

	/**
	 * Detail rows are linked to the auto-save id rather than the record id; a null row list
	 * inserts nothing.
	 */
	@Override
	public void insertAutoSaveHook(CompanyBackgroundSummaryVO vo, Object... params) throws JunoException
	{
		logger.debug("Insert Auto Save Hoook:");
		List<CompanyBackgroundDetailsVO> tableRows = vo.getCompanyDetailsTableRows();
		if (tableRows != null)
		{
			for (CompanyBackgroundDetailsVO tableRow : tableRows)
			{
				logger.debug("Insert Auto Save Hoook: Set to parent ID" + vo.getAutoSaveId());
				tableRow.setParentId(vo.getAutoSaveId());
				companyBGDAO.insertRow(tableRow);
			}
		}
	}

	/**
	 * Works like insertAutoSaveHook, but the rows are linked to the saved record's id.
	 */
	@Override
	public void insertHook(CompanyBackgroundSummaryVO vo, Object... params) throws JunoException
	{
		List<CompanyBackgroundDetailsVO> tableRows = vo.getCompanyDetailsTableRows();
		if (tableRows != null)
		{
			for (CompanyBackgroundDetailsVO tableRow : tableRows)
			{
				tableRow.setParentId(vo.getId());
				companyBGDAO.insertRow(tableRow);
			}
		}
	}

	/**
	 * Always true, so listByCRN seeds defaults whenever a CRN has neither summary nor history
	 * rows.
	 */
	@Override
	public boolean isCreateDefaultEntries()
	{
		return true;
	}

	@Override
	public void updateAutoSaveHook(CompanyBackgroundSummaryVO vo, Object... params) throws JunoException
	{
		logger.debug("Update Auto Save Hoook:");
		if (vo.getCompanyDetailsTableRows() != null)
		{
			for (CompanyBackgroundDetailsVO tableRow : vo.getCompanyDetailsTableRows())
			{
				// Rows that already carry an id are updated in place; rows without one are new and
				// are inserted under the auto-save id.
				if (!JunoUtils.isEmpty(tableRow.getId()))
				{
					logger.debug(" Cells updated are: " + tableRow.getId());
					companyBGDAO.updateRow(tableRow);
				}
				else
				{
					tableRow.setParentId(vo.getAutoSaveId());
					companyBGDAO.insertRow(tableRow);
				}
			}
		}
		try
		{
			// delete the rows that are supposed to be deleted
			String deletedIdValues = (String) params[1];
			logger.debug("Update Auto save Params List" + deletedIdValues);
			if (deletedIdValues != null && !deletedIdValues.equalsIgnoreCase(""))
			{
				List<String> delValues = JunoUtils.commaSeparatedStringToList(deletedIdValues);
				companyBGDAO.deleteRows(delValues);
			}
		}
		catch (Exception e)
		{
			throw new JunoException(logger, e);
		}
	}

	@Override
	public void updateHook(CompanyBackgroundSummaryVO vo, Object... params) throws JunoException
	{
		logger.debug("Update Hoook:");
		// Clears the record's rows first, as updateDefaultTable does, so the rows that follow
		// replace rather than add to them.
		companyBGDAO.deleteRows(vo.getId());
		if (vo.getCompanyDetailsTableRows() != null)
		{
			for (CompanyBackgroundDetailsVO tableRow : vo.getCompanyDetailsTableRows())
			{
				tableRow.setParentId(vo.getId());
				companyBGDAO.insertRow(tableRow);
			}
		}
	}

	@Override
	public List<CompanyBackgroundDetailsVO> getDefaultTable(String individualType) throws JunoException
	{
		List<CompanyBackgroundDetailsVO> list = companyBGDAO.getDefaultTable(individualType);
		return list;
	}

	@Override
	public List<CompanyBackgroundDetailsVO> getTableValues(long recordId) throws JunoException
	{
		List<CompanyBackgroundDetailsVO> list = new ArrayList<CompanyBackgroundDetailsVO>();
		try
		{
			list = companyBGDAO.getTableValues(recordId);
			return list;
		}
		catch (JunoException ex)
		{
			throw new JunoException(logger, ex);
		}
	}

	@Override
	public CompanyBackgroundSummaryVO getByType(String crn, Long processCycleId, Long subjectId,
			String otherCompanyType) throws JunoException
	{
		logger.debug("Fetching subjects and process cycles for processCycleId:" + processCycleId + " subjectId: "
				+ subjectId + " Component type :" + otherCompanyType);

		return companyBGDAO.getByType(crn, processCycleId, subjectId, otherCompanyType);
	}

	@Override
	public void updateDefaultTable(CompanyBackgroundSummaryVO vo, String tableType) throws JunoException
	{
		logger.debug("Creating long table for Id:" + vo.getId());
		// delete the rows if any
		companyBGDAO.deleteRows(vo.getId());
		companyBGDAO.updateDefaultTable(vo.getId(), tableType);
	}

	@Override
	public List<ProcessCycleVO> getProcessCycleList(String crn, Long id, Long subjectId, String compType)
			throws JunoException
	{
		logger.debug("Fetching process cycles for crn:" + crn + ", record:" + id + " Company type : " + compType);
		return companyBGDAO.getProcessCycleList(crn, id, subjectId, compType);
	}
}
