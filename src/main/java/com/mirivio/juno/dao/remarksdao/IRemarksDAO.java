/*
 * Declares remarks data access beyond IBaseDAO's generic RemarksVO operations: process cycles per
 * subject, deletion by id, an existence count for a next cycle, and a history insert.
 */
package com.mirivio.juno.dao.remarksdao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.RemarksVO;

import java.util.List;

public interface IRemarksDAO extends IBaseDAO<RemarksVO> {
	
	List<Integer> getProcessCyclesForSubject(long subjectId, String crn) throws JunoException;

	void removeId(String remId) throws JunoException;

	int checkIfExist(Long nextProcessCycleId, String crn, Long subjectId) throws JunoException;

	void insertMakeCopyHistory(Long recordId) throws JunoException;
	

}
