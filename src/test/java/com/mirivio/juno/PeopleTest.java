/*
 * Drives the people-table components of a case end to end through JunoClient and checks what the
 * server returns. Each test builds a Table, which opens a task for "analyst" and loads the main
 * and summary pages. The test then mixes form posts and pages on the client with JSON actions sent
 * through the Table. Table finds record ids by listing the case for one cycle. The static helpers
 * build the name/value parameter lists that form saves and auto-saves post, in the order they are
 * joined. Several tests open the same case numbers, and the only shared fields are the constants.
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
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** People tables: individual details (three table types), personal details, management. */
public class PeopleTest {

	/**
	 * Parses every action response body into a tree; an ObjectMapper that is not reconfigured can
	 * be shared by all tests.
	 */
	private static final ObjectMapper JSON = new ObjectMapper();
	/**
	 * Process cycle ids as posted in processCycleId: copying a table from INTERIM1 puts the copy
	 * in FINAL, and the server reports that cycle's name as Final.
	 */
	private static final String FINAL = "1";
	/**
	 * The duplicate-entry message names this cycle Interim1.
	 */
	private static final String INTERIM1 = "2";

	/** One component of one case as a user reaches it: main page, then the component's summary page. */
	static class Table {
		/**
		 * Path of the component's JSON endpoint; every action(...) call posts to it.
		 */
		final String json;
		final String crn;
		/**
		 * Used by the tests directly for form pages and form posts, and by action for the JSON
		 * endpoint.
		 */
		final JunoClient juno;

		/**
		 * The order matters: the main page is loaded before the summary page, and each load must
		 * answer 200 before any action is sent.
		 */
		Table(String summary, String json, String crn, String task) throws Exception {
			this.json = json;
			this.crn = crn;
			juno = JunoClient.openTask("analyst", crn, task);
			assertEquals(200, juno.page("/index.html").status);
			JunoClient.Response page = juno.page(summary);
			// The page body is the failure message, so a failed load prints what the server sent.
			assertEquals(page.body, 200, page.status);
		}

		/**
		 * Callers pass params as alternating names and values; the answer must be 200, and the
		 * body is read as JSON.
		 */
		JsonNode action(String... params) throws Exception {
			JunoClient.Response answer = juno.action(json, params);
			assertEquals(answer.body, 200, answer.status);
			return JSON.readTree(answer.body);
		}

		/**
		 * First page of up to 100 lines for the cycle; tests pass "0" only to print or count the
		 * list, and JsonNode.get gives null if resultList is absent.
		 */
		JsonNode list(String processCycleId) throws Exception {
			return action("action", "listByCRN", "crn", crn, "start", "0", "limit", "100", "processCycleId", processCycleId)
					.get("resultList");
		}

		/** The record of the subject in the cycle (for individual details: of the table type), or null. */
		String record(String subjectId, String processCycleId, String type) throws Exception {
			// Lines are scanned in server order and the first line for the subject wins.
			for (JsonNode line : list(processCycleId)) {
				if (!line.get("subjectId").asText().equals(subjectId)) {
					continue;
				}
				// Single-type tables carry the record id in the line's id field.
				if (type == null) {
					return line.get("id").asText();
				}
				// Individual details put one line per subject with parallel comma-separated lists:
				// individualType "individualDetails,assoIndividualDetails" with idArray "12,15"
				// gives "15" for assoIndividualDetails. If a type appears twice, indexOf picks the
				// first.
				List<String> types = Arrays.asList(line.get("individualType").asText().split(","));
				if (types.contains(type)) {
					return line.get("idArray").asText().split(",")[types.indexOf(type)];
				}
			}
			// Null when no line matches; tests rely on this to show that a record was removed.
			return null;
		}

		/**
		 * Up to ten versions; tests read total and take resultList entry 0 as the newest save.
		 */
		JsonNode history(String recordId) throws Exception {
			return action("action", "getHistory", "recordId", recordId, "start", "0", "limit", "10");
		}

