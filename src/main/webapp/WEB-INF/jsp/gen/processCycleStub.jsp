<%-- Process-cycle stub screen (ProcessCycleStubController, data from the stub.* properties): add process cycles
     to the case and to teams 1-3, complete the case's current cycle. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Juno - process cycles (stub)</title>
</head>
<body>
<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
<h1>Process cycles (stub)</h1>
<c:url var="self" value="/processCycleStub.html"/>

<h2>Case</h2>
<p>Current cycle: <span id="currentPCForCase"><c:out value="${currentPCForCase.description}"/></span></p>
<p>Cycles: <c:forEach var="pc" items="${pcToComplete}" varStatus="s"><c:out value="${pc.description}"/><c:if test="${pc.complete != null}"> (complete)</c:if><c:if test="${not s.last}">, </c:if></c:forEach></p>
<form method="post" action="<c:out value='${self}'/>">
  <input type="hidden" name="convId" value="<c:out value='${param.convId}'/>">
  <input type="hidden" name="actionName" value="addToCase">
  <select name="pcId"><c:forEach var="pc" items="${availablePCToAdd}"><option value="${pc.id}"><c:out value="${pc.description}"/></option></c:forEach></select>
  <input type="submit" value="Add to the case">
</form>
<form method="post" action="<c:out value='${self}'/>">
  <input type="hidden" name="convId" value="<c:out value='${param.convId}'/>">
  <input type="hidden" name="actionName" value="makePCComplete">
  <input type="submit" value="Complete the current cycle">
</form>

<c:forEach var="team" items="1,2,3">
  <h2>Team <c:out value="${team}"/></h2>
  <c:set var="currentKey" value="currentPCForTeam${team}"/>
  <c:set var="availableKey" value="availablePCToAddForTeam${team}"/>
  <p>Current cycle: <c:out value="${requestScope[currentKey].description}"/></p>
  <form method="post" action="<c:out value='${self}'/>">
    <input type="hidden" name="convId" value="<c:out value='${param.convId}'/>">
    <input type="hidden" name="actionName" value="pcAddToTeam${team}">
    <select name="pcId"><c:forEach var="pc" items="${requestScope[availableKey]}"><option value="${pc.id}"><c:out value="${pc.description}"/></option></c:forEach></select>
    <input type="submit" value="Add to team ${team}">
  </form>
</c:forEach>
</body>
</html>
