/*
 * Adds a standard line lookup to the base manager operations for financial information records.
 */
package com.mirivio.juno.bl.financialinformationmanager;

import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.FinancialInformationVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.List;

public interface IFinancialInformationManager extends
		IBaseManager<FinancialInformationVO> {

	public List<StandardLineMasterVO> getStandardLine() throws JunoException;
	
}
