/*
 * Keeps a manually saved record of type T, identified by CRN, component id and process cycle,
 * alongside a separate auto-save draft, and hands all storage to the DAO that subclasses return
 * from getDAO(). getByCRN either returns the draft carrying the saved record's id, or drops the
 * draft and returns the saved record. insert and update follow the same order: drop the draft,
 * write the record, read it back by CRN, store a history row, then update the component status
 * when the request's status is "N". For insert and update the component id and status come from
 * RequestUtils, while the other methods take them as arguments.
 */
package com.mirivio.juno.bl.common;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.ISimpleBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.CommonVO;

import java.util.Date;
import java.util.List;

public abstract class SimpleBaseManagerImpl<T extends CommonVO> implements ISimpleBaseManager<T> {

	public SimpleBaseManagerImpl(Class<T> persistenceClass) {
		super();
		this.persistenceClass = persistenceClass;
	}

	private ILogProducer logger = LogProducerImpl.getLogger(SimpleBaseManagerImpl.class.getName());
	/**
	 * Used only to create an empty T when nothing is stored, so it needs an accessible no-arg
	 * constructor; otherwise newInstance fails and the error is wrapped in a JunoException.
	 */
	private Class<T> persistenceClass;

	public T getByCRN(String crn, long componentId, boolean fetchAutoSave, long processCycleId)
			throws JunoException {
		try {
			// In this branch the draft takes priority and is used up: once read it is deleted, so
			// a second fetch falls back to the saved record.
			if (fetchAutoSave) {
				T vo = getDAO().getAutoSave(crn, componentId, processCycleId);
				if (vo == null) {
					vo = persistenceClass.newInstance();
				} else {
					//Removing auto save after current version is fetched
					getDAO().deleteAutoSave(crn, componentId, processCycleId);
				}
				T manuallySavedVO = getDAO().getByCRN(crn, componentId, processCycleId);
				// At this point the vo's own id is the draft's row id, so it is copied into
				// autoSaveId before being replaced. For example, a draft with id 57 and a saved
				// record with id 12 are returned as one vo with autoSaveId 57 and id 12.
				vo.setAutoSaveId(vo.getId());
				if (manuallySavedVO != null){
					// With the current vo, its id is actually autosave id
					vo.setId(manuallySavedVO.getId());
					return vo;
				} else {
					// Since there is no parent this is just auto saved component being fetched. Hence set id to zero
					vo.setId(0L);
					return vo;
				}
			} else {
				// Reading without auto-save discards any draft, so a later fetch with
				// fetchAutoSave true cannot bring it back.
				getDAO().deleteAutoSave(crn, componentId, processCycleId);
				T vo = getDAO().getByCRN(crn, componentId, processCycleId);
				if(vo == null){
					vo = persistenceClass.newInstance();
				}
				return vo;
			}
		} catch (IllegalAccessException iae) {
			throw new JunoException(logger, iae);
		} catch (InstantiationException ie) {
			throw new JunoException(logger, ie);
		}

	}

	public abstract ISimpleBaseDAO<T> getDAO();

	public List<T> getHistory(String crn,long componentId, int start, int limit, long processCycleId) throws JunoException {
		return getDAO().getHistoryByCRN(crn, componentId, start, limit, processCycleId);
	}

	public int getHistoryCount(String crn, long componentId, long processCycleId) throws JunoException {
		return getDAO().getHistoryCount(crn, componentId, processCycleId);
	}

	public Long insertAutoSave(T vo, long componentId) throws JunoException {

		logger.debug("Inside Insert Auto Save ");
		// Deleting first keeps at most one draft per CRN, component and cycle from this method.
		getDAO().deleteAutoSave(vo.getCrn(), componentId, vo.getProcessCycleId());
		logger.debug("Inside Insert Auto Save after delete Auto Save ");
		return getDAO().insertAutoSave(vo, componentId);
	}

	public Long updateAutoSave(T vo, long componentId) throws JunoException {

		logger.debug("Inside Update Auto Save ");
		// If the draft row with autoSaveId is gone, for example because a manual save deleted it,
		// a new draft is inserted and the new id is returned instead, so callers should keep the
		// returned id.
		boolean autoSaveExists =getDAO().findById(vo.getAutoSaveId());

		if( !autoSaveExists ) {
			return getDAO().insertAutoSave(vo, componentId);
		}

		getDAO().updateAutoSave(vo, componentId);
		return vo.getAutoSaveId();
	}

	public void deleteAutoSave(String crn, long componentId, long processCycleId) throws JunoException {

		getDAO().deleteAutoSave(crn, componentId, processCycleId);
	}

