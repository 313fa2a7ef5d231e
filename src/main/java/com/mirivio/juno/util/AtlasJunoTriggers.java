/*
 * Turns case events (subjects or REs added or removed, a primary subject changed, a cycle added to
 * a team, a pullback, a case or cycle completed) into calls on the report template, keyword
 * search, subject and touchpoint managers, and for some events into component notifications. The
 * delete, RE-removal, primary-change and team-cycle triggers get a session from the atlas locator
 * and resolve the case's report type and its initials. They act only when those initials appear in
 * a configured comma-separated list, which is cached in a static field. Most updates are scoped to
 * the case's non-completed process cycles, which the two getNonCompletedProcessCycles overloads
 * compute.
 */
package com.mirivio.juno.util;

import com.savvion.sbm.bizlogic.util.Session;
import com.mirivio.atlas.exception.CMSException;
import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.atlas.utils.ExposePropertyPlaceholderConfigurer;
import com.mirivio.atlas.vo.SubjectDetails;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.componentnotifications.ComponentNotificationsService;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.adapters.ReportSubjectAdapter;
import com.mirivio.juno.vo.common.ProcessCycleEnum;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;

import java.util.Arrays;
import java.util.List;

public class AtlasJunoTriggers {
	private static ILogProducer logger = LogProducerImpl
			.getLogger(AtlasJunoTriggers.class.getName());

	// Lazily loaded from the "juno.supported.report.types" property
	private static List<String> supportedTypes;

	/**
	 * Returns true only for initials found in the cached list. The property is split on commas
	 * without trimming, so "AB, CD" caches "AB" and " CD", and "CD" is not matched. If the
	 * property is absent, the field stays null, every call reads the property again, and the
	 * result is false.
	 */
	private static boolean reportTypeSupported(String reportType) {
		if (supportedTypes == null) {
			ExposePropertyPlaceholderConfigurer placeHolder = ResourceLocator
					.self().getPropertyPlaceHolder();
			String supportedReportTypes = (String) placeHolder
					.getResolvedProps().get(
							"juno.supported.report.types");
			logger.debug("supported report types:" + supportedReportTypes);
			if (supportedReportTypes != null) {
				// Arrays.asList gives a fixed-size list over the split array. contains is a
				// case-sensitive equals scan.
				supportedTypes = Arrays
						.asList(supportedReportTypes.split(","));
			}
		}
		if (supportedTypes != null && supportedTypes.contains(reportType)) {
			return true;
		}
		return false;
	}

