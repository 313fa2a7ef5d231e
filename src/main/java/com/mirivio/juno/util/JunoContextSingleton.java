package com.mirivio.juno.util;

import javax.servlet.ServletContext;

/**
 * Created eagerly at class load; getContext returns null until a context has been set.
 */
public class JunoContextSingleton {
    private static JunoContextSingleton ourInstance = new JunoContextSingleton();

    public static JunoContextSingleton getInstance() {
        return ourInstance;
    }
    private ServletContext context=null;

    private JunoContextSingleton() {

    }

    /**
     * Unsynchronized; each call replaces the previously stored context.
     */
    public void setContext(ServletContext context) {
        this.context = context;
    }
 // Context Listener will provide the servletcontext object which is stored in a singleton
    public ServletContext getContext()
    {
        return context;
    }
}
