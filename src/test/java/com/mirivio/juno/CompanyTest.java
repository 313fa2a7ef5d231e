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

/**
 * The company components: company background IS2 (sub-records per subject and process cycle, the registry status
 * switching the Other Company Information table, the shareholders sub-form), the shareholders component and company
 * background IS3, and the FCPA company corporate analysis of the primary subject with its shareholders and remarks.
 * Each test works on its own sub-record types of the demo cases' subjects.
 */
public class CompanyTest {

	/**
	 * One shared mapper parses every JSON answer.
	 */
	private static final ObjectMapper JSON = new ObjectMapper();
	/**
	 * Process cycle ids as the forms post them. "1" is offered as Final and "2" as Interim1.
	 */
	private static final String FINAL = "1";
	private static final String INTERIM1 = "2";
	private static final String IS2 = "JUNO-IS2-001";
	private static final String IS2_TASK = "ResearchProcess#1002::Research Task";
	/**
	 * Company subject ids of the demo cases: IS2's company, IS3's company, and the FCPA primary
	 * subject.
	 */
	private static final String IS2_COMPANY = "4";
	private static final String IS3 = "JUNO-IS3-001";
	private static final String IS3_TASK = "ResearchProcess#1003::Research Task";
	private static final String IS3_COMPANY = "6";
	private static final String FCPA = "JUNO-FCPA-001";
	private static final String FCPA_TASK = "ResearchProcess#1004::Research Task";
	private static final String FCPA_PRIMARY = "7";
	/**
	 * The corporate analysis JSON controller. Copies and removals of the FCPA sub-forms go through
	 * it.
	 */
	private static final String CCA = "/companyCorporateAnalysis.ajax";

	/** A company component of a case, as a user reaches it: main page, then the component's summary page. */
	static class Component {
		final String crn;
		final String subjectId;
		final String json;
		JunoClient juno;

		Component(String crn, String subjectId, String json) {
			this.crn = crn;
			this.subjectId = subjectId;
			this.json = json;
		}

		Component open(String task, String summary, String title) throws Exception {
			return open(task, summary, title, json);
		}

		/** Opens the summary page, which lists through its JSON controller. */
		Component open(String task, String summary, String title, String listJson) throws Exception {
			// Every open starts a new client and session for the case.
			juno = JunoClient.openTask("analyst", crn, task);
			assertEquals(200, juno.page("/index.html").status);
			JunoClient.Response page = juno.page(summary);
			assertEquals(200, page.status);
			assertTrue(page.body, page.body.contains("<h1>" + title + "</h1>"));
			// the page's script lists the records (the first list makes the default entries)
			call(listJson, "action", "listByCRN", "crn", crn, "start", "0", "limit", "100");
			return this;
		}

		JsonNode call(String url, String... params) throws Exception {
			JunoClient.Response answer = juno.action(url, params);
			// Any answer other than 200 fails the test and shows the body.
			assertEquals(answer.body, 200, answer.status);
			return JSON.readTree(answer.body);
		}

		JsonNode action(String... params) throws Exception {
			return call(json, params);
		}

		/** Posts a form; 302 back to the summary when saved. */
		JunoClient.Response post(String form, String... params) throws Exception {
			return juno.action(form, params);
		}

		/** The grouped summary: the id of the subject's sub-record of the type in the process cycle, or null. */
		String subRecord(String compType, String processCycleId) throws Exception {
			return subRecord(compType, processCycleId, "idArray");
		}

		/** The same sub-record's entry in another of the group's lists (includeExcludeIdentifire: its in-report state). */
		String subRecord(String compType, String processCycleId, String field) throws Exception {
			// Lists again on every call, so the answer reflects the latest save. Each group is one
			// subject in one cycle. compType and the other fields are parallel comma-separated
			// lists. For example, compType "a,b" with idArray "11,12" gives 12 for "b".
			JsonNode list = action("action", "listByCRN", "crn", crn, "start", "0", "limit", "100");
			for (JsonNode group : list.get("resultList")) {
				if (group.get("subjectId").asText().equals(subjectId) && group.get("processCycleId").asText().equals(processCycleId)) {
					List<String> types = Arrays.asList(group.get("compType").asText().split(","));
					String[] values = group.get(field).asText().split(",");
					int i = types.indexOf(compType);
					// A type missing from the group gives null. The lists are assumed to have
					// equal length.
					return i < 0 ? null : values[i];
				}
			}
			return null;
		}

		/**
		 * recordType is added only when it is not null; the shareholders component passes null.
		 * subjectName is always "Company".
		 */
		JsonNode onRecords(String url, String action, String recordId, String processCycleId, String recordType)
				throws Exception {
			List<String> params = new ArrayList<String>(Arrays.asList("action", action, "crn", crn, "recordId", recordId,
					"processCycleId", processCycleId, "subjectId", subjectId, "subjectName", "Company"));
			if (recordType != null) {
				params.addAll(Arrays.asList("recordType", recordType));
			}
			return call(url, params.toArray(new String[0]));
		}

		/** The label/value rows of a record or of a saved version: field name = value. */
		List<String> rows(String recordId) throws Exception {
			List<String> rows = new ArrayList<String>();
			for (JsonNode row : action("action", "getMatrixValues", "recordId", recordId).path("resultList")) {
				// A null fieldValue is read as empty, so an empty default row reads "Directors=".
				rows.add(row.get("fieldName").asText() + "=" + (row.get("fieldValue").isNull() ? "" : row.get("fieldValue").asText()));
			}
			return rows;
		}
	}

