package com.mirivio.juno.bl.gccmanager;

import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.GccRiskTableVO;

import java.util.List;

/**
 *  The Interface IGccRiskTableManager.
 */
public interface IGccRiskTableManager {

	/**
	 * @Title: getRisk
	 * @Description: This method gets the risk Details from the database
	 *
	 * @param crn
	 *            the crn
	 * @param processCycle
	 *            the process cycle
	 * @param string
	 * @return the risk
	 * @throws JunoException
	 *             the juno exception
	 */
	public List<GccRiskTableVO> getRisk(String crn, long processCycle, String string) throws JunoException;
}
