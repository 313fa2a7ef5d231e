/*
 * Drives the running web app through JunoClient, acting as an analyst on a research task of a demo
 * case, and checks the case-level pages and their JSON helpers. Each test opens at least one task
 * session, then mixes HTML pages, form posts that answer 302 when saved, and .ajax calls that
 * answer JSON; find pulls ids out of those answers. Texts are made unique with System.nanoTime, so
 * repeated runs against the same data can still tell a new value from an old one.
 */
package com.mirivio.juno;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Case-level components (annexure, assignment, cover page, visual keys, table of contents) and the editor helpers. */
public class CasesTest {

	/**
	 * Task ids of the research tasks of the four demo cases. openTask pairs each one with the
	 * matching case reference.
	 */
	private static final String IS1_TASK = "ResearchProcess#1001::Research Task";
	private static final String IS2_TASK = "ResearchProcess#1002::Research Task";
	private static final String IS3_TASK = "ResearchProcess#1003::Research Task";
	private static final String FCPA_TASK = "ResearchProcess#1004::Research Task";

	/**
	 * Returns the first capture group of the first match of regex in text. When nothing matches,
	 * the test fails with the pattern and the whole text as its message. The regex must hold at
	 * least one group, or group(1) throws.
	 */
	private static String find(String regex, String text) {
		Matcher m = Pattern.compile(regex).matcher(text);
		assertTrue(regex + " in " + text, m.find());
		return m.group(1);
	}

	@Test
	public void annexureIsWrittenAutoSavedRestoredAndKeptInHistory() throws Exception {
		JunoClient juno = JunoClient.openTask("analyst", "JUNO-IS2-001", IS2_TASK);
		String page = juno.page("/annexure.html").body;
		// Before anything is saved, the page must already show the seeded default annexure text.
		assertTrue(page, page.contains("Sources and Methodology"));
		assertTrue(page.contains("The research for this report was conducted"));

		// nanoTime keeps these texts unique per run, so the later contains and indexOf checks
		// cannot be satisfied by text left behind by an earlier run.
		String first = "<p>Annexure text " + System.nanoTime() + "</p>";
		String second = "<p>Annexure text, revised " + System.nanoTime() + "</p>";
		assertEquals(302, juno.action("/annexure.html", "textBoxValue", first).status);
		assertEquals(302, juno.action("/annexure.html", "textBoxValue", second).status);
		assertTrue(juno.page("/annexure.html").body.contains("Annexure text, revised"));

		String draft = "<p>Annexure draft " + System.nanoTime() + "</p>";
		// Without an autoSaveId the call starts a new draft. Its id is taken from the JSON answer,
		// and checkAutoSave must then report that id for this task.
		String autoSaveId = find("\"autoSaveId\":(\\d+)", juno.action("/annexure.ajax", "action", "insertAutoSave", "textBoxValue", draft).body);
		assertTrue(juno.page("/annexure.ajax?action=checkAutoSave").body.contains("\"autoSaveId\":" + autoSaveId));
		// restoring shows the draft and clears it; the saved text stays until the draft is saved
		assertTrue(juno.page("/annexure.html?fetchAutoSave=true").body.contains("Annexure draft"));
		assertTrue(juno.page("/annexure.ajax?action=checkAutoSave").body.contains("\"autoSave\":false"));
		assertTrue(juno.page("/annexure.html").body.contains("Annexure text, revised"));

		String history = juno.page("/annexure.ajax?action=getHistory&start=0&limit=50").body;
		// History lists the newest entry first, so the revised text must come before the first
		// save's text.
		assertTrue(history, history.indexOf("Annexure text, revised") >= 0 && history.indexOf(first) > history.indexOf("Annexure text, revised"));
		String past = juno.page("/annexure.ajax?action=list&processCycleId=2&masterComponentID=28").body;
		// For process cycle 2, the past data is the last value actually saved (the second post),
		// not the draft that was restored.
		assertTrue(past, past.contains("\"getPastData\":\"" + second + "\""));
	}

