/*
 * Runs the text components and the record actions they share against a live server. Component
 * holds one component's URL stem, heading, text field and one subject on a case. Its open method
 * must run first: it opens the task, loads the main and summary pages and keeps the client that
 * every later helper uses. recordsThroughTheirLife takes one component through a record's whole
 * life, each step relying on what the one before left behind. The last test calls the
 * include/exclude procedure directly on an in-memory H2 database in Oracle mode.
 */
package com.mirivio.juno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.mirivio.juno.dao.common.JunoProcedures;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import org.junit.Test;

/**
 * The text components (background information, business, financial information, other information, remarks) and
 * the record actions every component shares (JSONCRUDController, BaseManagerImpl, BaseDAOImpl).
 */
public class TextTest {

	private static final ObjectMapper JSON = new ObjectMapper();
	private static final String FINAL = "1";
	private static final String INTERIM1 = "2";

	/** One component on one case, as a user reaches it: main page, then the component's summary page. */
	static class Component {
		final String name; // URL stem: <name>Summary.html, <name>Form.html, <name>.ajax
		final String title;
		/**
		 * Name of the form parameter and JSON field holding the record's text; remarks uses
		 * remarks, the others tableBottomNotes.
		 */
		final String textField;
		final String crn;
		final String subjectId;
		/**
		 * Sent with record actions beside the subject id.
		 */
		final String subjectName;
		/**
		 * Set by open(); the other helpers all use it, so open() must come first.
		 */
		JunoClient juno;

		Component(String name, String title, String textField, String crn, String subjectId, String subjectName) {
			this.name = name;
			this.title = title;
			this.textField = textField;
			this.crn = crn;
			this.subjectId = subjectId;
			this.subjectName = subjectName;
		}

		/**
		 * Returns this so a component can be built and opened in one expression.
		 */
		Component open(String user, String task) throws Exception {
			juno = JunoClient.openTask(user, crn, task);
			assertEquals(200, juno.page("/index.html").status);
			JunoClient.Response summary = juno.page("/" + name + "Summary.html");
			assertEquals(200, summary.status);
			assertTrue(summary.body, summary.body.contains("<h1>" + title + "</h1>"));
			return this;
		}

		/**
		 * Posts to the component's ajax URL; a status other than 200 fails with the body as
		 * message.
		 */
		JsonNode action(String... params) throws Exception {
			JunoClient.Response answer = juno.action("/" + name + ".ajax", params);
			assertEquals(answer.body, 200, answer.status);
			return JSON.readTree(answer.body);
		}

		/**
		 * First 100 records of the case, across all subjects and cycles.
		 */
		JsonNode list() throws Exception {
			return action("action", "listByCRN", "crn", crn, "start", "0", "limit", "100");
		}

		/** The record of the subject in the process cycle, or null. */
		JsonNode record(String processCycleId) throws Exception {
			// Subject and cycle are compared as text; the first match wins.
			for (JsonNode record : list().get("resultList")) {
				if (record.get("subjectId").asText().equals(subjectId)
						&& record.get("processCycleId").asText().equals(processCycleId)) {
					return record;
				}
			}
			return null;
		}

		/** Posts the form: id 0 adds. */
		JunoClient.Response save(String id, String processCycleId, String text) throws Exception {
			return juno.action("/" + name + "Form.html", "id", id, "autoSaveId", "0", "subjectId", subjectId,
					"processCycleId", processCycleId, textField, text);
		}

		/**
		 * Fails unless the save redirects to the summary, then reads the new id back by subject
		 * and cycle; that works because a subject has at most one record per cycle.
		 */
		String add(String processCycleId, String text) throws Exception {
			JunoClient.Response saved = save("0", processCycleId, text);
			assertEquals(saved.body, 302, saved.status);
			assertTrue(saved.location, saved.location.contains(name + "Summary.html?convId=" + juno.convId));
			return record(processCycleId).get("id").asText();
		}

