/*
 * Business-layer manager for subject configuration. Its only working method, getByCRN, hands the
 * CRN to the injected DAO and returns that list unchanged. The inherited remove, insert and update
 * do nothing, and getById returns null.
 */
package com.mirivio.juno.bl.subjectconfigmanager;

import com.mirivio.juno.dao.subjectconfigdao.ISubjectConfigDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.SubjectConfigVO;

import java.util.List;

/**
 * The Class subjectconfigManagerImpl is the implementor
 * of the subjectconfigManager providing the necessary implementation of the abstract methods
 */

public class SubjectConfigManagerImpl implements ISubjectConfigManager {
	
	ISubjectConfigDAO subjectConfigDAO;
	
	
	/**
	 * Setter injection; it must run before getByCRN, because the DAO field has no default value.
	 */
	public void setSubjectConfigDAO(ISubjectConfigDAO subjectConfigDAO) {
		this.subjectConfigDAO = subjectConfigDAO;
	}


	@Override
	public void remove(Object object) {

	}

	@Override
	public void insert(Object object) throws JunoException {
		
	}

	@Override
	public void update(Object object) {

	}

	@Override
	public List<SubjectConfigVO> getByCRN(String crn) {
		return subjectConfigDAO.getByCRN(crn);
	}

	@Override
	public Object getById(Long id) throws JunoException {
		return null;
	}
}
