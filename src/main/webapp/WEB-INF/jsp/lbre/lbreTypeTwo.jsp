<%-- LBRE type 2 form (LbreTypeTwoFormController, LbreFcpaTypeTwoFormController; also their readOnlyView): a lawsuit
     table, row 1 the column headings. Model: command (LbreTypeTwoVO with tableCells), processCycleList,
     reportSubjectList (add), standardLineList. Posts cellId / cellValue in row order and columnCount; a new table
     is saved as "Table Z" and then numbered. Posts back to the page's own URL. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<c:set var="self" value="${fn:substringAfter(requestScope['javax.servlet.forward.servlet_path'], '/')}"/>
<c:set var="lbreType" value="${fn:startsWith(self, 'lbreFcpa') ? 'lbreFcpa' : 'lbre'}"/>
<c:set var="columnCount" value="0"/>
<c:forEach var="cell" items="${command.tableCells}">
  <c:if test="${cell.columnNo + 1 > columnCount}"><c:set var="columnCount" value="${cell.columnNo + 1}"/></c:if>
</c:forEach>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - LBRE type 2</title></head>
<body>
<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
<h1>Litigation and Bankruptcy Records: type 2 <span id="tableName"><c:out value="${command.tableName}"/></span></h1>
<c:if test="${command.isAutoSave == 'Y'}"><p>Restored from an auto-save.</p></c:if>
<p id="message"></p>

<form id="recordForm" method="post" action="<c:out value='${self}'/>">
  <input type="hidden" name="convId" value="<c:out value='${param.convId}'/>">
  <input type="hidden" name="id" value="<c:out value='${empty command.id ? 0 : command.id}'/>">
  <input type="hidden" name="autoSaveId" value="0">
  <input type="hidden" name="crn" value="<c:out value='${command.crn}'/>">
  <input type="hidden" name="lbreType" value="<c:out value='${lbreType}'/>">
  <input type="hidden" name="columnCount" id="columnCount" value="<c:out value='${columnCount > 0 ? columnCount : 4}'/>">
  <p>
  <c:choose>
  <c:when test="${empty command.id or command.id == 0}">
    Subject <select name="subjectId" id="subjectId">
      <c:forEach var="s" items="${reportSubjectList}">
        <option value="<c:out value='${s.subjectId}'/>" <c:if test="${s.subjectId == command.subjectId}">selected</c:if>><c:out value="${s.reportSubjectName}"/></option>
      </c:forEach>
    </select>
  </c:when>
  <c:otherwise>
    Subject <c:out value="${command.subjectName}"/>
    <input type="hidden" name="subjectId" id="subjectId" value="<c:out value='${command.subjectId}'/>">
  </c:otherwise>
  </c:choose>
  Process cycle <select name="processCycleId" id="processCycleId">
    <c:forEach var="pc" items="${processCycleList}">
      <option value="<c:out value='${pc.id}'/>" <c:if test="${pc.id == command.processCycleId}">selected</c:if>><c:out value="${pc.description}"/></option>
    </c:forEach>
  </select>
  </p>
  <p>The lawsuits are on
    <label><input type="radio" name="sameNameSubject" value="N" <c:if test="${command.sameNameSubject != 'Y'}">checked</c:if>> the identified subject</label>
    <label><input type="radio" name="sameNameSubject" value="Y" <c:if test="${command.sameNameSubject == 'Y'}">checked</c:if>> a subject of the same name</label>
  </p>

  <table id="cells" border="1">
    <tbody>
    <c:choose>
    <c:when test="${columnCount > 0}">
      <c:set var="row" value="-1"/>
      <c:forEach var="cell" items="${command.tableCells}" varStatus="st">
        <c:if test="${cell.rowNo != row}"><c:if test="${not st.first}"></tr></c:if><tr><c:set var="row" value="${cell.rowNo}"/></c:if>
        <td><input type="hidden" name="cellId" value="<c:out value='${cell.id}'/>"><input type="text" name="cellValue" value="<c:out value='${cell.fieldValue}'/>"></td>
        <c:if test="${st.last}"></tr></c:if>
      </c:forEach>
    </c:when>
    <c:otherwise>
      <tr><td><input type="hidden" name="cellId" value=""><input type="text" name="cellValue" value="S. No."></td><td><input type="hidden" name="cellId" value=""><input type="text" name="cellValue" value="Case details"></td><td><input type="hidden" name="cellId" value=""><input type="text" name="cellValue" value="Parties"></td><td><input type="hidden" name="cellId" value=""><input type="text" name="cellValue" value="Status"></td></tr>
      <tr><td><input type="hidden" name="cellId" value=""><input type="text" name="cellValue" value=""></td><td><input type="hidden" name="cellId" value=""><input type="text" name="cellValue" value=""></td><td><input type="hidden" name="cellId" value=""><input type="text" name="cellValue" value=""></td><td><input type="hidden" name="cellId" value=""><input type="text" name="cellValue" value=""></td></tr>
    </c:otherwise>
    </c:choose>
    </tbody>
  </table>
  <p><button type="button" onclick="addRow()">Add a row</button></p>
  <p>Text<br><textarea name="articleText" id="articleText" rows="6" cols="80"><c:out value="${command.articleText}"/></textarea></p>
  <p>Standard line <select onchange="if (this.value) { document.getElementById('articleText').value += this.value; } this.selectedIndex = 0;">
    <option value="">(insert)</option>
    <c:forEach var="line" items="${standardLineList}">
      <option value="<c:out value='${line.standardLine}'/>"><c:out value="${line.standardLineText}"/></option>
    </c:forEach>
  </select></p>
  <p>Table bottom notes<br><textarea name="tableBottomNotes" rows="3" cols="80"><c:out value="${command.tableBottomNotes}"/></textarea></p>
  <p>
    <c:if test="${not command.readOnly}">
      <input type="submit" value="Save">
      <button type="button" onclick="Juno.saveDraft()">Save draft</button>
    </c:if>
    <a href="javascript:history.back()">Back to the list</a>
  </p>
</form>

<script src="js/juno.js?convId=<c:out value='${param.convId}'/>"></script>
<script>
  // a row of empty cells (no ids: they are new)
  function addRow() {
    var body = document.getElementById('cells').tBodies[0], count = parseInt(document.getElementById('columnCount').value, 10);
    var row = document.createElement('tr');
    for (var i = 0; i < count; i++) {
      var td = document.createElement('td'), id = document.createElement('input'), value = document.createElement('input');
      id.type = 'hidden';
      id.name = 'cellId';
      id.value = '';
      value.type = 'text';
      value.name = 'cellValue';
      td.appendChild(id);
      td.appendChild(value);
      row.appendChild(td);
    }
    body.appendChild(row);
  }
  Juno.form({json: 'lbreTypeTwo.ajax', form: document.getElementById('recordForm'), crn: '<c:out value="${command.crn}"/>',
    convId: '<c:out value="${param.convId}"/>'});

</script>
</body>
</html>
