/*
 * Drives the risk screens of a running server end to end through JunoClient. Each test opens a
 * task for a case, loads the main page, then loads the component's page before it posts forms and
 * ajax actions. Form posts answer with a 302 redirect back to the page carrying the client's
 * conversation id. Ajax actions answer 200 with JSON, read through one shared ObjectMapper. The
 * checks in a test rely on what its earlier steps saved, so the steps must run in order, and some
 * tests remove the records they add before they end.
 */
package com.mirivio.juno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;

/**
 * The risk components: direct risk factors, indirect (country) risk factors, FCPA red flags, legal representatives
 * and directorships.
 */
public class RiskTest {

	/**
	 * Shared parser for the JSON bodies that the ajax actions return.
	 */
	private static final ObjectMapper JSON = new ObjectMapper();
	/**
	 * Process cycle ids as posted to the server; the forms label FINAL as Final and the past data
	 * names INTERIM1 as Interim1.
	 */
	private static final String FINAL = "1";
	private static final String INTERIM1 = "2";
	/**
	 * Case reference and task used by the FCPA tests; the task name is passed as it stands when
	 * the task is opened.
	 */
	private static final String FCPA = "JUNO-FCPA-001";
	private static final String FCPA_TASK = "ResearchProcess#1004::Research Task";

	/** Opens the task, the main page (builds the case template) and the component's page. */
	private static JunoClient open(String crn, String task, String page) throws Exception {
		// Every call in these tests goes through this client, so all of them share its sign-in and
		// conversation.
		JunoClient juno = JunoClient.openTask("analyst", crn, task);
		assertEquals(200, juno.page("/index.html").status);
		JunoClient.Response screen = juno.page(page);
		// The body is the assertion message, so a failed load shows the page the server sent back.
		assertEquals(screen.body, 200, screen.status);
		return juno;
	}

	/**
	 * Posts an ajax action with alternating name/value params and parses the answer; a status
	 * other than 200 fails with the body as message before any parsing is tried.
	 */
	private static JsonNode json(JunoClient juno, String path, String... params) throws Exception {
		JunoClient.Response answer = juno.action(path, params);
		assertEquals(answer.body, 200, answer.status);
		return JSON.readTree(answer.body);
	}

