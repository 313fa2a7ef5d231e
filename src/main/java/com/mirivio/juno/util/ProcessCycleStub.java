package com.mirivio.juno.util;

import com.mirivio.atlas.utils.ExposePropertyPlaceholderConfigurer;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.vo.common.ProcessCycleVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * This class is a stub for process cycle management.
 * 
 * This class provides data for process cycles for : case, team 1, team 2,
 * team 3.
 * 
 * Supported Operations - 
 * 1. Add PC to teams/Case.
 * 2. Make PC complete for teams/Case.
 * 3. Get next and current PC.
 * 4. Get available to add PC.
 */
public class ProcessCycleStub {
	
	// All available process cycles for case
	private static List<ProcessCycleVO> pcListForCase = new ArrayList<ProcessCycleVO>();
	// All available process cycles for teams. Key: team id
	private static Map<Integer,List<ProcessCycleVO>> pcListForTeam = new HashMap<Integer,List<ProcessCycleVO>>();
	// Default available process cycles.
	private static List<ProcessCycleVO> defaultPCList = new ArrayList<ProcessCycleVO>(); 
	
	/**
	 * Holds the same instances as pcListForTeam, keyed by cycle id. Both must be updated together,
	 * because lookups of the next cycle go through this map.
	 */
	private static Map<Integer,Map<Long,ProcessCycleVO>> pcMapForTeam  = new HashMap<Integer,Map<Long,ProcessCycleVO>>();
	/**
	 * These ids match the ones getPCName resolves to "Final" and "Interim 1".
	 */
	private static Long FINAL = 1L;
	private static Long INTERIM_1 = 2L;
	
	static Integer team1;
	static Integer team2;
	static Integer team3;
	
	static {
		// The default list holds its own instances, separate from the case and team entries built
		// from properties below.
		ProcessCycleVO processCycleVO = new ProcessCycleVO();
		processCycleVO.setAvailable(true);
		processCycleVO.setDescription("Final");
		processCycleVO.setId(FINAL);
		defaultPCList.add(processCycleVO);
		processCycleVO = new ProcessCycleVO();
		processCycleVO.setAvailable(true);
		processCycleVO.setDescription("Interim 1");
		processCycleVO.setId(INTERIM_1);
		defaultPCList.add(processCycleVO);
		processCycleVO = new ProcessCycleVO();
		processCycleVO.setAvailable(true);
		processCycleVO.setDescription("Interim 2");
		processCycleVO.setId(3L);
		defaultPCList.add(processCycleVO);
		// read values from property file
	    ExposePropertyPlaceholderConfigurer placeHolder = ResourceLocator.self().getPropertyPlaceHolder();
	    // The case property is a comma list of cycle ids, e.g. "2,3,1". Ids outside 1..3 get a
	    // null description from getPCName.
	    String value = (String) placeHolder.getResolvedProps().get("stub.pcId.case");
	    String []pcValue = value.split(",");
	    String teamPCValue_1 = (String) placeHolder.getResolvedProps().get("stub.pcId.team1");
	    String teamPCValue_2 = (String) placeHolder.getResolvedProps().get("stub.pcId.team2");
	    String teamPCValue_3 = (String) placeHolder.getResolvedProps().get("stub.pcId.team3");
	    
	    // Team properties have the form "<teamId>:<id>,<id>", e.g. "1:2,1". The part after ':'
	    // must be present, or index 1 of the split is out of range.
	    String [] team1Array = teamPCValue_1.split(":");
	    team1 = new Integer(team1Array[0]);
	    String [] team2Array = teamPCValue_2.split(":");
	    team2 = new Integer(team2Array[0]);
	    String [] team3Array = teamPCValue_3.split(":");
	    team3 = new Integer(team3Array[0]);
	    
	    String [] team1_PC = team1Array[1].split(",");
	    String [] team2_PC = team2Array[1].split(",");
	    String [] team3_PC = team3Array[1].split(",");
	    
	    // Each case and team entry is a new instance, so equal ids in different lists are still
	    // different objects.
	    for(String pcId : pcValue){
	    	ProcessCycleVO processCycleVO1 = new ProcessCycleVO();
			processCycleVO1.setAvailable(true);
			processCycleVO1.setDescription(getPCName(new Integer(pcId)));
			processCycleVO1.setId(new Long(pcId));
			pcListForCase.add(processCycleVO1);
	    }
	    List<ProcessCycleVO> team1List = new ArrayList<ProcessCycleVO>();
	    Map<Long,ProcessCycleVO> team1Map = new HashMap<Long,ProcessCycleVO>();
	    for(String pcId : team1_PC){
	    	ProcessCycleVO processCycleVO1 = new ProcessCycleVO();
			processCycleVO1.setAvailable(true);
			processCycleVO1.setDescription(getPCName(new Integer(pcId)));
			processCycleVO1.setId(new Long(pcId));
			team1List.add(processCycleVO1);
			team1Map.put(new Long(pcId), processCycleVO1);
	    }
	    pcListForTeam.put(team1, team1List);
	    pcMapForTeam.put(team1, team1Map);
	    // This runs only after both the list and the map are stored, since it reads both.
	    makeFirstPCTOCurrentPC(team1);
	    
	    List<ProcessCycleVO> team2List = new ArrayList<ProcessCycleVO>();
	    Map<Long,ProcessCycleVO> team2Map = new HashMap<Long,ProcessCycleVO>();
	    for(String pcId : team2_PC){
	    	ProcessCycleVO processCycleVO1 = new ProcessCycleVO();
			processCycleVO1.setAvailable(true);
			processCycleVO1.setDescription(getPCName(new Integer(pcId)));
			processCycleVO1.setId(new Long(pcId));
			team2List.add(processCycleVO1);
			team2Map.put(new Long(pcId), processCycleVO1);
	    }
	    pcListForTeam.put(team2, team2List);
	    pcMapForTeam.put(team2, team2Map);
	    makeFirstPCTOCurrentPC(team2);
	    
	    List<ProcessCycleVO> team3List = new ArrayList<ProcessCycleVO>();
	    Map<Long,ProcessCycleVO> team3Map = new HashMap<Long,ProcessCycleVO>();
	    for(String pcId : team3_PC){
	    	ProcessCycleVO processCycleVO1 = new ProcessCycleVO();
			processCycleVO1.setAvailable(true);
			processCycleVO1.setDescription(getPCName(new Integer(pcId)));
			processCycleVO1.setId(new Long(pcId));
			team3List.add(processCycleVO1);
			team3Map.put(new Long(pcId), processCycleVO1);
	    }
	    pcListForTeam.put(team3, team3List);
	    pcMapForTeam.put(team3, team3Map);
	    makeFirstPCTOCurrentPC(team3);
	}
	
