/*
 * Assignment counterpart of the JSON controller base: it fixes the value type to AssignmentVO and
 * returns the assignment manager from ResourceLocator for both manager interfaces, with no request
 * handling of its own.
 */
package com.mirivio.juno.frontend.assignmentcontroller;

import com.mirivio.juno.bl.common.IBaseManager;
import com.mirivio.juno.bl.common.ISimpleBaseManager;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.frontend.commoncontroller.SimpleJSONController;
import com.mirivio.juno.vo.component.AssignmentVO;

public class JSONAssignmentController extends SimpleJSONController<AssignmentVO> {

	public JSONAssignmentController() {
		super(AssignmentVO.class);
		
	}

	@Override
	public IBaseManager<AssignmentVO> getManager() 
	{
		return (IBaseManager<AssignmentVO>) ResourceLocator.self().getAssignmentManager();
	
	}

	@Override
	public ISimpleBaseManager<AssignmentVO> getSimpleManager() 
	{
		return (ISimpleBaseManager<AssignmentVO>) ResourceLocator.self().getAssignmentManager();
	
	}
	
	
}
