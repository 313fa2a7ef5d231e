/*
 * Drives the master data screens of a running web application over HTTP, signed in as "manager"
 * through JunoClient, for standard lines, report-type passwords, country checks, country ICRR data
 * and footnotes, and LBR headers and records. A form post that is accepted answers 302, while a
 * refused one answers with the re-rendered page carrying its validation message, which the tests
 * look for. The ajax endpoints answer JSON, which json checks for status 200 and parses. Names are
 * made unique with a timestamp so repeated runs do not collide with rows left by earlier runs. The
 * Excel exports are fetched with a plain HttpURLConnection and read with POI's HSSF classes.
 */
package com.mirivio.juno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/** The master data screens, reached from the portal without a case. */
public class MastersTest {

	/**
	 * One mapper serves both for parsing responses in json and for writing row objects in vo.
	 */
	private static final ObjectMapper JSON = new ObjectMapper();

	/**
	 * Passes the body as the assertion message, so a failing status shows the page the server sent
	 * instead of a bare number.
	 */
	private static JsonNode json(JunoClient.Response response) throws IOException {
		assertEquals(response.body, 200, response.status);
		return JSON.readTree(response.body);
	}

	private static String unique(String prefix) {
		return prefix + " " + System.nanoTime();
	}

	// ---- standard lines

	private static JsonNode lines(JunoClient juno, String standardLine, String status) throws IOException {
		// Lists up to 20 lines whose text matches standardLine; status "1" finds active lines, "0"
		// deactivated ones and "" both, as the assertions after remove show.
		return json(juno.post("/masters/standardLineMaster.ajax", "action", "list", "standardLine", standardLine, "status", status,
				"start", "0", "limit", "20")).get("resultList");
	}

	/**
	 * Walks one line through its whole life: reach the screen from the portal, add, find, edit,
	 * deactivate and reactivate.
	 */
	@Test
	public void standardLinesAreAddedSearchedEditedDeactivatedAndReactivated() throws Exception {
		JunoClient juno = JunoClient.signIn("manager");
		// Checks the navigation path first: the portal links to the masters menu, and the menu
		// links to the standard line screen.
		assertTrue(juno.get("/bpmportal/login").body.contains("/masters/menu.html"));
		assertTrue(juno.get("/masters/menu.html").body.contains("standardLineMaster.html"));
		String line = unique("Nothing was found");
		// An id of "0" asks for a new row; the text goes in wrapped in a paragraph and a CRLF, yet
		// the list below expects standardLineText to come back as the bare text.
		JunoClient.Response saved = juno.post("/masters/standardLineMasterForm.html", "id", "0", "status", "1", "standardLine",
				"<p>" + line + "</p>\r\n");
		assertEquals(302, saved.status);
		// The confirmation is shown on the list page the redirect leads to, not in the 302 answer
		// itself.
		assertTrue(juno.get("/masters/standardLineMaster.html").body.contains("The standard line was saved."));
		JsonNode found = lines(juno, line, "1");
		assertEquals(1, found.size());
		assertEquals(line, found.get(0).get("standardLineText").asText());
		assertEquals("manager", found.get(0).get("userName").asText());
		// This id is reused below for the edit form, the update, remove and activate.
		String id = found.get(0).get("id").asText();

		assertTrue(juno.get("/masters/standardLineMasterForm.html?id=" + id).body.contains(line));
		// Posting the known id updates the row instead of adding one; the following search passes
		// an empty status so it finds the row either way.
		assertEquals(302, juno.post("/masters/standardLineMasterForm.html", "id", id, "status", "1", "standardLine", line + " today").status);
		assertEquals(line + " today", lines(juno, line, "").get(0).get("standardLine").asText());

		// Remove only deactivates: the "1" search loses the line while the "0" search still finds
		// it.
		juno.post("/masters/standardLineMaster.ajax", "action", "remove", "id", id);
		assertEquals(0, lines(juno, line, "1").size());
		assertEquals(1, lines(juno, line, "0").size());
		juno.post("/masters/standardLineMaster.ajax", "action", "activate", "id", id);
		assertEquals(1, lines(juno, line, "1").size());
	}

