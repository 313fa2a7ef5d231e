/*
 * Drives a running Juno web application over HTTP through JunoClient sessions and checks the
 * document families of a compliance check. It covers adding, editing, auto-saving, reordering,
 * excluding, copying and deleting documents, and the risk table text built from them. Family binds
 * one family's URL stem, component type, case number, task and subject id, and open() must run
 * first because it creates the session that every other Family method uses. Each document is told
 * apart by a unique marker stored as its summary of risk, and is found again by listing the case's
 * documents. documentsThroughTheirLife runs one scenario for four families; the other tests check
 * risk table wording, the placeholder pages and marking a component done.
 */
package com.mirivio.juno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Global compliance checks: World-Check and GOC documents, the summary grid, RD numbers and the risk table of the
 * families GCC (IS1/IS2), GCC FCPA, foreign official check, criminality check and GCC IS3.
 */
public class GccTest {

	/**
	 * One shared mapper parses every AJAX answer body into a JSON tree.
	 */
	private static final ObjectMapper JSON = new ObjectMapper();
	/**
	 * Process cycle ids as the server takes them: "1" is the final cycle and "2" the first interim
	 * cycle, and the copy checks below expect a copy made from cycle "2" to land in cycle "1".
	 */
	private static final String FINAL = "1";
	private static final String INTERIM1 = "2";
	/**
	 * Task identifiers passed to JunoClient.openTask; each case under test is opened through its
	 * own research task.
	 */
	private static final String IS2_TASK = "ResearchProcess#1002::Research Task";
	private static final String IS3_TASK = "ResearchProcess#1003::Research Task";
	private static final String FCPA_TASK = "ResearchProcess#1004::Research Task";

	/** One family on one case and subject level, as a user reaches it: main page, then the family's summary page. */
	static class Family {
		final String name; // URL stem: <name>Summary.html, <name>WCForm.html, <name>GOCForm.html, <name>WC.ajax ...
		final String summary; // the summary page of the subject level
		final String type; // gccType / componentType
		final String title;
		final String crn;
		final String task;
		final String subjectId;
		/**
		 * Set only by open(), so every other method throws a NullPointerException if open() was
		 * not called first.
		 */
		JunoClient juno;

		Family(String name, String summary, String type, String title, String crn, String task, String subjectId) {
			this.name = name;
			this.summary = summary;
			this.type = type;
			this.title = title;
			this.crn = crn;
			this.task = task;
			this.subjectId = subjectId;
		}

		/**
		 * Opens the task as the analyst, loads the main page and then this family's summary page,
		 * and returns this so a test can chain it after the constructor. The heading check
		 * confirms that the right family page answered, and add() later expects its form to
		 * redirect back to this same summary page.
		 */
		Family open() throws Exception {
			juno = JunoClient.openTask("analyst", crn, task);
			assertEquals(200, juno.page("/index.html").status);
			JunoClient.Response page = juno.page("/" + summary);
			assertEquals(page.body, 200, page.status);
			assertTrue(page.body, page.body.contains("<h1>" + title + "</h1>"));
			return this;
		}

		/**
		 * Posts alternating name/value params to an AJAX path, fails unless the status is 200 and
		 * parses the body as JSON; the body doubles as the failure message, so a server error
		 * shows in the test output.
		 */
		JsonNode action(String ajax, String... params) throws Exception {
			JunoClient.Response answer = juno.action("/" + ajax, params);
			assertEquals(answer.body, 200, answer.status);
			return JSON.readTree(answer.body);
		}

		/**
		 * Listing, history, auto-save, reordering, copying and removal all go to the one
		 * <name>WC.ajax endpoint, with the action name passed as an ordinary param.
		 */
		JsonNode wc(String... params) throws Exception {
			return action(name + "WC.ajax", params);
		}

		/**
		 * Asks the server afresh on each call, so it reflects the latest changes; with start 0 and
		 * limit 500, only the first 500 documents of the case are seen.
		 */
		List<JsonNode> list() throws Exception {
			List<JsonNode> docs = new ArrayList<JsonNode>();
			for (JsonNode doc : wc("action", "listByCRN", "crn", crn, "start", "0", "limit", "500").get("resultList")) {
				docs.add(doc);
			}
			return docs;
		}

