/*
 * Forwards each CRN lookup to the injected IReportSubjectDAO and returns the DAO's list unchanged.
 * The DAO must be set through setReportSubjectDAO before any lookup, otherwise these calls throw
 * NullPointerException.
 */
package com.mirivio.juno.util.test;

import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ReportSubjectVO;

import java.util.ArrayList;
import java.util.List;

	public class ReportSubjectManagerImpl  implements IReportSubject {
		
		IReportSubjectDAO reportSubjectDAO;
		
		/**
		 * Replaces the DAO used by all four lookups; later calls go to the new instance.
		 */
		public void setReportSubjectDAO(IReportSubjectDAO reportSubjectDAO) {
			this.reportSubjectDAO = reportSubjectDAO;
		}

		public void remove(Object entity) {
			
		}
		public void insert(Object entity) throws JunoException {
			
		}

		
		public void update(Object newEntity) {
			
		}

		
		public Object getById(Long id) {
			return null;
		}

		/**
		 * Returns the DAO's List typed as Object to match IReportSubject, so callers must cast it
		 * back to List<ReportSubjectVO>.
		 */
		public Object getByCRN(String CRN) {
			List<ReportSubjectVO> list = new ArrayList<ReportSubjectVO>();
			// The result is the DAO's own list, not the empty list created on the line above.
			list = reportSubjectDAO.getByCRN(CRN);
			return list;
		}

		public List<ReportSubjectVO> getRemarksSubjectsByCRN(String CRN) {
			List<ReportSubjectVO> list = new ArrayList<ReportSubjectVO>();
			list = reportSubjectDAO.getRemarksSubjectsByCRN(CRN);
			return list;
		}
		public List<ReportSubjectVO> getPersonalDetailsSubjectsByCRN(String CRN) {
			List<ReportSubjectVO> list = new ArrayList<ReportSubjectVO>();
			list = reportSubjectDAO.getPersonalDetailsSubjectsByCRN(CRN);
			return list;
		}
		public List<ReportSubjectVO> getManagementSubjectsByCRN(String CRN) {
			List<ReportSubjectVO> list = new ArrayList<ReportSubjectVO>();
			list = reportSubjectDAO.getManagementSubjectsByCRN(CRN);
			return list;
		}
	

		

	}
