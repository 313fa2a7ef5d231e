/*
 * Reads country reference data through iBATIS statements named CountryVO plus an operation, for
 * example CountryVO.getCountries. Seven list getters each run one statement with no parameter
 * object and return its rows unchanged; they differ only in the statement id they use.
 * getCountryName instead looks up one name by id. Failures inside each try block are rethrown as
 * JunoException together with the class logger.
 */
package com.mirivio.juno.dao.master;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.master.CountryVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.util.ClassUtils;

/**
 * This is Data Access Object Implementation file for reading country related details
 *
 */
public class CountryDAOImpl extends BaseDAOImpl<CountryVO> implements ICountryDAO{
	
	private ILogProducer logger=LogProducerImpl.getLogger(CountryDAOImpl.class.getName());
	
	/**
	 * Statement id suffixes; each getter below uses exactly one of them, and each must match an id
	 * in the CountryVO SQL map.
	 */
	private static final String GET_COUNTRIES = "getCountries";
	
	private static final String GET_COUNTRY_CHECK_MAIN_COUNTRY = "getCountryCheckMainCountry";
	
	private static final String GET_COUNTRY_CHECK_COUNTRY = "getCountryCheckList";
	
	private static final String GET_ICRR_MAIN_COUNTRY = "getIcrrMainCountry";
	
	private static final String GET_ICRR_COUNTRY = "getIcrrCountry";
	
	private static final String GET_LBR_MAIN_COUNTRY = "getLBRMainCountry";

	private static final String GET_LBR_COUNTRY = "getLBRCountry";
	
	
	
	public CountryDAOImpl() {
		super(CountryVO.class);		
	}

	/**
	 * This method return Country List
	 * 
	 */
	public List<CountryVO> getCountries() throws JunoException {
	
		// The statement takes no parameter object, so any filtering is fixed in the mapped SQL.
		try{
			String  query = ClassUtils.getShortName(CountryVO.class)+"."+GET_COUNTRIES;
			List<CountryVO> list=new ArrayList<CountryVO>();
			
			list =getSqlMapClientTemplate().queryForList(query);
			// A null list is still returned to the caller; the null check only chooses the log
			// message.
			if(null!=list){
				logger.debug("CountryDAOImpl.getCountries() : "+list.size());
			}else{
				logger.debug("CountryDAOImpl.getCountries() : List is Null");
			}
			return list;
		
		} catch (DataAccessException exp) {
			
			throw new JunoException(logger, exp);
			 
		} catch (Exception exp) {
				
			throw new JunoException(logger, exp);
		}
			
	}
	
	/**
	 * This method return main country List for country check
	 * 
	 */
	public List<CountryVO> getCountryCheckMainCountry() throws JunoException {

		try {
			
			// Runs CountryVO.getCountryCheckMainCountry; the rows are returned unchanged.
			String query = ClassUtils.getShortName(CountryVO.class) + "."
					+ GET_COUNTRY_CHECK_MAIN_COUNTRY;
			
			List<CountryVO> list = new ArrayList<CountryVO>();
			list = getSqlMapClientTemplate().queryForList(query);
			
			if (null != list) {
				
				logger.debug("CountryDAOImpl.getCountries() : " + list.size());
				
			} else {
				
				logger.debug("CountryDAOImpl.getCountries() : List is Null");
			}
			
			return list;

		} catch (DataAccessException exp) {
			
			throw new JunoException(logger, exp);
			
		} catch (Exception exp) {
			
			throw new JunoException(logger, exp);
		}
	}
		
	/**
	 * This method return Country List for country check
	 * 
	 */	
	public List<CountryVO> getCountryCheckList() throws JunoException {

		try {
			// Runs CountryVO.getCountryCheckList; as in the other getters, nothing is passed to
			// the statement and no copy is made of the result.
			String query = ClassUtils.getShortName(CountryVO.class) + "."
					+ GET_COUNTRY_CHECK_COUNTRY;
			
			List<CountryVO> list = new ArrayList<CountryVO>();
			list = getSqlMapClientTemplate().queryForList(query);
			
			if (null != list) {
				logger.debug("CountryDAOImpl.getCountryCheckList() : "
						+ list.size());
				
			} else {
				
				logger.debug("CountryDAOImpl.getCountryCheckList() : List is Null");
			}
			
			return list;

		} catch (DataAccessException exp) {
			
			throw new JunoException(logger, exp);
			
		} catch (Exception exp) {
			
			throw new JunoException(logger, exp);
		}
	}

