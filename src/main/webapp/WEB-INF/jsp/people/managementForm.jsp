<%-- Management form (ManagementFormController, also its readOnlyView): the matrix table of a company subject and process
     cycle (row 1: the column headings): add, edit, or restore an auto-save; rows and columns are added and removed
     here. Model: command (ManagementVO with tableCells, by row and column), reportSubjectList (add: subjects with
     their free process cycles), processCycleList (edit), standardLineList, validationErrors. Posts back to
     managementForm.html: the cells row by row as cellValue (and cellId, for the auto-save) and columnCount. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - Management</title></head>
<body>
<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
<h1>Management</h1>
<c:if test="${not empty validationErrors}"><p id="validationErrors"><c:out value="${validationErrors}"/></p></c:if>
<c:if test="${command.isAutoSave == 'Y'}"><p>Restored from an auto-save.</p></c:if>
<p id="message"></p>

<form id="recordForm" method="post" action="managementForm.html" onsubmit="this.columnCount.value = columns();">
  <input type="hidden" name="convId" value="<c:out value='${param.convId}'/>">
  <input type="hidden" name="id" value="<c:out value='${command.id}'/>">
  <input type="hidden" name="autoSaveId" value="0">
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
  <p>Title<br><input type="text" name="title" size="100" value="<c:out value='${command.title}'/>"></p>

  <%-- the cells come ordered by row and column; a new matrix starts with a heading row and a row of three columns --%>
  <table id="matrix" border="1">
    <tbody>
    <c:choose>
    <c:when test="${empty command.tableCells}">
      <tr><td><input type="hidden" name="cellId" value=""><input type="text" name="cellValue" value="Name"></td>
          <td><input type="hidden" name="cellId" value=""><input type="text" name="cellValue" value="Position"></td>
          <td><input type="hidden" name="cellId" value=""><input type="text" name="cellValue" value="Since"></td>
          <td><button type="button" onclick="removeRow(this)">Remove row</button></td></tr>
      <tr><td><input type="hidden" name="cellId" value=""><input type="text" name="cellValue" value=""></td>
          <td><input type="hidden" name="cellId" value=""><input type="text" name="cellValue" value=""></td>
          <td><input type="hidden" name="cellId" value=""><input type="text" name="cellValue" value=""></td>
          <td><button type="button" onclick="removeRow(this)">Remove row</button></td></tr>
    </c:when>
    <c:otherwise>
      <c:set var="prevRow" value="${-1}"/>
      <c:forEach var="cell" items="${command.tableCells}" varStatus="st">
        <c:if test="${cell.rowNo != prevRow}">
          <c:if test="${not st.first}"><td><button type="button" onclick="removeRow(this)">Remove row</button></td></tr></c:if>
          <tr>
        </c:if>
        <td><input type="hidden" name="cellId" value="<c:out value='${cell.id}'/>"><input type="text" name="cellValue" value="<c:out value='${cell.fieldValue}'/>"></td>
        <c:set var="prevRow" value="${cell.rowNo}"/>
      </c:forEach>
      <td><button type="button" onclick="removeRow(this)">Remove row</button></td></tr>
    </c:otherwise>
    </c:choose>
    </tbody>
  </table>
  <p>
    <button type="button" onclick="addRow()">Add row</button>
    <button type="button" onclick="addColumn()">Add column</button>
    Column <input type="text" id="columnNo" size="2" value="1"> <button type="button" onclick="removeColumn()">Remove column</button>
  </p>
  <input type="hidden" name="columnCount" value="0">

  <p>Notes below the table<br><textarea name="tableBottomNotes" id="tableBottomNotes" rows="6" cols="80"><c:out value="${command.tableBottomNotes}"/></textarea></p>
  <p>Standard line <select onchange="if (this.value) { document.getElementById('tableBottomNotes').value += this.value; } this.selectedIndex = 0;">
    <option value="">(insert)</option>
    <c:forEach var="line" items="${standardLineList}">
      <option value="<c:out value='${line.standardLine}'/>"><c:out value="${line.standardLine}"/></option>
    </c:forEach>
  </select></p>
  <p>
    <c:if test="${not command.readOnly}">
      <input type="submit" value="Save">
      <button type="button" onclick="form.columnCount.value = columns(); People.draft()">Save draft</button>
    </c:if>
    <c:url var="backUrl" value="/managementSummary.html"><c:param name="convId" value="${param.convId}"/></c:url>
    <a href="<c:out value='${backUrl}'/>">Back to the list</a>
  </p>
</form>

<jsp:include page="/WEB-INF/jsp/people/tableScript.jsp"/>
<script>
  var form = document.getElementById('recordForm');
  People.form({json: 'management.ajax', form: form, crn: '<c:out value="${command.crn}"/>', convId: '<c:out value="${param.convId}"/>',
    idName: 'cellId', linesName: 'tableCells', deletedName: 'deletedIds'});
  form.columnCount.value = columns();
  form.addEventListener('change', function () { form.columnCount.value = columns(); });

  function rows() {
    return document.getElementById('matrix').tBodies[0].rows;
  }

  function columns() {
    return rows().length ? rows()[0].querySelectorAll('input[name=cellValue]').length : 0;
  }

  function cellHtml() {
    return '<input type="hidden" name="cellId" value=""><input type="text" name="cellValue" value="">';
  }

  function addRow() {
    var count = columns() || 1, row = document.getElementById('matrix').tBodies[0].insertRow(-1);
    for (var i = 0; i < count; i++) {
      row.insertCell(-1).innerHTML = cellHtml();
    }
    row.insertCell(-1).innerHTML = '<button type="button" onclick="removeRow(this)">Remove row</button>';
    form.columnCount.value = columns();
    People.touched();
  }

  function addColumn() {
    var all = rows();
    for (var i = 0; i < all.length; i++) {
      all[i].insertCell(all[i].cells.length - 1).innerHTML = cellHtml();
    }
    form.columnCount.value = columns();
    People.touched();
  }

  function removeRow(button) {
    var row = button.parentNode.parentNode;
    People.removed(row.querySelectorAll('input[name=cellId]'));
    row.parentNode.removeChild(row);
    form.columnCount.value = columns();
  }

  function removeColumn() {
    var index = parseInt(document.getElementById('columnNo').value, 10) - 1, all = rows();
    if (isNaN(index) || index < 0 || index >= columns()) {
      return;
    }
    for (var i = 0; i < all.length; i++) {
      People.removed(all[i].cells[index].querySelectorAll('input[name=cellId]'));
      all[i].deleteCell(index);
    }
    form.columnCount.value = columns();
  }
</script>
</body>
</html>
