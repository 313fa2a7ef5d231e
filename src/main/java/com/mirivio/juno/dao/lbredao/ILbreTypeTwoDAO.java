package com.mirivio.juno.dao.lbredao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.LbreTypeTwoVO;
import com.mirivio.juno.vo.component.MatrixCellVO;

import java.util.List;

public interface ILbreTypeTwoDAO extends IBaseDAO<LbreTypeTwoVO> {
	public void insertLbreTypeTwoDetails(LbreTypeTwoVO lbreTypeTwo)throws JunoException;
	public LbreTypeTwoVO getById(Long lbretypetwoid) throws JunoException;

	public void updateLbreTypeTwoDetails(LbreTypeTwoVO lbreTypeTwoVO) throws JunoException;

	public void resetTableName(LbreTypeTwoVO lbreTypeTwoVO) throws JunoException;
	public void resetTableName(Long tableId, String newTableName, Long roleId) throws JunoException;


	public List<Integer> getProcessCyclesForSubject(int i, String string) throws JunoException;

	public void removeId(String idstr) ;

	public void insertCell(MatrixCellVO matrixCellVO)throws JunoException;

	public void updateCell(MatrixCellVO matrixCellVO)throws JunoException;

	public void deleteCells(List<String> ids)throws JunoException;

	public void deleteCells(Long id)throws JunoException;

	public List<MatrixCellVO> getTableValues(long id)throws JunoException;
	public String makCopy(Long sourceTableID, Long currentTableID) throws JunoException;

	public int checkIfExist(Long processCycleId, Long subjectId,
			String tableType, Long countryId, String crn)throws JunoException;;
}
