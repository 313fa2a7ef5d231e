/*
 * Stores one Individual Details section: ids for the record, its parent and its history entry,
 * subject and process-cycle names, a list of IndividualDetailsVO rows, and arrays of deleted cell
 * ids and modified records. Callers fill it through setters and read it back; it computes nothing.
 * The list, title, idArray and bottom notes start populated, while historyId, both arrays,
 * individualType, subjectId and the two names start null.
 */
package com.mirivio.juno.vo.component;

import com.mirivio.juno.util.JunoConstant;
import com.mirivio.juno.vo.common.CommonVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the report data for the Individual Details section.
 */
public class IndividualDetailsSummaryVO extends CommonVO {
	
	/**
	 * id and parentId override CommonVO's accessors with this class's own fields, both starting at
	 * JunoConstant.EMPTY, so any storage CommonVO keeps for them is not used by these methods.
	 */
	private Long id=JunoConstant.EMPTY;
	private String processCycleName;
	private Long  subjectId;
	private String subjectName;
	private String tableBottomNotes="";
	private String title="INDIVIDUAL DETAILS";
	/**
	 * The getter hands out this list itself, so rows a caller adds land in this VO; after setting
	 * null, the getter returns null.
	 */
	private List<IndividualDetailsVO> individualDetailsTableRows=new ArrayList<IndividualDetailsVO>();
	/**
	 * Null until set; the setter stores the caller's array without copying, so later writes to
	 * that array show here.
	 */
	private Long deletedTableCells[];
	private Long parentId=JunoConstant.EMPTY;
	private String displayDate="";
	private Long historyId;
	
	String individualType;
	private String idArray = "";
	

	public String getIdArray() {
		return idArray;
	}

	public void setIdArray(String idArray) {
		this.idArray = idArray;
	}

	public String getIndividualType() {
		return individualType;
	}

	public void setIndividualType(String individualType) {
		this.individualType = individualType;
	}



	public Long getHistoryId() {
		return historyId;
	}

	public void setHistoryId(Long historyId) {
		this.historyId = historyId;
	}

	public String getDisplayDate() {
		return displayDate;
	}

	public void setDisplayDate(String displayDate) {
		this.displayDate = displayDate;
	}

	@Override
	public Long getParentId() {
		return parentId;
	}

	@Override
	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public List<IndividualDetailsVO> getIndividualDetailsTableRows() {
		return individualDetailsTableRows;
	}

	public void setIndividualDetailsTableRows(
			List<IndividualDetailsVO> individualDetailsTableRows) {
		this.individualDetailsTableRows = individualDetailsTableRows;
	}

	public Long[] getDeletedTableCells() {
		return deletedTableCells;
	}

	public void setDeletedTableCells(Long[] deletedTableCells) {
		this.deletedTableCells = deletedTableCells;
	}

	@Override 
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}
	
	/**
	 * Like deletedTableCells, null until set and stored by reference, not copied.
	 */
	private String[] modifiedRecords;

	/**
	 * @return the modifiedRecords
	 */
	public String[] getModifiedRecords() {
		return modifiedRecords;
	}

	/**
	 * @param modifiedRecords the modifiedRecords to set
	 */
	public void setModifiedRecords(String[] modifiedRecords) {
		this.modifiedRecords = modifiedRecords;
	}


	public String getProcessCycleName() {
		return processCycleName;
	}

	public void setProcessCycleName(String processCycleName) {
		this.processCycleName = processCycleName;
	}

	public Long getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(Long subjectId) {
		this.subjectId = subjectId;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public String getTableBottomNotes() {
		return tableBottomNotes;
	}

	public void setTableBottomNotes(String tableBottomNotes) {
		this.tableBottomNotes = tableBottomNotes;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}



	
}
