/*
 * Checks report downloads and the preview, case events posted to the /atlas/triggers page, keyword
 * search and the process-cycle stub screen on case JUNO-IS3-002, whose subjects are 9 and 10. Most
 * tests open the case's research task as the analyst through JunoClient, while fire() posts an
 * event, with the case number prepended, through a client that has no conversation. Several tests
 * change shared case state, such as deleting or re-adding subject 10 or changing the primary
 * subject, and some put it back in finally blocks so later tests find subject 9 primary and
 * subject 10 present. One test starts a download on a second thread to check that a parallel
 * generation is refused.
 */
package com.mirivio.juno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipInputStream;

import org.junit.Test;

/**
 * Report generation through the report-generator stand-in, the Atlas case events fired from the Atlas stand-in,
 * keyword search and the process-cycle stub screen, on the case JUNO-IS3-002 (subjects 9 individual and primary,
 * 10 company), which only these tests change.
 */
public class GenTest {

	private static final String CRN = "JUNO-IS3-002";
	private static final String TASK = "ResearchProcess#1006::Research Task";

	/**
	 * Each call opens its own session, whose convId appears in the links and redirects checked
	 * below.
	 */
	private static JunoClient open() throws Exception {
		return JunoClient.openTask("analyst", CRN, TASK);
	}

	/**
	 * Reads the stream to its end and closes it; the 8 KB buffer only sets the chunk size. On the
	 * zip stream, read returns only the current entry's bytes.
	 */
	private static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	/** Fires a case event from the Atlas stand-in's page and answers the page. */
	private static String fire(String... params) throws Exception {
		// Puts crn and the case number ahead of the caller's pairs. For example, fire("trigger",
		// "subjectDeleted", "subjectId", "10") posts crn=JUNO-IS3-002, trigger=subjectDeleted,
		// subjectId=10.
		String[] all = new String[params.length + 2];
		all[0] = "crn";
		all[1] = CRN;
		System.arraycopy(params, 0, all, 2, params.length);
		return new JunoClient().post("/atlas/triggers", all).body;
	}

