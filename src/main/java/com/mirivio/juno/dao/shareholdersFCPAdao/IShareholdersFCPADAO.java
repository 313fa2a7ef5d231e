/*
 * Declares data access for shareholder records typed on ShareholdersFCPAVO. It covers listing by
 * CRN, inserting, updating and deleting MatrixCellVO table cells, an int existence count, reading
 * a record's cells and a process-cycle list. Cells can be deleted by a list of String ids or by a
 * single parent Long id.
 */
package com.mirivio.juno.dao.shareholdersFCPAdao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.component.MatrixCellVO;
import com.mirivio.juno.vo.component.ShareholdersFCPAVO;

import java.util.List;

public interface IShareholdersFCPADAO extends IBaseDAO<ShareholdersFCPAVO> {

    List<ShareholdersFCPAVO> getShareholders(String crn)
        throws JunoException;

    void insertCell(MatrixCellVO vo) throws JunoException;

    void updateCell(MatrixCellVO vo) throws JunoException;

    void deleteCells(List<String> ids) throws JunoException;

    void deleteCells(Long parentId) throws JunoException;

    int checkIfExist(Long recordId, Long processCycleId, String crn,
            Long subId, String compType) throws JunoException;

    List<MatrixCellVO> getTableValues(long recordId) throws JunoException;
    List<ProcessCycleVO> getProcessCycleList(String crn, Long id, Long subjectId, String compType) throws JunoException;

}
