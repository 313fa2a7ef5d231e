<%-- English Media Check summary (EnglishMediaCheckSummaryController): the documents per subject and process cycle.
     Model: crn, processCycleList, reportSubjectList, arrangementLocked. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - English Media Check</title></head>
<body>
<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
<h1>English Media Check</h1>
<c:set var="jsonUrl" value="englishMediaCheck.ajax" scope="request"/>
<c:set var="formUrl" value="englishMediaCheckForm.html" scope="request"/>
<c:set var="kind" value="emc" scope="request"/>
<jsp:include page="/WEB-INF/jsp/media/mediaSummary.jsp"/>
</body>
</html>
