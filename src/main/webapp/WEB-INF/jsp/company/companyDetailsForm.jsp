<%-- A label/value sub-record form of the company components (company registry details, associated individuals, other
     associated individuals, other company information; IS2, IS3, FCPA): add, edit, or restore an auto-save. The form posts
     back to <compType>.html. Also the readOnlyView.
     Model: command (the record, its compType and companyDetailsTableRows / FCPA companyCorporateDetailsTableRows),
     reportSubjectList (add: subjects with their free process cycles), defaultTable (add), processCycleList (edit; FCPA
     also add: the primary subject's free cycles), rowCount, standardLineList, validationErrors. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<c:choose>
  <c:when test="${fn:startsWith(command.compType, 'companyRegistry')}"><c:set var="title" value="Company Registry Details"/></c:when>
  <c:when test="${fn:startsWith(command.compType, 'assoIndividual')}"><c:set var="title" value="Associated Individuals/Entity"/></c:when>
  <c:when test="${fn:startsWith(command.compType, 'otherAssoIndividual')}"><c:set var="title" value="Other Associated Individuals/Entity"/></c:when>
  <c:otherwise><c:set var="title" value="Other Company Information"/></c:otherwise>
</c:choose>
<c:choose>
  <c:when test="${fn:contains(command.compType, 'IS3')}"><c:set var="jsonUrl" value="companyBackgroundIS3.ajax"/><c:set var="summaryUrl" value="/companyBackgroundIS3Summary.html"/></c:when>
  <c:when test="${fn:contains(command.compType, 'FCPA')}"><c:set var="jsonUrl" value="companyCorporateAnalysis.ajax"/><c:set var="summaryUrl" value="/companyCorporateAnalysisSummary.html"/></c:when>
  <c:otherwise><c:set var="jsonUrl" value="companyBackground.ajax"/><c:set var="summaryUrl" value="/companyBackgroundSummary.html"/></c:otherwise>
</c:choose>
<c:choose>
  <c:when test="${fn:contains(command.compType, 'FCPA')}"><c:set var="rows" value="${command.companyCorporateDetailsTableRows}"/></c:when>
  <c:otherwise><c:set var="rows" value="${command.companyDetailsTableRows}"/></c:otherwise>
</c:choose>
<c:if test="${empty rows}"><c:set var="rows" value="${defaultTable}"/></c:if>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - <c:out value="${title}"/></title></head>
<body>
<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
<h1><c:out value="${title}"/></h1>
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
      <c:forEach var="pc" items="${processCycleList}">
        <option value="<c:out value='${pc.id}'/>" <c:if test="${pc.id == command.processCycleId}">selected</c:if>><c:out value="${pc.description}"/></option>
      </c:forEach>
    </select></p>
  </c:otherwise>
  </c:choose>
  <p>Title<br><input type="text" name="title" size="80" value="<c:out value='${command.title}'/>"></p>
  <c:choose>
    <c:when test="${fn:startsWith(command.compType, 'companyRegistry')}">
      <p>Registry status <select name="status">
        <c:forEach var="st" items="Available,Not Available">
          <option value="<c:out value='${st}'/>" <c:if test="${st == command.status}">selected</c:if>><c:out value="${st}"/></option>
        </c:forEach>
      </select> (Other Company Information takes the short table when the registry is available, else the long one)</p>
    </c:when>
    <c:otherwise><input type="hidden" name="status" value="<c:out value='${command.status}'/>"></c:otherwise>
  </c:choose>

  <input type="hidden" name="rowCount" value="<c:out value='${fn:length(rows)}'/>">
  <table id="rows" border="1">
    <thead><tr><th>Field</th><th>Value</th><th>Comment</th><th></th></tr></thead>
    <tbody>
    <c:forEach var="row" items="${rows}">
      <tr>
        <td><input type="hidden" name="rowId" value="<c:out value='${row.id}'/>"><input type="text" name="fieldName" size="30" value="<c:out value='${row.fieldName}'/>"></td>
        <td><input type="text" name="fieldValue" size="50" value="<c:out value='${row.fieldValue}'/>"></td>
        <td><input type="text" name="comment" size="30" value="<c:out value='${row.comment}'/>"></td>
        <td><button type="button" onclick="Company.removeRow(this)">Remove</button></td>
      </tr>
    </c:forEach>
    </tbody>
  </table>
  <p><button type="button" onclick="Company.addRow()">Add row</button></p>
  <p>Standard line <select onchange="if (this.value) { var v = document.querySelector('#rows input[name=fieldValue]:focus') || document.querySelector('#rows tbody tr:last-child input[name=fieldValue]'); if (v) { v.value += this.value; } } this.selectedIndex = 0;">
    <option value="">(append to the last value)</option>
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
    convId: '<c:out value="${param.convId}"/>', compType: '<c:out value="${command.compType}"/>', kind: 'rows'});
  <c:if test="${command.id == 0 && fn:startsWith(command.compType, 'otherCompany') && command.isAutoSave != 'Y'}">
  // a new Other Company Information record takes the table that goes with the subject's registry status
  document.getElementById('recordForm').subjectId.onchange = document.getElementById('recordForm').processCycleId.onchange = Company.otherInfoTable;
  if (document.getElementById('recordForm').subjectId.value) { Company.otherInfoTable(); }
  </c:if>
</script>
</body>
</html>
