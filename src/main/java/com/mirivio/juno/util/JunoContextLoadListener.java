/*
 * Stores the ServletContext in JunoContextSingleton when the web application starts, so non-web
 * code can fetch it later.
 */
package com.mirivio.juno.util;

import javax.servlet.ServletContextEvent;

import org.springframework.web.context.ContextLoaderListener;

public class JunoContextLoadListener extends ContextLoaderListener {

    public static final String DEFAULT_PROPERTIES_BEAN_NAME =
        "propertyConfigurer";
    public static final String DEFAULT_CONTEXT_PROPERTY =
        "configProperties";

    /**
     * This override does not call super.contextInitialized. Its only effect is handing the context
     * to the singleton.
     */
    public void contextInitialized(ServletContextEvent sre) {
        JunoContextSingleton.getInstance().setContext(sre.getServletContext());
    }
}
