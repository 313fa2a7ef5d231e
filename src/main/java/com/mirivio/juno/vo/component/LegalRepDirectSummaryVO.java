package com.mirivio.juno.vo.component;

import com.mirivio.juno.util.JunoConstant;
import com.mirivio.juno.vo.common.CommonVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Summary row extending CommonVO. Its id and parentId live in fields of this class, and the
 * overridden accessors read and write those fields rather than any storage in CommonVO.
 */
public class LegalRepDirectSummaryVO extends CommonVO {

	/**
	 * Starts as JunoConstant.EMPTY instead of null, so getId() returns that constant until setId
	 * is called. setId(null) still stores null.
	 */
	private Long id = JunoConstant.EMPTY;
	private String processCycleName;
	private Long subjectId;
	private String subjectName;
	private String tableBottomNotes = "";
	private String title;
	/**
	 * Starts empty and is returned live. deletedTableCells and modifiedRecords are arrays that
	 * stay null until set.
	 */
	private List<MatrixCellVO> tableCells = new ArrayList<MatrixCellVO>();
	private String typeOfCheck = "";
	private String topDescription = "";
	/**
	 * Defaults to the string "Y". A caller that never sets it gets "Y", not null or "".
	 */
	private String showTable = "Y";

	public String getTopDescription() {
		return topDescription;
	}

	public void setTopDescription(String topDescription) {
		this.topDescription = topDescription;
	}

	public List<MatrixCellVO> getTableCells() {
		return tableCells;
	}

	public void setTableCells(List<MatrixCellVO> tableCells) {
		this.tableCells = tableCells;
	}

	public String getTypeOfCheck() {
		return typeOfCheck;
	}

	public void setTypeOfCheck(String typeOfCheck) {
		this.typeOfCheck = typeOfCheck;
	}

	/**
	 * Declared after the methods above but initialised with the other fields when the object is
	 * built. Like id, it starts as JunoConstant.EMPTY.
	 */
	private Long parentId = JunoConstant.EMPTY;

	private String displayDate = "";

	private Long historyId;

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

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long getParentId() {
		return parentId;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	private Long[] deletedTableCells;

	public Long[] getDeletedTableCells() {
		return deletedTableCells;
	}

	public void setDeletedTableCells(Long[] deletedTableCells) {
		this.deletedTableCells = deletedTableCells;
	}

	/**
	 * Overrides CommonVO so reads use the id field declared in this class.
	 */
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	private String[] modifiedRecords;

	/**
	 * This will return the modifiedRecords.
	 * 
	 * @return modifiedRecords
	 */
	public String[] getModifiedRecords() {
		return modifiedRecords;
	}

	/**
	 * This will set the modifiedRecords.
	 * 
	 * @param modifiedRecords
	 */
	public void setModifiedRecords(String[] modifiedRecords) {
		this.modifiedRecords = modifiedRecords;
	}

	/**
	 * <p>
	 * getter method for getting processcycle name
	 * 
	 * @return processCycleName
	 * 
	 */

	public String getProcessCycleName() {
		return processCycleName;
	}

	/**
	 * <p>
	 * setter method for setting processcycle name
	 * 
	 * @param processCycleName
	 * 
	 * 
	 */

	public void setProcessCycleName(String processCycleName) {
		this.processCycleName = processCycleName;
	}

	/**
	 * This will return the SubjectId.
	 * 
	 * @return SubjectId
	 */
	public Long getSubjectId() {
		return subjectId;
	}

	/**
	 * This will set the SubjectId.
	 * 
	 * @param subjectId
	 */
	public void setSubjectId(Long subjectId) {
		this.subjectId = subjectId;
	}

	/**
	 * This will return the SubjectName.
	 * 
	 * @return SubjectName
	 */
	public String getSubjectName() {
		return subjectName;
	}

	/**
	 * This will set the SubjectName.
	 * 
	 * @param subjectName
	 */
	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	/**
	 * This will return the tableBottomNotes.
	 * 
	 * @return tableBottomNotes
	 */
	public String getTableBottomNotes() {
		return tableBottomNotes;
	}

	/**
	 * This will set the tableBottomNotes.
	 * 
	 * @param tableBottomNotes
	 */
	public void setTableBottomNotes(String tableBottomNotes) {
		this.tableBottomNotes = tableBottomNotes;
	}

	/**
	 * This will return the title.
	 * 
	 * @return title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * This will set the title.
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public String getShowTable() {
		return showTable;
	}

	public void setShowTable(String showTable) {
		this.showTable = showTable;
	}

}
