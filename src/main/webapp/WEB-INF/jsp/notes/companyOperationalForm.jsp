<%-- Company Operational form (CompanyOperationalFormController, also its readOnlyView): edit the note of a process cycle. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - Company Operational</title></head>
<body>
<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
<h1>Company Operational</h1>
<c:set var="formUrl" value="companyOperationalForm.html" scope="request"/>
<c:set var="jsonUrl" value="companyOperational.ajax" scope="request"/>
<c:set var="summaryUrl" value="companyOperationalSummary.html" scope="request"/>
<c:set var="field" value="articleText" scope="request"/>
<c:set var="fieldLabel" value="Article" scope="request"/>
<jsp:include page="/WEB-INF/jsp/notes/cycleNoteForm.jsp"/>
</body>
</html>
