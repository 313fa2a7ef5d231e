// Stand-in for the Atlas case-management host's service locator: hands out the stand-in services Juno calls.
package com.mirivio.atlas.utils;

import com.mirivio.atlas.bl.casedetails.CaseDetailService;
import com.mirivio.atlas.bl.officeassignment.OfficeAssignmentService;
import com.mirivio.atlas.bl.user.UserService;
import com.mirivio.atlas.sbm.SBMService;

public final class ResourceLocator {

    private static final ResourceLocator SELF = new ResourceLocator();

    private final CaseDetailService caseDetailService = new CaseDetailService();
    private final OfficeAssignmentService officeAssignmentService = new OfficeAssignmentService();
    private final SBMService sbmService = new SBMService();
    private final UserService userService = new UserService();

    private ResourceLocator() {
    }

    public static ResourceLocator self() {
        return SELF;
    }

    public CaseDetailService getCaseDetailService() {
        return caseDetailService;
    }

    public OfficeAssignmentService getOfficeAssignmentService() {
        return officeAssignmentService;
    }

    public SBMService getSBMService() {
        return sbmService;
    }

    public UserService getUserService() {
        return userService;
    }
}
