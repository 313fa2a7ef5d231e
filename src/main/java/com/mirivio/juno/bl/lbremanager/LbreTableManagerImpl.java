/*
 * Manages LBRE table records on top of BaseManagerImpl; the hook overrides take the dataset rows
 * from the first extra parameter and write them through the table DAO. Deleting records, and
 * including or excluding them from the report, reset the table names for each affected subject and
 * process cycle. Copying branches on record type: LBRE records are copied by the table DAO, Type 1
 * and Type 2 go to their managers from ResourceLocator, and every other type goes to the Type 3
 * manager. The DAOs and the standard-line manager arrive through setters and must be set before
 * use.
 */
package com.mirivio.juno.bl.lbremanager;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.BaseManagerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.master.IStandardLineManager;
import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.dao.lbredao.ILbreTableDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.util.test.IReportSubjectDAO;
import com.mirivio.juno.vo.common.ComponentRecord;
import com.mirivio.juno.vo.component.CrudOperationResult;
import com.mirivio.juno.vo.component.LbrDatasetTableVO;
import com.mirivio.juno.vo.component.LbreTableVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LbreTableManagerImpl extends BaseManagerImpl<LbreTableVO> implements ILbreTableManager {

	private ILogProducer logger = LogProducerImpl.getLogger(this.getClass()
			.getName());

	/**
	 * Used both for this class's own queries and as the generic DAO handed out by getDAO, so base
	 * operations and hooks work on the same DAO.
	 */
	ILbreTableDAO lbreTableDAO;
	IReportSubjectDAO reportSubjectDAO;
	private IStandardLineManager standardLineManager;
	
	public void setStandardLineManager(IStandardLineManager standardLineManager) {
		this.standardLineManager = standardLineManager;
	}

	/**
	 * Supplies the LbreTableVO DAO to the generic base manager; it stays null until
	 * setLbreTableDAO is called.
	 */
	public IBaseDAO<LbreTableVO> getDAO() {
		return lbreTableDAO;
	}
	
	public LbreTableManagerImpl() {
		// Passes the VO class to the base manager, which is typed to LbreTableVO.
		super(LbreTableVO.class);
	}

	public void setLbreTableDAO(ILbreTableDAO lbreTableDAO) {
		this.lbreTableDAO = lbreTableDAO;
	}
	
	public void setReportSubjectDAO(IReportSubjectDAO reportSubjectDAO) {
		this.reportSubjectDAO = reportSubjectDAO;
	}

	/**
	 * Skips the DAO when the list is empty; a null list throws a NullPointerException at the
	 * size() call, which the catch below wraps into a JunoException.
	 */
	private void insertLbreTableDetails(List<LbrDatasetTableVO> lbreTableVO)
			throws JunoException {
		try {
			logger.debug("lbreTableVO" +lbreTableVO.size());
			if(lbreTableVO.size() > 0){
			lbreTableDAO.insertLbreTableDetails(lbreTableVO);
			}
		} catch (RuntimeException re) {
			throw new JunoException(logger, re);
		}
	}
	
	/**
	 * Updates only the parent table row; updateHook inserts the dataset rows in a separate step
	 * afterwards.
	 */
	private void updateDetailsForLbreTable(LbreTableVO lbreTableVO)
			throws JunoException {
		try {
			lbreTableDAO.updateDetailsForLbreTable(lbreTableVO);
		} catch (RuntimeException re) {
			throw new JunoException(logger, re);
		}
	}

	/**
	 * Only records of type "LBRE" (case-insensitive) are checked: when the DAO finds one or more
	 * matching records for the next process cycle, CRN and subject, the result names the subject,
	 * e.g. subject "North" gives "North - LBRE Table". All other types, and a count of zero, give
	 * null.
	 */
	@Override
	protected String canMakeCopy(ComponentRecord originalRecord)
			throws JunoException {
		if ("LBRE".equalsIgnoreCase(originalRecord.getRecordType())) {
			int count=lbreTableDAO.checkIfExist(originalRecord.getId(),
					originalRecord.getNextProcessCycleId(),
					originalRecord.getCrn(), originalRecord.getSubjectId(),
					originalRecord.getRecordType());
			if(count>0)
				return originalRecord.getSubjectName()+ " - LBRE Table";
			else return null;
		}
		else
			return null;
	}

	/**
	 * Branches on record type, case-insensitively; a type other than LBRE, Type 1 or Type 2,
	 * including null, goes to the Type 3 manager. The LBRE branch copies straight through the DAO
	 * without the existence check that makeCopy does, and the record type is passed on as the
	 * subcomponent name.
	 */
	@Override
	protected Long makeCopyForRecord(ComponentRecord originalRecord)
			throws JunoException {
		if ("LBRE".equalsIgnoreCase(originalRecord.getRecordType()))	
			 lbreTableDAO.makCopy(originalRecord.getId(),
					originalRecord.getNextProcessCycleId());
		else if ("Type 1".equalsIgnoreCase(originalRecord.getRecordType()))	
			ResourceLocator.self().getLbreTypeOneManager()
			.makeCopy(originalRecord.getId(),
					originalRecord.getNextProcessCycleId(),
					originalRecord.getCrn(), originalRecord.getSubjectId(),
					originalRecord.getRecordType());
		else if ("Type 2".equalsIgnoreCase(originalRecord.getRecordType()))	
			ResourceLocator.self().getLbreTypeTwoManager()
			.makeCopy(originalRecord.getId(),
					originalRecord.getNextProcessCycleId(),
					originalRecord.getCrn(), originalRecord.getSubjectId(),
					originalRecord.getRecordType());
		else
			ResourceLocator.self().getLbreTypeThreeManager()
			.makeCopy(originalRecord.getId(),
					originalRecord.getNextProcessCycleId(),
					originalRecord.getCrn(), originalRecord.getSubjectId(),
					originalRecord.getRecordType());
			
		// Returns 0 for every type, whatever the delegated copy returned; the copy messages are
		// discarded.
		return 0L;
	}
	
	
	@Override
	public List<LbreTableVO> getLBRMainCountryList() throws JunoException {
		try {
			// The DAO result replaces this empty list, so a null from the DAO is returned as null
			// rather than as an empty list.
			List<LbreTableVO> countries=new ArrayList<LbreTableVO>();
			countries=lbreTableDAO.getLBRMainCountryList();
			if(null != countries){
			logger.debug("LBRManagerImpl.getLBRMainCountry() - Country List for LBR master Search : "+countries.size());
			}
			else{
				logger.debug("List is null");
			}
			return countries;
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public List<LbrDatasetTableVO> getByCountry(long countryId)
			throws JunoException {
		try {
			List<LbrDatasetTableVO> list = new ArrayList<LbrDatasetTableVO>();
			// As with the country list, a null DAO result passes through unchanged.
			list = lbreTableDAO.getByCountry(countryId);
			return list;
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}	
	}
	
	@Override
	public List<LbrDatasetTableVO> getByCountryUpdate(long summaryId)
			throws JunoException {
		try {
			List<LbrDatasetTableVO> list = lbreTableDAO.getByCountryUpdate(summaryId);
			return list;
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}	
	}

	/**
	 * Only runtime exceptions are wrapped here; a JunoException from the DAO propagates unchanged.
	 */
	@Override
	public List<LbrDatasetTableVO> getTableValuesHistory(Long recordIdVal)
			throws JunoException {
		try {
			List<LbrDatasetTableVO> list = lbreTableDAO.getTableValuesHistory(recordIdVal);
			return list;
		} catch (RuntimeException e) {
			throw new JunoException(logger, e);
		}
	}
	
	/**
	 * params[0] must hold a List of LbrDatasetTableVO; a missing parameter or another type fails
	 * with a runtime exception that is wrapped into a JunoException.
	 */
	@Override
	public void insertHook(LbreTableVO lbreTableVO, Object... params) throws JunoException {
		try {
			List<LbrDatasetTableVO> lbrDatasetVo = (List<LbrDatasetTableVO>) params[0];
			insertLbreTableDetails(lbrDatasetVo);			
		} catch (RuntimeException re) {
			throw new JunoException(logger, re);
		}
	}
	
	/**
	 * Order matters: the parent row is updated first, then the dataset rows from params[0] are
	 * inserted.
	 */
	@Override
	public void updateHook(LbreTableVO lbreTableVO, Object... params) throws JunoException {
		try {
			updateDetailsForLbreTable(lbreTableVO);
			List<LbrDatasetTableVO> lbrDatasetVo = (List<LbrDatasetTableVO>) params[0];
			insertLbreTableDetails(lbrDatasetVo);			
		} catch (RuntimeException re) {
			throw new JunoException(logger, re);
		}
	}
	
	@Override
	public boolean isCreateDefaultEntries() {
		return true;
	}
	
	/**
	 * Same as insertHook except that the list size is logged first, so a null list fails at the
	 * log line instead of inside the insert.
	 */
	@Override
	public void insertAutoSaveHook(LbreTableVO lbreTableVO, Object... params) throws JunoException {
		try {
			List<LbrDatasetTableVO> lbrDatasetVo =(List<LbrDatasetTableVO>) params[0];
			logger.debug("lbrDatasetVo insertAutoSave..::"+lbrDatasetVo.size());
			insertLbreTableDetails(lbrDatasetVo);
		} catch (RuntimeException re) {
			throw new JunoException(logger, re);
		}
	}
	
	/**
	 * Converts the comma-separated IDs to a list, loads each record's process cycle, CRN and
	 * subject, and resets the table name for each one. Only JunoException is caught and wrapped;
	 * runtime exceptions leave unwrapped.
	 */
	@Override
	protected void includeInReportHook(String recordIds, String userName) throws JunoException {
		try {
			List<String> listStr = JunoUtils.commaSeparatedStringToList(recordIds);
			List<LbreTableVO> list = lbreTableDAO.getSubjectProcessCycle(listStr);
			logger.info("includeInReportHook..::"+list.size());
			for (LbreTableVO lbreTableVO : list) {
				lbreTableDAO.resetTableName(lbreTableVO.getProcessCycleId(),
						lbreTableVO.getCrn(), lbreTableVO.getSubjectId());
			}
		}  catch (JunoException e) {
			throw new JunoException(logger, e);
		}
		
	}

	/**
	 * Performs the same steps as includeInReportHook: table names are reset whether records are
	 * added to the report or removed from it.
	 */
	@Override
	protected void excludeFromReportHook(String recordIds, String userName) throws JunoException {
		try {
			List<String> listStr = JunoUtils.commaSeparatedStringToList(recordIds);
			List<LbreTableVO> list = lbreTableDAO.getSubjectProcessCycle(listStr);
			logger.info("excludeFromReportHook..::"+list.size());
			for (LbreTableVO lbreTableVO : list) {
				lbreTableDAO.resetTableName(lbreTableVO.getProcessCycleId(),
						lbreTableVO.getCrn(), lbreTableVO.getSubjectId());
			}
		}  catch (JunoException e) {
			throw new JunoException(logger, e);
		}		
	}
	
	/**
	 * A null or empty ID array yields a result with success count 0 and touches no DAO. Otherwise
	 * the base delete runs, and table names are reset only for subject and process-cycle pairs of
	 * records the base reports as modified.
	 */
	@Override
	public CrudOperationResult deleteAndInsertHistory(String[] recordIdList, String[] processCycleList, String userName) throws JunoException {
		CrudOperationResult result = new CrudOperationResult();
		if (recordIdList == null || recordIdList.length == 0) {
			result.setSuccessCount(0);
		} else {
			// Reads subject and process cycle before the base delete runs, so these values are at
			// hand for the reset afterwards.
			List<LbreTableVO> list = lbreTableDAO.getSubjectProcessCycle(Arrays.asList(recordIdList));
			logger.debug("size.HERE..::"+list.size());
			result = super.deleteAndInsertHistory(recordIdList, processCycleList, userName);
			List<String> idsDeleted = JunoUtils.commaSeparatedStringToList(result.getIdsModified());
			logger.debug("idsDeleted.HERE..::"+idsDeleted);
			// Deduplicates on "subjectId:processCycleId"; e.g. three deleted records of subject 7
			// in cycle 3 give the single key "7:3", so that pair is reset once.
			Set<String> subProcToReset = new HashSet<String>();
			for (String deletedId : idsDeleted) {
				// Builds a lookup VO from the ID alone; contains and indexOf find the loaded
				// record only if LbreTableVO.equals matches on this ID.
				LbreTableVO vo = new LbreTableVO(Long.valueOf(JunoUtils.parseLong(deletedId)));
				if (list.contains(vo)){
					vo = list.get(list.indexOf(vo));
					logger.debug("getSubjectId..::"+vo.getSubjectId()+":"+vo.getProcessCycleId());
					subProcToReset.add(vo.getSubjectId()+":"+vo.getProcessCycleId());
				}
			}
			for (String subProc : subProcToReset) {
				// Index 0 is the subject and index 1 the process cycle; resetTableName takes them
				// in the other order, with the CRN of the current request between them.
				String[] subPc = subProc.split(":");
				logger.debug("idsDeleted.HERE.if..::"+JunoUtils.parseLong(subPc[1])+":"+JunoUtils.parseLong(subPc[0]));
				lbreTableDAO.resetTableName(Long.valueOf(JunoUtils.parseLong(subPc[1])), RequestUtils.getCRN(),  Long.valueOf(JunoUtils.parseLong(subPc[0])));
			}
		}
		return result;
	}
	
	/**
	 * Behaves like insertAutoSaveHook: dataset rows are inserted and the parent row is not
	 * updated.
	 */
	@Override
	public void updateAutoSaveHook(LbreTableVO lbreTableVO, Object... params) throws JunoException {
		try {
			List<LbrDatasetTableVO> lbrDatasetVo =(List<LbrDatasetTableVO>) params[0];
			logger.debug("lbrDatasetVo insertAutoSave..::"+lbrDatasetVo.size());
			insertLbreTableDetails(lbrDatasetVo);
		} catch (RuntimeException re) {
			throw new JunoException(logger, re);
		}
	}

	@Override
	public List<StandardLineMasterVO> getStandardLines() throws JunoException {
		return standardLineManager.getAllStandardLine();
	}
	
	/**
	 * Copies only when the DAO finds no matching record for the target cycle, CRN, subject and
	 * subcomponent, returning the DAO's message; a count of one or more returns "failure" with
	 * nothing copied.
	 */
	@Override
	public String makeCopy(Long recordId, Long processCycleId, String crn,
			Long subId, String subcomponentName) throws JunoException {
		logger.info("HERE.IN.LBRE.MANAGER..::");
		int count=lbreTableDAO.checkIfExist(recordId,
				processCycleId,
				crn, subId,
				subcomponentName);
		if(count==0)
		{
			String  msg=lbreTableDAO.makCopy(recordId, processCycleId);
			return msg;
		}
		else 
		return "failure";
	}
}