		/**
		 * The parameters for actions on one record, such as makeCopy and remove, with the subject
		 * named "Subject " plus its id; more adds further name/value pairs after them.
		 */
		JsonNode onRecord(String action, String recordId, String processCycleId, String subjectId, String... more) throws Exception {
			// Copied into an ArrayList because the list from Arrays.asList has a fixed size and
			// addAll on it would throw.
			List<String> params = new ArrayList<String>(Arrays.asList("action", action, "crn", crn, "recordId", recordId,
					"processCycleId", processCycleId, "subjectId", subjectId, "subjectName", "Subject " + subjectId));
			params.addAll(Arrays.asList(more));
			return action(params.toArray(new String[0]));
		}
	}

	/** Form fields of a label/value table: rows of (field name, value, comment). */
	private static List<String> rows(String... cells) {
		// Each triple of cells becomes one row with an empty rowId. cells.length must be a
		// multiple of three, or cells[i + 1] or cells[i + 2] throws.
		List<String> params = new ArrayList<String>();
		for (int i = 0; i < cells.length; i += 3) {
			params.addAll(Arrays.asList("rowId", "", "fieldName", cells[i], "fieldValue", cells[i + 1], "comment", cells[i + 2]));
		}
		// rowCount is the number of triples, e.g. six cells give "2"; no cells give just rowCount
		// "0".
		params.addAll(Arrays.asList("rowCount", String.valueOf(cells.length / 3)));
		return params;
	}

	/**
	 * Builds a new list so neither input is changed; head's fields are posted before tail's.
	 */
	private static String[] join(List<String> head, List<String> tail) {
		List<String> all = new ArrayList<String>(head);
		all.addAll(tail);
		return all.toArray(new String[0]);
	}

	/**
	 * Lets the output of one join or a String[] be nested inside another join.
	 */
	private static String[] join(List<String> head, String[] tail) {
		return join(head, Arrays.asList(tail));
	}

	/**
	 * One field's text from each array element, in order; an element without the field makes get
	 * return null, and asText then throws.
	 */
	private static List<String> values(JsonNode rows, String field) {
		List<String> values = new ArrayList<String>();
		for (JsonNode row : rows) {
			values.add(row.get(field).asText());
		}
		return values;
	}

