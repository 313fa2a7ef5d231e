/*
 * Links a parent and a child document id under the instance's own id, with equality and hashing
 * keyed on that id alone.
 */
package com.mirivio.juno.vo.component;

public class MediaInternetSearchesRelDocVO {


	Long id;
	Long parentDocId;
	Long childDocId;

	
	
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
	
	@Override
	public boolean equals(Object object) {
		if (object instanceof MediaInternetSearchesRelDocVO) {
			MediaInternetSearchesRelDocVO mediaInternetSearchesRelDocVO=(MediaInternetSearchesRelDocVO)object;
			// The same reference is always equal; otherwise both ids must match, so an instance
			// whose own id is null equals only itself.
			return mediaInternetSearchesRelDocVO == this || (id != null && id.equals(mediaInternetSearchesRelDocVO.getId()));
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		if(id!=null) {
			// Uses the low 32 bits of the id, e.g. id 42 hashes to 42; a null id hashes to 0.
			return id.intValue();
		}
		return 0;
	}
	
}
