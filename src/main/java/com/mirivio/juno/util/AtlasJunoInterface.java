package com.mirivio.juno.util;

import com.savvion.sbm.bizlogic.util.Session;
import com.mirivio.atlas.bl.integration.AtlasJunoIntegration;
import com.mirivio.atlas.exception.CMSException;
import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.atlas.sbm.util.SBMUtils;
import com.mirivio.atlas.utils.ResourceLocator;
import com.mirivio.atlas.vo.CaseDetails;
import com.mirivio.atlas.vo.SubjectDetails;
import com.mirivio.atlas.vo.TeamDetails;
import com.mirivio.atlas.vo.masters.CountryMasterVO;
import com.mirivio.atlas.vo.masters.CurrencyMasterVO;
import com.mirivio.atlas.vo.masters.RisksMasterVO;
import com.mirivio.atlas.vo.visualkey.VisualKey;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.adapters.TeamAdapter;
import com.mirivio.juno.vo.common.ProcessCycleEnum;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.RiskVO;
import com.mirivio.juno.vo.component.VisualKeysVO;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Interface class to invoke Methods in CMS project.(Facade)
 * 
 * 
 */
public class AtlasJunoInterface {

	private static ILogProducer logger = LogProducerImpl
			.getLogger(AtlasJunoInterface.class.getName());

	/**
	 * 
	 * This method will invoke other application to get list of country masters
	 * 
	 * @return country list.
	 * @throws JunoException
	 */
	public static List<CountryMasterVO> getCountryList() throws JunoException {
		try {
			List<CountryMasterVO> countryList = AtlasJunoIntegration
					.getCountryList();

			return countryList;
		} catch (CMSException e) {
			// Only the checked CMSException is converted. Runtime exceptions from the integration
			// layer pass through unchanged. The same pattern applies to every facade method below.
			throw new JunoException(logger, e);
		}
	}

