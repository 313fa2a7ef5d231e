/*
 * Reads and updates CountryIccrVO records through named statements run by the SqlMapClientTemplate
 * inherited from BaseDAOImpl. Each statement id is the short class name, a dot and a statement
 * name, e.g. CountryIccrVO.searchIcrrCountry. The paged search and getSearchCount take the same
 * status and country filters, so a caller can fetch one page and also the total. The export search
 * takes the same filters with no paging. Every failure is rethrown as a JunoException built with
 * this class's logger.
 */
package com.mirivio.juno.dao.master;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.master.CountryIccrVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.util.ClassUtils;

/**
 * @This Class is used to DAO implementation class for CountryIccr Master.
 */
public class CountryIccrDAOImpl extends BaseDAOImpl<CountryIccrVO> implements
		ICountryIccrDAO {

	private ILogProducer logger = LogProducerImpl
			.getLogger(CountryIccrDAOImpl.class.getName());

	/**
	 * Statement names that are joined to the short class name to form the statement ids.
	 */
	private static final String SEARCH_ICRR_COUNTRY = "searchIcrrCountry";
	private static final String DEACTIVATE = "deActivate";
	private static final String ACTIVATE = "activate";
	private static final String SEARCH_ICRR_COUNTRY_EXPORT = "searchIcrrCountryExport";

	public CountryIccrDAOImpl() {
		super(CountryIccrVO.class);
	}

	/**
	 * This Method is used for the search functionality
	 * 
	 * @param status
	 * @param countryId
	 * @return List<CountryIccrVO>
	 * @throws JunoException
	 */
	public List<CountryIccrVO> searchIcrrCountry(String status, Long countryId,
			int start, int limit) throws JunoException {

		List<CountryIccrVO> list = new ArrayList<>();
		Map hashMap = new HashMap();
		String query = null;
		try {

			// Status is added only when non-empty, so null and an empty string both leave the
			// status key out of the parameter map.
			if (null != status && status.length() != 0) {
				hashMap.put("status", status);
			}
			hashMap.put("countryId", countryId);
			// Turns a zero-based offset and a page size into one-based inclusive row bounds: start
			// 20 and limit 10 give start 21 and limit 30.
			hashMap.put("start", new Integer(start + 1));
			hashMap.put("limit", new Integer(start + limit));

			query = ClassUtils.getShortName(CountryIccrVO.class) + "."
					+ SEARCH_ICRR_COUNTRY;

			// The unchecked cast relies on the statement mapping to return CountryIccrVO rows.
			list = (List<CountryIccrVO>) getSqlMapClientTemplate()
					.queryForList(query, hashMap);
			if (null != list) {
				logger.debug("CountryIccrDAOImpl.searchIcrrCountry() : "
						+ list.size());
			} else {
				logger.debug("CountryIccrDAOImpl.searchIcrrCountry() : List is Null");
			}

		} catch (DataAccessException e) {
			// Both catch blocks wrap the cause in JunoException, so callers only ever see that
			// type.
			throw new JunoException(logger, e);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		return list;
	}

	/**
	 * This Method is used to deactivate the mastervo
	 * 
	 * @param icrrId
	 *            List<String>
	 */
	public void deActivate(List<String> icrrId) throws JunoException {
		try {
			HashMap<String, Object> hasmap = new HashMap<String, Object>();
			// The id list goes under the key icrrId, the same key that activate uses.
			hasmap.put("icrrId", icrrId);
			String query = ClassUtils.getShortName(CountryIccrVO.class) + "."
					+ DEACTIVATE;
			logger.debug("CountryCheckMasterDAOImpl.deActivate(): " + icrrId);
			getSqlMapClientTemplate().update(query, hasmap);
		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	// activate selected records

	public void activate(List<String> id) throws JunoException {
		try {
			HashMap<String, Object> hasmap = new HashMap<String, Object>();
			hasmap.put("icrrId", id);
			String query = ClassUtils.getShortName(CountryIccrVO.class) + "."
					+ ACTIVATE;
			logger.debug("CountryICRRMasterDAOImpl.Activate(): " + id);
			getSqlMapClientTemplate().update(query, hasmap);
		} catch (DataAccessException exp) {
			throw new JunoException(logger, exp);
		} catch (Exception exp) {
			throw new JunoException(logger, exp);
		}
	}

	/**
	 * This method is used for fetching the search count.
	 */
	public int getSearchCount(String status, long country)
			throws JunoException {

		int count = 0;
		Map hashMap = new HashMap();
		String query = null;
		try {
			if (null != status && status.length() != 0) {
				hashMap.put("status", status);
			}
			// These are the same filters as searchIcrrCountry without the paging bounds, so the
			// count covers the full filtered search.
			hashMap.put("countryId", country);
			query = ClassUtils.getShortName(CountryIccrVO.class) + "."
					+ "getSearchCount";

			// The result is cast to Integer and unboxed; a null result would raise a
			// NullPointerException, which the generic catch wraps in JunoException.
			count = (Integer) getSqlMapClientTemplate().queryForObject(query,
					hashMap);
		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}

		return count;
	}

	public int checkCountryStatus(long countryIdVal, String status)
			throws JunoException {

		String query = ClassUtils.getShortName(CountryIccrVO.class) + "."
				+ "checkCountryStatus";
		int count = 0;
		Map hashMap = new HashMap();
		try {

			// Unlike the search methods, status is put into the map even when it is null or empty.
			hashMap.put("status", status);
			hashMap.put("countryId", countryIdVal);
			count = (Integer) getSqlMapClientTemplate().queryForObject(query,
					hashMap);

		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		return count;
	}

	@SuppressWarnings("unchecked")
	public List<CountryIccrVO> searchIcrrCountryForExport(String status,
			long countryId) throws JunoException {

		List<CountryIccrVO> list = new ArrayList<>();
		Map hashMap = new HashMap();
		String query = null;
		try {

			if (null != status && status.length() != 0) {
				hashMap.put("status", status);
			}
			// No start or limit keys are set, so the export statement gets the whole filtered
			// result rather than one page.
			hashMap.put("countryId", countryId);

			query = ClassUtils.getShortName(CountryIccrVO.class) + "."
					+ SEARCH_ICRR_COUNTRY_EXPORT;

			list = (List<CountryIccrVO>) getSqlMapClientTemplate()
					.queryForList(query, hashMap);
			if (null != list) {
				logger.debug("CountryIccrDAOImpl.searchIcrrCountryForExport() : "
						+ list.size());
			} else {
				logger.debug("CountryIccrDAOImpl.searchIcrrCountryForExport : List is Null");
			}

		} catch (DataAccessException e) {
			throw new JunoException(logger, e);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		return list;
	}
}