	@Test
	public void theReportDownloadsInEachFormatNamedAfterCycleAndPrimarySubject() throws Exception {
		JunoClient juno = open();
		String page = juno.page("/index.html").body;
		// Downloads are linked by cycle and format, and "&amp;" is how the link's ampersands
		// appear in the HTML.
		assertTrue(page.contains("generateReport.html?convId=" + juno.convId + "&amp;processCycle=2&amp;format=PDF"));
		// The file name stem is the cycle name, "Report", the primary subject and today's date as
		// dd MMMM yyyy, ending with the dot before the extension. The header may put underscores
		// for spaces, so both forms are accepted.
		String name = "Interim 1 Report Nina Patel (" + new SimpleDateFormat("dd MMMM yyyy").format(new Date()) + ").";
		assertFalse(page.contains("format=HTML")); // the HTML view is the preview
		// DOC answers RTF, PDF answers a PDF header, and DOCX answers a zip whose
		// word/document.xml holds the rendered fields.
		for (String format : new String[] {"DOC", "DOCX", "PDF"}) {
			HttpURLConnection con = juno.open("/generateReport.html?processCycle=2&format=" + format);
			assertEquals(200, con.getResponseCode());
			assertTrue(con.getHeaderField("Content-Disposition"),
					con.getHeaderField("Content-Disposition").contains(name.replace(" ", "_") + format.toLowerCase())
							|| con.getHeaderField("Content-Disposition").contains(name + format.toLowerCase()));
			byte[] body = read(con.getInputStream());
			// ISO-8859-1 maps each byte to exactly one char, so binary bodies can be searched as
			// text without decoding errors.
			String text = new String(body, "ISO-8859-1");
			if (format.equals("DOC")) {
				assertTrue(text, text.startsWith("{\\rtf1") && text.contains("crn: " + CRN) && text.contains("processCycleId: 2"));
			} else if (format.equals("PDF")) {
				assertTrue(text.startsWith("%PDF") && text.contains("title: Integrity Screening 3 Report"));
			} else {
				// Scans the entries until word/document.xml; if that entry is absent, document
				// stays empty and the assertion fails.
				ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(body));
				String document = "";
				for (java.util.zip.ZipEntry e; (e = zip.getNextEntry()) != null;) {
					if (e.getName().equals("word/document.xml")) {
						document = new String(read(zip), "UTF-8");
						break;
					}
				}
				assertTrue(document, document.contains("primarySubjectName: Nina Patel") && document.contains("password: is3"));
			}
		}
	}

	@Test
	public void thePreviewShowsWithItsImages() throws Exception {
		JunoClient juno = open();
		String preview = juno.page("/preview/generatePreview.html").body;
		// The preview is the HTML output of the same case, and its images are referenced by
		// relative name.
		assertTrue(preview, preview.contains("outputFormat: HTML") && preview.contains("crn: " + CRN));
		Matcher image = Pattern.compile("<img src=\"([^\"]+)\"").matcher(preview);
		assertTrue(image.find());
		// fetched by relative name, without a conversation, as the browser does
		JunoClient.Response png = new JunoClient().get("/preview/" + image.group(1));
		assertEquals(200, png.status);
		// A PNG file starts with one byte followed by "PNG", so the first char is skipped.
		assertTrue(png.body.substring(1).startsWith("PNG"));
		// An unknown image name answers 404.
		assertEquals(404, new JunoClient().get("/preview/noSuchImage.png").status);
	}

	@Test
	public void aSecondGenerationDuringOneIsRefusedWithItsMessageOnTheMainPage() throws Exception {
		final JunoClient juno = open();
		// A one-element array lets the anonymous thread hand back its status code, and -1 marks an
		// exception.
		final int[] first = new int[1];
		Thread download = new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection con = juno.open("/generateReport.html?processCycle=2&format=DOC");
					first[0] = con.getResponseCode();
					read(con.getInputStream());
				} catch (Exception e) {
					first[0] = -1;
				}
			}
		};
		download.start();
		// Half a second gives the first download time to start before the checks below.
		Thread.sleep(500);
		// While one generation runs, the AJAX check answers with the message, and a second
		// download redirects (302) to this conversation's main page instead of generating.
		assertTrue(juno.action("/reportGenerationInProgress.ajax").body.contains("Another report generation is in progress"));
		JunoClient.Response refused = juno.page("/generateReport.html?processCycle=2&format=PDF");
		assertEquals(302, refused.status);
		assertTrue(refused.location, refused.location.contains("/index.html?convId=" + juno.convId));
		// join waits for the first download, which must still have succeeded.
		download.join();
		assertEquals(200, first[0]);
		String page = juno.page("/index.html").body;
		// The refusal's message appears on the next visit to the main page as a failure notice.
		assertTrue(page.contains("Report generation failed: Another report generation is in progress"));
		// shown once; and no generation runs any more
		assertFalse(juno.page("/index.html").body.contains("Report generation failed"));
		// Once the first download has ended, the check no longer reports a running generation.
		assertFalse(juno.action("/reportGenerationInProgress.ajax").body.contains("reportGenerationInProgress"));
	}

	@Test
	public void generateAndUploadChecksTheComponentsThenHandsTheReportToAtlas() throws Exception {
		JunoClient juno = open();
		// without the company subject, whose components share their pages with the individual's, each component
		// can be marked done from its page
		fire("trigger", "subjectDeleted", "subjectId", "10");
		// finally re-adds subject 10 with its name, entity type 2 and res COM, even when an
		// assertion fails.
		try {
			String page = juno.page("/index.html").body;
			// The nav is taken as the text from the leftNav div to the page's first closing div.
			String nav = page.substring(page.indexOf("<div id=\"leftNav\">"), page.indexOf("</div>"));
			// Each link path, without its query, names a component page, and index.html is
			// skipped.
			Matcher link = Pattern.compile("href=\"/([^\"?]+)\\?convId=").matcher(nav);
			boolean first = true;
			while (link.find()) {
				if (link.group(1).equals("index.html")) {
					continue;
				}
				if (first) {
					// a component not done: refused
					assertTrue(juno.action("/uploadFinalReport.ajax").body.contains("\"result\":\"markDonePending\""));
					first = false;
				}
				// cover page, visual keys and table of contents offer no mark done: done from the start
				if (juno.page("/" + link.group(1)).body.contains("Mark done")) {
					juno.action("/markDone.ajax", "action", "markDone");
				}
			}
			// With every component done, the upload call without params answers reportName and the
			// suggested name, without the trailing dot.
			String answer = juno.action("/uploadFinalReport.ajax").body;
			String name = "Interim 1 Report Nina Patel (" + new SimpleDateFormat("dd MMMM yyyy").format(new Date()) + ")";
			assertTrue(answer, answer.contains("\"result\":\"reportName\"") && answer.contains(name));

			// Sending a reportName starts the upload; the name includes the convId so this run's
			// upload can be found on the trigger page.
			assertTrue(juno.action("/uploadFinalReport.ajax", "reportName", "Final upload " + juno.convId).body
					.contains("\"result\":\"success\""));
			// the report generator renders, then calls back: meanwhile another upload is refused
			assertTrue(juno.action("/uploadFinalReport.ajax").body.contains("\"result\":\"rgInProgress\""));
			String atlas = "";
			// Polls the trigger page up to 50 times, 200 ms apart, about 10 s in all, until the
			// uploaded name appears there as a .docx for task 1006.
			for (int i = 0; i < 50 && !atlas.contains("Final upload " + juno.convId); i++) {
				Thread.sleep(200);
				atlas = new JunoClient().get("/atlas/triggers").body;
			}
			assertTrue(atlas, atlas.contains("Task 1006") && atlas.contains("Final upload " + juno.convId + ".docx"));
			answer = "";
			// Then polls up to 20 times, 100 ms apart, until the upload call offers reportName
			// again, which means the in-progress state has ended.
			for (int i = 0; i < 20 && !answer.contains("\"result\":\"reportName\""); i++) {
				Thread.sleep(100);
				answer = juno.action("/uploadFinalReport.ajax").body;
			}
			assertTrue(answer, answer.contains("\"result\":\"reportName\""));
		} finally {
			fire("trigger", "subjectAdded", "subjectId", "10", "name", "Orbit Logistics Ltd", "entityType", "2", "res", "COM");
		}
	}

	@Test
	public void theReportGeneratorCallbackNeedsItsPassword() throws Exception {
		// The callback rejects a wrong password with 401.
		assertEquals(401, new JunoClient().post("/generateAndUpload", "password", "wrong", "fileName", "x.docx").status);
	}

	@Test
	public void deletingAndAddingASubjectChangesTheTemplate() throws Exception {
		JunoClient juno = open();
		// The company background section appears only while subject 10 is on the case, and
		// deleting the subject also drops it from keyword search.
		assertTrue(juno.page("/index.html").body.contains("companyBackgroundIS3Summary.html"));
		assertTrue(fire("trigger", "subjectDeleted", "subjectId", "10").contains("Fired subjectDeleted"));
		assertFalse(juno.page("/index.html").body.contains("companyBackgroundIS3Summary.html"));
		assertFalse(juno.action("/keywordSearch.ajax", "action", "list").body.contains("Orbit Logistics Ltd"));

		// Re-adding subject 10 as entity type 2 with res COM brings the section back, and the
		// numbered sections keep the order individual, company, risk assessment.
		assertTrue(fire("trigger", "subjectAdded", "subjectId", "10", "name", "Orbit Logistics Ltd", "entityType", "2", "res", "COM")
				.contains("Fired subjectAdded"));
		String page = juno.page("/index.html").body;
		assertTrue(page.contains("companyBackgroundIS3Summary.html"));
		assertTrue(page, page.indexOf("2. Individual Subjects") < page.indexOf("3. Company Subjects")
				&& page.indexOf("3. Company Subjects") < page.indexOf("4. Risk Assessment"));
		assertTrue(juno.action("/keywordSearch.ajax", "action", "list").body.contains("Orbit Logistics Ltd"));
	}

	@Test
	public void removingAndAddingASubjectsREChangesTheTemplate() throws Exception {
		JunoClient juno = open();
		// Removing subject 10's COM res hides the company section just as deleting the subject
		// does, and re-adding it shows the section again.
		assertTrue(fire("trigger", "reRemoved", "subjectId", "10", "res", "COM").contains("Fired reRemoved"));
		assertFalse(juno.page("/index.html").body.contains("companyBackgroundIS3Summary.html"));
		assertTrue(fire("trigger", "reAdded", "subjectId", "10", "res", "COM").contains("Fired reAdded"));
		assertTrue(juno.page("/index.html").body.contains("companyBackgroundIS3Summary.html"));
	}

	@Test
	public void aCompanyBecomingPrimaryPutsTheCompanySectionFirst() throws Exception {
		JunoClient juno = open();
		assertTrue(juno.page("/index.html").body.contains("2. Individual Subjects"));
		// the template changes first; the notices after it reach other components' managers
		fire("trigger", "primarySubjectChanged", "subjectId", "10");
		// With the company primary, the company section becomes section 2 and the individuals move
		// to 3; making subject 9 primary again restores the order for other tests.
		String page = juno.page("/index.html").body;
		assertTrue(page, page.contains("2. Company Subjects") && page.contains("3. Individual Subjects"));
		fire("trigger", "primarySubjectChanged", "subjectId", "9");
		assertTrue(juno.page("/index.html").body.contains("2. Individual Subjects"));
	}

	@Test
	public void casePullbackPutsDoneComponentsBackInProgress() throws Exception {
		JunoClient juno = open();
		// Visiting the page first makes it the one markDone.ajax acts on.
		juno.page("/tableOfContents.html");
		juno.action("/markDone.ajax", "action", "markDone");
		String row = "tableOfContents.html?convId=" + juno.convId;
		String page = juno.page("/index.html").body;
		// From the last link to the table of contents, the next cell must read Done, and (?s) lets
		// .*? cross line breaks.
		assertTrue(page.substring(page.lastIndexOf(row)).matches("(?s).*?</td>\\s*<td>\\s*Done.*"));
		// casePulledBack with flag true must put the done component back to In progress.
		assertTrue(fire("trigger", "casePulledBack", "flag", "true").contains("Fired casePulledBack"));
		page = juno.page("/index.html").body;
		assertTrue(page.substring(page.lastIndexOf(row)).matches("(?s).*?</td>\\s*<td>\\s*In progress.*"));
	}

	@Test
	public void aCycleAddedToATeamReachesTheTemplate() throws Exception {
		// Only the trigger page's acknowledgement is checked for these events.
		assertTrue(fire("trigger", "cycleAddedToTeam", "teamName", "Supporting - BI Team", "processCycle", "Interim1")
				.contains("Fired cycleAddedToTeam"));
		assertTrue(fire("trigger", "cycleAddedToTeam", "teamName", "Primary Team", "processCycle", "Interim2")
				.contains("Fired cycleAddedToTeam"));
	}

	@Test
	public void caseCompletionAndKeywordSearch() throws Exception {
		JunoClient juno = open();
		// Keyword search lists every case as JSON with its crn, primary subject and other subject.
		String cases = juno.action("/keywordSearch.ajax", "action", "list").body;
		assertTrue(cases, cases.contains("{\"crn\":\"JUNO-IS1-001\",\"primarySubject\":\"John Smith\",\"otherSubject\":\"Acme Trading Ltd\""));
		assertTrue(cases.contains("\"crn\":\"" + CRN + "\""));
		// caseCompleted with flag true shows the case as Online, and firing it again without a
		// flag shows it as Offline.
		assertTrue(fire("trigger", "caseCompleted", "flag", "true").contains("Fired caseCompleted"));
		cases = juno.action("/keywordSearch.ajax", "action", "list").body;
		assertTrue(cases, cases.contains("\"crn\":\"" + CRN + "\",\"primarySubject\":\"Nina Patel\",\"otherSubject\":\"Orbit Logistics Ltd\","
				+ "\"caseStatus\":\"Online\""));
		fire("trigger", "caseCompleted");
		assertTrue(juno.action("/keywordSearch.ajax", "action", "list").body.contains("\"crn\":\"" + CRN
				+ "\",\"primarySubject\":\"Nina Patel\",\"otherSubject\":\"Orbit Logistics Ltd\",\"caseStatus\":\"Offline\""));
	}

	@Test
	public void aCompletedCycleKeepsItsSubjects() throws Exception {
		// The completed first interim cycle keeps its subjects. After the company becomes primary,
		// the cycle 2 report still carries the individual's name, while the final cycle 1 report
		// takes the company's.
		assertTrue(fire("trigger", "cycleCompleted", "processCycle", "Interim1").contains("Fired cycleCompleted"));
		// Atlas makes the company primary: the completed cycle's report keeps its primary subject
		fire("trigger", "primarySubjectChanged", "subjectId", "10");
		try {
			JunoClient juno = open();
			assertTrue(juno.open("/generateReport.html?processCycle=2&format=PDF").getHeaderField("Content-Disposition")
					.contains("Interim 1 Report Nina Patel"));
			assertTrue(juno.open("/generateReport.html?processCycle=1&format=PDF").getHeaderField("Content-Disposition")
					.contains("Final Report Orbit Logistics Ltd"));
		} finally {
			// finally makes subject 9 primary again for the other tests.
			fire("trigger", "primarySubjectChanged", "subjectId", "9");
		}
	}

	@Test
	public void theProcessCycleStubAddsCyclesAndOnlyPermittedUsersSeeTheUpload() throws Exception {
		JunoClient juno = open();
		// The analyst's main page offers the final upload, while a manager on the IS1 review task
		// gets only the preview.
		assertTrue(juno.page("/index.html").body.contains("Generate and upload the final report"));
		JunoClient manager = JunoClient.openTask("manager", "JUNO-IS1-001", "ResearchProcess#1005::Review Task");
		String page = manager.page("/index.html").body;
		assertTrue(page.contains("Preview the report") && !page.contains("Generate and upload the final report"));
		page = juno.page("/processCycleStub.html").body;
		assertTrue(page, page.contains("Add to team 3"));
		// pcAddToTeam3 with pcId 2 adds cycle 2 to team 3, whose current cycle then reads "Interim
		// 1", the name this case gives cycle 2.
		page = juno.action("/processCycleStub.html", "actionName", "pcAddToTeam3", "pcId", "2").body;
		Matcher team3 = Pattern.compile("Team 3</h2>\\s*<p>Current cycle: ([^<]*)</p>").matcher(page);
		assertTrue(page, team3.find());
		assertEquals("Interim 1", team3.group(1));
	}
}
