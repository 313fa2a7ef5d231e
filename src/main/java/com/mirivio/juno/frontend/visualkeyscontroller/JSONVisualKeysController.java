/*
 * Ties the inherited JSON CRUD controller to VisualKeysVO through its constructor. The save, list,
 * get and handleJSONRequest methods declared here have empty bodies, so a call to any of them
 * returns without touching the model or the response.
 */
package com.mirivio.juno.frontend.visualkeyscontroller;

import com.mirivio.juno.frontend.commoncontroller.JSONCRUDController;
import com.mirivio.juno.vo.component.VisualKeysVO;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class JSONVisualKeysController extends JSONCRUDController<VisualKeysVO> {
	public JSONVisualKeysController(){
		// Passing VisualKeysVO.class lets the generic superclass know which value type its CRUD
		// handling works with.
		super(VisualKeysVO.class);
	}
		
	public void save(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {
	}
	
	public void list(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {

	}
	
	public void get(ModelAndView mv, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws Exception {			
	}
	
	
	public void handleJSONRequest(String action, ModelAndView mv,
			HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {
		
	}
	
	
}
