/*
 * Manages GccIS3WCVO document records for a CRN, subject and process cycle, sitting between
 * callers and IGccIS3WCDAO. getRisk loads the records, getGCCMap groups them by subject id, and
 * makeRiskForSubject with makeRiskForDocument fold each record's risks into one summary sentence
 * naming the RD numbers that refer to them; getSaveData returns previously stored rows instead
 * when any exist. The insert, update and copy paths write a record's risk links and details
 * through the base manager's hooks and renumber documents with updateDocumentsRDNumber, which
 * assigns RD numbers 1..n in list order. The DAO and standardLineManager must be injected through
 * the setters before use.
 */
package com.mirivio.juno.bl.gccis3manager;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.BaseManagerImpl;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.bl.master.IStandardLineManager;
import com.mirivio.juno.dao.casereporttemplatedao.ICaseReportTemplateComponentDAO;
import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.dao.gccis3dao.IGccIS3WCDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.util.test.IReportSubjectDAO;
import com.mirivio.juno.vo.common.ComponentRecord;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.GccIS3RiskTableVO;
import com.mirivio.juno.vo.component.GccIS3WCRiskVO;
import com.mirivio.juno.vo.component.GccIS3WCVO;
import com.mirivio.juno.vo.component.GccWCRiskVO;
import com.mirivio.juno.vo.component.RiskVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class intercepts the invocations to perform Business Operations. It works
 * as intermediary between Presentation Layer and DAO Layer.
 **/