	@Test
	public void assignmentNoteIsWrittenAutoSavedRestoredAndMarkedDone() throws Exception {
		JunoClient juno = JunoClient.openTask("analyst", "JUNO-FCPA-001", FCPA_TASK);
		assertTrue(juno.page("/assignment.html").body.contains("name=\"assignmentNote\""));
		String note = "Assignment note " + System.nanoTime();
		assertEquals(302, juno.action("/assignment.html", "assignmentNote", note).status);
		assertEquals(302, juno.action("/assignment.html", "assignmentNote", note + " revised").status);
		// The revised note sits inside the textarea, which shows that the second post replaced the
		// first.
		assertTrue(juno.page("/assignment.html").body.contains(note + " revised</textarea>"));

		String autoSaveId = find("\"autoSaveId\":(\\d+)", juno.action("/assignment.ajax", "action", "insertAutoSave", "assignmentNote", "draft 1").body);
		// a second auto-save updates the same draft
		assertTrue(juno.action("/assignment.ajax", "action", "insertAutoSave", "autoSaveId", autoSaveId, "assignmentNote", "draft 2").body
				.contains("\"autoSaveId\":" + autoSaveId));
		assertTrue(juno.page("/assignment.ajax?action=checkAutoSave").body.contains("\"autoSaveId\":" + autoSaveId));
		// Opening the page with autoSaveId shows the latest draft and, as the next check shows,
		// uses the draft up.
		assertTrue(juno.page("/assignment.html?autoSaveId=" + autoSaveId).body.contains("draft 2</textarea>"));
		assertTrue(juno.page("/assignment.ajax?action=checkAutoSave").body.contains("\"autoSave\":false"));

		String history = juno.page("/assignment.ajax?action=getHistory&start=0&limit=50").body;
		// The quotes around the original note stop indexOf from matching it inside the revised
		// note, which begins with the same text.
		assertTrue(history, history.indexOf(note + " revised") >= 0 && history.indexOf("\"" + note + "\"") > history.indexOf(note + " revised"));
		assertTrue(juno.page("/assignment.ajax?action=get&processCycleId=2").body.contains("\"getPastData\":\"" + note + " revised\""));

		// canMarkDone must be true before markDone is called. Afterwards the main page marks the
		// Assignment link with [D].
		assertTrue(juno.page("/assignment.ajax?action=canMarkDone").body.contains("\"result\":true"));
		assertTrue(juno.action("/assignment.ajax", "action", "markDone").body.contains("\"message\":\"success\""));
		String main = juno.page("/index.html").body;
		// Matches the Assignment link with any convId, followed after optional whitespace by the
		// [D] marker.
		assertTrue(main, Pattern.compile("assignment.html\\?convId=[^\"]*\">Assignment</a>\\s*\\[D\\]").matcher(main).find());
	}

	@Test
	public void aSavedAnnexureIsReportedChangedToAPageReadBeforeTheSave() throws Exception {
		JunoClient juno = JunoClient.openTask("analyst", "JUNO-IS3-001", IS3_TASK);
		juno.page("/annexure.html");
		juno.action("/annexure.html", "textBoxValue", "<p>IS3 annexure</p>");
		// Both times are URL-encoded. One well before the save must be reported as changed, and
		// one far after it as nochange.
		String before = JunoClient.enc("Thu Jan 01 10:00:00 UTC 2026");
		String after = JunoClient.enc("Thu Dec 31 10:00:00 UTC 2099");
		assertTrue(juno.page("/annexure.ajax?action=isUpdatedOrExists&processCycleId=2&updatedOn=" + before).body.contains("\"changed\""));
		assertTrue(juno.page("/annexure.ajax?action=isUpdatedOrExists&processCycleId=2&updatedOn=" + after).body.contains("\"nochange\""));
	}

	@Test
	public void anAutoSavedAnnexureOfAnotherCaseIsNotOffered() throws Exception {
		// The draft is made under the IS2 task, and the check from the IS1 task must report no
		// draft.
		JunoClient is2 = JunoClient.openTask("analyst", "JUNO-IS2-001", IS2_TASK);
		is2.page("/annexure.html");
		is2.action("/annexure.ajax", "action", "insertAutoSave", "textBoxValue", "<p>IS2 draft</p>");
		JunoClient is1 = JunoClient.openTask("analyst", "JUNO-IS1-001", IS1_TASK);
		is1.page("/annexure.html");
		assertTrue(is1.page("/annexure.ajax?action=checkAutoSave").body.contains("\"autoSave\":false"));
		// No autoSaveId is sent here. The IS2 task's draft is dropped, and the check that follows
		// must report none.
		is2.action("/annexure.ajax", "action", "deleteAutoSave");
		assertTrue(is2.page("/annexure.ajax?action=checkAutoSave").body.contains("\"autoSave\":false"));
	}

