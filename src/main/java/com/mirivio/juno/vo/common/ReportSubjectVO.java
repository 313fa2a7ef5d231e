/*
 * Carries one report subject: its ids, display names, country, ordering and type fields, flags,
 * and the lists of process cycles, comma-split strings and risks attached to it. Every property is
 * a plain field read and written through accessors, with no checks on assignment. Identity in
 * equals and hashCode rests on subjectId alone, so instances in a HashSet or a list are matched by
 * that id, and subjectId must be set before either method is used.
 */
package com.mirivio.juno.vo.common;

import com.mirivio.atlas.vo.masters.CountryMasterVO;
import com.mirivio.juno.vo.component.RiskVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportSubjectVO {
    private String reportSubjectName;
    private Long subjectId;
    private String crnId;

    public ReportSubjectVO() {}

    /**
     * Sets only the name and id; the list fields still start empty because field initializers run
     * before this body, even though they are declared below it.
     */
    public ReportSubjectVO(String name, Long subjectId) {
        this.reportSubjectName = name;
        this.subjectId = subjectId;
    }

    /**
     * processCycles, reList and risks start as empty lists, so their getters return a non-null
     * list until a setter is given null; the getters hand back this same list, so changes made
     * through them change this object.
     */
    private List<ProcessCycleVO> processCycles = new ArrayList<ProcessCycleVO>();
    private Long countryId;
    /**
     * countryVO is stored independently of countryId; setting one leaves the other unchanged.
     */
    private CountryMasterVO countryVO;
    private String cmsSubjectName;
    private String oldCmsSubjectName;
    private Long junoOrder;
    private String priSubIdentifier;
    private String subjectType;
    private int subjectTypeId;
    private boolean primary;
    private boolean deleted;
    private String localLanguageName;
    private List<String> reList = new ArrayList<String>();
    private List<RiskVO> risks = new ArrayList<RiskVO>();

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getOldCmsSubjectName() {
        return oldCmsSubjectName;
    }

    public void setOldCmsSubjectName(String oldCmsSubjectName) {
        this.oldCmsSubjectName = oldCmsSubjectName;
    }

    public String getLocalLanguageName() {
        return localLanguageName;
    }

    public void setLocalLanguageName(String localLanguageName) {
        this.localLanguageName = localLanguageName;
    }

    public String getPriSubIdentifier() {
        return priSubIdentifier;
    }

    public void setPriSubIdentifier(String priSubIdentifier) {
        this.priSubIdentifier = priSubIdentifier;
    }

    public String getSubjectType() {
        return subjectType;
    }
    public void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }

    public Long getJunoOrder() {
        return junoOrder;
    }

    public void setJunoOrder(Long junoOrder) {
        this.junoOrder = junoOrder;
    }

    public Long getCountryId() {
        return countryId;
    }

    public void setCountryId(Long countryId) {
        this.countryId = countryId;
    }

    @Deprecated
    public CountryMasterVO getCountryVO() {
        return countryVO;
    }
    @Deprecated
    public void setCountryVO(CountryMasterVO countryVO) {
        this.countryVO = countryVO;
    }
    public String getCmsSubjectName() {
        return cmsSubjectName;
    }
    public void setCmsSubjectName(String cmsSubjectName) {
        this.cmsSubjectName = cmsSubjectName;
    }
    public String getReportSubjectName() {
        return reportSubjectName;
    }
    public void setReportSubjectName(String reportSubjectName) {
        this.reportSubjectName = reportSubjectName;
    }

    public Long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Long subjectId) {
        this.subjectId = subjectId;
    }

    public String getCrnId() {
        return crnId;
    }

    public void setCrnId(String crnId) {
        this.crnId = crnId;
    }

    public List<ProcessCycleVO> getProcessCycles() {
        return processCycles;
    }
    public void setProcessCycles(List<ProcessCycleVO> processCycles) {
        this.processCycles = processCycles;
    }

    public List<String> getReList() {
        return reList;
    }
    public void setReList(List<String> reList) {
        this.reList = reList;
    }
    /**
     * Replaces reList with the comma-separated parts of res, without trimming: "a, b" gives ["a",
     * " b"], "a,,b" keeps an empty middle part and "a,b," drops the trailing empty one. The list
     * from Arrays.asList is fixed-size, so adding to or removing from it later throws
     * UnsupportedOperationException. A null res leaves the current list untouched.
     */
    public void setSubjectReList(String res)
    {
        if(res != null){
            this.reList = Arrays.asList(res.split(","));
        }
    }
    public int getSubjectTypeId() {
        return subjectTypeId;
    }
    public void setSubjectTypeId(int subjectTypeId) {
        this.subjectTypeId = subjectTypeId;
    }

    public boolean isPrimary() {
        return primary;
    }
    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public List<RiskVO> getRisks() {
        return risks;
    }

    public void setRisks(List<RiskVO> risks) {
        this.risks = risks;
    }

    /**
     * Hashes by subjectId only, matching equals; a null subjectId throws NullPointerException
     * here.
     */
    @Override
    public int hashCode() {

        return  subjectId.hashCode();
    }


    /**
     * Two subjects are equal when their subjectId values are equal, whatever their names or lists
     * hold; null or a non-ReportSubjectVO argument gives false, and the argument's subjectId must
     * be non-null.
     */
    @Override
    public boolean equals(Object obj) {

        if(!(obj instanceof ReportSubjectVO)){
            return false;
        }
        ReportSubjectVO reportSubjectVO = (ReportSubjectVO) obj;

        return reportSubjectVO.getSubjectId().equals(this.subjectId);
    }

    /**
     * Produces, for example, "com.mirivio.juno.vo.common.ReportSubjectVO: subject id:7,subject
     * name:X,order:2", with "null" for any unset part.
     */
    @Override
    public String toString() {
        return this.getClass().getName() + ": subject id:" + getSubjectId() + ",subject name:" + getReportSubjectName() + ",order:"
                + getJunoOrder();
    }
}
