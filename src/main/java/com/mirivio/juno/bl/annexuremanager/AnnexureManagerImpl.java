/*
 * Handles annexure data for a CRN and report component, scoped to the process cycle id of the task
 * held by RequestUtils for the current request. The read methods return the saved row when there
 * is one. When there is no saved row they build a default entry from the DAO's static data for
 * that component. insert saves the row, adds a history entry and clears the autosave entry. The
 * DAO and the standard-line manager come in through setters and must be set before any other call.
 * getDAO hands the same annexure DAO to the inherited base-class logic.
 */
package com.mirivio.juno.bl.annexuremanager;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.SimpleBaseManagerImpl;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.master.IStandardLineManager;
import com.mirivio.juno.dao.annexuredao.IAnnexureDAO;
import com.mirivio.juno.dao.common.ISimpleBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.component.AnnexureVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.ArrayList;
import java.util.List;

public class AnnexureManagerImpl extends SimpleBaseManagerImpl<AnnexureVO>
		implements IAnnexureManager {
	public AnnexureManagerImpl() {
		super(AnnexureVO.class);
	}

	ILogProducer logger = LogProducerImpl.getLogger(AnnexureManagerImpl.class
			.getName());

	/**
	 * Both collaborators stay null until their setters run.
	 */
	IStandardLineManager standardLineManager;
	IAnnexureDAO annexureDAO;

	public void setAnnexureDAO(IAnnexureDAO annexureDAO) {
		this.annexureDAO = annexureDAO;
	}

	public void setStandardLineManager(
			IStandardLineManager standardLineManager) {
		this.standardLineManager = standardLineManager;
	}

	public List<StandardLineMasterVO> getStandardLine() throws JunoException {
		List<StandardLineMasterVO> standardLineList = standardLineManager
				.getAllStandardLine();
		return standardLineList;
	}

	/**
	 * Paging values start and limit go to the DAO unchanged. The process cycle id is always taken
	 * from the current task, not from the caller.
	 */
	public List<AnnexureVO> getAnnexureHistory(String crn,
			int reportComponentID, int start, int limit) throws JunoException {

		logger.debug("Inside Get Annexure history");
		// This empty list is replaced at once by the DAO result, so the method returns whatever
		// the DAO gives.
		List<AnnexureVO> list = new ArrayList<AnnexureVO>();
		list = annexureDAO.getHistory(crn, RequestUtils.getTask().getPcId(),
				reportComponentID, start, limit);
		logger.debug("Annexure history  List" + list);
		return list;
	}

	public void insert(Object object) throws JunoException {
		// Any object that is not an AnnexureVO fails here with a ClassCastException before
		// anything is written.
		AnnexureVO annexureVO = (AnnexureVO) object;
		
		// The process cycle id is stamped before the insert or update, so the stored row belongs
		// to the current task's cycle.
		annexureVO.setProcessCycleId(RequestUtils.getTask().getPcId().longValue());
		
		// A null update time means no row exists yet for this CRN, cycle and component, so the row
		// is inserted; otherwise it is updated. Either way a history entry follows.
		AnnexureVO vo=(AnnexureVO)this.getDAO().getUpdationTimeById(annexureVO.getCrn(), (long) RequestUtils.getTask().getPcId(), annexureVO.getReportComponentID());
		if(null==vo){
			annexureDAO.insert(annexureVO,RequestUtils.getComponentMasterId());
			annexureDAO.insertHistory(annexureVO.getCrn(),RequestUtils.getTask().getPcId(), annexureVO.getReportComponentID());
		}else{
			annexureDAO.update(annexureVO,RequestUtils.getComponentMasterId());
			annexureDAO.insertHistory(annexureVO.getCrn(),RequestUtils.getTask().getPcId(), annexureVO.getReportComponentID());
		}
		// The autosave entry is cleared using the request's CRN and component master id, not the
		// values from the saved object.
		annexureDAO.deleteAutoSave(RequestUtils.getCRN(),RequestUtils.getComponentMasterId(),RequestUtils.getTask().getPcId());
		// Only a status of exactly "N" triggers the component status update after saving.
		if (RequestUtils.getComponentStatus().equals("N")) {
			getDAO().updateComponentStatus(RequestUtils.getComponentId());
		}
			
	}

	/**
	 * Returns null when no autosave entry exists; the cycle id is stamped only on an entry that
	 * was found.
	 */
	public AnnexureVO getAutoSave(String crn, int reportComponentID)
			throws JunoException {
		AnnexureVO annexureVO = null;
		annexureVO = annexureDAO.getAutoSave(crn, reportComponentID,
				RequestUtils.getTask().getPcId());
		if (null != annexureVO) {
			annexureVO.setProcessCycleId(RequestUtils.getTask().getPcId().longValue());
		}
		return annexureVO;
	}

	/**
	 * With no saved row, a default is built from the component's static name, title, text and
	 * read-only flag, with its update time taken from getMaxTime.
	 */
	public AnnexureVO getAnnexureDetail(String crn, long reportComponentID)
			throws JunoException {
		logger.debug("getAnnexureDetails crn:" + crn + ", comp id:"
				+ reportComponentID);
		AnnexureVO annexureVO = null;
		annexureVO = annexureDAO.getAnnexureByID(crn, RequestUtils.getTask().getPcId(),
				reportComponentID);
		if (null != annexureVO) {
			annexureVO.setProcessCycleId(RequestUtils.getTask().getPcId().longValue());
		} else {
			annexureVO = new AnnexureVO();
			annexureVO.setCrn(crn);
			annexureVO.setProcessCycleId(RequestUtils.getTask().getPcId().longValue());
			AnnexureVO staticValueVO =annexureDAO.getStaticData(reportComponentID);
			annexureVO.setReportComponentID(reportComponentID);
			annexureVO.setName(staticValueVO.getName());
			annexureVO.setTitle(staticValueVO.getTitle());
			annexureVO.setTextBoxValue(staticValueVO.getTextBoxValue());
			annexureVO.setIsReadOnly(staticValueVO.getIsReadOnly());
			
			annexureVO.setUpdateOn(this.getMaxTime(crn,(long) RequestUtils.getTask().getPcId(),reportComponentID)) ;
		}
		logger.info("UserPermissionManager.getComponentPermission() --> "+UserPermissionManager.getComponentPermission());
		// Both paths set readOnly from the current user's component permission. This is separate
		// from the static isReadOnly value copied above.
		annexureVO.setReadOnly(!UserPermissionManager.checkComponentPermission());
		
		return annexureVO;
	}

	/*---Clears any auto-save entry; returns it (or the saved/default entry) when fetchAutoSave is set-----*/

	public AnnexureVO getAnnexureDetail(String crn, long reportComponentID,
			boolean fetchAutoSave) throws JunoException {
		// Both the autosave entry and the saved row are read before the autosave entry is deleted.
		// So a second call finds no autosave, whatever fetchAutoSave is.
		logger.debug("Inside Autosave entry for Annexure details ");
		AnnexureVO annexureVO = null;
		AnnexureVO autoSaveAnnexureVO = null;
		autoSaveAnnexureVO = annexureDAO.getAutoSave(crn,
				reportComponentID, RequestUtils.getTask().getPcId());
		logger.debug("getAnnexureDetail() :: autoSaveAnnexureVO :"
				+ autoSaveAnnexureVO);
		annexureVO = annexureDAO.getAnnexureByID(crn, RequestUtils.getTask().getPcId(),
				reportComponentID);
		if (null != autoSaveAnnexureVO) {

			annexureDAO.deleteAutoSave(crn, reportComponentID, RequestUtils
					.getTask().getPcId());

			logger.debug("getAnnexureDetail() :: Autosave removed ID:  "
					+ autoSaveAnnexureVO.getId());
		}
		// In this branch the result is the autosave entry if there was one, else the saved row,
		// else a static default. It is then flagged isAutoSave "Y".
		if (fetchAutoSave) {
			if (autoSaveAnnexureVO == null) {

				if (annexureVO == null) {
					annexureVO = new AnnexureVO();
					annexureVO.setCrn(crn);
					annexureVO.setProcessCycleId(RequestUtils.getTask().getPcId().longValue());
					annexureVO.setReportComponentID(reportComponentID);

					AnnexureVO staticValueVO =annexureDAO.getStaticData(reportComponentID);
					annexureVO.setName(staticValueVO.getName());
					annexureVO.setTitle(staticValueVO.getTitle());
					annexureVO.setTextBoxValue(staticValueVO.getTextBoxValue());
					annexureVO.setIsReadOnly(staticValueVO.getIsReadOnly());
					
					
				}
				autoSaveAnnexureVO = annexureVO;
			}
			// The id always comes from the saved row. For example, an autosave entry with no saved
			// row gets id 0, and the id of the autosave entry itself is discarded.
			if (null != annexureVO) {
				autoSaveAnnexureVO.setId(annexureVO.getId());
			} else {
				autoSaveAnnexureVO.setId(new Long(0));
			}
			autoSaveAnnexureVO.setProcessCycleId(RequestUtils.getTask()
					.getPcId().longValue());

			autoSaveAnnexureVO.setIsAutoSave("Y");

			return autoSaveAnnexureVO;
		} else {
			// Without fetchAutoSave, the autosave content is dropped; the saved row is returned if
			// present, otherwise a default built from static data.
			if (null != annexureVO) {
				logger
						.debug("Annexure id for autosave entry 'N'is ::"
								+ annexureVO.getId()
								+ " for the Annexure Component ID :"
								+ annexureVO.getReportComponentID()
								+ ". This is send to form backing and on UI");
				annexureVO.setProcessCycleId(RequestUtils.getTask().getPcId().longValue());
				return annexureVO;
			}
			
			else {
				
				annexureVO = new AnnexureVO();
				annexureVO.setCrn(crn);
				annexureVO.setProcessCycleId(RequestUtils.getTask().getPcId().longValue());
				annexureVO.setReportComponentID(reportComponentID);
				AnnexureVO staticValueVO =annexureDAO.getStaticData(reportComponentID);
				annexureVO.setTitle(staticValueVO.getTitle());
				annexureVO.setTextBoxValue(staticValueVO.getTextBoxValue());
				annexureVO.setIsReadOnly(staticValueVO.getIsReadOnly());
				return annexureVO;
			}
		}
	}

	public int getHistoryCount(String crn, int reportComponentID)
			throws JunoException {
		// Runtime failures from the DAO are wrapped in a JunoException along with the logger.
		try {

			logger.debug("getHistoryCount() fetching list of history for Record ID:"
					+ reportComponentID);

			int count = annexureDAO.getHistoryCount(crn, RequestUtils.getTask().getPcId(),
					reportComponentID);

			return count;
		} catch (RuntimeException e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * Always answers false.
	 */
	public boolean isCreateDefaultEntries() {
		return false;
	}

	/**
	 * Unlike the other reads, this uses the process id the caller passes in rather than the
	 * current task's cycle id.
	 */
	public String getPastData(String crn, long processIdVal,
			int reportComponentIDValue) throws JunoException {
		return annexureDAO.getPastData(crn, processIdVal,
				reportComponentIDValue);
	}

	/**
	 * Returns the injected annexure DAO, so the calls to getDAO in insert and in the base class go
	 * to the same DAO.
	 */
	public ISimpleBaseDAO<AnnexureVO> getDAO() {
		return annexureDAO;
	}

}
