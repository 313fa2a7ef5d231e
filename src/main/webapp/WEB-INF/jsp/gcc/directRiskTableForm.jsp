<%-- GCC IS3 risk table (GccIS3RiskTableFormController): per risk, the text for one subject, generated from the subject's
     included World-Check documents (action toUpdate) or as saved (toFilter / none). Model: crn, processCycleId,
     processCycleList, reportSubjectList, subjectId, directRiskFactorList (GCCIS3DirectRiskVO), lastSaveDate,
     showReadOnly. Posts processId, subjectIdHid and cellId / cellValue per risk. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - Global Compliance Check - Risk table</title></head>
<body>
<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
<h1>Global Compliance Check: risk table</h1>
<c:if test="${not empty lastSaveDate}"><p>Last saved: <c:out value="${lastSaveDate}"/></p></c:if>

<form method="get" action="gccIS3RiskTableForm.html">
  <input type="hidden" name="convId" value="<c:out value='${param.convId}'/>">
  Subject <select name="subjectId">
    <c:forEach var="s" items="${reportSubjectList}">
      <option value="<c:out value='${s.subjectId}'/>" <c:if test="${s.subjectId == subjectId}">selected</c:if>><c:out value="${s.reportSubjectName}"/></option>
    </c:forEach>
  </select>
  Process cycle <select name="processCycleId">
    <c:forEach var="pc" items="${processCycleList}">
      <option value="<c:out value='${pc.id}'/>" <c:if test="${pc.id == processCycleId}">selected</c:if>><c:out value="${pc.description}"/></option>
    </c:forEach>
  </select>
  <button type="submit" name="action" value="toFilter">Show saved table</button>
  <button type="submit" name="action" value="toUpdate">Generate from the documents</button>
</form>

<form method="post" action="gccIS3RiskTableForm.html">
  <input type="hidden" name="convId" value="<c:out value='${param.convId}'/>">
  <input type="hidden" name="processId" value="<c:out value='${processCycleId}'/>">
  <input type="hidden" name="subjectIdHid" value="<c:out value='${subjectId}'/>">
  <table border="1">
    <tr><th>Risk</th><th>Finding</th></tr>
    <c:forEach var="row" items="${directRiskFactorList}">
      <tr>
        <td><c:out value="${row.riskVO.name}"/><input type="hidden" name="cellId" value="<c:out value='${row.riskVO.code}'/>"></td>
        <td><textarea name="cellValue" rows="2" cols="80"><c:out value="${row.directRiskVal}"/></textarea></td>
      </tr>
    </c:forEach>
  </table>
  <p>
    <c:if test="${not showReadOnly}"><input type="submit" value="Save"></c:if>
    <c:url var="backUrl" value="/${controllerName}"><c:param name="convId" value="${param.convId}"/></c:url>
    <a href="<c:out value='${backUrl}'/>">Back to the list</a>
  </p>
</form>
</body>
</html>
