/*
 * Runs the media components of several cases end to end over HTTP, acting as an analyst through
 * JunoClient, and checks the returned pages and JSON answers. Media binds one component on one
 * case to its own client. open must be called first; after that, action, list, save and add build
 * on one another, with add saving a form and reading the new id back from the listing.
 * documentsThroughTheirLife runs one shared sequence (add, relate, link, edit, reorder, exclude,
 * copy, delete) for each component test, while the remaining tests cover separate rules. Headlines
 * carry a nanoTime tag, and the tests remove the documents they add.
 */
package com.mirivio.juno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The media checks: English media check, media and internet searches, local media check, and the company track record
 * analysis (English media check documents of the primary subject).
 */
public class MediaTest {

	/**
	 * One Jackson mapper shared by all tests, used only to parse answers into JsonNode trees.
	 */
	private static final ObjectMapper JSON = new ObjectMapper();
	/**
	 * Process cycle ids as the controllers receive them. makeCopy from INTERIM1 reports its next
	 * cycle as Final, so copies land in FINAL.
	 */
	private static final String FINAL = "1";
	private static final String INTERIM1 = "2";

	/** One media component on one case, as a user reaches it: main page, then the component's summary page. */
	static class Media {
		final String name; // URL stem: <name>Summary.html, <name>Form.html, <name>.ajax
		final String title;
		final String crn;
		/**
		 * Set by open and used by every other method, so calling any of them before open throws
		 * NullPointerException.
		 */
		JunoClient juno;

		Media(String name, String title, String crn) {
			this.name = name;
			this.title = title;
			this.crn = crn;
		}

		/**
		 * Opens the component's own summary page: name mis gives /misSummary.html.
		 */
		Media open() throws Exception {
			return open("/" + name + "Summary.html");
		}

		Media open(String summaryPage) throws Exception {
			// Every open makes a new client and task for the case, so two Media on one case have
			// separate sessions.
			juno = JunoClient.openTask("analyst", crn, taskOf(crn));
			assertEquals(200, juno.page("/index.html").status);
			JunoClient.Response summary = juno.page(summaryPage);
			assertEquals(summary.body, 200, summary.status);
			// Checking the heading makes the test fail when a wrong page still answers 200.
			assertTrue(summary.body, summary.body.contains("<h1>" + title + "</h1>"));
			return this;
		}

		/**
		 * Posts name, value pairs to <name>.ajax and parses the JSON answer. A status other than
		 * 200 fails the test with the body as its message.
		 */
		JsonNode action(String... params) throws Exception {
			JunoClient.Response answer = juno.action("/" + name + ".ajax", params);
			assertEquals(answer.body, 200, answer.status);
			return JSON.readTree(answer.body);
		}

		List<JsonNode> list(String subjectId, String processCycleId) throws Exception {
			List<JsonNode> docs = new ArrayList<JsonNode>();
			// Reads only the first 100 rows (start 0, limit 100), so any further documents of the
			// subject and cycle stay hidden from doc, add and copyOf.
			for (JsonNode doc : action("action", "listByCRN", "crn", crn, "subjectId", subjectId, "processCycleId",
					processCycleId, "start", "0", "limit", "100").get("resultList")) {
				docs.add(doc);
			}
			return docs;
		}

		/** The listed document with the id, or null. */
		JsonNode doc(String id) throws Exception {
			// Uses subject 0 and cycle 0, the same listing the last test clears document by
			// document, removing each with its own subject and cycle.
			for (JsonNode doc : list("0", "0")) {
				if (doc.get("id").asText().equals(id)) {
					return doc;
				}
			}
			return null;
		}

		/** Posts the form (id 0 adds) with the fields and lists given as name, value pairs; answers the redirect. */
		JunoClient.Response save(String id, String subjectId, String processCycleId, String headline, String... more)
				throws Exception {
			// The fixed source, date and sameNameSubject N fill the remaining form fields. The
			// article is the headline wrapped in <p> with " article" appended, which a later
			// getArticleText call is checked against.
			List<String> params = new ArrayList<String>(Arrays.asList("id", id, "autoSaveId", "0", "crn", crn, "subjectId",
					subjectId, "processCycleId", processCycleId, "sameNameSubject", "N", "headline", headline, "source1",
					"The Daily Source", "date1", "01 Dec 2026", "article", "<p>" + headline + " article</p>"));
			// Extra pairs follow the fixed ones, so a repeated name such as riskId[] is sent once
			// per value.
			params.addAll(Arrays.asList(more));
			JunoClient.Response saved = juno.action("/" + name + "Form.html", params.toArray(new String[0]));
			// A saved form redirects. A refused one answers 200 with the form, so refusals are
			// posted through the client directly instead of through save.
			assertEquals(saved.body, 302, saved.status);
			return saved;
		}

