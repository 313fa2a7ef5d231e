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

	private static final ObjectMapper JSON = new ObjectMapper();
	private static final String FINAL = "1";
	private static final String INTERIM1 = "2";

	/** One media component on one case, as a user reaches it: main page, then the component's summary page. */
	static class Media {
		final String name; // URL stem: <name>Summary.html, <name>Form.html, <name>.ajax
		final String title;
		final String crn;
		JunoClient juno;

		Media(String name, String title, String crn) {
			this.name = name;
			this.title = title;
			this.crn = crn;
		}

		Media open() throws Exception {
			return open("/" + name + "Summary.html");
		}

		Media open(String summaryPage) throws Exception {
			juno = JunoClient.openTask("analyst", crn, taskOf(crn));
			assertEquals(200, juno.page("/index.html").status);
			JunoClient.Response summary = juno.page(summaryPage);
			assertEquals(summary.body, 200, summary.status);
			assertTrue(summary.body, summary.body.contains("<h1>" + title + "</h1>"));
			return this;
		}

		JsonNode action(String... params) throws Exception {
			JunoClient.Response answer = juno.action("/" + name + ".ajax", params);
			assertEquals(answer.body, 200, answer.status);
			return JSON.readTree(answer.body);
		}

		List<JsonNode> list(String subjectId, String processCycleId) throws Exception {
			List<JsonNode> docs = new ArrayList<JsonNode>();
			for (JsonNode doc : action("action", "listByCRN", "crn", crn, "subjectId", subjectId, "processCycleId",
					processCycleId, "start", "0", "limit", "100").get("resultList")) {
				docs.add(doc);
			}
			return docs;
		}

		/** The listed document with the id, or null. */
		JsonNode doc(String id) throws Exception {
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
			List<String> params = new ArrayList<String>(Arrays.asList("id", id, "autoSaveId", "0", "crn", crn, "subjectId",
					subjectId, "processCycleId", processCycleId, "sameNameSubject", "N", "headline", headline, "source1",
					"The Daily Source", "date1", "01 Dec 2026", "article", "<p>" + headline + " article</p>"));
			params.addAll(Arrays.asList(more));
			JunoClient.Response saved = juno.action("/" + name + "Form.html", params.toArray(new String[0]));
			assertEquals(saved.body, 302, saved.status);
			return saved;
		}

		/** Adds a document; answers its id (the newest document of the subject and cycle). */
		String add(String subjectId, String processCycleId, String headline, String... more) throws Exception {
			save("0", subjectId, processCycleId, headline, more);
			String id = null;
			for (JsonNode doc : list(subjectId, processCycleId)) {
				if (doc.get("headline").asText().equals(headline) && (id == null || doc.get("id").asLong() > Long.parseLong(id))) {
					id = doc.get("id").asText();
				}
			}
			assertNotNull(headline, id);
			return id;
		}

		/** The current time of the documents of the subject and cycle, for the summary's save actions. */
		String maxTime(String subjectId, String processCycleId) throws Exception {
			return action("action", "getCurrentMaxTime", "crn", crn, "subjectId", subjectId, "processCycleId",
					processCycleId).get("currentUserTime").asText();
		}

		/** The summary's save: the order of the included documents, excluded and deleted documents. */
		JsonNode saveSummary(String subjectId, String processCycleId, String idList, String excludedIds, String deletedIds)
				throws Exception {
			return action("action", "save", "crn", crn, "subjectId", subjectId, "processCycleId", processCycleId,
					"currentUserTime", maxTime(subjectId, processCycleId), "idList", idList, "excludedIds", excludedIds,
					"deletedIds", deletedIds);
		}

		JsonNode onRecord(String action, String id, String subjectId, String processCycleId) throws Exception {
			return action("action", action, "recordId", id, "processCycleId", processCycleId, "subjectId", subjectId,
					"subjectName", "subject " + subjectId);
		}
	}

	private static String taskOf(String crn) {
		return "ResearchProcess#" + (crn.startsWith("JUNO-IS1") ? "1001" : crn.startsWith("JUNO-IS2") ? "1002"
				: crn.startsWith("JUNO-IS3") ? "1003" : "1004") + "::Research Task";
	}

	private static List<String> risks(JsonNode doc, String set) {
		List<String> codes = new ArrayList<String>();
		for (JsonNode risk : doc.get(set)) {
			codes.add(risk.get("riskVO").get("code").asText());
		}
		java.util.Collections.sort(codes);
		return codes;
	}

	/** The copy of a document made for a linked subject. */
	private static JsonNode copyOf(Media m, String parentId, String subjectId) throws Exception {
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
		String riskSet = sets + "RiskSet", relDocSet = sets + "RelDocSet", relSubSet = sets + "RelSubSet";
		String tag = " " + System.nanoTime();
		// the add form offers the risks
		String form = m.juno.page("/" + m.name + "Form.html?requestType=add&recordId=0").body;
		assertTrue(form, form.contains("name=\"riskId[]\" value=\"R01\""));

		String first = m.add(subjectId, INTERIM1, "First" + tag, "riskId[]", "R02");
		String[] link = linked == null ? new String[0] : new String[] {"linkedSubjectIds[]", linkedSubjectId};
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
		assertEquals(0, m.doc(second).get(relDocSet).size());
		// (the English media check controllers take the ids as idList, the local media check's as recordId)
		m.action("action", "includeInReport", "idList", first, "recordId", first, "processCycleId", INTERIM1);
		m.saveSummary(subjectId, INTERIM1, "", "", "");
		assertEquals("Y", m.doc(first).get("includeExcludeIdentifire").asText());
		assertEquals(2, m.doc(first).get("rdNumber").asInt());

		// copy the second to the next cycle, with its risks
		JsonNode copied = m.onRecord("makeCopy", second, subjectId, INTERIM1);
		assertEquals(copied.toString(), 1, copied.get("totalRecords").asInt());
		assertEquals("Final", copied.get("nextCycle").asText());
		JsonNode nextCycle = null;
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
		assertEquals(3, m.action("action", "getHistory", "recordId", second, "start", "0", "limit", "10").get("total").asInt());
		m.saveSummary(subjectId, INTERIM1, "", "", "");
		assertEquals(1, m.doc(first).get("rdNumber").asInt());
		assertEquals(1, m.onRecord("remove", nextCycle.get("id").asText(), subjectId, FINAL).get("totalRecords").asInt());
		assertEquals(1, m.onRecord("remove", first, subjectId, INTERIM1).get("totalRecords").asInt());
	}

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
		documentsThroughTheirLife(m, company, "1", "2", "englishMediaCheck");
	}

	@Test
	public void mediaAndInternetSearches() throws Exception {
		Media m = new Media("mis", "Media and Internet Searches", "JUNO-IS2-001").open();
		Media company = new Media("mis", "Media and Internet Searches", "JUNO-IS2-001").open("/companyMisSummary.html");
		documentsThroughTheirLife(m, company, "3", "4", "englishMediaCheck");
	}

	@Test
	public void localMediaCheck() throws Exception {
		Media m = new Media("lmCheck", "Local Media Check", "JUNO-IS3-001").open();
		Media company = new Media("lmCheck", "Local Media Check", "JUNO-IS3-001").open("/companyLmCheckSummary.html");
		documentsThroughTheirLife(m, company, "5", "6", "lmCheck");
	}

	@Test
	public void companyTrackRecordAnalysis() throws Exception {
		Media m = new Media("companyTrackRecord", "Company Track Record Analysis", "JUNO-FCPA-001").open();
		// the form is for the primary subject only
		String form = m.juno.page("/companyTrackRecordForm.html?requestType=add&recordId=0").body;
		assertTrue(form, form.contains("Maria Garcia (primary subject)"));
		assertTrue(form, form.contains("name=\"subjectId\" value=\"7\""));
		documentsThroughTheirLife(m, null, "7", null, "englishMediaCheck");
	}

}