	/** Direct risk factors: the findings per risk are edited, saved, listed as past data and marked done. */
	@Test
	public void directRiskFactors() throws Exception {
		JunoClient juno = open(FCPA, FCPA_TASK, "/directRiskFactor.html");
		String form = juno.page("/directRiskFactor.html").body;
		assertTrue(form, form.contains("<h1>Direct Risk Factors</h1>"));
		// the FCPA report's risks, each with its findings
		assertTrue(form, form.contains("name=\"cellId\" value=\"R01\""));
		assertTrue(form, form.contains("name=\"cellId\" value=\"R03\""));
		assertFalse(form, form.contains("name=\"cellId\" value=\"R02\""));
		// Nothing is saved yet, so the last-save marker is absent; it appears only after the first
		// save.
		assertFalse(form, form.contains("id=\"lastSaveDate\""));

		// Each cellValue follows its cellId. R04 is posted although the form did not offer it, and
		// the list below then holds all three rows.
		JunoClient.Response saved = juno.action("/directRiskFactor.html", "crn", FCPA, "processCycleId", INTERIM1,
				"cellId", "R01", "cellValue", "Risk Found. Refer to Section 3.1", "cellId", "R03", "cellValue", "No Risk Found",
				"cellId", "R04", "cellValue", "No Risk Found");
		// A successful save redirects rather than rendering; the redirect must keep the
		// conversation id.
		assertEquals(saved.body, 302, saved.status);
		assertTrue(saved.location, saved.location.contains("directRiskFactor.html?convId=" + juno.convId));

		form = juno.page("/directRiskFactor.html").body;
		assertTrue(form, form.contains("Risk Found. Refer to Section 3.1</textarea>"));
		assertTrue(form, form.contains("id=\"lastSaveDate\""));
		JsonNode past = json(juno, "/directRiskFactor.ajax", "action", "list", "crn", FCPA, "processCycleId", INTERIM1);
		JsonNode rows = past.get("directRiskFactorList");
		assertEquals(past.toString(), 3, rows.size());
		// The first row is R01, the first pair posted, and carries the risk's name from the risk
		// master as well as the text saved for it.
		assertEquals("R01", rows.get(0).get("riskVO").get("code").asText());
		assertEquals("Bribery and corruption", rows.get(0).get("riskVO").get("name").asText());
		assertEquals("Risk Found. Refer to Section 3.1", rows.get(0).get("directRiskVal").asText());
		// Only the shape of the last-save date is checked: it ends in GMT followed by a bracketed
		// zone name.
		assertTrue(past.get("lastSaveDate").asText(), past.get("lastSaveDate").asText().matches(".* GMT \\(.+\\)"));
		// Rows are kept per cycle, so saving to INTERIM1 leaves FINAL empty.
		assertEquals(0, json(juno, "/directRiskFactor.ajax", "action", "list", "crn", FCPA, "processCycleId", FINAL)
				.get("directRiskFactorList").size());

		// a second save replaces the cycle's rows
		assertEquals(302, juno.action("/directRiskFactor.html", "crn", FCPA, "processCycleId", INTERIM1, "cellId", "R01",
				"cellValue", "edited").status);
		rows = json(juno, "/directRiskFactor.ajax", "action", "list", "crn", FCPA, "processCycleId", INTERIM1)
				.get("directRiskFactorList");
		// Only one pair was posted this time, so the count drops from 3 to 1: a save replaces the
		// cycle's rows instead of merging into them.
		assertEquals(1, rows.size());
		assertEquals("edited", rows.get(0).get("directRiskVal").asText());

		// mark done (the Atlas stand-in receives the subjects' risk codes: none from an FCPA report)
		assertTrue(json(juno, "/directRiskFactor.ajax", "action", "canMarkDone").get("result").asBoolean());
		// canMarkDone answers true first; markDone then reports success.
		assertEquals("success", json(juno, "/directRiskFactor.ajax", "action", "markDone").get("message").asText());
		// The triggers page shows one item per case; this case's item ends right after the colon
		// because no subject has a risk code to send.
		assertTrue(juno.get("/atlas/triggers").body.contains("<li>Case " + FCPA + ":</li>"));
		form = juno.page("/directRiskFactor.html").body;
		// A done component shows [D] after its link in the navigation; (?s) lets .* cross the line
		// breaks of the HTML.
		assertTrue(form, form.matches("(?s).*Direct Risk Factors</a></b>\\s*\\[D\\].*"));
		// Asked about INTERIM1 with no record id or update time, the check answers nochange.
		assertEquals("nochange", json(juno, "/directRiskFactor.ajax", "action", "isUpdatedOrExists", "processCycleId", INTERIM1)
				.get("changeStatus").asText());
	}

