// Stand-in for the Atlas case-management host's office assignment service: a case's BI team, from the data file.
package com.mirivio.atlas.bl.officeassignment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.mirivio.atlas.exception.CMSException;
import com.mirivio.atlas.utils.AtlasData;
import com.mirivio.atlas.vo.TeamDetails;

public class OfficeAssignmentService {

    /** The case's BI team; a TeamDetails without name or due dates when the case has none. */
    public TeamDetails getBITeamDetails(String crn) throws CMSException {
        AtlasData.checkCase(crn);
        String prefix = "case." + crn + ".biTeam";
        TeamDetails team = AtlasData.team(AtlasData.get(prefix));
        team.setDueDate1(date(prefix + ".dueDate1"));
        team.setDueDate2(date(prefix + ".dueDate2"));
        team.setFinalDueDate(date(prefix + ".finalDueDate"));
        return team;
    }

    private static Date date(String key) throws CMSException {
        String value = AtlasData.get(key);
        if (value == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(value);
        } catch (ParseException e) {
            throw new CMSException("Bad date in " + key + ": " + value);
        }
    }
}