	/**
	 * Covers every guard against a second line with the same text: the form, the ajax pre-check, a
	 * blank text and reactivation.
	 */
	@Test
	public void aDuplicateStandardLineIsRefused() throws Exception {
		JunoClient juno = JunoClient.signIn("manager");
		String line = unique("Duplicate line");
		juno.post("/masters/standardLineMasterForm.html", "id", "0", "standardLine", line);
		// The second identical post is refused with the form page instead of a redirect, and the
		// count of 1 below shows nothing was inserted.
		String page = juno.post("/masters/standardLineMasterForm.html", "id", "0", "standardLine", line).body;
		assertTrue(page, page.contains("This Standard line Already Exists"));
		assertEquals(1, lines(juno, line, "").size());
		// the page asks before it sends: another active line with that text exists
		assertTrue(json(juno.post("/masters/standardLineMaster.ajax", "action", "isUpdatedOrExists", "standardLine", line, "status", "1",
				"id", "0")).get("checkIfExists").asBoolean());
		// A text of a single space counts as missing.
		assertTrue(juno.post("/masters/standardLineMasterForm.html", "id", "0", "standardLine", " ").body.contains("Standard Line Required field"));

		// a deactivated line may be added again, but then not be reactivated
		String first = lines(juno, line, "1").get(0).get("id").asText();
		// Deactivating the first copy is what lets the same text be saved again as a new active
		// line.
		juno.post("/masters/standardLineMaster.ajax", "action", "remove", "id", first);
		assertEquals(302, juno.post("/masters/standardLineMasterForm.html", "id", "0", "standardLine", line).status);
		// activated with others, the duplicate is found wherever it stands in the list
		String other = unique("Other line");
		juno.post("/masters/standardLineMasterForm.html", "id", "0", "standardLine", other);
		String otherId = lines(juno, other, "1").get(0).get("id").asText();
		juno.post("/masters/standardLineMaster.ajax", "action", "remove", "id", otherId);
		// Activating several ids at once takes them comma separated; with the duplicate listed
		// second the answer is still "duplicate", and the "0" search after shows the first copy
		// stayed deactivated.
		assertEquals("duplicate", json(juno.post("/masters/standardLineMaster.ajax", "action", "activate", "id", otherId + "," + first))
				.get("result").asText());
		assertEquals(1, lines(juno, line, "0").size());
	}

	// ---- MS Word passwords

	private static JsonNode passwords(JunoClient juno, String rptId, String status) throws IOException {
		// populateSearchList selects the search branch of the list action; status works as in
		// lines.
		return json(juno.post("/masters/passwordMaster.ajax", "action", "list", "populateSearchList", "true", "rptId", rptId, "status", status,
				"start", "0", "limit", "20")).get("resultList");
	}

	/**
	 * Walks one password through add, search, a refused second entry, change with history, and
	 * deactivation.
	 */
	@Test
	public void aPasswordIsAddedPerReportTypeSearchedDeactivatedWithItsHistory() throws Exception {
		JunoClient juno = JunoClient.signIn("manager");
		assertTrue(juno.get("/masters/passwordMaster.html").body.contains("Integrity Screening 1"));
		// the seeded FCPA password is deactivated, so FCPA is offered for a new one
		juno.post("/masters/passwordMaster.ajax", "action", "remove", "id", "4");
		JsonNode free = json(juno.post("/masters/passwordMaster.ajax", "action", "list", "populateReportList", "true")).get("rptTypeList");
		assertTrue(free.size() > 0);
		// Takes the first report type the list offers; its name is needed for the refusal message
		// checked below.
		String rptId = free.get(0).get("rptId").asText();
		String rptName = free.get(0).get("rptName").asText();

		// A confirmation that differs from the password is refused on the form page.
		assertTrue(juno.post("/masters/passwordMasterForm.html", "rptTypeVO.rptId", rptId, "password", "secret1",
				"confirmPassword", "other").body.contains("Password Mismatch"));
		assertEquals(302, juno.post("/masters/passwordMasterForm.html", "rptTypeVO.rptId", rptId, "password", "secret1",
				"confirmPassword", "secret1").status);
		JsonNode found = passwords(juno, rptId, "1");
		assertEquals(1, found.size());
		assertEquals("secret1", found.get(0).get("password").asText());
		assertEquals(rptName, found.get(0).get("rptTypeVO").get("rptName").asText());
		String id = found.get(0).get("id").asText();
		// The get action reports whether the report type has an active password: true here, false
		// once it is removed at the end.
		assertTrue(json(juno.post("/masters/passwordMaster.ajax", "action", "get", "rptId", rptId)).get("checkIfActiveExists").asBoolean());

		// a second active password for the report type is refused
		String page = juno.post("/masters/passwordMasterForm.html", "rptTypeVO.rptId", rptId, "password", "secret2",
				"confirmPassword", "secret2").body;
		assertTrue(page, page.contains("There is already an entry for " + rptName + "."));

		// a change of password goes into the history
		assertEquals(302, juno.post("/masters/passwordMasterForm.html", "id", id, "rptTypeVO.rptId", rptId, "password", "secret3",
				"confirmPassword", "secret3").status);
		JsonNode history = json(juno.post("/masters/passwordMaster.ajax", "action", "list", "populateHistoryList", "true", "rptId", rptId,
				"start", "0", "limit", "10"));
		assertEquals(2, history.get("total").asInt());
		assertEquals("secret3", history.get("rptPassHistoryList").get(0).get("password").asText());
		assertEquals("secret1", history.get("rptPassHistoryList").get(1).get("password").asText());

		juno.post("/masters/passwordMaster.ajax", "action", "remove", "id", id);
		assertEquals(0, passwords(juno, rptId, "1").size());
		// The deactivated row keeps the latest password, secret3.
		assertEquals("secret3", passwords(juno, rptId, "0").get(0).get("password").asText());
		assertFalse(json(juno.post("/masters/passwordMaster.ajax", "action", "get", "rptId", rptId)).get("checkIfActiveExists").asBoolean());
	}

