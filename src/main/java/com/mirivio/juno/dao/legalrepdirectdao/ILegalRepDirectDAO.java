package com.mirivio.juno.dao.legalrepdirectdao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.LegalRepDirectSummaryVO;
import com.mirivio.juno.vo.component.LegalRepDirectVO;
import com.mirivio.juno.vo.component.MatrixCellVO;

import java.util.List;

/**
 * DAO contract for LegalRepDirectSummaryVO records, their table rows and cell values.
 */
public interface ILegalRepDirectDAO extends
		IBaseDAO<LegalRepDirectSummaryVO> {

	/**
	 * Checks if the record exists for the given crn,subject id and the process
	 * cycle
	 * 
	 * @param recordId
	 * @param processCycleId
	 * @param crn
	 * @param subId
	 * @throws JunoException 
	 */
	int checkIfExist(Long recordId, Long processCycleId, String crn, Long subId) throws JunoException;
	
	/**
	 * Retrieves default values for the table
	 * 
	 * @return
	 * @throws JunoException 
	 */
	List<LegalRepDirectVO> getDefaultTable() throws JunoException;

	/**
	 * Inserts all given cells in one call under the given parent record id.
	 */
	void insertRow(List<MatrixCellVO> tableRows, long parentId) throws JunoException;

	void updateRow(LegalRepDirectVO tableRow) throws JunoException;

	/**
	 * This overload removes rows by parent record id; the List overload removes them by cell id.
	 */
	void deleteRows(Long parentId) throws JunoException;

	/**
	 * @param delCellIds
	 */
	void deleteRows(List<String> delCellIds) throws JunoException;

	/**
	 * @param recordId
	 * @return
	 * @throws JunoException 
	 */
	List<MatrixCellVO> getTableValues(long recordId) throws JunoException;

}
