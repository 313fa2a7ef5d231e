package com.mirivio.juno.util;

public class TeamInfo {
    
    /*
     * Value constants for teamType, represent various roles that a team can take up in a case (workitem)
     */
    public static final int PRIMARY_TEAM = 1;
    /**
     * Values are not declared in numeric order; 2 is SUPPORTING_INTERNAL_PROCESS, declared last.
     */
    public static final int SUPPORTING_BI = 3;
    public static final int SUPPORTING_VENDOR = 4;
    public static final int SUPPORTING_INTERNAL_PROCESS = 2;
    
}
