/*
 * Servlet filter that, for requests carrying request info and a CRN, loads the sections and
 * components for that CRN and the current task's process cycle, matches the last URI segment
 * against component controller names, and records the result in the request's CaseSessionBean and
 * as request attributes before continuing the chain. Requests flagged with "escapeLeftNav", or
 * whose URI contains a configured exclusion, skip this preparation. init must run before doFilter
 * because it fills MAIN_PAGE_PATH and EXCLUDED_PATHS. Because MAIN_PAGE_PATH is static, it is
 * shared by every instance and holds whatever the latest init set.
 */
package com.mirivio.juno.frontend.filters;

import com.mirivio.atlas.logging.producer.ILogProducer;
import com.mirivio.atlas.logging.producer.LogProducerImpl;
import com.mirivio.juno.bl.common.ResourceLocator;
import com.mirivio.juno.exception.JunoException;
import com.mirivio.juno.util.RequestUtils;
import com.mirivio.juno.vo.common.CaseSessionBean;
import com.mirivio.juno.vo.component.ComponentVO;
import com.mirivio.juno.vo.component.SectionVO;

import java.io.IOException;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

public class JUNOLeftNavigationFilter implements Filter {
	private static ILogProducer logger = LogProducerImpl.getLogger(JUNOLeftNavigationFilter.class.getName());
	private FilterConfig config;
	private static String MAIN_PAGE_PATH;
	/**
	 * Built by init from the comma-separated "exclude" parameter with each entry trimmed; it is an
	 * empty array when the parameter is absent or empty.
	 */
	private String[] EXCLUDED_PATHS;
    
    @Override
	public void destroy() {

	}

    @Override
	public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException {
    	try {
        	// Boolean.TRUE.equals treats a missing attribute (null) as false, so only an explicit
        	// Boolean true bypasses the filter.
        	if (Boolean.TRUE.equals(req.getAttribute("escapeLeftNav"))) {
        		chain.doFilter(req, res);
        		return;
        	}
        	
            if(RequestUtils.getRequestInfo()!=null && RequestUtils.getCRN()!=null)
            {
                // skip left navigation data for excluded paths
                HttpServletRequest request = (HttpServletRequest) req;
                String requestURI = request.getRequestURI();
                for (String excludePath : EXCLUDED_PATHS) {
					// Plain substring match: an exclusion "/static" matches "/app/static/a.js",
					// and an empty entry, as from "a,,b", matches every URI.
					if (requestURI.contains(excludePath)) {
						chain.doFilter(request, res);
						return;
					}
				}
               
                // A failure while preparing the data is logged and swallowed, so the request still
                // reaches the rest of the chain.
                try {
                    prepareLeftNavData();
                } catch (Exception e) {
                    logger.error(e);
                }
            }

			chain.doFilter(req, res);
		} catch(Exception e) {
			logger.error(e);
			throw e;
		}

	}
	
