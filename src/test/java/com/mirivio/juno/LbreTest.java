/*
 * Integration tests for litigation and bankruptcy records that drive the running web application
 * over HTTP. Each test signs in through JunoClient, opens a case's task conversation, creates
 * records by posting the record forms, then reads them back through the summary grid's JSON
 * listing to check table numbering, history, auto-save drafts, copying to the next process cycle,
 * and removal. The nested Lbre helper holds one conversation for one summary page, and every
 * request it makes asserts its expected status before returning. Records get unique article texts
 * because ids are found again by matching that text in the listing.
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Litigation and bankruptcy records (LBRE, FCPA LBRE): the summary's bulk actions, the LBRE table of a country's LBR
 * datasets, type 1 records, type 2 and type 3 tables, and their numbering "Table n".
 */
public class LbreTest {

	/**
	 * Shared by all tests, both to parse JSON answers and to write the JSON strings sent as
	 * listOfVos values.
	 */
	private static final ObjectMapper JSON = new ObjectMapper();
	/**
	 * Process cycle ids as rows carry them in processCycleId; a makeCopy from INTERIM1 is expected
	 * to report "Final" as the next cycle and to land rows with FINAL.
	 */
	private static final String FINAL = "1";
	private static final String INTERIM1 = "2";

	/** An LBRE component of a case, reached as a user does: main page, then its summary page. */
	static class Lbre {
		final String crn;
		/**
		 * Page name without ".html"; it is the redirect target that save checks, and whether it
		 * contains "Fcpa" picks the prefix.
		 */
		final String summary; // lbreSummary, companyLbreSummary, lbreFcpaSummary ...
		/**
		 * For example, "companyLbreFcpaSummary" gives "lbreFcpa", so its forms are posted to
		 * "/lbreFcpaTypeOne.html" and similar.
		 */
		final String prefix; // form URL stem: lbre or lbreFcpa
		/**
		 * Sent as componentType by list(), so the grid lists only records of this component; FCPA
		 * records stay out of an "lbre" listing.
		 */
		final String componentType;
		JunoClient juno;

		/**
		 * Fails the test at construction unless both pages answer 200 and the summary shows the
		 * records heading, so any later call runs on a conversation that opened correctly.
		 */
		Lbre(String crn, String task, String summary) throws Exception {
			this.crn = crn;
			this.summary = summary;
			this.prefix = summary.contains("Fcpa") ? "lbreFcpa" : "lbre";
			this.componentType = prefix;
			juno = JunoClient.openTask("analyst", crn, task);
			assertEquals(200, juno.page("/index.html").status);
			JunoClient.Response page = juno.page("/" + summary + ".html");
			assertEquals(page.body, 200, page.status);
			assertTrue(page.body, page.body.contains("<h1>Litigation and Bankruptcy Records</h1>"));
		}

		/**
		 * Posts through JunoClient.action, which puts convId ahead of the given pairs, and asserts
		 * 200 with the body as the failure message; a body that is not JSON makes readTree throw.
		 */
		JsonNode ajax(String kind, String... params) throws Exception {
			JunoClient.Response answer = juno.action("/" + kind + ".ajax", params);
			assertEquals(answer.body, 200, answer.status);
			return JSON.readTree(answer.body);
		}

		/** The summary grid's rows (records of every kind). */
		List<JsonNode> list() throws Exception {
			// Only the first 500 rows are read, so row and idOf return null for a record beyond
			// that limit.
			List<JsonNode> rows = new ArrayList<JsonNode>();
			for (JsonNode row : ajax("lbreTable", "action", "listByCRN", "crn", crn, "componentType", componentType, "start", "0",
					"limit", "500").get("resultList")) {
				rows.add(row);
			}
			return rows;
		}

		/**
		 * Lists the whole grid again on each call, so it always reflects the server's current
		 * state; null means the id is not listed, which tests use to confirm a removal.
		 */
		JsonNode row(String id) throws Exception {
			for (JsonNode row : list()) {
				if (row.get("id").asText().equals(id)) {
					return row;
				}
			}
			return null;
		}

		/** The id of the row with the text. */
		String idOf(String articleText) throws Exception {
			// The first row whose text matches exactly wins, so texts must be unique among listed
			// rows; unique() supplies that.
			for (JsonNode row : list()) {
				if (articleText.equals(row.get("articleText").asText())) {
					return row.get("id").asText();
				}
			}
			return null;
		}

		/** Saves a form (302 back to the summary) and answers the record's id, found by its text. */
		String save(String form, String articleText, String... params) throws Exception {
			// Six fixed entries come first and the caller's pairs follow, so params must be
			// key/value pairs of even length; autoSaveId "0" sends no draft with the save.
			String[] all = new String[params.length + 6];
			all[0] = "articleText";
			all[1] = articleText;
			all[2] = "autoSaveId";
			all[3] = "0";
			all[4] = "crn";
			all[5] = crn;
			System.arraycopy(params, 0, all, 6, params.length);
			JunoClient.Response answer = juno.action("/" + prefix + form + ".html", all);
			// A rejected form answers 200 with the form page, not 302, so a validation error fails
			// here with the page body as the message.
			assertEquals(answer.body, 302, answer.status);
			assertTrue(answer.location, answer.location.contains(summary + ".html"));
			// The id comes from the listing rather than the redirect, so the text passed here is
			// what makes the record findable.
			String id = idOf(articleText);
			assertNotNull(articleText, id);
			return id;
		}

