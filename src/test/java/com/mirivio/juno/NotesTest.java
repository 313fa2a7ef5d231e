package com.mirivio.juno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The components that keep one note per process cycle (executive summary, company operational, business
 * intelligence), on the case JUNO-IS2-070, which only these tests use: it starts with the process cycle Interim1, Atlas
 * adds the others (only the executive summary test adds them), and its BI team has due dates for Interim1 and Final.
 */
public class NotesTest {

	private static final ObjectMapper JSON = new ObjectMapper();
	private static final String CRN = "JUNO-IS2-070";
	private static final String FINAL = "1";
	private static final String INTERIM1 = "2";
	private static final String INTERIM2 = "3";

	/** One component as a user reaches it: main page, then the component's summary page. */
	static class Notes {
		final String name; // <name>.ajax, <name>Form.html
		final String field;
		JunoClient juno;

		Notes(String name, String field) {
			this.name = name;
			this.field = field;
		}

		Notes open(String user, String task, String summary, String title) throws Exception {
			juno = JunoClient.openTask(user, CRN, task);
			// The main page must link the summary with the session's convId, as a user would reach
			// it.
			assertTrue(juno.page("/index.html").body.contains(summary + "?convId=" + juno.convId));
			JunoClient.Response page = juno.page("/" + summary);
			assertEquals(200, page.status);
			assertTrue(page.body, page.body.contains("<h1>" + title + "</h1>"));
			return this;
		}

		JsonNode action(String... params) throws Exception {
			JunoClient.Response answer = juno.action("/" + name + ".ajax", params);
			assertEquals(answer.body, 200, answer.status);
			return JSON.readTree(answer.body);
		}

		JsonNode list() throws Exception {
			return action("action", "listByCRN", "crn", CRN, "start", "0", "limit", "100").get("resultList");
		}

		/** The process cycles of the notes, in list order. */
		List<String> cycles() throws Exception {
			List<String> cycles = new ArrayList<String>();
			for (JsonNode note : list()) {
				cycles.add(note.get("processCycleId").asText());
			}
			return cycles;
		}

		JsonNode note(String processCycleId) throws Exception {
			for (JsonNode note : list()) {
				if (note.get("processCycleId").asText().equals(processCycleId)) {
					return note;
				}
			}
			return null;
		}

		/** Edits the note through its form. */
		void save(String id, String processCycleId, String text) throws Exception {
			String form = juno.page("/" + name + "Form.html?requestType=edit&recordId=" + id).body;
			// The edit form must offer Save, i.e. the note is not read only.
			assertTrue(form, form.contains("value=\"Save\""));
			JunoClient.Response saved = juno.action("/" + name + "Form.html", "id", id, "autoSaveId", "0", "processCycleId",
					processCycleId, field, text);
			assertEquals(saved.body, 302, saved.status);
		}

		/** Saves twice: the history shows both versions, newest first. */
		void writeAndEdit(String id, String processCycleId) throws Exception {
			save(id, processCycleId, "first version");
			save(id, processCycleId, "second version");
			assertEquals("second version", note(processCycleId).get(field).asText());
			JsonNode history = action("action", "getHistory", "recordId", id, "start", "0", "limit", "10");
			assertEquals(2, history.get("total").asInt());
			assertEquals("second version", history.get("resultList").get(0).get(field).asText());
			assertEquals("first version", history.get("resultList").get(1).get(field).asText());
		}
	}

	private static final String ANALYST_TASK = "ResearchProcess#1070::Research Task";

	/** Atlas adds a process cycle to the case (the Atlas stand-in's case events page). */
	private static void cycleAdded(String processCycle) throws Exception {
		// The triggers endpoint confirms the event in its body; without the check a failed trigger
		// would surface only in later assertions.
		assertTrue(new JunoClient().post("/atlas/triggers", "trigger", "cycleAddedToCase", "crn", CRN, "processCycle", processCycle)
				.body.contains("Fired cycleAddedToCase"));
	}

	@Test
	public void executiveSummary() throws Exception {
		Notes notes = new Notes("executiveSummary", "exeSumNotes").open("analyst", ANALYST_TASK, "executiveSummary.html",
				"Executive Summary");

		// a note per process cycle of the case: Interim1 so far
		assertEquals(list(INTERIM1), notes.cycles());
		String interim = notes.note(INTERIM1).get("id").asText();
		notes.writeAndEdit(interim, INTERIM1);

		// Atlas adds the final cycle: refreshing the summary gives it its note
		cycleAdded("Final");
		// Adding a cycle creates no note by itself; the refresh does.
		assertEquals(list(INTERIM1), notes.cycles());
		assertEquals("success", notes.action("action", "refreshSummary", "crn", CRN).get("message").asText());
		assertEquals(list(INTERIM1, FINAL), notes.cycles());
		assertTrue(notes.note(FINAL).get("exeSumNotes").isNull());

		// the next cycle has its note: no copy; Atlas adds Interim2, the next cycle now, and the note is copied there
		assertEquals("failure", copy(notes, interim).get("message").asText());
		cycleAdded("Interim2");
		assertEquals("success", copy(notes, interim).get("message").asText());
		// Listed in cycle order, not id order: Interim2 ("3") comes before Final ("1").
		assertEquals(list(INTERIM1, INTERIM2, FINAL), notes.cycles());
		JsonNode copied = notes.note(INTERIM2);
		assertEquals("second version", copied.get("exeSumNotes").asText());
		// A copied note starts its own history with a single entry.
		assertEquals(1, notes.action("action", "getHistory", "recordId", copied.get("id").asText(), "start", "0", "limit", "10")
				.get("total").asInt());
		assertEquals("failure", copy(notes, interim).get("message").asText());
		// nothing follows the final cycle
		assertEquals("failure", notes.action("action", "makeCopy", "crn", CRN, "recordId", notes.note(FINAL).get("id").asText(),
				"processCycleId", FINAL).get("message").asText());
		assertEquals("success", notes.action("action", "refreshSummary", "crn", CRN).get("message").asText());
		// A second refresh adds no duplicate notes.
		assertEquals(3, notes.list().size());
	}

