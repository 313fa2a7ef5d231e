/*
 * Gets all its data access from BaseDAOImpl, handing VisualKeysVO.class to the base constructor.
 */
package com.mirivio.juno.dao.visualkeysdao;

import com.mirivio.juno.dao.common.BaseDAOImpl;
import com.mirivio.juno.vo.component.VisualKeysVO;

public class VisualKeysDAOImpl extends BaseDAOImpl<VisualKeysVO> implements IVisualKeysDAO {
    public VisualKeysDAOImpl() {
        super(VisualKeysVO.class);
    }
}
