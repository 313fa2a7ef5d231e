/*
 * Declares the Type 1 LBRE manager: base CRUD for LbreTypeOneVO, the standard-line list, and
 * copying a record into another process cycle.
 */
package com.mirivio.juno.bl.lbremanager;

import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.LbreTypeOneVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.List;

public interface ILbreTypeOneManager extends IBaseManager<LbreTypeOneVO>{

	public List<StandardLineMasterVO> getStandardLines() throws JunoException;
	public String makeCopy(Long recordId, Long processCycleId, String crn,
			Long subId, String subcomponentName) throws JunoException;
}
