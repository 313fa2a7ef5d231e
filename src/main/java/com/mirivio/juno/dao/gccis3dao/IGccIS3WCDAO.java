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

	void insertRisksForRecord(GccIS3WCRiskVO gccIS3WCRiskVO) throws JunoException;

	List<GccWCRiskVO> listRiskOnId(Long id)throws JunoException;

	void deleteRisksWithId(String idQueryParam) throws JunoException;

	void removeUnrelatedRisks(Long recordId, String crn)	throws JunoException;

	void insertDetailsForGccWC(GccIS3WCVO gccIS3WCVO)throws JunoException;

	GccIS3WCVO getById(Long id)throws JunoException;

	void updateDetailsForGccWC(GccIS3WCVO gccIS3WCVO)throws JunoException;

	List<GccIS3WCVO> getGCCList(String crn, long value, long id)throws JunoException;
	
	List<GccIS3WCVO> getGCCRiskTableList(String crn, long processCycleId)throws JunoException;

	void updateDocumentsRDNumber(List<GccIS3WCVO> gccList,
			boolean isAddedColumn)throws JunoException;

	Long makeCopyGCC(Long recordId, Long processCycleId) throws JunoException;

	Long makeCopyGCCDetail(long recordId, Long newRecordId)throws JunoException;

	void makeCopyRisk(long recordId, Long newRecordId)throws JunoException;

	List<GccIS3WCVO> getOrderedDocs(String crn, long processCycleId,
			long subjectId)throws JunoException;

	List<GccIS3WCVO> getOrderedDocsAfterAdd(String crn, long processCycleId,
			long subjectId)throws JunoException;

	Date getMaxTime(String crn, Long processCycleId, Long processCycleId2)throws JunoException;

	List<GccIS3WCVO> getGccRiskTable() throws JunoException;

	void deleteRiskTable(String crn, long value) throws JunoException;

	List<GccIS3RiskTableVO> getSaveData(String crn, long processCycleId,
			long l, String individualType) throws JunoException;

	int checkSaveData(String crn, long processCycleId, long l,
			String individualType) throws JunoException;

	void insertRiskTable(Object vo) throws JunoException;

	List<GccIS3WCVO> getDirectRiskFactorList(String crn, long processCycleId)throws JunoException;

	Long getNextDocumentNumber(String crn, Long parentRecordId,
			int columnPos, String countryCode, String firstClient,
			String docType) throws JunoException;
}
