package com.mirivio.juno.dao.fcparedflagdao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.FCPARedFlagVO;

import java.util.List;

/**
 * IFCPARedFlagDAO
 */
public interface IFCPARedFlagDAO extends IBaseDAO <FCPARedFlagVO>
{

	/**
	 * This method returns the entries of the the passed CRN.
	 * @param crn
	 * @param processCycleId
	 * @return
	 * @throws JunoException
	 */
	public FCPARedFlagVO getByCRN(String crn, Long processCycleId) throws JunoException;
	
	/**
	 * This method returns the past generated data of the passed CRN.
	 * @param crn
	 * @param processCycleId
	 * @return
	 * @throws JunoException
	 */
	public List<FCPARedFlagVO> generatePastData(String crn, Long processCycleId) throws JunoException;
	
	/**
	 * Returns the existing entry's id for the crn and process cycle, or null when there is none. A
	 * non-null result means data already exists.
	 */
	public Long checkDataExist(String crn, Long processCycleId) throws JunoException;
}
