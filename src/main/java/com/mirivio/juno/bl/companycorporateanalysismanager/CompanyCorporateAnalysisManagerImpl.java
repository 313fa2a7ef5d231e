/*
 * Manages the company corporate analysis component. listByCRN lists summary records for a report
 * CRN and seeds a default entry for the primary subject when nothing exists. It then folds rows
 * that share a subject and process cycle into one summary row whose fields hold comma-terminated
 * lists. The save hooks write and delete detail table rows through companyCorporateAnalysisDAO,
 * and make-copy picks one of three DAOs by record type. Pending-notification and primary-subject
 * calls go to primaryOnlyManager. All collaborators arrive through setters and must be set before
 * any method runs.
 */
package com.mirivio.juno.bl.companycorporateanalysismanager;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.IPrimaryOnlyComponentManager;
import com.mirivio.juno.bl.common.SubcomponentBaseManagerImpl;
import com.mirivio.juno.bl.master.IStandardLineManager;
import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.dao.companycorporateanalysisdao.ICompanyCorporateAnalysisDAO;
import com.mirivio.juno.dao.remarksFCPAdao.IRemarksFCPADAO;
import com.mirivio.juno.dao.shareholdersFCPAdao.IShareholdersFCPADAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ComponentRecord;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.common.SubComponentNameEnum;
import com.mirivio.juno.vo.component.CompanyBackgroundDetailsVO;
import com.mirivio.juno.vo.component.CompanyCorporateAnalysisSummaryVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CompanyCorporateAnalysisManagerImpl
		extends
		SubcomponentBaseManagerImpl<CompanyCorporateAnalysisSummaryVO>
		implements ICompanyCorporateAnalysisManager {

	/**
	 * Receives checkPendingNotification and primarySubjectChanged unchanged; it stays null until
	 * setPrimaryOnlyManager is called.
	 */
	IPrimaryOnlyComponentManager primaryOnlyManager;

	public CompanyCorporateAnalysisManagerImpl() {
		super(CompanyCorporateAnalysisSummaryVO.class);
	}
    
	public void setPrimaryOnlyManager(IPrimaryOnlyComponentManager primaryOnlyManager) {
		this.primaryOnlyManager = primaryOnlyManager;
	}

	private ILogProducer logger = LogProducerImpl
			.getLogger(CompanyCorporateAnalysisManagerImpl.class.getName());

	/** The companyCorporateAnalysisDAO. */
	ICompanyCorporateAnalysisDAO companyCorporateAnalysisDAO;

	IStandardLineManager standardLineManager;
	
	IRemarksFCPADAO remarksFCPADAO;

	/** Shall hold dao reference for the shareholders FCPA dao object */
	private IShareholdersFCPADAO shareholdersFCPADAO;

	/**
	 * @param companyCorporateAnalysisDAO
	 *            the companyCorporateAnalysisDAO to set
	 */
	public void setCompanyCorporateAnalysisDAO(
			ICompanyCorporateAnalysisDAO companyCorporateAnalysisDAO) {
		this.companyCorporateAnalysisDAO = companyCorporateAnalysisDAO;
	}

	/**
	 * setStandardLineManager
	 * 
	 * @param standardLineManager
	 *            manager for standard lines
	 **/
	public void setStandardLineManager(
			IStandardLineManager standardLineManager) {
		this.standardLineManager = standardLineManager;
	}


	/**
	 * Supplies companyCorporateAnalysisDAO as this manager's IBaseDAO for the generic operations
	 * of the base class.
	 */
	public IBaseDAO<CompanyCorporateAnalysisSummaryVO> getDAO() {
		return companyCorporateAnalysisDAO;
	}

	/**
	 * RemarksFCPADAO
	 * 
	 * @param remarksFCPADAO
	 *            dao for remarks FCPA records
	 **/
	public void setRemarksFCPADAO(IRemarksFCPADAO remarksFCPADAO) {
		this.remarksFCPADAO = remarksFCPADAO;
	}
	
	/**
	 * ShareholdersFCPADAO
	 * 
	 * @param shareholdersFCPADAO
	 *            dao for shareholders FCPA records
	 **/
	public void setShareholdersFCPADAO(IShareholdersFCPADAO shareholdersFCPADAO) {
		this.shareholdersFCPADAO = shareholdersFCPADAO;
	}
	
	/**
	 * Method to get getStandardLine.
	 */
	@Override
	public List<StandardLineMasterVO> getStandardLine() throws JunoException {
		List<StandardLineMasterVO> standardLineList = new ArrayList<StandardLineMasterVO>();
		try {
			// Replaces the empty list created above; any failure, including an unset
			// standardLineManager, is rethrown as a JunoException.
			standardLineList = standardLineManager.getAllStandardLine();
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		return standardLineList;

	}

	/**
	 * The result always comes from a second fetch made after the optional seeding, so seeded
	 * entries appear in the first call that creates them.
	 */
	@Override
	public List<CompanyCorporateAnalysisSummaryVO> listByCRN( String crn, long subjectId, long processId, int start, int limit, String componentType ) throws JunoException {
		try {
			logger.debug("->fetching list of records for crn:" + crn);
			// This first fetch only decides whether defaults are needed; a null result skips
			// seeding.
			List<CompanyCorporateAnalysisSummaryVO> list = companyCorporateAnalysisDAO.listByCRN(crn, subjectId, processId, start, limit, componentType);
			boolean createDefaultEntries = isCreateDefaultEntries();
			if (createDefaultEntries && list != null && list.size() == 0) {
				logger.debug("No Enteries found for Company Corporate Analysis Component in Summary Table");
				// Seeding also requires that the CRN has no history rows.
				Long hstCount = companyCorporateAnalysisDAO.getHistoryCountForCRN(crn);
				if ( hstCount.intValue() == 0) {
					logger.info("Creating Default Enteries for Company Corporate Analysis Component->");
					try {
						List<ReportSubjectVO> reportSubjectlist = getTempPrimarySubjectList( crn );
						if ( reportSubjectlist.size() != 0 ) {
							Long processCycleId = AtlasJunoInterface.getFirstProcessCycle( crn );
							// The team id comes from the CRN and user of the current request, not
							// from the crn argument.
							long teamId = AtlasJunoInterface.getTeamId(  RequestUtils.getCRN(),  RequestUtils.getUserName() );
							companyCorporateAnalysisDAO.insertDefaultEntries(reportSubjectlist, processCycleId, crn, "System", teamId);
						}
						logger.debug("Created Default Entries listByCRN ()");
					} catch (Exception e) {
						throw new JunoException(logger, e);
					}
				}
			}
			// A subjectId and processId of 0 mean all subjects and cycles. The DAO pages
			// subject/process-cycle pairs, fetches their rows, and merges one output row per pair.
			if (subjectId == 0 && processId == 0) {
				List<CompanyCorporateAnalysisSummaryVO> subProcList = companyCorporateAnalysisDAO.getSubjectProcessList(crn, start, limit);
				logger.debug("List Size is :" +  subProcList.size() + "List : " +subProcList ); 
				list = companyCorporateAnalysisDAO.listByIndividualType(subProcList);
				logger.debug("Size of Final list : " + list.size());
				commaSeparatedList( subProcList, list);
			} else {
				// Repeats the fetch with the same arguments so seeded rows are included, then
				// groups the rows by pair.
				list = companyCorporateAnalysisDAO.listByCRN(crn, subjectId, processId, start, limit, componentType);
				logger.debug("Size" + list.size());
				commaSeparatedList( list );
			}
			return list;
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
	
	/**
	 * Groups rows by the key "subjectId:processCycleId" in order of first appearance and writes
	 * the groups back into the same list. Each group becomes a new VO with ids 1, 2, ... in order.
	 * Example: rows id 7 (subject 1, cycle 2, type A) and id 9 (subject 1, cycle 2, type B) become
	 * one VO with id 1, compType "A,B," and idArray "7,9,". The names come from the group's last
	 * row.
	 */
	private void commaSeparatedList( List<CompanyCorporateAnalysisSummaryVO> list ){
		CompanyCorporateAnalysisSummaryVO tmpVO = null;
		Map<String,CompanyCorporateAnalysisSummaryVO> listItems = new LinkedHashMap<String,CompanyCorporateAnalysisSummaryVO>(); 
		StringBuffer userName = new StringBuffer();
		StringBuffer displayDate = new StringBuffer();
		String subjectName = "";
		String processCycleName = "";
		StringBuffer subCompStr = new StringBuffer();
		StringBuffer id = new StringBuffer();
		StringBuffer teamName = new StringBuffer();
		long i = 0;
		for(CompanyCorporateAnalysisSummaryVO compVO : list){
			tmpVO = listItems.get(compVO.getSubjectId()+":"+compVO.getProcessCycleId());
			if(tmpVO == null){
				tmpVO =  new CompanyCorporateAnalysisSummaryVO();
				tmpVO.setSubjectId( compVO.getSubjectId() );
				tmpVO.setProcessCycleId( compVO.getProcessCycleId());
				tmpVO.setId(++i);
				tmpVO.setIncludeExcludeIdentifire(""); // the in-report state of each sub-record, as idArray lists them
				String key =  compVO.getSubjectId()+":"+compVO.getProcessCycleId() ;
				listItems.put(key , tmpVO );
				logger.debug( "Key Of Temp VO : " + key + " ID of temp VO:"+ tmpVO.getId());
			}
			else{
				// For a key seen before, the buffers start from the VO's current strings, so the
				// appends below extend the group's lists.
				userName = new StringBuffer( tmpVO.getUpdateBy() );
				displayDate = new StringBuffer(tmpVO.getDisplayDate());
				subCompStr = new StringBuffer( tmpVO.getCompType() );
				id = new StringBuffer ( tmpVO.getIdArray());
				teamName = new StringBuffer (tmpVO.getTeamType() );
				processCycleName = tmpVO.getProcessCycleName();
				subjectName = tmpVO.getSubjectName();		
				logger.debug( " Array Id Temp Vo : " + id );
				logger.debug( " Team Name Temp VO before Set : " + teamName );
			}
			userName.append( compVO.getUpdateBy() ).append( ',' );
			displayDate.append(compVO.getDisplayDate()).append(',');
			subCompStr.append(compVO.getCompType()).append(',');
			id.append( compVO.getId()).append( ',' );
			// The include/exclude values keep the same order as idArray, so position n in both
			// refers to the same sub-record.
			tmpVO.setIncludeExcludeIdentifire(tmpVO.getIncludeExcludeIdentifire() + compVO.getIncludeExcludeIdentifire() + ',');
			// teamType collects the rows' teamTypeId values, not team names.
			teamName.append( compVO.getTeamTypeId() ).append(',');
			processCycleName = compVO.getProcessCycleName();
			subjectName = compVO.getSubjectName();
			logger.debug( " Array Id  Comp VO: " + id );
			tmpVO.setUpdateBy( userName.toString() );
			tmpVO.setDisplayDate( displayDate.toString());
			tmpVO.setCompType( subCompStr.toString() );
			tmpVO.setTeamType( teamName.toString() );
			tmpVO.setIdArray( id.toString() );
			tmpVO.setProcessCycleName( processCycleName );
			tmpVO.setSubjectName( subjectName );
			logger.debug( " Array Id  Temp VO after Set : " + tmpVO.getIdArray());
			logger.debug( " Team Name Temp VO after Set : " + tmpVO.getTeamType());
			 // The buffers are reset so that a row starting a new group does not inherit the
			 // previous group's text.
			 userName = new StringBuffer();
	         displayDate = new StringBuffer();
	         subjectName = "";
	         processCycleName = "";
	         subCompStr = new StringBuffer();
	         id = new StringBuffer();
	         teamName = new StringBuffer();
		}
		// Clearing and refilling in place lets the caller's list reference see the grouped result,
		// so the list must be mutable.
		list.removeAll(list);  
		for(String key : listItems.keySet() ){
			CompanyCorporateAnalysisSummaryVO compVO = listItems.get( key );
			list.add( compVO );
		}
	}
	
	/**
	 * Wraps whatever getPrimarySubject returns in a one-element list; listByCRN uses it as the
	 * subject set for default entries.
	 */
	public List<ReportSubjectVO> getTempPrimarySubjectList( String crn ) throws JunoException{
	    List<ReportSubjectVO> reportSubjectlist = new ArrayList<ReportSubjectVO>(); 
		ReportSubjectVO reportPriSubjectVO = AtlasJunoInterface.getPrimarySubject(crn);
		reportSubjectlist.add(reportPriSubjectVO);
		return reportSubjectlist;
	}
	
	/**
	 * Builds one output VO per entry of subProcList, in that order, with ids 1, 2, .... A pair
	 * with no matching rows still yields a VO with empty list fields and empty names. Each pair
	 * scans every row, so the cost is pairs × rows.
	 */
	private void commaSeparatedList( List<CompanyCorporateAnalysisSummaryVO> subProcList , List<CompanyCorporateAnalysisSummaryVO> list){
		CompanyCorporateAnalysisSummaryVO tmpVO = null;
		List<CompanyCorporateAnalysisSummaryVO> tempList = new ArrayList<CompanyCorporateAnalysisSummaryVO>(); 
		StringBuffer userName = new StringBuffer();
		StringBuffer displayDate = new StringBuffer();
		String subjectName = "";
		String processCycleName = "";
		StringBuffer subCompStr = new StringBuffer();
		StringBuffer id = new StringBuffer();
		StringBuffer teamName = new StringBuffer();
		long i = 0;
		for(CompanyCorporateAnalysisSummaryVO subProcVO : subProcList){
			tmpVO = new CompanyCorporateAnalysisSummaryVO();
			tmpVO.setSubjectId( subProcVO.getSubjectId() );
			tmpVO.setProcessCycleId( subProcVO.getProcessCycleId());
			tmpVO.setId(++i);
			tmpVO.setIncludeExcludeIdentifire(""); // the in-report state of each sub-record, as idArray lists them
			for(CompanyCorporateAnalysisSummaryVO compVO : list){
				// Subject and process cycle ids are compared with equals, so boxed values with the
				// same number match.
				if( subProcVO.getSubjectId().equals(compVO.getSubjectId()) 
						&& subProcVO.getProcessCycleId().equals( compVO.getProcessCycleId() ) ){
					userName.append( compVO.getUpdateBy() ).append( ',' );
					displayDate.append(compVO.getDisplayDate()).append(',');
					subCompStr.append(compVO.getCompType()).append(',');
					id.append( compVO.getId()).append( ',' );
					tmpVO.setIncludeExcludeIdentifire(tmpVO.getIncludeExcludeIdentifire() + compVO.getIncludeExcludeIdentifire() + ',');
					teamName.append( compVO.getTeamTypeId() ).append(',');
					processCycleName = compVO.getProcessCycleName();
					subjectName = compVO.getSubjectName();
				}
			}
			tmpVO.setUpdateBy( userName.toString() );
			tmpVO.setDisplayDate( displayDate.toString());
			tmpVO.setCompType( subCompStr.toString() );
			tmpVO.setTeamType( teamName.toString() );
			tmpVO.setIdArray( id.toString() );
			tmpVO.setProcessCycleName( processCycleName );
			tmpVO.setSubjectName( subjectName );
			tempList.add( tmpVO );
			 // Reset per pair so lists from one pair do not carry into the next.
			 userName = new StringBuffer();
	         displayDate = new StringBuffer();
	         subjectName = "";
	         processCycleName = "";
	         subCompStr = new StringBuffer();
	         id = new StringBuffer();
	         teamName = new StringBuffer();
		}
		// Replaces the contents of the caller's list in place with the merged rows.
		list.removeAll(list);
		list.addAll(tempList);
	}

	/**
	 * Chooses the copying DAO by record type, compared ignoring case. Remarks copies also get a
	 * history entry for the new id. Types matching neither name go to companyCorporateAnalysisDAO.
	 */
	@Override
	protected Long makeCopyForRecord(ComponentRecord originalRecord)
			throws JunoException {
		logger.debug("making copy of record:" + originalRecord.getId());
		Long generatedId = 0L;
		if ("shareholdersFCPAForm".equalsIgnoreCase(originalRecord
				.getRecordType())) {
			generatedId = shareholdersFCPADAO.makeCopy(originalRecord);
		} else if ("remarksFCPAForm".equalsIgnoreCase(originalRecord
				.getRecordType())) {
			generatedId = remarksFCPADAO.makeCopy(originalRecord);
			remarksFCPADAO.insertMakeCopyHistory(generatedId);
		} else {
			generatedId = companyCorporateAnalysisDAO
					.makeCopy(originalRecord);
		}
		return generatedId;
	}

	/**
	 * Returns null when the copy may proceed, meaning no record of this type exists for the next
	 * process cycle of the same CRN and subject. Otherwise it returns text such as "<subject name>
	 * for type :<sub-component name>". SubComponentNameEnum.valueOf needs the exact constant name
	 * and throws IllegalArgumentException for any other record type.
	 */
	@Override
	protected String canMakeCopy(ComponentRecord originalRecord)
			throws JunoException {
		// On Make Copy , Check For the existence of a record of this type for
		// the Next Process Cycle ID
		int count = companyCorporateAnalysisDAO.checkIfExist(
				originalRecord.getId(),
				originalRecord.getNextProcessCycleId(),
				originalRecord.getCrn(), originalRecord.getSubjectId(),
				originalRecord.getRecordType());
		logger.debug("CompanyBGManagerImpl.canMakeCopy() ..ID : "
				+ originalRecord.getId() + " PID : "
				+ originalRecord.getNextProcessCycleId() + " CRN : "
				+ originalRecord.getCrn() + " Sub ID : "
				+ originalRecord.getSubjectId() + " Comp Type  : "
				+ originalRecord.getRecordType());
		return (count == 0) ? null : originalRecord.getSubjectName()
				+ " for type :"
				+ (SubComponentNameEnum.valueOf(originalRecord.getRecordType())
						.getSubComponentName());
	}

	/**
	 * Inserts the VO's detail table rows under its id when any are present; the extra params are
	 * ignored.
	 */
	@Override
	public void insertAutoSaveHook(
			CompanyCorporateAnalysisSummaryVO vo, Object... params)
			throws JunoException {
		logger.debug("Insert Auto Save Hoook:");
		List<CompanyBackgroundDetailsVO> tableRows = vo.getCompanyCorporateDetailsTableRows();
		if (tableRows != null) {
			companyCorporateAnalysisDAO.insertRow(tableRows,
					vo.getId());
		}
	}

	@Override
	public void insertHook(CompanyCorporateAnalysisSummaryVO vo,
			Object... params) throws JunoException {
		List<CompanyBackgroundDetailsVO> tableRows = vo
				.getCompanyCorporateDetailsTableRows();
		if (tableRows != null) {
			companyCorporateAnalysisDAO.insertRow(tableRows,
					vo.getId());
		}
	}

	@Override
	public boolean isCreateDefaultEntries() {
		return true;
	}
	
	/**
	 * Inserts the submitted rows, then deletes the rows whose ids arrive as a comma-separated
	 * String in params[1]. Fewer than two params or a non-String value there fails, and the
	 * failure is rethrown as JunoException; null or "" deletes nothing.
	 */
	@Override
	public void updateAutoSaveHook(
			CompanyCorporateAnalysisSummaryVO vo, Object... params)
			throws JunoException {
		logger.debug("Update Auto Save Hoook:");
		if (vo.getCompanyCorporateDetailsTableRows() != null) {
			companyCorporateAnalysisDAO
					.insertRow(vo.getCompanyCorporateDetailsTableRows(), vo.getId());
		}
		try {
			List<String> delValues = null;
			String deletedIdValues = (String) params[1];
			logger.debug("Update Auto save Params List" + deletedIdValues);
			if (deletedIdValues != null
					&& !(deletedIdValues.equalsIgnoreCase(""))) {
				delValues = JunoUtils
						.commaSeparatedStringToList(deletedIdValues);
				companyCorporateAnalysisDAO.deleteRows(delValues);
			}
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * Deletes every detail row of the record before inserting the submitted rows, so the stored
	 * table becomes exactly the submitted one; with no rows submitted the table ends up empty.
	 */
	@Override
	public void updateHook( CompanyCorporateAnalysisSummaryVO vo, Object... params)
			throws JunoException {
		logger.debug("Update Hoook:");
		companyCorporateAnalysisDAO.deleteRows(vo.getId());
		if (vo.getCompanyCorporateDetailsTableRows() != null) {
			companyCorporateAnalysisDAO
					.insertRow(vo.getCompanyCorporateDetailsTableRows(), vo.getId());
		}
	}
	
	@Override
	public List<CompanyBackgroundDetailsVO> getDefaultTable(String companyCorpType) throws JunoException{
		List<CompanyBackgroundDetailsVO> list = companyCorporateAnalysisDAO.getDefaultTable(companyCorpType);
		return list;
		
	}
	@Override
	public List<CompanyBackgroundDetailsVO> getTableValues( long recordId ) throws JunoException{
		List<CompanyBackgroundDetailsVO> list = new ArrayList<CompanyBackgroundDetailsVO>();
		try{
		list = companyCorporateAnalysisDAO.getTableValues( recordId );
		return list;
		}
		catch(JunoException ex){
			// Rewraps the DAO's JunoException through this class's logger.
			throw new JunoException (logger, ex);
		}
	}
	
	@Override
	public CompanyCorporateAnalysisSummaryVO getByType(String crn,
			Long processCycleId, Long subjectId, String otherCompanyType)
			throws JunoException {
		logger.debug("Fetching subjects and process cycles for processCycleId:"
				+ processCycleId + " subjectId: " + subjectId +" Component type :"+otherCompanyType );
		return companyCorporateAnalysisDAO.getByType(crn, processCycleId,
				subjectId,otherCompanyType);
	}
	
	@Override
	public List<ProcessCycleVO> getProcessCycleList(String crn, Long id,
			Long subjectId, String compType) throws JunoException {
		logger.debug("Fetching process cycles for crn:" + crn + ", record:"
				+ id + " Company type : " + compType);
		return companyCorporateAnalysisDAO.getProcessCycleList(crn, id,
				subjectId, compType);
	}
	
	/**
	 * Clears the record's detail rows first, so the table rebuilt for tableType does not mix with
	 * old rows.
	 */
	@Override
	public void updateDefaultTable(CompanyCorporateAnalysisSummaryVO vo, String tableType) 
		throws JunoException{
		logger.debug("Creating long table for Id:" + vo.getId());
		companyCorporateAnalysisDAO.deleteRows(vo.getId());
		companyCorporateAnalysisDAO.updateDefaultTable(vo.getId(), tableType);
		
	}

	@Override
	public List<String> checkPendingNotification(String crn, long componentId, String componentType) throws JunoException {
		return primaryOnlyManager.checkPendingNotification(crn, componentId, componentType);
	}
	
	@Override
	public void primarySubjectChanged(String crn, ReportSubjectVO subject,
			List<ProcessCycleVO> processCycles, long componentId, String componentType)
			throws JunoException {
		primaryOnlyManager.primarySubjectChanged(crn, subject, processCycles, componentId, componentType);
	}

}
