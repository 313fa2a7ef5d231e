/*
 * Declares the shareholder data operations: listing shareholders by CRN, maintaining the matrix
 * cells that belong to a parent record, counting existing records and listing process cycles, each
 * reporting failure as a JunoException.
 */
package com.mirivio.juno.dao.shareholdersdao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.MatrixCellVO;
import com.mirivio.juno.vo.component.ShareholdersVO;

import java.util.List;

public interface IShareholdersDAO extends IBaseDAO<ShareholdersVO>
{
	public List<ShareholdersVO> getShareholders(String crn) throws JunoException;

	/**
	 * Every cell in the list is stored under the one parent id given.
	 */
	public void insertCell(List<MatrixCellVO> tableCells, long parentId) throws JunoException;

	public void updateCell(MatrixCellVO vo) throws JunoException;

	public void deleteCells(List<String> deletedList) throws JunoException;

	/**
	 * Overload that removes cells by their parent rather than by individual cell ids.
	 */
	public void deleteCells(Long parentId) throws JunoException;

	public int checkIfExist(Long recordId, Long processCycleId, String crn, Long subId, String compType) throws JunoException;

	public List<MatrixCellVO> getTableValues(long recordId) throws JunoException;

	public List<ProcessCycleVO> getProcessCycleList(String crn, Long id, Long subjectId, String compType) throws JunoException;

}
