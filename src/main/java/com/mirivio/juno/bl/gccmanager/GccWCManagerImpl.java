/*
 * Manages one kind of case-report record together with its risk codes, its detail rows and a
 * per-group sequence number called rdNumber, with all storage done by DAOs injected through
 * setters. The insert, update and autosave hooks take the selected risk codes as a String[] in
 * params[0], write the risk links and then the detail row. Whenever a change can shift ordering,
 * the records of the affected crn, process cycle and type are fetched in order and renumbered 1..n
 * through updateDocumentsRDNumber. Copying branches on record type between the WC DAO and the GOC
 * DAO.
 */
package com.mirivio.juno.bl.gccmanager;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.BaseManagerImpl;
import com.mirivio.juno.bl.master.IStandardLineManager;
import com.mirivio.juno.dao.casereporttemplatedao.ICaseReportTemplateComponentDAO;
import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.dao.gccdao.IGccGOCDAO;
import com.mirivio.juno.dao.gccdao.IGccWCDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.util.test.IReportSubjectDAO;
import com.mirivio.juno.vo.common.ComponentRecord;
import com.mirivio.juno.vo.component.GccGOCVO;
import com.mirivio.juno.vo.component.GccRiskTableVO;
import com.mirivio.juno.vo.component.GccWCRiskVO;
import com.mirivio.juno.vo.component.GccWCVO;
import com.mirivio.juno.vo.component.RiskVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @The Class GccWCManagerImpl<GccWCVO>
 */
