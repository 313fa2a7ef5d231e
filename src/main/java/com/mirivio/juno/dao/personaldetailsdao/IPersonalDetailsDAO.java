/*
 * Declares data access for personal-details records. It covers an existence check, the default
 * table rows, and inserting, updating and deleting table rows tied to a parent record, plus
 * reading a record's rows back.
 */
package com.mirivio.juno.dao.personaldetailsdao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.PersonalDetailsSummaryVO;
import com.mirivio.juno.vo.component.PersonalDetailsVO;

import java.util.List;

public interface IPersonalDetailsDAO extends IBaseDAO<PersonalDetailsSummaryVO>{
	public int checkIfExist(Long recordId, Long processCycleId, String crn, Long subId) throws JunoException;
	public List<PersonalDetailsVO> getDefaultTable() throws JunoException;
	public void insertRow(List<PersonalDetailsVO> dpVO, long parentId) throws JunoException;
	public void updateRow(PersonalDetailsVO dpVO) throws JunoException;
	public void deleteRows(Long parentId) throws JunoException;
	/**
	 * Overloads the parent-id delete; this one removes the rows whose ids are listed.
	 */
	public void deleteRows(List<String> delValues) throws JunoException;
	public List<PersonalDetailsVO> getTableValues(long recordId) throws JunoException;
}
