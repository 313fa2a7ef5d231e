/*
 * Manages GCC GOC component records on top of the shared base manager, adding hooks that keep each
 * record's risk links, detail rows and document numbers in step. The insert and update hooks read
 * a String array of risk codes from the first extra parameter, rewrite the record's risk links,
 * then write its details through the GOC DAO. Document numbers are reassigned as 1..n over the
 * ordered documents of a CRN, process cycle and GCC type, both on insert and after an update of an
 * included record. The base class uses the same DAO through getDAO.
 */
package com.mirivio.juno.bl.gccmanager;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.BaseManagerImpl;
import com.mirivio.juno.bl.master.IStandardLineManager;
import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.dao.gccdao.IGccGOCDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.test.IReportSubjectDAO;
import com.mirivio.juno.vo.component.GccGOCVO;
import com.mirivio.juno.vo.component.GccWCRiskVO;
import com.mirivio.juno.vo.component.RiskVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GccGOCManagerImpl extends BaseManagerImpl<GccGOCVO> implements
		IGccGOCManager {

	private ILogProducer logger = LogProducerImpl.getLogger(this.getClass()
			.getName());

	/**
	 * Data access for records, risk links and document numbers; getDAO hands it to the base class,
	 * so base operations and these hooks share one DAO.
	 */
	IGccGOCDAO gccGOCDAO;

	private IStandardLineManager standardLineManager;

	public void setStandardLineManager(IStandardLineManager standardLineManager) {
		this.standardLineManager = standardLineManager;
	}

	IReportSubjectDAO reportSubjectDAO;

	@Override
	public IBaseDAO<GccGOCVO> getDAO() {
		return gccGOCDAO;
	}

	public GccGOCManagerImpl() {
		super(GccGOCVO.class);
	}

	public void setGccGOCDAO(IGccGOCDAO gccGOCDAO) {
		this.gccGOCDAO = gccGOCDAO;
	}

	public void setReportSubjectDAO(IReportSubjectDAO reportSubjectDAO) {
		this.reportSubjectDAO = reportSubjectDAO;
	}

	private static final String COMMA = ",";

	private static final String RISK = "risk";

	/**
	 * This method insert details of GccGOC Component.
	 * 
	 * @param gccGOCVO
	 * @throws JunoException
	 */
	private void insertDetailsForGccGOC(GccGOCVO gccGOCVO) throws JunoException {
		try {
			gccGOCDAO.insertDetailsForGccGOC(gccGOCVO);
		} catch (RuntimeException re) {
			throw new JunoException(logger, re);
		}
	}

	/**
	 * This method update details of GccGOC Component.
	 * 
	 * @param gccGOCVO
	 * @throws JunoException
	 */
	private void updateDetailsForGccWC(GccGOCVO gccGOCVO) throws JunoException {
		try {
			gccGOCDAO.updateDetailsForGccGOC(gccGOCVO);
		} catch (RuntimeException re) {
			throw new JunoException(logger, re);
		}
	}

	/**
	 * This method insert risks for GccGOC.
	 * 
	 * @param riskCodes
	 * @param gccVO
	 * @throws JunoException
	 */
	private void insertRiskForRecord(String[] riskCodes, GccGOCVO gccVO)
			throws JunoException {
		try {
			// A null array inserts nothing; each code becomes one link tied to the given record,
			// whose RiskVO carries only the code.
			if (riskCodes != null) {
				for (String riskCode : riskCodes) {
					GccWCRiskVO gccRiskVO = new GccWCRiskVO();
					gccRiskVO.setGccGOCVO(gccVO);
					RiskVO riskVO = new RiskVO();
					riskVO.setCode(riskCode);
					gccRiskVO.setRiskVO(riskVO);
					gccGOCDAO.insertRisksForRecord(gccRiskVO);
				}
			}
		} catch (RuntimeException re) {
			throw new JunoException(logger, re);
		}
	}

	/**
	 * This method deletes risks for GccGOC.
	 * 
	 * @param recordId
	 * @throws JunoException
	 */
	private void deleteRiskForRecord(Long recordId) throws JunoException {
		// Removes every risk link of the record; updateHook relies on this running before the new
		// set is inserted.
		gccGOCDAO.removeAllRisksForRecord(recordId);
	}

	/**
	 * This method make comma separated risks name.
	 * 
	 * @param gccList
	 * @param type
	 * @return
	 */
	@Override
	public Map<String, String> getCommaSeparatedValues(List<GccWCRiskVO> gccList,
			String type) {
		// Only the type "risk", in any letter case, is handled; any other type returns null, and a
		// null type throws.
		if (type.equalsIgnoreCase(RISK))
			return getRiskValues(gccList);
		return null;
	}

	/**
	 * This method make comma separated risks name.
	 * 
	 * @param list
	 * @return
	 */
	private Map<String, String> getRiskValues(List<GccWCRiskVO> list) {
		String value = null;
		Map<String, String> mapCSV = new HashMap<String, String>();
		// Groups risk names by parent record id, joined by commas in list order: links (7, A), (9,
		// C), (7, B) give {"7"="A,B", "9"="C"}. Each link must carry a record with an id and a
		// risk with a name.
		for (GccWCRiskVO gccRiskVO : list) {
			Long id = gccRiskVO.getGccGOCVO().getId();
			value = mapCSV.get(id.toString());
			if (value == null) {
				value = "";
			} else {
				value += COMMA;
			}
			value += gccRiskVO.getRiskVO().getName();
			mapCSV.put(id.toString(), value);
		}
		return mapCSV;
	}

	@Override
	public void insertHook(GccGOCVO gccGOCVO, Object... params)
			throws JunoException {
		// Renumbering runs first, over the documents the DAO returns for this record's CRN,
		// process cycle and GCC type, before the new record's risks and details are written.
		List<GccGOCVO> documents = gccGOCDAO.getOrderedDocsAfterAdd(gccGOCVO.getCrn(),
				gccGOCVO.getProcessCycleId(), gccGOCVO.getGccType());
		updateDocumentsRDNumber(documents, false);
		// The first extra parameter must be a String array of risk codes, or null for none.
		String[] riskIds = (String[]) params[0];
		insertRiskForRecord(riskIds, gccGOCVO);
		insertDetailsForGccGOC(gccGOCVO);
	}


	/**
	 * Reassigns 1..n to the documents of one CRN, process cycle and GCC type, passing
	 * changeUpdateOn through to the DAO.
	 */
	public void updatePcRDNumbers(String crn, Long processCycleId,boolean changeUpdateOn,String gccType) throws JunoException {
		List<GccGOCVO> list = gccGOCDAO.getOrderedDocsAfterAdd(crn,
				processCycleId,gccType);
		updateDocumentsRDNumber(list, changeUpdateOn);
	}

	@Override
	public void update(GccGOCVO vo, Object... params) throws JunoException {
		try {
			Long recordId = vo.getId();
			// The stored copy is read before the base update so the old subject flag, process
			// cycle and include flag can be compared with the new values.
			GccGOCVO originalVO = gccGOCDAO.getById(recordId);
			if (vo.getIdentifiedSubject().equals(
					originalVO.getIdentifiedSubject())
					&& vo.getProcessCycleId().equals(
							originalVO.getProcessCycleId()))
				vo.setRdNumber(originalVO.getRdNumber());
			else {
				// A changed subject flag or process cycle gets Integer.MAX_VALUE, larger than any
				// number the 1..n renumbering hands out.
				vo.setRdNumber(Integer.MAX_VALUE);
			}
			// A stored include flag of "N" clears the number, overriding both choices above, and
			// also skips the renumbering after the save.
			if (originalVO.getIncludeExcludeIdentifire().equals("N")) {
				vo.setRdNumber(null);
			}
			super.update(vo, params);
			if (originalVO.getIncludeExcludeIdentifire().equals("Y")) {
				if (!vo.getProcessCycleId().equals(
						originalVO.getProcessCycleId())) {
					// When the record moved to another cycle, the new and the old cycle are both
					// renumbered; both calls use the new GCC type.
					updatePcRDNumbers(vo.getCrn(), vo.getProcessCycleId(),
							false,vo.getGccType());
					updatePcRDNumbers(vo.getCrn(), originalVO
							.getProcessCycleId(),false,vo.getGccType());
				} else {
					updatePcRDNumbers(vo.getCrn(), vo.getProcessCycleId(),false,vo.getGccType());
				}
			}
		} catch (JunoException e) {
			// A JunoException passes through unchanged; any other exception, including one from
			// the base update, is wrapped once with the logger.
			throw e;
		} catch (Exception e) {
			throw new JunoException(logger, e);
		}
	}

	/**
	 * This method used for update.
	 * 
	 * @param gccGOCVO
	 * @param params
	 * @throws JunoException
	 */
	@Override
	public void updateHook(GccGOCVO gccGOCVO, Object... params)
			throws JunoException {
		try {
			long recordId = gccGOCVO.getId();
			String[] riskIds = (String[]) params[0];
			// Replaces the whole risk set: all links are deleted, then the codes in params[0] are
			// inserted, so a null array leaves the record with no risks.
			deleteRiskForRecord(recordId);
			insertRiskForRecord(riskIds, gccGOCVO);
			updateDetailsForGccWC(gccGOCVO);
		} catch (RuntimeException re) {
			throw new JunoException(logger, re);
		}
	}

	@Override
	public boolean isCreateDefaultEntries() {
		return false;
	}

	/**
	 * This method used for insert.
	 * 
	 * @param gccGOCVO
	 * @param params
	 * @throws JunoException
	 */
	@Override
	public void insertAutoSaveHook(GccGOCVO gccGOCVO, Object... params)
			throws JunoException {
		try {
			// Unlike insertHook, no document renumbering happens here; only risk links and details
			// are written.
			String[] riskIds = (String[]) params[0];
			insertRiskForRecord(riskIds, gccGOCVO);
			insertDetailsForGccGOC(gccGOCVO);
		} catch (RuntimeException re) {
			throw new JunoException(logger, re);
		}
	}

	/**
	 * This method used for update.
	 * 
	 * @param gccGOCVO
	 * @param params
	 * @throws JunoException
	 */
	@Override
	public void updateAutoSaveHook(GccGOCVO gccGOCVO, Object... params)
			throws JunoException {
		try {
			String[] riskIds = (String[]) params[0];
			// Only when codes are given are links outside that list removed, with the codes passed
			// as one comma-joined string; if JunoUtils.isEmpty says the array is empty, existing
			// links stay.
			if (!JunoUtils.isEmpty(riskIds)) {
				gccGOCDAO.removeUnrelatedRisks(gccGOCVO.getId(),
						JunoUtils.getCommaSeparatedStringValue(riskIds));
			}
			insertRiskForRecord(riskIds, gccGOCVO);
			updateDetailsForGccWC(gccGOCVO);
		} catch (RuntimeException re) {
			throw new JunoException(logger, re);
		}
	}

	@Override
	public List<StandardLineMasterVO> getStandardLines() throws JunoException {
		return standardLineManager.getAllStandardLine();
	}

	@Override
	public void updateDocumentsRDNumber(List<GccGOCVO> list,
			boolean changeUpdateOn) throws JunoException {
		// An empty list returns before touching the DAO.
		if (list.size() == 0)
			return;
		// Numbers follow list order from 1: three documents get 1, 2 and 3, and all are saved in
		// one DAO call with changeUpdateOn.
		int i = 1;
		for (GccGOCVO vo : list) {
			vo.setRdNumber(i++);
		}
		gccGOCDAO.updateDocumentsRDNumber(list, changeUpdateOn);
	}

	@Override
	public List<GccGOCVO> getOrderedDocs(String crn,long subjectId, long processCycleId)
			throws JunoException {
		return gccGOCDAO.getOrderedDocs(crn, processCycleId);
	}

	@Override
	public Date getMaxTime(String crn, Long processCycleId,
			Long subjectId) throws JunoException {
		return gccGOCDAO.getMaxTime(crn, processCycleId, subjectId);
	}
}
