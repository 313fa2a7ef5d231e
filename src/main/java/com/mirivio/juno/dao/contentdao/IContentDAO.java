package com.mirivio.juno.dao.contentdao;

import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.TocSection;
import com.mirivio.juno.vo.component.TocSubject;

import java.util.List;

/**
 * The DAO interface for <b><code>IContentDAO.java</code></b> .
 * 
 */
public interface IContentDAO {

	/**
	 * Geting Section ID's and Components from DB.
	 * 
	 * @param crn
	 * @return
	 * @throws JunoException
	 */
	List<TocSection> getSectionComponents(String crn, int processCycleId)
			throws JunoException;

	/**
	 * Getting Subject ID's and Components from DB.
	 * 
	 * @param crn
	 * @param processCycleId
	 * @return
	 * @throws JunoException
	 */
	List<TocSubject> getSubjectComponents(String crn, int processCycleId)
			throws JunoException;

	/**
	 * Same inputs as getSectionComponents, but reads through the past-cycle statement.
	 */
	List<TocSection> getPastSectionComponents(String crn, int processCycleId)
			throws JunoException;

	/**
	 * Same inputs as getSubjectComponents, but reads through the past-cycle statement.
	 */
	List<TocSubject> getPastSubjectComponents(String crn, int processCycleId)
			throws JunoException;
}
