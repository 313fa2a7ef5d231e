package com.mirivio.juno.dao.master;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.vo.master.GlobalIccrVO;

/**
 * This interface is used to implement DAO interface for GlobalIccrVO.
 * 
 */
public interface IGlobalIccrDAO extends IBaseDAO<GlobalIccrVO> {

}
