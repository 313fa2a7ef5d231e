/*
 * Declares the business operations for media and internet search documents on top of the generic
 * manager contract: finding documents and subjects not yet related to a record, standard lines,
 * generated media, the latest time per crn, cycle and subject, ordered listing, RD renumbering,
 * copying into a process cycle and unlinking excluded documents.
 */
package com.mirivio.juno.bl.mediainternetsearchesManager;

import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.MediaInternetSearchesVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.Date;
import java.util.List;

public interface IMediaInternetSearchesManager extends IBaseManager<MediaInternetSearchesVO>{

	List<MediaInternetSearchesVO> listUnrelatedDocOnId(Long recordId, Long subjectId, Long processCycleId)
			throws JunoException;

	List<ReportSubjectVO> listUnrelatedSubjectOnId(String crn, Long subjectId) throws JunoException;

	List<StandardLineMasterVO> getStandardLines() throws JunoException;

	List<MediaInternetSearchesVO> listGenerateMedia(String crn, Long processCycleId) throws JunoException;

	Date getMaxTime(String crn, Long processCycleId, Long subjectId) throws JunoException;
	
	List<MediaInternetSearchesVO> getOrderedDocs(String crn, long subjectId, long processCycleId)
			throws JunoException;

	/**
	 * The order of the list decides the RD numbers given, and the flag says whether update times
	 * change with them.
	 */
	void updateDocumentsRDNumber(List<MediaInternetSearchesVO> list, boolean changeUpdateOn) throws JunoException;

	void makeCopy(Long recordId, Long processCycleId) throws JunoException;

	void unlinkExcludeDoc(String excludedIds) throws JunoException;
	
}
