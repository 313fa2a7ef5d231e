/*
 * Fills two static maps from user id to team id and team type once, at class load, from three
 * configured properties. Each property holds a comma-separated triple userId,teamId,teamType; for
 * example, "u1,5,1" maps u1 to team 5 and type 1. isPrimaryTeamMember compares the stored type
 * with TeamInfo.PRIMARY_TEAM. The public setters can add or overwrite entries after loading.
 */
package com.mirivio.juno.util;

import com.mirivio.atlas.utils.ExposePropertyPlaceholderConfigurer;
import com.mirivio.juno.bl.common.ResourceLocator;

import java.util.HashMap;
import java.util.Map;

/**
 * @deprecated Stub team data for configured test users
 * 
 */
@Deprecated
public class TeamStub {

    /**
     * Both maps are keyed by user id, so if two properties name the same user, the later one
     * overwrites the earlier.
     */
    private static Map<String, Integer> userTeamId = new HashMap<String, Integer>();
    private static Map<String, Integer> userTeamType = new HashMap<String, Integer>();

    static {
        ExposePropertyPlaceholderConfigurer placeHolder = ResourceLocator.self()
                .getPropertyPlaceHolder();

        String value = (String) placeHolder.getResolvedProps().get(
                "stub.user1.userId.teamId.teamType");
        // Index 0 is the user id, 1 the team id and 2 the team type; new Integer throws
        // NumberFormatException on non-numeric text.
        String[] propArray = value.split(",");
        setTeamId(propArray[0], new Integer(propArray[1]));
        setTeamType(propArray[0], new Integer(propArray[2]));

        value = (String) placeHolder.getResolvedProps().get(
                "stub.user2.userId.teamId.teamType");
        propArray = value.split(",");
        setTeamId(propArray[0], new Integer(propArray[1]));
        setTeamType(propArray[0], new Integer(propArray[2]));

        value = (String) placeHolder.getResolvedProps().get(
                "stub.user3.userId.teamId.teamType");
        propArray = value.split(",");
        setTeamId(propArray[0], new Integer(propArray[1]));
        setTeamType(propArray[0], new Integer(propArray[2]));
    }

    public static Integer getTeamId(String userId) {
        return userTeamId.get(userId);
    }

    public static Integer getTeamType(String userId) {
        return userTeamType.get(userId);
    }

    public static void setTeamId(String userId, Integer teamId) {
        userTeamId.put(userId, teamId);
    }

    public static void setTeamType(String userId, Integer teamType) {
        userTeamType.put(userId, teamType);
    }

    /**
     * Check , whether user belongs to primary team
     * @param userId
     * @return
     */
    public static boolean isPrimaryTeamMember(String userId) {

        Integer teamType = userTeamType.get(userId);
        // True only when the stored type equals 1, TeamInfo.PRIMARY_TEAM.
        return (teamType.intValue() == TeamInfo.PRIMARY_TEAM);
    }
}