	/**
	 * The save flag reads "false" for a freshly signed-in client, "true" once after a save, and
	 * "false" again on the next read, so reading it clears it.
	 */
	@Test
	public void theSaveConfirmationIsGivenOnce() throws Exception {
		JunoClient juno = JunoClient.signIn("manager");
		assertEquals("false", json(juno.get("/masters/saveSuccess.ajax")).get("result").asText());
		juno.post("/masters/standardLineMasterForm.html", "id", "0", "standardLine", unique("Confirmed line"));
		assertEquals("true", json(juno.get("/masters/saveSuccess.ajax")).get("result").asText());
		assertEquals("false", json(juno.get("/masters/saveSuccess.ajax")).get("result").asText());
	}

	// ---- country check

	private static JsonNode search(JunoClient juno, String url, String... params) throws IOException {
		String[] all = new String[params.length + 6];
		System.arraycopy(new String[] { "action", "list", "start", "0", "limit", "20" }, 0, all, 0, 6);
		System.arraycopy(params, 0, all, 6, params.length);
		return json(juno.post(url, all)).get("resultList");
	}

	/**
	 * Walks one country check through add, search, edit, a refused second record, deactivation and
	 * reactivation.
	 */
	@Test
	public void aCountryCheckIsAddedSearchedEditedDeactivatedAndReactivated() throws Exception {
		JunoClient juno = JunoClient.signIn("manager");
		// Takes the first country the get action offers, and its name for page and message checks.
		JsonNode free = json(juno.post("/masters/countryCheckMaster.ajax", "action", "get")).get("countryList");
		String countryId = free.get(0).get("id").asText();
		String country = free.get(0).get("name").asText();
		assertTrue(juno.get("/masters/countryCheckMasterForm.html").body.contains("Add a country check"));
		// An empty corruptionMI is refused with the form page.
		assertTrue(juno.post("/masters/countryCheckMasterForm.html", "id", "0", "countryVO.id", countryId, "corruptionMI", "",
				"amlMI", "3.5", "corruptionRanking", "High", "amlRanking", "Unselected").body.contains("Corruption MI Required field"));
		assertEquals(302, juno.post("/masters/countryCheckMasterForm.html", "id", "0", "countryVO.id", countryId, "corruptionMI", "42.1",
				"amlMI", "3.5", "corruptionRanking", "High", "amlRanking", "Low").status);
		assertTrue(juno.get("/masters/countryCheckMaster.html").body.contains(country));
		JsonNode found = search(juno, "/masters/countryCheckMaster.ajax", "countryId", countryId, "status", "1");
		assertEquals(1, found.size());
		assertEquals("42.1", found.get(0).get("corruptionMI").asText());
		assertEquals("manager", found.get(0).get("userName").asText());
		String id = found.get(0).get("id").asText();

		// The form loaded with an id switches to its edit title naming the country.
		assertTrue(juno.get("/masters/countryCheckMasterForm.html?id=" + id).body.contains("Edit the country check of " + country));
		assertEquals(302, juno.post("/masters/countryCheckMasterForm.html", "id", id, "countryVO.id", countryId, "corruptionMI", "40.0",
				"amlMI", "3.5", "corruptionRanking", "Medium", "amlRanking", "Low").status);
		assertEquals("Medium", search(juno, "/masters/countryCheckMaster.ajax", "countryId", countryId, "status", "").get(0)
				.get("corruptionRanking").asText());

		// one record a country
		String page = juno.post("/masters/countryCheckMasterForm.html", "id", "0", "countryVO.id", countryId, "corruptionMI", "1",
				"amlMI", "1", "corruptionRanking", "Low", "amlRanking", "Low").body;
		assertTrue(page, page.contains("There is already an entry for " + country + "."));

		juno.post("/masters/countryCheckMaster.ajax", "action", "remove", "id", id);
		assertEquals(0, search(juno, "/masters/countryCheckMaster.ajax", "countryId", countryId, "status", "1").size());
		assertEquals("true", json(juno.post("/masters/countryCheckMaster.ajax", "action", "checkCountryStatus", "countryId", countryId,
				"status", "0")).get("success").asText());
		// Activation takes the record id and puts the row back into the active search.
		juno.post("/masters/countryCheckMaster.ajax", "action", "activate", "id", id);
		assertEquals(1, search(juno, "/masters/countryCheckMaster.ajax", "countryId", countryId, "status", "1").size());
	}

