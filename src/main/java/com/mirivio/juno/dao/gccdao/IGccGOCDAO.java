/*
 * Declares the data-access contract for GccGOCVO records on top of IBaseDAO, with the risk,
 * detail, copy and ordered-document operations of IGccWCDAO. It differs in three ways:
 * getOrderedDocs takes no type argument, getMaxTime also takes a subjectId, and the list,
 * risk-table and document-number methods are absent. Each method reports failures as
 * JunoException.
 */
package com.mirivio.juno.dao.gccdao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.GccGOCVO;
import com.mirivio.juno.vo.component.GccWCRiskVO;

import java.util.Date;
import java.util.List;

public interface IGccGOCDAO extends IBaseDAO<GccGOCVO> {
	
	void removeAllRisksForRecord(Long id) throws JunoException;
	void insertRisksForRecord(GccWCRiskVO riskVO) throws JunoException;
	/**
	 * Risk rows use GccWCRiskVO here too, so GccGOCVO and GccWCVO records share one risk type.
	 */
	List<GccWCRiskVO> listRiskOnId(Long id) throws JunoException;
	void deleteRisksWithId(String ids) throws JunoException;
	void removeUnrelatedRisks(Long recordId, String ids) throws JunoException;
	void insertDetailsForGccGOC(GccGOCVO gccWCVO) throws JunoException;
	GccGOCVO getById(Long id) throws JunoException;
	void updateDetailsForGccGOC(GccGOCVO gccWCVO) throws JunoException;
	void updateDocumentsRDNumber(List<GccGOCVO> gccList,
			boolean changeUpdateOn) throws JunoException;
	Long makeCopyGCC(Long recordId, Long nextProcessCycle)
			throws JunoException;
	Long makeCopyGCCDetail(long id, Long subjectRecordId) throws JunoException;
	void makeCopyRisk(long id, Long summaryId) throws JunoException;
	List<GccGOCVO> getOrderedDocs(String crn, long processCycleId)
			throws JunoException;
	List<GccGOCVO> getOrderedDocsAfterAdd(String crn, long processCycleId,
			String gccType) throws JunoException;
	Date getMaxTime(String crn, Long processCycleId, Long subjectId)
			throws JunoException;

}
