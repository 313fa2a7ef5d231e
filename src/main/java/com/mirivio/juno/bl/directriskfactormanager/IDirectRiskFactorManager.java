/*
 * Declares direct risk factor operations on top of IManager, keyed by crn and process cycle:
 * reading risk rows, deleting, reading saved data, marking a component done for a user, generating
 * past data, and an isUpdatedOrExists check. Process cycle ids are long here, but
 * isUpdatedOrExists takes an int.
 */
package com.mirivio.juno.bl.directriskfactormanager;

import com.mirivio.juno.bl.common.IManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.DirectRiskFactorVO;

import java.util.List;

public interface IDirectRiskFactorManager extends IManager{
	public  List<DirectRiskFactorVO> getRisk(String crn,long processCycleId)throws JunoException;
	public void delete(String crn,long processIdVal) throws JunoException ;
	public List<DirectRiskFactorVO> getSaveData(String crn,long processIdVal) throws JunoException ;
	public String markDone(String userName, long componentId) throws JunoException;
	public  List<DirectRiskFactorVO> generatePastData(String crn,long processIdVal) throws JunoException ;
	public String isUpdatedOrExists(int processCycleId) throws JunoException;
}