	public static void sendSubjectDeleteTrigger(String crn,
			SubjectDetails deletedSubjectDetails) throws JunoException {
		try {
			logger.debug("sendSubjectDeleteTrigger() crn:" + crn + ", subject:"
					+ deletedSubjectDetails.getSubjectId() + ", res:"
					+ deletedSubjectDetails.getReIds());
			Session session = com.mirivio.atlas.utils.ResourceLocator
					.self().getSBMService().getSession();
			// The initials derived here drive both the supported check and ReportTypes.valueOf
			// below.
			String reportType = AtlasJunoInterface.getReportType(crn, session,
					null);
			String reportTypeInitials = ResourceLocator.self()
					.getReportTemplateManager().getReportInitials(reportType);
			logger.debug("sendSubjectDeleteTrigger() crn:" + crn + ", subject:"
					+ deletedSubjectDetails.getSubjectId() + ", reportTypeInitials:" + reportTypeInitials);
			if (reportTypeSupported(reportTypeInitials)) {
				ReportSubjectVO reportSubjectVO = new ReportSubjectAdapter(
						deletedSubjectDetails);
			logger.debug("sendSubjectDeleteTrigger() crn:" + crn + ", subject:"
					+ deletedSubjectDetails.getSubjectId() + ", reportSubjectVO:" + reportSubjectVO);
				// One cycle list is computed and shared, so the template reset and the
				// notification act on the same cycles.
				List<ProcessCycleVO> availableProcessCycles = getNonCompletedProcessCycles(crn);
				ResourceLocator
						.self()
						.getReportTemplateManager()
						.resetCaseRPTDeleteSubject(crn, reportSubjectVO,
								availableProcessCycles);
				// ReportTypes.valueOf throws IllegalArgumentException when the initials name no
				// constant. Being a RuntimeException, it is wrapped into JunoException by the
				// first catch.
				ComponentNotificationsService.getInstance().subjectDeleted(crn,
						availableProcessCycles, reportSubjectVO,
						ReportTypes.valueOf(reportTypeInitials));
			}
		} catch (RuntimeException re) {
			throw new JunoException(logger, re);
		} catch (CMSException e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * Unlike the delete path, this method does no report type check: the add-subject reset runs
	 * for every case, over the non-completed cycles looked up with a fresh session.
	 */
	public static void sendSubjectAddTrigger(String crn,
			SubjectDetails addedSubjectDetails) throws JunoException {
		try {
			logger.debug("sendSubjectAddTrigger() crn:" + crn + ", subject:"
					+ addedSubjectDetails + ", res:"
					+ addedSubjectDetails);
			ReportSubjectVO reportSubjectVO = new ReportSubjectAdapter(
					addedSubjectDetails);
			logger.debug("sendSubjectAddTrigger() crn:" + crn + ", subject:"
					+ addedSubjectDetails + ", reportSubjectVO:" + reportSubjectVO);
			ResourceLocator
					.self()
					.getReportTemplateManager()
					.resetCaseRPTAddSubject(crn, reportSubjectVO,
							getNonCompletedProcessCycles(crn));

		} catch (RuntimeException re) {
			throw new JunoException(logger, re);
		} catch (CMSException e) {
			throw new JunoException(logger, e);
		}
	}

	public static void sendREDeleteFromSubjectTrigger(String crn,
			SubjectDetails deletedSubjectDetails, List<String> subjectREList)
			throws JunoException {
		try {
			logger.debug("sendREDeleteFromSubjectTrigger() crn:" + crn
					+ " subject:" + deletedSubjectDetails.getReIds()
					+ ", deletedRes:" + subjectREList);
			ReportSubjectVO reportSubjectVO = new ReportSubjectAdapter(
					deletedSubjectDetails);
			logger.debug("sendREDeleteFromSubjectTrigger() crn:" + crn
					+ " subject:" + deletedSubjectDetails.getReIds()
					+ ", reportSubjectVO:" + reportSubjectVO);
			// The same session serves the report type lookup and, through the two-argument
			// overload, the cycle lookup, so only one session is fetched.
			Session session = com.mirivio.atlas.utils.ResourceLocator
					.self().getSBMService().getSession();
			String reportType = AtlasJunoInterface.getReportType(crn, session,
					null);
			String reportTypeInitials = ResourceLocator.self()
					.getReportTemplateManager().getReportInitials(reportType);
			if (reportTypeSupported(reportTypeInitials)) {
				List<ProcessCycleVO> nonCompletedProcessCycles = getNonCompletedProcessCycles(
						crn, session);
				ResourceLocator
						.self()
						.getReportTemplateManager()
						.resetCaseRPTDeleteSubjectRE(crn, reportSubjectVO,
								subjectREList, nonCompletedProcessCycles);
				ComponentNotificationsService.getInstance().reRemovedFromSubject(
						crn, nonCompletedProcessCycles, reportSubjectVO,
						subjectREList, ReportTypes.valueOf(reportTypeInitials));
			}
		} catch (JunoException e) {
			// Rethrown unchanged so the broader Exception clause below does not wrap a
			// JunoException a second time.
			throw e;
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}

	}

	/**
	 * Like the subject-add trigger, this method skips the report type check and passes the added
	 * RE ids straight to the template manager.
	 */
	public static void sendREAddedToSubjectTrigger(String crn,
			SubjectDetails addedSubjectDetails, List<String> subjectREList)
			throws JunoException {
		try {
			logger.debug("sendREAddedToSubjectTrigger() crn:" + crn
					+ " subject:" + addedSubjectDetails.getReIds()
					+ ", addedRes:" + subjectREList);
			ReportSubjectVO reportSubjectVO = new ReportSubjectAdapter(
					addedSubjectDetails);
			logger.debug("sendREAddedToSubjectTrigger() crn:" + crn
					+ " subject:" + addedSubjectDetails.getReIds()
					+ ", reportSubjectVO:" + reportSubjectVO);
			
			ResourceLocator
					.self()
					.getReportTemplateManager()
					.resetCaseRPTAddSubjectRE(crn, reportSubjectVO,
							subjectREList, getNonCompletedProcessCycles(crn));

		} catch (RuntimeException re) {
			throw new JunoException(logger, re);
		} catch (CMSException e) {
			throw new JunoException(logger, e);
		}
	}

	public static void primarySubjectChangedTrigger(String crn,
			SubjectDetails primarySubjectDetails) throws JunoException {
		try {
			logger.debug("primarySubjectChangedTrigger() crn:" + crn
					+ " primary subject:" + primarySubjectDetails
					+ ", type:" + primarySubjectDetails.getEntityTypeId());
			ReportSubjectVO reportSubjectVO = new ReportSubjectAdapter(
					primarySubjectDetails);
			logger.debug("primarySubjectChangedTrigger() crn:" + crn
					+ " reportSubjectVO:" + reportSubjectVO);
			Session session = com.mirivio.atlas.utils.ResourceLocator.self().
					getSBMService().getSession();
			String reportType = 
					AtlasJunoInterface.getReportType(crn, session, null);
			String reportTypeInitials =  ResourceLocator.self()
					.getReportTemplateManager().getReportInitials(reportType);
			logger.debug("primarySubjectChangedTrigger() crn:" + crn 
					+ ", reportTypeInitials:" + reportTypeInitials);
			if (reportTypeSupported(reportTypeInitials)) {
				List<ProcessCycleVO> nonCompletedProcessCycles = getNonCompletedProcessCycles(crn, session);
				
				logger.debug("primarySubjectChangedTrigger() crn:" + crn 
						  +" nonCompletedProcessCycles:" + nonCompletedProcessCycles);
				
				// Parsed once and shared by the template reset and the notification. An unknown
				// initial fails here before either runs.
				ReportTypes rptType = ReportTypes.valueOf(reportTypeInitials);
				
				ResourceLocator.self()
				.getReportTemplateManager()
				.resetCaseRPTChangePrimarySubject(crn,
						reportSubjectVO,
						nonCompletedProcessCycles,rptType);
				
				ComponentNotificationsService.getInstance().primarySubjectChanged(crn, nonCompletedProcessCycles
						, reportSubjectVO, rptType);
			}
			
		}  catch (JunoException e) {
			throw e;
		}
		catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}
	
	/**
	 * A team name starting with the primary team initials rebuilds the template list for the added
	 * cycle. A name containing the BI initials calls biCycleAdded. A name matching both does both,
	 * and a null name does neither. An unknown cycleAdded makes ProcessCycleEnum.valueOf throw,
	 * which is wrapped at the generic catch.
	 */
	public static void sendProcessCycleAddedToTeamTrigger(String crn,
			String teamName, String cycleAdded) throws JunoException {
		try {
			logger.debug("sendProcessCycleAddedToTeamTrigger->crn:" + crn + ",teamName:"
					+ teamName + ",cycleAdded:" + cycleAdded);
			Session session = com.mirivio.atlas.utils.ResourceLocator.self().
			getSBMService().getSession();
			String reportType = 
			AtlasJunoInterface.getReportType(crn, session, null);
			logger.debug("sendProcessCycleAddedToTeamTrigger->crn:" + crn + ",teamName:"
					+ teamName + ",cycleAdded:" + cycleAdded + ",reportType:" + reportType);
			String reportTypeInitials = 
				 ResourceLocator.self().getReportTemplateManager().getReportInitials(reportType);
			logger.debug("primarySubjectChangedTrigger() crn:" + crn + ", reportTypeInitials:" + reportTypeInitials);
			if(reportTypeSupported(reportTypeInitials)){
			if (teamName != null
					&& teamName
							.startsWith(JunoConstant.Atlas.PRIMARY_TEAM_INITIALS)) {
				if(reportTypeSupported(reportTypeInitials)) {
					 ResourceLocator
					.self()
					.getReportTemplateManager()
					.makeReportTemplateList(
							crn,
							(long) ProcessCycleEnum.valueOf(cycleAdded)
									.getProcessCycleId(), reportType);
				}
				
			}
			if (teamName != null
					&& teamName.contains(JunoConstant.Atlas.BI_TEAM_INITIALS)) {

				 ResourceLocator
						.self()
						.getReportTemplateManager()
						.biCycleAdded(
								crn,
								ProcessCycleEnum.valueOf(cycleAdded)
										.getProcessCycleId());

			}
		}
		} catch (JunoException je) {
			throw je;
		} catch (Exception ce) {
			throw new JunoException(logger, ce);
		}

	}

	public static void sendProcessCycleAddedToCaseTrigger(String crn,
			String cycleAdded, boolean pullbackFlag) throws JunoException {
	}

	/**
	 * Only a true pullbackFlag resets the non-completed cycles to WIP. When it is false, only the
	 * log line runs. pIdList is used only in the log.
	 */
	public static void sendCasePullbackTrigger(String crn, List<Long> pIdList,
			boolean pullbackFlag) throws JunoException {

		try {
			logger.debug("sendCasePullbackTrigger() crn:" + crn
					+ ", pIdList:" + pIdList + ", pullbackFlag:"
					+ pullbackFlag);
			if (pullbackFlag) {
				ResourceLocator
						.self()
						.getReportTemplateManager()
						.updatedStatusToWIP(crn, getNonCompletedProcessCycles(crn));
			}
		} catch (RuntimeException re) {
			throw new JunoException(logger, re);
		} catch (CMSException e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * No try block here: any exception from the keyword search manager reaches the caller as
	 * thrown.
	 */
	public static void sendCaseCompletionTrigger(String crn,
			boolean finalReportFromJuno) throws JunoException {
		logger.debug("sendCaseCompletionTrigger() crn:" + crn
				+ ", finalReportFromJuno:" + finalReportFromJuno);
		ResourceLocator
				.self()
				.getKeywordSearchManager()
				.setCaseStatus(crn,
						finalReportFromJuno);

	}

	/**
	 * Subject cycle data is inserted first. If that throws, the autosave cleanup is skipped. A
	 * JunoException from the cleanup is only logged, so leftover autosave data does not fail the
	 * completion. An unknown processcycle name throws from valueOf before anything is written.
	 */
	public static void sendProcessCycleCompletionTrigger(String crn,
			String processcycle) throws JunoException {
		logger.debug("sendProcessCycleCompletionTrigger() crn:" + crn
				+ ", processcycle:" + processcycle);
		ResourceLocator
				.self()
				.getReportSubjectManager()
				.insertSubjectCycleData(
						crn,
						ProcessCycleEnum.valueOf(processcycle)
								.getProcessCycleId());
		
		try {
			ResourceLocator
					.self()
					.getTouchpointsManager()
					.deleteAutoSaveData(
							crn,
							ProcessCycleEnum.valueOf(processcycle)
									.getProcessCycleId());
		} catch (JunoException je) {
			logger.error(je);
		}

	}

	/**
	 * Reads every cycle of the case and the case's current cycle id, an int widened to long for
	 * the ProcessCycleVO lookup. JunoUtils then filters the full list against that current cycle,
	 * and the result is what the triggers pass on.
	 */
	private static List<ProcessCycleVO> getNonCompletedProcessCycles(
			String crn, Session session) throws JunoException, CMSException {
		List<ProcessCycleVO> processCycles = AtlasJunoInterface
				.getProcessCycleListForCRN(crn, session, null);
		int currentProcessCycle = AtlasJunoInterface.getCurrentProcessCycleOfCase(crn, session);
		List<ProcessCycleVO> nonCompletedProcessCycles = JunoUtils
				.getAvailableProcessCycleList(
						(ProcessCycleVO.getInstanceById((long) currentProcessCycle)),
						processCycles);

		return nonCompletedProcessCycles;
	}

	/**
	 * Fetches a fresh session from the atlas locator on each call. Callers that already hold a
	 * session use the other overload instead.
	 */
	private static List<ProcessCycleVO> getNonCompletedProcessCycles(String crn)
			throws JunoException, CMSException {
		Session session = com.mirivio.atlas.utils.ResourceLocator.self()
				.getSBMService().getSession();
		return getNonCompletedProcessCycles(crn, session);
	}

}