	/**
	 * Uses case JUNO-IS1-001, where subject 1 already has an individual's table in INTERIM1 with
	 * default label rows.
	 */
	@Test
	public void individualDetailsTablesAreFilledEditedAutoSavedRestoredCopiedAndDeleted() throws Exception {
		Table t = new Table("/individualDetailsSummary.html", "/individualDetails.ajax", "JUNO-IS1-001",
				"ResearchProcess#1001::Research Task");
		// first list: the individual's table of the primary subject in the first cycle, with the default rows
		String id = t.record("1", INTERIM1, "individualDetails");
		// The whole list is the message, so a missing record shows what the server returned.
		assertNotNull(t.list("0").toString(), id);
		String form = t.juno.page("/individualDetailsForm.html?requestType=edit&recordId=" + id).body;
		// "Date of birth" is one of the default labels.
		assertTrue(form, form.contains("name=\"fieldName\" value=\"Date of birth\""));

		// fill it, then edit it: the history keeps each version's table
		List<String> record = Arrays.asList("id", id, "autoSaveId", "0", "individualType", "individualDetails", "subjectId", "1",
				"processCycleId", INTERIM1, "title", "INDIVIDUAL DETAILS", "tableBottomNotes", "Notes");
		// A successful form save answers 302. The record fields come first and the rows after,
		// since join keeps that order.
		assertEquals(302, t.juno.action("/individualDetailsForm.html", join(record, rows("Name", "John Smith", "",
				"Date of birth", "1 May 1960", "per passport"))).status);
		assertEquals(302, t.juno.action("/individualDetailsForm.html", join(record, rows("Name", "John A. Smith", "",
				"Date of birth", "1 May 1960", "per passport", "Nationality", "British", ""))).status);
		form = t.juno.page("/individualDetailsForm.html?requestType=edit&recordId=" + id).body;
		assertTrue(form, form.contains("value=\"John A. Smith\"") && form.contains("value=\"British\""));
		// Two saves give two versions: entry 0 holds the three-row table and entry 1 the two-row
		// table.
		JsonNode history = t.history(id);
		assertEquals(2, history.get("total").asInt());
		String newest = history.get("resultList").get(0).get("historyId").asText();
		String older = history.get("resultList").get(1).get("historyId").asText();
		assertEquals(Arrays.asList("John A. Smith", "1 May 1960", "British"),
				values(t.action("action", "getMatrixValues", "recordId", newest).get("resultList"), "fieldValue"));
		assertEquals(Arrays.asList("John Smith", "1 May 1960"),
				values(t.action("action", "getMatrixValues", "recordId", older).get("resultList"), "fieldValue"));

		// auto-save while editing (twice: the second updates the draft's rows by their ids), then restore and save it
		JsonNode draft = t.action(join(Arrays.asList("action", "insertAutoSave", "crn", t.crn), join(record,
				rows("Name", "John Smith Jr", "", "Date of birth", "2 May 1960", ""))));
		// The first insertAutoSave posts autoSaveId 0 from record and gets back a new draft id and
		// the draft's rows with their ids.
		String autoSaveId = draft.get("autoSaveId").asText();
		JsonNode draftRows = draft.get("tableRows");
		assertEquals(2, draftRows.size());
		// Names row 0 by id to update it and row 1 in deletedRows; rowCount is 1 because only one
		// row is sent.
		List<String> second = new ArrayList<String>(Arrays.asList("action", "insertAutoSave", "crn", t.crn, "id", id, "autoSaveId",
				autoSaveId, "individualType", "individualDetails", "subjectId", "1", "processCycleId", INTERIM1, "title", "T",
				"rowId", draftRows.get(0).get("id").asText(), "fieldName", "Name", "fieldValue", "John Smith Junior", "comment", "",
				"rowCount", "1", "deletedRows", draftRows.get(1).get("id").asText()));
		draft = t.action(second.toArray(new String[0]));
		// The same autoSaveId shows the existing draft was updated rather than a new one made.
		assertEquals(autoSaveId, draft.get("autoSaveId").asText());
		assertEquals(Arrays.asList(draftRows.get(0).get("id").asText()), values(draft.get("tableRows"), "id"));
		// checkAutoSave for an edit of this record finds that draft.
		JsonNode check = t.action("action", "checkAutoSave", "crn", t.crn, "recordId", id, "requestType", "edit");
		assertEquals(autoSaveId, check.get("autoSaveId").asText());
		// fetchAutoSave=true shows the draft's rows instead of the saved ones; the old date is
		// gone because the draft dropped that row.
		form = t.juno.page("/individualDetailsForm.html?requestType=edit&recordId=" + id + "&autoSaveId=" + autoSaveId
				+ "&fetchAutoSave=true").body;
		assertTrue(form, form.contains("Restored from an auto-save") && form.contains("value=\"John Smith Junior\""));
		assertFalse(form.contains("1 May 1960"));
		// Saving the record clears its draft, so checkAutoSave reports none, and adds a third
		// version.
		assertEquals(302, t.juno.action("/individualDetailsForm.html", join(record, rows("Name", "John Smith Junior", ""))).status);
		assertFalse(t.action("action", "checkAutoSave", "crn", t.crn, "recordId", id, "requestType", "edit").get("autoSave")
				.asBoolean());
		assertEquals(3, t.history(id).get("total").asInt());

		// an associated individuals' table of the same subject and cycle
		assertEquals(302, t.juno.action("/assoIndividualDetailsForm.html", "id", "0", "autoSaveId", "0", "individualType",
				"assoIndividualDetails", "subjectId", "1", "processCycleId", INTERIM1, "title", "ASSOCIATES", "rowId", "",
				"fieldName", "Name", "fieldValue", "Mary Smith", "comment", "", "rowCount", "1").status);
		String asso = t.record("1", INTERIM1, "assoIndividualDetails");
		assertNotNull(asso);

		// copy both tables to the next cycle, with their rows
		JsonNode copy = t.action("action", "makeCopy", "crn", t.crn, "recordId", id, "recordId", asso, "processCycleId", INTERIM1,
				"processCycleId", INTERIM1, "subjectId", "1", "subjectId", "1", "subjectName", "John Smith", "subjectName",
				"John Smith", "recordType", "individualDetails", "recordType", "assoIndividualDetails");
		// makeCopy takes repeated recordId, processCycleId, subjectId, subjectName and recordType
		// values, one per table in the same order. Both copies are counted, and nextCycle names
		// the target cycle.
		assertEquals(copy.toString(), 2, copy.get("totalRecords").asInt());
		assertEquals("Final", copy.get("nextCycle").asText());
		// The copy carries the last saved rows and starts its own history with one version.
		String copied = t.record("1", FINAL, "individualDetails");
		assertTrue(t.juno.page("/individualDetailsForm.html?requestType=edit&recordId=" + copied).body
				.contains("value=\"John Smith Junior\""));
		assertEquals(1, t.history(copied).get("total").asInt());
		// a second copy is refused: the next cycle has the tables already
		copy = t.onRecord("makeCopy", asso, INTERIM1, "1", "recordType", "assoIndividualDetails");
		assertEquals(0, copy.get("totalRecords").asInt());
		assertTrue(copy.toString(), copy.get("recordsNotCopies").get(0).asText().contains("Associated Individuals/Entity"));

		// delete the copies: their history keeps the deletion with the table
		String copiedAsso = t.record("1", FINAL, "assoIndividualDetails");
		// remove also takes paired recordId and processCycleId values; totalRecords counts both
		// deletions.
		JsonNode removed = t.action("action", "remove", "crn", t.crn, "recordId", copied, "recordId", copiedAsso, "processCycleId",
				FINAL, "processCycleId", FINAL);
		assertEquals(2, removed.get("totalRecords").asInt());
		assertNull(t.record("1", FINAL, "individualDetails"));
		assertNull(t.record("1", FINAL, "assoIndividualDetails"));
		// The removed copy's history still answers: its copy and its deletion make two versions,
		// and entry 0 keeps the table's last rows.
		history = t.history(copied);
		assertEquals(2, history.get("total").asInt());
		assertEquals(Arrays.asList("John Smith Junior"), values(t.action("action", "getMatrixValues", "recordId",
				history.get("resultList").get(0).get("historyId").asText()).get("resultList"), "fieldValue"));
	}