		JsonNode onRecords(String action, String recordId, String processCycleId) throws Exception {
			return action("action", action, "recordId", recordId, "processCycleId", processCycleId, "subjectId", subjectId,
					"subjectName", subjectName);
		}
	}

	/** A user's whole job on a component: list, add, edit, auto-save, exclude/include, copy, delete, mark done. */
	private void recordsThroughTheirLife(Component c, boolean defaultEntries) throws Exception {
		c.open("analyst", taskOf(c.crn));

		// first list: the default entry of the subject in the first cycle (not for remarks: the user adds it)
		String interim;
		if (defaultEntries) {
			JsonNode entry = c.record(INTERIM1);
			assertNotNull(c.list().toString(), entry);
			interim = entry.get("id").asText();
		} else {
			interim = c.add(INTERIM1, "first cycle");
		}

		// add a record in the final cycle through the form
		String add = c.juno.page("/" + c.name + "Form.html?requestType=add&recordId=0").body;
		assertTrue(add, add.contains("<option value=\"" + FINAL + "\" >Final</option>"));
		// The option's value and its label are both the full line, so cutting either one fails the
		// check.
		String line = "No adverse information was identified on the subject in the sources searched."; // the master's full line
		assertTrue(add, add.contains("<option value=\"" + line + "\">" + line + "</option>"));
		String id = c.add(FINAL, "first version");

		// edit it: the history shows both versions, newest first
		String edit = c.juno.page("/" + c.name + "Form.html?requestType=edit&recordId=" + id).body;
		assertTrue(edit, edit.contains("first version"));
		assertEquals(302, c.save(id, FINAL, "second version").status);
		JsonNode history = c.action("action", "getHistory", "recordId", id, "start", "0", "limit", "10");
		assertEquals(2, history.get("total").asInt());
		assertEquals("second version", history.get("resultList").get(0).get(c.textField).asText());
		assertEquals("first version", history.get("resultList").get(1).get(c.textField).asText());

		// auto-save while editing, restore it in the form, then drop it
		JsonNode saved = c.action("action", "insertAutoSave", "crn", c.crn, "id", id, "autoSaveId", "0", "subjectId",
				c.subjectId, "processCycleId", FINAL, c.textField, "draft text");
		String autoSaveId = saved.get("autoSaveId").asText();
		saved = c.action("action", "insertAutoSave", "crn", c.crn, "id", id, "autoSaveId", autoSaveId, "subjectId",
				c.subjectId, "processCycleId", FINAL, c.textField, "draft text 2");
		// Posting the returned id updates the same draft instead of making a second one.
		assertEquals(autoSaveId, saved.get("autoSaveId").asText());
		// With requestType edit the draft is found by its record id.
		JsonNode check = c.action("action", "checkAutoSave", "crn", c.crn, "recordId", id, "requestType", "edit");
		assertTrue(check.get("autoSave").asBoolean());
		assertEquals(autoSaveId, check.get("autoSaveId").asText());
		String restored = c.juno.page("/" + c.name + "Form.html?requestType=edit&recordId=" + id + "&autoSaveId=" + autoSaveId
				+ "&fetchAutoSave=true").body;
		assertTrue(restored, restored.contains("draft text 2"));
		assertEquals("success", c.action("action", "deleteAutoSave", "crn", c.crn, "recordId", id).get("result").asText());
		assertFalse(c.action("action", "checkAutoSave", "crn", c.crn, "recordId", id, "requestType", "edit").get("autoSave")
				.asBoolean());
		// Dropping the draft leaves the saved record's text as it was.
		assertEquals("second version", c.record(FINAL).get(c.textField).asText());
		// opening the form without restoring drops the auto-save too
		autoSaveId = c.action("action", "insertAutoSave", "crn", c.crn, "id", id, "autoSaveId", "0", "subjectId", c.subjectId,
				"processCycleId", FINAL, c.textField, "draft text 3").get("autoSaveId").asText();
		String plain = c.juno.page("/" + c.name + "Form.html?requestType=edit&recordId=" + id + "&autoSaveId=" + autoSaveId
				+ "&fetchAutoSave=false").body;
		// fetchAutoSave=false shows the saved text, and the check below finds no draft any more.
		assertTrue(plain, plain.contains("second version"));
		assertFalse(c.action("action", "checkAutoSave", "crn", c.crn, "recordId", id, "requestType", "edit").get("autoSave")
				.asBoolean());

		// exclude from and include in the report
		assertEquals(1, c.onRecords("excludeFromReport", id, FINAL).get("totalRecords").asInt());
		assertEquals("N", c.record(FINAL).get("includeExcludeIdentifire").asText());
		assertEquals(1, c.onRecords("includeInReport", id, FINAL).get("totalRecords").asInt());
		assertEquals("Y", c.record(FINAL).get("includeExcludeIdentifire").asText());

		// delete it
		assertEquals(1, c.onRecords("remove", id, FINAL).get("totalRecords").asInt());
		assertNull(c.record(FINAL));

		// copy the first cycle's record to the next cycle, then delete the copy
		JsonNode copy = c.onRecords("makeCopy", interim, INTERIM1);
		assertEquals(copy.toString(), 1, copy.get("totalRecords").asInt());
		assertEquals("Final", copy.get("nextCycle").asText());
		JsonNode copied = c.record(FINAL);
		assertNotNull(copied);
		// The copy carries the same text node as its source.
		assertEquals(c.record(INTERIM1).get(c.textField), copied.get(c.textField));
		assertEquals(1, c.action("action", "getHistory", "recordId", copied.get("id").asText(), "start", "0", "limit", "10")
				.get("total").asInt());
		assertEquals(1, c.onRecords("remove", copied.get("id").asText(), FINAL).get("totalRecords").asInt());
		// For remarks this test added the INTERIM1 record itself, so it removes it as well;
		// default entries are left in place.
		if (!defaultEntries) {
			assertEquals(1, c.onRecords("remove", interim, INTERIM1).get("totalRecords").asInt());
		}

		// mark the component done
		assertTrue(c.action("action", "canMarkDone").get("result").asBoolean());
		assertEquals("success", c.action("action", "markDone").get("message").asText());
		String summary = c.juno.page("/" + c.name + "Summary.html").body;
		// A done component shows [D] after its link in the navigation.
		assertTrue(summary, summary.matches("(?s).*" + c.title + "</a></b>\\s*\\[D\\].*"));
	}