		/** The listed document whose summary of risk is the marker, or null. */
		JsonNode doc(String marker) throws Exception {
			// Markers carry a nanosecond suffix, so normally one document matches; once a copy
			// shares the marker, whichever of the two is listed first is returned.
			for (JsonNode doc : list()) {
				if (marker.equals(doc.get("summaryOfRisk").asText())) {
					return doc;
				}
			}
			return null;
		}

		/** Posts a document form (WC or GOC); id 0 adds. The summary of risk is the test's marker. */
		JunoClient.Response save(String kind, String id, String processCycleId, String identified, String marker, String article,
				String... risks) throws Exception {
			// Params are flattened name/value pairs, and each chosen risk repeats the name
			// riskId[], which forms a multi-valued form field.
			List<String> params = new ArrayList<String>();
			String[] fields = {"crn", crn, "id", id, "autoSaveId", "0", "subjectId", subjectId, "processCycleId", processCycleId,
					"identifiedSubject", identified, "summaryOfRisk", marker, "articleText", article};
			for (String field : fields) {
				params.add(field);
			}
			for (String risk : risks) {
				params.add("riskId[]");
				params.add(risk);
			}
			// The form path is <name>WCForm.html or <name>GOCForm.html depending on kind, and the
			// caller checks the status.
			return juno.action("/" + name + kind + "Form.html", params.toArray(new String[0]));
		}

		/**
		 * Adds with id 0 and the marker wrapped in a paragraph as the article text. It expects a
		 * 302 back to the summary page of this conversation, then looks the document up by marker
		 * to return its server id. Example: add("WC", "2", "N", m, "R01") posts riskId[]=R01 and
		 * returns the id of the document listed with summary m.
		 */
		String add(String kind, String processCycleId, String identified, String marker, String... risks) throws Exception {
			JunoClient.Response saved = save(kind, "0", processCycleId, identified, marker, "<p>" + marker + "</p>", risks);
			assertEquals(saved.body, 302, saved.status);
			assertTrue(saved.location, saved.location.contains(summary + "?convId=" + juno.convId));
			JsonNode doc = doc(marker);
			assertNotNull(marker, doc);
			return doc.get("id").asText();
		}

		/**
		 * Builds one request acting on several documents at once. For each index i it appends
		 * recordId, processCycleId, subjectId, an empty subjectName and recordType kinds[i], so
		 * kinds must be at least as long as ids. The record types used are the list's formType
		 * values, "W-C" or "GOC".
		 */
		JsonNode onDocs(String action, String[] ids, String[] kinds, String processCycleId) throws Exception {
			List<String> params = new ArrayList<String>();
			params.add("action");
			params.add(action);
			params.add("crn");
			params.add(crn);
			for (int i = 0; i < ids.length; i++) {
				String[] one = {"recordId", ids[i], "processCycleId", processCycleId, "subjectId", subjectId, "subjectName", "",
						"recordType", kinds[i]};
				for (String p : one) {
					params.add(p);
				}
			}
			return wc(params.toArray(new String[0]));
		}

		/**
		 * Reads the cycle's current max time. The reorder save sends it back as currentUserTime,
		 * and an older time makes the server answer isDirty instead of saving, as the lifecycle
		 * test checks.
		 */
		String maxTime(String processCycleId) throws Exception {
			return wc("action", "getCurrentMaxTime", "crn", crn, "processCycleId", processCycleId, "subjectId", subjectId)
					.get("currentUserTime").asText();
		}

		/**
		 * Loads <name>RiskTableForm.html with the given query and returns its HTML after checking
		 * for status 200.
		 */
		String riskTable(String query) throws Exception {
			JunoClient.Response page = juno.page("/" + name + "RiskTableForm.html?" + query);
			assertEquals(page.body, 200, page.status);
			return page.body;
		}
	}

	/**
	 * The nanoTime suffix keeps this run's markers from matching documents left on the same case
	 * by earlier runs.
	 */
	private static String marker(String what) {
		return what + " " + System.nanoTime();
	}

	/**
	 * Returns group 1 of the first match, so the regex needs at least one group. DOTALL lets .
	 * cross line breaks, and a missing match fails the test, printing both the pattern and the
	 * text.
	 */
	private static String find(String regex, String text) {
		Matcher m = Pattern.compile(regex, Pattern.DOTALL).matcher(text);
		assertTrue(regex + " in " + text, m.find());
		return m.group(1);
	}

