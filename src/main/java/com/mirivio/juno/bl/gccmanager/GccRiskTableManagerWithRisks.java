/*
 * Builds one risk-table row per report subject of a CRN, with text naming each risk and the
 * document numbers where it appears. getRisk loads the GCC records for the CRN, process cycle and
 * component type, groups them by subject id, then walks the subject list from AtlasJunoInterface,
 * so subjects without records still get a "No Risk Found" row. For subjects with records, risks
 * from records whose identified-subject flag is "N" go under "Risk Found." and all others go under
 * "Possible Risk Found.".
 */
package com.mirivio.juno.bl.gccmanager;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.gccdao.IGccWCDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.GccRiskTableVO;
import com.mirivio.juno.vo.component.GccWCRiskVO;
import com.mirivio.juno.vo.component.GccWCVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GccRiskTableManagerWithRisks implements IGccRiskTableManager {

	private static final String NO_RISK_FOUND = "No Risk Found";
	private static final String RISK_FOUND = "Risk Found. ";
	private static final String PLEASE_REFER_DOCUMENT = " (Please refer to Document ";
	private static final String POSSIBLE_RISK_FOUND = "Possible Risk Found. ";
	private static final String SPACE_COMMA = ",";

	private IGccWCDAO gccWCDAO;

	private ILogProducer logger = LogProducerImpl.getLogger(this.getClass()
			.getName());

	public void setGccWCDAO(IGccWCDAO gccWCDAO) {
		this.gccWCDAO = gccWCDAO;
	}

	@Override
	public List<GccRiskTableVO> getRisk(String crn, long processCycle,String componentType)
			throws JunoException {
		Map<String, List<GccWCVO>> gccMap = new HashMap<String, List<GccWCVO>>();
		List<GccWCVO> gccList = gccWCDAO.getGCCList(crn, processCycle,componentType);
		gccMap = getGCCMap(gccList);
		List<GccRiskTableVO> list = new ArrayList<GccRiskTableVO>();
		list = makeGCCRiskList(gccMap, processCycle, crn);
		return list;
	}

	private Map<String, List<GccWCVO>> getGCCMap(List<GccWCVO> gccList)
			throws JunoException {
		Map<String, List<GccWCVO>> map = new HashMap<String, List<GccWCVO>>();
		try {
			// Groups records under their subject id as a decimal string, the same key form the row
			// builder looks up; any failure is wrapped in JunoException.
			for (GccWCVO gccWCVO : gccList) {
				long subjectId = gccWCVO.getSubjectId();
				List<GccWCVO> list = map.get(subjectId + "");
				if (list == null)
					list = new ArrayList<GccWCVO>();
				list.add(gccWCVO);
				map.put("" + subjectId, list);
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

	private List<GccRiskTableVO> makeGCCRiskList(
			Map<String, List<GccWCVO>> gccMap, long processCycle, String crn)
			throws JunoException {
		List<ReportSubjectVO> subjectList = null;
		List<GccRiskTableVO> gccRiskList = new ArrayList<GccRiskTableVO>();
		try {
			subjectList = AtlasJunoInterface.getSubjectListForCRN(crn);
			List<GccWCVO> list = new ArrayList<GccWCVO>();
			// Rows follow the order of the subject list, not the order of the records.
			for (ReportSubjectVO reportSubjectVO : subjectList) {
				String riskForSubject = NO_RISK_FOUND;
				GccRiskTableVO gccRiskTableVO = new GccRiskTableVO();
				list = gccMap.get(reportSubjectVO.getSubjectId() + "");
				if (list != null) {
					riskForSubject = makeRiskForSubject(list);
				}
				gccRiskTableVO.setSubjectVO(reportSubjectVO);
				gccRiskTableVO.setGccRiskTableVal(riskForSubject);
				gccRiskList.add(gccRiskTableVO);
			}
		} catch (Exception err) {
			throw new JunoException(logger, err);
		}
		return gccRiskList;
	}

	// Builds "Risk Found. <risk> (Please refer to Document 1,2 and 3), ..."
	// text, the last document separator of each risk becoming " and ".
	private String makeRiskForSubject(List<GccWCVO> list) {
		Map<String, String> riskFoundValueMap = new HashMap<String, String>();
		Map<String, String> poosibleRiskFoundValueMap = new HashMap<String, String>();
		riskFoundValueMap.clear();
		poosibleRiskFoundValueMap.clear();
		String risk = "";
		String riskFoundVal = RISK_FOUND;
		boolean riskFound = false;
		boolean poosibleRiskFound = false;
		// Each risk of each record adds the record's document number under that risk's name: to
		// the found map when the flag is "N" in any case, to the possible map otherwise.
		for (GccWCVO gccWCVO : list) {
			Set<GccWCRiskVO> set = gccWCVO.getGccRiskSet();
			for (GccWCRiskVO gccWCRiskVO : set) {
				boolean identifiedSubject = gccWCVO.getIdentifiedSubject()
						.equalsIgnoreCase("N");
				if (identifiedSubject) {
					makeRiskForDocument(gccWCRiskVO, riskFoundValueMap, gccWCVO
							.getRdNumber());
				} else {
					makeRiskForDocument(gccWCRiskVO,
							poosibleRiskFoundValueMap, gccWCVO.getRdNumber());
				}
			}
		}
		Iterator<Map.Entry<String, String>> it = riskFoundValueMap.entrySet()
				.iterator();
		StringBuffer tmp = new StringBuffer();
		Map.Entry<String, String> pairs = null;
		int index = 0;
		// HashMap iteration order decides the order of risks in the text.
		while (it.hasNext()) {
			riskFound = true;
			pairs = (Map.Entry<String, String>) it.next();
			tmp = new StringBuffer(pairs.getValue());

			logger.debug("tmp..::" + tmp);
			// Worked example: " (Please refer to Document 3,5), " loses its trailing ", " to
			// become " (Please refer to Document 3,5)", then the last comma turns into " and ",
			// giving "3 and 5)"; a single number leaves no comma and stays as is.
			tmp.delete(tmp.lastIndexOf(SPACE_COMMA), tmp.length());
			logger.debug("tmp..::" + tmp);
			index = tmp.lastIndexOf(SPACE_COMMA);
			if (index != -1) {
				tmp.delete(index, index + 1);
				logger.debug("tmp..::" + tmp);
				tmp.insert(index, " and ");
				logger.debug("tmp..::" + tmp);
			}
			logger.debug("tmp..::" + tmp);
			// Each risk ends with ", " so entries chain; the last pair is trimmed after both
			// sections are joined.
			tmp.append(", ");
			riskFoundVal += ((Map.Entry<String, String>) pairs).getKey() + tmp;
			logger.debug("key --->  " + pairs.getKey() + " value -->  "
					+ pairs.getValue());
		}
		String possibleRiskFoundVal = POSSIBLE_RISK_FOUND;
		it = poosibleRiskFoundValueMap.entrySet().iterator();
		// The same trimming for possible risks, whose text is appended after all found risks.
		while (it.hasNext()) {
			poosibleRiskFound = true;
			pairs = (Map.Entry<String, String>) it.next();
			tmp = new StringBuffer(pairs.getValue());
			tmp.delete(tmp.lastIndexOf(SPACE_COMMA), tmp.length());

			index = tmp.lastIndexOf(SPACE_COMMA);
			if (index != -1) {
				tmp.delete(index, index + 1).insert(index, " and ");

			}
			logger.debug("tmp..::" + tmp);
			tmp.append(", ");
			possibleRiskFoundVal += ((Map.Entry<String, String>) pairs)
					.getKey()
					+ tmp;
			logger.debug("key --->  " + pairs.getKey() + " value -->  "
					+ pairs.getValue());
		}

		if (riskFound) {
			risk += riskFoundVal;
		}
		if (poosibleRiskFound) {
			risk += possibleRiskFoundVal;
		}
		// Drops the final ", " of the combined text, giving e.g. "Risk Found. A (...), Possible
		// Risk Found. B (...)"; if no record carries a risk, an empty string is returned.
		if (risk.length() >= 2) {
			risk = risk.substring(0, risk.length() - 2);
		}
		logger.debug("risk --->  " + risk);
		return risk;
	}

	private void makeRiskForDocument(GccWCRiskVO gccWCRiskVO,
			Map<String, String> riskMap, Integer rdNumber) {
		// Keyed by risk name. The first document gives " (Please refer to Document 3), "; a later
		// one cuts at the first "), " and appends ",5), ", giving " (Please refer to Document
		// 3,5), ". The document number must be non-null because toString is called on it.
		String riskCode = gccWCRiskVO.getRiskVO().getName();
		String riskValue = riskMap.get(riskCode);
		if (riskValue == null) {
			riskValue = PLEASE_REFER_DOCUMENT + rdNumber.toString() + "), ";
		} else {
			if (riskValue.indexOf("), ") != -1)
				riskValue = riskValue.substring(0, riskValue.indexOf("), "));
			riskValue += ("," + rdNumber.toString() + "), ");
		}
		riskMap.put(riskCode, riskValue);
	}
}
