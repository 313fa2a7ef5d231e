// Stand-in for the Atlas case-management host's integration API for Juno: answers from atlas-data.properties;
// the calls that change Atlas state (createDocAndMarkAsFinal, receiveSubjectRisks) act in memory.
package com.mirivio.atlas.bl.integration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.mirivio.atlas.exception.CMSException;
import com.mirivio.atlas.utils.AtlasData;
import com.mirivio.atlas.vo.SubjectDetails;
import com.mirivio.atlas.vo.TeamDetails;
import com.mirivio.atlas.vo.masters.CountryMasterVO;
import com.mirivio.atlas.vo.masters.CurrencyMasterVO;
import com.mirivio.atlas.vo.visualkey.VisualKey;
import com.savvion.sbm.bizlogic.util.Session;

public final class AtlasJunoIntegration {

    /** Document versions and file paths received, by process instance id. */
    private static final Map<String, List<String[]>> DOCUMENTS = new HashMap<String, List<String[]>>();

    /** Subject risks received, by CRN. */
    private static final Map<String, List<SubjectDetails>> SUBJECT_RISKS = new HashMap<String, List<SubjectDetails>>();

    private AtlasJunoIntegration() {
    }

    // ---- users ----

    public static String getUserProfile(String userId) throws CMSException {
        return AtlasData.require("user." + userId + ".profile", "Profile of user " + userId);
    }

    public static String getUserEmailId(String userId) throws CMSException {
        return AtlasData.require("user." + userId + ".email", "E-mail of user " + userId);
    }

    public static List<String> getUserREList(String userId, String teamId) throws CMSException {
        return new ArrayList<String>(AtlasData.list("user." + userId + ".team." + teamId + ".res"));
    }

    // ---- cases, teams, subjects ----

    public static String getCurrentProcessCycleOfCase(String crn, Session session) throws CMSException {
        AtlasData.checkCase(crn);
        return AtlasData.require("case." + crn + ".currentProcessCycle", "Current process cycle");
    }

    public static List<String> getProcessCycleListForCRN(String crn, Session session, String caseStatus)
            throws CMSException {
        AtlasData.checkCase(crn);
        return new ArrayList<String>(AtlasData.list("case." + crn + ".processCycles"));
    }

    public static boolean isOfficeAssignmentComplete(String crn, Session session) throws CMSException {
        AtlasData.checkCase(crn);
        return Boolean.parseBoolean(AtlasData.get("case." + crn + ".officeAssignmentComplete"));
    }

    public static List<TeamDetails> getTeamNameForCRN(String crn) throws CMSException {
        AtlasData.checkCase(crn);
        List<TeamDetails> teams = new ArrayList<TeamDetails>();
        for (String team : AtlasData.list("case." + crn + ".teams")) {
            teams.add(AtlasData.team(team));
        }
        return teams;
    }

    /** The process cycles of the team given as "name#id". */
    public static List<String> getProcessCycleListForTeam(String workItemName, String teamDetails, Session session)
            throws CMSException {
        TeamDetails team = AtlasData.team(teamDetails);
        return new ArrayList<String>(AtlasData.list("team." + team.getTeamId() + ".processCycles"));
    }

    public static List<String> getTeamREList(Integer teamId, String crn) throws CMSException {
        AtlasData.checkCase(crn);
        return new ArrayList<String>(AtlasData.list("team." + teamId + ".res"));
    }

    /** The REs of the case's subjects. */
    public static Set<String> getREListForCRN(String crn) throws CMSException {
        AtlasData.checkCase(crn);
        Set<String> res = new LinkedHashSet<String>();
        for (String subjectId : AtlasData.list("case." + crn + ".subjects")) {
            res.addAll(AtlasData.list("subject." + subjectId + ".res"));
        }
        return res;
    }

    public static Set<String> getREListForSubject(String crn, Long subjectId) throws CMSException {
        AtlasData.checkCase(crn);
        if (subjectId == null || !AtlasData.list("case." + crn + ".subjects").contains(subjectId.toString())) {
            return new LinkedHashSet<String>();
        }
        return new LinkedHashSet<String>(AtlasData.list("subject." + subjectId + ".res"));
    }

