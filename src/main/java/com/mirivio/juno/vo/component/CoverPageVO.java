/*
 * Carries cover page data: its id, a cover page date and a display date as text, the primary
 * subject's id and local name, and the list of report subjects on it, on top of CommonVO, whose id
 * accessors it overrides.
 */
package com.mirivio.juno.vo.component;

import com.mirivio.juno.vo.common.CommonVO;
import com.mirivio.juno.vo.common.ReportSubjectVO;

import java.util.ArrayList;
import java.util.List;

public class CoverPageVO extends CommonVO{
    /**
     * id and priSub1Id start as boxed zero, not null, so they can be unboxed before being set.
     */
    Long id = new Long(0);
    String cpDate;
    String priSubLocalName="";
    Long priSub1Id=new Long(0);
    /**
     * List lookups such as contains or remove match entries by ReportSubjectVO.equals, which
     * compares subjectId only.
     */
    List<ReportSubjectVO> reportSubjectVOs=new ArrayList<ReportSubjectVO>();

    String displayDate;
    public String getCpDate() {
        return cpDate;
    }
    public void setCpDate(String cpDate) {
        this.cpDate = cpDate;
    }
    public Long getPriSub1Id() {
        return priSub1Id;
    }
    public void setPriSub1Id(Long priSub1Id) {
        this.priSub1Id = priSub1Id;
    }
    public List<ReportSubjectVO> getReportSubjectVOs() {
        return reportSubjectVOs;
    }
    public void setReportSubjectVOs(List<ReportSubjectVO> reportSubjectVOs) {
        this.reportSubjectVOs = reportSubjectVOs;
    }
    @Override
    public Long getId() {
        return id;
    }
    @Override
    public void setId(Long id) {
        this.id = id;
    }
    public String getPriSubLocalName() {
        return priSubLocalName;
    }
    public void setPriSubLocalName(String priSubLocalName) {
        this.priSubLocalName = priSubLocalName;
    }
    public String getDisplayDate() {
        return displayDate;
    }
    public void setDisplayDate(String displayDate) {
        this.displayDate = displayDate;
    }
}
