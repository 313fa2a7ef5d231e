package com.mirivio.juno.dao.master;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.master.ReportTypeVO;

import java.util.List;

/**
 * DAO for ReportTypeVO that adds only a report-type lookup for search.
 */
public interface IReportTypeDAO extends IBaseDAO<ReportTypeVO> {
	/**
	 * This method is used for fetching report types.
	 */
	public List<ReportTypeVO> getReportListForSearch() throws JunoException;
}