	/**
	 * Direct risk factors derived from the media and compliance check components: a GCC and an English media check
	 * document of the individual, each with a risk, show as those risks' findings, derived anew on demand, and marking
	 * done sends the subjects' risk codes to the Atlas stand-in. The documents are removed afterwards (the media and
	 * GCC tests number the documents of the same subject and cycle).
	 */
	@Test
	public void directRiskFactorsAreDerivedFromTheComponents() throws Exception {
		String crn = "JUNO-IS2-001";
		// A marker unique to this run lets the cleanup find exactly this run's documents even if
		// other runs left documents for the same subject and cycle.
		String marker = "risk test " + System.nanoTime();
		JunoClient juno = JunoClient.openTask("analyst", crn, "ResearchProcess#1002::Research Task");
		assertEquals(200, juno.page("/index.html").status);
		// Set only once every check has passed; the finally block asserts the removal counts only
		// then, so an earlier failure is reported as itself and not as a count mismatch in
		// cleanup.
		boolean derived = false;
		try {
			// a World-Check document of Jane Doe (subject 3) with the risk "Regulatory action"
			assertEquals(200, juno.page("/gccSummary.html").status);
			// id and autoSaveId 0 add a new document; riskId[] attaches one risk code to it, and
			// the marker goes into summaryOfRisk for the cleanup to match.
			JunoClient.Response doc = juno.action("/gccWCForm.html", "crn", crn, "id", "0", "autoSaveId", "0", "subjectId", "3",
					"processCycleId", INTERIM1, "identifiedSubject", "N", "summaryOfRisk", marker, "articleText", "article",
					"riskId[]", "R05");
			assertEquals(doc.body, 302, doc.status);
			// an English media check document of hers with the risk "Litigation"
			assertEquals(200, juno.page("/englishMediaCheckSummary.html").status);
			// The same add for the media check; here the marker goes into headline, the field the
			// cleanup matches for this document type.
			doc = juno.action("/englishMediaCheckForm.html", "id", "0", "autoSaveId", "0", "crn", crn, "subjectId", "3",
					"processCycleId", INTERIM1, "sameNameSubject", "N", "headline", marker, "source1", "The Daily Source",
					"date1", "01 Dec 2026", "article", "<p>article</p>", "riskId[]", "R06");
			assertEquals(doc.body, 302, doc.status);

			// action=toUpdate derives the findings anew from the components, so all six risk rows
			// appear for this report type.
			String form = juno.page("/directRiskFactor.html?action=toUpdate").body;
			for (String code : new String[] {"R01", "R02", "R03", "R04", "R05", "R06"}) {
				assertTrue(form, form.contains("name=\"cellId\" value=\"" + code + "\""));
			}
			// Keeps only the text between R05's cellId input and the next closing textarea, which
			// is that risk's finding; without a match replaceAll returns the whole form unchanged.
			String r05 = form.replaceAll("(?s).*name=\"cellId\" value=\"R05\"(.*?)</textarea>.*", "$1");
			assertTrue(r05, r05.contains("Jane Doe - Risk Found. Refer to Section "));
			String r06 = form.replaceAll("(?s).*name=\"cellId\" value=\"R06\"(.*?)</textarea>.*", "$1");
			// The finding names the subject and a section of three dotted numbers followed by a
			// bracketed number, for example "3.2.1 (1)".
			assertTrue(r06, r06.matches("(?s).*Jane Doe - Risk Found. Refer to Section \\d+\\.\\d+\\.\\d+ \\(\\d+\\).*"));
			assertEquals("success", json(juno, "/directRiskFactor.ajax", "action", "markDone").get("message").asText());
			String atlas = juno.get("/atlas/triggers").body;
			// Inside this case's item, subject 3's codes must contain R05 followed by a space or a
			// semicolon; [^;<]* keeps the match inside that subject's entry.
			assertTrue(atlas, atlas.matches("(?s).*<li>Case " + crn + ":[^<]* subject 3:[^;<]* R05[ ;].*"));
			assertTrue(atlas, atlas.matches("(?s).*<li>Case " + crn + ":[^<]* subject 3:[^;<]* R06[ ;].*"));
			derived = true;
		} finally {
			// Both documents are removed whether or not the checks passed, each found by the field
			// that carries the marker.
			int media = removeDocument(juno, crn, "/englishMediaCheckSummary.html", "/englishMediaCheck.ajax", "headline", marker, "EMC");
			int gcc = removeDocument(juno, crn, "/gccSummary.html", "/gccWC.ajax", "summaryOfRisk", marker, "W-C");
			if (derived) {
				assertEquals(1, media);
				assertEquals(1, gcc);
			}
		}
	}

	/** Removes the test's document (found by a field's marker) of subject 3 in the first cycle. */
	private static int removeDocument(JunoClient juno, String crn, String summary, String ajax, String field, String marker,
			String recordType) throws Exception {
		// Counts the documents whose marker field equals the marker; each removal must itself
		// report one record.
		int removed = 0;
		// The summary page is loaded before its ajax actions, as open() does for component pages.
		juno.page(summary);
		// Lists at most 500 documents of subject 3 in INTERIM1; one past that limit would not be
		// seen.
		JsonNode list = json(juno, ajax, "action", "listByCRN", "crn", crn, "subjectId", "3", "processCycleId", INTERIM1,
				"start", "0", "limit", "500");
		for (JsonNode doc : list.get("resultList")) {
			if (marker.equals(doc.get(field).asText())) {
				// The server identifies the document by id, cycle, subject and record type;
				// totalRecords is how many were removed.
				assertEquals(1, json(juno, ajax, "action", "remove", "crn", crn, "recordId", doc.get("id").asText(), "processCycleId",
						INTERIM1, "subjectId", "3", "subjectName", "Jane Doe", "recordType", recordType).get("totalRecords").asInt());
				removed++;
			}
		}
		return removed;
	}

