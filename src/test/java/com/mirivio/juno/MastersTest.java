package com.mirivio.juno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/** The master data screens, reached from the portal without a case. */
public class MastersTest {

	private static final ObjectMapper JSON = new ObjectMapper();

	private static JsonNode json(JunoClient.Response response) throws IOException {
		assertEquals(response.body, 200, response.status);
		return JSON.readTree(response.body);
	}

	private static String unique(String prefix) {
		return prefix + " " + System.nanoTime();
	}

	// ---- standard lines

	private static JsonNode lines(JunoClient juno, String standardLine, String status) throws IOException {
		return json(juno.post("/masters/standardLineMaster.ajax", "action", "list", "standardLine", standardLine, "status", status,
				"start", "0", "limit", "20")).get("resultList");
	}

	@Test
	public void standardLinesAreAddedSearchedEditedDeactivatedAndReactivated() throws Exception {
		JunoClient juno = JunoClient.signIn("manager");
		assertTrue(juno.get("/bpmportal/login").body.contains("/masters/menu.html"));
		assertTrue(juno.get("/masters/menu.html").body.contains("standardLineMaster.html"));
		String line = unique("Nothing was found");
		JunoClient.Response saved = juno.post("/masters/standardLineMasterForm.html", "id", "0", "status", "1", "standardLine",
				"<p>" + line + "</p>\r\n");
		assertEquals(302, saved.status);
		assertTrue(juno.get("/masters/standardLineMaster.html").body.contains("The standard line was saved."));
		JsonNode found = lines(juno, line, "1");
		assertEquals(1, found.size());
		assertEquals(line, found.get(0).get("standardLineText").asText());
		assertEquals("manager", found.get(0).get("userName").asText());
		String id = found.get(0).get("id").asText();

		assertTrue(juno.get("/masters/standardLineMasterForm.html?id=" + id).body.contains(line));
		assertEquals(302, juno.post("/masters/standardLineMasterForm.html", "id", id, "status", "1", "standardLine", line + " today").status);
		assertEquals(line + " today", lines(juno, line, "").get(0).get("standardLine").asText());

		juno.post("/masters/standardLineMaster.ajax", "action", "remove", "id", id);
		assertEquals(0, lines(juno, line, "1").size());
		assertEquals(1, lines(juno, line, "0").size());
		juno.post("/masters/standardLineMaster.ajax", "action", "activate", "id", id);
		assertEquals(1, lines(juno, line, "1").size());
	}

	@Test
	public void aDuplicateStandardLineIsRefused() throws Exception {
		JunoClient juno = JunoClient.signIn("manager");
		String line = unique("Duplicate line");
		juno.post("/masters/standardLineMasterForm.html", "id", "0", "standardLine", line);
		String page = juno.post("/masters/standardLineMasterForm.html", "id", "0", "standardLine", line).body;
		assertTrue(page, page.contains("This Standard line Already Exists"));
		assertEquals(1, lines(juno, line, "").size());
		// the page asks before it sends: another active line with that text exists
		assertTrue(json(juno.post("/masters/standardLineMaster.ajax", "action", "isUpdatedOrExists", "standardLine", line, "status", "1",
				"id", "0")).get("checkIfExists").asBoolean());
		assertTrue(juno.post("/masters/standardLineMasterForm.html", "id", "0", "standardLine", " ").body.contains("Standard Line Required field"));

		// a deactivated line may be added again, but then not be reactivated
		String first = lines(juno, line, "1").get(0).get("id").asText();
		juno.post("/masters/standardLineMaster.ajax", "action", "remove", "id", first);
		assertEquals(302, juno.post("/masters/standardLineMasterForm.html", "id", "0", "standardLine", line).status);
		assertEquals("duplicate", json(juno.post("/masters/standardLineMaster.ajax", "action", "activate", "id", first)).get("result").asText());
		assertEquals(1, lines(juno, line, "0").size());
	}

	// ---- MS Word passwords

	private static JsonNode passwords(JunoClient juno, String rptId, String status) throws IOException {
		return json(juno.post("/masters/passwordMaster.ajax", "action", "list", "populateSearchList", "true", "rptId", rptId, "status", status,
				"start", "0", "limit", "20")).get("resultList");
	}

	@Test
	public void aPasswordIsAddedPerReportTypeSearchedDeactivatedWithItsHistory() throws Exception {
		JunoClient juno = JunoClient.signIn("manager");
		assertTrue(juno.get("/masters/passwordMaster.html").body.contains("Integrity Screening 1"));
		JsonNode free = json(juno.post("/masters/passwordMaster.ajax", "action", "list", "populateReportList", "true")).get("rptTypeList");
		assertTrue(free.size() > 0);
		String rptId = free.get(0).get("rptId").asText();
		String rptName = free.get(0).get("rptName").asText();

		assertTrue(juno.post("/masters/passwordMasterForm.html", "rptTypeVO.rptId", rptId, "password", "secret1",
				"confirmPassword", "other").body.contains("Password Mismatch"));
		assertEquals(302, juno.post("/masters/passwordMasterForm.html", "rptTypeVO.rptId", rptId, "password", "secret1",
				"confirmPassword", "secret1").status);
		JsonNode found = passwords(juno, rptId, "1");
		assertEquals(1, found.size());
		assertEquals("secret1", found.get(0).get("password").asText());
		assertEquals(rptName, found.get(0).get("rptTypeVO").get("rptName").asText());
		String id = found.get(0).get("id").asText();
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
		assertEquals("secret3", passwords(juno, rptId, "0").get(0).get("password").asText());
		assertFalse(json(juno.post("/masters/passwordMaster.ajax", "action", "get", "rptId", rptId)).get("checkIfActiveExists").asBoolean());
	}

	@Test
	public void theSaveConfirmationIsGivenOnce() throws Exception {
		JunoClient juno = JunoClient.signIn("manager");
		assertEquals("false", json(juno.get("/masters/saveSuccess.ajax")).get("result").asText());
		juno.post("/masters/standardLineMasterForm.html", "id", "0", "standardLine", unique("Confirmed line"));
		assertEquals("true", json(juno.get("/masters/saveSuccess.ajax")).get("result").asText());
		assertEquals("false", json(juno.get("/masters/saveSuccess.ajax")).get("result").asText());
	}
}
