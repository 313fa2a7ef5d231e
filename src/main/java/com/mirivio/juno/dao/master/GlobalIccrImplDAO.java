package com.mirivio.juno.dao.master;

import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.vo.master.GlobalIccrVO;

/**
 * @This Class is used to DAO implementation class for Global Country Reference
 *       number Iccr.
 */
public class GlobalIccrImplDAO extends BaseDAOImpl<GlobalIccrVO> implements
		IGlobalIccrDAO {

	/**
	 * Adds no methods, so all behaviour comes from BaseDAOImpl typed to GlobalIccrVO.
	 */
	public GlobalIccrImplDAO() {
		super(GlobalIccrVO.class);
	}
}
