/*
 * Contract for reading and writing cover page data by crn and process cycle, including report
 * subject lists and removal of primary subject local names across several cycles.
 */
package com.mirivio.juno.bl.coverpagemanager;

import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.CoverPageVO;

import java.util.List;

public interface ICoverPageManager {
	
	void insert(CoverPageVO vo) throws JunoException;
	
	void update(CoverPageVO vo) throws JunoException;

	CoverPageVO getByCRN(String crn, int processCycleId) throws JunoException;

	List<ReportSubjectVO> getSubejctListforCRN(String crn) throws JunoException;
	
	public void removeLocalLanguageNameOfPrimarySubject(String crn,List<Integer> pcs) throws JunoException;
	
	/**
	 * The shown implementation returns "nochange" or "cycleDone".
	 */
	public String isUpdatedOrExists(int processCycleId) throws JunoException;

}
