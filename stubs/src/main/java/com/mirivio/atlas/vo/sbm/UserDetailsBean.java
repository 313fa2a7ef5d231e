// Stand-in for the Atlas case-management host's signed-in user details (login id, full name, permission map),
// put into the HTTP session by the portal stand-in.
package com.mirivio.atlas.vo.sbm;

import java.io.Serializable;
import java.util.Map;

public class UserDetailsBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String loginUserId;
    private final String fullName;
    private final Map<String, String> permissionMap;

    public UserDetailsBean(String loginUserId, String fullName, Map<String, String> permissionMap) {
        this.loginUserId = loginUserId;
        this.fullName = fullName;
        this.permissionMap = permissionMap;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public String getFullName() {
        return fullName;
    }

    /** Permission type ("A" grants) by permission key. */
    public Map<String, String> getPermissionMap() {
        return permissionMap;
    }
}
