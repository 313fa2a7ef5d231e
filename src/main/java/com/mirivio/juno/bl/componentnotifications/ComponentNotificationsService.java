/*
 * Pushes subject changes in a case to the components that depend on them, with one method per kind
 * of change. For IS1 and IS2 reports, most changes renumber GCC documents in each given process
 * cycle and some also reset the EMC and LMC subject procedures. Removing REs from a subject
 * deletes the data of each component left without any of its REs. A primary subject change clears
 * the local-language name on the cover page, and for FCPA it forwards to two primary-only
 * managers. All collaborators are looked up through ResourceLocator at call time.
 */
package com.mirivio.juno.bl.componentnotifications;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.bl.englishmediacheckmanager.IEnglishMediaCheckManager;
import com.mirivio.juno.bl.gccmanager.IGccWCManager;
import com.mirivio.juno.bl.localmediacheckmanager.ILMCheckManager;
import com.mirivio.juno.bl.reporttemplatemanager.IReportTemplateManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.ReportTypes;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.GccWCVO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class is responsible for invoking the appropriate 
 * callbacks on the other components that are dependent on 
 * it.
 * 
 *
 */

public class ComponentNotificationsService {
	private ILogProducer logger = LogProducerImpl.getLogger(ComponentNotificationsService.class.getName());
	
	/**
	 * Created eagerly when the class loads; getInstance returns this same object on every call.
	 */
	private static final ComponentNotificationsService singleton = new ComponentNotificationsService();
	
	public static ComponentNotificationsService getInstance() {
		return singleton;
	}

	public void subjectsReordered(String crn, ProcessCycleVO currentProcessCycle, 
			List<ProcessCycleVO> caseProcessCycles, List<ReportSubjectVO> subjects, ReportTypes reportType) throws Exception {
		logger.debug("subjectsReordered() crn:" + crn + ", currentProcessCycle:" + caseProcessCycles + ", subjects:" +
				subjects + ", reportType" + reportType);

		// Only the cycles this utility returns are renumbered, not every cycle of the case.
		List<ProcessCycleVO> availableProcessCycles = JunoUtils.getAvailableProcessCycleList(currentProcessCycle, caseProcessCycles);
		if (reportType == ReportTypes.IS1 || reportType == ReportTypes.IS2) {
			logger.debug("subjectsReordered() crn:" + crn + ", availableProcessCycles:" + availableProcessCycles +
					", notifying GCC for reordering of subjects");
			IGccWCManager gccManager = ResourceLocator.self().getGccWCManager();
			for (ProcessCycleVO processCycle : availableProcessCycles) {
				// Documents are fetched in order and then renumbered with the flag true, once per
				// cycle.
				List<GccWCVO> gccDocs = gccManager.getOrderedDocs(crn, processCycle.getId(), "");
				gccManager.updateDocumentsRDNumber(gccDocs, true);
			}
		}
	}
	
	public void reAddedToSubject(String crn, ProcessCycleVO currentProcessCycle, 
			ReportSubjectVO subject, List<String> removedREs, ReportTypes reportType) throws Exception {
	}

