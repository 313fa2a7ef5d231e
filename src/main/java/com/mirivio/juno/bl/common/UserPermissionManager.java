/*
 * Decides, for the task attached to the current request, whether the user may add, edit or drag
 * records and which process cycles and report subjects of the current component they may use. Each
 * check starts from the request's TaskVO read through RequestUtils. Its team type picks the PT
 * rules (type 1) or the ST rules (types 2 to 4), and its stage constant picks research-stage or
 * post-research rules. RE lists fetched through AtlasJunoInterface are intersected with the
 * component's RE set, and cycle lists are filtered by the task's own cycle id and by cycles the
 * component has completed or locked. All members are static, and the logger is the only field.
 */
package com.mirivio.juno.bl.common;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.AtlasJunoInterface;
import com.mirivio.juno.util.JunoConstant;
import com.mirivio.juno.util.ProcessCycleStub;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.util.TaskVO;
import com.mirivio.juno.vo.common.PermissionEnum;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;
import com.mirivio.juno.vo.component.ComponentVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds no instance state, so every call reads the current request's task, CRN and component
 * master id and level through RequestUtils at call time.
 */
public  class UserPermissionManager {
	
	/**
	 * Shared logger, used only for debug traces and for wrapping lookup failures in JunoException.
	 */
	private static ILogProducer logger =LogProducerImpl.getLogger(UserPermissionManager.class.getName());;
	
	/**
	 * Checks whether the current user may add records to the current component
	 * @throws JunoException 
	 */
	public static boolean canUserAddRecords() throws JunoException{
		// Adding needs the component permission first. Team type 1 then needs nothing more. Any
		// other team type also needs at least one open ST process cycle for the current stage, so
		// an ST research task whose team cycles are all completed for the component gets false.
		boolean result = false;
		if(checkUserPermissionOnComponent()){
		    if(RequestUtils.getTask().getTeamType() != 1) {
		        if(getSTProcessCycleList().size()>0){
	               result = true;
	            }
		    } else {
		        result = true;
		    }
		}
		return result;
	}

	/**
	 * Stage-based check that looks at no process cycle. The client submission stage grants any
	 * user with a task. Review grants team type 1 outright and other types only when team and
	 * component share an RE. Research (the constant or the literal "Research") needs the user's
	 * own RE match. Consolidation follows the same rule as review. Any other stage, or no task,
	 * yields false.
	 */
	public static boolean checkUserPermissionOnComponent() throws JunoException {
		boolean hasTask = hasTaskAssingned();
		if(hasTask){
			String stage = getTaskStage();
			
			if(JunoConstant.Atlas.CLIENT_SUBMISISON_WS_NAME.equals(stage)){
				return true;
			}else if(JunoConstant.Atlas.REVIEW_TASK_NAME.equals(stage)){
				if(1==getTeamType()){
					return true;
				}else{
					return hasTeamREAssignedForComponent();
				}
			}else if(JunoConstant.Atlas.RESEARCH_TASK_WS_NAME.equals(stage) 
					|| "Research".equals(stage)){
				return  hasUserREAssignedForComponent();
			}else if(JunoConstant.Atlas.CONSOLIDATION_WS_NAME.equals(stage) ){
				if(RequestUtils.getTask().getTeamType() == 1){
					return true;
				}else{
					return hasTeamREAssignedForComponent();
				}
			}
		}
		return false;
	}
	