		/** Adds a document; answers its id (the newest document of the subject and cycle). */
		String add(String subjectId, String processCycleId, String headline, String... more) throws Exception {
			// The post answers only with a redirect, so the new id has to be read back from the
			// listing.
			save("0", subjectId, processCycleId, headline, more);
			String id = null;
			for (JsonNode doc : list(subjectId, processCycleId)) {
				// Keeps the largest id among documents with this headline: ids 17 and 23 give 23.
				if (doc.get("headline").asText().equals(headline) && (id == null || doc.get("id").asLong() > Long.parseLong(id))) {
					id = doc.get("id").asText();
				}
			}
			assertNotNull(headline, id);
			return id;
		}

		/** The current time of the documents of the subject and cycle, for the summary's save actions. */
		String maxTime(String subjectId, String processCycleId) throws Exception {
			// Returns the components' currentUserTime as text, for save and isDirtyData to send
			// back.
			return action("action", "getCurrentMaxTime", "crn", crn, "subjectId", subjectId, "processCycleId",
					processCycleId).get("currentUserTime").asText();
		}

		/** The summary's save: the order of the included documents, excluded and deleted documents. */
		JsonNode saveSummary(String subjectId, String processCycleId, String idList, String excludedIds, String deletedIds)
				throws Exception {
			// Fetches the time just before saving, so the save is not answered as dirty; a stale
			// time gets isDirty true instead. The id lists are comma-joined, as in "23,17".
			return action("action", "save", "crn", crn, "subjectId", subjectId, "processCycleId", processCycleId,
					"currentUserTime", maxTime(subjectId, processCycleId), "idList", idList, "excludedIds", excludedIds,
					"deletedIds", deletedIds);
		}

		JsonNode onRecord(String action, String id, String subjectId, String processCycleId) throws Exception {
			// Sends the record actions makeCopy and remove. subjectName goes as "subject " plus
			// the id, and the answer's totalRecords counts the records acted on.
			return action("action", action, "recordId", id, "processCycleId", processCycleId, "subjectId", subjectId,
					"subjectName", "subject " + subjectId);
		}
	}

	private static String taskOf(String crn) {
		// Chooses the task by crn prefix: JUNO-IS2-001 gives ResearchProcess#1002::Research Task,
		// and any other prefix, such as JUNO-FCPA-001, falls to 1004. Prefixes are tested in
		// order, so a crn starting JUNO-IS10 would match JUNO-IS1.
		return "ResearchProcess#" + (crn.startsWith("JUNO-IS1") ? "1001" : crn.startsWith("JUNO-IS2") ? "1002"
				: crn.startsWith("JUNO-IS3") ? "1003" : "1004") + "::Research Task";
	}

	private static List<String> risks(JsonNode doc, String set) {
		List<String> codes = new ArrayList<String>();
		for (JsonNode risk : doc.get(set)) {
			codes.add(risk.get("riskVO").get("code").asText());
		}
		// Sorting makes the asserts independent of the order returned: R03 then R01 gives [R01,
		// R03].
		java.util.Collections.sort(codes);
		return codes;
	}

	/** The copy of a document made for a linked subject. */
	private static JsonNode copyOf(Media m, String parentId, String subjectId) throws Exception {
		// Searches the linked subject's listing in cycle 0 for the document whose
		// linkSubParentDocId is the parent id. Returns null once that copy is gone.
		for (JsonNode doc : m.list(subjectId, "0")) {
			if (doc.get("linkSubParentDocId").asText().equals(parentId)) {
				return doc;
			}
		}
		return null;
	}

