/*
 * Extends the shared base DAO for LbreTableVO records with table-specific operations. These cover
 * batch insert of dataset rows, country-based lookups, copying records into another process cycle,
 * existence checks, history reads and resetting table names.
 */
package com.mirivio.juno.dao.lbredao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.LbrDatasetTableVO;
import com.mirivio.juno.vo.component.LbreTableVO;

import java.util.List;

public interface ILbreTableDAO extends IBaseDAO<LbreTableVO> {
	/**
	 * Takes the whole list of dataset rows in one call rather than a single VO.
	 */
	public void insertLbreTableDetails(List<LbrDatasetTableVO> lbrDatasetTableVO)throws JunoException;

	public LbreTableVO getById(Long id)throws JunoException;

	public void updateDetailsForLbreTable(LbreTableVO lbreTableVO)throws JunoException;;


	public List<Integer> getProcessCyclesForSubject(int subjectId, String crn)throws JunoException;;


	public Long makeCopyGCC(Long recordId, Long nextProcesscycle)throws JunoException;;


	/**
	 * The first parameter is a primitive long, so passing a null Long here fails with a
	 * NullPointerException on unboxing.
	 */
	public Long makeCopyGCCDetail(long id,
			Long recordId)throws JunoException;;


	/**
	 * All ids arrive in one String rather than a list, so the caller must build it in the format
	 * the implementation parses.
	 */
	public void removeId(String ids)throws JunoException;;
	public List<LbreTableVO> getLBRMainCountryList()throws JunoException;;
	public List<LbrDatasetTableVO> getByCountry(long countryId)throws JunoException;;
	public List<LbrDatasetTableVO> getByCountryUpdate(long summaryId)throws JunoException;;
	public List<LbrDatasetTableVO> getTableValuesHistory(Long recordIdVal)throws JunoException;
	/**
	 * Returns an int rather than a boolean, and the check spans record, cycle, CRN, subject and
	 * subcomponent name together.
	 */
	public int checkIfExist(Long recordId, Long processCycleId,String crn, Long subId, String subcomponentName) throws JunoException;
	public String makCopy(Long recordId, Long processCycleId) throws JunoException;
	public void resetTableName(Long processCycleId, String crn, Long subId) throws JunoException;
	/**
	 * Overload taking its values from a VO instead of separate cycle, CRN and subject arguments.
	 */
	public void resetTableName(LbreTableVO lbreTableVO) throws JunoException;
	public List<LbreTableVO> getSubjectProcessCycle(List<String> crList)throws JunoException;
}
