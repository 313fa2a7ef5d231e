/*
 * Builds one risk-table row per report subject of a CRN, listing document numbers but not risk
 * names. Records are loaded and grouped by subject id as strings, and each subject from
 * AtlasJunoInterface gets either the no-risk text or text built from its records' document
 * numbers. All labels, the reference prefix and the reference suffix start with the defaults
 * below, and setters can replace them before use.
 */
package com.mirivio.juno.bl.gccmanager;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.gccdao.IGccWCDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.RiskTableUtils;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.GccRiskTableVO;
import com.mirivio.juno.vo.component.GccWCVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GccRiskTableManagerWithoutRisks implements IGccRiskTableManager {

	private String noRiskFound = "No risk.";
	private String riskFound = "Risk Found. ";
	private String possibleRiskFound = "Possible Risk. ";
	private String referencePrefix = "Refer to Document ";

	/**
	 * Empty by default, so nothing follows the document numbers unless a suffix is set.
	 */
	private String referenceSuffix = "";

	public void setNoRiskFound(String noRiskFound) {
		this.noRiskFound = noRiskFound;
	}

	public void setRiskFound(String riskFound) {
		this.riskFound = riskFound;
	}

	public void setPossibleRiskFound(String possibleRiskFound) {
		this.possibleRiskFound = possibleRiskFound;
	}

	public void setReferencePrefix(String referencePrefix) {
		this.referencePrefix = referencePrefix;
	}

	public void setReferenceSuffix(String referenceSuffix) {
		this.referenceSuffix = referenceSuffix;
	}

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
			// Keys are subject ids as decimal strings, matched with String.valueOf in
			// makeGCCRiskList; any failure is wrapped in JunoException.
			for (GccWCVO gccWCVO : gccList) {
				long subjectId = gccWCVO.getSubjectId();
				List<GccWCVO> list = map.get(String.valueOf(subjectId));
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
			// Rows follow the subject list order; subjects with no records keep the noRiskFound
			// text.
			for (ReportSubjectVO reportSubjectVO : subjectList) {
				String riskForSubject = noRiskFound;
				GccRiskTableVO gccRiskTableVO = new GccRiskTableVO();
				list = gccMap.get(String.valueOf(reportSubjectVO.getSubjectId()));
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

	private String makeRiskForSubject(List<GccWCVO> list) {
		List<Integer> riskFoundValues = new ArrayList<Integer>();
		List<Integer> poosibleRiskFoundValues = new ArrayList<Integer>();
		String risk = "";
		// Both texts start from the configured labels; the local flags declared below reuse the
		// field names, so from there on riskFound means the boolean.
		StringBuffer riskFoundVal = new StringBuffer(this.riskFound);
		StringBuffer possibleRiskFoundVal = new StringBuffer(possibleRiskFound);
		boolean riskFound = false;
		boolean poosibleRiskFound = false;
		// Each record adds its document number once, in record order: to the found list when its
		// identified-subject flag is "N" in any case, to the possible list otherwise.
		for (GccWCVO gccWCVO : list) {
			boolean identifiedSubject = gccWCVO.getIdentifiedSubject()
					.equalsIgnoreCase("N");
			if (identifiedSubject) {
				riskFoundValues.add(gccWCVO.getRdNumber());
				riskFound = true;
			} else {
				poosibleRiskFoundValues.add(gccWCVO.getRdNumber());
				poosibleRiskFound = true;
			}
		}
		// RiskTableUtils.getDocumentNumbersString formats the numbers, placed between prefix and
		// suffix; with the defaults the text begins "Risk Found. Refer to Document ".
		if (riskFoundValues.size() > 0) {
			riskFoundVal.append(referencePrefix).append(
					RiskTableUtils.getDocumentNumbersString(riskFoundValues))
					.append(referenceSuffix);
		}
		if (poosibleRiskFoundValues.size() > 0) {
			possibleRiskFoundVal.append(referencePrefix).append(
					RiskTableUtils.getDocumentNumbersString(poosibleRiskFoundValues))
					.append(referenceSuffix);
		}

		if (riskFound) {
			risk += riskFoundVal;
		}
		if (poosibleRiskFound) {
			// When both kinds exist, the possible-risk text goes on a new line after the found
			// text; with only one kind, that text alone is returned.
			if (riskFound)
				risk += "\n";
			risk += possibleRiskFoundVal;
		}

		logger.debug("risk --->  " + risk);
		return risk;
	}

}
