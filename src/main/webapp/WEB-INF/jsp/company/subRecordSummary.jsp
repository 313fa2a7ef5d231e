<%-- Sub-records of a company component, a line per sub-record under its subject and process cycle, with the record
     actions (shared by the company summary pages):
     <c:set var="jsonUrl" value="x.ajax" scope="request"/>
     <c:set var="types" value="[['compType', 'Name', 'form.html', 'own.ajax (optional)'], ...]" scope="request"/>
     optional <c:set var="teams" value="{'teamId': 'name', ...}" scope="request"/> adds the team column
     <jsp:include page="/WEB-INF/jsp/company/subRecordSummary.jsp"/>
     Reads the model crn, reportSubjectList and processCycleList, and param convId. Lists through js/company.js. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<form id="filter" onsubmit="Company.list(); return false;">
  Subject <select name="subjectId">
    <option value="0">All</option>
    <c:forEach var="s" items="${reportSubjectList}">
      <option value="<c:out value='${s.subjectId}'/>"><c:out value="${s.reportSubjectName}"/></option>
    </c:forEach>
  </select>
  Process cycle <select name="processCycleId">
    <option value="0">All</option>
    <c:forEach var="pc" items="${processCycleList}">
      <option value="<c:out value='${pc.id}'/>"><c:out value="${pc.description}"/></option>
    </c:forEach>
  </select>
  <input type="submit" value="Show">
</form>

<p>
  Add <select id="addType"></select> <button type="button" onclick="Company.add(document.getElementById('addType').value)">Add</button> |
  <button type="button" onclick="Company.act('remove')">Delete</button>
  <button type="button" onclick="Company.act('makeCopy')">Copy to next cycle</button>
  <button type="button" onclick="Company.act('excludeFromReport')">Exclude from report</button>
  <button type="button" onclick="Company.act('includeInReport')">Include in report</button>
  <button type="button" onclick="Company.markDone()">Mark done</button>
</p>
<p id="message"></p>

<table id="records" border="1">
  <thead><tr><th></th><th>Subject</th><th>Process cycle</th><th>Record</th><c:if test="${not empty teams}"><th>Team</th></c:if><th>In report</th><th>Updated by</th><th>Updated on</th><th></th></tr></thead>
  <tbody></tbody>
</table>
<p><span id="total"></span> subject / process cycle line(s)</p>
<div id="history"></div>

<script src="js/juno.js?convId=<c:out value='${param.convId}'/>"></script>
<script src="js/company.js?convId=<c:out value='${param.convId}'/>"></script>
<script>
  (function () {
    var types = ${types};
    var select = document.getElementById('addType');
    for (var i = 0; i < types.length; i++) {
      var option = document.createElement('option');
      option.value = types[i][0];
      option.textContent = types[i][1];
      select.appendChild(option);
    }
    Company.summary({json: '<c:out value="${jsonUrl}"/>', crn: '<c:out value="${crn}"/>',
      convId: '<c:out value="${param.convId}"/>', types: types<c:if test="${not empty teams}">, teams: ${teams}</c:if>});
  })();
</script>
