/*
 * A risk entry made of a code, a name and a numeric id. Its equality and hash depend only on the
 * code, so two entries with the same code match in sets and maps whatever their ids or names.
 */
package com.mirivio.juno.vo.component;

public class RiskVO {

	private int id;
	private String code;
	private String name;

	public RiskVO() {
	}

	public RiskVO(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int hashCode() {
		return getCode() != null ? getCode().hashCode() : 0;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (other instanceof RiskVO) {
			String code = getCode();
			String otherCode = ((RiskVO) other).getCode();
			// Two null codes count as equal, which agrees with hashCode giving 0 for any null
			// code.
			return code != null ? code.equals(otherCode) : otherCode == null;
		}
		return false;
	}

}
