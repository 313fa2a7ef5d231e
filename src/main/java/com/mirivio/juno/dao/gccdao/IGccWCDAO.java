/*
 * Declares the data-access contract that GccWCDAOImpl implements for GccWCVO records on top of
 * IBaseDAO. It covers risk rows per record, detail inserts and updates, and copying a record with
 * its details and risks into another process cycle. It also covers queries keyed by crn, process
 * cycle and component type for ordered documents and risk-table rows, and the next document
 * number. Each method reports failures as JunoException.
 */
package com.mirivio.juno.dao.gccdao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.GccRiskTableVO;
import com.mirivio.juno.vo.component.GccWCRiskVO;
import com.mirivio.juno.vo.component.GccWCVO;

import java.util.Date;
import java.util.List;

public interface IGccWCDAO extends IBaseDAO<GccWCVO> {

	void removeAllRisksForRecord(Long recordId) throws JunoException;
	void insertRisksForRecord(GccWCRiskVO riskVO) throws JunoException;
	List<GccWCRiskVO> listRiskOnId(Long recordId) throws JunoException;
    void deleteRisksWithId(String ids) throws JunoException;
	void removeUnrelatedRisks(Long parentId,String ids) throws JunoException;
	void insertDetailsForGccWC(GccWCVO gccWCVO) throws JunoException;
	GccWCVO getById(Long id) throws JunoException;
	void updateDetailsForGccWC(GccWCVO gccWCVO) throws JunoException;
	List<GccWCVO> getGCCList(String crn, long processCycle,
			String componentType) throws JunoException;
	/**
	 * Takes no componentType, unlike getGCCList, so it cannot narrow by type.
	 */
	List<GccWCVO> getGCCRiskTableList(String crn, long processCycle)
			throws JunoException;
	/**
	 * The implementation sends recList whole, with the changeUpdateOn flag, in one update rather
	 * than one call per element.
	 */
	void updateDocumentsRDNumber(List<GccWCVO> recList,
			boolean changeUpdateOn) throws JunoException;
	Long makeCopyGCC(Long recordId, Long nextProcessCycle)
			throws JunoException;
	Long makeCopyGCCDetail(long id, Long recordId) throws JunoException;
	void makeCopyRisk(long id, Long recordId) throws JunoException;
	List<GccWCVO> getOrderedDocs(String crn, long processCycleId,
			String gccType) throws JunoException;
	List<GccWCVO> getOrderedDocsAfterAdd(String crn, long processCycleId,
			String gccType) throws JunoException;
	Date getMaxTime(String crn, Long processCycleId) throws JunoException;
	List<GccWCVO> getGccRiskTable() throws JunoException;
	void deleteRiskTable(String crn, long processIdVal, String componentType)
			throws JunoException;
	List<GccRiskTableVO> getSaveData(String crn, long processIdVal,
			String componentType) throws JunoException;
	int checkSaveData(String crn, long processIdVal, String componentType)
			throws JunoException;
	/**
	 * Typed Object, so any argument compiles; only the mapped insert decides at run time what it
	 * can read.
	 */
	void insertRiskTable(Object o) throws JunoException;
	/**
	 * processCycleId is an int here, while the other cycle-scoped methods take long or Long.
	 */
	Long getNextDocumentNumber(String crn, Long subjectId,
			int processCycleId, String formType, String sameName, String componentType)
			throws JunoException;

}