	/**
	 * Maps a case reference's prefix to its task, for example "JUNO-IS3-001" to
	 * "ResearchProcess#1003::Research Task"; any prefix other than IS1, IS2 and IS3 gets 1004.
	 */
	private static String taskOf(String crn) {
		return "ResearchProcess#" + (crn.startsWith("JUNO-IS1") ? "1001" : crn.startsWith("JUNO-IS2") ? "1002"
				: crn.startsWith("JUNO-IS3") ? "1003" : "1004") + "::Research Task";
	}

	@Test
	public void backgroundInformation() throws Exception {
		recordsThroughTheirLife(new Component("backgroundInformation", "Background Information", "tableBottomNotes",
				"JUNO-IS1-001", "1", "John Smith"), true);
	}

	@Test
	public void businessComponent() throws Exception {
		recordsThroughTheirLife(new Component("businessComponent", "Business", "tableBottomNotes", "JUNO-IS2-001", "4",
				"Globex Holdings Ltd"), true);
	}

	@Test
	public void financialInformation() throws Exception {
		recordsThroughTheirLife(new Component("financialInformation", "Financial Information", "tableBottomNotes",
				"JUNO-IS3-001", "6", "Initech Services Ltd"), true);
	}

	@Test
	public void otherInformation() throws Exception {
		recordsThroughTheirLife(new Component("otherInformation", "Other Information", "tableBottomNotes", "JUNO-IS2-001",
				"3", "Jane Doe"), true);
	}

