/*
 * Holder linking an RE id to a component, entity type and component level, with plain accessors
 * and no logic.
 */
package com.mirivio.juno.vo.common;

public class ComponentREMapVO {

	/**
	 * The RE id is a string while the others are Integer wrappers; all four stay null until set.
	 */
	private String reId;
	private Integer componentId;
	private Integer entityTypeId;
	private Integer componentLevel;
	
	public String getReId() {
		return reId;
	}
	public void setReId(String reId) {
		this.reId = reId;
	}
	public Integer getComponentId() {
		return componentId;
	}
	public void setComponentId(Integer componentId) {
		this.componentId = componentId;
	}
	public Integer getEntityTypeId() {
		return entityTypeId;
	}
	public void setEntityTypeId(Integer entityTypeId) {
		this.entityTypeId = entityTypeId;
	}
	public Integer getComponentLevel() {
		return componentLevel;
	}
	public void setComponentLevel(Integer componentLevel) {
		this.componentLevel = componentLevel;
	}
}