	public Object getById(Long id) throws JunoException {
		return null;
	}

	public void insert(Object object) throws JunoException {
		T vo = (T) object;
		// Component id comes from the request context, not from the vo.
		long componentId = RequestUtils.getComponentId();

		getDAO().deleteAutoSave(vo.getCrn(), componentId, vo.getProcessCycleId());
		logger.debug("Delete autosave Insert");
		Long id = getDAO().insert(vo, RequestUtils.getComponentId());
		logger.debug("Inserted Id :" + id);

		vo.setId(id);
		// vo is replaced by the stored copy so the history row records what the DAO actually
		// holds.
		vo = getDAO().getByCRN(vo.getCrn(), componentId, vo.getProcessCycleId());
		logger.debug("Inserted Id :" + vo.getId());
		getDAO().insertHistory(vo, componentId);

		// The component status is updated only when the request's status is "N".
		if(RequestUtils.getComponentStatus().equals("N"))
		{
			// update component status..
			getDAO().updateComponentStatus(RequestUtils.getComponentId());
		}

	}

	public void remove(Object object) throws JunoException {
	}

	public void update(Object object) throws JunoException {
		try {
			T vo = (T) object;
			long componentId = RequestUtils.getComponentId();

			getDAO().deleteAutoSave(vo.getCrn(), componentId, vo.getProcessCycleId());
			logger.debug("Delete autosave Update");
			getDAO().update(vo, componentId);
			logger.debug("Updated Id :" + vo.getId());

			vo = getDAO().getByCRN(vo.getCrn(), componentId, vo.getProcessCycleId());
			logger.debug("Updated Id :" + vo.getId());
			getDAO().insertHistory(vo, componentId);
			if(RequestUtils.getComponentStatus().equals("N"))
			{
				// update component status..
				getDAO().updateComponentStatus(RequestUtils.getComponentId());
			}
		} catch (RuntimeException e) {
			// Unlike insert, update wraps runtime failures from the DAO in a JunoException.
			throw new JunoException(logger, e);

		}

	}

	public Long findAutoSave(String crn, long componentId, long processCycleId) throws JunoException {

		return getDAO().findAutoSave(crn, componentId, processCycleId);
	}

	public String getArticleText(long recordId) throws JunoException {
		String articleText = "";
		try {
			articleText = getDAO().getArticleText(recordId);
		} catch (RuntimeException e) {
			throw new JunoException(logger, e);

		}

		return articleText;
	}

	public String markDone(String userName,long componentId) throws JunoException {
		logger.debug("markDone() calling CommonDAO ");
		logger.debug("userCode..HERE..::"+userName);

		String msg=getDAO().markDone(userName,componentId);
		return msg;
	}

	public String getPastData(String crn, long processCycleId) throws JunoException {
		return getDAO().getPastData(crn, processCycleId);
	}

	public Object isUpdatedOrExists(Date fetchedRecordUpdatedOn, String crn,
			Long processCycleId, long componentId) throws JunoException {
		try{
			logger.debug("isUpdatedOrExists() " +
					"updatedOn:" + fetchedRecordUpdatedOn + 
					",crn:" + crn +	",processCycleId" + processCycleId);
			// The result is one of "cycleDone", "deleted", "changed" or "nochange". A cycle id of
			// 0 skips the permission check.
			String result = "nochange";
			boolean error = false; 
			if(processCycleId.intValue() != 0 && !UserPermissionManager.canEditCycle(processCycleId.intValue())){
				logger.debug("isUpdatedOrExists() the component " +
						RequestUtils.getComponentMasterId() + " has been" +
						" marked done for the process cycle:" + processCycleId);
				result = "cycleDone";
				error = true;
			}
			if(!error){
				T vo = getDAO().getUpdationTimeById(crn, processCycleId, componentId);				
				if(vo ==  null){
					result = "deleted";
				}else{
					Date currentRecordUpdatedOn = vo.getUpdateOn();
					// The comparison is strict: equal timestamps count as "nochange". A record
					// fetched at 10:00 that was stored again at 10:05 gives "changed".
					if(fetchedRecordUpdatedOn.before(currentRecordUpdatedOn)){
						result =  "changed";
					}else{
						result = "nochange";
					}
				}
			}
			return result;
		}catch(RuntimeException e){
			throw new JunoException(logger,e);
		}
	}

	public Date getMaxTime(String crn, Long processCycleId, long componentId) throws JunoException {
		return getDAO().getMaxTime(crn, processCycleId, componentId);
		}

}
