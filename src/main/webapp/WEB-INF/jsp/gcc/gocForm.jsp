<%-- GOC document form of the GCC families (Gcc/GccFcpa/Foc/Crim GOCFormController; also their readOnlyView): add,
     edit or restore an auto-save. Model: command (GccGOCVO), reportSubjectList (add), processCycleList,
     currentProcessCycle (add), riskCategories, standardLineList. Posts back to <fam>GOCForm.html; drafts go to <fam>GOC.ajax. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%@ include file="/WEB-INF/jsp/gcc/family.jspf" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - <c:out value="${famTitle}"/> - GOC document</title></head>
<body>
<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
<h1><c:out value="${famTitle}"/>: GOC document</h1>
<c:if test="${not empty validationErrors}"><p id="validationErrors"><c:out value="${validationErrors}"/></p></c:if>
<c:if test="${command.isAutoSave == 'Y'}"><p>Restored from an auto-save.</p></c:if>
<c:if test="${command.readOnly}"><p>This document is read only for you.</p></c:if>
<p id="message"></p>

<form id="recordForm" method="post" action="<c:out value='${fn:substringAfter(fwd, "/")}'/>">
  <input type="hidden" name="convId" value="<c:out value='${param.convId}'/>">
  <input type="hidden" name="id" value="<c:out value='${command.id}'/>">
  <input type="hidden" name="autoSaveId" value="0">
  <input type="hidden" name="gccType" value="<c:out value='${command.gccType}'/>">
  <input type="hidden" name="crn" value="<c:out value='${command.crn}'/>">
  <c:set var="cycle" value="${command.processCycleId}"/>
  <c:if test="${empty cycle or cycle == 0}"><c:set var="cycle" value="${currentProcessCycle}"/></c:if>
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
      (RD no. <c:out value="${command.rdNumber}"/>)
    </c:otherwise>
  </c:choose>
  Process cycle <select name="processCycleId">
    <c:forEach var="pc" items="${processCycleList}">
      <option value="<c:out value='${pc.id}'/>" <c:if test="${pc.id == cycle}">selected</c:if>><c:out value="${pc.description}"/></option>
    </c:forEach>
  </select>
  </p>
  <p>Identified subject
    <select name="identifiedSubject">
      <option value="N" <c:if test="${command.identifiedSubject == 'N'}">selected</c:if>>N (risk found)</option>
      <option value="Y" <c:if test="${command.identifiedSubject == 'Y'}">selected</c:if>>Y (possible risk, same name)</option>
    </select></p>
  <p>Risks<br>
    <c:forEach var="risk" items="${riskCategories}">
      <c:set var="checked" value=""/>
      <c:forEach var="gr" items="${command.gccRiskSet}"><c:if test="${gr.riskVO.code == risk.code}"><c:set var="checked" value="checked"/></c:if></c:forEach>
      <label><input type="checkbox" name="riskId[]" value="<c:out value='${risk.code}'/>" <c:out value="${checked}"/>> <c:out value="${risk.name}"/></label>
    </c:forEach>
  </p>
  <p>Summary of risk<br><textarea name="summaryOfRisk" rows="3" cols="80"><c:out value="${command.summaryOfRisk}"/></textarea></p>
  <p>Article<br><textarea name="articleText" id="articleText" rows="10" cols="80"><c:out value="${command.articleText}"/></textarea></p>
  <p>Standard line <select onchange="if (this.value) { document.getElementById('articleText').value += this.value; } this.selectedIndex = 0;">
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
    <c:url var="backUrl" value="/${controllerName}"><c:param name="convId" value="${param.convId}"/></c:url>
    <a href="<c:out value='${backUrl}'/>">Back to the list</a>
  </p>
</form>

<script src="js/juno.js?convId=<c:out value='${param.convId}'/>"></script>
<script>
  Juno.form({json: '<c:out value="${fam}"/>GOC.ajax', form: document.getElementById('recordForm'), crn: '<c:out value="${command.crn}"/>',
    convId: '<c:out value="${param.convId}"/>'});
</script>
</body>
</html>