	/** Each report type derives from its own components: IS1 from the media checks and GCC, IS3 from GCC IS3. */
	@Test
	public void directRiskFactorsAreDerivedForEachReportType() throws Exception {
		// Each pair is a case and the task that opens it; the same checks run once per report
		// type.
		String[][] cases = {{"JUNO-IS1-001", "ResearchProcess#1001::Research Task"}, {"JUNO-IS3-001", "ResearchProcess#1003::Research Task"}};
		for (String[] c : cases) {
			JunoClient juno = open(c[0], c[1], "/directRiskFactor.html");
			String form = juno.page("/directRiskFactor.html?action=toUpdate").body;
			for (String code : new String[] {"R01", "R02", "R03", "R04", "R05", "R06"}) {
				assertTrue(form, form.contains("name=\"cellId\" value=\"" + code + "\""));
			}
			// the rows alone, as the update controller renders them
			String rows = juno.page("/directRiskFactorUpdate.html?crn=" + c[0] + "&processCycleId=" + INTERIM1).body;
			assertTrue(rows, rows.contains("name=\"cellId\" value=\"R06\""));
			// No h1 here: the update page returns the rows without the page layout around them.
			assertFalse(rows, rows.contains("<h1>"));
		}
	}

	/** Indirect risks: the chosen countries' ICRR rows are shown, edited and saved, one of them primary. */
	@Test
	public void indirectCountryRisks() throws Exception {
		String crn = "JUNO-IS3-001";
		// the ICRR data of a country, kept on the masters screens
		JunoClient manager = JunoClient.signIn("manager");
		JsonNode free = JSON.readTree(manager.post("/masters/countryIcrrMaster.ajax", "action", "get").body).get("countryList");
		// Takes the last country the masters screen lists; its id decides which other country is
		// used below.
		JsonNode country = free.get(free.size() - 1);
		String countryId = country.get("id").asText();
		String name = country.get("name").asText();
		// fatfPhrase holds two %s slots that the form fills with designatedOn and then delistedOn,
		// giving "... was designated NCCT on 2000 and delisted on 2002".
		assertEquals(302, manager.post("/masters/countryIcrrMasterForm.html", "countryVO.id", countryId, "fatfStatus", "Member",
				"fatfPhrase", "was designated NCCT on %s and delisted on %s", "designatedOn", "2000", "delistedOn", "2002",
				"stateTerrorrism", "No", "otherSanction", "Risk test sanctions").status);

		JunoClient juno = open(crn, "ResearchProcess#1003::Research Task", "/indirectCountryRisks.html");
		String form = juno.page("/indirectCountryRisks.html").body;
		assertTrue(form, form.contains("<h1>Indirect (Country) Risk Factors</h1>"));
		// every country is offered with its master data: the FATF phrase takes the dates
		assertTrue(form, form.contains(name + " was designated NCCT on 2000 and delisted on 2002"));
		assertTrue(form, form.contains(name + " - Risk test sanctions"));
		// The second country is 1, or 2 when the chosen one is itself 1, so the two ids always
		// differ.
		String other = countryId.equals("1") ? "2" : "1";
		// Per-country inputs are named by field plus country id, so fatfStatusTxt2 belongs to
		// country 2.
		assertTrue(form, form.contains("name=\"fatfStatusTxt" + other + "\""));

		// countriesArr lists the ids comma-separated and primaryCntry marks one of them; every
		// text field is posted once per country under its id suffix.
		JunoClient.Response saved = juno.action("/indirectCountryRisks.html", "crn", crn, "actionMethod", "saveData",
				"countriesArr", other + "," + countryId, "primaryCntry", countryId,
				"fatfStatusTxt" + other, "other FATF text", "terrorismTxt" + other, "other terrorism",
				"allCorruptionSrcTxt" + other, "other indices", "otherSectiontxt" + other, "other sanctions",
				"fatfStatusTxt" + countryId, "primary FATF text", "terrorismTxt" + countryId, "primary terrorism",
				"allCorruptionSrcTxt" + countryId, "primary indices", "otherSectiontxt" + countryId, "primary sanctions");
		assertEquals(saved.body, 302, saved.status);
		assertTrue(saved.location, saved.location.contains("indirectCountryRisks.html?convId=" + juno.convId));

		JsonNode list = json(juno, "/indirectCountryRisks.ajax", "action", "list", "crn", crn, "processCycleId", INTERIM1);
		JsonNode rows = list.get("indirectRiskFactorList");
		assertEquals(list.toString(), 2, rows.size());
		// The primary country comes back first although it was posted second in countriesArr.
		assertEquals(name, rows.get(0).get("countryName").asText());
		assertEquals("Y", rows.get(0).get("isPrimary").asText());
		assertEquals("primary indices", rows.get(0).get("allCorruptionSrc").asText());
		assertEquals("primary FATF text", rows.get(0).get("fatfStatusStr").asText());
		assertEquals(other, rows.get(1).get("countryId").asText());
		assertEquals("N", rows.get(1).get("isPrimary").asText());
		assertEquals("other terrorism", rows.get(1).get("terrorismStr").asText());
		assertEquals("other sanctions", rows.get(1).get("otherSectionsStr").asText());

		// the form shows the saved texts; refreshing takes the masters' again
		form = juno.page("/indirectCountryRisks.html").body;
		assertTrue(form, form.contains(">primary indices</textarea>"));
		assertTrue(form, form.contains("id=\"lastSave\""));
		// refreshData takes the texts from the masters again but keeps which countries and which
		// primary are checked.
		form = juno.page("/indirectCountryRisks.html?action=refreshData").body;
		assertFalse(form, form.contains(">primary indices</textarea>"));
		assertTrue(form, form.contains("name=\"country\" value=\"" + countryId + "\" checked"));
		assertTrue(form, form.contains("name=\"country\" value=\"" + other + "\" checked"));
		assertTrue(form, form.contains("name=\"primaryCntry\" value=\"" + countryId + "\" checked"));
		// The primary country's FATF box now holds the master phrase with both dates filled in,
		// not the text saved for it.
		assertTrue(form, form.matches("(?s).*name=\"fatfStatusTxt" + countryId + "\"[^>]*>[^<]*" + name
				+ " was designated NCCT on 2000 and delisted on 2002.*"));

		// saving again replaces the countries
		assertEquals(302, juno.action("/indirectCountryRisks.html", "crn", crn, "actionMethod", "saveData", "countriesArr", other,
				"primaryCntry", other, "fatfStatusTxt" + other, "FATF only").status);
		// Only the other country was posted, so the list shrinks to it alone.
		rows = json(juno, "/indirectCountryRisks.ajax", "action", "list", "crn", crn, "processCycleId", INTERIM1)
				.get("indirectRiskFactorList");
		assertEquals(1, rows.size());
		assertEquals(other, rows.get(0).get("countryId").asText());
		assertEquals("FATF only", rows.get(0).get("fatfStatusStr").asText());
		assertTrue(json(juno, "/indirectCountryRisks.ajax", "action", "canMarkDone").get("result").asBoolean());
	}

