<%-- Company operational (CompanyOperationalSummaryController, its formView): the article of each process cycle of the
     case. Model: command, crn. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - Company Operational</title></head>
<body>
<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
<h1>Company Operational</h1>
<c:set var="jsonUrl" value="companyOperational.ajax" scope="request"/>
<c:set var="formUrl" value="companyOperationalForm.html" scope="request"/>
<c:set var="columns" value="[['articleText','Article']]" scope="request"/>
<c:set var="remove" value="${true}" scope="request"/>
<jsp:include page="/WEB-INF/jsp/notes/cycleNotes.jsp"/>
</body>
</html>
