<%-- Media and Internet Searches summary (MISSummaryController): the documents per subject and process cycle.
     Model: crn, processCycleList, reportSubjectList, teamList, arrangementLocked, showFlag. --%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Juno - Media and Internet Searches</title></head>
<body>
<jsp:include page="/WEB-INF/jsp/include/leftNav.jsp"/>
<h1>Media and Internet Searches</h1>
<c:set var="jsonUrl" value="mis.ajax" scope="request"/>
<c:set var="formUrl" value="misForm.html" scope="request"/>
<c:set var="kind" value="mis" scope="request"/>
<jsp:include page="/WEB-INF/jsp/media/mediaSummary.jsp"/>
</body>
</html>