	/**
	 * This method return main country List for ICRR
	 * 
	 */	
	public List<CountryVO> getIcrrMainCountry() throws JunoException {
	     
	    try {
	    	
	     // Runs CountryVO.getIcrrMainCountry with no parameter object.
	     String query = ClassUtils.getShortName(CountryVO.class) + "."+ GET_ICRR_MAIN_COUNTRY;
	     
	     List<CountryVO> list = new ArrayList<CountryVO>();
	     list = getSqlMapClientTemplate().queryForList(query);
	     
	     if (null != list) {
	      logger.debug("CountryDAOImpl.getIcrrMainCountry() : " + list.size());
	      
	     } else {
	    	 
	      logger.debug("CountryDAOImpl.getIcrrMainCountry() : List is Null");
	     }
	     
	     return list;

	    } catch (DataAccessException exp) {
	    	
	     throw new JunoException(logger, exp);
	     
	    } catch (Exception exp) {
	    	
	     throw new JunoException(logger, exp);
	    }
	   }
	
	/**
	 * This method return country List for ICRR
	 * 
	 */		
	public List<CountryVO> getIcrrCountry() throws JunoException {

		try {
			
		 	// Runs CountryVO.getIcrrCountry; an empty result comes back as whatever list
		 	// queryForList returns.
		 	String query = ClassUtils.getShortName(CountryVO.class) + "."+GET_ICRR_COUNTRY;
				
		 	List<CountryVO> list = new ArrayList<CountryVO>();
		 	list = getSqlMapClientTemplate().queryForList(query);
				
			if (null != list) {
				
				logger
						.debug("CountryDAOImpl.getIcrrCountry() : " + list.size());
				
			} else {
				
				logger.debug("CountryDAOImpl.getIcrrCountry() : List is Null");
			}
			
			return list;

		} catch (DataAccessException exp) {
			
			throw new JunoException(logger, exp);
			
		} catch (Exception exp) {
			
			throw new JunoException(logger, exp);
		}
	}

	/**
	 * Runs CountryVO.getLBRMainCountry with no parameter and returns the rows as they are, logging
	 * their count or that the list is null.
	 */
	public List<CountryVO> getLBRMainCountry() throws JunoException {

		try {
			
			String query = ClassUtils.getShortName(CountryVO.class) + "."
					+ GET_LBR_MAIN_COUNTRY;
				
			List<CountryVO> list = new ArrayList<CountryVO>();
			list = getSqlMapClientTemplate().queryForList(query);
				
			if (null != list) {
				
				logger.debug("CountryDAOImpl.getLBRMainCountry() : " + list.size());
				
			} else {
				
				logger.debug("CountryDAOImpl.getLBRMainCountry() : List is Null");
			}
			
			return list;

		} catch (DataAccessException exp) {
			
			throw new JunoException(logger, exp);
			
		} catch (Exception exp) {

			throw new JunoException(logger, exp);
		}
	}

	/**
	 * Runs CountryVO.getLBRCountry the same way, with no parameter, returning the rows unchanged
	 * and logging only their count.
	 */
	public List<CountryVO> getLBRCountry() throws JunoException {

		try {
			
			String query = ClassUtils.getShortName(CountryVO.class) + "."
					+ GET_LBR_COUNTRY;
			
			List<CountryVO> list = new ArrayList<CountryVO>();
			list = getSqlMapClientTemplate().queryForList(query);
			
			if (null != list) {
				
				logger.debug("CountryDAOImpl.getLBRCountry() : " + list.size());
				
			} else {
			
				logger.debug("CountryDAOImpl.getLBRCountry() : List is Null");
			}
			
			return list;

		} catch (DataAccessException exp) {
			
			throw new JunoException(logger, exp);
			
		} catch (Exception exp) {

			throw new JunoException(logger, exp);
		}
	}
	
	/**
	 * Looks up one country's name by its id through the statement CountryVO.getCountryName.
	 */
	public String getCountryName(long id) throws JunoException {
		
		try {
			
			String query = ClassUtils.getShortName(CountryVO.class) + "." + "getCountryName";
			// The long id is autoboxed as the bare parameter, and the single result is cast to
			// String, so a statement mapped to any other result type fails with
			// ClassCastException, wrapped as JunoException.
			return (String) getSqlMapClientTemplate().queryForObject(query, id);
			
		} catch (DataAccessException exp) {
			
			throw new JunoException(logger, exp);
			
		} catch (Exception exp) {

			throw new JunoException(logger, exp);
		}
	}

}