	public static void prepareLeftNavData() throws JunoException {
		/*
		 * request attribute with name "currentComponentEmpty" will be set if no component matches the
		 * controller path of the current request.
		 */
		
		HttpServletRequest request = RequestUtils.getRequest();
		List<SectionVO> allComponents = ResourceLocator.self().getReportTemplateManager().listByCRN(RequestUtils.getCRN(),Long.valueOf(RequestUtils.getTask().getPcId().longValue()));
		CaseSessionBean requestBean = RequestUtils.getRequestInfo();
		// A null or empty list leaves the bean untouched and sets no componentList, but
		// currentComponentId is still set below.
		if(!(allComponents == null || allComponents.size() <= 0)){
			logger.debug("JUNOLeftNavigationFilter.prepareLeftNavData->section size:"+allComponents.size());
			String controllerPath = request.getRequestURI();
			// Keeps only the text after the last slash, so "/juno/app/summary.do" becomes
			// "summary.do"; a URI without a slash stays whole because lastIndexOf gives -1 and the
			// index becomes 0.
			controllerPath = controllerPath.substring(controllerPath.lastIndexOf('/') + 1);
			logger.info("JUNOLeftNavigationFilter.prepareLeftNavData->controller path:"+controllerPath);
			if(MAIN_PAGE_PATH.equals(controllerPath)) {
				requestBean.setComponentId(0L);
				requestBean.setCurrentComponent(null);
				requestBean.setCurrentComponentForAllPCs(null);
			} else {
				ComponentVO component = getCurrentComponent(controllerPath, allComponents);
				if(component != null) {
					requestBean.setComponentId(component.getId());
					requestBean.setCurrentComponent(component);
					requestBean.setComponentType(component.getComponentType());
					// This must come after setCurrentComponent, since the called method reads the
					// current component back from the bean.
					prepareCurrentComponentForAllPCs();
				} else {
					// With no match, the bean keeps whatever component it already held, and the
					// page is flagged instead.
					request.setAttribute("currentComponentEmpty", Boolean.TRUE);
					if(!(requestBean.getCurrentComponent() == null)) {
						logger.debug("JUNOLeftNavigationFilter.prepareLeftNavData->Current Component:"+requestBean.getCurrentComponent());
						boolean compFound = false;
						
						// Checks whether the previously stored component id still appears in this
						// CRN's list; break exits only the inner loop, but compFound stays true.
						for (SectionVO section : allComponents) {
							for (ComponentVO componentVO : section.getComponentSet()) {
								if(requestBean.getComponentId() == componentVO.getId()) {
									compFound = true;
									break;
								}
							}
						}
						if(!compFound) {
							logger.debug("JUNOLeftNavigationFilter.prepareLeftNavData->component not found:"+requestBean.getCurrentComponent());
							request.setAttribute("componentNotFound", Boolean.TRUE);
						}
						
					}
				}
			}
			request.setAttribute("componentList", allComponents);
		}
		request.setAttribute("currentComponentId", requestBean.getComponentId());
	}

	/**
	 * Reads the current component from the bean, fetches its entries across process cycles by CRN,
	 * component id and level, and stores that list back on the bean; the bean must already hold a
	 * non-null current component.
	 */
	public static void prepareCurrentComponentForAllPCs() throws JunoException {
		CaseSessionBean requestBean = RequestUtils.getRequestInfo();
		ComponentVO component = requestBean.getCurrentComponent();
		List<ComponentVO> currentComponentForAllCycles = ResourceLocator.self()
				.getReportTemplateManager()
				.getMarkDoneProcessCycle(requestBean.getCrn(), component.getComponentId(), component.getComponentLevel());
		requestBean.setCurrentComponentForAllPCs(currentComponentForAllCycles);
	}
	
	/**
	 * Returns the first component, in section order and then component order, whose non-null
	 * controller name equals the path, or null if none does.
	 */
	private static ComponentVO getCurrentComponent(String controllerPath, List<SectionVO> currentProcessCycleSections) {
		for (SectionVO section : currentProcessCycleSections) {
			for (ComponentVO componentVO : section.getComponentSet()) {
				if(componentVO.getControllerName() != null && componentVO.getControllerName().equals(controllerPath)) {
					return componentVO;
				}
			}
		}
		return null;
	}

	
	public void init(FilterConfig filterConfig) throws ServletException {
		this.config = filterConfig;
		MAIN_PAGE_PATH = config.getInitParameter("junoMainPagePath");
        String exclusions = config.getInitParameter("exclude");
        if (exclusions == null || exclusions.length() <= 0) {
             EXCLUDED_PATHS = new String[ 0 ];
             return;
        }
        String[] excludes = exclusions.split(",");
        EXCLUDED_PATHS = new String[excludes.length];
        for (int i = 0; i < excludes.length; i++) {
             EXCLUDED_PATHS[i] = excludes[i].trim();
        }
   }
}
