/*
 * Declares the data-access operations for GccIS3WCVO records on top of the shared IBaseDAO
 * contract. It adds calls for risk rows tied to a record id, risk-table rows, copy calls that take
 * a record id and a next process cycle, document ordering and numbering, and lookups keyed by a
 * crn, a process cycle and a subject id. Every method declares JunoException, so callers handle
 * one checked exception type whatever the storage failure.
 */
package com.mirivio.juno.dao.gccis3dao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.GccIS3RiskTableVO;
import com.mirivio.juno.vo.component.GccIS3WCRiskVO;
import com.mirivio.juno.vo.component.GccIS3WCVO;
import com.mirivio.juno.vo.component.GccWCRiskVO;

import java.util.Date;
import java.util.List;

public interface IGccIS3WCDAO extends IBaseDAO<GccIS3WCVO>{

	void removeAllRisksForRecord(Long recordId) throws JunoException;

	void insertRisksForRecord(GccIS3WCRiskVO riskVO) throws JunoException;

	List<GccWCRiskVO> listRiskOnId(Long recordId)throws JunoException;

	/**
	 * The ids arrive as one String rather than a list, so the caller must build that string in the
	 * form the implementation expects.
	 */
	void deleteRisksWithId(String ids) throws JunoException;

	/**
	 * Takes the ids in the same single-String form as deleteRisksWithId, alongside the parent id.
	 */
	void removeUnrelatedRisks(Long parentId, String ids)	throws JunoException;

	void insertDetailsForGccWC(GccIS3WCVO gccWCVO)throws JunoException;

	GccIS3WCVO getById(Long id)throws JunoException;

	void updateDetailsForGccWC(GccIS3WCVO gccWCVO)throws JunoException;

	List<GccIS3WCVO> getGCCList(String crn, long processCycle, long subjectId)throws JunoException;
	
	List<GccIS3WCVO> getGCCRiskTableList(String crn, long processCycle)throws JunoException;

	void updateDocumentsRDNumber(List<GccIS3WCVO> gccList,
			boolean isAddedColumn)throws JunoException;

	Long makeCopyGCC(Long recordId, Long nextProcesscycle) throws JunoException;

	Long makeCopyGCCDetail(long id, Long recordId)throws JunoException;

	void makeCopyRisk(long id, Long recordId)throws JunoException;

	List<GccIS3WCVO> getOrderedDocs(String crn, long subjectId,
			long processCycleId)throws JunoException;

	List<GccIS3WCVO> getOrderedDocsAfterAdd(String crn, long subjectId,
			long processCycleId)throws JunoException;

	Date getMaxTime(String crn, Long processCycleId, Long subjectId)throws JunoException;

	List<GccIS3WCVO> getGccRiskTable() throws JunoException;

	void deleteRiskTable(String crn, long processCycleId) throws JunoException;

	List<GccIS3RiskTableVO> getSaveData(String crn, long processIdVal,
			long subjectId, String componentType) throws JunoException;

	int checkSaveData(String crn, long processIdVal, long subjectId,
			String componentType) throws JunoException;

	/**
	 * Accepts an untyped Object, so the compiler does not check what kind of row is passed in.
	 */
	void insertRiskTable(Object o) throws JunoException;

	List<GccIS3WCVO> getDirectRiskFactorList(String crn, long processCycle)throws JunoException;

	/**
	 * processCycleId is an int here, while the other methods take long or Long, so callers holding
	 * a long need a narrowing cast.
	 */
	Long getNextDocumentNumber(String crn, Long subjectId,
			int processCycleId, String formType, String sameName,
			String componentType) throws JunoException;
}