	/**
	 * The same flow for personal details, a single-type table found with a null type, on subject 3
	 * of case JUNO-IS2-001.
	 */
	@Test
	public void personalDetailsTableIsFilledEditedAutoSavedRestoredCopiedAndDeleted() throws Exception {
		Table t = new Table("/personalDetailsSummary.html", "/personalDetails.ajax", "JUNO-IS2-001",
				"ResearchProcess#1002::Research Task");
		String id = t.record("3", INTERIM1, null);
		assertNotNull(t.list("0").toString(), id);
		assertTrue(t.juno.page("/personalDetailsForm.html?requestType=edit&recordId=" + id).body
				.contains("name=\"fieldName\" value=\"Marital status\""));

		List<String> record = Arrays.asList("id", id, "autoSaveId", "0", "subjectId", "3", "processCycleId", INTERIM1,
				"title", "PERSONAL DETAILS");
		// Two saves again give two versions, the later one with two rows.
		assertEquals(302, t.juno.action("/personalDetailsForm.html", join(record, rows("Marital status", "Married", ""))).status);
		assertEquals(302, t.juno.action("/personalDetailsForm.html", join(record, rows("Marital status", "Married", "",
				"Children", "Two", "per interview"))).status);
		JsonNode history = t.history(id);
		assertEquals(2, history.get("total").asInt());
		assertEquals(Arrays.asList("Married", "Two"), values(t.action("action", "getMatrixValues", "recordId",
				history.get("resultList").get(0).get("historyId").asText()).get("resultList"), "fieldValue"));
		assertEquals(Arrays.asList("Married"), values(t.action("action", "getMatrixValues", "recordId",
				history.get("resultList").get(1).get("historyId").asText()).get("resultList"), "fieldValue"));

		// auto-save while editing; the second auto-save upserts the draft's rows and drops the removed one
		JsonNode draft = t.action(join(Arrays.asList("action", "insertAutoSave", "crn", t.crn), join(record,
				rows("Marital status", "Divorced", "", "Children", "Three", ""))));
		// A new draft is made from two rows; their returned ids are used by the next post.
		String autoSaveId = draft.get("autoSaveId").asText();
		String firstRow = draft.get("tableRows").get(0).get("id").asText();
		// Row 0 is updated by id to "Single" and row 1 is dropped, so the draft keeps only the
		// first row's id.
		draft = t.action("action", "insertAutoSave", "crn", t.crn, "id", id, "autoSaveId", autoSaveId, "subjectId", "3",
				"processCycleId", INTERIM1, "title", "PERSONAL DETAILS", "rowId", firstRow, "fieldName", "Marital status",
				"fieldValue", "Single", "comment", "", "rowCount", "1", "deletedRows", draft.get("tableRows").get(1).get("id").asText());
		assertEquals(Arrays.asList(firstRow), values(draft.get("tableRows"), "id"));
		assertEquals(Arrays.asList("Single"), values(draft.get("tableRows"), "fieldValue"));
		// The restored form shows the draft, with no trace of the dropped "Three" row.
		String form = t.juno.page("/personalDetailsForm.html?requestType=edit&recordId=" + id + "&autoSaveId=" + autoSaveId
				+ "&fetchAutoSave=true").body;
		assertTrue(form, form.contains("value=\"Single\"") && !form.contains("Three"));
		// Saving clears the draft for this record.
		assertEquals(302, t.juno.action("/personalDetailsForm.html", join(record, rows("Marital status", "Single", ""))).status);
		assertFalse(t.action("action", "checkAutoSave", "crn", t.crn, "recordId", id, "requestType", "edit").get("autoSave")
				.asBoolean());

		// copy to the next cycle, then delete the copy
		JsonNode copy = t.onRecord("makeCopy", id, INTERIM1, "3");
		assertEquals(copy.toString(), 1, copy.get("totalRecords").asInt());
		String copied = t.record("3", FINAL, null);
		assertTrue(t.juno.page("/personalDetailsForm.html?requestType=edit&recordId=" + copied).body.contains("value=\"Single\""));
		// After remove, record finds nothing in FINAL, yet the copy's history still holds the copy
		// and the deletion.
		assertEquals(1, t.onRecord("remove", copied, FINAL, "3").get("totalRecords").asInt());
		assertNull(t.record("3", FINAL, null));
		assertEquals(2, t.history(copied).get("total").asInt());
	}

