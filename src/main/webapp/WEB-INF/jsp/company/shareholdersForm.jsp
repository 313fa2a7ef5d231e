<%-- Shareholders form: the stand-alone component (shareholdersForm) and the company background sub-form (shareholdersBGForm):
     add, edit, or restore an auto-save of a shareholders table (row 1 = the column headings). Posts back to <compType>.html.
     Also the readOnlyView.
     Model: command (the record, its compType and tableCells), reportSubjectList (add), processCycleList (edit),
     standardLineList, validationErrors. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<c:choose>
  <c:when test="${command.compType == 'shareholdersBGForm'}"><c:set var="jsonUrl" value="companyBackgroundShareholders.ajax"/><c:set var="summaryUrl" value="/companyBackgroundSummary.html"/></c:when>
  <c:when test="${fn:contains(command.compType, 'FCPA')}"><c:set var="jsonUrl" value="shareholdersFCPA.ajax"/><c:set var="summaryUrl" value="/companyCorporateAnalysisSummary.html"/></c:when>
  <c:otherwise><c:set var="jsonUrl" value="shareholders.ajax"/><c:set var="summaryUrl" value="/shareholdersSummary.html"/></c:otherwise>
</c:choose>
<%-- the number of columns: the cells of the first row (3 for a new table) --%>
<c:set var="columnCount" value="0"/>
<c:forEach var="cell" items="${command.tableCells}"><c:if test="${cell.rowNo == 1}"><c:set var="columnCount" value="${columnCount + 1}"/></c:if></c:forEach>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - Shareholders</title></head>
<body>
<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
<h1>Shareholders</h1>
<c:if test="${not empty validationErrors}"><p id="validationErrors"><c:out value="${validationErrors}"/></p></c:if>
<c:if test="${command.isAutoSave == 'Y'}"><p>Restored from an auto-save.</p></c:if>
<p id="message"></p>

<form id="recordForm" method="post" action="<c:out value='${command.compType}'/>.html">
  <input type="hidden" name="convId" value="<c:out value='${param.convId}'/>">
  <input type="hidden" name="id" value="<c:out value='${command.id}'/>">
  <input type="hidden" name="autoSaveId" value="0">
  <input type="hidden" name="compType" value="<c:out value='${command.compType}'/>">
  <c:choose>
  <%-- FCPA: the primary subject only, the free process cycles in processCycleList --%>
  <c:when test="${command.id == 0 && not fn:contains(command.compType, 'FCPA')}">
    <p>Subject <select name="subjectId">
      <c:forEach var="s" items="${reportSubjectList}">
        <option value="<c:out value='${s.subjectId}'/>" <c:if test="${s.subjectId == command.subjectId}">selected</c:if>><c:out value="${s.reportSubjectName}"/></option>
      </c:forEach>
    </select>
    Process cycle <select name="processCycleId">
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
      <c:forEach var="pc" items="${processCycleList}">
        <option value="<c:out value='${pc.id}'/>" <c:if test="${pc.id == command.processCycleId}">selected</c:if>><c:out value="${pc.description}"/></option>
      </c:forEach>
    </select></p>
  </c:otherwise>
  </c:choose>
  <p>Title<br><input type="text" name="title" size="80" value="<c:out value='${command.title}'/>"></p>
  <p>Status <select name="status">
    <c:forEach var="st" items="Available,Not Available">
      <option value="<c:out value='${st}'/>" <c:if test="${st == command.status}">selected</c:if>><c:out value="${st}"/></option>
    </c:forEach>
  </select>
  Description of status <input type="text" name="descriptionOfStatus" size="60" value="<c:out value='${command.descriptionOfStatus}'/>"></p>

  <table id="matrix" border="1">
    <tbody>
    <c:choose>
      <c:when test="${columnCount > 0}">
        <c:set var="prevRow" value="1"/>
        <tr>
        <c:forEach var="cell" items="${command.tableCells}">
          <c:if test="${cell.rowNo != prevRow}"></tr><tr><c:set var="prevRow" value="${cell.rowNo}"/></c:if>
          <td><input type="hidden" name="cellId" value="<c:out value='${cell.id}'/>"><input type="text" name="cellValue" size="20" value="<c:out value='${cell.fieldValue}'/>"></td>
        </c:forEach>
        </tr>
      </c:when>
      <c:otherwise>
        <c:set var="columnCount" value="3"/>
        <tr>
          <td><input type="hidden" name="cellId" value=""><input type="text" name="cellValue" size="20" value="Shareholder"></td>
          <td><input type="hidden" name="cellId" value=""><input type="text" name="cellValue" size="20" value="Shareholding (%)"></td>
          <td><input type="hidden" name="cellId" value=""><input type="text" name="cellValue" size="20" value="Country"></td>
        </tr>
      </c:otherwise>
    </c:choose>
    </tbody>
  </table>
  <input type="hidden" name="columnCount" value="<c:out value='${columnCount}'/>">
  <p><button type="button" onclick="Company.addMatrixRow()">Add row</button> <button type="button" onclick="Company.addColumn()">Add column</button></p>
  <p>Notes<br><textarea name="tableBottomNotes" id="tableBottomNotes" rows="6" cols="80"><c:out value="${command.tableBottomNotes}"/></textarea></p>
  <p>Standard line <select onchange="if (this.value) { document.getElementById('tableBottomNotes').value += this.value; } this.selectedIndex = 0;">
    <option value="">(insert)</option>
    <c:forEach var="line" items="${standardLineList}">
      <option value="<c:out value='${line.standardLine}'/>"><c:out value="${line.standardLine}"/></option>
    </c:forEach>
  </select></p>
  <p>
    <c:if test="${not command.readOnly}">
      <input type="submit" value="Save">
      <button type="button" onclick="Company.saveDraft()">Save draft</button>
    </c:if>
    <c:url var="backUrl" value="${summaryUrl}"><c:param name="convId" value="${param.convId}"/></c:url>
    <a href="<c:out value='${backUrl}'/>">Back to the list</a>
  </p>
</form>

<script src="js/juno.js?convId=<c:out value='${param.convId}'/>"></script>
<script src="js/company.js?convId=<c:out value='${param.convId}'/>"></script>
<script>
  Company.form({json: '<c:out value="${jsonUrl}"/>', form: document.getElementById('recordForm'), crn: '<c:out value="${command.crn}"/>',
    convId: '<c:out value="${param.convId}"/>', compType: '<c:out value="${command.compType}"/>', kind: 'matrix'});
</script>
</body>
</html>
