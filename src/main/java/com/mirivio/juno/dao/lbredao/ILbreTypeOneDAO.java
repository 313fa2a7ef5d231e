package com.mirivio.juno.dao.lbredao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.LbreTypeOneVO;

import java.util.List;

public interface ILbreTypeOneDAO extends IBaseDAO<LbreTypeOneVO> {
	public void insertLbreTypeOneDetails(LbreTypeOneVO lbreTypeOneVO) throws JunoException;
	public LbreTypeOneVO getById(Long lbretypeoneid) throws JunoException;

	public void updateLbreTypeOneDetails(LbreTypeOneVO lbreTypeOneVO) throws JunoException;

	public void resetTableName(LbreTypeOneVO lbreTypeOneVO) throws JunoException;
	public void resetTableName(Long tableId, String newTableName, Long roleId) throws JunoException;

	public List<Integer> getProcessCyclesForSubject(int subId, String crn) throws JunoException;

	public void removeId(String idstr);

	public String makCopy(Long sourceTableID, Long currentTableID) throws JunoException;

	public int checkIfExist(Long processCycleId, Long subjectId,
			String tableType, Long countryId, String crn)throws JunoException;
}
