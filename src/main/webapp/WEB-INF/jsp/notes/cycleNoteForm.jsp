<%-- The form of a process cycle's note (shared by the executive summary, company operational and business
     intelligence forms, also their readOnlyView): edit a note, or restore its auto-save.
     <c:set var="formUrl" value="xForm.html" scope="request"/> <c:set var="jsonUrl" value="x.ajax" scope="request"/>
     <c:set var="summaryUrl" value="xSummary.html" scope="request"/>
     <c:set var="field" value="exeSumNotes" scope="request"/> <c:set var="fieldLabel" value="Notes" scope="request"/>
     <jsp:include page="/WEB-INF/jsp/notes/cycleNoteForm.jsp"/>
     Model: command (the note), processCycleList (a new note: the cycles to choose from), standardLineList,
     validationErrors. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:if test="${not empty validationErrors}"><p id="validationErrors"><c:out value="${validationErrors}"/></p></c:if>
<c:if test="${command.isAutoSave == 'Y'}"><p>Restored from an auto-save.</p></c:if>
<p id="message"></p>

<form id="recordForm" method="post" action="<c:out value='${formUrl}'/>">
  <input type="hidden" name="convId" value="<c:out value='${param.convId}'/>">
  <input type="hidden" name="id" value="<c:out value='${command.id}'/>">
  <input type="hidden" name="autoSaveId" value="0">
  <c:choose>
  <c:when test="${command.id == 0}">
    <p>Process cycle <select name="processCycleId">
      <c:forEach var="pc" items="${processCycleList}">
        <option value="<c:out value='${pc.id}'/>" <c:if test="${pc.id == command.processCycleId}">selected</c:if>><c:out value="${pc.description}"/></option>
      </c:forEach>
    </select></p>
  </c:when>
  <c:otherwise>
    <%-- the cycle's name: from processCycleList, else from the note --%>
    <p>Process cycle <c:forEach var="pc" items="${processCycleList}"><c:if test="${pc.id == command.processCycleId}"><c:out value="${pc.description}"/></c:if></c:forEach>
    <c:out value="${empty processCycleList ? command.processCycleName : ''}"/>
    <input type="hidden" name="processCycleId" value="<c:out value='${command.processCycleId}'/>"></p>
  </c:otherwise>
  </c:choose>
  <p><c:out value="${fieldLabel}"/><br><textarea name="<c:out value='${field}'/>" id="noteText" rows="12" cols="80"><c:out value="${command[field]}"/></textarea></p>
  <p>Standard line <select onchange="if (this.value) { document.getElementById('noteText').value += this.value; } this.selectedIndex = 0;">
    <option value="">(insert)</option>
    <c:forEach var="line" items="${standardLineList}">
      <option value="<c:out value='${line.standardLine}'/>"><c:out value="${line.standardLine}"/></option>
    </c:forEach>
  </select></p>
  <p>
    <c:if test="${not command.readOnly}">
      <input type="submit" value="Save">
      <button type="button" onclick="Juno.saveDraft()">Save draft</button>
    </c:if>
    <c:url var="backUrl" value="/${summaryUrl}"><c:param name="convId" value="${param.convId}"/></c:url>
    <a href="<c:out value='${backUrl}'/>">Back to the list</a>
  </p>
</form>

<script src="js/juno.js?convId=<c:out value='${param.convId}'/>"></script>
<script>
  Juno.form({json: '<c:out value="${jsonUrl}"/>', form: document.getElementById('recordForm'), crn: '<c:out value="${param.crn}"/>',
    convId: '<c:out value="${param.convId}"/>'});
</script>