		/** A bulk action of the grid on rows (with their process cycle, subject and kind, as the grid posts them). */
		JsonNode act(String action, String... ids) throws Exception {
			// Each id adds five repeated fields, so the server receives parallel lists of record
			// ids, cycles, subjects, names and kinds. The row is looked up first; an id that is
			// not listed makes row() return null and the next line throw NullPointerException.
			List<String> params = new ArrayList<String>();
			params.add("action");
			params.add(action);
			params.add("crn");
			params.add(crn);
			for (String id : ids) {
				JsonNode row = row(id);
				params.add("recordId");
				params.add(id);
				params.add("processCycleId");
				params.add(row.get("processCycleId").asText());
				params.add("subjectId");
				params.add(row.get("subjectId").asText());
				params.add("subjectName");
				params.add(row.get("subjectName").asText());
				params.add("recordType");
				// The grid's subComponent, such as "LBRE" or "Type 1", is what the action receives
				// as recordType.
				params.add(row.get("subComponent").asText());
			}
			return ajax("lbreTable", params.toArray(new String[0]));
		}

		/** Table names of the subject's records in the process cycle, by id. */
		Map<String, String> names(String subjectId, String processCycleId) throws Exception {
			// Keeps listing order by insertion; LBRE tables are left out, so the size is the count
			// of type 1, 2 and 3 records of that subject in that cycle.
			Map<String, String> names = new LinkedHashMap<String, String>();
			for (JsonNode row : list()) {
				if (row.get("subjectId").asText().equals(subjectId) && row.get("processCycleId").asText().equals(processCycleId)
						&& !"LBRE".equals(row.get("subComponent").asText())) {
					names.put(row.get("id").asText(), row.get("tableName").asText());
				}
			}
			return names;
		}
	}

	/**
	 * For example, "Suit a" becomes "Suit a 83412077512": a nanoTime suffix, so repeated runs
	 * against the same server do not collide on text.
	 */
	private static String unique(String prefix) {
		return prefix + " " + System.nanoTime();
	}

	/**
	 * Builds one JSON object from pairs in order, e.g. vo("id", "0", "dataset", "Insolvency")
	 * gives {"id":"0","dataset":"Insolvency"}; an odd count throws ArrayIndexOutOfBoundsException.
	 */
	private static String vo(String... keysAndValues) throws Exception {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return JSON.writeValueAsString(map);
	}

	/** A country with LBR master datasets for individuals; made through the masters' screens when there is none. */
	private static String lbrCountry(Lbre lbre) throws Exception {
		// Uses the first country the LBRE table already offers; only when the list is empty does
		// it create master data as the manager user.
		JsonNode countries = lbre.ajax("lbreTable", "action", "list", "populateMainCountryList", "true").get("countryList");
		if (countries.size() > 0) {
			return countries.get(0).get("countryId").asText();
		}
		JunoClient manager = JunoClient.signIn("manager");
		// A unique header text lets the listing below find the new header's id.
		String header = unique("Court records");
		assertEquals(302, manager.post("/masters/lbrHeaderForm.html", "listOfVos", vo("id", "0", "lbrHeader", header,
				"nonAvailabilityComment", "Not searchable online"), "lbrHeader", header, "nonAvailabilityComment",
				"Not searchable online", "lbrOrder", "1").status);
		String headerId = null;
		// Scans the global header list for the text just created; if none matches, headerId stays
		// null and is written into the datasets as JSON null.
		for (JsonNode h : JSON.readTree(manager.post("/masters/lbrMaster.ajax", "action", "list", "populateLBRGlobal", "true").body)
				.get("resultList")) {
			if (h.get("lbrHeader").asText().equals(header)) {
				headerId = h.get("id").asText();
			}
		}
		JsonNode free = JSON.readTree(manager.post("/masters/lbrMaster.ajax", "action", "list", "populateAddCountryList", "true").body)
				.get("countryList");
		// Takes the first country not yet configured; an empty list makes get(0) return null and
		// this line throw.
		String countryId = free.get(0).get("id").asText();
		// listOfVos is repeated, one JSON row per value: two datasets for subjectId 1 and one for
		// subjectId 2, all under the new header.
		assertEquals(302, manager.post("/masters/lbrMasterForm.html", "countryVO.id", countryId,
				"listOfVos", vo("id", "0", "subjectId", "1", "lbrHeader", headerId, "dataset", "Civil suits", "datasetDesc", "District courts"),
				"listOfVos", vo("id", "0", "subjectId", "1", "lbrHeader", headerId, "dataset", "Insolvency", "datasetDesc", "Gazette"),
				"listOfVos", vo("id", "0", "subjectId", "2", "lbrHeader", headerId, "dataset", "Winding up", "datasetDesc", "")).status);
		return countryId;
	}

