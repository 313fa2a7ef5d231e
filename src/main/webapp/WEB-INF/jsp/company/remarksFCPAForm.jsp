<%-- Remarks FCPA form (RemarksFCPAFormController, also its readOnlyView): the remarks of the primary subject in a process
     cycle: add, edit, or restore an auto-save. Posts back to remarksFCPAForm.html.
     Model: command (the record, the primary subject), processCycleList (the free cycles), standardLineList,
     validationErrors. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - Remarks</title></head>
<body>
<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
<h1>Remarks</h1>
<c:if test="${not empty validationErrors}"><p id="validationErrors"><c:out value="${validationErrors}"/></p></c:if>
<c:if test="${command.isAutoSave == 'Y'}"><p>Restored from an auto-save.</p></c:if>
<p id="message"></p>

<form id="recordForm" method="post" action="remarksFCPAForm.html">
  <input type="hidden" name="convId" value="<c:out value='${param.convId}'/>">
  <input type="hidden" name="id" value="<c:out value='${command.id}'/>">
  <input type="hidden" name="autoSaveId" value="0">
  <input type="hidden" name="compType" value="<c:out value='${command.compType}'/>">
  <%-- the controller takes the CRN from the bound record --%>
  <input type="hidden" name="crn" value="<c:out value='${command.crn}'/>">
  <p>Subject <c:out value="${command.subjectName}"/>
  <input type="hidden" name="subjectId" value="<c:out value='${command.subjectId}'/>">
  Process cycle <select name="processCycleId">
    <c:forEach var="pc" items="${processCycleList}">
      <option value="<c:out value='${pc.id}'/>" <c:if test="${pc.id == command.processCycleId}">selected</c:if>><c:out value="${pc.description}"/></option>
    </c:forEach>
  </select></p>
  <p>Remarks<br><textarea name="remarks" id="remarks" rows="8" cols="80"><c:out value="${command.remarks}"/></textarea></p>
  <p>Standard line <select onchange="if (this.value) { document.getElementById('remarks').value += this.value; } this.selectedIndex = 0;">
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
    <c:url var="backUrl" value="/companyCorporateAnalysisSummary.html"><c:param name="convId" value="${param.convId}"/></c:url>
    <a href="<c:out value='${backUrl}'/>">Back to the list</a>
  </p>
</form>

<script src="js/juno.js?convId=<c:out value='${param.convId}'/>"></script>
<script>
  Juno.form({json: 'remarksFCPA.ajax', form: document.getElementById('recordForm'), crn: '<c:out value="${command.crn}"/>',
    convId: '<c:out value="${param.convId}"/>'});
</script>
</body>
</html>
