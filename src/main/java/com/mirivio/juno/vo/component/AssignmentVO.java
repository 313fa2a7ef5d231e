/*
 * Holds an assignment note and a date already formatted as text, both empty rather than null until
 * set, on top of the CommonVO fields.
 */
package com.mirivio.juno.vo.component;

import com.mirivio.juno.vo.common.CommonVO;

public class AssignmentVO extends CommonVO {
    private String assignmentNote="";
    private String displayDate ="";
    public String getDisplayDate() {
        return displayDate;
    }
    public void setDisplayDate(String displayDate) {
        this.displayDate = displayDate;
    }
    public String getAssignmentNote() {
        return assignmentNote;
    }
    public void setAssignmentNote(String assignmentNote) {
        this.assignmentNote = assignmentNote;
    }
}
