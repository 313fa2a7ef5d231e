/*
 * Checks how a task is entered and what the main page then shows: the outline of sections and
 * component links for each report type, deleting components and sections through reportCheckList
 * and restoring them with resetToDefault, and the refusals for requests without a conversation or
 * for an unknown task.
 */
package com.mirivio.juno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Entering Juno from the portal, the report's main page and its outline. */
public class StartTest {

	private static final String IS1_TASK = "ResearchProcess#1001::Research Task";

	@Test
	public void openingATaskShowsTheReportOutline() throws Exception {
		JunoClient juno = JunoClient.openTask("analyst", "JUNO-IS1-001", IS1_TASK);
		String page = juno.page("/index.html").body;
		assertTrue(page, page.contains("Individual Subjects"));
		// Component links carry the conversation id so the next request stays in the same
		// conversation.
		assertTrue(page.contains("englishMediaCheckSummary.html?convId=" + juno.convId));
		assertTrue(page.contains("Cover Page"));
		// IS1 has no business intelligence section, IS2 has
		assertFalse(page.contains("Business Intelligence"));
		// a component's page is current in the left navigation; the company-level copy has its own page
		String remarks = juno.page("/companyRemarksSummary.html").body;
		// The raquo sign marks the current page in the navigation; the company-level remarks page
		// is current, not the subject-level one.
		assertTrue(remarks, remarks.contains("&raquo; <a href=\"/companyRemarksSummary.html?convId=" + juno.convId));
		assertFalse(remarks.contains("&raquo; <a href=\"/remarksSummary.html"));
		JunoClient is2 = JunoClient.openTask("analyst", "JUNO-IS2-001", "ResearchProcess#1002::Research Task");
		assertTrue(is2.page("/index.html").body.contains("Shareholders"));
	}

	@Test
	public void deletingAComponentAndResettingToDefault() throws Exception {
		JunoClient juno = JunoClient.openTask("analyst", "JUNO-IS3-001", "ResearchProcess#1003::Research Task");
		String page = juno.page("/index.html").body;
		// Searching from the last assignment link onward, groups 1 and 2 are that component's
		// section and component ids in its delete form.
		Matcher form = Pattern.compile("name=\"sectionId\" value=\"(\\d+)\">\\s*<input type=\"hidden\" name=\"compId\" value=\"(\\d+)\"")
				.matcher(page.substring(page.lastIndexOf("assignment.html?convId")));
		assertTrue(form.find());
		JunoClient.Response deleted = juno.action("/reportCheckList.html", "actionTypes", "comp", "sectionId", form.group(1), "compId",
				form.group(2));
		assertEquals(302, deleted.status);
		// With the component deleted, no assignment link is left; resetToDefault brings it back.
		assertFalse(juno.page("/index.html").body.contains("assignment.html"));

		juno.action("/reportCheckList.html", "actionTypes", "resetToDefault");
		assertTrue(juno.page("/index.html").body.contains("assignment.html"));
	}

	@Test
	public void deletingASectionRenumbersTheNextOnes() throws Exception {
		JunoClient juno = JunoClient.openTask("analyst", "JUNO-FCPA-001", "ResearchProcess#1004::Research Task");
		String page = juno.page("/index.html").body;
		Matcher section = Pattern.compile("name=\"actionTypes\" value=\"section\">\\s*<input type=\"hidden\" name=\"sectionId\" value=\"(\\d+)\"")
				.matcher(page.substring(page.indexOf("Individual Subjects</h2>")));
		assertTrue(section.find());
		juno.action("/reportCheckList.html", "actionTypes", "section", "sectionId", section.group(1));
		page = juno.page("/index.html").body;
		assertFalse(page.contains("Individual Subjects"));
		// The next section takes the freed number 2.
		assertTrue(page, page.contains("2. Company Subjects"));
		juno.action("/reportCheckList.html", "actionTypes", "resetToDefault");
	}

	@Test
	public void requestsWithoutAConversationAreRefused() throws Exception {
		JunoClient juno = JunoClient.signIn("analyst");
		assertTrue(juno.get("/index.html").body.contains("Invalid request"));
		// Signed in without a conversation gives 403; a client that never signed in gets 401.
		assertEquals(403, juno.get("/markDone.ajax").status);
		assertEquals(401, new JunoClient().get("/markDone.ajax").status);
	}

	@Test
	public void aCaseOfAnotherReportTypeOrAnUnknownTaskGetsAnError() throws Exception {
		JunoClient juno = JunoClient.signIn("analyst");
		// The task name is passed through JunoClient.enc before going into the query string; an
		// unknown task must yield no conversation id.
		String answer = juno.get("/startConversation?crn=JUNO-IS1-001&taskName=" + JunoClient.enc("ResearchProcess#9999::Research Task")).body;
		assertFalse(answer, answer.contains("conversationId"));
	}
}