	/**
	 * Management is a matrix: the cellValue parameters fill it row by row, columnCount cells per
	 * row, with the first row as headings.
	 */
	@Test
	public void managementMatrixGetsRowsAndColumnsAndKeepsItsVersions() throws Exception {
		Table t = new Table("/managementSummary.html", "/management.ajax", "JUNO-IS2-001", "ResearchProcess#1002::Research Task");
		String id = t.record("4", INTERIM1, null);
		assertNotNull(t.list("0").toString(), id);
		List<String> record = Arrays.asList("id", id, "autoSaveId", "0", "subjectId", "4", "processCycleId", INTERIM1,
				"title", "Management", "tableBottomNotes", "");
		// two rows of three columns, then a column and a row more
		assertEquals(302, t.juno.action("/managementForm.html", join(record, Arrays.asList("columnCount", "3",
				"cellValue", "Name", "cellValue", "Position", "cellValue", "Since",
				"cellValue", "Ann Lee", "cellValue", "Director", "cellValue", "2001"))).status);
		// The first post's six cells at columnCount 3 made two rows. This post's twelve at
		// columnCount 4 make three rows.
		assertEquals(302, t.juno.action("/managementForm.html", join(record, Arrays.asList("columnCount", "4",
				"cellValue", "Name", "cellValue", "Position", "cellValue", "Since", "cellValue", "Nationality",
				"cellValue", "Ann Lee", "cellValue", "Director", "cellValue", "2001", "cellValue", "Irish",
				"cellValue", "Bo Chan", "cellValue", "Secretary", "cellValue", "2010", "cellValue", "Chinese"))).status);
		// Cells appear in row order, so the new heading comes before the first person and Irish,
		// the end of row two, before Bo Chan.
		String form = t.juno.page("/managementForm.html?requestType=edit&recordId=" + id).body;
		assertTrue(form, form.indexOf("value=\"Nationality\"") < form.indexOf("value=\"Ann Lee\"")
				&& form.indexOf("value=\"Irish\"") < form.indexOf("value=\"Bo Chan\""));

		// the history shows each version's matrix, headings in the first row
		JsonNode history = t.history(id);
		assertEquals(2, history.get("total").asInt());
		// For the matrix, the history id is posted as historyId, while the label tables post it as
		// recordId. tableCells is an HTML table, and entry 1 is the first save, which has no Bo
		// Chan.
		String matrix = t.action("action", "getMatrixValues", "historyId", history.get("resultList").get(1).get("historyId")
				.asText()).get("tableCells").asText();
		// The heading row closes before the first data row begins.
		assertTrue(matrix, matrix.contains("<td   class=\"rowheading\" >Since</td></tr><tr><td   class=\"padding5\" >Ann Lee</td>"));
		assertFalse(matrix.contains("Bo Chan"));
		assertTrue(t.action("action", "getMatrixValues", "historyId", history.get("resultList").get(0).get("historyId")
				.asText()).get("tableCells").asText().contains(">Chinese</td></table>"));

		// auto-save; the second updates the draft's cells by id and drops a removed column's cells
		JsonNode draft = t.action(join(Arrays.asList("action", "insertAutoSave", "crn", t.crn), join(record, Arrays.asList(
				"columnCount", "2", "cellValue", "Name", "cellValue", "Role", "cellValue", "Cy Dow", "cellValue", "CEO"))));
		String autoSaveId = draft.get("autoSaveId").asText();
		// Two rows of two cells come back as four; the test takes cells 0 and 2 as the first
		// column and 1 and 3 as the second.
		JsonNode cells = draft.get("tableCells");
		assertEquals(4, cells.size());
		// columnCount 1 with two cellIds updates those cells in place; deletedIds takes
		// comma-separated ids, here the second column's two cells.
		draft = t.action("action", "insertAutoSave", "crn", t.crn, "id", id, "autoSaveId", autoSaveId, "subjectId", "4",
				"processCycleId", INTERIM1, "title", "Management", "columnCount", "1", "cellId", cells.get(0).get("id").asText(),
				"cellValue", "Name", "cellId", cells.get(2).get("id").asText(), "cellValue", "Cy Dow Jr", "deletedIds",
				cells.get(1).get("id").asText() + "," + cells.get(3).get("id").asText());
		assertEquals(Arrays.asList(cells.get(0).get("id").asText(), cells.get(2).get("id").asText()),
				values(draft.get("tableCells"), "id"));
		// The restored form holds the updated cell and not the dropped "CEO".
		form = t.juno.page("/managementForm.html?requestType=edit&recordId=" + id + "&autoSaveId=" + autoSaveId
				+ "&fetchAutoSave=true").body;
		assertTrue(form, form.contains("value=\"Cy Dow Jr\"") && !form.contains("CEO"));
		assertEquals(302, t.juno.action("/managementForm.html", join(record, Arrays.asList("columnCount", "1",
				"cellValue", "Name", "cellValue", "Cy Dow Jr"))).status);
		// The save after the restore is the third version.
		assertEquals(3, t.history(id).get("total").asInt());

		// copy to the next cycle, then delete the copy
		assertEquals(1, t.onRecord("makeCopy", id, INTERIM1, "4").get("totalRecords").asInt());
		String copied = t.record("4", FINAL, null);
		assertTrue(t.juno.page("/managementForm.html?requestType=edit&recordId=" + copied).body.contains("value=\"Cy Dow Jr\""));
		assertEquals(1, t.onRecord("remove", copied, FINAL, "4").get("totalRecords").asInt());
		assertNull(t.record("4", FINAL, null));
	}

