/*
 * Holds a single handler method that prints a trace line to standard output and returns an empty
 * ModelAndView with no view name or model entries.
 */
package com.mirivio.juno.frontend.master;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

public class TestController extends MultiActionController{
	
	public ModelAndView doTest(HttpServletRequest request,HttpServletResponse response){
		System.out.println("TestController.doTest() :::  " );
		return new ModelAndView();
	}

}
