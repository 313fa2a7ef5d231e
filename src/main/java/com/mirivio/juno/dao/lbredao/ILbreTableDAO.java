package com.mirivio.juno.dao.lbredao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.LbrDatasetTableVO;
import com.mirivio.juno.vo.component.LbreTableVO;

import java.util.List;

public interface ILbreTableDAO extends IBaseDAO<LbreTableVO> {
	public void insertLbreTableDetails(List<LbrDatasetTableVO> lbrDatasetTableVO)throws JunoException;

	public LbreTableVO getById(Long lbreid)throws JunoException;

	public void updateDetailsForLbreTable(LbreTableVO lbreTableVO)throws JunoException;;


	public List<Integer> getProcessCyclesForSubject(int i, String string)throws JunoException;;


	public Long makeCopyGCC(Long sourceTableID, Long currentTableID)throws JunoException;;


	public Long makeCopyGCCDetail(long tableID,
			Long currentGCCTableID)throws JunoException;;


	public void removeId(String idstr)throws JunoException;;
	public List<LbreTableVO> getLBRMainCountryList()throws JunoException;;
	public List<LbrDatasetTableVO> getByCountry(long countryId)throws JunoException;;
	public List<LbrDatasetTableVO> getByCountryUpdate(long countryId)throws JunoException;;
	public List<LbrDatasetTableVO> getTableValuesHistory(Long CountryId)throws JunoException;
	public int checkIfExist(Long processCycleId, Long subjectId,String tableType, Long countryId, String crn) throws JunoException;
	public String makCopy(Long sourceTableID, Long currentTableID) throws JunoException;
	public void resetTableName(Long tableId, String newTableName, Long roleId) throws JunoException;
	public void resetTableName(LbreTableVO lbreTableVO) throws JunoException;
	public List<LbreTableVO> getSubjectProcessCycle(List<String> crList)throws JunoException;
}
