package com.mirivio.juno.bl.subjectconfigmanager;

import com.mirivio.juno.bl.common.IManager;
import com.mirivio.juno.vo.component.SubjectConfigVO;

import java.util.List;

/**
 * The Interface interfaces between the script and the data access layers
 * and provides the abstraction mechanism
 */
public interface ISubjectConfigManager extends IManager {
	
	/**
	 * Returns the subject configuration entries held for the given CRN, as supplied by the DAO.
	 */
	List<SubjectConfigVO> getByCRN(String crn);
}
