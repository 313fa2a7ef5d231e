<%-- LBRE type 1 form (LbreTypeOneFormController, LbreFcpaTypeOneFormController; also their readOnlyView): one lawsuit
     as title / value pairs. Model: command (LbreTypeOneVO), processCycleList, reportSubjectList (add),
     standardLineList. A new record is saved as "Table Z" and then numbered. Posts back to the page's own URL. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<c:set var="self" value="${fn:substringAfter(requestScope['javax.servlet.forward.servlet_path'], '/')}"/>
<c:set var="lbreType" value="${fn:startsWith(self, 'lbreFcpa') ? 'lbreFcpa' : 'lbre'}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - LBRE type 1</title></head>
<body>
<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
<h1>Litigation and Bankruptcy Records: type 1 <c:out value="${command.tableName}"/></h1>
<c:if test="${command.isAutoSave == 'Y'}"><p>Restored from an auto-save.</p></c:if>
<p id="message"></p>

<form id="recordForm" method="post" action="<c:out value='${self}'/>">
  <input type="hidden" name="convId" value="<c:out value='${param.convId}'/>">
  <input type="hidden" name="id" value="<c:out value='${empty command.id ? 0 : command.id}'/>">
  <input type="hidden" name="autoSaveId" value="0">
  <input type="hidden" name="crn" value="<c:out value='${command.crn}'/>">
  <input type="hidden" name="lbreType" value="<c:out value='${lbreType}'/>">
  <p>
  <c:choose>
  <c:when test="${empty command.id or command.id == 0}">
    Subject <select name="subjectId">
      <c:forEach var="s" items="${reportSubjectList}">
        <option value="<c:out value='${s.subjectId}'/>" <c:if test="${s.subjectId == command.subjectId}">selected</c:if>><c:out value="${s.reportSubjectName}"/></option>
      </c:forEach>
    </select>
  </c:when>
  <c:otherwise>
    Subject <c:out value="${command.subjectName}"/>
    <input type="hidden" name="subjectId" value="<c:out value='${command.subjectId}'/>">
  </c:otherwise>
  </c:choose>
  Process cycle <select name="processCycleId">
    <c:forEach var="pc" items="${processCycleList}">
      <option value="<c:out value='${pc.id}'/>" <c:if test="${pc.id == command.processCycleId}">selected</c:if>><c:out value="${pc.description}"/></option>
    </c:forEach>
  </select>
  </p>
  <p>The lawsuit is on
    <label><input type="radio" name="sameNameSubject" value="N" <c:if test="${command.sameNameSubject != 'Y'}">checked</c:if>> the identified subject</label>
    <label><input type="radio" name="sameNameSubject" value="Y" <c:if test="${command.sameNameSubject == 'Y'}">checked</c:if>> a subject of the same name</label>
  </p>
  <table border="1">
    <tr><th>Title</th><th>Value</th></tr>
    <tr><td><input type="text" name="serialNoTitle" value="<c:out value='${empty command.serialNoTitle ? "S. No." : command.serialNoTitle}'/>"></td>
        <td><input type="text" name="serialNoValue" size="60" value="<c:out value='${command.serialNoValue}'/>"></td></tr>
    <tr><td><input type="text" name="caseNoTitle" value="<c:out value='${empty command.caseNoTitle ? "Case No." : command.caseNoTitle}'/>"></td>
        <td><input type="text" name="caseNoValue" size="60" value="<c:out value='${command.caseNoValue}'/>"></td></tr>
    <tr><td><input type="text" name="courtTitle" value="<c:out value='${empty command.courtTitle ? "Court" : command.courtTitle}'/>"></td>
        <td><input type="text" name="courtValue" size="60" value="<c:out value='${command.courtValue}'/>"></td></tr>
    <tr><td><input type="text" name="plaintiffTitle" value="<c:out value='${empty command.plaintiffTitle ? "Plaintiff" : command.plaintiffTitle}'/>"></td>
        <td><input type="text" name="plaintiffValue" size="60" value="<c:out value='${command.plaintiffValue}'/>"></td></tr>
    <tr><td><input type="text" name="defendantTitle" value="<c:out value='${empty command.defendantTitle ? "Defendant" : command.defendantTitle}'/>"></td>
        <td><input type="text" name="defendantValue" size="60" value="<c:out value='${command.defendantValue}'/>"></td></tr>
    <tr><td><input type="text" name="dateTitle" value="<c:out value='${empty command.dateTitle ? "Date" : command.dateTitle}'/>"></td>
        <td><input type="text" name="dateValue" size="60" value="<c:out value='${command.dateValue}'/>"></td></tr>
  </table>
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
  Juno.form({json: 'lbreTypeOne.ajax', form: document.getElementById('recordForm'), crn: '<c:out value="${command.crn}"/>',
    convId: '<c:out value="${param.convId}"/>'});
</script>
</body>
</html>
