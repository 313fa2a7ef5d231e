<%-- Executive Summary form (ExecutiveFormController, also its readOnlyView): edit the note of a process cycle. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - Executive Summary</title></head>
<body>
<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
<h1>Executive Summary</h1>
<c:set var="formUrl" value="executiveSummaryForm.html" scope="request"/>
<c:set var="jsonUrl" value="executiveSummary.ajax" scope="request"/>
<c:set var="summaryUrl" value="executiveSummary.html" scope="request"/>
<c:set var="field" value="exeSumNotes" scope="request"/>
<c:set var="fieldLabel" value="Notes" scope="request"/>
<jsp:include page="/WEB-INF/jsp/notes/cycleNoteForm.jsp"/>
</body>
</html>