	/** FCPA red flags: the grid is saved, saved again over itself, and shown as past data. */
	@Test
	public void fcpaRedFlags() throws Exception {
		JunoClient juno = open(FCPA, FCPA_TASK, "/fcpaRedFlag.html");
		String form = juno.page("/fcpaRedFlag.html").body;
		assertTrue(form, form.contains("<h1>FCPA Red Flags</h1>"));
		assertTrue(form, form.contains("The subject is, or is closely related to, a foreign official"));

		// first save: no id posted
		JunoClient.Response saved = juno.action("/fcpaRedFlag.html", "crn", FCPA, "id", "0", "title", "Red flags",
				"tableBottomNotes", "notes", "fieldValue", "Yes", "fieldValue", "No", "fieldValue", "Unknown");
		assertEquals(saved.body, 302, saved.status);
		JsonNode past = json(juno, "/fcpaRedFlag.ajax", "action", "list", "crn", FCPA, "processCycleId", INTERIM1)
				.get("generatePastData");
		// Three answers posted give three rows, each carrying its question text, the grid title
		// and the cycle name.
		assertEquals(past.toString(), 3, past.size());
		assertEquals("Yes", past.get(0).get("fieldValue").asText());
		assertEquals("The subject is, or is closely related to, a foreign official", past.get(0).get("fieldName").asText());
		assertEquals("Interim1", past.get(0).get("processCycleName").asText());
		assertEquals("Red flags", past.get(0).get("title").asText());

		// posting no id again finds the saved grid (checkDataExist) and replaces its answers
		saved = juno.action("/fcpaRedFlag.html", "crn", FCPA, "id", "0", "title", "Red flags 2", "fieldValue", "No",
				"fieldValue", "Yes");
		assertEquals(saved.body, 302, saved.status);
		past = json(juno, "/fcpaRedFlag.ajax", "action", "list", "crn", FCPA, "processCycleId", INTERIM1).get("generatePastData");
		// Two answers now give two rows, not five: the saved answers were replaced.
		assertEquals(past.toString(), 2, past.size());
		assertEquals("No", past.get(0).get("fieldValue").asText());
		assertEquals("Red flags 2", past.get(0).get("title").asText());

		// the form shows the grid with its id; saving with it updates the same grid
		form = juno.page("/fcpaRedFlag.html").body;
		assertTrue(form, form.contains(">Yes</textarea>"));
		assertTrue(form, form.contains("id=\"lastSaveDate\""));
		// Reads the saved grid's id from the hidden id input; it must no longer be 0.
		String id = form.replaceAll("(?s).*name=\"id\" value=\"(\\d+)\".*", "$1");
		assertFalse(id, "0".equals(id));
		// A single answer posted with that id leaves one row in the grid.
		assertEquals(302, juno.action("/fcpaRedFlag.html", "crn", FCPA, "id", id, "title", "Red flags 3", "fieldValue", "Maybe")
				.status);
		past = json(juno, "/fcpaRedFlag.ajax", "action", "list", "crn", FCPA, "processCycleId", INTERIM1).get("generatePastData");
		assertEquals(1, past.size());
		assertEquals("Maybe", past.get(0).get("fieldValue").asText());
		// The grid belongs to INTERIM1 only; FINAL has no past data.
		assertEquals(0, json(juno, "/fcpaRedFlag.ajax", "action", "list", "crn", FCPA, "processCycleId", FINAL)
				.get("generatePastData").size());
		assertEquals("success", json(juno, "/fcpaRedFlag.ajax", "action", "markDone").get("message").asText());
	}

