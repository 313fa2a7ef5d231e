/*
 * Builds and stores a per-risk table of GCC findings for a case. getSaveData returns stored rows
 * when the DAO reports any; otherwise it falls through to getRisk, which hands the work to a fresh
 * GCCIS3RiskTableLogic. That helper groups the GCC records by risk code and subject. It then walks
 * every risk from AtlasJunoInterface against every subject of the CRN, building a "Risk Found" or
 * "Possible Risk Found" text, or "No Risk Found", for each risk. The DAO fields are filled by
 * setters and must be set before any method that uses them.
 */
package com.mirivio.juno.bl.gccis3manager;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.dao.casereporttemplatedao.ICaseReportTemplateComponentDAO;
import com.mirivio.juno.dao.gccis3dao.IGCCIS3RiskDAO;
import com.mirivio.juno.dao.gccis3dao.IGccIS3WCDAO;
import com.mirivio.juno.dao.reporttemplatedao.IReportTemplateDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.RiskTableUtils;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.ComponentVO;
import com.mirivio.juno.vo.component.GCCIS3DirectRiskVO;
import com.mirivio.juno.vo.component.GccIS3WCVO;
import com.mirivio.juno.vo.component.GccWCRiskVO;
import com.mirivio.juno.vo.component.RiskVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GCCIS3RiskManagerImpl implements IGCCIS3RiskFactor{

	/**
	 * Defaults to a logger named after this class; setLogger replaces it, and the inner logic
	 * class logs through this same field.
	 */
	private ILogProducer logger  =LogProducerImpl.getLogger(GCCIS3RiskManagerImpl.class.getName());
	/**
	 * Source of the GCC records read by the table logic; it stays null until setGccIS3WCDAO is
	 * called.
	 */
	IGccIS3WCDAO  gccIS3WCDAO;
	IReportTemplateDAO reportTemplateDAO;
	ICaseReportTemplateComponentDAO caseReportTemplateComponentDAO;
	IGCCIS3RiskDAO igccis3RiskDAO;
	
	
	public void setGccIS3WCDAO(IGccIS3WCDAO gccWCDAO) {
		this.gccIS3WCDAO = gccWCDAO;
	}
	public void setLogger(ILogProducer logger) {
		this.logger = logger;
	}
	
	public void setReportTemplateDAO(IReportTemplateDAO reportTemplateDAO) {
		this.reportTemplateDAO = reportTemplateDAO;
	}
	public void setCaseReportTemplateComponentDAO(
			ICaseReportTemplateComponentDAO caseReportTemplateComponentDAO) {
		this.caseReportTemplateComponentDAO = caseReportTemplateComponentDAO;
	}
	public void setIgccis3RiskDAO(IGCCIS3RiskDAO igccis3RiskDAO) {
		this.igccis3RiskDAO = igccis3RiskDAO;
	}
	
	//this fn is used to get risk details 
	public List<GCCIS3DirectRiskVO> getByCRN(String crn, long processCycleId) throws JunoException {
		// Returns the DAO's getRisk() list sorted in place by the VO's natural ordering, which
		// Collections.sort requires to be Comparable; crn and processCycleId are not passed to the
		// DAO.
		List<GCCIS3DirectRiskVO> list = igccis3RiskDAO.getRisk();
		Collections.sort(list);
		return list;
	}
	
	//this fn. is used to show risk in grid
	public List<GCCIS3DirectRiskVO> getRisk(String crn, long processCycle, long subjectId) throws JunoException {
		
		// A new logic object per call gives each call its own empty gccMap and riskStringMap, so
		// no map state carries between calls or is shared by concurrent callers.
		GCCIS3RiskTableLogic logic = new GCCIS3RiskTableLogic();
		
		return logic.getRisk(crn, processCycle, subjectId);
	}
	
	/**
	 * Non-static inner class, so it can use the outer logger and gccIS3WCDAO; its maps are scratch
	 * state for one getRisk call.
	 */
	class GCCIS3RiskTableLogic
	{
	
		/**
		 * Filled by getGCCMap and read by makeRiskValueForGCC; each key is the risk code, a comma
		 * and the subject id, e.g. "R1,12".
		 */
		Map<String, List<GccIS3WCVO>> gccMap = new HashMap<String, List<GccIS3WCVO>>();
		private final static String KEY_RISK_FOUND          = "riskfound";
		private final static String KEY_POSSIBLE_RISK_FOUND = "possibleriskfound";
		
		/**
		 * Carries text from makeRiskValueForGCC back to makeDirectRiskFactorList under
		 * KEY_RISK_FOUND and KEY_POSSIBLE_RISK_FOUND; the caller removes both keys after each
		 * subject.
		 */
		Map<String, String>  riskStringMap=new HashMap<String, String>();
		Map<Long, List<ComponentVO>> subjectComponentMap=new HashMap<Long, List<ComponentVO>>();
		Map<Long,List<ReportSubjectVO>> sectionSubjectMap=new HashMap<Long, List<ReportSubjectVO>>();
		
		public List<GCCIS3DirectRiskVO> getRisk(String crn, long processCycle, long subjectId) throws JunoException
		{
			logger.debug("subjectId subjectId..::"+subjectId);
				gccMap.clear();
				sectionSubjectMap.clear();
				subjectComponentMap.clear();
	    	//Get the GCC list for this cycle and subject.
			List<GccIS3WCVO> gccList 			= gccIS3WCDAO.getGCCList(crn,processCycle,subjectId);
			logger.debug("gccList ::::  "+gccList);
			// The grouped map must be in place before makeDirectRiskFactorList, which reads it
			// through makeRiskValueForGCC.
			gccMap    = getGCCMap(gccList);
			List<GCCIS3DirectRiskVO> list = new ArrayList<GCCIS3DirectRiskVO>();
			list = makeDirectRiskFactorList(processCycle,crn);
			return list;
		}
		

	    /**
		 * This method will return the gccMap which will be organized as follows.
		 * <p> K1 = riskCode + "," + subjectId
	     *     <br>V1 = List<GccIS3WCVO></p>
		 * */
		private Map<String, List<GccIS3WCVO>> getGCCMap(List<GccIS3WCVO> gccList) throws JunoException
		{
			Map<String, List<GccIS3WCVO>> map = new HashMap<String,List<GccIS3WCVO>>();
			logger.debug("Inside create GCC Map logic ::::  ");
			try{
				Iterator<GccIS3WCVO> it = gccList.iterator();
				String riskSubjectKey = null;
				GccIS3WCVO gccWCVO = null;
				List<GccIS3WCVO> list = null;
				Set<GccWCRiskVO> set = null;
				while(it.hasNext())
				{
					gccWCVO 		= it.next();
					set 			= gccWCVO.getGccRiskSet();
					long subjectId 	= gccWCVO.getSubjectId();
					
					// A record carrying several risks is added under each of their codes. For
					// example, record 7 for subject 12 with risks A and B lands in both "A,12" and
					// "B,12", and a record holding two risks with the same code is added twice to
					// that list.
					Iterator<GccWCRiskVO> iterator = set.iterator();
					GccWCRiskVO gccWCRiskVO = null;
					while(iterator.hasNext())
					{
						gccWCRiskVO = iterator.next();
						riskSubjectKey = gccWCRiskVO.getRiskVO().getCode() + "," + subjectId;
						list = map.get(riskSubjectKey);
						if(list == null) {
							list = new ArrayList<GccIS3WCVO>();
						}
						
						logger.debug("GCC"+riskSubjectKey+" "+gccWCVO.getId());
						list.add(gccWCVO);
						map.put(riskSubjectKey, list);
					}
				}
				
				// This loop only logs each key and its records; the map is returned unchanged.
				Iterator<Map.Entry<String, List<GccIS3WCVO>>> it2 = map.entrySet().iterator();
				Map.Entry<String, List<GccIS3WCVO>> pairs = null;
				while (it2.hasNext()) {
					pairs = (Map.Entry<String, List<GccIS3WCVO>> )it2.next();
					logger.debug("key --->  " + pairs.getKey() + " value -->  " + pairs.getValue());
				}
				return map;
			} catch (NullPointerException npe) {
				// A null gccList, risk set or RiskVO surfaces as NullPointerException; every
				// failure is rethrown as a JunoException built with the logger.
				throw new JunoException(logger, npe);
			} catch (IllegalArgumentException iae) {
				throw new JunoException(logger, iae);
			} catch (Exception e) {
				throw new JunoException(logger, e);
			}
		}
		
		
		public List<GCCIS3DirectRiskVO> makeDirectRiskFactorList(Long processCycleId, String crn) throws JunoException
		{
			List<GCCIS3DirectRiskVO> directRiskList = new ArrayList<GCCIS3DirectRiskVO>();
			try
			{
				// The outer loop runs over every known risk and the inner loop over the CRN's
				// subjects, so the result holds exactly one row per risk, in riskList order.
				List<RiskVO> riskList = AtlasJunoInterface.getAllRisks();
				
				List<ReportSubjectVO> subjectList = AtlasJunoInterface.getSubjectListForCRN(crn);
				

				StringBuffer directRiskFactorVal = null;
				String riskForSubject = null;
				String directRiskFactorValStr = null;
				GCCIS3DirectRiskVO directRiskFactorVO = null;

				for (RiskVO riskVO : riskList) {
					directRiskFactorVal = new StringBuffer();

					for (ReportSubjectVO reportSubjectVO : subjectList) {
						Long subjectId = reportSubjectVO.getSubjectId();
						logger.debug("DirectRiskFactorManagerImpl.makeDirectRiskFactorList() " + subjectId);

						// makeRiskValueForGCC leaves the map untouched when no records match, so
						// the removes below are what keep one subject's text from reaching the
						// next.
						riskForSubject = "";
						makeRiskValueForGCC(riskVO.getCode(), subjectId);
						if (riskStringMap.get(KEY_RISK_FOUND) != null)
							riskForSubject = riskStringMap.get(KEY_RISK_FOUND);

						riskStringMap.remove(KEY_RISK_FOUND);
						// When both texts exist they are joined by a newline. When only the
						// possible-risk text exists, it is used alone; when neither exists, the
						// subject contributes an empty string.
						if (riskStringMap.get(KEY_POSSIBLE_RISK_FOUND) != null && riskForSubject != null
								&& riskForSubject.length() > 0) {
							String spaceStr = "\n";
							riskForSubject = riskForSubject + spaceStr + riskStringMap.get(KEY_POSSIBLE_RISK_FOUND);
						} else if (riskStringMap.get(KEY_POSSIBLE_RISK_FOUND) != null) {
							riskForSubject = riskStringMap.get(KEY_POSSIBLE_RISK_FOUND);
						}
						riskStringMap.remove(KEY_POSSIBLE_RISK_FOUND);
						// Texts of successive subjects are appended with no separator between
						// them.
						directRiskFactorVal.append(riskForSubject);
					}

					directRiskFactorValStr = directRiskFactorVal.toString();
					// A value that is blank after trimming and deleting any "<...>" spans, such as
					// "" or "<br>", is replaced by "No Risk Found".
					if (directRiskFactorValStr.trim().replaceAll("<.*?>", "").length() == 0)
						directRiskFactorValStr = "No Risk Found";

					directRiskFactorVO = new GCCIS3DirectRiskVO();
					directRiskFactorVO.setDirectRiskVal(directRiskFactorValStr);
					directRiskFactorVO.setRiskVO(riskVO);
					directRiskList.add(directRiskFactorVO);
					
				}
				return directRiskList;
			} catch (NullPointerException npe) {
				throw new JunoException(logger, npe);
			} catch (IllegalArgumentException iae) {
				throw new JunoException(logger, iae);
			} catch (Exception e) {
				throw new JunoException(logger, e);
			}
		}
		
		private void makeRiskValueForGCC(String riskCode, Long subjectId) throws JunoException
		{
			logger.debug("Inside makeRiskValueForEMC ");
			
			try
			{
				// Uses the same key format that getGCCMap builds; when there are no matching
				// records, nothing is written to riskStringMap.
				String riskSubjectKey = riskCode + "," + subjectId;
				List<GccIS3WCVO> list = gccMap.get(riskSubjectKey);
				if(list==null || list.size()==0)
					return;
				
				List<Integer> identifiedRisks	 = new ArrayList<Integer>();
				List<Integer> sameNameRisks	 = new ArrayList<Integer>();
				String riskFound = null;
				
				
				for (GccIS3WCVO gccWCVO : list)
				{
					logger.debug("englishMediaCheckVO.getSameNameSubject() :::   "+gccWCVO.getIdentifiedSubject());
					// An identifiedSubject of "Y" in any case sends the rdNumber to the
					// possible-risk list, and any other value sends it to the risk-found list. A
					// null flag throws, and the exception is rethrown as a JunoException.
					if(gccWCVO.getIdentifiedSubject().equalsIgnoreCase("Y"))
						sameNameRisks.add(gccWCVO.getRdNumber());
					else
						identifiedRisks.add(gccWCVO.getRdNumber());
				}

				if(identifiedRisks.size()>0)
				{
					// Two non-"Y" records with rdNumbers 3 and 5 give "Risk Found. See Notes "
					// followed by the RiskTableUtils string for [3, 5].
					riskFound = getSectionNumberForRiskFound(identifiedRisks.size());
					riskFound = riskFound + RiskTableUtils.getDocumentNumbersString(identifiedRisks);
					riskStringMap.put(KEY_RISK_FOUND, riskFound);
				}
				if(sameNameRisks.size()>0){
						
						String possibleRiskFound = getSectionNumberForPossibleRiskFound(sameNameRisks.size());
						possibleRiskFound = possibleRiskFound + RiskTableUtils.getDocumentNumbersString(sameNameRisks);
						riskStringMap.put(KEY_POSSIBLE_RISK_FOUND, possibleRiskFound);
					
				}
			} catch (NullPointerException npe) {
				throw new JunoException(logger, npe);
			} catch (IllegalArgumentException iae) {
				throw new JunoException(logger, iae);
			} catch (Exception e) {
				throw new JunoException(logger, e);
			}
		}
		
		private String getSectionNumberForRiskFound(int size) {
			String sectionNumberRiskFound = "";
			// Size 1 gives "See Note " and any other size gives "See Notes "; the trailing space
			// separates it from the document numbers the caller appends.
			sectionNumberRiskFound = "Risk Found. " + ((size == 1) ? "See Note " : "See Notes ");
			return sectionNumberRiskFound;
		}
		
		private String getSectionNumberForPossibleRiskFound(int size) {
			String sectionNumberPossibleRiskFound = "";
			sectionNumberPossibleRiskFound = "Possible Risk Found. " + ((size == 1) ? "See Note " : "See Notes ");
			return sectionNumberPossibleRiskFound;
		}
		
	}

	public void delete(String crn, long processIdVal, long subjectId) throws JunoException {		
		igccis3RiskDAO.delete(crn,processIdVal, subjectId);
	}

	public Object getById(Long id) throws JunoException {
		// Callers get an unchecked UnsupportedOperationException; remove and update behave the
		// same way.
		throw new UnsupportedOperationException();
	}
	
	public void insert(Object object) throws JunoException
	{
		// Any object that is not a GCCIS3DirectRiskVO fails here with ClassCastException before
		// the DAO is called.
		GCCIS3DirectRiskVO vo=(GCCIS3DirectRiskVO)object;
		igccis3RiskDAO.insert(vo);
			
	}

	public void remove(Object object) throws JunoException {
		throw new UnsupportedOperationException();
	}

	public void update(Object object) throws JunoException {
		throw new UnsupportedOperationException();
		
	}
	public List<GCCIS3DirectRiskVO> getSaveData(String crn, long processIdVal,long subjectId) throws JunoException {
		List<GCCIS3DirectRiskVO> list=null;
		logger.debug("subjectId subjectId..::"+subjectId);		
		// A positive count of saved rows for this CRN, cycle and subject means the saved data is
		// returned. Otherwise the table is rebuilt from GCC records and nothing is written back.
		int count=igccis3RiskDAO.checkSaveData(crn,processIdVal,subjectId);	
		logger.debug("save data exists    "+count);
			if(count>0)
			{
				list = igccis3RiskDAO.getSaveData(crn,processIdVal,subjectId);
				return list;
			}
			else
			{
				//risk grid get logic
				list = getRisk(crn, processIdVal, subjectId);
				return list;
			}
	}

	

	
	public String markDone(String userName,long componentId)throws JunoException {
		logger.debug("markDone() calling CommonDAO ");
		logger.debug("userCode..HERE..::"+userName);
		// Returns the DAO's message unchanged.
		String msg = igccis3RiskDAO.markDone(userName,componentId);
		return msg;
	}
	
}
