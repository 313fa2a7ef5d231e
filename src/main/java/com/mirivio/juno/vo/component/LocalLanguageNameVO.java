package com.mirivio.juno.vo.component;

import com.mirivio.juno.vo.common.CommonVO;

/**
 * <b>LocalLanguageNameVO.java</b> class acts as a Data transfer object, which
 * holds the local language name of a subject.
 * 
 */

public class LocalLanguageNameVO extends CommonVO {

	/**
	 * subjectId is a String here, unlike the Long subjectId in the other value objects. Callers
	 * crossing between them must convert it.
	 */
	private String subjectId;
	private String localLanguageName;
	/**
	 * Starts as 0, since Long.valueOf("0") parses to 0, so getComponentId() is non-null until a
	 * setter stores null. The overrides below read and write this field.
	 */
	private Long componentId = Long.valueOf("0");

	/**
	 * @return the subjectId
	 */
	public String getSubjectId() {
		return subjectId;
	}

	/**
	 * @param subjectId
	 *            the subjectId to set
	 */
	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	/**
	 * @return the localLanguageName
	 */
	public String getLocalLanguageName() {
		return localLanguageName;
	}

	/**
	 * @param localLanguageName
	 *            the localLanguageName to set
	 */
	public void setLocalLanguageName(String localLanguageName) {
		this.localLanguageName = localLanguageName;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long getComponentId() {
		return componentId;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setComponentId(Long componentId) {
		this.componentId = componentId;
	}
}
