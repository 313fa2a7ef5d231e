/*
 * Business layer for standard lines that rejects duplicates on insert, update and activate and
 * keeps a read-only cached list of all lines. Every successful write clears a shared class-level
 * flag, and the next getAllStandardLine call sees the cleared flag and reloads the list from the
 * DAO. Duplicate checks go through the DAO by row id. Insert lets the row be created first and
 * removes it again when a clash is found.
 */
package com.mirivio.juno.bl.master;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.master.IStandardlineDAO;
import com.mirivio.juno.exception.DuplicateRecordException;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.dao.DataIntegrityViolationException;

public class StandardLineManagerImpl implements IStandardLineManager {
	private ILogProducer logger = LogProducerImpl
			.getLogger(StandardLineManagerImpl.class.getName());

	IStandardlineDAO standardLineMasterDAO;

	/**
	 * Last list loaded by getAllStandardLine, wrapped as unmodifiable; reloaded whenever isUpdated
	 * is false or this is still null.
	 */
	private List<StandardLineMasterVO> cache;
	/**
	 * Static, so a write through any instance makes every instance reload its cache; writes to it
	 * happen inside blocks locked on the class.
	 */
	private static boolean isUpdated = false;

	public void setStandardLineMasterDAO(IStandardlineDAO standardLineMasterDAO) {
		this.standardLineMasterDAO = standardLineMasterDAO;
	}

	public Object getById(Long id) throws JunoException {
		StandardLineMasterVO standardLineMasterVO = null;
		standardLineMasterVO = this.standardLineMasterDAO.getById(id);
		return standardLineMasterVO;
	}

	public void insert(Object command) throws JunoException {
		StandardLineMasterVO standardLineMasterVO = (StandardLineMasterVO) command;
		logger.debug("StandardLineManagerImpl.insert() - Entered Insert Method of Standard Line master.");
		long id = this.standardLineMasterDAO.insert(standardLineMasterVO);
		logger.debug("newly inserted standard line id:" + id);

		// The check uses the id the insert returned, so a clash is found only once the row exists;
		// the row is deleted and the id reset to 0 before the exception, so the caller's object no
		// longer carries the removed row's id.
		if (this.standardLineMasterDAO.checkIfExists(id)) {
			logger.debug("newly inserted standard line with id:" + id
					+ " already exists");
			this.standardLineMasterDAO.delete(id);
			standardLineMasterVO.setId(0L);
			throw new DuplicateRecordException(logger,
					new DataIntegrityViolationException(
							"Standard line not unique"));
		}
		// Cleared only after a successful insert, so a rejected duplicate leaves the cached list
		// in place.
		synchronized (StandardLineManagerImpl.class) {
			isUpdated = false;
		}
		logger.debug("StandardLineManagerImpl.insert() - Completed Insert Method of Standard Line master.");
	}

	public void remove(Object command) {

	}

	public void update(Object command) throws JunoException {

		StandardLineMasterVO standardLineMasterVO = (StandardLineMasterVO) command;
		logger.debug("StandardLineManagerImpl.Update() - Entered Update Method of Standard Line master.");

		logger.debug("standard line status:" + standardLineMasterVO.getStatus()
				+ " id:" + standardLineMasterVO.getId());
		// Only lines being saved with status "1" are checked, so saving a line with any other
		// status never raises a duplicate error.
		if (standardLineMasterVO.getStatus().equals("1")
				&& this.standardLineMasterDAO.checkIfExists(standardLineMasterVO
						.getId())) {
			logger.debug("updated standard line with id:"
					+ standardLineMasterVO.getId() + " already exists");
			throw new DuplicateRecordException(logger,
					new DataIntegrityViolationException(
							"Standard line not unique"));

		}

		this.standardLineMasterDAO.update(standardLineMasterVO);
		synchronized (StandardLineManagerImpl.class) {
			isUpdated = false;
		}

	}

	public List<StandardLineMasterVO> doSearch(String standarLine,
			String status, Integer min, Integer max) throws JunoException {
		List<StandardLineMasterVO> list = new ArrayList<StandardLineMasterVO>();
		list = standardLineMasterDAO.doSearch(standarLine, status, min, max);
		if (null != list) {
			logger.debug("StandardLineManagerImpl.doSearch() - Searching List for Standard Line master : "
					+ list.size());
		} else {
			logger.debug("List is null");
		}
		logger.debug("Standard Line list is :" + list);
		return list;
	}

	public void deActive(String id) throws JunoException {
		List<String> listStr = JunoUtils.commaSeparatedStringToList(id);
		standardLineMasterDAO.deActivate(listStr);
		synchronized (StandardLineManagerImpl.class) {
			isUpdated = false;
		}
		logger.debug("StandardLineManagerImpl.remove() - Deactivating from ICRR Country master ID:"
				+ id);

	}

	public void activate(String id) throws JunoException {
		List<String> listStr = JunoUtils.commaSeparatedStringToList(id);
		// Every id is checked before any is activated, so with "4,9" a duplicate at 9 aborts the
		// call and leaves 4 unchanged as well.
		for (String lineId : listStr) {
			if (this.standardLineMasterDAO.checkIfExists(JunoUtils
					.parseLong(lineId))) {
				logger.debug("standard line with id:" + lineId + " already exists so cannot be activated");
				throw new DuplicateRecordException(logger,
						new DataIntegrityViolationException(
								"Standard line not unique"));

			}
		}
		
		standardLineMasterDAO.activate(listStr);
		synchronized (StandardLineManagerImpl.class) {
			isUpdated = false;
		}
		logger.debug("StandardLineManagerImpl.activate() - activating from Standard Line master:"
				+ id);
	}

	public List<StandardLineMasterVO> getAllStandardLine() throws JunoException {
		// Reloads when a write has cleared the flag or nothing has been cached yet.
		if (isUpdated == false || cache == null) {
			synchronized (StandardLineManagerImpl.class) {
				cache = standardLineMasterDAO.list();
				// The flag is set only for a non-empty list, so a null or empty result is fetched
				// again on every call until rows are returned.
				if (cache != null && cache.size() > 0) {
					cache = Collections.unmodifiableList(cache);
					isUpdated = true;
				}
			}
		}
		if (null != cache) {
			logger.debug("StandardLineManagerImpl.getAllStandardLine() - Standard Line List for Standard Line master :"
					+ cache.size());
		} else {
			logger.debug("List is null");
		}
		return cache;
	}

	public Boolean checkIfExist(String standardLine, String status, long id)
			throws JunoException {
		Boolean test = false;
		test = standardLineMasterDAO.checkIfExist(standardLine, status, id);
		logger.debug("StandardLineManagerImpl.checkIfExist() - Check IF Standard Line Exists : "
				+ test);
		return test;
	}

	/**
	 * Gives the total matching rows for paging; unlike doSearch, status comes first here, in the
	 * same order the DAO call uses.
	 */
	public int getSearchCount(String status, String standardLine)
			throws JunoException {

		int count = standardLineMasterDAO.getSearchCount(status, standardLine);
		return count;
	}
}
