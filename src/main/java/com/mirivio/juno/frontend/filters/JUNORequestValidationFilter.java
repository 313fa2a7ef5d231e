/*
 * Servlet filter that passes every request down the chain unchanged and defines a request wrapper
 * that reports a fixed value for the "crn" parameter.
 */
package com.mirivio.juno.frontend.filters;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

public class JUNORequestValidationFilter implements Filter {
	private FilterConfig config;

	@Override
	public void destroy() {

	}

	@Override
	public void doFilter(ServletRequest req, ServletResponse res,
			FilterChain chain) throws IOException, ServletException {
		chain.doFilter(req, res);
		
	}

	@Override
	public void init(FilterConfig config) throws ServletException {
		this.config = config;

	}
	
	// Request wrapper that always reports the given value for the "crn" parameter
	protected class CRNRequestWrapper extends HttpServletRequestWrapper {
		private String crn;
		
		public CRNRequestWrapper(HttpServletRequest request, String crn) {
			super(request);
			this.crn = crn;
		}
		
		@Override
		public String getParameter(String name) {
			// The name check ignores case, so "CRN" also returns the fixed value.
			if ("crn".equalsIgnoreCase(name)) { 
				return crn;
			}
			
			return super.getParameter(name);
		}
		
		@Override
		public Map<Object, Object> getParameterMap() {
			// Container parameter maps are immutable, so entries are copied into a new HashMap.
			// Only the lowercase "crn" key is replaced, with a plain String where other values are
			// arrays.
			Map<Object, Object> map =  super.getParameterMap();
			Map<Object, Object> newMap = new HashMap<Object, Object>();
			newMap.putAll(map);
			newMap.put("crn", crn);
			return newMap;
		}
		
		
	}
}
