package com.mirivio.juno.vo.master;

import com.mirivio.juno.util.JunoConstant;

/**
 * Class represents object for Master Country Table
 */
public class CountryVO {

	// ID of the country
	private Long id = JunoConstant.EMPTY;

	// Name of the country
	private String name;

	/**
	 * id starts at JunoConstant.EMPTY rather than null, so a new country reads that value until an
	 * id is set.
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
