/*
 * Manages shareholder records and their matrix table cells for SubcomponentBaseManagerImpl, which
 * invokes the hooks here. Cells go to the DAO as a whole list together with the record id, not one
 * cell at a time. listByCRN seeds default rows when a crn has no records and no history, taking
 * its subjects from UserPermissionManager for the first process cycle. canMakeCopy checks whether
 * a matching record already exists in the next process cycle.
 */
package com.mirivio.juno.bl.shareholdersmanager;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.SubcomponentBaseManagerImpl;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.master.IStandardLineManager;
import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.dao.shareholdersdao.IShareholdersDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ComponentRecord;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.MatrixCellVO;
import com.mirivio.juno.vo.component.ShareholdersVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.ArrayList;
import java.util.List;

public class ShareholdersManagerImpl extends SubcomponentBaseManagerImpl<ShareholdersVO> implements IShareholdersManager {

	private ILogProducer logger = LogProducerImpl.getLogger(ShareholdersManagerImpl.class.getName());
	private IStandardLineManager standardLineManager;
	private IShareholdersDAO shareholdersDAO;

	public ShareholdersManagerImpl() {
		super(ShareholdersVO.class);
	}

	public void setStandardLineManager(IStandardLineManager standardLineManager) {
		this.standardLineManager = standardLineManager;
	}
	
	public void setShareholdersDAO(IShareholdersDAO shareholdersDao){
		this.shareholdersDAO = shareholdersDao;
	}

	@Override
	public List<StandardLineMasterVO> getStandardLines() throws JunoException {
		return this.standardLineManager.getAllStandardLine();
	}
	
	
	@Override
	public void insertHook(ShareholdersVO vo, Object... objects) throws JunoException {
		List<MatrixCellVO> tableCells = vo.getTableCells();
		if(tableCells != null) {			
			shareholdersDAO.insertCell(tableCells, vo.getId());
		}
	}

	@Override
	public void insertAutoSaveHook(ShareholdersVO vo, Object... objects) throws JunoException {
		List<MatrixCellVO> tableCells = vo.getTableCells();
		if(tableCells != null) {			
			shareholdersDAO.insertCell(tableCells, vo.getId());
		}
	}
	
	@Override
	public void updateHook(ShareholdersVO vo, Object... objects) throws JunoException {

		shareholdersDAO.deleteCells(vo.getId()); 
		if(vo.getTableCells() != null) {
			shareholdersDAO.insertCell(vo.getTableCells(), vo.getId());
		}
	}

	
	@Override
	public void updateAutoSaveHook(ShareholdersVO vo, Object... objects)
			throws JunoException {
		if(vo.getTableCells() != null) {
		shareholdersDAO.insertCell(vo.getTableCells(), vo.getId());	
		}

		 // Needs at least two extra arguments, the second a String or null; otherwise it throws
		 // ArrayIndexOutOfBoundsException or ClassCastException.
		 String deletedIdValues = (String)objects[1];
		 logger.debug("Update Auto save Params List"+deletedIdValues);
		 if(deletedIdValues != null && !deletedIdValues.equalsIgnoreCase("")) { 
			 List<String> delValues =  JunoUtils.commaSeparatedStringToList(deletedIdValues);
			 shareholdersDAO.deleteCells(delValues);
		 }
	}

	@Override
	public IBaseDAO<ShareholdersVO> getDAO() {
		return shareholdersDAO;
	}
	
	
	
	@Override
	public boolean isCreateDefaultEntries() {
		return true;
	}
	
	@Override
	protected String canMakeCopy(ComponentRecord originalRecord) throws JunoException {
		logger.debug("ShareholdersManagerImpl.canMakeCopy() ..");
		int count = shareholdersDAO.checkIfExist(originalRecord.getId(), originalRecord.getNextProcessCycleId(), originalRecord.getCrn(), originalRecord.getSubjectId(), originalRecord.getComponentName());
		logger.debug("ShareholdersManagerImpl.canMakeCopy() ..ID : " + originalRecord.getId() + " PID : " + originalRecord.getNextProcessCycleId() + " CRN : " + originalRecord.getCrn() + " Sub ID : " + originalRecord.getSubjectId() + " Comp Type  : " + originalRecord.getComponentName());
		return count == 0 ? null : originalRecord.getSubjectName();
	}

	@Override
	public List<ShareholdersVO> listByCRN(String crn, long subjectId,long processId,int start, int limit, String componentType) throws JunoException {
		try{
			logger.debug("->fetching list of records for crn:"+crn);
			List<ShareholdersVO> list =	shareholdersDAO.listByCRN(crn, subjectId, processId, start, limit, componentType);
			boolean createDefaultEntries = isCreateDefaultEntries();
			if(createDefaultEntries && list != null && list.size() == 0)
			{
				logger.debug("No Enteries found for Shareholders Component in Summary Table");
				Long hstCount = shareholdersDAO.getHistoryCountForCRN(crn);
				logger.debug("History Count found is :"+hstCount);
				if(hstCount.intValue() == 0){
					logger.debug("Creating Default Enteries for Shareholders Component->");
					List<ReportSubjectVO> reportSubjectlist = new ArrayList<ReportSubjectVO>();
					
					try{
						String orgCrn = RequestUtils.getCRN();
						logger.debug("CRN from Request Utils --> "+ orgCrn);
						String usrName = RequestUtils.getUserName();
						logger.debug(" Username : "+usrName);
						
						long teamId = AtlasJunoInterface.getTeamId(orgCrn, usrName);
						logger.debug("team Id -->"+teamId);
						
						logger.debug("Crn from Method --> "+ crn);
						// Here the first process cycle is fetched before the subjects, because its
						// int value is passed to UserPermissionManager to get the subject list.
						Long processCycleId = AtlasJunoInterface.getFirstProcessCycle(crn);
						// A JunoException thrown here is caught by the surrounding catch and
						// wrapped a second time.
						try {
							reportSubjectlist = UserPermissionManager.getSubjectListForComponent(crn, processCycleId.intValue());
						} catch (Exception e) {
							throw new JunoException(logger, e);
						}
						
						logger.debug("inserting default entries for crn:"+crn+" subjects:" +reportSubjectlist);
						// Both a null and an empty subject list skip the insert.
						if(reportSubjectlist != null && reportSubjectlist.size() != 0){
							shareholdersDAO.insertDefaultEntries(reportSubjectlist, processCycleId, crn, "System", teamId);
						}
						logger.debug("Created Default Entries listByCRN ()");
					} catch (Exception e) {
						throw new JunoException(logger,e);
					}
				}
			}
			// When seeding ran, this second read returns the seeded rows.
			list = shareholdersDAO.listByCRN(crn, subjectId, processId, start, limit, componentType);
			return list;
		}catch(Exception e){
			throw new JunoException(logger,e);
		}
	}
	
	@Override
	public List<MatrixCellVO>  getTableValues(long recordId) throws JunoException {
		List<MatrixCellVO> list = new ArrayList<MatrixCellVO>();
		
		try{
			list = shareholdersDAO.getTableValues(recordId);
			return list;
			
		}catch(JunoException ex){
			throw new JunoException(logger, ex);
		}
	}
	
	@Override
	public List<ProcessCycleVO> getProcessCycleList(String crn,Long id,Long subjectId, String compType) throws JunoException{
		logger.debug("Fetching process cycles for crn:"+crn+", record:"+id + " Company type : "+compType);
		return shareholdersDAO.getProcessCycleList(crn,id,subjectId, compType);
	}
	

}
