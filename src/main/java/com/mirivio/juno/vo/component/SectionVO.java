/*
 * Describes one report section: its title and number with prefix, suffix and number type, its
 * level, active status, process cycle and crn, plus the components it holds. Every field has a
 * plain getter and setter with no checks, and the section can be cloned.
 */
package com.mirivio.juno.vo.component;

import java.util.LinkedHashSet;
import java.util.Set;

public class SectionVO implements Cloneable {
    private Long id;
    private String sectionTitle;
    private String sectionNumber;
    private String prefix;
    private String suffix;
    private String numberType;
    private String activeStatus;
    private Long processCycleId;
    private Integer sectionLevel;
    private String crn;
    /**
     * The field starts as an empty set, not null, and stays so unless setComponentSet replaces it.
     * LinkedHashSet keeps components in the order they were added and drops duplicates as judged
     * by ComponentVO's equals and hashCode.
     */
    private Set<ComponentVO> componentSet = new LinkedHashSet<ComponentVO>();

    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getSectionTitle() {
        return sectionTitle;
    }
    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }
    public String getSectionNumber() {
        return sectionNumber;
    }
    public void setSectionNumber(String sectionNumber) {
        this.sectionNumber = sectionNumber;
    }
    public String getPrefix() {
        return prefix;
    }
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
    public String getSuffix() {
        return suffix;
    }
    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
    public String getNumberType() {
        return numberType;
    }
    public void setNumberType(String numberType) {
        this.numberType = numberType;
    }
    public String getActiveStatus() {
        return activeStatus;
    }
    public void setActiveStatus(String activeStatus) {
        this.activeStatus = activeStatus;
    }
    public Long getProcessCycleId() {
        return processCycleId;
    }
    public void setProcessCycleId(Long processCycleId) {
        this.processCycleId = processCycleId;
    }
    public Integer getSectionLevel() {
        return sectionLevel;
    }
    public void setSectionLevel(Integer sectionLevel) {
        this.sectionLevel = sectionLevel;
    }
    public String getCrn() {
        return crn;
    }
    public void setCrn(String crn) {
        this.crn = crn;
    }
    public Set<ComponentVO> getComponentSet() {
        return componentSet;
    }
    /**
     * The set is stored as given, with no copy. The caller and this section then share it, and
     * passing null leaves getComponentSet returning null.
     */
    public void setComponentSet(Set<ComponentVO> componentSet) {
        this.componentSet = componentSet;
    }

    /**
     * Object.clone copies field references only, so a clone shares the very same component set
     * with its source. Adding a component to one section's set also shows in the other's until one
     * of them gets a new set through setComponentSet.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