	/** Form fields of a label/value sub-record: rows given as name, value pairs. */
	private static String[] rowsForm(String compType, String id, String processCycleId, String subjectId, String title,
			String status, String... rows) {
		List<String> params = new ArrayList<String>(Arrays.asList("id", id, "autoSaveId", "0", "compType", compType,
				"subjectId", subjectId, "processCycleId", processCycleId, "title", title, "status", status, "rowCount",
				String.valueOf(rows.length / 2)));
		for (int i = 0; i < rows.length; i += 2) {
			params.addAll(Arrays.asList("rowId", "", "fieldName", rows[i], "fieldValue", rows[i + 1], "comment", ""));
		}
		return params.toArray(new String[0]);
	}

	/** Form fields of a shareholders table of two columns. */
	private static String[] matrixForm(String compType, String id, String processCycleId, String subjectId, String title,
			String... cells) {
		List<String> params = new ArrayList<String>(Arrays.asList("id", id, "autoSaveId", "0", "compType", compType,
				"subjectId", subjectId, "processCycleId", processCycleId, "title", title, "status", "Available",
				"columnCount", "2"));
		for (String cell : cells) {
			params.addAll(Arrays.asList("cellValue", cell));
		}
		return params.toArray(new String[0]);
	}

	/**
	 * A save must redirect to the named summary, and the redirect must carry a convId.
	 */
	private static void saved(JunoClient.Response answer, String summary) {
		assertEquals(answer.body, 302, answer.status);
		assertTrue(answer.location, answer.location.contains(summary + "?convId="));
	}

	/** Company background IS2: a sub-record through its life, on the company subject of the IS2 case. */
	@Test
	public void companyBackgroundSubRecords() throws Exception {
		Component c = new Component(IS2, IS2_COMPANY, "/companyBackground.ajax").open(IS2_TASK, "/companyBackgroundSummary.html",
				"Company Background");
		String form = "/assoIndividualBGDetailsForm.html";
		String type = "assoIndividualBGDetailsForm";

		// the first list made the default sub-records of the first cycle, with their default tables
		String interim = c.subRecord(type, INTERIM1);
		assertNotNull(interim);
		assertNotNull(c.subRecord("companyRegistryBGDetailsForm", INTERIM1));
		assertTrue(c.rows(interim).toString(), c.rows(interim).contains("Directors="));

		// add one in the final cycle through the form
		String add = c.juno.page(form + "?requestType=add&recordId=0").body;
		// Final is offered because that cycle has no sub-record of this type yet.
		assertTrue(add, add.contains("<option value=\"" + FINAL + "\" >Final</option>"));
		assertTrue(add, add.contains("value=\"Legal Representative\""));
		saved(c.post(form, rowsForm(type, "0", FINAL, IS2_COMPANY, "Associates", "Available", "Director", "first version")),
				"companyBackgroundSummary.html");
		String id = c.subRecord(type, FINAL);
		assertNotNull(id);

		// edit it: history of both versions, each with its rows
		String edit = c.juno.page(form + "?requestType=edit&recordId=" + id).body;
		assertTrue(edit, edit.contains("first version"));
		saved(c.post(form, rowsForm(type, id, FINAL, IS2_COMPANY, "Associates", "Available", "Director", "second version",
				"Supervisor", "added")), "companyBackgroundSummary.html");
		assertEquals(Arrays.asList("Director=second version", "Supervisor=added"), c.rows(id));
		JsonNode history = c.action("action", "getHistory", "recordId", id, "start", "0", "limit", "10");
		assertEquals(2, history.get("total").asInt());
		// History is newest first, and each version carries its own rows.
		assertEquals("second version", history.get("resultList").get(0).get("companyDetailsTableRows").get(0).get("fieldValue").asText());
		assertEquals("first version", history.get("resultList").get(1).get("companyDetailsTableRows").get(0).get("fieldValue").asText());

		// auto-save while editing (the second auto-save updates the rows of the first), restore it, then drop it
		JsonNode draft = c.action("action", "insertAutoSave", "crn", IS2, "compType", type, "id", id, "autoSaveId", "0",
				"subjectId", IS2_COMPANY, "processCycleId", FINAL, "title", "Associates", "status", "Available", "rowCount", "1",
				"rowId", "", "fieldName", "Director", "fieldValue", "draft 1", "comment", "");
		String autoSaveId = draft.get("autoSaveId").asText();
		// The row id from the first draft is sent back, so the second draft updates that row
		// instead of adding another.
		String rowId = draft.get("tableRows").get(0).get("id").asText();
		draft = c.action("action", "insertAutoSave", "crn", IS2, "compType", type, "id", id, "autoSaveId", autoSaveId,
				"subjectId", IS2_COMPANY, "processCycleId", FINAL, "title", "Associates", "status", "Available", "rowCount", "1",
				"rowId", rowId, "fieldName", "Director", "fieldValue", "draft 2", "comment", "");
		assertEquals(autoSaveId, draft.get("autoSaveId").asText());
		assertEquals(1, draft.get("tableRows").size());
		assertEquals("draft 2", draft.get("tableRows").get(0).get("fieldValue").asText());
		JsonNode check = c.action("action", "checkAutoSave", "crn", IS2, "recordId", id, "requestType", "edit");
		assertTrue(check.get("autoSave").asBoolean());
		assertEquals(autoSaveId, check.get("autoSaveId").asText());
		String restored = c.juno.page(form + "?requestType=edit&recordId=" + id + "&autoSaveId=" + autoSaveId
				+ "&fetchAutoSave=true").body;
		assertTrue(restored, restored.contains("value=\"draft 2\""));
		assertEquals("success", c.action("action", "deleteAutoSave", "crn", IS2, "recordId", id).get("result").asText());
		assertFalse(c.action("action", "checkAutoSave", "crn", IS2, "recordId", id, "requestType", "edit").get("autoSave")
				.asBoolean());
		// Dropping the draft leaves the saved rows unchanged.
		assertEquals(Arrays.asList("Director=second version", "Supervisor=added"), c.rows(id));

		// exclude from and include in the report, as the summary shows it
		assertEquals(1, c.onRecords(c.json, "excludeFromReport", id, FINAL, type).get("totalRecords").asInt());
		// Excluding sets "N" and including sets "Y" in the group's list.
		assertEquals("N", c.subRecord(type, FINAL, "includeExcludeIdentifire"));
		assertEquals(1, c.onRecords(c.json, "includeInReport", id, FINAL, type).get("totalRecords").asInt());
		assertEquals("Y", c.subRecord(type, FINAL, "includeExcludeIdentifire"));

		// delete it, then copy the first cycle's sub-record to the final cycle, with its rows
		assertEquals(1, c.onRecords(c.json, "remove", id, FINAL, type).get("totalRecords").asInt());
		assertNull(c.subRecord(type, FINAL));
		JsonNode copy = c.onRecords(c.json, "makeCopy", interim, INTERIM1, type);
		assertEquals(copy.toString(), 1, copy.get("totalRecords").asInt());
		// A copy from Interim1 goes to the next cycle, which is Final.
		assertEquals("Final", copy.get("nextCycle").asText());
		String copied = c.subRecord(type, FINAL);
		assertNotNull(copied);
		assertEquals(c.rows(interim), c.rows(copied));
		// a second copy is refused: the final cycle has one of the type
		copy = c.onRecords(c.json, "makeCopy", interim, INTERIM1, type);
		assertEquals(0, copy.get("totalRecords").asInt());
		// The refusal message text is checked exactly.
		assertEquals("Company for type :Associated Individuals/Entity", copy.get("recordsNotCopies").get(0).asText());
		assertEquals(1, c.onRecords(c.json, "remove", copied, FINAL, type).get("totalRecords").asInt());

		// the summary page offers the sub-forms
		String summary = c.juno.page("/companyBackgroundSummary.html").body;
		assertTrue(summary, summary.contains("'shareholdersBGForm', 'Shareholders', 'shareholdersBGForm.html'"));
	}

