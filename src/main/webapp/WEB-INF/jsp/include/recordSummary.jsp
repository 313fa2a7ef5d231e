<%-- Records of a component, with the record actions (shared by the component summary pages):
     <c:set var="jsonUrl" value="x.ajax" scope="request"/> <c:set var="formUrl" value="xForm.html" scope="request"/>
     <c:set var="columns" value="[['title','Title'],['tableBottomNotes','Text']]" scope="request"/>
     <jsp:include page="/WEB-INF/jsp/include/recordSummary.jsp"/>
     Reads the model crn, reportSubjectList and processCycleList, and param convId. Lists through js/juno.js. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<form id="filter" onsubmit="Juno.list(); return false;">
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

<c:url var="addUrl" value="/${formUrl}">
  <c:param name="convId" value="${param.convId}"/><c:param name="requestType" value="add"/><c:param name="recordId" value="0"/>
</c:url>
<p>
  <a href="<c:out value='${addUrl}'/>" onclick="Juno.openForm(0); return false;">Add</a> |
  <button type="button" onclick="Juno.act('remove')">Delete</button>
  <button type="button" onclick="Juno.act('makeCopy')">Copy to next cycle</button>
  <button type="button" onclick="Juno.act('excludeFromReport')">Exclude from report</button>
  <button type="button" onclick="Juno.act('includeInReport')">Include in report</button>
  <button type="button" onclick="Juno.markDone()">Mark done</button>
</p>
<p id="message"></p>

<table id="records" border="1">
  <thead></thead>
  <tbody></tbody>
</table>
<p><span id="total"></span> record(s)</p>
<div id="history"></div>

<script src="js/juno.js?convId=<c:out value='${param.convId}'/>"></script>
<script>
  Juno.summary({json: '<c:out value="${jsonUrl}"/>', form: '<c:out value="${formUrl}"/>',
    crn: '<c:out value="${crn}"/>', convId: '<c:out value="${param.convId}"/>', columns: ${columns}});
</script>
