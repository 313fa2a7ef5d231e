<%-- Business intelligence (BISummaryController): the note of each process cycle the BI team has a due date for.
     Model: showMarkDone. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - Business Intelligence</title></head>
<body>
<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
<h1>Business Intelligence</h1>
<c:set var="jsonUrl" value="businessIntelligence.ajax" scope="request"/>
<c:set var="formUrl" value="businessIntelligenceForm.html" scope="request"/>
<c:set var="columns" value="[['tableNote','Note']]" scope="request"/>
<c:set var="markDone" value="${showMarkDone}" scope="request"/>
<jsp:include page="/WEB-INF/jsp/notes/cycleNotes.jsp"/>
</body>
</html>