	/** The registry status switches Other Company Information between its short and long default tables. */
	@Test
	public void registryStatusSwitchesTheOtherCompanyInfoTable() throws Exception {
		Component c = new Component(IS2, IS2_COMPANY, "/companyBackground.ajax").open(IS2_TASK, "/companyBackgroundSummary.html",
				"Company Background");
		List<String> shortTable = Arrays.asList("Telephone=", "Website=");
		List<String> longTable = Arrays.asList("Telephone=", "Website=", "Operating Address=", "Business Scope=",
				"Number of Employees=");

		// no registry record in the final cycle: a new Other Company Information gets the long table
		JsonNode table = c.action("action", "getTableValuesForOtherInfo", "crn", IS2, "subjectId", IS2_COMPANY,
				"processCycleId", FINAL);
		// Five rows is the long table.
		assertEquals(5, table.get("defaultTable").size());
		saved(c.post("/otherCompanyBGInfoForm.html", rowsForm("otherCompanyBGInfoForm", "0", FINAL, IS2_COMPANY, "Other",
				"Available", "Telephone", "123")), "companyBackgroundSummary.html");
		String other = c.subRecord("otherCompanyBGInfoForm", FINAL);
		assertEquals(Arrays.asList("Telephone=123"), c.rows(other));

		// a registry saved as not available: the long table
		saved(c.post("/companyRegistryBGDetailsForm.html", rowsForm("companyRegistryBGDetailsForm", "0", FINAL, IS2_COMPANY,
				"Registry", "Not Available", "Registered Name", "Globex")), "companyBackgroundSummary.html");
		String registry = c.subRecord("companyRegistryBGDetailsForm", FINAL);
		// An existing Other Company Information record is switched to the long table when the
		// registry is saved as not available.
		assertEquals(longTable, c.rows(other));

		// the registry becomes available: the short table; saved again as available: the table stays as edited
		saved(c.post("/companyRegistryBGDetailsForm.html", rowsForm("companyRegistryBGDetailsForm", registry, FINAL,
				IS2_COMPANY, "Registry", "Available", "Registered Name", "Globex")), "companyBackgroundSummary.html");
		// Changing the registry to available switches that record to the short table.
		assertEquals(shortTable, c.rows(other));
		saved(c.post("/otherCompanyBGInfoForm.html", rowsForm("otherCompanyBGInfoForm", other, FINAL, IS2_COMPANY, "Other",
				"Available", "Telephone", "456")), "companyBackgroundSummary.html");
		saved(c.post("/companyRegistryBGDetailsForm.html", rowsForm("companyRegistryBGDetailsForm", registry, FINAL,
				IS2_COMPANY, "Registry", "Available", "Registered Name", "Globex Ltd")), "companyBackgroundSummary.html");
		// Saving the registry again as available keeps the rows as edited instead of resetting the
		// table.
		assertEquals(Arrays.asList("Telephone=456"), c.rows(other));
		// with an available registry, a new Other Company Information gets the short table
		assertEquals(1, c.onRecords(c.json, "remove", other, FINAL, "otherCompanyBGInfoForm").get("totalRecords").asInt());
		assertEquals(2, c.action("action", "getTableValuesForOtherInfo", "crn", IS2, "subjectId", IS2_COMPANY,
				"processCycleId", FINAL).get("defaultTable").size());

		// a second registry record of the subject in the cycle is refused
		JunoClient.Response again = c.post("/companyRegistryBGDetailsForm.html", rowsForm("companyRegistryBGDetailsForm", "0",
				FINAL, IS2_COMPANY, "Registry", "Available", "Registered Name", "again"));
		// A refused save shows the form again with status 200 and validation errors, instead of
		// redirecting.
		assertEquals(200, again.status);
		assertTrue(again.body, again.body.contains("id=\"validationErrors\""));
		// Removes the registry, so the final cycle has no registry record after this test.
		assertEquals(1, c.onRecords(c.json, "remove", registry, FINAL, "companyRegistryBGDetailsForm").get("totalRecords").asInt());
	}

