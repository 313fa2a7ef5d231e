/*
 * Declares data operations for LbreTypeOneVO records on top of the shared base DAO, with the same
 * copy, existence-check and table-name-reset methods as the table DAO.
 */
package com.mirivio.juno.dao.lbredao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.LbreTypeOneVO;

import java.util.List;

public interface ILbreTypeOneDAO extends IBaseDAO<LbreTypeOneVO> {
	public void insertLbreTypeOneDetails(LbreTypeOneVO lbreTypeOneVO) throws JunoException;
	public LbreTypeOneVO getById(Long id) throws JunoException;

	public void updateLbreTypeOneDetails(LbreTypeOneVO lbreTypeOneVO) throws JunoException;

	public void resetTableName(LbreTypeOneVO lbreTypeOneVO) throws JunoException;
	public void resetTableName(Long processCycleId, String crn, Long subId) throws JunoException;

	public List<Integer> getProcessCyclesForSubject(int subjectId, String crn) throws JunoException;

	/**
	 * This is the only method here with no throws clause, so implementations can raise only
	 * unchecked exceptions from it.
	 */
	public void removeId(String ids);

	public String makCopy(Long recordId, Long processCycleId) throws JunoException;

	public int checkIfExist(Long recordId, Long processCycleId,
			String crn, Long subId, String subcomponentName)throws JunoException;
}