	/** The text of the risk table row of the subject (its textarea follows the subject's hidden id). */
	private static String riskRow(String page, String subjectId) {
		// After capturing the textarea text, it undoes the escapes for double quote, single quote
		// and ampersand. &amp; goes last, so "&amp;#034;" ends as the literal "&#034;" rather than
		// being decoded twice into a quote.
		return find("name=\"cellValueSubjectId\" value=\"" + subjectId + "\"></td>\\s*<td><textarea name=\"cellValue\"[^>]*>([^<]*)</textarea>", page)
				.replace("&#034;", "\"").replace("&#039;", "'").replace("&amp;", "&");
	}

	/**
	 * A user's whole job on a family: a World-Check document with two risks and a GOC document are added, the WC one
	 * edited with history and auto-saved, both reordered, one excluded, both copied to the next cycle and the copies
	 * deleted; then the risk table is generated from them and saved.
	 */
	private void documentsThroughTheirLife(Family f, String expectedRiskWording) throws Exception {
		// All steps below share this session; the two markers make this run's documents findable
		// among any others on the case.
		f.open();
		String wcMarker = marker("WC");
		String gocMarker = marker("GOC");

		// add: the form offers the subject and the task's cycles
		String form = f.juno.page("/" + f.name + "WCForm.html?requestType=add&recordId=0").body;
		// R01 is one of the offered risk checkboxes; the WC document is then tagged R01 and R03,
		// and the GOC document gets no risk.
		assertTrue(form, form.contains("name=\"riskId[]\" value=\"R01\""));
		assertTrue(form, form.contains("<option value=\"" + f.subjectId + "\""));
		// Both documents go to the first interim cycle with identifiedSubject N. As the risk-table
		// test below shows, R01 reads as Bribery and corruption and R03 as Money laundering in
		// gccRiskVal.
		String wc = f.add("WC", INTERIM1, "N", wcMarker, "R01", "R03");
		String goc = f.add("GOC", INTERIM1, "N", gocMarker);
		JsonNode wcDoc = f.doc(wcMarker);
		// WC documents report formType "W-C", with a hyphen, and that same value is what onDocs
		// later sends as recordType.
		assertEquals("W-C", wcDoc.get("formType").asText());
		assertEquals("GOC", f.doc(gocMarker).get("formType").asText());
		// The document must be stored under this family's type, e.g. "crimFCPA" for the
		// criminality family.
		assertEquals(f.type, wcDoc.get("gccType").asText());
		assertTrue(wcDoc.get("gccRiskVal").asText(), wcDoc.get("gccRiskVal").asText().contains("Money laundering"));

		// edit: the form shows the saved risks; the history keeps both versions, newest first
		String edit = f.juno.page("/" + f.name + "WCForm.html?requestType=edit&recordId=" + wc).body;
		// Saved risks come back checked in the edit form: R03 was chosen and R04 was not.
		assertTrue(edit, edit.contains("value=\"R03\" checked"));
		assertFalse(edit, edit.contains("value=\"R04\" checked"));
		// Saving with the document's own id edits it rather than adding one. The history then
		// holds both versions, and resultList[0] must be the newest.
		assertEquals(302, f.save("WC", wc, INTERIM1, "N", wcMarker, "<p>second version</p>", "R01", "R03").status);
		JsonNode history = f.wc("action", "getHistory", "recordId", wc, "start", "0", "limit", "10");
		assertEquals(2, history.get("total").asInt());
		assertEquals("<p>second version</p>", history.get("resultList").get(0).get("articleText").asText());

		// auto-save while editing: offered, restored in the form, then dropped
		JsonNode draft = f.wc("action", "insertAutoSave", "crn", f.crn, "id", wc, "autoSaveId", "0", "subjectId", f.subjectId,
				"processCycleId", INTERIM1, "identifiedSubject", "N", "gccType", f.type, "articleText", "<p>draft</p>",
				"riskId[]", "R04");
		// The draft picks R04 only, unlike the saved R01 and R03, so a form restored from it can
		// be told apart from the saved version.
		String autoSaveId = draft.get("autoSaveId").asText();
		assertEquals("R04", draft.get("gccWCRiskSet").get(0).get("riskVO").get("code").asText());
		JsonNode check = f.wc("action", "checkAutoSave", "crn", f.crn, "recordId", wc, "requestType", "edit");
		assertTrue(check.toString(), check.get("autoSave").asBoolean());
		assertEquals(autoSaveId, check.get("autoSaveId").asText());
		// fetchAutoSave=true loads the draft into the form. The article text appears HTML-escaped
		// there, so "<p>draft</p>" is looked for as "&lt;p&gt;draft&lt;/p&gt;".
		String restored = f.juno.page("/" + f.name + "WCForm.html?requestType=edit&recordId=" + wc + "&autoSaveId=" + autoSaveId
				+ "&fetchAutoSave=true").body;
		assertTrue(restored, restored.contains("&lt;p&gt;draft&lt;/p&gt;") && restored.contains("value=\"R04\" checked"));
		// Deleting by record id drops the draft, and checkAutoSave then answers false.
		f.wc("action", "deleteAutoSave", "crn", f.crn, "recordId", wc);
		assertFalse(f.wc("action", "checkAutoSave", "crn", f.crn, "recordId", wc, "requestType", "edit").get("autoSave").asBoolean());

		// the GOC document opens in its own form, also through the summary's edit link of the WC form
		JunoClient.Response viaWc = f.juno.page("/" + f.name + "WCForm.html?requestType=edit&recordId=" + goc);
		assertEquals(302, viaWc.status);
		assertTrue(viaWc.location, viaWc.location.contains(f.name + "GOCForm.html"));
		assertTrue(f.juno.page("/" + f.name + "GOCForm.html?requestType=edit&recordId=" + goc).body.contains(gocMarker));

		// reorder: the GOC document first, then the WC one
		JsonNode saved = f.wc("action", "save", "crn", f.crn, "processCycleId", INTERIM1, "currentUserTime", f.maxTime(INTERIM1),
				"idList", goc + "," + wc, "deletedIds", "", "excludedIds", "");
		// The save takes the whole new order as idList and applies it only when currentUserTime
		// matches the server's time, read just before. RD numbers follow the list order, so the
		// GOC document must get the lower one.
		assertEquals(saved.toString(), "success", saved.get("result").asText());
		int gocRd = f.doc(gocMarker).get("rdNumber").asInt();
		int wcRd = f.doc(wcMarker).get("rdNumber").asInt();
		assertTrue(gocRd + " before " + wcRd, gocRd < wcRd);
		// a list read before a change is refused
		JsonNode stale = f.wc("action", "save", "crn", f.crn, "processCycleId", INTERIM1,
				"currentUserTime", "Thu Jan 01 10:00:00 UTC 2026", "idList", wc + "," + goc, "deletedIds", "", "excludedIds", "");
		// The old time makes the server answer isDirty, and the unchanged RD number shows the
		// reversed idList was not applied.
		assertTrue(stale.toString(), stale.get("isDirty").asBoolean());
		assertEquals(gocRd, f.doc(gocMarker).get("rdNumber").asInt());

		// exclude the GOC document from the report, and include it again
		assertEquals(1, f.onDocs("excludeFromReport", new String[] {goc}, new String[] {"GOC"}, INTERIM1).get("totalRecords").asInt());
		assertEquals("N", f.doc(gocMarker).get("includeExcludeIdentifire").asText());
		f.onDocs("includeInReport", new String[] {goc}, new String[] {"GOC"}, INTERIM1);
		assertEquals("Y", f.doc(gocMarker).get("includeExcludeIdentifire").asText());

		// copy both to the next cycle, with their risks and text; then delete the copies
		JsonNode copied = f.onDocs("makeCopy", new String[] {wc, goc}, new String[] {"W-C", "GOC"}, INTERIM1);
		assertEquals(copied.toString(), 2, copied.get("totalRecords").asInt());
		List<String> copies = new ArrayList<String>();
		// Originals and copies share a marker, so the copies are told apart by their cycle; the WC
		// copy must keep its risks and get its own RD number.
		for (JsonNode doc : f.list()) {
			String marker = doc.get("summaryOfRisk").asText();
			if ((marker.equals(wcMarker) || marker.equals(gocMarker)) && doc.get("processCycleId").asText().equals(FINAL)) {
				copies.add(doc.get("id").asText());
				if (marker.equals(wcMarker)) {
					assertTrue(doc.get("gccRiskVal").asText().contains("Bribery and corruption"));
					assertTrue(doc.get("rdNumber").asInt() > 0);
				}
			}
		}
		assertEquals(2, copies.size());
		// Removal names the final cycle, where the copies live, and the kinds pair with the found
		// ids by index.
		JsonNode removed = f.onDocs("remove", copies.toArray(new String[0]), new String[] {"W-C", "GOC"}, FINAL);
		assertEquals(2, removed.get("totalRecords").asInt());
		for (JsonNode doc : f.list()) {
			assertFalse(copies.contains(doc.get("id").asText()));
		}
		// The original in the interim cycle outlives the deletion of its copy.
		assertNotNull(f.doc(wcMarker));

		// the risk table, generated from the documents in the family's wording, then saved and shown as saved
		String generated = riskRow(f.riskTable("action=toUpdate&processCycleId=" + INTERIM1 + "&componentType=" + f.type), f.subjectId);
		// {wc} is replaced by the WC document's RD number from the reorder. With RD 2, the GCC
		// wording expects "Bribery and corruption (Please refer to Document 2)". The FCPA families
		// pass a wording without {wc}, so for them only the fixed prefix is checked.
		assertTrue(generated, generated.contains(expectedRiskWording.replace("{wc}", String.valueOf(wcRd))));
		// A fresh text proves this save took effect; cellValueSubjectId names the row that
		// cellValue belongs to.
		String text = "Saved risk text " + System.nanoTime();
		JunoClient.Response post = f.juno.action("/" + f.name + "RiskTableForm.html", "processId", INTERIM1, "componentType", f.type,
				"cellValueSubjectId", f.subjectId, "cellValue", text);
		assertEquals(post.body, 302, post.status);
		assertTrue(post.location, post.location.contains("componentType=" + f.type));
		// Read back without action=toUpdate, the row must hold the saved text exactly, not
		// generated wording, and the page must show a last-saved note.
		String shown = f.riskTable("componentType=" + f.type + "&currentProcessCycle=" + INTERIM1);
		assertEquals(text, riskRow(shown, f.subjectId));
		assertTrue(shown, shown.contains("Last saved: "));
	}

