<%-- Error page: ExceptionHandler forwards here ("forward:junoErrorPage.jsp") with model attribute errorCode
     (JUNO_001 for an unexpected error, else the JunoException's code). --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - Error</title></head>
<body>
<h1>Error</h1>
<p>The request could not be completed.
<c:if test="${not empty errorCode}">Error code: <c:out value="${errorCode}"/></c:if></p>
<c:if test="${not empty param.convId}">
  <c:url var="mainUrl" value="/index.html"><c:param name="convId" value="${param.convId}"/></c:url>
  <p><a href="<c:out value='${mainUrl}'/>">Back to the report</a></p>
</c:if>
<p><a href="<c:url value='/bpmportal/login'/>">Go to the task list</a></p>
</body>
</html>