	/**
	 * A user's whole job on a media component: a document with two risks, a related document and a linked subject (whose
	 * copy follows the edits; none when linked is null), history, order, exclusion, copy to the next cycle, deletion.
	 */
	private void documentsThroughTheirLife(Media m, Media linked, String subjectId, String linkedSubjectId, String sets)
			throws Exception {
		// The component's JSON field names are built from sets: englishMediaCheck gives
		// englishMediaCheckRiskSet.
		String riskSet = sets + "RiskSet", relDocSet = sets + "RelDocSet", relSubSet = sets + "RelSubSet";
		// The nanoTime suffix makes headlines unique to this run, so add and the headline searches
		// find only this run's documents.
		String tag = " " + System.nanoTime();
		// the add form offers the risks
		String form = m.juno.page("/" + m.name + "Form.html?requestType=add&recordId=0").body;
		assertTrue(form, form.contains("name=\"riskId[]\" value=\"R01\""));

		String first = m.add(subjectId, INTERIM1, "First" + tag, "riskId[]", "R02");
		// Empty when there is no linked subject, so concat leaves the same calls without link
		// fields.
		String[] link = linked == null ? new String[0] : new String[] {"linkedSubjectIds[]", linkedSubjectId};
		// The second document relates to the first through linkedDocIds[]. Numbers follow the
		// order of adding, 1 for the first and 2 for the second.
		String second = m.add(subjectId, INTERIM1, "Second" + tag, concat(link, "riskId[]", "R01", "riskId[]", "R03",
				"linkedDocIds[]", first));
		JsonNode doc = m.doc(second);
		assertEquals(Arrays.asList("R01", "R03"), risks(doc, riskSet));
		assertEquals(first, doc.get(relDocSet).get(0).get("childDocId").asText());
		assertEquals(1, m.doc(first).get("rdNumber").asInt());
		assertEquals(2, doc.get("rdNumber").asInt());
		JsonNode copy = null;
		int copyRd = 0;
		if (linked != null) {
			// the linked subject's copy: its own subject and number, the document's risks
			assertEquals(linkedSubjectId, doc.get(relSubSet).get(0).get("subjectConfigVO").get("subjectId").asText());
			copy = copyOf(linked, second, linkedSubjectId);
			assertNotNull(copy);
			assertEquals(doc.get(relSubSet).get(0).get("childDocId").asText(), copy.get("id").asText());
			assertEquals(Arrays.asList("R01", "R03"), risks(copy, riskSet));
			// Kept so the edit below can be checked to leave the copy's number unchanged.
			copyRd = copy.get("rdNumber").asInt();
			assertTrue(copyRd > 0);
		} else {
			assertEquals(0, doc.get(relSubSet).size());
		}

		// edit: the copy follows, keeping its subject and number; the history has both versions
		String edit = m.juno.page("/" + m.name + "Form.html?requestType=edit&recordId=" + second).body;
		assertTrue(edit, edit.contains("Second" + tag));
		m.save(second, subjectId, INTERIM1, "Second, revised" + tag, concat(link, "riskId[]", "R01", "riskId[]", "R02",
				"linkedDocIds[]", first));
		// The edit adds a second history entry, and resultList puts the newest first.
		JsonNode history = m.action("action", "getHistory", "recordId", second, "start", "0", "limit", "10");
		assertEquals(2, history.get("total").asInt());
		assertEquals("Second, revised" + tag, history.get("resultList").get(0).get("headline").asText());
		assertEquals("Second" + tag, history.get("resultList").get(1).get("headline").asText());
		assertEquals(Arrays.asList("R01", "R02"), risks(m.doc(second), riskSet));
		if (linked != null) {
			copy = copyOf(linked, second, linkedSubjectId);
			assertEquals("Second, revised" + tag, copy.get("headline").asText());
			assertEquals(linkedSubjectId, copy.get("subjectId").asText());
			assertEquals(copyRd, copy.get("rdNumber").asInt());
			assertEquals(Arrays.asList("R01", "R02"), risks(copy, riskSet));
		}

		// reorder: the second document first
		assertEquals("success", m.saveSummary(subjectId, INTERIM1, second + "," + first, "", "").get("result").asText());
		assertEquals(1, m.doc(second).get("rdNumber").asInt());
		assertEquals(2, m.doc(first).get("rdNumber").asInt());

		// exclude the first: no number, no relation; include it again: numbered last
		m.saveSummary(subjectId, INTERIM1, "", first, "");
		assertEquals("N", m.doc(first).get("includeExcludeIdentifire").asText());
		assertTrue(m.doc(first).get("rdNumber").isNull());
		assertEquals(1, m.doc(second).get("rdNumber").asInt());
		// Excluding the first document also drops the second's relation to it.
		assertEquals(0, m.doc(second).get(relDocSet).size());
		// (the English media check controllers take the ids as idList, the local media check's as recordId)
		m.action("action", "includeInReport", "idList", first, "recordId", first, "processCycleId", INTERIM1);
		// After this summary save the returned document is numbered last: 2, after the second's 1.
		m.saveSummary(subjectId, INTERIM1, "", "", "");
		assertEquals("Y", m.doc(first).get("includeExcludeIdentifire").asText());
		assertEquals(2, m.doc(first).get("rdNumber").asInt());

		// copy the second to the next cycle, with its risks
		JsonNode copied = m.onRecord("makeCopy", second, subjectId, INTERIM1);
		assertEquals(copied.toString(), 1, copied.get("totalRecords").asInt());
		assertEquals("Final", copied.get("nextCycle").asText());
		JsonNode nextCycle = null;
		// The copy is found by headline, since it has a new id. Its history starts over with one
		// entry.
		for (JsonNode d : m.list(subjectId, FINAL)) {
			if (d.get("headline").asText().equals("Second, revised" + tag)) {
				nextCycle = d;
			}
		}
		assertNotNull(nextCycle);
		assertEquals(Arrays.asList("R01", "R02"), risks(nextCycle, riskSet));
		assertEquals(1, m.action("action", "getHistory", "recordId", nextCycle.get("id").asText(), "start", "0", "limit", "10")
				.get("total").asInt());
		if (linked != null) {
			// the linked subject's copy is not copied
			assertEquals(0, linked.onRecord("makeCopy", copy.get("id").asText(), linkedSubjectId, INTERIM1).get("totalRecords")
					.asInt());
		}

		// delete the second: its linked subject's copy goes with it; the first is numbered 1 again
		assertEquals(1, m.onRecord("remove", second, subjectId, INTERIM1).get("totalRecords").asInt());
		assertNull(m.doc(second));
		if (linked != null) {
			assertNull(copyOf(linked, second, linkedSubjectId));
		}
		// History outlasts deletion: the two saves and the removal make three entries.
		assertEquals(3, m.action("action", "getHistory", "recordId", second, "start", "0", "limit", "10").get("total").asInt());
		// A summary save after the removal renumbers the remaining first document to 1.
		m.saveSummary(subjectId, INTERIM1, "", "", "");
		assertEquals(1, m.doc(first).get("rdNumber").asInt());
		// The next-cycle copy and the first document are removed too, so the case keeps none of
		// this run's documents.
		assertEquals(1, m.onRecord("remove", nextCycle.get("id").asText(), subjectId, FINAL).get("totalRecords").asInt());
		assertEquals(1, m.onRecord("remove", first, subjectId, INTERIM1).get("totalRecords").asInt());
	}