	/** Shareholders as a company background sub-form: saved, copied through the company background, deleted. */
	@Test
	public void shareholdersSubForm() throws Exception {
		// Its summary lists through the company background controller, so open lists there instead
		// of through the sub-form's own controller.
		Component c = new Component(IS2, IS2_COMPANY, "/companyBackgroundShareholders.ajax").open(IS2_TASK,
				"/companyBackgroundSummary.html", "Company Background", "/companyBackground.ajax");
		String type = "shareholdersBGForm";
		String form = "/shareholdersBGForm.html";
		String background = "/companyBackground.ajax";
		// the summary page lists the sub-records first, as its script does
		Component summary = new Component(IS2, IS2_COMPANY, background);
		// Uses the same session, so both components see the same case.
		summary.juno = c.juno;
		assertNull(summary.subRecord(type, INTERIM1));
		String add = c.juno.page(form + "?requestType=add&recordId=0").body;
		assertTrue(add, add.contains("<option value=\"" + INTERIM1 + "\" >Interim1</option>"));
		saved(c.post(form, matrixForm(type, "0", INTERIM1, IS2_COMPANY, "Shareholders", "Name", "Share", "Acme", "50")),
				"companyBackgroundSummary.html");

		// the company background summary lists it beside the other sub-records
		String id = summary.subRecord(type, INTERIM1);
		assertNotNull(id);
		String edit = c.juno.page(form + "?requestType=edit&recordId=" + id).body;
		assertTrue(edit, edit.contains("value=\"Acme\""));
		saved(c.post(form, matrixForm(type, id, INTERIM1, IS2_COMPANY, "Shareholders", "Name", "Share", "Acme", "60")),
				"companyBackgroundSummary.html");
		JsonNode history = c.action("action", "getHistory", "recordId", id, "start", "0", "limit", "10");
		assertEquals(2, history.get("total").asInt());
		String first = c.action("action", "getMatrixValues", "historyId", history.get("resultList").get(1).get("historyId")
				.asText()).get("tableCells").asText();
		// A matrix history version holds its cells as markup. The older version still shows 50.
		assertTrue(first, first.contains(">50<"));

		// auto-save: the second one updates the cells of the first
		JsonNode draft = c.action("action", "insertAutoSave", "crn", IS2, "compType", type, "id", id, "autoSaveId", "0",
				"subjectId", IS2_COMPANY, "processCycleId", INTERIM1, "title", "draft", "status", "Available", "columnCount", "2",
				"cellId", "", "cellValue", "Name", "cellId", "", "cellValue", "Share");
		String autoSaveId = draft.get("autoSaveId").asText();
		// The ids of the first draft's cells are sent back, so the second draft updates those
		// cells.
		JsonNode cells = draft.get("tableCells");
		draft = c.action("action", "insertAutoSave", "crn", IS2, "compType", type, "id", id, "autoSaveId", autoSaveId,
				"subjectId", IS2_COMPANY, "processCycleId", INTERIM1, "title", "draft", "status", "Available", "columnCount", "2",
				"cellId", cells.get(0).get("id").asText(), "cellValue", "Holder", "cellId", cells.get(1).get("id").asText(),
				"cellValue", "Share");
		assertEquals(2, draft.get("tableCells").size());
		assertEquals("Holder", draft.get("tableCells").get(0).get("fieldValue").asText());
		assertTrue(c.action("action", "checkAutoSave", "crn", IS2, "recordId", id, "requestType", "edit").get("autoSave")
				.asBoolean());
		c.action("action", "deleteAutoSave", "crn", IS2, "recordId", id);

		// copied to the next cycle through the company background (the shareholders DAO copies it), once only
		JsonNode copy = summary.onRecords(background, "makeCopy", id, INTERIM1, type);
		assertEquals(copy.toString(), 1, copy.get("totalRecords").asInt());
		String copied = summary.subRecord(type, FINAL);
		assertNotNull(copied);
		String copiedEdit = c.juno.page(form + "?requestType=edit&recordId=" + copied).body;
		assertTrue(copiedEdit, copiedEdit.contains("value=\"60\""));
		copy = summary.onRecords(background, "makeCopy", id, INTERIM1, type);
		assertEquals("Company for type :Shareholders", copy.get("recordsNotCopies").get(0).asText());

		// excluded, included and deleted through its own actions
		assertEquals(1, c.onRecords(c.json, "excludeFromReport", copied, FINAL, type).get("totalRecords").asInt());
		assertEquals(1, c.onRecords(c.json, "includeInReport", copied, FINAL, type).get("totalRecords").asInt());
		// remove accepts several recordId and processCycleId pairs. Two means both the copy and
		// the original went.
		assertEquals(2, c.action("action", "remove", "recordId", copied, "processCycleId", FINAL, "recordId", id,
				"processCycleId", INTERIM1).get("totalRecords").asInt());
		assertNull(summary.subRecord(type, INTERIM1));
	}

