package com.mirivio.juno.dao.master;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.master.LBRHeaderVO;

import java.util.List;

/**
 * This interface is used to DAO interface for LBRHeaderVO.
 * 
 */
public interface ILBRHeaderDAO extends IBaseDAO<LBRHeaderVO> {

	/**
	 * This Method is used to check if LBR header exists already
	 * 
	 * @param lbrHeader
	 * @return boolean
	 * @throws JunoException
	 */
	public boolean checkIfExists(String lbrHeader)
			throws JunoException;

	/**
	 * Method to fetch all LBR Header records from DB
	 * 
	 * @return list of LBR Headers
	 */
	public List<LBRHeaderVO> getLBRHeaderList() throws JunoException;
	
	
	/**
	 * Method to check if LBR Header exists in Database or not
	 * @return count of matching LBR Headers
	 */
	public Integer checkLBRHeader(String records) throws JunoException;

}
