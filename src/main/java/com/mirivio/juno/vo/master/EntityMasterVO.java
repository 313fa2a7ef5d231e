package com.mirivio.juno.vo.master;

import com.mirivio.juno.util.JunoConstant;

/**
 * Class represents object for Master Entity (subject type) Table
 */
public class EntityMasterVO {

	// ID of the entity
	private Long entityId = JunoConstant.EMPTY;

	// Name of the entity
	private String entityName;

	/**
	 * entityId starts at JunoConstant.EMPTY rather than null. setEntityId can still store null.
	 */
	public Long getEntityId() {
		return entityId;
	}

	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}
}
