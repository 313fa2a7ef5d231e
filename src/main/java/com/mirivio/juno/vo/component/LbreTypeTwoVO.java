/*
 * Holds one entry of a second LbreVO subtype with the same members as LbreTypeThreeVO: a grid of
 * MatrixCellVO cells, an array of deleted cell ids, article text, notes, and summary and history
 * ids. Getters hand back the stored list and array themselves, so edits made through them change
 * this object.
 */
package com.mirivio.juno.vo.component;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class LbreTypeTwoVO extends LbreVO {

	private String articleText = "";
	private String tableBottomNotes = "";
	private String sameNameSubject = "";
	private Long summaryHstId;
	private String summaryId = "";
	private Long historyId;
	private List<MatrixCellVO> tableCells = new ArrayList<MatrixCellVO>();
	/**
	 * This array has no initializer and stays null until a caller sets it, while tableCells above
	 * starts as an empty ArrayList.
	 */
	private Long[] deletedTableCells;

	public Long getHistoryId() {
		return historyId;
	}
	public void setHistoryId(Long historyId) {
		this.historyId = historyId;
	}
	public List<MatrixCellVO> getTableCells() {
		return tableCells;
	}
	public void setTableCells(List<MatrixCellVO> tableCells) {
		this.tableCells = tableCells;
	}
	public Long[] getDeletedTableCells() {
		return deletedTableCells;
	}
	public void setDeletedTableCells(Long[] deletedTableCells) {
		this.deletedTableCells = deletedTableCells;
	}
	public String getSummaryId() {
		return summaryId;
	}
	public void setSummaryId(String summaryId) {
		this.summaryId = summaryId;
	}
	public String getSameNameSubject() {
		return sameNameSubject;
	}
	public void setSameNameSubject(String sameNameSubject) {
		this.sameNameSubject = sameNameSubject;
	}
	public Long getSummaryHstId() {
		return summaryHstId;
	}

	public void setSummaryHstId(Long summaryHstId) {
		this.summaryHstId = summaryHstId;
	}

	public String getArticleText() {
		return articleText;
	}

	public void setArticleText(String articleText) {
		this.articleText = articleText;
	}

	public String getTableBottomNotes() {
		return tableBottomNotes;
	}

	public void setTableBottomNotes(String tableBottomNotes) {
		this.tableBottomNotes = tableBottomNotes;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public Set<GccWCRiskVO> getGccRiskSet() {
		return gccRiskSet;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setGccRiskSet(final Set<GccWCRiskVO> gccRiskSet) {
		// The parameter is final only within this method. The reference is stored as given, so the
		// set stays shared with the caller.
		this.gccRiskSet = gccRiskSet;
	}
}
