<%-- Visual keys (VisualKeysFormController): team role names and whether the report shows each. The form posts the
     names and the checkboxes businessIntelligenceFlag, managerFlag, seniorAlalystFlag, primaryAnalystFlag,
     supportingAnalystFlag; "Refresh from the case" reloads the names from the host (action=refreshData). --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>Juno - Visual Keys</title>
</head>
<body>

<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>

<h1>Visual Keys</h1>
<c:if test="${not empty command.lastUpdate}"><p>Last saved: <c:out value="${command.lastUpdate}"/></p></c:if>

<c:url var="pageUrl" value="/visualKeys.html"/>
<form method="post" action="<c:out value='${pageUrl}'/>">
  <input type="hidden" name="convId" value="<c:out value='${param.convId}'/>">
  <table border="1">
    <tr><th>Role</th><th>Name</th><th>Show in report</th></tr>
    <tr><td>Case manager</td><td><input type="text" name="caseManager" value="<c:out value='${command.caseManager}'/>"></td><td></td></tr>
    <tr><td>Business intelligence</td><td><input type="text" name="businessIntelligence" value="<c:out value='${command.businessIntelligence}'/>"></td>
      <td><input type="checkbox" name="businessIntelligenceFlag" value="Y" <c:if test="${command.businessIntelligenceFlag == 'Y'}">checked</c:if>></td></tr>
    <tr><td>Manager</td><td><input type="text" name="manager" value="<c:out value='${command.manager}'/>"></td>
      <td><input type="checkbox" name="managerFlag" value="Y" <c:if test="${command.managerFlag == 'Y'}">checked</c:if>></td></tr>
    <tr><td>Senior analyst</td><td><input type="text" name="seniorAnalyst" value="<c:out value='${command.seniorAnalyst}'/>"></td>
      <td><input type="checkbox" name="seniorAlalystFlag" value="Y" <c:if test="${command.seniorAlalystFlag == 'Y'}">checked</c:if>></td></tr>
    <tr><td>Primary analyst</td><td><input type="text" name="primaryAnalyst" value="<c:out value='${command.primaryAnalyst}'/>"></td>
      <td><input type="checkbox" name="primaryAnalystFlag" value="Y" <c:if test="${command.primaryAnalystFlag == 'Y'}">checked</c:if>></td></tr>
    <tr><td>Supporting analyst</td><td><input type="text" name="supportingAnalyst" value="<c:out value='${command.supportingAnalyst}'/>"></td>
      <td><input type="checkbox" name="supportingAnalystFlag" value="Y" <c:if test="${command.supportingAnalystFlag == 'Y'}">checked</c:if>></td></tr>
  </table>
  <c:if test="${not command.readOnly}"><input type="submit" value="Save"></c:if>
</form>

<c:url var="refreshUrl" value="/visualKeys.html"><c:param name="convId" value="${param.convId}"/><c:param name="action" value="refreshData"/></c:url>
<p><a href="<c:out value='${refreshUrl}'/>">Refresh from the case</a> (save to keep the refreshed names)</p>

</body>
</html>
