/*
 * Saves and reads cover page data through a cover page DAO. Insert and update write the main value
 * object, then pass each attached report subject to insertReportSubjectNames, then update the
 * component status when the request-scoped status from RequestUtils is "N". Failures in the write
 * paths and in getByCRN are rethrown as a JunoException built with the class logger.
 * isUpdatedOrExists consults only UserPermissionManager. The DAO is injected through
 * setCoverpageDAO and must be set before any other method is called.
 */
package com.mirivio.juno.bl.coverpagemanager;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.dao.coverpagedao.ICoverpageDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.CoverPageVO;

import java.util.List;

public class CoverPageManagerImpl implements ICoverPageManager {
	private ILogProducer logger = (ILogProducer) LogProducerImpl
			.getLogger(CoverPageManagerImpl.class.getName());

	public void setCoverpageDAO(ICoverpageDAO coverpageDAO) {
		this.coverpageDAO = coverpageDAO;
	}
		
	/**
	 * Package-private and assigned only by the setter above.
	 */
	ICoverpageDAO coverpageDAO;
	
	@Override
	public void insert(CoverPageVO vo) throws JunoException {
		logger.debug("Inserting New value of Coverpage Component");
		try {
			coverpageDAO.insert(vo);
			List<ReportSubjectVO> reportSubList = vo.getReportSubjectVOs();
			logger.debug("insert() reportSubList:"+reportSubList);
			// A null subject list throws NullPointerException, and an empty one skips straight to
			// the status check.
			for(ReportSubjectVO reportSubjectVO:reportSubList)
			{
				logger.debug("inserting report subject data:"+reportSubjectVO);
				coverpageDAO.insertReportSubjectNames(reportSubjectVO);
			}
			//update component status
			if(RequestUtils.getComponentStatus().equals("N")){				
				// Runs only when the request status equals "N"; a null status throws
				// NullPointerException at the check above. The component id also comes from the
				// request context.
				coverpageDAO.updateComponentStatus(RequestUtils.getComponentId());			
			}			
		} catch (JunoException e) {			
			// Only JunoException is caught and rewrapped, so runtime exceptions from the DAO or
			// RequestUtils propagate unchanged.
			throw new JunoException(logger, e);
		}
	}

	@Override
	public void update(CoverPageVO vo) throws JunoException {
		logger.debug("updating value of Coverpage Component");
		try {
			coverpageDAO.update(vo);
			List<ReportSubjectVO> reportSubList = vo.getReportSubjectVOs();
			logger.debug("update() reportSubList:"+reportSubList);
			for(ReportSubjectVO reportSubjectVO:reportSubList)
			{
				logger.debug("updating report subject data:"+reportSubjectVO);
				// Subject names go through the same insert call used by insert().
				coverpageDAO.insertReportSubjectNames(reportSubjectVO);
			}
			//update component status
			if(RequestUtils.getComponentStatus().equals("N")){				
				coverpageDAO.updateComponentStatus(RequestUtils.getComponentId());			
			}			
		} catch (JunoException e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public CoverPageVO getByCRN(String crn,int processCycleId) throws JunoException {
		try {
			logger.debug("CoverPageManagerImpl.getByCRN() - Populate the VO  from DAO and return it Get By ID");
			return coverpageDAO.getByCRN(crn,processCycleId);
		} catch (Exception e) {
			// Unlike the write paths, this catches every Exception, including runtime ones, and
			// wraps it.
			throw new JunoException(logger, e);
		}
		
	}
	
	@Override
	public List<ReportSubjectVO> getSubejctListforCRN(String crn) throws JunoException
	{
		// Passed straight through with no wrapping or logging.
		List<ReportSubjectVO> rpVOs =coverpageDAO.getSubejctListforCRN(crn);
		return rpVOs;
	}
	
	@Override
	public void removeLocalLanguageNameOfPrimarySubject(String crn, List<Integer> pcs) throws JunoException {
		coverpageDAO.removeLocalLanguageNameOfPrimarySubject(crn,pcs);
	}

	@Override
	public String isUpdatedOrExists(int processCycleId) throws JunoException {
		String result = "nochange";
		// A cycle id of 0 skips the permission check and returns "nochange". For cycle 5 where
		// canEditCycle returns false, the result is "cycleDone".
		if(processCycleId!=0 && !UserPermissionManager.canEditCycle(processCycleId)){
			logger.debug("isUpdatedOrExists() the component "+RequestUtils.getComponentMasterId()+
					" has been" +
					" marked done for the process cycle:"+processCycleId);
			result = "cycleDone";
		}
		return result;
	}
	
}
