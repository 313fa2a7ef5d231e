/*
 * Mutable holder for one work item: its task, team and process cycle ids, its team type and stage,
 * a name and team details, plus a list of process cycles. The list starts empty and non-null until
 * a setter replaces it. RequestUtils hands out an empty instance when the thread has no session
 * bean.
 */
package com.mirivio.juno.util;

import com.mirivio.juno.vo.common.ProcessCycleVO;

import java.util.ArrayList;
import java.util.List;

/**
 * TaskVO represents a WorkItem object
 * 
 *
 */
public class TaskVO {

    /**
     * These five fields are package-private and use wrapper types, so each stays null until its
     * setter runs.
     */
    Integer taskId;
    Integer teamId;
    Integer pcId;
    Integer teamType;
    String taskStage;
    private String workItemName;
    private String teamDetails;
    
    /**
     * ArrayList<ProcessCycleVO>
     */
    List<ProcessCycleVO> processCycleList = new ArrayList<ProcessCycleVO>();
    
    public List<ProcessCycleVO> getProcessCycleList() {
        return processCycleList;
    }

    /**
     * Replaces the list reference itself; the caller's list is stored and the initial empty list
     * is dropped, and passing null leaves the field null.
     */
    public void setProcessCycleList(List<ProcessCycleVO> processCycleList) {
        this.processCycleList = processCycleList;
    }

    /**
     * @return the workItemName
     */
    public String getWorkItemName() {
        return workItemName;
    }

    /**
     * @param workItemName the workItemName to set
     */
    public void setWorkItemName(String workItemName) {
        this.workItemName = workItemName;
    }

    /**
     * @return the teamDetails
     */
    public String getTeamDetails() {
        return teamDetails;
    }

    /**
     * @param teamDetails the teamDetails to set
     */
    public void setTeamDetails(String teamDetails) {
        this.teamDetails = teamDetails;
    }

    public String getTaskStage() {
        return taskStage;
    }

    public void setTaskStage(String taskStage) {
        this.taskStage = taskStage;
    }
    
    /**
     * 1 ->Primary Team
     * 
     * @return
     */
    public Integer getTeamType() {
        return teamType;
    }

    public void setTeamType(Integer teamType) {
        this.teamType = teamType;
    }

    public Integer getTaskId() {
        return taskId;
    }

    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public Integer getPcId() {
        return pcId;
    }

    public void setPcId(Integer pcId) {
        this.pcId = pcId;
    }
    
    @Override
    public String toString(){
        // Includes the process cycle list through its own toString, but leaves out workItemName
        // and teamDetails.
        return this.getClass().getName() + ":id->"+taskId+",Stage->"+taskStage+",teamType->"+teamType+",teamId->"+teamId+",pc id->"+pcId+",pc list->"+processCycleList;
    }
}