	@Test
	public void gccDocumentsOfAnIs2CaseAreWrittenArrangedCopiedAndTabled() throws Exception {
		// Subject 3 of the IS2 case, where the expected wording names the WC document by its RD
		// number.
		documentsThroughTheirLife(new Family("gcc", "gccSummary.html", "gcc", "Global Compliance Check", "JUNO-IS2-001", IS2_TASK, "3"),
				"Bribery and corruption (Please refer to Document {wc})");
	}

	@Test
	public void gccFcpaDocumentsAreWrittenArrangedCopiedAndTabled() throws Exception {
		// The three FCPA families share case JUNO-FCPA-001, its task and subject 7, and expect the
		// same generic wording.
		documentsThroughTheirLife(new Family("gccFcpa", "gccFcpaSummary.html", "gccFcpa", "Global Compliance Check", "JUNO-FCPA-001",
				FCPA_TASK, "7"), "Risk Found. Refer to Document ");
	}

	@Test
	public void foreignOfficialCheckDocumentsAreWrittenArrangedCopiedAndTabled() throws Exception {
		// The URL stems foc and crim differ from the component types focFCPA and crimFCPA, which
		// the risk table query and the gccType check use.
		documentsThroughTheirLife(new Family("foc", "focSummary.html", "focFCPA", "Foreign Official Check", "JUNO-FCPA-001", FCPA_TASK, "7"),
				"Risk Found. Refer to Document ");
	}

