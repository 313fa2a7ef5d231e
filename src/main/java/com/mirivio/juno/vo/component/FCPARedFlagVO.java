/*
 * Holds an FCPA red flag entry: a title, table notes, a display date, one field name/value pair,
 * and a matrixList of nested rows of the same type. crn is held in this class's own field, whose
 * accessors override those of CommonVO.
 */
package com.mirivio.juno.vo.component;

import com.mirivio.juno.util.JunoConstant;
import com.mirivio.juno.vo.common.CommonVO;

import java.util.ArrayList;
import java.util.List;

public class FCPARedFlagVO extends CommonVO {

    private String crn;
    private String title;
    private String processCycleName;
    private String tableBottomNotes;
    private String fieldName;
    private String fieldValue;
    private String displayDate;

    /**
     * Starts at JunoConstant.EMPTY instead of null, so it has that value until setRowNum runs.
     */
    private Long rowNum = JunoConstant.EMPTY;
    /**
     * Self-typed, so rows can nest to any depth; it starts empty, and the getter returns the live
     * list for callers to add to.
     */
    private List<FCPARedFlagVO> matrixList = new ArrayList<FCPARedFlagVO>();

    public Long getRowNum() {
	return rowNum;
    }

    public void setRowNum(Long rowNum) {
	this.rowNum = rowNum;
    }

    public List<FCPARedFlagVO> getMatrixList() {
	return matrixList;
    }

    public void setMatrixList(List<FCPARedFlagVO> matrixList) {
	this.matrixList = matrixList;
    }

    public String getDisplayDate() {
	return displayDate;
    }

    public void setDisplayDate(String displayDate) {
	this.displayDate = displayDate;
    }

    public String getFieldValue() {
	return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
	this.fieldValue = fieldValue;
    }

    public String getFieldName() {
	return fieldName;
    }

    public void setFieldName(String fieldName) {
	this.fieldName = fieldName;
    }

    /**
     * Overrides CommonVO's crn accessors with this class's own field, so a value set here is read
     * back from this field, not from whatever CommonVO stores.
     */
    @Override
    public String getCrn() {
	return crn;
    }

    @Override
    public void setCrn(String crn) {
	this.crn = crn;
    }

    public String getTitle() {
	return title;
    }

    public void setTitle(String title) {
	this.title = title;
    }

    public String getProcessCycleName() {
	return processCycleName;
    }

    public void setProcessCycleName(String processCycleName) {
	this.processCycleName = processCycleName;
    }

    public String getTableBottomNotes() {
	return tableBottomNotes;
    }

    public void setTableBottomNotes(String tableBottomNotes) {
	this.tableBottomNotes = tableBottomNotes;
    }
}
