/*
 * Declares the contract for the other-information component manager: the base manager operations
 * over its records plus a lookup of all standard lines.
 */
package com.mirivio.juno.bl.otherinformationmanager;

import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.vo.component.OtherInformationVO;
import com.mirivio.juno.vo.master.StandardLineMasterVO;

import java.util.List;

public interface IOtherInformationManager extends
		IBaseManager<OtherInformationVO> {
	List<StandardLineMasterVO> getStandardLine() throws JunoException;
}
