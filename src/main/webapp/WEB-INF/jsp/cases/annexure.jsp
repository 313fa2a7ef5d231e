<%-- Annexure (AnnexureFormController): the text of the annexure component for the case and the task's cycle.
     Model: command (AnnexureVO), standardLineList, processCycleList, processCycleId, annexureControllerName.
     The JSON actions (auto-save, history, past data, mark done) post to <annexureControllerName>.ajax. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Juno - <c:out value="${command.title}"/></title>
</head>
<body>

<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>

<h1><c:out value="${command.title}"/></h1>
<h2><c:out value="${command.name}"/></h2>
<c:set var="ajax" value="${annexureControllerName}.ajax"/>
<c:url var="pageUrl" value="/${annexureControllerName}.html"/>

<c:if test="${command.id > 0}"><p>Last saved: <c:out value="${command.updateOn}"/> (<c:out value="${command.userName}"/>)</p></c:if>
<c:if test="${command.isAutoSave == 'Y'}"><p>This is the auto-saved draft; save it to keep it.</p></c:if>

<form method="post" action="<c:out value='${pageUrl}'/>">
  <input type="hidden" name="convId" value="<c:out value='${param.convId}'/>">
  <input type="hidden" name="title" value="<c:out value='${command.title}'/>">
  <input type="hidden" name="name" value="<c:out value='${command.name}'/>">
  <textarea name="textBoxValue" rows="15" cols="100"><c:out value="${command.textBoxValue}"/></textarea><br>
  <c:if test="${not command.readOnly and command.isReadOnly != 'Y'}">
    <input type="submit" value="Save">
    <button type="submit" formaction="<c:out value='${ajax}'/>" formtarget="_blank" name="action" value="insertAutoSave">Auto-save draft</button>
  </c:if>
</form>

<c:url var="restoreUrl" value="/${annexureControllerName}.html">
  <c:param name="convId" value="${param.convId}"/><c:param name="fetchAutoSave" value="true"/>
</c:url>
<c:url var="checkUrl" value="/${ajax}"><c:param name="convId" value="${param.convId}"/><c:param name="action" value="checkAutoSave"/></c:url>
<c:url var="historyUrl" value="/${ajax}">
  <c:param name="convId" value="${param.convId}"/><c:param name="action" value="getHistory"/>
  <c:param name="start" value="0"/><c:param name="limit" value="20"/>
</c:url>
<p><a href="<c:out value='${checkUrl}'/>" target="_blank">Is there an auto-saved draft?</a> |
   <a href="<c:out value='${restoreUrl}'/>">Restore the auto-saved draft</a> |
   <a href="<c:out value='${historyUrl}'/>" target="_blank">History</a></p>

<form method="get" action="<c:out value='${ajax}'/>" target="_blank">
  <input type="hidden" name="convId" value="<c:out value='${param.convId}'/>">
  <input type="hidden" name="action" value="list">
  <input type="hidden" name="masterComponentID" value="<c:out value='${command.reportComponentID}'/>">
  Past data of cycle
  <select name="processCycleId">
    <c:forEach var="pc" items="${processCycleList}"><option value="<c:out value='${pc.id}'/>"><c:out value="${pc.description}"/></option></c:forEach>
  </select>
  <input type="submit" value="Show">
</form>

<c:if test="${not command.readOnly}">
<form method="post" action="<c:out value='${ajax}'/>" target="_blank">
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