	/** The datasets of the country as the LBRE table form posts them (listOfVos), each with a comment. */
	private static List<String> datasets(Lbre lbre, String countryId, String comment) throws Exception {
		// Each master dataset becomes a listOfVos pair. The comment is the given prefix plus the
		// dataset name, e.g. "Nothing found Civil suits", which is why tests check comments with
		// startsWith and contains rather than equality.
		List<String> rows = new ArrayList<String>();
		JsonNode sets = lbre.ajax("lbreTable", "action", "list", "populateLBRMasterList", "true", "countryId", countryId).get("resultList");
		// A table with no datasets would make the comment counts below compare zero with zero.
		assertTrue(sets.size() > 0);
		for (JsonNode set : sets) {
			rows.add("listOfVos");
			rows.add(vo("countryId", set.get("countryId").asText(), "lbrInfoId", set.get("lbrInfoId").asText(), "lbrHeader",
					set.get("lbrHeader").asText(), "dataSet", set.get("dataSet").asText(), "dataSetDescription",
					set.get("dataSetDescription").asText(""), "comment", comment + " " + set.get("dataSet").asText(),
					"nonAvailableComments", set.get("nonAvailableComments").asText("")));
		}
		return rows;
	}

	/**
	 * Puts the listOfVos pairs ahead of the scalar pairs so the result can be passed as one
	 * varargs array.
	 */
	private static String[] join(List<String> first, String... rest) {
		List<String> all = new ArrayList<String>(first);
		for (String s : rest) {
			all.add(s);
		}
		return all.toArray(new String[0]);
	}