	// ---- country ICRR and its footnotes

	/** The bytes of a GET (the exports need no session). */
	private static byte[] download(String path) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(JunoClient.BASE + path).openConnection();
		assertEquals(200, con.getResponseCode());
		assertTrue(con.getHeaderField("Content-disposition").contains(".xls"));
		InputStream in = con.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		// Copies in 8192-byte chunks until read signals the end of the stream with -1.
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	/**
	 * Answers null when the row or the cell is absent, so a test can assert that no row follows
	 * the last record; present cells are read as text.
	 */
	private static String cell(Sheet sheet, int row, int column) {
		Row r = sheet.getRow(row);
		return r == null || r.getCell(column) == null ? null : r.getCell(column).getStringCellValue();
	}

	/**
	 * Besides the add-edit-deactivate cycle, checks the list page and the Excel export of the same
	 * filtered list.
	 */
	@Test
	public void countryIcrrDataIsAddedSearchedEditedDeactivatedReactivatedAndExported() throws Exception {
		JunoClient juno = JunoClient.signIn("manager");
		JsonNode free = json(juno.post("/masters/countryIcrrMaster.ajax", "action", "get")).get("countryList");
		String countryId = free.get(0).get("id").asText();
		String country = free.get(0).get("name").asText();
		// Country id "0" is refused as no country chosen.
		assertTrue(juno.post("/masters/countryIcrrMasterForm.html", "countryVO.id", "0", "otherSanction", "None")
				.body.contains("Country Must be selected"));
		assertEquals(302, juno.post("/masters/countryIcrrMasterForm.html", "countryVO.id", countryId, "fatfStatus", "Member",
				"fatfPhrase", "Never designated NCCT", "stateTerrorrism", "No", "otherSanction", "EU sanctions").status);
		JsonNode found = search(juno, "/masters/countryIcrrMaster.ajax", "countryId", countryId, "status", "1");
		assertEquals(1, found.size());
		String icrrId = found.get(0).get("icrrId").asText();
		assertTrue(juno.get("/masters/countryIcrrMasterForm.html?id=" + icrrId).body.contains("EU sanctions"));
		// Edits go by icrrId, the field the search result carries, not id.
		assertEquals(302, juno.post("/masters/countryIcrrMasterForm.html", "icrrId", icrrId, "countryVO.id", countryId, "fatfStatus", "Member",
				"fatfPhrase", "Never designated NCCT", "stateTerrorrism", "Yes", "terrorismDate", "2001", "otherSanction", "UN sanctions").status);
		assertEquals("UN sanctions", search(juno, "/masters/countryIcrrMaster.ajax", "countryId", countryId, "status", "1").get(0)
				.get("otherSanction").asText());
		String page = juno.post("/masters/countryIcrrMasterForm.html", "countryVO.id", countryId, "otherSanction", "None").body;
		assertTrue(page, page.contains("There is already an entry for " + country + "."));

		assertTrue(juno.get("/masters/countryIcrrMaster.html").body.contains(">" + country + "<"));
		// Row 1 holds the column titles, row 2 the single matching record with otherSanction in
		// column 5, and row 3 is absent because the filter matches only this record.
		HSSFWorkbook book = new HSSFWorkbook(new java.io.ByteArrayInputStream(download("/masters/countryIcrrMaster.html?countryId="
				+ countryId + "&status=1")));
		Sheet sheet = book.getSheetAt(0);
		assertEquals("Country", cell(sheet, 1, 0));
		assertEquals(country, cell(sheet, 2, 0));
		assertEquals("UN sanctions", cell(sheet, 2, 5));
		assertEquals(null, cell(sheet, 3, 0));
		book.close();

		// deactivate takes icrrId, activate id
		juno.post("/masters/countryIcrrMaster.ajax", "action", "remove", "icrrId", icrrId);
		assertEquals(0, search(juno, "/masters/countryIcrrMaster.ajax", "countryId", countryId, "status", "1").size());
		juno.post("/masters/countryIcrrMaster.ajax", "action", "activate", "id", icrrId);
		assertEquals(1, search(juno, "/masters/countryIcrrMaster.ajax", "countryId", countryId, "status", "1").size());
	}

