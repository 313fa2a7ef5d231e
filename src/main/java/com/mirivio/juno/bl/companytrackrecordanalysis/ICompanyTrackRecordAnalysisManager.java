package com.mirivio.juno.bl.companytrackrecordanalysis;

import com.mirivio.juno.bl.common.IPrimaryOnlyComponentManager;
import com.mirivio.juno.bl.englishmediacheckmanager.IEnglishMediaCheckManager;

/**
 * This is the interface class for Company Track Record 
 * and Analysis
 * 
 * 
 */
public interface ICompanyTrackRecordAnalysisManager extends IEnglishMediaCheckManager, IPrimaryOnlyComponentManager{

}
