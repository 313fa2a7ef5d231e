/*
 * Presents a CountryMasterVO as a CountryVO, reading id and name from the wrapped object on every
 * call rather than copying them.
 */
package com.mirivio.juno.vo.adapters;

import com.mirivio.atlas.vo.masters.CountryMasterVO;
import com.mirivio.juno.vo.master.CountryVO;

public class CountryAdapter extends CountryVO {

	private CountryMasterVO target;
	
	/**
	 * constructor instantiates target object
	 * @param vo
	 */
	public CountryAdapter(CountryMasterVO vo) {
		this.target = vo;
	}
	
	/* (non-Javadoc)
	 * @see com.mirivio.juno.vo.master.CountryVO#getId()
	 */
	@Override
	public Long getId() {
		// Widens the master id to a primitive long, then boxes it into the Long the method
		// returns.
		return (long) this.target.getCountryMasterId();
	}

	/* (non-Javadoc)
	 * @see com.mirivio.juno.vo.master.CountryVO#getName()
	 */
	@Override
	public String getName() {
		return this.target.getCountry();
	}
}
