<%-- LBRE summary (LbreSummaryController, LbreFcpaSummaryController): the records of every kind (LBRE tables, type 1
     records, type 2 and type 3 tables) per subject and process cycle, with the bulk actions through lbreTable.ajax.
     Model: crn, reportSubjectList, processCycleList, componentType (the lbreType: lbre or lbreFcpa), arrangementLocked. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="prefix" value="${componentType == 'lbreFcpa' ? 'lbreFcpa' : 'lbre'}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - Litigation and Bankruptcy Records</title></head>
<body>
<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
<h1>Litigation and Bankruptcy Records</h1>

<form id="filter" onsubmit="Lbre.list(); return false;">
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
  Add:
  <c:forEach var="kind" items="LBRE,Type 1,Type 2,Type 3">
    <c:url var="addUrl" value="/${prefix}${kind == 'LBRE' ? 'Table' : kind == 'Type 1' ? 'TypeOne' : kind == 'Type 2' ? 'TypeTwo' : 'TypeThree'}.html">
      <c:param name="convId" value="${param.convId}"/><c:param name="requestType" value="add"/><c:param name="recordId" value="0"/>
    </c:url>
    <a href="<c:out value='${addUrl}'/>" onclick="Lbre.openForm('<c:out value="${kind}"/>', 0); return false;"><c:out value="${kind == 'LBRE' ? 'LBRE table' : kind}"/></a> |
  </c:forEach>
  <button type="button" onclick="Lbre.act('remove')">Delete</button>
  <button type="button" onclick="Lbre.act('makeCopy')">Copy to next cycle</button>
  <button type="button" onclick="Lbre.act('excludeFromReport')">Exclude from report</button>
  <button type="button" onclick="Lbre.act('includeInReport')">Include in report</button>
  <button type="button" onclick="Lbre.lock(<c:out value='${arrangementLocked ? "false" : "true"}'/>)"><c:out value="${arrangementLocked ? 'Unlock arrangement' : 'Lock arrangement'}"/></button>
  <button type="button" onclick="Juno.markDone()">Mark done</button>
</p>
<p id="message"></p>

<table id="records" border="1">
  <thead><tr><th></th><th>Subject</th><th>Process cycle</th><th>Record</th><th>Table</th><th>Country</th><th>In report</th>
    <th>Updated by</th><th>Updated on</th><th></th></tr></thead>
  <tbody></tbody>
</table>
<p><span id="total"></span> record(s)</p>
<div id="history"></div>

<script src="js/juno.js?convId=<c:out value='${param.convId}'/>"></script>
<script src="js/lbre.js?convId=<c:out value='${param.convId}'/>"></script>
<script>
  Lbre.summary({crn: '<c:out value="${crn}"/>', convId: '<c:out value="${param.convId}"/>',
    componentType: '<c:out value="${componentType}"/>', prefix: '<c:out value="${prefix}"/>',
    processCycles: {<c:forEach var="pc" items="${processCycleList}" varStatus="st">'<c:out value="${pc.id}"/>': '<c:out value="${pc.description}"/>'<c:if test="${not st.last}">, </c:if></c:forEach>}});
</script>
</body>
</html>