	/** Legal representatives and directorships: a record is added, edited with history, auto-saved, copied and deleted. */
	@Test
	public void legalRepresentativesAndDirectorships() throws Exception {
		JunoClient juno = open(FCPA, FCPA_TASK, "/legalRepDirectSummary.html");
		// Subject 8 already has a default entry in INTERIM1, which the copy steps later use.
		String subjectId = "8";

		// the default entry of the company in the first cycle
		JsonNode entry = record(juno, subjectId, INTERIM1);
		assertNotNull(entry);
		String interim = entry.get("id").asText();

		// add a record in the final cycle with a table of two rows
		String add = juno.page("/legalRepDirectForm.html?requestType=add&recordId=0").body;
		assertTrue(add, add.contains("<option value=\"" + FINAL + "\" >Final</option>"));
		// columnCount 2 splits the flat cellValue list into rows of two: the header Name/Role,
		// then A. Director/Director.
		JunoClient.Response saved = juno.action("/legalRepDirectForm.html", "id", "0", "autoSaveId", "0", "subjectId", subjectId,
				"processCycleId", FINAL, "title", "Directorships", "typeOfCheck", "Registry", "showTable", "Y",
				"topDescription", "first version", "columnCount", "2", "cellValue", "Name", "cellValue", "Role",
				"cellValue", "A. Director", "cellValue", "Director", "tableBottomNotes", "notes");
		assertEquals(saved.body, 302, saved.status);
		assertTrue(saved.location, saved.location.contains("legalRepDirectSummary.html?convId=" + juno.convId));
		String id = record(juno, subjectId, FINAL).get("id").asText();
		// typeOfCheck is saved with the record and shows in the list.
		assertEquals("Registry", record(juno, subjectId, FINAL).get("typeOfCheck").asText());

		// edit: the form shows the table; the saved version gets a new table
		String edit = juno.page("/legalRepDirectForm.html?requestType=edit&recordId=" + id).body;
		assertTrue(edit, edit.contains("value=\"A. Director\""));
		assertTrue(edit, edit.contains("first version"));
		// This save posts no showTable, and the newest history entry then reports showTable N.
		assertEquals(302, juno.action("/legalRepDirectForm.html", "id", id, "autoSaveId", "0", "subjectId", subjectId,
				"processCycleId", FINAL, "title", "Directorships", "typeOfCheck", "Registry", "topDescription", "second version",
				"columnCount", "2", "cellValue", "Name", "cellValue", "Role", "cellValue", "B. Secretary", "cellValue", "Secretary")
				.status);
		// Two history entries, one per save, newest first.
		JsonNode history = json(juno, "/legalRepDirect.ajax", "action", "getHistory", "recordId", id, "start", "0", "limit", "10");
		assertEquals(2, history.get("total").asInt());
		JsonNode newest = history.get("resultList").get(0);
		assertEquals("second version", newest.get("topDescription").asText());
		assertEquals("N", newest.get("showTable").asText());
		// getMatrixValues returns the table stored with one history entry, so each version keeps
		// its own cells.
		String oldTable = json(juno, "/legalRepDirect.ajax", "action", "getMatrixValues", "historyId",
				history.get("resultList").get(1).get("historyId").asText()).get("tableCells").asText();
		assertTrue(oldTable, oldTable.contains("A. Director"));
		assertFalse(oldTable, oldTable.contains("B. Secretary"));
		String newTable = json(juno, "/legalRepDirect.ajax", "action", "getMatrixValues", "historyId",
				newest.get("historyId").asText()).get("tableCells").asText();
		assertTrue(newTable, newTable.contains("B. Secretary"));

		// auto-save while editing (twice: the table is kept, not doubled), restore it, then drop it
		JsonNode draft = json(juno, "/legalRepDirect.ajax", "action", "insertAutoSave", "crn", FCPA, "id", id, "autoSaveId", "0",
				"subjectId", subjectId, "processCycleId", FINAL, "title", "Directorships", "columnCount", "2",
				"cellValue", "Name", "cellValue", "Role", "cellValue", "C. Draft", "cellValue", "Manager");
		String autoSaveId = draft.get("autoSaveId").asText();
		draft = json(juno, "/legalRepDirect.ajax", "action", "insertAutoSave", "crn", FCPA, "id", id, "autoSaveId", autoSaveId,
				"subjectId", subjectId, "processCycleId", FINAL, "title", "Directorships", "columnCount", "2",
				"cellValue", "Name", "cellValue", "Role", "cellValue", "D. Draft", "cellValue", "Manager");
		assertEquals(autoSaveId, draft.get("autoSaveId").asText());
		// The second auto-save reuses the same id and holds 4 cells, 2 columns by 2 rows, so the
		// first draft's cells were replaced.
		assertEquals(draft.toString(), 4, draft.get("tableCells").size());
		// fetchAutoSave=true fills the form from the draft, so only the latest draft row shows.
		String restored = juno.page("/legalRepDirectForm.html?requestType=edit&recordId=" + id + "&autoSaveId=" + autoSaveId
				+ "&fetchAutoSave=true").body;
		assertTrue(restored, restored.contains("value=\"D. Draft\""));
		assertFalse(restored, restored.contains("value=\"C. Draft\""));
		assertEquals("success", json(juno, "/legalRepDirect.ajax", "action", "deleteAutoSave", "crn", FCPA, "recordId", id)
				.get("result").asText());

		// delete it
		assertEquals(1, onRecords(juno, "remove", id, FINAL, subjectId).get("totalRecords").asInt());
		assertNull(record(juno, subjectId, FINAL));

		// copy the first cycle's record (with its table) to the next cycle
		assertEquals(302, juno.action("/legalRepDirectForm.html", "id", interim, "autoSaveId", "0", "subjectId", subjectId,
				"processCycleId", INTERIM1, "title", "Legal representatives", "typeOfCheck", "Registry", "showTable", "Y",
				"columnCount", "1", "cellValue", "E. Representative").status);
		// makeCopy writes into the next cycle, FINAL, which is empty after the delete above.
		JsonNode copy = onRecords(juno, "makeCopy", interim, INTERIM1, subjectId);
		assertEquals(copy.toString(), 1, copy.get("totalRecords").asInt());
		JsonNode copied = record(juno, subjectId, FINAL);
		assertNotNull(copied);
		assertEquals("Legal representatives", copied.get("title").asText());
		String copiedForm = juno.page("/legalRepDirectForm.html?requestType=edit&recordId=" + copied.get("id").asText()).body;
		assertTrue(copiedForm, copiedForm.contains("value=\"E. Representative\""));
		history = json(juno, "/legalRepDirect.ajax", "action", "getHistory", "recordId", copied.get("id").asText(), "start", "0",
				"limit", "10");
		// The copy starts its own history, with one entry whose table holds the copied cell.
		assertEquals(1, history.get("total").asInt());
		assertTrue(json(juno, "/legalRepDirect.ajax", "action", "getMatrixValues", "historyId",
				history.get("resultList").get(0).get("historyId").asText()).get("tableCells").asText().contains("E. Representative"));
		// a second copy to the same cycle is refused
		assertEquals(0, onRecords(juno, "makeCopy", interim, INTERIM1, subjectId).get("totalRecords").asInt());
		// Removes the copy again, leaving FINAL empty as it was before this part.
		assertEquals(1, onRecords(juno, "remove", copied.get("id").asText(), FINAL, subjectId).get("totalRecords").asInt());
	}

