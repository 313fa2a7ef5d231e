package com.mirivio.juno.dao.lbredao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.LbreTypeThreeVO;
import com.mirivio.juno.vo.component.MatrixCellVO;

import java.util.List;

public interface ILbreTypeThreeDAO extends IBaseDAO<LbreTypeThreeVO> {

	public void resetTableName(LbreTypeThreeVO lbreTypeThree)throws JunoException;
	public LbreTypeThreeVO getById(Long lbretypethreeid)throws JunoException;
	public void updateLbreTypeThreeDetails(LbreTypeThreeVO lbreTypeThreeVO)throws JunoException;
	public void resetTableName(Long tableId, String newTableName, Long roleId)throws JunoException;
	public List<Integer> getProcessCyclesForSubject(int subId, String crn)throws JunoException;
	public void removeId(String idstr);
	public void insertCell(MatrixCellVO matrixCellVO)throws JunoException;
	public void updateCell(MatrixCellVO matrixCellVO)throws JunoException;
	public void deleteCells(List<String> removedIdsSet)throws JunoException;
	public void deleteCells(Long id)throws JunoException;
	public List<MatrixCellVO> getTableValues(long id)throws JunoException;
	public String makCopy(Long sourceTableID, Long currentTableID) throws JunoException;
	public int checkIfExist(Long processCycleId, Long subjectId,
			String tableType, Long countryId, String crn)throws JunoException;
	public String getTableName(String countryId,Long subjectId,Long processCycleId,String crn) throws JunoException;
}