	/**
	 * Unlike isPrimaryTeamMember, this also returns true for any team type in the client
	 * submission stage, and it returns false rather than reading the team type when no task is
	 * assigned.
	 */
	public static boolean isUserPrimaryTeamMember()
	{
		boolean hasTask=hasTaskAssingned();
		if(hasTask)
		{
			String stage=getTaskStage();
			if(JunoConstant.Atlas.CLIENT_SUBMISISON_WS_NAME.equals(stage))
			{
				return true;
			}
			else
			{
				if(1==getTeamType())
				{
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Document-level check. Team type 1 goes to the PT rules and types 2, 3 and 4 to the ST rules;
	 * any other team type, or no task, gives false. docTeamId is passed along, but the branches
	 * below decide only on docPCId, the stage and RE matches.
	 */
	public static boolean checkUserPermission(Integer docPCId, Integer docTeamId) throws JunoException {
		
		boolean hasTask = hasTaskAssingned();
		if(hasTask){
			int teamType = getTeamType();
			
			switch(teamType){
			case 1:
				return executePTProcess(docPCId, docTeamId);
			case 2:
			case 3:	
			case 4:
				return executeSTProcess(docPCId, docTeamId);
			}
		}
		return false;
	}

	/**
	 * ST rules: the research stage (the constant or the literal "Research") needs the user's RE
	 * match plus a valid document cycle. Consolidation and review need the document on the task's
	 * own open cycle. Other stages give false.
	 */
	private static boolean executeSTProcess(Integer docPCId, Integer docTeamId) throws JunoException {
		String stage = getTaskStage();
		if(JunoConstant.Atlas.RESEARCH_TASK_WS_NAME.equals(stage) || "Research".equals(stage) ){
			return executeResearchStage(docPCId, docTeamId);
		}else if(JunoConstant.Atlas.CONSOLIDATION_WS_NAME.equals(stage) 
				|| JunoConstant.Atlas.REVIEW_TASK_NAME.equals(stage)){
			return executeSTConsolidationOrReview(docPCId, docTeamId);
		}
		return false;
	}

	private static boolean executeSTConsolidationOrReview(int docPCId,
			Integer docTeamId)  throws JunoException{
		Integer taskPCId = getTask().getPcId();
		boolean samePC = (docPCId == taskPCId); // For ST user, they can perform action
		                                        // only on the PC they are assigned to 
		if(samePC && getSTProcessCycleList().contains(ProcessCycleVO.getInstanceById((long) docPCId))){
			return hasTeamREAssignedForComponent();
		}
		return false;
	}

	/**
	 * PT rules: the research stage uses the same RE and cycle-order test as ST. Consolidation,
	 * review and client submission only require the document to be on the task's cycle. Here
	 * research matches only the constant, not the "Research" literal.
	 */
	private static boolean executePTProcess(Integer docPCId, Integer docTeamId) throws JunoException {
		
		String stage = getTaskStage();
		logger.debug("UserPermissionManager.executePTProcess()  -->  "+ stage+"->doc"+docPCId+"->docTeam"+docTeamId);
		if(JunoConstant.Atlas.RESEARCH_TASK_WS_NAME.equals(stage)){
			return executeResearchStage( docPCId, docTeamId);
		}else if(JunoConstant.Atlas.CONSOLIDATION_WS_NAME.equals(stage) 
				|| JunoConstant.Atlas.REVIEW_TASK_NAME.equals(stage)
				|| JunoConstant.Atlas.CLIENT_SUBMISISON_WS_NAME.equals(stage)){
			return executePTConsolidationOrReview(docPCId);
		}
		return false;
	}

	/**
	 * Amounts to docPCId equal to the task cycle id; no RE check is made on this path.
	 */
	private static boolean executePTConsolidationOrReview(int docPCId) {
		int taskPCId = getTask().getPcId();
		boolean samePC = docPCId == taskPCId;
		if(samePC){
			return true;
		}
		return false;
	}


	
	/**
	 * True as soon as any RE of the task's team for the request's CRN is also in the component's
	 * RE set, looked up by master id and level. An empty team list gives false.
	 */
	private static boolean hasTeamREAssignedForComponent() throws JunoException  {
		Integer taskTeamId = getTask().getTeamId();
		int componentId = RequestUtils.getComponentMasterId().intValue();
		int componentLevel = RequestUtils.getComponentLevel();

		List<String> teamREList = AtlasJunoInterface.getTeamREList(taskTeamId, RequestUtils.getCRN());
		Set<String> componentREList = AtlasJunoInterface.getCompREList(componentId, componentLevel);
		
		for(String reValue: teamREList){
			boolean contains = componentREList.contains(reValue);
			if(contains){
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Same overlap test, using the user's own REs within the task's team. A null component RE set
	 * returns true before any comparison. Any exception from the two lookups or the loop is
	 * rethrown wrapped in JunoException.
	 */
	private static boolean hasUserREAssignedForComponent() throws JunoException  {
		final String userId = RequestUtils.getUserId();
		int componentId = RequestUtils.getComponentMasterId().intValue();
		int componentLevel = RequestUtils.getComponentLevel();

		try {
			List<String> userREList = AtlasJunoInterface.getUserREList(userId,RequestUtils.getTask().getTeamId().toString());
			Set<String> componentREList = AtlasJunoInterface.getCompREList(componentId,componentLevel);
			if (componentREList == null) {
				return true;
			}
			logger.debug("User RE List:"+userREList);
			logger.debug("Component RE List:"+componentREList);
			for(String reValue: userREList){
				boolean contains = componentREList.contains(reValue);
				if(contains){
					return true;
				}
			}
			
		}  catch (Exception e) {
		throw new JunoException(logger, e);
		}
	

		return false;
	}
	private static boolean executeResearchStage(int docPCId, Integer docTeamId) throws JunoException {
		logger.debug("UserPermissionManager.executeResearchStage()docPCId  :;;  "+docPCId);
		boolean hasRE = hasUserREAssignedForComponent();//the process cycle is only validated if the user has an RE of the component
		if(hasRE){
			return isValidPC(docPCId);
		}logger.debug("UserPermissionManager.executeResearchStage()");
		
		return false;
	}

	/**
	 * Two gates. The document cycle must first pass the order test against the task cycle, then it
	 * must appear in listAllValidPC for this task. taskTeamId is passed on, but
	 * isDocPCAssignedToTeam decides from the valid list alone.
	 */
	private static boolean isValidPC(int docPCId) throws JunoException {
		int taskPCId = getTask().getPcId();
		Integer taskTeamId = getTask().getTeamId();
		boolean isValid = isPC1GreaterOrEqualPC2(docPCId, taskPCId);
		
		if(isValid){
			return isDocPCAssignedToTeam(docPCId,taskTeamId);
		}
		return false;
	}

	private static boolean isDocPCAssignedToTeam(int docPCId, Integer taskTeamId) throws JunoException {
		List<ProcessCycleVO> validPCs = listAllValidPC();
		// contains compares with equals against a probe holding only the id and an empty name. The
		// match therefore depends on how ProcessCycleVO defines equality for such an instance.
		if(validPCs.contains(new ProcessCycleVO(Long.valueOf(docPCId),""))){
			return true;
		}
		return false;
	}

	/**
	 * A task counts as assigned only when it is present and its task id is non-zero. Most public
	 * checks here return false or an empty list when this fails.
	 */
	public static boolean hasTaskAssingned(){
		TaskVO task = getTask();
		boolean result = false;
		if(task!=null && (task.getTaskId()!= 0)){
			result = true;
		}
		return result;
		
	}
	
	/**
	 * Dereferences the task with no null check, unlike hasTaskAssingned; getTaskStage and getTask
	 * callers share this.
	 */
	private static int getTeamType() {
		return getTask().getTeamType();
	}
	
	// Get task stage from the current task
	private static String getTaskStage() {
		
		return getTask().getTaskStage();
	}
	
	private static TaskVO getTask(){
		// Get task of the current request
		return RequestUtils.getTask();
	}
	
	/**
	 * Returns true when pc1 equals pc2, when pc1 is 1 for any pc2, or when pc1 is 3 and pc2 is 2;
	 * every other pair is false. Examples: (1,3) true, (3,2) true, (3,3) true, (2,3) false, (4,2)
	 * false.
	 */
	private static boolean isPC1GreaterOrEqualPC2(int pc1,int pc2){ 

		
		boolean isValidPC=((pc1 == 1) && pc2 == 2 ||
		        (pc1 == 1) ||
		        (pc1 == 2) && (pc2 == 2) ||
		        (pc1 == 3) && (pc2 == 2) || 
		        (pc1 == 3) && (pc2 == 3));
		
		// Equality overrides the table, so an identical pair such as (5,5) passes even though 5
		// appears nowhere above.
		isValidPC = pc1 == pc2?true:isValidPC;
		
		return isValidPC;	
	}

	/**
	 * Chooses the PT list for team type 1 and the ST list for types 2 to 4; an unknown type or no
	 * task gives a new empty list. Every branch of the helpers builds a new ArrayList per call, so
	 * callers such as getAvailablePCList can modify the result.
	 */
	public static List<ProcessCycleVO> listAllValidPC() throws JunoException {
		
		boolean hasTask = hasTaskAssingned();
		if(hasTask){
			int teamType = getTeamType();
			switch(teamType){
				case 1:
					return getPTProcessCycleList();
				case 2:				
				case 3:			
				case 4:
					return getSTProcessCycleList();
			}
		}
		return new ArrayList<ProcessCycleVO>();
	}

	/**
	 * Applies the same two-gate cycle test used for research-stage documents, with no RE check;
	 * intValue narrows the Long id.
	 */
	public static boolean canPerformCRUDOperations(Long processCycleId) throws JunoException{
		return isValidPC(processCycleId.intValue());
	}

	/**
	 * A cycle that passes isValidPC is still refused when it is among the component's locked
	 * cycles. The match uses an id-only probe, as in isDocPCAssignedToTeam.
	 */
	public static boolean canDragAndDrop(Long processCycleId) throws JunoException{
		if(isValidPC(processCycleId.intValue())){
			logger.debug("canDragDrop >>>  >  ");
			List<ProcessCycleVO> lockedPCs = RequestUtils.getLockedProcessCyclesForComponent();
			return !lockedPCs.contains(new ProcessCycleVO(processCycleId,""));
		}
		return false;
	}

	public static List<ProcessCycleVO> getProcessCycleListForCRN(String crn) throws JunoException {
		return AtlasJunoInterface.getProcessCycleListForCRN(crn);
	}
	/**
	 * ST list: research uses the team's cycles filtered by order and completion. Consolidation and
	 * review keep at most the task's own cycle if it is not completed. Any other stage gives an
	 * empty list.
	 */
	private static List<ProcessCycleVO> getSTProcessCycleList() throws JunoException {
		String stage = getTaskStage();
		List<ProcessCycleVO> processCycles;
		if(JunoConstant.Atlas.RESEARCH_TASK_WS_NAME.equals(stage) 
				){
			processCycles = getPCListST();
		}else if(JunoConstant.Atlas.CONSOLIDATION_WS_NAME.equals(stage) 
				|| JunoConstant.Atlas.REVIEW_TASK_NAME.equals(stage)
				){
			processCycles = getSTPCListAfterResearch();
		}else{
			processCycles = new ArrayList<ProcessCycleVO>();
		}
		return processCycles;
	}
	
	/**
	 * The team's cycles come from AtlasJunoInterface for the task's work item and team details. A
	 * cycle is kept when it passes the order test against the task cycle and is not in the
	 * component's completed list. Example: task cycle 2, team cycles 1, 2, 3 and completed [1]
	 * give [2, 3], since 1 passes the order test but is completed.
	 */
	private static List<ProcessCycleVO> getPCListST() throws JunoException {
		TaskVO task = getTask();
		List<ProcessCycleVO> teamPCList = AtlasJunoInterface.
					getProcessCycleListForTeam(task.getWorkItemName(), task.getTeamDetails(),RequestUtils.getRequest());
		int taskPCId = getTask().getPcId();
		List<ProcessCycleVO> availblePC = new ArrayList<ProcessCycleVO>();
		List<ProcessCycleVO> nonAvailablePCForST = RequestUtils.getCompletedProcessCyclesForComponent();
		for (ProcessCycleVO processCycleVO : teamPCList) {
			boolean valid = isPC1GreaterOrEqualPC2(processCycleVO.getId().intValue(), taskPCId);
			if(valid){
				boolean availableInSTList = !nonAvailablePCForST.contains(processCycleVO);
				if(availableInSTList){
					availblePC.add(processCycleVO);
				}
			}
		}
		return availblePC;
	}
	
	/**
	 * PT list: the research stage filters the team cycles by order only. Consolidation, review and
	 * client submission use the task's own cycle. Any other stage gives an empty list.
	 */
	private static List<ProcessCycleVO> getPTProcessCycleList() throws JunoException {
		String stage = getTaskStage();
		if(JunoConstant.Atlas.RESEARCH_TASK_WS_NAME.equals(stage)){
			return getPCListPT();
		}else if(JunoConstant.Atlas.CONSOLIDATION_WS_NAME.equals(stage) 
				|| JunoConstant.Atlas.REVIEW_TASK_NAME.equals(stage)
				|| JunoConstant.Atlas.CLIENT_SUBMISISON_WS_NAME.equals(stage)){
			return getPCListAfterResearch();
		}
		return new ArrayList<ProcessCycleVO>();
	}
	
	/**
	 * Same as getPCListST but without excluding completed cycles. For example, task cycle 2 and
	 * team cycles 1, 2, 3 yield all three.
	 */
	private static List<ProcessCycleVO> getPCListPT() throws JunoException {
		TaskVO task = getTask();
		
		List<ProcessCycleVO> teamPCList = AtlasJunoInterface.
					getProcessCycleListForTeam(task.getWorkItemName(), task.getTeamDetails(),RequestUtils.getRequest());
		int taskPCId = getTask().getPcId();
		List<ProcessCycleVO> availblePC = new ArrayList<ProcessCycleVO>();
		for (ProcessCycleVO processCycleVO : teamPCList) {
			boolean valid = isPC1GreaterOrEqualPC2(processCycleVO.getId().intValue(), taskPCId);
			if(valid){
				availblePC.add(processCycleVO);
			}
		}
		return availblePC;
	}

	/**
	 * Reads the cycle list carried on the task rather than calling AtlasJunoInterface. It keeps
	 * only the first entry whose id equals the task cycle, so the result has zero or one element.
	 */
	private static List<ProcessCycleVO> getPCListAfterResearch() {
		List<ProcessCycleVO> teamPCList = getTask().getProcessCycleList();
		int taskPCId = getTask().getPcId();
		
		List<ProcessCycleVO> availblePC = new ArrayList<ProcessCycleVO>();
		for (ProcessCycleVO processCycleVO : teamPCList) {
			boolean valid = processCycleVO.getId().longValue() == taskPCId;
			if(valid){
				availblePC.add(processCycleVO);
				break;
			}
		}
		return availblePC;
	}
	
	/**
	 * Like getPCListAfterResearch, but an id match that is among the component's completed cycles
	 * is skipped, so the result again holds zero or one element.
	 */
	private static List<ProcessCycleVO> getSTPCListAfterResearch() {
		List<ProcessCycleVO> teamPCList = getTask().getProcessCycleList();
		int taskPCId = getTask().getPcId();

		List<ProcessCycleVO> nonAvailablePCForST = RequestUtils.getCompletedProcessCyclesForComponent();
		
		List<ProcessCycleVO> availblePC = new ArrayList<ProcessCycleVO>();
		for (ProcessCycleVO processCycleVO : teamPCList) {
			boolean valid = processCycleVO.getId().longValue() == taskPCId;
			if(valid && !nonAvailablePCForST.contains(processCycleVO)){
				availblePC.add(processCycleVO);
				break;
			}
		}
		return availblePC;
	}

	/**
	 * Only with an assigned task: ProcessCycleStub narrows the given subjects against the CRN's
	 * subject list and the team, then subjects left with no process cycles are dropped. Without a
	 * task the result is empty.
	 */
	public static List<ReportSubjectVO> getAvailableSubjectList(List<ReportSubjectVO> reportSubjectList,String crn,Integer teamId) throws Exception{
		boolean hasTask = hasTaskAssingned();

		if(hasTask){
			List<ReportSubjectVO>list = ProcessCycleStub.getAvailableSubjectList(reportSubjectList,AtlasJunoInterface.getSubjectListForCRN(crn),teamId);
			List<ReportSubjectVO>editedlist=new ArrayList<ReportSubjectVO>();
			for (ReportSubjectVO reportSubjectVO : list) {
				if(reportSubjectVO.getProcessCycles().size()>0){
					editedlist.add(reportSubjectVO);
				}
			}
			return editedlist;
		}
		return new ArrayList<ReportSubjectVO>();
	}

    /**
     * removeAll changes only the new list from listAllValidPC, matching entries with equals; the
     * argument is not modified.
     */
    public static List<ProcessCycleVO> getAvailablePCList(List<ProcessCycleVO> pcWithExistingEntries) throws JunoException{
        List<ProcessCycleVO> processCyclesAllowed = listAllValidPC();
        processCyclesAllowed.removeAll(pcWithExistingEntries);
        return processCyclesAllowed;
    }

    /**
     * The first two overloads take the CRN's or a cycle's subjects and narrow them with the
     * request's component master id and level. The three-argument form takes id and level
     * explicitly. All of them end in the private filter below.
     */
    public static List<ReportSubjectVO> getSubjectListForComponent(String crn, int processCycleId) throws Exception {
		List<ReportSubjectVO> subjectList = ResourceLocator.self().getReportSubjectManager().getSubjectListForCycle(crn, processCycleId);		
		return getSubjectListForComponent(crn,subjectList);
	}
	
	public static List<ReportSubjectVO> getSubjectListForComponent(String crn) throws Exception {
		List<ReportSubjectVO> subjectList = AtlasJunoInterface.getSubjectListForCRN(crn);		
		return getSubjectListForComponent(crn,subjectList);
	}

	public static List<ReportSubjectVO> getSubjectListForComponent(String crn,int componentMasterId, int componentLevel) throws JunoException {

		List<ReportSubjectVO> subjectList = AtlasJunoInterface.getSubjectListForCRN(crn);		
		return getSubjectListForComponent(crn,subjectList,componentMasterId,componentLevel);
	}
	private static List<ReportSubjectVO> getSubjectListForComponent(String crn,List<ReportSubjectVO> subjectList) throws JunoException{
		
		Integer compMasterId = RequestUtils.getComponentMasterId().intValue();
		int componentLevel = RequestUtils.getComponentLevel();
		return getSubjectListForComponent(crn,subjectList,compMasterId,componentLevel);
		
	}
	/**
	 * Keeps a subject when the component is at the case level or the subject type equals the
	 * component level, and at least one component RE is in the subject's RE list. An empty
	 * component RE set keeps nothing. For example, component REs {B} keep a same-type subject with
	 * REs [A, B].
	 */
	private static List<ReportSubjectVO> getSubjectListForComponent(String crn,List<ReportSubjectVO> subjectList, int componentMasterId, int componentLevel){
		
		logger.debug("UserPermissionManager.getSubjectListForComponent() --> componentLevel  "+componentLevel);
		
		Set<String> compREList = AtlasJunoInterface.getCompREList(componentMasterId, componentLevel);
		logger.debug("UserPermissionManager.getSubjectListForComponent()  -->  compREList  " +compREList);
		
		List<ReportSubjectVO> compSubjectList = new ArrayList<ReportSubjectVO>();
		for (ReportSubjectVO reportSubjectVO : subjectList) {
			if(componentLevel == JunoConstant.COMPONENT_LEVEL_CASE
					||componentLevel == reportSubjectVO.getSubjectTypeId()){
				
				List<String> reList = reportSubjectVO.getReList();
				logger.debug("UserPermissionManager.getSubjectListForComponent()  --> reList -- " +reList);
				// exist ends true only when the loop broke on a match, because each pass
				// overwrites it.
				boolean exist=false;
				for (String compRE : compREList) {
					
					exist = reList.contains(compRE);
					if(exist){
						break;
					}
				}
				if(exist){
					compSubjectList.add(reportSubjectVO);
				}
			}
		}
		
		return compSubjectList;
	}

	/**
	 * Loads the subject's details and tests whether any of its REs is in the component's RE set. A
	 * null RE set or an unknown subject yields false.
	 */
	public static boolean hasSubjectREForComponent(long subjectId,	int componentMasterId, int componentLevel) throws JunoException {
		boolean result = false;
		Set<String> compREList = AtlasJunoInterface.getCompREList(componentMasterId, componentLevel);
		ReportSubjectVO subject = ResourceLocator.self().getReportSubjectManager().getSubjectDetails(subjectId);
		if(compREList!=null && subject != null){
			for (String subjectRE : subject.getReList()) {
				if(compREList.contains(subjectRE)){
					result = true;
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * Only crn affects the result. componentMasterId and userId are not read, so this is the
	 * subject list of the request's current component.
	 */
	public static List<ReportSubjectVO> getSubjectListForUser(String crn,Long componentMasterId,String userId) throws Exception{
			
			List<ReportSubjectVO> subjectList  =getSubjectListForComponent(crn);

		
		return  subjectList;
		
	}

    /**
     * Builds a map from subject id to completed cycles. Then each subject of the current component
     * is offered the task's valid cycles minus its completed ones. Example: valid [1, 2] with
     * completed [1] offers [2]; completed [1, 2] drops the subject. The returned objects are the
     * looked-up subjects, updated through setProcessCycles.
     */
    public static List<ReportSubjectVO> getAvailableSubjectList(List<ReportSubjectVO> completedSubjectList) throws Exception{
        Map<Long,List<ProcessCycleVO>> subjectPCMap = new HashMap<Long, List<ProcessCycleVO>>();
        for (ReportSubjectVO reportSubjectVO : completedSubjectList) {
            List<ProcessCycleVO> pcList = reportSubjectVO.getProcessCycles();
            // A later entry with the same subject id replaces the earlier one in the map.
            subjectPCMap.put(reportSubjectVO.getSubjectId(),pcList);
            logger.debug("subject:"+reportSubjectVO.getSubjectId()+"-->"+pcList);
        }
        String crn = RequestUtils.getCRN();
        Long componentId = RequestUtils.getComponentMasterId();
        String userId = RequestUtils.getUserId();
        List<ReportSubjectVO> availableSubjectList = new ArrayList<ReportSubjectVO>();
        List<ReportSubjectVO> subjectListForUser = getSubjectListForUser(crn,componentId, userId);
        logger.debug("UserPermissionManager.getAvailableSubjectList()  -->  " +subjectListForUser);
        List<ProcessCycleVO> validPCList = listAllValidPC();
        for (ReportSubjectVO reportSubjectVO : subjectListForUser) {
            List<ProcessCycleVO> completedPCList = subjectPCMap.get(reportSubjectVO.getSubjectId());
            boolean toAdd=false;
            if(completedPCList!=null && completedPCList.size()>0){
            	// A fresh copy per subject, so the removals for one subject leave validPCList
            	// intact for the next.
            	List<ProcessCycleVO> copyValidPCList = new ArrayList<ProcessCycleVO>(validPCList);
            	logger.debug("UserPermissionManager.getAvailableSubjectList() ---->  "+copyValidPCList);
                for (ProcessCycleVO processCycleVO : completedPCList) {
                    copyValidPCList.remove(processCycleVO);
                }
                if(copyValidPCList.size()>0){
                	reportSubjectVO.setProcessCycles(copyValidPCList);
                	toAdd = true;
                }
            }else{
            	// No completed entries, whether absent or empty, means every valid cycle is
            	// offered and the subject is always kept.
            	reportSubjectVO.setProcessCycles(validPCList);
            	toAdd=true;
            }
            if(toAdd){
            	availableSubjectList.add(reportSubjectVO);
            }
        }
        return availableSubjectList;
    }
    
    /**
     * Reads the team type without first checking that a task is assigned; true only for type 1.
     */
    public static boolean isPrimaryTeamMember() {
        if (getTeamType() == 1) {
            return true;
        }
        return false;
    }
    
    public static List<ProcessCycleVO> listValidPCListForRemarks(
            List<ProcessCycleVO> completedPCList) throws JunoException {
        // Removes completed cycles by equals from a copy, leaving the argument list unmodified.
        List<ProcessCycleVO> validPCList = new ArrayList<ProcessCycleVO>(listAllValidPC());
        validPCList.removeAll(completedPCList);
        return validPCList;
    }

    /**
     * The permission comes from ResourceLocator, keyed by the request's component master id and
     * level.
     */
    public static PermissionEnum getComponentPermission() throws JunoException{
    	Integer compMasterId = RequestUtils.getComponentMasterId().intValue();
    	int componentLevel = RequestUtils.getComponentLevel();
    	return ResourceLocator.self().getComponentPermission(compMasterId, componentLevel);
    }
    
    public static boolean checkComponentPermission() throws JunoException {
    	// Tests the task's own process cycle.
    	return checkComponentPermission(RequestUtils.getTask().getPcId());
    }
    
    /**
     * With PTOnly, team type 1 plus isValidPC is required. With OpenToAll, isValidPC is enough for
     * any team type. With Restricted, the full document check runs through checkUserPermission for
     * this cycle. Any other permission value, or no task, gives false.
     */
    public static boolean checkComponentPermission(int processCycle) throws JunoException {
    	boolean hasPermission = false;
        if(UserPermissionManager.hasTaskAssingned()){
        	Integer compMasterId = RequestUtils.getComponentMasterId().intValue();
        	int componentLevel = RequestUtils.getComponentLevel();
        	PermissionEnum permissionType = ResourceLocator.self().getComponentPermission(compMasterId, componentLevel);
        	if(permissionType==PermissionEnum.PTOnly){
        		if(UserPermissionManager.isPrimaryTeamMember() ){
        			if(isValidPC(processCycle)){
        				hasPermission = true;
        			}
        		}
        	}else if (permissionType==PermissionEnum.OpenToAll){
        		if(isValidPC(processCycle)){
        			hasPermission = true;
        		}
        	}else if (permissionType==PermissionEnum.Restricted) {
                hasPermission = UserPermissionManager.checkUserPermission(processCycle, RequestUtils.getTask().getTeamType());
            }
        }
        return hasPermission;
    }
    
    /**
     * Check whether the current Task Process cycle id is valid or not
     * @return PC id if it is a valid otherwise null
     * @throws JunoException
     */
    public static Integer getUICurrentProcessCycle() throws JunoException {
        int teamType = UserPermissionManager.getTeamType();
        Integer processCycleId = null;
        switch(teamType){
            case 1:
                processCycleId = RequestUtils.getTask().getPcId();
            case 2:             
            case 3:            
            case 4:
                // For team types 2 to 4, the task cycle is returned only when it is in the ST
                // list. A completed cycle, or a stage other than research, consolidation or
                // review, therefore leaves null.
                int pcId = RequestUtils.getTask().getPcId();
                if(getSTProcessCycleList().contains(ProcessCycleVO.getInstanceById((long) pcId))){
                    processCycleId = pcId;
                }
            break;
        }
        logger.debug("getUICurrentProcessCycle() return:"+processCycleId);
        return processCycleId;
    }

	/**
	 * Team type 1 can always edit. Other team types are blocked when any mark-done entry of the
	 * component for this cycle has status "D". A later entry never sets the result back to true.
	 */
	public static boolean canEditCycle(int processCycleId) throws JunoException {
		boolean result = true;
		if (RequestUtils.getTask().getTeamType() != 1) {
			List<ComponentVO> currentComponentForAllCycles = ResourceLocator.self()
					.getReportTemplateManager().getMarkDoneProcessCycle(RequestUtils.getCRN(),
							RequestUtils.getComponentMasterId(), RequestUtils.getComponentLevel());
			for (ComponentVO currentComponent : currentComponentForAllCycles) {
				if (currentComponent.getProcessCycleId().longValue() == processCycleId) {
					if ("D".equals(currentComponent.getComponentStatus())) {
						result = false;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Cycle-only test with no RE or team check. In the research stage the document cycle must pass
	 * the order test against the task cycle, so document 1 against task 3 gives true.
	 * Consolidation, review and client submission need equal ids. Other stages give false.
	 */
	public static boolean executeBIProcess(int docPCId) {
		String stage = getTaskStage();
		if(JunoConstant.Atlas.RESEARCH_TASK_WS_NAME.equals(stage)){
			return isPC1GreaterOrEqualPC2(docPCId, getTask().getPcId());
		}else if(JunoConstant.Atlas.CONSOLIDATION_WS_NAME.equals(stage) 
				|| JunoConstant.Atlas.REVIEW_TASK_NAME.equals(stage)
				|| JunoConstant.Atlas.CLIENT_SUBMISISON_WS_NAME.equals(stage)){
			return docPCId == getTask().getPcId();
		}
		return false;
	}
}
