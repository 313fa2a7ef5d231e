/*
 * Adds a lookup by process cycle and crn to the generic IBaseDAO contract for case report template
 * components.
 */
package com.mirivio.juno.dao.casereporttemplatedao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.vo.component.CaseReportTemplateComponentVO;

import java.util.List;

public interface ICaseReportTemplateComponentDAO extends IBaseDAO<CaseReportTemplateComponentVO> {
	public List<CaseReportTemplateComponentVO> listByPCAndCRN(Long processCycleId,String crn);
}