	/** The shareholders component: its own records, apart from the company background's shareholders. */
	@Test
	public void shareholdersComponent() throws Exception {
		Component c = new Component(IS2, IS2_COMPANY, "/shareholders.ajax").open(IS2_TASK, "/shareholdersSummary.html",
				"Shareholders");
		JsonNode list = c.action("action", "listByCRN", "crn", IS2, "start", "0", "limit", "100");
		String interim = null;
		for (JsonNode record : list.get("resultList")) {
			assertEquals("shareholdersForm", record.get("compType").asText());
			if (record.get("processCycleId").asText().equals(INTERIM1)) {
				interim = record.get("id").asText();
				// the default entry has the heading row
				assertEquals("Shareholder", record.get("tableCells").get(0).get("fieldValue").asText());
			}
		}
		assertNotNull(list.toString(), interim);

		String add = c.juno.page("/shareholdersForm.html?requestType=add&recordId=0").body;
		assertTrue(add, add.contains("<option value=\"" + FINAL + "\" >Final</option>"));
		saved(c.post("/shareholdersForm.html", matrixForm("shareholdersForm", "0", FINAL, IS2_COMPANY, "Holders", "Name",
				"Share", "Acme", "70")), "shareholdersSummary.html");
		String id = null;
		for (JsonNode record : c.action("action", "listByCRN", "crn", IS2, "start", "0", "limit", "100").get("resultList")) {
			if (record.get("processCycleId").asText().equals(FINAL)) {
				id = record.get("id").asText();
				// With two columns, cell 3 is the second column of the first data row.
				assertEquals("70", record.get("tableCells").get(3).get("fieldValue").asText());
			}
		}
		assertNotNull(id);
		saved(c.post("/shareholdersForm.html", matrixForm("shareholdersForm", id, FINAL, IS2_COMPANY, "Holders", "Name",
				"Share", "Acme", "80")), "shareholdersSummary.html");
		assertEquals(2, c.action("action", "getHistory", "recordId", id, "start", "0", "limit", "10").get("total").asInt());

		// the company background does not list the component's records
		Component background = new Component(IS2, IS2_COMPANY, "/companyBackground.ajax");
		background.juno = c.juno;
		assertNull(background.subRecord("shareholdersForm", FINAL));

		// Refused because the final cycle already holds a shareholders record.
		JsonNode copy = c.onRecords(c.json, "makeCopy", interim, INTERIM1, null);
		assertEquals(0, copy.get("totalRecords").asInt());
		assertEquals(1, c.onRecords(c.json, "remove", id, FINAL, null).get("totalRecords").asInt());

		// a new shareholders draft of the company background is not offered on the component's add form
		c.call("/companyBackgroundShareholders.ajax", "action", "insertAutoSave", "crn", IS2, "compType", "shareholdersBGForm",
				"id", "0", "autoSaveId", "0", "subjectId", IS2_COMPANY, "processCycleId", FINAL, "title", "draft", "status",
				"Available", "columnCount", "1", "cellId", "", "cellValue", "Name");
		JsonNode check = c.action("action", "checkAutoSave", "crn", IS2, "recordId", "0", "requestType", "add");
		// The other component's draft is not offered here, and no canPerformAdd entry is sent.
		assertNull(check.toString(), check.get("canPerformAdd"));
		assertFalse(check.get("autoSave").asBoolean());
		assertTrue(c.call("/companyBackgroundShareholders.ajax", "action", "checkAutoSave", "crn", IS2, "recordId", "0",
				"requestType", "add", "componentType", "shareholdersBGForm").get("autoSave").asBoolean());
		c.call("/companyBackgroundShareholders.ajax", "action", "deleteAutoSave", "crn", IS2, "recordId", "0",
				"componentType", "shareholdersBGForm");
		// Allowed now, because the final record and the other component's draft are both gone.
		copy = c.onRecords(c.json, "makeCopy", interim, INTERIM1, null);
		assertEquals(copy.toString(), 1, copy.get("totalRecords").asInt());
	}

	/** Company background IS3: registry and other company info on the IS3 case. */
	@Test
	public void companyBackgroundIS3() throws Exception {
		Component c = new Component(IS3, IS3_COMPANY, "/companyBackgroundIS3.ajax").open(IS3_TASK,
				"/companyBackgroundIS3Summary.html", "Company Background");
		String interimRegistry = c.subRecord("companyRegistryBGIS3DetailsForm", INTERIM1);
		assertNotNull(interimRegistry);
		String interimOther = c.subRecord("otherCompanyBGInfoIS3Form", INTERIM1);
		// A new Interim1 record has the short default table.
		assertEquals(Arrays.asList("Telephone=", "Website="), c.rows(interimOther));

		// other company info in the final cycle, then a registry not available: the long table
		saved(c.post("/otherCompanyBGInfoIS3Form.html", rowsForm("otherCompanyBGInfoIS3Form", "0", FINAL, IS3_COMPANY, "Other",
				"Available", "Telephone", "1")), "companyBackgroundIS3Summary.html");
		String other = c.subRecord("otherCompanyBGInfoIS3Form", FINAL);
		assertEquals(Arrays.asList("Telephone=1"), c.rows(other));
		saved(c.post("/companyRegistryBGIS3DetailsForm.html", rowsForm("companyRegistryBGIS3DetailsForm", "0", FINAL, IS3_COMPANY,
				"Registry", "Not Available", "Registered Name", "Initech")), "companyBackgroundIS3Summary.html");
		// Saving the registry as not available changes the final cycle's record to the five-row
		// table.
		assertEquals(5, c.rows(other).size());

		// edit with history; auto-saves of all rows do not repeat the rows
		saved(c.post("/otherCompanyBGInfoIS3Form.html", rowsForm("otherCompanyBGInfoIS3Form", other, FINAL, IS3_COMPANY,
				"Other", "Available", "Telephone", "2", "Website", "w")), "companyBackgroundIS3Summary.html");
		assertEquals(Arrays.asList("Telephone=2", "Website=w"), c.rows(other));
		assertEquals(2, c.action("action", "getHistory", "recordId", other, "start", "0", "limit", "10").get("total").asInt());
		JsonNode draft = c.action("action", "insertAutoSave", "crn", IS3, "compType", "otherCompanyBGInfoIS3Form", "id", other,
				"autoSaveId", "0", "subjectId", IS3_COMPANY, "processCycleId", FINAL, "title", "Other", "status", "Available",
				"rowCount", "1", "rowId", "", "fieldName", "Telephone", "fieldValue", "d1", "comment", "");
		String autoSaveId = draft.get("autoSaveId").asText();
		draft = c.action("action", "insertAutoSave", "crn", IS3, "compType", "otherCompanyBGInfoIS3Form", "id", other,
				"autoSaveId", autoSaveId, "subjectId", IS3_COMPANY, "processCycleId", FINAL, "title", "Other", "status",
				"Available", "rowCount", "2", "rowId", draft.get("tableRows").get(0).get("id").asText(), "fieldName",
				"Telephone", "fieldValue", "d2", "comment", "", "rowId", "", "fieldName", "Website", "fieldValue", "w2",
				"comment", "");
		// The row with an id is updated and the row without one is added, giving two rows, not
		// three.
		assertEquals(2, draft.get("tableRows").size());
		assertEquals("d2", draft.get("tableRows").get(0).get("fieldValue").asText());
		String restored = c.juno.page("/otherCompanyBGInfoIS3Form.html?requestType=edit&recordId=" + other + "&autoSaveId="
				+ autoSaveId + "&fetchAutoSave=true").body;
		assertTrue(restored, restored.contains("value=\"w2\""));
		c.action("action", "deleteAutoSave", "crn", IS3, "recordId", other);

		// exclude/include, copy (refused: the final cycle has both), delete, copy
		assertEquals(1, c.onRecords(c.json, "excludeFromReport", other, FINAL, "otherCompanyBGInfoIS3Form")
				.get("totalRecords").asInt());
		assertEquals(1, c.onRecords(c.json, "includeInReport", other, FINAL, "otherCompanyBGInfoIS3Form")
				.get("totalRecords").asInt());
		// Refused because the final cycle already has its own record of the type.
		assertEquals(0, c.onRecords(c.json, "makeCopy", interimOther, INTERIM1, "otherCompanyBGInfoIS3Form")
				.get("totalRecords").asInt());
		String registry = c.subRecord("companyRegistryBGIS3DetailsForm", FINAL);
		assertEquals(1, c.onRecords(c.json, "remove", other, FINAL, "otherCompanyBGInfoIS3Form").get("totalRecords").asInt());
		assertEquals(1, c.onRecords(c.json, "remove", registry, FINAL, "companyRegistryBGIS3DetailsForm")
				.get("totalRecords").asInt());
		JsonNode copy = c.onRecords(c.json, "makeCopy", interimRegistry, INTERIM1, "companyRegistryBGIS3DetailsForm");
		assertEquals(copy.toString(), 1, copy.get("totalRecords").asInt());
		assertEquals(c.rows(interimRegistry), c.rows(c.subRecord("companyRegistryBGIS3DetailsForm", FINAL)));
	}

