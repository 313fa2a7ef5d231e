/*
 * Base for plain controllers. Before Spring's AbstractController processing starts, it stops any
 * request whose component has been deleted. It also gives subclasses the success view name, the
 * CRN and the component type. The CRN and component type are read from RequestUtils on each call,
 * not stored.
 */
package com.mirivio.juno.frontend.commoncontroller;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.exception.ComponentDeletedException;
import com.mirivio.juno.util.RequestUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

public abstract class BaseAbstractController  extends AbstractController {

	/**
	 * getClass() resolves to the concrete subclass, so log lines carry the subclass name.
	 */
	protected ILogProducer logger = LogProducerImpl.getLogger(getClass().getName());
	protected String successView;
	
    public void setSuccessView(String successView) {
        this.successView = successView;
    }
    
	public String getCrn() {
		return RequestUtils.getCRN();
	}
	
	public String getComponentType() {
		return RequestUtils.getComponentType();
	}
	
	/**
	 * This is a public method which is called by the framework to handle the
	 * incoming request. It overrides the parent method.
	 */	
	@Override
	public ModelAndView handleRequest(HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		// The check comes before super.handleRequest, so a subclass's handleRequestInternal never
		// runs for a deleted component.
		if(request.getAttribute("currentComponentEmpty") != null) {
			throw new ComponentDeletedException(logger, "component deleted");
		}
		
		return super.handleRequest(request, response);
	}

	
}