	/**
	 * Uses case JUNO-IS3-001, where the add form lists subject 5 as Peter Brown.
	 */
	@Test
	public void aTableIsCopiedWithoutRecordTypeAndTheAddCheckIsPerTableType() throws Exception {
		Table t = new Table("/individualDetailsSummary.html", "/individualDetails.ajax", "JUNO-IS3-001",
				"ResearchProcess#1003::Research Task");
		String id = t.record("5", INTERIM1, "individualDetails");
		assertNotNull(t.list("0").toString(), id);
		// no recordType: the copy is made (the not-copied message is built only when it is needed)
		JsonNode copy = t.onRecord("makeCopy", id, INTERIM1, "5");
		assertEquals(copy.toString(), 1, copy.get("totalRecords").asInt());
		assertNotNull(t.record("5", FINAL, "individualDetails"));
		// the subject has the individual's table in every cycle the analyst may edit, but no associates' table
		JsonNode individual = t.action("action", "checkAutoSave", "crn", t.crn, "recordId", "0", "requestType", "add",
				"componentType", "individualDetails");
		// checkAutoSave for an add with recordId 0 also reports canPerformAdd for the component
		// type; it is false for the individual's table.
		assertFalse(individual.toString(), individual.get("canPerformAdd").asBoolean());
		JsonNode associates = t.action("action", "checkAutoSave", "crn", t.crn, "recordId", "0", "requestType", "add",
				"componentType", "assoIndividualDetails");
		// For associates the field is absent altogether, so get returns null, and the add form
		// offers the subject with its default label.
		assertNull(associates.toString(), associates.get("canPerformAdd"));
		String form = t.juno.page("/assoIndividualDetailsForm.html?requestType=add&recordId=0").body;
		assertTrue(form, form.contains("<option value=\"5\" >Peter Brown</option>") && form.contains("value=\"Relationship to the subject\""));
		// adding the individual's table again in a cycle that has one shows the form with the message
		JunoClient.Response again = t.juno.action("/individualDetailsForm.html", "id", "0", "autoSaveId", "0", "individualType",
				"individualDetails", "subjectId", "5", "processCycleId", INTERIM1, "title", "T", "rowId", "", "fieldName", "Name",
				"fieldValue", "P. Brown", "comment", "", "rowCount", "1");
		// A refused add answers 200 with the form page instead of the 302 of a save.
		assertEquals(200, again.status);
		assertTrue(again.body, again.body.contains("There is already an entry for Peter Brown and Interim1"));
	}

