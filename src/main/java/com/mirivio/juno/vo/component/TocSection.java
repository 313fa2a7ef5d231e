/*
 * One table-of-contents entry: a section's id, level and title, with the components and subjects
 * listed under it.
 */
package com.mirivio.juno.vo.component;

import java.util.List;

public class TocSection {

	private Long id;
	private int level;
	private String title;
	/**
	 * Neither list is created here, so both stay null until a setter supplies one. Callers must
	 * check for null before iterating.
	 */
	private List<ComponentVO> components;
	private List<TocSubject> subjects;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<ComponentVO> getComponents() {
		return components;
	}

	public void setComponents(List<ComponentVO> components) {
		this.components = components;
	}

	public List<TocSubject> getSubjects() {
		return subjects;
	}

	public void setSubjects(List<TocSubject> subjects) {
		this.subjects = subjects;
	}

}