public class GccWCManagerImpl extends BaseManagerImpl<GccWCVO> implements
		IGccWCManager {
	/**
	 * Used for debug output and handed to every JunoException built in this class when a
	 * lower-level exception is wrapped.
	 */
	private ILogProducer logger = LogProducerImpl.getLogger(getClass().getName());


	/**
	 * Main DAO for this manager; getDAO returns it, so base-class operations also run against it.
	 */
	private IGccWCDAO gccWCDAO;
	/**
	 * Read only in makeCopyForRecord, for records whose type is not "W-C".
	 */
	private IGccGOCDAO gccGOCDAO;
	IReportSubjectDAO reportSubjectDAO;
	private IStandardLineManager standardLineManager;
	private IGccRiskTableManager riskTableManager;
	
	ICaseReportTemplateComponentDAO caseReportTemplateComponentDAO;
	
	

	/**
	 * @param standardLineManager
	 *            the standardLineManager to set
	 */
	public void setStandardLineManager(
			IStandardLineManager standardLineManager) {
		this.standardLineManager = standardLineManager;
	}
	/**
	 * @param caseReportTemplateComponentDAO the caseReportTemplateComponentDAO to set
	 */
	public void setCaseReportTemplateComponentDAO(
			ICaseReportTemplateComponentDAO caseReportTemplateComponentDAO) {
		this.caseReportTemplateComponentDAO = caseReportTemplateComponentDAO;
	}
	/**
	 * @param riskTableManager the riskTableManager to set
	 */
	public void setRiskTableManager(IGccRiskTableManager riskTableManager) {
		this.riskTableManager = riskTableManager;
	}

	@Override
	public IBaseDAO<GccWCVO> getDAO() {
		// Returns null until setGccWCDAO has been called, so wiring must finish before any
		// base-class operation runs.
		return gccWCDAO;
	}

	/**
	 * Instantiates a new gcc wc manager impl.
	 *
	 */
	public GccWCManagerImpl() {
		super(GccWCVO.class);
	}

	/**
	 * Sets the gcc goc dao.
	 *
	 * @param gccGOCDAO the new gcc goc dao
	 */
	public void setGccGOCDAO(IGccGOCDAO gccGOCDAO) {
		this.gccGOCDAO = gccGOCDAO;
	}

	/**
	 * Sets the gcc wc dao.
	 *
	 * @param gccWCDAO the new gcc wc dao
	 */
	public void setGccWCDAO(IGccWCDAO gccWCDAO) {
		this.gccWCDAO = gccWCDAO;
	}
	/**
	 * @param reportSubjectDAO the reportSubjectDAO to set
	 */
	public void setReportSubjectDAO(IReportSubjectDAO reportSubjectDAO) {
		this.reportSubjectDAO = reportSubjectDAO;
	}

	/**
	 * gets Risk
	 *
	 * @param crn the crn
	 * @param processCycle the process cycle
	 * @return the risk
	 * @throws JunoException the juno exception
	 */
	@Override
	public List<GccRiskTableVO> getRisk(String crn, long processCycle,
			String componentType) throws JunoException {
		// Delegates to riskTableManager, which stays null unless setRiskTableManager was called.
		return riskTableManager.getRisk(crn, processCycle,componentType);
	}

	/**
	 * @Title: deleteRiskTable, @Description:Deleting Risk Table data
	 *
	 * @param crn the crn
	 * @param processIdVal the process id val
	 * @throws JunoException the juno exception
	 */
	@Override
	public void deleteRiskTable(String crn, long processIdVal,
			String componentType) throws JunoException {
		gccWCDAO.deleteRiskTable(crn, processIdVal,componentType);
	}

	/**
	 * @Title: getSaveData
	 * @Description: This method gets the risk Details from the database
	 *
	 * @param crn the crn
	 * @param processIdVal the process id val
	 * @return the save data
	 * @throws JunoException the juno exception
	 */
	@Override
	public List<GccRiskTableVO> getSaveData(String crn, long processIdVal,
			String componentType) throws JunoException {
		List<GccRiskTableVO> list = null;

		// A positive count means risk rows were saved earlier for this crn, cycle and type and are
		// returned; with a count of 0 the rows come from getRisk instead.
		int count = gccWCDAO.checkSaveData(crn, processIdVal,componentType);
		logger.debug("save data exists    " + count);
		if (count > 0) {
			list = gccWCDAO.getSaveData(crn, processIdVal,componentType);
		} else {
			list = getRisk(crn, processIdVal,componentType);
		}
		return list;
	}

	/**
	 * @Title: insertRiskTable
	 * @Description: This method inserts the risk Details into the database
	 *
	 * @param object the object
	 * @throws JunoException the juno exception
	 */
	@Override
	public void insertRiskTable(Object object) throws JunoException {
		// An argument of any other type throws ClassCastException, which is not wrapped in
		// JunoException.
		GccRiskTableVO vo = (GccRiskTableVO) object;
		gccWCDAO.insertRiskTable(vo);
	}

	@Override
	public void save(String idList, String deletedIds, String excludedIds) throws JunoException {

		// Deletions are handled first, then inclusions, then exclusions, each under the user name
		// of the current request.
		deleteAndInsertHistory(deletedIds,RequestUtils.getUserName());
		includeInReport(idList,RequestUtils.getUserName());
		excludeFromReport(excludedIds,RequestUtils.getUserName());
		/**
		 * update the rd Number
		 */
		if (idList != null && idList.length() > 0) {
			List<GccWCVO> list = new ArrayList<>();
			for (String id : idList.split(",")) {
				GccWCVO vo = new GccWCVO();
				vo.setId(Long.parseLong(id));
				list.add(vo);
			}
			updateDocumentsRDNumber(list, true);
		}
	}

	private void insertDetailsForGccWC(GccWCVO gccWCVO) throws JunoException {
		try {
			gccWCDAO.insertDetailsForGccWC(gccWCVO);
		} catch (RuntimeException re) {
			throw new JunoException(logger, re);
		}
	}

	private void updateDetailsForGccWC(GccWCVO gccWCVO) throws JunoException {
		try {
			gccWCDAO.updateDetailsForGccWC(gccWCVO);
		} catch (RuntimeException re) {
			throw new JunoException(logger, re);
		}
	}

	/**
	 * A null array inserts nothing; each code becomes one link row whose RiskVO carries only that
	 * code.
	 */
	private void insertRiskForRecord(String[] riskCodes, GccWCVO gccVO) throws JunoException {
		try {
			if (riskCodes != null) {
				for (String riskCode : riskCodes) {
					GccWCRiskVO gccRiskVO = new GccWCRiskVO();
					gccRiskVO.setGccWCVO(gccVO);
					RiskVO riskVO = new RiskVO();
					riskVO.setCode(riskCode);
					gccRiskVO.setRiskVO(riskVO);
					gccWCDAO.insertRisksForRecord(gccRiskVO);
				}
			}
		} catch (RuntimeException re) {
			throw new JunoException(logger, re);
		}
	}

	/**
	 * Drops every risk link of the record so that updateHook can write the new set in full.
	 */
	private void deleteRiskForRecord(Long recordId) throws JunoException {
		gccWCDAO.removeAllRisksForRecord(recordId);
	}

	@Override
	public void insertHook(GccWCVO gccWCVO, Object... params)
			throws JunoException {
			// Renumbers the group before the risk and detail rows are written; params must hold a
			// String[] at index 0, or the cast or the index lookup throws, and here that is not
			// wrapped.
			updatePcRDNumbers(gccWCVO.getCrn(), gccWCVO.getProcessCycleId(), true,gccWCVO.getGccType());
			String[] riskIds = (String[]) ((Object[]) params)[0];
			insertRiskForRecord(riskIds, gccWCVO);
			insertDetailsForGccWC(gccWCVO);
	}

	/**
	 * @Description update the rd number
	 *
	 * @param crn the crn
	 * @param processCycleId the process cycle id
	 * @param changeUpdateOn the change update on
	 * @throws JunoException the juno exception
	 */
	public void updatePcRDNumbers(String crn, Long processCycleId,
			boolean changeUpdateOn, String gccType) throws JunoException {

		logger.debug("Gcc Type in reset RD Number..::" + gccType);
		// Renumbering follows the order in which this DAO call returns the group's records.
		List<GccWCVO> list = gccWCDAO.getOrderedDocsAfterAdd(crn,
				processCycleId, gccType);
		updateDocumentsRDNumber(list, changeUpdateOn);
	}

	/**
	 * @Description: This method updates the records for GCC
	 *
	 * @param vo the vo
	 * @throws JunoException the juno exception
	 */
	@Override
	public void update(GccWCVO vo, Object... params) throws JunoException {
		try {
			Long recordId = vo.getId();
			GccWCVO originalVO = gccWCDAO.getById(recordId);
			// A record keeps its rdNumber only when both subject and process cycle are unchanged;
			// otherwise Integer.MAX_VALUE puts it last when the group is re-fetched and
			// renumbered.
			if (vo.getIdentifiedSubject().equals(
					originalVO.getIdentifiedSubject())
					&& vo.getProcessCycleId().equals(
							originalVO.getProcessCycleId())) {
				vo.setRdNumber(originalVO.getRdNumber());
			} else {
				vo.setRdNumber(Integer.MAX_VALUE);
			}
			// A record stored with the flag "N" gets a null rdNumber, whatever was chosen above.
			if (originalVO.getIncludeExcludeIdentifire().equals("N")) {
				vo.setRdNumber(null);
			}
			// The row must be saved before renumbering so that the re-fetch sees the new cycle and
			// the MAX_VALUE placeholder.
			super.update(vo, params);
			if (originalVO.getIncludeExcludeIdentifire().equals("Y")) {

				// Example: a record with rdNumber 3 moved from cycle 5 to cycle 7 becomes the last
				// of cycle 7, and cycle 5 is renumbered to close the gap; both calls use the new
				// VO's gccType.
				if (!vo.getProcessCycleId().equals(
						originalVO.getProcessCycleId())) {
					updatePcRDNumbers(vo.getCrn(), vo.getProcessCycleId(),
							true,vo.getGccType());
					updatePcRDNumbers(vo.getCrn(),	originalVO.getProcessCycleId(), true, vo.getGccType());
				} else {
					updatePcRDNumbers(vo.getCrn(), vo.getProcessCycleId(),
							true,vo.getGccType());
				}
			}
		} catch (JunoException e) {
			// JunoException passes through unchanged; any other exception, including a
			// NullPointerException from the equals calls above, is wrapped once.
			throw (e);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public void updateHook(GccWCVO gccWCVO, Object... params)
			throws JunoException {
		try {
			// Unboxing a null id throws here, and the catch below wraps that.
			long recordId = gccWCVO.getId();
			String[] riskIds = (String[]) ((Object[]) params)[0];
			// Delete then insert, so the stored risk set ends up equal to riskIds.
			deleteRiskForRecord(recordId);
			insertRiskForRecord(riskIds, gccWCVO);
			updateDetailsForGccWC(gccWCVO);
		} catch (RuntimeException re) {
			throw new JunoException(logger, re);
		}
	}

	
	@Override
	public boolean isCreateDefaultEntries() {
		return false;
	}

	@Override
	public void insertAutoSaveHook(GccWCVO gccWCVO, Object... params) throws JunoException {
		try {
			String[] riskIds = (String[]) ((Object[]) params)[0];
			insertRiskForRecord(riskIds, gccWCVO);
			insertDetailsForGccWC(gccWCVO);
		} catch (RuntimeException re) {
			throw new JunoException(logger, re);
		}
	}

	@Override
	public void updateAutoSaveHook(GccWCVO gccWCVO, Object... params) throws JunoException {
		try {
			String[] riskIds = (String[]) ((Object[]) params)[0];
			// Links whose codes are not in riskIds are removed, and every code in riskIds is then
			// passed to insert; a null or empty array removes nothing, so the existing links stay
			// as they were.
			if(!JunoUtils.isEmpty(riskIds)){
				gccWCDAO.removeUnrelatedRisks(gccWCVO.getId(),JunoUtils.getCommaSeparatedStringValue(riskIds));
			}
			insertRiskForRecord(riskIds, gccWCVO);
			updateDetailsForGccWC(gccWCVO);
		} catch (RuntimeException re) {
			throw new JunoException(logger, re);
		}
	}

	@Override
	public List<StandardLineMasterVO> getStandardLines() throws JunoException {
		return standardLineManager.getAllStandardLine();
	}

	@Override
	protected Long makeCopyForRecord(ComponentRecord originalRecord) throws JunoException {
		// The copy is made first and its new id drives the rest; the trimmed record type picks the
		// DAO used for detail, risk and history copies.
		Long generatedId = gccWCDAO.makeCopy(originalRecord);
		if ("W-C".equals(originalRecord.getRecordType().trim())) {
			// The copy is read back so its crn, cycle and type select the group to renumber before
			// the detail and risk rows are copied.
			GccWCVO vo = gccWCDAO.getById(generatedId);
			List<GccWCVO> list = gccWCDAO.getOrderedDocsAfterAdd(vo.getCrn(), vo.getProcessCycleId(), vo.getGccType());
			updateDocumentsRDNumber(list, true);
			gccWCDAO.makeCopyGCCDetail(generatedId, originalRecord.getId());
			gccWCDAO.makeCopyRisk(generatedId, originalRecord.getId());

			vo = new GccWCVO();
			vo.setId(generatedId);
			// The history row is written from a VO that holds only the new id.
			gccWCDAO.insertHistory(vo);

		} else {
			GccGOCVO gocvo = gccGOCDAO.getById(generatedId);
			// For the other record type the group is still fetched and renumbered through
			// gccWCDAO; only the detail, risk and history copies use gccGOCDAO.
			List<GccWCVO> list = gccWCDAO.getOrderedDocsAfterAdd(gocvo.getCrn(), gocvo.getProcessCycleId(),
					gocvo.getGccType());
			updateDocumentsRDNumber(list, true);

			gccGOCDAO.makeCopyGCCDetail(generatedId, originalRecord.getId());
			gccGOCDAO.makeCopyRisk(generatedId, originalRecord.getId());

			GccGOCVO vo = new GccGOCVO();
			vo.setId(generatedId);
			gccGOCDAO.insertHistory(vo);
		}
		return generatedId;
	}

	@Override
	public void updateDocumentsRDNumber(List<GccWCVO> list, boolean changeUpdateOn) throws JunoException {
		// An empty list returns without touching the DAO; a null list throws NullPointerException.
		if (list.size() == 0) {
			return;
		}
		// Numbers follow list order starting at 1, so a list of three records receives 1, 2 and 3
		// before one batch update is passed to the DAO.
		int index = 1;
		for (GccWCVO vo : list) {
			vo.setRdNumber(index);
			index++;
		}
		logger.debug("list.zise" + list.size());
		gccWCDAO.updateDocumentsRDNumber(list, changeUpdateOn);
	}

	@Override
	public List<GccWCVO> getOrderedDocs(String crn, long processCycleId, String gccType) throws JunoException {
		return gccWCDAO.getOrderedDocs(crn, processCycleId, gccType);
	}

	@Override
	public Date getMaxTime(String crn, Long processCycleId) throws JunoException {
		return gccWCDAO.getMaxTime(crn, processCycleId);
	}

	@Override
	public Long getNextDocumentNumber(String crn, Long subjectId, int processCycleId, String formType, String sameName,
			String componentType) throws JunoException {
		// Pure delegation; how the next number is chosen for these arguments is decided by the
		// DAO.
		return gccWCDAO.getNextDocumentNumber(crn, subjectId, processCycleId, formType, sameName, componentType);
	}

}
