<%-- Main page of the report (ReportTemplateController). Model: list (ReportTemplateVO rows: componentTitle and
     status are "count,v1,v2..", compIdArr, controllerName, isAlways are "v1,v2.."), processCycleList, caseStatus,
     multiplier, reportGenerationFailed. Actions post to reportCheckList.html. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Juno - Report <c:out value="${param.crn}"/></title>
</head>
<body>

<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>

<h1>Report <c:out value="${param.crn}"/></h1>

<p id="message"></p>
<c:if test="${not empty reportGenerationFailed}">
  <p>Report generation failed: <c:out value="${reportGenerationFailed.message}"/></p>
</c:if>

<p>Case status: <c:out value="${caseStatus}"/>
  <c:if test="${not empty multiplier}"> | User profile: <c:out value="${multiplier}"/></c:if></p>

<c:if test="${not empty processCycleList}">
  <p>Process cycles:
  <c:forEach var="pc" items="${processCycleList}" varStatus="s">
    <c:choose>
      <c:when test="${pc.id == currentProcessCycle}"><b><c:out value="${pc.description}"/> (current)</b></c:when>
      <c:otherwise><c:out value="${pc.description}"/></c:otherwise>
    </c:choose><c:if test="${not s.last}">, </c:if>
  </c:forEach>
  </p>
</c:if>

<c:url var="checkListUrl" value="/reportCheckList.html"/>

<c:choose>
<c:when test="${empty list}">
  <p>The report has no sections.</p>
</c:when>
<c:otherwise>
<c:forEach var="row" items="${list}">
  <c:set var="titles" value="${fn:split(row.componentTitle, ',')}"/>
  <c:set var="statuses" value="${fn:split(row.status, ',')}"/>
  <c:set var="compIds" value="${fn:split(row.compIdArr, ',')}"/>
  <c:set var="controllers" value="${fn:split(row.controllerName, ',')}"/>
  <c:set var="always" value="${fn:split(row.isAlways, ',')}"/>
  <c:set var="count" value="${titles[0]}"/>

  <h2><c:out value="${row.sectionName} ${row.sectionTitle}"/></h2>
  <form method="post" action="<c:out value='${checkListUrl}'/>" onsubmit="return confirm('Delete this section from the report?');">
    <input type="hidden" name="convId" value="<c:out value='${param.convId}'/>">
    <input type="hidden" name="actionTypes" value="section">
    <input type="hidden" name="sectionId" value="<c:out value='${row.id}'/>">
    <input type="submit" value="Delete section">
  </form>

  <c:choose>
  <c:when test="${count > 0}">
  <table border="1">
    <tr><th>Component</th><th>Status</th><th></th></tr>
    <c:forEach begin="0" end="${count - 1}" varStatus="i">
      <c:set var="ctrl" value="${controllers[i.index]}"/>
      <c:set var="st" value="${statuses[i.index + 1]}"/>
      <tr>
        <td>
          <c:url var="compUrl" value="/${ctrl}"><c:param name="convId" value="${param.convId}"/></c:url>
          <a href="<c:out value='${compUrl}'/>"><c:out value="${titles[i.index + 1]}"/></a>
          <c:url var="openUrl" value="/openComponent.html">
            <c:param name="convId" value="${param.convId}"/>
            <c:param name="componentName" value="${ctrl}"/>
          </c:url>
          (<a href="<c:out value='${openUrl}'/>" target="_blank">new window</a>)
        </td>
        <td>
          <c:choose>
            <c:when test="${st == 'N'}">New</c:when>
            <c:when test="${st == 'W'}">In progress</c:when>
            <c:when test="${st == 'D'}">Done</c:when>
            <c:otherwise><c:out value="${st}"/></c:otherwise>
          </c:choose>
        </td>
        <td>
          <c:if test="${always[i.index] != 'T'}">
            <form method="post" action="<c:out value='${checkListUrl}'/>" onsubmit="return confirm('Delete this component from the report?');">
              <input type="hidden" name="convId" value="<c:out value='${param.convId}'/>">
              <input type="hidden" name="actionTypes" value="comp">
              <input type="hidden" name="sectionId" value="<c:out value='${row.id}'/>">
              <input type="hidden" name="compId" value="<c:out value='${compIds[i.index]}'/>">
              <input type="submit" value="Delete component">
            </form>
          </c:if>
        </td>
      </tr>
    </c:forEach>
  </table>
  </c:when>
  <c:otherwise><p>No components.</p></c:otherwise>
  </c:choose>
</c:forEach>
</c:otherwise>
</c:choose>

<form method="post" action="<c:out value='${checkListUrl}'/>" onsubmit="return confirm('Reset the report of this process cycle to its default sections and components?');">
  <input type="hidden" name="convId" value="<c:out value='${param.convId}'/>">
  <input type="hidden" name="actionTypes" value="resetToDefault">
  <input type="submit" value="Reset to default">
</form>

<jsp:include page="/WEB-INF/jsp/gen/reportActions.jsp"/>

<c:url var="messagesUrl" value="/messages.ajax"><c:param name="convId" value="${param.convId}"/></c:url>
<script>
// one-shot message left for this page (e.g. after a record or component was deleted by someone else)
(function () {
  var x = new XMLHttpRequest();
  x.open('GET', '<c:out value="${messagesUrl}"/>'.replace(/&amp;/g, '&'), true);
  x.onreadystatechange = function () {
    if (x.readyState !== 4 || x.status !== 200) { return; }
    try {
      var answer = JSON.parse(x.responseText);
      if (answer.result) { document.getElementById('message').textContent = answer.result; }
    } catch (e) { }
  };
  x.send();
})();
</script>
</body>
</html>