	/**
	 * The company corporate analysis summary, which reads its pending notices through the ComponentNotifications
	 * statements of the media checks area.
	 */
	private static Component corporateAnalysis() throws Exception {
		return new Component(FCPA, FCPA_PRIMARY, CCA).open(FCPA_TASK, "/companyCorporateAnalysisSummary.html",
				"Company Corporate Analysis");
	}

	/** Company corporate analysis (FCPA): a sub-record of the primary subject through its life. */
	@Test
	public void companyCorporateAnalysis() throws Exception {
		Component c = corporateAnalysis();
		String form = "/assoIndividualDetailsFCPAForm.html";
		String type = "assoIndividualDetailsFCPAForm";
		String summary = c.juno.page("/companyCorporateAnalysisSummary.html").body;
		// The summary page carries the team names keyed by team id.
		assertTrue(summary, summary.contains("teams: {'101': 'Primary Team'"));

		// the first cycle's record of the type: the default entry, or one added now
		String interim = c.subRecord(type, INTERIM1);
		// Handles both cases: the default entry exists, or it must be added first.
		if (interim == null) {
			saved(c.post(form, rowsForm(type, "0", INTERIM1, FCPA_PRIMARY, "Associates", "Available", "Director", "interim")),
					"companyCorporateAnalysisSummary.html");
			interim = c.subRecord(type, INTERIM1);
		}
		assertNotNull(interim);

		// the add form is for the primary subject, in the cycles that have no record of the type
		String add = c.juno.page(form + "?requestType=add&recordId=0").body;
		assertTrue(add, add.contains("Subject Maria Garcia") && add.contains("name=\"subjectId\" value=\"" + FCPA_PRIMARY + "\""));
		assertTrue(add, add.contains("<option value=\"" + FINAL + "\" >Final</option>"));
		// Interim1 is not offered because it already has a record of this type.
		assertFalse(add, add.contains("<option value=\"" + INTERIM1 + "\" >Interim1</option>"));
		saved(c.post(form, rowsForm(type, "0", FINAL, FCPA_PRIMARY, "Associates", "Available", "Director", "first version")),
				"companyCorporateAnalysisSummary.html");
		String id = c.subRecord(type, FINAL);
		assertNotNull(id);
		// the team of the task that wrote it
		for (JsonNode group : c.action("action", "listByCRN", "crn", FCPA, "start", "0", "limit", "100").get("resultList")) {
			if (group.get("processCycleId").asText().equals(FINAL)) {
				// The group's teamType list starts with the writing task's team, 101.
				assertTrue(group.toString(), group.get("teamType").asText().startsWith("101,"));
			}
		}

		// edit with history
		saved(c.post(form, rowsForm(type, id, FINAL, FCPA_PRIMARY, "Associates", "Available", "Director", "second version")),
				"companyCorporateAnalysisSummary.html");
		assertEquals(Arrays.asList("Director=second version"), c.rows(id));
		JsonNode history = c.action("action", "getHistory", "recordId", id, "start", "0", "limit", "10");
		assertEquals(2, history.get("total").asInt());
		assertEquals("first version", history.get("resultList").get(1).get("companyCorporateDetailsTableRows").get(0)
				.get("fieldValue").asText());

		// auto-save (the second one, with all rows, updates the first one's rows), restore, drop
		JsonNode draft = c.action("action", "insertAutoSave", "crn", FCPA, "compType", type, "id", id, "autoSaveId", "0",
				"subjectId", FCPA_PRIMARY, "processCycleId", FINAL, "title", "Associates", "status", "Available", "rowCount", "1",
				"rowId", "", "fieldName", "Director", "fieldValue", "draft 1", "comment", "");
		String autoSaveId = draft.get("autoSaveId").asText();
		draft = c.action("action", "insertAutoSave", "crn", FCPA, "compType", type, "id", id, "autoSaveId", autoSaveId,
				"subjectId", FCPA_PRIMARY, "processCycleId", FINAL, "title", "Associates", "status", "Available", "rowCount", "1",
				"rowId", draft.get("tableRows").get(0).get("id").asText(), "fieldName", "Director", "fieldValue", "draft 2",
				"comment", "");
		assertEquals(1, draft.get("tableRows").size());
		assertTrue(c.action("action", "checkAutoSave", "crn", FCPA, "recordId", id, "requestType", "edit").get("autoSave")
				.asBoolean());
		String restored = c.juno.page(form + "?requestType=edit&recordId=" + id + "&autoSaveId=" + autoSaveId
				+ "&fetchAutoSave=true").body;
		assertTrue(restored, restored.contains("value=\"draft 2\""));
		c.action("action", "deleteAutoSave", "crn", FCPA, "recordId", id);

		// exclude / include, delete, copy the first cycle's record, refuse a second copy
		assertEquals(1, c.onRecords(CCA, "excludeFromReport", id, FINAL, type).get("totalRecords").asInt());
		assertEquals(1, c.onRecords(CCA, "includeInReport", id, FINAL, type).get("totalRecords").asInt());
		assertEquals(1, c.onRecords(CCA, "remove", id, FINAL, type).get("totalRecords").asInt());
		assertNull(c.subRecord(type, FINAL));
		JsonNode copy = c.onRecords(CCA, "makeCopy", interim, INTERIM1, type);
		assertEquals(copy.toString(), 1, copy.get("totalRecords").asInt());
		String copied = c.subRecord(type, FINAL);
		assertEquals(c.rows(interim), c.rows(copied));
		copy = c.onRecords(CCA, "makeCopy", interim, INTERIM1, type);
		assertEquals("Company for type :Associated Individuals/Entity", copy.get("recordsNotCopies").get(0).asText());
		assertEquals(1, c.onRecords(CCA, "remove", copied, FINAL, type).get("totalRecords").asInt());
	}