	/**
	 * Counts non-overlapping matches by resuming after each one, e.g. count("aaaa", "aa") is 2;
	 * tests use it to count the comment inputs a form renders, one per dataset.
	 */
	private static int count(String text, String part) {
		int n = 0;
		for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + part.length())) {
			n++;
		}
		return n;
	}

	// ===== J2: the LBRE table of a country's LBR datasets

	@Test
	public void lbreTablePicksCountryDatasetsAndIsEditedAutoSavedCopiedAndDeleted() throws Exception {
		Lbre lbre = new Lbre("JUNO-IS2-001", "ResearchProcess#1002::Research Task", "lbreSummary");
		String countryId = lbrCountry(lbre);
		// the subject's LBRE table in Interim1: the default entry of a first visit, or a new one
		String id = "0";
		for (JsonNode row : lbre.list()) {
			if ("LBRE".equals(row.get("subComponent").asText()) && row.get("subjectId").asText().equals("3")
					&& row.get("processCycleId").asText().equals(INTERIM1)) {
				id = row.get("id").asText();
			}
		}
		String text = unique("LBR searched");
		id = lbre.save("Table", text, join(datasets(lbre, countryId, "Nothing found"), "id", id, "lbreType", "lbre", "subjectId", "3",
				"processCycleId", INTERIM1, "hcountryCmb", countryId, "tableBottomNotes", "Searched online"));
		JsonNode row = lbre.row(id);
		assertEquals("LBRE", row.get("subComponent").asText());
		assertEquals(countryId, row.get("countryId").asText());
		String form = lbre.juno.page("/lbreTable.html?recordId=" + id + "&requestType=edit").body;
		assertTrue(form, form.contains("Nothing found"));
		// The edit form's number of comment inputs is the number of datasets saved, reused below
		// for history and draft checks.
		int sets = count(form, "class=\"comment\"");

		// a second LBRE table of the subject in the cycle is refused
		String page = lbre.juno.action("/lbreTable.html", join(datasets(lbre, countryId, "x"), "id", "0", "autoSaveId", "0", "crn", lbre.crn,
				"subjectId", "3", "processCycleId", INTERIM1, "hcountryCmb", countryId, "articleText", "again")).body;
		assertTrue(page, page.contains("There is already an entry for Jane Doe and Interim1"));

		// edit: comments change; both versions are in the history, each with its datasets
		lbre.save("Table", text + " revised", join(datasets(lbre, countryId, "Two suits found"), "id", id, "subjectId", "3",
				"processCycleId", INTERIM1, "hcountryCmb", countryId));
		// History is newest first: index 0 holds the revised text and index 1 the version before
		// it.
		JsonNode history = lbre.ajax("lbreTable", "action", "getHistory", "recordId", id, "start", "0", "limit", "50");
		assertTrue(history.get("total").asInt() >= 2);
		assertEquals(text + " revised", history.get("resultList").get(0).get("articleText").asText());
		// summaryHstId picks the dataset rows kept with that history entry; their count must match
		// the live form's.
		JsonNode newest = lbre.ajax("lbreTable", "action", "list", "tableValuesHistory", "true", "historyId",
				history.get("resultList").get(0).get("summaryHstId").asText()).get("tableValuesHistory");
		assertEquals(sets, newest.size());
		assertTrue(newest.get(0).get("comment").asText().startsWith("Two suits found"));
		JsonNode older = lbre.ajax("lbreTable", "action", "list", "tableValuesHistory", "true", "historyId",
				history.get("resultList").get(1).get("summaryHstId").asText()).get("tableValuesHistory");
		assertTrue(older.get(0).get("comment").asText().startsWith("Nothing found"));

		// auto-save twice: the draft keeps one row a dataset
		String autoSaveId = lbre.ajax("lbreTable", join(datasets(lbre, countryId, "Draft one"), "action", "insertAutoSave", "crn", lbre.crn,
				"id", id, "lbreType", "lbre", "subjectId", "3", "processCycleId", INTERIM1, "countryId", countryId, "articleText", "draft"))
				.get("autoSaveId").asText();
		assertEquals(autoSaveId, lbre.ajax("lbreTable", join(datasets(lbre, countryId, "Draft two"), "action", "insertAutoSave", "crn",
				lbre.crn, "id", id, "autoSaveId", autoSaveId, "lbreType", "lbre", "subjectId", "3", "processCycleId", INTERIM1,
				"countryId", countryId, "articleText", "draft 2")).get("autoSaveId").asText());
		assertEquals(autoSaveId, lbre.ajax("lbreTable", "action", "checkAutoSave", "crn", lbre.crn, "recordId", id, "requestType", "edit")
				.get("autoSaveId").asText());
		String draft = lbre.juno.page("/lbreTable.html?recordId=" + id + "&requestType=edit&autoSaveId=" + autoSaveId
				+ "&fetchAutoSave=true").body;
		// Only the latest draft's comments show, and the field count stays equal to the dataset
		// count, so updating a draft does not double its rows.
		assertTrue(draft, draft.contains("Draft two") && !draft.contains("Draft one"));
		assertEquals(sets, count(draft, "class=\"comment\""));
		// Drops the draft for this record so it is not left pending; J1 shows a pending draft
		// blocks markDone.
		lbre.ajax("lbreTable", "action", "deleteAutoSave", "crn", lbre.crn, "recordId", id);

		// copy to the next cycle (Final) with its datasets; a second copy is refused; then deleted
		JsonNode copied = lbre.act("makeCopy", id);
		assertEquals(1, copied.get("totalRecords").asInt());
		assertEquals("Final", copied.get("nextCycle").asText());
		String copy = null;
		for (JsonNode r : lbre.list()) {
			if ((text + " revised").equals(r.get("articleText").asText()) && r.get("processCycleId").asText().equals(FINAL)) {
				copy = r.get("id").asText();
			}
		}
		assertNotNull(copy);
		assertTrue(lbre.juno.page("/lbreTable.html?recordId=" + copy + "&requestType=edit").body.contains("Two suits found"));
		// The LBRE table of a subject and cycle is unique, so a second copy into FINAL copies
		// nothing and reports 0.
		assertEquals(0, lbre.act("makeCopy", id).get("totalRecords").asInt());
		assertEquals(1, lbre.act("remove", copy).get("totalRecords").asInt());
		assertNull(lbre.row(copy));
		// the deleted copy stays in its history
		assertTrue(lbre.ajax("lbreTable", "action", "getHistory", "recordId", copy, "start", "0", "limit", "50").get("total").asInt() >= 2);
	}

	// ===== J3: type 1 records

	@Test
	public void typeOneRecordIsNumberedEditedWithHistoryAutoSavedCopiedAndDeleted() throws Exception {
		Lbre lbre = new Lbre("JUNO-IS2-001", "ResearchProcess#1002::Research Task", "lbreSummary");
		String text = unique("A civil suit");
		// No tableName is sent; the server assigns "Table n", which the next lines check by
		// pattern.
		String id = lbre.save("TypeOne", text, "id", "0", "subjectId", "3", "processCycleId", INTERIM1, "sameNameSubject", "N",
				"caseNoTitle", "Case No.", "caseNoValue", "CS 12/2020", "courtTitle", "Court", "courtValue", "District Court");
		JsonNode row = lbre.row(id);
		assertEquals("Type 1", row.get("subComponent").asText());
		assertTrue(row.get("tableName").asText(), row.get("tableName").asText().matches("Table [0-9]+"));
		assertTrue(lbre.juno.page("/lbreTypeOne.html?recordId=" + id + "&requestType=edit").body.contains("CS 12/2020"));

		lbre.save("TypeOne", text + " revised", "id", id, "subjectId", "3", "processCycleId", INTERIM1, "sameNameSubject", "N",
				"caseNoTitle", "Case No.", "caseNoValue", "CS 12/2021");
		// Editing keeps the table's number.
		assertEquals(row.get("tableName").asText(), lbre.row(id).get("tableName").asText());
		JsonNode history = lbre.ajax("lbreTypeOne", "action", "getHistory", "recordId", id, "start", "0", "limit", "50");
		// Exactly two versions are expected for a new record edited once, newest first.
		assertEquals(2, history.get("total").asInt());
		assertEquals("CS 12/2021", history.get("resultList").get(0).get("caseNoValue").asText());
		assertEquals("CS 12/2020", history.get("resultList").get(1).get("caseNoValue").asText());

		// auto-save: the second draft updates the first, pairs included
		String autoSaveId = lbre.ajax("lbreTypeOne", "action", "insertAutoSave", "crn", lbre.crn, "id", id, "subjectId", "3",
				"processCycleId", INTERIM1, "caseNoValue", "draft 1").get("autoSaveId").asText();
		assertEquals(autoSaveId, lbre.ajax("lbreTypeOne", "action", "insertAutoSave", "crn", lbre.crn, "id", id, "autoSaveId",
				autoSaveId, "subjectId", "3", "processCycleId", INTERIM1, "caseNoValue", "draft 2").get("autoSaveId").asText());
		String draft = lbre.juno.page("/lbreTypeOne.html?recordId=" + id + "&requestType=edit&autoSaveId=" + autoSaveId
				+ "&fetchAutoSave=true").body;
		assertTrue(draft, draft.contains("value=\"draft 2\""));
		lbre.ajax("lbreTypeOne", "action", "deleteAutoSave", "crn", lbre.crn, "recordId", id);

		// one record copied through its own JSON action, and through the grid
		assertEquals("success", lbre.ajax("lbreTypeOne", "action", "makeCopy", "crn", lbre.crn, "recordId", id, "processCycleId",
				INTERIM1, "subjectId", "3").get("message").asText());
		assertEquals(1, lbre.act("makeCopy", id).get("totalRecords").asInt());
		List<String> copies = new ArrayList<String>();
		for (JsonNode r : lbre.list()) {
			if ((text + " revised").equals(r.get("articleText").asText()) && r.get("processCycleId").asText().equals(FINAL)) {
				copies.add(r.get("id").asText());
				assertTrue(lbre.juno.page("/lbreTypeOne.html?recordId=" + r.get("id").asText() + "&requestType=edit").body
						.contains("CS 12/2021"));
			}
		}
		assertEquals(2, copies.size());
		Map<String, String> finalNames = lbre.names("3", FINAL);
		// The two copies in FINAL are numbered among the subject's other FINAL records, so at
		// least "Table 1" and "Table 2" must be present.
		assertTrue(finalNames.toString(), finalNames.values().contains("Table 1") && finalNames.values().contains("Table 2"));

		// Removing several ids in one call reports each removed row in totalRecords.
		assertEquals(2, lbre.act("remove", copies.toArray(new String[0])).get("totalRecords").asInt());
		assertEquals(1, lbre.act("remove", id).get("totalRecords").asInt());
		assertNull(lbre.row(id));
	}

	// ===== J4: type 2 and type 3 tables (company subject: its own summary page)

	@Test
	public void typeTwoAndThreeTablesAreNumberedEditedAutoSavedCopiedAndDeleted() throws Exception {
		Lbre lbre = new Lbre("JUNO-IS2-001", "ResearchProcess#1002::Research Task", "companyLbreSummary");
		// the name a new type 3 table will get
		JsonNode name = lbre.ajax("lbreTypeThree", "action", "list", "method", "getTableName", "crn", lbre.crn, "subjectName",
				"Globex Holdings Ltd", "processCycle", INTERIM1, "subjectId", "4", "identifiedSubject", "N");
		int next = lbre.names("4", INTERIM1).size() + 1;
		assertEquals("Table " + next, name.get("tableName").asText());
		assertEquals("Globex Holdings Ltd was involved in the following lawsuit(s):", name.get("title").asText());

		// columnCount 3 with six cellValues makes two rows of three cells, read left to right.
		String two = lbre.save("TypeTwo", unique("Suits table"), "id", "0", "subjectId", "4", "processCycleId", INTERIM1,
				"sameNameSubject", "N", "columnCount", "3", "cellValue", "Case", "cellValue", "Court", "cellValue", "Status",
				"cellValue", "CS 1", "cellValue", "High Court", "cellValue", "Pending");
		String three = lbre.save("TypeThree", unique("Suit details"), "id", "0", "subjectId", "4", "processCycleId", INTERIM1,
				"sameNameSubject", "N", "columnCount", "2", "cellValue", "Case", "cellValue", "CS 2", "cellValue", "Court",
				"cellValue", "Tribunal");
		// Saved in order, the type 2 table takes the predicted number and the type 3 table the one
		// after it.
		assertEquals("Table " + next, lbre.row(two).get("tableName").asText());
		assertEquals("Table " + (next + 1), lbre.row(three).get("tableName").asText());
		JsonNode cells = lbre.ajax("lbreTypeTwo", "action", "getMatrixValues", "recordId", two).get("resultList");
		// Cell 5, the last of six, is row 2's last cell, holding "Pending".
		assertEquals(6, cells.size());
		assertEquals("Pending", cells.get(5).get("fieldValue").asText());
		assertEquals(2, cells.get(5).get("rowNo").asInt());
		// The type 3 answer is rendered HTML; the first cell of each row is emitted as a row
		// heading, so "Court" appears as one.
		assertTrue(lbre.ajax("lbreTypeThree", "action", "list", "method", "getMatrixValues", "recordId", three).get("tableCells")
				.asText().contains("<td   class=\"rowheading\" >Court</td>"));

		// edit the type 2 table (a row added); both versions keep their cells
		String form = lbre.juno.page("/lbreTypeTwo.html?recordId=" + two + "&requestType=edit").body;
		assertTrue(form, form.contains("value=\"High Court\""));
		// Nine values at three columns add a third row and change row 2's status, so the saved
		// table then has 9 cells.
		lbre.save("TypeTwo", "Suits table revised " + two, "id", two, "subjectId", "4", "processCycleId", INTERIM1,
				"sameNameSubject", "N", "columnCount", "3", "cellValue", "Case", "cellValue", "Court", "cellValue", "Status",
				"cellValue", "CS 1", "cellValue", "High Court", "cellValue", "Decided", "cellValue", "CS 3", "cellValue", "Tribunal",
				"cellValue", "Pending");
		assertEquals("Table " + next, lbre.row(two).get("tableName").asText());
		JsonNode history = lbre.ajax("lbreTypeTwo", "action", "getHistory", "recordId", two, "start", "0", "limit", "50");
		assertEquals(2, history.get("total").asInt());
		// Each history entry's historyId lists that version's cells, so the newest shows the added
		// row and the oldest does not.
		String newest = lbre.ajax("lbreTypeTwo", "action", "list", "recordId", history.get("resultList").get(0).get("historyId").asText())
				.get("tableCells").asText();
		String oldest = lbre.ajax("lbreTypeTwo", "action", "list", "recordId", history.get("resultList").get(1).get("historyId").asText())
				.get("tableCells").asText();
		assertTrue(newest, newest.contains("Decided") && newest.contains("CS 3"));
		assertTrue(oldest, oldest.contains("Pending") && !oldest.contains("CS 3"));

		// auto-save twice: the second updates the draft's cells in place (no cell doubles)
		String autoSaveId = lbre.ajax("lbreTypeTwo", "action", "insertAutoSave", "crn", lbre.crn, "id", two, "subjectId", "4",
				"processCycleId", INTERIM1, "columnCount", "3", "cellValue", "Case", "cellValue", "Court", "cellValue", "Status",
				"cellValue", "CS 1", "cellValue", "High Court", "cellValue", "draft 1").get("autoSaveId").asText();
		JsonNode saved = lbre.ajax("lbreTypeTwo", "action", "getMatrixValues", "recordId", autoSaveId).get("resultList");
		List<String> params = new ArrayList<String>();
		// The second draft sends every existing cellId with its value and changes only the cell at
		// rowNo 2, columnNo 2, so the server can update cells by id instead of inserting new ones.
		for (String p : new String[] {"action", "insertAutoSave", "crn", lbre.crn, "id", two, "autoSaveId", autoSaveId, "subjectId",
				"4", "processCycleId", INTERIM1, "columnCount", "3"}) {
			params.add(p);
		}
		for (JsonNode cell : saved) {
			params.add("cellId");
			params.add(cell.get("id").asText());
			params.add("cellValue");
			params.add(cell.get("rowNo").asInt() == 2 && cell.get("columnNo").asInt() == 2 ? "draft 2" : cell.get("fieldValue").asText());
		}
		assertEquals(autoSaveId, lbre.ajax("lbreTypeTwo", params.toArray(new String[0])).get("autoSaveId").asText());
		JsonNode draftCells = lbre.ajax("lbreTypeTwo", "action", "getMatrixValues", "recordId", autoSaveId).get("resultList");
		// Still six cells, and the changed one is expected as the sixth in list order.
		assertEquals(6, draftCells.size());
		assertEquals("draft 2", draftCells.get(5).get("fieldValue").asText());
		String draft = lbre.juno.page("/lbreTypeTwo.html?recordId=" + two + "&requestType=edit&autoSaveId=" + autoSaveId
				+ "&fetchAutoSave=true").body;
		assertTrue(draft, draft.contains("value=\"draft 2\""));
		// the saved table is untouched by its drafts
		assertEquals(9, lbre.ajax("lbreTypeTwo", "action", "getMatrixValues", "recordId", two).get("resultList").size());
		lbre.ajax("lbreTypeTwo", "action", "deleteAutoSave", "crn", lbre.crn, "recordId", two);

		// both copied to Final with their cells, then deleted; the remaining table is renumbered
		JsonNode copied = lbre.act("makeCopy", two, three);
		assertEquals(2, copied.get("totalRecords").asInt());
		int finalCopies = 0;
		for (JsonNode r : lbre.list()) {
			if (r.get("processCycleId").asText().equals(FINAL) && r.get("subjectId").asText().equals("4")
					&& r.get("articleText").asText().equals("Suits table revised " + two)) {
				finalCopies++;
				assertEquals(9, lbre.ajax("lbreTypeTwo", "action", "getMatrixValues", "recordId", r.get("id").asText())
						.get("resultList").size());
				lbre.act("remove", r.get("id").asText());
			}
		}
		assertEquals(1, finalCopies);
		assertEquals(1, lbre.act("remove", two).get("totalRecords").asInt());
		// With the type 2 table removed, the type 3 table takes over the number the type 2 table
		// had.
		assertEquals("Table " + next, lbre.row(three).get("tableName").asText());
		lbre.act("remove", three);
	}

	// ===== J5: FCPA LBRE, the same records under their own component type

	@Test
	public void fcpaLbreRecordsAreKeptUnderTheirOwnComponentType() throws Exception {
		// The FCPA summary sets prefix and componentType to "lbreFcpa" for every save, listing and
		// action below.
		Lbre fcpa = new Lbre("JUNO-FCPA-001", "ResearchProcess#1004::Research Task", "lbreFcpaSummary");
		String one = fcpa.save("TypeOne", unique("FCPA suit"), "id", "0", "subjectId", "7", "processCycleId", INTERIM1,
				"sameNameSubject", "N", "caseNoTitle", "Case No.", "caseNoValue", "FC 1");
		String two = fcpa.save("TypeTwo", unique("FCPA suits"), "id", "0", "subjectId", "7", "processCycleId", INTERIM1,
				"sameNameSubject", "N", "columnCount", "2", "cellValue", "Case", "cellValue", "Status", "cellValue", "FC 2",
				"cellValue", "Open");
		String three = fcpa.save("TypeThree", unique("FCPA suit details"), "id", "0", "subjectId", "7", "processCycleId", INTERIM1,
				"sameNameSubject", "N", "columnCount", "2", "cellValue", "Case", "cellValue", "FC 3");
		for (String id : new String[] {one, two, three}) {
			assertEquals("lbreFcpa", fcpa.row(id).get("lbreType").asText());
		}
		// The three saves come last in numbering, so they hold the three highest numbers: one is
		// size-2 and three is size.
		Map<String, String> names = fcpa.names("7", INTERIM1);
		assertEquals(names.toString(), "Table " + (names.size() - 2), names.get(one));
		assertEquals("Table " + names.size(), names.get(three));
		// the LBRE component type lists none of them
		for (JsonNode row : fcpa.ajax("lbreTable", "action", "listByCRN", "crn", fcpa.crn, "componentType", "lbre", "start", "0",
				"limit", "500").get("resultList")) {
			assertFalse(row.get("id").asText().equals(one));
		}
		// an LBRE table of a country, edited through the FCPA form
		String countryId = lbrCountry(fcpa);
		// This LBRE table is saved straight into FINAL through the FCPA table form.
		String table = fcpa.save("Table", unique("FCPA LBR"), join(datasets(fcpa, countryId, "FCPA check"), "id", "0", "subjectId", "7",
				"processCycleId", FINAL, "hcountryCmb", countryId));
		assertEquals("lbreFcpa", fcpa.row(table).get("lbreType").asText());
		assertTrue(fcpa.juno.page("/lbreFcpaTable.html?recordId=" + table + "&requestType=edit").body.contains("FCPA check"));

		assertEquals(2, fcpa.act("makeCopy", one, two).get("totalRecords").asInt());
		Map<String, String> finalNames = fcpa.names("7", FINAL);
		assertTrue(finalNames.toString(), finalNames.size() >= 2 && finalNames.values().contains("Table 2"));
		// Removes every numbered FINAL record of subject "7" together with the table, so none is
		// left in FINAL.
		List<String> all = new ArrayList<String>(finalNames.keySet());
		all.add(table);
		fcpa.act("remove", all.toArray(new String[0]));
		assertEquals(0, fcpa.names("7", FINAL).size());
		assertEquals(1, fcpa.act("remove", one).get("totalRecords").asInt());
		// Removing one moves two to "Table 1", which requires that one held "Table 1" before it
		// was removed.
		assertEquals("Table 1", fcpa.row(two).get("tableName").asText());
		fcpa.act("remove", two, three);

		// the company subject's records: the company-level page of the component
		Lbre company = new Lbre("JUNO-FCPA-001", "ResearchProcess#1004::Research Task", "companyLbreFcpaSummary");
		String suit = company.save("TypeOne", unique("Company suit"), "id", "0", "subjectId", "8", "processCycleId", INTERIM1,
				"sameNameSubject", "N", "caseNoValue", "FC 4");
		assertEquals("lbreFcpa", company.row(suit).get("lbreType").asText());
		// The row's subject name comes from the server's subject record, not from the form.
		assertEquals("Umbrella Exports Ltd", company.row(suit).get("subjectName").asText());
		company.act("remove", suit);
	}

	// ===== J1: the summary and its bulk actions; the numbering rules

	@Test
	public void summaryHasDefaultTablesAndIncludesExcludesLocksAndMarksDone() throws Exception {
		// Runs on a different case than the other tests, whose summary it also marks done at the
		// end.
		Lbre lbre = new Lbre("JUNO-IS1-001", "ResearchProcess#1001::Research Task", "lbreSummary");
		// a first visit: an LBRE table for each individual subject in the first cycle
		boolean defaultTable = false;
		for (JsonNode row : lbre.list()) {
			// True if any LBRE table is listed for subject "1".
			defaultTable |= "LBRE".equals(row.get("subComponent").asText()) && row.get("subjectId").asText().equals("1");
		}
		assertTrue(defaultTable);
		// the page lists through the shared script and the LBRE grid's
		String summary = lbre.juno.page("/lbreSummary.html").body;
		// The summary page links both scripts with its convId, and the grid script must answer 200
		// in this session, since bytes returns null otherwise.
		assertTrue(summary, summary.contains("js/juno.js?convId=") && summary.contains("js/lbre.js?convId="));
		assertNotNull(lbre.juno.bytes("/js/lbre.js?convId=" + lbre.juno.convId));
		// the add forms, each posting to itself
		for (String form : new String[] {"Table", "TypeOne", "TypeTwo", "TypeThree"}) {
			JunoClient.Response page = lbre.juno.page("/lbre" + form + ".html?recordId=0&requestType=add");
			assertEquals(page.body, 200, page.status);
			// Each add form must post back to its own page and show the subject's name.
			assertTrue(page.body, page.body.contains("action=\"lbre" + form + ".html\"") && page.body.contains("John Smith"));
		}

		String a = lbre.save("TypeOne", unique("Suit a"), "id", "0", "subjectId", "1", "processCycleId", INTERIM1, "sameNameSubject", "N");
		String b = lbre.save("TypeOne", unique("Suit b (same name)"), "id", "0", "subjectId", "1", "processCycleId", INTERIM1,
				"sameNameSubject", "Y");
		String c = lbre.save("TypeTwo", unique("Suits c"), "id", "0", "subjectId", "1", "processCycleId", INTERIM1, "sameNameSubject", "N",
				"columnCount", "1", "cellValue", "Case");
		// the identified subject's tables first, then those of a subject of the same name
		Map<String, String> names = lbre.names("1", INTERIM1);
		int n = names.size();
		assertEquals(names.toString(), "Table " + n, names.get(b));
		assertEquals("Table " + (n - 1), names.get(c));
		assertEquals("Table " + (n - 2), names.get(a));

		// excluded: unnamed, the others renumbered; included again: last of its group
		assertEquals(1, lbre.act("excludeFromReport", a).get("totalRecords").asInt());
		// Exclusion sets the flag to "N" and clears the name; c moves down into a's old number.
		assertEquals("N", lbre.row(a).get("includeExcludeIdentifire").asText());
		assertEquals("", lbre.row(a).get("tableName").asText(""));
		assertEquals("Table " + (n - 2), lbre.row(c).get("tableName").asText());
		assertEquals(1, lbre.act("includeInReport", a).get("totalRecords").asInt());
		// Included again, a goes to the end of the identified subject's records, after c, while b
		// stays last with n.
		assertEquals("Table " + (n - 1), lbre.row(a).get("tableName").asText());
		assertEquals("Table " + n, lbre.row(b).get("tableName").asText());

		// moved to another cycle: renumbered in both
		lbre.save("TypeOne", "moved " + a, "id", a, "subjectId", "1", "processCycleId", FINAL, "sameNameSubject", "N");
		assertEquals("Table " + (n - 2), lbre.row(c).get("tableName").asText());
		assertTrue(lbre.row(a).get("tableName").asText().matches("Table [0-9]+"));

		JsonNode lock = lbre.ajax("lbreTable", "action", "lockArrangement", "crn", lbre.crn, "componentType", "lbre");
		assertEquals("success", lock.get("message").asText());
		// Lock and unlock of the grid arrangement each just need to answer "success".
		assertEquals("success", lbre.ajax("lbreTable", "action", "unlockArrangement").get("message").asText());

		// mark done waits for pending auto-saves
		String autoSaveId = lbre.ajax("lbreTypeOne", "action", "insertAutoSave", "crn", lbre.crn, "subjectId", "1", "processCycleId",
				INTERIM1, "lbreType", "lbre", "caseNoValue", "pending").get("autoSaveId").asText();
		assertEquals(autoSaveId, lbre.ajax("lbreTypeOne", "action", "checkAutoSave", "crn", lbre.crn, "recordId", "0", "requestType",
				"add", "componentType", "lbre").get("autoSaveId").asText());
		assertFalse(lbre.ajax("lbreTable", "action", "canMarkDone").get("result").asBoolean());
		lbre.ajax("lbreTypeOne", "action", "deleteAutoSave", "crn", lbre.crn, "recordId", "0");
		// After the draft and the three test records are gone, canMarkDone must be true and
		// markDone must succeed.
		lbre.act("remove", a, b, c);
		assertNull(lbre.row(b));
		assertTrue(lbre.ajax("lbreTable", "action", "canMarkDone").get("result").asBoolean());
		assertEquals("success", lbre.ajax("lbreTable", "action", "markDone").get("message").asText());
	}
}
