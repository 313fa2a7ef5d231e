/*
 * Declares the template operations a case report needs: building and listing section lists per CRN
 * and process cycle, deleting section or component titles, resetting templates when subjects or
 * report entities are added, deleted or made primary, and reading per-report-type settings such as
 * initials, passwords and component maps. It extends the generic manager for ReportTemplateVO, so
 * the base operations come with it.
 */
package com.mirivio.juno.bl.reporttemplatemanager;

import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.ReportTypes;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.ComponentVO;
import com.mirivio.juno.vo.component.ReportTemplateVO;
import com.mirivio.juno.vo.component.SectionVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IReportTemplateManager extends IBaseManager<ReportTemplateVO> {

	/**
	 * Takes an array of cycle ids and two flags that tell an add/remove rebuild from a reset to
	 * default; the three-argument overload further down works on one cycle and a report type
	 * instead.
	 */
	List<SectionVO> makeReportTemplateList(String crn, Long[] processCycleId, boolean isAddRemove,
			boolean isResetToDefault) throws JunoException;

	/**
	 * Returns sections for one cycle; the one-argument overload below returns a map from a Long
	 * key to section lists.
	 */
	List<SectionVO> listByCRN(String crn, Long processCycleId) throws JunoException;

	List<ReportTemplateVO> listByCheckList() throws JunoException;

	void deleteSectionTitle(String crn, Long processCycleId, Long sectionId) throws JunoException;

	void deleteComponentTitle(String crn, Long processCycleId, Long sectionId, Long compId)
			throws JunoException;

	Map<Long, List<SectionVO>> listByCRN(String crn) throws JunoException;

	/**
	 * No-argument form; the overload taking reportType returns the same map shape for one report
	 * type.
	 */
	HashMap<String, Set<String>> getComponentREMap() throws JunoException;

	List<ComponentVO> getMarkDoneProcessCycle(String crn, long componentMasterId, int componentLevel) throws JunoException;

	void resetCaseRPTAddSubject(String crn, ReportSubjectVO subjectVO, List<ProcessCycleVO> processCycles)
			throws JunoException;

	void resetCaseRPTAddSubjectRE(String crn, ReportSubjectVO subjectVO, List<String> res,
			List<ProcessCycleVO> processCycles) throws JunoException;

	void resetCaseRPTChangePrimarySubject(String crn, ReportSubjectVO subjectVO, List<ProcessCycleVO> processCycles,
			ReportTypes report) throws JunoException;

	List<SectionVO> getListOfAnnexures(String crn, int processCycleId) throws JunoException;

	List<SectionVO> getListOfAllAnnexures() throws JunoException;

	void resetCaseRPTDeleteSubject(String crn, ReportSubjectVO subjectVO, List<ProcessCycleVO> processCycles)
			throws JunoException;

	void resetCaseRPTDeleteSubjectRE(String caseCrn, ReportSubjectVO subjectVO, List<String> reportEntities,
			List<ProcessCycleVO> processCycles) throws JunoException;

	String getReportInitials(String reportType) throws JunoException;

	String getReportPassword(String reportType) throws JunoException;

	void updatedStatusToWIP(String crn, List<ProcessCycleVO> processCycles) throws JunoException;

	boolean caseDataExists(String crn) throws JunoException;

	HashMap<String, Set<String>> getComponentREMap(String reportType) throws JunoException;

	/**
	 * Cycle ids arrive as a single String, pcIds, not as a list.
	 */
	void deleteComponentData(String crn, long subjectId, String pcIds, int componentId)
			throws JunoException;

	List<String> getREsForReportType(String reportType) throws JunoException;

	void makeReportTemplateList(String crn, Long processCycleId, String reportType) throws JunoException;

	HashMap<String, String> getComponentPermissionMap() throws JunoException;

	void biCycleAdded(String crn, int processCycleId) throws JunoException;

}
