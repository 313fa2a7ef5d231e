/*
 * Declares data access for LbreTypeThreeVO records and their MatrixCellVO cells. A record is read
 * or updated by id, and its cells are inserted, updated, read by record id and deleted. Records
 * can also be copied into another process cycle.
 */
package com.mirivio.juno.dao.lbredao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.LbreTypeThreeVO;
import com.mirivio.juno.vo.component.MatrixCellVO;

import java.util.List;

public interface ILbreTypeThreeDAO extends IBaseDAO<LbreTypeThreeVO> {

	public void resetTableName(LbreTypeThreeVO lbreTypeThreeVO)throws JunoException;
	public LbreTypeThreeVO getById(Long id)throws JunoException;
	public void updateLbreTypeThreeDetails(LbreTypeThreeVO lbreTypeThreeVO)throws JunoException;
	public void resetTableName(Long processCycleId, String crn, Long subId)throws JunoException;
	public List<Integer> getProcessCyclesForSubject(int subjectId, String crn)throws JunoException;
	/**
	 * No throws clause, unlike the rest of this interface, so only unchecked exceptions can
	 * escape.
	 */
	public void removeId(String ids);
	public void insertCell(MatrixCellVO vo)throws JunoException;
	public void updateCell(MatrixCellVO vo)throws JunoException;
	/**
	 * Deletes selected cells by ids given as strings; the overload below instead removes every
	 * cell under one parent id.
	 */
	public void deleteCells(List<String> removedIdsSet)throws JunoException;
	public void deleteCells(Long parentId)throws JunoException;
	/**
	 * Takes a primitive long, so a null record id cannot be passed without unboxing failure.
	 */
	public List<MatrixCellVO> getTableValues(long recordId)throws JunoException;
	public String makCopy(Long recordId, Long processCycleId) throws JunoException;
	public int checkIfExist(Long recordId, Long processCycleId,
			String crn, Long subId, String subcomponentName)throws JunoException;
	public String getTableName(String crn,Long processCycleId,Long subjectId,String identifiedSubject) throws JunoException;
}