	/**
	 * Marks the first cycle in print order as current, or the one after it if the first is already
	 * completed. Only one step forward is taken.
	 */
	private static void makeFirstPCTOCurrentPC(Integer teamId){
		ProcessCycleVO processCycleVO = getFirstProcessCycle(teamId);
		if(!processCycleVO.isAvailable())
			processCycleVO = pcMapForTeam.get(teamId).get(getNextProcessCycleForCRN(processCycleVO.getId(), teamId));
		processCycleVO.setCurrentProcessCycle(true);
		// mark all other PC of the team as not current.
		makeOtherPCNotCurrentPC(processCycleVO,teamId);
	}
	
	/**
	 * Works on a copy so that removing the current cycle leaves the team list unchanged.
	 */
	private static void makeOtherPCNotCurrentPC(ProcessCycleVO processCycleVO, Integer teamId){
		List<ProcessCycleVO> pcTeamList = pcListForTeam.get(teamId);
		List<ProcessCycleVO> list = new  ArrayList<ProcessCycleVO>(pcTeamList);
		list.remove(processCycleVO);
		for(ProcessCycleVO pc : list){
			pc.setCurrentProcessCycle(false);
		}
	}
	
	/**
	 * Get all available process cycles for given team id.
	 * @param teamId Integer
	 * @return List<ProcessCycleVO> all available process cycles for team
	 */
	public static List<ProcessCycleVO> getAllAvailablePCForTeam(Integer teamId){
		List<ProcessCycleVO> pcTeamList = pcListForTeam.get(teamId);
		List<ProcessCycleVO> list = new ArrayList<ProcessCycleVO>();
		for(ProcessCycleVO processCycleVO : pcTeamList){
			if(processCycleVO.isAvailable())
				list.add(processCycleVO);
		}
		return list;
	}
	