	@Test
	public void criminalityCheckDocumentsAreWrittenArrangedCopiedAndTabled() throws Exception {
		documentsThroughTheirLife(new Family("crim", "crimSummary.html", "crimFCPA", "Criminality Check", "JUNO-FCPA-001", FCPA_TASK, "7"),
				"Risk Found. Refer to Document ");
	}

	@Test
	public void gccIs3DocumentsAreWrittenArrangedCopiedAndTheirRiskTableSaved() throws Exception {
		// IS3 is walked through step by step rather than through documentsThroughTheirLife,
		// because its risk table is kept per subject and per risk.
		Family f = new Family("gccIS3", "gccIS3Summary.html", "gccIS3", "Global Compliance Check", "JUNO-IS3-001", IS3_TASK, "5").open();
		String first = marker("IS3 first");
		String second = marker("IS3 second");
		// a gets R01 and R04 with identifiedSubject N, and b gets R01 with identifiedSubject Y,
		// which the table below words as a possible risk.
		String a = f.add("WC", INTERIM1, "N", first, "R01", "R04");
		String b = f.add("WC", INTERIM1, "Y", second, "R01");
		// the second form of the family adds as well
		assertTrue(f.juno.page("/gccIS3Form.html?requestType=add&recordId=0").body.contains("name=\"riskId[]\""));

		// edit with history
		assertEquals(302, f.save("WC", a, INTERIM1, "N", first, "<p>edited</p>", "R01", "R04").status);
		// The edit keeps the earlier version, so the history holds two entries.
		assertEquals(2, f.wc("action", "getHistory", "recordId", a, "start", "0", "limit", "10").get("total").asInt());

		// reorder within the subject: b before a
		JsonNode saved = f.wc("action", "save", "crn", f.crn, "processCycleId", INTERIM1, "subjectId", f.subjectId,
				"currentUserTime", f.maxTime(INTERIM1), "idList", b + "," + a, "deletedIds", "", "excludedIds", "");
		// Unlike the other families, the IS3 save also names the subject, and the order b then a
		// gives b the lower RD number.
		assertEquals(saved.toString(), "success", saved.get("result").asText());
		int rdA = f.doc(first).get("rdNumber").asInt();
		int rdB = f.doc(second).get("rdNumber").asInt();
		assertTrue(rdB < rdA);

		// exclude / include, copy to the next cycle and delete the copy
		f.onDocs("excludeFromReport", new String[] {b}, new String[] {"W-C"}, INTERIM1);
		assertEquals("N", f.doc(second).get("includeExcludeIdentifire").asText());
		f.onDocs("includeInReport", new String[] {b}, new String[] {"W-C"}, INTERIM1);
		// Only a is copied; its copy in the final cycle is found by marker and cycle, then
		// removed.
		assertEquals(1, f.onDocs("makeCopy", new String[] {a}, new String[] {"W-C"}, INTERIM1).get("totalRecords").asInt());
		String copy = null;
		for (JsonNode doc : f.list()) {
			if (doc.get("summaryOfRisk").asText().equals(first) && doc.get("processCycleId").asText().equals(FINAL)) {
				copy = doc.get("id").asText();
			}
		}
		assertNotNull(copy);
		f.onDocs("remove", new String[] {copy}, new String[] {"W-C"}, FINAL);
		for (JsonNode doc : f.list()) {
			assertFalse(doc.get("id").asText().equals(copy));
		}

		// the subject's direct-risk table: per risk, its documents; saved per subject
		String page = f.juno.page("/gccIS3RiskTableForm.html?action=toUpdate&processCycleId=" + INTERIM1 + "&subjectId=" + f.subjectId).body;
		// Each row is found by its hidden risk id just before the textarea. R01 names both
		// documents, a as found and b as possible, because b is identified Y. R04 names only a,
		// and R06, on no document, reads "No Risk Found".
		String bribery = find("value=\"R01\"></td>\\s*<td><textarea name=\"cellValue\"[^>]*>([^<]*)</textarea>", page);
		assertTrue(bribery, bribery.contains("Risk Found. See Note " + rdA));
		assertTrue(bribery, bribery.contains("Possible Risk Found. See Note " + rdB));
		String sanctions = find("value=\"R04\"></td>\\s*<td><textarea name=\"cellValue\"[^>]*>([^<]*)</textarea>", page);
		assertEquals("Risk Found. See Note " + rdA, sanctions);
		assertEquals("No Risk Found", find("value=\"R06\"></td>\\s*<td><textarea name=\"cellValue\"[^>]*>([^<]*)</textarea>", page));

		// The IS3 save posts cellId/cellValue pairs per risk, with the subject in subjectIdHid.
		// R04 is set to "none" here, and only the R01 text is read back.
		String text = "IS3 saved " + System.nanoTime();
		JunoClient.Response post = f.juno.action("/gccIS3RiskTableForm.html", "processId", INTERIM1, "subjectIdHid", f.subjectId,
				"cellId", "R01", "cellValue", text, "cellId", "R04", "cellValue", "none");
		assertEquals(post.body, 302, post.status);
		// Read back with action=toFilter, the R01 row must show exactly the posted text.
		String shown = f.juno.page("/gccIS3RiskTableForm.html?action=toFilter&processCycleId=" + INTERIM1 + "&subjectId=" + f.subjectId).body;
		assertEquals(text, find("value=\"R01\"></td>\\s*<td><textarea name=\"cellValue\"[^>]*>([^<]*)</textarea>", shown));
		assertTrue(shown, shown.contains("Last saved: "));
	}

