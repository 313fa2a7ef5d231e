/*
 * Computes, for a case reference and process cycle, one direct risk factor row per known risk,
 * whose text names each subject and the report section and document numbers where that subject's
 * check records carry the risk; it also stores, reloads and completes those rows. The public
 * getRisk creates a DirectRiskLogic that loads records from the DAOs chosen by the request's
 * report type and groups them by "riskCode,subjectId". It then links subjects to template
 * components and loops over every risk, subject and related component. Each component id is routed
 * to a handler that writes at most one risk-found and one possible-risk-found string into
 * riskStringMap, which the loop reads and clears per component. markDone separately gathers risk
 * codes per subject, sends them to AtlasJunoInterface and then marks the component done.
 */
package com.mirivio.juno.bl.directriskfactormanager;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.UserPermissionManager;
import com.mirivio.juno.dao.casereporttemplatedao.ICaseReportTemplateComponentDAO;
import com.mirivio.juno.dao.directriskfactordao.IDirectRiskFactorDAO;
import com.mirivio.juno.dao.englishmediacheckdao.IEnglishMediaCheckDAO;
import com.mirivio.juno.dao.gccdao.IGccWCDAO;
import com.mirivio.juno.dao.gccis3dao.IGccIS3WCDAO;
import com.mirivio.juno.dao.localmediacheckdao.ILMCheckDAO;
import com.mirivio.juno.dao.reporttemplatedao.IReportTemplateDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.ReportTypes;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.util.RiskTableUtils;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.ComponentVO;
import com.mirivio.juno.vo.component.DirectRiskFactorVO;
import com.mirivio.juno.vo.component.EnglishMediaCheckRiskVO;
import com.mirivio.juno.vo.component.EnglishMediaCheckVO;
import com.mirivio.juno.vo.component.GccIS3WCVO;
import com.mirivio.juno.vo.component.GccWCRiskVO;
import com.mirivio.juno.vo.component.GccWCVO;
import com.mirivio.juno.vo.component.LMCheckRiskVO;
import com.mirivio.juno.vo.component.LMCheckVO;
import com.mirivio.juno.vo.component.RiskVO;
import com.mirivio.juno.vo.component.SectionVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DirectRiskFactorManagerImpl implements IDirectRiskFactorManager{
	/**
	 * Default logger for the outer methods; setLogger replaces it, but DirectRiskLogic declares
	 * its own logger, so its messages do not go through the injected one.
	 */
	private ILogProducer logger  = LogProducerImpl.getLogger(DirectRiskFactorManagerImpl.class.getName());	
	/**
	 * The DAOs below are set through the setters and read by the inner logic from the enclosing
	 * instance, so every DAO a report type uses must be set before getRisk or markDone runs, or
	 * the call fails with a NullPointerException, wrapped or not depending on where it is hit.
	 */
	private IEnglishMediaCheckDAO englishMediaCheckDAO;
	
	private ILMCheckDAO lmCheckDAO;
	private IGccWCDAO gccWCDAO;
	
		private IGccIS3WCDAO gccIs3DAO;
	IReportTemplateDAO reportTemplateDAO;
	IDirectRiskFactorDAO directRiskDAO;
	
	ICaseReportTemplateComponentDAO caseReportTemplateComponentDAO;
	
	public void setLmCheckDAO(ILMCheckDAO lmCheckDAO){
		this.lmCheckDAO = lmCheckDAO;
	}
	
	public void setGccWCDAO(IGccWCDAO gccWCDAO){
		this.gccWCDAO = gccWCDAO;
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
	
	
	
	public void setEnglishMediaCheckDAO(IEnglishMediaCheckDAO englishMediaCheckDAO) {
		this.englishMediaCheckDAO = englishMediaCheckDAO;
	}
	
	
	public void setDirectRiskDAO(IDirectRiskFactorDAO directRiskDAO) {
		this.directRiskDAO = directRiskDAO;
	}
	
	/**
	 * @param gccIs3DAO the gccIs3DAO to set
	 */
	public void setGccIs3DAO(IGccIS3WCDAO gccIs3DAO) {
		this.gccIs3DAO = gccIs3DAO;
	}




	/**
	 * Holds the working state of one risk computation; the outer getRisk makes a new instance for
	 * each call, so these maps never carry over between calls on the manager.
	 */
	class DirectRiskLogic {
	
		private ILogProducer logger  = LogProducerImpl.getLogger(DirectRiskLogic.class.getName());
		/**
		 * Each of these maps is keyed by "riskCode,subjectId" and lists the check records of one
		 * source that carry that risk for that subject; getRisk clears them before refilling, so a
		 * source not fetched for the report type stays empty and its lookups return null.
		 */
		Map<String, List<EnglishMediaCheckVO>> emcMap = new HashMap<String, List<EnglishMediaCheckVO>>();
		Map<String, List<LMCheckVO>> lmcMap = new HashMap<String, List<LMCheckVO>>();
		Map<String, List<GccWCVO>> gccMap = new HashMap<String, List<GccWCVO>>();
		Map<String, List<GccWCVO>> focMap = new HashMap<String, List<GccWCVO>>();
		Map<String, List<GccWCVO>> crimCheckMap = new HashMap<String, List<GccWCVO>>();
		Map<String, List<GccIS3WCVO>> gccIs3Map = new HashMap<String, List<GccIS3WCVO>>();

	
		/**
		 * These two keys are the only entries of riskStringMap: a handler puts at most one value
		 * under each for the current component, and makeDirectRiskFactorList reads and removes
		 * both before the next component, so the map is empty whenever a handler starts.
		 */
		private final static String KEY_RISK_FOUND = "riskfound";
		private final static String KEY_POSSIBLE_RISK_FOUND = "possibleriskfound";
		
		/**
	     * map is created to store various risks found.
	    */
		Map<String, String> riskStringMap = new HashMap<String, String>();
		
		/**
		 *  <p> stores all the components belonging to subject
		 *  </p>
		 */
		Map<Long, List<ComponentVO>>  subjectComponentMap = new HashMap<Long, List<ComponentVO>>();
		
		/**
		 * < p> stores subjects belonging to section
		 * </p>
		 */
		Map<Long, List<ReportSubjectVO>>  sectionSubjectMap = new HashMap<Long, List<ReportSubjectVO>>();
		
		/**
		 * Returns the GCCMap of <riskCode,subjectID(Split By ,), ListOFGccVO> value
		 * 
		 * @param gccList
		 * @return
		 */
		private Map<String, List<GccWCVO>> getGCCMap(List<GccWCVO> gccList) throws JunoException {
			// A record is added once under each risk in its risk set, so one record can sit in
			// several lists; e.g. a record for subject 12 with risk codes R1 and R2 lands under
			// "R1,12" and "R2,12", and a record with an empty set adds no key. Any exception,
			// including a null list, risk set or risk VO, is rethrown as a JunoException built
			// with the logger.
			Map<String, List<GccWCVO>> map = new HashMap<String, List<GccWCVO>>();
			logger.info("Inside create GCC Map logic ::::  ");
			try{

			for(GccWCVO gccWCVO : gccList){

				Set<GccWCRiskVO> set = gccWCVO.getGccRiskSet();
				long subjectId = gccWCVO.getSubjectId();
				
				for (GccWCRiskVO  gccWCRiskVO : set) {
					// Code + SubjectId -> GCC Code + Subject Id[Add COMMA in between]
					String riskSubjectKey = gccWCRiskVO.getRiskVO().getCode()+","+subjectId;
					List<GccWCVO> list = map.get(riskSubjectKey);
					
					if(list==null){
						list = new ArrayList<GccWCVO>();
					}
					list.add(gccWCVO);
					
					map.put(riskSubjectKey, list);
				} 
			} return map;
			}catch(NullPointerException npe){
				throw new JunoException(logger, npe);
			}
			catch(IllegalArgumentException iae){
				throw new JunoException(logger, iae);
			}
			catch (Exception e) {
				throw new JunoException(logger, e);
			}
			}

		/**
		 * Returns the GCCMap of <riskCode,subjectID(Split By ,), ListOFGccVO> value
		 * 
		 * @param gccList
		 * @return
		 */
		private Map<String, List<GccIS3WCVO>> getGccIs3Map(List<GccIS3WCVO> gccList) throws JunoException {
			// Same grouping as getGCCMap for the records fetched for report type IS3; the key
			// format must match the lookup in makeRiskValueForGCCIS3.
			Map<String, List<GccIS3WCVO>> map = new HashMap<String, List<GccIS3WCVO>>();
			logger.info("Inside create GCC Map logic ::::  ");
			try{

			for(GccIS3WCVO gccIs3VO : gccList){

				Set<GccWCRiskVO> set = gccIs3VO.getGccRiskSet();
				long subjectId = gccIs3VO.getSubjectId();
				
				for (GccWCRiskVO  riskVO : set) {
					// Code + SubjectId -> GCC Code + Subject Id[Add COMMA in between]
					String riskSubjectKey = riskVO.getRiskVO().getCode()+","+subjectId;
					List<GccIS3WCVO> list = map.get(riskSubjectKey);
					
					if(list==null){
						list = new ArrayList<GccIS3WCVO>();
					}
					list.add(gccIs3VO);
					
					map.put(riskSubjectKey, list);
				} 
			} return map;
			}catch(NullPointerException npe){
				throw new JunoException(logger, npe);
			}
			catch(IllegalArgumentException iae){
				throw new JunoException(logger, iae);
			}
			catch (Exception e) {
				throw new JunoException(logger, e);
			}
			}


		/**
		 * Returns the LMCMap of <riskCode,subjectID(Split By ,), ListOFLMVO> value
		 * 
		 * @param lmcList
		 * @return
		 */
		private Map<String, List<LMCheckVO>> getLMCMap(List<LMCheckVO> lmcList) throws JunoException {
			// Same grouping for LMC records; the key format must match the lookup in
			// makeRiskValueForLMC.
			Map<String, List<LMCheckVO>> map = new HashMap<String, List<LMCheckVO>>();
			logger.info("Inside create LMC Map logic ::::  ");
			try{
			for(LMCheckVO lmCheckVO : lmcList){

				Set<LMCheckRiskVO> set = lmCheckVO.getLmCheckRiskSet();
				long subjectId = lmCheckVO.getSubjectId();
				
				for (LMCheckRiskVO  lmCheckRiskVO : set) {
					// Code + SubjectId -> LMC Code + Subject Id
					String riskSubjectKey = lmCheckRiskVO.getRiskVO().getCode()+","+subjectId;
					List<LMCheckVO> list = map.get(riskSubjectKey);
					
					if(list==null){
						list = new ArrayList<LMCheckVO>();
					}
					list.add(lmCheckVO);
					map.put(riskSubjectKey, list);
				} 
			} return map;
			}catch(NullPointerException npe){
				throw new JunoException(logger, npe);
			}
			catch(IllegalArgumentException iae){
				throw new JunoException(logger, iae);
			}
			catch (Exception e) {
				throw new JunoException(logger, e);
			}
			}

		/**
		 * Returns the EMCMap of <riskCode,subjectID(Split By ,), ListOFEMCVO> value
		 * @param emcList
		 * @return
		 */
		public Map<String, List<EnglishMediaCheckVO>> getEMCMap(List<EnglishMediaCheckVO> emcList) throws JunoException {
			// Same grouping for EMC records; these lists are read by both the EMC and the CTRA
			// handlers, so both kinds of component report the same records.
			Map<String, List<EnglishMediaCheckVO>> map = new HashMap<String, List<EnglishMediaCheckVO>>();
			logger.info("Inside create EMC Map logic ");
			try{
			for(EnglishMediaCheckVO englishMediaCheckVO : emcList){
				Set<EnglishMediaCheckRiskVO> set = englishMediaCheckVO.getEnglishMediaCheckRiskSet();
				Long subjectId = englishMediaCheckVO.getSubjectId();
				for (EnglishMediaCheckRiskVO englishMediaCheckRiskVO  : set) {
					String riskSubjectKey = englishMediaCheckRiskVO.getRiskVO().getCode()+","+subjectId;
					List<EnglishMediaCheckVO> list = map.get(riskSubjectKey);
					if(list==null){
						list = new ArrayList<EnglishMediaCheckVO>();
					}
					list.add(englishMediaCheckVO);
					map.put(riskSubjectKey, list);
				} 
			} return map;
			}catch(NullPointerException npe){
				throw new JunoException(logger, npe);
			}
			catch(IllegalArgumentException iae){
				throw new JunoException(logger, iae);
			}
			catch (Exception e) {
				throw new JunoException(logger, e);
			}
			}
	
	
		/**
		 * <p>This method makes sub-jects map and component map
			1.  From Section Subject Map:- 
				i.	Get the component List (Get the section List)
				ii.	For each component
				  	(Get the combination of subject id, component id, component order, subject/component Index)
				iii.Identify the risk found.
		 * </p>
		 * @param crn
		 * @param processCycle
		 * @return
		 */
		public List<DirectRiskFactorVO> getRisk(String crn,long processCycle) throws JunoException {
			// The report type is compared with equals directly, outside any try, so a null type
			// throws a plain NullPointerException rather than a JunoException.
			String reportType = RequestUtils.getReportType();
			// Clearing first keeps the results of an earlier call on this instance from leaking
			// into this one.
			emcMap.clear();
			lmcMap.clear();
			gccMap.clear();
			gccIs3Map.clear();
			focMap.clear();
			crimCheckMap.clear();
			sectionSubjectMap.clear();
			subjectComponentMap.clear();
			logger.debug("going to fetch EMC List");
			// EMC records are loaded for every report type; LMC and unfiltered GCC only for IS1
			// and IS2, the IS3 list only for IS3, and three filtered GCC lists only for FCPA, so
			// other types report risks only through the EMC-based components.
			List<EnglishMediaCheckVO> emcList = englishMediaCheckDAO.getEMCList(crn, processCycle);
			logger.debug("emcList ::::  "+ emcList);
		   emcMap = getEMCMap(emcList);
		   if(reportType.equals(ReportTypes.IS1.name()) || reportType.equals(ReportTypes.IS2.name())) {  
			
		   logger.debug("going to fetch LMC List >>>>   ");
		   List<LMCheckVO> lmcList = lmCheckDAO.getLMCList(crn, processCycle);
		   logger.debug("lmcList ::::  "+lmcList);
		   lmcMap = getLMCMap(lmcList);
		   List<GccWCVO> gccList = gccWCDAO.getGCCList(crn, processCycle, null);
		   logger.debug("gccList ::::  "+ gccList);
		   gccMap = getGCCMap(gccList);
		   }
		   
		   if(reportType.equals(ReportTypes.IS3.name())) {  
		   List<GccIS3WCVO> gccIs3List = gccIs3DAO.getDirectRiskFactorList(crn, processCycle);
		   logger.debug("crn:"+crn+",gccIs3List ::::  "+ gccIs3List);
		   gccIs3Map = getGccIs3Map(gccIs3List);
		   }

		   if (reportType.equals(ReportTypes.FCPA.name())) {
			   // FCPA reuses the GCC DAO with three filter names, feeding focMap, gccMap and
			   // crimCheckMap, which are searched for component ids 42, 10 or 41, and 47
			   // respectively.
			   List<GccWCVO> focList = gccWCDAO.getGCCList(crn, processCycle, "focFCPA");
			   focMap = getGCCMap(focList);
			   List<GccWCVO> gccList = gccWCDAO.getGCCList(crn, processCycle, "gccFcpa");
			   gccMap = getGCCMap(gccList);
			   List<GccWCVO> crimCheckList = gccWCDAO.getGCCList(crn, processCycle, "crimFCPA");
			   crimCheckMap = getGCCMap(crimCheckList);
		   }
		   List<DirectRiskFactorVO> list = new ArrayList<DirectRiskFactorVO>();
		   list = makeDirectRiskFactorList(processCycle, crn);
		   // Ordering relies on DirectRiskFactorVO's natural ordering.
		   Collections.sort(list);
		  return list ;
		}
	
		public List<DirectRiskFactorVO> makeDirectRiskFactorList(Long processCycleId, String crn) throws JunoException {
			// Produces exactly one row per risk returned by AtlasJunoInterface.getAllRisks, so a
			// risk with no findings still gets a row, whose text becomes "No Risk Found".
			List<DirectRiskFactorVO> directRiskList = new ArrayList<DirectRiskFactorVO>();
			try{
			List<RiskVO> riskList = AtlasJunoInterface.getAllRisks();
			List<ReportSubjectVO> subjectList = AtlasJunoInterface.getSubjectListForCRN(crn);
			// Must run before the loops: it fills subjectComponentMap and sectionSubjectMap, which
			// the loop below and makeRiskValue read.
			makeSubjectComponentMap(subjectList, crn, processCycleId);
			
			for(RiskVO riskVO : riskList){
				StringBuffer directRiskFactorVal = new StringBuffer();
				for(ReportSubjectVO reportSubjectVO: subjectList){
					Long subjectId = reportSubjectVO.getSubjectId();
					logger.debug("DirectRiskFactorManagerImpl.makeDirectRiskFactorList() subjectId "+ subjectId);
					StringBuffer riskForSubject = new StringBuffer();
					List<ComponentVO> compList = subjectComponentMap.get(subjectId);
					// Subjects related to no component have no map entry and add nothing to the
					// text.
					if(compList==null)
						continue;
					// compIndex is the 1-based position of the component in the subject's list; it
					// rises for every component, including those makeRiskValue skips by level, and
					// handlers use it as the last part of the section number.
					int compIndex = 1;
					for(ComponentVO vo : compList){ 
						makeRiskValue(vo, riskVO.getCode(),reportSubjectVO, compIndex);
						compIndex++;
						// A handler's text becomes "Name - text", e.g. "S1 - Risk Found. Refer to
						// Section 4.2.3 (...)", with "<br/>" before it when the subject already
						// has text; removing the key readies the map for the next component.
						String riskFound = riskStringMap.get(KEY_RISK_FOUND);
						if(riskFound!=null){
							riskForSubject.append(riskForSubject.length() >0 ? "<br/>" :"").append(reportSubjectVO.getReportSubjectName()).append(" - ").append(riskFound) ;
						}
						riskStringMap.remove(KEY_RISK_FOUND);
						
						String possibleRiskFound = riskStringMap.get(KEY_POSSIBLE_RISK_FOUND);
						// When the subject already has text, possible-risk text follows a newline
						// without repeating the subject name; otherwise it gets the same "Name - "
						// prefix.
						if(possibleRiskFound!=null && riskForSubject.length() >0){
							riskForSubject.append('\n').append(possibleRiskFound) ;
						} else if(possibleRiskFound!=null){
							riskForSubject.append(riskForSubject.length() >0 ? "<br/>" :"").append(reportSubjectVO.getReportSubjectName()).append(" - ").append(possibleRiskFound) ;
						}
						riskStringMap.remove(KEY_POSSIBLE_RISK_FOUND);
					} 
					String riskForSubjectStr = riskForSubject.toString();
					// Each subject block with non-blank text ends with "<br />", which separates
					// it from the next subject's block.
					directRiskFactorVal.append(riskForSubjectStr).append( riskForSubjectStr.trim().length() >0 ? "<br />" : "");

					
				}
				String directRiskFactorStr = directRiskFactorVal.toString();
				// The non-greedy pattern strips each tag, so a value made only of markup such as
				// "<br />" counts as empty and the row reads "No Risk Found".
				if(directRiskFactorStr.trim().replaceAll("<.*?>","").length() == 0)
					directRiskFactorStr = "No Risk Found";
				DirectRiskFactorVO directRiskFactorVO = new DirectRiskFactorVO();
				directRiskFactorVO.setDirectRiskVal(directRiskFactorStr);
				directRiskFactorVO.setRiskVO(riskVO);
			   
			   directRiskList.add(directRiskFactorVO);
				
		}
		
		return directRiskList;
			}catch(NullPointerException npe){

				// Failures anywhere in the build, including a null risk or subject list from
				// AtlasJunoInterface, are wrapped in a JunoException.
				throw new JunoException(logger, npe);
			}
			catch(IllegalArgumentException iae){
				throw new JunoException(logger, iae);
			}
			catch (Exception e) {
				throw new JunoException(logger, e);
			}
			}
	
	private void makeSubjectComponentMap(List<ReportSubjectVO> subjectList, String crn, Long pcId) throws JunoException {
		logger.debug("DirectRiskFactorManagerImpl.makeSubjectComponentMap() ");
		// Sections come from the report template for this crn and cycle; a subject is linked to a
		// component only when AtlasJunoInterface.isSubjectRelatedToComponent says so for the
		// component's id and level.
		List<SectionVO> sectionList = reportTemplateDAO.listByCRN(crn, pcId);
		
		for(ReportSubjectVO reportSubjectVO:subjectList){
			Long subjectId = reportSubjectVO.getSubjectId();
			
			try{
			for(SectionVO sectionVO: sectionList)
			
			{
				Set<ComponentVO> componentList=sectionVO.getComponentSet();
				logger.debug("component set -- >  "+componentList);
							
				for(ComponentVO componentVO : componentList)
				 {
					Long componentId = componentVO.getComponentId();
					Integer componentLevel = componentVO.getComponentLevel();
					logger.debug("Compoenent ID "+componentId);
					
					boolean isRelated = AtlasJunoInterface.isSubjectRelatedToComponent(subjectId, componentId, componentLevel);
					if(isRelated){
						// The subject's component list is created on its first match, so a subject
						// with no related component gets no entry, which makeDirectRiskFactorList
						// treats as a skip.
						List<ComponentVO> list = subjectComponentMap.get(subjectId);
						if(list==null) {
							list = new ArrayList<ComponentVO>();
							subjectComponentMap.put(subjectId,list);
							
							
							//added some details for printing
							logger.debug("DirectRiskFactorManagerImpl.makeSubjectComponentMap() subId :::   "+subjectId);
						}
						logger.debug(" compnenet title ::  "+componentVO.getComponentTitle() + " id ::  "+componentVO.getComponentId());
					    list.add(componentVO);
					    
					    Long sectionId = sectionVO.getId();
					    // Records the subjects of each section in subject-list order; the contains
					    // check, which uses ReportSubjectVO.equals, keeps one entry per subject
					    // even when several components of the section relate to it, so positions
					    // in this list give the subject order.
					    List<ReportSubjectVO> sectionSubjectList = sectionSubjectMap.get(sectionId);
						if(sectionSubjectList==null) {
							sectionSubjectList = new ArrayList<ReportSubjectVO>();
							sectionSubjectMap.put(sectionId, sectionSubjectList);
						}
						if (! sectionSubjectList.contains(reportSubjectVO)){
							sectionSubjectList.add(reportSubjectVO);
						}
					}			
				}
			}
			
			logger.debug("subject Map ---->  "+subjectComponentMap);
			
			}catch(Exception e){
				// A failure in any subject's pass stops the whole build as a JunoException.
				throw new JunoException(logger, e);
			}
			}
		
	}
	
	
	private void makeRiskValue(ComponentVO vo, String riskCode,ReportSubjectVO reportSubjectVO, int compIndex) throws JunoException{
		try{
		// A component is evaluated only when its level equals the subject type id or is 0; any
		// other component adds no text for this subject.
		if (reportSubjectVO.getSubjectTypeId() == vo.getComponentLevel().intValue() ||  vo.getComponentLevel().intValue() == 0){
			List<ReportSubjectVO> list = sectionSubjectMap.get(vo.getSectionVO().getId());
			// Subject order is the subject's 1-based position in its section's list, e.g. the
			// second subject recorded for that section gets 2. A subject missing from the list
			// gives indexOf -1 and order 0; a section with no entry makes the list null and ends
			// in a JunoException.
			Long subjectOrder = new Long(list.indexOf(reportSubjectVO) + 1);
			
			// The component id picks the source: 7 and 24 use EMC with full numbering, 45 uses EMC
			// with the bare section number, 8 uses LMC, 10 and 41 gccMap, 42 focMap, 47
			// crimCheckMap and 25 the IS3 map; any other id leaves riskStringMap untouched.
			switch(vo.getComponentId().intValue()){
			case 7:
			case 24:
				makeRiskValueForEMC(vo, riskCode, subjectOrder, 
						reportSubjectVO, compIndex);
				break;
				
			case 45:
				makeRiskValueForCTRA(vo, riskCode, subjectOrder, 
						reportSubjectVO, compIndex);
				break;
				
			case 8:
				makeRiskValueForLMC(vo, riskCode, subjectOrder, 
						reportSubjectVO, compIndex);
				break;
			case 10:
			case 41:
				makeRiskValueForGCC(vo, riskCode,reportSubjectVO);
				break;
			case 42:
				makeRiskValueForFOC(vo,riskCode,reportSubjectVO);
				break;
				
			case 47:
				makeRiskValueForCrimCheck(vo,riskCode,reportSubjectVO);
				break;
				
			case 25: 
				
				makeRiskValueForGCCIS3(vo, riskCode, subjectOrder, 
				reportSubjectVO.getSubjectId(), compIndex);
				break;
				
				
			default:
				break;
			}
		}
			
		}catch(NullPointerException npe){
			throw new JunoException(logger, npe);
		}
		catch(IllegalArgumentException iae){
			throw new JunoException(logger, iae);
		}
		catch (Exception e) {
			throw new JunoException(logger, e);
		}

	}
	
	private void makeRiskValueForEMC(ComponentVO vo, String riskCode, 
			Long orderId,ReportSubjectVO subject, int compIndex) throws JunoException{
		// EMC components get per-subject numbering of the form "section.order.index".
		makeRiskValueForMediaComponents(vo, riskCode, orderId, subject, compIndex, false);
	}

	private void makeRiskValueForCTRA(ComponentVO vo, String riskCode, 
			Long orderId,ReportSubjectVO subject, int compIndex) throws JunoException{
		logger.debug("Inside makeRiskValueForCTRA ");
		// Reads the same EMC map as makeRiskValueForEMC but sets the case-level flag, so the
		// reference is the bare section number.
		makeRiskValueForMediaComponents(vo, riskCode, orderId, subject, compIndex, true);
	}


	/**
	 * <p>This method making risk value for media including case level risk
	 * </p>
	 * @param vo
	 * @param riskCode
	 * @param orderId
	 * @param subject
	 * @param compIndex
	 * @param isCaseLevel
	 * @throws JunoException
	 */
	private void makeRiskValueForMediaComponents(ComponentVO vo, String riskCode, 
			Long orderId,ReportSubjectVO subject, int compIndex, boolean isCaseLevel) throws JunoException{
		logger.debug("Inside makeRiskValueForEMC ");
		try{
			String riskSubjectKey = riskCode+","+subject.getSubjectId();
			List<EnglishMediaCheckVO> list = emcMap.get(riskSubjectKey);
			// With no records for this risk and subject, the method returns without writing
			// anything, and the component contributes no text.
			if(list==null || list.size()==0) {
				return ;
			}
			
			// Because riskStringMap is empty on entry, these calls give "Risk Found. Refer to
			// Section " and "Possible Risk Found. Refer to Section "; the " and " branches apply
			// only when a value is already stored under the key.
			String riskFound = getRiskFoundString();
			riskFound = riskFound + getSectionNumberForRiskFound();
			String possibleRiskFound = getPossibleRiskFound();
			possibleRiskFound = possibleRiskFound + getSectionNumberForPossibleRiskFound();
			String sectionNumber;
			
			logger.debug("Inside makeRiskValueForEMC 2 ");
			if (isCaseLevel){
				sectionNumber = vo.getSectionVO().getSectionNumber();
			}
			else {
				// E.g. section "4", subject order 2 and component index 3 give "4.2.3", so the
				// risk text reads "Risk Found. Refer to Section 4.2.3 (" followed by the document
				// numbers and ")".
				sectionNumber= vo.getSectionVO().getSectionNumber()+"."+orderId+"."+ compIndex;
			}
			
			List<Integer> identifiedRisks = new ArrayList<Integer>();
			List<Integer> sameNameRisks = new ArrayList<Integer>();
			
			for (EnglishMediaCheckVO englishMediaCheckVO : list) {
				logger.debug("englishMediaCheckVO.getSameNameSubject() :::   "+englishMediaCheckVO.getSameNameSubject());
				// Records whose flag is "N" in any case go to the risk-found list and every other
				// value goes to possible risk; a null flag throws and surfaces as a JunoException.
				if (englishMediaCheckVO.getSameNameSubject().equalsIgnoreCase("N")){
					identifiedRisks.add(englishMediaCheckVO.getRdNumber());
				}
				else{
					sameNameRisks.add(englishMediaCheckVO.getRdNumber());
				}		
			}
			if (identifiedRisks.size() > 0){
				// Each put replaces any earlier value for the key, so a component yields at most
				// one risk-found and one possible-risk-found string, each listing all matching rd
				// numbers as formatted by RiskTableUtils.getDocumentNumbersString.
				riskStringMap.put(KEY_RISK_FOUND
						, riskFound+sectionNumber+" ("+RiskTableUtils.getDocumentNumbersString(identifiedRisks)+")");
			}
			if (sameNameRisks.size() > 0){
				riskStringMap.put(KEY_POSSIBLE_RISK_FOUND
						, possibleRiskFound+sectionNumber +" ("+RiskTableUtils.getDocumentNumbersString(sameNameRisks) +")");
			}
		}catch(NullPointerException npe){
			throw new JunoException(logger, npe);
		}
		catch(IllegalArgumentException iae){
			throw new JunoException(logger, iae);
		}
		catch (Exception e) {
			throw new JunoException(logger, e);
		}
		
	}

	private void makeRiskValueForLMC(ComponentVO vo, String riskCode, 
			Long orderId,ReportSubjectVO subject, int compIndex) throws JunoException{
		
			// Works like the EMC handler, with the same "section.order.index" numbering, but reads
			// lmcMap and classifies records by getIdentifiedSubject.
			String riskSubjectKey = riskCode+","+subject.getSubjectId();
			try{
			List<LMCheckVO> list = lmcMap.get(riskSubjectKey);
			if(list==null || list.size()==0) {
				return ;
			}
			String riskFound = getRiskFoundString();
			riskFound = riskFound + getSectionNumberForRiskFound();
			String possibleRiskFound = getPossibleRiskFound();
			possibleRiskFound = possibleRiskFound + getSectionNumberForPossibleRiskFound();
			String sectionNumber= vo.getSectionVO().getSectionNumber()+"."+orderId+"."+ compIndex;
			
			List<Integer> identifiedRisks = new ArrayList<Integer>();
			List<Integer> sameNameRisks = new ArrayList<Integer>();
			
			for (LMCheckVO lmCheckVO : list) {
				logger.debug("lmCheckVO.getIdentifiedSubject() :::   "+lmCheckVO.getIdentifiedSubject());
				if (lmCheckVO.getIdentifiedSubject().equalsIgnoreCase("N")){
					identifiedRisks.add(lmCheckVO.getRdNumber());
				}
				else{
					sameNameRisks.add(lmCheckVO.getRdNumber());
				}		
			}
			if (identifiedRisks.size() > 0){
				riskStringMap.put(KEY_RISK_FOUND, riskFound+sectionNumber+" ("+
						RiskTableUtils.getDocumentNumbersString(identifiedRisks)+")");
			}
			if (sameNameRisks.size() > 0){
				riskStringMap.put(KEY_POSSIBLE_RISK_FOUND, possibleRiskFound+sectionNumber +" ("+
						RiskTableUtils.getDocumentNumbersString(sameNameRisks) +")");
			}
			}catch(NullPointerException npe){
				throw new JunoException(logger, npe);
			}
			catch(IllegalArgumentException iae){
				throw new JunoException(logger, iae);
			}
			catch (Exception e) {
				throw new JunoException(logger, e);
			}

		}

	
	/**
	 * <p>make RISK VAlUE for GCC component
	 *</p>
	 * @param vo
	 * @param riskCode
	 * @param subject
	 * @throws JunoException
	 */
	private void makeRiskValueForGCC(ComponentVO vo, String riskCode, 
			ReportSubjectVO subject) throws JunoException{
			// GCC, FOC and crim-check components share one routine and differ only in which map it
			// searches.
			makeRiskValueForGCC(vo, riskCode, subject, gccMap);
		}

	private void makeRiskValueForFOC(ComponentVO vo, String riskCode, 
			ReportSubjectVO subject) throws JunoException{
		makeRiskValueForGCC(vo, riskCode, subject, focMap);
	}

	private void makeRiskValueForCrimCheck(ComponentVO vo, String riskCode, 
			ReportSubjectVO subject) throws JunoException{
		makeRiskValueForGCC(vo, riskCode, subject, crimCheckMap);
	}


				
   

   /**
    * Unlike the EMC, LMC and IS3 handlers, this one uses the bare section number, without subject
    * order or component index, so section "5" gives "Refer to Section 5 (...)".
    */
   private void makeRiskValueForGCC(ComponentVO vo, String riskCode, 
	ReportSubjectVO subject, Map<String, List<GccWCVO>> gccMap) throws JunoException
	 {
			logger.debug("Inside makeRiskValueForGCC method ");
			String riskSubjectKey = riskCode+","+subject.getSubjectId();
			logger.debug("risk subject key is   "+riskSubjectKey);
			 try{
			List<GccWCVO> list = gccMap.get(riskSubjectKey);
			if(list==null || list.size()==0) {
				return ;
			}
			
			String riskFound = getRiskFoundString();
			riskFound = riskFound + getSectionNumberForRiskFound();
			String possibleRiskFound = getPossibleRiskFound();
			possibleRiskFound = possibleRiskFound + getSectionNumberForPossibleRiskFound();
			String sectionNumber = vo.getSectionVO().getSectionNumber();
			
			List<Integer> identifiedRisks = new ArrayList<Integer>();
			List<Integer> sameNameRisks = new ArrayList<Integer>();
			for (GccWCVO gccWCVO : list) {
				logger.debug("lmCheckVO.getIdentifiedSubject() :::   "+gccWCVO.getIdentifiedSubject());
				if (gccWCVO.getIdentifiedSubject().equalsIgnoreCase("N")){
					identifiedRisks.add(gccWCVO.getRdNumber());
				}
				else{
					sameNameRisks.add(gccWCVO.getRdNumber());
				}		
			}
			if (identifiedRisks.size() > 0){
				riskStringMap.put(KEY_RISK_FOUND, riskFound+sectionNumber+" ("+
						RiskTableUtils.getDocumentNumbersString(identifiedRisks)+")");
			}
			if (sameNameRisks.size() > 0){
				riskStringMap.put(KEY_POSSIBLE_RISK_FOUND, possibleRiskFound+sectionNumber +" ("+
						RiskTableUtils.getDocumentNumbersString(sameNameRisks) +")");
			}
			}catch(NullPointerException npe){
				throw new JunoException(logger, npe);
			}
			catch(IllegalArgumentException iae){
				throw new JunoException(logger, iae);
			}
			catch (Exception e) {
				throw new JunoException(logger, e);
			}
		}

	
	private void makeRiskValueForGCCIS3(ComponentVO vo, String riskCode, 
							Long orderId,Long subjectId, int compIndex) throws JunoException{
					// Takes the subject id directly and builds "section.order.index" like the LMC
					// handler, reading gccIs3Map, which is filled only for report type IS3.
					String riskSubjectKey = riskCode+","+subjectId;
					try{
					List<GccIS3WCVO> list = gccIs3Map.get(riskSubjectKey);
					if(list==null || list.size()==0) {
						return ;
					}
					String riskFound = getRiskFoundString();
					riskFound = riskFound + getSectionNumberForRiskFound();
					String possibleRiskFound = getPossibleRiskFound();
					possibleRiskFound = possibleRiskFound + getSectionNumberForPossibleRiskFound();
					String sectionNumber= vo.getSectionVO().getSectionNumber()+"."+orderId+"."+ compIndex;
					
					List<Integer> identifiedRisks = new ArrayList<Integer>();
					List<Integer> sameNameRisks = new ArrayList<Integer>();
					
					for (GccIS3WCVO gccIS3WCVO : list) {
						logger.debug("lmCheckVO.getIdentifiedSubject() :::   "+gccIS3WCVO.getIdentifiedSubject());
						if (gccIS3WCVO.getIdentifiedSubject().equalsIgnoreCase("N")){
							identifiedRisks.add(gccIS3WCVO.getRdNumber());
						}
						else{
							sameNameRisks.add(gccIS3WCVO.getRdNumber());
						}		
					}
					if (identifiedRisks.size() > 0){
						riskStringMap.put(KEY_RISK_FOUND, riskFound+sectionNumber+" ("+
								RiskTableUtils.getDocumentNumbersString(identifiedRisks)+")");
					}
					if (sameNameRisks.size() > 0){
						riskStringMap.put(KEY_POSSIBLE_RISK_FOUND, possibleRiskFound+sectionNumber +" ("+
								RiskTableUtils.getDocumentNumbersString(sameNameRisks) +")");
					}
					
					}catch(NullPointerException npe){
						throw new JunoException(logger, npe);
					}
					catch(IllegalArgumentException iae){
						throw new JunoException(logger, iae);
					}
					catch (Exception e) {
						throw new JunoException(logger, e);
					}

					}

				
				
				
				
		
		/**
		 * Returns "Refer to Section " only when no risk-found text is stored, otherwise an empty
		 * string; only this prefix is returned, and the leading text comes from
		 * getRiskFoundString.
		 */
		private String getSectionNumberForRiskFound() {
			String riskFound = null;
			String sectionNumberRiskFound = ""; 
			riskFound = riskStringMap.get(KEY_RISK_FOUND);
			if(riskFound!=null && !riskFound.equalsIgnoreCase("")){
				riskFound = riskFound+" and ";
			} else {
				riskFound = "Risk Found. ";
				sectionNumberRiskFound = sectionNumberRiskFound +"Refer to Section ";
			}
			return sectionNumberRiskFound;
		}
		
		/**
		 * Same rule as getSectionNumberForRiskFound for the possible-risk-found key.
		 */
		private String getSectionNumberForPossibleRiskFound() {
			String possibleRiskFound = null;
			String sectionNumberPossibleRiskFound = ""; 
			possibleRiskFound = riskStringMap.get(KEY_POSSIBLE_RISK_FOUND);
			if(possibleRiskFound!=null && !possibleRiskFound.equalsIgnoreCase("")){
				possibleRiskFound = possibleRiskFound+" and ";
			} else {
				possibleRiskFound = "Possible Risk Found. ";
				sectionNumberPossibleRiskFound =sectionNumberPossibleRiskFound +"Refer to Section ";
			}
			return sectionNumberPossibleRiskFound;
		}

		/**
		 * Returns the stored risk-found text plus " and " when one exists, otherwise "Risk Found.
		 * "; handlers append getSectionNumberForRiskFound to it.
		 */
		private String getRiskFoundString() {
			String riskFound = null;
			riskFound = riskStringMap.get(KEY_RISK_FOUND);
			if(riskFound!=null && !riskFound.equalsIgnoreCase("")){
				riskFound = riskFound+" and ";
			} else {
				riskFound = "Risk Found. ";
			}
			return riskFound;
		}
		/**
		 * Same rule as getRiskFoundString for the possible-risk-found key, with "Possible Risk
		 * Found. " as the default.
		 */
		private String getPossibleRiskFound() {
			String possibleRiskFound = null;
			possibleRiskFound = riskStringMap.get(KEY_POSSIBLE_RISK_FOUND);
			if(possibleRiskFound!=null && !possibleRiskFound.equalsIgnoreCase("")){
				possibleRiskFound = possibleRiskFound+" and ";
			} else {
				possibleRiskFound = "Possible Risk Found. ";
			}
			return possibleRiskFound;
		}
	}
	
	public List<DirectRiskFactorVO> getRisk(String crn,long processCycle) throws JunoException {
		// A new DirectRiskLogic per call means calls never share working maps.
		DirectRiskLogic drLogic = new DirectRiskLogic();
		return drLogic.getRisk(crn,processCycle);
	}
	
	public void delete(String crn,long processIdVal) throws JunoException{
		directRiskDAO.delete(crn, processIdVal);
	}

	public Object getById(Long id) throws JunoException {return null;}
	
	public void insert(Object object) throws JunoException {
		DirectRiskFactorVO vo = (DirectRiskFactorVO)object;
		// The object must be a DirectRiskFactorVO or the cast throws ClassCastException; after the
		// insert, the request's component status is updated only when it reads "N", and a null
		// status throws NullPointerException.
		directRiskDAO.insert(vo);
		if(RequestUtils.getComponentStatus().equals("N"))
			directRiskDAO.updateComponentStatus(RequestUtils.getComponentId());
		}
	public void remove(Object object) throws JunoException {}
	public void update(Object object) throws JunoException {}
	
	
	public List<DirectRiskFactorVO> getSaveData(String crn,long processIdVal) throws JunoException {
				List<DirectRiskFactorVO> list = null;
				// Saved rows win: when the DAO reports any for this crn and cycle they are loaded
				// and sorted; otherwise the rows are computed through getRisk and returned without
				// being stored here.
				int count = directRiskDAO.checkSaveData(crn, processIdVal);
				logger.debug("save data exists    "+count );
					if(count > 0){
					list = directRiskDAO.getSaveData(crn, processIdVal);
					Collections.sort(list);
				} else {
				list =  getRisk(crn, processIdVal);
				} 
		return list;		
	}
	
	public String markDone(String userName,long componentId) throws JunoException {
		logger.debug("markDone() calling DirectRiskFactorManagerImpl");
		logger.debug("userCode..HERE..::"+userName);
		String crn = RequestUtils.getCRN();
		int processCycle = RequestUtils.getTask().getPcId();
		String reportType = RequestUtils.getReportType();
		// Maps subject id to the set of risk codes sent to AtlasJunoInterface; IS1 and IS2 collect
		// EMC, LMC and GCC risks, IS3 collects EMC and IS3 risks, and any other type, FCPA
		// included, sends an empty map.
		Map<Long, Set<String>> subjectRisks= new HashMap<Long, Set<String>>();
		
		if(reportType.equals(ReportTypes.IS1.name()) || reportType.equals(ReportTypes.IS2.name())) {  
		List<ReportSubjectVO> subjectEmcRisks = englishMediaCheckDAO.getRisksForSubject(crn,processCycle);
		addSubjectRisks(subjectRisks, subjectEmcRisks);
		
		List<ReportSubjectVO> subjectLmcRisks =lmCheckDAO.getRisksForSubject(crn,processCycle);
		addSubjectRisks(subjectRisks, subjectLmcRisks);
		
		List<ReportSubjectVO> subjectGccRisks = gccWCDAO.getRisksForSubject(crn, processCycle);
		addSubjectRisks(subjectRisks, subjectGccRisks);
		}
		if(reportType.equals(ReportTypes.IS3.name())) { 
		
		List<ReportSubjectVO> subjectEmcRisks = englishMediaCheckDAO.getRisksForSubject(crn,processCycle);
		addSubjectRisks(subjectRisks, subjectEmcRisks);

		List<ReportSubjectVO> subjectGccIs3Risks = gccIs3DAO.getRisksForSubject(crn, processCycle);
		addSubjectRisks(subjectRisks, subjectGccIs3Risks);
		}
		AtlasJunoInterface.sendSubjectRisks(crn, subjectRisks);
		// The DAO marks the component done only after sendSubjectRisks returns; if that call
		// throws, this line is not reached.
		String msg = directRiskDAO.markDone(userName, componentId);
		return msg;
				
	}
	private void addSubjectRisks(Map<Long, Set<String>> subjectRisks,
			List<ReportSubjectVO> subjectComponentRisks) {
		// Each subject gets an entry even when its risk list is null, so a subject listed with no
		// risks is sent with an empty set; the HashSet collapses a code reported by several
		// sources into one.
		for(ReportSubjectVO subject : subjectComponentRisks){
			Set<String> subjectRiskList = subjectRisks.get(subject.getSubjectId());
			if(subjectRiskList==null){
				subjectRiskList = new HashSet<String>();
				subjectRisks.put(subject.getSubjectId(), subjectRiskList);
			}
			if(subject.getRisks()!=null)
				for (RiskVO risk : subject.getRisks()) {
					subjectRiskList.add(risk.getCode());
				}
		}
	}
	
	
	public List<DirectRiskFactorVO> generatePastData(String crn,long processIdVal) throws JunoException {
		List<DirectRiskFactorVO> list = null;
		// Always reads saved rows and never computes; sorting requires the DAO to return a
		// non-null list.
		list = directRiskDAO.getSaveData(crn, processIdVal);
		
		Collections.sort(list);
		return list;
	}
	
	public String isUpdatedOrExists(int processCycleId) throws JunoException {
		// A zero cycle id skips the permission check and yields "nochange"; otherwise "cycleDone"
		// is returned when UserPermissionManager.canEditCycle refuses the cycle.
		String result = "nochange";
		if(processCycleId != 0){
			if(!UserPermissionManager.canEditCycle(processCycleId)){
				logger.debug("isUpdatedOrExists() the component "+RequestUtils.getComponentMasterId()+
						" has been"+
						" marked done for the process cycle:"+processCycleId);
				result = "cycleDone";
			}
		}
		return result;
	}

}
