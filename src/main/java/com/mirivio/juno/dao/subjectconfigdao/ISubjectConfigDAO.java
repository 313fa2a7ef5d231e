/*
 * Adds to the base DAO a lookup returning the subject configurations for one CRN.
 */
package com.mirivio.juno.dao.subjectconfigdao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.vo.component.SubjectConfigVO;

import java.util.List;

public interface ISubjectConfigDAO extends IBaseDAO<SubjectConfigVO>
{
	public List<SubjectConfigVO> getByCRN(String crnId);
}