	/** GCC IS1/IS2 wording: per risk its documents ("1,2" becomes "1 and 2"), possible risks apart, "No Risk Found" without. */
	@Test
	public void gccRiskTableNamesEachRiskWithItsDocuments() throws Exception {
		// Subject 4 is reached through companyGccSummary.html, a different summary page of the
		// same IS2 case and family stem than the one subject 3 uses.
		Family f = new Family("gcc", "companyGccSummary.html", "gcc", "Global Compliance Check", "JUNO-IS2-001", IS2_TASK, "4").open();
		// The row is read before adding anything. Earlier runs may have left documents on subject
		// 4, so any of the three wordings is accepted for it below.
		String none = riskRow(f.riskTable("action=toUpdate&processCycleId=" + FINAL + "&componentType=gcc"), "4");
		String one = marker("risk one");
		String two = marker("risk two");
		String three = marker("possible");
		// one has R01 and R03, two (a GOC document) has R01, and three has R02 with
		// identifiedSubject Y, making it a possible risk.
		f.add("WC", FINAL, "N", one, "R01", "R03");
		f.add("GOC", FINAL, "N", two, "R01");
		f.add("WC", FINAL, "Y", three, "R02");
		int rdOne = f.doc(one).get("rdNumber").asInt();
		int rdTwo = f.doc(two).get("rdNumber").asInt();
		int rdThree = f.doc(three).get("rdNumber").asInt();
		// The two documents on R01, ordered by RD number as the wording joins them. For example,
		// RD 5 and 3 give {"3","5"} and the text "Document 3 and 5".
		String[] byRd = rdOne < rdTwo ? new String[] {rdOne + "", rdTwo + ""} : new String[] {rdTwo + "", rdOne + ""};
		// each level's page lists and counts its own subjects' documents only
		JsonNode listed = f.wc("action", "listByCRN", "crn", f.crn, "start", "0", "limit", "500");
		// total must equal the number listed, and every listed document must belong to subject 4.
		assertEquals(listed.get("resultList").size(), listed.get("total").asInt());
		for (JsonNode doc : listed.get("resultList")) {
			assertEquals(doc.toString(), "4", doc.get("subjectId").asText());
		}
		// Visiting gccSummary.html switches the session to that page's subject level, where the
		// new document is not listed. Visiting companyGccSummary.html switches back, and the add
		// form's back link then points to it.
		f.juno.page("/gccSummary.html");
		assertNull(f.doc(one));
		f.juno.page("/companyGccSummary.html");
		String form = f.juno.page("/gccWCForm.html?requestType=add&recordId=0").body;
		assertTrue(form, form.contains("/companyGccSummary.html?convId=" + f.juno.convId + "\">Back to the list"));

		String text = riskRow(f.riskTable("action=toUpdate&processCycleId=" + FINAL + "&componentType=gcc"), "4");
		assertTrue(none, none.equals("No Risk Found") || none.startsWith("Risk Found. ") || none.startsWith("Possible Risk Found. "));
		// The row reads, for example, "Risk Found. Bribery and corruption (Please refer to
		// Document 3 and 5) … Possible Risk Found. Fraud (Please refer to Document 7)", with found
		// risks before possible ones.
		assertTrue(text, text.startsWith("Risk Found. "));
		assertTrue(text, text.contains("Bribery and corruption (Please refer to Document " + byRd[0] + " and " + byRd[1] + ")"));
		assertTrue(text, text.contains("Money laundering (Please refer to Document " + rdOne + ")"));
		assertTrue(text, text.contains("Possible Risk Found. Fraud (Please refer to Document " + rdThree + ")"));
		assertTrue(text, text.endsWith(")"));

		// an excluded document no longer counts
		f.onDocs("excludeFromReport", new String[] {f.doc(three).get("id").asText()}, new String[] {"W-C"}, FINAL);
		text = riskRow(f.riskTable("action=toUpdate&processCycleId=" + FINAL + "&componentType=gcc"), "4");
		assertFalse(text, text.contains("Possible Risk Found."));
	}

