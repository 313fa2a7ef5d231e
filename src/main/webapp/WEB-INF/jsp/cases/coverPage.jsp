<%-- Cover page (CoverpageController): cover date, the primary subject's local-language name, and the subjects' order
     and report names (cellId[], cellValue[], cmsSubjectName[] in the new order). Model: command (CoverPageVO),
     reportSubjectList, reportSubjectListSize, processCycleId, processCycle, changedSubjectNames. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Juno - Cover Page</title>
</head>
<body>

<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>

<h1>Cover Page (<c:out value="${processCycle}"/>)</h1>
<c:if test="${not empty command.displayDate}"><p>Last saved: <c:out value="${command.displayDate}"/></p></c:if>
<c:if test="${not empty changedSubjectNames}">
  <p>Subject names changed in the case: <c:forEach var="n" items="${changedSubjectNames}"><c:out value="${n}"/>; </c:forEach></p>
</c:if>

<c:url var="pageUrl" value="/coverPage.html"/>
<form method="post" action="<c:out value='${pageUrl}'/>">
  <input type="hidden" name="convId" value="<c:out value='${param.convId}'/>">
  <input type="hidden" name="id" value="<c:out value='${command.id}'/>">
  <p>Cover date: <input type="text" name="cpDate" value="<c:out value='${command.cpDate}'/>"></p>
  <c:forEach var="s" items="${reportSubjectList}">
    <c:if test="${s.primary}">
      <input type="hidden" name="priSub1Id" value="<c:out value='${s.subjectId}'/>">
      <p>Local-language name of <c:out value="${s.reportSubjectName}"/>:
        <input type="text" name="priSubLocalName" value="<c:out value='${command.priSubLocalName}'/>"></p>
    </c:if>
  </c:forEach>
  <p>Subjects in report order (move a row to change the order; an empty report name takes the case's name):</p>
  <table border="1">
    <tr><th>Subject in the case</th><th>Name in the report</th><th>Order</th></tr>
    <c:forEach var="s" items="${reportSubjectList}">
      <tr>
        <td><c:out value="${s.cmsSubjectName}"/>
          <input type="hidden" name="cellId" value="<c:out value='${s.subjectId}'/>">
          <input type="hidden" name="cmsSubjectName" value="<c:out value='${s.cmsSubjectName}'/>"></td>
        <td><input type="text" name="cellValue" value="<c:out value='${s.reportSubjectName}'/>"></td>
        <td><button type="button" onclick="moveRow(this, -1)">Up</button><button type="button" onclick="moveRow(this, 1)">Down</button></td>
      </tr>
    </c:forEach>
  </table>
  <c:if test="${not command.readOnly}"><input type="submit" value="Save"></c:if>
</form>

<script>
// moves a subject's row (and so its place in the posted order) one up or down
function moveRow(button, step) {
  var row = button.parentNode.parentNode;
  var other = step < 0 ? row.previousElementSibling : row.nextElementSibling;
  if (other && other.querySelector('input')) {
    row.parentNode.insertBefore(step < 0 ? row : other, step < 0 ? other : row);
  }
}
</script>
</body>
</html>
