package com.mirivio.juno.dao.master;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.List;

/**
 * This interface is used to DAO interface for StandardLineMasterVO.
 * 
 */
public interface IStandardlineDAO extends IBaseDAO<StandardLineMasterVO> {

	/**
	 * This method is used for inserting new records and updating existing
	 * records.
	 * 
	 * @param standardLine
	 * @return long id
	 * @throws JunoException
	 */
	public long insert(StandardLineMasterVO standardLine) throws JunoException;

	/**
	 * Standard line dashboard search
	 * 
	 * @param countryId
	 * @param status
	 * @return List<StandardLineMasterVO>
	 * @throws JunoException
	 */
	public List<StandardLineMasterVO> doSearch(String countryId, String status,
			Integer start, Integer limit) throws JunoException;

	/**
	 * This Method is used to deactivate the mastervo
	 * 
	 * @param ids
	 * @throws JunoException
	 */
	public void deActivate(List<String> ids) throws JunoException;

	/**
	 * This Method is used to check if entry exists
	 * 
	 * @param countryId
	 * @param type
	 * @param standardLineId
	 * @return boolean
	 * @throws JunoException
	 */
	public boolean checkIfExist(String countryId, String type,
			long standardLineId) throws JunoException;

	/**
	 * This method is used to fetch the search count
	 * 
	 * @param status
	 * @param countryId
	 * @return int
	 * @throws JunoException
	 */
	public int getSearchCount(String status, String countryId)
			throws JunoException;

	/**
	 * This method is used to activate the record
	 * 
	 * @param ids
	 * @throws JunoException
	 */
	public void activate(List<String> ids) throws JunoException;

	/**
	 * This Method is used to check if entry exists for id
	 * 
	 * @param id
	 * @return boolean
	 * @throws JunoException
	 */
	public boolean checkIfExists(long id) throws JunoException;

	/**
	 * This method is deleting dataset corresponding to id
	 * 
	 * @param id
	 */
	public void delete(long id) throws JunoException;
}
