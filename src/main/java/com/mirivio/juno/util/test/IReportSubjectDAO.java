/*
 * Declares data-access queries that return a ReportSubjectVO list for one CRN, one per category,
 * alongside the generic operations inherited from IBaseDAO.
 */
package com.mirivio.juno.util.test;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.vo.common.ReportSubjectVO;

import java.util.List;

	public interface IReportSubjectDAO extends IBaseDAO<ReportSubjectVO> {
		
		public List<ReportSubjectVO> getByCRN(String CRN);
		public List<ReportSubjectVO> getRemarksSubjectsByCRN(String CRN);
		public List<ReportSubjectVO> getPersonalDetailsSubjectsByCRN(String CRN);
		public List<ReportSubjectVO> getManagementSubjectsByCRN(String CRN);
		
		
		
	}
