<%-- Add the MS Word password of a report type, or change a password. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - MS Word password</title>
<script src="<c:url value='/masters/masters.js'/>"></script></head>
<body>
<p><a href="passwordMaster.html">MS Word password master</a></p>
<h1><c:choose><c:when test="${command.id == 0}">Add a password</c:when><c:otherwise>Change a password</c:otherwise></c:choose></h1>
<c:if test="${not empty validationErrors}"><p><c:out value="${validationErrors}"/></p></c:if>
<p id="message"></p>
<form:form commandName="command" method="post" action="passwordMasterForm.html">
  <form:errors path="*" element="p"/>
  <c:choose>
    <c:when test="${command.id == 0}">
      <p><label>Report type <select id="rptId" name="rptTypeVO.rptId"></select></label></p>
    </c:when>
    <c:otherwise>
      <%-- the controller loads the record when the request has an id, so a new one is sent without --%>
      <form:hidden path="id"/>
      <p>Report type: <c:out value="${command.rptTypeVO.rptName}"/></p>
      <form:hidden path="rptTypeVO.rptId"/>
    </c:otherwise>
  </c:choose>
  <p><label>Password <form:password path="password" showPassword="true"/></label></p>
  <p><label>Confirm password <form:password path="confirmPassword" showPassword="true"/></label></p>
  <p><input type="submit" value="Save"> <a href="passwordMaster.html">Cancel</a></p>
</form:form>
<c:if test="${command.id == 0}">
<script>
// report types without an active password
masters.call('passwordMaster.ajax', { action: 'list', populateReportList: 'true' }, function (answer) {
    var rows = answer.rptTypeList || [];
    masters.options(document.getElementById('rptId'), rows, function (r) { return r.rptId; }, function (r) { return r.rptName; },
        '<c:out value="${command.rptTypeVO.rptId}"/>', '');
    if (rows.length === 0) { masters.say('Every report type has an active password: deactivate one first.'); }
});
</script>
</c:if>
</body>
</html>