	/**
	 * Returns a new array holding first's items followed by more; first itself is not changed.
	 */
	private static String[] concat(String[] first, String... more) {
		List<String> all = new ArrayList<String>(Arrays.asList(first));
		all.addAll(Arrays.asList(more));
		return all.toArray(new String[0]);
	}

	@Test
	public void englishMediaCheck() throws Exception {
		Media m = new Media("englishMediaCheck", "English Media Check", "JUNO-IS1-001").open();
		// the company subject's copy is listed on the company-level page
		Media company = new Media("englishMediaCheck", "English Media Check", "JUNO-IS1-001").open("/companyEnglishMediaCheckSummary.html");
		// Subject 1 holds the documents, and subject 2 receives the linked copies seen through the
		// company page.
		documentsThroughTheirLife(m, company, "1", "2", "englishMediaCheck");
	}

	@Test
	public void mediaAndInternetSearches() throws Exception {
		Media m = new Media("mis", "Media and Internet Searches", "JUNO-IS2-001").open();
		Media company = new Media("mis", "Media and Internet Searches", "JUNO-IS2-001").open("/companyMisSummary.html");
		// This component's answers use the englishMediaCheck-prefixed sets, so that prefix is
		// passed.
		documentsThroughTheirLife(m, company, "3", "4", "englishMediaCheck");
	}

	@Test
	public void localMediaCheck() throws Exception {
		Media m = new Media("lmCheck", "Local Media Check", "JUNO-IS3-001").open();
		Media company = new Media("lmCheck", "Local Media Check", "JUNO-IS3-001").open("/companyLmCheckSummary.html");
		// The local media check's JSON sets carry the lmCheck prefix.
		documentsThroughTheirLife(m, company, "5", "6", "lmCheck");
	}

	@Test
	public void companyTrackRecordAnalysis() throws Exception {
		Media m = new Media("companyTrackRecord", "Company Track Record Analysis", "JUNO-FCPA-001").open();
		// the form is for the primary subject only
		String form = m.juno.page("/companyTrackRecordForm.html?requestType=add&recordId=0").body;
		assertTrue(form, form.contains("Maria Garcia (primary subject)"));
		assertTrue(form, form.contains("name=\"subjectId\" value=\"7\" disabled"));
		// No linked client is passed, since the form fixes the subject to 7; the linked-subject
		// steps are skipped.
		documentsThroughTheirLife(m, null, "7", null, "englishMediaCheck");
	}