	private static JsonNode copy(Notes notes, String interim) throws Exception {
		// Always copies from Interim1, the cycle the case starts with.
		return notes.action("action", "makeCopy", "crn", CRN, "recordId", interim, "processCycleId", INTERIM1);
	}

	private static List<String> list(String... items) {
		List<String> list = new ArrayList<String>();
		for (String item : items) {
			list.add(item);
		}
		return list;
	}

	private Notes companyOperational() throws Exception {
		return new Notes("companyOperational", "articleText").open("analyst", ANALYST_TASK, "companyOperationalSummary.html",
				"Company Operational");
	}

	@Test
	public void companyOperationalArticles() throws Exception {
		Notes notes = companyOperational();

		// a note per process cycle of the case: the cycles the form offers for a new note
		List<String> caseCycles = new ArrayList<String>();
		// Reads the case's cycles from the add form's options, since the executive summary test
		// may have added cycles already. Only single-digit ids match, which covers the ones here.
		Matcher option = Pattern.compile("<option value=\"(\\d)\"").matcher(
				notes.juno.page("/companyOperationalForm.html?requestType=add&recordId=0").body);
		while (option.find()) {
			caseCycles.add(option.group(1));
		}
		List<String> cycles = notes.cycles();
		assertTrue(cycles.toString(), cycles.contains(INTERIM1));
		assertEquals(caseCycles.size(), cycles.size());
		assertTrue(cycles.containsAll(caseCycles));

		String interim = notes.note(INTERIM1).get("id").asText();
		notes.writeAndEdit(interim, INTERIM1);

		// a cycle without its note gets a new one on refresh
		assertEquals(1, notes.action("action", "remove", "recordId", interim, "processCycleId", INTERIM1).get("totalRecords")
				.asInt());
		assertFalse(notes.cycles().contains(INTERIM1));
		assertEquals("success", notes.action("action", "refreshSummary", "crn", CRN).get("message").asText());
		assertTrue(notes.cycles().containsAll(caseCycles));
		assertTrue(notes.note(INTERIM1).get("articleText").isNull());
	}

	@Test
	public void anAutoSavedArticleIsRestoredAndHoldsOffMarkDone() throws Exception {
		Notes notes = companyOperational();
		String id = notes.note(INTERIM1).get("id").asText();
		String autoSaveId = notes.action("action", "insertAutoSave", "crn", CRN, "id", id, "autoSaveId", "0", "processCycleId",
				INTERIM1, "articleText", "draft article").get("autoSaveId").asText();
		JsonNode check = notes.action("action", "checkAutoSave", "crn", CRN, "recordId", id, "requestType", "edit");
		assertTrue(check.get("autoSave").asBoolean());
		assertEquals(autoSaveId, check.get("autoSaveId").asText());
		String restored = notes.juno.page("/companyOperationalForm.html?requestType=edit&recordId=" + id + "&autoSaveId="
				+ autoSaveId + "&fetchAutoSave=true").body;
		assertTrue(restored, restored.contains("draft article"));
		assertFalse(notes.action("action", "canMarkDone").get("result").asBoolean());

		assertEquals("success", notes.action("action", "deleteAutoSave", "crn", CRN, "recordId", id).get("result").asText());
		assertTrue(notes.action("action", "canMarkDone").get("result").asBoolean());
		JsonNode note = notes.note(INTERIM1);
		// Deleting the draft leaves the stored note untouched.
		assertFalse("draft article".equals(note.get("articleText").asText()));
	}

	@Test
	public void businessIntelligence() throws Exception {
		// a user of the case's BI team
		Notes notes = new Notes("businessIntelligence", "tableNote").open("biuser", "BIVendorResearch#1071::Research Task",
				"businessIntelligenceSummary.html", "Business Intelligence");
		assertTrue(notes.juno.page("/businessIntelligenceSummary.html").body.contains("Mark done"));

		// a note per cycle the BI team has a due date for, whatever the cycles of the case
		assertEquals(list(INTERIM1, FINAL), notes.cycles());
		assertEquals("success", notes.action("action", "refreshSummary", "crn", CRN).get("message").asText());
		assertEquals(list(INTERIM1, FINAL), notes.cycles());

		notes.writeAndEdit(notes.note(INTERIM1).get("id").asText(), INTERIM1);

		assertTrue(notes.action("action", "canMarkDone").get("result").asBoolean());
		assertEquals("success", notes.action("action", "markDone").get("message").asText());
		String summary = notes.juno.page("/businessIntelligenceSummary.html").body;
		// (?s) lets ".*" span lines; the [D] after the link shows the component marked done.
		assertTrue(summary, summary.matches("(?s).*Business Intelligence</a></b>\\s*\\[D\\].*"));
	}

	@Test
	public void theBusinessIntelligenceSectionShowsOnlyForACaseWithABiTeam() throws Exception {
		// A case without a BI team, to contrast with this one.
		JunoClient is2 = JunoClient.openTask("analyst", "JUNO-IS2-001", "ResearchProcess#1002::Research Task");
		assertFalse(is2.page("/index.html").body.contains("businessIntelligenceSummary.html"));
		JunoClient notes = JunoClient.openTask("analyst", CRN, ANALYST_TASK);
		assertTrue(notes.page("/index.html").body.contains("businessIntelligenceSummary.html?convId=" + notes.convId));
	}
}
