// Stand-in for the Atlas case-management host's Savvion helper: the Savvion session of the portal sign-in.
package com.mirivio.atlas.sbm.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import com.mirivio.atlas.exception.CMSException;
import com.mirivio.atlas.utils.ResourceLocator;
import com.savvion.sbm.bizlogic.util.Session;

public final class SBMUtils {

    /** HTTP session attribute under which the portal keeps the Savvion session. */
    public static final String SESSION_ATTRIBUTE = "bizManage";

    private SBMUtils() {
    }

    /**
     * The Savvion session the portal stored at sign-in; without a request (a call from outside a request), the
     * system session; without a sign-in, CMSException.
     */
    public static Session getSession(HttpServletRequest request) throws CMSException {
        if (request == null) {
            return ResourceLocator.self().getSBMService().getSession();
        }
        HttpSession httpSession = request.getSession(false);
        Object session = httpSession == null ? null : httpSession.getAttribute(SESSION_ATTRIBUTE);
        if (session instanceof Session) {
            return (Session) session;
        }
        throw new CMSException("No portal sign-in in this HTTP session");
    }
}
