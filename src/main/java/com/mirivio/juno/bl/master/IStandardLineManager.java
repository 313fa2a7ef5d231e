/*
 * Declares the standard line master manager: a paged search with a count, the full list, an
 * existence check and activation changes. ManagementManagerImpl reads the full list from
 * getAllStandardLine.
 */
package com.mirivio.juno.bl.master;

import com.mirivio.juno.bl.common.IManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.List;

public interface IStandardLineManager extends IManager{
	List<StandardLineMasterVO> doSearch(String standardLine, String status, Integer start,Integer limit) throws JunoException;

	void deActive(String ids) throws JunoException;

	List<StandardLineMasterVO> getAllStandardLine() throws JunoException;

	/**
	 * Returns a boxed Boolean rather than a primitive.
	 */
	Boolean checkIfExist(String standardLine, String status, long id) throws JunoException;

	int getSearchCount(String status, String standardLine)  throws JunoException;

	void activate(String ids) throws JunoException;

}