	@Test
	public void misDocumentsAreKeptApartFromTheEnglishMediaCheckOnesOfTheSubject() throws Exception {
		String tag = " " + System.nanoTime();
		Media mis = new Media("mis", "Media and Internet Searches", "JUNO-IS2-001").open();
		// issueOfHeadline adds a second text, which is read back below by its type.
		String misDoc = mis.add("3", INTERIM1, "Search result" + tag, "issueOfHeadline", "<p>Issue" + tag + "</p>");
		Media emc = new Media("englishMediaCheck", "English Media Check", "JUNO-IS2-001").open();
		String emcDoc = emc.add("3", INTERIM1, "Press article" + tag);
		// Each component lists only its own documents of the shared subject, and compName tells
		// the two apart.
		assertNull(emc.doc(misDoc));
		assertNull(mis.doc(emcDoc));
		assertEquals("MIS", mis.doc(misDoc).get("compName").asText());
		assertEquals("EMC", emc.doc(emcDoc).get("compName").asText());
		// each component's documents of the subject and cycle are numbered from 1
		assertEquals(1, mis.doc(misDoc).get("rdNumber").asInt());
		assertEquals(1, emc.doc(emcDoc).get("rdNumber").asInt());
		String emcSecond = emc.add("3", INTERIM1, "Second press article" + tag);
		assertEquals(2, emc.doc(emcSecond).get("rdNumber").asInt());
		assertEquals(1, mis.doc(misDoc).get("rdNumber").asInt());
		emc.saveSummary("3", INTERIM1, emcSecond + "," + emcDoc, "", "");
		assertEquals(1, emc.doc(emcSecond).get("rdNumber").asInt());
		assertEquals(2, emc.doc(emcDoc).get("rdNumber").asInt());
		assertEquals(1, mis.doc(misDoc).get("rdNumber").asInt());
		assertEquals(1, emc.onRecord("remove", emcSecond, "3", INTERIM1).get("totalRecords").asInt());
		// documents to relate: of the same component only
		JsonNode related = mis.action("action", "listUnrelatedDocs", "recordId", "0", "subjectId", "3", "processCycleId", INTERIM1);
		// Matching the key and the following comma keeps id 12 from being found inside 123.
		assertTrue(related.toString(), related.toString().contains("\"id\":" + misDoc + ","));
		assertFalse(related.toString(), related.toString().contains("\"id\":" + emcDoc + ","));
		// a text of the document by type
		assertEquals("<p>Issue" + tag + "</p>", mis.action("action", "getArticleText", "recordId", misDoc, "type",
				"issueOfHeadline").get("articleText").asText());
		assertEquals("<p>Search result" + tag + " article</p>", mis.action("action", "getArticleText", "recordId", misDoc,
				"type", "article").get("articleText").asText());
		// the supporting-documents flag of the component
		mis.action("action", "saveSupporingDocument", "param", "Y");
		assertTrue(mis.juno.page("/misSummary.html").body.contains("id=\"showFlag\" checked"));
		mis.action("action", "saveSupporingDocument", "param", "N");
		assertFalse(mis.juno.page("/misSummary.html").body.contains("id=\"showFlag\" checked"));
		assertEquals(1, mis.onRecord("remove", misDoc, "3", INTERIM1).get("totalRecords").asInt());
		emc.juno.page("/englishMediaCheckSummary.html");
		assertEquals(1, emc.onRecord("remove", emcDoc, "3", INTERIM1).get("totalRecords").asInt());
	}