	/**
	 * Get all available process cycles for case.
	 * @return List<ProcessCycleVO> all available process cycles for case
	 */
	public static List<ProcessCycleVO> getAllAvailablePC(){
		List<ProcessCycleVO> pcTeamList = pcListForCase;
		List<ProcessCycleVO> list = new ArrayList<ProcessCycleVO>();
		for(ProcessCycleVO processCycleVO : pcTeamList){
			if(processCycleVO.isAvailable())
				list.add(processCycleVO);
		}
		return list;
	}

	/**
	 * Add given process cycle for team with given team id.
	 * @param processCycleVO ProcessCycleVO
	 * @param teamId Integer
	 */
	public static void addPCToTeam(ProcessCycleVO processCycleVO, Integer teamId){
		// The list and the map are kept in step, and the current cycle is then recomputed. Adding
		// an earlier cycle can therefore move "current" back to it.
		List<ProcessCycleVO> list = pcListForTeam.get(teamId);
		list.add(processCycleVO);
		pcMapForTeam.get(teamId).put(processCycleVO.getId(), processCycleVO);
		makeFirstPCTOCurrentPC(teamId);
	}
	
	/**
	 * Add given process cycle for case.
	 * @param processCycleVO ProcessCycleVO
	 */
	public static void addPCToCase(ProcessCycleVO processCycleVO){
		// The controller passes an instance taken from defaultPCList, so flags set on it later
		// also show in getDefaultPC().
		pcListForCase.add(processCycleVO);
	}
	
	/**
	 * Get default ProcessCycleVO list.
	 * @return List<ProcessCycleVO> default ProcessCycleVO list.
	 */
	public static List<ProcessCycleVO> getDefaultPC(){
		return defaultPCList;
	}
	
	/**
	 * Returns process cycles which can be added for the given team id.
	 * @param teamId Integer
	 * @return List<ProcessCycleVO> available process cycles which can be added for team
	 */
	public static List<ProcessCycleVO> getAvailablePCToAddForTeam(Integer teamId){
		// Subtraction depends on ProcessCycleVO equality. Team entries built from properties are
		// distinct instances from the case entries.
		List<ProcessCycleVO> list = new ArrayList<ProcessCycleVO>(pcListForCase);
		List<ProcessCycleVO> pcTeamList = pcListForTeam.get(teamId);
		list.removeAll(pcTeamList);
		return list;
	}
	
	/**
	 * Returns ProcessCycleVO which are not added for case.
	 * @return List<ProcessCycleVO> available for addition for the case
	 */
	public static List<ProcessCycleVO> getAvailablePCToAddForCase(){
		List<ProcessCycleVO> list = new ArrayList<ProcessCycleVO>(defaultPCList);
		List<ProcessCycleVO> pcTeamList = pcListForCase;
		list.removeAll(pcTeamList);
		return list;
	}
	
	/**
	 * Complete process cycle for team.
	 * Current and next process cycle will be set appropriately.
	 * @param pcId Long process cycle id
	 * @param teamId Integer team id
	 */
	public static void setPCCompleteForTeam(Long pcId, Integer teamId){
		// Only the first entry with this id is changed. An id the team does not hold leaves the
		// team untouched.
		List<ProcessCycleVO> list = pcListForTeam.get(teamId);
		
		// Get given PC.
		// Set it as not available.
		// Set next PC as current.
		for(ProcessCycleVO processCycleVO : list){
			if(processCycleVO.getId().longValue()==pcId.longValue()){
				processCycleVO.setAvailable(false);
				processCycleVO.setCurrentProcessCycle(false);
				// With one cycle, the next id is the same id, so the completed cycle is marked
				// current again. An id missing from the map gives null, which is skipped.
				ProcessCycleVO nextPC = pcMapForTeam.get(teamId).get(getNextProcessCycleForCRN(pcId,teamId));
				if(nextPC!=null)
					nextPC.setCurrentProcessCycle(true);
				break;
			}
		}
	}
	
