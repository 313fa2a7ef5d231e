<%-- Personal details form (PersonalDetailsFormController, also its readOnlyView): the label/value table of a subject
     and process cycle: add, edit, or restore an auto-save.
     Model: command (PersonalDetailsSummaryVO with personalDetailsTableRows), reportSubjectList (add: subjects with
     their free process cycles), defaultTable (add: the default rows), processCycleList (edit), standardLineList,
     validationErrors. Posts back to personalDetailsForm.html: the rows as rowId, fieldName, fieldValue, comment (one
     each per row) and rowCount. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<c:set var="heading" value="Personal Details"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - <c:out value="${heading}"/></title></head>
<body>
<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
<h1><c:out value="${heading}"/></h1>
<c:if test="${not empty validationErrors}"><p id="validationErrors"><c:out value="${validationErrors}"/></p></c:if>
<c:if test="${command.isAutoSave == 'Y'}"><p>Restored from an auto-save.</p></c:if>
<p id="message"></p>

<form id="recordForm" method="post" action="personalDetailsForm.html" onsubmit="this.rowCount.value = this.querySelectorAll('input[name=fieldName]').length;">
  <input type="hidden" name="convId" value="<c:out value='${param.convId}'/>">
  <input type="hidden" name="id" value="<c:out value='${command.id}'/>">
  <input type="hidden" name="autoSaveId" value="0">
  <input type="hidden" name="rowCount" value="0">
  <c:choose>
  <c:when test="${command.id == 0}">
    <p>Subject <select name="subjectId">
      <c:forEach var="s" items="${reportSubjectList}">
        <option value="<c:out value='${s.subjectId}'/>" <c:if test="${s.subjectId == command.subjectId}">selected</c:if>><c:out value="${s.reportSubjectName}"/></option>
      </c:forEach>
    </select>
    Process cycle <select name="processCycleId">
      <%-- each process cycle once: the free cycles of all subjects --%>
      <c:set var="seen" value=","/>
      <c:forEach var="s" items="${reportSubjectList}">
        <c:forEach var="pc" items="${s.processCycles}">
          <c:set var="key" value=",${pc.id},"/>
          <c:if test="${not fn:contains(seen, key)}">
            <c:set var="seen" value="${seen}${pc.id},"/>
            <option value="<c:out value='${pc.id}'/>" <c:if test="${pc.id == command.processCycleId}">selected</c:if>><c:out value="${pc.description}"/></option>
          </c:if>
        </c:forEach>
      </c:forEach>
    </select></p>
  </c:when>
  <c:otherwise>
    <p>Subject <c:out value="${command.subjectName}"/>
    <input type="hidden" name="subjectId" value="<c:out value='${command.subjectId}'/>">
    Process cycle <select name="processCycleId">
      <option value="<c:out value='${command.processCycleId}'/>" selected><c:out value="${command.processCycleName}"/></option>
      <c:forEach var="pc" items="${processCycleList}">
        <c:if test="${pc.id != command.processCycleId}"><option value="<c:out value='${pc.id}'/>"><c:out value="${pc.description}"/></option></c:if>
      </c:forEach>
    </select></p>
  </c:otherwise>
  </c:choose>
  <p>Title<br><input type="text" name="title" size="80" value="<c:out value='${empty command.title ? "PERSONAL DETAILS" : command.title}'/>"></p>

  <table id="rows" border="1">
    <thead><tr><th>Field</th><th>Value</th><th>Comment</th><th></th></tr></thead>
    <tbody>
    <c:set var="rows" value="${command.personalDetailsTableRows}"/>
    <c:if test="${empty rows}"><c:set var="rows" value="${defaultTable}"/></c:if>
    <c:forEach var="row" items="${rows}">
      <tr>
        <td><input type="hidden" name="rowId" value="<c:out value='${row.id}'/>"><input type="text" name="fieldName" value="<c:out value='${row.fieldName}'/>"></td>
        <td><input type="text" name="fieldValue" size="40" value="<c:out value='${row.fieldValue}'/>"></td>
        <td><input type="text" name="comment" size="30" value="<c:out value='${row.comment}'/>"></td>
        <td><button type="button" onclick="removeRow(this)">Remove row</button></td>
      </tr>
    </c:forEach>
    </tbody>
  </table>
  <p><button type="button" onclick="addRow()">Add row</button></p>

  <p>Standard line (adds a row) <select onchange="if (this.value) { addRow(); var v = document.querySelectorAll('#rows input[name=fieldValue]'); v[v.length - 1].value = this.value; } this.selectedIndex = 0;">
    <option value="">(insert)</option>
    <c:forEach var="line" items="${standardLineList}">
      <option value="<c:out value='${line.standardLine}'/>"><c:out value="${line.standardLine}"/></option>
    </c:forEach>
  </select></p>
  <p>
    <c:if test="${not command.readOnly}">
      <input type="submit" value="Save">
      <button type="button" onclick="People.draft()">Save draft</button>
    </c:if>
    <c:url var="backUrl" value="/personalDetailsSummary.html"><c:param name="convId" value="${param.convId}"/></c:url>
    <a href="<c:out value='${backUrl}'/>">Back to the list</a>
  </p>
</form>

<jsp:include page="/WEB-INF/jsp/people/tableScript.jsp"/>
<script>
  var form = document.getElementById('recordForm');
  People.form({json: 'personalDetails.ajax', form: form, crn: '<c:out value="${command.crn}"/>', convId: '<c:out value="${param.convId}"/>',
    idName: 'rowId', linesName: 'tableRows', deletedName: 'deletedRows'});

  function addRow() {
    var body = document.getElementById('rows').tBodies[0], row = body.insertRow(-1);
    row.innerHTML = '<td><input type="hidden" name="rowId" value=""><input type="text" name="fieldName"></td>'
      + '<td><input type="text" name="fieldValue" size="40"></td><td><input type="text" name="comment" size="30"></td>'
      + '<td><button type="button" onclick="removeRow(this)">Remove row</button></td>';
    People.touched();
  }

  function removeRow(button) {
    var row = button.parentNode.parentNode;
    People.removed(row.querySelectorAll('input[name=rowId]'));
    row.parentNode.removeChild(row);
  }
</script>
</body>
</html>