	@Test
	public void anAutoSavedDocumentKeepsItsRisksAndLinksOnceAndIsRestored() throws Exception {
		Media m = new Media("englishMediaCheck", "English Media Check", "JUNO-IS1-001").open();
		String tag = " " + System.nanoTime();
		// An autoSaveId of 0 starts a new draft and returns its id. The draft ticks R01 and R02
		// and links subject 2.
		String autoSaveId = m.action("action", "insertAutoSave", "crn", m.crn, "id", "0", "autoSaveId", "0", "subjectId", "1",
				"processCycleId", INTERIM1, "sameNameSubject", "N", "headline", "Draft" + tag, "riskId[]", "R01", "riskId[]", "R02",
				"linkedSubjectIds[]", "2").get("autoSaveId").asText();
		// saved again: the same draft, the risk left out goes, none is doubled
		assertEquals(autoSaveId, m.action("action", "insertAutoSave", "crn", m.crn, "id", "0", "autoSaveId", autoSaveId,
				"subjectId", "1", "processCycleId", INTERIM1, "sameNameSubject", "N", "headline", "Draft 2" + tag, "riskId[]", "R01",
				"linkedSubjectIds[]", "2").get("autoSaveId").asText());
		// a pending draft keeps the component from being marked done
		assertFalse(m.action("action", "canMarkDone").get("result").asBoolean());
		// For an add (recordId 0), checkAutoSave reports the pending draft and its id. The restore
		// URL then passes that id with fetchAutoSave=true.
		JsonNode check = m.action("action", "checkAutoSave", "crn", m.crn, "recordId", "0", "requestType", "add");
		assertTrue(check.toString(), check.get("autoSave").asBoolean());
		assertEquals(autoSaveId, check.get("autoSaveId").asText());
		String restored = m.juno.page("/englishMediaCheckForm.html?requestType=add&recordId=0&autoSaveId=" + autoSaveId
				+ "&fetchAutoSave=true").body;
		assertTrue(restored, restored.contains("value=\"Draft 2" + tag + "\""));
		// A ticked risk renders as value="R01" checked and an unticked one as value="R02" >.
		// Linked subjects come as a comma-wrapped list: ',2,' here, ',' when there are none.
		assertTrue(restored, restored.contains("value=\"R01\" checked"));
		assertTrue(restored, restored.contains("value=\"R02\" >"));
		assertTrue(restored, restored.contains("var linkedSubjects = ',2,'"));
		// saved again with no risk and no linked subject ticked: the draft keeps neither
		m.action("action", "insertAutoSave", "crn", m.crn, "id", "0", "autoSaveId", autoSaveId, "subjectId", "1",
				"processCycleId", INTERIM1, "sameNameSubject", "N", "headline", "Draft 2" + tag);
		restored = m.juno.page("/englishMediaCheckForm.html?requestType=add&recordId=0&autoSaveId=" + autoSaveId
				+ "&fetchAutoSave=true").body;
		assertTrue(restored, restored.contains("value=\"R01\" >"));
		assertTrue(restored, restored.contains("var linkedSubjects = ','"));
		// saving the draft makes the document and drops the draft
		String id = m.add("1", INTERIM1, "Draft 2" + tag, "riskId[]", "R01");
		assertFalse(m.action("action", "checkAutoSave", "crn", m.crn, "recordId", "0", "requestType", "add").get("autoSave")
				.asBoolean());
		assertEquals(Arrays.asList("R01"), risks(m.doc(id), "englishMediaCheckRiskSet"));
		// Once the draft is dropped, marking the component done is allowed again.
		assertTrue(m.action("action", "canMarkDone").get("result").asBoolean());
		assertEquals(1, m.onRecord("remove", id, "1", INTERIM1).get("totalRecords").asInt());
	}

	@Test
	public void documentNumbersGeneratedMediaAndLocalLanguageNames() throws Exception {
		Media m = new Media("englishMediaCheck", "English Media Check", "JUNO-IS1-001").open();
		String tag = " " + System.nanoTime();
		// Stores document number 41, so the next number for this subject and cycle is 42, while
		// sameName Y gives 1.
		String id = m.add("1", FINAL, "Numbered" + tag, "documentNumber", "41");
		assertEquals(42, m.action("action", "getNextDocumentNumber", "subjectId", "1", "processCycleId", FINAL, "sameName", "N")
				.get("nextDocumentNumber").asInt());
		assertEquals(1, m.action("action", "getNextDocumentNumber", "subjectId", "1", "processCycleId", FINAL, "sameName", "Y")
				.get("nextDocumentNumber").asInt());
		JsonNode media = m.action("action", "generateMedia", "crn", m.crn, "processCycleId", FINAL);
		assertTrue(media.toString(), media.toString().contains("Numbered" + tag));
		// a summary read before a change cannot save its order
		JsonNode dirty = m.action("action", "save", "crn", m.crn, "subjectId", "1", "processCycleId", FINAL,
				"currentUserTime", "Thu Jan 01 10:00:00 UTC 2026", "idList", id, "excludedIds", "", "deletedIds", "");
		// A currentUserTime older than the documents' latest change is answered with isDirty true.
		// The value just read by maxTime is not.
		assertTrue(dirty.toString(), dirty.get("isDirty").asBoolean());
		assertTrue(m.action("action", "isDirtyData", "crn", m.crn, "subjectId", "1", "processCycleId", FINAL,
				"currentUserTime", "Thu Jan 01 10:00:00 UTC 2026").get("isDirty").asBoolean());
		assertFalse(m.action("action", "isDirtyData", "crn", m.crn, "subjectId", "1", "processCycleId", FINAL,
				"currentUserTime", m.maxTime("1", FINAL)).get("isDirty").asBoolean());
		assertEquals(1, m.onRecord("remove", id, "1", FINAL).get("totalRecords").asInt());

		// the arrangement of the current cycle: locked only when the component has documents there
		String page = m.juno.page("/englishMediaCheckSummary.html").body;
		assertTrue(page, page.contains("componentType: 'EMC'"));
		// Fails while the component has no document in the cycle, and succeeds once one is added
		// in INTERIM1.
		assertEquals("failure", m.action("action", "lockArrangement", "crn", m.crn, "componentType", "EMC").get("message").asText());
		String interim = m.add("1", INTERIM1, "Arranged" + tag);
		assertEquals("success", m.action("action", "lockArrangement", "crn", m.crn, "componentType", "EMC").get("message").asText());
		assertTrue(m.juno.page("/englishMediaCheckSummary.html").body.contains("the arrangement of the current cycle is locked"));
		assertEquals("success", m.action("action", "unlockArrangement").get("message").asText());
		assertFalse(m.juno.page("/englishMediaCheckSummary.html").body.contains("the arrangement of the current cycle is locked"));
		assertEquals(1, m.onRecord("remove", interim, "1", INTERIM1).get("totalRecords").asInt());

		// the local-language names of the subjects, per process cycle: written, then written again
		m.action("action", "insertLocalLanguage", "crn", m.crn, "localLanguage", "约翰" + tag, "subjectId", "1", "pcID", INTERIM1);
		String names = m.action("action", "getLocalLanguage", "crn", m.crn).get("localLanguageHtml").asText();
		assertTrue(names, names.contains("value=\"约翰" + tag + "\""));
		assertTrue(names, names.contains("name=\"recId\""));
		// Sent with recId 1, the write replaces the earlier name, which must then be absent from
		// the HTML.
		m.action("action", "insertLocalLanguage", "crn", m.crn, "recId", "1", "localLanguage", "史密斯" + tag, "subjectId", "1",
				"pcID", INTERIM1);
		names = m.action("action", "getLocalLanguage", "crn", m.crn).get("localLanguageHtml").asText();
		assertTrue(names, names.contains("value=\"史密斯" + tag + "\""));
		assertFalse(names, names.contains("约翰"));
	}