	/**
	 * Complete process cycle for case and for all teams.
	 * @param pcId Long process cycle id
	 */
	public static void setPCCompleteForCase(Long pcId){
		// Each team is completed whether or not it holds this cycle. Teams without it are left
		// unchanged.
		List<ProcessCycleVO> list = pcListForCase;
		
		// Get given PC.
		// Set it as not available and not current.
		// Complete it for every team.
		for(ProcessCycleVO processCycleVO : list){
			if(processCycleVO.getId().longValue()==pcId.longValue()){
				processCycleVO.setAvailable(false);
				processCycleVO.setCurrentProcessCycle(false);
				setPCCompleteForTeam(pcId, team1);
				setPCCompleteForTeam(pcId, team2);
				setPCCompleteForTeam(pcId, team3);
				break;
			}
		}
	}
	
	/**
	 * Get process cycle name for given process cycle id.
	 * @param pcId Integer process cycle id
	 * @return String name of the process cycle
	 */
	public static String getPCName(Integer pcId){
		switch (pcId) {
			case 1:
				return "Final";
			case 2:
				return "Interim 1";
			case 3:
				return "Interim 2";
		}
		return null;
	}
	
	/**
	 * Return true if process cycle is available for given team id.
	 * @param pcId
	 * @param teamId
	 * @return boolean true if available
	 */
	public static boolean isAvailable(Long pcId, Integer teamId){
		List<ProcessCycleVO> list = pcListForTeam.get(teamId);
		for(ProcessCycleVO processCycleVO : list){
			if(Objects.equals(processCycleVO.getId(), pcId)){
				return processCycleVO.isAvailable();
			}
		}
		return false;
	}
	
	/**
	 * Set given process cycle as availble for given team id.
	 * @param pcId Long 
	 * @param teamId Integer 
	 */
	public static void makeAvailable(Long pcId, Integer teamId){
		List<ProcessCycleVO> list = pcListForTeam.get(teamId);
		for(ProcessCycleVO processCycleVO : list){
			if(Objects.equals(processCycleVO.getId(), pcId)){
				processCycleVO.setAvailable(true);
			}
		}
	}
	
	/**
	 * Get next process cycle id for given team.
	 * @param pcId Long process cycle id
	 * @param teamId Integer team id
	 * @return Long next process cycle id
	 */
	public static Long getNextProcessCycleForCRN(Long pcId, Integer teamId){
		// Ids are ranked by print order (Interim 1 = 1, Interim 2 = 2, Final = 3), not by numeric
		// id.
		Integer processCycleId = new Integer(pcId.toString());
		List<ProcessCycleVO> list = pcListForTeam.get(teamId);
		Integer nextProcessCycleId = 0;
		Integer totalProcessCycle = list.size();
		Integer printOrder = getPrintOrderForPC(processCycleId);
		Integer nextPrintOrder = null;
		// Only sizes 1 to 3 are handled. Any other size leaves nextPrintOrder null, and unboxing
		// it in getPCForPrintOrder throws NullPointerException.
		switch (totalProcessCycle) {
			case 1:
				return new Long(processCycleId);
			case 2:
				// With two cycles the other one is next if it prints later. Otherwise the id
				// itself is returned, e.g. Final with Interim 1 returns Final.
				nextPrintOrder = printOrder;
				for(ProcessCycleVO pc : list){
					Integer otherPrintOrder = getPrintOrderForPC(new Integer(pc.getId().toString()));
					if(otherPrintOrder > printOrder)
						nextPrintOrder = otherPrintOrder;
				}
				break;
			case 3:
				// With three cycles all ids are assumed present. For example, id 3 has print order
				// 2, the next order is 3, and that gives id 1 (Final).
				nextPrintOrder = getWhen3PC(printOrder);
				break;
		}
		nextProcessCycleId = getPCForPrintOrder(nextPrintOrder);
		return new Long(nextProcessCycleId);
	}

	/**
	 * Takes a print order, not an id. 1 becomes 2 and 2 becomes 3, while 3 stays 3, so Final has
	 * no successor but itself.
	 */
	private static Integer getWhen3PC(Integer processCycleId) {
		if(processCycleId!=3)
			processCycleId = processCycleId+1;
		return processCycleId;
	}
	
	/**
	 * Maps id to print order: 1 to 3, 2 to 1, 3 to 2. Any other value is returned as is.
	 */
	private static Integer getPrintOrderForPC(Integer processCycleId){
		
		switch (processCycleId) {
			case 1:
				return 3;
			case 2:
				return 1;
			case 3:
				return 2;
		}
		return processCycleId;
	}
	