	@Test
	public void coverPageSavesDateLocalNameAndSubjectOrder() throws Exception {
		JunoClient juno = JunoClient.openTask("analyst", "JUNO-IS3-001", IS3_TASK);
		String page = juno.page("/coverPage.html").body;
		// The record id is read from the form's hidden field so that the post updates that record.
		String id = find("name=\"id\" value=\"(\\d+)\"", page);
		assertEquals("5", find("name=\"priSub1Id\" value=\"(\\d+)\"", page));
		// nanoTime % 1000 gives a suffix from 0 to 999. A nanoTime ending in 123456 gives "10
		// December 456", so the saved date differs between runs.
		String date = "10 December " + (System.nanoTime() % 1000);
		// cellId, cmsSubjectName and cellValue repeat once per subject, and their order in the
		// post sets the subject order: here Initech Services Ltd comes before Peter Brown.
		// priSubLocalName checks that non-ASCII text survives the round trip.
		JunoClient.Response saved = juno.action("/coverPage.html", "id", id, "cpDate", date, "priSub1Id", "5", "priSubLocalName", "彼得·布朗",
				"cellId", "6", "cmsSubjectName", "Initech Services Ltd", "cellValue", "Initech",
				"cellId", "5", "cmsSubjectName", "Peter Brown", "cellValue", "");
		assertEquals(302, saved.status);
		page = juno.page("/coverPage.html").body;
		assertTrue(page.contains("value=\"" + date + "\""));
		assertTrue(page.contains("value=\"彼得·布朗\""));
		assertTrue(page, page.indexOf("Initech Services Ltd<input") < page.indexOf("Peter Brown<input"));
		assertTrue(page.contains("name=\"cellValue\" value=\"Initech\""));
		// The posted cellValue becomes the subject's entry in the table of contents.
		assertTrue(juno.page("/tableOfContents.html").body.contains("<li>Initech</li>"));
		assertTrue(juno.page("/coverPage.ajax?action=isUpdatedOrExists&processCycleId=2").body.contains("nochange"));

		// saved again (an update of the same record) in the seeded order and names
		String newId = find("name=\"id\" value=\"(\\d+)\"", page);
		// The page must carry a real record id, not 0, for the next post to update that record.
		assertFalse("0".equals(newId));
		juno.action("/coverPage.html", "id", newId, "cpDate", date, "priSub1Id", "5", "priSubLocalName", "",
				"cellId", "5", "cmsSubjectName", "Peter Brown", "cellValue", "Peter Brown",
				"cellId", "6", "cmsSubjectName", "Initech Services Ltd", "cellValue", "Initech Services Ltd");
		page = juno.page("/coverPage.html").body;
		// The same id after the second save means the record was updated, not replaced.
		assertEquals(newId, find("name=\"id\" value=\"(\\d+)\"", page));
		assertTrue(page.indexOf("Peter Brown<input") < page.indexOf("Initech Services Ltd<input"));
	}

	@Test
	public void visualKeysSaveAndRefreshFromTheCase() throws Exception {
		JunoClient juno = JunoClient.openTask("analyst", "JUNO-IS2-001", IS2_TASK);
		String page = juno.page("/visualKeys.html").body;
		assertTrue(page.contains("name=\"primaryAnalyst\" value=\"Asha Analyst\""));
		String manager = "Mary Boss " + System.nanoTime();
		// Only primaryAnalystFlag is posted, so the page shows managerFlag unchecked and
		// primaryAnalystFlag checked.
		assertEquals(302, juno.action("/visualKeys.html", "caseManager", "CM", "manager", manager, "seniorAnalyst", "SA",
				"primaryAnalyst", "PA", "supportingAnalyst", "SU", "primaryAnalystFlag", "Y").status);
		page = juno.page("/visualKeys.html").body;
		assertTrue(page.contains("name=\"manager\" value=\"" + manager + "\""));
		assertTrue(page.contains("name=\"managerFlag\" value=\"Y\" >"));
		assertTrue(page.contains("name=\"primaryAnalystFlag\" value=\"Y\" checked"));
		assertTrue(page.contains("Last saved:"));

		// refreshData reloads names from the case: the saved manager is replaced by the case's one
		// and its flag is checked. Nothing is stored until the post below.
		page = juno.page("/visualKeys.html?action=refreshData").body;
		assertTrue(page.contains("name=\"manager\" value=\"Manoj Manager\""));
		assertTrue(page.contains("name=\"managerFlag\" value=\"Y\" checked"));
		// saving the refreshed names updates the one record
		juno.action("/visualKeys.html", "manager", "Manoj Manager", "managerFlag", "Y");
		assertTrue(juno.page("/visualKeys.html").body.contains("name=\"manager\" value=\"Manoj Manager\""));
	}

