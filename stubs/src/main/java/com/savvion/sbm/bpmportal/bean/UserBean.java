// Stand-in for the Savvion BPM portal's user bean (the signed-in login id), put into the HTTP session as "userBean".
package com.savvion.sbm.bpmportal.bean;

import java.io.Serializable;

public class UserBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String userName;

    public UserBean(String userName) {
        this.userName = userName;
    }

    /** The login id. */
    public String getUserName() {
        return userName;
    }
}