	public void reRemovedFromSubject(String crn, List<ProcessCycleVO> availableProcessCycles, 
			ReportSubjectVO subject, List<String> removedREs, ReportTypes reportType) throws JunoException {
		logger.debug("reRemovedFromSubject() crn:" + crn + ", process cycles:" + availableProcessCycles
				+ ", subject:" + subject + ", removed REs:" + removedREs + ", reportType:" + reportType);

		// Each removed RE must contain "::", and the part after it is kept. For example, "S1::R5"
		// becomes "R5"; a value without "::" throws ArrayIndexOutOfBoundsException.
		List<String> deletedRes = new ArrayList<String>();
		for (String re : removedREs) {
			deletedRes.add(re.split("::")[1]);
		}
		
		IReportTemplateManager rptManager = ResourceLocator.self().getReportTemplateManager();
		Map<String, Set<String>> compReMap = rptManager.getComponentREMap(reportType.name());
		logger.debug("reRemovedFromSubject() crn:" + crn + ", compReMap:" + compReMap);
		
		// A set, so a component matched by several removed REs is deleted only once.
		Set<Integer> componentsEffected = new HashSet<Integer>();
		List<String> subjectREs = new ArrayList<String>();
		subjectREs.addAll(subject.getReList());
		// The subject's remaining REs: its RE list minus the removed entries, compared as full
		// strings.
		subjectREs.removeAll(removedREs);
		logger.debug("reRemovedFromSubject() crn:" + crn + ", subjectREs:" + subjectREs);
		// Each key's text before the first ":" is the component id; its set holds the REs that
		// component depends on for this report type.
		for(String componentKey : compReMap.keySet()) {
			Set<String> componentRes = compReMap.get(componentKey);
			logger.debug("reRemovedFromSubject() crn:" + crn + ", componentKey:" + componentKey + ", componentRes:" + componentRes);
			for (String removedRE : deletedRes) {
				if (componentRes.contains(removedRE)) {
					logger.debug("reRemovedFromSubject() component RE was removed from subject crn:" + crn + ", " +
							"componentKey:" + componentKey + ", subjectREs:" + subject.getReList());
					// The component is marked only if none of its REs is still among the subject's
					// remaining REs. For example, key "10:x" with {R5, R6}, after "S1::R5" is
					// removed and R6 is not in the remaining list, marks component 10.
					boolean deleteComponentData = true;
					for (String componentRE : componentRes) {
						if (subjectREs.contains(componentRE)) {
							logger.debug("reRemovedFromSubject() another RE of the component was assigned to subject crn:" + crn + ", " +
									"componentKey:" + componentKey + ", componentRE:" + componentRE);
							deleteComponentData = false;
							break;
						}
					}
					if (deleteComponentData) {
						logger.debug("reRemovedFromSubject() component no longer applicable to subject crn:" + crn +
								",componentKey:" + componentKey);
						// Parses the id part of the key, so "10:x" yields 10.
						componentsEffected.add(JunoUtils.parseInt(componentKey.split(":")[0]));
					}
				}
			}
		}
		// Deletes data for each marked component across all given cycles, passed as one
		// comma-separated list.
		for (Integer componentEffected : componentsEffected) {
			logger.debug("reRemovedFromSubject() deleting data for component:" + componentEffected);
			rptManager.deleteComponentData(crn, subject.getSubjectId(),
					JunoUtils.getCommaSeparatedPCList(availableProcessCycles), componentEffected);
		}
		
		// Component 10 being affected triggers GCC renumbering in each cycle, for IS1 and IS2
		// only.
		if (componentsEffected.contains(new Integer(10))
				&& (reportType == ReportTypes.IS1 || reportType == ReportTypes.IS2)) {
			logger.debug("reRemovedFromSubject() crn:" + crn + ", availableProcessCycles:" + availableProcessCycles +
					", notifying GCC for reordering records");
			IGccWCManager gccManager = ResourceLocator.self().getGccWCManager();
			for (ProcessCycleVO processCycle : availableProcessCycles) {
				List<GccWCVO> gccDocs = gccManager.getOrderedDocs(crn, processCycle.getId(), "");
				gccManager.updateDocumentsRDNumber(gccDocs, true);
			}
		}
		
		// Component 7 resets the EMC subject procedures for the whole CRN, not per cycle.
		if (componentsEffected.contains(new Integer(7))
				&& (reportType == ReportTypes.IS1 || reportType == ReportTypes.IS2)) {
			logger.debug("reRemovedFromSubject() crn:" + crn + ", availableProcessCycles:" + availableProcessCycles +
					", notifying EMC for reordering records");
			IEnglishMediaCheckManager emcManager = ResourceLocator.self().getEmcManager();
			emcManager.resetSubjectProcs(crn);
		}
		
		// Component 8 does the same for LMC.
		if (componentsEffected.contains(new Integer(8))
				&& (reportType == ReportTypes.IS1 || reportType == ReportTypes.IS2)) {
			logger.debug("reRemovedFromSubject() crn:" + crn + ", availableProcessCycles:" + availableProcessCycles +
					", notifying LMC for reordering records");
			ILMCheckManager lmcManager = ResourceLocator.self().getLMCManager();
			lmcManager.resetSubjectProcs(crn);
		}
	}