public class GccIS3WCManagerImpl extends BaseManagerImpl<GccIS3WCVO> implements
		IGccIS3WCManager {

	/* Logger instance member */
	private ILogProducer logger = LogProducerImpl.getLogger(getClass()
			.getName());
	/* DAO instance member */
	IGccIS3WCDAO gccIS3WCDAO;
	/* DAO instance member */
	IReportSubjectDAO reportSubjectDAO;

	/**
	 * Only read by getStandardLines; if it was never set, that call throws NullPointerException.
	 */
	private IStandardLineManager standardLineManager;

	/**
	 * Returned on its own when a subject has no records, or when none of its records carry any
	 * risk.
	 */
	private static final String NO_RISK_FOUND = "No Risk Found";
	private static final String RISK_FOUND = "Risk Found. ";
	/**
	 * Opens each risk's document reference; makeRiskForDocument closes it with "), " and appends
	 * any further RD numbers after SPACE_COMMA.
	 */
	private static final String PLEASE_REFER_DOCUMENT = " (Please refer to Document ";
	private static final String POSSIBLE_RISK_FOUND = "Possible Risk Found. ";

	private static final String SPACE_COMMA = " ,";
	private static final String COMMA = ",";

	/**
	 * Compared case-insensitively with the type argument of getCommaSeparatedValues.
	 */
	private static final String RISK = "risk";

	public void setStandardLineManager(
			IStandardLineManager standardLineManager) {
		this.standardLineManager = standardLineManager;
	}

	ICaseReportTemplateComponentDAO caseReportTemplateComponentDAO;

	public void setCaseReportTemplateComponentDAO(
			ICaseReportTemplateComponentDAO caseReportTemplateComponentDAO) {
		this.caseReportTemplateComponentDAO = caseReportTemplateComponentDAO;
	}

	@Override
	public IBaseDAO<GccIS3WCVO> getDAO() {
		return gccIS3WCDAO;
	}

	public GccIS3WCManagerImpl() {
		super(GccIS3WCVO.class);
	}

	public void setGccIS3WCDAO(IGccIS3WCDAO gccIS3WCDAO) {
		this.gccIS3WCDAO = gccIS3WCDAO;
	}

	public void setReportSubjectDAO(IReportSubjectDAO reportSubjectDAO) {
		this.reportSubjectDAO = reportSubjectDAO;
	}

	/**
	 * @param crn
	 * @param processCycle
	 * @return List<GccIS3RiskTableVO>
	 * @throws JunoException
	 * @Description : handles the invocations to fetch all VO entries to be
	 * displayed
	 */
	@Override
	public List<GccIS3RiskTableVO> getRisk(String crn, long processCycle,
			long subjectId, String componentType) throws JunoException {
		// Builds a fresh, unsaved table: records are grouped by subject id, then only the entry
		// for subjectId is turned into text; componentType is not used on this path.
		Map<String, List<GccIS3WCVO>> gccMap = new HashMap<String, List<GccIS3WCVO>>();
		List<GccIS3WCVO> gccList = gccIS3WCDAO.getGCCList(crn, processCycle,
				subjectId);
		gccMap = getGCCMap(gccList);
		List<GccIS3RiskTableVO> list = new ArrayList<GccIS3RiskTableVO>();
		list = makeGCCRiskList(gccMap, processCycle, subjectId, crn);
		return list;
	}

	@Override
	public void deleteRiskTable(String crn, long processIdVal)
			throws JunoException {
		gccIS3WCDAO.deleteRiskTable(crn, processIdVal);
	}

	@Override
	public List<GccIS3RiskTableVO> getSaveData(String crn, long processIdVal,
			long subjectId, String componentType) throws JunoException {
		List<GccIS3RiskTableVO> list = null;
		// A positive count means a risk table was saved earlier, so its stored rows are returned
		// as they are; otherwise the table is recomputed from the records by getRisk and is not
		// stored here.
		int count = gccIS3WCDAO.checkSaveData(crn, processIdVal, subjectId,
				componentType);
		logger.debug("save data exists    " + count);
		if (count > 0) {
			list = gccIS3WCDAO.getSaveData(crn, processIdVal, subjectId,
					componentType);
			return list;
		} else {
			list = getRisk(crn, processIdVal, subjectId, componentType);
			return list;
		}
	}

	@Override
	public void insertRiskTable(Object object) throws JunoException {
		GccIS3RiskTableVO vo = (GccIS3RiskTableVO) object;
		gccIS3WCDAO.insertRiskTable(vo);
	}

	@Override
	public void save(String idList, String deletedIds, String excludedIds)
			throws JunoException {
		// Order matters: deletions are recorded first, then inclusions and exclusions, and only
		// then are the included ids renumbered, all attributed to the current request's user.
		deleteAndInsertHistory(deletedIds, RequestUtils.getUserName());
		includeInReport(idList, RequestUtils.getUserName());
		excludeFromReport(excludedIds, RequestUtils.getUserName());

		if (idList != null && idList.length() > 0) {
			List<GccIS3WCVO> list = new ArrayList<GccIS3WCVO>();
			// Each comma-separated id becomes an id-only VO, so the included documents get RD
			// numbers 1..n in the order given; e.g. "12,9" numbers record 12 as 1 and record 9 as
			// 2. A non-numeric id throws NumberFormatException from parseLong.
			for (String id : idList.split(",")) {
				GccIS3WCVO vo = new GccIS3WCVO();
				vo.setId(Long.parseLong(id));
				list.add(vo);
			}

			updateDocumentsRDNumber(list, true);
		}
	}

	/**
	 * @param gccMap
	 * @param processCycle
	 * @param crn
	 * @return List<GccIS3RiskTableVO>
	 */
	private List<GccIS3RiskTableVO> makeGCCRiskList(
			Map<String, List<GccIS3WCVO>> gccMap, long processCycle,
			long subjectId, String crn) throws JunoException {
		List<ReportSubjectVO> subjectList = null;
		List<GccIS3RiskTableVO> gccRiskList = new ArrayList<GccIS3RiskTableVO>();
		try {
			// Of the component's subjects for this CRN, the last one whose id equals subjectId is
			// used; if none matches, subject stays null and the dereference below throws, which
			// the catch rethrows as JunoException.
			subjectList = com.mirivio.juno.bl.common.UserPermissionManager
					.getSubjectListForComponent(crn);

			List<GccIS3WCVO> list = new ArrayList<GccIS3WCVO>();
			ReportSubjectVO subject = null;
			
			for (ReportSubjectVO reportSubjectVO : subjectList) {
				if(reportSubjectVO.getSubjectId().equals(subjectId)){
					subject = reportSubjectVO;
				}
			}
			String key = null;
			String riskForSubject = NO_RISK_FOUND;
			GccIS3RiskTableVO gccRiskTableVO = new GccIS3RiskTableVO();
			
			key = subject.getSubjectId() + "";
			// gccMap is keyed by the subject id as a string, the same form getGCCMap writes; a
			// subject with no records keeps the NO_RISK_FOUND text.
			list = gccMap.get(key);
			if (list != null) {
				riskForSubject = makeRiskForSubject(list);
			}
			gccRiskTableVO.setSubjectVO(subject);
			gccRiskTableVO.setGccRiskTableVal(riskForSubject);
			gccRiskList.add(gccRiskTableVO);
			// The result always holds exactly one row, for the requested subject.
			return gccRiskList;
		} catch (Exception err) {
			throw new JunoException(logger, err);
		}
	}

	/**
	 * Builds the risk text for a subject, grouping risks into found and
	 * possibly found ones with the documents they are referred to in.
	 * 
	 * @param list
	 * @return the risk text
	 */
	private String makeRiskForSubject(List<GccIS3WCVO> list) {
		Map<String, String> riskFoundValueMap = new HashMap<String, String>();
		Map<String, String> poosibleRiskFoundValueMap = new HashMap<String, String>();
		String risk = "";
		String riskFoundVal = RISK_FOUND;
		boolean riskFound = false;
		boolean poosibleRiskFound = false;
		boolean identifiedSubject = false;
		// Each risk of each record is filed by risk name: records whose identified-subject flag is
		// "N" in any case feed the found map, all others feed the possible map.
		for (GccIS3WCVO gccWCVO : list) {
			Set<GccWCRiskVO> set = gccWCVO.getGccRiskSet();
			for (GccWCRiskVO gccWCRiskVO : set) {
				identifiedSubject = gccWCVO.getIdentifiedSubject().equalsIgnoreCase("N") ;
				if (identifiedSubject) {
					makeRiskForDocument(gccWCRiskVO, riskFoundValueMap, gccWCVO.getRdNumber());
				} else {
					makeRiskForDocument(gccWCRiskVO,
							poosibleRiskFoundValueMap, gccWCVO.getRdNumber());
				}
			}
		}
		// HashMap iteration order is unspecified, so the order of risks within each part of the
		// text is not fixed.
		Iterator<Map.Entry<String, String>> it = riskFoundValueMap.entrySet()
				.iterator();
		StringBuffer tmp = new StringBuffer();
		Map.Entry<String, String> pairs = null;
		int index = 0;

		while (it.hasNext()) {
			riskFound = true;
			pairs = it.next();
			tmp = new StringBuffer(pairs.getValue());
			logger.debug("tmp..::" + tmp);
			// Every value ends with "), " as written by makeRiskForDocument, so cutting from the
			// last comma leaves it ending in ")"; e.g. " (Please refer to Document 3 ,5), "
			// becomes " (Please refer to Document 3 ,5)".
			tmp.delete(tmp.lastIndexOf(","), tmp.length());
			logger.debug("tmp..::" + tmp);
			// With two or more RD numbers the last separating comma becomes " and ", turning the
			// example into " (Please refer to Document 3  and 5)"; a single number leaves no comma
			// and the text is unchanged.
			index = tmp.lastIndexOf(",");
			if (index != -1) {
				/*
				 * Deletes the last "," (comma) and inserts the String "and"
				 * in its place
				 */
				tmp.delete(index, index + 1);
				logger.debug("tmp..::" + tmp);
				tmp.insert(index, " and ");
				logger.debug("tmp..::" + tmp);
			}

			logger.debug("tmp..::" + tmp);
			tmp.append(", ");
			// Each risk adds its name, the reference and ", ", e.g. "Risk Found. A (Please refer
			// to Document 3), ".
			riskFoundVal = riskFoundVal + pairs.getKey() + tmp;
			logger.debug("key --->  " + pairs.getKey() + " value -->  "
					+ pairs.getValue());
		}

		String possibleRiskFoundVal = POSSIBLE_RISK_FOUND;
		it = poosibleRiskFoundValueMap.entrySet().iterator();
		while (it.hasNext()) {
			poosibleRiskFound = true;
			pairs = it.next();
			tmp = new StringBuffer(pairs.getValue());
			// Same trimming and " and " joining as for found risks, applied to the possible-risk
			// map.
			tmp.delete(tmp.lastIndexOf(","), tmp.length());
			index = tmp.lastIndexOf(",");
			if (index != -1) {
				/*
				 * Deletes the last "," (comma) and inserts the String "and"
				 * in its place
				 */
				tmp.delete(index, index + 1).insert(index, " and ");
			}

			logger.debug("tmp..::" + tmp);
			tmp.append(", ");
			possibleRiskFoundVal = possibleRiskFoundVal + pairs.getKey() + tmp;
			logger.debug("key --->  " + pairs.getKey() + " value -->  "
					+ pairs.getValue());
		}

		// Found risks always come before possible risks in the combined text.
		if (riskFound) {
			risk = risk + riskFoundVal;
		}

		if (poosibleRiskFound) {
			risk = risk + possibleRiskFoundVal;
		}
		if (riskFound || poosibleRiskFound) {
			// Drops the trailing ", " left by the last risk appended, so the text ends with ")".
			risk = risk.substring(0, risk.length() - 2);
		} else {
			risk = NO_RISK_FOUND;
		}
		logger.debug("risk --->  " + risk);
		return risk;
	}

	/**
	 * Adds the document's RD number to the reference text of the risk.
	 * 
	 * @param gccWCRiskVO
	 * @param riskMap
	 * @param rdNumber
	 */
	private void makeRiskForDocument(GccWCRiskVO gccWCRiskVO,
			Map<String, String> riskMap, Integer rdNumber) {
		// Risks are merged by name rather than code, so two risks with the same name share one
		// entry.
		String riskCode = gccWCRiskVO.getRiskVO().getName();
		String riskValue = riskMap.get(riskCode);
		// The first document for a risk gives " (Please refer to Document 3), "; each later one
		// cuts the value back before "), " and appends " ,5), ", giving " (Please refer to
		// Document 3 ,5), ". A null rdNumber throws NullPointerException.
		if (riskValue == null) {
			riskValue = PLEASE_REFER_DOCUMENT + rdNumber.toString() + "), ";
		} else {
			if ((riskValue.indexOf("), ") != -1)) {
				riskValue = riskValue.substring(0, riskValue.indexOf("), "));
			}
			riskValue = riskValue + SPACE_COMMA + rdNumber.toString() + "), ";
		}
		riskMap.put(riskCode, riskValue);
	}

	/**
	 * This method converts List to Map
	 * 
	 * @param gccList
	 * @return
	 * @throws JunoException
	 */
	private Map<String, List<GccIS3WCVO>> getGCCMap(List<GccIS3WCVO> gccList)
			throws JunoException {
		Map<String, List<GccIS3WCVO>> map = new HashMap<String, List<GccIS3WCVO>>();
		try {
			// Groups records by subject id as a string, keeping their list order within each
			// group; a null subject id fails the unboxing and is rethrown as JunoException.
			for (GccIS3WCVO gccWCVO : gccList) {
				long subjectId = gccWCVO.getSubjectId();
				List<GccIS3WCVO> list = map.get(subjectId + "");
				if (list == null) {
					list = new ArrayList<GccIS3WCVO>();
				}
				list.add(gccWCVO);
				map.put(subjectId + "", list);
			}
		} catch (NullPointerException npe) {
			throw new JunoException(logger, npe);
		} catch (IllegalArgumentException iae) {
			throw new JunoException(logger, iae);
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
		return map;
	}

	/**
	 * This method is used to insert an entry corresponding to Record id.
	 * 
	 * @param gccWCVO
	 * @throws JunoException
	 */
	private void insertDetailsForGccWC(GccIS3WCVO gccWCVO) throws JunoException {
		try {
			gccIS3WCDAO.insertDetailsForGccWC(gccWCVO);
		} catch (RuntimeException re) {
			throw new JunoException(logger, re);
		}
	}

	/**
	 * This method is used to update an existing entry corresponding to Record
	 * id.
	 * 
	 * @param gccWCVO
	 * @throws JunoException
	 */
	private void updateDetailsForGccWC(GccIS3WCVO gccWCVO) throws JunoException {
		try {
			gccIS3WCDAO.updateDetailsForGccWC(gccWCVO);
		} catch (RuntimeException re) {
			throw new JunoException(logger, re);
		}
	}

	/**
	 * This method is used to insert an entry corresponding to Risk Table.
	 * 
	 * @param riskCodes
	 * @param gccVO
	 * @throws JunoException
	 */
	private void insertRiskForRecord(String[] riskCodes, GccIS3WCVO gccVO)
			throws JunoException {
		try {
			if (riskCodes != null) {
				// Inserts one risk link per code, each carrying only the code and the owning
				// record; a null array inserts nothing.
				for (String riskCode : riskCodes) {
					GccIS3WCRiskVO gccRiskVO = new GccIS3WCRiskVO();
					gccRiskVO.setGccIS3WCVO(gccVO);
					RiskVO riskVO = new RiskVO();
					riskVO.setCode(riskCode);
					gccRiskVO.setRiskVO(riskVO);
					gccIS3WCDAO.insertRisksForRecord(gccRiskVO);
				}
			}
		} catch (RuntimeException re) {
			throw new JunoException(logger, re);
		}
	}

	/**
	 * This method is used to delete an already present entry (Risk(s)) for Risk
	 * Table.
	 * 
	 * @param recordId
	 * @throws JunoException
	 */
	private void deleteRiskForRecord(Long recordId) throws JunoException {
		// Removes every risk link of the record; updateHook calls it before reinserting, so the
		// stored risks end up exactly the submitted codes.
		gccIS3WCDAO.removeAllRisksForRecord(recordId);
	}

	/**
	 * @param gccList
	 * @param type
	 *            (Only in case of Risk)
	 * @return CSV of the input param
	 */
	@Override
	public Map<String, String> getCommaSeparatedValues(
			List<GccIS3WCRiskVO> gccList, String type) {
		// Only "risk", in any case, is handled; any other type returns null, and a null type
		// throws NullPointerException.
		if (type.equalsIgnoreCase(RISK)) {
			return getRiskValues(gccList);
		}
		return null;
	}

	/**
	 * @param list
	 *            List<GccIS3WCRiskVO>
	 * @return Map<recordId,Risk Name (s)> - Map (recordId, Comma separated Risk
	 *         Name(s))
	 */
	private Map<String, String> getRiskValues(List<GccIS3WCRiskVO> list) {
		Map<String, String> mapCSV = new HashMap<String, String>();
		// Joins risk names per record id with a bare comma in list order, e.g. record 7 with risks
		// A then B maps "7" to "A,B".
		for (GccIS3WCRiskVO gccRiskVO : list) {
			Long id = gccRiskVO.getGccIS3WCVO().getId();
			String value = mapCSV.get(id.toString());
			if (value == null) {
				value = "";
			} else {
				value = value + COMMA;
			}
			value = value + gccRiskVO.getRiskVO().getName();
			mapCSV.put(id.toString(), value);
		}
		return mapCSV;
	}

	/**
	 * This method inserts the GCC Details and associated Risks in the DB
	 * 
	 * @see com.mirivio.juno.bl.common.BaseManagerImpl#insertHook(com.mirivio
	 *      .juno.vo.common.BaseVO, java.lang.Object[])
	 */
	@Override
	public void insertHook(GccIS3WCVO gccWCVO, Object... params)
			throws JunoException {
		// The subject's documents for this process cycle are renumbered before the new record's
		// risks and details are written; params[0] must hold the risk codes as a String[].
		List<GccIS3WCVO> documents = gccIS3WCDAO.getOrderedDocsAfterAdd(gccWCVO.getCrn(), gccWCVO.getSubjectId(), gccWCVO.getProcessCycleId()); 
		updateDocumentsRDNumber(documents,false);
		
		String[] riskIds = (String[]) params[0];
		insertRiskForRecord(riskIds, gccWCVO);
		insertDetailsForGccWC(gccWCVO);
	}
	
	
	/**
	 * Reloads the ordered documents for one CRN, subject and process cycle and renumbers them
	 * 1..n.
	 */
	public	void updateSubjectPcRDNumbers(String crn, Long subjectId, Long processCycleId, boolean changeUpdateOn) throws JunoException{
		List<GccIS3WCVO> list = gccIS3WCDAO.getOrderedDocsAfterAdd(crn, subjectId, processCycleId ); 
		updateDocumentsRDNumber(list,changeUpdateOn);
	}

	/**
	 * Updates the record, keeping its RD number unless the identified subject
	 * or the process cycle changed, and renumbers the documents of the
	 * affected process cycles for included records.
	 */
	@Override
	public void update(GccIS3WCVO vo, Object... params) throws JunoException {
		try {
			Long recordId = vo.getId();
			GccIS3WCVO originalVO = gccIS3WCDAO.getById(recordId);
			// The RD number survives only if neither the identified-subject flag nor the process
			// cycle changed; otherwise it is set to Integer.MAX_VALUE, above any number that 1..n
			// renumbering assigns.
			if (vo.getIdentifiedSubject().equals(originalVO.getIdentifiedSubject()) && vo.getProcessCycleId().equals(originalVO.getProcessCycleId())){
				vo.setRdNumber(originalVO.getRdNumber());
			}else{
				vo.setRdNumber(Integer.MAX_VALUE);
			}
			
			// A record whose stored include flag is "N" gets no RD number at all, overriding the
			// choice above.
			if(originalVO.getIncludeExcludeIdentifire().equals("N")){
				vo.setRdNumber(null);
			}
			super.update(vo, params);
			
			// Renumbering depends on the stored include flag, not the submitted one; when the
			// cycle changed, both the new and the old cycle get fresh 1..n numbers.
			if (originalVO.getIncludeExcludeIdentifire().equals("Y") ){
				if (!vo.getProcessCycleId().equals(originalVO.getProcessCycleId())){
					updateSubjectPcRDNumbers(vo.getCrn(), (long)vo.getSubjectId(), vo.getProcessCycleId(), false);
					updateSubjectPcRDNumbers(vo.getCrn(), (long)vo.getSubjectId(), originalVO.getProcessCycleId(), false);
				}else{
					updateSubjectPcRDNumbers(vo.getCrn(), (long)vo.getSubjectId(), vo.getProcessCycleId(), false);
				}
			}
			
		} catch (JunoException e) {
			// JunoException passes through unchanged so it is not wrapped twice; anything else is
			// wrapped.
			throw e;
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	@Override
	public void updateHook(GccIS3WCVO gccWCVO, Object... params)
			throws JunoException {
		try {
			// Replaces the record's risks wholesale: all links are deleted, then the submitted
			// codes are inserted, then the details are updated.
			long recordId = gccWCVO.getId();
			String[] riskIds = (String[]) params[0];
			deleteRiskForRecord(recordId);
			insertRiskForRecord(riskIds, gccWCVO);
			updateDetailsForGccWC(gccWCVO);
		} catch (RuntimeException re) {
			throw new JunoException(logger, re);
		}
	}

	@Override
	public boolean isCreateDefaultEntries() {
		return false;
	}

	@Override
	public void insertAutoSaveHook(GccIS3WCVO gccWCVO, Object... params)
			throws JunoException {
		try {
			// Unlike insertHook, the autosave insert does not renumber the subject's documents.
			String[] riskIds = (String[]) params[0];
			insertRiskForRecord(riskIds, gccWCVO);
			insertDetailsForGccWC(gccWCVO);
		} catch (RuntimeException re) {
			throw new JunoException(logger, re);
		}
	}

	@Override
	public void updateAutoSaveHook(GccIS3WCVO gccWCVO, Object... params)
			throws JunoException {
		try {
			String[] riskIds = (String[]) params[0];
			// When the array is not empty, the codes are passed to the DAO as one comma-separated
			// string so it can remove stored risks unrelated to them; the submitted codes are then
			// inserted.
			if (!JunoUtils.isEmpty(riskIds)){
				gccIS3WCDAO.removeUnrelatedRisks(gccWCVO.getId(), JunoUtils.getCommaSeparatedStringValue(riskIds));
			}
			insertRiskForRecord(riskIds, gccWCVO);
			updateDetailsForGccWC(gccWCVO);
		} catch (RuntimeException re) {
			throw new JunoException(logger, re);
		}
	}

	@Override
	public List<StandardLineMasterVO> getStandardLines() throws JunoException {
		return this.standardLineManager.getAllStandardLine();
	}

	@Override
	protected Long makeCopyForRecord(ComponentRecord originalRecord)
			throws JunoException {
		Long generatedId = gccIS3WCDAO.makeCopy(originalRecord);
		// Only copies whose trimmed record type is "W-C" also get renumbering, copied details and
		// risks, and a history entry, with the renumbering run before the details and risks are
		// copied; a null record type throws NullPointerException.
		if ("W-C".equals(originalRecord
				.getRecordType().trim())) {
			GccIS3WCVO vo = gccIS3WCDAO.getById(generatedId);
			
			List<GccIS3WCVO> list = gccIS3WCDAO.getOrderedDocsAfterAdd(vo.getCrn(), vo.getSubjectId(), vo.getProcessCycleId()); 
			updateDocumentsRDNumber(list, true);
			
			gccIS3WCDAO.makeCopyGCCDetail(generatedId, originalRecord.getId());
			gccIS3WCDAO.makeCopyRisk(generatedId, originalRecord.getId());
			// History is written from an id-only VO for the new record.
			vo = new GccIS3WCVO();
			vo.setId(generatedId);
			gccIS3WCDAO.insertHistory(vo);
		}
		return generatedId;
	}

	@Override
	public void updateDocumentsRDNumber(List<GccIS3WCVO> list, boolean changeUpdateOn) throws JunoException{
		// An empty list returns without a DAO call; otherwise RD numbers are assigned 1..n in list
		// order (three documents get 1, 2, 3) and persisted in one DAO call with changeUpdateOn
		// passed through.
		if (list.size() == 0) {
			return;
		}
		int index = 1;
		for (GccIS3WCVO vo : list) {
			vo.setRdNumber(index);
			index++;
		}
		gccIS3WCDAO.updateDocumentsRDNumber(list, changeUpdateOn);
		
	}

	@Override
	public List<GccIS3WCVO> getOrderedDocs(String crn, long subjectId,
			long processCycleId) throws JunoException {
		return gccIS3WCDAO.getOrderedDocs(crn, subjectId, processCycleId);
	}

	@Override
	public Date getMaxTime(String crn, Long processCycleId, Long subjectId) throws JunoException {
		return gccIS3WCDAO.getMaxTime(crn, processCycleId, subjectId);
	}

	@Override
	public Long getNextDocumentNumber(String crn, Long subjectId,
			int processCycleId, String formType, String sameName, String componentType) throws JunoException {
		return gccIS3WCDAO.getNextDocumentNumber(crn, subjectId, processCycleId, formType, sameName, componentType);
	}

}
