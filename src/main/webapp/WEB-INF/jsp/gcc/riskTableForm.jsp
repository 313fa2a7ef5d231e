<%-- Risk table of a GCC family (Gcc/GccFcpa/Foc/Crim RiskTableFormController, also the readOnlyView): one text per
     subject, generated from the included documents' risks (action toUpdate) or as saved (toFilter / none).
     Model: crn, processCycleId, processCycleList, gccRiskTableList (GccRiskTableVO), componentType, lastSaveDate,
     showReadOnly. Posts processId, componentType and cellValue / cellValueSubjectId per subject. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%@ include file="/WEB-INF/jsp/gcc/family.jspf" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - <c:out value="${famTitle}"/> - Risk table</title></head>
<body>
<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
<h1><c:out value="${famTitle}"/>: risk table</h1>
<c:set var="formPage" value="${fam}RiskTableForm.html"/>
<c:if test="${not empty lastSaveDate}"><p>Last saved: <c:out value="${lastSaveDate}"/></p></c:if>

<form method="get" action="<c:out value='${formPage}'/>">
  <input type="hidden" name="convId" value="<c:out value='${param.convId}'/>">
  <input type="hidden" name="componentType" value="<c:out value='${componentType}'/>">
  Process cycle <select name="processCycleId">
    <c:forEach var="pc" items="${processCycleList}">
      <option value="<c:out value='${pc.id}'/>" <c:if test="${pc.id == processCycleId}">selected</c:if>><c:out value="${pc.description}"/></option>
    </c:forEach>
  </select>
  <button type="submit" name="action" value="toFilter">Show saved table</button>
  <button type="submit" name="action" value="toUpdate">Generate from the documents</button>
</form>

<form method="post" action="<c:out value='${formPage}'/>">
  <input type="hidden" name="convId" value="<c:out value='${param.convId}'/>">
  <input type="hidden" name="processId" value="<c:out value='${processCycleId}'/>">
  <input type="hidden" name="componentType" value="<c:out value='${componentType}'/>">
  <table border="1">
    <tr><th>Subject</th><th>Risk</th></tr>
    <c:forEach var="row" items="${gccRiskTableList}">
      <tr>
        <td><c:out value="${row.subjectVO.reportSubjectName}"/>
          <input type="hidden" name="cellValueSubjectId" value="<c:out value='${row.subjectVO.subjectId}'/>"></td>
        <td><textarea name="cellValue" rows="3" cols="80"><c:out value="${row.gccRiskTableVal}"/></textarea></td>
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