	public void subjectDeleted(String crn, List<ProcessCycleVO> availableProcessCycles,
			ReportSubjectVO subject, ReportTypes reportType ) throws JunoException {
		logger.debug("subjectDeleted() crn:" + crn + ", availableProcessCycles:" + availableProcessCycles
				+ ", subject:" + subject + ", reportType" + reportType);
		// first delete the subject data and then update various components
		ResourceLocator.self().getReportSubjectManager().deleteSubjectData(crn,
				subject.getSubjectId(), JunoUtils.getCommaSeparatedPCList(availableProcessCycles));
		
		// For IS1 and IS2, the steps run in a fixed order: GCC renumbering per cycle, then EMC,
		// then LMC. Other report types get only the data deletion.
		if (reportType == ReportTypes.IS1 || reportType == ReportTypes.IS2) {
			logger.debug("subjectDeleted() crn:" + crn + ", availableProcessCycles:" + availableProcessCycles +
					", notifying GCC for reordering records");
			IGccWCManager gccManager = ResourceLocator.self().getGccWCManager();
			for (ProcessCycleVO processCycle : availableProcessCycles) {
				List<GccWCVO> gccDocs = gccManager.getOrderedDocs(crn, processCycle.getId(), "");
				gccManager.updateDocumentsRDNumber(gccDocs, true);
			}
	
			IEnglishMediaCheckManager emcManager = ResourceLocator.self().getEmcManager();
			emcManager.resetSubjectProcs(crn);
			
			ILMCheckManager lmcManager = ResourceLocator.self().getLMCManager();
			lmcManager.resetSubjectProcs(crn);
		}
	}
	
	public void primarySubjectChanged(String crn, List<ProcessCycleVO> availableProcessCycles,
			ReportSubjectVO subject, ReportTypes reportType) throws JunoException {
		logger.debug("primarySubjectChanged() crn:" + crn + ", availableProcessCycles:" + availableProcessCycles);

		// Narrows each cycle id to int for the cover page manager.
		List<Integer> processCycles = new ArrayList<Integer>();
		for (ProcessCycleVO processCycleVO : availableProcessCycles) {
			processCycles.add(processCycleVO.getId().intValue());
		}
		
		logger.debug("primarySubjectChanged() crn:" + crn + ", availableProcessCycles:" + availableProcessCycles
				+ ", removing local language name of subject");
		// Runs for every report type, before any report-specific step.
		ResourceLocator.self().getCoverPageManager().removeLocalLanguageNameOfPrimarySubject(crn, processCycles);

		if (reportType == ReportTypes.IS1 || reportType == ReportTypes.IS2) {
			logger.debug("primarySubjectChanged() crn:" + crn + ", availableProcessCycles:" + availableProcessCycles +
					", notifying GCC for reordering records");
			IGccWCManager gccManager = ResourceLocator.self().getGccWCManager();
			for (ProcessCycleVO processCycle : availableProcessCycles) {
				List<GccWCVO> gccDocs = gccManager.getOrderedDocs(crn, processCycle.getId(), "");
				gccManager.updateDocumentsRDNumber(gccDocs, true);
			}
		}
		
		// FCPA forwards the change to the track record analysis manager and the corp analysis
		// manager, with component ids 45 and 43 and a null up-link table.
		if (reportType == ReportTypes.FCPA) {
			ResourceLocator.self().getCompanyTrackRecordAnalysisManager().primarySubjectChanged(
					crn, subject, availableProcessCycles, 45L, null);
			ResourceLocator.self().getCompanyCorpAnalysisManager().primarySubjectChanged(
					crn, subject, availableProcessCycles, 43L, null);
		}
	}
}