	@Test
	public void remarks() throws Exception {
		// Remarks has no default entry, hence false, and its text field is remarks.
		recordsThroughTheirLife(new Component("remarks", "Remarks", "remarks", "JUNO-IS3-001", "5", "Peter Brown"), false);
	}

	@Test
	public void aSecondRecordOfTheSameSubjectAndCycleIsRefused() throws Exception {
		Component c = new Component("backgroundInformation", "Background Information", "tableBottomNotes", "JUNO-FCPA-001",
				"7", "Maria Garcia").open("analyst", taskOf("JUNO-FCPA-001"));
		assertNotNull(c.record(INTERIM1));
		JunoClient.Response again = c.save("0", INTERIM1, "again");
		assertEquals(200, again.status);
		// The duplicate add renders the form again with a message naming the subject and the
		// cycle.
		assertTrue(again.body, again.body.contains("There is already an entry for Maria Garcia and Interim1"));
	}

	@Test
	public void defaultEntriesAreMadeOnlyOnTheFirstList() throws Exception {
		Component c = new Component("backgroundInformation", "Background Information", "tableBottomNotes", "JUNO-IS2-001",
				"3", "Jane Doe").open("analyst", taskOf("JUNO-IS2-001"));
		JsonNode entry = c.record(INTERIM1);
		assertNotNull(entry);
		assertEquals(1, c.onRecords("remove", entry.get("id").asText(), INTERIM1).get("totalRecords").asInt());
		// record() lists again after the removal, and that list makes no new default entry.
		assertNull(c.record(INTERIM1));
	}

	@Test
	public void aCopyIsRefusedWhenTheNextCycleHasARecord() throws Exception {
		Component c = new Component("backgroundInformation", "Background Information", "tableBottomNotes", "JUNO-FCPA-001",
				"7", "Maria Garcia").open("analyst", taskOf("JUNO-FCPA-001"));
		String interim = c.record(INTERIM1).get("id").asText();
		String id = c.add(FINAL, "already there");
		JsonNode copy = c.onRecords("makeCopy", interim, INTERIM1);
		// The copy is refused because FINAL already holds a record: nothing is copied, the subject
		// is named in recordsNotCopies and the existing text stays.
		assertEquals(0, copy.get("totalRecords").asInt());
		assertEquals("Maria Garcia", copy.get("recordsNotCopies").get(0).asText());
		assertEquals("already there", c.record(FINAL).get("tableBottomNotes").asText());
		c.onRecords("remove", id, FINAL);
	}

	@Test
	public void aReviewerChangesOnlyRecordsOfTheTaskCycle() throws Exception {
		Component analyst = new Component("businessComponent", "Business", "tableBottomNotes", "JUNO-IS1-001", "2",
				"Acme Trading Ltd").open("analyst", taskOf("JUNO-IS1-001"));
		String interim = analyst.record(INTERIM1).get("id").asText();
		String id = analyst.add(FINAL, "final text");

		Component manager = new Component("businessComponent", "Business", "tableBottomNotes", "JUNO-IS1-001", "2",
				"Acme Trading Ltd").open("manager", "ResearchProcess#1005::Review Task");
		for (String action : new String[] {"excludeFromReport", "remove"}) {
			JsonNode refused = manager.onRecords(action, id, FINAL);
			// On the FINAL record both actions affect nothing and name Final in pcsNotOperated.
			assertEquals(0, refused.get("totalRecords").asInt());
			assertEquals("Final", refused.get("pcsNotOperated").get(0).asText());
		}
		assertEquals("Y", manager.record(FINAL).get("includeExcludeIdentifire").asText());
		assertEquals(1, manager.onRecords("excludeFromReport", interim, INTERIM1).get("totalRecords").asInt());
		assertEquals("N", manager.record(INTERIM1).get("includeExcludeIdentifire").asText());
		// Puts the INTERIM1 record back in the report.
		manager.onRecords("includeInReport", interim, INTERIM1);

		// The analyst, not the manager, removes the FINAL record added earlier.
		analyst.onRecords("remove", id, FINAL);
	}

