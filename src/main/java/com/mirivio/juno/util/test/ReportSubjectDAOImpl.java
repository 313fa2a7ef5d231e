/*
 * Runs iBATIS mapped-statement queries through the Spring SqlMapClientTemplate that BaseDAOImpl
 * provides, one query per lookup. Each method builds the statement id from the VO's short class
 * name, a dot and a constant. It passes the CRN as the only parameter and returns the resulting
 * rows.
 */
package com.mirivio.juno.util.test;

import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.vo.common.ReportSubjectVO;

import java.util.List;

import org.springframework.util.ClassUtils;

	public class ReportSubjectDAOImpl extends BaseDAOImpl<ReportSubjectVO> implements IReportSubjectDAO {
		
		/**
		 * Statement ids must match mapped statements under the ReportSubjectVO namespace, for
		 * example "ReportSubjectVO.getByCRN", or the query fails at runtime.
		 */
		private static final String GET_BY_CRN = "getByCRN";
		private static final String GET_REMARK_SUBJECT_BY_CRN = "getRemarksSubjectsByCRN";
		private static final String GET_PERSONAL_DETAILS_SUBJECT_BY_CRN = "getPersonalDetailsSubjectsByCRN";
		private static final String GET_MANAGEMENT_SUBJECT_BY_CRN = "getManagementSubjectsByCRN";

		public ReportSubjectDAOImpl() {
			super(ReportSubjectVO.class);
		}

		public List<ReportSubjectVO> getByCRN(String CRN) {
			String query = ClassUtils.getShortName(ReportSubjectVO.class) + "."+GET_BY_CRN;
			List<ReportSubjectVO> list = null;
				// queryForList returns a raw List, hence the unchecked cast; the real element type
				// comes from the result mapping of the statement.
				list = (List<ReportSubjectVO>)getSqlMapClientTemplate().queryForList(query,CRN);
			return list;
		}
		
		public List<ReportSubjectVO> getRemarksSubjectsByCRN(String CRN) {
			String query = ClassUtils.getShortName(ReportSubjectVO.class) + "."+GET_REMARK_SUBJECT_BY_CRN;
			List<ReportSubjectVO> list = null;
				list = (List<ReportSubjectVO>)getSqlMapClientTemplate().queryForList(query,CRN);
			return list;
		}
		
		public List<ReportSubjectVO> getPersonalDetailsSubjectsByCRN(String CRN) {
			String query = ClassUtils.getShortName(ReportSubjectVO.class) + "."+GET_PERSONAL_DETAILS_SUBJECT_BY_CRN;
			List<ReportSubjectVO> list = null;
				list = (List<ReportSubjectVO>)getSqlMapClientTemplate().queryForList(query,CRN);
			return list;
		}
		
		public List<ReportSubjectVO> getManagementSubjectsByCRN(String CRN) {
			String query = ClassUtils.getShortName(ReportSubjectVO.class) + "."+GET_MANAGEMENT_SUBJECT_BY_CRN;
			List<ReportSubjectVO> list = null;
				list = (List<ReportSubjectVO>)getSqlMapClientTemplate().queryForList(query,CRN);
			return list;
		}

		

	}