	/**
	 * The footnotes form is posted without any id, and each save changes what the form then shows.
	 */
	@Test
	public void theIcrrFootnotesAreSavedAndEdited() throws Exception {
		JunoClient juno = JunoClient.signIn("manager");
		// With only the FATF footnote given, the page names the terrorism footnote as missing.
		assertTrue(juno.post("/masters/globalIcrrForm.html", "fatfFootnote", "F").body.contains("Terrorism Footnote Required field"));
		String note = unique("Source: FATF");
		assertEquals(302, juno.post("/masters/globalIcrrForm.html", "fatfFootnote", note, "terrorismFootnote", "T",
				"countryCheckFootnote", "C", "otherSanctionfootnote", "O").status);
		assertTrue(juno.get("/masters/globalIcrrForm.html").body.contains(note));
		assertEquals(302, juno.post("/masters/globalIcrrForm.html", "fatfFootnote", note + " (2)", "terrorismFootnote", "T",
				"countryCheckFootnote", "C", "otherSanctionfootnote", "O").status);
		String page = juno.get("/masters/globalIcrrForm.html").body;
		assertTrue(page.contains(note + " (2)"));
	}

	// ---- LBR headers and LBR master

	private static String vo(String... keysAndValues) throws IOException {
		java.util.Map<String, String> map = new java.util.LinkedHashMap<String, String>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return JSON.writeValueAsString(map);
	}

	/**
	 * Lists all LBR headers in their stored order.
	 */
	private static JsonNode headers(JunoClient juno) throws IOException {
		return json(juno.post("/masters/lbrMaster.ajax", "action", "list", "populateLBRGlobal", "true")).get("resultList");
	}

	/**
	 * Finds a header by exact name; null when no header has that name, which is how renames and
	 * deletes are proved.
	 */
	private static String headerId(JunoClient juno, String name) throws IOException {
		for (JsonNode header : headers(juno)) {
			if (header.get("lbrHeader").asText().equals(name)) {
				return header.get("id").asText();
			}
		}
		return null;
	}

