/*
 * Looks up case report template components for one crn and process cycle through the
 * "CaseReportTemplateComponentVO.listOnPcNCrn" mapped statement, which adds this single query to
 * the generic operations inherited from BaseDAOImpl.
 */
package com.mirivio.juno.dao.casereporttemplatedao;

import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.vo.component.CaseReportTemplateComponentVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.util.ClassUtils;

public class CaseReportTemplateComponentDAOImpl extends
		BaseDAOImpl<CaseReportTemplateComponentVO> 
		implements ICaseReportTemplateComponentDAO{

	public CaseReportTemplateComponentDAOImpl() {
		super(CaseReportTemplateComponentVO.class);
	}
	
	private static final String LIST_ON_PC_N_CRN = "listOnPcNCrn";

	public List<CaseReportTemplateComponentVO> listByPCAndCRN(Long processCycleId,String crn){
		String namespace = ClassUtils.getShortName(CaseReportTemplateComponentVO.class);
		String query = new StringBuilder(namespace).append(".").append(LIST_ON_PC_N_CRN).toString();
		Map<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("crn", crn);
		// The map holds Strings, so the cycle id is sent as text, e.g. 42L as "42"; a null
		// processCycleId throws NullPointerException here.
		hashMap.put("pcId", processCycleId.toString());
		// A Spring DataAccessException propagates from here unwrapped, not as JunoException.
		List<CaseReportTemplateComponentVO> list = getSqlMapClientTemplate().queryForList(query, hashMap);
		return list;
	}
	
}
