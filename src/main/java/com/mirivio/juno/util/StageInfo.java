package com.mirivio.juno.util;

/**
 * This class stores stage details
 */
public class StageInfo {

    /**
     * Stage identifier for the research stage, held as a fixed string.
     */
    public static final String RESEARCH_ID = "Research";
    
}