    public static VisualKey getVisualKeys(String crn) throws CMSException {
        AtlasData.checkCase(crn);
        VisualKey key = new VisualKey();
        key.setCaseManager(visualKey(crn, "caseManager"));
        key.setBusinessIntelligence(visualKey(crn, "businessIntelligence"));
        key.setManager(visualKey(crn, "manager"));
        key.setSeniorAnalyst(visualKey(crn, "seniorAnalyst"));
        key.setPrimaryAnalyst(visualKey(crn, "primaryAnalyst"));
        key.setSupportingAnalyst(visualKey(crn, "supportingAnalyst"));
        key.setBusinessIntelligenceFlag(visualKey(crn, "businessIntelligenceFlag"));
        key.setManagerFlag(visualKey(crn, "managerFlag"));
        key.setSeniorAlalystFlag(visualKey(crn, "seniorAlalystFlag"));
        key.setPrimaryAnalystFlag(visualKey(crn, "primaryAnalystFlag"));
        key.setSupportingAnalystFlag(visualKey(crn, "supportingAnalystFlag"));
        return key;
    }

    /** case.<crn>.visualKey.<name>, else visualKey.<name>. */
    private static String visualKey(String crn, String name) {
        String value = AtlasData.get("case." + crn + ".visualKey." + name);
        return value != null ? value : AtlasData.get("visualKey." + name);
    }

    // ---- tasks ----

    /** "teamName#teamId" of the task pid. */
    public static String getTeamDetails(String crn, long taskPid, Session session, String ptName)
            throws CMSException {
        AtlasData.checkTask(taskPid);
        return AtlasData.require("task." + taskPid + ".team", "Team of task " + taskPid);
    }

    public static String getTaskProcessCycle(long taskPid, Session session, String ptName) throws CMSException {
        AtlasData.checkTask(taskPid);
        return AtlasData.require("task." + taskPid + ".processCycle", "Process cycle of task " + taskPid);
    }

    // ---- masters ----

    public static List<CountryMasterVO> getCountryList() throws CMSException {
        List<CountryMasterVO> countries = new ArrayList<CountryMasterVO>();
        for (String id : AtlasData.list("countries")) {
            CountryMasterVO country = new CountryMasterVO();
            country.setCountryMasterId(Integer.parseInt(id));
            country.setCountry(AtlasData.require("country." + id, "Country " + id));
            countries.add(country);
        }
        return countries;
    }

    public static List<CurrencyMasterVO> getCurrencyCodeList() throws CMSException {
        List<CurrencyMasterVO> currencies = new ArrayList<CurrencyMasterVO>();
        for (String code : AtlasData.list("currencies")) {
            CurrencyMasterVO currency = new CurrencyMasterVO();
            currency.setCurrencyCode(code);
            currency.setCurrency(AtlasData.require("currency." + code + ".name", "Currency " + code));
            currencies.add(currency);
        }
        return currencies;
    }

    /** Units of the currency per US dollar (the date is not used). */
    public static String getLocalCurrencyValue(Date date, String currencyCode) throws CMSException {
        return AtlasData.require("currency." + currencyCode + ".value", "Value of currency " + currencyCode);
    }

    // ---- calls that change Atlas state (in memory) ----

    /** Keeps the document's file paths under the next version number of pid and answers that version. */
    public static int createDocAndMarkAsFinal(String userName, String[] tempPath, String pid, String pcName)
            throws CMSException {
        if (tempPath == null || tempPath.length == 0) {
            throw new CMSException("No document to upload");
        }
        synchronized (DOCUMENTS) {
            List<String[]> versions = DOCUMENTS.get(pid);
            if (versions == null) {
                versions = new ArrayList<String[]>();
                DOCUMENTS.put(pid, versions);
            }
            versions.add(Arrays.copyOf(tempPath, tempPath.length));
            return versions.size();
        }
    }

    /** The documents received so far: file paths per version, by process instance id (a copy). */
    public static Map<String, List<String[]>> getDocuments() {
        synchronized (DOCUMENTS) {
            return new HashMap<String, List<String[]>>(DOCUMENTS);
        }
    }

    /** Keeps the subjects' risks of the case, replacing those received before. */
    public static void receiveSubjectRisks(String crn, List<SubjectDetails> subjects) throws CMSException {
        AtlasData.checkCase(crn);
        synchronized (SUBJECT_RISKS) {
            SUBJECT_RISKS.put(crn, new ArrayList<SubjectDetails>(subjects));
        }
    }

    /** The subjects' risks received so far, by CRN (a copy). */
    public static Map<String, List<SubjectDetails>> getSubjectRisks() {
        synchronized (SUBJECT_RISKS) {
            return new HashMap<String, List<SubjectDetails>>(SUBJECT_RISKS);
        }
    }
}
