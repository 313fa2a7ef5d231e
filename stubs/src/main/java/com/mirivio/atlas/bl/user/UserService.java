// Stand-in for the Atlas case-management host's user service: a user's full name, from the data file.
package com.mirivio.atlas.bl.user;

import com.mirivio.atlas.exception.CMSException;
import com.mirivio.atlas.utils.AtlasData;

public class UserService {

    public String getUserFullNameFromId(String userId) throws CMSException {
        return AtlasData.require("user." + userId + ".fullName", "User " + userId);
    }
}