	@Test
	public void tableOfContentsListsTheSectionsAndSubjectsOfACycle() throws Exception {
		JunoClient juno = JunoClient.openTask("analyst", "JUNO-IS1-001", IS1_TASK);
		juno.page("/index.html");
		String page = juno.page("/tableOfContents.html").body;
		assertTrue(page, page.contains("Case Details<ul>"));
		assertTrue(page.contains("<li>Cover Page</li>"));
		// Comparing positions with indexOf checks that each subject appears after its group
		// heading.
		assertTrue(page.indexOf("Individual Subjects") < page.indexOf("<li>John Smith</li>"));
		assertTrue(page.indexOf("Company Subjects") < page.indexOf("<li>Acme Trading Ltd</li>"));
		assertTrue(page.contains("Annexures<ul>"));
		// An explicit processCycleId of 1 must list the same subject.
		assertTrue(juno.page("/tableOfContents.html?processCycleId=1").body.contains("<li>John Smith</li>"));
	}

	@Test
	public void anUploadedImageIsServedByteForByte() throws Exception {
		JunoClient juno = JunoClient.openTask("analyst", "JUNO-IS2-001", IS2_TASK);
		juno.page("/annexure.html");
		// The image is 600 by 20 pixels, wider than the 550 limit checked below, so the width in
		// the answer is capped.
		byte[] png = png(600, 20);
		String answer = juno.upload("/uploadImage.ajax", "image", "logo.png", png).body;
		String path = find("\"path\":\"([^\"]+)\"", answer);
		// Uploads are served under /junoupimg/ with a numeric name and the .png extension.
		assertTrue(path, path.matches("/junoupimg/\\d+\\.png"));
		// wider than 550 pixels: the size offered to the editor is scaled down
		assertTrue(answer, answer.contains("\"width\":\"550\""));
		// The served bytes must equal the upload exactly, and an unknown image name must give
		// null.
		assertArrayEquals(png, juno.bytes(path));
		assertNull(juno.bytes("/junoupimg/999999999.png"));
	}

	@Test
	public void subjectAndAnnexureListsComeBackAsJson() throws Exception {
		JunoClient juno = JunoClient.openTask("analyst", "JUNO-IS1-001", IS1_TASK);
		juno.page("/index.html");
		String subjects = juno.page("/linkSubjects.ajax").body;
		// Exact key order and number form are checked, so the order of fields in the serialised
		// answer matters.
		assertTrue(subjects, subjects.contains("\"subjectId\":1,\"subjectName\":\"John Smith\""));
		assertTrue(subjects.contains("\"subjectName\":\"Acme Trading Ltd\""));
		String annexures = juno.page("/annexureList.ajax?processCycleId=2").body;
		// The three spaces between the annexure label and its title are part of the expected text.
		assertTrue(annexures, annexures.contains("{\"bookmark\":\"Annexures\",\"title\":\"Annexure A   Annexures\"}"));
		// an unknown cycle falls back to the task's
		assertTrue(juno.page("/annexureList.ajax?processCycleId=9").body.contains("\"bookmark\":\"Annexures\""));
	}

	@Test
	public void currencyCodesAndARateComeBack() throws Exception {
		JunoClient juno = JunoClient.openTask("analyst", "JUNO-IS2-001", IS2_TASK);
		String codes = juno.page("/currencyConverter.ajax?action=listCurrencyCode").body;
		assertTrue(codes, codes.contains("\"currencyCodeId\":\"GBP\",\"currencyCodeValue\":\"Pound Sterling\""));
		// The rate comes back as a string with two decimals, for a currDate given as day, short
		// month and two-digit year.
		assertTrue(juno.page("/currencyConverter.ajax?action=getCurrency&currDate=10-Dec-26&currencyCode=INR").body
				.contains("\"result\":\"83.10\""));
	}

	/** A plain RGB PNG of the given size. */
	private static byte[] png(int width, int height) throws Exception {
		// TYPE_INT_RGB has no alpha. One pixel per column is set, at row x % height: with height
		// 20, column 25 lands on row 5 with colour 0x336699 + 25.
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < width; x++) {
			image.setRGB(x, x % height, 0x336699 + x);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// ImageIO encodes the image to PNG in memory, and these bytes are what the upload test
		// compares against.
		javax.imageio.ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
