<%-- View of the risk-table "update" controllers of the GCC families (Gcc/GccFcpa/Foc/Crim/GccIS3 RiskTableUpdateController),
     placeholders of the first commit: they name this view and hand over gccRiskTableList (always empty) and testData. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - Risk table</title></head>
<body>
<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
<h1>Risk table</h1>
<table border="1">
  <tr><th>Subject</th><th>Risk</th></tr>
  <c:forEach var="row" items="${gccRiskTableList}">
    <tr><td><c:out value="${row.subjectVO.reportSubjectName}"/></td><td><c:out value="${row.gccRiskTableVal}"/></td></tr>
  </c:forEach>
</table>
<c:if test="${empty gccRiskTableList}"><p>No risk table rows.</p></c:if>
<p><c:out value="${testData}"/></p>
</body>
</html>
