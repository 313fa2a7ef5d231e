package com.mirivio.juno.util;

import com.mirivio.juno.vo.common.CaseSessionBean;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

/**
 * This class will be used to populate varibles which need to be added to the session scope , at the time of session creation
 */

@Deprecated
public class JunoSessionListener implements HttpSessionListener{

    /**
     * Every new session gets a fresh bean under "caseSessionBean", the same text as
     * JunoConstant.SESSION_BEAN, with a fixed CRN.
     */
    public void sessionCreated(HttpSessionEvent se) {
        HttpSession session = se.getSession();
        CaseSessionBean sessionbean = new CaseSessionBean();
        sessionbean.setCrn("123_JUNO");
        session.setAttribute("caseSessionBean",sessionbean);
    }

    /**
     * Nothing was allocated outside the session, so there is nothing to release here.
     */
    public void sessionDestroyed(HttpSessionEvent se) {
    }
}