	@Test
	public void aRecordChangedOrDeletedSinceItWasReadIsReported() throws Exception {
		Component c = new Component("backgroundInformation", "Background Information", "tableBottomNotes", "JUNO-IS3-001",
				"5", "Peter Brown").open("analyst", taskOf("JUNO-IS3-001"));
		String id = c.add(FINAL, "read");
		// The update time read here is the value the change check compares against.
		String updatedOn = c.record(FINAL).get("updateOn").asText();
		String[] check = {"action", "isUpdatedOrExists", "recordId", id, "updatedOn", updatedOn, "subjectId", c.subjectId,
				"processCycleId", FINAL};
		assertEquals("nochange", c.action(check).get("changeStatus").asText());
		// Sleeps just over a second so the next save's update time cannot equal the one read, even
		// at one-second precision.
		Thread.sleep(1100);
		assertEquals(302, c.save(id, FINAL, "changed").status);
		assertEquals("changed", c.action(check).get("changeStatus").asText());
		c.onRecords("remove", id, FINAL);
		// Once the record is removed, the same check answers deleted.
		assertEquals("deleted", c.action(check).get("changeStatus").asText());
	}

	@Test
	public void aNewRecordsAutoSaveIsOfferedAndBlocksMarkDoneUntilDropped() throws Exception {
		Component c = new Component("backgroundInformation", "Background Information", "tableBottomNotes", "JUNO-IS3-001",
				"5", "Peter Brown").open("analyst", taskOf("JUNO-IS3-001"));
		// id 0 makes a draft for a record that does not exist yet.
		String autoSaveId = c.action("action", "insertAutoSave", "crn", c.crn, "id", "0", "subjectId", c.subjectId,
				"processCycleId", FINAL, "tableBottomNotes", "new draft").get("autoSaveId").asText();
		JsonNode check = c.action("action", "checkAutoSave", "crn", c.crn, "recordId", "0", "requestType", "add");
		assertTrue(check.get("autoSave").asBoolean());
		assertEquals(autoSaveId, check.get("autoSaveId").asText());
		// A pending draft keeps mark done refused.
		assertFalse(c.action("action", "canMarkDone").get("result").asBoolean());
		String form = c.juno.page("/backgroundInformationForm.html?requestType=add&recordId=0&autoSaveId=" + autoSaveId
				+ "&fetchAutoSave=true").body;
		assertTrue(form, form.contains("new draft"));
		// The restored form still posts id 0, so saving it would add a record.
		assertTrue(form, form.contains("name=\"id\" value=\"0\""));
		// an auto-save row is no record
		assertNull(c.record(FINAL));
		// the subject's other record can have its own auto-save beside it
		String interim = c.record(INTERIM1).get("id").asText();
		// A draft for the INTERIM1 record gets its own non-zero id beside the new record's draft.
		assertNotEquals("0", c.action("action", "insertAutoSave", "crn", c.crn, "id", interim, "autoSaveId", "0", "subjectId",
				c.subjectId, "processCycleId", INTERIM1, "tableBottomNotes", "edit draft").get("autoSaveId").asText());
		c.action("action", "deleteAutoSave", "crn", c.crn, "recordId", interim);

		c.action("action", "deleteAutoSave", "crn", c.crn, "recordId", "0");
		assertFalse(c.action("action", "checkAutoSave", "crn", c.crn, "recordId", "0", "requestType", "add").get("autoSave")
				.asBoolean());
		// With both drafts dropped, mark done is allowed again.
		assertTrue(c.action("action", "canMarkDone").get("result").asBoolean());
	}

