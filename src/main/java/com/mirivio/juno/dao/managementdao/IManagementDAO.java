/*
 * Declares the data-access contract for management records: besides the generic IBaseDAO
 * operations for ManagementVO, it adds writing, reading and deleting matrix cells tied to a parent
 * record and an existence count, all failing with JunoException.
 */
package com.mirivio.juno.dao.managementdao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.ManagementVO;
import com.mirivio.juno.vo.component.MatrixCellVO;

import java.util.List;

/**
 * Interface for Management table maintenance
 * 
 */
public interface IManagementDAO extends IBaseDAO<ManagementVO> {

	
	public void insertCell( List<MatrixCellVO> vos,long ownerId ) throws JunoException;
	
	public void updateCell(MatrixCellVO vo ) throws JunoException;
	
	public void deleteCells( List<String> keys ) throws JunoException;
	
	/**
	 * A bare null argument matches both deleteCells overloads and will not compile, so callers
	 * must cast it to Long or to List.
	 */
	public void deleteCells( Long parentId ) throws JunoException;
	
	public List<MatrixCellVO> getTableValues( long recordId ) throws JunoException;
	
	public int checkIfExist( Long recordId,Long processCycleId,String crn,Long subId ) throws JunoException;
	
	
}
