/*
 * Declares service-level lookups of report subjects by a CRN string: a general lookup returning
 * Object and three category lookups returning ReportSubjectVO lists.
 */
package com.mirivio.juno.util.test;

import com.mirivio.juno.bl.common.IManager;
import com.mirivio.juno.vo.common.ReportSubjectVO;

import java.util.List;

	public interface IReportSubject extends IManager  {
		
		
		public Object getByCRN(String CRN);
		public List<ReportSubjectVO> getRemarksSubjectsByCRN(String CRN);
		public List<ReportSubjectVO> getPersonalDetailsSubjectsByCRN(String CRN);
		public List<ReportSubjectVO> getManagementSubjectsByCRN(String CRN);
		
		
		

	}
