// Stand-in for the Savvion BPM portal's sign-in and task list: signs a user of atlas-data.properties in (HTTP
// session attributes userBean, userDetailsBean, bizManage), lists the user's tasks and opens one in Juno the way the
// portal did (start a conversation with crn and taskName, then the main page with convId).
package com.savvion.sbm.bpmportal;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import com.mirivio.atlas.sbm.util.SBMUtils;
import com.mirivio.atlas.utils.AtlasData;
import com.mirivio.atlas.vo.sbm.UserDetailsBean;
import com.savvion.sbm.bizlogic.util.Session;
import com.savvion.sbm.bpmportal.bean.UserBean;

public class PortalServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;

    /** Juno's conversation start path and main page, relative to the context path (init-params may change them). */
    private String conversationPath = "/startConversation";
    private String mainPagePath = "/index.html";

    @Override
    public void init() throws ServletException {
        if (getInitParameter("conversationInitiationPath") != null) {
            conversationPath = getInitParameter("conversationInitiationPath");
        }
        if (getInitParameter("junoMainPagePath") != null) {
            mainPagePath = getInitParameter("junoMainPagePath");
        }
    }

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        if (request.getParameter("logout") != null) {
            HttpSession session = request.getSession(false);
            if (session != null) {
                session.invalidate();
            }
            response.sendRedirect(self(request));
            return;
        }
        HttpSession session = request.getSession(false);
        UserBean user = session == null ? null : (UserBean) session.getAttribute("userBean");
        if (user == null) {
            signInForm(request, response, null);
            return;
        }
        List<String> tasks = tasksOf(user.getUserName());
        String open = request.getParameter("open");
        if (open != null) {
            int index;
            try {
                index = Integer.parseInt(open);
            } catch (NumberFormatException e) {
                index = -1;
            }
            if (index < 0 || index >= tasks.size()) {
                response.sendError(HttpServletResponse.SC_NOT_FOUND, "No such task");
                return;
            }
            openTask(request, response, tasks.get(index));
            return;
        }
        taskList(request, response, user.getUserName(), tasks);
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
        request.setCharacterEncoding("UTF-8");
        String userId = request.getParameter("userId");
        userId = userId == null ? null : userId.trim();
        if (!AtlasData.isUser(userId)) {
            signInForm(request, response, "Unknown user id: " + (userId == null ? "" : userId));
            return;
        }
        HttpSession old = request.getSession(false);
        if (old != null) {
            old.invalidate();
        }
        HttpSession session = request.getSession(true);
        session.setAttribute("userBean", new UserBean(userId));
        session.setAttribute("userDetailsBean",
                new UserDetailsBean(userId, AtlasData.get("user." + userId + ".fullName"), permissions(userId)));
        session.setAttribute(SBMUtils.SESSION_ATTRIBUTE, new Session(userId));
        response.sendRedirect(self(request));
    }

    /** user.<id>.permission.<key> values, answering user.<id>.permission.default for any other key. */
    private static PermissionMap permissions(String userId) {
        String prefix = "user." + userId + ".permission.";
        PermissionMap map = new PermissionMap(AtlasData.get(prefix + "default"));
        for (String key : AtlasData.keys()) {
            if (key.startsWith(prefix) && !key.equals(prefix + "default")) {
                map.put(key.substring(prefix.length()), AtlasData.get(key));
            }
        }
        return map;
    }

    /** The pids of the user's tasks, in the order of the data file. */
    private static List<String> tasksOf(String userId) {
        List<String> pids = new ArrayList<String>();
        for (String pid : AtlasData.list("tasks")) {
            if (userId.equals(AtlasData.get("task." + pid + ".user"))) {
                pids.add(pid);
            }
        }
        return pids;
    }

    private void signInForm(HttpServletRequest request, HttpServletResponse response, String message)
            throws IOException {
        PrintWriter out = page(response, "Sign in");
        if (message != null) {
            out.println("<p>" + html(message) + "</p>");
        }
        out.println("<form method=\"post\" action=\"" + html(self(request)) + "\">");
        out.println("<label>User id <input type=\"text\" name=\"userId\"></label>");
        out.println("<input type=\"submit\" value=\"Sign in\">");
        out.println("</form>");
        out.println("</body></html>");
    }

    private void taskList(HttpServletRequest request, HttpServletResponse response, String userId,
            List<String> tasks) throws IOException {
        String self = self(request);
        PrintWriter out = page(response, "Tasks");
        out.println("<p>Signed in as " + html(AtlasData.get("user." + userId + ".fullName")) + " (" + html(userId)
                + "). <a href=\"" + html(self + "?logout") + "\">Sign out</a></p>");
        out.println("<p><a href=\"" + html(request.getContextPath() + "/masters/menu.html") + "\">Masters</a></p>");
        if (tasks.isEmpty()) {
            out.println("<p>No tasks.</p>");
        } else {
            out.println("<table border=\"1\"><tr><th>CRN</th><th>Task</th><th></th></tr>");
            for (int i = 0; i < tasks.size(); i++) {
                String pid = tasks.get(i);
                out.println("<tr><td>" + html(AtlasData.get("task." + pid + ".crn")) + "</td><td>"
                        + html(AtlasData.get("task." + pid + ".name")) + "</td><td><a href=\""
                        + html(self + "?open=" + i) + "\">Open</a></td></tr>");
            }
            out.println("</table>");
        }
        out.println("</body></html>");
    }

    private void openTask(HttpServletRequest request, HttpServletResponse response, String pid)
            throws IOException {
        String crn = AtlasData.get("task." + pid + ".crn");
        String taskName = AtlasData.get("task." + pid + ".name");
        String context = request.getContextPath();
        String startUrl = context + conversationPath + "?crn=" + URLEncoder.encode(crn, "UTF-8") + "&taskName="
                + URLEncoder.encode(taskName, "UTF-8");
        String mainUrl = context + mainPagePath + "?convId=";
        PrintWriter out = page(response, "Opening task");
        out.println("<p id=\"status\">Opening " + html(taskName) + " of " + html(crn) + "...</p>");
        out.println("<p><a href=\"" + html(self(request)) + "\">Back to the tasks</a></p>");
        out.println("<script>");
        out.println("var x = new XMLHttpRequest();");
        out.println("x.open('GET', '" + js(startUrl) + "', true);");
        out.println("x.onreadystatechange = function () {");
        out.println("  if (x.readyState !== 4) { return; }");
        out.println("  var answer = null;");
        out.println("  try { answer = JSON.parse(x.responseText); } catch (e) { answer = null; }");
        out.println("  if (answer && answer.conversationId) {");
        out.println("    window.location = '" + js(mainUrl) + "' + encodeURIComponent(answer.conversationId);");
        out.println("  } else {");
        out.println("    document.getElementById('status').textContent = 'Could not open the task: '");
        out.println("      + (answer && answer.error ? answer.error : 'HTTP ' + x.status);");
        out.println("  }");
        out.println("};");
        out.println("x.send();");
        out.println("</script>");
        out.println("</body></html>");
    }

    private static PrintWriter page(HttpServletResponse response, String title) throws IOException {
        response.setContentType("text/html;charset=UTF-8");
        response.setHeader("Cache-Control", "no-store");
        PrintWriter out = response.getWriter();
        out.println("<!DOCTYPE html>");
        out.println("<html><head><meta charset=\"UTF-8\"><title>Portal - " + html(title) + "</title></head><body>");
        out.println("<h1>" + html(title) + "</h1>");
        return out;
    }

    private static String self(HttpServletRequest request) {
        return request.getContextPath() + request.getServletPath();
    }

    private static String html(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("'", "&#39;");
    }

    private static String js(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    /** A permission map answering a default permission type for keys it does not list. */
    private static class PermissionMap extends HashMap<String, String> {

        private static final long serialVersionUID = 1L;

        private final String defaultType;

        PermissionMap(String defaultType) {
            this.defaultType = defaultType;
        }

        @Override
        public String get(Object key) {
            String type = super.get(key);
            return type != null ? type : defaultType;
        }
    }
}