	@Test
	public void localMediaCheckCanBeMarkedNotPerformedForASubjectAndCycle() throws Exception {
		Media m = new Media("lmCheck", "Local Media Check", "JUNO-IS3-001").open();
		String tag = " " + System.nanoTime();
		// cannot be performed for Peter Brown in the final cycle: a placeholder without risks or links, read only
		m.save("0", "5", FINAL, "Not performed" + tag, "canPerformLMC", "2", "riskId[]", "R01");
		JsonNode flag = null;
		for (JsonNode doc : m.list("5", FINAL)) {
			// The placeholder is found by its canPerformLMC value, since save answers only a
			// redirect.
			if ("2".equals(doc.get("canPerformLMC").asText())) {
				flag = doc;
			}
		}
		assertNotNull(flag);
		assertEquals(0, flag.get("lmCheckRiskSet").size());
		String flagId = flag.get("id").asText();
		String form = m.juno.page("/lmCheckForm.html?requestType=edit&recordId=" + flagId).body;
		assertTrue(form, form.contains("cannot be performed for this subject and process cycle"));
		assertFalse(form, form.contains("value=\"Save\""));
		assertFalse(m.action("action", "checkCanPerform", "crn", m.crn, "subjectId", "5", "processCycleId", FINAL)
				.get("canPerform").asBoolean());
		// no document for the subject and cycle now, and no second placeholder
		JunoClient.Response refused = m.juno.action("/lmCheckForm.html", "id", "0", "autoSaveId", "0", "crn", m.crn, "subjectId",
				"5", "processCycleId", FINAL, "sameNameSubject", "N", "headline", "Refused" + tag);
		assertEquals(200, refused.status);
		assertTrue(refused.body, refused.body.contains("There is already an entry for Peter Brown and Final"));
		refused = m.juno.action("/lmCheckForm.html", "id", "0", "autoSaveId", "0", "crn", m.crn, "subjectId", "5",
				"processCycleId", FINAL, "canPerformLMC", "2");
		assertTrue(refused.body, refused.body.contains("There is already an entry for Peter Brown and Final"));
		// nor can a document be linked to the subject in that cycle
		String linkable = m.action("action", "listUnrelatedSubs", "crn", m.crn, "subjectId", "6", "processCycleId", FINAL).toString();
		// The placeholder takes subject 5 out of the subjects linkable in FINAL but not in
		// INTERIM1. The comma after the id keeps 5 from matching 50.
		assertFalse(linkable, linkable.contains("\"subjectId\":5,"));
		linkable = m.action("action", "listUnrelatedSubs", "crn", m.crn, "subjectId", "6", "processCycleId", INTERIM1).toString();
		assertTrue(linkable, linkable.contains("\"subjectId\":5,"));
		// the first cycle has a document: performed there, so no placeholder, and its copy stops at the final cycle
		String doc = m.add("5", INTERIM1, "Performed" + tag, "riskId[]", "R04");
		assertTrue(m.action("action", "checkCanPerform", "crn", m.crn, "subjectId", "5", "processCycleId", INTERIM1)
				.get("canPerform").asBoolean());
		refused = m.juno.action("/lmCheckForm.html", "id", "0", "autoSaveId", "0", "crn", m.crn, "subjectId", "5",
				"processCycleId", INTERIM1, "canPerformLMC", "2");
		assertTrue(refused.body, refused.body.contains("There is already an entry for Peter Brown and Interim1"));
		// makeCopy into FINAL copies nothing while the placeholder is there, and copies one record
		// once it is removed.
		assertEquals(0, m.onRecord("makeCopy", doc, "5", INTERIM1).get("totalRecords").asInt());
		assertEquals(1, m.onRecord("remove", flagId, "5", FINAL).get("totalRecords").asInt());
		assertEquals(1, m.onRecord("makeCopy", doc, "5", INTERIM1).get("totalRecords").asInt());
		// Clears the copies just made in FINAL, leaving the INTERIM1 document as its cycle's only
		// one.
		for (JsonNode copy : m.list("5", FINAL)) {
			m.onRecord("remove", copy.get("id").asText(), "5", FINAL);
		}
		// the cycle's only document can itself be turned into the placeholder
		m.save(doc, "5", INTERIM1, "Performed" + tag, "canPerformLMC", "2");
		assertEquals(1, m.onRecord("remove", doc, "5", INTERIM1).get("totalRecords").asInt());
	}

