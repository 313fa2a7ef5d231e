/*
 * Maps each report-template operation of a case onto a named statement of the ReportTemplateVO SQL
 * map, run through the inherited SqlMapClientTemplate. Most public methods pack their arguments
 * into a map with params, or pass a single id, code or value object, and hand it to one of three
 * private helpers: queryForObject, queryForList or update. Each helper prefixes the namespace,
 * logs the call at debug level and wraps any failure in a JunoException. The two inserts call the
 * template directly, with the same wrapping. No state is kept between calls apart from the logger.
 */
package com.mirivio.juno.dao.reporttemplatedao;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.common.ComponentPermissionVO;
import com.mirivio.juno.vo.common.ComponentREMapVO;
import com.mirivio.juno.vo.component.ComponentVO;
import com.mirivio.juno.vo.component.ReportTemplateVO;
import com.mirivio.juno.vo.component.SectionVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Report template of a case: the master template of each report type and the
 * case's copy of it per process cycle (namespace ReportTemplateVO).
 */
public class ReportTemplateDAOImpl extends BaseDAOImpl<ReportTemplateVO> implements IReportTemplateDAO {

	/**
	 * Prepended to every statement name, so "listCaseTemplate" runs as
	 * "ReportTemplateVO.listCaseTemplate". The trailing dot is part of the key.
	 */
	private static final String NAMESPACE = "ReportTemplateVO.";

	/**
	 * Named after the runtime class, so a subclass logs under its own name. The helpers and both
	 * inserts pass it to each JunoException they throw.
	 */
	private ILogProducer logger = LogProducerImpl.getLogger(getClass().getName());

	public ReportTemplateDAOImpl() {
		super(ReportTemplateVO.class);
	}

