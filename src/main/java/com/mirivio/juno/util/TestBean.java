/*
 * Read-only sample values: user name, CRN, process cycle 2 and first process cycle 1. There are no
 * setters, so every instance returns the same constants.
 */
package com.mirivio.juno.util;

public class TestBean {
    
    
    private String userName="testuser";
    private String crn="123_JUNO";
    private int processCycleId=2;
    private int firstProcessCycle=1;
    public int getFirstProcessCycle() {
        return firstProcessCycle;
    }
    public String getUserName() {
        return userName;
    }
    public String getCrn() {
        return crn;
    }
    public int getProcessCycleId() {
        return processCycleId;
    }


}
