// Stand-in for the Atlas case-management host's case events: a page from which a user fires the AtlasJunoTriggers
// a real Atlas fires when a case changes (subject added or deleted, RE added to or removed from a subject, primary
// subject changed, process cycle added to a team or to the case, process cycle completed, case pulled back, case
// completed). As Atlas did, it first changes the subject as Atlas keeps it (table REPORT_SUBJECT), or the case's
// process cycles (the data file's list, in memory), then fires.
// The page also lists the final documents Juno handed to Atlas (createDocAndMarkAsFinal) and the subjects' risks it
// sent (receiveSubjectRisks).
package com.mirivio.atlas.web;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.context.support.WebApplicationContextUtils;

import com.mirivio.atlas.bl.integration.AtlasJunoIntegration;
import com.mirivio.atlas.utils.AtlasData;
import com.mirivio.atlas.vo.SubjectDetails;
import com.mirivio.atlas.vo.masters.RisksMasterVO;
import com.mirivio.juno.util.AtlasJunoTriggers;

public class TriggerServlet extends HttpServlet {

    private static final String[][] TRIGGERS = {
            {"subjectAdded", "Subject added (crn, subject id, name, entity type 1/2, REs)"},
            {"subjectDeleted", "Subject deleted (crn, subject id)"},
            {"reAdded", "REs added to a subject (crn, subject id, REs)"},
            {"reRemoved", "REs removed from a subject (crn, subject id, REs)"},
            {"primarySubjectChanged", "Primary subject changed (crn, subject id of the new primary)"},
            {"cycleAddedToTeam", "Process cycle added to a team (crn, team name, process cycle)"},
            {"cycleAddedToCase", "Process cycle added to the case (crn, process cycle, pull back)"},
            {"cycleCompleted", "Process cycle completed (crn, process cycle)"},
            {"casePulledBack", "Case pulled back (crn, pull back)"},
            {"caseCompleted", "Case completed (crn, final report from Juno)"}};

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        page(request, response, null);
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
        request.setCharacterEncoding("UTF-8");
        String trigger = request.getParameter("trigger");
        String crn = request.getParameter("crn");
        String message;
        try {
            fire(trigger, crn, request);
            message = "Fired " + trigger + " on " + crn;
        } catch (Exception e) {
            log("trigger " + trigger + " failed", e);
            message = "Trigger " + trigger + " on " + crn + " failed: " + e;
        }
        page(request, response, message);
    }

    private void fire(String trigger, String crn, HttpServletRequest request) throws Exception {
        JdbcTemplate db = new JdbcTemplate(WebApplicationContextUtils
                .getRequiredWebApplicationContext(getServletContext()).getBean("dataSource", DataSource.class));
        String subject = request.getParameter("subjectId");
        List<String> res = split(request.getParameter("res"));
        String cycle = request.getParameter("processCycle");
        boolean flag = "true".equals(request.getParameter("flag"));
        if ("subjectAdded".equals(trigger)) {
            int type = Integer.parseInt(request.getParameter("entityType"));
            db.update("MERGE INTO REPORT_SUBJECT (CRN, SUBJECT_ID, CMS_SUBJECT_NAME, SUBJECT_TYPE_ID, IS_PRIMARY, JUNO_ORDER, "
                    + "RE_LIST, DELETED) KEY (CRN, SUBJECT_ID) VALUES (?, ?, ?, ?, 'N', ?, ?, 'N')", crn,
                    Long.valueOf(subject), request.getParameter("name"), type, Long.valueOf(subject), join(res));
            AtlasJunoTriggers.sendSubjectAddTrigger(crn, subject(db, crn, subject));
        } else if ("subjectDeleted".equals(trigger)) {
            AtlasJunoTriggers.sendSubjectDeleteTrigger(crn, subject(db, crn, subject));
        } else if ("reAdded".equals(trigger) || "reRemoved".equals(trigger)) {
            Set<String> subjectRes = new LinkedHashSet<String>(split(subject(db, crn, subject).getReIds()));
            List<String> changed = new ArrayList<String>();
            for (String re : res) {
                changed.add(subject + "::" + re);
            }
            if ("reAdded".equals(trigger)) {
                subjectRes.addAll(res);
            } else {
                subjectRes.removeAll(res);
            }
            db.update("UPDATE REPORT_SUBJECT SET RE_LIST = ? WHERE CRN = ? AND SUBJECT_ID = ?", join(subjectRes), crn,
                    Long.valueOf(subject));
            if ("reAdded".equals(trigger)) {
                AtlasJunoTriggers.sendREAddedToSubjectTrigger(crn, subject(db, crn, subject), changed);
            } else {
                AtlasJunoTriggers.sendREDeleteFromSubjectTrigger(crn, subject(db, crn, subject), changed);
            }
        } else if ("primarySubjectChanged".equals(trigger)) {
            db.update("UPDATE REPORT_SUBJECT SET IS_PRIMARY = CASE WHEN SUBJECT_ID = ? THEN 'Y' ELSE 'N' END WHERE CRN = ?",
                    Long.valueOf(subject), crn);
            AtlasJunoTriggers.primarySubjectChangedTrigger(crn, subject(db, crn, subject));
        } else if ("cycleAddedToTeam".equals(trigger)) {
            AtlasJunoTriggers.sendProcessCycleAddedToTeamTrigger(crn, request.getParameter("teamName"), cycle);
        } else if ("cycleAddedToCase".equals(trigger)) {
            AtlasData.checkCase(crn);
            AtlasData.add("case." + crn + ".processCycles", cycle);
            AtlasJunoTriggers.sendProcessCycleAddedToCaseTrigger(crn, cycle, flag);
        } else if ("cycleCompleted".equals(trigger)) {
            AtlasJunoTriggers.sendProcessCycleCompletionTrigger(crn, cycle);
        } else if ("casePulledBack".equals(trigger)) {
            AtlasJunoTriggers.sendCasePullbackTrigger(crn, new ArrayList<Long>(), flag);
        } else if ("caseCompleted".equals(trigger)) {
            AtlasJunoTriggers.sendCaseCompletionTrigger(crn, flag);
        } else {
            throw new IllegalArgumentException("Unknown trigger: " + trigger);
        }
    }

    /** The subject as Atlas keeps it. */
    private static SubjectDetails subject(JdbcTemplate db, String crn, String subjectId) {
        Map<String, Object> row = db.queryForMap("SELECT * FROM REPORT_SUBJECT WHERE CRN = ? AND SUBJECT_ID = ?", crn,
                Long.valueOf(subjectId));
        SubjectDetails subject = new SubjectDetails();
        subject.setCrn(crn);
        subject.setSubjectId(Integer.parseInt(subjectId));
        subject.setSubjectName((String) row.get("CMS_SUBJECT_NAME"));
        subject.setReportSubjectName((String) row.get("REPORT_SUBJECT_NAME"));
        subject.setEntityTypeId(((Number) row.get("SUBJECT_TYPE_ID")).intValue());
        subject.setReIds(row.get("RE_LIST") == null ? "" : (String) row.get("RE_LIST"));
        subject.setPrimarySub("Y".equals(row.get("IS_PRIMARY")));
        subject.setReportOrder(row.get("JUNO_ORDER") == null ? 0 : ((Number) row.get("JUNO_ORDER")).intValue());
        return subject;
    }

    private static List<String> split(String csv) {
        List<String> items = new ArrayList<String>();
        for (String item : (csv == null ? "" : csv).split(",")) {
            if (item.trim().length() > 0) {
                items.add(item.trim());
            }
        }
        return items;
    }

    private static String join(Iterable<String> items) {
        StringBuilder csv = new StringBuilder();
        for (String item : items) {
            csv.append(csv.length() > 0 ? "," : "").append(item);
        }
        return csv.toString();
    }

    private static String html(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    private void page(HttpServletRequest request, HttpServletResponse response, String message) throws IOException {
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>Atlas - case events</title></head><body>");
        out.println("<h1>Atlas: case events sent to Juno</h1>");
        if (message != null) {
            out.println("<p id=\"message\">" + html(message) + "</p>");
        }
        out.println("<form method=\"post\" action=\"" + html(request.getContextPath() + "/atlas/triggers") + "\">");
        out.println("<p><label>Event <select name=\"trigger\">");
        for (String[] trigger : TRIGGERS) {
            out.println("<option value=\"" + trigger[0] + "\">" + html(trigger[1]) + "</option>");
        }
        out.println("</select></label></p>");
        out.println("<p><label>CRN <input name=\"crn\"></label> <label>Subject id <input name=\"subjectId\" size=\"5\"></label>"
                + " <label>Name <input name=\"name\"></label> <label>Entity type <input name=\"entityType\" size=\"2\"></label>"
                + " <label>REs <input name=\"res\" size=\"10\"></label></p>");
        out.println("<p><label>Team name <input name=\"teamName\"></label> <label>Process cycle <select name=\"processCycle\">"
                + "<option>Interim1</option><option>Interim2</option><option>Final</option></select></label>"
                + " <label><input type=\"checkbox\" name=\"flag\" value=\"true\"> Pull back / final report from Juno</label></p>");
        out.println("<p><input type=\"submit\" value=\"Fire\"></p></form>");
        out.println("<h2>Final documents received</h2><ul>");
        for (Map.Entry<String, List<String[]>> task : AtlasJunoIntegration.getDocuments().entrySet()) {
            for (int i = 0; i < task.getValue().size(); i++) {
                out.println("<li>Task " + html(task.getKey()) + ", version " + (i + 1) + ": "
                        + html(Arrays.toString(task.getValue().get(i))) + "</li>");
            }
        }
        out.println("</ul>");
        out.println("<h2>Subject risks received</h2><ul>");
        for (Map.Entry<String, List<SubjectDetails>> risks : AtlasJunoIntegration.getSubjectRisks().entrySet()) {
            StringBuilder subjects = new StringBuilder();
            for (SubjectDetails subject : risks.getValue()) {
                subjects.append(" subject ").append(subject.getSubjectId()).append(':');
                for (RisksMasterVO risk : subject.getSubjectRisk()) {
                    subjects.append(' ').append(risk.getRiskcode());
                }
                subjects.append(';');
            }
            out.println("<li>Case " + html(risks.getKey()) + ":" + html(subjects.toString()) + "</li>");
        }
        out.println("</ul></body></html>");
    }
}
