/*
 * Declares English media check operations beyond the base manager: saving include, exclude and
 * delete choices, listing documents and subjects not yet related to a record, standard lines, the
 * media list for a cycle, RD numbering and the next document number.
 */
package com.mirivio.juno.bl.englishmediacheckmanager;

import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.EnglishMediaCheckVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.Date;
import java.util.List;

public interface IEnglishMediaCheckManager extends IBaseManager<EnglishMediaCheckVO>{ 

	/**
	 * Each argument is a comma-separated id list; the implementation treats an empty idList as
	 * nothing to include, but excludedIds must be non-null.
	 */
	public void save(String idList, String deletedIds, String excludedIds) throws JunoException ;
	
	public List<EnglishMediaCheckVO> listUnrelatedDocOnId(Long recordId, Long subjectId, Long processCycleId, String compName) throws JunoException ;
	
	public List<ReportSubjectVO> listUnrelatedSubjectOnId(String crn, Long subjectId) throws JunoException ;
	
	public List<StandardLineMasterVO> getStandardLines() throws JunoException ;
	
	public List<EnglishMediaCheckVO> listGenerateMedia(String crn, Long processCycleId) throws JunoException ;
	
	public Date getMaxTime(String crn, Long processCycleId, Long subjectId) throws JunoException ;
	
	public List<EnglishMediaCheckVO> getOrderedDocs(String crn, long subjectId, long processCycleId) throws JunoException;

	/**
	 * Numbers the given documents 1..n in list order before saving them.
	 */
	void updateDocumentsRDNumber(List<EnglishMediaCheckVO> list, boolean changeUpdateOn) throws JunoException;
	
	public void unlinkExcludeDoc(String excludedIds) throws JunoException;
	
	public void resetSubjectProcs(String crn)  throws JunoException;
	
	public Long getNextDocumentNumber(String crn, Long subjectId, int processCycleId, String sameName) throws JunoException;
}