	/**
	 * Returns the raw Object of a single-row statement, so each caller casts it to the type the
	 * mapping yields: String, ComponentVO or Integer here. That cast runs in the caller, outside
	 * this try, so a wrong type fails with ClassCastException rather than JunoException.
	 */
	private Object queryForObject(String statement, Object params) throws JunoException {
		try {
			logger.debug("queryForObject() statement:" + statement + ", params:" + params);
			return getSqlMapClientTemplate().queryForObject(NAMESPACE + statement, params);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * The SQL map's list comes back untyped. Callers narrow it to List<SectionVO>, List<String>
	 * and so on by an unchecked conversion, so an element's type is only checked when a caller
	 * reads that element.
	 */
	@SuppressWarnings("rawtypes")
	private List queryForList(String statement, Object params) throws JunoException {
		try {
			logger.debug("queryForList() statement:" + statement + ", params:" + params);
			return getSqlMapClientTemplate().queryForList(NAMESPACE + statement, params);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * Serves both update and delete statements and returns the affected-row count. Only
	 * updateComponentStatusToNew and updateComponentStatusToWIP pass that count back to their
	 * callers.
	 */
	private int update(String statement, Object params) throws JunoException {
		try {
			logger.debug("update() statement:" + statement + ", params:" + params);
			return getSqlMapClientTemplate().update(NAMESPACE + statement, params);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * Builds a parameter map from alternating keys and values: params("crn", "C1",
	 * "processCycleId", 2L) gives {crn=C1, processCycleId=2}. An odd count throws
	 * ArrayIndexOutOfBoundsException at i + 1, and a non-String key throws ClassCastException. A
	 * repeated key keeps its last value, null values are stored as null, and no arguments give an
	 * empty map.
	 */
	private static Map<String, Object> params(Object... keysAndValues) {
		Map<String, Object> map = new HashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<SectionVO> listByCRN(String crn, Long processCycleId) throws JunoException {
		// listCaseTemplate is also run by getAllCaseReportTemplate,
		// getAllCaseReportTemplateForProcessCycle and getComponentAndSection, each with its own
		// set of keys. This variant adds activeOnly=Y and the cycle id; keys a caller leaves out
		// are simply absent from the map.
		return queryForList("listCaseTemplate", params("crn", crn, "processCycleId", processCycleId, "activeOnly", "Y"));
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<SectionVO> listByCRN(String crn) throws JunoException {
		// Same as the overload above, with no processCycleId key in the map.
		return queryForList("listCaseTemplate", params("crn", crn, "activeOnly", "Y"));
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<SectionVO> getAllComponentsList(String reportType, String orderBy) throws JunoException {
		return queryForList("getAllComponentsList", params("reportType", reportType, "orderBy", orderBy));
	}

	@Override
	public Long insertCaseRPT(SectionVO reportTemplate) throws JunoException {
		try {
			// Calls the template directly so the value returned by insert can be handed back. The
			// mapped statement must yield a Long; because the cast sits inside the try, a
			// ClassCastException here is wrapped like any other failure.
			return (Long) getSqlMapClientTemplate().insert(NAMESPACE + "insertCaseRPT", reportTemplate);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public void insertCaseRPTComponents(ComponentVO compReportTemplate) throws JunoException {
		try {
			// The value returned by insert is dropped, unlike in insertCaseRPT.
			getSqlMapClientTemplate().insert(NAMESPACE + "insertCaseRPTComponents", compReportTemplate);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<String> getREComponentsMapList(String reportType) throws JunoException {
		return queryForList("getREComponentsMapList", reportType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<String> getComponentsAlwaysList() throws JunoException {
		// Passes null as the parameter object, so the statement takes no parameters.
		return queryForList("getComponentsAlwaysList", null);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ReportTemplateVO> listByCheckList() throws JunoException {
		return queryForList("listByCheckList", null);
	}

	@Override
	public void deleteSectionTitle(ReportTemplateVO reportTemplateVo) throws JunoException {
		// The row count from update is discarded; the same holds for every void method that calls
		// update.
		update("deleteSectionTitle", reportTemplateVo);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ReportTemplateVO> selectSectionTitleById(String crn, Long processCycleId, Long sectionId) throws JunoException {
		// Bundles the three ids into one map, since the SQL map takes a single parameter object.
		return queryForList("selectSectionTitleById", params("crn", crn, "processCycleId", processCycleId, "sectionId", sectionId));
	}

	@Override
	public void deleteComponentBySectionId(ReportTemplateVO reportTemplateVo) throws JunoException {
		update("deleteComponentBySectionId", reportTemplateVo);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ReportTemplateVO> selectCompListById(String crn, Long processCycleId, Long sectionId) throws JunoException {
		return queryForList("selectCompListById", params("crn", crn, "processCycleId", processCycleId, "sectionId", sectionId));
	}

	@Override
	public void deleteComponentBySection(ReportTemplateVO reportTemplateVo) throws JunoException {
		update("deleteComponentBySection", reportTemplateVo);
	}

	@Override
	public void resetCaseRPT(SectionVO reportTemplate) throws JunoException {
		update("resetCaseRPT", reportTemplate);
	}

	@Override
	public void resetCaseRPTComponents(ComponentVO compReportTemplate) throws JunoException {
		update("resetCaseRPTComponents", compReportTemplate);
	}

	@Override
	public void deleteCaseRPTComponents(String crn, Long processCycleId) throws JunoException {
		update("deleteCaseRPTComponents", params("crn", crn, "processCycleId", processCycleId));
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<SectionVO> getAllCaseReportTemplate(String crn) throws JunoException {
		// Only crn is set, unlike listByCRN, which also sends activeOnly=Y.
		return queryForList("listCaseTemplate", params("crn", crn));
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ComponentREMapVO> getComponentREMap() throws JunoException {
		// Sends an empty map rather than null, so the statement receives a parameter object with
		// no keys. The overload below adds reportType.
		return queryForList("getComponentREMap", params());
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ComponentREMapVO> getComponentREMap(String reportType) throws JunoException {
		return queryForList("getComponentREMap", params("reportType", reportType));
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<SectionVO> getAllCaseReportTemplateForProcessCycle(String crn, Long processCycleId, String orderBy) throws JunoException {
		// Same statement as listByCRN, but with an orderBy key and without activeOnly.
		return queryForList("listCaseTemplate", params("crn", crn, "processCycleId", processCycleId, "orderBy", orderBy));
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ComponentVO> getMarkDoneProcessCycle(String crn, long componentMasterId, int componentLevel) throws JunoException {
		// The componentMasterId argument is sent under the key componentId.
		return queryForList("getMarkDoneProcessCycle", params("crn", crn, "componentId", componentMasterId, "componentLevel", componentLevel));
	}

	@Override
	public String getComponentTableDetails(Long componentId) throws JunoException {
		return (String) queryForObject("getComponentTableDetails", componentId);
	}

	@Override
	public String getComponentTableDetailsForSubject(Long componentId) throws JunoException {
		return (String) queryForObject("getComponentTableDetails", componentId);
	}

	@Override
	public void deleteComponentData(String crn, String processCycleIds, String tableName, String subjectIds, Long componentId) throws JunoException {
		// processCycleIds and subjectIds each travel as one String value, so callers pass any list
		// of ids already joined.
		update("deleteComponentData", params("crn", crn, "processCycleIds", processCycleIds, "tableName", tableName,
				"subjectIds", subjectIds, "componentId", componentId));
	}

	@Override
	public ComponentVO getComponentMasterDetails(Long id) throws JunoException {
		return (ComponentVO) queryForObject("getComponentMasterDetails", id);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ComponentVO> getComponentDetailsBySection(Long sectionId) throws JunoException {
		return queryForList("getComponentDetailsBySection", sectionId);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<SectionVO> getListOfAnnexures(String crn, int processCycleId) throws JunoException {
		// Takes the cycle id as an int, while most methods here take a Long. getListOfAllAnnexures
		// below runs the same statement with an empty map.
		return queryForList("getListOfAnnexures", params("crn", crn, "processCycleId", processCycleId));
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<SectionVO> getListOfAllAnnexures() throws JunoException {
		return queryForList("getListOfAnnexures", params());
	}

	@Override
	public String getReportInitials(String reportType) throws JunoException {
		return (String) queryForObject("getReportInitials", reportType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<SectionVO> getCaseRPTSection(String crn, String orderBy, String processCycleIds) throws JunoException {
		return queryForList("getCaseRPTSection", params("crn", crn, "orderBy", orderBy, "processCycleIds", processCycleIds));
	}

	@Override
	public void resetCaseRPTSection(SectionVO reportTemplate) throws JunoException {
		update("resetCaseRPTSection", reportTemplate);
	}

	@Override
	public String getReportPassword(String reportType) throws JunoException {
		return (String) queryForObject("getReportPassword", reportType);
	}

	@Override
	public String updateComponentStatusToNew(Long id) throws JunoException {
		// Returns the affected-row count as text: one updated row gives "1", none gives "0".
		return String.valueOf(update("updateComponentStatusToNew", id));
	}

	@Override
	public String updateComponentStatusToWIP(String processCycleIds, String crn) throws JunoException {
		// The cycle ids travel as one joined String, as in deleteComponentData.
		return String.valueOf(update("updateComponentStatusToWIP", params("crn", crn, "processCycleIds", processCycleIds)));
	}

	@Override
	public boolean caseDataExists(String crn) throws JunoException {
		// The statement must return an Integer count. A count of 0 gives false and 3 gives true.
		return ((Integer) queryForObject("caseDataExists", params("crn", crn))) > 0;
	}

	@Override
	public boolean caseDataExists(String crn, Long processCycleId) throws JunoException {
		// Same statement, narrowed by processCycleId.
		return ((Integer) queryForObject("caseDataExists", params("crn", crn, "processCycleId", processCycleId))) > 0;
	}

	@Override
	public void updateSectionActiveStatus(String crn, List<SectionVO> sectionList) throws JunoException {
		// Runs one update per section, in list order, with each SectionVO as the whole parameter
		// object. An empty list runs nothing, and a failure throws before the remaining elements
		// are updated.
		for (SectionVO section : sectionList) {
			update("updateSectionActiveStatus", section);
		}
	}

	@Override
	public void updateSectionNumber(String crn, List<SectionVO> sectionList) throws JunoException {
		for (SectionVO section : sectionList) {
			// Same per-element pattern as updateSectionActiveStatus, here for section numbers.
			update("updateSectionNumber", section);
		}
	}

	@Override
	public void updateComponentActiveStatus(String crn, List<ComponentVO> componentVOList) throws JunoException {
		for (ComponentVO component : componentVOList) {
			// Each ComponentVO is its own parameter object. The three component loops below differ
			// only in the statement they run.
			update("updateComponentActiveStatus", component);
		}
	}

	@Override
	public void updateComponentNumber(String crn, List<ComponentVO> componentVOList) throws JunoException {
		for (ComponentVO component : componentVOList) {
			update("updateComponentNumber", component);
		}
	}

	@Override
	public void updateComponentStatus(String crn, List<ComponentVO> componentVOList) throws JunoException {
		for (ComponentVO component : componentVOList) {
			update("updateComponentStatus", component);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<String> getREsForReportType(String reportType) throws JunoException {
		return queryForList("getREsForReportType", reportType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ComponentPermissionVO> getComponentPermissionMap() throws JunoException {
		return queryForList("getComponentPermissionMap", null);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<SectionVO> getComponentAndSection(String crn, int[] section, long[] component) throws JunoException {
		// Passes the section and component arrays as map values under their own keys for
		// listCaseTemplate.
		return queryForList("listCaseTemplate", params("crn", crn, "section", section, "component", component));
	}

	@Override
	public void enableBISection(String crn, int processCycleId, long componentId) throws JunoException {
		// The cycle id is an int and the component id a long here, boxed into the map.
		update("enableBISection", params("crn", crn, "processCycleId", processCycleId, "componentId", componentId));
	}
}
