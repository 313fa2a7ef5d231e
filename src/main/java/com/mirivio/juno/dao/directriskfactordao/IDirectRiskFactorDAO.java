/*
 * Declares the direct risk factor DAO on top of IBaseDAO, with delete, list and count operations
 * keyed by crn and process cycle, each failing with JunoException.
 */
package com.mirivio.juno.dao.directriskfactordao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.DirectRiskFactorVO;

import java.util.List;

public interface IDirectRiskFactorDAO extends IBaseDAO<DirectRiskFactorVO>{

	public void delete(String crn, long processIdVal) throws JunoException;
	public List<DirectRiskFactorVO> getSaveData(String crn, long processIdVal) throws JunoException;
	public int checkSaveData(String crn, long processIdVal) throws JunoException;
}
