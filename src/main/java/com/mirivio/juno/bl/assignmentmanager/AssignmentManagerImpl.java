/*
 * Serves assignment records by passing each request to an injected assignment DAO, and supplies
 * the standard line list through an injected standard line manager. Both collaborators arrive
 * through setters and must be set before any method runs. getByCRN returns the stored record for a
 * CRN and process cycle, or else a new record that carries only an update time. The base class
 * reaches the same DAO through getDAO, and getUpdationTimeById also goes through getDAO.
 */
package com.mirivio.juno.bl.assignmentmanager;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.common.SimpleBaseManagerImpl;
import com.mirivio.juno.bl.master.IStandardLineManager;
import com.mirivio.juno.dao.assignmentdao.IAssignmentDAO;
import com.mirivio.juno.dao.common.ISimpleBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.AssignmentVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.List;

public class AssignmentManagerImpl extends
		SimpleBaseManagerImpl<AssignmentVO> implements IAssignmentManager {

	public AssignmentManagerImpl() {
		super(AssignmentVO.class);
	}

	private ILogProducer logger = LogProducerImpl
	.getLogger("com.mirivio.juno.bl.AssignmentManager.AssignmentManagerImpl");

	IAssignmentDAO assignmentDAO;

	IStandardLineManager standardLineManager;

	public void setAssignmentDAO(IAssignmentDAO assignmentDAO) {
		this.assignmentDAO = assignmentDAO;
	}

	public void setStandardLineManager(
			IStandardLineManager standardLineManager) {
		this.standardLineManager = standardLineManager;
	}

	@Override
	public List<StandardLineMasterVO> getStandardLine() throws JunoException {
		
		List<StandardLineMasterVO> standardLineList = standardLineManager
		.getAllStandardLine();
		return standardLineList;
	}

	/**
	Fetch history of AssignmentVO object for a given crn between range specified.
	 */
	@Override
	public List<AssignmentVO> getAssignmentHistory(String crn, int start,
			int limit) throws JunoException {
		return assignmentDAO.getAssignmentHistory(crn, start, limit);
	}

	@Override
	public ISimpleBaseDAO<AssignmentVO> getDAO() {
		return assignmentDAO;
	}

	@Override
	public void remove(Object object) {
		
	}
/**
 * Returns the stored AssignmentVO; if none exists, a new one whose updateOn property holds the max time.
 */	
	@Override
	public Object getByCRN(String crn, long processCycleId) throws JunoException {
		AssignmentVO assignmentVO=null;
        
		
		assignmentVO=assignmentDAO.getAssignmentforCRN(crn, processCycleId);
		logger.info("value of AssignmentVO :::  "+assignmentVO);
		if(assignmentVO!=null)
	      return  assignmentVO;
	  else
	  {
		  AssignmentVO vo = new AssignmentVO();
		  // The fallback update time comes from the assignment manager that ResourceLocator
		  // returns, not from this instance. The CRN and process cycle are passed through with 0L
		  // as the third argument.
		  vo.setUpdateOn(ResourceLocator.self().getAssignmentManager().getMaxTime(crn, processCycleId, 0L));
		  return vo;
	  }
	}

	@Override
	public AssignmentVO getUpdationTimeById(String crn, long pcId) throws JunoException {
		// The DAO result is cast to AssignmentVO, so a result of any other type throws
		// ClassCastException.
		return (AssignmentVO)this.getDAO().getUpdationTimeById(crn, pcId, 0L);
	}
}
