package com.mirivio.juno.bl.gccmanager;

import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.GccGOCVO;
import com.mirivio.juno.vo.component.GccWCRiskVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * @The Interface IGccGOCManager.
 */
public interface IGccGOCManager extends IBaseManager<GccGOCVO>{

	/**
	 * @Title: getStandardLines
	 * @Description: This method returns the list of standard lines from the database
	 *
	 * @return the standard lines
	 * @throws JunoException the juno exception
	 */
	List<StandardLineMasterVO> getStandardLines() throws JunoException;

	/**
	 * Gets the comma separated values.
	 *
	 * @param list the list
	 * @param flag the flag
	 * @return the comma separated values
	 */
	Map<String, String> getCommaSeparatedValues(List<GccWCRiskVO> list, String flag);

	/**
	 * @Description update the rd number
	 *
	 * @param list the list
	 * @param changeUpdateOn the change update on
	 * @throws JunoException the juno exception
	 */
	void updateDocumentsRDNumber(List<GccGOCVO> list, boolean changeUpdateOn) throws JunoException ;

	/**
	 * @Description Get The Document Details from Database in Asc Order
	 *
	 * @param crn the crn
	 * @param subjectId the process cycle id
	 * @return the ordered docs
	 * @throws JunoException the juno exception
	 */
	List<GccGOCVO> getOrderedDocs(String crn, long subjectId, long processCycleId) throws JunoException ;

	/**
	 * @Description get the maximum date from the database
	 *
	 * @param crn the crn
	 * @param processCycleId the process cycle id
	 * @return the max time
	 * @throws JunoException the juno exception
	 */
	Date getMaxTime(String crn, Long processCycleId, Long subjectId) throws JunoException;


}
