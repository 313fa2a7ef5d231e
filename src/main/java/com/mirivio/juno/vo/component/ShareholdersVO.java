/*
 * Holds a shareholders table for one subject: ids, subject and process cycle names, title and
 * notes, a status with its description, the matrix cells, removed cell ids and an id string, as
 * plain properties without logic. Initialisers give a new instance an empty title, display date,
 * component type, id string and status description, a status of "Available", an autosave flag of
 * "N" and an empty, mutable cell list.
 */
package com.mirivio.juno.vo.component;

import com.mirivio.juno.vo.common.CommonVO;

import java.util.ArrayList;
import java.util.List;

public class ShareholdersVO extends CommonVO {
	private Long subjectId;
	private Long historyId;
	
	private String subjectName;
	private String processCycleName;
	private String title = "";
	/**
	 * No initialiser, unlike title, so it reads null until setTableBottomNotes runs.
	 */
	private String tableBottomNotes;
	/**
	 * Feeds the overriding autosave accessors below rather than the inherited ones.
	 */
	private String isAutoSave = "N";
	/**
	 * An empty ArrayList from the start so cells can be added at once; setTableCells replaces the
	 * reference, it does not copy.
	 */
	private List<MatrixCellVO> tableCells = new ArrayList<MatrixCellVO>();
	private String displayDate = "";
	/**
	 * Null until set; the getter returns the stored array, not a copy.
	 */
	private Long[] deletedTableCells;
	private String compType = "";
	/**
	 * Held as a single String, not an array; nothing here splits or validates it.
	 */
	private String idArray = "";

	private String descriptionOfStatus = "";

	/**
	 * New instances start with this status text; setStatus accepts any string.
	 */
	private String status = "Available";

	public String getCompType() {
		return compType;
	}

	public void setCompType(String compType) {
		this.compType = compType;
	}

	public String getIdArray() {
		return idArray;
	}

	public void setIdArray(String idArray) {
		this.idArray = idArray;
	}

	public String getDescriptionOfStatus() {
		return descriptionOfStatus;
	}

	public void setDescriptionOfStatus(String descriptionOfStatus) {
		this.descriptionOfStatus = descriptionOfStatus;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Long getHistoryId() {
		return historyId;
	}

	public void setHistoryId(Long historyId) {
		this.historyId = historyId;
	}

	public Long[] getDeletedTableCells() {
		return deletedTableCells;
	}

	public void setDeletedTableCells(Long[] deletedTableCells) {
		this.deletedTableCells = deletedTableCells;
	}

	public String getDisplayDate() {
		return displayDate;
	}

	public void setDisplayDate(String displayDate) {
		this.displayDate = displayDate;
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTableBottomNotes() {
		return tableBottomNotes;
	}

	public void setTableBottomNotes(String tableBottomNotes) {
		this.tableBottomNotes = tableBottomNotes;
	}

	@Override
	public String getIsAutoSave() {
		return isAutoSave;
	}

	@Override
	public void setIsAutoSave(String isAutoSave) {
		this.isAutoSave = isAutoSave;
	}

	public List<MatrixCellVO> getTableCells() {
		return tableCells;
	}

	public void setTableCells(List<MatrixCellVO> tableCells) {
		this.tableCells = tableCells;
	}

	public String getProcessCycleName() {
		return processCycleName;
	}

	public void setProcessCycleName(String processCycleName) {
		this.processCycleName = processCycleName;
	}

}
