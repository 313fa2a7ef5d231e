/*
 * Declares the data-access operations for individual-details summaries
 * (IndividualDetailsSummaryVO) and their table rows (IndividualDetailsVO) on top of IBaseDAO. It
 * covers an existence count, default and stored row lists, row insert, update and delete, a paged
 * subject/process list, a lookup by individual type, and process-cycle lookups.
 */
package com.mirivio.juno.dao.individualdetailsdao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.IndividualDetailsSummaryVO;
import com.mirivio.juno.vo.component.IndividualDetailsVO;

import java.util.List;

public interface IIndividualDetailsDAO extends
		IBaseDAO<IndividualDetailsSummaryVO> {

	int checkIfExist(Long recordId, Long processCycleId, String crn, Long subId, String individualType)
			throws JunoException;

	List<IndividualDetailsVO> getDefaultTable(String individualType)
			throws JunoException;

	void insertRow(IndividualDetailsVO vo) throws JunoException;

	void updateRow(IndividualDetailsVO vo) throws JunoException;

	/**
	 * There are two deleteRows overloads, one taking a parent id and one taking a list of id
	 * strings; a bare null argument is ambiguous between them and needs a cast.
	 */
	void deleteRows(Long parentId) throws JunoException;

	void deleteRows(List<String> delValues) throws JunoException;

	List<IndividualDetailsVO> getTableValues(long recordId)
			throws JunoException;

	/**
	 * start and limit are an offset and a count; IndividualDetailsDAOImpl turns them into start+1
	 * and start+limit before querying.
	 */
	List<IndividualDetailsSummaryVO> getSubjectProcessList(String crn,
			int start, int limit) throws JunoException;

	List<IndividualDetailsSummaryVO> listByIndividualType(
			List<IndividualDetailsSummaryVO> subProcList) throws JunoException;

	List<ProcessCycleVO> getProcessCycleList(String crn, Long id,
			Long subjectId, String individualType) throws JunoException;


	
}
