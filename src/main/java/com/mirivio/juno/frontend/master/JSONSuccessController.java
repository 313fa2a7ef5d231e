/*
 * Reports through the JSON view whether a master record was just saved. It reads the session flag
 * left by a successful form submit and clears it, then returns result "true" or "false".
 */
package com.mirivio.juno.frontend.master;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

public class JSONSuccessController implements Controller {

	private ILogProducer logger = LogProducerImpl.getLogger(JSONSuccessController.class.getName());
	
	public ModelAndView handleRequest(HttpServletRequest request, HttpServletResponse response) throws Exception{
		HttpSession session = request.getSession() ;
		ModelAndView mv= new ModelAndView("jsonView");
		if(null!=session.getAttribute("junoMasterSuccessfulSave")){
			logger.debug("JSONSuccessController ---->>>>  Remove success save");
			// The flag is removed before answering, so only the first call after a save gets
			// "true" and any later call gets "false".
			session.removeAttribute("junoMasterSuccessfulSave");
			mv.addObject("result", "true");
		}else{
			logger.debug("JSONSuccessController ---->>>>  send false ");
			mv.addObject("result", "false");
		}
		
		return mv;
	}
	
}
