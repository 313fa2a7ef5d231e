/*
 * Saves and reads FCPA red flag records keyed by CRN and process cycle. saveFcpaRedFlagData first
 * chooses between updating an existing record and inserting a new one; an existing record is found
 * either by its id or by its CRN and cycle. It then writes one history row per submitted field
 * value through insertMatrix and, depending on the request, updates the component status. This
 * manager reports that it wants no default entries.
 */
package com.mirivio.juno.bl.fcparedflagmanager;

import com.mirivio.juno.bl.common.BaseManagerImpl;
import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.dao.fcparedflagdao.IFCPARedFlagDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.component.FCPARedFlagVO;

import java.util.List;

public class FCPARedFlagManagerImpl extends
		BaseManagerImpl<FCPARedFlagVO> implements
		IFCPARedFlagManager {

	IFCPARedFlagDAO fcpaRedFlagDAO;
	public void setFcpaRedFlagDAO(
			IFCPARedFlagDAO fcpaRedFlagDAO) {
		this.fcpaRedFlagDAO = fcpaRedFlagDAO;
	}

	public FCPARedFlagManagerImpl() {
		super(FCPARedFlagVO.class);
	}
	
	@Override
	public FCPARedFlagVO getByCRN(String crn, Long processCycleId) throws JunoException{
		
	FCPARedFlagVO listVO = fcpaRedFlagDAO.getByCRN(crn,processCycleId);
	return listVO;
		 
	}
	
	@Override
	public FCPARedFlagVO populateFormGrid(String crn, Long processCycleId) throws JunoException{
		
		// Makes the same DAO lookup as getByCRN.
		return fcpaRedFlagDAO.getByCRN(crn,processCycleId);
	}

	@Override
	public IBaseDAO<FCPARedFlagVO> getDAO() {
		return fcpaRedFlagDAO;
	}

	@Override
	public void insertAutoSaveHook(FCPARedFlagVO vo, Object... params)
			throws JunoException {

	}

	@Override
	public void insertHook(FCPARedFlagVO vo, Object... params)
			throws JunoException {
	}

	@Override
	public boolean isCreateDefaultEntries() {
		// Returns false, unlike the executive summary and financial information managers, which
		// return true.
		return false;
	}
	
	@Override
	public void updateAutoSaveHook(FCPARedFlagVO vo, Object... params)
			throws JunoException {

	}

	@Override
	public void updateHook(FCPARedFlagVO vo, Object... params)
			throws JunoException {
	}
	
	@Override
	public void saveFcpaRedFlagData(FCPARedFlagVO vo, String[] params)
			throws JunoException {
		Long id = null;
		// A null or zero id is treated as new. For an existing id, the record is updated, then
		// remove is called with that same id before the new history rows are written.
		if(vo.getId()!=null && vo.getId().longValue()!=0 ) {
			fcpaRedFlagDAO.update(vo);
			fcpaRedFlagDAO.remove(vo.getId());
		}
		else {
			// Without an id, an existing record for the same CRN and cycle is reused so a repeat
			// save does not insert a duplicate. Only when none exists is a record inserted, and
			// its generated id is stored on the vo.
			id = fcpaRedFlagDAO.checkDataExist(vo.getCrn(),vo.getProcessCycleId());
			if(id != null) {
				vo.setId(id);
				fcpaRedFlagDAO.update(vo);
				fcpaRedFlagDAO.remove(vo.getId());
			}else
				vo.setId(fcpaRedFlagDAO.insert(vo));
		}
		insertMatrix(vo,params);
		// The component status comes from the current request, and only "N" triggers the status
		// update.
		if(RequestUtils.getComponentStatus().equals("N"))
			((IFCPARedFlagDAO)getDAO()).updateComponentStatus(RequestUtils.getComponentId());
	}
	
	public void insertMatrix(FCPARedFlagVO vo,String params[]) throws JunoException{
		if(params != null){
			// Each value becomes a history row with a 1-based row number: params {"a","b"} give
			// rows 1 and 2. The same vo is mutated each time, so it ends up holding the last
			// value. A null array writes no rows.
			for(int i=0;i<params.length;i++){
						vo.setFieldValue(params[i]);
						vo.setRowNum(new Long(i+1));
						fcpaRedFlagDAO.insertHistory(vo);
			}
		}
	}
	
	@Override
	public List<FCPARedFlagVO> generatePastData(String crn, Long processCycleId) throws JunoException{
		return fcpaRedFlagDAO.generatePastData(crn, processCycleId);

		
	}

}
