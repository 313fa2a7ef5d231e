<%-- Business Intelligence form (BIFormController, also its readOnlyView): edit the note of a process cycle. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - Business Intelligence</title></head>
<body>
<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
<h1>Business Intelligence</h1>
<c:set var="formUrl" value="businessIntelligenceForm.html" scope="request"/>
<c:set var="jsonUrl" value="businessIntelligence.ajax" scope="request"/>
<c:set var="summaryUrl" value="businessIntelligenceSummary.html" scope="request"/>
<c:set var="field" value="tableNote" scope="request"/>
<c:set var="fieldLabel" value="Note" scope="request"/>
<jsp:include page="/WEB-INF/jsp/notes/cycleNoteForm.jsp"/>
</body>
</html>