	/** FCPA wording: documents only, runs as ranges ("1-3"), two in a row listed singly, possible risks on a line of their own. */
	@Test
	public void fcpaRiskTableListsDocumentRanges() throws Exception {
		Family f = new Family("crim", "companyCrimSummary.html", "crimFCPA", "Criminality Check", "JUNO-FCPA-001", FCPA_TASK, "8").open();
		// The FCPA wording for a row without documents is "No risk.", unlike the GCC family's "No
		// Risk Found".
		assertEquals("No risk.", riskRow(f.riskTable("action=toUpdate&processCycleId=" + FINAL + "&componentType=crimFCPA"), "8"));
		String[] found = {marker("found 1"), marker("found 2"), marker("found 3")};
		for (String m : found) {
			// Three found documents on R04 get consecutive RD numbers, which the table joins into
			// a range.
			f.add("WC", FINAL, "N", m, "R04");
		}
		String possible = marker("possible");
		f.add("WC", FINAL, "Y", possible, "R03");
		int first = f.doc(found[0]).get("rdNumber").asInt();
		int last = f.doc(found[2]).get("rdNumber").asInt();
		int p = f.doc(possible).get("rdNumber").asInt();
		// The range check below needs consecutive numbers, e.g. 4, 5 and 6 giving "4-6".
		assertEquals(first + 2, last);

		String text = riskRow(f.riskTable("action=toUpdate&processCycleId=" + FINAL + "&componentType=crimFCPA"), "8");
		// Found and possible risks go on separate lines, and CRLF is normalized to LF before
		// comparing. Example: found 4, 5, 6 and possible 7 give "Risk Found. Refer to Document
		// 4-6\nPossible Risk. Refer to Document 7".
		assertEquals("Risk Found. Refer to Document " + first + "-" + last + "\nPossible Risk. Refer to Document " + p,
				text.replace("\r\n", "\n"));

		// two documents in a row are listed singly
		f.onDocs("remove", new String[] {f.doc(found[2]).get("id").asText()}, new String[] {"W-C"}, FINAL);
		// After the third found document is removed, RD numbers are recomputed with a fresh max
		// time, as with the reorder save. The two remaining documents are therefore read again
		// rather than assumed unchanged.
		f.wc("action", "updateDocumentsRDNumber", "crn", f.crn, "processCycleId", FINAL, "currentUserTime", f.maxTime(FINAL));
		int a = f.doc(found[0]).get("rdNumber").asInt();
		int b = f.doc(found[1]).get("rdNumber").asInt();
		text = riskRow(f.riskTable("action=toUpdate&processCycleId=" + FINAL + "&componentType=crimFCPA"), "8");
		// Two consecutive numbers are joined with "and" instead of a range, e.g. "Document 4 and
		// 5", and a line break follows before the possible-risk line.
		assertTrue(text, text.startsWith("Risk Found. Refer to Document " + a + " and " + b + "\n"));
	}

