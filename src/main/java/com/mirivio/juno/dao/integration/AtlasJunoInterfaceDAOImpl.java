/*
 * Reads process cycles, report subjects, risks and team details, and deletes auto-save data. It
 * does this by running mapped iBatis statements through the SqlMapClientTemplate inherited from
 * Spring's SqlMapClientDaoSupport, so a SqlMapClient must be set on the bean before any call. Each
 * method prefixes its statement name with NAMESPACE and passes either the CRN string or a small
 * parameter map. Five methods wrap failures in JunoException with the class logger, and the other
 * four let the raw exception reach the caller.
 */
package com.mirivio.juno.dao.integration;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.atlas.vo.TeamDetails;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.RiskVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

/**
 * 
 * Atlas and Juno interface Data Access Object implementation
 *
 */
public class AtlasJunoInterfaceDAOImpl extends SqlMapClientDaoSupport
		implements IAtlasJunoInterfaceDAO {
	 /**
	  * Handed to every JunoException built here and used for the debug lines of the two map-based
	  * calls.
	  */
	 ILogProducer logger = LogProducerImpl.getLogger(getClass().getName());
	/**
	 * Prefix of every statement id, so "subjectList" resolves to "TouchPoints.subjectList"; it
	 * must match the namespace in the SQL map or the statement lookup fails.
	 */
	private final String NAMESPACE = "TouchPoints.";
	
	
	/**
	 * Failures propagate unwrapped, unlike getSubjectListForCRN; the unchecked cast relies on the
	 * statement's result class.
	 */
	public List<ProcessCycleVO> getProcessCycleListForCRN(String crn)
			throws Exception {
		return (List<ProcessCycleVO>) getSqlMapClientTemplate().queryForList(
				NAMESPACE + "processCycleList", crn);
	}

	public List<ReportSubjectVO> getSubjectListForCRN(String crn)
			throws Exception {		
		try{
			return (List<ReportSubjectVO>) getSqlMapClientTemplate().queryForList(
					NAMESPACE + "subjectList", crn);
		}catch(Exception e){
			throw new JunoException(logger, e);
		}
		
	}
	public List<ReportSubjectVO> getDetailSubjectListForCRN(String crn)
			throws Exception {
		return (List<ReportSubjectVO>) getSqlMapClientTemplate().queryForList(
				NAMESPACE + "subjectDetailList", crn);
	}
	public List<RiskVO> getAllRisks() throws JunoException {
		try{
			
			return (List<RiskVO>) getSqlMapClientTemplate().queryForList(NAMESPACE+ "getAllRisks");
		}catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
	public List<RiskVO> getFCPARisks() throws JunoException {
		try{
			
			return (List<RiskVO>) getSqlMapClientTemplate().queryForList(NAMESPACE+ "getFCPARisks");
		}catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
	
	public List<ReportSubjectVO> getCompanySubjectListForCRN(String crn)
	throws Exception {
return (List<ReportSubjectVO>) getSqlMapClientTemplate().queryForList(
		NAMESPACE + "companySubjectList", crn);
	}
	public List<ReportSubjectVO> getIndividualSubjectListForCRN(String crn)
	throws Exception {
return (List<ReportSubjectVO>) getSqlMapClientTemplate().queryForList(
		NAMESPACE + "individualSubjectList", crn);
	}
	
	public void deleteAutoSaveData(String crn, int processCycleId) throws JunoException{
		 try {
				// The keys "crn" and "processCycleId" are the property names the mapped statement
				// reads, and processCycleId is autoboxed to an Integer.
				Map<String,Object> input = new HashMap<String,Object>();
				String query = NAMESPACE+"callDeleteAutoSaveData";
				input.put("crn",crn);
				input.put("processCycleId", processCycleId);
				logger.debug("deleteAutoSaveData() query:"+query+", params:"+input );
				// The affected-row count from update() is dropped, so the caller cannot tell
				// whether anything was deleted.
				getSqlMapClientTemplate().update( query,input);
			} catch (Exception e) {
				throw new JunoException(logger,e);
			}		 
	 }
	
	public TeamDetails getBITeamDetails(String crn) throws JunoException{
		 try {
				Map<String,Object> input = new HashMap<String,Object>();
				String query = NAMESPACE+"getBITeamDetails";
				
				input.put("crn",crn);
				logger.debug("getBITeamDetails() query:"+query+", params:"+input );
				// queryForObject yields null when no row matches and fails if more than one row
				// comes back.
				return (TeamDetails) getSqlMapClientTemplate().queryForObject( query,input);
			} catch (Exception e) {
				throw new JunoException(logger,e);
			}		 
	 }
}
