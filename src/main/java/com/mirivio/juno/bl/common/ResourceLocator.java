/*
 * Gives business code one shared entry point for manager beans from the Spring web application
 * context, and for two component maps cached as servlet context attributes. The first call to
 * self() creates the single instance and runs initialize, which resolves the application context
 * from the servlet context held by JunoContextSingleton and then loads both maps through the
 * report template manager bean, so that servlet context must be set before any call. Each getter
 * looks its bean up by name on every call and casts it to the expected interface. The map readers
 * reload on a missing attribute and, if that still fails, return an empty result or OpenToAll.
 */
package com.mirivio.juno.bl.common;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.atlas.utils.ExposePropertyPlaceholderConfigurer;
import com.mirivio.juno.bl.annexuremanager.IAnnexureManager;
import com.mirivio.juno.bl.assignmentmanager.IAssignmentManager;
import com.mirivio.juno.bl.backgroundinformationmanager.IBackgroundInformationManager;
import com.mirivio.juno.bl.businesscomponentmanager.IBusinessComponentManager;
import com.mirivio.juno.bl.businessintelligencemanager.IBusinessIntelligenceManager;
import com.mirivio.juno.bl.companybackgroundIS3manager.ICompanyBGIS3Manager;
import com.mirivio.juno.bl.companybackgroundmanager.ICompanyBGManager;
import com.mirivio.juno.bl.companycorporateanalysismanager.ICompanyCorporateAnalysisManager;
import com.mirivio.juno.bl.companyoperationalmanager.ICompanyOperationalManager;
import com.mirivio.juno.bl.companytrackrecordanalysis.ICompanyTrackRecordAnalysisManager;
import com.mirivio.juno.bl.contentmanager.IContentMananger;
import com.mirivio.juno.bl.coverpagemanager.ICoverPageManager;
import com.mirivio.juno.bl.directriskfactormanager.IDirectRiskFactorManager;
import com.mirivio.juno.bl.englishmediacheckmanager.IEnglishMediaCheckManager;
import com.mirivio.juno.bl.executivesummarymanager.IExecutiveSummaryManager;
import com.mirivio.juno.bl.fcparedflagmanager.IFCPARedFlagManager;
import com.mirivio.juno.bl.financialinformationmanager.IFinancialInformationManager;
import com.mirivio.juno.bl.gccis3manager.IGCCIS3RiskFactor;
import com.mirivio.juno.bl.gccis3manager.IGccIS3WCManager;
import com.mirivio.juno.bl.gccmanager.IGccGOCManager;
import com.mirivio.juno.bl.gccmanager.IGccWCManager;
import com.mirivio.juno.bl.indirectriskfactormanager.IInDirectRiskFactorManager;
import com.mirivio.juno.bl.individualdetailsmanager.IIndividualDetailsManager;
import com.mirivio.juno.bl.integration.ITouchpointsManager;
import com.mirivio.juno.bl.lbremanager.ILbreTableManager;
import com.mirivio.juno.bl.lbremanager.ILbreTypeOneManager;
import com.mirivio.juno.bl.lbremanager.ILbreTypeThreeManager;
import com.mirivio.juno.bl.lbremanager.ILbreTypeTwoManager;
import com.mirivio.juno.bl.legalrepdirectmanager.ILegalRepDirectManager;
import com.mirivio.juno.bl.localmediacheckmanager.ILMCheckManager;
import com.mirivio.juno.bl.managementmanager.IManagementManager;
import com.mirivio.juno.bl.master.ICountryCheckManager;
import com.mirivio.juno.bl.master.IIndirectCountryManager;
import com.mirivio.juno.bl.mediainternetsearchesManager.IMediaInternetSearchesManager;
import com.mirivio.juno.bl.otherinformationmanager.IOtherInformationManager;
import com.mirivio.juno.bl.personaldetailsmanager.IPersonalDetailsManager;
import com.mirivio.juno.bl.remarksFCPAmanager.IRemarksFCPAManager;
import com.mirivio.juno.bl.remarksmanager.IRemarksManager;
import com.mirivio.juno.bl.reportgeneratormanager.IReportGeneratorManager;
import com.mirivio.juno.bl.reportsubjectmanager.IReportSubjectManager;
import com.mirivio.juno.bl.reporttemplatemanager.IReportTemplateManager;
import com.mirivio.juno.bl.search.IKeywordSearchManager;
import com.mirivio.juno.bl.shareholdersFCPAmanager.IShareholdersFCPAManager;
import com.mirivio.juno.bl.shareholdersmanager.IShareholdersManager;
import com.mirivio.juno.bl.tinymce.ITinyMceManager;
import com.mirivio.juno.bl.visualkeysmanager.IVisualKeysManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.JunoContextSingleton;
import com.mirivio.juno.vo.common.PermissionEnum;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class ResourceLocator {

	ILogProducer logger = LogProducerImpl.getLogger(getClass().getName());
	/**
	 * The single instance, created on the first call to self() and kept for the life of the class.
	 */
	private static ResourceLocator self = null;
	/**
	 * Stays null until initialize resolves it; getContext runs initialize again while it is null.
	 */
	private WebApplicationContext appcontext = null;

	/**
	 * Bean names passed to getBean; each value must match a bean id in the Spring configuration,
	 * or the matching getter throws when called.
	 */
	private static final String CountryCheckManager = "countryCheckManager";
	private static final String IndirectCountryCheckManager = "indirectCountryManager";
	private static final String OtherInformationManager= "otherInfoManager";
	private static final String annexureManager= "annexureManager";
	private static final String remarksManager= "remarksManager";
	private static final String FinancialInformationManager= "financialInfoManager";
	private static final String shareholdersManager= "shareholdersManager";
	private static final String FCPARedFlagManager= "fcpaRedFlagManager";
	private static final String englishMediaCheckManager= "englishMediaCheckManager";
	private static final String personalDetailsManager= "personalDetailsManager";
	private static final String managementManager= "managementManager";
	private static final String directRiskFactorManager= "directRiskFactorManager";
	private static final String indirectRiskFactorManager= "inDirectRiskFactorManager";
	private static final String companyBackgroundManager= "companyBackgroundManager";
	private static final String touchpointsManager= "touchpointsManager";
	private static final String lmcManager= "lmcManager";
	private static final String coverPageManager= "coverPageManager";
	private static final String gccWCManager= "gccWCManager";
	private static final String gccWCManagerFcpa= "gccWCManagerFcpa";
	private static final String gccFocManager= "gccWcManagerFoc";
	private static final String gccGOCManager= "gccGOCManager";
	private static final String backgroundInformationManager= "backgroundInformationManager";
	private static final String businessComponentManager= "businessComponentManager";
	private static final String assignmentManager= "assignmentManager";
	private static final String executiveSummaryManager= "executiveSummaryManager";
	private static final String junoreportTemplateManager= "junoreportTemplateManager";
	private static final String lbreTableManager= "lbreTableManager";
	private static final String lbreTypeOneManager= "lbreTypeOneManager";
	private static final String lbreTypeTwoManager= "lbreTypeTwoManager";
	private static final String lbreTypeThreeManager= "lbreTypeThreeManager";
	private static final String mediaInternetSearchesManager= "mediaInternetSearchesManager";
	private static final String VISUAL_KEYS_MANAGER= "visualKeysManager";
	/**
	 * Servlet context attribute key, not a bean name, under which fetchComponentREMap stores the
	 * component map read by getComponentREMap and getComponentREList.
	 */
	private static final String compREList= "compREList";
	private static final String BI_MANAGER= "businessIntelligenceManager";
	private static final String gccIs3directRiskFactorManager= "gccIs3directRiskFactorManager";
	private static final String individualDetailsManager= "individualDetailsManager";
	private static final String companyOperationalManager= "companyOperationalManager";
	private static final String companyCorpAnalysisManager= "companyCorpAnalysisManager";
	private static final String companyBackgroundIS3Manager= "companyBackgroundIS3Manager";
	private static final String tableOfContentManager= "tableOfContentManager";
	private static final String KEYWORD_SEARCH_MANAGER = "keywordSearchManager";
	private static final String legalRepDirectManager="legalRepDirectManager";
	private static final String REPORT_GENERATOR_MANAGER="reportGeneratorManager";
	private static final String REPORT_SUBJECT_MANAGER="reportSubjectManager";
	private static final String TINYMCE_MANAGER="tinyMceManager";
	private static final String FCPAREMARKS="remarksFCPAManager";
	private static final String FCPASHAREHOLDER="shareholdersFCPAManager";
	private static final String gccIS3WCManager= "gccIS3WCManager";
	private static final String CTRA_MANAGER= "ctraManager";
	/**
	 * Servlet context attribute key for the component permission map read by
	 * getComponentPermission.
	 */
	private static final String compPermissionList = "compPermissionList";
	
	
	/**
	 * Private so that the only instance comes from self().
	 */
	private ResourceLocator(){
	}

	/**
	 * Creates and initializes the instance only while self is null; later calls return the same
	 * object even if its map loading failed, because the map readers retry that load on their own.
	 */
	public static ResourceLocator self(){
		if ( self == null )
		{
			self = new ResourceLocator();
			self.initialize();
		}
		return self;
	}
	
	/**
	 * A null context triggers a full initialize, which reloads both component maps as well as
	 * resolving the context.
	 */
	public WebApplicationContext getContext(){
		if(appcontext==null){
			self.initialize();
		}
		return appcontext;
	}
	
	/**
	 * The context must be assigned before fetchComponentREMap runs, because that method reaches
	 * the report template manager through getContext.
	 */
	private void initialize(){
		appcontext= WebApplicationContextUtils.getWebApplicationContext(JunoContextSingleton.getInstance().getContext());
		fetchComponentREMap();
	}
	
	// Loads the component maps from the report template manager and caches them in the servlet context
	private void fetchComponentREMap(){
		logger.debug("fetchComponentREMap()");
		// Empty placeholders; both are replaced inside the try block before they are stored.
		Map<String, Set<String>> compREMap = new HashMap<String, Set<String>>();
		Map<String,String> compPermissionMap = new HashMap<String,String>();
		try {
			// Both maps come from two separate calls on the report template manager bean, one for
			// the component map and one for the permission map.
			compREMap = getReportTemplateManager().getComponentREMap();
			logger.debug("fetchComponentREMap() compREMap:"+compREMap);
			compPermissionMap = getReportTemplateManager().getComponentPermissionMap();
			logger.debug("fetchComponentREMap() compPermissionMap:"+compPermissionMap);
		} catch (JunoException e) {
			e.printStackTrace();
			logger.error("fetchComponentREMap() unable to load component maps, will retry on next access");
			return;
		}
		
		// Both attributes are written only after both loads succeed, so a failure in the second
		// load does not store the first map alone.
		JunoContextSingleton.getInstance().getContext().setAttribute(compREList, compREMap);
		JunoContextSingleton.getInstance().getContext().setAttribute(compPermissionList, compPermissionMap);
	}
	
	/**
	 * Like every bean getter here, this asks the context for the bean by name each time and keeps
	 * no reference; a name with no bean makes getBean throw, and a bean of another type fails the
	 * cast.
	 */
	public IOtherInformationManager getOtherInfoManager(){
		return (IOtherInformationManager) getContext().getBean(OtherInformationManager);
	}
	
	public IAnnexureManager getAnnexureManager(){
		return (IAnnexureManager) getContext().getBean(annexureManager);
	}
	
	public IFinancialInformationManager getFinancialInfoManager(){
		return (IFinancialInformationManager) getContext().getBean(FinancialInformationManager);
	}

	public IShareholdersManager getShareholdersManager(){
		return (IShareholdersManager) getContext().getBean(shareholdersManager);
	}
	
	public IFCPARedFlagManager getFcpaRedFlagManager(){
		return (IFCPARedFlagManager) getContext().getBean(FCPARedFlagManager);
	}
	
	public IEnglishMediaCheckManager getEmcManager(){
		return (IEnglishMediaCheckManager) getContext().getBean(englishMediaCheckManager);
	}
	
	public IRemarksManager getRemarksManager(){
		return (IRemarksManager) getContext().getBean(remarksManager);
	}
	
	public IPersonalDetailsManager getPersonalDetailsManager(){
		return (IPersonalDetailsManager) getContext().getBean(personalDetailsManager);
	}
	
	public IManagementManager getManagementManager(){
		return (IManagementManager) getContext().getBean(managementManager);
	}
	
	public IDirectRiskFactorManager getDirectFactorManager(){
		return (IDirectRiskFactorManager) getContext().getBean(directRiskFactorManager);
	}

	public IInDirectRiskFactorManager getInDirectFactorManager(){
		return (IInDirectRiskFactorManager) getContext().getBean(indirectRiskFactorManager);
	}
	
	public ICompanyBGManager getCompanyBackgroundManager(){
		return (ICompanyBGManager) getContext().getBean(companyBackgroundManager);
	}
	
	public ITouchpointsManager getTouchpointsManager(){
		return (ITouchpointsManager) getContext().getBean(touchpointsManager);
	}
	
	public ILMCheckManager getLMCManager(){
		return (ILMCheckManager) getContext().getBean(lmcManager);
	}
	
	public ICoverPageManager getCoverPageManager(){
		return (ICoverPageManager) getContext().getBean(coverPageManager);
	}
	
	/**
	 * The next three getters all return IGccWCManager, each from a different bean name, so the
	 * caller picks the variant by choosing the getter.
	 */
	public IGccWCManager getGccWCManager(){
		return (IGccWCManager) getContext().getBean(gccWCManager);
	}
	
	public IGccWCManager getGccWCManagerFcpa(){
		return (IGccWCManager) getContext().getBean(gccWCManagerFcpa);
	}
	
	public IGccWCManager getGccFocManager(){
		return (IGccWCManager) getContext().getBean(gccFocManager);
	}
	
	public IGccGOCManager getGccGOCManager(){
		return (IGccGOCManager) getContext().getBean(gccGOCManager);
	}
	
	public IGccIS3WCManager getGccIS3WCManager() {
		return (IGccIS3WCManager) getContext().getBean(gccIS3WCManager);
	}
	
	
	public IBackgroundInformationManager getBackgroundInformationManager(){
		return (IBackgroundInformationManager) getContext().getBean(backgroundInformationManager);
	}
	
	public IBusinessComponentManager getBusinessComponentManager(){
		return (IBusinessComponentManager) getContext().getBean(businessComponentManager);
	}
	
	public IAssignmentManager getAssignmentManager(){
		return (IAssignmentManager) getContext().getBean(assignmentManager);
	}
	
	public IExecutiveSummaryManager getExecutiveSummaryManager(){
		return (IExecutiveSummaryManager) getContext().getBean(executiveSummaryManager);
	}

	/**
	 * Also used by fetchComponentREMap to load the component maps during initialize and on every
	 * reload.
	 */
	public IReportTemplateManager getReportTemplateManager(){
		return (IReportTemplateManager) getContext().getBean(junoreportTemplateManager);
	}
	
	public ILbreTableManager getLbreTableManager(){
		return (ILbreTableManager) getContext().getBean(lbreTableManager);
	}
	
	public ILbreTypeOneManager getLbreTypeOneManager(){
		return (ILbreTypeOneManager) getContext().getBean(lbreTypeOneManager);
	}
	
	public ILbreTypeTwoManager getLbreTypeTwoManager(){
		return (ILbreTypeTwoManager) getContext().getBean(lbreTypeTwoManager);
	}
	public ILbreTypeThreeManager getLbreTypeThreeManager(){
		return (ILbreTypeThreeManager) getContext().getBean(lbreTypeThreeManager);
	}
	
	public IMediaInternetSearchesManager getMediaInternetSearchesManager(){
		return (IMediaInternetSearchesManager) getContext().getBean(mediaInternetSearchesManager);
	}
	
	/**
	 * Uses a literal bean name rather than one of the constants above.
	 */
	public ExposePropertyPlaceholderConfigurer getPropertyPlaceHolder(){
		return (ExposePropertyPlaceholderConfigurer) getContext().getBean("propertyConfigurer");
	}	
	
	public IVisualKeysManager getVisualKeysManager(){
		return (IVisualKeysManager)getContext().getBean(VISUAL_KEYS_MANAGER);
	}
	
	/**
	 * Reads the attribute, reloads it once if it is missing, then reads it again, so a reload that
	 * succeeded is returned on the same call.
	 */
	public Map<String, Set<String>> getComponentREMap(){
		Map<String, Set<String>> map = 
			(Map<String, Set<String>>) JunoContextSingleton.getInstance().getContext().getAttribute(compREList);
		if(map==null){
			logger.error("compREList is null which it shouldn't be");
			fetchComponentREMap();
		}
		
		// The second read is needed because fetchComponentREMap stores its result in the servlet
		// context rather than returning it.
		map = (Map<String, Set<String>>) JunoContextSingleton.getInstance().getContext().getAttribute(compREList);
		if(map==null){
			logger.error("Severe Error: unable to fetch compREList...");
			// This empty map is returned to the caller but not stored, so the next call tries the
			// load again.
			map = new HashMap<String, Set<String>>();
		}
		
		return map;
		
	}
	
	/**
	 * Looks up the set stored under the key componentId, a colon, and componentLevel; for example
	 * 12 and 2 give "12:2", and a null argument is written as "null", giving "12:null".
	 */
	public Set<String> getComponentREList(Integer componentId,Integer componentLevel){
		Map<String, Set<String>> map = 
			(Map<String, Set<String>>) JunoContextSingleton.getInstance().getContext().getAttribute(compREList);
		if(map==null){
			logger.error("compREList is null which it shouldn't be");
			fetchComponentREMap();
		}
		
		map = (Map<String, Set<String>>) JunoContextSingleton.getInstance().getContext().getAttribute(compREList);
		if(map==null){
			logger.error("Severe Error: unable to fetch compREList...");
			// An empty set is returned only when the whole map cannot be loaded, not when a key is
			// absent.
			return new HashSet<String>();
		}
		
		// Returns null, not an empty set, when the map has no entry for this key.
		return map.get(componentId+":"+componentLevel);
		
	}
	
	public ICompanyOperationalManager getCompanyOperationalManager(){
		return (ICompanyOperationalManager)getContext().getBean(companyOperationalManager);
	}
	/**
	 * Bean names for this and the remaining getters follow the same constants pattern; the
	 * returned type is fixed by the cast in each method.
	 */
	public IBusinessIntelligenceManager getBIManager(){
		return (IBusinessIntelligenceManager) getContext().getBean(BI_MANAGER);
	}
	
	/**
	 * Returns the bean under the name gccIs3directRiskFactorManager cast to IGCCIS3RiskFactor.
	 */
	public IGCCIS3RiskFactor getGccIs3DirectFactorManager(){
		return (IGCCIS3RiskFactor) getContext().getBean(gccIs3directRiskFactorManager);
	}
	
	public IIndividualDetailsManager getIndividualDetailsManager(){
		return (IIndividualDetailsManager) getContext().getBean(individualDetailsManager);
	}

	public ICompanyBGIS3Manager getCompanyBackgroundIS3Manager(){
		return (ICompanyBGIS3Manager) getContext().getBean(companyBackgroundIS3Manager);
	}
	
	/**
	 * Returns the bean under the name tableOfContentManager cast to IContentMananger.
	 */
	public IContentMananger getTableOfContentsManager() {
		return (IContentMananger) getContext().getBean(tableOfContentManager);
	}
	
	public IKeywordSearchManager getKeywordSearchManager() {
		return (IKeywordSearchManager) getContext().getBean(KEYWORD_SEARCH_MANAGER);
	}
	
	/**
	 * @return the legalRepDirectManager
	 */
	public ILegalRepDirectManager getLegalRepDirectManager() {
		return (ILegalRepDirectManager)getContext().getBean(legalRepDirectManager);
	}
	
	public IReportGeneratorManager getReportGeneratorManager(){
		return (IReportGeneratorManager) getContext().getBean(REPORT_GENERATOR_MANAGER);
	}
	
	public IReportSubjectManager getReportSubjectManager(){
		return (IReportSubjectManager) getContext().getBean(REPORT_SUBJECT_MANAGER);
	}
	
	public ITinyMceManager getTinyMceManager() {
		return (ITinyMceManager) getContext().getBean(TINYMCE_MANAGER);
	}

	public ICompanyCorporateAnalysisManager getCompanyCorpAnalysisManager() {
		return (ICompanyCorporateAnalysisManager) getContext().getBean(companyCorpAnalysisManager);
	}
	
	/**
	 * Returns the bean under the name remarksFCPAManager.
	 */
	public IRemarksFCPAManager getRemarksFCPAManager(){
		return (IRemarksFCPAManager) getContext().getBean(FCPAREMARKS);
	}
	
	public IShareholdersFCPAManager getShareholdersFCPAManager(){
		return (IShareholdersFCPAManager) getContext().getBean(FCPASHAREHOLDER);
	}
	
	/**
	 * Returns the bean under the name ctraManager.
	 */
	public ICompanyTrackRecordAnalysisManager getCompanyTrackRecordAnalysisManager(){
		return (ICompanyTrackRecordAnalysisManager) getContext().getBean(CTRA_MANAGER);
	}
	
	/**
	 * Reads the permission map the same way the component map is read: check the attribute, reload
	 * once if it is missing, read again. The result defaults to OpenToAll both when the map cannot
	 * be loaded and when the key has no entry.
	 */
	public PermissionEnum getComponentPermission(Integer componentId,Integer componentLevel){
		// The suppression covers only the first cast in the declaration below; the cast on the
		// re-read is not covered by it.
		@SuppressWarnings("unchecked")
		Map<String, String> map = 
			(Map<String, String>) JunoContextSingleton.getInstance().getContext().getAttribute(compPermissionList);
		if(map==null){
			logger.error("compPermissionList is null which it shouldn't be");
			fetchComponentREMap();
		}
		
		// Read again because a successful reload stores the map in the servlet context instead of
		// returning it.
		map = (Map<String, String>) JunoContextSingleton.getInstance().getContext().getAttribute(compPermissionList);
		if(map==null){
			logger.error("Severe Error: unable to fetch compPermissionList...");
			return PermissionEnum.OpenToAll;
		}
		
		// Default when the key is absent; for example, with no entry for "12:2" the caller gets
		// OpenToAll.
		PermissionEnum permission = PermissionEnum.OpenToAll;
		
		// The key uses the same componentId:componentLevel form as getComponentREList, and the
		// stored string is passed to PermissionEnum.getInstance only when it is present.
		if(map.get(componentId+":"+componentLevel)!=null){
			permission = 
				PermissionEnum.getInstance(map.get(componentId+":"+componentLevel));
		}
		
		return permission;
		
	}
	
	/**
	 * Looks up the bean named countryCheckManager.
	 */
	public ICountryCheckManager getCountryCheckManager(){
		return (ICountryCheckManager) getContext().getBean(CountryCheckManager);
	}
	/**
	 * Looks up the bean named indirectCountryManager, which differs from the constant's own name.
	 */
	public IIndirectCountryManager getIndirectCountryManager() {
		return (IIndirectCountryManager) getContext().getBean(IndirectCountryCheckManager);
	}
}
