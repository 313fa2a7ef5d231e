/*
 * Adds to the generic base manager for visual keys an insert that returns the new id and an update
 * that returns an int.
 */
package com.mirivio.juno.bl.visualkeysmanager;

import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.VisualKeysVO;

public interface IVisualKeysManager extends IBaseManager<VisualKeysVO>
{
	public Long insert(VisualKeysVO visualKeysVO) throws JunoException;
	public int update(VisualKeysVO visualKeysVO) throws JunoException;
}