	@Test
	public void theRiskTablePlaceholdersAnswerWithAnEmptyTable() throws Exception {
		Family f = new Family("foc", "focSummary.html", "focFCPA", "Foreign Official Check", "JUNO-FCPA-001", FCPA_TASK, "7").open();
		JunoClient.Response page = f.juno.page("/focRiskTableUpdate.html");
		assertEquals(200, page.status);
		assertTrue(page.body, page.body.contains("No risk table rows."));
		JsonNode json = f.action("focRiskTable.ajax", "action", "get", "crn", f.crn);
		assertEquals(0, json.get("gccRiskTableList").size());
		// The case's two report subjects come back even though there are no table rows.
		assertEquals(2, json.get("reportSubjectList").size());
	}


	@Test
	public void theSummaryMarksTheComponentDoneWhenNoDraftIsPending() throws Exception {
		Family f = new Family("gccFcpa", "companyGccFcpaSummary.html", "gccFcpa", "Global Compliance Check", "JUNO-FCPA-001", FCPA_TASK, "8")
				.open();
		JsonNode draft = f.wc("action", "insertAutoSave", "crn", f.crn, "id", "0", "autoSaveId", "0", "subjectId", "8",
				"processCycleId", INTERIM1, "identifiedSubject", "N", "gccType", "gccFcpa", "articleText", "<p>pending</p>");
		assertNotNull(draft.get("autoSaveId"));
		// canMarkDone and markDone carry no component name, so they act on the family opened in
		// this session; a pending draft, here for a new document with id 0, blocks marking done.
		assertFalse(f.wc("action", "canMarkDone").get("result").asBoolean());
		// recordId 0 matches the id 0 the draft was inserted with, and deleting it unblocks
		// marking done.
		f.wc("action", "deleteAutoSave", "crn", f.crn, "recordId", "0");
		assertTrue(f.wc("action", "canMarkDone").get("result").asBoolean());
		assertEquals("success", f.wc("action", "markDone").get("message").asText());
	}
}
