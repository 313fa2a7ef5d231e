<%-- Executive summary (ExecutiveSummaryController): the note of each process cycle of the case. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - Executive Summary</title></head>
<body>
<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
<h1>Executive Summary</h1>
<c:set var="jsonUrl" value="executiveSummary.ajax" scope="request"/>
<c:set var="formUrl" value="executiveSummaryForm.html" scope="request"/>
<c:set var="columns" value="[['exeSumNotes','Notes']]" scope="request"/>
<c:set var="copy" value="${true}" scope="request"/>
<jsp:include page="/WEB-INF/jsp/notes/cycleNotes.jsp"/>
</body>
</html>