	/**
	 * New-table drafts for subject 3 in FINAL on case JUNO-IS2-001, one for each of the three
	 * individual-details types.
	 */
	@Test
	public void newTableAutoSavesAreKeptPerTableType() throws Exception {
		Table t = new Table("/individualDetailsSummary.html", "/individualDetails.ajax", "JUNO-IS2-001",
				"ResearchProcess#1002::Research Task");
		String[] types = {"individualDetails", "assoIndividualDetails", "otherAssoIndividualDetails"};
		String[] drafts = new String[3];
		// id 0 and autoSaveId 0 each time, so every post should make a separate draft.
		for (int i = 0; i < 3; i++) {
			drafts[i] = t.action("action", "insertAutoSave", "crn", t.crn, "id", "0", "autoSaveId", "0", "individualType", types[i],
					"subjectId", "3", "processCycleId", FINAL, "title", types[i], "rowId", "", "fieldName", "Name", "fieldValue",
					"draft " + i, "comment", "", "rowCount", "1").get("autoSaveId").asText();
		}
		// Each type's check returns its own draft id, not another type's.
		for (int i = 0; i < 3; i++) {
			JsonNode check = t.action("action", "checkAutoSave", "crn", t.crn, "recordId", "0", "requestType", "add",
					"componentType", types[i]);
			assertEquals(check.toString(), drafts[i], check.get("autoSaveId").asText());
		}
		// restoring the associates' draft and saving it leaves the other drafts
		String form = t.juno.page("/assoIndividualDetailsForm.html?requestType=add&recordId=0&autoSaveId=" + drafts[1]
				+ "&fetchAutoSave=true").body;
		assertTrue(form, form.contains("value=\"draft 1\""));
		// The restored draft is saved with autoSaveId 0, as a fresh add.
		assertEquals(302, t.juno.action("/assoIndividualDetailsForm.html", "id", "0", "autoSaveId", "0", "individualType", types[1],
				"subjectId", "3", "processCycleId", FINAL, "title", "ASSOCIATES", "rowId", "", "fieldName", "Name", "fieldValue",
				"draft 1", "comment", "", "rowCount", "1").status);
		assertNotNull(t.record("3", FINAL, types[1]));
		// Only the saved type loses its draft; the third type's draft is still found.
		assertFalse(t.action("action", "checkAutoSave", "crn", t.crn, "recordId", "0", "requestType", "add", "componentType",
				types[1]).get("autoSave").asBoolean());
		assertEquals(drafts[2], t.action("action", "checkAutoSave", "crn", t.crn, "recordId", "0", "requestType", "add",
				"componentType", types[2]).get("autoSaveId").asText());
		// deleteAutoSave removes a new-table draft by recordId 0 and componentType, leaving the
		// first type's draft in place.
		assertEquals("success", t.action("action", "deleteAutoSave", "crn", t.crn, "recordId", "0", "componentType", types[2])
				.get("result").asText());
		assertEquals(drafts[0], t.action("action", "checkAutoSave", "crn", t.crn, "recordId", "0", "requestType", "add",
				"componentType", types[0]).get("autoSaveId").asText());
	}