	/**
	 * Returns the local currency value for the date.
	 * 
	 * @param date
	 * @param localCurrencyCode
	 * @return localCurrencyValue
	 * @throws JunoException
	 */
	public static String getLocalCurrencyValue(Date date,
			String localCurrencyCode) throws JunoException {
		try {
			logger.debug("getLocalCurrencyValue() date:" + date
					+ ", currency code:" + localCurrencyCode);
			String currencyValue = AtlasJunoIntegration.getLocalCurrencyValue(
					date, localCurrencyCode);
			logger.debug("getLocalCurrencyValue() date:" + date
					+ ", currency code:" + localCurrencyCode + " return = "
					+ currencyValue);
			return currencyValue;
		} catch (CMSException e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * Get list of reporting executives of the input user and team.
	 * 
	 * @param userId
	 * @param teamId
	 * @return list of reporting executives.
	 */
	public static List<String> getUserREList(String userId, String teamId)
			throws JunoException {
		try {
			logger.debug("getUserREList() user:" + userId + ", team:" + teamId);
			List<String> res = AtlasJunoIntegration
					.getUserREList(userId, teamId);
			logger.debug("getUserREList() user:" + userId + ", team:" + teamId
					+ " return= " + res);
			return res;
		} catch (CMSException e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * This method will get the team details
	 * 
	 */
	public static String getTeamDetails(String crn, long taskPid,
			HttpServletRequest request, String ptName) throws JunoException {
		try {

			String teamDetails = "";

			logger.debug("getTaskProcessCycle() crn:" + crn + ",request:"
					+ request);
			Session session = SBMUtils.getSession(request);
			logger.debug("getTeamDetails() crn:" + crn + ", taskPid:" + taskPid
					+ ", ptName:" + ptName + ", session:" + session);
			teamDetails = AtlasJunoIntegration.getTeamDetails(crn, taskPid,
					session, ptName);
			logger.debug("getTeamDetails() crn:" + crn + ", taskPid:" + taskPid
					+ ", ptName:" + ptName + ", session:" + session
					+ " return = " + teamDetails);

			return teamDetails;
		} catch (CMSException e) {
			throw new JunoException(logger, e);
		}

	}

	/**
	 * Returns the process cycle of the CMS task indicated by the input task pid.
	 * 
	 * @param taskPid
	 * @param request
	 * @param ptName
	 * @return
	 */
	public static Integer getTaskProcessCycle(long taskPid,
			HttpServletRequest request, String ptName) throws JunoException {
		try {

			logger.debug("getTaskProcessCycle() taskPid:" + taskPid
					+ ",request:" + request);
			// The SBM session is derived from the servlet request on each call and is not cached.
			Session session = SBMUtils.getSession(request);
			logger.debug("getTaskProcessCycle() taskPid:" + taskPid
					+ ", ptName:" + ptName + ",session:" + session);
			String processCycle = AtlasJunoIntegration.getTaskProcessCycle(
					taskPid, session, ptName);
			logger.debug("getTaskProcessCycle() taskPid:" + taskPid
					+ ", ptName:" + ptName + ",session:" + session
					+ " return = " + processCycle);
			// The CMS string must exactly match a ProcessCycleEnum constant name, including case.
			// Otherwise valueOf throws IllegalArgumentException, or NullPointerException for null.
			// Neither is a CMSException, so they reach the caller unwrapped.
			return ProcessCycleEnum.valueOf(processCycle).getProcessCycleId();
		} catch (CMSException e) {
			throw new JunoException(logger, e);
		}

	}

	/**
	 * Returns current process cycle for this user in which he is active.
	 * 
	 * @param crn
	 * @param session
	 * @return
	 */
	public static int getCurrentProcessCycleOfCase(String crn, Session session)
			throws JunoException {
		try {
			logger.debug("getCurrentProcessCycleOfCase() crn:" + crn
					+ ",session:" + session);
			String processCycle = AtlasJunoIntegration
					.getCurrentProcessCycleOfCase(crn, session);
			logger.debug("getCurrentProcessCycleOfCase() crn:" + crn
					+ ",session:" + session + " return = " + processCycle);
			// Same rule as getTaskProcessCycle: an unknown or null cycle name escapes as an
			// unchecked exception rather than a JunoException.
			return ProcessCycleEnum.valueOf(processCycle).getProcessCycleId();
		} catch (CMSException e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * For BI, get the process cycles using team due dates.
	 * 
	 * @param crn
	 * @return
	 * @throws JunoException
	 */
	public static List<ProcessCycleVO> getProcessCyclesForBI(String crn)
			throws JunoException {

		try {
			logger.debug("getProcessCyclesForBI() crn:" + crn);
			// This is the atlas ResourceLocator imported above. Juno managers are reached through
			// the fully qualified com.mirivio.juno.bl.common.ResourceLocator instead.
			TeamDetails teamDetails = ResourceLocator.self().getOfficeAssignmentService()
					.getBITeamDetails(crn);

			List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();
			// A case without BI team details yields an empty list, not an error. Cycles are added
			// in the fixed order Interim1, Interim2, Final, one for each due date that is set.
			if (teamDetails != null) {
				if (teamDetails.getDueDate1() != null) {
					processCycles.add(ProcessCycleVO
							.getInstanceById(Long.valueOf(ProcessCycleEnum.Interim1
									.getProcessCycleId())));
				}
				if (teamDetails.getDueDate2() != null) {
					processCycles.add(ProcessCycleVO
							.getInstanceById(Long.valueOf(ProcessCycleEnum.Interim2
									.getProcessCycleId())));
				}
				if (teamDetails.getFinalDueDate() != null) {
					processCycles.add(ProcessCycleVO
							.getInstanceById(Long.valueOf(ProcessCycleEnum.Final
									.getProcessCycleId())));
				}
			}
			logger.debug("getProcessCyclesForBI() crn:" + crn
					+ ",processCycles:" + processCycles + ",teamDetails:"
					+ teamDetails);
			return processCycles;
		} catch (CMSException e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * 
	 * Returns current process cycle for this user in which he is active.
	 * 
	 * @param crn
	 * @param request
	 * @return
	 */
	public static int getCurrentProcessCycleOfCase(String crn,
			HttpServletRequest request) throws JunoException {

		try {
			logger.debug("getCurrentProcessCycleOfCase() crn:" + crn
					+ ",request:" + request);
			Session session = SBMUtils.getSession(request);
			// The catch here covers the session lookup. The delegate already converts its own CMS
			// failures into JunoException.
			return getCurrentProcessCycleOfCase(crn, session);
		} catch (CMSException e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * Get list of reporting executive of input team.
	 * 
	 * @param teamId
	 * @param crn
	 * @return
	 */
	public static List<String> getTeamREList(Integer teamId, String crn)
			throws JunoException {
		try {
			logger.debug("getTeamREList() crn:" + crn + ",teamId:" + teamId);
			List<String> teamREList = AtlasJunoIntegration.getTeamREList(
					teamId, crn);
			logger.debug("getTeamREList() crn:" + crn + ",teamId:" + teamId
					+ " return = " + teamREList);
			return teamREList;
		} catch (CMSException e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * Get report type for input CRN. Invoke CMS interface method here.
	 * 
	 * @param crn
	 * @param request
	 * @param caseStatus
	 * @return
	 */
	public static String getReportType(String crn, HttpServletRequest request, String caseStatus)
			throws JunoException {
		try {
			logger.debug("getReportType() crn:" + crn + ",request:" + request);
			Session session = SBMUtils.getSession(request);
			// The catch covers the session lookup. The report type itself is resolved by the
			// Session overload.
			return getReportType(crn, session, caseStatus);
		} catch (CMSException e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * Get report type for input CRN. Invoke CMS interface method here.
	 * 
	 * @param crn
	 * @param session
	 * @param caseStatus
	 * @return
	 */
	public static String getReportType(String crn, Session session, String caseStatus)
			throws JunoException {
		try {
			// The session and caseStatus are only logged. The report type always comes from the
			// case details, so passing a null caseStatus is harmless.
			logger.debug("getReportType() crn:" + crn + ",session:" + session + ", caseStatus"+ caseStatus);
			CaseDetails caseDetails = ResourceLocator.self().getCaseDetailService()
					.getCaseInfo(crn);
			// getCaseInfo must return case details for the crn, or this line throws
			// NullPointerException, which is not wrapped.
			String reportType = caseDetails.getReportType();
			logger.debug("getReportType() crn:" + crn + ",session:" + session
					+ " return = " + reportType);
			return reportType;

		} catch (CMSException e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * Get report type for input CRN. Invoke CMS interface method here.
	 * 
	 * @param crn
	 * @param request
	 * @return
	 */
	public static String getReportType(String crn, HttpServletRequest request)
			throws JunoException {

		try {
			logger.debug("getReportType() crn:" + crn + ",request:" + request);
			Session session = SBMUtils.getSession(request);
			// caseStatus is passed as null because the Session overload only logs it.
			return getReportType(crn, session, null);
		} catch (CMSException e) {
			throw new JunoException(logger, e);
		}

	}

	/**
	 * Returns the process cycle of the current task, with an empty name.
	 * 
	 * @param crn
	 * @return
	 */
	@Deprecated
	public static ProcessCycleVO getCurrentProcessCycle(String crn) {
		// The crn argument is ignored. The cycle id comes from the task bound to the current
		// request, and the name is always empty.
		return new ProcessCycleVO(Long.valueOf(RequestUtils.getTask().getPcId().longValue()), "");
	}

	/**
	 * Returns first process cycle for input CRN.
	 * 
	 * @param crn
	 * @return
	 */
	public static Long getFirstProcessCycle(String crn) throws Exception {
		List<ProcessCycleVO> processCycles = getProcessCycleListForCRN(crn);
		// Null and empty lists are treated the same. Both produce 0, which callers must read as
		// "no process cycle".
		if (null != processCycles && processCycles.size() > 0) {
			logger.debug("getFirstProcessCycle() crn:" + crn + " return = "
					+ processCycles.get(0).getId());
			return processCycles.get(0).getId();
		} else {
			logger.error("getFirstProcessCycle() crn:" + crn + " return = "
					+ 0);
			return new Long(0);
		}
	}

	/**
	 * 
	 * @param crn
	 * @return getReportingExecutive list. get report executive list for which
	 *         assignment is already done
	 */
	public static Set<String> getREListForCRN(String crn) throws JunoException {
		try {
			logger.debug("getREListForCRN() crn:" + crn);
			Set<String> reList = AtlasJunoIntegration.getREListForCRN(crn);
			logger.debug("getREListForCRN() crn:" + crn + " return = " + reList);
			return reList;
		} catch (CMSException e) {
			throw new JunoException(logger, e);
		}
	}


	/**
	 * This method is used to fetch all main subjects and related subjects for the crn
	 * @param crn
	 * @return
	 * @throws JunoException
	 */

	public static List<ReportSubjectVO> getAllSubjectsForCRN(String crn)
			throws JunoException {
		// The juno ResourceLocator is fully qualified because the atlas class of the same simple
		// name is imported.
		return com.mirivio.juno.bl.common.ResourceLocator.self().getReportSubjectManager()
				.getAllSubjectsForCRN(crn);
	}
	/**
	 * returns list of report subjects under a case.
	 * 
	 * @param crn
	 * @return report subject list.
	 */
	public static List<ReportSubjectVO> getSubjectListForCRN(String crn)
			throws JunoException {
		List<ReportSubjectVO> subjectList = com.mirivio.juno.bl.common.ResourceLocator.self()
				.getReportSubjectManager().getSubjectListForCRN(crn);
		logger.debug("getSubjectListForCRN() crn:" + crn + ", subjectList"
				+ subjectList + " size:" + subjectList.size());
		return subjectList;
	}

	/**
	 * Returns the case status recorded in the case details for the crn.
	 */
	public static String getCaseStatus(String crn, HttpServletRequest request)
			throws JunoException {

		try {
		// The session is obtained only for logging. The catch below exists for the CMSException
		// that getSession can throw.
		logger.debug("getCaseStatus() crn:" + crn + ", request:" + request);	
		Session session = SBMUtils.getSession(request);
		logger.debug("getCaseStatus() crn:" + crn + ", session:" + session);	

			CaseDetails caseDetails = ResourceLocator.self()
					.getCaseDetailService().getCaseInfo(crn);
			String status = caseDetails.getCaseStatus();
			logger.debug("getCaseStatus() crn:" + crn + ", session:" + session + " return = "+status);	
			return status;
		} catch (CMSException e) {
			throw new JunoException(logger, e);
		}

	}

	/**
	 * returns profile name of input user id from cms.
	 * 
	 * @param userId
	 * @return user profile authority name.
	 */
	public static String getUserProfile(String userId) throws JunoException {
		try {
			logger.debug("getUserProfile() userId:" + userId);
			String profile = AtlasJunoIntegration.getUserProfile(userId);
			logger.debug("getUserProfile() userId:" + userId + " return = "
					+ profile);
			return profile;
		} catch (CMSException e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * Returns list of risk vos. For IS1, IS2 and IS3 report types all risks
	 * are returned, otherwise the FCPA risks.
	 * 
	 * @return risk vo list
	 */
	public static List<RiskVO> getAllRisks() throws JunoException {
		List<RiskVO> list;

		// The comparison ignores case. When the request has no report type, none of the checks
		// match and only the FCPA risks are returned.
		if (ReportTypes.IS1.name().equalsIgnoreCase(
				RequestUtils.getReportType())
				|| ReportTypes.IS2.name().equalsIgnoreCase(
						RequestUtils.getReportType())
				|| ReportTypes.IS3.name().equalsIgnoreCase(
						RequestUtils.getReportType())) {
			list = com.mirivio.juno.bl.common.ResourceLocator.self().getTouchpointsManager()
					.getAllRisks();
		} else {
			list = com.mirivio.juno.bl.common.ResourceLocator.self().getTouchpointsManager()
					.getFCPARisks();
		}

		return list;
	}

	/**
	 * Returns all process cycles for input CRN for current skeleton and status.
	 * 
	 * 
	 * @param crn
	 * @param session
	 * @param caseStatus
	 * @return
	 */
	public static List<ProcessCycleVO> getProcessCycleListForCRN(String crn,
			Session session, String caseStatus) throws JunoException {

		try {
			logger.debug("getProcessCycleListForCRN() crn:" + crn + ", session:"+ session + ", caseStatus:"+ caseStatus);
			List<String> processCyclesStr = null;
			processCyclesStr = AtlasJunoIntegration.getProcessCycleListForCRN(
					crn, session, caseStatus);
			logger.debug("getProcessCycleListForCRN() crn:" + crn + ", session:"+ session +" result = "+ processCyclesStr);
			List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();
			// A null list from CMS throws NullPointerException here, and it is not wrapped. An
			// empty list yields an empty result.
			for (String processCycle : processCyclesStr) {
				// Each CMS string must name a ProcessCycleEnum constant exactly. The VO keeps that
				// raw string as its name next to the numeric id. An unknown name aborts the whole
				// list with IllegalArgumentException.
				processCycles.add(new ProcessCycleVO(Long.valueOf(ProcessCycleEnum
						.valueOf(processCycle).getProcessCycleId()), processCycle));
			}
			logger.debug("getProcessCycleListForCRN() crn:" + crn + ", session:"+ session +" return = "+ processCycles);
			return processCycles;
		} catch (CMSException ce) {
			throw new JunoException(logger, ce);
		}
	}

	/**
	 * Returns all process cycles for input CRN for current skeleton and status.
	 * 
	 * 
	 * @param crn
	 * @param caseStatus
	 * @return
	 */
	public static List<ProcessCycleVO> getProcessCycleListForCRN(String crn,
			String caseStatus) throws JunoException {
		try {

			// Requires a request bound to RequestUtils. The CMS session is derived from it.
			HttpServletRequest request = RequestUtils.getRequest();

			logger.debug("getProcessCycleListForCRN() crn:" + crn + ", request:"
					+ request +",caseStatus:"+ caseStatus);
			List<ProcessCycleVO> pcList = new ArrayList<ProcessCycleVO>();
			Session session = SBMUtils.getSession(request);
			logger.debug("getProcessCycleListForCRN() crn:" + crn + ", session:"+ session);
			pcList = getProcessCycleListForCRN(crn, session, caseStatus);
			logger.debug("getProcessCycleListForCRN() crn:" + crn + ", pcList:"+ pcList);
			return pcList;
		} catch (CMSException ce) {
			throw new JunoException(logger, ce);
		}
	}

	/**
	 * Returns all process cycles for input CRN for current skeleton and status.
	 * 
	 * 
	 * @param crn
	 * @return
	 */
	public static List<ProcessCycleVO> getProcessCycleListForCRN(String crn)
			throws JunoException {

		// The case status is taken from the current request, so this overload is only usable
		// inside request handling.
		return getProcessCycleListForCRN(crn, RequestUtils.getCaseStatus());
	}

	/**
	 * Returns process cycles for input team name.
	 * 
	 * @param workItemId
	 * @param teamName
	 * @param request
	 * @return
	 */
	public static List<ProcessCycleVO> getProcessCycleListForTeam(
			String workItemId, String teamName, HttpServletRequest request)
			throws JunoException {

		try {
			logger.debug("getProcessCycleListForCRN() workItemId:" + workItemId + ", teamName:"+ teamName + ", request:"+ request);
			Session session = SBMUtils.getSession(request);
			logger.debug("getProcessCycleListForCRN() workItemId:" + workItemId + ", teamName:"+ teamName + ", session:"+ session);
			List<String> processCyclesStr = AtlasJunoIntegration
					.getProcessCycleListForTeam(workItemId, teamName,
							session);
			logger.debug("getProcessCycleListForCRN() workItemId:" + workItemId + ", teamName:"+ teamName + ", session:"+ session +" result = "+ processCyclesStr);
			List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();
			for (String processCycle : processCyclesStr) {
				// Same conversion as getProcessCycleListForCRN: every team cycle string must be an
				// exact enum constant name.
				processCycles.add(new ProcessCycleVO(Long.valueOf(ProcessCycleEnum
						.valueOf(processCycle).getProcessCycleId()), processCycle));
			}
			logger.debug("getProcessCycleListForCRN() workItemId:" + workItemId + ", teamName:"+ teamName + ", session:"+ session +" return = "+ processCycles);
			return processCycles;
		} catch (CMSException ce) {
			throw new JunoException(logger, ce);
		}
	}

	/**
	 * 
	 * @param componentId
	 * @param componentLevel
	 * @return
	 */
	public static Set<String> getCompREList(Integer componentId,
			Integer componentLevel) {

		logger.debug("getCompREList() comp id:" + componentId
				+ ", comp level:" + componentLevel);
		Set<String> componentREList = com.mirivio.juno.bl.common.ResourceLocator.self()
				.getComponentREList(componentId, componentLevel);
		logger.debug("getCompREList() comp id:" + componentId
				+ ", comp level:" + componentLevel + ", return = " +componentREList);
		return componentREList;

	}

	/**
	 * Get visual keys BO for the given Case Report Number
	 * 
	 * @param crn
	 * @return
	 * @throws InvocationTargetException 
	 * @throws IllegalAccessException 
	 * @throws CMSException
	 */
	public static VisualKeysVO getVisualKeys(String crn)
			throws CMSException, InvocationTargetException, IllegalAccessException {

		logger.debug("getVisualKeys() crn:" + crn);
		VisualKeysVO visualKeysVO = new VisualKeysVO();
		VisualKey vk = AtlasJunoIntegration.getVisualKeys(crn);
		// Commons BeanUtils takes the destination first and the source second. Only properties
		// readable on VisualKey and writable on VisualKeysVO with the same name are copied. A null
		// VisualKey makes copyProperties throw IllegalArgumentException.
		BeanUtils.copyProperties(visualKeysVO, vk);		
		// This runs after the copy, so the requested crn always wins over any crn property copied
		// from the VisualKey.
		visualKeysVO.setCrn(crn);
		logger.debug("getVisualKeys() crn:" + crn + " return = " +visualKeysVO);
		return visualKeysVO;
	}

	/**
	 * 
	 * @param crn
	 * @param userName
	 * @return
	 */
	public static int getTeamId(String crn, String userName) {
		// crn and userName are ignored. The team id comes from the task bound to the current
		// request.
		return RequestUtils.getTask().getTeamId();
	}

	/**
	 * 
	 * @param crn
	 * @param subjectId
	 * @return
	 * @throws JunoException
	 */
	public static Set<String> getREListForSubject(String crn, Long subjectId)
			throws JunoException {
		try {
			logger.debug("getREListForSubject() crn:" + crn
					+ ", subjectId:" + subjectId);
			Set<String> reList = AtlasJunoIntegration.getREListForSubject(crn,
					subjectId);
			logger.debug("getREListForSubject() crn:" + crn
					+ ", subjectId:" + subjectId + " return = "+reList);
			return reList;
		} catch (CMSException e) {
			throw new JunoException(logger, e);
		}

	}


	/**
	 * This method is used to find whether subject has any association to this component.
	 * @param subjectId
	 * @param componentId
	 * @param componentLevel
	 * @return
	 * @throws JunoException
	 */
	public static boolean isSubjectRelatedToComponent(Long subjectId,
			Long componentId, Integer componentLevel) throws JunoException {

		logger.debug("isSubjectRelatedToComponent() subject id:" + subjectId
				+ ", comp id:" + componentId + ", comp level:"
				+ componentLevel);
		// componentId is narrowed with intValue(), so ids outside the int range wrap around:
		// 4294967297L becomes 1 and is looked up as component 1. A null componentId throws
		// NullPointerException before any lookup.
		Set<String> compREList = com.mirivio.juno.bl.common.ResourceLocator
				.self().getComponentREList(componentId.intValue(),
						componentLevel);
		logger.debug("isSubjectRelatedToComponent() subject id:" + subjectId
				+ ", comp id:" + componentId + ", comp level:"
				+ componentLevel + ", component re list:" + compREList);
		// The crn comes from the current request, not from an argument. This method therefore only
		// works while a request context is bound.
		String crn = RequestUtils.getCRN();
		Set<String> subjectREList = getREListForSubject(crn, subjectId);
		logger.debug("isSubjectRelatedToComponent() subject id:" + subjectId
				+ ", comp id:" + componentId + ", comp level:"
				+ componentLevel + ", subject re list:" + subjectREList);
		// A null component RE list means no association. Any single reporting executive shared by
		// the component and the subject is enough to return true. An empty subject list returns
		// false, but a null one would throw NullPointerException in the loop.
		if (compREList != null) {
			for (String subRE : subjectREList) {
				if (compREList.contains(subRE)) {
					return true;
				}
			}

		}

		return false;
	}

	/**
	 * This method is used to get the Team Name for the input CRN
	 * 
	 * @param CRN
	 * @return TeamName List
	 */
	public static List<TeamAdapter> getTeamNameForCRN(String crn)
			throws JunoException {
		logger.debug("getTeamNameForCRN() crn:" + crn);
		List<TeamAdapter> teamAdapterList = new ArrayList<TeamAdapter>();
		try {
			List<TeamDetails> teamList = AtlasJunoIntegration
					.getTeamNameForCRN(crn);
			logger.debug("getTeamNameForCRN() crn:" + crn + " result = "+teamList);
			// The CMS result must be non-null. Each TeamDetails is wrapped in its own adapter, and
			// the order is preserved.
			for (TeamDetails teamDetails : teamList) {
				teamAdapterList.add(new TeamAdapter(teamDetails));
			}
			logger.debug("getTeamNameForCRN() crn:" + crn + " return = "+teamAdapterList);
			logger.debug("getTeamNameForCRN List size " + teamAdapterList.size());
			return teamAdapterList;
		} catch (CMSException e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * This method is used to get the currency code list.
	 * 
	 * @return currency master list
	 */
	public static List<CurrencyMasterVO> getCurrencyCodeList()
			throws JunoException {

		try {
			return AtlasJunoIntegration.getCurrencyCodeList();
		} catch (CMSException e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * For given CRN, this method is used to get the Primary Subject
	 * 
	 * @param CRN
	 * @return Subject
	 */
	public static ReportSubjectVO getPrimarySubject(String crn)
			throws JunoException {
		logger.debug("getPrimarySubject() crn:" + crn);
		ReportSubjectVO subjectList = com.mirivio.juno.bl.common.ResourceLocator.self()
				.getReportSubjectManager().getPrimarySubject(crn);
		logger.debug("getPrimarySubject() crn:" + crn + " result = "+subjectList);
		if (subjectList != null) {
			logger.debug("getPrimarySubject() crn:" + crn + " result = name:"
					+ subjectList.getReportSubjectName() + ", id:"
					+ subjectList.getSubjectId());
		}
		return subjectList;
	}

	/**
	 * @param userName
	 * @param tempPath
	 * @param pid
	 * @param processCycle
	 * @return
	 * @throws JunoException
	 */
	public static int createDocAndMarkAsFinal(String userName,
			String[] tempPath, String pid, ProcessCycleEnum processCycle)
			throws JunoException {
		try {
			logger.debug("createDocAndMarkAsFinal() userName:" + userName
					+ " tempPath:" + Arrays.toString(tempPath)
					+ " processCycle:" + processCycle.name() + ",pid:" + pid);
			int version = AtlasJunoIntegration.createDocAndMarkAsFinal(
					userName, tempPath, pid,
					processCycle.name());
			logger.debug("createDocAndMarkAsFinal() userName:" + userName
					+ " tempPath:" + Arrays.toString(tempPath)
					+ " processCycle:" + processCycle.name() + ",pid:" + pid
					+ " return = " + version);
			return version;
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * @param userId
	 * @return
	 * @throws JunoException
	 */
	public static String getUserEmailId(String userId) throws JunoException {
		try {
			logger.debug("getUserEmailId() userId:" + userId);
			String emailId = AtlasJunoIntegration.getUserEmailId(userId);
			logger.debug("getUserEmailId() userId:" + userId + " return = "
					+ emailId);
			return emailId;
		} catch (CMSException ce) {
			throw new JunoException(logger, ce);
		}
	}

	/**
	 * This method is to check for a Process ID is active or not.
	 * 
	 * @param userId
	 * @param workStepName
	 * @param pid
	 * @param request
	 * @return
	 * @throws JunoException
	 */
	public static boolean isPIDActive(String userId, String workStepName,
			long pid, HttpServletRequest request) throws JunoException {

		try {
			Session session = SBMUtils.getSession(request);
			logger.debug("isPIDActive() userId:" + userId + ", workStepName:"
					+ workStepName + ", pid:" + pid + ", session:" + session);
			boolean pidActive;
			// For consolidation, review and client submission work steps, the pid counts as active
			// only if both the task and the named work step are incomplete. For any other step
			// name, only the task is checked.
			if (JunoConstant.Atlas.CONSOLIDATION_WS_NAME.equals(workStepName)
					|| JunoConstant.Atlas.REVIEW_TASK_NAME
							.equals(workStepName) || JunoConstant.Atlas.CLIENT_SUBMISISON_WS_NAME.equals(workStepName)) {
				pidActive = !ResourceLocator.self().getSBMService()
						.isTaskCompleted(pid, session);
				// The work step check is made only while the task is still open. A completed task
				// already makes the result false, so the second SBM call is skipped.
				if (pidActive) {
					pidActive = !ResourceLocator.self().getSBMService()
							.isWSCompleted(pid, workStepName, session);
				}
			} else {
				pidActive = !ResourceLocator.self().getSBMService()
						.isTaskCompleted(pid, session);
			}
			logger.debug("isPIDActive() userId:" + userId + ", workStepName:"
					+ workStepName + ", pid:" + pid + ", session:" + session
					+ " return = " + pidActive);
			return pidActive;
		} catch (CMSException e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * @param request
	 * @param userId
	 * @return
	 * @throws JunoException
	 */
	public static String getUserName(HttpServletRequest request, String userId)
			throws JunoException {
		try {
			// getSession() creates an HTTP session if none exists. The presence of the
			// SESSION_USER_NAME attribute alone marks a backup user.
			boolean isBackupUser = request.getSession().getAttribute(
					JunoConstant.Atlas.SESSION_USER_NAME) != null;
			String userName;
			if (isBackupUser) {
				// For a backup user, the name comes from SESSION_PERFORMED_BY and the user service
				// is not asked. If that attribute is absent the result is null, and a non-String
				// value throws ClassCastException.
				userName = (String) request.getSession().getAttribute(
						JunoConstant.Atlas.SESSION_PERFORMED_BY);
			} else {
				userName = ResourceLocator.self().getUserService().getUserFullNameFromId(userId);
			}
			logger.debug("getUserName() userName:" + userName
					+ ", isBackupUser:" + isBackupUser);
			return userName;
		} catch (CMSException e) {
			throw new JunoException(logger, e);
		}

	}

	/**
	 * This method is used to check whether report generation and upload for
	 * the final process cycle is in progress.
	 * 
	 * @param crnId
	 * @return
	 * @throws JunoException
	 */
	public static boolean lastActionPerformedInJuno(String crnId)
			throws JunoException {
		// True while report generation and upload for the Final process cycle is still running for
		// this crn.
		return com.mirivio.juno.bl.common.ResourceLocator.self().getReportGeneratorManager()
				.generateAndUploadInProgress(crnId,
						ProcessCycleEnum.Final.getProcessCycleId());
	}

	/**
	 * Returns whether the office assignment for the case is complete.
	 * 
	 * @param crn
	 * @param request
	 * @return
	 * @throws JunoException
	 */
	public static boolean isOfficeAssignmentComplete(String crn,
			HttpServletRequest request) throws JunoException {
		try {
			Session session = SBMUtils.getSession(request);
			logger.debug("isOfficeAssignmentComplete() crn:" + crn
					+ ", session:" + session);
			// Only CMS failures are wrapped. The result is returned as reported by the integration
			// layer.
			boolean officeAssignmentComplete = AtlasJunoIntegration
					.isOfficeAssignmentComplete(crn, session);
			return officeAssignmentComplete;
		} catch (CMSException e) {
			throw new JunoException(logger, e);
		}

	}

	/**
	 * This API will use to send CMS the risks associated with a subject.
	 * 
	 * @param crn
	 * @param subjectRisks
	 */
	public static void sendSubjectRisks(String crn,
			Map<Long, Set<String>> subjectRisks) throws JunoException {

		try {
			logger.debug("sendSubjectRisks() crn:" + crn + ", subjectRisks:"
					+ subjectRisks);
			List<SubjectDetails> subjectList = new ArrayList<SubjectDetails>();
			// One SubjectDetails is built per map key, and all of them go to CMS in a single call.
			// An empty map still sends an empty list.
			for (Long subjectId : subjectRisks.keySet()) {
				SubjectDetails subject = new SubjectDetails();
				subject.setCrn(crn);
				// The Long subject id is narrowed to int, so ids above Integer.MAX_VALUE wrap
				// around.
				subject.setSubjectId(subjectId.intValue());

				Set<String> risks = subjectRisks.get(subjectId);
				List<RisksMasterVO> riskVOs = new ArrayList<RisksMasterVO>();
				logger.debug("sendSubjectRisks() crn:" + crn + ", subjectId:"
						+ subjectId + ", risks:" + risks);
				// A null risk set for a subject throws NullPointerException here. An empty set
				// sends that subject with an empty risk list.
				for (String risk : risks) {

					RisksMasterVO riskVO = new RisksMasterVO();
					riskVO.setRiskCode(risk);
					riskVOs.add(riskVO);

				}
				logger.debug("sendSubjectRisks() crn:" + crn + ", subjectId:"
						+ subjectId + ", risks:" + riskVOs);
				subject.setSubjectRisk(riskVOs);
				// updatedBy is the user of the current request, so this must run inside request
				// handling.
				subject.setUpdatedBy(RequestUtils.getUserName());

				subjectList.add(subject);
			}
			AtlasJunoIntegration.receiveSubjectRisks(crn, subjectList);
		} catch (CMSException e) {
			throw new JunoException(logger, e);
		}
	}

}
