/*
 * Defines the annexure business operations on top of the generic simple manager. These cover paged
 * history and its count, autosave lookup, detail loading with or without autosave, saving, past
 * data and the default-entries flag. Most operations are keyed by CRN and report component id.
 */
package com.mirivio.juno.bl.annexuremanager;

import com.mirivio.juno.bl.common.ISimpleBaseManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.AnnexureVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.List;

public interface IAnnexureManager extends ISimpleBaseManager<AnnexureVO>  {

	public List<StandardLineMasterVO> getStandardLine() throws JunoException;

	public List<AnnexureVO> getAnnexureHistory(String crn, int reportComponentID, int start, int limit) throws JunoException;

	int getHistoryCount(String crn, int reportComponentID) throws JunoException;


	public AnnexureVO getAutoSave(String crn, int reportComponentID)  throws JunoException;
	/**
	 * In the implementation shown, this also deletes any autosave entry for the CRN and component,
	 * whatever fetchAutoSave is.
	 */
	public AnnexureVO getAnnexureDetail(String crn, long reportComponentID,boolean fetchAutoSave) throws JunoException;
	public AnnexureVO getAnnexureDetail(String crn, long reportComponentID) throws JunoException;
	
	void insert(Object object) throws JunoException;
	
	public String getPastData(String crn, long processIdVal,int reportComponentIDValue) throws JunoException;
	
	boolean isCreateDefaultEntries();

	
}
