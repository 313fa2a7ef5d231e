package com.mirivio.juno.vo.component;

public class LMCheckRelDocVO {
	Long id;
	Long parentDocId;
	Long childDocId;
	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}
	/**
	 * @return the parentDocId
	 */
	public Long getParentDocId() {
		return parentDocId;
	}
	/**
	 * @param parentDocId the parentDocId to set
	 */
	public void setParentDocId(Long parentDocId) {
		this.parentDocId = parentDocId;
	}
	/**
	 * @return the childDocId
	 */
	public Long getChildDocId() {
		return childDocId;
	}
	/**
	 * @param childDocId the childDocId to set
	 */
	public void setChildDocId(Long childDocId) {
		this.childDocId = childDocId;
	}
	/**
	 * With an id set, two instances are equal when their ids match. With no id, an instance equals
	 * only itself. parentDocId and childDocId are ignored.
	 */
	@Override
	public boolean equals(Object object) {
		if(object instanceof LMCheckRelDocVO){  
			LMCheckRelDocVO englishMediaCheckRIdVO = (LMCheckRelDocVO) object;  
			
			 return this.id != null ? this.id.equals(englishMediaCheckRIdVO.getId()) : this == object;
			
		}
		 return false; 
	}
	/**
	 * intValue keeps only the low 32 bits. For example, id 4294967297 hashes to 1, the same as id
	 * 1, yet the two stay unequal.
	 */
	@Override
	public int hashCode() {
		if(this.id != null){
			return this.id.intValue();
		}else{
			return 0;
		}
	}
	

}