	/**
	 * Each listOfVos value is one header row as JSON; the trailing lbrHeader and
	 * nonAvailabilityComment repeat the last row, and in each post here lbrOrder equals the number
	 * of rows.
	 */
	@Test
	public void lbrHeadersAreAddedRenamedReorderedAndDeleted() throws Exception {
		JunoClient juno = JunoClient.signIn("manager");
		assertTrue(juno.get("/masters/lbrHeaderForm.html").body.contains("populateLBRGlobal"));
		String a = unique("Registry"), b = unique("Litigation");
		assertEquals(302, juno.post("/masters/lbrHeaderForm.html", "listOfVos", vo("id", "0", "lbrHeader", a, "nonAvailabilityComment", "None, sorry"),
				"listOfVos", vo("id", "0", "lbrHeader", b, "nonAvailabilityComment", "Not kept"), "lbrHeader", b,
				"nonAvailabilityComment", "Not kept", "lbrOrder", "2").status);
		// New rows are posted with id "0", so their ids are looked up by name afterwards.
		String idA = headerId(juno, a), idB = headerId(juno, b);
		// The get action reports a saved header name as existing.
		assertTrue(json(juno.post("/masters/lbrMaster.ajax", "action", "get", "lbrHeader", a)).get("checkIfExists").asBoolean());
		// the validator asks for the last row's fields
		assertTrue(juno.post("/masters/lbrHeaderForm.html", "listOfVos", vo("id", idA, "lbrHeader", a, "nonAvailabilityComment", "x"))
				.body.contains("lbrHeader Required field"));

		// rename a, put b first
		assertEquals(302, juno.post("/masters/lbrHeaderForm.html", "listOfVos", vo("id", idB, "lbrHeader", b, "nonAvailabilityComment", "Not kept"),
				"listOfVos", vo("id", idA, "lbrHeader", a + " renamed", "nonAvailabilityComment", "None"), "lbrHeader", a + " renamed",
				"nonAvailabilityComment", "None", "lbrOrder", "2").status);
		// After the rename the old name is no longer found, while the id stays the same.
		assertEquals(null, headerId(juno, a));
		JsonNode list = headers(juno);
		// Both positions start at -1, so the check below also fails if either header is missing
		// from the list.
		int positionA = -1, positionB = -1;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).get("id").asText().equals(idA)) {
				positionA = i;
				assertEquals(a + " renamed", list.get(i).get("lbrHeader").asText());
			}
			if (list.get(i).get("id").asText().equals(idB)) {
				positionB = i;
			}
		}
		// b was posted first in the rename, so it must now come before a.
		assertTrue(positionB >= 0 && positionB < positionA);

		// The save action with a header id in recordId reports whether that header may be deleted;
		// b is used by no record, so true.
		assertTrue(json(juno.post("/masters/lbrMaster.ajax", "action", "save", "recordId", idB)).get("canDelete").asBoolean());
		// The header with its id in deletedIds is removed while the row for a stays.
		assertEquals(302, juno.post("/masters/lbrHeaderForm.html", "listOfVos", vo("id", idA, "lbrHeader", a + " renamed",
				"nonAvailabilityComment", "None"), "deletedIds", idB, "lbrHeader", a + " renamed", "nonAvailabilityComment", "None",
				"lbrOrder", "1").status);
		assertEquals(null, headerId(juno, b));
	}

	/**
	 * Searches LBR records of one country; status works as in lines.
	 */
	private static JsonNode lbrRecords(JunoClient juno, String countryId, String status) throws IOException {
		return search(juno, "/masters/lbrMaster.ajax", "populateSearchList", "true", "countryId", countryId, "status", status);
	}

	/**
	 * Uses its own header and the last country the add list offers, then runs add, edit, search,
	 * export, the one-active-record rule and deletion.
	 */
	@Test
	public void lbrRecordsAreAddedSearchedEditedDeactivatedReactivatedExportedAndDeleted() throws Exception {
		JunoClient juno = JunoClient.signIn("manager");
		String header = unique("Company registry");
		juno.post("/masters/lbrHeaderForm.html", "listOfVos", vo("id", "0", "lbrHeader", header, "nonAvailabilityComment", "None"),
				"lbrHeader", header, "nonAvailabilityComment", "None", "lbrOrder", "1");
		String headerId = headerId(juno, header);
		JsonNode free = json(juno.post("/masters/lbrMaster.ajax", "action", "list", "populateAddCountryList", "true")).get("countryList");
		String countryId = free.get(free.size() - 1).get("id").asText();
		String country = free.get(free.size() - 1).get("name").asText();

		// a new record: the form is shown for recordId 0 too
		assertEquals(200, juno.get("/masters/lbrMasterForm.html?recordId=0").status);
		// The new record carries one dataset row, its header referred to by id.
		assertEquals(302, juno.post("/masters/lbrMasterForm.html", "countryVO.id", countryId, "listOfVos", vo("id", "0", "subjectId", "2",
				"lbrHeader", headerId, "dataset", "Registered office, directors", "datasetDesc", "From the registry")).status);
		JsonNode found = lbrRecords(juno, countryId, "1");
		assertEquals(1, found.size());
		String recordId = found.get(0).get("id").asText();
		assertEquals(country, found.get(0).get("countryName").asText());
		// Now that a record uses the header, it may no longer be deleted.
		assertFalse(json(juno.post("/masters/lbrMaster.ajax", "action", "save", "recordId", headerId)).get("canDelete").asBoolean());
		assertTrue(json(juno.post("/masters/lbrMaster.ajax", "action", "isUpdatedOrExists", "countryId", countryId, "subjectTypeId", "2"))
				.get("checkIfExists").asBoolean());

		// edit: two datasets
		assertTrue(juno.get("/masters/lbrMasterForm.html?recordId=" + recordId).body.contains("Edit the LBR data of " + country));
		// The edit sends two new rows, and the two datasets that come back show they replace the
		// first dataset, in the posted order.
		assertEquals(302, juno.post("/masters/lbrMasterForm.html", "recordId", recordId, "countryVO.id", countryId,
				"listOfVos", vo("id", "0", "subjectId", "2", "lbrHeader", headerId, "dataset", "Shareholders", "datasetDesc", "Annual return"),
				"listOfVos", vo("id", "0", "subjectId", "1", "lbrHeader", headerId, "dataset", "Directorships", "datasetDesc", "")).status);
		JsonNode datasets = json(juno.post("/masters/lbrMaster.ajax", "action", "list", "populateLBRMasterList", "true", "recordId", recordId))
				.get("resultList");
		assertEquals(2, datasets.size());
		assertEquals("Shareholders", datasets.get(0).get("dataSet").asText());
		// The row posted with subjectId "1" comes back with the entity name "Individual".
		assertEquals("Individual", datasets.get(1).get("entityMasterVO").get("entityName").asText());
		// Combining header, subject type 1 and the text "director" still finds exactly one record.
		assertEquals(1, search(juno, "/masters/lbrMaster.ajax", "populateSearchList", "true", "countryId", countryId, "status", "1",
				"lbrHeader", headerId, "subjectTypeId", "1", "text", "director").size());

		// one active record a country
		String page = juno.post("/masters/lbrMasterForm.html", "countryVO.id", countryId, "listOfVos", vo("id", "0", "subjectId", "2",
				"lbrHeader", headerId, "dataset", "Other", "datasetDesc", "")).body;
		assertTrue(page, page.contains("There is already an entry for " + country + "."));

		assertTrue(juno.get("/masters/lbrMaster.html").body.contains("populateSearchList"));
		// The export has one row per dataset: rows 2 and 3 hold the two datasets in column 4, the
		// country in column 0 and the header in column 2, and row 4 is absent.
		HSSFWorkbook book = new HSSFWorkbook(new java.io.ByteArrayInputStream(download("/masters/lbrMaster.html?countryId=" + countryId
				+ "&status=1&lbrHeader=0&subjectTypeId=0&text=")));
		Sheet sheet = book.getSheetAt(0);
		assertEquals("Country", cell(sheet, 1, 0));
		assertEquals(country, cell(sheet, 2, 0));
		assertEquals(header, cell(sheet, 2, 2));
		assertEquals("Shareholders", cell(sheet, 2, 4));
		assertEquals("Directorships", cell(sheet, 3, 4));
		assertEquals(null, cell(sheet, 4, 0));
		book.close();

		// deactivated, another record may be added; the first then is not reactivated
		juno.post("/masters/lbrMaster.ajax", "action", "remove", "id", recordId);
		assertEquals(0, lbrRecords(juno, countryId, "1").size());
		assertEquals(302, juno.post("/masters/lbrMasterForm.html", "countryVO.id", countryId, "listOfVos", vo("id", "0", "subjectId", "2",
				"lbrHeader", headerId, "dataset", "Other", "datasetDesc", "")).status);
		// Activation answers 0 and leaves the record deactivated while the country has another
		// active record.
		assertEquals(0, json(juno.post("/masters/lbrMaster.ajax", "action", "activate", "id", recordId)).get("result").asInt());
		String second = lbrRecords(juno, countryId, "1").get(0).get("id").asText();
		juno.post("/masters/lbrMaster.ajax", "action", "remove", "id", second);
		// With the second record deactivated, the first can be activated again and answers 1.
		assertEquals(1, json(juno.post("/masters/lbrMaster.ajax", "action", "activate", "id", recordId)).get("result").asInt());
		assertEquals(recordId, lbrRecords(juno, countryId, "1").get(0).get("id").asText());

		// delete: every record of the country
		juno.post("/masters/lbrMaster.ajax", "action", "remove", "countryId", countryId);
		assertEquals(0, lbrRecords(juno, countryId, "").size());
	}
}
