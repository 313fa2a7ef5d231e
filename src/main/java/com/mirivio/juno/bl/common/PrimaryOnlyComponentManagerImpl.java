/*
 * Handles components that may exist only on the primary subject. It looks up pending notifications
 * and, when the primary subject changes, deletes the component's data for the given process
 * cycles. Both operations delegate to an IPrimaryOnlyComponentDAO, which must be set through
 * setComponentDAO first.
 */
package com.mirivio.juno.bl.common;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.IPrimaryOnlyComponentDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;

import java.util.List;

/**
 * This class will house the business logic for all the components that are allowed to be created only on Primary.
 *
 */
public class PrimaryOnlyComponentManagerImpl implements	IPrimaryOnlyComponentManager {
	private ILogProducer logger = LogProducerImpl.getLogger(getClass().getName());
	private IPrimaryOnlyComponentDAO componentDAO;


	/**
	 * @param componentDAO the componentDAO to set
	 */
	public void setComponentDAO(IPrimaryOnlyComponentDAO componentDAO) {
		this.componentDAO = componentDAO;
	}

	public List<String> checkPendingNotification(String crn, long componentId,String componentCode) throws JunoException {
		return componentDAO.checkPendingNotification(crn,componentId,componentCode);
	}

	public void primarySubjectChanged(String crn, ReportSubjectVO subjectVO,List<ProcessCycleVO> offerings,long componentId,String componentType) throws JunoException {
		logger.debug("primarySubjectChanged() crn:"+crn+",processCycles:"+offerings+",componentId:"+componentId+ ",component type:"+componentType);
		// A notification with the key juno.message.primary.subject.change is inserted only when
		// the delete removed at least one row. The component id is used only for that
		// notification, not for the delete.
		int rowsEffected=componentDAO.deleteComponentData(crn, subjectVO,offerings,componentType);
		if(rowsEffected > 0){
			componentDAO.insertNotification(crn, componentId, componentType, "juno.message.primary.subject.change");
		}

	}

}
