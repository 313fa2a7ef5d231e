/*
 * Declares the LBRE table manager: on top of the base CRUD contract for LbreTableVO it reads
 * standard lines, the LBR country list and dataset rows by country, summary or record history. It
 * also copies a record into another process cycle, reporting the outcome as a string.
 */
package com.mirivio.juno.bl.lbremanager;

import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.LbrDatasetTableVO;
import com.mirivio.juno.vo.component.LbreTableVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.List;

public interface ILbreTableManager extends IBaseManager<LbreTableVO> {
	public List<StandardLineMasterVO> getStandardLines() throws JunoException;
	public List<LbreTableVO> getLBRMainCountryList() throws JunoException ;
	public List<LbrDatasetTableVO> getByCountry(long countryId) throws JunoException;
	public List<LbrDatasetTableVO> getByCountryUpdate(long summaryId) throws JunoException;
	public List<LbrDatasetTableVO> getTableValuesHistory(Long recordIdVal) throws JunoException;
	public String makeCopy(Long recordId, Long processCycleId, String crn,
			Long subId, String subcomponentName) throws JunoException;
}