	@Test
	public void trackRecordDocumentsFollowThePrimarySubjectWithANoticeShownOnce() throws Exception {
		Media m = new Media("companyTrackRecord", "Company Track Record Analysis", "JUNO-FCPA-001").open();
		String tag = " " + System.nanoTime();
		String id = m.add("7", INTERIM1, "Track record" + tag, "riskId[]", "R01", "riskId[]", "R03");
		// A separate client posts the trigger. The finally block restores subject 7 as primary
		// even when an assert fails.
		JunoClient atlas = new JunoClient();
		try {
			// the case's primary subject becomes the company: the documents of the former primary subject go
			atlas.post("/atlas/triggers", "trigger", "primarySubjectChanged", "crn", m.crn, "subjectId", "8");
			String summary = m.juno.page("/companyTrackRecordSummary.html").body;
			// The notice shows on the first summary load after the change and not on the next one.
			assertTrue(summary, summary.contains("The primary subject of this case has changed: review this component."));
			assertFalse(m.juno.page("/companyTrackRecordSummary.html").body.contains("The primary subject of this case has changed"));
			assertNull(m.doc(id));
			assertTrue(m.juno.page("/companyTrackRecordForm.html?requestType=add&recordId=0").body
					.contains("name=\"subjectId\" value=\"8\" disabled"));
		} finally {
			atlas.post("/atlas/triggers", "trigger", "primarySubjectChanged", "crn", m.crn, "subjectId", "7");
			// Loads the summary after restoring, since the notice is shown only on the first load
			// after a change.
			m.juno.page("/companyTrackRecordSummary.html");
		}
		// a copy to the next cycle is made for the primary subject only
		id = m.add("7", INTERIM1, "Track record" + tag, "riskId[]", "R01");
		String other = m.add("8", INTERIM1, "Not the primary subject" + tag);
		// Repeating recordId, subjectId, processCycleId and subjectName sends two records in one
		// makeCopy. Only the primary subject's is copied, and the other's subjectName comes back
		// in recordsNotCopies.
		JsonNode copied = m.action("action", "makeCopy", "recordId", id, "subjectId", "7", "processCycleId", INTERIM1,
				"subjectName", "Maria Garcia", "recordId", other, "subjectId", "8", "processCycleId", INTERIM1, "subjectName",
				"Umbrella Exports Ltd");
		assertEquals(copied.toString(), 1, copied.get("totalRecords").asInt());
		assertEquals("Umbrella Exports Ltd", copied.get("recordsNotCopies").get(0).asText());
		// Removes every document listed for the case, each with its own subject and cycle, so the
		// listing ends empty.
		for (JsonNode doc : m.list("0", "0")) {
			m.onRecord("remove", doc.get("id").asText(), doc.get("subjectId").asText(), doc.get("processCycleId").asText());
		}
		assertEquals(0, m.list("0", "0").size());
	}
}
