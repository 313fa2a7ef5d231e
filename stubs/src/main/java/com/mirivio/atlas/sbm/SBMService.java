// Stand-in for the Atlas case-management host's Savvion (SBM) service: task completion and a system session,
// from the data file.
package com.mirivio.atlas.sbm;

import com.mirivio.atlas.exception.CMSException;
import com.mirivio.atlas.utils.AtlasData;
import com.savvion.sbm.bizlogic.util.Session;

public class SBMService {

    /** Whether the process instance pid is completed (data: task.<pid>.completed, default false). */
    public boolean isTaskCompleted(long pid, Session session) throws CMSException {
        AtlasData.checkTask(pid);
        return Boolean.parseBoolean(AtlasData.get("task." + pid + ".completed"));
    }

    /** Whether workstep wsName of pid is completed (data: task.<pid>.completedWorksteps). */
    public boolean isWSCompleted(long pid, String wsName, Session session) throws CMSException {
        AtlasData.checkTask(pid);
        return AtlasData.list("task." + pid + ".completedWorksteps").contains(wsName);
    }

    /** A Savvion session of the system user, for calls made outside a portal request. */
    public Session getSession() throws CMSException {
        return new Session(AtlasData.require("system.user", "System user"));
    }
}
