/*
 * Declares the operations callers use on GccIS3WCVO document records beyond the base manager:
 * building, saving and deleting the per-subject risk summary table, joining risk names per record,
 * renumbering documents, and reading ordered documents, their latest time and the next document
 * number. Every method except getCommaSeparatedValues declares JunoException.
 */
package com.mirivio.juno.bl.gccis3manager;

import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.GccIS3RiskTableVO;
import com.mirivio.juno.vo.component.GccIS3WCRiskVO;
import com.mirivio.juno.vo.component.GccIS3WCVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface IGccIS3WCManager extends IBaseManager<GccIS3WCVO> {
    public List<StandardLineMasterVO> getStandardLines() throws JunoException;

    public Map<String, String> getCommaSeparatedValues(List<GccIS3WCRiskVO> gccList, String type);

    /**
     * The implementation assigns RD numbers 1..n in the list's order before persisting them, and
     * leaves an empty list untouched.
     */
    public void updateDocumentsRDNumber(List<GccIS3WCVO> list, boolean changeUpdateOn) throws JunoException;

    public List<GccIS3WCVO> getOrderedDocs(String crn, long subjectId, long processCycleId) throws JunoException;

    public Date getMaxTime(String crn, Long processCycleId, Long subjectId) throws JunoException;
    
    public List<GccIS3RiskTableVO> getRisk(String crn, long processCycle, long subjectId, String componentType) throws JunoException;
    
    public List<GccIS3RiskTableVO> getSaveData(String crn, long processIdVal, long subjectId, String componentType) throws JunoException;
    
    public void deleteRiskTable(String crn, long processIdVal) throws JunoException;
    
    public void insertRiskTable(Object object) throws JunoException;
    
    public void save(String idList, String deletedIds, String excludedIds) throws JunoException;

	public Long getNextDocumentNumber(String crn, Long subjectId, int processCycleId, String formType, String sameName, String componentType) throws JunoException ;
}
