/*
 * Declares the personal-details manager contract: base operations over summary records, plus
 * lookups of standard lines, the default table rows and the stored table rows of one record.
 */
package com.mirivio.juno.bl.personaldetailsmanager;

import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.PersonalDetailsSummaryVO;
import com.mirivio.juno.vo.component.PersonalDetailsVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.List;

public interface IPersonalDetailsManager extends
		IBaseManager<PersonalDetailsSummaryVO> {

	List<StandardLineMasterVO> getStandardLine() throws JunoException;

	List<PersonalDetailsVO> getDefaultTable() throws JunoException;

	List<PersonalDetailsVO> getTableValues(long recordId) throws JunoException;
}
