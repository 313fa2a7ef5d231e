/*
 * Links parent and child document ids under a record id and carries the ReportSubjectVO involved;
 * equality and hashing use only the id, not the subject or the document ids.
 */
package com.mirivio.juno.vo.component;

import com.mirivio.juno.vo.common.ReportSubjectVO;

public class EnglishMediaCheckRelSubVO {
    
    private Long id;

    private Long parentDocId;
   
    private Long childDocId;
    
    private ReportSubjectVO subjectConfigVO;

    
    public ReportSubjectVO getSubjectConfigVO() {
        return subjectConfigVO;
    }

    public void setSubjectConfigVO(ReportSubjectVO subjectConfigVO) {
        this.subjectConfigVO = subjectConfigVO;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getParentDocId() {
        return parentDocId;
    }

    public void setParentDocId(Long parentDocId) {
        this.parentDocId = parentDocId;
    }

    public Long getChildDocId() {
        return childDocId;
    }

    public void setChildDocId(Long childDocId) {
        this.childDocId = childDocId;
    }
    
    /**
     * Here the argument's id is null-checked and compared to this id; if this id is null and the
     * argument's is not, equals on the argument's id returns false, so the outcome matches the
     * EnglishMediaCheckRelDocVO rule.
     */
    @Override
    public boolean equals(Object object) {
      
        if(object instanceof EnglishMediaCheckRelSubVO){
            EnglishMediaCheckRelSubVO englishMediaCheckRSVO=(EnglishMediaCheckRelSubVO)object;
            return englishMediaCheckRSVO == this || (englishMediaCheckRSVO.getId() != null && englishMediaCheckRSVO.getId().equals(id));
        }
        
        return false;
    }

    /**
     * Returns id.intValue(), or 0 for a null id, which stays consistent with equals because equal
     * ids give equal hashes.
     */
    @Override
    public int hashCode() {
        if(id != null){
            return id.intValue();
        }
        
        return 0;
    }
}
