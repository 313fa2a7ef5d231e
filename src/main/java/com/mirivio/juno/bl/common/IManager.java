package com.mirivio.juno.bl.common;

import com.mirivio.juno.exception.JunoException;

/**
 * This is a base interface for all the manger classes. The
 * methods to do database operations common to all the manager classes will be 
 * declared here.
 * 
 *
 */
public interface IManager {
	/**
	 * This method is to remove a record from the database.
	 * @param id
	 * @throws JunoException
	 */
	public void remove(Object id) throws JunoException;
	
	/**
	 * This is the generic insert method used to insert a record in DB. 
	 * Implementation of this method should take care of inserting this
	 * record into the history table.
	 * @param vo
	 * @throws JunoException
	 */
	public void insert(Object vo) throws JunoException;

	/**
	 * This is the generic update method used to update a record in DB. 
	 * Implementation of this method should take care of inserting this
	 * record into the history table
	 * and handle the versioning logic.
	 * @param object
	 * @throws JunoException
	 */
	public void update(Object object) throws JunoException;
	
	/**
	 * This is the generic method to obtain an object using its primary id.
	 * This method should return an object of class depending on the object 
	 * on which this manager is working.
	 * @param id
	 * @return
	 * @throws JunoException
	 */
	public Object getById(Long id)throws JunoException;
	
}