	@Test
	public void arrangementLockAndArticleText() throws Exception {
		Component c = new Component("otherInformation", "Other Information", "tableBottomNotes", "JUNO-IS1-001", "1", "John Smith")
				.open("analyst", taskOf("JUNO-IS1-001"));
		String id = c.record(INTERIM1).get("id").asText();
		// A record with no article text answers with an empty paragraph.
		assertEquals("<p></p>", c.action("action", "getArticleText", "recordId", id).get("articleText").asText());
		// The article text read back is the value saved in tableBottomNotes, this component's text
		// field.
		assertEquals(302, c.save(id, INTERIM1, "<p>article</p>").status);
		assertEquals("<p>article</p>", c.action("action", "getArticleText", "recordId", id).get("articleText").asText());

		// Locking the arrangement stops drag-and-drop but still allows record changes; unlocking
		// allows drag-and-drop again.
		assertEquals("success", c.action("action", "lockArrangement", "crn", c.crn).get("message").asText());
		JsonNode permission = c.action("action", "getUserPermissionStatus", "processCycleId", INTERIM1);
		assertFalse(permission.get("canDragAndDrop").asBoolean());
		assertTrue(permission.get("canPerformCRUD").asBoolean());
		assertEquals("success", c.action("action", "unlockArrangement").get("message").asText());
		assertTrue(c.action("action", "getUserPermissionStatus", "processCycleId", INTERIM1).get("canDragAndDrop").asBoolean());
	}

	@Test
	public void theIncludeExcludeProcedureCountsIdsThatAreNoRecords() throws Exception {
		// Private in-memory database in Oracle mode, so the procedure's SQL runs as it would
		// there.
		Connection db = DriverManager.getConnection("jdbc:h2:mem:textprocedures;MODE=Oracle", "sa", "");
		try {
			Statement st = db.createStatement();
			st.execute("CREATE TABLE T (ID BIGINT PRIMARY KEY, INCLUDE_IN_REPORT VARCHAR(1), IS_AUTO_SAVE VARCHAR(1),"
					+ " UPDATED_BY VARCHAR(100), UPDATED_ON TIMESTAMP)");
			st.execute("INSERT INTO T VALUES (1, 'Y', 'N', NULL, NULL), (2, 'Y', 'N', NULL, NULL), (3, 'Y', 'Y', NULL, NULL)");
			// Binds the procedure name to JunoProcedures.callIncExdReport, so the call below runs
			// that static method.
			st.execute("CREATE ALIAS JUNO_INC_EXD_REPORT FOR '" + JunoProcedures.class.getName() + ".callIncExdReport'");
			// Parameters: comma-separated ids, the new flag, the user, an out count, and the table
			// name.
			CallableStatement call = db.prepareCall("{call JUNO_INC_EXD_REPORT(?, ?, ?, ?, 'T')}");
			// Ids 1, 3 and 9 with a trailing comma.
			call.setString(1, "1,3,9,");
			call.setString(2, "N");
			call.setString(3, "tester");
			call.registerOutParameter(4, Types.INTEGER);
			call.execute();
			assertEquals(2, call.getInt(4)); // 3 is an auto-save row, 9 does not exist; the trailing comma is skipped
			// Row 1 changed to N with UPDATED_BY set; rows 2 and 3 keep Y, row 3 because it is an
			// auto-save row.
			ResultSet rows = st.executeQuery("SELECT INCLUDE_IN_REPORT, UPDATED_BY FROM T ORDER BY ID");
			rows.next();
			assertEquals("N", rows.getString(1));
			assertEquals("tester", rows.getString(2));
			rows.next();
			assertEquals("Y", rows.getString(1));
			rows.next();
			assertEquals("Y", rows.getString(1));
			try {
				// A table name carrying a statement separator must be refused with an SQLException
				// before anything runs.
				db.prepareCall("{call JUNO_INC_EXD_REPORT('1', 'N', 'x', 0, 'T; DROP TABLE T')}").execute();
				fail("a table name that is not a plain name must be refused");
			} catch (SQLException expected) {
				assertTrue(expected.getMessage(), expected.getMessage().contains("not a table name"));
			}
		} finally {
			// Closing the only connection drops the in-memory database.
			db.close();
		}
	}
}
