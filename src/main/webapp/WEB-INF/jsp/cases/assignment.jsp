<%-- Assignment (AssignmentFormController): the assignment note of the case and the task's cycle.
     Model: command (AssignmentVO), standardLineList, processCycleList, processCycleId.
     The JSON actions (auto-save, history, past data, mark done) post to assignment.ajax. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Juno - Assignment</title>
</head>
<body>

<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>

<h1>Assignment</h1>
<c:url var="pageUrl" value="/assignment.html"/>

<c:if test="${not empty command.displayDate}"><p>Last saved: <c:out value="${command.displayDate}"/> (<c:out value="${command.updateBy}"/>)</p></c:if>
<c:if test="${command.autoSaveId > 0}"><p>This is the auto-saved draft; save it to keep it.</p></c:if>

<form method="post" action="<c:out value='${pageUrl}'/>">
  <input type="hidden" name="convId" value="<c:out value='${param.convId}'/>">
  <textarea name="assignmentNote" rows="15" cols="100"><c:out value="${command.assignmentNote}"/></textarea><br>
  <c:if test="${not command.readOnly}">
    <input type="submit" value="Save">
    <button type="submit" formaction="assignment.ajax" formtarget="_blank" name="action" value="insertAutoSave">Auto-save draft</button>
  </c:if>
</form>

<form method="get" action="assignment.ajax" target="_blank">
  <input type="hidden" name="convId" value="<c:out value='${param.convId}'/>">
  <input type="hidden" name="action" value="checkAutoSave">
  <input type="submit" value="Is there an auto-saved draft?">
</form>
<form method="get" action="<c:out value='${pageUrl}'/>">
  <input type="hidden" name="convId" value="<c:out value='${param.convId}'/>">
  Auto-save id <input type="text" name="autoSaveId" size="8">
  <input type="submit" value="Restore the auto-saved draft">
</form>
<c:url var="historyUrl" value="/assignment.ajax">
  <c:param name="convId" value="${param.convId}"/><c:param name="action" value="getHistory"/>
  <c:param name="start" value="0"/><c:param name="limit" value="20"/>
</c:url>
<p><a href="<c:out value='${historyUrl}'/>" target="_blank">History</a></p>

<form method="get" action="assignment.ajax" target="_blank">
  <input type="hidden" name="convId" value="<c:out value='${param.convId}'/>">
  <input type="hidden" name="action" value="get">
  Past data of cycle
  <select name="processCycleId">
    <c:forEach var="pc" items="${processCycleList}"><option value="<c:out value='${pc.id}'/>"><c:out value="${pc.description}"/></option></c:forEach>
  </select>
  <input type="submit" value="Show">
</form>

<c:if test="${not command.readOnly}">
<form method="post" action="assignment.ajax" target="_blank">
  <input type="hidden" name="convId" value="<c:out value='${param.convId}'/>">
  <input type="hidden" name="action" value="markDone">
  <input type="submit" value="Mark done">
</form>
</c:if>

<h3>Standard lines</h3>
<ul>
<c:forEach var="line" items="${standardLineList}"><li><c:out value="${line.standardLine}"/>: <c:out value="${line.standardLineText}"/></li></c:forEach>
</ul>

<jsp:include page="/WEB-INF/jsp/cases/editorHelpers.jsp"/>

</body>
</html>