	/**
	 * This is the inverse of getPrintOrderForPC: order 1 to id 2, order 2 to id 3, order 3 to id
	 * 1.
	 */
	private static Integer getPCForPrintOrder(Integer printOrder){
		switch (printOrder) {
			case 1:
				return 2;
			case 2:
				return 3;
			case 3:
				return 1;
		}
		return printOrder;
	}
	
	/**
	 * Return current process cycle for given team id.
	 * @param teamId Integer
	 * @return ProcessCycleVO
	 */
	public static ProcessCycleVO getCurrentPCForTeam(Integer teamId){
		List<ProcessCycleVO> list = pcListForTeam.get(teamId);
		for(ProcessCycleVO processCycleVO : list){
			if(processCycleVO.isCurrentProcessCycle())
				return processCycleVO;
		}
		// When no cycle is current, a new detached Interim 1 (id 2) object is returned. Changes
		// made to it are not stored.
		return new ProcessCycleVO(new Long(2), "Interim 1");
	}
	
	/**
	 * Return current process cycle for case.
	 * @return ProcessCycleVO
	 */
	public static ProcessCycleVO getCurrentPC(){
		// Case entries get the current flag only through an instance shared with a team. Otherwise
		// the id 2 placeholder below is returned.
		List<ProcessCycleVO> list = pcListForCase;
		for(ProcessCycleVO processCycleVO : list){
			if(processCycleVO.isCurrentProcessCycle())
				return processCycleVO;
		}
		return new ProcessCycleVO(new Long(2), "Interim 1");
	}
	
	/**
	 * Return first process cycle for given team id.
	 * @param teamId Integer
	 * @return ProcessCycleVO
	 */
	public static ProcessCycleVO getFirstProcessCycle(Integer teamId){
		// With one cycle, the entry is looked up by id FINAL. With more, the lowest print order
		// wins, and the first listed wins ties.
		int totalProcessCycle = pcListForTeam.get(teamId).size();
		switch (totalProcessCycle) {
			case 1:
				return pcMapForTeam.get(teamId).get(FINAL);
			default:
				ProcessCycleVO first = null;
				for(ProcessCycleVO pc : pcListForTeam.get(teamId)){
					if(first == null || getPrintOrderForPC(new Integer(pc.getId().toString())) < getPrintOrderForPC(new Integer(first.getId().toString())))
						first = pc;
				}
				return first;
		}
	}
	
	/**
	 * Get ReportSubjectVO list which can be generated for given process cycles generated.
	 * Method will set correct value to process cycles property of ReportSubjectVO.
	 * @param reportSubjectList List<ReportSubjectVO> list of generated ReportSubjectVO for the case.
	 * @param allSubjectList List<ReportSubjectVO> list of all available ReportSubjectVO for the case.
	 * @param teamId Integer team id
	 * @return List<ReportSubjectVO>
	 */
	public static List<ReportSubjectVO> getAvailableSubjectList(List<ReportSubjectVO> reportSubjectList, List<ReportSubjectVO> allSubjectList, Integer teamId){
		// If a subject id appears twice, the later entry's cycles replace the earlier ones.
		Map<Long,List<ProcessCycleVO>> subjectPCMap = new HashMap<Long,List<ProcessCycleVO>>();
		for(ReportSubjectVO reportSubjectVO : reportSubjectList){
			subjectPCMap.put(reportSubjectVO.getSubjectId(), reportSubjectVO.getProcessCycles());
		}
		for(ReportSubjectVO reportSubjectVO : allSubjectList){
			// Each subject gets its own fresh list of the team's available cycles. Subjects with
			// no generated entry keep all of them.
			List<ProcessCycleVO> pcListForTeamId = new ArrayList<ProcessCycleVO>(getAllAvailablePCForTeam(teamId));
			List<ProcessCycleVO> usedPCList = subjectPCMap .get(reportSubjectVO.getSubjectId());
			if(usedPCList!=null)
				pcListForTeamId.removeAll(usedPCList);
			reportSubjectVO.setProcessCycles(pcListForTeamId);
		}
		// The subjects passed in are changed in place, and the same list is returned.
		return allSubjectList;
	}
	
	/**
	 * Returns all process cycles for given case.
	 * @return List<ProcessCycleVO>
	 */
	public static List<ProcessCycleVO> getAllPC(){
		return pcListForCase; 
	}
}
