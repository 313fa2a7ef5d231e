/*
 * Builds and maintains the per-case report template for a crn: sections and their components are
 * switched active or inactive according to the REs held by the case's subjects, then numbered and
 * written to the case tables through the report template DAO. makeReportTemplateList creates or
 * resets the case rows from a template. The add, delete and primary-change paths re-read the
 * stored case template, flip statuses for the affected REs, renumber sections per process cycle,
 * and push status and numbers back in batch updates. Components are matched through an RE map
 * keyed "componentId:level", and injected ID lists mark components as mark-done, primary-only,
 * RE-independent or BI.
 */
package com.mirivio.juno.bl.reporttemplatemanager;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.BaseManagerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.dao.reporttemplatedao.IReportTemplateDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.frontend.filters.JUNOLeftNavigationFilter;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.JunoUtils;
import com.mirivio.juno.util.ReportTypes;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.ComponentPermissionVO;
import com.mirivio.juno.vo.common.ComponentREMapVO;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.ComponentVO;
import com.mirivio.juno.vo.component.ReportTemplateVO;
import com.mirivio.juno.vo.component.SectionVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReportTemplateManagerImpl extends BaseManagerImpl<ReportTemplateVO> implements IReportTemplateManager {

	private ILogProducer logger = LogProducerImpl.getLogger(ReportTemplateManagerImpl.class.getName());

	/**
	 * Set by setReportTemplateDAO and returned by getDAO; no method here checks it for null, so it
	 * must be injected before anything else is called.
	 */
	private IReportTemplateDAO reportTemplateDAO;
	
	/**
	 * Component IDs whose status becomes "D" whenever makeReportTemplateList or resetCaseRPTForAdd
	 * activates them; lookups narrow the Long component id with intValue because the list holds
	 * Integer.
	 */
	private List<Integer> markdoneComponents = new ArrayList<Integer>();
	/**
	 * Component IDs that only REs of the primary subject can activate; the add and delete paths
	 * skip them for a non-primary subject, and the FCPA primary-change path re-evaluates only
	 * these.
	 */
	private List<Integer> primaryOnlyComponents  = new ArrayList<Integer>();
	/**
	 * Component IDs that makeReportTemplateList activates even when no RE matches them.
	 */
	private List<Integer> nonREComponents  = new ArrayList<Integer>();
	/**
	 * Component IDs that make their section a BI section; BI sections and components end up active
	 * only in the cycles returned by getProcessCyclesForBI.
	 */
	private List<Integer> businessIntelligenceComponents  = new ArrayList<Integer>();
	/**
	 * Component id to data table name, filled lazily by getComponentTableName; entries are never
	 * removed, and a null name returned by the DAO is stored and reused like any other value.
	 */
	private Map<Long,String>     componentTableNamesCache    = new  HashMap <Long,String>();
	
	/**
	 * Each of these setters stores the given list reference itself, so later changes to that list
	 * are seen by every method here.
	 */
	public void setMarkdoneComponents(List<Integer> markdoneComponents) {
		this.markdoneComponents = markdoneComponents;
	}

	public void setPrimaryOnlyComponents(List<Integer> primaryOnlyComponents) {
		this.primaryOnlyComponents = primaryOnlyComponents;
	}

	public void setNonREComponents(List<Integer> nonREComponents) {
		this.nonREComponents = nonREComponents;
	}
	public void setBusinessIntelligenceComponents(List<Integer> biComponents) {
		this.businessIntelligenceComponents = biComponents;
	}

	public ReportTemplateManagerImpl() {
		super( ReportTemplateVO.class );
	}

	public void setReportTemplateDAO(IReportTemplateDAO reportTemplateDAO) {
		this.reportTemplateDAO = reportTemplateDAO;
	}
	
	/**
	 * Hands the injected DAO to the generic base manager.
	 */
	@Override
	public IBaseDAO<ReportTemplateVO> getDAO() {
		return reportTemplateDAO;
	}

	/**
	 * Answers true unconditionally.
	 */
	@Override
	public boolean isCreateDefaultEntries() {
		return true;
	}

	/**
	 * The four base-manager hooks are empty, so inserts and updates of a ReportTemplateVO run no
	 * extra logic in this class.
	 */
	@Override
	public void insertAutoSaveHook(ReportTemplateVO vo, Object... params) throws JunoException {
	
	}

	@Override
	public void insertHook(ReportTemplateVO vo, Object... params) throws JunoException {
		
	}

	@Override
	public void updateAutoSaveHook(ReportTemplateVO vo, Object... params) throws JunoException {
		
	}

	@Override
	public void updateHook(ReportTemplateVO vo, Object... params) throws JunoException {
		
	}

	/**
	 * Single-cycle fresh build: wraps the cycle in a one-element array, runs the create path (both
	 * flags false) with the caller's reportType, and skips the left-navigation refresh.
	 */
	@Override
	public void makeReportTemplateList(String crn,Long processCycleId,String reportType) throws JunoException {
		makeReportTemplateList(crn, new Long[]{processCycleId}, false, false,reportType,false);
		
	}
	/**
	 * Reads the report type for the crn from the current request, then runs the shared builder
	 * with the left-navigation refresh enabled; the two flags choose between create, add/remove
	 * and reset behaviour.
	 */
	@Override
	public List<SectionVO> makeReportTemplateList(String crn,Long[] processCycleId,boolean isAddRemove,boolean isResetToDefault) throws JunoException {
		String reportType=AtlasJunoInterface.getReportType(crn,RequestUtils.getRequest());
		return makeReportTemplateList(crn, processCycleId, isAddRemove, isResetToDefault,reportType,true);
		
	}
	
	/**
	 * Core builder: decides for each section and component of a template whether it is active,
	 * numbers the active ones, then writes the result once per requested cycle. With both flags
	 * false, rows are inserted only for cycles where caseDataExists is false. With any other flag
	 * combination, the stored case template is loaded and each cycle is updated through the reset
	 * DAO calls instead.
	 */
	private List<SectionVO> makeReportTemplateList(String crn,Long[] processCycleId,boolean isAddRemove,boolean isResetToDefault,String reportType,boolean prepareLeftNav) throws  JunoException {

		
		 List<SectionVO> listComp=null;
		List<ReportSubjectVO> subjectVOList =AtlasJunoInterface.getSubjectListForCRN(crn);
		// orderBy follows the primary subject: "asc" when its type is 1, "desc" otherwise. It
		// stays empty when no subject is primary, and if several are flagged primary the last one
		// in the list decides.
		String orderBy="";
		logger.debug("makeReportTemplateList() subjectVOList:" + subjectVOList);
		for( ReportSubjectVO reportVO:subjectVOList){
			if( reportVO.isPrimary()){
				if(reportVO.getSubjectTypeId()==1){
					orderBy="asc";
				}else{
					orderBy="desc";
				} 
			} 
		}	
		logger.debug("makeReportTemplateList() isAddRemove:" + isAddRemove + ", isResetToDefault:" + isResetToDefault);
		// Both flags false reads the master component list for reportType. isAddRemove alone
		// reloads the stored case template. Any call with isResetToDefault true reloads the case
		// template of the first cycle only, so processCycleId must hold at least one entry.
		if(isAddRemove==false && isResetToDefault==false) {
			logger.debug("There is no data in CaseRPT table, we\'ll create new entries in table for crn:" + crn + ",orderBy:" + orderBy);
			listComp=reportTemplateDAO.getAllComponentsList(reportType,orderBy);
		} else if(isAddRemove==true && isResetToDefault==false) {
			logger.debug("never reached");
			listComp=reportTemplateDAO.getAllCaseReportTemplate(crn);
		} else {
			logger.debug("Reset to default");
			listComp=reportTemplateDAO.getAllCaseReportTemplateForProcessCycle(crn,processCycleId[0],orderBy);

		}
		logger.debug("listComp::"+listComp.size());
		
		// Subjects' REs are pooled by type (1 into indvReSet, 2 into compReSet, other types into
		// neither), while primaryReSet takes the primary subject's REs whatever its type.
		Set<String> indvReSet = new HashSet<String>();
		Set<String> compReSet = new HashSet<String>();	
		Set<String> primaryReSet = new HashSet<String>();	
		
		for(ReportSubjectVO subject:subjectVOList){
			logger.debug("makeReportTemplateList-> subject:"+subject.getSubjectId()+":"+subject.getReportSubjectName());
			logger.debug("makeReportTemplateList-> REs:"+subject.getReList());
			if(subject.getSubjectTypeId()==1){
				indvReSet.addAll(subject.getReList());
			}else if(subject.getSubjectTypeId()==2){
				compReSet.addAll(subject.getReList());
			}
			if(subject.isPrimary()){
				primaryReSet.addAll(subject.getReList());
			}
		}	
		logger.debug("makeReportTemplateList() indvReSet:"+indvReSet);
		logger.debug("makeReportTemplateList() compReSet:"+compReSet);
		
		// Shared map from "componentId:level" to the RE ids that can activate that component, in
		// the shape built by getComponentREMap.
		Map<String,Set<String>> reComponentMap=ResourceLocator.self().getComponentREMap();
		logger.debug("reComponentMap::"+reComponentMap.size());
		
		// Always-included components come back as strings, which is why the checks below look them
		// up with cmpId+"".
		List<String> listComponentAlways=reportTemplateDAO.getComponentsAlwaysList();
		
		
		// sectionNumber and annAlpha run across the whole template, while componentNumber restarts
		// for each section; for example, active sections typed N, A, N, A get 1, A, 2, B.
		int sectionNumber=0;
		Long componentNumber=0L; 
		char annAlpha = 'A'; 
		boolean componentContains = false;
		for(SectionVO sectionVO:listComp) {
			componentContains=false;
			componentNumber=0L; 
			Set<ComponentVO> set = sectionVO.getComponentSet();
			for(ComponentVO componentVO:set) {
				Long cmpId=componentVO.getComponentId();
				int compLevel=componentVO.getComponentLevel();
				boolean flag=false;
				
				// On a fresh build every component starts with status "N"; the add/remove and
				// reset paths keep the status they loaded.
				if(isAddRemove==false && isResetToDefault==false){
					componentVO.setComponentStatus("N");
				}
				
				logger.debug("HERE cmpId:"+cmpId+", comp level:"+compLevel);
				// A primary-only component matches only through an RE in primaryReSet, with no
				// fallback to the level rules. Other components match at level 0 through an RE of
				// any subject, at level 1 only through individual (type 1) REs, and at level 2
				// only through company (type 2) REs. For example, level-1 component 12 with REs
				// {"5","7"} matches when an individual subject holds "7"; the first hit stops the
				// search.
				if(reComponentMap.containsKey(cmpId + ":" + compLevel)){
					Set<String> tmpSet=reComponentMap.get(cmpId + ":" + compLevel);
					logger.debug("checking if any subject has any of these REs:"+tmpSet);
					for(String reId:tmpSet){
						logger.debug("component id:"+cmpId+" is primary only:"+primaryOnlyComponents.contains(Integer.valueOf(cmpId.intValue())));
						if(primaryOnlyComponents.contains(Integer.valueOf(cmpId.intValue()))){
							if(primaryReSet.contains(reId)){
								logger.debug("makeReportTemplateList() re:"+reId + " found in primary subject");
								flag=true;
								break;
							}
						}
						else if(compLevel==0 && (indvReSet.contains(reId)||compReSet.contains(reId))){
							logger.debug("makeReportTemplateList() re:"+reId + " found in company/individual");
							flag=true;
							break;
						}else if(compLevel==1 && indvReSet.contains(reId)){
							logger.debug("makeReportTemplateList() re:"+reId + " found in individual");
							flag=true;
							break;
						}else if(compLevel==2 && compReSet.contains(reId)){
							logger.debug("makeReportTemplateList() re:"+reId + " found in company");
							flag=true;
							break;
						}
					}
				}
				logger.info("HERE.flag..::"+flag);
				// Active if always-included, RE-matched or listed in nonREComponents. Active
				// components take the next number within their section, and isAlways is "T" only
				// for always-included ones. Inactive components keep whatever number they were
				// loaded with.
				if(listComponentAlways.contains(cmpId+"") || flag || nonREComponents.contains(cmpId.intValue())  ){
					if(markdoneComponents.contains(Integer.valueOf(cmpId.intValue()))){
						logger.info("HERE.cmpId..::"+cmpId);
						componentVO.setComponentStatus("D");
					}
					componentVO.setActiveStatus("Y");
					componentVO.setComponentNumber(++componentNumber);
					componentContains=true;
					
					if(listComponentAlways.contains(cmpId+"") ){
						componentVO.setIsAlways("T");
					}else{
						componentVO.setIsAlways("F");
					}
				}else{
					componentVO.setActiveStatus("N");
				}
				
			}
			
			logger.debug("makeReportTemplateList() componentContains:"+componentContains);
			// A section is active when at least one of its components is, and only active sections
			// consume a number: "N" sections take the next decimal, "A" sections the next letter.
			// Inactive sections keep their loaded number.
			if(componentContains){
				logger.debug("makeReportTemplateList() section:"+sectionVO.getId()+" active");
				sectionVO.setActiveStatus("Y");
				if("N".equals(sectionVO.getNumberType())){
					sectionNumber++;
					sectionVO.setSectionNumber(sectionNumber+"");
				}
				else if("A".equals(sectionVO.getNumberType())){
					// Letters advance by char arithmetic, 'A' then 'B'; past 'Z' the increment
					// gives '[' and other non-letters.
					sectionVO.setSectionNumber(annAlpha+""); 
					annAlpha++;	
				}						
			}else{
				logger.debug("makeReportTemplateList() section:"+sectionVO.getId()+" inactive");
				sectionVO.setActiveStatus("N");
			}
			sectionVO.setCrn(crn);		
		}
		
		// The same in-memory template is written once for each cycle in processCycleId;
		// caseDataExists is checked per cycle, so on a fresh build any cycle that already has data
		// is left untouched.
		for(int i = 0; i < processCycleId.length; i++) {
			logger.debug("inserting caserpt data for crn:"+crn+", process cycle:"+processCycleId[i]);
			boolean dataExists = reportTemplateDAO.caseDataExists(crn, processCycleId[i]);
			logger.debug("inserting caserpt data for crn:"+crn+", process cycle:"+processCycleId[i]+", data exists:"+dataExists);
			Long componentSectionId = 0L;
			boolean isBISection = false;
			Set<ComponentVO> set = null;
			for(SectionVO sectionVO:listComp) {
				componentSectionId=0L;
				isBISection = false;
				set = sectionVO.getComponentSet();
				// A section counts as BI as soon as any one of its components is in
				// businessIntelligenceComponents.
				for(ComponentVO componentVO:set){
					if(businessIntelligenceComponents.contains(Integer.valueOf(componentVO.getComponentId().intValue()))){
						logger.debug("section is BI as it contains component"+componentVO.getComponentId());
						isBISection = true;
						break;
					}
				}
				// For cycles outside getProcessCyclesForBI an active BI section is written
				// inactive. The clone keeps the shared sectionVO at "Y" for later cycles, because
				// only the local variable is switched to the copy. If cloning throws, the error is
				// logged and the section is written still active. Components are still taken from
				// the set read before the clone.
				if("Y".equals(sectionVO.getActiveStatus()) && isBISection){
					 List<ProcessCycleVO> biProcessCycles = AtlasJunoInterface.getProcessCyclesForBI(crn);
					 logger.debug("section is BI, biProcessCycles:"+biProcessCycles + " current iteration cycle:"+processCycleId[i]);
					 if(!biProcessCycles.contains(ProcessCycleVO.getInstanceById(processCycleId[i]))){
						 try{
							 sectionVO = (SectionVO) sectionVO.clone();
						 sectionVO.setActiveStatus("N");
						 }catch(CloneNotSupportedException cnse){
							 logger.error(cnse);
						 }
					 }
				}
				// On a fresh build the section is inserted only for a cycle without data, and the
				// returned id links its components. In the other modes it is always updated
				// through resetCaseRPT.
				if(isAddRemove==false && isResetToDefault==false){
					if(!dataExists){
						sectionVO.setProcessCycleId( processCycleId[i]);
						componentSectionId = reportTemplateDAO.insertCaseRPT(sectionVO);
					}
				} else {
					// there is data already execute update query
					reportTemplateDAO.resetCaseRPT(sectionVO);
				} 
				
				// Components follow their section: on a fresh build each is inserted with the new
				// section id and the cycle, otherwise updated through resetCaseRPTComponents. No
				// component is written for a cycle that already had data.
				for(ComponentVO componentVO:set){
					 componentVO.setCrn(crn);
					if(isAddRemove==false && isResetToDefault==false){
						if(!dataExists){
							componentVO.setComponentSectionId(componentSectionId);
							componentVO.setProcessCycleId(processCycleId[i]);	
							reportTemplateDAO.insertCaseRPTComponents(componentVO);
						}
					} else {
						// there is data already execute update query
						reportTemplateDAO.resetCaseRPTComponents(componentVO);
					}
				}	
			}
		}
        // The left navigation is rebuilt only after a fresh build started from the public
        // overload.
        if(isAddRemove==false && isResetToDefault==false && prepareLeftNav){
        	
			JUNOLeftNavigationFilter.prepareLeftNavData();
		}   
			
		return null;
	}
	@Override
	public void resetCaseRPTAddSubject(String crn,ReportSubjectVO reportSubjectVO,List<ProcessCycleVO> processCycles) throws JunoException {
		// Adding a whole subject treats every RE on that subject as newly added.
		resetCaseRPTForAdd(crn, reportSubjectVO, reportSubjectVO.getReList(), processCycles);
	}
	
	@Override
	public void resetCaseRPTAddSubjectRE(String crn,ReportSubjectVO reportSubjectVO,List<String> addRE,List<ProcessCycleVO> processCycles) throws JunoException {
		List<String> resAdded = new ArrayList<String>();
		// Each entry is split on "::" and its second field is kept, so "3::45" gives "45"; an
		// entry without "::" yields a single field, and index 1 then throws.
		for(String re:addRE){
			resAdded.add(re.split("::")[1]);
		}

		resetCaseRPTForAdd(crn,reportSubjectVO,resAdded,processCycles);
	}
	
	/**
	 * Activates stored components that the added REs now qualify for and never deactivates any,
	 * renumbering components and sections along the way. Only sections whose cycle is in
	 * processCycles are touched. All of those sections and their components are then written back,
	 * changed or not.
	 */
	private void resetCaseRPTForAdd(String crn,ReportSubjectVO reportSubjectVO,List<String> addRE,List<ProcessCycleVO> processCycles) throws JunoException {
		logger.debug("resetCaseRPTForAdd() crn:"+crn+", subject:"+reportSubjectVO+", added REs:"+addRE+", process cycles:"+processCycles);
		List<SectionVO> listComp=null;		
		Map<String,Set<String>> reComponentMap=ResourceLocator.self().getComponentREMap();
		listComp=reportTemplateDAO.getAllCaseReportTemplate(crn);
		// A crn with no stored template has nothing to update.
		if(listComp==null || listComp.size()==0){
			return;
		}
			// Section counters exist once per cycle because the stored template holds a copy of
			// each section for each cycle: cycle 1 uses the Final counters, 2 the I1 counters and
			// 3 the I2 counters. Other cycle ids get no number. Decimal counters start at 1,
			// letters at 'A'.
			Long componentNumber=0L;
			char lastAnnexAlphaI1='A'; 
			char lastAnnexAlphaI2='A'; 
			char lastAnnexAlphaFinal='A'; 
			boolean componentAdded = false;			
			int lastSectionNumberI1=1;
			int lastSectionNumberI2=1;
			int lastSectionNumberFinal=1;
			List<ProcessCycleVO> biProcessCycles = null;
			for(SectionVO sectionVO:listComp){
				// Sections of cycles outside processCycles are skipped here and again in the
				// write-back, so their rows stay as stored. Membership is tested through
				// ProcessCycleVO.getInstanceById.
				if(!processCycles.contains(ProcessCycleVO.getInstanceById(sectionVO.getProcessCycleId()))){
					continue;
				}
				componentAdded=false;
				componentNumber=0L;
				Set<ComponentVO> set = sectionVO.getComponentSet();
				logger.debug("section title:"+sectionVO.getSectionTitle());
				logger.debug("section status:"+sectionVO.getActiveStatus());
				for(ComponentVO componentVO:set){
					Long cmpId=componentVO.getComponentId();
					int compLevel=componentVO.getComponentLevel();				
					logger.debug("component name:"+componentVO.getComponentTitle());
					logger.debug("component id:"+cmpId);
					logger.debug("component status:"+componentVO.getComponentStatus());
					logger.debug("component level:"+compLevel);
					//continue if component already active.
					if("Y".equalsIgnoreCase(componentVO.getActiveStatus())){
						//increase component number so that new component number will be after new component.
						componentVO.setComponentNumber(++componentNumber);
						// Already-active components only get their number refreshed; components
						// activated below are numbered after those seen before them in the set.
						continue;
					}					
					
					logger.debug("re component map for key ->"+cmpId + ":" + compLevel+"="+reComponentMap.get(cmpId + ":" + compLevel));
					logger.debug("component id:"+cmpId+" is primary only:"+primaryOnlyComponents.contains(Integer.valueOf(cmpId.intValue())));
					// Only the primary subject can activate a primary-only component.
					if((primaryOnlyComponents.contains(Integer.valueOf(cmpId.intValue()))) && (!reportSubjectVO.isPrimary())){
						continue;
					}
					// A component with no RE mapping at its level cannot be activated by an RE.
					if(!reComponentMap.containsKey(cmpId + ":" + compLevel)){
						continue;
					}
						// An added RE activates the component when the subject's type equals the
						// component level or the level is 0. A BI component also needs its own
						// cycle to be a BI cycle, and the BI cycle list is fetched only on first
						// need. The status becomes "D" for mark-done components and "N" otherwise,
						// even when a BI component stays inactive. The first matching RE ends the
						// loop.
						Set<String> tmpSet=reComponentMap.get(cmpId + ":" + compLevel);
						for(String reId:tmpSet){
							if(addRE.contains(reId) && ( reportSubjectVO.getSubjectTypeId() == compLevel || compLevel==0)){
								//BI components are activated only for BI process cycles
								if(businessIntelligenceComponents.contains(Integer.valueOf(componentVO.getComponentId().intValue()))){
									if(biProcessCycles == null){
										biProcessCycles = AtlasJunoInterface.getProcessCyclesForBI(crn);
									}
									if(biProcessCycles.contains(ProcessCycleVO.getInstanceById(componentVO.getProcessCycleId()))){
										logger.debug("activating component id:"+cmpId);
										componentVO.setActiveStatus("Y");
										componentVO.setComponentNumber(++componentNumber);
										componentAdded = true;
									}
								}else{
									logger.debug("activating component id:"+cmpId);
									componentVO.setActiveStatus("Y");
									componentVO.setComponentNumber(++componentNumber);
									componentAdded = true;
								}
								
								if(markdoneComponents.contains(Integer.valueOf(cmpId.intValue()))){
									logger.info("HERE.cmpId..::"+cmpId);
									componentVO.setComponentStatus("D");
								}else{
									componentVO.setComponentStatus("N");
								}
								break;
							}						
						}
				} 
				
				// A section that was inactive and gained no component keeps its stored number and
				// does not advance any counter.
				if(!componentAdded && ! ("Y".equalsIgnoreCase(sectionVO.getActiveStatus()))){
					continue;
				}
				
				// The section takes its cycle's current counter before its status is finalised.
				// Every section reaching this point ends up active, so the counter always advances
				// below. For example, in cycle 2 an active N section followed by a newly activated
				// one are numbered 1 and 2.
				if("N".equals(sectionVO.getNumberType())){
					switch (sectionVO.getProcessCycleId().intValue()){
					case 1:
						sectionVO.setSectionNumber(lastSectionNumberFinal+"");
						break;
					case 2:
						sectionVO.setSectionNumber(lastSectionNumberI1+"");
						break;
					case 3:
						sectionVO.setSectionNumber(lastSectionNumberI2+"");
						break;
					}
				}
				else if("A".equals(sectionVO.getNumberType())){
					switch (sectionVO.getProcessCycleId().intValue()){
					case 1:
						sectionVO.setSectionNumber(lastAnnexAlphaFinal+"");
						break;
					case 2:
						sectionVO.setSectionNumber(lastAnnexAlphaI1+"");
						break;
					case 3:
						sectionVO.setSectionNumber(lastAnnexAlphaI2+"");
						break;
					}
				}
				
				if(componentAdded){
					logger.info("a new component was added to section:"+sectionVO.getId());
					logger.info("a new component was added to section:"+sectionVO.getSectionTitle());
					// A newly gained component turns the section active, which also lets the
					// counter steps below advance for it.
					sectionVO.setActiveStatus("Y");
				}
				
				if("N".equals(sectionVO.getNumberType()) && ("Y".equalsIgnoreCase(sectionVO.getActiveStatus()))){
					switch (sectionVO.getProcessCycleId().intValue()){
					case 1:
						lastSectionNumberFinal++;
						break;
					case 2:
						lastSectionNumberI1++;
						break;
					case 3:
						lastSectionNumberI2++;
						break;
					}
				}
				
				if("A".equals(sectionVO.getNumberType()) && ("Y".equalsIgnoreCase(sectionVO.getActiveStatus()))){
					switch (sectionVO.getProcessCycleId().intValue()){
					case 1:
						lastAnnexAlphaFinal++;
						break;
					case 2:
						lastAnnexAlphaI1++;
						break;
					case 3:
						lastAnnexAlphaI2++;
						break;
					}
				}
				
				sectionVO.setCrn(crn);
			}	
			
			// Every in-scope section and each of its components is collected, changed or not; a
			// null component number is written as 0.
			List<SectionVO> sectionsToUpdate = new ArrayList<SectionVO>();
			List<ComponentVO> componentsToUpdate = new ArrayList<ComponentVO>();
			for(SectionVO sectionVO:listComp){
				if(!processCycles.contains(ProcessCycleVO.getInstanceById(sectionVO.getProcessCycleId()))){
					continue;
				}
				sectionsToUpdate.add(sectionVO);
				
				Set<ComponentVO> set = sectionVO.getComponentSet();
				for(ComponentVO componentVO:set){
					componentVO.setCrn(crn);
					componentVO.setComponentNumber(componentVO.getComponentNumber()==null?0L:componentVO.getComponentNumber());
					componentsToUpdate.add(componentVO);
				}
			}
			// Section status and number, then component active status, number and status, go out
			// in separate batch calls; empty batches are not sent.
			if(sectionsToUpdate.size()>0){
				reportTemplateDAO.updateSectionActiveStatus(crn,sectionsToUpdate);
				reportTemplateDAO.updateSectionNumber(crn,sectionsToUpdate);
			}
			if(componentsToUpdate.size()>0){
				reportTemplateDAO.updateComponentActiveStatus(crn,componentsToUpdate);
				reportTemplateDAO.updateComponentNumber(crn,componentsToUpdate);
				reportTemplateDAO.updateComponentStatus(crn,componentsToUpdate);
			}
	}
	
	/**
	 * Reacts to a change of primary subject, and what it does depends on reportType: IS1, IS2 and
	 * IS3 reorder the numbers of paired sections, and FCPA re-evaluates primary-only components.
	 * Any other report type changes nothing.
	 */
	@Override
	public void resetCaseRPTChangePrimarySubject(String crn,ReportSubjectVO reportSubjectVO,List<ProcessCycleVO> nonCompletedProcessCycles,ReportTypes reportType) throws  JunoException {

		if(reportType == ReportTypes.IS1 || reportType == ReportTypes.IS2 || reportType == ReportTypes.IS3 ){
			List<SectionVO> listComp=null;
			int firstSectionNumber=0;
			int lastSectionNumber=0;
			String orderBy="";
			SectionVO firstSectionVO=null;
			SectionVO secondSectionVO=null;

				// orderBy is only set when the passed subject is primary, "asc" for type 1 and
				// "desc" otherwise; it selects how getCaseRPTSection orders the swappable
				// sections.
				if(reportSubjectVO.isPrimary()){
					if(reportSubjectVO.getSubjectTypeId()==1){
						orderBy="asc";
					}else{
						orderBy="desc";
					}
				}
				logger.info("primary subject based order:"+orderBy);
				// sections are processed in pairs
				listComp=reportTemplateDAO.getCaseRPTSection(crn,orderBy,JunoUtils.getCommaSeparatedPCList(nonCompletedProcessCycles));
				logger.info("sections which are swappable which are active size:"+listComp.size());
				// Sections are taken two at a time, and each pair is given ascending numbers by
				// swapping when the first is higher. For example, 4 and 3 become 3 and 4, while 2
				// and 5 stay. An odd last section is left alone.
				for(int i=0;i+1<listComp.size();i+=2){
					firstSectionVO=listComp.get(i);
					secondSectionVO=listComp.get(i+1);
					firstSectionNumber=JunoUtils.parseInt(firstSectionVO.getSectionNumber());
					logger.info("HERE.firstSectionNumber.is..::"+firstSectionNumber);
					lastSectionNumber=JunoUtils.parseInt(secondSectionVO.getSectionNumber());
					logger.info("HERE.lastSectionNumber.is..::"+lastSectionNumber);
					if(firstSectionNumber>lastSectionNumber){
						firstSectionVO.setSectionNumber(lastSectionNumber+"");
						secondSectionVO.setSectionNumber(firstSectionNumber+"");
					}

				}
				// Every fetched section is written back, swapped or not.
				for(SectionVO sectionVO:listComp){
					sectionVO.setCrn(crn);
					reportTemplateDAO.resetCaseRPTSection(sectionVO);
				}
		}
			// FCPA report
		if( reportType == ReportTypes.FCPA){
			logger.debug("resetCaseRPTChangePrimarySubject() FCPA report");
			Map<String,Set<String>> reComponentMap = ResourceLocator.self().getComponentREMap();
			// The new primary subject's REs decide which primary-only components should be active.
			List<String> subjectREs = reportSubjectVO.getReList();
			logger.debug("resetCaseRPTChangePrimarySubject() subjectREs:"+subjectREs);
			List<SectionVO> listSections=reportTemplateDAO.getAllCaseReportTemplate(crn);
			boolean informationChanged = false;
			
			// Counters are per cycle as in the add path, but here each one advances as soon as an
			// active section takes its value.
			char lastAnnexAlphaI1='A'; 
			char lastAnnexAlphaI2='A'; 
			char lastAnnexAlphaFinal='A'; 
			int lastSectionNumberI1=1;
			int lastSectionNumberI2=1;
			int lastSectionNumberFinal=1;
				for(SectionVO sectionVO:listSections){
					if(!nonCompletedProcessCycles.contains(ProcessCycleVO.getInstanceById(sectionVO.getProcessCycleId()))){
						continue;
					}
					boolean componentsActive = false;
					Set<ComponentVO> componentSet = sectionVO.getComponentSet();
					logger.debug("section title:"+sectionVO.getSectionTitle());
					logger.debug("section status:"+sectionVO.getActiveStatus());
					for(ComponentVO componentVO:componentSet){
						Long cmpId=componentVO.getComponentId();
						int compLevel=componentVO.getComponentLevel();
						// Only primary-only components can flip here. An active one with no RE in
						// the subject becomes inactive, and an inactive one with such an RE
						// becomes active. All other components keep their status but still count
						// toward keeping the section active.
						if(primaryOnlyComponents.contains(Integer.valueOf(cmpId.intValue()))){
							logger.debug("resetCaseRPTChangePrimarySubject() primary only component:"+cmpId);
							boolean componentREAvailable=false;
							if(reComponentMap.containsKey(cmpId + ":" + compLevel)){
								Set<String> tmpSet=reComponentMap.get(cmpId + ":" + compLevel);
								logger.debug("resetCaseRPTChangePrimarySubject() component REs:"+tmpSet);
								for(String reId:tmpSet){
									if(subjectREs.contains(reId)){
										logger.debug("resetCaseRPTChangePrimarySubject() component RE found in subject:"+reId);
										componentREAvailable=true;
									}
								}
							}
							
							//if component is active but there was no RE in primaary subject then make it inactive
							if(componentVO.getActiveStatus().equals("Y") && !componentREAvailable){
								logger.debug("resetCaseRPTChangePrimarySubject() making component inactive:"+cmpId);
								componentVO.setActiveStatus("N");
								informationChanged = true;
							}else if(componentVO.getActiveStatus().equals("N") && componentREAvailable){
								logger.debug("resetCaseRPTChangePrimarySubject() making component active:"+cmpId);
								componentVO.setActiveStatus("Y");
								informationChanged = true;
							}
						}
						if(componentVO.getActiveStatus().equals("Y")){
							componentsActive=true;
						}
					}
					
					// The section's status then follows its components: active if any component is
					// active, inactive otherwise.
					if(sectionVO.getActiveStatus().equals("Y") && !componentsActive){
						logger.debug("resetCaseRPTChangePrimarySubject() making section inactive:"+sectionVO.getId());
						sectionVO.setActiveStatus("N");
					}else if(sectionVO.getActiveStatus().equals("N") && componentsActive){
						logger.debug("resetCaseRPTChangePrimarySubject() making section active:"+sectionVO.getId());
						sectionVO.setActiveStatus("Y");
					}
					
					// Active sections are renumbered consecutively within their cycle; inactive
					// ones keep their stored number.
					if(sectionVO.getActiveStatus().equals("Y")){
						if("N".equals(sectionVO.getNumberType())){ 
							switch (sectionVO.getProcessCycleId().intValue()) {
							case 1:
								sectionVO.setSectionNumber(String.valueOf(lastSectionNumberFinal));
								lastSectionNumberFinal++;
								break;
							case 2:
								sectionVO.setSectionNumber(String.valueOf(lastSectionNumberI1));
								lastSectionNumberI1++;
								break;
							case 3:
								sectionVO.setSectionNumber(String.valueOf(lastSectionNumberI2));
								lastSectionNumberI2++;
								break;
							}
						}
						if("A".equals(sectionVO.getNumberType())){ 
							switch (sectionVO.getProcessCycleId().intValue()) {
							case 1:
								sectionVO.setSectionNumber(String.valueOf(lastAnnexAlphaFinal));
								lastAnnexAlphaFinal++;
								break;
							case 2:
								sectionVO.setSectionNumber(String.valueOf(lastAnnexAlphaI1));
								lastAnnexAlphaI1++;
								break;
							case 3:
								sectionVO.setSectionNumber(String.valueOf(lastAnnexAlphaI2));
								lastAnnexAlphaI2++;
								break;
							}
						}
					}
				}
				// Nothing is written unless a primary-only component flipped; without such a flip,
				// any section status or number change computed above is dropped.
				if(informationChanged){
					List<SectionVO> sectionsToUpdate = new ArrayList<SectionVO>();
					List<ComponentVO> componentsToUpdate = new ArrayList<ComponentVO>();
					for(SectionVO sectionVO:listSections){
						if(!nonCompletedProcessCycles.contains(ProcessCycleVO.getInstanceById(sectionVO.getProcessCycleId()))){
							continue;
						}
						sectionsToUpdate.add(sectionVO);
						Set<ComponentVO> set = sectionVO.getComponentSet();
						// Active components are renumbered from 1 in set order, inactive ones get
						// 0, and every inactive component has its status forced to "N".
						long componentNumber = 1;
						for(ComponentVO componentVO:set){
							componentVO.setCrn(crn);
							if(componentVO.getActiveStatus().equals("Y")){
								componentVO.setComponentNumber(componentNumber++);
							}else{
								componentVO.setComponentNumber(0L);
							}
							componentVO.setComponentStatus(componentVO.getActiveStatus().equals("N")?"N":componentVO.getComponentStatus());
							componentsToUpdate.add(componentVO);
						}
					}
		
					reportTemplateDAO.updateSectionActiveStatus(crn,sectionsToUpdate);
					reportTemplateDAO.updateSectionNumber(crn,sectionsToUpdate);
					reportTemplateDAO.updateComponentActiveStatus(crn,componentsToUpdate);
					reportTemplateDAO.updateComponentNumber(crn,componentsToUpdate);
					reportTemplateDAO.updateComponentStatus(crn,componentsToUpdate);
			
				}
			}
	}
	
	@Override
	public void resetCaseRPTDeleteSubject(String crn,ReportSubjectVO reportSubjectVO,List<ProcessCycleVO> processCycles) throws JunoException {
		// All of the removed subject's REs count as deleted. REs of every other subject are pooled
		// by type, so a component still backed by one of them stays active.
		List<ReportSubjectVO> subjectMainList =AtlasJunoInterface.getSubjectListForCRN(crn);
		logger.debug("resetCaseRPTDeleteSubject-> subject deleted:"+reportSubjectVO.getSubjectId()+":"+reportSubjectVO.getReportSubjectName());
		logger.debug("resetCaseRPTDeleteSubject-> deleted REs:"+reportSubjectVO.getReList());
		Set<String> indvReSet = new HashSet<String>();
		Set<String> compReSet = new HashSet<String>();
		
		for(ReportSubjectVO subject:subjectMainList){
			// Subjects are compared by id with equals, so the removed subject is left out of the
			// pools even if it is still listed.
			if(!subject.getSubjectId().equals(reportSubjectVO.getSubjectId())){
				logger.debug("resetCaseRPTDeleteSubject-> subject:"+subject.getSubjectId()+":"+subject.getReportSubjectName());
				logger.debug("resetCaseRPTDeleteSubject-> REs:"+subject.getReList());
				if(subject.getSubjectTypeId()==1){
					indvReSet.addAll(subject.getReList());
				}else if(subject.getSubjectTypeId()==2){
					compReSet.addAll(subject.getReList());
				}
			}
		}		
		resetCaseRPTForDelete(crn, reportSubjectVO, reportSubjectVO.getReList(), indvReSet, compReSet,processCycles);
	}
	
	@Override
	public void resetCaseRPTDeleteSubjectRE(String crn,ReportSubjectVO reportSubjectVO,List<String> reDeleted,List<ProcessCycleVO> processCycles) throws JunoException {
		List<ReportSubjectVO> subjectMainList =AtlasJunoInterface.getSubjectListForCRN(crn);
		logger.debug("resetCaseRPTDeleteSubjectRE-> subject RE deleted:"+reportSubjectVO.getSubjectId()+":"+reportSubjectVO.getReportSubjectName());
		logger.debug("resetCaseRPTDeleteSubjectRE-> deleted REs:"+reDeleted);
		List<String> deletedRes = new ArrayList<String>();
		// Entries are "::"-separated and the second field is the RE id, as in
		// resetCaseRPTAddSubjectRE; for example "3::45" gives "45".
		for(String re:reDeleted){
			deletedRes.add(re.split("::")[1]);
		}
		logger.debug("resetCaseRPTDeleteSubjectRE-> deleted REs:"+deletedRes);
		Set<String> indvReSet = new HashSet<String>();
		Set<String> compReSet = new HashSet<String>();		
		
		for(ReportSubjectVO subject:subjectMainList){
			// The changed subject is left out of the pools; the REs it keeps are handled inside
			// resetCaseRPTForDelete.
			if(!subject.getSubjectId().equals(reportSubjectVO.getSubjectId())){
				logger.debug("resetCaseRPTDeleteSubjectRE-> subject:"+subject.getSubjectId()+":"+subject.getReportSubjectName());	
				if(subject.getSubjectTypeId()==1){
					logger.debug("resetCaseRPTDeleteSubjectRE-> adding REs to ind:"+subject.getReList());
					indvReSet.addAll(subject.getReList());
				}else if(subject.getSubjectTypeId()==2){
					logger.debug("resetCaseRPTDeleteSubjectRE-> adding REs to comp:"+subject.getReList());
					compReSet.addAll(subject.getReList());
				}
			}
		}	
		resetCaseRPTForDelete(crn,reportSubjectVO,deletedRes,indvReSet,compReSet,processCycles);
	}
	
	
	/**
	 * Deactivates components that lost an RE unless another RE still supports them, renumbers
	 * components and sections per cycle, and writes every in-scope row back. It then deletes the
	 * stored data of each deactivated component. Any exception other than JunoException is wrapped
	 * in a JunoException.
	 */
	public void resetCaseRPTForDelete(String crn,ReportSubjectVO reportSubjectVO,List<String> deletedREs,Set<String> indvReSet,Set<String> compReSet,List<ProcessCycleVO> processCycles) throws  JunoException {
		List<SectionVO> listComp=null;
		try {		

		Map<String,Set<String>> reComponentMap=ResourceLocator.self().getComponentREMap();
		
		logger.debug("resetCaseRPTForDelete->crn:"+crn+",processCycles:"+processCycles);
		listComp = reportTemplateDAO.getAllCaseReportTemplate(crn);
		if(listComp.size()==0){
			return;
		}
		logger.debug("resetCaseRPTForDelete->crn:"+crn+",processCycles:"+processCycles+" list comp size:"+listComp.size());	
		logger.debug("resetCaseRPTForDelete->subject REs:"+reportSubjectVO.getReList());
		
		Long componentNumber=0L;
		char lastAnnexAlphaI1='A'; 
		char lastAnnexAlphaI2='A'; 
		char lastAnnexAlphaFinal='A'; 
		int lastSectionNumberI1=1;
		int lastSectionNumberI2=1;
		int lastSectionNumberFinal=1;
		
		// REs the subject still holds after the deletion; if one of them maps to the same
		// component, that component stays active.
		List<String> subjectREs = new ArrayList<String>();
		subjectREs.addAll(reportSubjectVO.getReList());
		subjectREs.removeAll(deletedREs);
		
		// Deactivated components are collected here so their stored data can be purged after the
		// status updates.
		List<ComponentVO> componentsDeleted = new ArrayList<ComponentVO>();
		for(SectionVO sectionVO:listComp){
			logger.debug("section:"+sectionVO.getId()+" process cycle:"+sectionVO.getProcessCycleId());
			if(!processCycles.contains(ProcessCycleVO.getInstanceById(sectionVO.getProcessCycleId()))){
				logger.debug("section:"+sectionVO.getId()+" process cycle completed");
				continue;
			}
			
			Integer sectionLevel =sectionVO.getSectionLevel();
			// Inactive sections are skipped before numbering, so they keep their stored number and
			// do not shift later sections.
			if("N".equals(sectionVO.getActiveStatus())){
				continue;
			}
			
			Set<ComponentVO> set = sectionVO.getComponentSet();
			// Components are examined only in sections at level 0 or at the subject's type.
			// Sections at other levels keep their components untouched but are still renumbered
			// below.
			if(sectionLevel == 0 || sectionLevel == reportSubjectVO.getSubjectTypeId()){
				componentNumber=0L;
				logger.debug("section title:"+sectionVO.getSectionTitle());
				logger.debug("section status:"+sectionVO.getActiveStatus());
				for(ComponentVO componentVO:set){
					boolean componentREDeleted=false;
					Long cmpId=componentVO.getComponentId();
					Integer compLevel=componentVO.getComponentLevel();
					logger.debug("component name:"+componentVO.getComponentTitle());
					logger.debug("component id:"+componentVO.getComponentId());
					logger.debug("component status:"+componentVO.getComponentStatus());
					logger.debug("component level:"+compLevel);
					
					if("N".equalsIgnoreCase(componentVO.getActiveStatus())){
						logger.debug("component id:"+componentVO.getComponentId()+" is already inactive");
						continue;
					}	
					// Each still-active component is numbered first. If it is then deactivated,
					// the counter steps back and its number becomes 0, so components A, B and C
					// with B deactivated end up 1, 0 and 2.
					componentVO.setComponentNumber(++componentNumber);
					logger.debug("component id:"+cmpId+", level:"+compLevel+"="+reComponentMap.get(cmpId + ":" + compLevel));
					
					// A non-primary subject cannot deactivate a primary-only component.
					if ((primaryOnlyComponents.contains(Integer.valueOf(cmpId.intValue())))
								&& (!reportSubjectVO.isPrimary())) {
							continue;
					}
					if(!reComponentMap.containsKey(cmpId + ":" + compLevel)){
						continue;
					}	
					Set<String> cmpReSet=reComponentMap.get(cmpId + ":" + compLevel);
					logger.debug("component REs:"+cmpReSet);
					boolean otherSubjectContainsRE = false;
					//component will be deleted if subject type of passed and component level is same.
					//if any RE related to component is added in another subject then dont make component inactive.
					//for company/individual REs get REs from other subjects and then check.
					if(reportSubjectVO.getSubjectTypeId() == compLevel.intValue()
								|| compLevel.intValue() == 0 ){
						// For each mapped RE, a deleted RE marks the component and keeps it active
						// if the subject still holds another of its REs. Next, except for
						// primary-only components, each RE is looked up in the other subjects'
						// pools by level: 0 in either pool, 1 in individual, 2 in company. A pool
						// hit keeps the component and ends the loop, so later REs are not
						// examined. For example, with REs {"5","7"}, "5" deleted and "7" kept, the
						// component stays active.
						for(String reId:cmpReSet){
							logger.debug("component re:"+reId);
							if(deletedREs.contains(reId)){
								logger.debug("component's RE was assigned to subject:"+reId);					
								for(String subjectRe:subjectREs){
									if(cmpReSet.contains(subjectRe)){
										logger.debug("component's another RE is assigned to subject:"+subjectRe);
										otherSubjectContainsRE = true;
										break;
									}
								}
								componentREDeleted=true;
							}
							if((primaryOnlyComponents.contains(Integer.valueOf(cmpId.intValue())))){
								continue;
							}
							logger.debug("checking if component's RE is assigned to another subject");
							if(compLevel.intValue() == 0){
								logger.debug("REs of other subjects:"+indvReSet+compReSet);
								if(indvReSet.contains(reId)||compReSet.contains(reId)){
									logger.debug("Component RE found in another subject");
									otherSubjectContainsRE = true;
									break;
								}
							}if(compLevel.intValue() == 1) {
								logger.debug("REs of other subjects:"+indvReSet);
								if(indvReSet.contains(reId)){
									logger.debug("Component RE found in another subject");
									otherSubjectContainsRE = true;
									break;
								}
							}if(compLevel.intValue() == 2){
								logger.debug("REs of other subjects:"+compReSet);
								if(compReSet.contains(reId)){
									logger.debug("Component RE found in another subject");
									otherSubjectContainsRE = true;
									break;
								}
							}					
						}
					}
					// Deactivates the component only when an RE was deleted and no other RE
					// supports it.
					if(componentREDeleted && !otherSubjectContainsRE){
						logger.debug("component deleted:"+componentVO.getComponentId()+",REs:"+cmpReSet);
						componentVO.setActiveStatus("N");
						componentNumber--;
						componentVO.setComponentNumber(0L);
						componentsDeleted.add(componentVO);
					}
				} 
			}
			
			// Section status is recomputed from its components for every in-scope active section,
			// including those whose components were not examined.
			boolean componentsActive = false;
			for(ComponentVO componentVO:set){
				if("Y".equals(componentVO.getActiveStatus())){
					componentsActive = true;
					break;
				}
			}
			if(componentsActive){
				sectionVO.setActiveStatus("Y");
				logger.debug("Active section:"+sectionVO.getSectionTitle());
				if("N".equals(sectionVO.getNumberType())){ 
					switch (sectionVO.getProcessCycleId().intValue()) {
					case 1:
						logger.debug("Active section lastSectionNumberFinal:"+lastSectionNumberFinal);
						sectionVO.setSectionNumber(lastSectionNumberFinal+"");
						lastSectionNumberFinal++;
						logger.debug("Active section lastSectionNumberFinal++:"+lastSectionNumberFinal);
						break;
					case 2:
						logger.debug("Active section number:"+sectionVO.getSectionNumber());
						sectionVO.setSectionNumber(lastSectionNumberI1+"");
						lastSectionNumberI1++;
						logger.debug("Active section number:"+sectionVO.getSectionNumber());
						break;
					case 3:
						logger.debug("Active section number:"+sectionVO.getSectionNumber());
						sectionVO.setSectionNumber(lastSectionNumberI2+"");
						lastSectionNumberI2++;
						logger.debug("Active section number:"+sectionVO.getSectionNumber());
						break;
					}
				}
				else if("A".equals(sectionVO.getNumberType())){
					switch (sectionVO.getProcessCycleId().intValue()) {
					case 1:
						sectionVO.setSectionNumber(lastAnnexAlphaFinal+"");
						lastAnnexAlphaFinal++;
						break;
					case 2:
						sectionVO.setSectionNumber(lastAnnexAlphaI1+"");
						lastAnnexAlphaI1++;
						break;
					case 3:
						sectionVO.setSectionNumber(lastAnnexAlphaI2+"");
						lastAnnexAlphaI2++;
						break;
					}
				}
				logger.debug("Active section number:"+sectionVO.getSectionNumber());
				sectionVO.setCrn(crn);
			}else{
				logger.debug("inactive section:"+sectionVO.getId());
				logger.debug("inactive section:"+sectionVO.getSectionTitle());
				// A section left with no active component loses its number and becomes inactive.
				sectionVO.setSectionNumber(null);
				sectionVO.setActiveStatus("N");
			}
		}
		
			// Write-back matches resetCaseRPTForAdd: every in-scope section and component is sent,
			// and null component numbers become 0.
			List<SectionVO> sectionsToUpdate = new ArrayList<SectionVO>();
			List<ComponentVO> componentsToUpdate = new ArrayList<ComponentVO>();
			
			for(SectionVO sectionVO:listComp){
				if(!processCycles.contains(ProcessCycleVO.getInstanceById(sectionVO.getProcessCycleId()))){
					continue;
				}
			
				sectionsToUpdate.add(sectionVO);
				
				Set<ComponentVO> set = sectionVO.getComponentSet();
				for(ComponentVO componentVO:set){
					componentVO.setCrn(crn);
					componentVO.setComponentNumber(componentVO.getComponentNumber()==null?0L:componentVO.getComponentNumber());
					componentsToUpdate.add(componentVO);
				}
			}
			if(sectionsToUpdate.size()>0){
				reportTemplateDAO.updateSectionActiveStatus(crn,sectionsToUpdate);
				reportTemplateDAO.updateSectionNumber(crn,sectionsToUpdate);
			}
			if(componentsToUpdate.size()>0){
				reportTemplateDAO.updateComponentActiveStatus(crn,componentsToUpdate);
				reportTemplateDAO.updateComponentNumber(crn,componentsToUpdate);
				reportTemplateDAO.updateComponentStatus(crn,componentsToUpdate);
			}
			//if we delete a component we need to delete all its data.
			for(ComponentVO deletedComponent:componentsDeleted){
				// Purges each deactivated component's stored data for its own cycle, with an empty
				// subject filter; components with a null or empty table name are skipped.
				String tableName =getComponentTableName(deletedComponent.getComponentId());
				logger.info("component deleted id:"+deletedComponent.getComponentId()+", level:"+deletedComponent.getComponentLevel()+",tableName:"+tableName);
				if(tableName != null && tableName.length()>0){
					reportTemplateDAO.deleteComponentData(crn,String.valueOf(deletedComponent.getProcessCycleId()),tableName,"",deletedComponent.getComponentId());
				}
			}
			
		}catch(JunoException je){
			// A JunoException passes through unchanged, and any other exception is wrapped.
			throw je;
		}catch(Exception e){
			throw new JunoException(logger, e);
		}
	}
	
	/**
	 * Memoised lookup: the first call for a component id asks the DAO, and later calls return the
	 * cached value even if it was null or empty.
	 */
	private String getComponentTableName(Long componentId) throws JunoException{
		String tableName;
		if(componentTableNamesCache.containsKey(componentId)){
			tableName = componentTableNamesCache.get(componentId);
		}else{
			tableName = reportTemplateDAO.getComponentTableDetails(componentId);
			componentTableNamesCache.put(componentId, tableName);
		}
		return tableName;
	}
	
	@Override
	public List<SectionVO> listByCRN(String crn,Long processCycleId) throws JunoException {
		return reportTemplateDAO.listByCRN(crn, processCycleId);
	}
	
	/**
	 * Groups the case's sections by process cycle id, keeping DAO order within each list; a cycle
	 * with no sections gets no key.
	 */
	@Override
	public Map<Long,List<SectionVO>> listByCRN(String crn) throws JunoException {
		List<SectionVO> sections = reportTemplateDAO.listByCRN(crn);
		Map<Long,List<SectionVO>> sectionListByProcessCycle = new HashMap<Long,List<SectionVO>>();
		List<SectionVO> sectionsForProcessCycle;
		for(SectionVO section:sections){
			sectionsForProcessCycle = sectionListByProcessCycle.get(section.getProcessCycleId());
			if(sectionsForProcessCycle == null){
				sectionsForProcessCycle = new ArrayList<SectionVO>();
				sectionListByProcessCycle.put(section.getProcessCycleId(), sectionsForProcessCycle);
			}
			sectionsForProcessCycle.add(section);
		}
		return sectionListByProcessCycle;
	}

	@Override
	public List<ReportTemplateVO> listByCheckList() throws JunoException {
			return reportTemplateDAO.listByCheckList();
	}

	@Override
	public void updatedStatusToWIP(String crn,List<ProcessCycleVO> processCycles) throws JunoException {
		// The cycles reach the DAO as one comma-separated list built by JunoUtils.
		reportTemplateDAO.updateComponentStatusToWIP(JunoUtils.getCommaSeparatedPCList(processCycles), crn);
		
	}
	
	@Override
	public void deleteSectionTitle(String crn,Long processCycleId, Long sectionId) throws JunoException {

	
		// Removes a section from a cycle and closes the numbering gap. The section itself is sent
		// with an empty number and isCheck "N". Later sections of the same number type are sent
		// with their number lowered by one and isCheck "Y". Every collected row goes through
		// deleteSectionTitle. The section's components are then removed, and their data purged.
		List<ReportTemplateVO> list =null;
		List<ReportTemplateVO> nList=new ArrayList<ReportTemplateVO>();		
		logger.debug("before selectSectionTitleById");		
		list=reportTemplateDAO.selectSectionTitleById(crn,processCycleId,sectionId);
		ReportTemplateVO vo= new ReportTemplateVO();
		logger.debug("list.size()::"+list.size());
		String currentSectionNumberType="";
		// The section is matched by id compared as int, and its number type decides which later
		// sections shift.
		for(ReportTemplateVO reportTemplateVO:list){
			if( sectionId.intValue()==reportTemplateVO.getId().intValue()){
				currentSectionNumberType=reportTemplateVO.getNumberType();
				vo.setSectionNumber("");
				vo.setIsCheck("N");
				vo.setId(reportTemplateVO.getId());
				vo.setNumberType(reportTemplateVO.getNumberType());
				nList.add(vo);
			}
		}
		// With no number type on the section, only the section row itself is sent.
		if(currentSectionNumberType!=null && !currentSectionNumberType.equals("")){
			for(ReportTemplateVO reportTemplateVO:list){
				vo= new ReportTemplateVO();
				if( sectionId.intValue()==reportTemplateVO.getId().intValue()){
					continue;
				}
					//We need to Minus by 1
					if( reportTemplateVO.getId().intValue()>sectionId.intValue() && "N".equals(reportTemplateVO.getNumberType()) && reportTemplateVO.getSectionNumber()!=null && !reportTemplateVO.getSectionNumber().equals("") && currentSectionNumberType.equals(reportTemplateVO.getNumberType()) ){
						// Only sections with a higher id, the same type and a non-empty number
						// shift. For example, removing 3 from 1 to 5 turns 4 into 3 and 5 into 4.
						Long numberValue=Long.parseLong(reportTemplateVO.getSectionNumber());
						numberValue--;
						vo.setSectionNumber(""+numberValue);
						vo.setIsCheck("Y");
						vo.setId(reportTemplateVO.getId());
						vo.setNumberType(reportTemplateVO.getNumberType());
	
					}
					if( reportTemplateVO.getId().intValue()>sectionId.intValue() && "A".equals(reportTemplateVO.getNumberType()) && reportTemplateVO.getSectionNumber()!=null && !reportTemplateVO.getSectionNumber().equals("") && currentSectionNumberType.equals(reportTemplateVO.getNumberType()) ){
						// Letters shift by char arithmetic on the first character only, so "C"
						// becomes "B".
						char numberValue=reportTemplateVO.getSectionNumber().charAt(0);
						numberValue--;
						vo.setSectionNumber(""+numberValue);
						vo.setIsCheck("Y");
						vo.setId(reportTemplateVO.getId());
						vo.setNumberType(reportTemplateVO.getNumberType());
	
					}								
					// Sections that do not shift are still added, as a new ReportTemplateVO with
					// no fields set.
					nList.add(vo);
			}
		}
			for(ReportTemplateVO reportTemplateVO:nList){
				logger.debug("before deleteSectionTitle");
			reportTemplateDAO.deleteSectionTitle(reportTemplateVO);
		}
		//delete case rpt_components
			vo= new ReportTemplateVO();
			// A VO carrying only the section id and isCheck "N" drives removal of the section's
			// component rows.
			vo.setId(sectionId);
			vo.setIsCheck("N");
			logger.debug("before deleteComponentBySectionId");
			reportTemplateDAO.deleteComponentBySectionId(vo);
			// For each component with a table name, data for this cycle is deleted and its row
			// status is set back to new.
			List<ComponentVO> compIdList = reportTemplateDAO.getComponentDetailsBySection(sectionId);
			logger.debug("HERE.DELETE.size..::"+compIdList.size());
			for(ComponentVO compVO:compIdList){
				logger.debug("HERE.DELETE.id..::"+compVO.getId());										
				Long compId=compVO.getComponentId();
				logger.info("HERE.DELETE..::"+compId);
			
				String tableName =getComponentTableName(compVO.getComponentId());
				if(tableName != null && tableName.length()>0){
					logger.info("HERE.tableName..::"+tableName);
					logger.info("HERE.compVO.getComponentLevel..::"+compVO.getComponentLevel());
					// Level-0 components are purged with an empty subject filter. Other levels use
					// the comma-joined ids of every subject whose type equals the component level,
					// so subjects 4 and 9 give "4,9".
					if(compVO.getComponentLevel()==0){
						reportTemplateDAO.deleteComponentData(crn,String.valueOf(processCycleId),tableName,"",compVO.getComponentId());
						reportTemplateDAO.updateComponentStatusToNew(compVO.getId());
					}else{
						String subjectId="";
						List<ReportSubjectVO> list1 = AtlasJunoInterface.getSubjectListForCRN(crn);
						for( ReportSubjectVO reportSubjectVO :list1){
							if( reportSubjectVO.getSubjectTypeId()==compVO.getComponentLevel()){
								subjectId=subjectId+reportSubjectVO.getSubjectId().toString()+",";
							} 
						}
						// Strips the trailing comma; with no matching subject the string stays
						// empty.
						if( subjectId.lastIndexOf(',')>0){
							subjectId=subjectId.substring(0, subjectId.lastIndexOf(','));
							logger.debug("subjectId:::"+subjectId);
						}
						reportTemplateDAO.deleteComponentData(crn,String.valueOf(processCycleId),tableName,subjectId,compVO.getComponentId());
						reportTemplateDAO.updateComponentStatusToNew(compVO.getId());
					}
				}
			}
	}
	
	@Override
	public void deleteComponentTitle(String crn,Long processCycleId,Long sectionId,Long  compId) throws JunoException {
		// Removes one component from a section and lowers later components' numbers by one, in the
		// same way deleteSectionTitle shifts sections. It then purges the component's data, and
		// removes the section too when this was its only component.
		List<ReportTemplateVO> list =null;
		List<ReportTemplateVO> nList=new ArrayList<ReportTemplateVO>();		
		logger.debug("before selectCompListById");	
		list=reportTemplateDAO.selectCompListById(crn,processCycleId,sectionId);
		ReportTemplateVO vo= new ReportTemplateVO();
		logger.debug("list.size()::"+list.size());
		// Each row gets its own VO. The matching component is sent with an empty number and
		// isCheck "N". Any row with a higher compId and a non-empty number gets that number minus
		// one and isCheck "Y". For example, compIds 10, 11 and 12 numbered 1 to 3 with 11 removed
		// leave 12 numbered 2.
		for(ReportTemplateVO reportTemplateVO:list){
			vo= new ReportTemplateVO();					
			if( compId.intValue()==reportTemplateVO.getCompId().intValue()){
				vo.setSectionNumber("");
				vo.setIsCheck("N");
				vo.setId(reportTemplateVO.getId());
				vo.setCompId(reportTemplateVO.getCompId());
			}
			if( reportTemplateVO.getCompId().intValue()>compId.intValue() && reportTemplateVO.getSectionNumber()!=null && reportTemplateVO.getSectionNumber().length()>0){
				Long numberValue=Long.parseLong(reportTemplateVO.getSectionNumber());
				numberValue--;
				vo.setSectionNumber(""+numberValue);
				vo.setIsCheck("Y");
				vo.setId(reportTemplateVO.getId());
				vo.setCompId(reportTemplateVO.getCompId());

			}	
			// Every row is added, changed or not, which is what makes the size check further down
			// count the section's components.
			nList.add(vo);
		}
		for(ReportTemplateVO reportTemplateVO:nList){
			logger.debug("before deleteSectionTitle");
			reportTemplateDAO.deleteComponentBySection(reportTemplateVO);
		}
		//delete case rpt_components
		 
		logger.info("HERE.DELETE..::"  );	
		// Master details supply the component id, the level and the row id used for the data purge
		// and the status reset.
		ComponentVO compVO = reportTemplateDAO.getComponentMasterDetails(compId);

		String tableName =getComponentTableName(compVO.getComponentId());
		logger.info("HERE.tableName..::"+tableName);
		logger.info("HERE.compVO.getComponentLevel.component..::"+compVO.getComponentLevel());
		// The purge follows the same level rule as deleteSectionTitle: an empty subject filter for
		// level 0, otherwise the comma-joined ids of the subjects at that level.
		if(tableName != null && tableName.length()>0){
			if(compVO.getComponentLevel()==0){
				reportTemplateDAO.deleteComponentData(crn,String.valueOf(processCycleId),tableName,"",compVO.getComponentId());
				reportTemplateDAO.updateComponentStatusToNew(compVO.getId());
			}else{
				
				String subjectId="";
				List<ReportSubjectVO> list1 = AtlasJunoInterface.getSubjectListForCRN(crn);
				for( ReportSubjectVO reportSubjectVO :list1){
					if( reportSubjectVO.getSubjectTypeId()==compVO.getComponentLevel()){
						subjectId=subjectId+reportSubjectVO.getSubjectId().toString()+",";
					}
				}
				if( subjectId.lastIndexOf(',')>0){
					subjectId=subjectId.substring(0, subjectId.lastIndexOf(','));
					logger.debug("subjectId:::"+subjectId);
				}
				reportTemplateDAO.deleteComponentData(crn,String.valueOf(processCycleId),tableName,subjectId,compVO.getComponentId());
				reportTemplateDAO.updateComponentStatusToNew(compVO.getId());

				
			}
		}
		
		// A single row means the section held only this component, so the section is removed and
		// later sections are renumbered with the same steps as deleteSectionTitle, without
		// touching components again.
		if(nList.size()==1){
			
		
			list =null;
			nList=new ArrayList<ReportTemplateVO>();		
			logger.debug("before selectSectionTitleById");		
			list=reportTemplateDAO.selectSectionTitleById(crn,processCycleId,sectionId);
			vo= new ReportTemplateVO();
			logger.debug("list.size()::"+list.size());
			String currentSectionNumberType="";
			for(ReportTemplateVO reportTemplateVO:list){
				if( sectionId.intValue()==reportTemplateVO.getId().intValue()){
					currentSectionNumberType=reportTemplateVO.getNumberType();
					vo.setSectionNumber("");
					vo.setIsCheck("N");
					vo.setId(reportTemplateVO.getId());
					vo.setNumberType(reportTemplateVO.getNumberType());
					nList.add(vo);
				}
			}
			if(currentSectionNumberType!=null && !currentSectionNumberType.equals("")){
				for(ReportTemplateVO reportTemplateVO:list){
					vo= new ReportTemplateVO();
					if( sectionId.intValue()==reportTemplateVO.getId().intValue()){
						continue;
					}
						//We need to Minus by 1
						if( reportTemplateVO.getId().intValue()>sectionId.intValue() && "N".equals(reportTemplateVO.getNumberType()) && reportTemplateVO.getSectionNumber()!=null && !reportTemplateVO.getSectionNumber().equals("") && currentSectionNumberType.equals(reportTemplateVO.getNumberType()) ){
							Long numberValue=Long.parseLong(reportTemplateVO.getSectionNumber());
							numberValue--;
							vo.setSectionNumber(""+numberValue);
							vo.setIsCheck("Y");
							vo.setId(reportTemplateVO.getId());
							vo.setNumberType(reportTemplateVO.getNumberType());
		
						}
						if( reportTemplateVO.getId().intValue()>sectionId.intValue() && "A".equals(reportTemplateVO.getNumberType()) && reportTemplateVO.getSectionNumber()!=null && !reportTemplateVO.getSectionNumber().equals("") && currentSectionNumberType.equals(reportTemplateVO.getNumberType()) ){
							char numberValue=reportTemplateVO.getSectionNumber().charAt(0);
							numberValue--;
							vo.setSectionNumber(""+numberValue);
							vo.setIsCheck("Y");
							vo.setId(reportTemplateVO.getId());
							vo.setNumberType(reportTemplateVO.getNumberType());
		
						}								
						nList.add(vo);
				}
			}
				for(ReportTemplateVO reportTemplateVO:nList){
					logger.debug("before deleteSectionTitle");
				reportTemplateDAO.deleteSectionTitle(reportTemplateVO);
				}
			
		}
		
	}
	
	@Override
	public void deleteComponentData(String crn,long subjectId,String pcIds,int componentId) throws  JunoException {
		// The table name comes from getComponentTableDetailsForSubject and bypasses the cache;
		// pcIds and the subject id are passed straight to the purge.
		String tableName =reportTemplateDAO.getComponentTableDetailsForSubject((long) componentId);
		if(tableName != null && tableName.length()>0){
			reportTemplateDAO.deleteComponentData(crn,pcIds,tableName,String.valueOf(subjectId),(long) componentId);
		}
	}
	
	@Override
	public HashMap<String,Set<String>> getComponentREMap() throws  JunoException {
		// Builds the map the activation logic uses. Each key is "componentId:level", where level
		// is the row's component level when that is 0 and the entity type id otherwise, and each
		// key collects its RE ids in a set. For example, rows (12, type 1, level null, "5") and
		// (12, type 1, level 2, "7") both land under "12:1".
		List<ComponentREMapVO> reListVO =reportTemplateDAO.getComponentREMap();
		HashMap<String,Set<String>> mapVal = new HashMap<String,Set<String>>();
		for(ComponentREMapVO componentREMapVO:reListVO){
			int compId=componentREMapVO.getComponentId();
			int reType=componentREMapVO.getEntityTypeId();
			Integer componentLevel=componentREMapVO.getComponentLevel();
			int compLevel=(componentLevel!=null && componentLevel.intValue()==0) ? componentLevel.intValue():reType;
			// The set is looked up or created and then put back under the same key, so repeated RE
			// ids collapse into one entry.
			Set<String> list = mapVal.get(compId+":"+compLevel);
			if (null == list) {
				list = new HashSet<String>();
			}
		String reId=componentREMapVO.getReId();
		list.add(reId);
		mapVal.put(compId+":"+compLevel, list);
		
		}
		return mapVal;
	}
	
	@Override
	public HashMap<String,Set<String>> getComponentREMap(String reportType) throws  JunoException {
		// Same mapping as the no-argument overload, built only from the rows the DAO returns for
		// reportType.
		List<ComponentREMapVO> reListVO =reportTemplateDAO.getComponentREMap(reportType);
		HashMap<String,Set<String>> mapVal = new HashMap<String,Set<String>>();
		for(ComponentREMapVO componentREMapVO:reListVO){
			int compId=componentREMapVO.getComponentId();
			int reType=componentREMapVO.getEntityTypeId();
			Integer componentLevel=componentREMapVO.getComponentLevel();
			int compLevel=(componentLevel!=null && componentLevel.intValue()==0) ? componentLevel.intValue():reType;
			Set<String> list = mapVal.get(compId+":"+compLevel);
			if (null == list) { 
				list = new HashSet<String>();
			}
		String reId=componentREMapVO.getReId();
		list.add(reId);
		mapVal.put(compId+":"+compLevel, list);
		
		}
		return mapVal;
	}

	@Override
	public List<ComponentVO> getMarkDoneProcessCycle(String crn,long componentMasterId,int componentLevel) throws  JunoException {
		return reportTemplateDAO.getMarkDoneProcessCycle(crn,componentMasterId,componentLevel);
	}

	@Override
	public  List<SectionVO> getListOfAllAnnexures()throws  JunoException {
		return reportTemplateDAO.getListOfAllAnnexures();
	}

	@Override
	public  List<SectionVO> getListOfAnnexures(String crn,int processCycleId) throws  JunoException {
		return reportTemplateDAO.getListOfAnnexures(crn,processCycleId);
	}

	@Override
	public String getReportInitials(String reportType) throws JunoException {
		return reportTemplateDAO.getReportInitials(reportType);
	}

	@Override
	public String getReportPassword(String reportType) throws JunoException {
		return reportTemplateDAO.getReportPassword(reportType);
	}
	
	@Override
	public boolean caseDataExists(String crn) throws JunoException {
		return reportTemplateDAO.caseDataExists(crn);
	}

	@Override
	public List<String> getREsForReportType(String reportType) throws JunoException {
		return reportTemplateDAO.getREsForReportType(reportType);
	}
	
	@Override
	public  HashMap<String,String> getComponentPermissionMap()throws  JunoException {
		// Maps "componentId:level" to a permission type. A null level gives a key ending in
		// "null", and a later row with the same key replaces the earlier one.
		List<ComponentPermissionVO> reListVO =reportTemplateDAO.getComponentPermissionMap();
		HashMap<String,String> mapVal = new HashMap<String,String>();
		for(ComponentPermissionVO componentPermissionMapVO:reListVO){
			int compId=componentPermissionMapVO.getComponentId();
			String permissionType = componentPermissionMapVO.getPermissionType();
			Integer componentLevel=componentPermissionMapVO.getComponentLevel();
			mapVal.put(compId+":"+componentLevel,permissionType);
		}
		return mapVal;
	}

	@Override
	public  void biCycleAdded(String crn,int processCycleId)throws  JunoException {
		// Copies the configured BI ids into a long array but hands only the first one to
		// enableBISection; with an empty BI list the [0] access throws
		// ArrayIndexOutOfBoundsException.
		long[] biComponents = new long[businessIntelligenceComponents.size()];
		Integer biComponent = 0;
		for(int i = 0; i < businessIntelligenceComponents.size(); i++){
			biComponent = businessIntelligenceComponents.get(i);
			biComponents[i] = biComponent.longValue();
		}
		reportTemplateDAO.enableBISection(crn,processCycleId,biComponents[0]);
	}
}
