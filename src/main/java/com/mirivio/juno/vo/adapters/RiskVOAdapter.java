/*
 * Exposes a RisksMasterVO as a RiskVO, reading code, id and name from the wrapped master object on
 * each call. Two risks count as equal when their codes match ignoring case.
 */
package com.mirivio.juno.vo.adapters;

import com.mirivio.atlas.vo.masters.RisksMasterVO;
import com.mirivio.juno.vo.component.RiskVO;

public class RiskVOAdapter extends RiskVO{
	private RisksMasterVO target;
	
	/**
	 * constructor instantiate target object
	 * 
	 * @param risksMasterVO
	 */
	public RiskVOAdapter(RisksMasterVO risksMasterVO) {
		this.target = risksMasterVO;
	}

	/* (non-Javadoc)
	 * @see com.mirivio.juno.vo.component.RiskVO#getCode()
	 */
	@Override
	public String getCode() {
		return this.target.getRiskcode();
	}

	/* (non-Javadoc)
	 * @see com.mirivio.juno.vo.component.RiskVO#getId()
	 */
	@Override
	public int getId() {
		return this.target.getRiskId();
	}

	/* (non-Javadoc)
	 * @see com.mirivio.juno.vo.component.RiskVO#getName()
	 */
	@Override
	public String getName() {
		return this.target.getRisks();
	}

	/* (non-Javadoc)
	 * @see com.mirivio.juno.vo.component.RiskVO#hashCode()
	 */
	public int hashCode() {
		return this.target.getRiskcode().hashCode();
	}

	/* (non-Javadoc)
	 * @see com.mirivio.juno.vo.component.RiskVO#equals(java.lang.Object)
	 */
	public boolean equals(Object other) {
		if( other instanceof RiskVO ) {
			// Compares against any RiskVO's code, so an adapter can equal a plain RiskVO; a null
			// code on the wrapped master throws NullPointerException here and in hashCode.
			return this.target.getRiskcode().equalsIgnoreCase( ((RiskVO)other).getCode() );
		} else {
			return false;
		}
	}
}
