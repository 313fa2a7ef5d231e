/*
 * Track record analysis component that reuses the English media check manager's behaviour and
 * changes only the rule for copying records. The two primary-only operations, checking pending
 * notifications and reacting to a new primary subject, are forwarded unchanged to an injected
 * primary-only component manager. That manager must be set before either operation is called.
 */
package com.mirivio.juno.bl.companytrackrecordanalysis;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.IPrimaryOnlyComponentManager;
import com.mirivio.juno.bl.englishmediacheckmanager.EnglishMediaCheckManagerImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ComponentRecord;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;

import java.util.List;

/**
 * This is the manager implementation class for 
 * <class>ICompanyTrackRecordAnalysisManager interface
 * 
 *
 */

public class CompanyTrackRecordAnalysisManagerImpl extends EnglishMediaCheckManagerImpl implements
		ICompanyTrackRecordAnalysisManager {
	
	/**
	 * Built from getClass(), so log lines carry the runtime class name, including a subclass's.
	 */
	private ILogProducer logger = LogProducerImpl.getLogger(this.getClass().getName());
	
	/**
	 * Delegate for every IPrimaryOnlyComponentManager call; it is null until the setter runs.
	 */
	IPrimaryOnlyComponentManager primaryOnlyManager;
	
	public void setPrimaryOnlyManager(IPrimaryOnlyComponentManager primaryOnlyManager) {
		this.primaryOnlyManager = primaryOnlyManager;
	}

	/**
	 * Returns the record's subject name when the record belongs to a subject other than the
	 * primary one, and null when it belongs to the primary subject. Comparison uses equals on
	 * getSubjectId(), so a null subject id throws.
	 */
	@Override
	protected String canMakeCopy(ComponentRecord originalRecord) throws JunoException {
		logger.debug("canMakeCopy() subject id:" + originalRecord.getSubjectId()
				+ ", primary subject:" + originalRecord.getPrimarySubjectId());
		if (!originalRecord.getSubjectId().equals(originalRecord.getPrimarySubjectId())) {
			return originalRecord.getSubjectName();
		}
		return null;
	}
	
	/**
	 * Pure delegation: the arguments and result pass through untouched.
	 */
	@Override
	public List<String> checkPendingNotification(String crn, long componentId,
			String componentType) throws JunoException {
		return primaryOnlyManager.checkPendingNotification(crn, componentId, componentType);
	}

	@Override
	public void primarySubjectChanged(String crn,
			ReportSubjectVO primarySubject, List<ProcessCycleVO> processCycles,
			long componentId, String upLinkTable) throws JunoException {
		primaryOnlyManager.primarySubjectChanged(crn, primarySubject, processCycles,
				componentId, upLinkTable);
	}
}