	/** Shareholders FCPA: the primary subject's shareholders table, saved, copied through the analysis, deleted. */
	@Test
	public void shareholdersFCPA() throws Exception {
		Component c = corporateAnalysis();
		String type = "shareholdersFCPAForm";
		String form = "/shareholdersFCPAForm.html";
		String json = "/shareholdersFCPA.ajax";
		assertNull(c.subRecord(type, INTERIM1));
		saved(c.post(form, matrixForm(type, "0", INTERIM1, FCPA_PRIMARY, "Shareholders", "Name", "Share", "Acme", "50")),
				"companyCorporateAnalysisSummary.html");
		String id = c.subRecord(type, INTERIM1);
		assertNotNull(id);
		// a second one for the cycle is refused on a form that still offers the free cycle
		String refused = c.post(form, matrixForm(type, "0", INTERIM1, FCPA_PRIMARY, "Shareholders", "Name", "Share", "Acme", "60")).body;
		assertTrue(refused, refused.contains("There is already an entry") && refused.contains("<option value=\"" + FINAL + "\""));
		saved(c.post(form, matrixForm(type, id, INTERIM1, FCPA_PRIMARY, "Shareholders", "Name", "Share", "Acme", "55")),
				"companyCorporateAnalysisSummary.html");
		JsonNode history = c.call(json, "action", "getHistory", "recordId", id, "start", "0", "limit", "10");
		assertEquals(2, history.get("total").asInt());
		assertTrue(c.call(json, "action", "getMatrixValues", "historyId", history.get("resultList").get(1).get("historyId")
				.asText()).get("tableCells").asText().contains(">50<"));

		// auto-save: new cells are added, cells with an id updated
		JsonNode draft = c.call(json, "action", "insertAutoSave", "crn", FCPA, "compType", type, "id", id, "autoSaveId", "0",
				"subjectId", FCPA_PRIMARY, "processCycleId", INTERIM1, "title", "d", "status", "Available", "columnCount", "2",
				"cellId", "", "cellValue", "Name", "cellId", "", "cellValue", "Share");
		String autoSaveId = draft.get("autoSaveId").asText();
		JsonNode cells = draft.get("tableCells");
		draft = c.call(json, "action", "insertAutoSave", "crn", FCPA, "compType", type, "id", id, "autoSaveId", autoSaveId,
				"subjectId", FCPA_PRIMARY, "processCycleId", INTERIM1, "title", "d", "status", "Available", "columnCount", "2",
				"cellId", cells.get(0).get("id").asText(), "cellValue", "Holder", "cellId", cells.get(1).get("id").asText(),
				"cellValue", "Share", "cellId", "", "cellValue", "Beta", "cellId", "", "cellValue", "10");
		// Four cells: two were updated by id and two were added without one.
		assertEquals(4, draft.get("tableCells").size());
		assertEquals("Holder", draft.get("tableCells").get(0).get("fieldValue").asText());
		assertTrue(c.call(json, "action", "checkAutoSave", "crn", FCPA, "recordId", id, "requestType", "edit")
				.get("autoSave").asBoolean());
		c.call(json, "action", "deleteAutoSave", "crn", FCPA, "recordId", id);

		// copied through the corporate analysis (the shareholders DAO copies the cells), once only
		JsonNode copy = c.onRecords(CCA, "makeCopy", id, INTERIM1, type);
		assertEquals(copy.toString(), 1, copy.get("totalRecords").asInt());
		String copied = c.subRecord(type, FINAL);
		assertTrue(c.juno.page(form + "?requestType=edit&recordId=" + copied).body.contains("value=\"55\""));
		assertEquals("Company for type :Shareholders", c.onRecords(CCA, "makeCopy", id, INTERIM1, type)
				.get("recordsNotCopies").get(0).asText());
		// Removes the copy and the original together.
		assertEquals(2, c.call(json, "action", "remove", "recordId", copied, "processCycleId", FINAL, "recordId", id,
				"processCycleId", INTERIM1).get("totalRecords").asInt());
		assertNull(c.subRecord(type, INTERIM1));
	}

