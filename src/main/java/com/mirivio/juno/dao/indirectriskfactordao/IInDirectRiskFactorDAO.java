/*
 * Declares the data-access operations for InDirectRiskFactorVO rows on top of IBaseDAO. It covers
 * delete, save-check and fetch calls keyed by a crn and a process cycle id, a refresh lookup keyed
 * by crn and country id, a country list, and two lookups that take no arguments.
 */
package com.mirivio.juno.dao.indirectriskfactordao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.InDirectRiskFactorVO;

import java.util.List;

public interface IInDirectRiskFactorDAO extends IBaseDAO<InDirectRiskFactorVO>{
	
	void delete(String crnVal,long processIdVal) throws JunoException;
	List<InDirectRiskFactorVO> getSaveData(String crnVal, long processIdVal) throws JunoException;
	List<InDirectRiskFactorVO> getDatafromDB(String crnVal, long processIdVal) throws JunoException;
	/**
	 * Returns a primitive int, so an implementation must turn a missing count into some number or
	 * an exception.
	 */
	int checkSaveData(String crnVal, long processIdVal)throws JunoException;
	List<InDirectRiskFactorVO> getCountryCheckMaster() throws JunoException;
	InDirectRiskFactorVO getRefreshData(String crn, long countryId) throws JunoException;
	InDirectRiskFactorVO getFootnoteDesc() throws JunoException;
	List<InDirectRiskFactorVO> getCountryList(String crn, long processCycleId) throws JunoException;
}
