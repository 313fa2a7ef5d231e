/*
 * Declares the Type 3 LBRE manager: base CRUD for LbreTypeThreeVO, standard lines, and the matrix
 * cell values of one record. It also copies a record to another process cycle and looks up a table
 * name for a CRN, process cycle and subject.
 */
package com.mirivio.juno.bl.lbremanager;

import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.LbreTypeThreeVO;
import com.mirivio.juno.vo.component.MatrixCellVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.List;

public interface ILbreTypeThreeManager extends IBaseManager<LbreTypeThreeVO> {

	public List<StandardLineMasterVO> getStandardLines() throws JunoException;
	public List<MatrixCellVO> getTableValues(long recordId) throws JunoException;
	public String makeCopy(Long recordId, Long processCycleId, String crn,
			Long subId, String subcomponentName) throws JunoException;

	public String getTableName(String crn, Long processCycleId, Long subjectId, String identifiedSubject)
			throws JunoException;
}