	/**
	 * Uses subject 5's personal details on case JUNO-IS3-001.
	 */
	@Test
	public void anEditsAutoSaveLeavesTheSavedRowsAlone() throws Exception {
		Table t = new Table("/personalDetailsSummary.html", "/personalDetails.ajax", "JUNO-IS3-001",
				"ResearchProcess#1003::Research Task");
		String id = t.record("5", INTERIM1, null);
		assertNotNull(t.list("0").toString(), id);
		String form = t.juno.page("/personalDetailsForm.html?requestType=edit&recordId=" + id).body;
		// Takes the first rowId with digits: the lazy prefix stops at the first match and the
		// greedy tail drops the rest. If no rowId matches, replaceAll leaves the whole page.
		String firstRowId = form.replaceAll("(?s).*?name=\"rowId\" value=\"(\\d+)\".*", "$1");
		// the draft posts the saved row's id, and asks to drop it
		JsonNode draft = t.action("action", "insertAutoSave", "crn", t.crn, "id", id, "autoSaveId", "0", "subjectId", "5",
				"processCycleId", INTERIM1, "title", "PERSONAL DETAILS", "rowId", firstRowId, "fieldName", "Marital status",
				"fieldValue", "Widowed", "comment", "", "rowCount", "1");
		// The draft gets its own row ids, so the saved row's id is not among them.
		assertFalse(values(draft.get("tableRows"), "id").contains(firstRowId));
		// deletedRows names the saved row, but it drops only a draft row; the saved form below
		// still shows the row with its old value.
		t.action("action", "insertAutoSave", "crn", t.crn, "id", id, "autoSaveId", draft.get("autoSaveId").asText(), "subjectId", "5",
				"processCycleId", INTERIM1, "title", "PERSONAL DETAILS", "rowId", firstRowId, "fieldName", "Marital status",
				"fieldValue", "Widowed", "comment", "", "rowCount", "1", "deletedRows", firstRowId);
		form = t.juno.page("/personalDetailsForm.html?requestType=edit&recordId=" + id).body;
		assertTrue(form, form.contains("name=\"rowId\" value=\"" + firstRowId + "\"><input type=\"text\" name=\"fieldName\" value=\"Marital status\""));
		assertFalse(form.contains("Widowed"));
	}

	@Test
	public void defaultEntriesAreMadeOnlyUntilTheComponentHadRecords() throws Exception {
		// Subject 6's default management record on case JUNO-IS3-001 is removed.
		Table t = new Table("/managementSummary.html", "/management.ajax", "JUNO-IS3-001", "ResearchProcess#1003::Research Task");
		String id = t.record("6", INTERIM1, null);
		assertNotNull(t.list("0").toString(), id);
		assertEquals(1, t.onRecord("remove", id, INTERIM1, "6").get("totalRecords").asInt());
		// Listing again does not recreate the default: the "0" list is empty, and listByCRN with
		// no processCycleId reports a total of 0.
		assertEquals(0, t.list("0").size());
		assertEquals(0, t.action("action", "listByCRN", "crn", t.crn, "start", "0", "limit", "100").get("total").asInt());
	}

	@Test
	public void aTableSavedWithEveryRowRemovedIsKeptEmpty() throws Exception {
		// Subject 1's personal details on case JUNO-IS1-001.
		Table t = new Table("/personalDetailsSummary.html", "/personalDetails.ajax", "JUNO-IS1-001",
				"ResearchProcess#1001::Research Task");
		String id = t.record("1", INTERIM1, null);
		assertNotNull(t.list("0").toString(), id);
		// No row fields and rowCount 0 save a table with every row removed.
		assertEquals(302, t.juno.action("/personalDetailsForm.html", "id", id, "autoSaveId", "0", "subjectId", "1", "processCycleId",
				INTERIM1, "title", "PERSONAL DETAILS", "rowCount", "0").status);
		String form = t.juno.page("/personalDetailsForm.html?requestType=edit&recordId=" + id).body;
		// The form then has no label rows at all.
		assertFalse(form, form.contains("name=\"fieldName\" value="));
		// The newest version also holds no rows.
		String version = t.history(id).get("resultList").get(0).get("historyId").asText();
		assertEquals(0, t.action("action", "getMatrixValues", "recordId", version).get("resultList").size());
	}
}
