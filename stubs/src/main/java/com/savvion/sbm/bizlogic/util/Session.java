// Stand-in for the Savvion BizLogic session: a plain value object naming the signed-in user, kept by the portal
// stand-in in the HTTP session as "bizManage".
package com.savvion.sbm.bizlogic.util;

import java.io.Serializable;

public class Session implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String userId;

    public Session(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "Session[" + userId + "]";
    }
}
