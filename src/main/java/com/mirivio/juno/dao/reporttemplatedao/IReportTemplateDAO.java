/*
 * Declares the data-access contract for report templates, extending IBaseDAO typed on
 * ReportTemplateVO. Most methods take a CRN string, often with a process-cycle id. They return or
 * act on SectionVO and ComponentVO lists: reading template sections and components, inserting,
 * resetting and deleting case-level copies, bulk-updating active status, numbering and status, and
 * reading report-type values such as initials and password. Every method declares JunoException,
 * so callers handle a single checked type.
 */
package com.mirivio.juno.dao.reporttemplatedao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ComponentPermissionVO;
import com.mirivio.juno.vo.common.ComponentREMapVO;
import com.mirivio.juno.vo.component.ComponentVO;
import com.mirivio.juno.vo.component.ReportTemplateVO;
import com.mirivio.juno.vo.component.SectionVO;

import java.util.List;

public interface IReportTemplateDAO extends IBaseDAO<ReportTemplateVO> {
    /**
     * Two overloads share this name, and this one adds a Long process-cycle id to the CRN.
     */
    List<SectionVO> listByCRN(String CRN, Long processCycleId) throws JunoException;

    List<SectionVO> listByCRN(String CRN) throws JunoException;

    List<SectionVO> getAllComponentsList(String reportType, String orderBy) throws JunoException;

    /**
     * Returns a Long from inserting a section, while the matching component insert below returns
     * nothing.
     */
    Long insertCaseRPT(SectionVO reportTemplate) throws JunoException;

    void insertCaseRPTComponents(ComponentVO compReportTemplate) throws JunoException;

    List<String> getREComponentsMapList(String reportType) throws JunoException;

    List<String> getComponentsAlwaysList() throws JunoException;

    List<ReportTemplateVO> listByCheckList() throws JunoException;

    void deleteSectionTitle(ReportTemplateVO reportTemplateVo)
        throws JunoException;

    List<ReportTemplateVO> selectSectionTitleById(String crn, Long processCycleId, Long sectionId)
        throws JunoException;

    void deleteComponentBySectionId(ReportTemplateVO reportTemplateVo)
        throws JunoException;

    List<ReportTemplateVO> selectCompListById(String crn, Long processCycleId, Long sectionId)
        throws JunoException;

    void deleteComponentBySection(ReportTemplateVO reportTemplateVo)
        throws JunoException;

    void resetCaseRPT(SectionVO reportTemplate) throws JunoException;

    void resetCaseRPTComponents(ComponentVO compReportTemplate)
        throws JunoException;

    void deleteCaseRPTComponents(String crn, Long processCycleId)
        throws JunoException;

    List<SectionVO> getAllCaseReportTemplate(String CRN) throws JunoException;

    List<ComponentREMapVO> getComponentREMap() throws JunoException;
    /**
     * orderBy is a plain String here, as in getAllComponentsList and getCaseRPTSection.
     */
    List<SectionVO> getAllCaseReportTemplateForProcessCycle(String CRN, Long processCycleId, String orderBy) throws JunoException;
    
    /**
     * Takes a primitive long and int, so callers cannot pass null for the component master id or
     * level.
     */
    List<ComponentVO> getMarkDoneProcessCycle(String CRN, long componentMasterId, int componentLevel) throws JunoException;
    
    String getComponentTableDetails(Long componentId) throws JunoException;
    
    String getComponentTableDetailsForSubject(Long componentId) throws JunoException;
    
    /**
     * Process-cycle ids and subject ids arrive as single Strings, unlike the Long ids used
     * elsewhere, and the table name is a caller-supplied String.
     */
    void deleteComponentData(String CRN, String processCycleIds, String tableName, String subjectIds, Long componentId) throws JunoException;
    
    ComponentVO getComponentMasterDetails(Long id) throws JunoException;
    
    List<ComponentVO> getComponentDetailsBySection(Long sectionId) throws JunoException;
    
    /**
     * processCycleId is an int here, while most other methods take a Long.
     */
    List<SectionVO> getListOfAnnexures(String CRN, int processCycleId) throws JunoException;
    
    List<SectionVO> getListOfAllAnnexures() throws JunoException;

	String getReportInitials(String reportType) throws JunoException;

	List<SectionVO> getCaseRPTSection(String CRN, String orderBy, String processCycleIds)
			throws JunoException;

	void resetCaseRPTSection(SectionVO reportTemplate)
			throws JunoException;

	String getReportPassword(String reportType) throws JunoException;

	/**
	 * This status update and the next one return a String rather than void.
	 */
	String updateComponentStatusToNew(Long id)throws JunoException;

	String updateComponentStatusToWIP(String processCycleIds, String crn)throws JunoException;

	/**
	 * Overloaded below with a form that also takes a Long process-cycle id, and both forms return
	 * a boolean.
	 */
	boolean caseDataExists(String CRN) throws JunoException;
	/**
	 * Overloads the no-argument getComponentREMap with a report-type parameter.
	 */
	List<ComponentREMapVO> getComponentREMap(String reportType) throws JunoException;
	boolean caseDataExists(String CRN, Long processCycleId) throws JunoException;

	/**
	 * Each of the five bulk updates that follow takes a CRN plus a list of SectionVO or
	 * ComponentVO.
	 */
	void updateSectionActiveStatus(String crn, List<SectionVO> sectionList)
			throws JunoException;

	void updateSectionNumber(String crn, List<SectionVO> sectionList)
			throws JunoException;

	void updateComponentActiveStatus(String crn,
			List<ComponentVO> componentVOList)throws JunoException;

	void updateComponentNumber(String crn, List<ComponentVO> componentVOList)
			throws JunoException;

	void updateComponentStatus(String crn, List<ComponentVO> componentVOList)
			throws JunoException;
	

	List<String> getREsForReportType(String reportType) throws JunoException;

	List<ComponentPermissionVO> getComponentPermissionMap() throws JunoException;

	/**
	 * Section and component selections are passed as primitive arrays, int for sections and long
	 * for components.
	 */
	List<SectionVO> getComponentAndSection(String crn, int[] section, long[] component) throws JunoException;
	/**
	 * Takes primitive int and long ids, so null cannot be passed for either.
	 */
	void enableBISection(String crn, int processCycleId, long componentId) throws JunoException;
	

}
