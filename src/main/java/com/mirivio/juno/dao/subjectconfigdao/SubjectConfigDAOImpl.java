/*
 * Reads subject configurations through the iBATIS template, naming the statement
 * "SubjectConfigVO.getByCRN" and passing the CRN string itself as its parameter.
 */
package com.mirivio.juno.dao.subjectconfigdao;

import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.vo.component.SubjectConfigVO;

import java.util.List;

import org.springframework.util.ClassUtils;

public class SubjectConfigDAOImpl extends BaseDAOImpl<SubjectConfigVO> implements ISubjectConfigDAO
{
	public static final String GET_BY_CRN = "getByCRN";

	public SubjectConfigDAOImpl()
	{
		super(SubjectConfigVO.class);
	}

	@Override
	public List<SubjectConfigVO> getByCRN(String crnId)
	{
		String query = ClassUtils.getShortName(SubjectConfigVO.class) + "." + GET_BY_CRN;
		// No wrapping here: template failures propagate as Spring's unchecked DataAccessException.
		return getSqlMapClientTemplate().queryForList(query, crnId);
	}

}
