/*
 * Manages shareholder FCPA records and their matrix table cells for SubcomponentBaseManagerImpl,
 * which invokes the hooks here. Each insert and update hook sets the record id as each cell's
 * parent id and writes the cell through the injected DAO. listByCRN seeds default rows the first
 * time a crn has neither records nor history, then reads the page. The DAO and the standard-line
 * manager are setter-injected and must be set before use.
 */
package com.mirivio.juno.bl.shareholdersFCPAmanager;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.SubcomponentBaseManagerImpl;
import com.mirivio.juno.bl.master.IStandardLineManager;
import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.dao.shareholdersFCPAdao.IShareholdersFCPADAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.MatrixCellVO;
import com.mirivio.juno.vo.component.ShareholdersFCPAVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.ArrayList;
import java.util.List;

public class ShareholdersFCPAManagerImpl extends SubcomponentBaseManagerImpl<ShareholdersFCPAVO> implements IShareholdersFCPAManager {

	private ILogProducer logger = LogProducerImpl.getLogger(ShareholdersFCPAManagerImpl.class.getName());
	
	private IStandardLineManager standardLineManager;
	private IShareholdersFCPADAO shareholdersFCPADAO;

	public void setShareholdersFCPADAO(IShareholdersFCPADAO shareholdersFCPADAO) {
		this.shareholdersFCPADAO = shareholdersFCPADAO;
	}

	public ShareholdersFCPAManagerImpl() {
		super(ShareholdersFCPAVO.class);
	}

	public void setStandardLineManager(IStandardLineManager standardLineManager) {
		this.standardLineManager = standardLineManager;
	}

	@Override
	public List<StandardLineMasterVO> getStandardLines() throws JunoException {
		return this.standardLineManager.getAllStandardLine();
	}
	
	@Override
	public void insertHook(ShareholdersFCPAVO vo, Object... objects) throws JunoException {
		List<MatrixCellVO> tableCells = vo.getTableCells();
		if(tableCells != null) {

			for (MatrixCellVO matrixCellVO : tableCells) {
				matrixCellVO.setParentId(vo.getId());
				shareholdersFCPADAO.insertCell(matrixCellVO);
			}
		}
	}

	@Override
	public void insertAutoSaveHook(ShareholdersFCPAVO vo, Object... objects) throws JunoException {
		List<MatrixCellVO> tableCells = vo.getTableCells();
		if(tableCells != null) {
			
			for (MatrixCellVO matrixCellVO : tableCells) {
				matrixCellVO.setParentId(vo.getId());
				shareholdersFCPADAO.insertCell(matrixCellVO);
			}
		}
	}	

	@Override
	public void updateHook(ShareholdersFCPAVO vo, Object... objects) throws JunoException {
		shareholdersFCPADAO.deleteCells(vo.getId()); 
		if(vo.getTableCells() != null) {
			for(MatrixCellVO cell : vo.getTableCells()) {
				cell.setParentId(vo.getId());
				shareholdersFCPADAO.insertCell(cell);
			}
		}
}

	
	@Override
	public void updateAutoSaveHook(ShareholdersFCPAVO vo, Object... objects)
			throws JunoException {
		if(vo.getTableCells() != null) {
			for(MatrixCellVO cell : vo.getTableCells()) {
				if(JunoUtils.isEmpty(cell.getId())) {
					cell.setParentId(vo.getId());
					shareholdersFCPADAO.insertCell(cell);
				}else{
					shareholdersFCPADAO.updateCell(cell);
				}
			}
		}

		 // Needs at least two extra arguments, the second a String or null. A shorter array throws
		 // ArrayIndexOutOfBoundsException, and another type throws ClassCastException.
		 String deletedIdValues = (String)objects[1];
		 logger.debug("Update Auto save Params List"+deletedIdValues);
		 if(deletedIdValues != null && !deletedIdValues.equalsIgnoreCase("")) { 
			 List<String> delValues =  JunoUtils.commaSeparatedStringToList(deletedIdValues);
			 shareholdersFCPADAO.deleteCells(delValues);
		 }
	}

	@Override
	public IBaseDAO<ShareholdersFCPAVO> getDAO() {
		return shareholdersFCPADAO;
	}
	
	@Override
	public boolean isCreateDefaultEntries() {
		return true;
	}
	@Override
	public List<ShareholdersFCPAVO> listByCRN(String crn, long subjectId,long processId,int start, int limit, String componentType) throws JunoException {
		try{
			logger.debug("->fetching list of records for crn:"+crn);
			List<ShareholdersFCPAVO> list =	shareholdersFCPADAO.listByCRN(crn, subjectId, processId, start, limit, componentType);
			boolean createDefaultEntries = isCreateDefaultEntries();
			// A null list skips seeding, just as a non-empty one does.
			if(createDefaultEntries && list != null && list.size() == 0)
			{
				logger.debug("No Enteries found for Shareholders Component in Summary Table");
				Long hstCount = shareholdersFCPADAO.getHistoryCountForCRN(crn);
				logger.debug("History Count found is :"+hstCount);
				if(hstCount.intValue() == 0){
					logger.debug("Creating Default Enteries for Shareholders Component->");
					List<ReportSubjectVO> reportSubjectlist = new ArrayList<ReportSubjectVO>();
					
					try{
						String orgCrn = RequestUtils.getCRN();
						logger.debug("CRN from Request Utils --> "+ orgCrn);
						String usrName = RequestUtils.getUserName();
						logger.debug(" Username : "+usrName);
						
						// The team id comes from the request's own crn and user name, which are
						// logged apart from the crn argument.
						long teamId = AtlasJunoInterface.getTeamId(orgCrn, usrName);
						logger.debug("team Id -->"+teamId);
						
						logger.debug("Crn from Method --> "+ crn);
						reportSubjectlist = AtlasJunoInterface.getSubjectListForCRN(crn);
						// The process cycle is fetched only when there are subjects, so an empty
						// subject list inserts nothing.
						if(reportSubjectlist.size() != 0){
							Long processCycleId = AtlasJunoInterface.getFirstProcessCycle(crn);
							shareholdersFCPADAO.insertDefaultEntries(reportSubjectlist, processCycleId, crn, "System", teamId);
						}
						logger.debug("Created Default Entries listByCRN ()");
					} catch (Exception e) {
						throw new JunoException(logger,e);
					}
				}
			}
			// Runs on every path, so the result includes any rows just seeded.
			list = shareholdersFCPADAO.listByCRN(crn, subjectId, processId, start, limit, componentType);
			return list;
		}catch(Exception e){
			throw new JunoException(logger,e);
		}
	}
	
	@Override
	public List<MatrixCellVO>  getTableValues(long recordId) throws JunoException {
		List<MatrixCellVO> list = new ArrayList<MatrixCellVO>();
		
		try{
			list = shareholdersFCPADAO.getTableValues(recordId);
			return list;
			
		}catch(JunoException ex){
			throw new JunoException(logger, ex);
		}
	}

	
	@Override
	public List<ProcessCycleVO> getProcessCycleList(String crn,Long id,Long subjectId, String compType) throws JunoException{
		logger.debug("Fetching process cycles for crn:"+crn+", record:"+id + " Company type : "+compType);
		return shareholdersFCPADAO.getProcessCycleList(crn,id,subjectId, compType);
	}
	

}
