/*
 * Types the shared IBaseDAO contract to VisualKeysVO, adding no methods.
 */
package com.mirivio.juno.dao.visualkeysdao;

import com.mirivio.juno.dao.common.IBaseDAO;
import com.mirivio.juno.vo.component.VisualKeysVO;

public interface IVisualKeysDAO extends IBaseDAO<VisualKeysVO> {
}