	/** Remarks FCPA: the primary subject's remarks, saved, auto-saved, copied through the analysis, deleted. */
	@Test
	public void remarksFCPA() throws Exception {
		Component c = corporateAnalysis();
		String type = "remarksFCPAForm";
		String form = "/remarksFCPAForm.html";
		String json = "/remarksFCPA.ajax";
		String add = c.juno.page(form + "?requestType=add&recordId=0").body;
		assertTrue(add, add.contains("name=\"crn\" value=\"" + FCPA + "\""));
		saved(c.post(form, "id", "0", "autoSaveId", "0", "compType", type, "crn", FCPA, "subjectId", FCPA_PRIMARY,
				"processCycleId", INTERIM1, "remarks", "first remarks"), "companyCorporateAnalysisSummary.html");
		String id = c.subRecord(type, INTERIM1);
		assertNotNull(id);
		saved(c.post(form, "id", id, "autoSaveId", "0", "compType", type, "crn", FCPA, "subjectId", FCPA_PRIMARY,
				"processCycleId", INTERIM1, "remarks", "second remarks"), "companyCorporateAnalysisSummary.html");
		JsonNode history = c.call(json, "action", "getHistory", "recordId", id, "start", "0", "limit", "10");
		assertEquals(2, history.get("total").asInt());
		assertEquals("first remarks", history.get("resultList").get(1).get("remarks").asText());

		String autoSaveId = c.call(json, "action", "insertAutoSave", "crn", FCPA, "compType", type, "id", id, "autoSaveId",
				"0", "subjectId", FCPA_PRIMARY, "processCycleId", INTERIM1, "remarks", "draft remarks").get("autoSaveId").asText();
		JsonNode check = c.call(json, "action", "checkAutoSave", "crn", FCPA, "recordId", id, "requestType", "edit");
		assertEquals(autoSaveId, check.get("autoSaveId").asText());
		assertTrue(c.juno.page(form + "?requestType=edit&recordId=" + id + "&autoSaveId=" + autoSaveId + "&fetchAutoSave=true")
				.body.contains("draft remarks"));
		c.call(json, "action", "deleteAutoSave", "crn", FCPA, "recordId", id);
		assertTrue(c.juno.page(form + "?requestType=edit&recordId=" + id).body.contains("second remarks"));

		// copied through the corporate analysis with its text and a copy history row; deleted through its own actions
		JsonNode copy = c.onRecords(CCA, "makeCopy", id, INTERIM1, type);
		assertEquals(copy.toString(), 1, copy.get("totalRecords").asInt());
		String copied = c.subRecord(type, FINAL);
		assertTrue(c.juno.page(form + "?requestType=edit&recordId=" + copied).body.contains("second remarks"));
		// A copy starts with a single history row of its own.
		assertEquals(1, c.call(json, "action", "getHistory", "recordId", copied, "start", "0", "limit", "10").get("total")
				.asInt());
		assertEquals(1, c.onRecords(json, "excludeFromReport", copied, FINAL, type).get("totalRecords").asInt());
		assertEquals(2, c.call(json, "action", "remove", "recordId", copied, "processCycleId", FINAL, "recordId", id,
				"processCycleId", INTERIM1).get("totalRecords").asInt());
		assertNull(c.subRecord(type, FINAL));
	}

	/** The primary subject changes (Atlas): the analysis of the former primary subject goes, and the summary says so once. */
	@Test
	public void primarySubjectChangedDropsTheAnalysis() throws Exception {
		Component c = corporateAnalysis();
		saved(c.post("/remarksFCPAForm.html", "id", "0", "autoSaveId", "0", "compType", "remarksFCPAForm", "crn", FCPA,
				"subjectId", FCPA_PRIMARY, "processCycleId", FINAL, "remarks", "of the first primary subject"),
				"companyCorporateAnalysisSummary.html");
		assertNotNull(c.subRecord("remarksFCPAForm", FINAL));
		// A separate client that fires Atlas triggers, outside the analyst's session.
		JunoClient atlas = new JunoClient();
		try {
			String fired = atlas.post("/atlas/triggers", "trigger", "primarySubjectChanged", "crn", FCPA, "subjectId", "8").body;
			assertTrue(fired, fired.contains("Fired primarySubjectChanged"));
			String summary = c.juno.page("/companyCorporateAnalysisSummary.html").body;
			assertTrue(summary, summary.contains("The primary subject of this case has changed: review this component."));
			// The notice is shown only once; the second read no longer has it.
			assertFalse(c.juno.page("/companyCorporateAnalysisSummary.html").body.contains("The primary subject of this case has changed"));
			assertNull(c.subRecord("remarksFCPAForm", FINAL));
			// Listing with processCycleId "0" for the former primary subject must find nothing
			// left.
			assertTrue(c.action("action", "listByCRN", "crn", FCPA, "subjectId", FCPA_PRIMARY, "processCycleId", "0", "start",
					"0", "limit", "100").get("resultList").size() == 0);
		} finally {
			// Restores the original primary subject, so the other tests see the demo case as
			// seeded.
			atlas.post("/atlas/triggers", "trigger", "primarySubjectChanged", "crn", FCPA, "subjectId", FCPA_PRIMARY);
			// Reads the summary once to use up the notice raised by the restore.
			c.juno.page("/companyCorporateAnalysisSummary.html");
		}
	}
}
