/*
 * Declares the manager contract for local media check records, extending the generic IBaseManager
 * over LMCheckVO with operations keyed by CRN, subject and process cycle. It covers saving from
 * comma-separated id strings, listing related and unrelated documents and subjects, ordering and
 * numbering documents, unlinking excluded documents and resetting subject state for a CRN.
 */
package com.mirivio.juno.bl.localmediacheckmanager;

import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.LMCheckVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.Date;
import java.util.List;

public interface ILMCheckManager extends IBaseManager<LMCheckVO>{
    /**
     * All three arguments are plain strings of ids, not lists, so implementations must split them.
     */
    void save(String idList, String deletedIds, String excludedIds)
    throws JunoException;
    List<LMCheckVO> listUnrelatedDocOnId(
                    Long recordId, Long subjectId, Long processCycleId)
                    throws JunoException;
    List<ReportSubjectVO> listUnrelatedSubjectOnId(String crn, Long subjectId)
    throws JunoException ;
    List<StandardLineMasterVO> getStandardLines() throws JunoException ;
    public int getCanPerform(String crn, Long subjectId, Long processCycleId)
    throws JunoException;
    List<LMCheckVO> listOnSubjectAndPC(String crn, Long subjectId, Long processCycleId)
    throws JunoException;
    List<LMCheckVO> listGenerateMedia(String crn, Long processCycleId)
    throws JunoException;
    public Date getMaxTime(String crn, Long processCycleId, Long subjectId)
    throws JunoException;
    public void updateDocumentsRDNumber(List<LMCheckVO> documentList, boolean mediaConfirm)
    throws JunoException;
    List<LMCheckVO> getOrderedDocs(String crn, long subjectId, long processCycleId)
    throws JunoException;
    public void unlinkExcludeDoc(String excludedIds)
    throws JunoException ;
    public List<ReportSubjectVO> listLinkableSubjects(String crn, Long processCycleID)
    throws JunoException;
    public void resetSubjectProcs(String crn)
    throws JunoException;
    
	/**
	 * processCycleId is an int here, while the other methods in this interface take it as Long or
	 * long.
	 */
	public Long getNextDocumentNumber(String crn, Long subjectId, int processCycleId,
			String sameName) throws JunoException;
}