	/** A second record of a subject in a process cycle is refused: the form comes back with the reason. */
	@Test
	public void aSecondLegalRepRecordOfASubjectAndCycleIsRefused() throws Exception {
		JunoClient juno = open(FCPA, FCPA_TASK, "/legalRepDirectSummary.html");
		assertNotNull(record(juno, "8", INTERIM1));
		// id 0 adds, but subject 8 already has an INTERIM1 record, so the form is rendered again
		// with 200 instead of redirecting.
		JunoClient.Response refused = juno.action("/legalRepDirectForm.html", "id", "0", "autoSaveId", "0", "subjectId", "8",
				"processCycleId", INTERIM1, "title", "Twice", "columnCount", "1", "cellValue", "x");
		assertEquals(refused.body, 200, refused.status);
		assertTrue(refused.body, refused.body.contains("There is already an entry for Umbrella Exports Ltd and Interim1"));
		// The refused form keeps the posted title.
		assertTrue(refused.body, refused.body.contains("value=\"Twice\""));
	}

	/**
	 * Lists up to 100 records of the FCPA case and returns the first whose subject and cycle both
	 * match as text, or null.
	 */
	private static JsonNode record(JunoClient juno, String subjectId, String processCycleId) throws Exception {
		JsonNode list = json(juno, "/legalRepDirect.ajax", "action", "listByCRN", "crn", FCPA, "start", "0", "limit", "100");
		for (JsonNode record : list.get("resultList")) {
			if (record.get("subjectId").asText().equals(subjectId) && record.get("processCycleId").asText().equals(processCycleId)) {
				return record;
			}
		}
		return null;
	}

	/**
	 * Posts a record action such as remove or makeCopy for one record with its cycle and subject;
	 * totalRecords in the answer counts the records acted on.
	 */
	private static JsonNode onRecords(JunoClient juno, String action, String recordId, String processCycleId, String subjectId)
			throws Exception {
		return json(juno, "/legalRepDirect.ajax", "action", action, "recordId", recordId, "processCycleId", processCycleId,
				"subjectId", subjectId, "subjectName", "Umbrella Exports Ltd");
	}
}
