// Stand-in for the Atlas case-management host's team details (id, name, BI due dates).
package com.mirivio.atlas.vo;

import java.io.Serializable;
import java.util.Date;

public class TeamDetails implements Serializable {

    private static final long serialVersionUID = 1L;

    private int teamId;
    private String teamName;
    private Date dueDate1;
    private Date dueDate2;
    private Date finalDueDate;

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public Date getDueDate1() {
        return dueDate1;
    }

    public void setDueDate1(Date dueDate1) {
        this.dueDate1 = dueDate1;
    }

    public Date getDueDate2() {
        return dueDate2;
    }

    public void setDueDate2(Date dueDate2) {
        this.dueDate2 = dueDate2;
    }

    public Date getFinalDueDate() {
        return finalDueDate;
    }

    public void setFinalDueDate(Date finalDueDate) {
        this.finalDueDate = finalDueDate;
    }
}
