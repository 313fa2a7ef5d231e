/*
 * Reads table-of-contents sections and subjects for a CRN and process cycle, in both current and
 * past-cycle variants, through iBATIS. The class extends SqlMapClientDaoSupport directly, so a
 * SqlMapClient must be set on it before any call. Every statement id is namespaced with
 * TocSection's short name, the subject queries included. The SQL map therefore has to define the
 * subject statements under "TocSection" as well. The current and past variants differ only in the
 * statement id they run, and every exception is wrapped in JunoException.
 */
package com.mirivio.juno.dao.contentdao;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.TocSection;
import com.mirivio.juno.vo.component.TocSubject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;
import org.springframework.util.ClassUtils;

/**
 * The DAO implementation of <b><code>IContentDAO.java</code></b> .
 * 
 */
public class ContentDAOImpl extends SqlMapClientDaoSupport implements
		IContentDAO {

	/**
	 * The logger is named from the runtime class, so a subclass logs under its own name.
	 */
	private ILogProducer logger = LogProducerImpl.getLogger(this.getClass()
			.getName());

	/**
	 * Constants.
	 */
	private static final String SECTION_COMPONENTS = "getSections";
	/**
	 * The "PastCycle" ids pair with the current ones and take the same crn and processCycleId
	 * parameters.
	 */
	private static final String SUBJECT_COMPONENTS = "getSubjects";
	private static final String PAST_SECTION_COMPONENTS = "getSectionsPastCycle";
	private static final String PAST_SUBJECT_COMPONENTS = "getSubjectsPastCycle";

	/**
	 * {@inheritDoc}..
	 */
	@Override
	public List<TocSection> getSectionComponents(String crn, int processCycleId)
			throws JunoException {
		List<TocSection> sectionList = null;
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("crn", crn);
			// The int is autoboxed to an Integer under "processCycleId", the key the statement
			// reads.
			params.put("processCycleId", processCycleId);
			String query = new StringBuilder().append(
					ClassUtils.getShortName(TocSection.class)).append(".")
					.append(SECTION_COMPONENTS).toString();
			// The raw list from queryForList is assigned unchecked, so element types depend on the
			// result map of "TocSection.getSections".
			sectionList = getSqlMapClientTemplate().queryForList(query, params);
			return sectionList;
		} catch (Exception e) {
			// All failures, checked or runtime, are converted here, so no other exception type
			// leaves this DAO.
			throw new JunoException(logger, e);
		}
	}

	/**
	 * {@inheritDoc}...
	 */
	@Override
	public List<TocSubject> getSubjectComponents(String crn, int processCycleId)
			throws JunoException {
		List<TocSubject> subjectList = null;
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("crn", crn);
			params.put("processCycleId", processCycleId);
			// The namespace is TocSection, not TocSubject, so this resolves to
			// "TocSection.getSubjects".
			String query = new StringBuilder().append(
					ClassUtils.getShortName(TocSection.class)).append(".")
					.append(SUBJECT_COMPONENTS).toString();
			subjectList = getSqlMapClientTemplate()
					.queryForList(query, params);
			return subjectList;
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * {@inheritDoc}..
	 */
	@Override
	public List<TocSection> getPastSectionComponents(String crn,
			int processCycleId) throws JunoException {
		List<TocSection> sectionList = null;
		String query = null;
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("crn", crn);
			params.put("processCycleId", processCycleId);
			// Resolves to "TocSection.getSectionsPastCycle", with the same parameter map as the
			// current-cycle query.
			query = new StringBuilder().append(
					ClassUtils.getShortName(TocSection.class)).append(".")
					.append(PAST_SECTION_COMPONENTS).toString();
			sectionList = getSqlMapClientTemplate().queryForList(query, params);
			return sectionList;
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * {@inheritDoc}...
	 */
	@Override
	public List<TocSubject> getPastSubjectComponents(String crn,
			int processCycleId) throws JunoException {
		List<TocSubject> subjectList = null;
		String query = null;
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("crn", crn);
			params.put("processCycleId", processCycleId);
			// Resolves to "TocSection.getSubjectsPastCycle"; like the other subject query, it sits
			// under the TocSection namespace.
			query = new StringBuilder().append(
					ClassUtils.getShortName(TocSection.class)).append(".")
					.append(PAST_SUBJECT_COMPONENTS).toString();
			subjectList = getSqlMapClientTemplate()
					.queryForList(query, params);
			return subjectList;
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

}
