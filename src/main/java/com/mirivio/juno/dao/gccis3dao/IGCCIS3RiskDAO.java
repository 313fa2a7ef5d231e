/*
 * Declares the direct risk DAO contract over IBaseDAO: one parameterless listing plus delete,
 * fetch and count operations, each scoped by crn, process cycle id and subject id.
 */
package com.mirivio.juno.dao.gccis3dao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.GCCIS3DirectRiskVO;

import java.util.List;

public interface IGCCIS3RiskDAO extends IBaseDAO<GCCIS3DirectRiskVO>{
	public List<GCCIS3DirectRiskVO> getRisk()throws JunoException;
	
	public void delete(String crn, long processIdVal, long subjectId)throws JunoException ;
	
	public List<GCCIS3DirectRiskVO> getSaveData(String crn, long processIdVal, long subjectId) 
	throws JunoException;
	
	public int checkSaveData(String crn, long processIdVal, long subjectId) throws JunoException;
}
